/*
 * Loads the native tmpfile library when the class is first used. init hands it the cache
 * directory, then creates the directory the library reports for temporary files.
 */
package com.dormenix.pdf2html;

import java.io.File;

public final class Tmpfile {
	static {
		System.loadLibrary("tmpfile");
	}

	public static void init(File nativeDir) {
		set_cache_dir(nativeDir.getAbsolutePath());
		getTmpfileDir().mkdirs();
	}

	public static File getTmpfileDir() {
		return new File(Tmpfile.get_tmpfile_dir_path());
	}

	private static native void set_cache_dir(String native_dir_path);
	private static native String get_tmpfile_dir_path();
	public static native boolean self_test();
}

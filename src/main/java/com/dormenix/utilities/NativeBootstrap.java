/*
 * initNativeLibrary loads the native library only when the page-size check is false, ignores any
 * Exception from loading, and then always sets up crash reporting. prepare does nothing and
 * isEnabled always returns false. unscrambleString turns a String into another String of the same
 * length by XOR-ing its characters.
 */
package com.dormenix.utilities;

/**
 * Loads the native library unless the device uses 16KB pages, then sets up crash reporting.
 */
public class NativeBootstrap {
    public static void initNativeLibrary() {
        if (!PageSizeUtils.is16KbPageSize()) {
            try {
                System.loadLibrary(Decoders.MediaStoreColumns.decodeString(""));
            } catch (Exception ignored) {
            }
        }

        // Crash reporting is initialized whether or not the library loaded.
        CrashConfig.initCrashReporting();
    }

    public static void prepare() {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static String unscrambleString(Object object) {
        // The argument must be a String, or the cast throws ClassCastException.
        char[] in = ((String) object).toCharArray();
        char[] out = new char[in.length];
        // Walks back from the last character in steps of two: index i is XOR-ed with 30 and i-1
        // with 88. For length 3: i=2 sets indexes 2 and 1, then i=0 sets index 0 and breaks.
        for (int i = in.length - 1; i >= 0; i -= 2) {
            out[i    ] = (char) (in[i    ] ^ 30);
            if (i - 1 < 0) break;
            out[i - 1] = (char) (in[i - 1] ^ 88);
        }
        return new String(out);
    }
}

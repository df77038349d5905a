/*
 * Maps cloud drive items to files inside a folder of the app's external cache directory. Each item
 * gets a subfolder named by its id, and that subfolder holds a file named by the item's name. Both
 * names pass through resolveInside, so the result must lie strictly beneath its parent folder.
 * getDriveFile only computes the path, while prepareDriveFile also creates the subfolder and
 * clears any old file.
 */
package com.dormenix.utilities;

import com.dormenix.App;
import com.dormenix.database.layout.LayoutMeta;
import com.dormenix.model.api.SignInUrlRequestBody;
import com.dormenix.thirdparty.googledrive.model.DriveFile;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class CacheDirs {
    private static final String CACHE_ROOT_NAME = SignInUrlRequestBody.decodeText("");

    /**
     * Creates the root on demand. If a non-directory occupies the path, mkdirs fails and the
     * exception carries the absolute path.
     */
    public static File getCacheRootDir() throws Exception {
        File outerDir = App.getAppContext().getExternalCacheDir();
        File cacheRoot = new File(outerDir, LayoutMeta.decodeText(""));
        if (!(cacheRoot.isDirectory() && cacheRoot.exists())) {
            if (!cacheRoot.mkdirs()) {
                throw new Exception(SignInUrlRequestBody.decodeText("") + cacheRoot.getAbsolutePath());
            }
        }
        return cacheRoot;
    }

    public static File getDriveFile(DriveFile item) throws Exception {
        File root = getCacheRootDir();
        File dir = resolveInside(root, item.id);
        return resolveInside(dir, item.name);
    }

    /**
     * Both paths are canonicalized, which resolves '..' and symlinks, and the child must start
     * with the base plus a separator. With base /c/root, the child '../x' becomes /c/x and is
     * rejected; an empty child resolves to the base itself and is rejected too.
     */
    private static File resolveInside(File base, String child) throws Exception {
        File resolved = new File(base, child);
        String basePath = base.getCanonicalPath();
        if (!resolved.getCanonicalPath().startsWith(basePath + File.separator)) {
            throw new Exception("Path is outside of " + basePath + ": " + child);
        }
        return resolved;
    }

    /**
     * The target path is returned ready to write, and deleteQuietly ignores a failed delete.
     */
    public static File prepareDriveFile(DriveFile item) throws Exception {
        File root = getCacheRootDir();
        File dir = resolveInside(root, item.id);

        if (!(dir.isDirectory() && dir.exists())) {
            if (!dir.mkdirs()) {
                throw new Exception(LayoutMeta.decodeText("") + dir.getAbsolutePath());
            }
        }

        File file = resolveInside(dir, item.name);
        if (file.exists()) {
            FileUtils.deleteQuietly(file);
        }
        return file;
    }

    /**
     * Builds the path with the same name lookup as getCacheRootDir, but does not create or check
     * it.
     */
    public static String getCacheRootPath() {
        File outerDir = App.getAppContext().getExternalCacheDir();
        File cache = new File(outerDir, LayoutMeta.decodeText(""));
        return cache.getAbsolutePath();
    }

    /**
     * Returns a File under the external cache directory without creating it.
     */
    public static File getCacheSubDir() {
        File outerDir = App.getAppContext().getExternalCacheDir();
        File cache = new File(outerDir, SignInUrlRequestBody.decodeText(""));
        return cache;
    }
}

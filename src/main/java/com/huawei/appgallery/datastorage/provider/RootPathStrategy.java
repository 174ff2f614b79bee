/*
 * Maps a content Uri to a file under a configured root directory, or to null when the Uri does not
 * qualify. The first segment of the Uri's path selects a RootConfig, and the rest becomes a path
 * relative to that root. The result is canonicalised, then returned only when it stays inside the
 * root and ends with the root's suffix.
 */
package com.huawei.appgallery.datastorage.provider;

import android.net.Uri;

import com.huawei.appgallery.quicknotekit.DataSourceLogger;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

class RootPathStrategy implements PathStrategy {
    /**
     * Roots keyed by the decoded first path segment of incoming Uris.
     */
    private final HashMap<String, RootConfig> roots = new HashMap<>();

    @Override
    public File getFileForUri(Uri uri) {
        File resolvedFile;
        String path = uri.getEncodedPath();
        // 47 is the character code of '/', so this finds the slash that ends the first segment.
        // For example, "/images/a%20b.jpg" gives index 7, tag "images" and path "a b.jpg".
        int splitIndex = path.indexOf(47, 1);
        String tag = Uri.decode(SafeString.substring(path, 1, splitIndex));
        path = Uri.decode(SafeString.substring(path, splitIndex + 1));
        RootConfig root = this.roots.get(tag);
        if (root == null) {
            DataSourceLogger.INSTANCE.logError("MyPathStrategy", "Unable to find configured root for");
            return null;
        }
        File file = new File(root.root, path);
        try {
            // Canonicalising collapses ".." segments and links, so the containment check below
            // sees where the file really is.
            resolvedFile = file.getCanonicalFile();
        } catch (IOException e) {
            DataSourceLogger.INSTANCE.logError("MyPathStrategy", "error uriPath,Failed to resolve canonical path for");
            resolvedFile = null;
        }
        if (resolvedFile == null) {
            return null;
        }
        String rootPath = root.root.getPath();
        // Adding the separator stops a sibling directory with the same prefix from passing. With
        // root "/data/root", "/data/root2/x" fails, while "/data/root" itself and "/data/root/x"
        // pass.
        if (!resolvedFile.getPath().equals(rootPath) && !resolvedFile.getPath().startsWith(
                rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator)) {
            DataSourceLogger.INSTANCE.logError("MyPathStrategy", "Resolved path jumped beyond configured root");
            resolvedFile = null;
        } else if (resolvedFile.getPath().endsWith(root.suffix)) {
            return resolvedFile;
        } else {
            DataSourceLogger.INSTANCE.logError("MyPathStrategy", "Resolved path error suffix");
            resolvedFile = null;
        }
        return resolvedFile;
    }
}

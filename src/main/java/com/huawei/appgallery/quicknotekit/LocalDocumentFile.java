/*
 * Backs the DocumentFile API with a plain java.io.File. Each instance wraps one path and keeps the
 * DocumentFile it was reached from as its parent, and every child, created file or listed entry is
 * wrapped the same way.
 */
package com.huawei.appgallery.quicknotekit;

import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

class LocalDocumentFile extends DocumentFile {
    private File file;

    LocalDocumentFile(DocumentFile parent, File file) {
        super(parent);
        this.file = file;
    }

    @Override
    public DocumentFile getChild(String name) {
        File file = new File(this.file, name);
        // Returns an existing subdirectory, or creates it; a regular file with that name, or a
        // failed mkdir, gives null.
        if (file.isDirectory() || file.mkdir()) {
            return new LocalDocumentFile(this, file);
        }
        return null;
    }

    @Override
    public DocumentFile createChild(String mimeType, String displayName) {
        // The extension is added only when the MIME type maps to one; for example, "text/plain"
        // with "notes" becomes "notes.txt".
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (ext != null) {
            displayName = displayName + "." + ext;
        }
        File target = new File(this.file, displayName);
        try {
            // The boolean from createNewFile is ignored, so a name that already exists is still
            // returned as a wrapper rather than null.
            target.createNewFile();
            return new LocalDocumentFile(this, target);
        } catch (IOException e) {
            Log.w("DocumentFile", "Failed to createFile: " + e);
            return null;
        }
    }

    public boolean canWrite() {
        return this.file.canWrite();
    }

    @Override
    public boolean isDirectory() {
        return this.file.isDirectory();
    }

    @Override
    public String getName() {
        return this.file.getName();
    }

    @Override
    public Uri getUri() {
        return Uri.fromFile(this.file);
    }

    @Override
    public DocumentFile[] listFiles() {
        ArrayList<DocumentFile> results = new ArrayList();
        // listFiles returns null for a non-directory or on an I/O error, which gives an empty
        // array here.
        File[] files = this.file.listFiles();
        if (files != null) {
            for (File file : files) {
                results.add(new LocalDocumentFile(this, file));
            }
        }
        return results.toArray(new DocumentFile[results.size()]);
    }

}

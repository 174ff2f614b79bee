package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;

public abstract class DocumentFile {

    /**
     * Create a DocumentFile for the document at the root of the given tree URI.
     * Returns null below API 21.
     */
    public static DocumentFile fromTreeUri(@NonNull Context context,
                                           @NonNull Uri uri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }

        // Resolves the tree's own document id so the returned file addresses the tree root rather
        // than the bare tree URI.
        final String docId = DocumentsContract.getTreeDocumentId(uri);
        final Uri treeUri = DocumentsContract.buildDocumentUriUsingTree(uri, docId);
        return new ContentDocumentFile(null, context, treeUri);
    }

    /**
     * Create a DocumentFile backed by the given file.
     */
    public static DocumentFile fromFile(@NonNull File file) {
        return new LocalDocumentFile(null, file);
    }

    /**
     * The parent argument is accepted but not stored here.
     */
    DocumentFile(@Nullable DocumentFile parent) {
    }

    @Nullable
    public abstract DocumentFile getChild(@NonNull String displayName);
    
    @Nullable
    public abstract DocumentFile createChild(@Nullable String mimeType, @NonNull String displayName);

    public abstract boolean isDirectory();

    @NonNull
    public abstract DocumentFile[] listFiles();

    /**
     * Find the first direct child DocumentFile with given display name
     * @param child child name
     * @return file child
     */
    @Nullable
    public DocumentFile findChild(String child) {
        // Returns the first child whose name equals child. Children with a null name never match,
        // and child itself must be non-null.
        DocumentFile[] list = listFiles();
        for (DocumentFile file : list) {
            if (child.equals(file.getName())) {
                return file;
            }
        }
        return null;
    }

    @Nullable
    public abstract String getName();

    @NonNull
    public abstract Uri getUri();

}

/*
 * Wraps a Storage Access Framework document URI as a DocumentFile. Name and directory queries go
 * through DocumentUtils, and creating or listing children goes through DocumentsContract and the
 * context's ContentResolver. Every child it returns is a new ContentDocumentFile with this object
 * as parent and the same Context, so a whole tree shares one Context. Failures are swallowed: a
 * failed creation yields null, and a failed listing yields whatever rows were read before the
 * failure.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

class ContentDocumentFile extends DocumentFile {
    private Context context;

    private Uri uri;

    ContentDocumentFile(DocumentFile parent, Context context, Uri uri) {
        super(parent);
        this.context = context;
        this.uri = uri;
    }

    /**
     * Checked close failures are swallowed, but unchecked ones are rethrown so programming errors
     * still surface. A null argument does nothing, which matters when the query threw before the
     * cursor was assigned.
     */
    private static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Returns the new document's URI from the provider, or null when the resolver call throws for
     * any reason, so callers need only a null check.
     */
    private static Uri createDocument(Context context, Uri self, String mimeType,
        String displayName) {
        try {
            ContentResolver resolver = context.getContentResolver();
            return DocumentsContract.createDocument(resolver, self, mimeType, displayName);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public DocumentFile getChild(String displayName) {
        // Passes the directory MIME type, so this creates a new directory document named
        // displayName under this one; it does not look up an existing child.
        Uri result =
            createDocument(this.context, this.uri, "vnd.android.document/directory", displayName);
        return (result != null) ? new ContentDocumentFile(this, this.context, result) : null;
    }

    @Override
    public DocumentFile createChild(String mimeType, String displayName) {
        Uri result = createDocument(this.context, this.uri, mimeType, displayName);
        return (result != null) ? new ContentDocumentFile(this, this.context, result) : null;
    }

    @Override
    public boolean isDirectory() {
        return DocumentUtils.isDirectory(this.context, this.uri);
    }

    @Override
    public String getName() {
        return DocumentUtils.getName(this.context, this.uri);
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    @Override
    public DocumentFile[] listFiles() {
        ContentResolver resolver = this.context.getContentResolver();
        // Children are addressed through the tree URI plus this document's id; getDocumentId
        // requires this.uri to be a document URI.
        Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(this.uri,
            DocumentsContract.getDocumentId(this.uri));
        List<Uri> results = new ArrayList<>();
        Cursor c = null;
        try {
            c = resolver.query(childrenUri,
                new String[] {"document_id"}, null, null, null);
            // If the query returns null, moveToNext throws, the catch logs it, and an empty list
            // is kept.
            while (c.moveToNext()) {
                String documentId = c.getString(0);
                Uri documentUri = DocumentsContract.buildDocumentUriUsingTree(this.uri,
                    documentId);
                results.add(documentUri);
            }
        } catch (Exception e) {
            Log.w("DocumentFile", "Failed query: " + e);
        } finally {
            closeQuietly(c);
        }
        // Each collected URI becomes a child wrapper; an empty or failed query gives a zero-length
        // array, not null.
        Uri[] result = results.<Uri>toArray(new Uri[results.size()]);
        DocumentFile[] resultFiles = new DocumentFile[result.length];
        for (int i = 0; i < resultFiles.length; i++) {
            resultFiles[i] = new ContentDocumentFile(this, this.context, result[i]);
        }
        return resultFiles;
    }
}

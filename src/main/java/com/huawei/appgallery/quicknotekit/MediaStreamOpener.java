package com.huawei.appgallery.quicknotekit;

import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/**
 * Opens media given as a URL (content://, file://, android.resource://) for upload, through the
 * application's ContentResolver.
 */
public final class MediaStreamOpener {
    private static final String TAG = "CipherManager";

    private static final MediaStreamOpener INSTANCE = new MediaStreamOpener();

    private MediaStreamOpener() {
    }

    public static MediaStreamOpener getInstance() {
        return INSTANCE;
    }

    /**
     * The caller owns and closes the stream. Throws UncheckedIOException when the URL cannot be
     * opened.
     */
    public InputStream openStream(String url) {
        try {
            InputStream stream = AppContext2.getAppContext().getContentResolver().openInputStream(Uri.parse(url));
            if (stream == null) {
                throw new FileNotFoundException("no stream for " + url);
            }
            return stream;
        } catch (FileNotFoundException e) {
            HwsnsLogger.error(TAG, "openStream failed: " + e.getMessage());
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The last path segment of the URL, or "" when it has none.
     */
    public String getFileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        return name == null ? "" : name;
    }
}

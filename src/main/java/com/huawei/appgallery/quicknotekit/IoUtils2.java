/*
 * Stream and file helpers: they copy characters from a reader to a writer, open files after
 * existence and permission checks, create missing parent folders for output, and read an asset as
 * UTF-8 text. The asset reader logs its errors instead of throwing them.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

public class IoUtils2 {

    public static long copy(Reader reader, Writer writer) throws IOException {
        // Allocates a fresh 4096-char buffer on each call.
        return copy(reader, writer, new char[4096]);
    }

    /**
     * Returns the total number of chars copied, and 0 for an empty reader; neither stream is
     * closed or flushed here.
     */
    public static long copy(Reader reader, Writer writer, char[] buffer) throws IOException {
        long count = 0;
        while (true) {
            int read = reader.read(buffer);
            if (read == -1) {
                return count;
            }
            writer.write(buffer, 0, read);
            count = ((long) read) + count;
        }
    }

    /**
     * A missing file raises FileNotFoundException, and a directory or unreadable file raises a
     * plain IOException, so callers can catch the first case separately.
     */
    public static FileInputStream openInputStream(File file) throws IOException, FileNotFoundException {
        if (!file.exists()) {
            throw new FileNotFoundException("\"" + file + "\" is not exist");
        } else if (file.isDirectory() || !file.canRead()) {
            throw new IOException("\"" + file + "\" is a directory or can not be read");
        } else {
            return new FileInputStream(file);
        }
    }

    private static FileOutputStream openWritableStream(File file, boolean append) throws IOException {
        if (file.isDirectory() || !file.canWrite()) {
            throw new IOException("\"" + file + "\" may be directory or can not be written");
        }
        return new FileOutputStream(file, append);
    }

    /**
     * Returns an empty string when the asset cannot be opened or read, so an empty result does not
     * prove the asset is empty; the stream is closed on every path.
     */
    public static String readAsset(Context context, String fileName) {
        AssetManager assets = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assets.open(fileName);
            return readToString(inputStream, "UTF-8");
        } catch (IOException e) {
            QuickCardLog.error("IOUtils", "read asset err", e);
        } finally {
            closeQuietly(inputStream);
        }
        return "";
    }

    /**
     * Leaves the stream open; the caller closes it, as readAsset does in its finally block.
     */
    public static String readToString(InputStream inputStream, String charsetName) throws UnsupportedEncodingException, IOException {
        StringWriter stringWriter = new StringWriter();
        copy(new InputStreamReader(inputStream, charsetName), stringWriter);
        return stringWriter.toString();
    }

    /**
     * A null argument is ignored, and close failures are only logged.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                QuickCardLog.error("IOUtils", "An exception occurred while closing the 'Closeable' object.", e);
            }
        }
    }

    private static FileOutputStream createParentAndOpen(File file, boolean append) throws IOException {
        File parentFile = file.getParentFile();
        // A null parent, an existing parent folder or a successful mkdirs all lead to opening the
        // file; otherwise the thrown IOException names the parent.
        if (parentFile == null || parentFile.isDirectory() || parentFile.mkdirs()) {
            return new FileOutputStream(file, append);
        }
        throw new IOException("\"" + parentFile + "\" can not be created");
    }

    /**
     * An existing file must be a writable non-directory; a new file gets its parent folders
     * created first. append selects appending over truncating.
     */
    public static FileOutputStream openOutputStream(File file, boolean append) throws IOException {
        if (file.exists()) {
            return openWritableStream(file, append);
        }
        return createParentAndOpen(file, append);
    }
}

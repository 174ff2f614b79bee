/*
 * Produces read-only memory-mapped ByteBuffers from a raw font resource or a content URI.
 * mmapFromResource claims a fresh cache file with createTempFile, fills it through
 * writeResourceToFile and writeStreamToFile, maps it, and deletes the file in a finally block on
 * every path. mmapFromUri maps the descriptor opened by the content resolver directly. I/O
 * failures come back as null rather than as a thrown IOException.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Helper for doing loading of resources into fonts and storing them in cache.
 */
public class TypefaceCompatUtil {
    /**
     * Returns null when there is no cache directory, or when none of the 100 candidate names can
     * be created.
     */
    public static File createTempFile(Context context) {
        final File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        // The name includes the process and thread ids. For example, pid 1200 and tid 1305 try
        // .font1200-1305-0 through .font1200-1305-99.
        final String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        // Check all the files with this prefix...
        for (int i = 0; i < 100; i++) {
            File file = new File(cacheDir, prefix + i);
            try {
                // createNewFile returns false when the name already exists, so the loop moves on
                // to the next index.
                boolean success = file.createNewFile();
                if (success) {
                    return file;
                }
            } catch (IOException e) {
                // Try the next one.
                continue;
            }
        }
        return null;
    }

    public static ByteBuffer mmapFromResource(Context context, Resources res, int resId) {
        File tmpFile = createTempFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            boolean success = TypefaceCompatUtil.writeResourceToFile(tmpFile, res, resId);
            if (!success) {
                return null;
            }
            return mmapFile(tmpFile);
        } finally {
            // Runs after mapping as well as after a failed write, so the temp file is removed
            // whatever the outcome.
            tmpFile.delete();
        }
    }

    public static ByteBuffer mmapFromUri(Context context, CancellationSignal cancellationSignal, Uri uri) {
        try (ParcelFileDescriptor pfd = context.getContentResolver()
                .openFileDescriptor(uri, "r", cancellationSignal)) {
            // openFileDescriptor can return null, which is reported as a null buffer.
            if (pfd == null) {
                return null;
            }
            try (FileInputStream fis = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = fis.getChannel();
                final long size = channel.size();
                // The mapping remains valid after try-with-resources closes the stream, its
                // channel and the descriptor.
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
            }
        } catch (IOException e) {
            // This also catches FileNotFoundException from openFileDescriptor.
            return null;
        }
    }

    /**
     * Memory-maps the given file read-only.
     */
    private static ByteBuffer mmapFile(File tmpFile) {
        try (FileInputStream fis = new FileInputStream(tmpFile)) {
            FileChannel channel = fis.getChannel();
            final long size = channel.size();
            // The whole file, from 0 to its current size, is mapped. The mapping outlives the
            // channel closed by try-with-resources.
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A null argument is ignored, and an IOException from close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
            }
        }
    }

    public static boolean writeResourceToFile(File file, Resources res, int id) {
        InputStream is = null;
        try {
            is = res.openRawResource(id);
            // The raw stream is closed in finally even if the copy fails. The result is whatever
            // writeStreamToFile returns.
            return TypefaceCompatUtil.writeStreamToFile(file, is);
        } finally {
            TypefaceCompatUtil.closeQuietly(is);
        }
    }

    /**
     * Given a {@link File} object and an {@link InputStream} that represents the content
     * of that file, write the contents of the stream into the file.
     */
    public static boolean writeStreamToFile(File file, InputStream inputStream) {
        // Disk writes are allowed on this thread for the copy, and the previous policy is restored
        // in finally, so StrictMode does not flag the write.
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskWrites();
        FileOutputStream outputStream = null;
        boolean success = false;
        try {
            // Passing false truncates any existing content instead of appending.
            outputStream = new FileOutputStream(file, false);
            byte[] buffer = new byte[1024];
            int readLen;
            // Copies in 1024-byte chunks until read returns -1.
            while ((readLen = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, readLen);
            }
            // success becomes true only after the whole stream has been written. A read or write
            // failure leaves it false, and the file may then hold partial data.
            success = true;
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
        } finally {
            TypefaceCompatUtil.closeQuietly(outputStream);
            StrictMode.setThreadPolicy(old);
        }
        return success;
    }
}

/*
 * Supplies a ParcelFileDescriptor as a Loader2 result and seeks it back to offset 0 on every load,
 * so each consumer reads from the start. The Factory makes one fetcher per descriptor. release
 * does nothing, so the descriptor is never closed here.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.IOException;

public final class ParcelFileDescriptorFetcher implements Loader2<ParcelFileDescriptor> {
    private final Rewinder rewinder;

    public ParcelFileDescriptorFetcher(ParcelFileDescriptor fileDescriptor) {
        this.rewinder = new Rewinder(fileDescriptor);
    }

    /**
     * rewind relies on android.system.Os, which first appeared in API level 21, so this check
     * guards the seek.
     */
    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= 21;
    }

    @Override
    public ParcelFileDescriptor load() throws IOException {
        // Hands back the same descriptor on each call, not a duplicate.
        return rewinder.rewind();
    }

    @Override
    public void release() {
    }

    private static final class Rewinder {
        private final ParcelFileDescriptor descriptor;

        Rewinder(ParcelFileDescriptor fileDescriptor) {
            this.descriptor = fileDescriptor;
        }

        /**
         * lseek to 0 with SEEK_SET resets the shared file offset. A descriptor that cannot seek,
         * such as a pipe, raises ErrnoException, and that is rethrown wrapped in IOException.
         */
        ParcelFileDescriptor rewind() throws IOException {
            try {
                Os.lseek(descriptor.getFileDescriptor(), 0L, OsConstants.SEEK_SET);
            } catch (ErrnoException e) {
                throw new IOException(e);
            }
            return descriptor;
        }
    }

    public static final class Factory implements Loader2.LoaderFactory<ParcelFileDescriptor> {
        @Override
        public Loader2<ParcelFileDescriptor> createLoader(ParcelFileDescriptor model) {
            return new ParcelFileDescriptorFetcher(model);
        }

        @Override
        public Class<ParcelFileDescriptor> getLoaderType() {
            return ParcelFileDescriptor.class;
        }
    }
}

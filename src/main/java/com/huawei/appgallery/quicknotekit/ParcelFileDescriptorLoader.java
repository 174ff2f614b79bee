/*
 * Supplies LocalUriFetcher with a ParcelFileDescriptor for a URI. The descriptor is opened
 * read-only through the ContentResolver's asset file descriptor and closed when the fetcher calls
 * closeDescriptor.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * ParcelFileDescriptorLoader
 */

public class ParcelFileDescriptorLoader extends LocalUriFetcher<ParcelFileDescriptor> {
    public ParcelFileDescriptorLoader(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    protected ParcelFileDescriptor openData(Uri uri,
        ContentResolver contentResolver) throws FileNotFoundException {
        // A null AssetFileDescriptor is turned into FileNotFoundException, so a missing source and
        // an unopenable one fail the same way.
        AssetFileDescriptor afd = contentResolver.openAssetFileDescriptor(uri, "r");

        if (null == afd) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }

        return afd.getParcelFileDescriptor();
    }

    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    protected void closeDescriptor(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
        parcelFileDescriptor.close();
    }
}

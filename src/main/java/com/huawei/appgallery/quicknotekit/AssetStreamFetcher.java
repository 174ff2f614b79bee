package com.huawei.appgallery.quicknotekit;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Supplies an asset as a raw InputStream opened from the given path. closeData closes the stream
 * that loadFromAssets opened.
 */
public class AssetStreamFetcher extends AssetDataFetcher<InputStream> {
    public AssetStreamFetcher(AssetManager assetManager, String str) {
        super(assetManager, str);
    }

    @Override
    protected InputStream loadFromAssets(AssetManager assetManager, String str) throws IOException {
        return assetManager.open(str);
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    protected void closeData(InputStream inputStream) throws IOException {
        inputStream.close();
    }
}

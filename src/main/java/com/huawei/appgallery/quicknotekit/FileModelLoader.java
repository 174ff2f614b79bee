/*
 * Glide decoder that accepts every File and returns it undecoded, wrapped in FileWrapper, ignoring
 * the requested size and options.
 */
package com.huawei.appgallery.quicknotekit;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public class FileModelLoader implements ResourceDecoder<File, File> {

    @Override
    public Resource<File> decode(File model, int width, int height, Options options) {
        return new FileWrapper(model);
    }

    @Override
    public boolean handles(File model, Options options) {
        return true;
    }
}

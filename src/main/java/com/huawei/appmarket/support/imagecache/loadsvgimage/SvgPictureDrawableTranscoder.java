/*
 * Converts a decoded SVG into a PictureDrawable by recording the document's drawing commands into
 * a Picture; this is the last step of the SVG loading path.
 */
package com.huawei.appmarket.support.imagecache.loadsvgimage;

import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;
import com.bumptech.glide.load.resource.SimpleResource;

/**
 * SVG转PictureDrawable转换类
 */
public class SvgPictureDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    /**
     * SVG转换为PictureDrawable
     * @param toTranscode 要转换的资源
     * @param options    选项
     * @return 转换后的资源
     */
    @Override
    public Resource<PictureDrawable> transcode(Resource<SVG> toTranscode, Options options) {
        SVG svg = toTranscode.get();
        // Recording uses the document width and height already set on the SVG, so the drawable
        // replays vector commands instead of holding pixels.
        Picture picture = svg.renderToPicture();
        PictureDrawable drawable = new PictureDrawable(picture);
        return new SimpleResource<>(drawable);
    }
}

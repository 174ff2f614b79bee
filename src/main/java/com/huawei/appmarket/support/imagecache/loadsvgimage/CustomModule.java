/*
 * Teaches Glide to load SVG data: an InputStream is decoded into an SVG, which is then transcoded
 * into a PictureDrawable for requests that ask for that type.
 */
package com.huawei.appmarket.support.imagecache.loadsvgimage;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;
import com.caverock.androidsvg.SVG;

import java.io.InputStream;

/**
 * SVG支持类模块
 */
public class CustomModule extends AppGlideModule {

    /**
     * 注册组件类
     * @param context 上下文
     * @param glide   Glide类
     * @param registry 注册类
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.register(SVG.class, PictureDrawable.class, new SvgPictureDrawableTranscoder());
        // append puts this decoder after any already registered for InputStream to SVG, so those
        // are tried first.
        registry.append(InputStream.class, SVG.class, new SvgStreamDecoder());
    }

    /**
     * 是否清单解析
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // 不需要解析
        return false;
    }
}

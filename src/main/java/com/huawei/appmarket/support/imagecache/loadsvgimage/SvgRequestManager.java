/*
 * Makes Glide requests start as SvgRequestBuilder with SvgRequestOptions defaults. as() is the one
 * place builders are created. The parent's asBitmap, asDrawable, asGif and load methods go through
 * it, which is what lets the overrides here cast their results.
 */
package com.huawei.appmarket.support.imagecache.loadsvgimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * 请求管理器类
 */
public class SvgRequestManager extends RequestManager {

    /**
     * Glide's lifecycle and tree node let this manager pause, resume and clear its requests along
     * with the owning screen.
     */
    public SvgRequestManager(Glide glide, Lifecycle lifecycle
            , RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * 设置请求选项，非SvgRequestOptions时先转换为SvgRequestOptions
     */
    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        // Plain options are copied into a new SvgRequestOptions, so the stored defaults have the
        // subtype in both branches; e.g. a RequestOptions holding centerCrop becomes an
        // SvgRequestOptions holding centerCrop.
        if (!(toSet instanceof SvgRequestOptions)) {
            super.setRequestOptions(new SvgRequestOptions().apply(toSet));
            return;
        }
        super.setRequestOptions(toSet);
    }

    @Override
    public SvgRequestBuilder<Bitmap> asBitmap() {
        // This cast relies on the parent creating the builder through as() below. The same holds
        // for asDrawable() and asGif().
        return (SvgRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public SvgRequestBuilder<Drawable> asDrawable() {
        return (SvgRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    public SvgRequestBuilder<GifDrawable> asGif() {
        return (SvgRequestBuilder<GifDrawable>) super.asGif();
    }

    @Override
    public <ResourceType> SvgRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Each call returns a new builder bound to this manager and its context.
        return new SvgRequestBuilder<>(glide, this, resourceClass, context);
    }

    /**
     * The parent builds this through asDrawable(), so the result is an SvgRequestBuilder of
     * Drawable.
     */
    @Override
    public SvgRequestBuilder<Drawable> load(Integer resourceId) {
        return (SvgRequestBuilder<Drawable>) super.load(resourceId);
    }

    @Override
    public SvgRequestBuilder<Drawable> load(String string) {
        return (SvgRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public SvgRequestBuilder<Drawable> load(Uri uri) {
        return (SvgRequestBuilder<Drawable>) super.load(uri);
    }

    @Override
    public SvgRequestBuilder<Drawable> load(File file) {
        return (SvgRequestBuilder<Drawable>) super.load(file);
    }
}

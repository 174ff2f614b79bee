/*
 * Extends Glide's RequestBuilder so that every fluent call returns SvgRequestBuilder instead of
 * the parent type, and callers can chain calls without losing the subtype. Most overrides cast the
 * parent's result. That cast holds because the parent returns this builder or a clone of it, and
 * cloning keeps the runtime class. The load, thumbnail and listener overrides instead call the
 * parent and return this builder itself. SvgRequestManager.as() creates the builders, and
 * getDownloadOnlyRequest copies one into a File-typed builder.
 */
package com.huawei.appmarket.support.imagecache.loadsvgimage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * SVG请求创建器
 * @param <TranscodeType> 转换的类型
 */
public class SvgRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Used by SvgRequestManager.as(); the transcode class is the type the finished request
     * delivers, such as Drawable.
     */
    SvgRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass
            , Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Copies the other builder's state into a builder with a different transcode class;
     * getDownloadOnlyRequest uses it to switch to File.
     */
    SvgRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Returns this builder rather than the parent's return value, so the chain keeps the SVG
     * subtype; the File, Object and String load overloads follow the same pattern, while
     * load(Integer) does not.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> load(Uri imageUri) {
        super.load(imageUri);
        return this;
    }

    @Override
    protected SvgRequestBuilder<File> getDownloadOnlyRequest() {
        // Glide calls this for download-only requests; building the copy here keeps the subtype,
        // and the preset download-only options are applied on top.
        return new SvgRequestBuilder<>(File.class, this).apply(RequestBuilder.DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * The thumbnail builder must deliver the same type as this request, since both results go to
     * one target.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> thumbnail(RequestBuilder<TranscodeType> requestBuilder) {
        super.thumbnail(requestBuilder);
        return this;
    }

    /**
     * In Glide, listener replaces any listeners set earlier, while addListener below adds to them.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
        super.listener(requestListener);
        return this;
    }

    @Override
    public SvgRequestBuilder<TranscodeType> load(File file) {
        super.load(file);
        return this;
    }

    /**
     * Unlike the other load overloads, this returns the parent's result, cast, rather than this
     * builder.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> load(Integer resourceId) {
        return (SvgRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> load(Object model) {
        super.load(model);
        return this;
    }

    @Override
    public SvgRequestBuilder<TranscodeType> load(String model) {
        super.load(model);
        return this;
    }

    /**
     * Merges the given options into this builder; SvgRequestOptions and plain RequestOptions both
     * fit, since the parameter is their shared base type.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
        return (SvgRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    /**
     * Adds a listener alongside any set earlier, so several can observe one request.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
        return (SvgRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> centerCrop() {
        return (SvgRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> centerInside() {
        return (SvgRequestBuilder<TranscodeType>) super.centerInside();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> circleCrop() {
        return (SvgRequestBuilder<TranscodeType>) super.circleCrop();
    }

    /**
     * The copy can be changed and started without touching this builder; Object cloning keeps the
     * runtime class, so the cast succeeds.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> clone() {
        return (SvgRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
        return (SvgRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> disallowHardwareConfig() {
        return (SvgRequestBuilder<TranscodeType>) super.disallowHardwareConfig();
    }

    /**
     * Chooses which disk cache tiers, source data or decoded resource, the request reads and
     * writes.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy strategy) {
        return (SvgRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> dontAnimate() {
        return (SvgRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> dontTransform() {
        return (SvgRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
        return (SvgRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> encodeFormat(Bitmap.CompressFormat format) {
        return (SvgRequestBuilder<TranscodeType>) super.encodeFormat(format);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> encodeQuality(int quality) {
        return (SvgRequestBuilder<TranscodeType>) super.encodeQuality(quality);
    }

    /**
     * Shown when the load fails; the int and Drawable forms each replace the other, so the later
     * call decides.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> error(int resourceId) {
        return (SvgRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> error(Drawable drawable) {
        return (SvgRequestBuilder<TranscodeType>) super.error(drawable);
    }

    /**
     * Shown when the model is null; if no fallback is set, Glide shows the error image instead.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> fallback(int resourceId) {
        return (SvgRequestBuilder<TranscodeType>) super.fallback(resourceId);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> fallback(Drawable drawable) {
        return (SvgRequestBuilder<TranscodeType>) super.fallback(drawable);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> fitCenter() {
        return (SvgRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> format(DecodeFormat format) {
        return (SvgRequestBuilder<TranscodeType>) super.format(format);
    }

    /**
     * Time is in microseconds, e.g. 1500000 picks the frame at 1.5 seconds; it applies to video
     * sources.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> frame(long frameTimeMicros) {
        return (SvgRequestBuilder<TranscodeType>) super.frame(frameTimeMicros);
    }

    /**
     * With true, the request fails instead of fetching when the result is not already cached.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean flag) {
        return (SvgRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> optionalCenterCrop() {
        return (SvgRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> optionalCenterInside() {
        return (SvgRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (SvgRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> optionalFitCenter() {
        return (SvgRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @Override
    public SvgRequestBuilder<TranscodeType> optionalTransform(Transformation<Bitmap> transformation) {
        return (SvgRequestBuilder<TranscodeType>) super.optionalTransform(transformation);
    }

    @Override
    public <Y> SvgRequestBuilder<TranscodeType> optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (SvgRequestBuilder<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    /**
     * The fixed size is passed to decoders as width and height; for SVG, SvgStreamDecoder makes
     * these the document size, so override(96, 48) records a 96 by 48 picture.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> override(int width, int height) {
        return (SvgRequestBuilder<TranscodeType>) super.override(width, height);
    }

    /**
     * Uses one value for both sides: override(48) is the same as override(48, 48).
     */
    @Override
    public SvgRequestBuilder<TranscodeType> override(int size) {
        return (SvgRequestBuilder<TranscodeType>) super.override(size);
    }

    /**
     * Shown while the load runs; the int and Drawable forms replace each other, as with error.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> placeholder(int resourceId) {
        return (SvgRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> placeholder(Drawable drawable) {
        return (SvgRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> priority(Priority priority) {
        // Orders this load against others waiting in Glide's queue.
        return (SvgRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @Override
    public <Y> SvgRequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
        return (SvgRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> signature(Key signature) {
        return (SvgRequestBuilder<TranscodeType>) super.signature(signature);
    }

    /**
     * Scales the target size before loading, e.g. 0.5 on a 200 by 100 view asks for 100 by 50;
     * Glide rejects values outside 0 to 1.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
        return (SvgRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (SvgRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
        return (SvgRequestBuilder<TranscodeType>) super.theme(theme);
    }

    /**
     * The timeout is in milliseconds.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> timeout(int timeout) {
        return (SvgRequestBuilder<TranscodeType>) super.timeout(timeout);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
        return (SvgRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @Override
    public <Y> SvgRequestBuilder<TranscodeType> transform(Class<Y> resourceClass
            , Transformation<Y> transformation) {
        return (SvgRequestBuilder<TranscodeType>) super.transform(resourceClass, transformation);
    }

    /**
     * Several transformations are applied in the given order as one combined transformation.
     */
    @Override
    @SuppressWarnings("unchecked")
    public SvgRequestBuilder<TranscodeType> transform(Transformation<Bitmap>... transformations) {
        return (SvgRequestBuilder<TranscodeType>) super.transform(transformations);
    }

    /**
     * Deprecated in the parent; transform above takes the same arguments.
     */
    @Override
    @Deprecated
    @SuppressWarnings({"unchecked", "deprecation"})
    public SvgRequestBuilder<TranscodeType> transforms(Transformation<Bitmap>... transformations) {
        return (SvgRequestBuilder<TranscodeType>) super.transforms(transformations);
    }

    @Override
    public SvgRequestBuilder<TranscodeType> useAnimationPool(boolean useAnimationPool) {
        return (SvgRequestBuilder<TranscodeType>) super.useAnimationPool(useAnimationPool);
    }

    /**
     * Toggles whether source fetching uses Glide's unlimited thread pool.
     */
    @Override
    public SvgRequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool) {
        return (SvgRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
    }
}

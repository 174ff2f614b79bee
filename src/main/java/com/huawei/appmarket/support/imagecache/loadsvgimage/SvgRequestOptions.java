/*
 * Subclass of Glide's RequestOptions whose fluent methods return SvgRequestOptions, so option
 * chains keep the subtype. Each override calls the parent and casts its result. The cast holds
 * because the parent returns this object or a clone of it. SvgRequestManager converts any default
 * options it is given into this type.
 */
package com.huawei.appmarket.support.imagecache.loadsvgimage;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * SVG请求选项
 */
public final class SvgRequestOptions extends RequestOptions implements Cloneable {

    /**
     * Copies each option set on the argument over this object, and options not set there stay as
     * they are; for example, applying options holding only centerCrop to ones holding a
     * placeholder keeps both.
     */
    @Override
    public SvgRequestOptions apply(BaseRequestOptions<?> baseRequestOptions) {
        return (SvgRequestOptions) super.apply(baseRequestOptions);
    }

    /**
     * Locks this object and lets later calls work on a clone instead of failing, so shared
     * defaults stay unchanged.
     */
    @Override
    public SvgRequestOptions autoClone() {
        return (SvgRequestOptions) super.autoClone();
    }

    @Override
    public SvgRequestOptions centerCrop() {
        return (SvgRequestOptions) super.centerCrop();
    }

    @Override
    public SvgRequestOptions centerInside() {
        return (SvgRequestOptions) super.centerInside();
    }

    @Override
    public SvgRequestOptions circleCrop() {
        return (SvgRequestOptions) super.circleCrop();
    }

    /**
     * The clone is unlocked and independent, so it can be changed even when this object is locked.
     */
    @Override
    public SvgRequestOptions clone() {
        return (SvgRequestOptions) super.clone();
    }

    @Override
    public SvgRequestOptions decode(Class<?> resourceClass) {
        return (SvgRequestOptions) super.decode(resourceClass);
    }

    @Override
    public SvgRequestOptions disallowHardwareConfig() {
        return (SvgRequestOptions) super.disallowHardwareConfig();
    }

    /**
     * Chooses which disk cache tiers, source data or decoded resource, are read and written.
     */
    @Override
    public SvgRequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
        return (SvgRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    public SvgRequestOptions dontAnimate() {
        return (SvgRequestOptions) super.dontAnimate();
    }

    @Override
    public SvgRequestOptions dontTransform() {
        return (SvgRequestOptions) super.dontTransform();
    }

    @Override
    public SvgRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
        return (SvgRequestOptions) super.downsample(downsampleStrategy);
    }

    @Override
    public SvgRequestOptions encodeFormat(Bitmap.CompressFormat format) {
        return (SvgRequestOptions) super.encodeFormat(format);
    }

    @Override
    public SvgRequestOptions encodeQuality(int quality) {
        return (SvgRequestOptions) super.encodeQuality(quality);
    }

    /**
     * The int and Drawable forms each replace the other, so the later call decides what shows on
     * failure.
     */
    @Override
    public SvgRequestOptions error(int resourceId) {
        return (SvgRequestOptions) super.error(resourceId);
    }

    @Override
    public SvgRequestOptions error(Drawable errorDrawable) {
        return (SvgRequestOptions) super.error(errorDrawable);
    }

    /**
     * Used when the model is null; if unset, the error image is shown instead.
     */
    @Override
    public SvgRequestOptions fallback(int resourceId) {
        return (SvgRequestOptions) super.fallback(resourceId);
    }

    @Override
    public SvgRequestOptions fallback(Drawable fallbackDrawable) {
        return (SvgRequestOptions) super.fallback(fallbackDrawable);
    }

    @Override
    public SvgRequestOptions fitCenter() {
        return (SvgRequestOptions) super.fitCenter();
    }

    @Override
    public SvgRequestOptions format(DecodeFormat decodeFormat) {
        return (SvgRequestOptions) super.format(decodeFormat);
    }

    /**
     * Microseconds into a video source, e.g. 2000000 for the frame at two seconds.
     */
    @Override
    public SvgRequestOptions frame(long frameTimeMicros) {
        return (SvgRequestOptions) super.frame(frameTimeMicros);
    }

    /**
     * After this, changing the options throws IllegalStateException; clone first to derive new
     * options.
     */
    @Override
    public SvgRequestOptions lock() {
        return (SvgRequestOptions) super.lock();
    }

    /**
     * With true, a load that misses every cache fails rather than fetching the source.
     */
    @Override
    public SvgRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (SvgRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    public SvgRequestOptions optionalCenterCrop() {
        return (SvgRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public SvgRequestOptions optionalCenterInside() {
        return (SvgRequestOptions) super.optionalCenterInside();
    }

    @Override
    public SvgRequestOptions optionalCircleCrop() {
        return (SvgRequestOptions) super.optionalCircleCrop();
    }

    @Override
    public SvgRequestOptions optionalFitCenter() {
        return (SvgRequestOptions) super.optionalFitCenter();
    }

    @Override
    public SvgRequestOptions optionalTransform(Transformation<Bitmap> transformation) {
        return (SvgRequestOptions) super.optionalTransform(transformation);
    }

    @Override
    public <Y> SvgRequestOptions optionalTransform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (SvgRequestOptions) super.optionalTransform(resourceClass, transformation);
    }

    /**
     * Same as override(size, size); for SVG the size becomes the document width and height set by
     * SvgStreamDecoder.
     */
    @Override
    public SvgRequestOptions override(int size) {
        return (SvgRequestOptions) super.override(size);
    }

    @Override
    public SvgRequestOptions override(int width, int height) {
        return (SvgRequestOptions) super.override(width, height);
    }

    /**
     * Shown while loading; as with error, the int and Drawable forms replace each other.
     */
    @Override
    public SvgRequestOptions placeholder(int resourceId) {
        return (SvgRequestOptions) super.placeholder(resourceId);
    }

    @Override
    public SvgRequestOptions placeholder(Drawable placeholderDrawable) {
        return (SvgRequestOptions) super.placeholder(placeholderDrawable);
    }

    /**
     * Orders this load against others waiting in Glide's queue.
     */
    @Override
    public SvgRequestOptions priority(Priority priority) {
        return (SvgRequestOptions) super.priority(priority);
    }

    @Override
    public <Y> SvgRequestOptions set(Option<Y> option, Y value) {
        return (SvgRequestOptions) super.set(option, value);
    }

    /**
     * Adds to the cache key, so a different signature misses entries cached for the same model
     * under another one.
     */
    @Override
    public SvgRequestOptions signature(Key signature) {
        return (SvgRequestOptions) super.signature(signature);
    }

    /**
     * Multiplies the target size, e.g. 0.25 on a 400 by 400 view loads at 100 by 100; values
     * outside 0 to 1 are rejected.
     */
    @Override
    public SvgRequestOptions sizeMultiplier(float sizeMultiplier) {
        return (SvgRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    public SvgRequestOptions skipMemoryCache(boolean skipMemoryCache) {
        return (SvgRequestOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    public SvgRequestOptions theme(Resources.Theme theme) {
        return (SvgRequestOptions) super.theme(theme);
    }

    @Override
    public SvgRequestOptions timeout(int timeout) {
        return (SvgRequestOptions) super.timeout(timeout);
    }

    @Override
    public SvgRequestOptions transform(Transformation<Bitmap> transformation) {
        return (SvgRequestOptions) super.transform(transformation);
    }

    @Override
    public <Y> SvgRequestOptions transform(Class<Y> resourceClass, Transformation<Y> transformation) {
        return (SvgRequestOptions) super.transform(resourceClass, transformation);
    }

    @SafeVarargs
    @Override
    public final SvgRequestOptions transform(Transformation<Bitmap>... transformations) {
        return (SvgRequestOptions) super.transform(transformations);
    }

    /**
     * Deprecated in the parent; transform above takes the same arguments.
     */
    @Deprecated
    @SafeVarargs
    @Override
    public final SvgRequestOptions transforms(Transformation<Bitmap>... transformations) {
        return (SvgRequestOptions) super.transforms(transformations);
    }

    @Override
    public SvgRequestOptions useAnimationPool(boolean useAnimationPool) {
        return (SvgRequestOptions) super.useAnimationPool(useAnimationPool);
    }

    /**
     * With true, source fetches may run on Glide's unlimited thread pool.
     */
    @Override
    public SvgRequestOptions useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool) {
        return (SvgRequestOptions) super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
    }
}

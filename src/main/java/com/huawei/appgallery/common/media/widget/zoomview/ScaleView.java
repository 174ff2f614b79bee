/*
 * An ImageView whose zoom, pan and gesture handling lives in a ZoomAttacher built in the
 * constructor. The view itself is forced to MATRIX scale type. Calls for scale types, listeners
 * and scale limits are passed on to the attacher. Every image setter calls update on it so it can
 * recompute for the new content, and detaching from the window cleans it up.
 */
package com.huawei.appgallery.common.media.widget.zoomview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ScaleView extends ImageView implements ZoomableView {

    /**
     * Final, yet still null while the ImageView constructor runs, since that constructor can call
     * the overridden setters; those paths therefore check for null.
     */
    private final ZoomAttacher zoomer;
    /**
     * Holds a scale type requested before the attacher existed, so it can be applied once right
     * after the attacher is built.
     */
    private ScaleType pendingScaleType;

    public ScaleView(Context context) {
        this(context, null);
        // Only views created from code without attributes start with zooming turned off.
        setZoomable(false);
    }

    public ScaleView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ScaleView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        // Calling the superclass directly skips the override, so ImageView always draws through a
        // matrix, while types that callers request go to the attacher.
        super.setScaleType(ScaleType.MATRIX);
        zoomer = new ZoomAttacher(this);
        if(pendingScaleType != null) {
            setScaleType(pendingScaleType);
            pendingScaleType = null;
        }
    }

    private void onImageChanged() {
        // Checked because the image setters can run during superclass construction, before the
        // attacher is assigned.
        if(zoomer != null) {
            zoomer.update();
        }
    }

    /**
     * 将缩放比例重置到原始
     */
    public void reset() {
        zoomer.reset();
    }

    /**
     * 获取当前缩放后的图片矩形
     *
     * @return 矩形大小
     */
    public RectF getDisplayRect() {
        return zoomer.getDisplayRect();
    }

    /**
     * 获取可缩放的最大倍数
     *
     * @return 最大倍数
     */
    public float getMaxScale() {
        return zoomer.getMaxScale();
    }

    /**
     * 获取可缩放的最小倍数
     *
     * @return 最小倍数
     */
    public float getMinScale() {
        return zoomer.getMinScale();
    }

    /**
     * 获取当前缩放比例
     *
     * @return 当前缩放比例
     */
    public float getScale() {
        return zoomer.getScale();
    }

    /**
     * 获取当前图片缩放类型
     *
     * @return 当前缩放类型
     */
    @Override
    public ScaleType getScaleType() {
        // Reports the attacher's type, not the MATRIX type that ImageView actually uses.
        return zoomer.getScaleType();
    }

    /**
     * get图片放大到充满屏幕的缩放比例
     */
    public float getmFillBigScale() {
        return zoomer.getFillBigScale();
    }

    public float getmFillSmallScale() {
        return zoomer.getFillSmallScale();
    }

    /**
     * 监听onDetachedFromWindow事件，在此释放缩放处理
     */
    @Override
    protected void onDetachedFromWindow() {
        // The attacher is cleaned up before the superclass handles the detach.
        zoomer.cleanup();
        super.onDetachedFromWindow();
    }

    public void setAllowParentInterceptOnEdge(boolean allowParentIntercept) {
        zoomer.setAllowParentInterceptOnEdge(allowParentIntercept);
    }

    /**
     * 设置真实的图片数据是否已经加载. true:已加载 false: 未加载
     */
    public void setHasDrawable(boolean hasDrawable) {
        zoomer.setHasDrawable(hasDrawable);
    }

    /**
     * 监听Drawable设置，重新设定scale等参数
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        // The superclass stores the drawable first, so the update sees the new image.
        super.setImageDrawable(drawable);
        onImageChanged();
    }

    /**
     * 监听Resource设置，重新设定scale等参数
     */
    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);

        onImageChanged();
    }

    /**
     * 监听URI设置，重新设定scale等参数
     */
    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        onImageChanged();
    }

    /**
     * 设置可缩放的最大倍数
     *
     * @param maxScale
     *            最大倍数
     */
    public void setMaxScale(float maxScale) {
        zoomer.setMaxScale(maxScale);
    }

    /**
     * 设置可缩放的最小倍数
     *
     * @param minScale
     *            最小倍数
     */
    public void setMinScale(float minScale) {
        zoomer.setMinScale(minScale);
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // Click listeners go to the attacher instead of the View, so the attacher's touch handling
        // decides what counts as a tap.
        if(zoomer != null) {
            zoomer.setOnClickListener(listener);
        }
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        if(zoomer != null) {
            zoomer.setOnLongClickListener(l);
        }
    }

    public void setOnMatrixChangeListener(ZoomAttacher.OnMatrixChangeListener listener) {
        if(zoomer != null) {
            zoomer.setOnMatrixChangeListener(listener);
        }
    }

    public void setOnScaleTapListener(ZoomAttacher.OnScaleTapListener listener) {
        if(zoomer != null) {
            zoomer.setOnScaleTapListener(listener);
        }
    }

    public void setOnViewTapListener(ZoomAttacher.OnViewTapListener listener) {
        if(zoomer != null) {
            zoomer.setOnViewTapListener(listener);
        }
    }

    /**
     * 设置缩放回初始的比例
     *
     * @param originScale
     *            回弹比例
     */
    public void setOriginScale(float originScale) {
        zoomer.setOriginScale(originScale);
    }

    @Override
    public final void setScaleType(ScaleType scaleType) {
        if(zoomer != null) {
            zoomer.setScaleType(scaleType);
        } else {
            pendingScaleType = scaleType;
        }
    }

    public void setZoomable(boolean zoomable) {
        if(zoomer != null) {
            zoomer.setZoomable(zoomable);
        }
    }

    /**
     * 设置图片放大到setmFillBigScale的比例.
     *
     * @param mFillBigScale
     *            the mFillBigScale to set
     */
    public void setmFillBigScale(float mFillBigScale) {
        zoomer.setFillBigScale(mFillBigScale);
    }

    /**
     * 设置图片缩小到setmFillSmallScale的比例.
     *
     * @param mFillSmallScale
     *            the mFillSmallScale to set
     */
    public void setmFillSmallScale(float mFillSmallScale) {
        zoomer.setFillSmallScale(mFillSmallScale);
    }
}

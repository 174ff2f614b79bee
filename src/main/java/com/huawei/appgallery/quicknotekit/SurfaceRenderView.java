package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * Video render view on a SurfaceView. The player gets the view's holder once the surface is
 * created, and the surface callback runs then. A SurfaceView loses its surface whenever it is
 * detached, so pause and play change nothing here.
 */
public class SurfaceRenderView extends SurfaceView implements VideoPlayer2, SurfaceHolder.Callback {
    private final VideoPlayer mediaPlayer;

    private final RenderViewMeasure measure = new RenderViewMeasure();

    private VoidCallback surfaceCallback;

    public SurfaceRenderView(Context context, VideoPlayer mediaPlayer) {
        super(context);
        this.mediaPlayer = mediaPlayer;
        getHolder().addCallback(this);
    }

    /**
     * @param needAdd true puts the video surface above the other surfaces of the window (a media
     *     overlay), for a view added over another video
     */
    public void setNeedAdd(boolean needAdd) {
        setZOrderMediaOverlay(needAdd);
    }

    @Override
    public void setSize(int w, int h) {
        measure.setVideoSize(w, h);
        if (w > 0 && h > 0) {
            getHolder().setFixedSize(w, h);
        }
        requestLayout();
    }

    @Override
    public void release() {
        getHolder().removeCallback(this);
    }

    @Override
    public void pause() {
    }

    @Override
    public void play() {
    }

    @Override
    public void setSurfaceCallBack(VoidCallback voidCallback) {
        surfaceCallback = voidCallback;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoRotation(int rotate) {
        measure.setRotation(rotate);
        setRotation(rotate);
        requestLayout();
    }

    @Override
    public void setCenterCrop(boolean isCenterCrop) {
        measure.setCenterCrop(isCenterCrop);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = measure.measure(widthMeasureSpec, heightMeasureSpec);
        if (size == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(size[0], size[1]);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
        if (surfaceCallback != null) {
            surfaceCallback.invoke();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}

package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

/**
 * Video render view on a TextureView. The player draws into a Surface made from the view's
 * SurfaceTexture; the surface callback runs once the first texture is available. While paused
 * (the view is being moved, e.g. into or out of full screen) the texture is kept when the view is
 * detached and handed back when it is attached again, so the picture goes on without a new
 * surface.
 */
public class TextureRenderView extends TextureView implements VideoPlayer2, TextureView.SurfaceTextureListener {
    private final VideoPlayer mediaPlayer;

    private final RenderViewMeasure measure = new RenderViewMeasure();

    private VoidCallback surfaceCallback;

    private SurfaceTexture savedTexture;

    private Surface surface;

    private boolean keepSurface;

    public TextureRenderView(Context context, VideoPlayer mediaPlayer) {
        super(context);
        this.mediaPlayer = mediaPlayer;
        setSurfaceTextureListener(this);
    }

    @Override
    public void setSize(int w, int h) {
        measure.setVideoSize(w, h);
        requestLayout();
    }

    @Override
    public void release() {
        keepSurface = false;
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (savedTexture != null) {
            savedTexture.release();
            savedTexture = null;
        }
    }

    @Override
    public void pause() {
        keepSurface = true;
    }

    @Override
    public void play() {
        keepSurface = false;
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
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (savedTexture != null) {
            // Attached again after a move: the kept texture replaces the new one.
            if (savedTexture != surfaceTexture) {
                setSurfaceTexture(savedTexture);
            }
            return;
        }
        savedTexture = surfaceTexture;
        surface = new Surface(surfaceTexture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
        if (surfaceCallback != null) {
            surfaceCallback.invoke();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (keepSurface) {
            return false;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        savedTexture = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}

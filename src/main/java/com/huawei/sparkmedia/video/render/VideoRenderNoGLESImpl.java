package com.huawei.sparkmedia.video.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.huawei.sparkmedia.video.LogUtils;
import com.huawei.sparkmedia.video.VideoRenderNoGLES;

import java.nio.ByteBuffer;

/**
 * Renders frames without OpenGL: the engine fills an RGB565 bitmap (or a byte buffer of the same
 * layout) and the frame is drawn on the SurfaceView's canvas, into the part of the surface given
 * by setCoordinates (fractions of its width and height).
 */
public class VideoRenderNoGLESImpl implements VideoRenderNoGLES, SurfaceHolder.Callback {
    private static final String TAG = "hme_engine_java[render]";

    private static final int BYTES_PER_PIXEL = 2;

    private final SurfaceHolder surfaceHolder;

    private Bitmap bitmap = null;

    private ByteBuffer byteBuffer = null;

    private final Rect destination = new Rect();

    private float left = 0f;

    private float top = 0f;

    private float right = 1f;

    private float bottom = 1f;

    public VideoRenderNoGLESImpl(SurfaceView view) {
        surfaceHolder = view.getHolder();
        surfaceHolder.addCallback(this);
        Rect frame = surfaceHolder.getSurfaceFrame();
        if (frame != null) {
            updateDestination(frame.width(), frame.height());
        }
    }

    @Override
    public Bitmap createBitmap(int initWidth, int initHeight) {
        LogUtils.i(TAG, "createBitmap " + initWidth + "x" + initHeight);
        bitmap = Bitmap.createBitmap(initWidth, initHeight, Bitmap.Config.RGB_565);
        return bitmap;
    }

    @Override
    public ByteBuffer createByteBuffer(int initWidth, int initHeight) {
        LogUtils.i(TAG, "createByteBuffer " + initWidth + "x" + initHeight);
        createBitmap(initWidth, initHeight);
        byteBuffer = ByteBuffer.allocateDirect(initWidth * initHeight * BYTES_PER_PIXEL);
        return byteBuffer;
    }

    @Override
    public void drawBitmap() {
        if (bitmap == null) {
            return;
        }
        Canvas canvas = surfaceHolder.lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            canvas.drawBitmap(bitmap, null, destination, null);
        } finally {
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void drawByteBuffer() {
        if (byteBuffer == null || bitmap == null) {
            return;
        }
        byteBuffer.rewind();
        bitmap.copyPixelsFromBuffer(byteBuffer);
        byteBuffer.rewind();
        drawBitmap();
    }

    @Override
    public void setCoordinates(float left, float top, float right, float bottom, int zOrder) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        Rect frame = surfaceHolder.getSurfaceFrame();
        if (frame != null) {
            updateDestination(frame.width(), frame.height());
        }
    }

    @Override
    public void removeCallback() {
        surfaceHolder.removeCallback(this);
    }

    private void updateDestination(int width, int height) {
        destination.set((int) (left * width), (int) (top * height), (int) (right * width), (int) (bottom * height));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.i(TAG, "surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        LogUtils.i(TAG, "surfaceChanged " + width + "x" + height);
        updateDestination(width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.i(TAG, "surfaceDestroyed");
    }
}

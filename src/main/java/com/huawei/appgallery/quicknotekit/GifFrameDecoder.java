/*
 * Contract for a frame-by-frame GIF decoder: callers step with advance, read frames with
 * getNextFrame and restart with reset. BitmapPool gives the decoder a place to obtain and release
 * bitmaps, byte arrays and int arrays.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;

public interface GifFrameDecoder {
    void advance();

    void clear();

    int getCurrentIndex();

    ByteBuffer getData();

    int getFrameCount();

    int getHeight();

    Bitmap getNextFrame();

    int getWidth();

    void reset();

    void setConfig(Bitmap.Config config);

    public static interface BitmapPool {
        Bitmap obtainBitmap(int width, int height, Bitmap.Config config);

        void releaseBitmap(Bitmap bitmap);

        void releaseByteArray(byte[] bytes);

        void releaseIntArray(int[] array);

        byte[] obtainByteArray(int size);

        int[] obtainIntArray(int size);
    }
}

/*
 * Plays an animated GIF in an ImageView by decoding it into an android.graphics.Movie and
 * redrawing frames on a timer. setGifImageById resets state, reads and decodes the resource, and
 * installs a blank bitmap of the movie size for measuring. The first ready onDraw fits the movie
 * to the view. Later draws pick the frame from elapsed time and repost an invalidate every 100 ms
 * while not paused, and visibility changes toggle that pause.
 */
package com.huawei.sns.ui.chat.photo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifView extends ImageView {
    private static String TAG = "GifView";
    private int movieWidth = 0;
    private int movieHeight = 0;
    /**
     * Set by computeScale; the offsets are in movie units, already divided by scale, because they
     * apply after the canvas is scaled.
     */
    private float scale = 1.0f;
    private float offsetX = 0;
    private float offsetY = 0;

    private int viewWidth;
    private int viewHeight;

    private Movie movie;

    /**
     * ready means a movie with positive size is decoded, laidOut means computeScale has run since
     * then, and paused stops the redraw loop.
     */
    private boolean ready;
    private boolean paused;
    private boolean laidOut;
    /**
     * Uptime of the first animated frame; 0 means the animation has not started.
     */
    private long startTime;
    private boolean centered = false;

    private boolean playOnce = false;

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public GifView(Context context) {
        super(context);
    }

    private boolean decodeStream(InputStream inputStream) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        String msg = "";
        try {
            AppLog.info(TAG, "stream to byetes start. ");
            byte[] array = readStreamBytes(inputStream);
            AppLog.info(TAG, "stream to byetes end. ");
            // Any runtime failure, including a failed decode, is caught below, logged and reported
            // as false.
            movie = Movie.decodeByteArray(array, 0, array.length);
            movieWidth = movie.width();
            movieHeight = movie.height();

            if (movieWidth > 0 && movieHeight > 0) {
                ready = true;
                paused = false;
                // This goes through super, not the override, which would call reset and drop the
                // movie; the blank ALPHA_8 bitmap lets the ImageView measure to the GIF size.
                Bitmap bitmap = Bitmap.createBitmap(movieWidth, movieHeight,
                        Bitmap.Config.ALPHA_8);

                super.setImageBitmap(bitmap);
                return true;
            }
            return false;
        } catch (RuntimeException exception1) {
            msg = "setGifImageByIs RuntimeException";
        } catch (Throwable exception2) {
            msg = "setGifImageByIs Exception";
        }
        AppLog.warn(TAG, msg);
        return false;
    }

    /**
     * Fits the movie into the padded view area and computes the scaled draw offsets.
     */
    private void computeScale() {
        int drawW = viewWidth - getPaddingLeft() - getPaddingRight();
        int drawH = viewHeight - getPaddingTop() - getPaddingBottom();
        movieWidth = movie.width();
        movieHeight = movie.height();

        // A 200x100 movie in a 400x400 area gives 200*400 > 400*100, so width limits, scale = 2
        // and the movie becomes 400x200. If any size is 0, the previous scale is kept.
        if (drawW != 0 && drawH != 0 && movieWidth != 0 && movieHeight != 0) {
            if (movieWidth * drawH > drawW * movieHeight) {
                scale = (float) drawW / movieWidth;
                movieHeight = (int) (scale * movieHeight);
                movieWidth = drawW;
            } else {
                scale = (float) drawH / movieHeight;
                movieWidth = (int) (scale * movieWidth);
                movieHeight = drawH;
            }
        }
        // In that example offsetY = (400-200)/2 = 100, then 100/2 = 50 in movie units.
        offsetX = (float) (drawW - movieWidth) / 2;
        offsetY = (float) (drawH - movieHeight) / 2;
        offsetX = offsetX / scale;
        offsetY = offsetY / scale;
    }

    private byte[] readStreamBytes(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
        byte[] streamByte = new byte[1024];
        int num;
        try {
            // On IOException the bytes read so far are returned.
            while ((num = inputStream.read(streamByte)) >= 0) {
                byteArrayOutputStream.write(streamByte, 0, num);
            }
        } catch (IOException e1) {
            AppLog.warn(TAG, "streamToBytes IOException");
        }
        return byteArrayOutputStream.toByteArray();
    }

    public void reset() {
        super.setImageDrawable(null);
        movie = null;
        ready = false;
        paused = true;
        laidOut = false;
        startTime = 0;
        movieWidth = 0;
        movieHeight = 0;
        viewWidth = 0;
        viewHeight = 0;
    }

    /**
     * Pads the view so a smaller GIF sits centered: a 400 px movie in 1080 px gets 340 px on each
     * side. Layout params must already exist, and centered makes onMeasure repeat this on size
     * changes.
     */
    public void centerGif(int width, int height){
        centered = true;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(layoutParams);
        int gifHeight = getMovieHeight();
        int gifWidth = getMovieWidth();
        int deltaY = 0;
        int deltaX = 0;
        if (gifHeight < height) {
            deltaY = (height - gifHeight) / 2;
        }
        if (gifWidth < width) {
            deltaX = (width - gifWidth) / 2;
        }
        AppLog.debug(TAG, "setGifCenter deltaX = " + deltaX + " deltaY = "
                + deltaY);
        setPadding(deltaX, deltaY, deltaX, deltaY);
    }

    public int getGifImgTime() {
        if (movie != null) {
            return movie.duration();
        }
        return 0;
    }

    public int getMovieHeight() {
        return movieHeight;
    }

    public int getMovieWidth() {
        return movieWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!ready) {
            super.onDraw(canvas);
            return;
        }
        // The first ready frame only computes the scale and requests another draw, so drawing
        // starts with the correct scale and offsets.
        if (!laidOut) {
            computeScale();
            laidOut = true;
            invalidate();
            return;
        }

        long time = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = time;
        }
        int gifDuration = movie.duration();
        if (gifDuration == 0) {
            // A zero duration is treated as 2000 ms so the modulo below never divides by zero.
            gifDuration = 2000;
        }
        // Returning before the repost also ends the redraw loop.
        if (playOnce && time - startTime > gifDuration){
            AppLog.info(TAG, "playOnceMode is ture && play end");
            return;
        }

        // 2500 ms elapsed with a 1000 ms GIF shows frame time 500.
        int relTime = (int) ((time - startTime) % gifDuration);
        movie.setTime(relTime);
        if (scale != 1f) {
            canvas.scale(scale, scale);
        }

        if (getPaddingTop() == 0 && getPaddingLeft() == 0) {
            movie.draw(canvas, offsetX, offsetY);
        } else {
            int saveCount = canvas.getSaveCount();
            canvas.save();
            // Padding is divided by scale because the canvas is already scaled.
            canvas.translate(getPaddingLeft() / scale, getPaddingTop() / scale);
            movie.draw(canvas, offsetX, offsetY);
            canvas.restoreToCount(saveCount);
        }

        if (!paused) {
            // The runnable rechecks paused since visibility may change before it runs.
            this.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (!paused) {
                        invalidate();
                    }
                }
            }, 100);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Re-centers only on a real size change, because setPadding in centerGif requests another
        // layout.
        if (getMeasuredWidth() != viewWidth
                || getMeasuredHeight() != viewHeight) {
            viewWidth = getMeasuredWidth();
            viewHeight = getMeasuredHeight();

            if (centered){
                centerGif(viewWidth, viewHeight);
            }
        }
        if ((ready && laidOut)) {
            computeScale();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (!ready){
            return;
        }
        // 0 is View.VISIBLE: resume, then invalidate to restart the redraw loop.
        if (visibility == 0) {
            paused = false;
            invalidate();
        } else {
            paused = true;
        }

    }

    public void setGifImageById(int resId) {
        reset();
        InputStream inputStream = getResources().openRawResource(resId);
        // The result is unused; on failure ready stays false and onDraw draws like a plain
        // ImageView.
        decodeStream(inputStream);
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException exception) {
                AppLog.warn(TAG, "setGifImageById IOException");
            }
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Clears any GIF first so ImageView draws the plain bitmap instead of the movie.
        reset();
        super.setImageBitmap(bm);
    }

}

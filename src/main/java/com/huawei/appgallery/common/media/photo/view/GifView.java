/*
 * Plays an animated GIF in an ImageView by decoding the whole stream into a Movie and drawing the
 * frame for the elapsed time on each onDraw. A blank placeholder bitmap of the movie's size lets
 * the ImageView measure as usual. The first draw after decoding computes a fit-to-view scale and
 * offsets. Later draws render a frame and schedule another redraw every 100 ms while not paused,
 * and visibility changes pause or resume that loop. Setting an ordinary bitmap clears all GIF
 * state.
 */
package com.huawei.appgallery.common.media.photo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.LogHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 能播放gif的View
 */
public class GifView extends ImageView {
    private static final String TAG = "GifView";
    /**
     * These hold the decoded size after decoding, but the fitted size in view pixels after
     * computeScale. getMovieWidth, getMovieHeight and centerMovie read whichever is current.
     */
    private int movieWidth = 0;
    private int movieHeight = 0;
    private Movie movie;
    /**
     * A value of 0 means the next frame drawn starts the playback clock.
     */
    private long startTime;
    private float scale = 1.0f;
    private float offsetX = 0.0f;
    private float offsetY = 0.0f;
    private boolean centered = false;
    private boolean playOnce = false;

    private boolean movieReady;
    private boolean paused;

    /**
     * measured records whether computeScale has run for the current movie. measuredWidth and
     * measuredHeight hold the last size seen in onMeasure.
     */
    private boolean measured;
    private int measuredWidth;
    private int measuredHeight;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public GifView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns true only for a movie with a positive width and height. Read or decode failures,
     * including runtime exceptions from an undecodable stream, are logged and give false.
     */
    private boolean decodeStream(InputStream is) {
        // 设置软件渲染
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        try {
            LogHelper.LOG.info(TAG, "stream to byetes start. ");
            byte[] bytes = streamToBytes(is);
            LogHelper.LOG.info(TAG, "stream to byetes end. ");
            movie = Movie.decodeByteArray(bytes, 0, bytes.length);
            movieWidth = movie.width();
            movieHeight = movie.height();
            if (movieWidth > 0 && movieHeight > 0) {
                movieReady = true;
                paused = false;
                Bitmap bitmap = Bitmap.createBitmap(movieWidth, movieHeight, Bitmap.Config.ALPHA_8);
                // Calls the superclass setter directly, because this class's setImageBitmap runs
                // resetState and would drop the movie just decoded.
                super.setImageBitmap(bitmap);
                return true;
            }
        } catch (RuntimeException e) {
            LogHelper.LOG.error(TAG, "setGifImageByIs RuntimeException");
        } catch (Throwable t) {
            LogHelper.LOG.error(TAG, "setGifImageByIs Exception");
        }

        return false;
    }

    /**
     * Fits the movie inside the padded area while keeping its aspect ratio. If any dimension is 0,
     * scale keeps its previous value.
     */
    private void computeScale() {
        int availableWidth = measuredWidth - getPaddingLeft() - getPaddingRight();
        int availableHeight = measuredHeight - getPaddingTop() - getPaddingBottom();
        movieWidth = movie.width();
        movieHeight = movie.height();

        if ((availableWidth != 0) && (availableHeight != 0) && (movieWidth != 0) && (movieHeight != 0)) {
            // The cross-multiplied comparison tests which aspect is wider without dividing.
            // Available 1000 by 500 and a 200 by 200 movie give 100000 against 200000, so the
            // movie is fitted to height: scale 2.5, fitted size 500 by 500, offsetX (1000 - 500) /
            // 2 / 2.5 = 100, offsetY 0.
            int scW = movieWidth * availableHeight;
            int scH = availableWidth * movieHeight;
            if (scW > scH) {
                scale = (float) availableWidth / (float) movieWidth;
                movieHeight = (int) (movieHeight * scale);
                movieWidth = availableWidth;
            } else {
                scale = (float) availableHeight / (float) movieHeight;
                movieWidth = (int) (movieWidth * scale);
                movieHeight = availableHeight;
            }
        }

        // The offsets are divided by scale because onDraw draws after canvas.scale, so they are in
        // unscaled movie units.
        offsetX = ((float) availableWidth - movieWidth) / 2 / scale;
        offsetY = ((float) availableHeight - movieHeight) / 2 / scale;
    }

    /**
     * Reads until the end of the stream; on an IOException, the bytes read so far are returned.
     * Closing the stream is left to the caller.
     */
    private byte[] streamToBytes(InputStream in) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        int len;
        try {
            while ((len = in.read(buffer)) >= 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            LogHelper.LOG.error(TAG, "streamToBytes IOException");
        }
        return out.toByteArray();
    }

    /**
     * 重置View状态
     */
    public void resetState() {
        // Setting paused stops any pending redraw runnable. Clearing movieReady makes onDraw fall
        // back to plain ImageView drawing.
        super.setImageDrawable(null);
        movie = null;
        movieReady = false;
        paused = true;
        measured = false;
        startTime = 0;
        movieWidth = 0;
        movieHeight = 0;
        measuredWidth = 0;
        measuredHeight = 0;
    }

    /**
     * 自适应到居中
     */
    public void centerMovie(int pWidth, int pHeight) {
        // Needs existing layout params, so the view must already be attached to a parent. Each
        // side is padded by half the gap: a 1080 px parent and a 500 px movie width give 290 px
        // left and right. Setting centered makes onMeasure re-centre after later size changes.
        centered = true;
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(lp);
        int movieHeight = getMovieHeight();
        int movieWidth = getMovieWidth();
        int deltaX = 0, deltaY = 0;
        if (movieHeight < pHeight) {
            deltaY = (pHeight - movieHeight) / 2;
        }
        if (movieWidth < pWidth) {
            deltaX = (pWidth - movieWidth) / 2;
        }
        LogHelper.LOG.debug(TAG, "setGifCenter deltaX = " + deltaX + " deltaY = " + deltaY);
        setPadding(deltaX, deltaY, deltaX, deltaY);
    }

    /**
     * 获取Gif的时长
     *
     * @return Gif的时长
     */
    public int getGifImgTime() {
        if (movie != null) {
            return movie.duration();
        }
        return 0;
    }

    /**
     * 获取Gif的高
     *
     * @return Gif的高
     */
    public int getMovieHeight() {
        return movieHeight;
    }

    /**
     * 获取Gif的宽
     *
     * @return Gif的宽
     */
    public int getMovieWidth() {
        return movieWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!movieReady) {
            super.onDraw(canvas);
            return;
        }
        // The first draw after decoding only computes the fit, because that needs a measured size,
        // and requests another draw; nothing is painted this frame.
        if (!measured) {
            computeScale();
            measured = true;
            invalidate();
            return;
        }

        long now = SystemClock.uptimeMillis();

        if (startTime == 0) {
            startTime = now;
        }

        int relTime;
        int duration = movie.duration();

        // A zero duration is replaced with 2000 ms, so the modulo below never divides by zero.
        if (duration == 0) {
            duration = 2000;
        }

        if (playOnce) {
            // In play-once mode, once a full duration has passed, nothing is drawn and no further
            // redraw is scheduled.
            if (now - startTime > duration) {
                LogHelper.LOG.info(TAG, "playOnceMode is ture && play end");
                return;
            }
        }

        // With a duration of 1000 ms, 2350 ms after the start gives a frame time of 350.
        relTime = (int) ((now - startTime) % duration);
        // 设置播放时间
        movie.setTime(relTime);

        if (scale != 1f) {
            canvas.scale(scale, scale);
        }

        if (getPaddingTop() == 0 && getPaddingLeft() == 0) {
            movie.draw(canvas, offsetX, offsetY);
        } else {
            int saveCount = canvas.getSaveCount();
            // 在当前堆栈保存画布
            canvas.save();
            // The padding is divided by scale because the canvas is already scaled.
            canvas.translate(getPaddingLeft() / scale, getPaddingTop() / scale);
            // 绘制当前帧
            movie.draw(canvas, offsetX, offsetY);
            // 退回到保存画布之前的绘图堆栈
            canvas.restoreToCount(saveCount);
        }
        if (!paused) {
            // Each frame posts the next redraw after 100 ms. The runnable rechecks paused, so a
            // pause between posting and running ends the chain.
            postDelayed(new Runnable() {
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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Re-centres only when the measured size has actually changed.
        if (getMeasuredWidth() != measuredWidth || getMeasuredHeight() != measuredHeight) {
            measuredWidth = getMeasuredWidth();
            measuredHeight = getMeasuredHeight();
            if (centered) {
                centerMovie(measuredWidth, measuredHeight);
            }
        }

        // Once the first draw has computed the fit, each remeasure recomputes it; before that,
        // onDraw does it.
        if (movieReady && measured) {
            computeScale();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Ignored without a decoded movie, so showing or hiding an ordinary image leaves paused
        // unchanged.
        if (!movieReady) {
            return;
        }
        // 在显示与隐藏间切换时
        if (visibility == View.VISIBLE) {
            paused = false;
            invalidate();
        } else {
            paused = true;
        }
    }

    /**
     * 设置GifView的图片数据源
     *
     * @param resId 图片数据源的资源ID
     */
    public void setGifImageById(int resId) {
        // The old movie and sizes are cleared first, so a failed decode leaves the view empty
        // rather than showing the previous GIF.
        resetState();
        InputStream is = getResources().openRawResource(resId);
        decodeStream(is);
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                LogHelper.LOG.error(TAG, "setGifImageById IOException");
            }
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A plain bitmap replaces any GIF. State is cleared first so that onDraw uses normal
        // ImageView drawing.
        resetState();
        super.setImageBitmap(bm);
    }
}

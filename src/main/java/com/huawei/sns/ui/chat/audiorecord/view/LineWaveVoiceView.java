package com.huawei.sns.ui.chat.audiorecord.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Arrays;

/**
 * The sound wave shown while a voice message is recorded: a row of vertical lines whose heights
 * follow the latest sound level and move along while recording runs.
 */
public class LineWaveVoiceView extends View {
    private static final int LINE_COUNT = 9;

    /**
     * Sound levels reported by the recorder run from 0 to this value.
     */
    private static final int MAX_SOUND_LEVEL = 10;

    private static final long FRAME_DELAY_MS = 100L;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float[] lineLevels = new float[LINE_COUNT];

    private int soundLevel;

    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Each frame shifts the lines by one and puts the latest level at the end.
            System.arraycopy(lineLevels, 1, lineLevels, 0, LINE_COUNT - 1);
            lineLevels[LINE_COUNT - 1] = Math.min(soundLevel, MAX_SOUND_LEVEL) / (float) MAX_SOUND_LEVEL;
            invalidate();
            postDelayed(this, FRAME_DELAY_MS);
        }
    };

    public LineWaveVoiceView(Context context) {
        this(context, null);
    }

    public LineWaveVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    /**
     * The latest sound level; louder sound draws higher lines.
     */
    public void setLineWidth(int level) {
        soundLevel = Math.max(level, 0);
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        post(frame);
    }

    /**
     * Stops the wave and flattens it.
     */
    public void stop() {
        running = false;
        removeCallbacks(frame);
        soundLevel = 0;
        Arrays.fill(lineLevels, 0f);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) LINE_COUNT;
        float centerY = getHeight() / 2.0f;
        linePaint.setStrokeWidth(step / 3.0f);
        for (int i = 0; i < LINE_COUNT; i++) {
            float x = step * i + step / 2.0f;
            // A silent line still shows as a short stroke.
            float halfHeight = Math.max(lineLevels[i] * centerY, linePaint.getStrokeWidth() / 2.0f);
            canvas.drawLine(x, centerY - halfHeight, x, centerY + halfHeight, linePaint);
        }
    }
}

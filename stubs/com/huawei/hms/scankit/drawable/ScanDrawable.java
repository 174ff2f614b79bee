// Stand-in for the HMS scan kit's com.huawei.hms.scankit.drawable.ScanDrawable (not served): the scanning
// line that sweeps down the viewfinder over and over.
package com.huawei.hms.scankit.drawable;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

public class ScanDrawable extends Drawable implements Animatable {
    private static final long SWEEP_DURATION = 3000L;

    private static final int LINE_COLOR = 0xFF007DFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    private float progress;

    public ScanDrawable() {
        this(Resources.getSystem());
    }

    public ScanDrawable(Resources resources) {
        paint.setColor(LINE_COLOR);
        paint.setStrokeWidth(2 * resources.getDisplayMetrics().density);
        animator.setDuration(SWEEP_DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
    }

    @Override
    public void start() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float y = bounds.top + bounds.height() * progress;
        canvas.drawLine(bounds.left, y, bounds.right, y, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

package com.huawei.appgallery.scankit.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Drawn over the camera preview: it dims everything outside the scanning frame so the user sees
 * where a code is read.
 */
public class ViewfinderView extends View {
    private static final int MASK_COLOR = 0x60000000;

    private final Rect frame;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, Rect frame) {
        super(context);
        this.frame = new Rect(frame);
        paint.setColor(MASK_COLOR);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, Math.max(frame.top, 0), paint);
        canvas.drawRect(0, frame.top, Math.max(frame.left, 0), frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
    }
}

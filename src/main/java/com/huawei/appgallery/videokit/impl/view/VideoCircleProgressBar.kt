/*
 * Draws a circular progress ring: a faint white full circle as the track, then a coloured arc that
 * starts at the top and runs clockwise. The arc's length follows the percent passed to
 * setProgress, which also triggers a redraw.
 */
package com.huawei.appgallery.videokit.impl.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.huawei.appgallery.quicknotekit.ColorIds
import com.huawei.appgallery.videokit.impl.util.DisplayUtil

class VideoCircleProgressBar constructor(context: Context, attrs: AttributeSet) : View(context, attrs) {
    private var progress = 300
    private val paint: Paint
    private val rect: RectF

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        //绘制区域
        var width = width
        var height = height
        // Uses the smaller side so the ring stays round; a 120x80 view draws inside an 80x80 box
        // at its top-left.
        width = if (width != height) Math.min(width, height) else width
        height = width
        paint.isAntiAlias = true
        paint.color = Color.WHITE
        // Alpha is set after the colour because setColor also replaces the alpha.
        paint.alpha = 80
        canvas.drawColor(Color.TRANSPARENT)
        val roundedValue: Int?
        roundedValue = DisplayUtil.dpToPx(context, 1)

        paint.strokeWidth = roundedValue?.toFloat() ?: 0f
        paint.style = Paint.Style.STROKE
        rect.left = 2f
        rect.top = 2f
        rect.right = (width - 2).toFloat()
        rect.bottom = (height - 2).toFloat()
        canvas.drawArc(rect, -90f, 360f, false, paint)

        paint.alpha = 255
        paint.color = context.resources.getColor(ColorIds.video_progress_color)
        // Float division, so progress 25 sweeps 25 / 100 * 360 = 90 degrees from -90 (12 o'clock).
        // Values of 100 or more, such as the initial 300, give a sweep of at least 360 and close
        // the ring.
        canvas.drawArc(rect, -90f, progress.toFloat() / 100 * 360f, false, paint)
    }

    fun setProgress(process: Int) {
        this.progress = process
        this.invalidate()
    }

    /**
     * 初始化
     */
    init {
        paint = Paint()
        rect = RectF()
    }
}

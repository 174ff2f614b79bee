/*
 * A RelativeLayout that clips its children to a rounded rectangle inset by the padding, and can
 * draw a stroke along that outline and clip its own background too. The init block reads the
 * corner radii, stroke and clip option from XML attributes, and each corner defaults to
 * round_corner. onSizeChanged builds clipPath from the size and radii, and dispatchDraw paints the
 * children into an offscreen layer. It then masks away everything outside clipPath, so the corners
 * show what lies beneath the view.
 */
package com.huawei.appgallery.videokit.impl.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.huawei.appgallery.quicknotekit.VideoKitLog
import com.huawei.appgallery.quicknotekit.ColorIds
import com.huawei.appgallery.quicknotekit.DimenIds
import com.huawei.appgallery.quicknotekit.StyleableIds

/**
 * 圆角边框ViewGroup
 */
class VideoRoundCornerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Eight values in Path.addRoundRect order, as x,y pairs for the top-left, top-right,
     * bottom-right and bottom-left corners.
     */
    private var cornerRadii: FloatArray
    private var clipPath: Path
    /**
     * The full view bounds, used as the offscreen layer's area; clipPath uses the padded rectangle
     * instead.
     */
    private var contentRect: RectF
    private var strokeColor = 0
    private var strokeWidth = 0
    private var clipBackground = false
    private val paint = Paint()

    private fun initAttrs(context: Context, attrs: AttributeSet?) {
        var topLeft: Int
        var topRight: Int
        var bottomLeft: Int
        var bottomRight: Int
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs,
                    StyleableIds.VideoRoundCornerLayout)
            try {
                // Without the attribute, the stroke width comes from the dimension resource.
                // Without any attrs it stays 0 and no stroke is drawn.
                strokeWidth = typedArray.getDimensionPixelSize(StyleableIds.VideoRoundCornerLayout_stroke_width,
                        resources.getDimensionPixelSize(DimenIds.videokit_card_stroke_width))
                val radius = typedArray.getDimensionPixelSize(StyleableIds.VideoRoundCornerLayout_round_corner, 0)
                strokeColor = typedArray.getColor(StyleableIds.VideoRoundCornerLayout_stroke_color,
                        resources.getColor(ColorIds.videokit_color_card_stroke_normal))
                topLeft = typedArray.getDimensionPixelSize(
                        StyleableIds.VideoRoundCornerLayout_round_corner_top_left, radius)
                topRight = typedArray.getDimensionPixelSize(
                        StyleableIds.VideoRoundCornerLayout_round_corner_top_right, radius)
                bottomLeft = typedArray.getDimensionPixelSize(
                        StyleableIds.VideoRoundCornerLayout_round_corner_bottom_left, radius)
                bottomRight = typedArray.getDimensionPixelSize(
                        StyleableIds.VideoRoundCornerLayout_round_corner_bottom_right, radius)
                // 设置background是否添加圆角
                clipBackground = typedArray.getBoolean(StyleableIds.VideoRoundCornerLayout_clip_background, false)
                // Both radii of each pair get the same value, so corners are circular. Indices 4-5
                // take bottomRight and 6-7 take bottomLeft, following the pair order.
                cornerRadii[1] = topLeft.toFloat()
                cornerRadii[0] = cornerRadii[1]
                cornerRadii[3] = topRight.toFloat()
                cornerRadii[2] = cornerRadii[3]
                cornerRadii[5] = bottomRight.toFloat()
                cornerRadii[4] = cornerRadii[5]
                cornerRadii[7] = bottomLeft.toFloat()
                cornerRadii[6] = cornerRadii[7]
            } catch (err: RuntimeException) {
                VideoKitLog.w(TAG, "VideoRoundCornerLayout initAttrs()"
                        + " RuntimeException")
            }
            finally {
                typedArray.recycle()
            }
        }
        clipPath = Path()
        // Fully opaque, so the mask modes in dispatchDraw keep or erase pixels entirely.
        paint.color = -0x1
        paint.isAntiAlias = true
        contentRect = RectF()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The layer keeps the masking modes below from erasing what was already drawn beneath the
        // view.
        canvas.saveLayer(contentRect, null, LOAD_FLAGS)
        super.dispatchDraw(canvas)
        // The stroke is centred on clipPath and the mask then removes its outer half, so a width
        // of 4 leaves about 2 pixels visible inside the edge.
        if (strokeWidth > 0) {
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
            paint.strokeWidth = strokeWidth.toFloat()
            paint.color = strokeColor
            paint.style = Paint.Style.STROKE
            canvas.drawPath(clipPath, paint)
        }
        paint.color = -0x1
        paint.style = Paint.Style.FILL
        // Both branches give the same result: DST_IN keeps only the pixels inside clipPath, while
        // DST_OUT erases the bounds minus clipPath.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
            canvas.drawPath(clipPath, paint)
        } else {
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            val rectPath = Path()
            // The size is truncated to whole pixels, so 100.6 becomes 100.
            val w = contentRect.width().toInt().toFloat()
            val h = contentRect.height().toInt().toFloat()
            rectPath.addRect(0.0f, 0.0f, w, h, Path.Direction.CW)
            rectPath.op(clipPath, Path.Op.DIFFERENCE)
            canvas.drawPath(rectPath, paint)
        }
        canvas.restore()
    }

    public override fun draw(canvas: Canvas) {
        // Clipping here covers the background and everything else draw paints, not just the
        // children.
        if (clipBackground) {
            canvas.save()
            canvas.clipPath(clipPath)
            super.draw(canvas)
            canvas.restore()
        } else {
            super.draw(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Kotlin's indexed set calls RectF.set(0, 0, w, h) on the field, which holds the layer
        // bounds.
        contentRect[0.0f, 0.0f, w.toFloat()] = h.toFloat()
        // This local shadows the field. With w=200, h=100 and padding 10, the path rect is (10,
        // 10, 190, 90).
        val contentRect = RectF()
        contentRect.left = paddingLeft.toFloat()
        contentRect.top = paddingTop.toFloat()
        contentRect.right = (w - paddingRight).toFloat()
        contentRect.bottom = (h - paddingBottom).toFloat()
        clipPath.reset()
        clipPath.addRoundRect(contentRect, cornerRadii, Path.Direction.CW)
    }

    /**
     * The radii persist, so if this runs before layout with a size of 0, the next onSizeChanged
     * rebuilds the path with the new radius.
     */
    fun setRadius(radius: Int) {
        for (i in cornerRadii.indices) {
            cornerRadii[i] = radius.toFloat()
        }
        clipPath.reset()
        clipPath.addRoundRect(RectF(paddingLeft.toFloat(), paddingTop.toFloat(),
                (width - paddingRight).toFloat(), (height - paddingBottom).toFloat()),
                cornerRadii, Path.Direction.CW)
        invalidate()
    }

    companion object {
        private const val TAG = "VideoRoundCornerLayout"
        private const val LOAD_FLAGS = Canvas.ALL_SAVE_FLAG
    }

    /**
     * paint's initializer sits above this block, so it already exists when initAttrs sets its
     * colour.
     */
    init {
        cornerRadii = FloatArray(8)
        clipPath = Path()
        contentRect = RectF()
        initAttrs(context, attrs)
    }
}

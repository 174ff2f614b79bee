/*
 * Draws a horizontal ruler slider of fixed height: ticks along a padded track, one thumb and label
 * per value in a sorted list, and a halo or ripple hotspot on the selected thumb. Touches map x to
 * a 0..1 track fraction, selectNearestThumb picks which value moves, and updateValueFromTouch
 * snaps, converts and clamps it before storing it and notifying the listener. Every value-to-pixel
 * mapping goes through valueToFraction, which flips for right-to-left layout, so drawing, ripple
 * bounds and touch share one rule. With a positive step, ticks are rebuilt on size change or on
 * the first draw after a new value set.
 */
package com.huawei.appgallery.mediacallui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;

import com.huawei.appgallery.mediacallui.DimenRes;
import com.huawei.appgallery.mediacallui.MediaCallUiDrawables;
import com.huawei.appgallery.mediacallui.StyleableAttrs;
import com.huawei.appgallery.quicknotekit.ListUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;

public class RulerSeekBar extends View {
    /**
     * Fixed y in pixels where ticks, thumb centres and the halo are drawn.
     */
    private int trackY = 150;
    private int haloRadius = 60;
    private int thumbRadius;
    private boolean dragging = false;
    private int valueFrom;
    private int valueTo;
    private int trackPadding;
    private int trackWidth; // trackWidth = displayWidth - 2 * trackPadding
    private boolean layoutPending;
    /**
     * Kept sorted ascending; neighbouring entries bound each thumb's movement, so thumbs never
     * cross.
     */
    private ArrayList<Integer> values = new ArrayList<>();
    /**
     * Index of the value last changed, used to place the halo and ripple; a new value set resets
     * it to 0.
     */
    private int selectedIndex = -1;
    /**
     * Index of the value moved by the current gesture, -1 when none; ACTION_UP and ACTION_CANCEL
     * reset it.
     */
    private int nearestIndex = -1;
    /**
     * Zero turns off snapping and ticks; a positive step turns on both.
     */
    private float stepSize = 0.0f;

    private int labelY = 50;
    private int defaultHeight = 250;

    private float[] tickPositions;

    /**
     * Last touch x as a fraction of the track, clamped to 0..1.
     */
    private float touchFraction;
    /**
     * Copy of the previous event, compared on ACTION_UP to detect a tap.
     */
    private MotionEvent lastTouchEvent;
    private float touchDownX;

    private final int touchSlop;

    private Drawable thumbDrawable;
    private Paint labelPaint;
    private OnValueChangeListener listener;

    /**
     * CLEAR mode makes drawn pixels transparent; drawThumbs uses it under disabled thumbs.
     */
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    {
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setAntiAlias(true);
    }

    private final Paint haloPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    {
        haloPaint.setStyle(Paint.Style.FILL);
        haloPaint.setAntiAlias(true);
    }

    private final Paint tickPaint = new Paint();
    {
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setAntiAlias(true);
    }

    /**
     * 数值变化监听
     */
    public interface OnValueChangeListener {
        /**
         * Notifies listeners that the value has changed for the given <code>slider</code>.
         * @param slider the slider whose value changed.
         * @param value the new value of the slider.
         */
        void onValueChanged(RulerSeekBar slider, int value, boolean fromUser);
    }

    public RulerSeekBar(Context context) {
        this(context, null);
    }

    public RulerSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        labelPaint = new Paint();
        labelPaint.setColor(Color.WHITE);
        // Text size reuses labelY, so moving the label baseline also resizes the labels.
        labelPaint.setTextSize(labelY);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setAntiAlias(true);

        thumbDrawable = getResources().getDrawable(MediaCallUiDrawables.hw_media_seekbar_hola_shape);
        trackPadding = getResources().getDimensionPixelOffset(DimenRes.mediacall_track_side_padding);
        initAttributes(context, attrs, defStyleAttr);

        // Separates taps from drags and also settles near ties in selectNearestThumb.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 数据改变监听
     *
     * @param listener
     */
    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    final boolean isRtl() {
        return ViewCompat.getLayoutDirection(this) == LAYOUT_DIRECTION_RTL;
    }

    /**
     * Keeps an existing selection, else scans for the value closest to the unsnapped touch value.
     * A strictly closer value wins. On a tie, a candidate within touchSlop pixels of the touch
     * leaves the choice open and returns false; otherwise the candidate is taken only if it lies
     * before the touch in layout direction. Example: values [2, 6] on 0..10, touch at value 4 far
     * from both, keeps index 0.
     */
    protected boolean selectNearestThumb() {
        if (nearestIndex != -1) {
            return true;
        }
        float touchValue = getValueOfTouchPositionAbsolute();
        float touchX = fractionToPosition(touchValue);
        nearestIndex = 0;
        float touchDiff = Math.abs(values.get(nearestIndex) - touchValue);
        for (int i = 1; i < values.size(); i++) {
            float diffVal = Math.abs(values.get(i) - touchValue);
            float diffX = fractionToPosition(values.get(i));
            if (Float.compare(diffVal, touchDiff) > 1) {
                // Reached a value too far away to be the closest.
                break;
            } else {
                boolean shouldPickThisValue =
                    isRtl()
                        ? (diffX - touchX) > 0.0
                        : (diffX - touchX) < 0.0;
                if (Float.compare(diffVal, touchDiff) < 0) {
                    nearestIndex = i;
                    touchDiff = diffVal;
                } else if (Float.compare(diffVal, touchDiff) == 0) {
                    if (Math.abs(diffX - touchX) < touchSlop) {
                        nearestIndex = -1;
                        return false;
                    } else if (shouldPickThisValue) {
                        nearestIndex = i;
                        touchDiff = diffVal;
                    }
                }
            }
        }
        return nearestIndex != -1;
    }

    @Override
    protected void onDraw(Canvas c) {
        // A new value set since the last layout rebuilds ticks before drawing.
        if (layoutPending) {
            clearPendingLayout();
            if (stepSize > 0) {
                updateTicks();
            }
        }

        super.onDraw(c);

        if (stepSize > 0) {
            drawTicks(c);
        }

        if ((dragging || isFocused()) && isEnabled()) {
            drawFocusHalo(c, trackWidth);
        }

        drawThumbs(c, trackWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly defaultHeight whatever the parent allows; width follows the
        // normal View rules.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(defaultHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Example: width 1080 with 40 px padding gives a 1000 px track; the floor keeps narrow
        // views from a negative width.
        trackWidth = Math.max(w - (trackPadding * 2), 0);
        if (stepSize > 0) {
            updateTicks();
        }
        updateRippleBounds();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        float eventX = event.getX();
        // Example: padding 40, track 1000 and x 440 give 0.4; touches past either end clamp to 0
        // or 1.
        touchFraction = (eventX - trackPadding) / trackWidth;
        touchFraction = Math.max(0, touchFraction);
        touchFraction = Math.min(1, touchFraction);

        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = eventX;

                // Inside a container that delays pressed state, such as a scrolling one, the drag
                // waits for movement past touchSlop or for a tap on up.
                if (!isParentDelayingPressed()) {
                    getParent().requestDisallowInterceptTouchEvent(true);

                    if (selectNearestThumb()) {
                        requestFocus();
                        dragging = true;
                        updateValueFromTouch();
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    // Returning here skips the lastTouchEvent copy, so a later up still sees the
                    // down as the previous event.
                    if (Math.abs(eventX - touchDownX) < touchSlop) {
                        return false;
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                // Scroll to follow the motion event
                if (selectNearestThumb()) {
                    dragging = true;
                    updateValueFromTouch();
                    updateRippleBounds();
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                // A tap: the previous event was the down and the finger stayed within touchSlop on
                // both axes, so the nearest thumb is chosen now and jumps to the tap.
                boolean noMovement =
                    lastTouchEvent != null
                        && lastTouchEvent.getActionMasked() == MotionEvent.ACTION_DOWN
                        && Math.abs(lastTouchEvent.getY() - event.getY()) <= touchSlop
                        && Math.abs(lastTouchEvent.getX() - event.getX()) <= touchSlop;
                if (noMovement) {
                    selectNearestThumb();
                }
                // Applies the final position and ends the gesture; ACTION_CANCEL ends it without
                // applying.
                if (nearestIndex != -1) {
                    updateValueFromTouch();
                    nearestIndex = -1;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                nearestIndex = -1;
                invalidate();
                break;
            default:
                break;
        }

        setPressed(dragging);
        // obtain copies the event, since the system may reuse the passed one after this returns.
        lastTouchEvent = MotionEvent.obtain(event);

        return true;
    }

    private boolean isParentDelayingPressed() {
        ViewParent parent = getParent();
        while (parent instanceof ViewGroup) {
            boolean delaysClicks = ((ViewGroup) parent).shouldDelayChildPressedState();
            if (delaysClicks) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    /**
     * 更新操作圆的范围
     */
    private void updateThumbBounds() {
        // Bounds start at the origin; drawThumbs translates the canvas to centre the drawable on
        // each thumb.
        thumbRadius = getResources().getDimensionPixelSize(DimenRes.mediacall_thumb_radius);
        thumbDrawable.setBounds(0, 0, thumbRadius * 2, thumbRadius * 2);
    }

    /**
     * Takes a value and returns its pixel x: with padding 40, track 1000 and range 0..10, value 3
     * maps to 340, or 740 in right-to-left layout.
     */
    private float fractionToPosition(float fraction) {
        return trackPadding + (trackWidth * valueToFraction(fraction));
    }

    private boolean usesPlainHalo() {
        // Below Lollipop or without a RippleDrawable background the halo is a drawn circle;
        // otherwise the ripple hotspot is moved.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || !(getBackground() instanceof RippleDrawable);
    }

    private boolean updateValueFromTouch() {
        float value = getValueOfTouchPosition();
        return updateValueAtTouch(value);
    }

    /**
     * Snaps, flips for right-to-left, then scales to the range; with 0..10, step 1, fraction 0.37
     * snaps to 0.4 and gives 4, or 6 right-to-left.
     */
    private float getValueOfTouchPosition() {
        double snappedFraction = snapFraction(touchFraction);
        if (isRtl()) {
            snappedFraction = 1 - snappedFraction;
        }
        return (float) ((snappedFraction * (valueTo - valueFrom)) + valueFrom);
    }

    /**
     * Same mapping without snapping, so thumb choice uses where the finger really is.
     */
    private float getValueOfTouchPositionAbsolute() {
        float fraction = touchFraction;
        if (isRtl()) {
            fraction = 1 - fraction;
        }
        return (fraction * (valueTo - valueFrom)) + valueFrom;
    }

    private boolean updateValueAtTouch(float touchVal) {
        return setValueAt(nearestIndex, touchVal);
    }

    private boolean setValueAt(int index, float value) {
        // Changes under 1e-4 are ignored and do not notify.
        if (Math.abs(value - values.get(index)) < 1.0e-4) {
            return false;
        }
        // The clamped float is truncated when stored, so without a step 3.7 is stored as 3.
        value = clampToNeighbours(index, value);
        values.set(index, (int) value);
        selectedIndex = index;
        notifyValueChanged(index);
        return true;
    }

    private double snapFraction(float fraction) {
        if (stepSize > 0) {
            // Example: range 10 with step 2.5 gives 4 intervals, so fraction 0.3 rounds to 1/4 =
            // 0.25.
            int numTicks = (int) ((valueTo - valueFrom) / stepSize);
            return (double) Math.round(fraction * numTicks) / numTicks;
        } else {
            return fraction;
        }
    }

    private void updateRippleBounds() {
        // Skipped until measured, and when the plain halo is used.
        if (usesPlainHalo() || getMeasuredWidth() <= 0) {
            return;
        }
        Drawable background = getBackground();
        if (background instanceof RippleDrawable) {
            int index = selectedIndex;
            float fraction = valueToFraction(values.get(index));
            int cx = (int) ((fraction * trackWidth) + trackPadding);
            int cy = trackY;
            int radius = haloRadius;
            // The hotspot is a square of side 2 * haloRadius centred on the selected thumb at
            // trackY.
            DrawableCompat.setHotspotBounds(background, cx - radius, cy - radius, cx + radius, cy + radius);
        }
    }

    private float valueToFraction(float value) {
        int range = valueTo - valueFrom;
        // An empty range maps every value to the track start instead of dividing by zero.
        if (range == 0) {
            return 0.0f;
        }
        float fraction = (value - valueFrom) / range;
        if (isRtl()) {
            fraction = 1.0f - fraction;
        }
        return fraction;
    }

    private float clampToNeighbours(int index, float value) {
        // Neighbours, or the range ends for the first and last value, bound the new value; with
        // [2, 6], dragging index 0 to 8 stops at 6.
        float upper = index + 1 >= values.size() ? valueTo : values.get(index + 1);
        float lower = index - 1 < 0 ? valueFrom : values.get(index - 1);
        return MathUtils.clamp(value, lower, upper);
    }

    private void notifyValueChanged(int index) {
        // Reports every stored change with fromUser false; setOnValueChangeListener must be called
        // before the first user change, since the listener is called directly.
        listener.onValueChanged(this, values.get(index), false);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a =
                context
                        .getTheme()
                        .obtainStyledAttributes(
                                attrs,
                                StyleableAttrs.MediaRulerSeekBar,
                                defStyleAttr,
                                0);

        // Defaults give 0..10 with one thumb at valueFrom; stepSize is read after setValues, and
        // the pending-layout flag builds ticks on the first draw.
        valueFrom = a.getInt(StyleableAttrs.MediaRulerSeekBar_valueFrom, 0);
        valueTo = a.getInt(StyleableAttrs.MediaRulerSeekBar_valueTo, 10);
        setValues(valueFrom);
        stepSize = a.getFloat(StyleableAttrs.MediaRulerSeekBar_stepSize, 0.0f);
        setHaloTintList(a.getColor(StyleableAttrs.MediaRulerSeekBar_haloColor, -1));
        updateThumbBounds();
        a.recycle();
    }

    public void setValues(Integer... values) {
        ArrayList<Integer> floatValuesList = new ArrayList<>();
        // The arguments are copied into a new list and sorted, so setValues(7, 3) stores [3, 7].
        Collections.addAll(floatValuesList, values);
        setValuesInternal(floatValuesList);
    }

    private void setValuesInternal(ArrayList<Integer> newValues) {
        // An empty list is rejected; a list equal to the current one changes nothing and keeps
        // selectedIndex.
        if (ListUtils.isListEmpty(newValues)) {
            throw new IllegalArgumentException("At least one value must be set");
        }
        Collections.sort(newValues);
        if (this.values.size() == newValues.size() && this.values.equals(newValues)) {
            return;
        }
        this.values = newValues;
        selectedIndex = 0;
        layoutPending = true;
        updateRippleBounds();
        postInvalidate();
    }

    private void updateTicks() {
        clearPendingLayout();
        // Four ticks per step plus one end tick: range 10 with step 1 gives 41 ticks spaced
        // trackWidth / 40 apart, every fourth on a step.
        int tickNumber = ((int) ((valueTo - valueFrom) / stepSize) * 4) + 1;
        // The array is reused when the count is unchanged.
        if (tickPositions == null || tickPositions.length != tickNumber) {
            tickPositions = new float[tickNumber];
        }
        if (tickNumber - 1 > 0) {
            float width = (float) trackWidth / (tickNumber - 1);
            for (int i = 0; i < tickPositions.length; i++) {
                tickPositions[i] = trackPadding + i * width;
            }
        }
    }

    private void clearPendingLayout() {
        if (layoutPending) {
            layoutPending = false;
        }
    }

    private void setHaloTintList(int color) {
        haloPaint.setColor(color);
        // Replaces the color's alpha with 63 of 255.
        haloPaint.setAlpha(63);
    }

    private void drawTicks(Canvas c) {
        for (int i = 0; i < tickPositions.length; i++) {
            // The range ends label the first and last tick, swapped for right-to-left so each
            // label matches the end its value maps to.
            if (i == 0) {
                c.drawText(formatValue(isRtl() ? valueTo : valueFrom), tickPositions[i], labelY, labelPaint);
            }
            if (i == tickPositions.length - 1) {
                c.drawText(formatValue(isRtl() ? valueFrom : valueTo), tickPositions[i], labelY, labelPaint);
            }

            // Ticks on whole steps are large and white; the three between each pair are small and
            // translucent.
            if (i % 4 == 0) {
                tickPaint.setColor(Color.WHITE);
                tickPaint.setStrokeWidth(getResources().getDimensionPixelSize(DimenRes.mediacall_paint_big));
            } else {
                tickPaint.setColor(Color.parseColor("#33FFFFFF"));
                tickPaint.setStrokeWidth(getResources().getDimensionPixelSize(DimenRes.mediacall_paint_small));
            }
            c.drawPoint(tickPositions[i], trackY, tickPaint);
        }
    }

    private void drawThumbs(Canvas canvas, int w) {
        // When disabled, each thumb spot is first cleared to transparent before the thumb is drawn
        // over it.
        if (!isEnabled()) {
            // Clear out a circle under each thumb while disabled.
            for (int value : values) {
                float cx = trackPadding + valueToFraction(value) * w;
                canvas.drawCircle(cx, trackY, thumbRadius, clearPaint);
            }
        }

        for (int value : values) {
            String valueText = formatValue(value);
            canvas.drawText(valueText, trackPadding + valueToFraction(value) * w, labelY, labelPaint);
            // save and restore undo the translate, so the next label and thumb use untranslated
            // coordinates.
            canvas.save();
            int cx = trackPadding + (int) (valueToFraction(value) * w);
            canvas.translate(cx - thumbRadius, trackY - thumbRadius);
            thumbDrawable.draw(canvas);
            canvas.restore();
        }
    }

    public static String formatValue(int value) {
        // Uses the default locale, so 1234 becomes 1,234 in an English locale.
        return NumberFormat.getInstance().format(value);
    }

    private void drawFocusHalo(Canvas canvas, int width) {
        // With a ripple background, updateRippleBounds places the ripple, so nothing is drawn
        // here.
        if (usesPlainHalo()) {
            int cx = (int) (trackPadding + (width * valueToFraction(values.get(selectedIndex))));
            int cy = trackY;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                // Before Android P, extend the clip region so the halo is not clipped.
                canvas.clipRect(cx - haloRadius, cy - haloRadius, cx + haloRadius, cy + haloRadius, Region.Op.UNION);
            }
            canvas.drawCircle(cx, cy, haloRadius, haloPaint);
        }
    }
}

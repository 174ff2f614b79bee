/*
 * Draws a vertical column of index labels and turns touches on it into jumps in an attached
 * RecyclerView. The label set is chosen again on every draw from orientation, device type and
 * available height. It is either the full alphabet, a grouped set whose multi-letter entries are
 * drawn as dots, or nothing when even those don't fit. A touch's y is mapped to a section index,
 * then to a label, whose letters are looked up in a letter-to-position map that refreshLetters
 * builds from the TagCountProvider. The reverse map tells callers which letter starts at a list
 * position, and setCurrentLabel highlights that label.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.util.AppUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A vertical index bar that draws letter labels (up to 27) for fast scrolling.
 *
 */
public class FastSearchBar extends View {
    /**
     * Full set of 27 single-character labels; like the grouped set it starts with "#", which
     * normalizeLabel uses as the fallback for non-letter input.
     */
    private static final String[] alphabetLabels = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    /**
     * Compressed set of 16 entries; an entry longer than one character is drawn as a dot and
     * resolves to the first of its letters that has a position.
     */
    private static final String[] groupedLabels = { "#", "A", "BCD", "E", "FGH", "I", "JK", "L", "MN", "O", "PQ", "R",
            "STU", "V", "WXY", "Z" };

    private boolean isTouching = false;
    private TextView overlay;
    private String currentLabel = "#";
    private int paddingTop = 0;
    private int paddingBottom = 0;
    private Paint paint = null;
    /**
     * Vertical distance between label centres in pixels, recomputed on each draw; 0 means no
     * labels are shown and touch lookup is disabled.
     */
    private int sectionHeight;
    /**
     * Half the text height in pixels; holds 20 only until the first draw replaces it from the
     * paint's font metrics.
     */
    private int textHalfHeight = 20;
    private RecyclerView recycleView;
    /**
     * Maps an upper-case letter to the adapter position where its section starts; the
     * LinkedHashMap keeps the provider's iteration order.
     */
    private HashMap<String, Integer> letterToPosition = new LinkedHashMap<>();
    /**
     * Reverse of letterToPosition; when two letters share a position, the later one in iteration
     * order wins.
     */
    private HashMap<Integer, String> positionToLetter = new LinkedHashMap<>();
    private String[] labels = alphabetLabels;
    private TagCountProvider strategy;

    public FastSearchBar(Context context) {
        super(context);
        initView(context);
    }

    public FastSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * getPositionForY.
     *
     * @param y y
     * @return int
     */
    private int getPositionForY(float y) {
        // Before the first draw, or when no labels fit, sectionHeight is 0; returning here avoids
        // dividing by it in getIndexForY.
        if (sectionHeight == 0) {
            return 0;
        }
        int index = getIndexForY((int) y);
        // -100 stays when there is no list or no labels, and onTouchEvent skips scrolling for any
        // negative result.
        int position = -100;
        if (null != recycleView && labels.length > 0) {
            position = findPositionForIndex(index, position);
        }
        return position;
    }

    private int findPositionForIndex(int index, int position) {
        // getIndexForY only clamps at 0, so touches below the last section are pulled back to the
        // last label here.
        if (index >= labels.length) {
            index = labels.length - 1;
        }
        // The overlay and the highlight change before the lookup, so they update even when the
        // label has no position.
        showOverlay(labels[index]);
        currentLabel = labels[index];
        recycleView.requestFocus();
        String targetLabel = currentLabel.toUpperCase(Locale.getDefault());
        // Single-letter labels, including "#", are looked up directly, and a missing key gives -1.
        if (targetLabel.length() == 1) {
            position = (null == letterToPosition.get(targetLabel)) ? -1 : letterToPosition.get(targetLabel);
        } else {
            position = -1;
            // For a grouped entry, each letter is tried in turn until one maps to a position of 0
            // or more. Example: for "BCD" with no B and C at 12, the result is 12. If no letter
            // maps, the result is -1.
            for (int i = 0; i < targetLabel.length(); i++) {
                String c = targetLabel.substring(i, i + 1);
                Integer pos = letterToPosition.get(c);
                position = (null == pos) ? -1 : pos;
                if (position >= 0) {
                    break;
                }
            }
        }
        return position;
    }

    private void initView(Context conext) {
        paddingTop = getPaddingTop();
        paddingBottom = getPaddingBottom();
        initPaint();
    }

    private int getIndexForY(int y) {
        // Shifts y by half the gap between section and text so each label's hit zone is centred on
        // it. Example: paddingTop 10, sectionHeight 40, textHalfHeight 20 and y 65 give (65 - 10 +
        // 10) / 40 = index 1.
        y = y - paddingTop + (sectionHeight - textHalfHeight) / 2;
        int index = y / sectionHeight;
        if (index < 0) {
            index = 0;
        }
        return index;
    }

    private String normalizeLabel(String label) {
        // Letters are upper-cased to match the labels; anything else falls back to the first label
        // while labels is non-empty.
        if (StringUtil2.isLetters(label)) {
            label = label.toUpperCase(Locale.getDefault());
        } else {
            if (labels.length > 0) {
                label = labels[0];
            }
        }
        return label;
    }

    private void updateLetterMap() {
        // Without a provider the previous maps are kept unchanged.
        if (null == strategy) {
            return;
        }
        // The maps are cleared before filling, so letters missing from the new counts no longer
        // resolve.
        letterToPosition.clear();
        letterToPosition.putAll(strategy.getCounts());
        positionToLetter.clear();
        for (Map.Entry<String, Integer> entry : letterToPosition.entrySet()) {
            positionToLetter.put(entry.getValue(), entry.getKey());
        }
    }

    private void scrollToPosition(int position) {
        if (null == recycleView) {
            return;
        }
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recycleView.getLayoutManager();
        if (null == layoutManager) {
            return;
        }
        // Offset 0 puts the section's first item at the top edge of the list rather than merely
        // making it visible.
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Picks the label set and spacing for the current height. Example: height 800 with no padding
     * and textHalfHeight 20 gives (800 - 10) / 26 = 30 for the alphabet; 20 + 12 >= 30, so the
     * grouped set is taken and gives 790 / 15 = 52.
     */
    private void updateLayoutMetrics() {
        Configuration configuration = getResources().getConfiguration();
        // On pads the label set is not switched by orientation; it starts from the full alphabet
        // and only the fallbacks below change it.
        if (!AppUtils.isPadDevice(getContext())) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                labels = groupedLabels;
            } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                labels = alphabetLabels;
            }
        } else {
            labels = alphabetLabels;
        }
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // ceil is applied before the integer halving, so a text height of 27.3 becomes 28 and then
        // 14.
        textHalfHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.top) / 2;
        int sum = labels.length;
        final int barHeight = getHeight() - (paddingTop + paddingBottom);
        // The first label's centre sits textHalfHeight below the top, so sum labels need sum - 1
        // gaps across the remaining height.
        sectionHeight = (barHeight - (textHalfHeight / 2)) / (sum - 1);

        // Switches to the grouped set when a gap is not at least 1.6 times the half-height; the
        // identity check stops the recalculation once the grouped set is already active.
        if (textHalfHeight + (int) (textHalfHeight * 0.6) >= sectionHeight && labels != groupedLabels) {
            labels = groupedLabels;
            sum = labels.length;
            sectionHeight = (getHeight() - (paddingTop + paddingBottom) - (textHalfHeight / 2)) / (sum - 1);
        }

        // If even the chosen set is too tight, nothing is drawn and a sectionHeight of 0 disables
        // touch mapping.
        if (textHalfHeight >= sectionHeight) {
            labels = new String[] {};
            sectionHeight = 0;
        }
    }

    private void initPaint() {
        paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);
        paint.setTextSize(getResources().getDimension(DimenRes.emui_dimens_default_end));
    }

    /**
     * getLetterForPosition.
     *
     * @param pos pos
     * @return String
     */
    public String getLetterForPosition(int pos) {
        // Returns "" for positions that don't start a section, which callers treat as nothing to
        // update.
        String letter = positionToLetter.get(pos);
        if (null == letter) {
            return "";
        }
        return letter;
    }

    /**
     * hideOverlay.
     */
    public void hideOverlay() {
        if (null == overlay) {
            return;
        }
        if (overlay.getVisibility() == View.VISIBLE) {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * drawIndexBar.
     *
     * @param canvas canvas
     */
    public void drawIndexBar(Canvas canvas) {
        // Metrics are recomputed on every draw, so labels and sectionHeight follow the current
        // size and orientation.
        updateLayoutMetrics();
        float centerX = getWidth() / 2f;
        float centerY = paddingTop + textHalfHeight;
        Resources resource = getResources();
        for (int i = 0; i < labels.length; i++) {
            // contains lets a grouped entry such as "BCD" highlight when the current label is "C".
            if (labels[i].contains(currentLabel)) {
                paint.setColor(UiUtil.getFunctionalBlue(getContext()));
                paint.setFakeBoldText(true);
            } else {
                paint.setFakeBoldText(false);
                paint.setColor(resource.getColor(ColorRes3.emui_color_text_secondary));
            }

            // 绘制字母
            if (labels[i].length() == 1) {
                canvas.drawText(labels[i], centerX, centerY, paint);
            } else {
                // Grouped entries get a dot of radius textHalfHeight / 3, shifted up from the text
                // baseline by 1.5 radii.
                float radius = textHalfHeight / 3f;
                canvas.drawCircle(centerX, centerY - radius - radius / 2, radius, paint);
            }
            centerY += sectionHeight;
        }
    }

    /**
     * setCurrentLabel.
     *
     * @param label label
     */
    public void setCurrentLabel(String label) {
        String s = normalizeLabel(label);
        // Skips the redraw when the normalized label is unchanged.
        if (null == currentLabel || currentLabel.equals(s)) {
            return;
        }
        currentLabel = s;
        invalidate();
    }

    /**
     * refreshLetters.
     */
    public void refreshLetters() {
        updateLetterMap();
    }

    /**
     * show overlay letter.
     *
     * @param s letter.
     */
    public void showOverlay(String s) {
        StringBuilder sb;
        if (0 == labels.length) {
            return;
        }
        s = normalizeLabel(s);
        // Grouped entries show only their first letter, so "BCD" displays "B".
        if (s.length() > 1) {
            sb = new StringBuilder();
            sb.append(s.substring(0, 1));
            s = sb.toString();
        }
        // overlay is used without a null check, so setOverlay must be called before the first
        // touch or scroll update.
        overlay.setText(s);
        overlay.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIndexBar(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float y = event.getY();
        // Moving outside the bar ends the gesture the same way as lifting the finger, and the
        // event is still consumed.
        if ((y < 0) || (y >= getHeight())) {
            isTouching = false;
            invalidate();
            hideOverlay();
            return true;
        }

        if (!isTouching) {
            isTouching = true;
            invalidate();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = getPositionForY(y);
                if (index >= 0 && null != recycleView) {
                    // The static FastSearchScrollListener.updateOnScroll flag is cleared before
                    // this programmatic scroll.
                    FastSearchScrollListener.updateOnScroll = false;
                    scrollToPosition(index);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isTouching = false;
                invalidate();
                hideOverlay();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * set overlay text view.
     *
     * @param tv tv.
     */
    public void setOverlay(TextView tv) {
        this.overlay = tv;
    }

    /**
     * add paddingTop.
     *
     * @param value padding
     */
    public void setPaddingTop(int value) {
        // Adds to the current value rather than replacing it, so repeated calls accumulate.
        paddingTop += value;
        invalidate();
    }

    /**
     * setStrategy.
     *
     * @param strategy strategy
     */
    public void setStrategy(TagCountProvider strategy) {
        this.strategy = strategy;
    }

    /**
     * setView.
     *
     * @param recycleView recycleView
     */
    public void setView(RecyclerView recycleView) {
        this.recycleView = recycleView;
    }

}

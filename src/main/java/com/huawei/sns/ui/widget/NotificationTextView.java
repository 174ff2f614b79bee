/*
 * A TextView that can lay out and draw its text itself when useDefault is false; otherwise every
 * call goes to the platform. setNotificationText splits the text into one String per code point.
 * onMeasure resolves an available width and calls measureHeight, which wraps those segments into
 * lines and tracks the widest line. A result is cached per text string in soft references and
 * reused while the text size and content width match. onDraw then paints the lines from the same
 * lines, singleLine, lineSpacing and paragraphSpacing fields. onMeasure must run before onDraw so
 * that lines is filled.
 */
package com.huawei.sns.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class NotificationTextView extends TextView {
    Context context;
    /**
     * Output of measuring and input to onDraw, rebuilt by measureHeight or copied in from the
     * cache.
     */
    ArrayList<Line2> lines;
    /**
     * Keys are the full text string. Soft references let cached layouts be reclaimed under memory
     * pressure, in which case loadFromCache reports a miss.
     */
    private HashMap<String, SoftReference<CacheEntry>> measureCache;
    /**
     * lineSpacing holds this value converted to pixels; paragraphSpacing is already in pixels and,
     * at its default 0, is never chosen by finishLine.
     */
    private int lineSpacingDp = 4;
    private float lineSpacing;
    private int paragraphSpacing = 0;
    /**
     * Used as the measured width only when the text fits on one line: that line's width plus
     * horizontal compound padding.
     */
    private int maxWidth = 0;
    private boolean singleLine = false;
    private float maxLineWidth = 0.0f;
    /**
     * Width of the line being filled; appendSegment overwrites it, and it is reset to 0 whenever a
     * line is closed.
     */
    private float currentLineWidth = 0.0f;
    private boolean useDefault = true;
    /**
     * Kept separately from the TextView's own text, as the cache key and the source of segments.
     */
    private CharSequence text = "";
    private TextPaint textPaint;
    private Paint.FontMetrics fontMetrics;
    /**
     * One String per code point, filled by splitCodePoints; the measuring code casts every element
     * to String.
     */
    private ArrayList<Object> segments;
    private DisplayMetrics displayMetrics;
    private DrawState drawState;

    /**
     * A snapshot of one layout. Text size and content width decide whether it can be reused; the
     * other fields restore the measured state.
     */
    private static class CacheEntry {
        private float maxLineWidth;
        private int maxWidth;
        private boolean singleLine;
        private float textSize;
        private ArrayList<Line2> lines;
        private int height;
        private int width;

        private CacheEntry() {
        }
    }

    private static class DrawState {
        private boolean newLine;
        private float x;
        private float y;

        private DrawState() {
        }
    }

    private static class Line2 {
        private float height;
        private ArrayList<Object> segments;

        private Line2() {
            this.segments = new ArrayList<>();
        }
    }

    private static class MeasureState {
        private float cursorY;
        private float lineHeight;
        private float segmentWidth;
        private float textSize;

        private MeasureState() {
        }
    }

    public NotificationTextView(Context context) {
        super(context);
        initFields(context);
    }

    public NotificationTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initFields(context);
    }

    public NotificationTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initFields(context);
    }

    /**
     * Resolves the content width and returns a cached height if one matches. Otherwise it places
     * segments left to right and starts a new line when the space left is smaller than the next
     * segment. The returned height excludes vertical padding, which onMeasure adds.
     */
    private int measureHeight(int width) {
        int compoundPaddingLeft = getCompoundPaddingLeft();
        int compoundPaddingRight = getCompoundPaddingRight();
        int contentWidth = width - compoundPaddingLeft - compoundPaddingRight;
        int cachedHeight = loadFromCache(this.text.toString(), contentWidth);
        if (cachedHeight > 0) {
            return cachedHeight;
        }
        MeasureState measureState = new MeasureState();
        resetMeasureState(measureState);
        Line2 line2 = new Line2();
        for (int i = 0; i < this.segments.size(); i++) {
            Object segment = this.segments.get(i);
            measureSegment(measureState, segment, contentWidth);
            if (contentWidth - this.currentLineWidth < measureState.segmentWidth) {
                finishLine(line2, measureState);
                this.currentLineWidth = 0.0f;
                line2 = new Line2();
            }
            appendSegment(line2, segment, measureState);
        }
        if (this.currentLineWidth > this.maxLineWidth) {
            this.maxLineWidth = this.currentLineWidth;
        }
        // The last open line is added here because finishLine runs only when wrapping; it adds
        // just the line height, with no spacing after it.
        if (line2.segments.size() > 0) {
            this.lines.add(line2);
            measureState.cursorY = measureState.cursorY + measureState.lineHeight;
        }
        // One line, or none for empty text, counts as single-line. The width then shrinks to the
        // text and the height is exactly one line.
        if (this.lines.size() <= 1) {
            this.singleLine = true;
            this.maxWidth = (int) this.currentLineWidth + compoundPaddingLeft + compoundPaddingRight;
            measureState.cursorY = measureState.lineHeight;
        }
        saveToCache(contentWidth, (int) measureState.cursorY);
        return (int) measureState.cursorY;
    }

    /**
     * Rounds to the nearest pixel. Example: 4 dp at density 2.0 gives 4 * 2.0 + 0.5 = 8.5,
     * truncated to 8.
     */
    private static int dpToPx(Context context, float f) {
        return (int) ((f * context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    private int loadFromCache(String key, int width) {
        SoftReference<CacheEntry> reference = this.measureCache.get(key);
        if (reference == null) {
            return -1;
        }
        CacheEntry cacheEntry = reference.get();
        // Text sizes are compared after truncation to int, so sizes differing only in the fraction
        // share an entry. Only one entry exists per text, so measuring the same text at another
        // width replaces it.
        if (cacheEntry != null && (int) cacheEntry.textSize == (int) getTextSize() && width == cacheEntry.width) {
            this.maxLineWidth = cacheEntry.maxLineWidth;
            // A shallow copy: the list is new but its Line2 objects are shared with the cache
            // entry.
            this.lines = (ArrayList) cacheEntry.lines.clone();
            this.maxWidth = cacheEntry.maxWidth;
            this.singleLine = cacheEntry.singleLine;
            return cacheEntry.height;
        }
        return -1;
    }

    private void saveToCache(int i, int i2) {
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.lines = (ArrayList) this.lines.clone();
        cacheEntry.textSize = getTextSize();
        cacheEntry.maxLineWidth = this.maxLineWidth;
        cacheEntry.maxWidth = this.maxWidth;
        cacheEntry.height = i2;
        cacheEntry.width = i;
        cacheEntry.singleLine = this.singleLine;
        // Overwrites any earlier entry for the same text.
        this.measureCache.put(this.text.toString(), new SoftReference<>(cacheEntry));
    }

    private void initFields(Context context) {
        this.context = context;
        this.measureCache = new HashMap<>();
        this.lines = new ArrayList<>();
        this.textPaint = new TextPaint();
        this.fontMetrics = new Paint.FontMetrics();
        this.segments = new ArrayList<>();
        this.displayMetrics = new DisplayMetrics();
        this.drawState = new DrawState();
        this.textPaint.setAntiAlias(true);
        TextSizeHelper.apply(this);
        // Line spacing is fixed here from the context's density and is not recomputed later.
        this.lineSpacing = dpToPx(context, (float) this.lineSpacingDp);
    }

    private void resetMeasureState(MeasureState measureState) {
        measureState.segmentWidth = 0.0f;
        measureState.textSize = 0.0f;
        measureState.cursorY = 0.0f;
        Paint.FontMetrics fontMetrics = this.textPaint.getFontMetrics();
        // The first line's height is derived from the font metrics; finishLine switches later
        // lines to the text size.
        measureState.lineHeight = fontMetrics.bottom - fontMetrics.top;
        this.currentLineWidth = 0.0f;
        // Clearing lines here means a cache miss always rebuilds the layout from scratch.
        this.lines.clear();
    }

    private void measureSegment(MeasureState measureState, Object obj, int i) {
        measureState.segmentWidth = this.textPaint.measureText((String) obj);
        measureState.textSize = getTextSize();
        if ("\n".equals(obj)) {
            // A newline takes exactly the space left on the line, so the wrap test in
            // measureHeight never moves the newline itself to a new line.
            measureState.segmentWidth = ((float) i) - this.currentLineWidth;
        }
    }

    private void drawLine(Line2 line2, DrawState drawState, Canvas canvas) {
        for (int i = 0; i < line2.segments.size(); i++) {
            Object obj = line2.segments.get(i);
            this.textPaint.getFontMetrics(this.fontMetrics);
            // The baseline is placed so the descent fits inside the line: the line's top plus its
            // height, minus the descent.
            float f = (drawState.y + line2.height) - this.textPaint.getFontMetrics().descent;
            if (obj instanceof String) {
                String str = (String) obj;
                canvas.drawText(str, drawState.x, f, this.textPaint);
                // Only a trailing newline on the line's last segment marks a paragraph end, which
                // makes onDraw use paragraphSpacing after this line.
                if (str.endsWith("\n") && i == line2.segments.size() - 1) {
                    drawState.newLine = true;
                }
            }
        }
    }

    private void finishLine(Line2 line2, MeasureState measureState) {
        this.lines.add(line2);
        if (this.currentLineWidth > this.maxLineWidth) {
            this.maxLineWidth = this.currentLineWidth;
        }
        // Advances by the line's height plus a gap. The gap is paragraphSpacing only when it is
        // positive and the line's last segment is exactly "\n"; otherwise it is lineSpacing.
        measureState.cursorY += line2.height + ((float) ((this.paragraphSpacing <= 0 || line2.segments.size() <= 0 || !(line2.segments.get(line2.segments.size() - 1) instanceof String) || !"\n".equals(line2.segments.get(line2.segments.size() - 1))) ? this.lineSpacing : this.paragraphSpacing));
        measureState.lineHeight = measureState.textSize;
    }

    private void appendSegment(Line2 line2, Object obj, MeasureState measureState) {
        // Adjacent String segments are merged, so a line normally holds a single String.
        // currentLineWidth is then the measured width of the whole merged text.
        if ((obj instanceof String) && line2.segments.size() > 0 && (line2.segments.get(line2.segments.size() - 1) instanceof String)) {
            obj = "" + line2.segments.get(line2.segments.size() - 1) + obj;
            line2.segments.set(line2.segments.size() - 1, obj);
        } else {
            line2.segments.add(obj);
        }
        line2.height = measureState.lineHeight;
        this.currentLineWidth = this.textPaint.measureText((String) obj);
    }

    /**
     * Each code point becomes its own String. Example: a letter followed by a character outside
     * the Basic Multilingual Plane spans three chars but yields two segments, because the
     * surrogate pair advances the index by 2.
     */
    private void splitCodePoints(CharSequence charSequence, ArrayList<Object> arrayList) {
        if (charSequence != null) {
            String string = charSequence.toString();
            int i = 0;
            while (i < charSequence.length()) {
                int codePointAt = string.codePointAt(i);
                if (Character.isSupplementaryCodePoint(codePointAt)) {
                    i += 2;
                } else {
                    i++;
                }
                arrayList.add(new String(Character.toChars(codePointAt)));
            }
        }
    }

    public boolean isUseDefault() {
        return this.useDefault;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isUseDefault()) {
            super.onDraw(canvas);
        } else if (!this.lines.isEmpty()) {
            int compoundPaddingLeft = getCompoundPaddingLeft();
            this.drawState.y = (float) getCompoundPaddingTop();
            // A single line is centred vertically in the measured height instead of starting at
            // the top padding.
            if (this.singleLine) {
                this.drawState.y = (((float) getMeasuredHeight()) / 2.0f) - (this.lines.get(0).height / 2.0f);
            }
            Iterator<Line2> it = this.lines.iterator();
            while (it.hasNext()) {
                Line2 line2 = it.next();
                this.drawState.x = (float) compoundPaddingLeft;
                DrawState drawState = this.drawState;
                float f;
                // Cleared before each line so the gap chosen below depends only on that line's
                // last segment.
                drawState.newLine = false;
                drawLine(line2, drawState, canvas);
                drawState = this.drawState;
                float f2 = drawState.y + line2.height;
                if (this.drawState.newLine) {
                    f = (float) this.paragraphSpacing;
                } else {
                    f = this.lineSpacing;
                }
                drawState.y = f2 + f;
            }
        }
    }

    @Override
    protected void onMeasure(int i, int i2) {
        if (isUseDefault()) {
            super.onMeasure(i, i2);
            return;
        }
        // Measure state is reset on every pass because measureHeight and the cache both write into
        // these fields.
        this.maxWidth = 0;
        this.maxLineWidth = 0.0f;
        this.singleLine = false;
        int mode = View.MeasureSpec.getMode(i);
        int size = View.MeasureSpec.getSize(i);
        // Android MeasureSpec modes: Integer.MIN_VALUE is AT_MOST and keeps the given size, 0 is
        // UNSPECIFIED, and 1073741824 is EXACTLY.
        if (mode != Integer.MIN_VALUE) {
            if (mode == 0) {
                ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
                size = this.displayMetrics.widthPixels;
            } else if (mode != 1073741824) {
                size = 0;
            }
        }
        this.textPaint.setTextSize(getTextSize());
        this.textPaint.setColor(getCurrentTextColor());
        int measureHeight = measureHeight(size);
        i = (getCompoundPaddingLeft() + getCompoundPaddingRight()) + ((int) this.maxLineWidth);
        // The width is the widest line plus horizontal padding, capped at the available size; for
        // a single line, maxWidth replaces it.
        int min = Math.min(size, i);
        mode = View.MeasureSpec.getMode(i2);
        size = View.MeasureSpec.getSize(i2);
        if (this.singleLine) {
            min = this.maxWidth;
        }
        // AT_MOST and UNSPECIFIED take the computed text height, and EXACTLY keeps the given size.
        // Vertical padding is added to the chosen value in every case.
        if (mode == Integer.MIN_VALUE || mode == 0) {
            size = measureHeight;
        } else if (mode != 1073741824) {
            size = 0;
        }
        setMeasuredDimension(min, size + (getCompoundPaddingTop() + getCompoundPaddingBottom()));
    }

    /**
     * Null becomes an empty string. The text is also passed to setText, so the platform path shows
     * it when useDefault is true. The segments are rebuilt and a new layout pass is requested.
     */
    public void setNotificationText(CharSequence charSequence) {
        if (charSequence == null) {
            charSequence = "";
        }
        setText(charSequence);
        this.text = charSequence;
        this.segments.clear();
        splitCodePoints(charSequence, this.segments);
        requestLayout();
    }

    /**
     * Only stores the flag; no layout or redraw is requested here.
     */
    public void setUseDefault(boolean useDefault) {
        this.useDefault = useDefault;
    }
}

/*
 * Catches IndexOutOfBoundsException thrown while measuring and retries the measure with a changed
 * copy of the text. onMeasure hands a failure to measureWithSpans, which measures the plain string
 * form if the text is not Spanned. Otherwise the text is copied into a SpannableStringBuilder for
 * fixSpans. insertSpacesUntilFixed adds spaces around the spans one span at a time until a measure
 * succeeds. restoreSpans then takes each added space out again and keeps it only if removing it
 * makes measuring fail. If no set of spaces helps, the spans are dropped and the plain string is
 * measured.
 */
package com.huawei.sns.ui.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * TextView that recovers from IndexOutOfBoundsException thrown while measuring spanned text
 * by padding spans with spaces and removing the ones that are not needed.
 */
public class JellyBeanSpanFixTextView extends TextView {
    private static final String TAG = JellyBeanSpanFixTextView.class.getSimpleName();

    /**
     * Records which spans got a space before them (startSpans) and which got one after them
     * (endSpans). needsRestore is true only when built through withSpans; empty() leaves both
     * lists null, so callers must check needsRestore before iterating them, as fixSpans does.
     */
    private static class SpanFixResult {
        private final List<Object> endSpans;
        public final boolean needsRestore;
        private final List<Object> startSpans;

        private SpanFixResult(boolean needsRestore, List<Object> startSpans, List<Object> endSpans) {
            this.needsRestore = needsRestore;
            this.startSpans = startSpans;
            this.endSpans = endSpans;
        }

        public static SpanFixResult empty() {
            return new SpanFixResult(false, null, null);
        }

        public static SpanFixResult withSpans(List<Object> startSpans, List<Object> endSpans) {
            return new SpanFixResult(true, startSpans, endSpans);
        }
    }

    public JellyBeanSpanFixTextView(Context context) {
        super(context);
        initSpanFix(null);
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initSpanFix(attributeSet);
    }

    public JellyBeanSpanFixTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initSpanFix(attributeSet);
    }

    /**
     * Walks every span in order and pads it with a space on each side where canInsertSpace allows.
     * It re-measures after each span and returns as soon as one measure succeeds, so spans after
     * that point are left untouched. It returns empty() when padding every span still fails. The
     * builder stays mutated either way.
     */
    private SpanFixResult insertSpacesUntilFixed(SpannableStringBuilder spannableStringBuilder, int i, int i2) {
        Object[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), Object.class);
        List<Object> endSpans = new ArrayList<>(spans.length);
        List<Object> startSpans = new ArrayList<>(spans.length);
        for (Object span : spans) {
            int spanStart = spannableStringBuilder.getSpanStart(span);
            // The index checked is the character before the span, so a span starting at 0 or
            // already preceded by a space gets no leading space.
            if (canInsertSpace(spannableStringBuilder, spanStart - 1)) {
                spannableStringBuilder.insert(spanStart, " ");
                startSpans.add(span);
            }
            // The end is read only after the leading insertion, so it reflects any shift that
            // insertion caused.
            int spanEnd = spannableStringBuilder.getSpanEnd(span);
            if (canInsertSpace(spannableStringBuilder, spanEnd)) {
                spannableStringBuilder.insert(spanEnd, " ");
                endSpans.add(span);
            }
            // A success here ends the loop; the lists record only the spans padded so far.
            try {
                setTextAndMeasure(spannableStringBuilder, i, i2);
                return SpanFixResult.withSpans(startSpans, endSpans);
            } catch (IndexOutOfBoundsException e) {
                HwsnsLogger.warn(TAG, "addSpacesAroundSpansUntilFixed IndexOutOfBoundsException.");
            }
        }
        HwsnsLogger.info(TAG, "--Could not fix the Spanned by adding spaces around spans");
        return SpanFixResult.empty();
    }

    private void measureWithCurrentText(int i, int i2) {
        setTextAndMeasure(getText().toString(), i, i2);
    }

    /**
     * Removes trailing spaces first and leading spaces second, re-measuring after each removal. A
     * removal that makes measuring throw again is undone by reinserting the space at the same
     * index. After a successful removal the view already holds that text.
     */
    private void restoreSpans(int i, int i2, SpannableStringBuilder spannableStringBuilder, SpanFixResult spanFixResult) {
        for (Object span : spanFixResult.endSpans) {
            int spanEnd = spannableStringBuilder.getSpanEnd(span);
            spannableStringBuilder.delete(spanEnd, spanEnd + 1);
            try {
                setTextAndMeasure(spannableStringBuilder, i, i2);
            } catch (IndexOutOfBoundsException e) {
                spannableStringBuilder.insert(spanEnd, " ");
            }
        }
        // Stays true when startSpans is empty or the last removal was undone, because the view was
        // last measured with text that is no longer current. It is cleared only when the final
        // removal measured successfully, which makes another measure redundant.
        boolean needsFinalMeasure = true;
        for (Object span : spanFixResult.startSpans) {
            int spanStart = spannableStringBuilder.getSpanStart(span);
            // The leading space sits just before the span start, so deleting [start - 1, start)
            // removes exactly that one character.
            spannableStringBuilder.delete(spanStart - 1, spanStart);
            try {
                setTextAndMeasure(spannableStringBuilder, i, i2);
                needsFinalMeasure = false;
            } catch (IndexOutOfBoundsException e2) {
                spannableStringBuilder.insert(spanStart - 1, " ");
                needsFinalMeasure = true;
            }
        }
        if (needsFinalMeasure) {
            setText(spannableStringBuilder);
            super.onMeasure(i, i2);
        }
    }

    /**
     * TextSizeHelper is applied only when the view comes from attributes; the plain Context
     * constructor skips it.
     */
    private void initSpanFix(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TextSizeHelper.apply(this);
        }
    }

    private void setTextAndMeasure(CharSequence charSequence, int i, int i2) {
        setText(charSequence);
        super.onMeasure(i, i2);
    }

    /**
     * Also rejects index == length, so a span ending at the end of the text gets no trailing
     * space.
     */
    private boolean canInsertSpace(CharSequence charSequence, int i) {
        if (i < 0 || i >= charSequence.length() || charSequence.charAt(i) == ' ') {
            return false;
        }
        return true;
    }

    private void measureWithSpans(int i, int i2) {
        CharSequence text = getText();
        if (text == null || !(text instanceof Spanned)) {
            HwsnsLogger.info(TAG, "--The text isn't a Spanned");
            measureWithCurrentText(i, i2);
            return;
        }
        // The builder is a separate copy, so the view's own text changes only through the setText
        // calls made while measuring.
        fixSpans(new SpannableStringBuilder(text), i, i2);
    }

    private void fixSpans(SpannableStringBuilder spannableStringBuilder, int i, int i2) {
        SpanFixResult insertSpacesUntilFixed = insertSpacesUntilFixed(spannableStringBuilder, i, i2);
        if (insertSpacesUntilFixed.needsRestore) {
            restoreSpans(i, i2, spannableStringBuilder, insertSpacesUntilFixed);
        } else {
            // Fallback when padding did not help: measuring the String form drops every span.
            measureWithCurrentText(i, i2);
        }
    }

    /**
     * Measures normally and enters the span repair only when the platform measure throws
     * IndexOutOfBoundsException.
     */
    @Override
    protected void onMeasure(int i, int i2) {
        try {
            super.onMeasure(i, i2);
        } catch (IndexOutOfBoundsException e) {
            measureWithSpans(i, i2);
        }
    }
}

/*
 * Shrinks a header step by step as a pull advances from 0 to 100. Each step grows the first child
 * from 24dp toward 48dp and shifts it left, slides the second child right and up, takes the same
 * vertical amount off the container height, and fades the text. onPullMove and animateBack pass
 * deltas to moveIconOffset, which clamps the total at 100; moveViews splits each step into pixel
 * offsets. Fractional pixels are carried in the remainder fields so rounding does not drift. All
 * of this works only while enablePull is in effect; resetLayout restores the height and every
 * counter.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppLog;

public class PullBackLayout extends RelativeLayout {
    private static final int OFFSET_100 = 100;

    private static final int ANI_DURATION_DEFAULT = 500;

    private static final String TAG = "PullBackLayout";

    private static final float FADE_STEP_AFTER80 = 0.0125f;

    /**
     * Total height taken off the container since the last reset; resetContainer adds it back.
     */
    private int containerOffset = 0;

    private View textView;

    private float textWidth;

    private boolean pullEnabled = false;

    /**
     * Pull progress in steps, kept between 0 and 100 by moveIconOffset.
     */
    private int iconOffset = 0;

    /**
     * Fractional pixels left over from the icon resize, the text vertical move, the icon
     * horizontal move and the text horizontal move, carried into the next step.
     */
    private float iconRemainder = 0;

    private float textRemainder = 0;

    private float iconMoveRemainder = 0;

    private float textMoveRemainder = 0;

    private float fadeStep = 0.025f;

    private float fadeStepAfter80 = FADE_STEP_AFTER80;

    private float fadeAlpha = 1f;

    public PullBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns 0 for a null context, which would make every offset in this class 0.
     */
    public static float dpToPx(Context context, int dp) {
        if (context == null) {
            return 0f;
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The offset passed in is the cumulative progress, not the step. Below 40 the alpha falls,
     * from 40 to 80 the text is visible but at alpha 0, from 80 it rises again, and at 100 it is
     * fully opaque.
     */
    private void refreshTextAlpha(View textView, int offset) {
        if (offset < 40) {
            fadeAlpha = fadeAlpha - offset * fadeStep;
        } else if (offset >= 40 && offset < 80) {
            fadeAlpha = 0;

            getTextView().setVisibility(VISIBLE);
        } else if (offset >= 80 && offset < OFFSET_100) {
            fadeAlpha += (offset - 80) * fadeStepAfter80;
            getTextView().setVisibility(VISIBLE);
        } else if (offset >= OFFSET_100) {
            fadeAlpha = 1f;
        }

        AppLog.debug(TAG,
            "refreshTextAlpha fadeAlpha=" + fadeAlpha + ",offset=" + offset);

        textView.setAlpha(fadeAlpha);

    }

    /**
     * Reduces the layout height by the text's vertical step, so the container follows the text up.
     */
    private void moveContainer(int offset) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height -= offset;

        AppLog.debug(TAG,
            "doMoveContainer params.height="
                + params.height + ", offset=" + offset);

        setLayoutParams(params);

        containerOffset += offset;
    }

    /**
     * The icon grows by sizeOffset on every edge and both its edges shift left by the horizontal
     * offset. The text moves right by dpLeft and up by dpBottom.
     */
    private void moveViews(int offset) {
        int iconSizeOffset = getIconSizeOffset(offset);

        View icon = getChildAt(0);
        View textView = getChildAt(1);

        int leftOffset = iconSizeOffset - getIconHorOffset(offset);
        int rightOffset = -(getIconHorOffset(offset) + iconSizeOffset);

        int dpLeft = getTextHorOffset(offset);
        int dpBottom = getTextVerOffset(offset);

        icon.layout(icon.getLeft() + rightOffset,
            icon.getTop() - iconSizeOffset,
            icon.getRight() + leftOffset,
            icon.getBottom() + iconSizeOffset);
        textView.layout(textView.getLeft() + dpLeft,
            textView.getTop() - dpBottom,
            textView.getRight() + dpLeft,
            textView.getBottom() - dpBottom);

        moveContainer(dpBottom);

        AppLog.debug(TAG,
            "moveIcon view.getLeft()="
                + icon.getLeft() + ", view.getRight()=" + icon.getRight() + "offset=" + offset
                + "sizeOffset=" + iconSizeOffset);

        AppLog.debug(TAG,
            "moveText textView.getLeft()="
                + textView.getLeft() + ", textView.getTop()=" + textView.getTop()
                + ", textView.getRight()" + textView.getRight()
                + "textView.getBottom()=" + textView.getBottom());

        iconOffset += offset;
        refreshTextAlpha(textView, iconOffset);
    }

    /**
     * Total horizontal travel is (textWidth - 15dp) / 2 + 12dp, spread over 100 steps. Below 1px
     * the whole value is carried and 0 is returned; otherwise only the fraction is carried.
     */
    private int getIconHorOffset(int offset) {
        float startPadding = dpToPx(AppContext2.getAppContext(), -15);
        float iconEndSize = dpToPx(AppContext2.getAppContext(), 48);
        float iconOriginSize = dpToPx(AppContext2.getAppContext(), 24);
        float textWidthFixed = startPadding + iconEndSize + textWidth;

        float iconOffsetPxSum = (textWidthFixed - iconEndSize) / 2L + (iconEndSize - iconOriginSize) / 2L;
        AppLog.debug(TAG,
            "getIconHorSize textWidth=" + textWidth + ", iconMoveOffset=" + iconOffsetPxSum);
        float realIconTranslation = iconMoveRemainder + offset * (iconOffsetPxSum / OFFSET_100);

        if (realIconTranslation < 1) {
            iconMoveRemainder = realIconTranslation;
        } else {
            iconMoveRemainder = realIconTranslation - ((int) realIconTranslation);
        }

        return (int) realIconTranslation;
    }

    /**
     * Total growth over 100 steps is 24dp. At density 2, a step of 5 gives 2.4px, so 2px is used,
     * 0.4px is carried and 1 is returned, moving each edge 1px. The value is kept even so both
     * sides grow equally.
     */
    private int getIconSizeOffset(int offset) {
        float iconEndSize = dpToPx(AppContext2.getAppContext(), 48);
        float iconOriginSize = dpToPx(AppContext2.getAppContext(), 24);
        float perStepOffset = (iconEndSize - iconOriginSize) / OFFSET_100;
        float currentOffset = perStepOffset * offset + iconRemainder;
        int sizeOffset;
        AppLog.debug(TAG,
            "getIconResize sizeOffset currentOffset=" + currentOffset
                + ", perStepOffset =" + perStepOffset + ", remainOffset ="
                + iconRemainder + ",offset=" + offset + "maxSize=" + iconEndSize + ", minSize:" + iconOriginSize);

        if (currentOffset < 2) {
            iconRemainder = currentOffset;
            sizeOffset = 0;
        } else {
            sizeOffset = (int) currentOffset / 2 * 2;
            iconRemainder = currentOffset - sizeOffset;
            sizeOffset /= 2;
        }

        return sizeOffset;
    }

    /**
     * Total travel is half of 33dp, that is -15dp plus 48dp, so 16.5dp over 100 steps, carried the
     * same way as the icon.
     */
    private int getTextHorOffset(int offset) {
        float startPadding = dpToPx(AppContext2.getAppContext(), -15);
        float icon48Size = dpToPx(AppContext2.getAppContext(), 48);
        float textWidthFixed = startPadding + icon48Size + textWidth;
        float textOffsetPxSum = (textWidthFixed - textWidth) / 2L;
        AppLog.debug(TAG,
            "getTextHorSize textWidth="
                + textWidth + ", textMoveOffset=" + textOffsetPxSum);
        float realTextOffset = textMoveRemainder + offset * (textOffsetPxSum / OFFSET_100);

        if (realTextOffset < 1) {
            textMoveRemainder = realTextOffset;
        } else {
            textMoveRemainder = realTextOffset - ((int) realTextOffset);
        }

        return (int) realTextOffset;
    }

    /**
     * Total vertical travel is 24dp + -10dp + 6dp + 4dp = 24dp, about 0.48px per step at density
     * 2.
     */
    private int getTextVerOffset(int offset) {
        float bottomOffset = dpToPx(AppContext2.getAppContext(), 48) / 2
            + dpToPx(AppContext2.getAppContext(), -10)
            + dpToPx(AppContext2.getAppContext(), 6);
        float textOffsetPxSum = bottomOffset + dpToPx(AppContext2.getAppContext(), 4);
        float pxOffsetPerStep = textOffsetPxSum / OFFSET_100;
        float realTextOffset = textRemainder + offset * pxOffsetPerStep;

        if (realTextOffset < 1) {
            textRemainder = realTextOffset;
        } else {
            textRemainder = realTextOffset - ((int) realTextOffset);
        }

        return (int) realTextOffset;
    }

    private View getTextView() {
        if (textView == null) {
            textView = getChildAt(1);
        }
        return textView;
    }

    /**
     * Every delta counts as forward because of abs, and it is clipped so progress stops at 100.
     * Example: progress 95 and a delta of 10 move only 5.
     */
    private void moveIconOffset(int offset) {
        if (iconOffset >= OFFSET_100) {
            return;
        }
        int moveOffsetSp = OFFSET_100;
        int abOffset = Math.abs(offset);
        int targetOffset = iconOffset + abOffset;
        if (targetOffset > moveOffsetSp) {
            abOffset = moveOffsetSp - iconOffset;
        }

        AppLog.debug(TAG,
            "moveIcon iconOffset="
                + iconOffset + ", offset=" + offset + ", abOffset=" + abOffset
                + ", targetOffset=" + targetOffset + "moveOffsetSp=" + moveOffsetSp);
        moveViews(abOffset);
    }

    /**
     * The container offset is zeroed right after its height is restored, so the next pull starts
     * from 0.
     */
    private void resetContainer(int offset) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height += offset;

        AppLog.debug(TAG, "resetContainer params.height="
            + params.height + ", resetoffset=" + offset);
        setLayoutParams(params);
        containerOffset = 0;
    }

    public void animateBack() {
        if (!pullEnabled) {
            return;
        }

        // Each animated value is a position; onPullMove receives the change since the last
        // frame, and moveIconOffset clamps the total at 100.
        final int[] lastValue = {iconOffset};
        ValueAnimator valueAnimator = ValueAnimator.ofInt(iconOffset, OFFSET_100);
        valueAnimator.setDuration(ANI_DURATION_DEFAULT).setRepeatCount(0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                onPullMove(value - lastValue[0]);
                lastValue[0] = value;
            }
        });
        valueAnimator.start();
    }

    public void onPullMove(int value) {
        if (!pullEnabled) {
            return;
        }

        moveIconOffset(value);
    }

    public void disablePull() {
        pullEnabled = false;
    }

    public void enablePull() {
        pullEnabled = true;
    }

    /**
     * Resets height, progress, remainders and alpha, and hides the text. Child positions are not
     * moved back here; they return only when onLayout runs with pulling disabled.
     */
    public void resetLayout() {
        invalidate();
        resetContainer(containerOffset);

        iconOffset = 0;
        iconRemainder = 0;
        textRemainder = 0;
        fadeAlpha = 1f;

        iconMoveRemainder = 0;
        textMoveRemainder = 0;
        getTextView().setAlpha(fadeAlpha);
        getTextView().setVisibility(INVISIBLE);
    }

    /**
     * While pulling is enabled, normal layout is skipped so the hand-set child positions hold.
     * Otherwise the text width is measured again for getIconHorOffset.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (pullEnabled) {
            return;
        }

        super.onLayout(changed, left, top, right, bottom);
        textWidth = getTextView().getMeasuredWidth();
    }
}

package com.huawei.uikit.hwexpandablerecyclerview.widget;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.uikit.hwcommon.anim.HwCubicBezierInterpolator;
import com.huawei.uikit.hwrecyclerview.widget.HwDefaultItemAnimator;

/**
 * This class is an animator for ExpandableRecyclerView.
 *
 */
public class HwExpandableItemAnimator extends HwDefaultItemAnimator {
    private static final long REMOVE_DURATION = 200L;

    private static final long ADD_DURATION = 250L;

    private static final long MOVE_DURATION = 250L;

    private static final long UP_MOVE_DURATION = 200L;

    private static final float HIDDEN_ALPHA = -1f;

    private static final float VISIBLE_ALPHA = 0f;

    private static final float BEZIER_X1 = 0.2f;

    private static final float BEZIER_X2 = 0.2f;

    /**
     * Cubic Bezier built from 0.2, 0, 0.2 and 1; VISIBLE_ALPHA is reused here only for its value
     * 0.
     */
    private Interpolator interpolator = new HwCubicBezierInterpolator(BEZIER_X1, VISIBLE_ALPHA,
            BEZIER_X2, 1.0f);

    /**
     * Called when a view is added to the RecyclerView.
     *
     * @return true if a later call to runPendingAnimations will trigger animations,
     *     false otherwise.
     */
    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        if (null != itemView) {
            ViewCompat.setAlpha(itemView, VISIBLE_ALPHA);
        }
        return super.animateAdd(holder);
    }

    /**
     * @param holder The ViewHolder which should be animated.
     *
     * @return true if a later call to runPendingAnimations will trigger animations,
     *         false otherwise.
     */
    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        View itemView = holder.itemView;
        if (null != itemView) {
            ViewCompat.setAlpha(itemView, HIDDEN_ALPHA);
        }
        return super.animateRemove(holder);
    }

    /**
     * Defines the animation data for add animation.
     *
     * @param animator ViewPropertyAnimator for animate view.
     */
    @Override
    protected void defineAnimateAddData(ViewPropertyAnimator animator) {
        if (null == animator) {
            return;
        }
        animator.setDuration(ADD_DURATION).setInterpolator(interpolator);
    }

    /**
     * Defines the animation data for move animation.
     *
     * @param deltaY y of offset for view animator
     * @param animator ViewPropertyAnimator for animate view.
     */
    @Override
    protected void defineAnimateMoveData(int deltaY, ViewPropertyAnimator animator) {
        if (null == animator) {
            return;
        }
        // A negative deltaY gets the shorter 200 ms move; all other moves take 250 ms.
        animator.setDuration(deltaY < 0 ? UP_MOVE_DURATION : MOVE_DURATION);
        animator.setInterpolator(interpolator);
    }

    /**
     * Defines the animation data for remove animation.
     *
     * @param animator ViewPropertyAnimator for animate view.
     */
    @Override
    protected void defineAnimateRemoveData(ViewPropertyAnimator animator) {
        if (null == animator) {
            return;
        }
        animator.setDuration(REMOVE_DURATION).setInterpolator(interpolator);
    }

    /**
     * Returns add duration.
     *
     * @return zero
     */
    @Override
    public long getAddDuration() {
        return 0;
    }

    /**
     * Returns change duration.
     *
     * @return zero
     */
    @Override
    public long getChangeDuration() {
        return 0;
    }

    /**
     * Returns move duration.
     *
     * @return zero
     */
    @Override
    public long getMoveDuration() {
        return 0;
    }

    /**
     * Returns remove duration.
     *
     * @return zero
     */
    @Override
    public long getRemoveDuration() {
        return 0;
    }
}

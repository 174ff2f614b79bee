// Stand-in for the UI kit's com.huawei.uikit.hwrecyclerview.widget.HwDefaultItemAnimator (not served): an
// item animator that fades added and removed items and slides moved ones, and lets subclasses set up
// each animation through the define...Data hooks.
package com.huawei.uikit.hwrecyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

public class HwDefaultItemAnimator extends SimpleItemAnimator {
    private final List<Runnable> pending = new ArrayList<>();

    private final List<RecyclerView.ViewHolder> running = new ArrayList<>();

    @Override
    public boolean animateAdd(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.animate().cancel();
        view.setAlpha(0f);
        pending.add(new Runnable() {
            @Override
            public void run() {
                ViewPropertyAnimator animator = view.animate().alpha(1f).setDuration(getAddDuration());
                defineAnimateAddData(animator);
                start(holder, animator, new Runnable() {
                    @Override
                    public void run() {
                        view.setAlpha(1f);
                        dispatchAddFinished(holder);
                    }
                });
            }
        });
        return true;
    }

    @Override
    public boolean animateRemove(final RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        view.animate().cancel();
        pending.add(new Runnable() {
            @Override
            public void run() {
                ViewPropertyAnimator animator = view.animate().alpha(0f).setDuration(getRemoveDuration());
                defineAnimateRemoveData(animator);
                start(holder, animator, new Runnable() {
                    @Override
                    public void run() {
                        view.setAlpha(1f);
                        dispatchRemoveFinished(holder);
                    }
                });
            }
        });
        return true;
    }

    @Override
    public boolean animateMove(final RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        final View view = holder.itemView;
        view.animate().cancel();
        final int deltaX = toX - fromX;
        final int deltaY = toY - fromY;
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        view.setTranslationX(-deltaX);
        view.setTranslationY(-deltaY);
        pending.add(new Runnable() {
            @Override
            public void run() {
                ViewPropertyAnimator animator = view.animate().translationX(0f).translationY(0f)
                        .setDuration(getMoveDuration());
                defineAnimateMoveData(deltaY, animator);
                start(holder, animator, new Runnable() {
                    @Override
                    public void run() {
                        view.setTranslationX(0f);
                        view.setTranslationY(0f);
                        dispatchMoveFinished(holder);
                    }
                });
            }
        });
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
            int fromLeft, int fromTop, int toLeft, int toTop) {
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null && newHolder != oldHolder) {
            dispatchChangeFinished(newHolder, false);
        }
        return false;
    }

    /** Sets up the animation of an added item. */
    protected void defineAnimateAddData(ViewPropertyAnimator animator) {
    }

    /** Sets up the animation of an item moved by deltaY pixels. */
    protected void defineAnimateMoveData(int deltaY, ViewPropertyAnimator animator) {
    }

    /** Sets up the animation of a removed item. */
    protected void defineAnimateRemoveData(ViewPropertyAnimator animator) {
    }

    private void start(final RecyclerView.ViewHolder holder, ViewPropertyAnimator animator, final Runnable onEnd) {
        running.add(holder);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                holder.itemView.animate().setListener(null);
                onEnd.run();
                running.remove(holder);
                if (!isRunning()) {
                    dispatchAnimationsFinished();
                }
            }
        }).start();
    }

    @Override
    public void runPendingAnimations() {
        List<Runnable> toRun = new ArrayList<>(pending);
        pending.clear();
        for (Runnable runnable : toRun) {
            runnable.run();
        }
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder item) {
        item.itemView.animate().cancel();
    }

    @Override
    public void endAnimations() {
        runPendingAnimations();
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            holder.itemView.animate().cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return !pending.isEmpty() || !running.isEmpty();
    }
}

/*
 * Sorts PendingUpdates into three lists by their flags and runs them against one view. dispatch
 * runs immediate updates at once and pending ones only if CardViewUtils.canBind allows. Each run
 * is wrapped in the view's ViewCallback start and end calls, and frame updates are posted to the
 * Choreographer. The lists are not cleared, so dispatching the same batch again reruns its
 * updates.
 */
package com.huawei.quickcard.framework.ui;

import android.view.Choreographer;
import android.view.View;

import com.huawei.quickcard.CardContext;
import com.huawei.quickcard.utils.CardViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * UpdateBatch
 */
public class UpdateBatch {
    /**
     * Persistent updates run at dispatch and frame updates on the next frame. Pending updates run
     * whenever canBind allows.
     */
    private final List<PendingUpdate> immediateUpdates = new ArrayList<>();
    private final List<PendingUpdate> pendingUpdates = new ArrayList<>();
    private final List<PendingUpdate> frameUpdates = new ArrayList<>();

    private static void refreshView(View view) {
        CardViewUtils.notifyParentChanged(view);
    }

    private static void runUpdates(List<PendingUpdate> updates) {
        for (PendingUpdate update : updates) {
            update.execute();
        }
    }

    private void notifyStart(ViewCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
    }

    private void notifyEnd(ViewCallback callback) {
        if (callback != null) {
            callback.onEnd();
        }
    }

    /**
     * add a update for running.
     *
     * @param update update.
     * @return this batch.
     */
    public UpdateBatch addUpdate(PendingUpdate update) {
        // Pending is checked first, so a pending update goes to pendingUpdates even when its
        // binder is enabled; a null update is ignored.
        if (update != null) {
            if (update.isPending()) {
                pendingUpdates.add(update);
            } else if (update.isPersistent()) {
                immediateUpdates.add(update);
            } else {
                frameUpdates.add(update);
            }
        }
        return this;
    }

    /**
     * Dispatch updates.
     */
    public void dispatch(final CardContext cardContext, final View view) {
        ViewCallback viewCallback = view instanceof ViewCallback ? (ViewCallback) view : null;
        notifyStart(viewCallback);
        runUpdates(immediateUpdates);
        if (CardViewUtils.canBind(cardContext, view)) {
            runUpdates(pendingUpdates);
        }
        notifyEnd(viewCallback);
        // The parent is notified whenever immediate or pending updates exist, even if canBind kept
        // the pending ones from running.
        if (!immediateUpdates.isEmpty() || !pendingUpdates.isEmpty()) {
            refreshView(view);
        }
        if (!frameUpdates.isEmpty()) {
            Choreographer choreographer = Choreographer.getInstance();
            // The callback runs on the next frame and checks canBind again, so pending updates run
            // here as well when both checks pass.
            choreographer.postFrameCallback(frameTimeNanos -> {
                notifyStart(viewCallback);
                runUpdates(frameUpdates);
                if (CardViewUtils.canBind(cardContext, view)) {
                    runUpdates(pendingUpdates);
                }
                notifyEnd(viewCallback);
            });
        }
    }

    /**
     * have no update.
     *
     * @return true or false.
     */
    public boolean hasNoUpdates() {
        return immediateUpdates.isEmpty()
                && frameUpdates.isEmpty()
                && pendingUpdates.isEmpty();
    }
}

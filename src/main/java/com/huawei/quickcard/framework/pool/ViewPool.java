/*
 * Keeps per-type queues of prebuilt views, so card rendering can take a ready view instead of
 * building one. The constructor creates an empty concurrent queue for each configured type and
 * schedules a PoolFiller for it on the shared executor. Each filler creates views until its queue
 * reaches the configured size. obtainView polls from these queues, schedules a refill once a queue
 * falls below half its size, and builds a new view when the type is not pooled or its queue is
 * empty. release empties and removes every queue, which also stops running fillers at their next
 * check.
 */
package com.huawei.quickcard.framework.pool;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.quicknotekit.ThreadPools;
import com.huawei.quickcard.Releasable;
import com.huawei.quickcard.framework.ui.ComponentRegistry;
import com.huawei.quickcard.framework.ui.ViewComponent;

import java.util.Map;
import java.util.Queue;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * ViewPool
 */
public class ViewPool implements Releasable {
    /**
     * Only these types are pooled; each size is both the fill target of PoolFiller and the base of
     * the refill threshold in obtainView.
     */
    private static final PoolSpec[] DEFAULT_SPECS = {
            new PoolSpec("div", 30),
            new PoolSpec("text", 30),
            new PoolSpec("image", 10),
    };
    private final Context context;

    /**
     * Concurrent because fillers add from executor threads while obtainView polls from the
     * caller's thread; a missing entry makes addView drop the view and stops that type's filler.
     */
    private final Map<String, Queue<View>> viewQueues = new ConcurrentHashMap<>();
    /**
     * Holds types that have a scheduled or running filler, so startFill skips a type that already
     * has one; it is a synchronized Vector because fillers remove entries from executor threads.
     */
    private final Vector<String> pendingTypes = new Vector<>(5);

    /**
     * Constructor.
     *
     * @param context A context.
     */
    public ViewPool(Context context) {
        this.context = context;
        prefill();
    }

    static class PoolSpec {
        String type;
        int size;

        public PoolSpec(String type, int size) {
            this.type = type;
            this.size = size;
        }
    }

    /**
     * Prefill pools
     */
    private void prefill() {
        for (PoolSpec spec : DEFAULT_SPECS) {
            String type = spec.type;
            viewQueues.put(type, new ConcurrentLinkedQueue<>());
            startFill(type);
        }
    }

    private class PoolFiller implements Runnable {
        private final String viewType;
        private final Context context;

        public PoolFiller(Context context, String viewType) {
            this.context = context;
            this.viewType = viewType;
        }

        @Override
        public void run() {
            // Both conditions are rechecked on every pass, so the loop ends once release removes
            // the queue or the count reaches the spec size, for example 30 for div.
            while (viewQueues.containsKey(viewType) && getPooledCount(viewType) < getPoolSize(viewType)) {
                addView(viewType, createView(context, viewType));
            }
            // The type is cleared only after the queue is full or the pool is released, so a later
            // startFill can schedule a new filler.
            pendingTypes.remove(viewType);
        }
    }

    /**
     * Add a view.
     *
     * @param type View type
     * @param view A view.
     */
    private void addView(String type, View view) {
        Queue<View> queue = viewQueues.get(type);
        if (queue == null) {
            return;
        }
        queue.add(view);
    }

    private static View createView(Context context, String viewType) {
        ViewComponent<?> component = ComponentRegistry.getComponent(viewType);
        if (component == null) {
            component = ComponentRegistry.getComponent("div");
        }
        return component.create(context);
    }

    private int getPooledCount(String viewType) {
        Queue<View> viewQueue = viewQueues.get(viewType);
        if (viewQueue != null) {
            return viewQueue.size();
        }
        return 0;
    }

    private View pollView(String viewType) {
        Queue<View> viewQueue = viewQueues.get(viewType);
        if (viewQueue != null) {
            return viewQueue.poll();
        }
        return null;
    }

    private boolean isPooled(String viewType) {
        for (PoolSpec spec : DEFAULT_SPECS) {
            if (spec.type.equals(viewType)) {
                return true;
            }
        }
        return false;
    }

    private void startFill(String viewType) {
        if (!pendingTypes.contains(viewType)) {
            pendingTypes.add(viewType);
            PoolFiller filler = new PoolFiller(context, viewType);
            ThreadPools.getInstance().getExecutor().execute(filler);
        }
    }

    private static int getPoolSize(String viewType) {
        for (PoolSpec spec : DEFAULT_SPECS) {
            if (spec.type.equals(viewType)) {
                return spec.size;
            }
        }
        return 0;
    }

    /**
     * Obtain a view in pool by type.
     *
     * @param type View type.
     * @return A view.
     */
    public View obtainView(String type) {
        if (isPooled(type)) {
            // The threshold is half the spec size with integer division: a div pool of 30 refills
            // once fewer than 15 remain, and an image pool of 10 once fewer than 5. The poll below
            // still takes a view from the current queue.
            if (getPooledCount(type) < getPoolSize(type) / 2) {
                startFill(type);
            }
            View view = pollView(type);
            if (view != null) {
                return view;
            }
        }
        // Reached for unpooled types and for empty or released queues; here the view is built on
        // the calling thread.
        return createView(context, type);
    }

    @Override
    public void release() {
        for (Map.Entry<String, Queue<View>> entry : viewQueues.entrySet()) {
            entry.getValue().clear();
        }
        viewQueues.clear();
    }
}

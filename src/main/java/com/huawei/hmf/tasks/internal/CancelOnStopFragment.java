/*
 * An Android fragment that, when it stops, cancels each task still reachable through its weakly
 * held list and then empties the list, so those tasks deliver no more callbacks after the host
 * stops.
 */
package com.huawei.hmf.tasks.internal;

import android.app.Fragment;

import com.huawei.appgallery.quicknotekit.CancellableTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public final class CancelOnStopFragment extends Fragment {
    /**
     * Weak references keep this list from holding tasks alive; entries whose task has already been
     * collected are skipped in onStop.
     */
    private final List<WeakReference<CancellableTask<?>>> listeners = new ArrayList();

    static {
        new WeakHashMap<>();
    }

    @Override
    public final void onStop() {
        super.onStop();
        synchronized (this.listeners) {
            for (WeakReference<CancellableTask<?>> cancellableTaskWeakReference : this.listeners) {
                CancellableTask<?> cancellableTask = (CancellableTask<?>) cancellableTaskWeakReference.get();
                if (cancellableTask != null) {
                    cancellableTask.cancel();
                }
            }
            this.listeners.clear();
        }
    }
}

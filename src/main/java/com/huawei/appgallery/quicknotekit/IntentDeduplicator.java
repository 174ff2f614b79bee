/*
 * Drops intents that repeat one accepted within the last 10 seconds. handleIntent asks the
 * caller's IntentHandler whether the new intent duplicates any remembered one. If not, the intent
 * is remembered and passed to onHandle, and a task posted to the main looper forgets it 10000 ms
 * later.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.LinkedList;
import java.util.List;

/**
 * 用一个 list 记住 10 秒内收到的 intent，重复收到的 intent 不触发相应的回调
 */
public class IntentDeduplicator {
    /**
     * Intents accepted in the current window; each entry is removed by its own delayed task.
     */
    private final List<SafeIntent> pendingIntents = new LinkedList<>();

    private void addIntent(SafeIntent intent) {
        pendingIntents.add(intent);
    }

    private boolean hasIntent(SafeIntent intent, IntentDeduplicator.IntentHandler handler) {
        for (SafeIntent safeIntent : pendingIntents) {
            // The remembered intent is passed first and the incoming one second, so isDuplicate
            // may treat the two asymmetrically.
            if (handler.isDuplicate(safeIntent, intent)) {
                return true;
            }
        }

        return false;
    }

    private Runnable createRemoveTask(SafeIntent intent) {
        return new Runnable() {
            @Override
            public void run() {
                removeIntent(intent);
            }
        };
    }

    private void dispatchIntent(Context content, SafeIntent intent, IntentDeduplicator.IntentHandler handler) {
        // 不转发两次收到的相同 intent
        if (hasIntent(intent, handler)) return;

        addIntent(intent);
        handler.onHandle(content, intent);
        // The window starts after onHandle returns: an intent handled at 0 s makes a duplicate at
        // 5 s a no-op, but one arriving at 11 s is handled again.
        new Handler(Looper.getMainLooper()).postDelayed(createRemoveTask(intent), 10000);
    }

    private void removeIntent(SafeIntent intent) {
        // List.remove drops the first element equal to the intent.
        pendingIntents.remove(intent);
    }

    public void handleIntent(Context context, SafeIntent intent, IntentDeduplicator.IntentHandler handler) {
        dispatchIntent(context, intent, handler);
    }

    public interface IntentHandler {
        void onHandle(Context context, SafeIntent intent);
        boolean isDuplicate(SafeIntent origin, SafeIntent current);
    }
}

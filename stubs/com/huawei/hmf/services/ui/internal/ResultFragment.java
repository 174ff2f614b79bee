// Stand-in for the HMF module framework's headless result fragment: starts a module's activity for a result and hands the result protocol to the caller's task.
package com.huawei.hmf.services.ui.internal;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ResultFragment extends Fragment {
    private static final String TAG = "hmf.result.fragment";
    private static final AtomicInteger NEXT_CODE = new AtomicInteger(0x100);
    private static final Map<Integer, Pending> PENDING = new ConcurrentHashMap<>();

    /** Receives the result of a screen started for a result. */
    public interface Sink {
        void deliver(Activity activity, int resultCode, Object result);
    }

    private static final class Pending {
        final Sink task;
        final Class<?> resultClass;

        Pending(Sink task, Class<?> resultClass) {
            this.task = task;
            this.resultClass = resultClass;
        }
    }

    /** Starts the intent for a result through a headless fragment of the activity. */
    public static void start(FragmentActivity activity, Intent intent, Class<?> resultClass, Sink task) {
        FragmentManager manager = activity.getSupportFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        }
        int requestCode = NEXT_CODE.getAndIncrement() & 0xffff;
        PENDING.put(requestCode, new Pending(task, resultClass));
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Pending pending = PENDING.remove(requestCode);
        if (pending == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        Object result = null;
        if (data != null && pending.resultClass != null) {
            result = ProtocolBundle.fromBundle(pending.resultClass, data.getBundleExtra(ProtocolBundle.KEY_RESULT));
        }
        Activity activity = getActivity();
        pending.task.deliver(activity, resultCode, result);
    }
}

/*
 * Shows a tip fragment in a container only after the UI support module reports that a learn-about
 * link may be shown now. showTipIfAllowed dispatches that query and waits for its task; on true,
 * loadTipFragment resolves a fragment from a route string through JumpDispatcher and swaps it into
 * the given container id.
 */
package com.huawei.sns.util;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskResult3;

public final class TipFragmentUtil {
    public static Fragment createFragment(String str, Context context) {
        FragmentWrapper wrap = FragmentWrapper.wrap(JumpDispatcher.getInstance().resolve(context, str));
        return wrap.getFragment();
    }

    public static void loadTipFragment(int i, FragmentActivity fragmentActivity, String str, Context context) {
        FragmentTransaction transaction = fragmentActivity.getSupportFragmentManager().beginTransaction();
        Fragment createFragment = createFragment(str, context);
        // Replaces any fragment already in container i and tags the new one LOAD_FRAGMENT.
        transaction.replace(i, createFragment, "LOAD_FRAGMENT");
        transaction.show(createFragment);
        // Commits even after the activity has saved its state, so it does not throw then, but the
        // change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    public static void showTipIfAllowed(final int i, final FragmentActivity fragmentActivity, final String str, final Context context) {
        TaskResult3 dispatch =
            JumpDispatcher.getInstance().dispatch("api://ModuleUiSupport/IUiSupportProvider/isCanShowLearnAboutLinkNow");
        // When the dispatch fails, nothing is shown and nothing is logged.
        if (dispatch.isSuccess()) {
            dispatch.asTask().addOnCompleteListener(new CompleteCallback<TaskResult3>() {
                @Override
                public void onComplete(Task<TaskResult3> task) {
                    // False is the fallback value, so the tip is shown only on an explicit true.
                    boolean booleanValueOr = task.getResult().booleanValueOr(false);
                    HwsnsLogger.info("LoadTipFragmentUtil", "isCanshow = " + booleanValueOr);
                    if (booleanValueOr) {
                        // Uses the container id, activity, route and context captured when
                        // showTipIfAllowed was called.
                        TipFragmentUtil.loadTipFragment(i, fragmentActivity, str, context);
                    }
                }
            });
        }
    }
}

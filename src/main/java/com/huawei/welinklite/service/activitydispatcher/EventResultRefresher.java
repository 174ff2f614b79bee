/*
 * Attaches a success listener to the task that acts only when the card's refresh type is 1 and the
 * result holds ActivityResultCode as the Integer 1000001. In that case it selects tab 1 through
 * the TabViewModel scoped to the FragmentActivity. Other contexts are logged, and task failure is
 * not handled here.
 */
package com.huawei.welinklite.service.activitydispatcher;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.KeyValueGetter;
import com.huawei.appgallery.quicknotekit.SuccessCallback;
import com.huawei.appgallery.quicknotekit.TabViewModel;
import com.huawei.appgallery.quicknotekit.Task;

public class EventResultRefresher {
    public static void refreshOnResult(Context context, BaseCardBean baseCardBean, Task<KeyValueGetter> task) {
        task.addOnSuccessListener((SuccessCallback<KeyValueGetter>) keyValueGetter -> {
            if (baseCardBean.getRefreshType() == 1) {
                Object obj = keyValueGetter.get("ActivityResultCode");
                AppLogger2.debug("EventResultRefreshUtil", "resultCode:" + obj);
                if ((obj instanceof Integer) && ((Integer) obj).intValue() == 1000001) {
                    if (context instanceof FragmentActivity) {
                        // The ViewModel is scoped to the activity, so every fragment of that
                        // activity sees the same tab selection.
                        new ViewModelProvider((FragmentActivity) context).get(TabViewModel.class).selectTab(context, baseCardBean.getRefreshType());
                    } else {
                        AppLogger2.warning("EventResultRefreshUtil", "unsupport Context");
                    }
                }
            }
        });
    }
}

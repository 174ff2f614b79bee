/*
 * Builds the course app-list card fragment from a card URI, attaches it to a container view, and
 * reports the card's load result through CardResultCallback. After checking its arguments, it
 * creates the UI module through ServiceManager and configures its protocol. It then asks Launcher
 * for the fragment, hooks the result callback and adds the fragment in a transaction.
 */
package com.huawei.onlinecourse.impl.homework.utils;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.applistfragment.api.DetailCallBackSetter;
import com.huawei.appgallery.applistfragment.api.IAppListFragmentProtocol;
import com.huawei.appgallery.applistfragment.api.ICourseAppListFragmentProtocol;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.hmf.services.ui.Launcher;
import com.huawei.hmf.services.ui.UIModule;

/**
 * 客群卡片跳转
 */
public class CardFragmentHelper {

    /**
     * A null activity, empty cardUri, zero container id or null callback only logs and returns, so
     * no fragment is added and the callback is never invoked.
     */
    public static void showCourseAppList(FragmentActivity activity, FragmentManager manager, final String cardUri,
        int containerViewId, final CardResultCallback callback, boolean isAppRecommend) {
        if (activity == null) {
            AppLogs.LOG.info("CardData", "activity can not null");
            return;
        }

        if (TextUtils.isEmpty(cardUri)) {
            AppLogs.LOG.info("CardData", "cardUri can not null");
            return;
        }

        if (containerViewId == 0) {
            AppLogs.LOG.info("CardData", "containerViewId can not null");
            return;
        }

        if (callback == null) {
            AppLogs.LOG.info("CardData", "cardDataCallBack can not null");
            return;
        }

        UIModule interactive = ServiceManager.getManager().lookup("AppListFragment")
            .createUIModule("course_app_list_fragment");
        final IAppListFragmentProtocol iCourseAppListFragmentProtocol =
            (ICourseAppListFragmentProtocol) interactive.createProtocol();
        iCourseAppListFragmentProtocol.setUri(cardUri);
        // The header view is hidden unless isAppRecommend is true.
        iCourseAppListFragmentProtocol.setHideHeaderView(!isAppRecommend);
        FragmentWrapper fragmentWrapper = FragmentWrapper.wrap(
            Launcher.getInstance().createFragment(activity, interactive));
        DetailCallBackSetter detailCallBackSetter = fragmentWrapper.getFragment(DetailCallBackSetter.class);
        // If the created fragment does not expose DetailCallBackSetter, no result is ever
        // delivered to callback.
        if (detailCallBackSetter != null) {
            detailCallBackSetter.setResultCallBack((response, cardDataProvider) -> {
                // onSuccess fires only when the response code is 0 together with zero total rows.
                // A code of 0 with, say, 5 rows, or any nonzero code, goes to onFailure.
                if (response.getResponseCode() == 0
                    && cardDataProvider.getTotalRowCount() == 0) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            });
        }
        Fragment fragment = fragmentWrapper.getFragment();

        // A null manager falls back to the activity's support fragment manager.
        if (manager == null) {
            manager = activity.getSupportFragmentManager();
        }
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(containerViewId, fragment);
            // commitAllowingStateLoss lets the add go ahead even after the activity has saved its
            // state, but then the addition may be lost on restore. Exceptions are only logged.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            AppLogs.LOG.error("CardData", "add fragment exception");
        }
    }

    public interface CardResultCallback {
        /**
         * 卡片数据加载成功
         */
        void onSuccess();

        /**
         * 卡片不到数据
         */
        void onFailure();
    }
}

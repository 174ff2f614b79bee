/*
 * Base for commands that change the local user's own state: execute checks for a known self user,
 * then for a connected network, and only then calls the subclass's applyChange.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.NetworkUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

/**
 * Base cmd class for local option
 *
 */
public abstract class BaseLocalOptionCmd extends BaseOptionCmd
{
    @Override
    public void execute(Object data)
    {
        super.execute(data);
        ConfUserInfo myself = ConferenceDataManager.getInstance().getSelfUser();
        // With no self user, execute logs an error, shows no toast and never runs applyChange, so
        // applyChange never gets null from here.
        if (myself == null)
        {
            Logger.e(BaseLocalOptionCmd.class.getSimpleName(), "BaseLocalOptionCmd execute getSelfInfo null");
            return;
        }
        // When offline, execute shows a long toast and skips applyChange.
        if (!NetworkUtils.isNetworkConnected(context))
        {
            ToastUtil.showLongToastRes(context, ConfStringResources.conf_no_network_tip);
            return;
        }
        boolean result = applyChange(myself);
        // The view's setScreenOn receives applyChange's result, whether it is false or true.
        manager.getInMeetingView().setScreenOn(result);
    }

    /**
     * Action after click the option
     *
     * @param myself myself's userinfo
     * @return true if operation success, else false
     */
    protected abstract boolean applyChange(ConfUserInfo myself);
}

/*
 * Toggles the meeting lock through the mediator and logs the int that the call returns.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.common.Logger;

public class LockUnlockOptionCmd extends BaseOptionCmd
{
    @Override
    protected String getTag()
    {
        return "LockUnlockOptionCmd";
    }

    @Override
    public void execute(Object data)
    {
        super.execute(data);
        int result = manager.toggleConferenceLock();
        Logger.i("LockUnlockOptionCmd", "LockUnlockOptionCmd result=" + result);
        // Any nonzero result, such as -1, shows a short failure toast, and 0 shows nothing. The
        // command never reports whether the meeting ended up locked or unlocked.
        if(result != 0)
        {
            ToastUtil.showShortToastRes(context, ConfStringResources.uconference_operation_failure);
        }
    }

    @Override
    public AttendeeOptions getOption()
    {
        return AttendeeOptions.LOCK_UNLOCK;
    }
}

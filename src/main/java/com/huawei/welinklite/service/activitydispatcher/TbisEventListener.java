package com.huawei.welinklite.service.activitydispatcher;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.secure.android.common.util.SafeString;

/**
 * Card click listener that runs the command found after the first '|' in the card's detail id.
 */
public class TbisEventListener implements CardEventDispatcher.Listenner {
    private static final String TAG = "TbisEventListener";

    @Override
    public void onEvent(Context context, BaseCardBean cardBean) {
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        String detailId = cardBean.getDetailId_();
        if (TextUtils.isEmpty(detailId)) {
            AppStoreLogger.error(TAG, "can not found detail Id");
            return;
        }
        String tbisCmd = "";
        int idx = detailId.indexOf('|');
        if (idx != -1) {
            tbisCmd = SafeString.substring(detailId, idx + 1);
        }

        if (TextUtils.isEmpty(tbisCmd)) {
            AppStoreLogger.error(TAG, "can not found tbisCmd");
            return;
        }
        if (tbisCmd.startsWith("ui://")) {
            EventResultRefresher.refreshOnResult(context, cardBean,
                    JumpDispatcher.getInstance().dispatch(context, tbisCmd));
        } else {
            JumpDispatcher.getInstance().dispatch(tbisCmd);
        }

    }
}

/*
 * Holds the single LiveData list of conference reminder cards. onConfListUpdate replaces the list
 * with converted conferences, and removeConfById drops one entry. Both use postValue, so they can
 * be called from any thread. Both also skip their work until getRemindCardLiveData has created the
 * LiveData, so updates that arrive earlier are lost.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles.ConferenceHandle;
import com.huawei.cloudservice.appgallery.linknow.business.conference.modle.RemindCardConfListInfo;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片会议列表管理
 *
 */
public class RemindCardConfListManager implements ConferenceHandle {
    private static final String TAG = "fx0";

    private RemindCardConfListManager() {
    }

    /**
     * The holder class loads on the first getInstance call, which creates the instance lazily
     * without locking.
     */
    private static class InstanceHolder {
        private static final RemindCardConfListManager INSTANCE = new RemindCardConfListManager();
    }

    public static final RemindCardConfListManager getInstance() {
        return RemindCardConfListManager.InstanceHolder.INSTANCE;
    }

    /**
     * Null until the first getRemindCardLiveData call.
     */
    private volatile MutableLiveData<List<RemindCardConfListInfo>> remindCardLiveData;

    /**
     * 获取列表数据
     *
     * @return 列表数据
     */
    public MutableLiveData<List<RemindCardConfListInfo>> getRemindCardLiveData() {
        if (remindCardLiveData == null) {
            remindCardLiveData = new RemindCardConfLiveData();
        }
        return remindCardLiveData;
    }

    /**
     * 移除指定会议
     *
     * @param confId 待移除的会议id
     */
    public void removeConfById(String confId) {
        if (remindCardLiveData != null) {
            List<RemindCardConfListInfo> infoList = remindCardLiveData.getValue();
            if (!ListUtils.isListEmpty(infoList)) {
                RemindCardConfListInfo removeInfo = null;
                for (RemindCardConfListInfo info : infoList) {
                    // TextUtils.equals treats two nulls as equal, so a null confId matches an
                    // entry with a null id. Only the first match is taken.
                    if (TextUtils.equals(confId, info.getConfId())) {
                        removeInfo = info;
                        break;
                    }
                }
                // The list held by the LiveData is changed in place and the same list is posted
                // again, so observers are notified even when no id matched.
                infoList.remove(removeInfo);
                remindCardLiveData.postValue(infoList);
            }
        }
    }

    public void onConfListUpdate(List<ConferenceInfo> list) {
        Logger.d(TAG, "onConfListUpdateNotify size=" + (list == null ? "null" : list.size()));
        List<RemindCardConfListInfo> infoList = new ArrayList<>();
        // When the user is not signed in or the list is null, an empty list is posted, which
        // clears the cards.
        if (UserSession.getInstance().isLoginSuccessful() && list != null) {
            for (ConferenceInfo conf : list) {
                infoList.add(RemindCardInfoConverter.convert(conf));
            }
        }
        if (remindCardLiveData != null) {
            remindCardLiveData.postValue(infoList);
        }
    }
}

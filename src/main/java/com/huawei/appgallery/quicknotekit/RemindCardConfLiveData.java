/*
 * LiveData of reminder card list entries that hides data from logged-out users. setValue swaps in
 * an empty list whenever the UserSession login check fails, then logs the stored size.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.Log;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.cloudservice.appgallery.linknow.business.conference.modle.RemindCardConfListInfo;

import java.util.ArrayList;
import java.util.List;

public class RemindCardConfLiveData extends androidx.lifecycle.MutableLiveData<List<RemindCardConfListInfo>> {
    @Override
    public void setValue(List<RemindCardConfListInfo> value) {
        if (!UserSession.getInstance().isLoginSuccessful()) {
            value = new ArrayList<>();
        }
        super.setValue(value);
        Log.d("ConfData", "value:" + (value == null ? "null" : value.size()));
    }
}

/*
 * Turns a conference-info change into a launch of the share screen: the info object is serialized
 * to JSON with Gson and handed to ShareUconfActivity as an intent extra. The context comes from
 * ConferenceDataManager, so that manager must hold a context before this listener fires.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.huawei.cloudservice.appgallery.linknow.business.conference.uconference.ShareUconfActivity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.ConferenceInfoListener;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

//会议分享功能实现类
public class ConferenceShareCallback implements ConferenceInfoListener {
    //启动会议分享页面
    @Override
    public void onConferenceChanged(ConferenceInfo conferenceInfo) {
        // A null info is only logged, and no activity is started.
        if (conferenceInfo == null) {
            Logger.w("conference_uconfshare", "conference info is empty, share failed.");
            return;
        }
        Context mContext = ConferenceDataManager.getInstance().getContext();
        Gson gson = new Gson();
        //会议信息转为JSON
        String conferenceInfoJson = gson.toJson(conferenceInfo);
        Intent intent = new Intent();
        ComponentName componentName = new ComponentName(mContext, ShareUconfActivity.class);
        //用intent传递会议信息
        intent.putExtra("conference_info", conferenceInfoJson);
        intent.setComponent(componentName);
        // NEW_TASK is needed when the stored context is not an Activity, since starting an
        // activity from a non-Activity context requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}

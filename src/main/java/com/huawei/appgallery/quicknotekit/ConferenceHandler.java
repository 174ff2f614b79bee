/*
 * Contract for joining a conference from a ConferenceInfo, loading feedback user items through a
 * LoadCallback, and taking activity results by request and result code.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

import java.util.List;

public interface ConferenceHandler {
   void joinConference(ConferenceInfo info, Context context);

   void loadItems(Activity activity, List<FeedbackUserModel> items, LoadCallback<List<FeedbackUserModel>> callback);

   void onResult(int requestCode, int resultCode, Intent data);
}

/*
 * Singleton bridge between the conference kit's user selection and the app's activity handler.
 * loadItems stores the caller's callback, converts the selected kit users into HwConfModel objects
 * and asks the activity handler to pick users, passing itself as the result callback. The answer
 * arrives in onSuccess, which converts back to kit models, or in onFailure; each delivers to the
 * stored callback and then clears it. Activity results and conference joins go to handlers taken
 * from ConferenceUiManager.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.ConferenceHandler;
import com.huawei.appgallery.quicknotekit.ConferenceJoiner;
import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.appgallery.quicknotekit.FeedbackUserModel;
import com.huawei.appgallery.quicknotekit.LoadCallback;
import com.huawei.appgallery.quicknotekit.ConfResultCallback;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.HwConfModel;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides conference users by converting between user models and forwarding selections
 *
 */
public class ConfUserProvider implements ConferenceHandler, ConfResultCallback<List<HwConfModel>> {
    /**
     * It is volatile so the double-checked lock in getInstance never hands a partly built object
     * to another thread.
     */
    private static volatile ConfUserProvider instance;

    private Context appContext;

    /**
     * Holds only the latest pending callback; a second loadItems before a result replaces it, and
     * the earlier caller is never answered.
     */
    private LoadCallback<List<FeedbackUserModel>> callback;

    private ConfUserProvider() {

    }

    public static ConfUserProvider getInstance() {
        if (instance == null) {
            synchronized (ConfUserProvider.class) {
                if (instance == null) {
                    instance = new ConfUserProvider();
                }
            }
        }
        return instance;
    }

    @Override
    public void onResult(int requestCode, int resultCode, Intent intent) {
        ConferenceUiManager.getInstance().getActivityHandler().handleActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onFailure(int errorType, String errorMessage) {
        if (callback != null) {
            callback.onError(errorType, errorMessage);
        }
        // It is cleared even if it was already null, making delivery one-shot: a later onSuccess
        // or onFailure finds nothing to notify.
        callback = null;
    }

    @Override
    public void loadItems(Activity environment, List<FeedbackUserModel> selectedItems,
        LoadCallback<List<FeedbackUserModel>> callback) {
        this.callback = callback;
        List<HwConfModel> listUserModelTemp = new ArrayList<>();
        // selectedItems must not be null; only attendee id, nick name and remark name are copied
        // into each HwConfModel.
        for (int i = 0; i < selectedItems.size(); i++) {
            HwConfModel confModel = new HwConfModel();
            FeedbackUserModel confModelTemp = selectedItems.get(i);
            confModel.setAttendeeId(confModelTemp.getAttendeeId());
            confModel.setNickName(confModelTemp.getNickName());
            confModel.setRemarkName(confModelTemp.getRemarkName());

            listUserModelTemp.add(confModel);
        }
        ConferenceUiManager.getInstance().getActivityHandler().selectUsers(environment, listUserModelTemp, this);
    }

    public void init(Context context) {
        // Only the first call takes effect: it keeps the application context and registers the
        // singleton as the conference callback. context must be non-null.
        if (appContext == null) {
            appContext = context.getApplicationContext();
            ConferenceJoiner.getInstance().setConferenceCallback(instance);
        }
    }

    @Override
    public void joinConference(ConferenceInfo conferenceInfo, Context context) {
        ConferenceNotifier conferenceNotifier = ConferenceUiManager.getInstance().getConferenceEventHandler();
        // Any Throwable from the update call is caught and logged, so joinConference never throws.
        try {
            conferenceNotifier.updateConfNotify(conferenceInfo);
        } catch (Throwable e) {
            Logger.e("UserProviderImpl", "createConfNotify invite NoClassDefFoundError");
        }
    }

    @Override
    public void onSuccess(List<HwConfModel> userList) {
        if (callback != null) {
            List<FeedbackUserModel> listUserModelTemp = new ArrayList<>();
            // A null or empty result still reaches the callback as an empty list; this reverse
            // copy also carries the site id and head image.
            if (userList != null && userList.size() > 0) {
                for (int i = 0; i < userList.size(); i++) {
                    FeedbackUserModel userModel = new FeedbackUserModel();
                    HwConfModel userModelItem = userList.get(i);
                    userModel.setAttendeeId(userModelItem.getAttendeeId());
                    userModel.setNickName(userModelItem.getNickName());
                    userModel.setRemarkName(userModelItem.getRemarkName());
                    userModel.setSiteId(userModelItem.getSiteId());
                    userModel.setHeadImg(userModelItem.getHeadImg());

                    listUserModelTemp.add(userModel);
                }
            }
            callback.onSuccess(listUserModelTemp);
        }
        callback = null;
    }
}

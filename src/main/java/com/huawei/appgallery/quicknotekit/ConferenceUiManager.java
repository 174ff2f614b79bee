/*
 * Process-wide holder for the conference UI's callbacks, session token and application context,
 * filled through chained with-setters and read back through getters. The activity and
 * event-handler getters lazily build fallback handlers when none was set, and these fallbacks only
 * show an "App load err" message. withSessionToken also pushes the token into
 * ConferenceDataManager, so both holders keep the same value. withConferenceCallback and
 * withRoomShareHandler accept an argument but store nothing.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles.ConfActivityCallback;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles.ConferenceHandle;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles.ConferenceNotifier;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.handles.ConferenceOperation;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.bean.HwConfModel;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.ConferenceInfoListener;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

import java.util.List;

public class ConferenceUiManager {
    
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile ConferenceUiManager instance;
    
    private ConfActivityCallback activityHandler;
    
    private ConferenceNotifier conferenceEventHandler;
    
    private Context appContext;
    
    private ConferenceOperation roomHandler;
    
    private String sessionToken;
    
    private boolean ready = false;
    
    private LocalUserInfoProvider mediaCallback;
    
    private ConferenceUiManager() {}
    
    /**
     * The first null test skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating one.
     */
    public static ConferenceUiManager getInstance() {
        if (instance == null) {
            synchronized (ConferenceUiManager.class) {
                if (instance == null) {
                    instance = new ConferenceUiManager();
                }
            }
        }
        return instance;
    }
    
    /**
     * Only the application context is kept, so an Activity passed here is not retained by the
     * singleton; a null context leaves any earlier context in place.
     */
    public ConferenceUiManager withContext(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
        return this;
    }
    
    public ConferenceUiManager withActivityHandler(ConfActivityCallback callback) {
        this.activityHandler = callback;
        return this;
    }
    
    public ConferenceUiManager withConferenceEventHandler(ConferenceNotifier callback) {
        this.conferenceEventHandler = callback;
        return this;
    }
    
    /**
     * Returns this without keeping the handle, so the chain continues but the argument has no
     * effect here.
     */
    public ConferenceUiManager withConferenceCallback(ConferenceHandle handle) {
        return this;
    }
    
    /**
     * As with withConferenceCallback, the listener is not stored; only the chain continues.
     */
    public ConferenceUiManager withRoomShareHandler(ConferenceInfoListener listener) {
        return this;
    }
    
    public ConferenceUiManager withMediaCallback(LocalUserInfoProvider callback) {
        this.mediaCallback = callback;
        return this;
    }
    
    /**
     * The token is kept here and also given to ConferenceDataManager as its password, so both read
     * the same value afterwards.
     */
    public ConferenceUiManager withSessionToken(String token) {
        this.sessionToken = token;
        ConferenceDataManager.getInstance().setPassword(token);
        return this;
    }
    
    public void setRoomHandler(ConferenceOperation callback) {
        this.roomHandler = callback;
    }
    
    public boolean isReady() {
        return ready;
    }
    
    public String getSessionToken() {
        return sessionToken;
    }
    
    /**
     * With no handler set, a fallback is built once and cached: it ignores activity results and
     * answers a user selection with a short toast, without calling the given callback.
     */
    public ConfActivityCallback getActivityHandler() {
        if (activityHandler == null) {
            activityHandler = new ConfActivityCallback() {
                @Override
                public void handleActivityResult(int requestCode, int resultCode, Intent data) {}
                
                @Override
                public void selectUsers(Activity activity, List<HwConfModel> list,
                    ConfResultCallback<List<HwConfModel>> callback) {
                    Toast.makeText(activity, "App load err", Toast.LENGTH_SHORT).show();
                }
            };
        }
        return activityHandler;
    }
    
    /**
     * Same lazy fallback for conference events: each notification only shows a short toast on
     * appContext, which stays null until withContext receives a non-null context.
     */
    public ConferenceNotifier getConferenceEventHandler() {
        if (conferenceEventHandler == null) {
            conferenceEventHandler = new ConferenceNotifier() {
                @Override
                public void sendConfNotify(ConferenceInfo confInfo, String errorMsg) {
                    ToastUtil.showShortToast(appContext, "App load err");
                }
                
                @Override
                public void updateConfNotify(ConferenceInfo confInfo) {
                    ToastUtil.showShortToast(appContext, "App load err");
                }
                
                @Override
                public void createConfNotify(ConferenceInfo confInfo) {
                    ToastUtil.showShortToast(appContext, "App load err");
                }
                
                @Override
                public void cancelConfNotify(ConferenceInfo confInfo) {
                    ToastUtil.showShortToast(appContext, "App load err");
                }
            };
        }
        return conferenceEventHandler;
    }
    
    /**
     * Returns null until setRoomHandler is called; unlike the two getters above, no fallback is
     * created.
     */
    public ConferenceOperation getRoomHandler() {
        return roomHandler;
    }
    
    /**
     * Returns null until withMediaCallback stores a provider.
     */
    public LocalUserInfoProvider getMediaCallback() {
        return mediaCallback;
    }
}

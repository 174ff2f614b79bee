/*
 * Singleton that ties a joined conference to one media session registered with
 * MediaSessionManager2. joinConf first rejects the join if other sessions or a phone call are
 * active, then registers a status listener for the conference id and starts the join. That
 * listener creates the session on status 0 or 6, adjusts its microphone and camera flags on 3 to
 * 5, and on 1 or 2 deletes it and unregisters itself, with 2 also notifying text listeners and
 * stopping ringing. The mediaSession field is shared by all these paths, and historyConfIds is
 * cleared when TokenManager reports a user switch.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StatusBarUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.entry.JoinOption;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfSessionManager implements TokenManager.UserSwitchListener {
    private Map<String, String> historyConfIds;
    /**
     * Current session or null; flag 1 tracks the microphone, 4 the front camera, 8 the rear
     * camera, and 2 is added on every session creation.
     */
    private MediaSession mediaSession;
    /**
     * Each listener receives the conference id when status 2 arrives, always on the main thread.
     */
    private final List<TextCallback2> statusListeners = new ArrayList();

    private ConfSessionManager() {
        // Runs once, when the holder class first creates the singleton, so user-switch events are
        // followed from the first getInstance call onward.
        TokenManager.getInstance().addUserSwitchListener(this);
    }

    /**
     * Events for any other conference id are ignored, and the listener stays registered until
     * status 1 or 2 arrives for this one.
     */
    private void watchConfStatus(final String str, final JoinOption joinOption) {
        ConferenceSession.getInstance().registerConfStatusListener(new ConfStatusListener() {
            @Override
            public void onConfStatusChanged(ConfStatusInfo confStatusInfo) {
                if (confStatusInfo == null) {
                    Logger.e("UConfUI", "conf status is null");
                    return;
                }
                String confId = confStatusInfo.getConferenceId();
                Logger.i("UConfUI", "onConfStatusChange " + confStatusInfo.getConfStatus());
                if (TextUtils.equals(confId, str)) {
                    switch (confStatusInfo.getConfStatus()) {
                        // Both statuses (re)create the session from the join options captured when
                        // joinConf was called.
                        case 0:
                        case 6:
                            ConfSessionManager.this.addSession(confStatusInfo.getMediaType(), joinOption);
                            return;
                        // Falls through to the shared teardown below without notifying listeners.
                        case 1:
                            break;
                        case 2:
                            ConfSessionManager.this.notifyListeners(confId);
                            ConferenceSession.getInstance().setRinging(false);
                            break;
                        case 3:
                            ConfSessionManager.this.updateCameraState(confStatusInfo.isCameraOn(), confStatusInfo.isFrontCamera());
                            return;
                        case 4:
                            ConfSessionManager.this.switchCamera(confStatusInfo.isFrontCamera());
                            return;
                        case 5:
                            ConfSessionManager.this.openAudio(confStatusInfo.isMicOn());
                            return;
                        default:
                            Logger.e("UConfUI", "unknown status");
                            return;
                    }
                    // the conference is over: release the media session and stop listening
                    ConfSessionManager.this.deleteSession();
                    ConferenceSession.getInstance().unregisterConfStatusListener(this);
                }
            }
        });
    }

    public static ConfSessionManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void onUserSwitched() {
        // The field keeps the reference given to setHistoryConfIds, so clear() empties that same
        // map object; before any map is set there is nothing to clear.
        Map map = this.historyConfIds;
        if (map == null) {
            Logger.i("UConfUI", "historyConfIds is null, do not need to clear");
        } else {
            map.clear();
        }
    }

    public void addSession(int i, JoinOption joinOption) {
        String str = "UConfUI";
        Logger.i(str, "add session media type is" + i);
        // An existing session is removed first, so this manager registers at most one session at a
        // time.
        if (this.mediaSession != null) {
            deleteSession();
        }
        try {
            this.mediaSession = new MediaSession();
            // Media type 1 names the session "MeetingAudio"; any other value gives "MeetingVideo".
            this.mediaSession.setName(i == 1 ? "MeetingAudio" : "MeetingVideo");
            // Example: camera on with the rear lens and mic on adds flags 8, 1 and 2; camera off
            // adds no camera flag at all.
            if (joinOption.isCameraState()) {
                if (joinOption.isFrontCamera()) {
                    this.mediaSession.addFlags(4);
                } else {
                    this.mediaSession.addFlags(8);
                }
            }
            if (joinOption.isMicState()) {
                this.mediaSession.addFlags(1);
            }
            this.mediaSession.addFlags(2);
            MediaSessionManager2.getInstance().addSession(this.mediaSession);
        } catch (Throwable th) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("add session error,");
            stringBuilder.append(th.getClass().getSimpleName());
            Logger.e(str, stringBuilder.toString());
        }
    }

    public void joinConf(Context context, String str, String str2, int i, JoinOption joinOption) {
        // Same as the full overload with null for the fourth argument.
        joinConf(context, str, str2, null, i, joinOption);
    }

    public void joinConf(Context context, String str, String str2, String str3, int i, JoinOption joinOption) {
        // Passing false ignores this manager's own session; the watcher is registered before the
        // join starts so status events raised during the join reach it.
        if (!checkSessionConflict(context, false)) {
            watchConfStatus(str2, joinOption);
            ConferenceJoiner.getInstance().joinConferenceWithCode(context, str, str2, str3, i, joinOption);
            return;
        }
        // On a conflict nothing is registered or joined; checkSessionConflict has already shown
        // the user a toast.
        Logger.e("UConfUI", "join conf failed, session conflict");
    }

    public void addStatusListener(TextCallback2 textCallback2) {
        this.statusListeners.add(textCallback2);
    }

    public void notifyListeners(final String str) {
        // The list is read when the posted task runs, so listeners added or removed before then
        // are included or skipped accordingly.
        MainThreadDispatcher.post(() -> {
            for (TextCallback2 textCallback2 : statusListeners) {
                textCallback2.onText(str);
            }
        });
    }

    public void setHistoryConfIds(Map<String, String> map) {
        this.historyConfIds = map;
    }

    public void openAudio(boolean z) {
        String str = "UConfUI";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("open audio ");
        stringBuilder.append(z);
        Logger.d(str, stringBuilder.toString());
        AbstractFlagHolder session = this.mediaSession;
        if (session != null) {
            if (z) {
                session.addFlags(1);
            } else {
                session.removeFlags(1);
            }
        } else {
            Logger.i(str, "media session is null");
        }
    }

    public void updateCameraState(boolean z, boolean z2) {
        String str = "UConfUI";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("camera open ");
        stringBuilder.append(z);
        stringBuilder.append("front camera ");
        stringBuilder.append(z2);
        Logger.d(str, stringBuilder.toString());
        AbstractFlagHolder session = this.mediaSession;
        if (session != null) {
            // Turning the camera off clears only the flag of the reported lens, e.g. (false, true)
            // removes 4 and leaves 8 as it was.
            if (z) {
                if (z2) {
                    session.addFlags(4);
                } else {
                    session.addFlags(8);
                }
            } else if (z2) {
                session.removeFlags(4);
            } else {
                session.removeFlags(8);
            }
        } else {
            Logger.i(str, "media session is null");
        }
    }

    // z counts every running session, otherwise this manager's own session is ignored
    public boolean checkSessionConflict(Context context, boolean z) {
        // Returns true exactly when a toast was shown: first for running sessions, then for an
        // ongoing phone call.
        int sessionCount = z ? getSessionCount() : getOtherSessionCount();
        if (sessionCount > 0) {
            ToastUtil.showShortToastRes(context, ConfStringRes.conf_other_media_session_running);
            return true;
        } else if (!StatusBarUtils.isInCall(context)) {
            return false;
        } else {
            ToastUtil.showShortToastRes(context, ConfStringRes.on_a_call);
            return true;
        }
    }

    public void deleteSession() {
        Logger.i("UConfUI", "delete session");
        try {
            // The finally block resets the field to null even when removal throws, so a later
            // addSession always starts from an empty field.
            MediaSessionManager2.getInstance().removeSession(this.mediaSession);
        } catch (Throwable th) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("InMeetingActivity del session error,");
            stringBuilder.append(th.getClass().getSimpleName());
            Logger.e("UConfUI", stringBuilder.toString());
        } finally {
            this.mediaSession = null;
        }
    }

    public void removeStatusListener(TextCallback2 textCallback2) {
        List list = this.statusListeners;
        if (list != null) {
            list.remove(textCallback2);
        }
    }

    public void switchCamera(boolean z) {
        String str = "UConfUI";
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("switch camera ");
        stringBuilder.append(z);
        Logger.d(str, stringBuilder.toString());
        AbstractFlagHolder session = this.mediaSession;
        if (session != null) {
            // Swaps one lens flag for the other, removing the old lens's flag before adding the
            // chosen one.
            if (z) {
                session.removeFlags(8);
                this.mediaSession.addFlags(4);
                return;
            }
            session.removeFlags(4);
            this.mediaSession.addFlags(8);
            return;
        }
        Logger.i(str, "media session is null");
    }

    public String getConfSignature() {
        // Each of the three getters below passes the UI manager's session token and the media
        // service's user info provider to a WeLinkUserInfoProvider extractor; this one returns its
        // site id.
        return WeLinkUserInfoProvider.extractSiteId(ConferenceUiManager.getInstance().getSessionToken(), MediaServiceFactory.getInstance().getUserInfoProvider());
    }

    public String getConfNonce() {
        // Returns the extracted user id.
        return WeLinkUserInfoProvider.extractUserId(ConferenceUiManager.getInstance().getSessionToken(), MediaServiceFactory.getInstance().getUserInfoProvider());
    }

    public String getConfTicket() {
        // Returns the extracted nickname.
        return WeLinkUserInfoProvider.extractNickName(ConferenceUiManager.getInstance().getSessionToken(), MediaServiceFactory.getInstance().getUserInfoProvider());
    }

    public Map<String, String> getHistoryConfIds() {
        return this.historyConfIds;
    }

    public int getOtherSessionCount() {
        int i = 0;
        try {
            i = MediaSessionManager2.getInstance().getSessionCount();
            // Example: a total of 1 while this manager holds a session is taken as ours and gives
            // 0; a total of 2 is returned as 2, still counting ours.
            if (i == 1 && this.mediaSession != null) {
                return 0;
            }
            return i;
        } catch (Throwable th) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("get session error,");
            stringBuilder.append(th.getClass().getSimpleName());
            Logger.e("UConfUI", stringBuilder.toString());
            // If the session manager throws, i is still 0, so a failed lookup counts as no other
            // sessions and does not block a join.
            return i;
        }
    }

    public int getSessionCount() {
        int i = 0;
        try {
            return MediaSessionManager2.getInstance().getSessionCount();
        } catch (Throwable th) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("get session error,");
            stringBuilder.append(th.getClass().getSimpleName());
            Logger.e("UConfUI", stringBuilder.toString());
            return i;
        }
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and JVM class initialisation
     * guarantees it is built once.
     */
    private static class InstanceHolder {
        private static final ConfSessionManager INSTANCE = new ConfSessionManager();
    }
}

/*
 * Drives a whiteboard used for annotation in a live cast, tied to one LiveCastImpl session.
 * initWhiteboard must run first. It creates the WhiteBoardApi over a WebSocket client and
 * registers a callback that turns whiteboard events into calls on the session's media listener,
 * its live-cast listener, the screen share manager and the UI listener given to
 * setAnnotateListener. The whiteboardApi field is the shared state: startWhiteboard and
 * destroyWhiteboard use it without a check, while syncSharingDoc, stopAnnotate and
 * enableWhiteboard do nothing when it is null.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareManager;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.WhiteBoardImpl;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.WhiteboardCallback;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.api.WhiteBoardApi;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.IUserInfo;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.InitConfig;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocRsp;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.call.ApiException2;
import com.huawei.cloudservice.mediasdk.common.call.CtrlResultListener;
import com.huawei.cloudservice.mediasdk.common.call.WebSocketClientApi;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastImpl;

import java.util.List;

/**
 * LiveCast annotate manager
 *
 */
public class LiveCastAnnotateManager {
    private static final String TAG = "LiveCastAnnotateMgr";
    /**
     * The application context from MediaDataWrapper, captured once in the constructor and passed
     * to WhiteBoardImpl.
     */
    private Context context;

    private LiveCastImpl conferenceSession;

    /**
     * Null until initWhiteboard runs and null again after destroyWhiteboard.
     */
    private WhiteBoardApi whiteboardApi;

    /**
     * Zero until setAnnotateSize is called. Only startAnnotateWithSize reads these fields.
     */
    private int annotateWidth;
    private int annotateHeight;

    // user info.
    private final IUserInfo userInfo = new IUserInfo() {
        // Each getter reads the session at the moment it is called, so the whiteboard always sees
        // the session's current identity rather than a copy made at construction.
        @Override
        public String getCombinedId() { return conferenceSession.getUserIdentifier(); }

        @Override
        public String getDisplayName() {
            return conferenceSession.getUserProvider().getNickName();
        }

        @Override
        public String getUserId() {
            return conferenceSession.getUserProvider().getUserId();
        }
    };

    /**
     * The whiteboard callbacks call this without a null check, so it must be set before
     * initWhiteboard can start delivering events.
     */
    private UiEventListener annotateListener;

    public LiveCastAnnotateManager(LiveCastImpl session) {
        conferenceSession = session;
        context = MediaDataWrapper.getInstance().getAppContext();
    }

    /**
     * Combines the app id from MediaDataWrapper and the session's service id with a channel
     * profile of 1.
     */
    private InitConfig buildInitConfig(boolean isEnableSecurityType) {
        return new InitConfig()
                .setAppId(MediaDataWrapper.getInstance().getAppId())
                .setServiceId(conferenceSession.getServiceId())
                .setChannelProfile(1);
    }

    /**
     * Reports onProgress with 1 as the first argument and a zero width and height.
     */
    private void startAnnotateSession() {
        conferenceSession.getMediaListener()
                .onProgress(1, 0, 0);
    }

    /**
     * Reports onProgress with 2 as the first argument and the size last stored by setAnnotateSize;
     * for example, after setAnnotateSize(1280, 720) it sends (2, 1280, 720).
     */
    private void startAnnotateWithSize() {
        conferenceSession.getMediaListener()
                .onProgress(2, annotateWidth, annotateHeight);
    }

    /**
     * Only the first shared document ID is synced, and an empty list syncs nothing. Nothing is
     * synced either when the whiteboard was never set up or was destroyed before the answer.
     */
    public void syncSharingDoc() {
        Logger.e(TAG, "check annotate");

        // The query is asynchronous, which is why onSuccess checks whiteboardApi again when the
        // answer arrives.
        conferenceSession.getLiveSession().querySharingAnnotationDoc(new CtrlResultListener<QuerySharingAnnotationDocRsp>() {
            @Override
            public void onSuccess(QuerySharingAnnotationDocRsp rsp) {
                List<String> docList = rsp.getSharingDocId();
                Logger.d(TAG, "sharing docList len = " + docList.size());
                if (!docList.isEmpty() && whiteboardApi != null) {
                    whiteboardApi.addSyncData(docList.get(0));
                }
            }

            @Override
            public void onFailure(ApiException2 error) {
                Logger.e(TAG, error.getErrorMessage());
            }
        });
    }

    /**
     * Set annotation size.
     */
    public void setAnnotateSize(int width, int height) {
        // The size is only stored here; it takes effect the next time the whiteboard requests a
        // sized start through onClear().
        annotateWidth = width;
        annotateHeight = height;
    }

    /**
     * Set annotate UI listener.
     */
    public void setAnnotateListener(LiveRoomCallbackAdapter callbackAdapter) {
        annotateListener = callbackAdapter;
    }

    /**
     * Init whiteboard.
     */
    public void initWhiteboard(WebSocketClientApi webSocketClientApi) {
        // Each call builds a new WhiteBoardImpl from the given socket client, this manager's
        // context, the init config and the live userInfo, then registers a single callback for its
        // events.
        whiteboardApi = new WhiteBoardImpl(webSocketClientApi, context,
                buildInitConfig(true), userInfo);
        whiteboardApi.registerWhiteboardListener(new WhiteboardCallback() {
            @Override
            public void onPairChanged(String key, String value) {
                annotateListener.onValueChanged(key, value);
            }

            @Override
            public void onStart() {
                // Only an audio operator that is a LiveCastShareOperatorImpl with a screen share
                // manager leads back from annotation and reports error code 1; in every other case
                // the event is only logged.
                if (conferenceSession.getAudioOperator() instanceof LiveCastShareOperatorImpl) {
                    ScreenShareManager mgr =
                            ((LiveCastShareOperatorImpl) conferenceSession.getAudioOperator()).getScreenShareManager();
                    if (mgr != null) {
                        mgr.backFromAnnotation();
                        conferenceSession.getMediaListener().onErrorCode(1);
                        return;
                    }
                }
                Logger.e(TAG, "screenShareManager is null, unable to do on destroy whiteboard");
            }

            @Override
            public void onStop() {
                // Reports error code 2 to the media listener, with no other action.
                conferenceSession.getMediaListener().onErrorCode(2);
            }

            @Override
            public void onClear() {
                // Sends the stored annotation size to the media listener with progress code 2.
                startAnnotateWithSize();
            }

            @Override
            public void onFlagChanged(boolean isRequest) {
                annotateListener.onEnabledChanged(isRequest);
            }

            // Ignored.
            @Override
            public void onCodeMessage(int page, String total) {
            }

            @Override
            public void onCodeError(int errorCode, String msg) {
                Logger.e(TAG, "live annotate error=%s, msg=%s", errorCode, msg);
                // With no live-cast listener, the error is only logged and not forwarded.
                if (conferenceSession.getLiveCastListener() == null) {
                    Logger.e(TAG, "mConferenceListener is null");
                    return;
                }
                // Error codes are remapped before forwarding: 4 becomes 14001, and 14003, 14004,
                // 14006 and 14007 all become 14002. Any other code passes through unchanged, so
                // 14005 is forwarded as 14005.
                switch (errorCode) {
                    case 4:
                        conferenceSession.getLiveCastListener()
                                .onWhiteboardInternalError(14001);
                        break;
                    case 14003:
                    case 14004:
                    case 14006:
                    case 14007:
                        conferenceSession.getLiveCastListener()
                                .onWhiteboardInternalError(14002);
                        break;
                    default:
                        conferenceSession.getLiveCastListener().onWhiteboardInternalError(errorCode);
                }
            }

            @Override
            public void onReady() {
                // Unlike onStart(), a missing manager here also reports 14002 to the session listener.
                if (conferenceSession.getAudioOperator() instanceof LiveCastShareOperatorImpl) {
                    ScreenShareManager mgr =
                            ((LiveCastShareOperatorImpl) conferenceSession.getAudioOperator()).getScreenShareManager();
                    if (mgr != null) {
                        // The annotation is cleared before progress 1 is reported to the media
                        // listener.
                        mgr.clearAnnotation();
                        startAnnotateSession();
                        return;
                    }
                }
                Logger.e(TAG, "mScreenShareManager is null, onStartAnnotate error");
                if (conferenceSession.getLiveCastListener() == null) {
                    Logger.e(TAG, "mConferenceListener is null");
                    return;
                }
                conferenceSession.getLiveCastListener()
                        .onWhiteboardInternalError(14002);
            }

            // These events go to UI methods with different names: onPageChanged calls onStop,
            // onFinish calls onPause, onReset calls onClose, onRefresh calls onStart and onRelease
            // calls onResume.
            @Override
            public void onPageChanged() {
                annotateListener.onStop();
            }

            @Override
            public void onFinish() {
                annotateListener.onPause();
            }

            @Override
            public void onReset() {
                annotateListener.onClose();
            }

            @Override
            public void onRefresh() {
                annotateListener.onStart();
            }

            @Override
            public void onRelease() {
                annotateListener.onResume();
            }

            // The parameters hide the fields of the same names, so annotateWidth and
            // annotateHeight are not updated here. The new size only reaches annotateListener.
            @Override
            public void onSizeChanged(int annotateWidth, int annotateHeight) {
                annotateListener.onSizeChanged(annotateWidth, annotateHeight);
            }

            // Ignored.
            @Override
            public void onIdChanged(String stringData) {
            }
        });
    }

    /**
     * start whiteboard.
     */
    public void startWhiteboard() {
        Logger.i(TAG, "annotate share finish and start create annotation constructor");
        // There is no null check, so initWhiteboard must have run and destroyWhiteboard must not
        // have run since; otherwise this throws NullPointerException.
        whiteboardApi.startWhiteboard(1);
    }

    /**
     * destroy whiteboard object.
     */
    public void destroyWhiteboard() {
        // The whiteboard must exist when this runs, so a second call in a row throws
        // NullPointerException. Afterwards the null-checking methods do nothing until
        // initWhiteboard runs again.
        whiteboardApi.destroyWhiteboard();
        whiteboardApi = null;
    }

    /**
     * Returns null before initWhiteboard and after destroyWhiteboard.
     */
    public WhiteBoardApi getWhiteboardApi() {
        return whiteboardApi;
    }

    /**
     * stop annotate
     */
    public void stopAnnotate() {
        // Does nothing when no whiteboard exists.
        if (whiteboardApi != null) {
            whiteboardApi.onStopAnnotate();
        }
    }

    /**
     * enable whiteboard
     */
    public void enableWhiteboard() {
        // Returns quietly when no whiteboard exists; otherwise it always passes true.
        if (whiteboardApi == null) {
            return;
        }
        whiteboardApi.enableWhiteboard(true);
    }
}

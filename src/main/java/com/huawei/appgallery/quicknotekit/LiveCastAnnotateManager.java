package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.cloudservice.mediasdk.capability.whiteboard.api.WhiteBoardApi;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.IUserInfo;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.InitConfig;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocRsp;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;

import java.util.List;

/**
 * LiveCast annotate manager
 *
 */
public class LiveCastAnnotateManager {
    private static final String TAG = "LiveCastAnnotateMgr";
    private Context context;

    private com.huawei.cloudservice.mediasdk.b.o conferenceSession;

    private WhiteBoardApi whiteboardApi;

    private int annotateWidth;
    private int annotateHeight;

    // user info.
    private final IUserInfo userInfo = new IUserInfo() {
        @Override
        public String getCombinedId() { return conferenceSession.J(); }

        @Override
        public String getDisplayName() {
            return conferenceSession.K().c();
        }

        @Override
        public String getUserId() {
            return conferenceSession.K().getUserId();
        }
    };

    private UiEventListener annotateListener;

    /**
     * The context is fetched once here rather than passed in by the caller.
     */
    public LiveCastAnnotateManager(com.huawei.cloudservice.mediasdk.b.o session) {
        conferenceSession = session;
        context = MediaDataWrapper.getInstance().getAppContext();
    }

    /**
     * Channel profile is fixed at 1; the app ID comes from the shared accessor and the service ID
     * from the session.
     */
    private InitConfig buildInitConfig(boolean isEnableSecurityType) {
        return new InitConfig()
                .setAppId(MediaDataWrapper.getInstance().getAppId())
                .setServiceId(conferenceSession.p())
                .setChannelProfile(1);
    }

    /**
     * Same call as startAnnotateWithSize, but with 1 and a zero size instead of 2 and the stored
     * size.
     */
    private void startAnnotateSession() {
        conferenceSession.z()
                .c(1, 0, 0);
    }

    /**
     * Uses the size last given to setAnnotateSize; both values are 0 until it is called.
     */
    private void startAnnotateWithSize() {
        conferenceSession.z()
                .c(2, annotateWidth, annotateHeight);
    }

    /**
     * Only the first shared document ID is synced, and an empty list syncs nothing. initWhiteboard
     * must have run first, because the success callback uses whiteboardApi directly.
     */
    public void syncSharingDoc() {
        Logger.e(TAG, "check annotate");

        conferenceSession.I().a(new com.huawei.cloudservice.mediasdk.common.e.d.f0<QuerySharingAnnotationDocRsp>() {
            @Override
            public void a(QuerySharingAnnotationDocRsp rsp) {
                List<String> docList = rsp.getSharingDocId();
                Logger.d(TAG, "sharing docList len = " + docList.size());
                if (!docList.isEmpty()) {
                    whiteboardApi.addSyncData(docList.get(0));
                }
            }

            @Override
            public void a(com.huawei.cloudservice.mediasdk.common.e.d.o error) {
                Logger.e(TAG, error.b());
            }
        });
    }

    /**
     * Set annotation size.
     */
    public void setAnnotateSize(int width, int height) {
        // The size is only stored here; it takes effect the next time the whiteboard requests a
        // sized start through d().
        annotateWidth = width;
        annotateHeight = height;
    }

    /**
     * Set annotate UI listener.
     */
    public void setAnnotateListener(LiveRoomCallbackAdapter callbackAdapter) {
        // Set this before initWhiteboard, since every listener callback calls annotateListener
        // directly.
        annotateListener = callbackAdapter;
    }

    /**
     * Init whiteboard.
     */
    public void initWhiteboard(com.huawei.cloudservice.mediasdk.common.e.d.v webSocketClientApi) {
        // Replaces any existing whiteboardApi. The live userInfo is passed, so identity stays tied
        // to the current session.
        whiteboardApi = new com.huawei.cloudservice.mediasdk.capability.whiteboard.d(webSocketClientApi, context,
                buildInitConfig(true), userInfo);
        whiteboardApi.registerWhiteboardListener(new com.huawei.cloudservice.mediasdk.capability.whiteboard.e() {
            @Override
            public void a(String key, String value) {
                annotateListener.onPairChanged(key, value);
            }

            @Override
            public void b() {
                // Only a LiveCastShareOperatorImpl exposes the screen share manager; any other
                // operator, or a null manager, falls through to the log.
                if (conferenceSession.l() instanceof LiveCastShareOperatorImpl) {
                    com.huawei.cloudservice.mediasdk.capability.screenshare.r mgr =
                            ((LiveCastShareOperatorImpl) conferenceSession.l()).getScreenShareManager();
                    if (mgr != null) {
                        mgr.a();
                        conferenceSession.z().b(1);
                        return;
                    }
                }
                Logger.e(TAG, "screenShareManager is null, unable to do on destroy whiteboard");
            }

            @Override
            public void c() {
                conferenceSession.z().b(2);
            }

            @Override
            public void d() {
                startAnnotateWithSize();
            }

            @Override
            public void b(boolean isRequest) {
                annotateListener.onFlagChanged(isRequest);
            }

            @Override
            public void a(int page, String total) {
            }

            @Override
            public void b(int errorCode, String msg) {
                Logger.e(TAG, "live annotate error=%s, msg=%s", errorCode, msg);
                // When the session listener is absent, the error is only logged and not reported.
                if (conferenceSession.G() == null) {
                    Logger.e(TAG, "mConferenceListener is null");
                    return;
                }
                // Callers see 14001 for code 4 and a single 14002 for the four listed codes; any
                // other code is passed on as is.
                switch (errorCode) {
                    case 4:
                        conferenceSession.G()
                                .onWhiteboardInternalError(14001);
                        break;
                    case 14003:
                    case 14004:
                    case 14006:
                    case 14007:
                        conferenceSession.G()
                                .onWhiteboardInternalError(14002);
                        break;
                    default:
                        conferenceSession.G().onWhiteboardInternalError(errorCode);
                }
            }

            @Override
            public void a() {
                // Unlike b(), a missing manager here also reports 14002 to the session listener.
                if (conferenceSession.l() instanceof LiveCastShareOperatorImpl) {
                    com.huawei.cloudservice.mediasdk.capability.screenshare.r mgr =
                            ((LiveCastShareOperatorImpl) conferenceSession.l()).getScreenShareManager();
                    if (mgr != null) {
                        mgr.c();
                        startAnnotateSession();
                        return;
                    }
                }
                Logger.e(TAG, "mScreenShareManager is null, onStartAnnotate error");
                conferenceSession.G()
                        .onWhiteboardInternalError(14002);
            }

            @Override
            public void e() {
                annotateListener.onPageChanged();
            }

            @Override
            public void f() {
                annotateListener.onFinish();
            }

            @Override
            public void g() {
                annotateListener.onReset();
            }

            @Override
            public void h() {
                annotateListener.onRefresh();
            }

            @Override
            public void i() {
                annotateListener.onRelease();
            }

            @Override
            public void d(int annotateWidth, int annotateHeight) {
                annotateListener.onSizeChanged(annotateWidth, annotateHeight);
            }

            @Override
            public void a(String stringData) {
            }
        });
    }

    /**
     * start whiteboard.
     */
    public void startWhiteboard() {
        Logger.i(TAG, "annotate share finish and start create annotation constructor");
        // Requires initWhiteboard to have run first.
        whiteboardApi.startWhiteboard(1);
    }

    /**
     * destroy whiteboard object.
     */
    public void destroyWhiteboard() {
        // Requires initWhiteboard first. Afterwards whiteboardApi is null, so stopAnnotate and
        // enableWhiteboard do nothing until it is initialized again.
        whiteboardApi.destroyWhiteboard();
        whiteboardApi = null;
    }

    public WhiteBoardApi getWhiteboardApi() {
        return whiteboardApi;
    }

    /**
     * stop annotate
     */
    public void stopAnnotate() {
        if (whiteboardApi != null) {
            whiteboardApi.onStopAnnotate();
        }
    }

    /**
     * enable whiteboard
     */
    public void enableWhiteboard() {
        if (whiteboardApi == null) {
            return;
        }
        whiteboardApi.enableWhiteboard(true);
    }
}

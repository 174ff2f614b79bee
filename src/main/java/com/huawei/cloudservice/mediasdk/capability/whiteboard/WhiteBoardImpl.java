/*
 * Connects the WhiteBoardApi calls to two collaborators: a cloud annotation session
 * (AnnotationRequests over an IWhiteboardRequest service built on the WebSocket client) and a
 * local document engine (DocumentApi) that WhiteBoardView draws from. Outgoing data flows from the
 * engine through the inner DrawCallback, which normalizes points, cuts them into chunks of 100 and
 * sends them as annotation models. Incoming data flows through handleAnnotationMsg, which decodes
 * server notices and applies models, clears, page switches, page deletions and permission changes
 * to the engine. Page size, isOwner, annotationDocType and annotatingEnabled are shared state:
 * addSyncData sets them, and onStopAnnotate resets the role and type. Most paths dereference
 * listener without a check, so a listener is expected to be registered first.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Size;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.appgallery.quicknotekit.DocCoreImpl;
import com.huawei.appgallery.quicknotekit.DocumentApi;
import com.huawei.appgallery.quicknotekit.DrawSyncCallback;
import com.huawei.appgallery.quicknotekit.MessageState;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.api.WhiteBoardApi;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AddAnnotationModelNotice;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AddAnnotationModelRsp;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AnnotatePermission;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AnnotationDoc;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AnnotationDocPropChangeNotice;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AnnotationModel;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AnnotationPage;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AnnotationSequence;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AnnotationSubModel;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.ClearAnnotationModelsRsp;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.ClearAnnotationNotice;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.CreateAnnotationDocRsp;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.CreateAnnotationPageRsp;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.DeleteAnnotationPageNotice;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.IUserInfo;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.InitConfig;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QueryAnnotationDocRsp;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QueryAnnotationSequenceRsp;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.SwitchCurrentAnnotationPageNotice;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.UpLoadFileInitRsp;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.transaction.Transaction;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bean.ParticipantDevice;
import com.huawei.cloudservice.mediasdk.common.bean.WebSocketRsp;
import com.huawei.cloudservice.mediasdk.common.call.ApiException2;
import com.huawei.cloudservice.mediasdk.common.call.CtrlResultListener;
import com.huawei.cloudservice.mediasdk.common.call.ServiceFactory;
import com.huawei.cloudservice.mediasdk.common.call.WebSocketClientApi;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 此类主要实现标注业务
 */
public class WhiteBoardImpl implements WhiteBoardApi {

    /**
     * log Tag
     */
    private static final String TAG = "WhiteBoardImpl";

    /**
     * whiteboard listener
     */
    private WhiteboardCallback listener;

    /**
     * whiteboard view
     */
    public WhiteBoardView whiteboardView;

    /**
     * Annotation controller for cloud
     */
    private AnnotationRequests annotationSession;

    /**
     * Annotation data engine
     */
    private DocumentApi docCoreApi;

    /**
     * user info for annotation
     */
    private final IUserInfo userInfo;

    /**
     * Annotation interface
     */
    private IWhiteboardRequest api;

    /**
     * current whiteboard document AnnotationDocType
     */
    private int annotationDocType = 0;

    /**
     * init config
     */
    private final InitConfig initConfig;

    /**
     * Annotation page height
     */
    private int pageHeight;

    /**
     * Annotation page width
     */
    private int pageWidth;

    /**
     * if current is owner
     */
    private boolean isOwner = false;

    /**
     * if it is allowed to whiteboard
     */
    private boolean annotatingEnabled = true;

    /**
     * if showing user name when annotate
     */
    private boolean nameDisplayEnabled = true;

    /**
     * Context
     */
    private final Context context;

    /**
     * The order matters here. initAnnotationRequester assigns api, and the next step wraps api in
     * AnnotationRequests; with a null client, api stays null. The engine is keyed by this user's
     * combined id. DrawCallback is registered so that content drawn locally is forwarded to the
     * cloud.
     */
    public WhiteBoardImpl(WebSocketClientApi webSocketClientApi, Context context, InitConfig initConfig,
            IUserInfo userInfo) {

        this.context = context;
        this.userInfo = userInfo;
        this.initConfig = initConfig;

        initAnnotationRequester(webSocketClientApi);
        annotationSession = new AnnotationRequests(api);
        docCoreApi = new DocCoreImpl(this.userInfo.getCombinedId());
        docCoreApi.setListener(new DrawCallback());
    }

    @Override
    public void startWhiteboard(int type) {
        // The page size defaults to the device's real screen height and width.
        startWhiteboard(type, ScreenUtils.getRealHeight(context), ScreenUtils.getRealWidth(context));
    }

    @Override
    public void startWhiteboard(int type, int height, int width) {
        // The annotate permission defaults to 1.
        startWhiteboard(type, height, width, 1);
    }

    @Override
    public void startWhiteboard(int type, int height, int width, int annotatePermission) {
        Logger.i(TAG, "startWhiteboard type: " + type + "set page size: " + height + "*" + width);
        int docType;
        String docName;
        // The page size is stored before the type is checked, so a rejected type still overwrites
        // pageHeight and pageWidth.
        pageHeight = height;
        pageWidth = width;

        // Example: type 2 requests a document named default_board with docType 2, and type 1
        // requests default_share with docType 1. Any other type reports code 1 through
        // onCodeMessage and sends no request.
        switch (type) {
            case 2:
                docType = 2;
                docName = "default_board";
                break;
            case 1:
                docType = 1;
                docName = "default_share";
                break;
            default:
                listener.onCodeMessage(1, "error whiteboard type, please change");
                return;
        }
        createAnnotationDoc(annotatePermission, docType, docName);
    }

    @Override
    public void stopAnnotate() {
        Logger.d(TAG, "stopAnnotate");
        // destroyWhiteboard clears annotationSession and docCoreApi together, so this check also
        // keeps the docCoreApi call below from running after destroy.
        if (annotationSession == null) {
            Logger.e(TAG, "annotationSession is null");
            return;
        }
        // Only asks the cloud to end annotation on the engine's current doc. The local role and
        // doc type are reset separately, in onStopAnnotate. A failure is reported with code 14005.
        annotationSession.endScreenShareAnnotation(docCoreApi.getCurrentDocId(),
                new CtrlResultListener<BaseCtrlRsp>() {
                    @Override
                    public void onFailure(ApiException2 e) {
                        super.onFailure(e);
                        Logger.e(TAG, "stop annotation fail, error code: "
                                + e.getCode() + e.getMessage());
                        listener.onCodeError(14005, e.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseCtrlRsp v) {
                        Logger.d(TAG, "stop annotation success");
                        // stop success
                        super.onSuccess(v);
                    }
                });
    }

    @Override
    public void onStopAnnotate() {
        // The callback is chosen by role and doc type. Owner with type 1 gets onStart, any other
        // owner gets onReset, a non-owner with type 1 gets onStop, and any other non-owner gets
        // onPageChanged.
        if (isOwner) {
            if (annotationDocType == 1) {
                listener.onStart();
            } else {
                listener.onReset();
            }
        } else if (annotationDocType == 1) {
            listener.onStop();
        } else {
            listener.onPageChanged();
        }
        // After this reset, getRole returns 2 and isLiveMode returns false until the next
        // addSyncData.
        annotationDocType = 0;
        isOwner = false;
    }

    @Override
    public int getPageHeight() {
        // Returns 0 while no size has been set by startWhiteboard or addSyncData.
        if (pageHeight == 0) {
            Logger.e(TAG, "currentPageHeight is null");
            return 0;
        }
        Logger.i(TAG, "currentPageHeight, height = " + pageHeight);
        return pageHeight;
    }

    @Override
    public int getPageWidth() {
        // Returns 0 while no size has been set by startWhiteboard or addSyncData.
        if (pageWidth == 0) {
            Logger.e(TAG, "currentPageWidth is null");
            return 0;
        }
        Logger.i(TAG, "currentPageWidth, width = " + pageWidth);
        return pageWidth;
    }

    @Override
    public String getCurrentPageId() {
        return docCoreApi.getCurrentPageId();
    }

    @Override
    public String getCurrentDocId() {
        return docCoreApi.getCurrentDocId();
    }

    @Override
    public int getCurrentPageNumber() {
        return docCoreApi.getCurrentPageNumber();
    }

    @Override
    public void registerWhiteboardListener(WhiteboardCallback whiteboardListener) {
        Logger.i(TAG, "registerWhiteboardListener");
        this.listener = whiteboardListener;
    }

    @Override
    public WhiteBoardView createWhiteboardView() {
        Logger.i(TAG, "createWhiteboardView");
        // Each call replaces whiteboardView. Point normalization in both directions uses the
        // measured size of the most recently created view.
        whiteboardView = new WhiteBoardView(context);
        whiteboardView.initDataCore(docCoreApi);
        return whiteboardView;
    }

    @Override
    public WhiteBoardView createWhiteboardView(int color) {
        Logger.i(TAG, "createWhiteboardView");
        whiteboardView = new WhiteBoardView(context);
        whiteboardView.setCanvasBackgroundColor(color);
        whiteboardView.initDataCore(docCoreApi);
        return whiteboardView;
    }

    @Override
    public void destroyWhiteboard() {
        Logger.i(TAG, "destroy Whiteboard");
        // If either the listener or the engine is missing, nothing is cleared and the session
        // stays usable.
        if (listener == null || docCoreApi == null) {
            Logger.e(TAG, "destroy whiteboard fail, whiteboardListener or DocCoreApi is null");
            return;
        }
        // The current doc id is read and reported before docCoreApi is dropped. Afterwards, every
        // method that checks annotationSession becomes a no-op.
        listener.onIdChanged(docCoreApi.getCurrentDocId());
        annotationSession = null;
        docCoreApi = null;
    }

    @Override
    public int getTotalNumberOfPages() {
        return docCoreApi.getTotalNumberOfPages();
    }

    @Override
    public void addSyncData(String docId) {
        if (annotationSession == null) {
            Logger.e(TAG, "annotationSession is null");
            return;
        }
        // Fetches the whole document from the cloud and hands it to the AnnotationDoc overload. A
        // failure is reported with code 14006.
        annotationSession.queryAnnotationDoc(docId, new CtrlResultListener<QueryAnnotationDocRsp>() {
            @Override
            public void onSuccess(QueryAnnotationDocRsp queryAnnotationDocRsp) {
                super.onSuccess(queryAnnotationDocRsp);
                Logger.d(TAG, "queryAnnotationDoc success, docId = " + docId);
                addSyncData(queryAnnotationDocRsp.getAnnotationDoc());
            }

            @Override
            public void onFailure(ApiException2 apiException2) {
                super.onFailure(apiException2);
                Logger.e(TAG, "queryRemoteAnnotationDoc fail, error message is " + apiException2.getMessage());
                listener.onCodeError(14006,
                        apiException2.getMessage());
            }
        });
    }

    @Override
    public void addSyncData(AnnotationDoc annotationDoc) {
        Logger.i(TAG, "start to sync data");
        Map<String, String> doExt = annotationDoc.getExtensions();
        // The engine gets the doc id, type and extension map before any pages are added.
        docCoreApi.sendEvent(annotationDoc.getDocId(), annotationDoc.getAnnotationDocType(), doExt);
        final AnnotationPage annotationPage = annotationDoc.getCurrentPage();
        // The size of the current page is used for every page below. The stored pageHeight and
        // pageWidth come from it too, so later addPage calls reuse this size.
        Size size = annotationPage.getPageSize();
        pageHeight = size.getHeight();
        pageWidth = size.getWidth();
        // 第一次要把所有的页都初始化一边
        for (String pageId : annotationDoc.getPageIdList()) {
            docCoreApi.addSticker(annotationPage.getDocId(), pageId, size);
        }
        // 查询标注信息并显示
        queryAnnotationSequence(annotationDoc.getDocId(), annotationPage.getPageId(), 0);
        // The sequence query above is asynchronous and keeps fetching after this method returns.
        // This engine call therefore runs before any fetched models are applied.
        removeAnnotationModel(annotationDoc.getDocId(), annotationPage.getPageId());
        Logger.i(TAG, "sync data success");

        // isOwner is recomputed first, so the owner shortcut in hasAnnotatePermission sees the
        // value from this sync.
        isOwner = isSameUser(CombinedIdUtil.combineIds(annotationDoc.getCreator(),
                annotationDoc.getCreatorDeviceId()), userInfo.getCombinedId());
        annotatingEnabled = hasAnnotatePermission(annotationDoc.getAnnotatePermission());
        // The listener callback depends on the freshly computed role and the doc type. A non-owner
        // gets onClear for type 1 and onRelease otherwise. An owner gets onReady for type 1 and
        // onRefresh otherwise.
        if (!isOwner) {
            if (annotationDoc.getAnnotationDocType() == 1) {
                listener.onClear();
            } else {
                listener.onRelease();
            }
        } else {
            if (annotationDoc.getAnnotationDocType() == 1) {
                listener.onReady();
            } else {
                listener.onRefresh();
            }
        }
        // The type is stored last, so during the callbacks above annotationDocType and isLiveMode
        // still reflect the previous document.
        annotationDocType = annotationDoc.getAnnotationDocType();
    }

    @Override
    public int delDoc(String s) {
        // Returns 0 whatever the engine does.
        docCoreApi.delDoc(s);
        return 0;
    }

    @Override
    public int delPage(String docId, String id1) {
        // Returns 0 whatever the engine does.
        docCoreApi.delPage(docId, id1);
        return 0;
    }

    @Override
    public void addPage() {
        // Creates a page in the current doc at the stored size with isStart false. On success the
        // page is added to the engine and onPairChanged fires, instead of annotation being
        // started.
        createAnnotationPage(getCurrentDocId(), new Size(pageWidth, pageHeight), false);
    }

    @Override
    public void deletePage() {
        // Only requests the deletion. The engine drops the page in onDeletePage, when the
        // deleteAnnotationPageNotify notice arrives.
        applyPageCtrl(getCurrentDocId(), getCurrentPageId());
    }

    @Override
    public void switchPage(String docId, String pageId) {
        if (annotationSession == null) {
            Logger.e(TAG, "annotationSession is null");
            return;
        }
        // Results are only logged. The engine changes page in setNewPage, when the switch notice
        // arrives.
        annotationSession.switchCurrentAnnotationPage(docId, pageId, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onFailure(ApiException2 exception2) {
                Logger.e(TAG, "switch page failed");
            }

            @Override
            public void onSuccess(BaseCtrlRsp v) {
                Logger.d(TAG, "switchPage docId = " + docId + "; pageId = " + pageId);
            }
        });
    }

    @Override
    public void nextPage() {
        String docId = docCoreApi.getCurrentDocId();
        // The target page id is taken from docCoreApi.getUserId(). If it or the current doc id is
        // null, code 1 is reported and nothing is sent.
        String idx = docCoreApi.getUserId();
        if (docId == null || idx == null) {
            listener.onCodeMessage(1, "switch page failed, page number out of range");
            return;
        }
        switchPage(docId, idx);
    }

    @Override
    public void prevPage() {
        String docId = docCoreApi.getCurrentDocId();
        // The target page id is taken from docCoreApi.getDocumentName(). If it or the current doc
        // id is null, code 1 is reported and nothing is sent.
        String idx = docCoreApi.getDocumentName();
        if (docId == null || idx == null) {
            listener.onCodeMessage(1, "switch page failed, page number out of range");
            return;
        }
        switchPage(docId, idx);
    }

    @Override
    public int getRole() {
        // Owner status comes from the last addSyncData and is cleared by onStopAnnotate.
        if (isOwner) {
            return 1;
        }
        return 2;
    }

    @Override
    public void enableWhiteboard(boolean enabled) {
        Logger.i(TAG, "enableWhiteboard, new state = " + enabled);

        // The enabled argument only appears in the log line. The call re-fetches every annotation
        // model of the current page, starting from cursor 0.
        queryAnnotationSequence(docCoreApi.getCurrentDocId(), docCoreApi.getCurrentPageId(), 0);
    }

    @Override
    public void addPicToWhiteboard(String fileSourceType, String filePath, int fileSizeKb,
            String fileType, String md5) {
        // Two steps: initFileUpload asks the cloud for an upload slot, and on success uploadImage
        // PUTs the file to the returned URL.
        initFileUpload(fileSourceType, filePath, fileSizeKb, fileType, md5);
    }

    @Override
    public void setAnnotateUsers(List<String> annotateUserIds) {
        // 改变标注权限
        if (annotationSession == null) {
            Logger.e(TAG, "annotationSession is null");
            return;
        }
        // Sends the user list for the current doc. annotatingEnabled only changes when the
        // resulting annotateDocPropChangeNotify notice reaches onDocPropChanged.
        annotationSession.setAnnotateUsers(getCurrentDocId(), annotateUserIds,
                new CtrlResultListener<BaseCtrlRsp>() {
                    @Override
                    public void onSuccess(BaseCtrlRsp baseCtrlRsp) {
                        super.onSuccess(baseCtrlRsp);
                    }

                    @Override
                    public void onFailure(ApiException2 apiException2) {
                        super.onFailure(apiException2);
                        Logger.e(TAG, "change doc properties failed");
                    }
                });
    }

    @Override
    public void enableNameDisplay(boolean enabled) {
        // Takes effect only for models applied after this call, in applyAnnotationModel.
        this.nameDisplayEnabled = enabled;
    }

    @Override
    public boolean isAnnotatingEnable() {
        return annotatingEnabled;
    }

    @Override
    public void handleAnnotationMsg(WebSocketRsp rsp) {
        if (rsp == null) {
            Logger.e(TAG, "handleAnnotationMsg, have not start whiteboard or no msg");
            return;
        }
        String action = rsp.getAction();
        // Each branch matches either the action name or the numeric action id string, so a message
        // needs only one of the two fields.
        if (TextUtils.equals(action, "addAnnotationModelNotify") || TextUtils.equals(rsp.getActionId(), "60004")) {
            Logger.d(TAG, "receive AddAnnotationModelNotice");
            // Add and clear notices are decoded inside try blocks that log and drop malformed or
            // undecodable data.
            try {
                AddAnnotationModelNotice notice = new Gson()
                        .fromJson(rsp.getData(), AddAnnotationModelNotice.class);
                applyAnnotationModel(notice.getDocId(), notice.getPageId(), notice.getAnnotationModel());
            } catch (IllegalArgumentException e) {
                Logger.e(TAG, "annotation notice decode failed.");
            } catch (JsonSyntaxException e) {
                Logger.e(TAG, "annotation notice from json failed.");
            }
        } else if (TextUtils.equals(action, "clearAnnotationsNotify") || TextUtils.equals(rsp.getActionId(), "60006")) {
            Logger.d(TAG, "receive ClearAnnotationNotice");
            try {
                ClearAnnotationNotice notice = new Gson()
                        .fromJson(rsp.getData(), ClearAnnotationNotice.class);
                // The seq argument selects the private six-argument overload, which applies the
                // clear locally rather than sending it to the cloud.
                clearAnnotations(notice.getDocId(), notice.getPageId(), notice.getModelId(), notice.getSeq(),
                        notice.getTargetCreators(), notice.getTargetDevices());
            } catch (IllegalArgumentException e) {
                Logger.e(TAG, "annotation notice decode failed.");
            } catch (JsonSyntaxException e) {
                Logger.e(TAG, "annotation notice from json failed.");
            }
        } else if (TextUtils.equals(action, "switchCurrentAnnotationPageNotify")
                || TextUtils.equals(rsp.getActionId(), "60015")) {
            SwitchCurrentAnnotationPageNotice notice = new Gson()
                    .fromJson(rsp.getData(), SwitchCurrentAnnotationPageNotice.class);
            // Uses the notice's document and its current page as the page now shown.
            setNewPage(notice.getAnnotationDoc());
        } else if (TextUtils.equals(action, "deleteAnnotationPageNotify") || TextUtils.equals(rsp.getActionId(), "60017")) {
            DeleteAnnotationPageNotice notice = new Gson()
                    .fromJson(rsp.getData(), DeleteAnnotationPageNotice.class);
            onDeletePage(notice);
        } else if (TextUtils.equals(action, "annotateDocPropChangeNotify") || TextUtils.equals(rsp.getActionId(), "60011")) {
            AnnotationDocPropChangeNotice notice = new Gson()
                    .fromJson(rsp.getData(), AnnotationDocPropChangeNotice.class);
            onDocPropChanged(notice);
        } else {
            Logger.e(TAG, "handle annotation msg no need to handle this action");
        }
    }

    /**
     * Change normalized edge value to real page size
     *
     * @param points normalized edge
     * @return real page edge of sender
     */
    private List<PointF> denormalizePoints(List<PointF> points) {
        // Multiplies normalized coordinates by the view's measured size. Example: (0.5, 0.25) on a
        // 1080×1920 view becomes (540, 480). Without a view the result is an empty list, so the
        // name label in applyAnnotationModel is skipped.
        List<PointF> newPoints = new ArrayList<>();
        // ensure not null
        if (whiteboardView == null) {
            return newPoints;
        }
        for (PointF point : points) {
            PointF p = new PointF();
            p.set(point.x * whiteboardView.getMeasuredWidth(),
                    point.y * whiteboardView.getMeasuredHeight());
            newPoints.add(p);
        }
        return newPoints;
    }

    /**
     * Change real page edge to normalized value
     *
     * @param points real edge
     * @return normalized edge
     */
    private List<PointF> normalizePoints(List<PointF> points) {
        // Divides by the view's measured size. Example: (540, 480) on a 1080×1920 view becomes
        // (0.5, 0.25). There is no view check here, so a view must exist before local strokes are
        // sent. Before layout a measured size of 0 makes the float division yield Infinity or NaN.
        List<PointF> newPoints = new ArrayList<>();
        for (PointF point : points) {
            PointF p = new PointF();
            p.set(point.x / whiteboardView.getMeasuredWidth(),
                    point.y / whiteboardView.getMeasuredHeight());
            newPoints.add(p);
        }
        return newPoints;
    }

    // judge current is same user
    private boolean isSameUser(String combinedId1, String combinedId2) {
        // TextUtils.equals treats two nulls as equal, so a null creator matches a null combined
        // id.
        return TextUtils.equals(combinedId1, combinedId2);
    }

    // get current state for id
    private int getModelState(String creator, String modelId) {
        // The engine's value for this creator and model pair; applyAnnotationModel compares it
        // against 1 and 3.
        return docCoreApi.copyPage(creator, modelId);
    }

    private void removeAnnotationModel(String docId, String pageId) {
        // Only the engine call runs; its return value is ignored.
        docCoreApi.findPageIndex(docId, pageId);
    }

    /**
     * create whiteboard
     */
    private void createAnnotationDoc(int annotatePermission, int docType, String docName) {
        if (annotationSession == null) {
            Logger.e(TAG, "annotationSession is null");
            return;
        }
        // Tags the document with its name and the owner's combined id. Other clients can read this
        // extension map through addSyncData.
        Map<String, String> docExt = new ArrayMap<>();
        docExt.put("DocumentName", docName);
        docExt.put("DocumentOwner", userInfo.getCombinedId());
        annotationSession.createAnnotationDoc(annotatePermission, docType, docExt,
                new CtrlResultListener<CreateAnnotationDocRsp>() {
                    @Override
                    public void onSuccess(CreateAnnotationDocRsp doc) {
                        String docId = doc.getDocId();
                        String pageId = doc.getLastPageId();
                        // A returned last page id means the doc already has pages, so annotation
                        // starts on that page. Otherwise a first page is created with isStart
                        // true, and that path starts annotation once the page exists.
                        if (isNonNull(pageId)) {
                            Logger.i(TAG, "start old doc");
                            startAnnotate(docId, pageId);
                        } else {
                            Logger.i(TAG, "init a new doc");
                            createAnnotationPage(docId, new Size(pageWidth, pageHeight), true);
                        }
                    }

                    @Override
                    public void onFailure(ApiException2 e) {
                        super.onFailure(e);
                        Logger.e(TAG, "createAnnotationDoc fail, " + e.getMessage() + " error code: " + e.getCode());
                        // A failure is reported with code 14003.
                        listener.onCodeError(14003, e.getMessage());
                    }
                });
    }

    /**
     * There is no session check here; both callers check annotationSession before their own
     * request. Success fires onFinish. Failure reports code 14002, and only when a listener is
     * set.
     */
    private void startAnnotate(String docId, String pageId) {
        // begin share annotation
        annotationSession.startScreenShareAnnotation(docId, pageId, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onFailure(ApiException2 e) {
                super.onFailure(e);
                Logger.e(TAG, "startAnnotate failed, error code: "
                        + e.getCode() + e.getMessage());
                if (listener != null) {
                    listener.onCodeError(14002, e.getMessage());
                }
            }

            @Override
            public void onSuccess(BaseCtrlRsp v) {
                super.onSuccess(v);
                listener.onFinish();
            }
        });
    }

    /**
     * create whiteboard page
     */
    private void createAnnotationPage(String docId, Size size, boolean isStart) {
        Logger.i(TAG, "new whiteboard page");
        if (annotationSession == null) {
            Logger.e(TAG, "annotationSession is null");
            // Unlike the other guarded methods, this one also reports code 14001 when the session
            // is missing.
            listener.onCodeError(14001, "annotationSession is null");
            return;
        }
        // Width and height are sent only for a non-null size; rotation 0 and zoom 100 are always
        // sent. Callers build the size as width then height, so before any size is stored this
        // gives 0×0.
        Map<String, String> pageExt = new ArrayMap<>();
        if (size != null) {
            pageExt.put("PageWidth", String.valueOf(size.getWidth()));
            pageExt.put("PageHeight", String.valueOf(size.getHeight()));
        }
        pageExt.put("PageRotate", String.valueOf(0));
        pageExt.put("PageZoom", String.valueOf(100));
        annotationSession.createAnnotationPage(docId, pageExt, new CtrlResultListener<CreateAnnotationPageRsp>() {
            @Override
            public void onSuccess(CreateAnnotationPageRsp pageRsp) {
                String pageId = pageRsp.getPageId();
                // With isStart, the new page is where annotation begins. Otherwise the page is
                // added to the engine at once and the listener learns the new doc and page pair.
                if (isStart) {
                    startAnnotate(docId, pageId);
                } else {
                    Logger.i(TAG, "add a new page");
                    docCoreApi.addSticker(docId, pageId, size);
                    listener.onPairChanged(docId, pageId);
                }
            }

            @Override
            public void onFailure(ApiException2 e) {
                super.onFailure(e);
                Logger.e(TAG, "createAnnotationPage fail, " + e.getMessage() + " error code: " + e.getCode());
                listener.onCodeError(14004, e.getMessage());
            }
        });
    }

    // delete page
    private void applyPageCtrl(String docId, String id) {
        // Copying the field into a local makes the null check and the call use the same reference.
        // Failures stop at the superclass handler and are not reported to the listener.
        AnnotationRequests session = annotationSession;
        if (session == null) {
            return;
        }
        session.deleteAnnotationPage(docId, id, new CtrlResultListener<BaseCtrlRsp>() {
            @Override
            public void onFailure(ApiException2 exception2) {
                super.onFailure(exception2);
            }
        });
    }

    /**
     * 向云侧查询当前页面的标注信息
     */
    private void queryAnnotationSequence(final String docId, final String pageId, final int cursor) {
        if (annotationSession == null) {
            Logger.e(TAG, "annotationSession is null");
            return;
        }
        // Fetches models page by page. Each batch is applied, then the method calls itself with
        // the returned cursor until the cursor is null. Example: cursor 0 returns models and
        // cursor 50, then a request from 50 returns models and a null cursor, which ends the
        // chain.
        annotationSession.queryAnnotationSequence(docId, pageId, cursor,
                new CtrlResultListener<QueryAnnotationSequenceRsp>() {
                    @Override
                    public void onSuccess(QueryAnnotationSequenceRsp queryAnnotationSequenceRsp) {
                        super.onSuccess(queryAnnotationSequenceRsp);
                        AnnotationSequence sequence = queryAnnotationSequenceRsp.getAnnotationSequence();
                        // A null sequence ends the chain without a listener callback.
                        if (sequence == null) {
                            return;
                        }
                        for (AnnotationModel model : sequence.getAnnotationModelList()) {
                            applyAnnotationModel(docId, pageId, model);
                        }
                        if (sequence.getCursor() != null) {
                            Logger.d(TAG, "query next page of annotation sequence, cursor = "
                                    + queryAnnotationSequenceRsp.getAnnotationSequence().getCursor());
                            queryAnnotationSequence(docId, pageId, sequence.getCursor());
                        } else {
                            Logger.d(TAG, "queryAnnotationSequence end");
                        }
                    }

                    @Override
                    public void onFailure(ApiException2 apiException2) {
                        super.onFailure(apiException2);
                        Logger.e(TAG, "queryRemoteAnnotationSequence fail, error message is "
                                + apiException2.getMessage() + "error code: "
                                + apiException2.getCode());
                        // A failure on any batch reports code 14007 and stops fetching. Models
                        // from earlier batches stay applied.
                        listener.onCodeError(14007,
                                apiException2.getMessage());
                    }
                });
    }

    // 向云侧请求上传文件的空间，然后上传文件
    private void initFileUpload(String fileSourceType, String filePath, int fileSizeKb, String fileType, String md5) {
        if (annotationSession == null) {
            Logger.e(TAG, "annotationSession is null");
            return;
        }
        // Requests an upload slot for the current doc. On success the returned URL and headers go
        // to uploadImage; on failure the server's own code is forwarded.
        annotationSession.upLoadFileInit(getCurrentDocId(), fileSourceType, fileSizeKb,
                fileType, md5, new CtrlResultListener<UpLoadFileInitRsp>() {
                    @Override
                    public void onSuccess(UpLoadFileInitRsp upLoadFileInitRsp) {
                        super.onSuccess(upLoadFileInitRsp);
                        Logger.i(TAG, "ready for upload file");
                        String uploadUrl = upLoadFileInitRsp.getFileUploadInfo().getUrl();
                        Map<String, String> headers = upLoadFileInitRsp.getFileUploadInfo().getHeaders();
                        uploadImage(headers, uploadUrl, filePath);
                    }

                    @Override
                    public void onFailure(ApiException2 apiException2) {
                        super.onFailure(apiException2);
                        Logger.e(TAG, "init file space failed");
                        listener.onCodeError(apiException2.getCode(), apiException2.getMessage());
                    }
                });
    }

    /**
     * Receives drawing events from the engine and turns them into remote annotation models. The
     * transaction field carries state between calls: sendPointEvent creates it with style, page
     * size and page id, and sendPoints fills it with points and sends it. sendPoints therefore
     * relies on sendPointEvent having run for the same stroke.
     */
    private class DrawCallback implements DrawSyncCallback {

        /**
         * Holds the stroke in progress between sendPointEvent and sendPoints; it is null again
         * after each send.
         */
        private Transaction transaction = null;

        @Override
        public void sendPointEvent(int pageWidth, int pageHeight, PointF pointF,
                int size, int color, String annotationId, String pageId) {
            // Only builds the transaction; nothing is sent until sendPoints.
            transaction = new Transaction(annotationId, color, size, pageWidth, pageHeight, pageId);
        }

        @Override
        public void sendSignal(String modelId, String docId, String pageId) {
            Logger.i(TAG, "onDelAnnotation: send del to remote");
            // Sends sub-model "0" with empty data. Receivers see the empty data in
            // applyAnnotationModel and call clearPageModels for this model.
            addAnnotationRemote(docId, pageId, modelId, "0", "", null);
        }

        @Override
        public void sendNoteUpdate(String docId, String pageId, String annotationId, String modelId,
                String imageUrl) {
            // The image URL travels in the MessageState summary. Receivers load that summary as a
            // bitmap when the type is 3 and the engine state is 3.
            transaction = new Transaction(annotationId, modelId, 3, 2);
            MessageState messageBean = new MessageState();
            messageBean.setSummary(imageUrl);
            String transactionJson = new Gson().toJson(transaction);
            addAnnotationRemote(docId, pageId, annotationId, "0", transactionJson, messageBean);
        }

        @Override
        public void sendStrokes(String annotationId, String modelId,
                String docId, String pageId, List<PointF> pointFS) {
            // Example of the chunking: 250 points give 250/100 = 2, so indexes 0, 1 and 2 send
            // [0,100), [100,200) and [200,250). Each index becomes the sub-model id. With exactly
            // 200 points, index 2 sends the empty range [200,200).
            transaction = new Transaction(annotationId, modelId);
            // points are sent in chunks of 100
            for (int index = 0; index <= (pointFS.size() / 100); index++) {
                List<PointF> points;
                if (index < (pointFS.size() / 100)) {
                    points = pointFS.subList(index * 100, (index + 1) * 100);
                } else {
                    points = pointFS.subList((pointFS.size() / 100) * 100, pointFS.size());
                }
                points = normalizePoints(points);
                transaction.setPoints(points);
                String transJson = new Gson().toJson(transaction);
                addAnnotationRemote(docId, pageId, transaction.getAnnotationId(), String.valueOf(index),
                        transJson, null);
            }
            transaction = null;
        }

        @Override
        public void sendPoints(String docId, String pageId, List<PointF> pointFS) {
            // Fewer than two points sends nothing, and the transaction from sendPointEvent is
            // kept.
            if (pointFS.size() < 2) {
                return;
            }
            // The sender's display name goes in the title, which receivers use for the name label.
            MessageState messageBean = new MessageState();
            messageBean.setTitle(userInfo.getDisplayName());
            // Uses the same chunking as sendStrokes. setEnabled(true) is applied only just before
            // the final chunk is sent.
            for (int index = 0; index <= (pointFS.size() / 100); index++) {
                List<PointF> points;
                if (index < (pointFS.size() / 100)) {
                    points = pointFS.subList(index * 100, (index + 1) * 100);
                } else {
                    points = pointFS.subList((pointFS.size() / 100) * 100, pointFS.size());
                    messageBean.setEnabled(true);
                }
                points = normalizePoints(points);
                transaction.setPoints(points);
                String transactionJson = new Gson().toJson(transaction);
                addAnnotationRemote(docId, pageId, transaction.getAnnotationId(), String.valueOf(index),
                        transactionJson, messageBean);
            }
            transaction = null;
        }

        @Override
        public void sendToUsers(Set<String> users, String docId, String pageId) {
            // Each clear gets a fresh random model id. Targets are users here, and the device set
            // is null.
            String modelId = UUID.randomUUID().toString();
            clearAnnotations(docId, pageId, modelId, users, null);
        }

        @Override
        public void sendToDevices(Set<ParticipantDevice> devices, String docId, String pageId) {
            // Each clear gets a fresh random model id. Targets are devices here, and the user set
            // is null.
            String modelId = UUID.randomUUID().toString();
            clearAnnotations(docId, pageId, modelId, null, devices);
        }
    }

    private void setNewPage(AnnotationDoc annotationDoc) {
        AnnotationPage annotationPage = annotationDoc.getCurrentPage();
        Size size = annotationPage.getPageSize();
        // The page is added to the engine at the size in the notice before its models are fetched.
        docCoreApi.addSticker(annotationDoc.getDocId(), annotationPage.getPageId(), size);
        queryAnnotationSequence(annotationDoc.getDocId(), annotationPage.getPageId(), 0);
        Logger.d(TAG, "setNewPage docId = " + annotationDoc.getDocId()
                + "; pageId = " + annotationPage.getPageId());
        removeAnnotationModel(annotationDoc.getDocId(), annotationPage.getPageId());
        // The models are fetched asynchronously, so onSizeChanged fires before they have all been
        // applied.
        listener.onSizeChanged(getCurrentPageNumber(), getTotalNumberOfPages());
    }

    private void onDocPropChanged(final AnnotationDocPropChangeNotice notice) {
        // The listener is notified only when the computed permission changes.
        // hasAnnotatePermission returns true for owners, so an owner who already has permission
        // gets no call.
        boolean newState = hasAnnotatePermission(notice.getAnnotatePermission());
        if (newState == annotatingEnabled) {
            return;
        }
        annotatingEnabled = newState;
        listener.onFlagChanged(annotatingEnabled);

    }

    private void onDeletePage(final DeleteAnnotationPageNotice notice) {
        String docId = notice.getAnnotationDocId();
        String pageId = notice.getDeleteAnnotationPageId();
        // The deleted page is removed from the engine first, then the engine call runs with the
        // current page id from the notice.
        docCoreApi.delPage(docId, pageId);
        String curPageId = notice.getCurrentAnnotationPageId();
        removeAnnotationModel(docId, curPageId);
    }

    /**
     * initAnnotationRequester
     */
    private void initAnnotationRequester(WebSocketClientApi client) {
        // With a null client, api stays null and the session built from it in the constructor has
        // no service.
        if (client == null) {
            Logger.e(TAG, "initAnnotationRequester fail, webSocketClient is null");
            return;
        }
        // The app id is used as the base URL, and the given WebSocket client carries the requests.
        ServiceFactory serviceFactory = new ServiceFactory.Builder(context)
                .setBaseUrl(initConfig.getAppId())
                .setClient(client)
                .build();
        Class<?> annotationClass;
        // Channel profile 0 selects the Conf request interface; any other value selects the Live
        // one.
        if (initConfig.getChannelProfile() == 0) {
            annotationClass = IWhiteboardRequestConf.class;
        } else {
            annotationClass = IWhiteboardRequestLive.class;
        }
        api = (IWhiteboardRequest) serviceFactory.createService(initConfig.getServiceId(), annotationClass);
    }

    /**
     * add an annotation model to remote
     */
    private void addAnnotationRemote(String docId, String pageId, String modelId,
            String idSeq, String model, MessageState messageBean) {
        if (annotationSession == null) {
            Logger.e(TAG, "annotationSession is null");
            return;
        }
        // idSeq is the chunk index as a string and becomes the sub-model id on receivers.
        // messageBean may be null.
        annotationSession.addAnnotationModel(docId, pageId, modelId, idSeq, model, messageBean,
                new CtrlResultListener<AddAnnotationModelRsp>() {
                    @Override
                    public void onSuccess(AddAnnotationModelRsp addAnnotationModelRsp) {
                        super.onSuccess(addAnnotationModelRsp);
                        Logger.i(TAG, "addAnnotation response = " + addAnnotationModelRsp.getMessage());
                    }

                    @Override
                    public void onFailure(ApiException2 apiException2) {
                        super.onFailure(apiException2);
                        // On failure the engine is called with the model id before the server's
                        // error code is forwarded to the listener.
                        docCoreApi.indexOfDoc(modelId);
                        Logger.e(TAG, "AddAnnotationModel to remote fail, error message is "
                                + apiException2.getMessage());
                        listener.onCodeError(apiException2.getCode(), apiException2.getMessage());
                    }
                });
    }

    private void clearPageModels(String targetCreator, String modelId) {
        docCoreApi.renameItem(targetCreator, modelId);
    }

    /**
     * apply an clear annotation model
     */
    private void clearAnnotations(String fileId, String pageId,
            String modelId, Integer seq, Set<String> users, Set<ParticipantDevice> devices) {
        // When both target sets are null or empty, only getElementCount runs on the engine, then
        // the method returns.
        if (isEmptyCollection(users)) {
            if (isEmptyCollection(devices)) {
                docCoreApi.getElementCount();
                return;
            }
        }
        // A non-empty device set wins: users are ignored and each device becomes a combined
        // participant and device id. Only when devices are empty is each user id passed on as is.
        if (isEmptyCollection(devices)) {
            for (String userId : users) {
                docCoreApi.createDoc(userId);
            }
        } else {
            for (ParticipantDevice device : devices) {
                docCoreApi.createDoc(CombinedIdUtil.combineIds(device.getParticipantId(),
                        device.getDeviceId()));
            }
        }
    }

    /**
     * clear an annotation model to remotes
     */
    public void clearAnnotations(String fileId, String pageId, String modelId, Set<String> users,
            Set<ParticipantDevice> devices) {
        // Sends the clear to the cloud only; nothing changes locally. Receivers apply it through
        // handleAnnotationMsg and the private overload.
        if (annotationSession == null) {
            Logger.e(TAG, "annotationSession is null");
            return;
        }
        annotationSession.clearAnnotationModels(fileId, pageId, modelId, users, devices,
                new CtrlResultListener<ClearAnnotationModelsRsp>() {
                    @Override
                    public void onSuccess(ClearAnnotationModelsRsp clearAnnotationModelsRsp) {
                        super.onSuccess(clearAnnotationModelsRsp);
                    }

                    @Override
                    public void onFailure(ApiException2 apiException2) {
                        super.onFailure(apiException2);
                        Logger.e(TAG, "clearAnnotation remote fail, error message is "
                                + apiException2.getMessage());
                        listener.onCodeError(apiException2.getCode(), apiException2.getMessage());
                    }
                });
    }

    /**
     * Glide's submit(500, 500) returns a Future, and get() blocks until the bitmap loads, which is
     * why applyAnnotationModel runs this through AsyncExec.executeNetwork. A failed or interrupted
     * load only logs, and the image is not added.
     */
    private void addImageAnnotation(MessageState message,
            String targetCreator, Transaction transaction, AnnotationModel model) {
        Future<Bitmap> futureTarget = com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(message.getSummary())
                .submit(500, 500);
        try {
            docCoreApi.saveThumbnail(futureTarget.get(), targetCreator,
                    transaction.getAnnotationId(), model.getSeq());
        } catch (ExecutionException | InterruptedException e) {
            Logger.e(TAG, "load bitmap failed");
        }
    }

    private void uploadImage(Map<String, String> headers, String uploadUrl, String filePath) {
        // Builds a new OkHttpClient for each upload.
        OkHttpClient client = new OkHttpClient.Builder().build();
        Headers.Builder builder = new Headers.Builder();
        String contentType = "";
        // Every header from the upload slot is copied. The Content-Type value is also kept to type
        // the file body.
        for (Map.Entry<String, String> map : headers.entrySet()) {
            String key = map.getKey();
            String value = map.getValue();
            builder.add(key, value);
            if (TextUtils.equals("Content-Type", key)) {
                contentType = value;
            }
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse(contentType), new File(filePath));

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.headers(builder.build());
        requestBuilder.url(uploadUrl);
        requestBuilder.put(requestBody);
        // enqueue returns at once; the callback runs later on an OkHttp thread.
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.e(TAG, "upload img failed because:" + e.getMessage());
                listener.onCodeMessage(1, "upload img failed");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful()) {
                        Logger.i(TAG, "upload img success");
                        // The doc engine is given the upload URL only in the success branch.
                        // Failures are reported to the listener.
                        docCoreApi.selectDoc(uploadUrl);
                    } else {
                        Logger.e(TAG, "upload img failed, code: " + response.code());
                        listener.onCodeError(response.code(), response.message());
                    }
                } finally {
                    // Closes the response on both branches so the connection is released.
                    response.close();
                }
            }
        });
    }

    // apply an annotation model decode by json
    private void applyAnnotationModel(String docId, String pageId, AnnotationModel annoModel) {
        // Converts the model properties into a MessageState and builds the creator's combined id.
        // Labels and engine submissions are keyed by this id.
        MessageState messageBean = AnnotationUserConverter.getInstance().fromMap(annoModel.getModelProperties());
        String targetCreator = CombinedIdUtil.combineIds(annoModel.getCreator(),
                annoModel.getCreatorDeviceId());

        for (AnnotationSubModel subModel : annoModel.getModelData().values()) {
            String data = subModel.getData();
            int idx = StringUtils2.toIntegerOrNull(subModel.getSubModelId());
            // Empty data marks a removal sent by sendSignal; the model is cleared for that creator
            // and no transaction is parsed.
            if (TextUtils.isEmpty(data)) {
                clearPageModels(targetCreator, annoModel.getModelId());
                continue;
            }
            Transaction transaction = new Gson().fromJson(data, Transaction.class);
            int state = getModelState(targetCreator, annoModel.getModelId());
            // When the type is 3 and the engine state is 3, the image is loaded off this thread.
            // break then skips the remaining sub-models of this model.
            if (transaction.getAnnotationType() == 3
                    && state == 3) {
                AsyncExec.executeNetwork(() -> addImageAnnotation(messageBean, targetCreator, transaction, annoModel));
                break;
            }
            // Received points are normalized, so they are scaled back to this view's size before
            // drawing.
            transaction.setPoints(denormalizePoints(transaction.getPoints()));
            if (state == 1) {
                // Runs only when the engine state is 1, before the transaction is submitted.
                docCoreApi.updateSync(false, annoModel.getModelId(), annoModel.getSeq());
            }
            // A name label is drawn only on sub-model 0, only with name display on, and only for
            // the owner or in a type 2 document. It is placed at the first point, so it is skipped
            // when the point list is empty.
            if (nameDisplayEnabled && (isOwner || isLiveMode()) && idx == 0
                    && !transaction.getPoints().isEmpty()) {
                docCoreApi.addText(transaction.getPoints().get(0), targetCreator, messageBean.getTitle());
            }
            // The sub-model index tells the engine which chunk of the stroke this is.
            docCoreApi.submitTransaction(annoModel.getModelId(), targetCreator, annoModel.getSeq(), idx,
                    transaction, messageBean);
        }
    }

    private boolean isLiveMode() {
        // True only when the last synced document has type 2; cleared by onStopAnnotate.
        return annotationDocType == 2;
    }

    private boolean hasAnnotatePermission(AnnotatePermission annotatePermission) {
        // The owner always may annotate, whatever the permission settings say.
        if (isOwner) {
            return true;
        }
        int setting = annotatePermission.getPermissionSettings().getAllCanAnnotate();
        // allCanAnnotate 1 allows everyone and 0 allows no one. Any other value falls through to
        // the per-user list.
        if (setting == 1) {
            return true;
        } else {
            if (setting == 0) {
                return false;
            }
        }
        Set<String> annotateUserIds = annotatePermission.getPermissionSettings().getAnnotateUserIds();
        if (isEmptyCollection(annotateUserIds)) {
            return false;
        }
        // Matches on the plain user id, not the combined id. Example: with setting 2 and a list of
        // a and b, user b gets true and user c gets false.
        return annotateUserIds.contains(userInfo.getUserId());
    }

    private boolean isNonNull(String value) {
        return value != null;
    }

    private boolean isEmptyCollection(Collection<?> collection) {
        // Null and empty both count as empty.
        return collection == null || collection.isEmpty();
    }
}

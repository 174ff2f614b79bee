/*
 * Turns each whiteboard annotation operation into a request bean and sends it through the injected
 * IWhiteboardRequest. Every public method follows the same path: build a fresh request, copy the
 * caller's arguments into it, ask the service for the call object for that operation, and hand
 * that object, together with the caller's listener, to WsRequestHelper.submit. This class never
 * calls the listener itself and checks none of the ids it passes on. It keeps no state besides the
 * service, so its calls share nothing and depend on no call order here.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard;

import com.huawei.appgallery.quicknotekit.MessageState;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AddAnnotationModelReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AddAnnotationModelRsp;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AnnotatePermissionSettings;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AnnotationDocPropChangeReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.ClearAnnotationModelsReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.ClearAnnotationModelsRsp;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.CreateAnnotationDocReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.CreateAnnotationDocRsp;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.CreateAnnotationPageReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.CreateAnnotationPageRsp;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.DeleteAnnotationPageReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.EndScreenShareAnnotationReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QueryAnnotationDocReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QueryAnnotationDocRsp;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QueryAnnotationSequenceReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QueryAnnotationSequenceRsp;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.SwitchCurrentAnnotationPageReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.UpLoadFileInitRsp;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.UploadFileInitReq;
import com.huawei.cloudservice.mediasdk.common.bean.ParticipantDevice;
import com.huawei.cloudservice.mediasdk.common.call.CtrlResultListener;
import com.huawei.cloudservice.mediasdk.common.call.WsRequestHelper;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.StartScreenShareAnnotationReq;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class AnnotationRequests {

    /**
     * Source of the call object for each operation; set once in the constructor and never
     * replaced, so every request from one instance goes through the same service.
     */
    private final IWhiteboardRequest service;

    public AnnotationRequests(IWhiteboardRequest service) {
        this.service = service;
    }

    /**
     * allUserAnnotate is not put on the request directly: it goes into a new
     * AnnotatePermissionSettings that becomes the request's permissionSettings. docType and
     * extensions are copied as given, and extensions is not checked for null.
     */
    public void createAnnotationDoc(int allUserAnnotate, int docType, Map<String, String> extensions, CtrlResultListener<CreateAnnotationDocRsp> l) {
        CreateAnnotationDocReq req = new CreateAnnotationDocReq();
        AnnotatePermissionSettings annotatePermissionSettings = new AnnotatePermissionSettings();
        annotatePermissionSettings.setAllCanAnnotate(allUserAnnotate);
        req.setAnnotationDocType(docType);
        req.setPermissionSettings(annotatePermissionSettings);
        req.setExtensions(extensions);
        WsRequestHelper.submit(service.createAnnotationDoc(req), l);
    }

    /**
     * Sends only the document id; the listener receives the generic BaseCtrlRsp.
     */
    public void endScreenShareAnnotation(String docId, CtrlResultListener<BaseCtrlRsp> l) {
        EndScreenShareAnnotationReq req = new EndScreenShareAnnotationReq();
        req.setDocId(docId);
        WsRequestHelper.submit(service.endScreenShareAnnotation(req), l);
    }

    /**
     * cursor is passed through unchanged; the method makes one request per call and does no paging
     * of its own.
     */
    public void queryAnnotationSequence(String docId, String pageId, int cursor, CtrlResultListener<QueryAnnotationSequenceRsp> l) {
        QueryAnnotationSequenceReq req = new QueryAnnotationSequenceReq();
        req.setDocId(docId);
        req.setPageId(pageId);
        req.setCursor(cursor);
        WsRequestHelper.submit(service.queryAnnotationSequence(req), l);
    }

    /**
     * The fileSha argument is stored as the request's fileSha256 and encryptedKey is passed as
     * given. fileSize is an int, so a size above Integer.MAX_VALUE bytes cannot be expressed
     * through this method.
     */
    public void upLoadFileInit(String docId, String fileName, int fileSize, String fileSha, String encryptedKey, CtrlResultListener<UpLoadFileInitRsp> l) {
        UploadFileInitReq req = new UploadFileInitReq();
        req.setDocId(docId);
        req.setFileName(fileName);
        req.setEncryptedKey(encryptedKey);
        req.setFileSha256(fileSha);
        req.setFileSize(fileSize);
        WsRequestHelper.submit(service.upLoadFileInit(req), l);
    }

    public void deleteAnnotationPage(String docId, String pageId, CtrlResultListener<BaseCtrlRsp> l) {
        DeleteAnnotationPageReq req = new DeleteAnnotationPageReq();
        req.setDocId(docId);
        req.setPageId(pageId);
        WsRequestHelper.submit(service.deleteAnnotationPage(req), l);
    }

    /**
     * seqId and modelData are stored together through setModelDataOfNoSubModelMode, which puts
     * seqId into the request's subModelId. Model properties are attached only when data is
     * non-null, after AnnotationUserConverter turns it into a string map; with null data,
     * modelProperties stays unset. The request's annotationModel is never filled here.
     */
    public void addAnnotationModel(String docId, String pageId, String modelId, String seqId, String modelData, MessageState data, CtrlResultListener<AddAnnotationModelRsp> l) {
        AddAnnotationModelReq req = new AddAnnotationModelReq();
        req.setModelId(modelId);
        req.setDocId(docId);
        req.setPageId(pageId);
        req.setModelDataOfNoSubModelMode(seqId, modelData);
        if (data != null) {
            req.setModelProperties(AnnotationUserConverter.getInstance().toMap(data));
        }
        WsRequestHelper.submit(service.addAnnotationModel(req), l);
    }

    /**
     * annotateId becomes the request's modelId. set and devices are attached only when non-null,
     * so passing null leaves targetCreators or targetDevices unset on the fresh request.
     */
    public void clearAnnotationModels(String docId, String pageId, String annotateId, Set<String> set, Set<ParticipantDevice> devices, CtrlResultListener<ClearAnnotationModelsRsp> l) {
        ClearAnnotationModelsReq req = new ClearAnnotationModelsReq();
        req.setDocId(docId);
        req.setPageId(pageId);
        req.setModelId(annotateId);
        if (set != null) {
            req.setTargetCreators(set);
        }
        if (devices != null) {
            req.setTargetDevices(devices);
        }
        WsRequestHelper.submit(service.clearAnnotationModels(req), l);
    }

    /**
     * Always sends allCanAnnotate 2, the value WhiteBoardApi names SOME_PEOPLE_CAN and
     * AnnotationDocPropChangeReq documents as annotation by the listed users. This call therefore
     * switches the document to that mode along with the given user list; extensions is left unset.
     */
    public void setAnnotateUsers(String docId, List<String> list, CtrlResultListener<BaseCtrlRsp> l) {
        AnnotationDocPropChangeReq req = new AnnotationDocPropChangeReq();
        req.setDocId(docId);
        req.setAllCanAnnotate(2);
        req.setAnnotateUserIds(list);
        WsRequestHelper.submit(service.annotationDocPropChange(req), l);
    }

    /**
     * map becomes the new page's extensions; this method never sets the request's picId.
     */
    public void createAnnotationPage(String docId, Map<String, String> map, CtrlResultListener<CreateAnnotationPageRsp> l) {
        CreateAnnotationPageReq req = new CreateAnnotationPageReq();
        req.setDocId(docId);
        req.setExtensions(map);
        WsRequestHelper.submit(service.createAnnotationPage(req), l);
    }

    public void queryAnnotationDoc(String docId, CtrlResultListener<QueryAnnotationDocRsp> l) {
        QueryAnnotationDocReq req = new QueryAnnotationDocReq();
        req.setDocId(docId);
        WsRequestHelper.submit(service.queryAnnotationDoc(req), l);
    }

    public void startScreenShareAnnotation(String docId, String pageId, CtrlResultListener<BaseCtrlRsp> l) {
        StartScreenShareAnnotationReq req = new StartScreenShareAnnotationReq();
        req.setDocId(docId);
        req.setPageId(pageId);
        WsRequestHelper.submit(service.startScreenShareAnnotation(req), l);
    }

    public void switchCurrentAnnotationPage(String docId, String pageId, CtrlResultListener<BaseCtrlRsp> l) {
        SwitchCurrentAnnotationPageReq req = new SwitchCurrentAnnotationPageReq();
        req.setDocId(docId);
        req.setPageId(pageId);
        WsRequestHelper.submit(service.switchCurrentAnnotationPage(req), l);
    }
}

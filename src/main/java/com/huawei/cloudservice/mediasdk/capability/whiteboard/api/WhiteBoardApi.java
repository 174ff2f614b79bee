/*
 * Declares the whiteboard operations the rest of the SDK calls: starting and stopping annotation,
 * feeding in server messages and sync data, creating and destroying the view, and moving between,
 * adding and deleting pages of the current document. It holds no code apart from three int
 * constants. Those constants name the annotation permission modes that also appear as the
 * allCanAnnotate value of annotation requests.
 */
package com.huawei.cloudservice.mediasdk.capability.whiteboard.api;

import com.huawei.cloudservice.mediasdk.capability.whiteboard.WhiteBoardView;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.WhiteboardCallback;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AnnotationDoc;
import com.huawei.cloudservice.mediasdk.common.bean.WebSocketRsp;

import java.util.List;

public interface WhiteBoardApi {
    // 开始白板
    @Deprecated
    void startWhiteboard(int docType);

    // 根据docType和docFlowerType来创建白板
    void startWhiteboard(int docType, int docFlowerType, int paintWidth);

    /**
     * Variant of the three-argument startWhiteboard that also takes a role; getRole returns a role
     * as an int.
     */
    void startWhiteboard(int role, int docType, int docFlowerType, int paintWidth);

    // 停止标注
    void stopAnnotate();

    void handleAnnotationMsg(WebSocketRsp ws);

    /**
     * Takes sync data as a String, next to the overload below that takes an AnnotationDoc.
     */
    void addSyncData(String syncData);

    // 加载远端服务器数据
    void addSyncData(AnnotationDoc annotationDoc);

    // 设置标注员id
    void setAnnotateUsers(List<String> annotateUserIds);

    void onStopAnnotate();

    // 创建whiteboard view
    WhiteBoardView createWhiteboardView();

    // 创建whiteboard 白板
    WhiteBoardView createWhiteboardView(int drawType);

    // 销毁白板
    void destroyWhiteboard();

    /**
     * Permission mode values: 0 for the manager only, 1 for everyone, 2 for the listed users.
     * AnnotationRequests.setAnnotateUsers always sends 2, matching SOME_PEOPLE_CAN.
     */
    int ONLY_MANAGER_CAN = 0;
    int ALL_CAN = 1;
    int SOME_PEOPLE_CAN = 2;

    //添加白板图片的接口
    void addPicToWhiteboard(String fileAbsolutePath, String resolutionWidth, int resolutionHeight, String bucketName, String resourceUrl);

    int getRole();

    boolean isAnnotatingEnable();

    // 注册白板监听
    void registerWhiteboardListener(WhiteboardCallback callback);

    // 是否开启绘制
    void enableWhiteboard(boolean able);

    // 是否启用名称绘制
    void enableNameDisplay(boolean b);


    int getCurrentPageNumber(); //current page number

    int getTotalNumberOfPages(); //total number of pages

    String getCurrentPageId();

    String getCurrentDocId();

    int getPageHeight();

    int getPageWidth();

    /**
     * Returns an int result whose meaning is left to the implementation; delPage does the same.
     */
    int delDoc(String currentDocId);//delete currently opened doc

    //delete specified page of specified doc
    int delPage(String docId, String pageId);

    // 下一页
    void nextPage();

    // 上一页
    void prevPage();

    // 切换page
    void switchPage(String docId, String pageId);

    // 删除当前页
    void deletePage();

    // create one page
    void addPage();
}

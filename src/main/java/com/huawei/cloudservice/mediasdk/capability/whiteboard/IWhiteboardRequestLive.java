package com.huawei.cloudservice.mediasdk.capability.whiteboard;

import com.huawei.appgallery.quicknotekit.WsActionId;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AddAnnotationModelReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AddAnnotationModelRsp;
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
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.QuerySharingAnnotationDocRsp;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.SwitchCurrentAnnotationPageReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.UpLoadFileInitRsp;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.UploadFileInitReq;
import com.huawei.cloudservice.mediasdk.common.call.WsRequest;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.StartScreenShareAnnotationReq;

/**
 * 直播标注文件请求接口
 *
 */
public interface IWhiteboardRequestLive extends IWhiteboardRequest
{
	/**
	 * 申请上传文件
	 *
	 * @param req 申请上传文件参数
	 * @return WsRequest
	 */
	@WsActionId("60009")
	@Override
	WsRequest<UpLoadFileInitRsp> upLoadFileInit(UploadFileInitReq req);

	/**
	 * 创建标注文档
	 *
	 * @param req 创建标注文档参数
	 * @return WsRequest
	 */
	@WsActionId("60001")
	@Override
	WsRequest<CreateAnnotationDocRsp> createAnnotationDoc(CreateAnnotationDocReq req);

	/**
	 * 查询正在共享的标注文档
	 *
	 * @param req 查询共享标注文档参数
	 * @return WsRequest
	 */
	@WsActionId("60018")
	WsRequest<QuerySharingAnnotationDocRsp> querySharingAnnotationDoc(QuerySharingAnnotationDocReq req);

	/**
	 * 开始共享标注
	 *
	 * @param req 开始共享标注文档参数
	 * @return 请求响应
	 */
	@WsActionId("30015")
	@Override
	WsRequest<BaseCtrlRsp> startScreenShareAnnotation(StartScreenShareAnnotationReq req);

	/**
	 * 结束共享标注
	 *
	 * @param req 结束共享标注参数
	 * @return 请求响应
	 */
	@WsActionId("30017")
	@Override
	WsRequest<BaseCtrlRsp> endScreenShareAnnotation(EndScreenShareAnnotationReq req);

	/**
	 * 新增标注页
	 *
	 * @param req 创建标注页请求参数
	 * @return WsRequest
	 */
	@WsActionId("60002")
	@Override
	WsRequest<CreateAnnotationPageRsp> createAnnotationPage(CreateAnnotationPageReq req);

	/**
	 * 切换标注页
	 *
	 * @param req 切换标注页参数
	 * @return WsRequest
	 */
	@WsActionId("60014")
	@Override
	WsRequest<BaseCtrlRsp> switchCurrentAnnotationPage(SwitchCurrentAnnotationPageReq req);

	/**
	 * 查询标注页序列
	 *
	 * @param req 查询标注页序列
	 * @return WsRequest
	 */
	@WsActionId("60008")
	@Override
	WsRequest<QueryAnnotationSequenceRsp> queryAnnotationSequence(QueryAnnotationSequenceReq req);

	/**
	 * 新增图形标注
	 *
	 * @param req 新增模型请求参数
	 * @return WsRequest
	 */
	@WsActionId("60003")
	@Override
	WsRequest<AddAnnotationModelRsp> addAnnotationModel(AddAnnotationModelReq req);

	/**
	 * 清空单个标注页的所有标注
	 *
	 * @param req 清空当前标注页的所有标注参数
	 * @return WsRequest
	 */
	@WsActionId("60005")
	@Override
	WsRequest<ClearAnnotationModelsRsp> clearAnnotationModels(ClearAnnotationModelsReq req);

	/**
	 * 获取标注文档内容
	 *
	 * @param req 获取标注文档内容参数
	 * @return WsRequest
	 */
	@WsActionId("60007")
	@Override
	WsRequest<QueryAnnotationDocRsp> queryAnnotationDoc(QueryAnnotationDocReq req);

	/**
	 * 删除标注页
	 *
	 * @param req 删除标注页参数
	 * @return WsRequest
	 */
	@WsActionId("60016")
	@Override
	WsRequest<BaseCtrlRsp> deleteAnnotationPage(DeleteAnnotationPageReq req);
}

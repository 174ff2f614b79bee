package com.huawei.cloudservice.mediasdk.capability.whiteboard;

import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AddAnnotationModelReq;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.AddAnnotationModelRsp;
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
import com.huawei.cloudservice.mediasdk.common.call.WsRequest;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.StartScreenShareAnnotationReq;

/**
 * 标注文件请求接口
 *
 */
public interface IWhiteboardRequest
{
	/**
	 * 申请上传文件
	 *
	 * @param req 申请上传文件参数
	 * @return WsRequest
	 */
	WsRequest<UpLoadFileInitRsp> upLoadFileInit(UploadFileInitReq req);

	/**
	 * 创建标注文档
	 *
	 * @param req 创建标注文档参数
	 * @return WsRequest
	 */
	WsRequest<CreateAnnotationDocRsp> createAnnotationDoc(CreateAnnotationDocReq req);

	/**
	 * 开始共享标注
	 *
	 * @param req 开始共享标注文档参数
	 * @return 请求响应
	 */
	WsRequest<BaseCtrlRsp> startScreenShareAnnotation(StartScreenShareAnnotationReq req);

	/**
	 * 结束共享标注
	 *
	 * @param req 结束共享标注参数
	 * @return 请求响应
	 */
	WsRequest<BaseCtrlRsp> endScreenShareAnnotation(EndScreenShareAnnotationReq req);

	/**
	 * 新增标注页
	 *
	 * @param req 创建标注页请求参数
	 * @return WsRequest
	 */
	WsRequest<CreateAnnotationPageRsp> createAnnotationPage(CreateAnnotationPageReq req);

	/**
	 * 切换标注页
	 *
	 * @param req 切换标注页参数
	 * @return WsRequest
	 */
	WsRequest<BaseCtrlRsp> switchCurrentAnnotationPage(SwitchCurrentAnnotationPageReq req);

	/**
	 * 查询标注页序列
	 *
	 * @param req 查询标注页序列
	 * @return WsRequest
	 */
	WsRequest<QueryAnnotationSequenceRsp> queryAnnotationSequence(
		QueryAnnotationSequenceReq req);

	/**
	 * 新增图形标注
	 *
	 * @param req 新增模型请求参数
	 * @return WsRequest
	 */
	WsRequest<AddAnnotationModelRsp> addAnnotationModel(AddAnnotationModelReq req);

	/**
	 * 清空单个标注页的所有标注
	 *
	 * @param req 清空当前标注页的所有标注参数
	 * @return WsRequest
	 */
	WsRequest<ClearAnnotationModelsRsp> clearAnnotationModels(
		ClearAnnotationModelsReq req);

	/**
	 * 获取标注文档内容
	 *
	 * @param req 获取标注文档内容参数
	 * @return WsRequest
	 */
	WsRequest<QueryAnnotationDocRsp> queryAnnotationDoc(QueryAnnotationDocReq req);

	/**
	 * 标注文档属性变化
	 *
	 * @param req 标注文档属性变化参数
	 * @return 请求响应
	 */
	WsRequest<BaseCtrlRsp> annotationDocPropChange(AnnotationDocPropChangeReq req);

	/**
	 * 删除标注页
	 *
	 * @param req 删除标注页参数
	 * @return WsRequest
	 */
	WsRequest<BaseCtrlRsp> deleteAnnotationPage(DeleteAnnotationPageReq req);
}

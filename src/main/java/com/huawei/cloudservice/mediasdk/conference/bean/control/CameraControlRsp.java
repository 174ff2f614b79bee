package com.huawei.cloudservice.mediasdk.conference.bean.control;

/** <p>开/关闭会议终端摄像头返回对象
 */
public class CameraControlRsp extends BaseCtrlRsp {

}

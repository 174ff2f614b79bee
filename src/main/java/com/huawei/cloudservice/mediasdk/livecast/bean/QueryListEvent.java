package com.huawei.cloudservice.mediasdk.livecast.bean;

/**
 * 更新参会人列表事件
 *
 */
public class QueryListEvent {
}

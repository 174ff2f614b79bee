/*
 * Response to a channel query: a PageInfo and a list of P2PChannel entries on top of the BaseRsp
 * fields.
 */
package com.huawei.cloudservice.mediasdk.mediacall.bean;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseRsp;
import com.huawei.cloudservice.mediasdk.mediacall.bean.model.P2PChannel;
import com.huawei.cloudservice.mediasdk.mediacall.bean.model.PageInfo;

import java.util.List;

/**
 * 查询呼叫或被叫信息时返回体
 *
 */
public class QueryP2PChannelRsp extends BaseRsp {
    private PageInfo pageInfo;

    private List<P2PChannel> channels;

    public List<P2PChannel> getChannels() {
        return channels;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * Stores the given reference as is; getChannels stays null until this is called.
     */
    public void setChannels(List<P2PChannel> channels) {
        this.channels = channels;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }
}

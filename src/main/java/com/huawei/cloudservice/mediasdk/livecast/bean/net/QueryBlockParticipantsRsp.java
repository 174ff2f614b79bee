/*
 * Response listing blocked participants, holding the list together with a cursor string.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean.net;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.util.List;

/**
 * 查询被禁参会人列表响应
 *
 */
public class QueryBlockParticipantsRsp extends BaseCtrlRsp {

    /**
     * Opaque string kept as received; nothing in this class parses or advances it.
     */
    private String cursor;

    private List<BlockParticipant> blockList;

    public List<BlockParticipant> getBlockList() {
        return blockList;
    }

    public void setBlockList(List<BlockParticipant> blockList) {
        this.blockList = blockList;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    /**
     * Delegates to BaseCtrlRsp, so cursor and blockList are not compared by this override;
     * hashCode matches.
     */
    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}

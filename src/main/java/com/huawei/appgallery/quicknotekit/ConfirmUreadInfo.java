package com.huawei.appgallery.quicknotekit;

/**
 * The confirmation that a batch of offline messages arrived: the ids of the messages, the seq the
 * batch reached, the ids reported otherwise, and the conversation it belongs to.
 */
public class ConfirmUreadInfo extends AccountInfoBase {
    private String ids;

    private String seq;

    private String error;

    private String cid;

    public static ConfirmUreadInfo create(String serviceId, String from, String ids, String seq) {
        ConfirmUreadInfo info = new ConfirmUreadInfo();
        info.setServiceId(serviceId);
        info.setAuthor(from);
        info.ids = ids;
        info.seq = seq;
        return info;
    }

    public String getIds() {
        return ids;
    }

    public String getSeq() {
        return seq;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}

package com.huawei.cloudservice.mediasdk.conference.bean.control;

/**
 * Request for chairman rights, holding the conference ID, the requester's in-conference ID, event
 * data and the chairman password, each read and written through plain accessors. toString never
 * prints the password itself: it shows "null" when the password is unset and "******" otherwise.
 */
public class ApplyChairManReq {

    /**
     * 会议Id
     */
    private String conferenceId = null;

    /**
     * 请求者在会议中的Id
     */
    private String inConferenceId = null;

    /**
     * 请求者的其他数据
     */
    private String eventData = null;

    /**
     * 主席密码
     */
    private String chairmanPwd = null;

    /**
     * Returns "null" for null, otherwise the value's text with each platform line separator
     * replaced by a newline plus four spaces, so multi-line values line up under their label. For
     * example, with a "\n" separator, "a\nb" becomes "a\n    b".
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace(System.getProperty("line.separator"), "\n    ");
    }

    public String getChairmanPwd() {
        return chairmanPwd;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public String getEventData() {
        return eventData;
    }

    public String getInConferenceId() {
        return inConferenceId;
    }

    /**
     * The password is held as a plain String field; only toString masks it, and getChairmanPwd
     * returns it unchanged.
     */
    public void setChairmanPwd(String chairmanPwd) {
        this.chairmanPwd = chairmanPwd;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public void setInConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The mask is always six asterisks, so the output shows neither the password's characters
        // nor its length.
        sb.append("class ApplyChairManReq {")
                .append(System.getProperty("line.separator"))
                .append("    conferenceId: ").append(toIndentedString(conferenceId))
                .append(System.getProperty("line.separator"))
                .append("    inConferenceId: ").append(toIndentedString(inConferenceId))
                .append(System.getProperty("line.separator"))
                .append("    eventData: ").append(toIndentedString(eventData))
                .append(System.getProperty("line.separator"))
                .append("    chairmanPwd: ").append(chairmanPwd == null ? "null" : "******")
                .append(System.getProperty("line.separator"))
                .append("}");
        return sb.toString();
    }
}

/*
 * Server request for the complaint endpoint. It carries a type and category, the initiator, the
 * target and counts of chat records, chat pictures and local pictures. getFormParams puts the text
 * produced by genBody under "reportJson", while fileKey names the uploaded file part "reportFile".
 * Responses are created as ComplainResponse, and the read timeout is raised to 30000.
 */
package com.huawei.sns.logic.complain;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.server.AssistRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.HashMap;
import java.util.Map;

public class ComplainRequest extends AssistRequestBean {
    public static final String API_METHOD = "/complain";
    private static final String FILE_KEY = "reportFile";
    private static final int READ_TIMEOUT = 30000;
    private static final String REPORT_KEY = "reportJson";
    private int category_;
    private int chat_pic_count_;
    private int chat_record_count_;
    private Initiator initiator_;
    private int local_pic_count_;
    private Target target_;
    private int type_;

    /**
     * Target of the complaint, an id and name, filled only through setTarget.
     */
    public static class Target extends JsonBean {
        public String id_;
        public String name_;
    }

    /**
     * Sets the endpoint path, the "/api/client" module, version "0100" and the file part key used
     * by the multipart upload.
     */
    public ComplainRequest() {
        this.method = API_METHOD;
        this.module = "/api/client";
        this.version = "0100";
        this.fileKey = FILE_KEY;
    }

    @Override
    public ResponseBean createResponse() {
        return new ComplainResponse();
    }

    /**
     * Arguments arrive in the order chat records, chat pictures, local pictures, matching
     * ComplainRequestBuilder.buildRequest.
     */
    public void setChatInfo(int chat_num, int pic_num, int local_pic_num) {
        this.chat_record_count_ = chat_num;
        this.chat_pic_count_ = pic_num;
        this.local_pic_count_ = local_pic_num;
    }

    public void setTarget(String target_id, String target_name) {
        this.target_ = new Target();
        this.target_.id_ = target_id;
        this.target_.name_ = target_name;
    }

    public void setType(int type, int category) {
        this.type_ = type;
        this.category_ = category;
    }

    /**
     * Each call replaces the initiator with a new object, and the same holds for setTarget.
     */
    public void setUserInfo(long initiator_id, String initiator_name) {
        this.initiator_ = new Initiator();
        this.initiator_.id_ = initiator_id;
        this.initiator_.name_ = initiator_name;
    }

    /**
     * Sends exactly one form field. If genBody throws IllegalAccessException, the failure is
     * logged and an empty map is returned.
     */
    @Override
    public Map<String, String> getFormParams() {
        Map<String, String> params = new HashMap<>(1);
        try {
            params.put(REPORT_KEY, genBody());
        } catch (IllegalAccessException e) {
            HwsnsLogger.warn("ComplainRequest", "gen param body failed.");
        }
        return params;
    }

    @Override
    public int getReadTimeout() {
        return READ_TIMEOUT;
    }

    public static class Initiator extends JsonBean {
        public long id_;
        public String name_;
    }
}

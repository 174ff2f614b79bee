package com.huawei.cloudservice.mediasdk.conference.bean.manage;

import com.huawei.cloudservice.mediasdk.common.bean.base.BaseRsp;

import java.util.List;

/**
 * The answer to a conference check: for each conference, whether it is shown to the user.
 */
public class CheckConferenceListRsp extends BaseRsp {
    private List<ResultDTO> result;

    public List<ResultDTO> getResult() {
        return result;
    }

    /**
     * One checked conference.
     */
    public static class ResultDTO {
        private String conferenceId;

        private boolean show;

        public String getConferenceId() {
            return conferenceId;
        }

        public boolean getShow() {
            return show;
        }
    }
}

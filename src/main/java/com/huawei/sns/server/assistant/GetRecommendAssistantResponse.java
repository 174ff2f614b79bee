/*
 * Carries a list of recommended accounts, each an AssistantAccountInfo with an id, name,
 * introduction, head picture and follow value. The list starts empty, so getAccountList and the
 * size in getRespLog work before any entries are added. setErrcode and getErrcode read and write
 * the inherited errcode_ directly.
 */
package com.huawei.sns.server.assistant;

import com.huawei.sns.util.protocol.snskit.bean.AssistResponseBean;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;

import java.util.ArrayList;

public class GetRecommendAssistantResponse extends AssistResponseBean {

    /**
     * Initialised empty, so a fresh response reports size 0 rather than failing on null.
     */
    private ArrayList<AssistantAccountInfo> account_list_ = new ArrayList<AssistantAccountInfo>();

    /**
     * Returns the live list rather than a copy, so changes made by the caller alter this response.
     */
    public ArrayList<AssistantAccountInfo> getAccountList() {
        return account_list_;
    }

    /**
     * Writes the inherited errcode_ field, which getErrcode reads back unchanged.
     */
    public void setErrcode(int errcode) {
        this.errcode_ = errcode;
    }

    public int getErrcode() {
        return errcode_;
    }

    @Override
    public String getRespLog() {
        // Logs only the entry count, such as "account_list_ size 3", never the entries themselves.
        return "GetRecommendAssistantResponse account_list_ size " + account_list_.size();
    }

    /**
     * Plain entry bean in which each setter and getter maps one to one onto a private field. Unset
     * numbers read as 0 and unset strings as null.
     */
    public static class AssistantAccountInfo extends JsonBean {

        private long  id_;

        private String name_;

        private String introduction_;

        private String head_pic_;

        private int follow_;

        public void setId(long id) {
            this.id_ = id;
        }

        public void setName(String n) {
            this.name_ = n;
        }

        public void setIntroduction(String i) {
            this.introduction_ = i;
        }

        public void setHeadPic(String h) {
            this.head_pic_ = h;
        }

        public void setFollow(int f) {
            this.follow_ = f;
        }

        public long getId() {
            return id_;
        }

        public String getName() {
            return name_;
        }

        public String getIntroduction() {
            return introduction_;
        }

        public String getHeadPic() {
            return head_pic_;
        }

        public int getFollow() {
            return follow_;
        }
    }
}

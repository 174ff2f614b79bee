/*
 * Carries the whitelist reply: a list of domain entries, a list of ControlMore rules and the
 * version string of the control list. The outer class and its nested ControlMore are plain holders
 * read and written through getter and setter pairs, with no checks on the values. Lists are stored
 * and returned as the same references, so a change made through one holder is seen by every other.
 */
package com.huawei.appgallery.agwebview.whitelist.bean;

import com.huawei.appgallery.agwebview.whitelist.WapDomainInfo;
import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;

import java.util.List;

public class DomainWhiteListResponse extends BaseResponseBean {
    /**
     * 控制列表
     */
    private List<ControlMore> wapControlList_;
    /**
     * 控制列表的版本号
     */
    private String wapControlVersion_;
    /**
     * 域名白名单列表
     */
    private List<WapDomainInfo> wapList_;

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this response.
     */
    public List<ControlMore> getWapControlList_() {
        return this.wapControlList_;
    }

    public String getWapControlVersion_() {
        return this.wapControlVersion_;
    }

    public List<WapDomainInfo> getWapList_() {
        return this.wapList_;
    }

    public void setWapControlList_(List<ControlMore> list) {
        this.wapControlList_ = list;
    }

    public void setWapControlVersion_(String str) {
        this.wapControlVersion_ = str;
    }

    /**
     * Stores the caller's list reference as given; a later change to that list shows up here.
     */
    public void setWapList_(List<WapDomainInfo> list) {
        this.wapList_ = list;
    }

    /**
     * One control rule with a left part, a right part, a URL path and a status flag. The class
     * defines STATUS_VALID (1) and STATUS_INVALID (0), though setStatus_ accepts any int.
     */
    public static class ControlMore extends JsonBean {

        /**
         * 状态标志：有效
         */
        public static final int STATUS_VALID = 1;
        /**
         * 状态标志：无效
         */
        public static final int STATUS_INVALID = 0;

        /**
         * 控制的左区
         */
        private String controlLeft_;
        /**
         * 控制的右区
         */
        private String controlRight_;
        /**
         * 状态标志
         */
        private int status_ = 1;
        /**
         * URL路径
         */
        private String urlPath_;

        public String getControlLeft_() {
            return this.controlLeft_;
        }

        public String getControlRight_() {
            return this.controlRight_;
        }

        /**
         * The field starts at STATUS_VALID, so a rule whose status is never set reports valid.
         */
        public int getStatus_() {
            return this.status_;
        }

        public String getUrlPath_() {
            return this.urlPath_;
        }

        public void setControlLeft_(String str) {
            this.controlLeft_ = str;
        }

        public void setControlRight_(String str) {
            this.controlRight_ = str;
        }

        public void setStatus_(int i) {
            this.status_ = i;
        }

        public void setUrlPath_(String str) {
            this.urlPath_ = str;
        }

    }
}

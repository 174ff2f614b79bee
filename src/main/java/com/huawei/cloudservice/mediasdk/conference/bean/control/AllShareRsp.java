/*
 * Response carrying an int allShare on top of BaseCtrlRsp's code and message. equals accepts only
 * objects of exactly this class and compares code, message and allShare. hashCode combines the
 * superclass hash with allShare.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import java.util.Objects;

/**
 * AllShare.请求响应
 *
 */
public class AllShareRsp extends BaseCtrlRsp {
    private int allShare;

    /**
     * 获得allShare
     */
    public int getAllShare() {
        return allShare;
    }

    /**
     * 设置allShare
     */
    public void setAllShare(int allShare) {
        this.allShare = allShare;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AllShareRsp.class != obj.getClass()) {
            return false;
        }
        AllShareRsp other = (AllShareRsp) obj;
        // Code and message are read through the inherited getters; the allShare ints are boxed by
        // Objects.equals, so they compare by value.
        return Objects.equals(getCode(), other.getCode())
                && Objects.equals(getMessage(), other.getMessage())
                && Objects.equals(allShare, other.allShare);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), allShare);
    }
}

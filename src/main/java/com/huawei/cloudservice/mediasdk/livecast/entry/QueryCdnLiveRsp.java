/*
 * Wraps a control response that carries one CdnLive object on top of the BaseCtrlRsp fields.
 */
package com.huawei.cloudservice.mediasdk.livecast.entry;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.util.Objects;

public class QueryCdnLiveRsp extends BaseCtrlRsp {
    public CdnLive cdnLive;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses an exact class match, so a subclass instance never equals a QueryCdnLiveRsp.
        if (o == null || QueryCdnLiveRsp.class != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        QueryCdnLiveRsp that = (QueryCdnLiveRsp) o;
        // Equal only when the parent's equality holds and both cdnLive values are equal, with null
        // matching null; hashCode mixes the same two parts.
        return Objects.equals(cdnLive, that.cdnLive);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), cdnLive);
    }
}

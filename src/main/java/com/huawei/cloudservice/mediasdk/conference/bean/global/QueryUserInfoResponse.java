/*
 * Wraps a user info query result: the BaseCtrlRsp fields plus a participants list. Equality and
 * hashing both include that list.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.global;

import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;

import java.util.List;
import java.util.Objects;

/**
 * 查询用户信息结果封装类
 *
 */
public class QueryUserInfoResponse extends BaseCtrlRsp {
    private List<LocalUserInfo> participants;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && QueryUserInfoResponse.class == obj.getClass()) {
            if (!super.equals(obj)) {
                return false;
            }

            QueryUserInfoResponse that = (QueryUserInfoResponse) obj;
            // Beyond super.equals, the code, message and participants must also match. The lists
            // are compared element by element through List.equals.
            return Objects.equals(getCode(), that.getCode()) && Objects.equals(getMessage(), that.getMessage())
                    && Objects.equals(participants, that.participants);
        } else {
            return false;
        }
    }

    public List<LocalUserInfo> getParticipants() {
        return participants;
    }

    @Override
    public int hashCode() {
        // Mixes the parent's hash with participants, which is the field equals adds on top of the
        // parent check.
        return Objects.hash(super.hashCode(), participants);
    }

    public void setParticipants(List<LocalUserInfo> participants) {
        this.participants = participants;
    }
}

/*
 * Holds one conference participant's state as a mutable bean whose accessors and equals/hashCode
 * come from Lombok, which compares every declared field, including both maps by content.
 * getCombinedId derives a key from userId and deviceId on each call, and getOSType exposes
 * devType. Neither is a field, so neither takes part in equality.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;

import java.util.HashMap;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode
public class AttendeeInfo {
    private String    userId;
    private String deviceId;
    private String mediaUid;
    private Integer role;
    private Integer mediaRole;
    private String    nickname;
    private Integer nicknameChanged;
    private Integer   mic;

    private Integer                  camera;
    private Integer localRecordState;
    private Integer raiseHands;
    private Integer   state;
    private Integer                  shareState;
    private String                   shareMediaUid = null;
    private String                   annotationDocId;
    private Integer                  mediaState;
    private String siteId;
    /**
     * Both maps start empty rather than null, so callers can put into them directly unless a
     * setter replaces them with null.
     */
    private Map<String, String>      extensions = new HashMap<>();
    private Map<String, String>      businessStates = new HashMap<>();
    private String    devModel;
    private Integer   terminalType;
    private String devType;
    private Integer joinIndex;

    public String getCombinedId(){
        return CombinedIdUtil.combineIds(userId, deviceId);
    }
    public String getOSType(){
        return devType;
    }

    public AttendeeInfo() {

    }
    
    public Integer getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(Integer terminalType) {
        this.terminalType = terminalType;
    }
}

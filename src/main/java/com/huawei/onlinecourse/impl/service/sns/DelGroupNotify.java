/*
 * JSON bean holding an action code, a group ID and an initiator UID. The two IDs are marked
 * PRIVACY for serialisation.
 */
package com.huawei.onlinecourse.impl.service.sns;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityLevel;
import com.huawei.appgallery.jsonkit.api.annotation.SecurityAnnotation;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

public class DelGroupNotify extends JsonBean {
  /**
   * The action value is not interpreted here; it stays 0 unless it is set or parsed.
   */
  @JsonFieldMarker
  private int action;
  
  @SecurityAnnotation(security = SecurityLevel.PRIVACY)
  @JsonFieldMarker
  private long grpID;
  
  @SecurityAnnotation(security = SecurityLevel.PRIVACY)
  @JsonFieldMarker
  private long initiatorUID;
  
  public int getAction() {
    return this.action;
  }
  
  public long getGrpID() {
    return this.grpID;
  }
  
  public long getInitiatorUID() {
    return this.initiatorUID;
  }
  
  public void setAction(int action) {
    this.action = action;
  }
  
  public void setGrpID(long grpID) {
    this.grpID = grpID;
  }
  
  public void setInitiatorUID(long initiatorUID) {
    this.initiatorUID = initiatorUID;
  }
}

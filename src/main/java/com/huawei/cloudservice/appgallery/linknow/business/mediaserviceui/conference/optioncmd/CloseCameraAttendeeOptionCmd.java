/*
 * Option command that closes one attendee's remote camera after the base execute step. The
 * attendee is identified by the combined ID of the ConfUserInfo passed in.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

public class CloseCameraAttendeeOptionCmd extends BaseOptionCmd {

  @Override
  protected String getTag() {
    return "CloseCameraAttendeeOptionCmd";
  }

  @Override
  public void execute(Object combinedId) {
    super.execute(combinedId);
    // Despite the parameter name, a ConfUserInfo is expected here. Any other object, including
    // null, goes to the base and is then ignored.
    if (combinedId instanceof ConfUserInfo) {
      manager.openRemoteCamera(((ConfUserInfo) combinedId).getCombinedId(), false);
    }
  }

  @Override
  public AttendeeOptions getOption() {
    return AttendeeOptions.CLOSE_CAMERA_ATTENDEE;
  }
}

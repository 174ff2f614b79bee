/*
 * Option command that stops attendees from opening their cameras, using
 * switchAllowOpenCamera(false) after the base execute step. It reports FORBID_OPEN_CAMERA.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

public class ForbidOpenCameraOptionCmd extends BaseOptionCmd {

  @Override
  protected String getTag() {
    return "ForbidOpenCameraOptionCmd";
  }

  @Override
  public void execute(Object deviceState) {
    super.execute(deviceState);
    manager.switchAllowOpenCamera(false);
  }

  @Override
  public AttendeeOptions getOption() {
    return AttendeeOptions.FORBID_OPEN_CAMERA;
  }
}

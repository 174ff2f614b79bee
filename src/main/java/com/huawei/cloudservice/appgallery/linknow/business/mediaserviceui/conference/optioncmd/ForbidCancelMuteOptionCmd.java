/*
 * Option command that stops attendees from opening their microphones, using
 * switchAllowOpenMic(false) after the base execute step. It reports FORBID_ALL_OPEN_MIC.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

public class ForbidCancelMuteOptionCmd extends BaseOptionCmd {

  @Override
  protected String getTag() {
    return "ForbidCancelMuteOptionCmd";
  }

  @Override
  public void execute(Object deviceState) {
    super.execute(deviceState);
    manager.switchAllowOpenMic(false);
  }

  @Override
  public AttendeeOptions getOption() {
    return AttendeeOptions.FORBID_ALL_OPEN_MIC;
  }
}

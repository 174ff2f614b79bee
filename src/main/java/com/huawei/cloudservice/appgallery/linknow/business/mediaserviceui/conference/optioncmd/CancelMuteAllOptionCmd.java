/*
 * Option command that unmutes all attendees. After the inherited execute step it calls
 * muteAll(false), ignores its argument, and reports UNMUTE_ALL as its option.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

public class CancelMuteAllOptionCmd extends BaseOptionCmd {

  @Override
  protected String getTag() {
    return "CancelMuteAllOptionCmd";
  }

  @Override
  public void execute(Object deviceState) {
    super.execute(deviceState);
    manager.muteAll(false);
  }

  @Override
  public AttendeeOptions getOption() {
    return AttendeeOptions.UNMUTE_ALL;
  }
}

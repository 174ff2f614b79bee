/*
 * Option command that switches camera beautification off with enableBeautyCamera(false) after the
 * base execute step. The argument is not read.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

public class DisableBeautyOptionCmd extends BaseOptionCmd {

  @Override
  protected String getTag() {
    return "DisableBeautyOptionCmd";
  }

  @Override
  public void execute(Object deviceState) {
    super.execute(deviceState);
    manager.enableBeautyCamera(false);
  }

  @Override
  public AttendeeOptions getOption() {
    return AttendeeOptions.DISABLE_BEAUTY;
  }
}

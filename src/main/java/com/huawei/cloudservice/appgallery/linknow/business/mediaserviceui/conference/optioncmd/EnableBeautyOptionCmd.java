/*
 * Option command that switches camera beautification on with enableBeautyCamera(true) after the
 * base execute step. The argument is not read.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

public class EnableBeautyOptionCmd extends BaseOptionCmd {

  @Override
  protected String getTag() {
    return "EnableBeautyOptionCmd";
  }

  @Override
  public void execute(Object deviceState) {
    super.execute(deviceState);
    manager.enableBeautyCamera(true);
  }

  @Override
  public AttendeeOptions getOption() {
    return AttendeeOptions.ENABLE_BEAUTY;
  }
}

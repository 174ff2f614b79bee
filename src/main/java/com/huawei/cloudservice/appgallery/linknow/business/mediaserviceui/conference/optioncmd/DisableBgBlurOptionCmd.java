/*
 * Option command that turns background blur off with enableBackgroundBlur(false) after the
 * inherited execute step. It reports DISABLE_BG_BLUR as its option.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

public class DisableBgBlurOptionCmd extends BaseOptionCmd {

  @Override
  protected String getTag() {
    return "EnableBeautyOptionCmd";
  }

  @Override
  public void execute(Object deviceState) {
    super.execute(deviceState);
    manager.enableBackgroundBlur(false);
  }

  @Override
  public AttendeeOptions getOption() {
    return AttendeeOptions.DISABLE_BG_BLUR;
  }
}

/*
 * Option command that turns background blur on with enableBackgroundBlur(true) after the inherited
 * execute step. It reports ENABLE_BG_BLUR as its option.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

public class EnableBgBlurOptionCmd extends BaseOptionCmd {

  @Override
  protected String getTag() {
    return "EnableBeautyOptionCmd";
  }

  @Override
  public void execute(Object deviceState) {
    super.execute(deviceState);
    manager.enableBackgroundBlur(true);
  }

  @Override
  public AttendeeOptions getOption() {
    return AttendeeOptions.ENABLE_BG_BLUR;
  }
}

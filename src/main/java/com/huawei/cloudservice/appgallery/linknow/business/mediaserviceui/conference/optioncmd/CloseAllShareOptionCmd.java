/*
 * Option command that ends all sharing by calling toggleAllShare(false) after the inherited
 * execute step. It reports CLOSE_ALL_SHARE as its option and does not read its argument.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

public class CloseAllShareOptionCmd extends BaseOptionCmd {

  @Override
  protected String getTag() {
    return "CloseAllShareOptionCmd";
  }

  @Override
  public void execute(Object deviceState) {
    super.execute(deviceState);
    manager.toggleAllShare(false);
  }

  @Override
  public AttendeeOptions getOption() {
    return AttendeeOptions.CLOSE_ALL_SHARE;
  }
}

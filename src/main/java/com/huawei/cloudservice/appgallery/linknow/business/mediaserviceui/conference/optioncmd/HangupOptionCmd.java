/*
 * Option command for hanging up. After the base execute step it asks the manager's dialog to show
 * the exit confirmation, and does nothing when the manager has no dialog.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

public class HangupOptionCmd extends BaseOptionCmd {

  @Override
  protected String getTag() {
    return "HangupOptionCmd";
  }

  @Override
  public void execute(Object deviceState) {
    super.execute(deviceState);
    if (manager.getDialog() != null) {
      manager.getDialog().showExitDialog();
    }
  }

  @Override
  public AttendeeOptions getOption() {
    return AttendeeOptions.HANG_UP;
  }
}

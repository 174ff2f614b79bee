/*
 * Opens the change-name dialog through the mediator's dialog holder, and data is ignored.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

/**
 * set a new name for user
 *
 */
public class RenameOptionCmd extends BaseOptionCmd
{
    @Override
    protected String getTag()
    {
        return "RenameOptionCmd";
    }

    @Override
    public void execute(Object data)
    {
        super.execute(data);
        // If getDialog returns null, the command ends after the base log line.
        if (manager.getDialog() != null)
        {
            manager.getDialog().showChangeNameDialog();
        }
    }

    @Override
    public AttendeeOptions getOption()
    {
        return AttendeeOptions.RENAME;
    }
}

/*
 * Builds the lookup table from each attendee option to the command that runs it. createOptionMap
 * creates one instance of each command in the array. Each instance runs the BaseOptionCmd
 * constructor and so captures the mediator and its context at this moment. Every instance is then
 * keyed by its getOption value.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

import java.util.HashMap;
import java.util.Map;

/**
 * operation cmd factory
 *
 */
public abstract class OptionCmdFactory
{
    /**
     * create operation cmd map
     *
     * @return operation cmd map
     */
    public static Map<AttendeeOptions, OptionCmd> createOptionMap()
    {
        // Array order matters only for duplicates: if two commands return the same option, the
        // later one replaces the earlier one in the map. The numbered markers count positions from
        // zero, so CloseAllCameraOptionCmd sits at index 36.
        OptionCmd[] optionCmds = {
                new CancelMuteOptionCmd(), // 0
                new CancelRaiseHandOptionCmd(),
                new CloseCameraOptionCmd(),
                new MuteOptionCmd(),
                new OpenCameraOptionCmd(),

                new RaiseHandOptionCmd(),
                new MuteAttendeeOptionCmd(),
                new RenameOptionCmd(),
                new HangupOptionCmd(),
                new MuteAllOptionCmd(),

                new ChooseSeeOptionCmd(),
                new CancelChooseSeeOptionCmd(),
                new BroadcastOptionCmd(),
                new CancelBroadcastOptionCmd(),
                new CancelMuteAttendeeOptionCmd(),

                new SetChairmanOptionCmd(), // 15
                new EnableBeautyOptionCmd(),
                new DisableBeautyOptionCmd(),
                new SwitchCameraOptionCmd(),
                new ApplyChairmanOptionCmd(),

                new CancelMuteAllOptionCmd(),
                new ReleaseChairmanOptionCmd(),
                new CancelRaiseHandAttendeeOptionCmd(),
                new ForbidCancelMuteOptionCmd(),
                new OpenCameraAttendeeOptionCmd(),

                new CloseCameraAttendeeOptionCmd(),
                new LockUnlockOptionCmd(),
                new KickOutOptionCmd(),
                new ReInviteOptionCmd(),

                new OpenAllShareOptionCmd(),
                new CloseAllShareOptionCmd(),
                new AllowAllOpenMicOptionCmd(),

                new EnableBgBlurOptionCmd(),
                new DisableBgBlurOptionCmd(),
                new BgSetOptionCmd(),
                new OpenAllCameraOptionCmd(),
                new CloseAllCameraOptionCmd(), // 36
                new AllowOpenCameraOptionCmd(),
                new ForbidOpenCameraOptionCmd()
        };
        // HashMap takes the array length as its initial capacity, so with the default load factor
        // it may still resize while the entries are added.
        Map<AttendeeOptions, OptionCmd> optionMap = new HashMap<>(optionCmds.length);
        for (OptionCmd optionCmd : optionCmds)
        {
            // An option that no command returns gets no key, so a later get for that option
            // returns null.
            optionMap.put(optionCmd.getOption(), optionCmd);
        }
        return optionMap;
    }
}

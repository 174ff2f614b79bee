package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd;

/**
 * Define attendee's option behavior
 *
 */
public interface OptionCmd
{
    /**
     * Execute option
     *
     * @param data option data
     */
    void execute(Object data);

    /**
     * get attendee task
     *
     * @return task
     */
    AttendeeOptions getOption();
}

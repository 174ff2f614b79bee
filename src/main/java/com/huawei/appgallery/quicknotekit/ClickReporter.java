package com.huawei.appgallery.quicknotekit;

import org.greenrobot.eventbus.EventBus;

/**
 * An in-meeting UI event: an event id and up to three arguments, posted on the default EventBus
 * to the meeting screen and the floating window, which hand it to InMeetingViewProcessor.
 */
public class ClickReporter {
    private final int eventId;
    private final Object[] args;

    public ClickReporter(int eventId, Object... args) {
        this.eventId = eventId;
        this.args = args == null ? new Object[0] : args;
    }

    /**
     * Posts the event with its arguments to every subscriber.
     */
    public static void report(int eventId, Object... args) {
        EventBus.getDefault().post(new ClickReporter(eventId, args));
    }

    public int getEventId() {
        return this.eventId;
    }

    public Object getFirstArg() {
        return getArg(0);
    }

    public Object getSecondArg() {
        return getArg(1);
    }

    public Object getThirdArg() {
        return getArg(2);
    }

    private Object getArg(int index) {
        return index < this.args.length ? this.args[index] : null;
    }
}

package com.huawei.appgallery.quicknotekit;

/**
 * 标签实体
 */
public class TimedTagItem extends AccountInfoBase {
    /**
     * endTime
     */
    public long endTime = 0;

    /**
     * startTime
     */
    public long startTime = 0;

    /**
     * tag
     */
    private String tag;

    /**
     * A fresh packet id is given at creation. startTime and endTime stay 0 until set, and
     * both public fields can be written directly, bypassing the setters.
     */
    public TimedTagItem() {
        setName(AppContextProvider3.generateMessageId());
    }

    /**
     * setStartTime
     * @param startTime startTime
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
    /**
     * setEndTime
     * @param endTime endTime
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * setTag
     * @param tag tag
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * getTag
     * @return tag
     */
    public String getTag() {
        return tag;
    }

    @Override
    public String toString() {
        // Prints endTime before startTime, for example "{0,5}". The tag is not included.
        return "{" + endTime + "," + startTime + "}";
    }
}

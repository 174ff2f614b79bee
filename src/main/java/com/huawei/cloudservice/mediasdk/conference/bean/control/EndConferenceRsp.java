/*
 * Response bean with end time, duration and access count fields beside the inherited code and
 * message. equals compares all five values and requires the exact same class. hashCode combines
 * super.hashCode() with the three local fields.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import java.util.Objects;

public class EndConferenceRsp extends BaseCtrlRsp {


    /**
     * A long, unlike duration and accessNum, which are int. All three read 0 until their setters
     * run.
     */
    private long endTime;
    private int duration;
    private int accessNum;
    public EndConferenceRsp() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || EndConferenceRsp.class != o.getClass()) {
            return false;
        }
        EndConferenceRsp endConferenceRsp = (EndConferenceRsp)o;
        // Objects.equals boxes the primitive fields, so this is a plain value comparison, and the
        // order of the checks does not change the result.
        return Objects.equals(this.getCode(), endConferenceRsp.getCode())
                && Objects.equals(this.getMessage(), endConferenceRsp.getMessage())
                && Objects.equals(this.endTime, endConferenceRsp.endTime)
                && Objects.equals(this.accessNum, endConferenceRsp.accessNum)
                && Objects.equals(this.duration, endConferenceRsp.duration);
    }

    /**
     * 获取接入人数
     *
     * @return
     */
    public int getAccessNum() {
        return this.accessNum;
    }

    /**
     * 获取会议持续时长
     *
     * @return
     */
    public int getDuration() {
        return this.duration;
    }

    /**
     * 获取会议结束时间
     *
     * @return
     */
    public long getEndTime() {
        return this.endTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), this.endTime, this.duration, this.accessNum);
    }

    /**
     * 设置接入人数
     *
     * @param accessNum
     */
    public void setAccessNum(int accessNum) {
        this.accessNum = accessNum;
    }

    /**
     * 设置会议持续时长
     *
     * @param duration
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 设置会议结束时间
     *
     * @param endTime
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}

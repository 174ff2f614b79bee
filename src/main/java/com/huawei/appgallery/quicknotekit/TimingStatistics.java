/*
 * Holds a set of request milestone timestamps on top of RequestMetrics.Timing. Each recordTimeX
 * stores the current time from Utils.getCurrentTime, and every stamp uses the clock choice fixed
 * at construction. A getter returns 0 for any milestone not yet recorded or set. The getters
 * marked @Override supply the parent's contract; the rest are extra. resolveTime fills a gap when
 * a milestone is unrecorded but its upstream has started.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.common.Utils;

/**
 * 增加打点报告时长数据
 *
 */
public abstract class TimingStatistics extends RequestMetrics.Timing {

    private long timeB;

    private long timeC;

    private long timeD;

    private long timeE;

    private long timeF;

    private long timeG;

    private long timeH;

    private long timeI;

    private long timeJ;

    private long timeK;

    private long timeL;

    private long timeM;

    private long timeN;

    private long timeO;

    private long timeP;
    private long timeQ;
    private long timeR;

    private long timeS;

    private long timeU;
    /**
     * Visible to subclasses and settable only through setBaseTime; no method shown here reads it.
     */
    protected long baseTime;
    /**
     * Passed to Utils.getCurrentTime on every stamp, so all milestones come from the same clock;
     * the no-arg constructor leaves it false.
     */
    private boolean elapsed;


    protected TimingStatistics() {
    }

    protected TimingStatistics(boolean ignoreMilestone) {
        // The flag is passed unchanged to every Utils.getCurrentTime call, including those in
        // resolveTime.
        this.elapsed = ignoreMilestone;
    }

    public void recordTimeI() {
        this.timeI = currentTime();
    }

    public void recordTimeJ() {
        this.timeJ = currentTime();
    }

    public void recordTimeD() {
        this.timeD = currentTime();
    }

    public void recordTimeC() {
        this.timeC = currentTime();
    }

    public void recordTimeN() {
        this.timeN = currentTime();
    }

    public void recordTimeM() {
        this.timeM = currentTime();
    }

    public void recordTimeL() {
        this.timeL = currentTime();
    }

    public void recordTimeK() {
        this.timeK = currentTime();
    }

    public void recordTimeR() {
        this.timeR = currentTime();
    }

    public void recordTimeQ() {
        this.timeQ = currentTime();
    }

    public void recordTimeP() {
        this.timeP = currentTime();
    }

    public void recordTimeO() {
        this.timeO = currentTime();
    }

    public void recordTimeG() {
        this.timeG = currentTime();
    }

    public void recordTimeF() {
        this.timeF = currentTime();
    }

    @Override
    public long getTimeB() {
        return timeB;
    }

    /**
     * 上游已开始而本节点尚未记录时，取当前时间
     */
    public long resolveTime(long upstreamStartTime, long currentMilestoneTime) {
        // resolveTime(1000, 0) returns the current time, resolveTime(1000, 1500) returns 1500, and
        // resolveTime(0, 0) returns 0.
        return (upstreamStartTime != 0 && currentMilestoneTime == 0)
                ? Utils.getCurrentTime(elapsed)
                : currentMilestoneTime;
    }

    /**
     * Lets a caller inject timeB directly; a later recordTimeB overwrites it with the current
     * time.
     */
    public void setTimeB(long timeB) {
        this.timeB = timeB;
    }

    @Override
    public long getTimeH() {
        return timeH;
    }

    public void setTimeU(long timeU) {
        this.timeU = timeU;
    }

    @Override
    public long getTimeE() {
        return timeE;
    }

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }



    @Override
    public long getTimeD() {
        return timeD;
    }



    @Override
    public long getTimeC() {
        return timeC;
    }



    @Override
    public long getTimeK() {
        return timeK;
    }



    @Override
    public long getTimeG() {
        return timeG;
    }



    @Override
    public long getTimeF() {
        return timeF;
    }

    public long getTimeS() {
        return timeS;
    }

    public long getTimeI() {
        return timeI;
    }

    public long getTimeJ() {
        return timeJ;
    }

    /**
     * Reads the clock each call without storing anything; the recordTimeX methods rely on it for
     * their stamps.
     */
    public long currentTime() {
        return Utils.getCurrentTime(elapsed);
    }

    public long getTimeU() {
        return timeU;
    }

    public long getTimeN() {
        return timeN;
    }
    public long getTimeM() {
        return timeM;
    }
    public long getTimeL() {
        return timeL;
    }
    public long getTimeR() {
        return timeR;
    }
    public long getTimeQ() {
        return timeQ;
    }
    public long getTimeP() {
        return timeP;
    }
    public long getTimeO() {
        return timeO;
    }

    public void recordTimeS() {
        this.timeS = currentTime();
    }

    public void recordTimeB() {
        this.timeB = currentTime();
    }
    public void recordTimeH() {
        this.timeH = currentTime();
    }
    public void recordTimeE() {
        this.timeE = currentTime();
    }
}

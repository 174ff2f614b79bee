/*
 * Carries one homework entry's data as plain fields read and written through accessors: its text,
 * timing, attachment file details, grading and group info, and display state. Apart from the
 * constructor defaults, the only logic is isRisk, which turns the stored risk result into a yes/no
 * answer. Every other accessor reads or writes a single field unchanged.
 */
package com.huawei.onlinecourse.impl.homework.bean;

import android.text.TextUtils;

import com.huawei.onlinecourse.impl.homework.utils.FileFormatEnum;

public class HomeworkItemBean {
    private static final String RISK_VALUE = "reject";

    /**
     * Creation moment in milliseconds since the epoch. There is no setter, so it keeps the value
     * the constructor took.
     */
    private long addTime;

    private String content;

    private String createTime;

    private int currentPosition;

    /**
     * deadline and deadlineStr are set separately, and neither setter derives the other.
     */
    private long deadline;

    private String deadlineStr;

    private int displayOrder;

    private int duration;

    /**
     * Stored as given; nothing in this class ties it to fileName or suffix.
     */
    private FileFormatEnum fileFormatEnum;

    private long fileId;

    private String fileName;

    /**
     * Kept as text rather than a number, so it must be parsed before it can be compared or summed.
     */
    private String fileSize;

    private String gradePolicy;

    private String groupName;

    private boolean isExpiry;

    private boolean isLocal;

    private boolean isUnAssignedStudent;

    private boolean isVideo;

    private String jobName;

    private String nickName;

    private String path;

    /**
     * Raw risk verdict that isRisk compares against the exact text "reject". Null or any other
     * value counts as not risky.
     */
    private String riskResult;

    private int selectChoiceType;

    private int suffix;

    private String updateTime;

    private int viewType;

    /**
     * viewType and suffix start at -1 instead of Java's default 0, so they read -1 until their
     * setters run. addTime records when this object was built.
     */
    public HomeworkItemBean() {
        viewType = -1;
        suffix = -1;
        addTime = System.currentTimeMillis();
    }

    public long getAddTime() {
        return addTime;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public long getDeadline() {
        return deadline;
    }

    public String getDeadlineStr() {
        return deadlineStr;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public int getDuration() {
        return duration;
    }

    public FileFormatEnum getFileFormatEnum() {
        return fileFormatEnum;
    }

    public long getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getGradePolicy() {
        return gradePolicy;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getJobName() {
        return jobName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPath() {
        return path;
    }

    public int getSelectChoiceType() {
        return selectChoiceType;
    }

    public int getSuffix() {
        return suffix;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isExpiry() {
        return isExpiry;
    }

    public boolean isLocal() {
        return isLocal;
    }

    /**
     * TextUtils.equals treats null as unequal to a non-null string, so an unset riskResult gives
     * false. The match is case-sensitive, so "Reject" also gives false.
     */
    public boolean isRisk() {
        return TextUtils.equals("reject", riskResult);
    }

    public boolean isUnAssignedStudent() {
        return isUnAssignedStudent;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setDeadlineStr(String deadlineStr) {
        this.deadlineStr = deadlineStr;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setExpiry(boolean isExpiry) {
        this.isExpiry = isExpiry;
    }

    public void setFileFormatEnum(FileFormatEnum fileFormatEnum) {
        this.fileFormatEnum = fileFormatEnum;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setGradePolicy(String gradePolicy) {
        this.gradePolicy = gradePolicy;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public void setLocal(boolean local) {
        this.isLocal = local;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRiskResult(String riskResult) {
        this.riskResult = riskResult;
    }

    public void setSelectChoiceType(int selectChoiceType) {
        this.selectChoiceType = selectChoiceType;
    }

    public void setSuffix(int suffix) {
        this.suffix = suffix;
    }

    public void setUnAssignedStudent(boolean isUnAssignedStudent) {
        this.isUnAssignedStudent = isUnAssignedStudent;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}

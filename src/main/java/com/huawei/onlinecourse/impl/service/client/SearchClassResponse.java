/*
 * Response bean for a class search. It holds the found class's ids, name, icon, detail URI,
 * creator name and portrait, a membership flag and a shared Result. Every field is marked for JSON
 * parsing, so a key absent from the reply leaves the Java default: null for strings and result, 0
 * for the ids, false for the flag.
 */
package com.huawei.onlinecourse.impl.service.client;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.onlinecourse.impl.service.createcourse.response.CommonConfigResponse.Result;

public class SearchClassResponse extends BaseResponseBean {
    @JsonFieldMarker
    private String classDetailUri;
    @JsonFieldMarker
    private String classIcon;
    @JsonFieldMarker
    private long classId;
    @JsonFieldMarker
    private String className;
    /**
     * The field and its getter isAlreadyIn keep the is prefix, while the setter drops it as
     * setAlreadyIn; keep all three in step when renaming.
     */
    @JsonFieldMarker
    private boolean isAlreadyIn;
    @JsonFieldMarker
    private String creatorName;
    @JsonFieldMarker
    private String creatorPortrait;
    @JsonFieldMarker
    private String displayId;
    @JsonFieldMarker
    private long groupId;
    /**
     * Result is the nested type of CommonConfigResponse, the same type GetTrialDayResponse holds.
     */
    @JsonFieldMarker
    private Result result;

    public String getClassDetailUri() {
        return this.classDetailUri;
    }

    public String getClassIcon() {
        return this.classIcon;
    }

    public long getClassId() {
        return this.classId;
    }

    public String getClassName() {
        return this.className;
    }

    public String getCreatorName() {
        return this.creatorName;
    }

    public String getCreatorPortrait() {
        return this.creatorPortrait;
    }

    public String getDisplayId() {
        return this.displayId;
    }

    public long getGroupId() {
        return this.groupId;
    }

    public Result getResult() {
        return this.result;
    }

    public boolean isAlreadyIn() {
        return this.isAlreadyIn;
    }

    public void setAlreadyIn(boolean isAlreadyIn) {
        this.isAlreadyIn = isAlreadyIn;
    }

    public void setClassDetailUri(String classDetailUri) {
        this.classDetailUri = classDetailUri;
    }

    public void setClassIcon(String classIcon) {
        this.classIcon = classIcon;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public void setCreatorPortrait(String creatorPortrait) {
        this.creatorPortrait = creatorPortrait;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}

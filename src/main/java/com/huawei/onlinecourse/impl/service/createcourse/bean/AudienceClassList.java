/*
 * JSON bean for one audience class. Its marked id and name are filled from the server, and it
 * carries a local selection flag.
 */
package com.huawei.onlinecourse.impl.service.createcourse.bean;

import com.huawei.appgallery.jsonkit.api.JsonBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.io.Serializable;

public class AudienceClassList extends JsonBean implements Serializable {

    private static final long serialVersionUID = -7359843954110334189L;

    @JsonFieldMarker
    private long classId;

    @JsonFieldMarker
    private String className;

    /**
     * Not marked for JSON, so it stays local selection state and starts unchecked.
     */
    private boolean isChecked = false;

    public long getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    @Override
    public String toString() {
        // Prints only the class id, with a trailing comma; for example, id 12 gives {"classId":
        // 12,}.
        return "{" + "\"classId\": " + getClassId() + "," + "}";
    }
}

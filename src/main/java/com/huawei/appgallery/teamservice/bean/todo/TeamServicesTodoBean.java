/*
 * Holds one collaboration service entry and its to-do details, filled from JSON through the
 * marker-annotated fields, and renders a short log string from both its own fields and the
 * inherited service fields.
 */
package com.huawei.appgallery.teamservice.bean.todo;

import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoBean;

/**
 * 协作服务Bean对象
 */
public class TeamServicesTodoBean extends TeamServiceInfoBean {

    @JsonFieldMarker
    private int sType;

    @JsonFieldMarker
    private TodoInfo todoInfo;

    /**
     * getTodoInfo
     * @return TodoInfo
     */
    public TodoInfo getTodoInfo() {
        return todoInfo;
    }

    public int getSType() {
        return sType;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[name]:");
        builder.append(getName());
        builder.append(",[displayAt]:");
        builder.append(getDisplayAt());
        builder.append(",[sType]:");
        builder.append(getSType());
        builder.append(",[visible]:");
        builder.append(getVisible());
        builder.append(",[IsAdmin]:");
        builder.append(getIsAdmin());
        if (getTodoInfo() != null) {
            builder.append(",[TodoId]:");
            builder.append(getTodoInfo().getTodoId());
        }
        return builder.toString();
    }
}

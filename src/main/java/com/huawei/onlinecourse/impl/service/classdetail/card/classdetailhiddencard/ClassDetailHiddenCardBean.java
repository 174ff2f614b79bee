package com.huawei.onlinecourse.impl.service.classdetail.card.classdetailhiddencard;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.io.Serializable;

/**
 * The first, not shown card of a class detail page ("classdetailhiddencard"): it carries the class and group ids
 * and the cover image of the class. Serializable so the fragment can keep it across a restore.
 */
public class ClassDetailHiddenCardBean extends BaseCardBean implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonFieldMarker
    private long classId;

    @JsonFieldMarker
    private long groupId;

    @JsonFieldMarker
    private String coverImage;

    public long getClassId() {
        return classId;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getCoverImage() {
        return coverImage;
    }
}

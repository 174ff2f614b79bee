/*
 * JSON-mapped reminder card holding a list of ReminderItems, plus a separate emptyDetailId
 * alongside detailId, with icons, a name and a "more" value.
 */
package com.huawei.appgallery.deskcard.bean;

import com.huawei.appgallery.deskcard.item.ReminderItem;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.jsonkit.api.annotation.JsonFieldMarker;

import java.util.List;

public class ReminderCardBean extends BaseCardBean {
    @JsonFieldMarker
    public String detailId;
    @JsonFieldMarker
    public String emptyDetailId;
    @JsonFieldMarker
    public String icon;
    @JsonFieldMarker
    public String iconDark;
    @JsonFieldMarker
    public List<ReminderItem> list;
    @JsonFieldMarker
    public String more;
    @JsonFieldMarker
    public String name;

    @Override
    public int getRefreshType() {
        return 1;
    }

    /**
     * A null list counts as empty, just as an empty one does.
     */
    public boolean isReminderItemEmpty() {
        return this.list == null || this.list.isEmpty();
    }
}

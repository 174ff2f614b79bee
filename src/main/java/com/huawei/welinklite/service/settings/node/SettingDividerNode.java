/*
 * A divider row for the settings list: a SettingDividerCard on layout R.layout.pv, placed in
 * BaseSettingNode's wrapper.
 */
package com.huawei.welinklite.service.settings.node;

import android.content.Context;

import com.huawei.welinklite.service.settings.card.BaseSettingCard;
import com.huawei.welinklite.service.settings.card.SettingDividerCard;
import com.huawei.welinknow.R;

/**
 * 分割线
 */
public class SettingDividerNode extends BaseSettingNode {
    public SettingDividerNode(Context context) {
        super(context);
    }

    @Override
    public BaseSettingCard createCard() {
        return new SettingDividerCard(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.pv;
    }

    /**
     * Zero side padding gives both the separator and the row no horizontal inset, whereas the base
     * adds a dimension plus the start inset.
     */
    @Override
    protected int getSidePadding() {
        return 0;
    }
}

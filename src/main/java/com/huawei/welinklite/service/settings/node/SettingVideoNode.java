/*
 * A settings row pairing a SettingVideoCard with layout R.layout.a35, inflated inside
 * BaseSettingNode's wrapper.
 */
package com.huawei.welinklite.service.settings.node;

import android.content.Context;

import com.huawei.welinklite.service.settings.card.BaseSettingCard;
import com.huawei.welinklite.service.settings.card.SettingVideoCard;
import com.huawei.welinknow.R;

/**
 * 实时通信
 */
public class SettingVideoNode extends BaseSettingNode {
    public SettingVideoNode(Context context) {
        super(context);
    }

    @Override
    public BaseSettingCard createCard() {
        return new SettingVideoCard(context);
    }

    @Override
    public int getLayoutId() {
        // SettingSoftwareNode inflates this same layout for its own video child card.
        return R.layout.a35;
    }
}

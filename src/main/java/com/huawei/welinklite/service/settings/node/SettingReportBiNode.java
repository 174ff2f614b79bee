/*
 * A settings row whose card is a SettingReportBiCard on layout R.layout.a30, built through
 * BaseSettingNode's wrapper with the default side padding.
 */
package com.huawei.welinklite.service.settings.node;

import android.content.Context;

import com.huawei.welinklite.service.settings.card.BaseSettingCard;
import com.huawei.welinklite.service.settings.card.SettingReportBiCard;
import com.huawei.welinknow.R;

/**
 * 反馈信息上送Node
 */
public class SettingReportBiNode extends BaseSettingNode {
    public SettingReportBiNode(Context context) {
        super(context);
    }

    @Override
    public BaseSettingCard createCard() {
        return new SettingReportBiCard(context);
    }

    @Override
    public int getLayoutId() {
        // SettingSoftwareNode inflates this same layout for its own SettingReportBiCard child.
        return R.layout.a30;
    }
}

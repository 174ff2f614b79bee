/*
 * A settings row whose card is a SettingCheckUpdateCard, drawn from layout R.layout.a32 inside the
 * wrapper that BaseSettingNode builds.
 */
package com.huawei.welinklite.service.settings.node;

import android.content.Context;

import com.huawei.welinklite.service.settings.card.BaseSettingCard;
import com.huawei.welinklite.service.settings.card.SettingCheckUpdateCard;
import com.huawei.welinknow.R;

/**
 * 应用更新
 */

public class SettingCheckUpdateNode extends BaseSettingNode {

    public SettingCheckUpdateNode(Context context) {
        super(context);
    }

    @Override
    public BaseSettingCard createCard() {
        // A new card on each call; BaseSettingNode calls this once per createChildNode.
        return new SettingCheckUpdateCard(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a32;
    }
}

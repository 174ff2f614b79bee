/*
 * A settings row binding a SettingCancelProtocolCard to layout R.layout.a32, the same row layout
 * SettingCheckUpdateNode uses. BaseSettingNode handles inflation, padding and card binding.
 */
package com.huawei.welinklite.service.settings.protocol;

import android.content.Context;

import com.huawei.welinklite.service.settings.card.BaseSettingCard;
import com.huawei.welinklite.service.settings.card.SettingCancelProtocolCard;
import com.huawei.welinklite.service.settings.node.BaseSettingNode;
import com.huawei.welinknow.R;

/**
 * 撤销协议
 */
public class CancelProtocolNode extends BaseSettingNode {
    public CancelProtocolNode(Context context) {
        super(context);
    }

    @Override
    public BaseSettingCard createCard() {
        return new SettingCancelProtocolCard(context);
    }

    @Override
    public int getLayoutId() {
        // Shared with SettingCheckUpdateNode and with the cancel-protocol child in
        // SettingSoftwareNode.
        return R.layout.a32;
    }

}

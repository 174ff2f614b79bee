/*
 * Settings card with no behavior beyond its base card.
 */
package com.huawei.welinklite.service.settings.card;

import android.content.Context;

public class SettingDividerCard extends BaseSettingCard {
    public SettingDividerCard(Context context) {
        super(context);
    }
}

/*
 * Bean whose isDivider returns true, which makes BaseSettingCard hide its divider line for this
 * entry.
 */
package com.huawei.welinklite.service.settings.bean;

public class SettingDividerCardBean extends BaseSettingCardBean {
    private static final long serialVersionUID = -7084706099530377934L;

    @Override
    public boolean isDivider() {
        return true;
    }
}

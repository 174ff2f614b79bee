/*
 * Process-wide, lazily created helper for setting cards. Creating and loading card data providers
 * is delegated to LocalCardManager. updateCard copies a result (request code, result code and
 * data) from one BaseSettingCardBean into every BaseSettingCardBean across all chunks of a
 * provider.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.appgallery.foundation.ui.framework.cardframe.controller.LocalCardManager;
import com.huawei.appgallery.foundation.ui.framework.cardkit.CardDataProvider;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunk;
import com.huawei.welinklite.service.settings.bean.BaseSettingCardBean;

/**
 * Manager of settings cards.
 */
public class SettingsCardManager {
    private static final Object sLock = new Object();
    private static SettingsCardManager sInstance;

    public static SettingsCardManager getInstance() {
        // Creation and the null check share sLock, so concurrent first calls still produce a
        // single instance.
        synchronized (sLock) {
            if (sInstance == null) {
                sInstance = new SettingsCardManager();
            }
            return sInstance;
        }
    }

    public CardDataProvider getCardDataProvider(Context context, int i) {
        return LocalCardManager.getInstance().createCardDataProvider(context, i);
    }

    public void putCardDataProvider(Context context, CardDataProvider cardDataProvider, int i) {
        LocalCardManager.getInstance().loadCardData(context, cardDataProvider, i);
    }

    public void updateCard(CardDataProvider cardDataProvider, BaseSettingCardBean baseSettingCardBean) {
        // A request code of -1 is rejected like a null argument. The log then shows "null" or "not
        // null" for the provider, and null or the request code for the bean.
        if (cardDataProvider == null || baseSettingCardBean == null || baseSettingCardBean.getRequestCode() == -1) {
            AppStoreLogger.error("SettingsManager", "updateCard error, cardDataProvider is " + (cardDataProvider == null ? null : "not null") + ",bean is " + (baseSettingCardBean == null ? null : Integer.valueOf(baseSettingCardBean.getRequestCode())));
            return;
        }
        for (CardChunk cardChunk : cardDataProvider.getCardChunks()) {
            for (CardBean cardBean : cardChunk.getDataSource()) {
                if (cardBean instanceof BaseSettingCardBean) {
                    BaseSettingCardBean settingBean = (BaseSettingCardBean) cardBean;
                    // Every setting bean gets the same values, not only one matching the request;
                    // two chunks of three setting beans update all six.
                    settingBean.setRequestCode(baseSettingCardBean.getRequestCode());
                    settingBean.setResultCode(baseSettingCardBean.getResultCode());
                    settingBean.setData(baseSettingCardBean.getData());
                } else {
                    AppStoreLogger.error("SettingsManager", "cardBean is not instanceof BaseSettingCardBean");
                }
            }
        }
    }
}

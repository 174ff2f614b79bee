package com.huawei.sns.ui.conversation;

import android.content.Context;

import com.huawei.sns.ui.search.SearchDataProvider;

/**
 * Adds nothing beyond SearchDataProvider's constructor.
 */
public abstract class LookMoreContract$Presenter extends SearchDataProvider {
    public LookMoreContract$Presenter(Context context) {
        super(context);
    }
}

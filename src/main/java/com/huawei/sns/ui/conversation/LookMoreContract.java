package com.huawei.sns.ui.conversation;

import android.content.Context;

import com.huawei.sns.ui.search.SearchDataProvider;

/**
 * The parts of the "look more" search result page.
 */
public final class LookMoreContract {
    private LookMoreContract() {
    }

    /**
     * Builds the page's cards; it adds nothing beyond SearchDataProvider's constructor.
     */
    public abstract static class Presenter extends SearchDataProvider {
        public Presenter(Context context) {
            super(context);
        }
    }
}

// Stand-in for the quick-card engine's card loader: loads a downloaded template so that cards can
// render it. Without the engine it only checks that the template was downloaded.
package com.huawei.quickcard.framework;

import android.content.Context;

import com.huawei.quickcard.cardmanager.CardRepository;

import java.io.File;

public class CardLoader {
    private final Context context;

    public CardLoader(Context context) {
        this.context = context;
    }

    /**
     * True when the template of the URL is in the cache and not empty.
     */
    public boolean load(String cardUrl) {
        File file = CardRepository.templateFile(context, cardUrl);
        return file.isFile() && file.length() > 0;
    }
}

/*
 * Base for comparable types; loading the class requests a Collator for the default locale.
 */
package com.huawei.appgallery.quicknotekit;

import java.text.Collator;
import java.util.Locale;

public abstract class CollatorSetup implements Comparable<CollatorSetup> {
    private static Locale defaultLocale = Locale.getDefault();

    static {
        Collator.getInstance(defaultLocale);
    }
}

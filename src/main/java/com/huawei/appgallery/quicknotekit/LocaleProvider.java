package com.huawei.appgallery.quicknotekit;

import java.util.List;

/**
 * Gives locales as named items: one parsed from a language tag, and the ones on offer.
 */
public interface LocaleProvider {
    NamedItem forLanguageTag(String languageTag);

    List<NamedItem> available();
}

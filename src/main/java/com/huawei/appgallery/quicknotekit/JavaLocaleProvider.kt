/*
 * Supplies locales wrapped as NamedItem. available() offers only the JVM default locale, as a
 * one-element list.
 */
package com.huawei.appgallery.quicknotekit

import java.util.Locale

class JavaLocaleProvider : LocaleProvider {

    override fun forLanguageTag(languageTag: String): NamedItem =
        JavaLocaleWrapper(Locale.forLanguageTag(languageTag))

    override fun available(): List<NamedItem> =
        listOf(JavaLocaleWrapper(Locale.getDefault()))
}

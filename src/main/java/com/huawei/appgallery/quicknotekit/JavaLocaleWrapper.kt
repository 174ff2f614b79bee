/*
 * Exposes a Locale as a NamedItem whose name is its BCP 47 language tag.
 */
package com.huawei.appgallery.quicknotekit

import java.util.Locale

class JavaLocaleWrapper(val javaLocale: Locale) : NamedItem {

    override fun getName(): String = javaLocale.toLanguageTag()

}

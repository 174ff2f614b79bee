/*
 * Wraps one language code, possibly null, as a value whose equality and hash code depend only on
 * that code, so equal codes compare equal.
 */
package com.huawei.hms.mlsdk.text;

import com.huawei.hms.mlsdk.internal.client.Objects;

/**
 * The Text Language Bean class.
 */
public class TextLanguage {
    private final String language;

    public TextLanguage(final String language) {
        this.language = language;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof TextLanguage) {
            TextLanguage that = (TextLanguage) other;
            // A null code equals only another null code, which avoids calling equals on a null
            // reference.
            if (this.language == null) {
                return that.language == null;
            } else {
                return this.language.equals(that.language);
            }
        }
        return false;
    }

    /**
     * Obtains the language.
     *
     * @return String - Language code.
     */
    public String getLanguage() {
        return language;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(this.language);
    }
}

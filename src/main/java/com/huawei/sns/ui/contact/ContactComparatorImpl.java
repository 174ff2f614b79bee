/*
 * Orders users by their getBirthday strings using a Chinese-locale ICU collator. A null value
 * sorts before any non-null one, and two nulls are equal.
 */
package com.huawei.sns.ui.contact;

import android.icu.text.Collator;

import com.huawei.sns.model.user.User;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Locale;

public class ContactComparatorImpl implements Comparator<User>, Serializable {

    private static final long serialVersionUID = 2500104675339337565L;

    @Override
    public int compare(User contact1, User contact2) {
        String s1 = contact1.getBirthday();
        String s2 = contact2.getBirthday();
        if (s1 == null) {
            return s2 == null ? 0 : -1;
        } else if (s2 == null) {
            return 1;
        } else {
            // A new collator instance is fetched on every comparison. Any failure while comparing
            // is reported as equal, so those two users keep no defined relative order.
            try {
                return Collator.getInstance(Locale.CHINESE).compare(s1, s2);
            } catch (Throwable t) {
                return 0;
            }
        }
    }

}

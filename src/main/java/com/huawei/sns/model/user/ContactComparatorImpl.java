/*
 * Orders users by their getBirthday string using a Chinese-locale collator; null sorts before
 * non-null, and two nulls compare equal.
 */
package com.huawei.sns.model.user;

import android.icu.text.Collator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Locale;

public class ContactComparatorImpl implements Comparator<User>, Serializable {
    private static final long serialVersionUID = 2500104675339337565L;

    public ContactComparatorImpl() {
        super();
    }

    @Override
    public int compare(User user, User other) {
        int before = -1;
        String first = user.getBirthday();
        String second = other.getBirthday();
        if(first == null) {
            return second == null ? 0 : before;
        }

        if(second == null) {
            return 1;
        }

        // A collator is fetched on each call, and any Throwable it raises makes the pair compare
        // equal.
        try {
            return Collator.getInstance(Locale.CHINESE).compare(first, second);
        }
        catch(Throwable e) {
            return 0;
        }
    }
}

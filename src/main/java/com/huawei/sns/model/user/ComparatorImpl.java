package com.huawei.sns.model.user;

import android.icu.text.Collator;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Locale;

/**
 * Orders users by getSortPinyin with a Chinese-locale collator; a null key sorts before a
 * non-null key.
 */
public class ComparatorImpl implements Comparator<User>, Serializable {
    private static final long serialVersionUID = -4977866644034871836L;

    public ComparatorImpl() {
        super();
    }

    @Override
    public int compare(User user, User other) {
        int before = -1;
        String first = user.getSortPinyin();
        String second = other.getSortPinyin();
        if(first != null || second != null) {
            if(first == null) {
                return before;
            }

            if(second == null) {
                return 1;
            }

            // Any collator failure counts as equal, so the sort continues.
            try {
                return Collator.getInstance(Locale.CHINESE).compare(first, second);
            }
            catch(Throwable e) {
                return 0;
            }
        }

        // Neither has a sort key: order by user id, high word first, descending
        long mask = 0xFFFFFFFFL;
        int firstHigh = ((int)(user.getUserId() >>> 32));
        int secondHigh = ((int)(other.getUserId() >>> 32));
        // For example, high words 1 and 2 give 2 - 1 = 1, so the user with high word 2 comes
        // first.
        if(firstHigh != secondHigh) {
            return secondHigh - firstHigh;
        }

        return Long.compare(other.getUserId() & mask, user.getUserId() & mask);
    }
}

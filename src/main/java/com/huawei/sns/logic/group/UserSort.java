/*
 * Orders users by display name with an ICU Collator for the Chinese locale, so names follow that
 * locale's collation rules rather than raw character order.
 */
package com.huawei.sns.logic.group;

import android.icu.text.Collator;

import com.huawei.sns.model.user.User;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Locale;

/**
 * 成员排序
 */
public class UserSort implements Comparator<User>, Serializable {
    private static final long serialVersionUID = -3905986811850789124L;

    @Override
    public int compare(User o1, User o2) {
        Collator collator = Collator.getInstance(Locale.CHINESE);
        return collator.compare(o1.getDisplayName(), o2.getDisplayName());
    }
}

/*
 * Declares the storage operations for cards: saving, which returns a CardBean, and deleting.
 */
package com.huawei.quickcard.cardmanager.storage;

import com.huawei.quickcard.cardmanager.bean.CardBean;

public interface CardStorage {
    CardBean saveCard(CardBean card);

    void deleteCard(CardBean card);
}

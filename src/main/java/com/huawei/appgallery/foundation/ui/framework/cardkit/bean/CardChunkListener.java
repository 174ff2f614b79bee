/*
 * A CardListener with a single callback that passes the position of a changed item and its
 * BaseCard2.
 */
package com.huawei.appgallery.foundation.ui.framework.cardkit.bean;

import com.huawei.appgallery.foundation.ui.framework.cardkit.listener.CardListener;
import com.huawei.appgallery.quicknotekit.BaseCard2;

public interface CardChunkListener extends CardListener {
    void onItemChanged(int position, BaseCard2 changedValue);
}

/*
 * PageProtocol that passes back a single long value, the deleteBotId.
 */
package com.huawei.appgallery.teamservice.api.ui;

import com.huawei.hmf.services.ui.PageProtocol;

public interface IBotListActivityResult extends PageProtocol {
    long getDeleteBotId();

    void setDeleteBotId(long deleteBotId);
}

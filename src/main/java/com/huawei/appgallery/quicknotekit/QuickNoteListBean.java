/*
 * Account bean that carries recipient ids and recipient names as two lists.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.List;

public class QuickNoteListBean extends AccountInfoBase {

    /**
     * Both lists are stored and returned by reference. Nothing here keeps them the same length or
     * in matching order, and each stays null until it is set.
     */
    private List<com.huawei.hms.imsnssdk.api.message.base.ReadMessage> recipientIds;
    private List<String> recipientNames;

    public void setRecipientNames(List<String> list) {
        this.recipientNames = list;
    }

    public void setRecipientIds(List<com.huawei.hms.imsnssdk.api.message.base.ReadMessage> list) {
        this.recipientIds = list;
    }

    public List<String> getRecipientNames() {
        return this.recipientNames;
    }

    public List<com.huawei.hms.imsnssdk.api.message.base.ReadMessage> getRecipientIds() {
        return this.recipientIds;
    }
}

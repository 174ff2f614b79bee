/*
 * Wraps an incoming IQ message in a QuickNoteBase model, filling the common fields, the sender as
 * author and, when present, the server timestamp.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.hms.himp.codec.generated.IQMessage;

public class IqRequest extends IqAdapter<QuickNoteBase> {
    public IqRequest(IQMessage.IQ iq) {
        QuickNoteBase quickNoteBase = new QuickNoteBase();
        fillCommon(quickNoteBase, iq);
        quickNoteBase.setAuthor(iq.getFrom());
        // A null or empty tsserver leaves the server time unset instead of passing it to
        // parseLong.
        if (!TextUtils.isEmpty(iq.getTsserver())) {
            quickNoteBase.setServerTime(ParseUtil.parseLong(iq.getTsserver()));
        }
        this.model = quickNoteBase;
    }

    @Override
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        return null;
    }
}

/*
 * Turns an incoming IQ message's terminal-read list into a QuickNoteListBean model. Common fields
 * are filled first. Each entry's conversation id and sequence then become a ReadMessage, and the
 * list is stored as the recipient ids. Only this parsing direction is built: fillBuilder returns
 * null.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.IQMessage;
import com.huawei.hms.imsnssdk.api.message.base.ReadMessage;

import java.util.ArrayList;
import java.util.List;

public class TerminalReadMessage extends IqAdapter<QuickNoteListBean> {
    @Override // com.huawei.appgallery.quicknotekit.IqAdapter
    public IQMessage.IQ.Builder fillBuilder(IQMessage.IQ.Builder builder) {
        return null;
    }

    public TerminalReadMessage(IQMessage.IQ iq) {
        QuickNoteListBean quickNoteListBean = new QuickNoteListBean();
        fillCommon(quickNoteListBean, iq);
        List<IQMessage.IQ.TerminalRead> readListList = iq.getTerminalRead().getReadListList();
        List<ReadMessage> arrayList = new ArrayList<>();
        // Keeps input order; an empty read list gives an empty list rather than null.
        for (IQMessage.IQ.TerminalRead terminalRead : readListList) {
            arrayList.add(new ReadMessage(terminalRead.getCovId(), terminalRead.getSeq()));
        }
        quickNoteListBean.setRecipientIds(arrayList);
        this.model = quickNoteListBean;
    }
}

/*
 * Feeds chat messages to a RecyclerView, keeping each message paired with an optional command
 * object in one list. Every method that adds messages or changes their status follows the same
 * sequence: change the list, drop the mute notices the teacher side should not see, hand the list
 * to EduIMData and redraw everything. View types and holders come from MsgTypeManager, with the
 * command object choosing the key first and the message type name otherwise.
 */
package com.huawei.onlinecourse.impl.im.ui;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.AskQuestionContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.CommandContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.MuteContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.PraiseContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.StudentSendGiftContent;
import com.huawei.onlinecourse.impl.im.ui.msgviewholder.HwMsgViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MsgAdapter extends RecyclerView.Adapter<HwMsgViewHolder> {
    /**
     * The second element of each pair is null for plain messages; getAllMessages returns this same
     * list, so changes made elsewhere show up here.
     */
    private List<Pair<ImMsgWrapper, Object>> messages;
    private LayoutInflater inflater;
    private Map<String, CommandContent> contents;

    public MsgAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        messages = new ArrayList<>();
        contents = new HashMap<String, CommandContent>();
    }

    public void addMsg(int index, ImMsgWrapper msg) {
        // An index of -1 appends at the end; any other value inserts at the front.
        if (index == -1) {
            messages.add(new Pair(msg, null));
        } else {
            messages.add(0, new Pair(msg, null));
        }
        removeNotClickForbidden();
        // EduIMData receives the live list object after the filtering above.
        EduIMData.setMessages(messages);
        notifyDataSetChanged();
    }

    public void addMsg(int index, ImMsgWrapper msg, Object cmd) {
        if (index == -1) {
            messages.add(new Pair(msg, cmd));
        } else {
            messages.add(0, new Pair(msg, cmd));
        }
        removeNotClickForbidden();
        EduIMData.setMessages(messages);
        notifyDataSetChanged();
    }

    public void addMsg(ImMsgWrapper msg) {
        addMsg(-1, msg);
    }

    public List<Pair<ImMsgWrapper, Object>> getAllMessages() {
        return messages;
    }

    public Map<String, CommandContent> getContents() {
        return contents;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Command objects are checked before the message type; for example, a pair carrying
        // MuteContent gets the "mutemessage" type, which MsgTypeManager draws with the text
        // holder.
        Pair<ImMsgWrapper, Object> pair = messages.get(position);
        Object cmdObject = pair.second;
        if (cmdObject instanceof AskQuestionContent) {
            return MsgTypeManager.getInstance().getViewType("askquestion");
        } else if (cmdObject instanceof StudentSendGiftContent) {
            return MsgTypeManager.getInstance().getViewType("sendgift");
        } else if (cmdObject instanceof PraiseContent) {
            return MsgTypeManager.getInstance().getViewType("praisestudent");
        } else if (cmdObject instanceof MuteContent) {
            return MsgTypeManager.getInstance().getViewType("mutemessage");
        }
        // An unregistered type name yields -1, which MsgTypeManager turns into an empty
        // unsupported holder.
        return MsgTypeManager.getInstance().getViewType(pair.first.msgType.name());
    }

    /**
     * 初始化消息
     *
     * @param lists 消息集合
     */
    public void initMessage(List<Pair<ImMsgWrapper, Object>> lists) {
        // Replaces the contents in place but neither filters nor notifies, so no redraw happens
        // here.
        if (messages != null) {
            messages.clear();
            messages.addAll(lists);
        }
    }

    @Override
    public void onBindViewHolder(HwMsgViewHolder holder, int position) {
        Pair<ImMsgWrapper, Object> pair = messages.get(position);
        holder.bindData(pair.first, pair.second);
    }

    @Override
    public void onBindViewHolder(HwMsgViewHolder holder, int position, List<Object> payloads) {
        // A non-empty payload list means a partial update: only the row's tips part is toggled
        // instead of rebinding the whole item.
        if (ListUtils.isListEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            holder.setTipsShowOrHide(this.messages.get(position).first, true);
        }
    }

    @Override
    public HwMsgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MsgTypeManager.getInstance().buildViewHolder(inflater, parent, viewType);
    }

    /**
     * Removes no rows: every ask-question command gets the status "status_agreed", then the usual
     * filter, publish and refresh steps run.
     */
    void removeAllAskQuestion() {
        if (ListUtils.isListEmpty(messages)) {
            return;
        }
        for (Pair<ImMsgWrapper, Object> pair : messages) {
            Object cmdObject = pair.second;
            if (cmdObject instanceof AskQuestionContent) {
                AskQuestionContent c = (AskQuestionContent) cmdObject;
                c.setStatus("status_agreed");
            }
        }
        removeNotClickForbidden();
        EduIMData.setMessages(messages);
        notifyDataSetChanged();
    }

    /**
     * Removes each IM_ERROR_TIP message through the iterator, which avoids a
     * ConcurrentModificationException while looping.
     */
    public void removeIMErrorMsg(boolean refreshView) {
        if (messages == null || messages.isEmpty()) {
            return;
        }
        Iterator<Pair<ImMsgWrapper, Object>> iterator = messages.iterator();
        while (iterator.hasNext()) {
            Pair<ImMsgWrapper, Object> pair = iterator.next();
            ImMsgWrapper msg = pair.first;
            if (msg != null && msg.msgType == SNSMessageBase.MessageType.IM_ERROR_TIP) {
                iterator.remove();
            }
        }
        // With refreshView false, the list shrinks without a notify call, so the view reflects it
        // only after a later refresh.
        if (refreshView) {
            removeNotClickForbidden();
            EduIMData.setMessages(messages);
            notifyDataSetChanged();
        }
    }

    /**
     * 教师端移除非禁言操作产生的禁言消息
     */
    void removeNotClickForbidden() {
        // An empty list logs an error and returns without filtering.
        if (ListUtils.isListEmpty(messages)) {
            CourseLog.LOG.error("CourseTag", "messages is null");
            return;
        }
        Iterator<Pair<ImMsgWrapper, Object>> iterator = messages.iterator();
        while (iterator.hasNext()) {
            Object cmdObject = iterator.next().second;
            if (cmdObject instanceof MuteContent) {
                MuteContent c = (MuteContent) cmdObject;
                // Only on the teacher side, a mute notice whose attributes say it did not come
                // from a forbid action is removed; the student side keeps every mute notice.
                if (!c.getAttr().isFromForbidden() && EduIMData.isTeacher()) {
                    iterator.remove();
                }
            }
        }
    }
}

/*
 * Base holder for IM chat rows. It finds the shared header, bubble and send-status views, lets
 * each subclass inflate its own bubble content through createChildLayout, and registers for
 * dark-mode changes. bindData stores the message and content and builds a colored name-plus-text
 * header for ordinary messages. It then recolors the header and hands off to the subclass's
 * setData. The send-status icons follow the message's sendStatus field, and the fail icon resends
 * the stored message.
 */
package com.huawei.onlinecourse.impl.im.ui.msgviewholder;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.WeLinkAccountHelper;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ColorResources;
import com.huawei.appgallery.quicknotekit.StringUtils;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.quicknotekit.UiModeManager2;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.StringRes;
import com.huawei.appgallery.quicknotekit.ImMessageDispatcher;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.api.message.base.Type;
import com.huawei.onlinecourse.impl.im.constant.EduIMData;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.AskQuestionContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.MuteContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.PraiseContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.StudentSendGiftContent;
import com.huawei.onlinecourse.impl.im.ui.face.FaceManager;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * IM消息Holder的基类
 */
public abstract class HwMsgViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "HwMsgViewHolder";

    /**
     * 气泡内容容器
     */
    protected LinearLayout bubbleContainer;

    /**
     * 群成员称呼
     */
    protected HwTextView tvNameAndTime;

    /**
     * 布局填充器
     */
    protected LayoutInflater inflater;

    /**
     * Parsed content of the bound message, set by bindData before setData runs; subclasses check
     * its type with instanceof.
     */
    protected Object content;
    /**
     * 消息发送状态
     */
    private LinearLayout onlineMsgRightLayout;
    private ImageView ivOnlineMsgSendFail;
    private HwProgressBar progressOnlineMsgSending;
    /**
     * Format taking the name and then the message text. dispatchByMessage treats the first
     * name.length() characters of the result as the name.
     */
    private String formatter;

    // 颜色是 textColorTertiary
    private int colorNormal;
    /**
     * Applied to teacher headers; it is read from the same color resource as colorNormal.
     */
    private int colorTeacher;

    /**
     * Last bound message; the resend handler and the self and creator checks read it, so bindData
     * must have set it first.
     */
    private ImMsgWrapper snsMessageBase;

    // 后缀：
    private String colon = "";

    /**
     * Label appended to the creator's name in getTeacherName, and searched for when the header is
     * highlighted for a teacher.
     */
    private String teacherNickname;

    /**
     * Set before the constructor body runs and based on the runtime class. An UnSupportedHolder
     * therefore skips every view lookup, leaving these fields null, and bindData returns at once
     * for it.
     */
    private boolean unSupport = getClass() == UnSupportedHolder.class;

    public HwMsgViewHolder(View itemView) {
        super(itemView);
        if (unSupport) {
            return;
        }
        inflater = LayoutInflater.from(itemView.getContext());
        bubbleContainer = itemView.findViewById(ViewIds.bubble_container);
        onlineMsgRightLayout = itemView.findViewById(ViewIds.online_msg_right_layout);
        tvNameAndTime = itemView.findViewById(ViewIds.tv_name_and_time);
        ivOnlineMsgSendFail = itemView.findViewById(ViewIds.iv_online_msg_send_fail);
        progressOnlineMsgSending = itemView.findViewById(ViewIds.progress_online_msg_sending);
        Resources resources = itemView.getResources();
        formatter = resources.getString(StringRes.course_nick_name_time_formatter);
        // course_nick_name formatted with an empty name keeps only the format's own text.
        // refreshSenderMsg uses the first place this text appears in the header as the end of the
        // name.
        colon = resources.getString(StringRes.course_nick_name, "");
        colorNormal = resources.getColor(ColorResources.appgallery_text_color_tertiary);
        colorTeacher = resources.getColor(ColorResources.appgallery_text_color_tertiary);
        teacherNickname = resources.getString(StringRes.course_nick_name_teacher_new);
        // Resends the bound message and marks it as sending (2, which setTipsShowOrHide shows as a
        // spinner). It swaps the fail icon for the spinner without waiting for a rebind.
        ivOnlineMsgSendFail.setOnClickListener(new ClickDebounceListener(v -> {
            ImMessageDispatcher.getInstance().sendMessage(snsMessageBase);
            // 2：发送中
            snsMessageBase.sendStatus = 2;
            ivOnlineMsgSendFail.setVisibility(View.GONE);
            progressOnlineMsgSending.setVisibility(View.VISIBLE);
        }));
        // Runs inside the base constructor, before subclass field initializers and constructor
        // bodies. A field a subclass assigns here must have no initializer, or the initializer
        // would overwrite it.
        createChildLayout(bubbleContainer);
        // The listener holds this holder weakly, so registering does not keep discarded holders
        // alive.
        UiModeManager2.getInstance().addListener(new UiModeChangeListener(this));
    }

    /**
     * 根据发送者称呼和消息内容进行显示
     *
     * @param imMsgWrapper 消息内容
     * @param name         发送者称呼
     */
    private void dispatchByMessage(ImMsgWrapper imMsgWrapper, String name) {
        // With no message, only an AskQuestionContent can still produce a header; otherwise
        // nothing is set.
        if (imMsgWrapper == null && content == null) {
            AppLogs.LOG.warn(TAG, "dispatchByMessage == null");
            return;
        }
        SpannableString spannableString = null;
        if (imMsgWrapper != null) {
            spannableString = new SpannableString(
                    String.format(Locale.getDefault(), formatter, name, imMsgWrapper.content));
        }
        // Ask-question items replace both the name and the text with fixed tip strings, whatever
        // the message holds.
        if (content instanceof AskQuestionContent) {
            name = itemView.getContext().getString(StringRes.course_msg_tips);
            spannableString = new SpannableString(String.format(Locale.getDefault(), formatter, name,
                    itemView.getContext().getString(StringRes.course_ask_question_description)));
        }

        if (spannableString != null) {
            int start = name.length();
            int end = spannableString.length();
            ForegroundColorSpan blackColor = new ForegroundColorSpan(itemView.getContext()
                    .getColor(ColorResources.appgallery_text_color_primary));
            // Teacher highlighting applies to the user's own messages when the user is a teacher,
            // and to any message from the creator. Example: a 10-character name with
            // teacherNickname (length 4) at index 3 gets [0,3) tertiary, [3,7) accent and [7,10)
            // tertiary.
            if ((ImMessageDispatcher.getInstance().isSelfMsg(snsMessageBase) && EduIMData.isTeacher())
                    || ImMessageDispatcher.getInstance().isCreatorMsg(snsMessageBase)) {
                if (name.contains(teacherNickname)) {
                    int index = name.indexOf(teacherNickname);
                    spannableString.setSpan(new ForegroundColorSpan(itemView.getContext()
                            .getColor(ColorResources.appgallery_text_color_tertiary)),
                            0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(itemView.getContext()
                            .getColor(ColorResources.crossuikit_text_color_accent)),
                            index, index + teacherNickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(itemView.getContext()
                            .getColor(ColorResources.appgallery_text_color_tertiary)),
                            index + teacherNickname.length(), name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // The body runs from the end of the name to the end of the string, in the primary
            // color.
            spannableString.setSpan(blackColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            CharSequence charSequence = FaceManager.getInstance()
                    .messageInputFormatTextToFace(spannableString, FaceManager.FaceType.CHAT_MESSAGE);
            tvNameAndTime.setText(charSequence);
        }
    }

    /**
     * 获取默认昵称
     */
    private String getDefaultName(String nickName) {
        return StringUtils.isEmpty(nickName)
            ? ApplicationWrapper.getInstance().getContext().getString(StringRes.course_default_nick_name)
            : nickName;
    }

    /**
     * 刷新成员消息的昵称
     */
    private void refreshSenderMsg(HwTextView textView) {
        // Works from the header's plain text, dropping earlier spans, so after a theme change it
        // reapplies colors from the current resources.
        String content = textView.getText().toString();
        if (!TextUtils.isEmpty(content) && content.contains(colon)) {
            SpannableString spannableString = new SpannableString(
                    String.format(Locale.getDefault(), "%1$s", content));
            // Only the first occurrence of colon counts. Spans color the single character at index
            // as the separator.
            int index = content.indexOf(colon);
            // Teacher example: a 12-character text with teacherNickname at 2 and colon at 6 gives
            // [0,2) tertiary, [2,6) accent, [6,7) tertiary and [7,12) primary.
            if (((ImMessageDispatcher.getInstance().isSelfMsg(snsMessageBase) && EduIMData.isTeacher())
                    || ImMessageDispatcher.getInstance().isCreatorMsg(snsMessageBase))
                    && content.contains(teacherNickname)) {
                int teacherNameColon = content.indexOf(teacherNickname);
                spannableString.setSpan(
                        new ForegroundColorSpan(textView.getContext()
                                .getColor(ColorResources.appgallery_text_color_tertiary)), 0, teacherNameColon,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(
                        new ForegroundColorSpan(textView.getContext()
                                .getColor(ColorResources.crossuikit_text_color_accent)),
                        teacherNameColon, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(
                        new ForegroundColorSpan(textView.getContext()
                                .getColor(ColorResources.appgallery_text_color_tertiary)), index, index + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(
                        new ForegroundColorSpan(textView.getContext()
                                .getColor(ColorResources.appgallery_text_color_primary)), index + 1,
                        content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Other headers: with colon at 3 in 8 characters, [0,4) is tertiary and [4,8)
                // primary.
                spannableString.setSpan(
                        new ForegroundColorSpan(textView.getContext()
                                .getColor(ColorResources.appgallery_text_color_tertiary)), 0, index + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(
                        new ForegroundColorSpan(textView.getContext()
                                .getColor(ColorResources.appgallery_text_color_primary)), index + 1,
                        content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            CharSequence charSequence = FaceManager.getInstance()
                    .messageInputFormatTextToFace(spannableString, FaceManager.FaceType.CHAT_MESSAGE);
            textView.setText(charSequence);
        }
    }

    /**
     * 获取老师称呼
     */
    public String getTeacherName(ImMsgWrapper message) {
        // Uses the creator's name, else the sender's nickname, else the default nickname. It then
        // appends teacherNickname and wraps the result in the nickname format.
        String name = EduIMData.getUserName(EduIMData.getCreatorId());
        name = (StringUtils.isEmpty(name) ? getDefaultName(message.fromNickName) : name) + teacherNickname;
        return ApplicationWrapper.getInstance().getContext().getString(StringRes.course_nick_name, name);
    }

    /**
     * 获取sender的称呼
     */
    private String resolveNickName(ImMsgWrapper imMsgWrapper) {
        // Ask-question holders and group-chat messages from the creator get the teacher name;
        // everything else looks up the sender. The class check is exact, so subclasses of
        // AskQuestionViewHolder take the member branch.
        String name;
        Context context = itemView.getContext();
        // 不是AskQuestionViewHolder
        if (getClass() != AskQuestionViewHolder.class
                && !(imMsgWrapper.chatType == Type.groupchat
                && ImMessageDispatcher.getInstance().isCreatorMsg(imMsgWrapper))) {
            String sender = ImMessageDispatcher.getInstance().getSenderId(imMsgWrapper);
            // An empty sender id gives an empty name, so dispatchByMessage colors the whole header
            // as body from index 0.
            if (TextUtils.isEmpty(sender)) {
                AppLogs.LOG.warn(TAG, "id is null");
                return "";
            }
            String memberName = EduIMData.getUserName(sender);
            if (StringUtils.isEmpty(memberName)) {
                memberName = getDefaultName(imMsgWrapper.fromNickName);
            }
            name = context.getString(StringRes.course_nick_name, memberName);
        } else {
            name = getTeacherName(imMsgWrapper);
            tvNameAndTime.setTextColor(colorTeacher);
        }
        return name;
    }

    /**
     * 绑定数据 设置UI数据
     * 所有子类在bindData，一定要调用该方法，否则消息内容不显示（会缺少message=imMsgWrapper）
     */
    public void bindData(ImMsgWrapper imMsgWrapper, Object content) {
        if (unSupport) {
            return;
        }
        // Set first because every later step, setData included, reads them.
        this.content = content;
        this.snsMessageBase = imMsgWrapper;
        // Bad-message tips, error tips, gifts, praise and mute notices get no sender header or
        // send status; refreshSenderMsg and setData still run for them.
        if (imMsgWrapper.msgType != SNSMessageBase.MessageType.BAD_MSG_TIP
                && (imMsgWrapper.msgType != SNSMessageBase.MessageType.IM_ERROR_TIP)
                && !(content instanceof StudentSendGiftContent)
                && !(content instanceof PraiseContent)
                && !(content instanceof MuteContent)) {
            boolean isSelf = ImMessageDispatcher.getInstance().isSelfMsg(imMsgWrapper);
            // 显示或隐藏发送状态
            setTipsShowOrHide(imMsgWrapper, isSelf);
            tvNameAndTime.setTextColor(colorNormal);
            String name;

            if (isSelf) {
                if (EduIMData.isTeacher()) {
                    name = getTeacherName(imMsgWrapper);
                    tvNameAndTime.setTextColor(colorTeacher);
                } else {
                    // If the current user is not yet in the member list, a fallback name is shown
                    // and a member query is started, so later binds can find the member.
                    if (EduIMData.getMember(WeLinkAccountHelper.getInstance().getUid()) == null) {
                        name = ApplicationWrapper.getInstance().getContext()
                                .getString(StringRes.course_nick_name, EduIMData.getUserName());
                        ImMessageDispatcher.getInstance().queryGroupMembers();
                    } else {
                        name = ApplicationWrapper.getInstance().getContext()
                                .getString(StringRes.course_nick_name,
                                        EduIMData.getUserName(imMsgWrapper.sender));
                    }
                }
            } else {
                // 不是自己的消息，尝试获取sender的name
                name = resolveNickName(imMsgWrapper);
            }
            dispatchByMessage(imMsgWrapper, name);
        }
        // Reapplies colors to whatever the header now holds; nothing changes if the header lacks
        // the colon text.
        refreshSenderMsg(tvNameAndTime);
        // Runs last, once content and the header are in place.
        setData(imMsgWrapper);
    }

    /**
     * 暗黑模式切换时调整文字颜色
     *
     * @param holder 需要刷新的视图
     */
    protected abstract void onUiModeChanage(HwMsgViewHolder holder);

    /**
     * 创建气泡内的子布局
     *
     * @param bubbleContainer 气泡内容容器
     */
    protected abstract void createChildLayout(ViewGroup bubbleContainer);

    /**
     * 设置数据显示
     * 真正的消息数据，请在子类里重写此方法，处理拿到的imMsgWrapper
     */
    public abstract void setData(ImMsgWrapper imMsgWrapper);

    /**
     * 隐藏或者显示ui
     */
    public void setTipsShowOrHide(ImMsgWrapper imMsgWrapper, boolean isShow) {
        // isShow receives isSelf from bindData. sendStatus 0 means failed and 2 means sending; any
        // other value hides the whole area.
        if (isShow) {
            // 显示状态栏
            onlineMsgRightLayout.setVisibility(View.VISIBLE);
            // 失败或发送中
            if (imMsgWrapper.sendStatus == 0) {
                // 显示失败 - 叹号
                ivOnlineMsgSendFail.setVisibility(View.VISIBLE);
                // 隐藏转圈 - 发送中
                progressOnlineMsgSending.setVisibility(View.GONE);
            } else if (imMsgWrapper.sendStatus == 2) {
                // 显示转圈
                progressOnlineMsgSending.setVisibility(View.VISIBLE);
                // 隐藏失败
                ivOnlineMsgSendFail.setVisibility(View.GONE);
            } else {
                ivOnlineMsgSendFail.setVisibility(View.GONE);
                progressOnlineMsgSending.setVisibility(View.GONE);
                onlineMsgRightLayout.setVisibility(View.GONE);
            }
        } else {
            // Hides only the container; the icons keep their last visibility until the branches
            // above reset them for the next own message.
            onlineMsgRightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 监听暗黑模式
     */
    private static class UiModeChangeListener implements UiModeManager2.UiModeListener {
        /**
         * With the holder collected, the callback does nothing.
         */
        WeakReference<HwMsgViewHolder> weakReference;

        public UiModeChangeListener(HwMsgViewHolder viewHolder) {
            weakReference = new WeakReference<>(viewHolder);
        }

        @Override
        public void onUiModeChange(boolean isDarkMode) {
            HwMsgViewHolder viewHolder = weakReference.get();
            // The subclass first recolors its own views, then the header spans are rebuilt with
            // the new theme colors.
            if (viewHolder != null && viewHolder.itemView != null) {
                viewHolder.onUiModeChanage(viewHolder);
                viewHolder.refreshSenderMsg(viewHolder.tvNameAndTime);
            }
        }
    }
}

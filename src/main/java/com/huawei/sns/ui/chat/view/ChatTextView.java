/*
 * Binds text chat messages into recycled list rows, using a left layout for direction 2 and a
 * right layout for direction 1. Each build path reuses the ViewHolder stored in the row's tag or
 * inflates a new row, then picks a bubble background from the activity type, theme, locale and
 * EMUI version. It then fills in the translation state, send state and body text. Body text gets
 * face images and recognition spans and is cached on the message; with highlighting on, the first
 * match of the keyword is coloured. The WithText variants show text passed in by the caller, and
 * link taps come back through onItemAction.
 */
package com.huawei.sns.ui.chat.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ChatInfoRecognitionUtil;
import com.huawei.appgallery.quicknotekit.ColorRes;
import com.huawei.appgallery.quicknotekit.DrawableResources;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.LayoutRes;
import com.huawei.appgallery.quicknotekit.MessageUtils2;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TextMovementHolder;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.sns.ui.chat.AssistantChatActivity;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.conversation.OnSearchItemListener;
import com.huawei.sns.ui.face.FaceManager;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.TextLinkHelper;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.CheckUpdateVersionUtils;
import com.huawei.sns.util.LocaleTextUtil;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Passes itself as the link listener to TextLinkHelper in bindDefaultText and in both WithText
 * builders, so taps on links in those bodies end up in onItemAction.
 */
public class ChatTextView extends ChatMessageBinder implements OnSearchItemListener {
    private static final String TAG = "ChatTextView";
    private ChatActivity activity;
    /**
     * Stays null when the two-argument constructor is used; TextUtils.isEmpty treats null as
     * empty, so highlighting then has no effect even if setHighlight(true) was called.
     */
    private String keyword;
    /**
     * Created once and attached to every highlighted row, so all matches share the same accent
     * colour.
     */
    private ForegroundColorSpan keywordSpan;
    /**
     * Off by default; both body binders check it together with a non-empty keyword before adding
     * any highlight span.
     */
    private boolean highlight = false;

    public ChatTextView(ChatActivity chatActivity, MessageSelectionHost host) {
        super(chatActivity, host);
        this.activity = chatActivity;
    }

    /**
     * Only this constructor sets the keyword and its colour span, so only instances built this way
     * can highlight text.
     */
    public ChatTextView(ChatActivity chatActivity, MessageSelectionHost host, String str) {
        super(chatActivity, host);
        this.activity = chatActivity;
        this.keyword = str;
        this.keywordSpan = new ForegroundColorSpan(chatActivity.getColor(ColorRes.appgallery_color_accent));
    }

    /**
     * Builds a row for a direction-2 message. The steps run in a fixed order: background, then
     * translation state, then removeMessage, then body, then the fallback text. bindDefaultText
     * runs last so that it overwrites whatever bindTextBody left when the message text is null.
     */
    private View buildLeftView(View view, final MessageItem messageItem, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A recycled view is reused only if its tag is this class's ViewHolder. A row tagged by
        // another binder fails the instanceof check and is inflated again, so no foreign holder is
        // ever cast.
        if (view == null || view.getTag() == null || !(view.getTag() instanceof ViewHolder)) {
            view = inflater.inflate(LayoutRes.sns_chat_text_left_item, viewGroup, false);
            viewHolder = new ViewHolder();
            // The tag must be set before bindLeftViews, because that method reads the holder back
            // from view.getTag().
            view.setTag(viewHolder);
            viewHolder.bindLeftViews(view);
            // Set only on freshly inflated rows. A recycled row keeps the movement method it was
            // given when first built.
            viewHolder.bodyText.setMovementMethod(TextMovementHolder.MovementMethodProvider.getInstance());
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        applyAssistantMessage(viewHolder);
        bindTranslateStatus(messageItem, viewHolder);
        removeMessage(messageItem);
        bindTextBody(view, viewHolder, messageItem);
        bindDefaultText(viewHolder, messageItem);
        return view;
    }

    /**
     * Shared by both directions. It binds the time line, common item state and click handlers,
     * then the body text. Nothing here runs when getText() is null, so the left path relies on
     * bindDefaultText for that case.
     */
    private void bindTextBody(View view, final ViewHolder viewHolder, final MessageItem messageItem) {
        bindTimeLine(messageItem, viewHolder);
        bindItem(messageItem, viewHolder);
        bindViewClick(messageItem, view, viewHolder);
        bindLongClick(messageItem, viewHolder.bodyText, viewHolder);
        if (messageItem.getText() != null) {
            CharSequence charSequenceJ0 = messageItem.getDisplayContent();
            SpannableStringBuilder charSequenceFormatInputFaces;
            // The first bind for a message builds its display content by trimming blank lines,
            // turning face codes into images and adding recognition spans for its direction. The
            // result is stored on the message, so later binds of the same item reuse it without
            // formatting again.
            if (messageItem.getDisplayContent() == null) {
                charSequenceFormatInputFaces = (SpannableStringBuilder) FaceManager.getInstance()
                        .formatInputFaces(MessageUtils2.trimBlankLines(messageItem.getText()), FaceManager.FaceType.CHAT_MESSAGE);
                ChatInfoRecognitionUtil.applySpans(charSequenceFormatInputFaces, messageItem.getDirection());
                messageItem.setDisplayContent(charSequenceFormatInputFaces);
                charSequenceJ0 = charSequenceFormatInputFaces;
            }
            if (!TextUtils.isEmpty(charSequenceJ0)) {
                // The highlight copy is built from toString(), which drops the cached spans. That
                // is why faces and recognition spans are applied again below. This copy is not
                // written back to the message, so the cache keeps the version without
                // highlighting.
                if (this.highlight && !TextUtils.isEmpty(this.keyword)) {
                    String string = charSequenceJ0.toString();
                    SpannableString spannableString = new SpannableString(string);
                    // Only the first match is coloured. For example, the keyword "ab" in "xxabyab"
                    // gives start 2 and end 4, and the later "ab" stays plain.
                    int iIndexOf = string.indexOf(this.keyword);
                    int length = this.keyword.length() + iIndexOf;
                    // If the keyword is absent, indexOf returns -1 and the end becomes keyword
                    // length minus one. That passes the bounds check, and setSpan then rejects the
                    // negative start; the catch logs it and the text is shown without a highlight.
                    try {
                        if (length <= string.length()) {
                            // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
                            spannableString.setSpan(this.keywordSpan, iIndexOf, length, 18);
                        }
                    } catch (IndexOutOfBoundsException unused) {
                        HwsnsLogger.warn(TAG, "getTextViewPublic IndexOutOfBoundsException");
                    }
                    charSequenceFormatInputFaces = (SpannableStringBuilder) FaceManager.getInstance()
                            .formatInputFaces(spannableString, FaceManager.FaceType.CHAT_MESSAGE);
                    charSequenceJ0 = charSequenceFormatInputFaces;
                    ChatInfoRecognitionUtil.applySpans(charSequenceFormatInputFaces, messageItem.getDirection());
                }
                viewHolder.bodyText.setText(charSequenceJ0);
            }
            // This listener replaces any click listener from bindViewClick or from an earlier bind
            // of a recycled row. The image-body click action runs only when isNotInSelectMode is
            // false.
            viewHolder.bodyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view2) {
                    if (!chatActivity.isNotInSelectMode) {
                        onPicBodyClick(messageItem, viewHolder);
                    }
                }
            });
        }
    }

    /**
     * Does the same binding as bindTextBody for the time line and item, but shows the caller's
     * string instead of the message text and sets no click or long-click handlers. The caller's
     * string becomes the message's cached display content, replacing any earlier cache. It is
     * skipped entirely when getText() is null, even if the string itself is not empty.
     */
    private void bindTextWithKeyword(View view, ViewHolder viewHolder, MessageItem messageItem, String str) {
        bindTimeLine(messageItem, viewHolder);
        bindItem(messageItem, viewHolder);
        if (messageItem.getText() != null) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str);
            messageItem.setDisplayContent(spannableStringBuilder);
            if (!TextUtils.isEmpty(spannableStringBuilder)) {
                // This path applies no face or recognition formatting. The plain builder, or a
                // SpannableString with just the keyword span, is set directly on the text view.
                if (!this.highlight || TextUtils.isEmpty(this.keyword)) {
                    viewHolder.bodyText.setText(spannableStringBuilder);
                } else {
                    String string = spannableStringBuilder.toString();
                    SpannableString spannableString = new SpannableString(string);
                    int iIndexOf = string.indexOf(this.keyword);
                    int length = this.keyword.length() + iIndexOf;
                    try {
                        if (length <= string.length()) {
                            spannableString.setSpan(this.keywordSpan, iIndexOf, length, 18);
                        }
                    } catch (IndexOutOfBoundsException unused) {
                        HwsnsLogger.warn(TAG, "getTextViewPublic IndexOutOfBoundsException");
                    }
                    viewHolder.bodyText.setText(spannableString);
                }
            }
        }
    }

    /**
     * When the msg_is_translate flag (getRetryCount) is 1, error code 1 shows the translating state and 2 shows the translated state. Any
     * other error code leaves visibility and colour as the recycled row had them. Only the branch
     * for other flag values resets the body colour to primary.
     */
    private void bindTranslateStatus(MessageItem messageItem, ViewHolder viewHolder) {
        if (messageItem.getRetryCount() == 1) {
            // The translated line is built from getContentText() with faces turned into images. It
            // is set even in the error-code-1 case, where the view is then hidden.
            SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) FaceManager.getInstance()
                    .formatTextToFace(messageItem.getContentText(), FaceManager.FaceType.CHAT_MESSAGE);
            viewHolder.translateText.setText(spannableStringBuilder);
            if (1 == messageItem.getErrorCode()) {
                viewHolder.translateText.setVisibility(View.GONE);
                viewHolder.divider2.setVisibility(View.GONE);
                viewHolder.translateStatusText.setVisibility(View.VISIBLE);
                viewHolder.translateStatusText.setText(SnsResource.sns_translating);
            }
            if (2 == messageItem.getErrorCode()) {
                viewHolder.topMarginView.setVisibility(View.VISIBLE);
                viewHolder.bottomMarginView.setVisibility(View.VISIBLE);
                viewHolder.translateText.setVisibility(View.VISIBLE);
                viewHolder.bodyText.setTextColor(this.activity.getResources()
                        .getColor(ColorRes.emui_color_text_secondary, this.activity.getTheme()));
                viewHolder.divider2.setVisibility(View.VISIBLE);
                viewHolder.translateStatusText.setVisibility(View.VISIBLE);
                viewHolder.translateStatusText.setText(SnsResource.sns_translate_success);
            }
        } else {
            // Every translation view is hidden here, so a recycled row that had been showing a
            // translation returns to the plain body layout.
            viewHolder.topMarginView.setVisibility(View.GONE);
            viewHolder.bottomMarginView.setVisibility(View.GONE);
            viewHolder.translateText.setVisibility(View.GONE);
            viewHolder.divider2.setVisibility(View.GONE);
            viewHolder.translateStatusText.setVisibility(View.GONE);
            viewHolder.bodyText.setTextColor(this.activity.getResources()
                    .getColor(ColorRes.emui_color_text_primary, this.activity.getTheme()));
        }
    }

    /**
     * Picks the left bubble background. There are three choices for assistant chats and three for
     * ordinary chats; Nova theme is checked first, then default locale together with EMUI 9 or
     * later. For example, a non-assistant chat that is not Nova, in the default locale on EMUI 9
     * or later, gets sns_chat_left_selector_rtl. The early returns keep assistant chats from
     * falling through to the ordinary choices.
     */
    private void applyAssistantMessage(ViewHolder viewHolder) {
        boolean z = this.activity instanceof AssistantChatActivity;
        boolean zIsNovaTheme = EmuiHelper.isNovaTheme(this.activity);
        if (z) {
            if (zIsNovaTheme) {
                viewHolder.bodyContainer.setBackgroundResource(DrawableResources.sns_assist_text_layout_nova_bg);
                return;
            } else if (LocaleTextUtil.isDefaultLocale(this.activity) && EmuiHelper.isEmui9OrLater()) {
                viewHolder.bodyContainer.setBackgroundResource(DrawableResources.sns_chat_left_selector_rtl);
                return;
            } else {
                viewHolder.bodyContainer.setBackgroundResource(DrawableResources.sns_assist_text_layout_bg);
                return;
            }
        }
        if (zIsNovaTheme) {
            viewHolder.bodyContainer.setBackgroundResource(DrawableResources.sns_chat_left_nova_selector);
        } else if (LocaleTextUtil.isDefaultLocale(this.activity) && EmuiHelper.isEmui9OrLater()) {
            viewHolder.bodyContainer.setBackgroundResource(DrawableResources.sns_chat_left_selector_rtl);
        } else {
            viewHolder.bodyContainer.setBackgroundResource(DrawableResources.sns_chat_left_selector);
        }
    }

    /**
     * A message with null text shows the update-version hint. Because this class is registered as
     * the link listener, a link in the hint is handled by onItemAction.
     */
    private void bindDefaultText(ViewHolder viewHolder, MessageItem messageItem) {
        if (messageItem.getText() == null) {
            String updateVersionHint = AppUtils.getUpdateVersionHint();
            viewHolder.bodyText.setText(updateVersionHint);
            TextLinkHelper.setLinkClickListener(viewHolder.bodyText, this);
        }
    }

    /**
     * Builds a row for a direction-1 message. The background choice ignores the assistant case,
     * and the send state is bound before the body text. Unlike the left path, there is no
     * removeMessage call and no fallback text for null text.
     */
    private View buildRightView(View view, MessageItem messageItem, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null || view.getTag() == null || !(view.getTag() instanceof ViewHolder)) {
            view = inflater.inflate(LayoutRes.sns_chat_text_right_item, viewGroup, false);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
            viewHolder.bindRightViews(view);
            viewHolder.bodyText.setMovementMethod(TextMovementHolder.MovementMethodProvider.getInstance());
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (EmuiHelper.isNovaTheme(this.activity)) {
            viewHolder.bodyContainer.setBackgroundResource(DrawableResources.sns_chat_right_nova_selector);
        } else if (LocaleTextUtil.isDefaultLocale(this.activity) && EmuiHelper.isEmui9OrLater()) {
            viewHolder.bodyContainer.setBackgroundResource(DrawableResources.sns_chat_right_selector_rtl);
        } else {
            viewHolder.bodyContainer.setBackgroundResource(DrawableResources.sns_chat_right_selector);
        }
        bindTranslateStatus(messageItem, viewHolder);
        updateSendStatus(viewHolder, messageItem);
        bindTextBody(view, viewHolder, messageItem);
        return view;
    }

    /**
     * Returns null for a null item and for any direction other than 1 or 2. Callers must handle a
     * null view.
     */
    public View getItemView(MessageItem messageItem, View view, ViewGroup viewGroup) {
        if (messageItem == null) {
            return null;
        }
        if (messageItem.getDirection() == 2) {
            return buildLeftView(view, messageItem, viewGroup);
        }
        if (messageItem.getDirection() == 1) {
            return buildRightView(view, messageItem, viewGroup);
        }
        HwsnsLogger.debug(TAG, "do nothing.");
        return null;
    }

    /**
     * Builds a left row showing the caller's text. Its background choice has no locale or EMUI
     * branch, unlike applyAssistantMessage, and it binds no translation state.
     */
    public View getLeftViewWithText(MessageItem messageItem, View view, ViewGroup viewGroup, String str) {
        ViewHolder viewHolder;
        if (view == null || view.getTag() == null || !(view.getTag() instanceof ViewHolder)) {
            view = inflater.inflate(LayoutRes.sns_chat_text_left_item, viewGroup, false);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
            viewHolder.bindLeftViews(view);
            viewHolder.bodyText.setMovementMethod(TextMovementHolder.MovementMethodProvider.getInstance());
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        boolean z = this.activity instanceof AssistantChatActivity;
        boolean zIsNovaTheme = EmuiHelper.isNovaTheme(this.activity);
        if (z) {
            if (zIsNovaTheme) {
                viewHolder.bodyContainer.setBackgroundResource(DrawableResources.sns_assist_text_layout_nova_bg);
            } else {
                viewHolder.bodyContainer.setBackgroundResource(DrawableResources.sns_assist_text_layout_bg);
            }
        } else if (zIsNovaTheme) {
            viewHolder.bodyContainer.setBackgroundResource(DrawableResources.sns_chat_left_nova_selector);
        } else {
            viewHolder.bodyContainer.setBackgroundResource(DrawableResources.sns_chat_left_selector);
        }
        removeMessage(messageItem);
        bindTextWithKeyword(view, viewHolder, messageItem, str);
        // Registered after the text is set, so links in the caller's string are routed to
        // onItemAction.
        TextLinkHelper.setLinkClickListener(viewHolder.bodyText, this);
        return view;
    }

    @Override
    public void onItemAction(View view, String str) {
        if (view == null || TextUtils.isEmpty(str)) {
            return;
        }
        try {
            if ("checkUpdate".equals(new URI(str).getHost())) {
                CheckUpdateVersionUtils.dealInstallLinkNow(this.activity);
            }
        } catch (URISyntaxException unused) {
            HwsnsLogger.warn(TAG, "get exception");
        }
    }

    /**
     * Affects only rows bound after this call; rows already on screen keep their current spans
     * until they are bound again.
     */
    public void setHighlight(boolean z) {
        this.highlight = z;
    }

    /**
     * Unlike the left variant, this one checks for a null item itself. Before binding the send
     * status, it forces the message state to 2, so the status views always reflect that state
     * rather than the item's earlier state.
     */
    public View getRightViewWithText(MessageItem messageItem, View view, ViewGroup viewGroup, String str) {
        ViewHolder viewHolder;
        if (messageItem == null) {
            return null;
        }
        if (view == null || view.getTag() == null || !(view.getTag() instanceof ViewHolder)) {
            view = inflater.inflate(LayoutRes.sns_chat_text_right_item, viewGroup, false);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
            viewHolder.bindRightViews(view);
            viewHolder.bodyText.setMovementMethod(TextMovementHolder.MovementMethodProvider.getInstance());
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        boolean z = this.activity instanceof AssistantChatActivity;
        boolean zIsNovaTheme = EmuiHelper.isNovaTheme(this.activity);
        if (z) {
            if (zIsNovaTheme) {
                viewHolder.bodyContainer.setBackgroundResource(DrawableResources.sns_assist_text_layout_nova_bg);
            } else {
                viewHolder.bodyContainer.setBackgroundResource(DrawableResources.sns_assist_text_layout_bg);
            }
        } else if (zIsNovaTheme) {
            viewHolder.bodyContainer.setBackgroundResource(DrawableResources.sns_chat_right_nova_selector);
        } else {
            viewHolder.bodyContainer.setBackgroundResource(DrawableResources.sns_chat_right_selector);
        }
        messageItem.setMessageState(2);
        updateSendStatus(viewHolder, messageItem);
        bindTextWithKeyword(view, viewHolder, messageItem, str);
        TextLinkHelper.setLinkClickListener(viewHolder.bodyText, this);
        return view;
    }

    /**
     * Every direction other than 2, including unknown values, goes to the right layout.
     * getItemView differs here, returning null for unknown directions.
     */
    public View getViewWithText(MessageItem messageItem, View view, ViewGroup viewGroup, String str) {
        if (messageItem == null) {
            return null;
        }
        if (messageItem.getDirection() == 2) {
            return getLeftViewWithText(messageItem, view, viewGroup, str);
        }
        return getRightViewWithText(messageItem, view, viewGroup, str);
    }

    /**
     * Holds the views of one text row. Both direction layouts use the same holder type. Since
     * recycling only checks the holder's type, reusing a left row for a right message depends on
     * callers passing matching views.
     */
    private static class ViewHolder extends ChatItemViewHolder {
        View bottomMarginView;
        TextView bodyText;
        LinearLayout bodyContainer;
        View divider2;
        TextView translateStatusText;
        TextView translateText;
        View topMarginView;

        /**
         * Casts the tag back to ViewHolder, so the caller must already have set this holder as the
         * view's tag. Left rows fill contentContainer and contentText but leave divider,
         * pictureView and progressBar null.
         */
        private void bindLeftViews(View view) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.bodyContainer = (LinearLayout) view.findViewById(ResourceIds.chat_body);
            viewHolder.topMarginView = view.findViewById(ResourceIds.chat_body_text_top_margin_4);
            viewHolder.bottomMarginView = view.findViewById(ResourceIds.chat_body_text_bottom_margin_4);
            viewHolder.bodyText = (TextView) view.findViewById(ResourceIds.chat_body_text);
            viewHolder.translateText = (TextView) view.findViewById(ResourceIds.chat_body_translate_text);
            viewHolder.divider2 = view.findViewById(ResourceIds.chat_body_divider);
            viewHolder.translateStatusText = (TextView) view.findViewById(ResourceIds.chat_body_translate_status_text);
            viewHolder.statusIcon = (ImageView) view.findViewById(ResourceIds.head_pic);
            viewHolder.contentContainer = view.findViewById(ResourceIds.head_pic_placeholder);
            viewHolder.contentText = (TextView) view.findViewById(ResourceIds.chat_name);
            viewHolder.selectCheckBox = (CheckBox) view.findViewById(ResourceIds.checkbox_status_btn);
            viewHolder.translateStub = (ViewStub) view.findViewById(ResourceIds.time_line_viewstub);
            viewHolder.extraLayout = (LinearLayout) view.findViewById(ResourceIds.content_container);
        }

        /**
         * Has the same tag precondition as bindLeftViews. Right rows fill divider, pictureView and
         * progressBar for the send status, and leave contentContainer and contentText unset.
         */
        private void bindRightViews(View view) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            viewHolder.topMarginView = view.findViewById(ResourceIds.chat_body_text_top_margin_4);
            viewHolder.bottomMarginView = view.findViewById(ResourceIds.chat_body_text_bottom_margin_4);
            viewHolder.bodyText = (TextView) view.findViewById(ResourceIds.chat_body_text);
            viewHolder.bodyContainer = (LinearLayout) view.findViewById(ResourceIds.chat_body);
            viewHolder.translateText = (TextView) view.findViewById(ResourceIds.chat_body_translate_text);
            viewHolder.divider2 = view.findViewById(ResourceIds.chat_body_divider);
            viewHolder.translateStatusText = (TextView) view.findViewById(ResourceIds.chat_body_translate_status_text);
            viewHolder.divider = view.findViewById(ResourceIds.addition_layout_placeholder);
            viewHolder.statusIcon = (ImageView) view.findViewById(ResourceIds.head_pic);
            viewHolder.pictureView = (ImageView) view.findViewById(ResourceIds.chat_message_repeat_btn);
            viewHolder.progressBar = (ProgressBar) view.findViewById(ResourceIds.chat_pic_progress);
            viewHolder.selectCheckBox = (CheckBox) view.findViewById(ResourceIds.checkbox_status_btn);
            viewHolder.translateStub = (ViewStub) view.findViewById(ResourceIds.time_line_viewstub);
            viewHolder.extraLayout = (LinearLayout) view.findViewById(ResourceIds.content_container);
        }
    }
}

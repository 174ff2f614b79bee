/*
 * Builds a two-page consent view: a privacy page and an agreement page are inflated into one
 * container, filled from the preferences that ServiceHolder returns, and only one page is visible
 * at a time. The visible page index lives in the shared PageState singleton, so a new instance
 * reopens on page 1 if that was the last page shown. showNextPage, showPreviousPage and
 * handleKeyUp all move that index and slide the pages. The index is used directly as a child
 * position, so the order in which the pages are added is what gives each index its meaning.
 */
package com.huawei.appgallery.agreementimpl.impl.protocol.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.support.widget.ClickSpan;
import com.huawei.appgallery.quicknotekit.AgreementClickSpan;
import com.huawei.appgallery.quicknotekit.AgreementSpanUtils;
import com.huawei.appgallery.quicknotekit.AgreementType;
import com.huawei.appgallery.quicknotekit.CardDataBean;
import com.huawei.appgallery.quicknotekit.ColorResources;
import com.huawei.appgallery.quicknotekit.ConfigHolder;
import com.huawei.appgallery.quicknotekit.ContentItem;
import com.huawei.appgallery.quicknotekit.DialogUtil;
import com.huawei.appgallery.quicknotekit.LayoutResources;
import com.huawei.appgallery.quicknotekit.ListItemModel;
import com.huawei.appgallery.quicknotekit.QuickNoteResourceIds;
import com.huawei.appgallery.quicknotekit.ServiceHolder;
import com.huawei.appgallery.quicknotekit.StringResources;

public class OverseaDialogView extends LinearLayout {

    /**
     * Holds the pages as children, and child index equals page index: 0 is the privacy page and 1
     * is the agreement page, in the order the constructor adds them.
     */
    private FrameLayout contentLayout;

    /**
     * Shared with every other instance, so the page position outlives this view; reset() must run
     * before construction if the first page is wanted.
     */
    private PageState pageState = PageState.getInstance();

    public OverseaDialogView(Context context) {
        // Delegates with type 0, which takes the orientation-dependent layout.
        this(context, 0);
    }

    /**
     * Any type other than 1 picks the landscape or portrait layout, and for those the context must
     * be an Activity because of the cast, or a ClassCastException is thrown.
     */
    public OverseaDialogView(Context context, int type) {
        super(context);
        LayoutInflater inflater;

        int layout;

        // type 1 selects the mini layout
        if (type == 1) {
            inflater = LayoutInflater.from(context);
            layout = LayoutResources.c_protocol_oversea_mini;
        } else {
            // The landscape layout is used only when the screen is not in small-screen mode and
            // the orientation is anything other than portrait; small-screen mode in landscape
            // still gets the portrait layout.
            if (!com.huawei.appgallery.aguikit.widget.ScreenUiHelper.isSmallScreenMode((Activity) context) && context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                AgreementType.INSTANCE.info("OverseaDialogView", "oversea land layout");
                inflater = LayoutInflater.from(context);
                layout = LayoutResources.c_ac_protocol_oversea_base_layout_land;
            } else {
                AgreementType.INSTANCE.info("OverseaDialogView", "oversea port layout");
                inflater = LayoutInflater.from(context);
                layout = LayoutResources.c_ac_protocol_oversea_base_layout_port;
            }
        }

        // Inflating with attachToRoot true adds the base layout under this view and returns this
        // view, so findViewById searches the whole tree.
        View baseContent = inflater.inflate(layout, this, true);
        contentLayout = baseContent.findViewById(QuickNoteResourceIds.protocol_oversea_base_linearLayout);

        // Privacy is added before agreement, and that order is what page indexes 0 and 1 refer to.
        View privacyView = createPrivacyView(context);
        View agreementView = createAgreementView(context);
        contentLayout.addView(privacyView);
        contentLayout.addView(agreementView);
        // Focusable in both touch and non-touch modes so this view can hold focus and receive key
        // events.
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);

        // restore the second page if it was the last one shown
        if (pageState.currentPage == 1) {
            // Only page 1 needs restoring, because the privacy page starts visible and the
            // agreement page starts GONE, so index 0 needs no change.
            privacyView.setVisibility(View.GONE);
            agreementView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the second page. Without preferences or without a second model it returns the bare
     * inflated layout, leaving its views as the XML defines them. Otherwise it fills the
     * permission title, one tip row per icon, one text line per tag, and a centre text carrying
     * two click spans.
     */
    private View createAgreementView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout agreementContent =
                (LinearLayout) inflater.inflate(LayoutResources.c_ac_protocol_oversea_agreement_dialog, null);
        // Hidden at creation; only the constructor's restore step or showNextPage makes it
        // visible.
        agreementContent.setVisibility(View.GONE);
        LinearLayout agreementTip = agreementContent.findViewById(QuickNoteResourceIds.protocol_text_textview_tip);
        LinearLayout agreementOther = agreementContent.findViewById(QuickNoteResourceIds.protocol_text_textview_other);
        TextView agreementPermission = agreementContent.findViewById(QuickNoteResourceIds.agreement_text_textview_permissions);
        ConfigHolder configHolder = ServiceHolder.getService().getPreferences();
        if (configHolder == null) {
            return agreementContent;
        }
        ListItemModel listItemModel = configHolder.getSecond();
        if (listItemModel == null) {
            return agreementContent;
        }
        agreementPermission.setText(listItemModel.getTitle());
        LinearLayout.LayoutParams agreementParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        // Icons and tags are optional, and a null list simply adds no rows; every row shares the
        // same wrap-content params object.
        if (listItemModel.getIcons() != null) {
            for (ListItemModel.ItemIcon itemIcon : listItemModel.getIcons()) {
                LinearLayout tipview = (LinearLayout) inflater.inflate(
                        LayoutResources.c_protocol_oversea_second_dialog_tip_view, null);
                TextView text = tipview.findViewById(QuickNoteResourceIds.oversea_agreement_text);
                TextView subText = tipview.findViewById(QuickNoteResourceIds.oversea_agreement_subtext);
                // The icon's url becomes the main text and its label becomes the subtext.
                text.setText(itemIcon.url);
                subText.setText(itemIcon.label);
                tipview.setLayoutParams(agreementParams);
                agreementTip.addView(tipview);
            }
        }
        if (listItemModel.getTags() != null) {
            for (String linetext : listItemModel.getTags()) {
                TextView otherText = (TextView) inflater.inflate(
                        LayoutResources.c_protocol_oversea_second_dialog_normal_textview, null);
                otherText.setText(linetext);
                otherText.setLayoutParams(agreementParams);

                agreementOther.addView(otherText);
            }
        }
        // The centre text lives in its own inflated view, which is then placed into
        // checkBoxLayout.
        View layout = inflater.inflate(LayoutResources.c_protocol_center_view, null);
        TextView agreememtCenterTextview = layout.findViewById(QuickNoteResourceIds.privacy_content);
        // Detail and id name two substrings of the summary, and each gets its own click span,
        // built with different integer arguments.
        String privacyItem = listItemModel.getDetail();
        String agreementItem = listItemModel.getId();
        String privacyAndAgreement = listItemModel.getSummary();

        // getSummary must return non-null text; building a SpannableString from null
        // throws.
        SpannableString spanString = new SpannableString(privacyAndAgreement);

        // Both spans go onto the same SpannableString, so the summary carries two clickable
        // regions before it is set on the view.
        AgreementSpanUtils.applyClickSpan(context, spanString, agreememtCenterTextview, privacyAndAgreement, privacyItem,
                new AgreementClickSpan.Builder2(context, 1, false).build());
        AgreementSpanUtils.applyClickSpan(context, spanString, agreememtCenterTextview, privacyAndAgreement, agreementItem,
                new AgreementClickSpan.Builder2(context, 2, false).build());
        agreememtCenterTextview.setText(spanString);
        agreememtCenterTextview.setMovementMethod(new ClickSpan.ClickSpanMovementMethod());
        // A transparent highlight hides the selection colour that a tap on a span would otherwise
        // draw.
        agreememtCenterTextview.setHighlightColor(context.getResources().getColor(ColorResources.transparent));
        LinearLayout centerView = agreementContent.findViewById(QuickNoteResourceIds.checkBoxLayout);
        DialogUtil.setSingleView(centerView, layout);
        return agreementContent;
    }

    /**
     * Builds the first page, which is visible by default. Without preferences or a first item it
     * returns the unfilled layout. Otherwise it adds a key/value row per item and a text line per
     * tag, sets the description, and makes the title clickable inside the subtitle.
     */
    private View createPrivacyView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout frameLayout =
                (LinearLayout) inflater.inflate(LayoutResources.c_ac_protocol_oversea_privacy_dialog, null);
        LinearLayout protocolTextTip = frameLayout.findViewById(QuickNoteResourceIds.protocol_text_textview_tip);
        LinearLayout protocolTextOther = frameLayout.findViewById(QuickNoteResourceIds.protocol_text_textview_other);
        TextView textview_permissions = frameLayout.findViewById(QuickNoteResourceIds.protocol_text_textview_permissions);
        TextView textview_more = frameLayout.findViewById(QuickNoteResourceIds.protocol_oversea_more_info);

        ConfigHolder configHolder = ServiceHolder.getService().getPreferences();
        if (configHolder == null) {
            return frameLayout;
        }
        ContentItem firstItem = configHolder.getFirst();
        if (firstItem == null) {
            return frameLayout;
        }
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        if (firstItem.getItems() != null) {
            for (CardDataBean.KeyValue item : firstItem.getItems()) {
                LinearLayout linearLayout = (LinearLayout) inflater.inflate(
                        LayoutResources.c_protocol_oversea_first_dialog_linearlayout, null);
                TextView text = linearLayout.findViewById(QuickNoteResourceIds.oversea_privacy_text);
                TextView subText = linearLayout.findViewById(QuickNoteResourceIds.oversea_privacy_subtext);
                // Each item's key fills the main text and its value fills the subtext.
                text.setText(item.key);
                subText.setText(item.value);
                text.setLayoutParams(params);
                protocolTextTip.addView(linearLayout);
            }
        }
        if (firstItem.getTags() != null) {
            for (String linText : firstItem.getTags()) {
                TextView textView = (TextView) inflater.inflate(
                        LayoutResources.c_protocol_oversea_first_dialog_nomal_textview, null);
                textView.setText(linText);
                textView.setLayoutParams(params);
                protocolTextOther.addView(textView);
            }
        }
        textview_permissions.setText(firstItem.getDescription());

        // Title and subtitle must be non-null, because both lastIndexOf and the SpannableString
        // constructor throw on null.
        String morePrivacy = firstItem.getTitle();
        String subText = firstItem.getSubtitle();
        SpannableString privacySpanD = new SpannableString(subText);
        // make the last occurrence of the title clickable
        int start = subText.lastIndexOf(morePrivacy);
        // Example: subtitle "Read more. Learn more" with title "more" gives start 17 and end 21,
        // so only the final word gets the spans. If the title is not found, start is -1 and the
        // subtitle is shown without spans.
        if (start != -1) {
            int end = start + morePrivacy.length();
            ClickSpan clickSpan = new ClickSpan(context);
            clickSpan.setListener(
                    new AgreementClickSpan.Builder2(context, 2, false).build());
            privacySpanD.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The medium font span uses the text view's current size in pixels, so only the
            // typeface changes and the size stays the same.
            privacySpanD.setSpan(new TextAppearanceSpan(context.getString(
                            StringResources.appgallery_text_font_family_medium), Typeface.NORMAL,
                    (int) textview_more.getTextSize(), null, null), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textview_more.setText(privacySpanD);
        textview_more.setMovementMethod(new ClickSpan.ClickSpanMovementMethod());
        textview_more.setHighlightColor(context.getResources().getColor(ColorResources.transparent));
        return frameLayout;
    }

    /**
     * Advances one page. It returns early when there are no children or when the index is already
     * on the last child. For example, with two pages index 0 becomes 1, and at index 1 nothing
     * happens.
     */
    public void showNextPage() {
        if (contentLayout == null || contentLayout.getChildCount() <= 0) {
            return;
        }
        int count = contentLayout.getChildCount();
        int currentPage = pageState.currentPage;
        if (currentPage == count - 1) {
            return;
        }
        // Incremented before the views change, so afterwards pageState.currentPage names the
        // incoming page and the local currentPage names the outgoing one.
        pageState.currentPage++;

        // The outgoing page slides left by one container width; the incoming page starts one width
        // to the right and slides to 0; both take 250 ms.
        TranslateAnimation rightOutAnim = new TranslateAnimation(
                0, -contentLayout.getWidth(),
                0, 0);

        rightOutAnim.setDuration(250);
        rightOutAnim.setFillAfter(true);
        contentLayout.getChildAt(currentPage).startAnimation(rightOutAnim);
        contentLayout.getChildAt(currentPage).clearAnimation();
        contentLayout.getChildAt(currentPage).invalidate();
        // The old page is hidden, the new one is shown, then the old one is set GONE so it no
        // longer takes space in the container.
        contentLayout.getChildAt(currentPage).setVisibility(INVISIBLE);
        contentLayout.getChildAt(pageState.currentPage).setVisibility(VISIBLE);
        contentLayout.getChildAt(currentPage).setVisibility(GONE);

        TranslateAnimation leftInAnim = new TranslateAnimation(
                contentLayout.getWidth(), 0,
                0, 0);
        leftInAnim.setDuration(250);
        leftInAnim.setFillAfter(true);
        contentLayout.getChildAt(pageState.currentPage).startAnimation(leftInAnim);

    }

    // back key on the second page returns to the first page
    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        // Only back on page 1 is intercepted and reported as handled. Other keys, and back on page
        // 0, go to the normal LinearLayout key handling, so back on the first page is left to the
        // host.
        if (keyCode == KeyEvent.KEYCODE_BACK && pageState.currentPage == 1) {
            showPreviousPage();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Mirrors showNextPage with the directions swapped: the old page slides right and the new one
     * enters from the left. It checks only for a null container and for page 0.
     */
    public void showPreviousPage() {
        if (contentLayout == null) {
            return;
        }
        int currentPage = pageState.currentPage;
        if (currentPage == 0) {
            return;
        }
        // The index is decremented first, so from page 1 the outgoing child is 1 and the incoming
        // child is 0.
        pageState.currentPage--;

        TranslateAnimation rightOutAnim = new TranslateAnimation(
                0, contentLayout.getWidth(),
                0, 0);

        rightOutAnim.setDuration(250);
        rightOutAnim.setFillAfter(true);
        contentLayout.getChildAt(currentPage).startAnimation(rightOutAnim);
        contentLayout.getChildAt(currentPage).clearAnimation();
        contentLayout.getChildAt(currentPage).invalidate();
        contentLayout.getChildAt(currentPage).setVisibility(INVISIBLE);
        contentLayout.getChildAt(pageState.currentPage).setVisibility(VISIBLE);
        contentLayout.getChildAt(currentPage).setVisibility(GONE);

        TranslateAnimation leftInAnim = new TranslateAnimation(
                -contentLayout.getWidth(), 0,
                0, 0);
        leftInAnim.setDuration(250);
        leftInAnim.setFillAfter(true);
        contentLayout.getChildAt(pageState.currentPage).startAnimation(leftInAnim);
    }
}

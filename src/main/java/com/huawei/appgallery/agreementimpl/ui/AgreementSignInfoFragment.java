/*
 * Renders one of two read-only information pages from the config returned by
 * ServiceHolder.getService().getPreferences(): a privacy page built from getFirst() or an
 * agreement page built from getSecond(), chosen by privacyOversea. onCreateView inflates the
 * matching layout, sets the title through setupTitle, then calls a bind method that inflates one
 * row per tip or tag and turns the last occurrence of a link phrase inside a sentence into a
 * ClickSpan. setupTitle chooses between the layout's own title bar and the system ActionBar by the
 * version from EmuiSupportUtil, and both paths look up views in the host activity, so they only
 * work once the fragment is attached.
 */
package com.huawei.appgallery.agreementimpl.ui;

import android.app.ActionBar;
import android.app.Fragment;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.support.widget.ClickSpan;
import com.huawei.appgallery.quicknotekit.AgreementClickSpan;
import com.huawei.appgallery.quicknotekit.AgreementColorResources;
import com.huawei.appgallery.quicknotekit.ContentItem;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.ConfigHolder;
import com.huawei.appgallery.quicknotekit.LayoutResourceIds;
import com.huawei.appgallery.quicknotekit.ListItemModel;
import com.huawei.appgallery.quicknotekit.ProtocolCacheManager;
import com.huawei.appgallery.quicknotekit.QuickNoteResourceIds;
import com.huawei.appgallery.quicknotekit.ServiceHolder;
import com.huawei.appgallery.quicknotekit.StringResources;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.CardDataBean;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appgallery.quicknotekit.AgreementItem;

public class AgreementSignInfoFragment extends Fragment {
    /**
     * Set by the host before the fragment is committed; false selects the agreement page.
     */
    private boolean privacyOversea;

    /**
     * Used on the in-layout title path: the system ActionBar is hidden and the layout's own back
     * arrow forwards to the activity's onBackPressed.
     */
    private void setupActionBar() {
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        getActivity().findViewById(QuickNoteResourceIds.hiappbase_arrow_layout).setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
    }

    /**
     * Fills the agreement layout from getSecond(); if that model is null, the page keeps only its
     * static content and the top margin. Each icon entry becomes an inflated tips row showing its
     * drawable, url text and label, and each tag becomes a row in the other-benefits list.
     */
    private void bindAgreementView(ViewGroup rootView) {
        applyTopMargin(rootView);
        LinearLayout tipsLayout = rootView.findViewById(QuickNoteResourceIds.protocol_text_textview_tip);
        LinearLayout otherBenefitsLayout = rootView.findViewById(QuickNoteResourceIds.protocol_text_textview_other);
        TextView permissionsView = rootView.findViewById(QuickNoteResourceIds.agreement_text_textview_permissions);
        TextView moreInfoView = rootView.findViewById(QuickNoteResourceIds.oversea_agreement_agreeingtime);

        ListItemModel second = ServiceHolder.getService().getPreferences().getSecond();
        if (second == null) {
            return;
        }

        if (second.getIcons() != null) {
            for (ListItemModel.ItemIcon itemIcon : second.getIcons()) {
                View tipsView = LayoutInflater.from(getActivity())
                        .inflate(LayoutResourceIds.c_about_activity_oversea_terms_agreement_tips, null);
                ImageView tipsIcon = tipsView.findViewById(QuickNoteResourceIds.oversea_agreement_image);
                TextView tipsText = tipsView.findViewById(QuickNoteResourceIds.oversea_agreement_text);
                TextView tipsSubtext = tipsView.findViewById(QuickNoteResourceIds.oversea_agreement_subtext);

                tipsIcon.setBackground(itemIcon.drawable);
                tipsText.setText(itemIcon.url);
                tipsSubtext.setText(itemIcon.label);
                tipsLayout.addView(tipsView);
            }
        }

        if (second.getTags() != null) {
            for (String tag : second.getTags()) {
                TextView tagsView = (TextView) LayoutInflater.from(getActivity())
                        .inflate(LayoutResourceIds.c_about_activity_oversea_terms_agreement_other, null);
                tagsView.setText(tag);
                otherBenefitsLayout.addView(tagsView);
            }
        }

        permissionsView.setText(second.getTitle());
        String signText = second.getDetail();
        second.getSummary();
        String notarySignTime = ProtocolCacheManager.getProtocolTimeText();
        boolean loginSuccessful = UserSession.getInstance().isLoginSuccessful();
        String content;
        // The sentence with the sign time is used only for a logged-in user with a stored time
        // text; otherwise the shorter string without a time is formatted. Both format strings
        // embed signText, which the span below searches for.
        if (loginSuccessful && !StringUtils2.isEmpty(notarySignTime)) {
            content = getString(StringResources.c_protocol_about_terms_of_service_agree_sign_oversea, notarySignTime, signText);
        } else {
            AgreementItem.instance.debug("ServiceTermsActivity", "isLogin : " + loginSuccessful + " , is signTime empty : " + StringUtils2.isEmpty(notarySignTime));
            content = getString(StringResources.c_protocol_about_terms_of_service_agree_oversea, signText);
        }
        SpannableString spannableString = new SpannableString(content);

        // lastIndexOf picks the final occurrence, so if signText also appears earlier in the
        // sentence, the link lands on the trailing copy. Example: a 40-character content that ends
        // in a 6-character signText gives start 34 and end 40. When signText is not found (-1),
        // the text is shown without a link.
        int signStartIndex = content.lastIndexOf(signText);
        if (signStartIndex != -1) {
            int signEndIndex = signStartIndex + signText.length();
            ClickSpan signSpan = new ClickSpan(getActivity());
            AgreementClickSpan.Builder2 signBuilder = new AgreementClickSpan.Builder2(getActivity(),
                    1, false);
            signSpan.setListener(signBuilder.build());
            spannableString.setSpan(signSpan, signStartIndex, signEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        moreInfoView.setText(spannableString);
        // The ClickSpan movement method makes the span respond to taps, and the transparent
        // highlight color stops the pressed span from being tinted.
        moreInfoView.setMovementMethod(new ClickSpan.ClickSpanMovementMethod());
        moreInfoView.setHighlightColor(getResources().getColor(AgreementColorResources.transparent));
    }

    /**
     * Fills the privacy layout from getFirst(); if it is null, the page keeps its static content.
     * The description goes to the permissions view, each key/value item becomes a tips row, each
     * tag becomes a row in the other list, and the subtitle becomes the linked sentence.
     */
    private void bindServiceTermsView(ViewGroup rootView) {
        applyTopMargin(rootView);
        LinearLayout tipsLayout = rootView.findViewById(QuickNoteResourceIds.protocol_text_textview_tip);
        LinearLayout otherBenefitsLayout = rootView.findViewById(QuickNoteResourceIds.protocol_text_textview_other);
        TextView permissionsView = rootView.findViewById(QuickNoteResourceIds.protocol_text_textview_permissions);
        TextView moreInfoView = rootView.findViewById(QuickNoteResourceIds.protocol_oversea_more_info);

        ContentItem first = ServiceHolder.getService().getPreferences().getFirst();
        if (first == null) {
            return;
        }

        permissionsView.setText(first.getDescription());
        String title = first.getTitle();
        String content = first.getSubtitle();

        if (first.getItems() != null) {
            for (CardDataBean.KeyValue keyValue : first.getItems()) {
                LinearLayout tipsView = (LinearLayout) LayoutInflater.from(getActivity())
                        .inflate(LayoutResourceIds.c_about_activity_oversea_service_terms_tips, null);
                TextView tipsTitle = tipsView.findViewById(QuickNoteResourceIds.oversea_privacy_device_text);
                TextView tipsSubtitle = tipsView.findViewById(QuickNoteResourceIds.oversea_privacy_device_subtext);

                tipsTitle.setText(keyValue.key);
                tipsSubtitle.setText(keyValue.value);
                tipsLayout.addView(tipsView);
            }
        }

        if (first.getTags() != null) {
            for (String tag : first.getTags()) {
                TextView tagsView = (TextView) LayoutInflater.from(getActivity())
                        .inflate(LayoutResourceIds.c_about_activity_oversea_service_terms_other, null);
                tagsView.setText(tag);
                otherBenefitsLayout.addView(tagsView);
            }
        }

        SpannableString spannableString = new SpannableString(content);

        // Same rule as the agreement page: the last occurrence of the title inside the subtitle
        // becomes clickable, built with builder argument 2 instead of 1. A title not found in the
        // subtitle leaves plain text.
        int titleStartIndex = content.lastIndexOf(title);
        if (titleStartIndex != -1) {
            int titleEndIndex = titleStartIndex + title.length();
            ClickSpan titleSpan = new ClickSpan(getActivity());
            AgreementClickSpan.Builder2 titleBuilder = new AgreementClickSpan.Builder2(getActivity(),
                    2, false);
            titleSpan.setListener(titleBuilder.build());
            spannableString.setSpan(titleSpan, titleStartIndex, titleEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        moreInfoView.setText(spannableString);
        moreInfoView.setMovementMethod(new ClickSpan.ClickSpanMovementMethod());
        moreInfoView.setHighlightColor(getResources().getColor(AgreementColorResources.transparent));
    }

    private void setupActionBarTitle(String title) {
        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar == null) {
            return;
        }

        // Home-as-up shows the back affordance; tapping it reaches the host activity's
        // onOptionsItemSelected as android.R.id.home, which finishes the activity.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.show();
        // An empty or missing title falls back to the app_name string resource.
        if (!StringUtils2.isEmpty(title)) {
            actionBar.setTitle(title);
        } else {
            actionBar.setTitle(StringResources.app_name);
        }
    }

    /**
     * From version 21 on, replaces the root's layout params with match-parent params carrying a
     * 48-pixel top margin (setMargins takes pixels). On older versions the inflated params are
     * left unchanged.
     */
    private void applyTopMargin(ViewGroup rootView) {
        int emuiVer = EmuiSupportUtil.getInstance().getEmuiVersion();
        if (emuiVer >= 21) {
            LinearLayout.LayoutParams layoutParams
                    = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 48, 0, 0);
            rootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Version 21 or later hides the in-layout title bar and uses the system ActionBar. Earlier
     * versions keep the in-layout bar, pad it down by the status-bar height and hide the
     * ActionBar. The status bar style is applied in both cases.
     */
    protected void setupTitle(String title) {
        View titleLayout = getActivity().findViewById(QuickNoteResourceIds.title);
        ScreenUiHelper.applyPaddingInsets(titleLayout);
        TextView titleTextView = getActivity().findViewById(QuickNoteResourceIds.title_text);

        int emuiVer = EmuiSupportUtil.getInstance().getEmuiVersion();
        if (emuiVer >= 21) {
            titleLayout.setVisibility(View.GONE);
            setupActionBarTitle(title);
        } else {
            titleLayout.setPadding(0, UiHelper.getStatusBarHeight(), 0, 0);
            if (!StringUtils2.isEmpty(title)) {
                titleTextView.setText(title);
            } else {
                titleTextView.setText(StringResources.app_name);
            }
            setupActionBar();
        }
        WindowUtil.setStatusBarStyle(
                getActivity(), AgreementColorResources.appgallery_color_appbar_bg, AgreementColorResources.emui_white);
    }

    public void setPrivacyOversea(boolean privacyOversea) {
        this.privacyOversea = privacyOversea;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ViewGroup rootView = null;

        // With no config holder, nothing is inflated and null is returned, so the fragment has no
        // view.
        ConfigHolder iConfigHolder = ServiceHolder.getService().getPreferences();
        if (iConfigHolder != null) {
            if (privacyOversea) {
                rootView = (ViewGroup) inflater.inflate(
                    LayoutResourceIds.c_ac_about_market_activity_oversea_privacy, container, false);
                // Inset padding goes to the centered scroll view child, not to the root.
                ScreenUiHelper.applyPaddingInsetsToChild(rootView, QuickNoteResourceIds.scrollViewCenter);

                ContentItem first = iConfigHolder.getFirst();
                if (first != null) {
                    // The privacy page takes its title from the first item's key. With no item,
                    // setupTitle is skipped and the title bar keeps its layout defaults.
                    setupTitle(first.getKey());
                }
                bindServiceTermsView(rootView);
            } else {
                rootView = (ViewGroup) inflater.inflate(
                    LayoutResourceIds.c_ac_about_market_activity_oversea_agreement, container, false);
                ScreenUiHelper.applyPaddingInsetsToChild(rootView, QuickNoteResourceIds.scrollViewCenter);

                ListItemModel second = iConfigHolder.getSecond();
                if (second != null) {
                    // The agreement page uses the second model's id as its title.
                    setupTitle(second.getId());
                }
                bindAgreementView(rootView);
            }

        }
        return rootView;
    }
}

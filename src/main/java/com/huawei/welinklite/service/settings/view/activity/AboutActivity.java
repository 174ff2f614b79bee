package com.huawei.welinklite.service.settings.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.appgallery.agwebview.api.WebViewLauncher;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.framework.activity.BaseActivity;
import com.huawei.appgallery.foundation.ui.support.widget.ClickSpan;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.BranchIdUtil;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.CountryCodeUtil;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.LocaleUtil;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.PolicyClickListener;
import com.huawei.appgallery.quicknotekit.ProtocolLauncher;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ServerRequestHelper;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.appgallery.quicknotekit.TextViewLineUtil;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.welinklite.service.about.bean.AboutResponBean;
import com.huawei.welinklite.service.about.bean.ClientRouterInfoBean;
import com.huawei.welinklite.service.about.bean.QueryRouterClientRequest;
import com.huawei.welinknow.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 关于应用
 */
public class AboutActivity extends BaseActivity {
    private ImageView logoImage = null;

    private TextView versionText = null;

    /**
     * The server entry keyed InfoList_Url, kept out of routers so it can be appended after the
     * defaults. Set by parseRouterList and kept across responses.
     */
    private ClientRouterInfoBean urlRouterBean;

    /**
     * Rows in display order, shared by populateRouterItems, addDefaultRouters and the server
     * callback. It is cleared only when a response brings a non-null router list.
     */
    private List<ClientRouterInfoBean> routers = new ArrayList<>();

    private LinearLayout routerContainer;

    private View headerView;

    private View titleView;

    private View bottomView;

    /**
     * Landscape footer with agreement and privacy texts; applyOrientation shows it for any
     * orientation other than portrait.
     */
    private View landscapeContainer;

    /**
     * Portrait footer, shown only when the orientation is portrait.
     */
    private View portraitContainer;

    /**
     * Each footer has its own agreement and privacy texts under the same ids, so onCreate sets up
     * each text twice.
     */
    private TextView landscapeAgreementText;

    private TextView portraitAgreementText;

    private TextView landscapePrivacyText;

    private TextView portraitPrivacyText;

    /**
     * Inflates one R.layout.a2 row per router in list order, fills in the name and description,
     * and appends it to routerContainer. It never clears the container, so callers remove existing
     * views before rebuilding. Each click listener captures the router for its own row.
     */
    private void populateRouterItems() {
        for (final ClientRouterInfoBean router : routers) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.a2, null);
            ((TextView) itemView.findViewById(R.id.apo)).setText(router.getRouterName());
            ((TextView) itemView.findViewById(R.id.apm)).setText(router.getDescription());
            itemView.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    openRouter(router);
                }
            });
            routerContainer.addView(itemView);
        }
    }

    /**
     * Adds nothing outside the China home country. Otherwise it puts a dial router (jump type 2,
     * carrying an intent) at index 0 and appends a privacy router (jump type 1, with a built URL).
     * Example: routers [A, B] becomes [dial, A, B, privacy].
     */
    private void addDefaultRouters() {
        if (!HomeCountryUtils.isChinaHomeCountry()) {
            return;
        }
        // Wrapped in SafeIntent before storing; openRouter starts type-2 intents without checking
        // the network.
        Intent dialIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:5550100"));
        SafeIntent safeIntent = new SafeIntent(dialIntent);
        ClientRouterInfoBean dialRouter = new ClientRouterInfoBean();
        dialRouter.setRouterName(getString(R.string.a6));
        dialRouter.setDescription("5550100");
        dialRouter.setJumpType(2);
        dialRouter.setJumpIntent(safeIntent);
        // Index 0 keeps the dial row first even after server entries have been added.
        this.routers.add(0, dialRouter);

        ClientRouterInfoBean privacyRouter = new ClientRouterInfoBean();
        privacyRouter.setRouterName(getString(R.string.b8z));
        privacyRouter.setRouterUrl(buildPrivacyUrl());
        privacyRouter.setJumpType(1);
        this.routers.add(privacyRouter);
    }

    /**
     * Appends home country, branch id, language and a fixed contenttag to the address configured
     * for app.privacy.domain, with no separator before the country. Example: base b, country CN,
     * branch 5 and language zh give bCN&branchid=5&language=zh&contenttag=3rdsdk.
     */
    private String buildPrivacyUrl() {
        String lang = LocaleUtil.getLanguage();
        int branchId = BranchIdUtil.getAppPrivacyBranchId(ApplicationWrapper.getInstance().getContext());
        String homeCountry = HomeCountryUtils.getHomeCountry2();
        String base = ServerAddrConfig.getAddr("app.privacy.domain");
        return base + homeCountry + "&branchid=" + branchId + "&language=" + lang + "&contenttag=3rdsdk";
    }

    /**
     * Run after a configuration change. The title gets the column margins minus the largest start
     * and end paddings, while the bottom view and both footers get the plain column margins.
     * Example: a column start of 24 and a max padding start of 12 give the title a start padding
     * of 12. Router rows are then removed and inflated again from routers.
     */
    private void refreshPadding() {
        int horizontal = ScreenUiHelper.getColumnStartMargin(this) - ScreenUiHelper.getMaxPaddingStart(this);
        int horizontalEnd = ScreenUiHelper.getColumnEndMargin(this) - ScreenUiHelper.getMaxPaddingEnd(this);
        titleView.setPaddingRelative(horizontal, titleView.getPaddingTop(), horizontalEnd, titleView.getPaddingBottom());
        bottomView.setPaddingRelative(ScreenUiHelper.getColumnStartMargin(this), bottomView.getPaddingTop(),
                ScreenUiHelper.getColumnEndMargin(this), bottomView.getPaddingBottom());
        landscapeContainer.setPaddingRelative(ScreenUiHelper.getColumnStartMargin(this), landscapeContainer.getPaddingTop(),
                ScreenUiHelper.getColumnEndMargin(this), landscapeContainer.getPaddingBottom());
        portraitContainer.setPaddingRelative(ScreenUiHelper.getColumnStartMargin(this), portraitContainer.getPaddingTop(),
                ScreenUiHelper.getColumnEndMargin(this), portraitContainer.getPaddingBottom());
        routerContainer.removeAllViews();
        populateRouterItems();
    }

    /**
     * Runs from initTitle before the base class sets the title, so the content view must already
     * be set. The title id comes from the com.huawei.sparkrtc resources.
     */
    private void initTitleView() {
        titleView = findViewById(com.huawei.sparkrtc.R.id.title);
        int horizontal = ScreenUiHelper.getColumnStartMargin(this) - ScreenUiHelper.getMaxPaddingStart(this);
        int horizontalEnd = ScreenUiHelper.getColumnEndMargin(this) - ScreenUiHelper.getMaxPaddingEnd(this);
        titleView.setPaddingRelative(horizontal, titleView.getPaddingTop(), horizontalEnd, titleView.getPaddingBottom());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.emui_white);
        // Must come before initTitle, which looks up the title view inside this layout.
        setContentView(R.layout.a3);
        initTitle(getString(R.string.b84));
        ActivityInitializer.init(this);
        WindowUtil.setStatusBarStyle(this, R.color.emui_white, R.color.emui_white);
        headerView = findViewById(R.id.ah);
        // Defaults are added before the request goes out, so they are in routers when
        // populateRouterItems runs at the end of onCreate.
        addDefaultRouters();
        logoImage = (ImageView) findViewById(R.id.atn);
        logoImage.setImageResource(R.drawable.g0);
        routerContainer = (LinearLayout) findViewById(R.id.bav);
        // The result arrives through notifyResult. Only an AboutResponBean whose response code and
        // return code are both 0 is used; anything else leaves the list unchanged.
        QueryRouterClientRequest request = new QueryRouterClientRequest();
        request.setBusinessTypeList("about");
        ServerRequestHelper.sendRequest(request, new ServerResultListener() {
            @Override
            public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
                if (responseBean instanceof AboutResponBean && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0) {
                    AboutResponBean aboutResponBean = (AboutResponBean) responseBean;
                    if (aboutResponBean.getRouters() != null) {
                        // Rebuild order: clear, add server entries except InfoList_Url, add
                        // defaults (dial first, privacy at the end), then append the InfoList_Url
                        // entry. Example: server [A, InfoList_Url, B] with the China home country
                        // gives [dial, A, B, privacy, InfoList_Url].
                        AboutActivity.this.routers.clear();
                        AboutActivity.this.parseRouterList(aboutResponBean.getRouters());
                        AboutActivity.this.addDefaultRouters();
                        // Appended only if some response so far has contained an InfoList_Url
                        // entry.
                        if (AboutActivity.this.urlRouterBean != null) {
                            AboutActivity.this.routers.add(AboutActivity.this.urlRouterBean);
                        }
                        // Views are removed first because populateRouterItems only appends.
                        AboutActivity.this.routerContainer.removeAllViews();
                        AboutActivity.this.populateRouterItems();
                    } else {
                        // A null router list leaves the current rows as they are.
                        AppStoreLogger.debug("AboutActivity", " aboutResponBean.getRouters is null ");
                    }
                }
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
        // refreshPadding later sets the relative padding of this view and both footers from the
        // column margins.
        bottomView = findViewById(R.id.ask);
        ScreenUiHelper.applyColumnMargins(bottomView);
        landscapeContainer = findViewById(R.id.jl);
        ScreenUiHelper.applyColumnMargins(landscapeContainer);
        portraitContainer = findViewById(R.id.abk);
        ScreenUiHelper.applyColumnMargins(portraitContainer);
        // Looked up inside each footer, so each footer's own copy is found even though the ids are
        // the same.
        landscapeAgreementText = (TextView) landscapeContainer.findViewById(R.id.bsj);
        portraitAgreementText = (TextView) portraitContainer.findViewById(R.id.bsj);
        landscapePrivacyText = (TextView) landscapeContainer.findViewById(R.id.bnu);
        portraitPrivacyText = (TextView) portraitContainer.findViewById(R.id.bnu);
        setupAgreementText(landscapeAgreementText);
        setupAgreementText(portraitAgreementText);
        setupPrivacyText(landscapePrivacyText);
        setupPrivacyText(portraitPrivacyText);
        // Integer.valueOf throws NumberFormatException if R.string.a5 is not a decimal integer.
        // The same string is set on both R.id.wf and R.id.abm.
        String copyright = getString(TextViewLineUtil.getDefaultHintResId(),
                Integer.valueOf(getString(R.string.a5)), 2022);
        ((TextView) findViewById(R.id.wf)).setText(copyright);
        ((TextView) findViewById(R.id.abm)).setText(copyright);
        versionText = (TextView) findViewById(R.id.cul);
        // This local shadows the versionText field; this.versionText below is the TextView.
        String versionText = getString(R.string.b86,
                DeviceInfo2.getAppLabel(this));
        this.versionText.setText(versionText);

        // Renders whatever routers holds now; for the China home country this includes the two
        // defaults.
        populateRouterItems();
        Resources resources = getResources();
        // Heights and footer visibility are set here once, and again in onConfigurationChanged.
        updateLayoutHeights(resources);
        applyOrientation(resources.getConfiguration());
    }

    /**
     * Makes the whole R.string.b8f text one clickable span whose listener is built with type 3.
     * indexOf a string within itself is 0, so the span runs from 0 to its length. A null view is
     * skipped.
     */
    private void setupPrivacyText(TextView textView) {
        if (textView == null) {
            return;
        }
        String policy = getString(R.string.b8f);
        SpannableString spannableString = new SpannableString(policy);
        ClickSpan span = new ClickSpan(this);
        span.setListener(new PolicyClickListener.Builder2(this, 3, false).build());
        int start = spannableString.toString().indexOf(policy);
        spannableString.setSpan(span, start, start + policy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.setMovementMethod(new ClickSpan.ClickSpanMovementMethod());
    }

    /**
     * Formats R.string.b8g with an agreement label and a privacy label, then makes each label a
     * clickable, accent-coloured span with the typeface named by R.string.bg. The label resources
     * depend on whether the home country is China or a second-center country. Unlike
     * setupPrivacyText, this method requires a non-null view, because it reads the view's text
     * size.
     */
    private void setupAgreementText(TextView textView) {
        String agreementText;
        int descResId;
        if (HomeCountryUtils.isChinaHomeCountry()
                || CountryCodeUtil.isSecondCenterCountry(HomeCountryUtils.getHomeCountry2())) {
            descResId = TextViewLineUtil.getSecondaryHintResId();
            agreementText = getString(TextViewLineUtil.getTipResId());
        } else {
            descResId = R.string.ce;
            agreementText = getString(R.string.c1);
        }
        String agreement = getString(descResId);
        String full = getString(R.string.b8g, agreementText, agreement);
        SpannableString spannableString = new SpannableString(full);
        Paint paint = new Paint();
        paint.setTextSize(textView.getTextSize());
        // If the measured text is wider than the available width minus both column margins, the
        // privacy label gets a leading newline. Example: width 1080 with margins 24 and 24 leaves
        // 1032, so a text of 1100px breaks and one of 900px does not.
        float textWidth = paint.measureText(spannableString.toString());
        if (textWidth > ScreenUiHelper.getAvailableWidth(this)
                - ScreenUiHelper.getColumnStartMargin(this)
                - ScreenUiHelper.getColumnEndMargin(this)) {
            if (!HomeCountryUtils.isChinaHomeCountry()
                    && !CountryCodeUtil.isSecondCenterCountry(HomeCountryUtils.getHomeCountry2())) {
                // The newline becomes part of agreement, so the span located through indexOf below
                // starts at the newline.
                agreement = "\n" + getString(R.string.ce);
                full = getString(R.string.b8g, agreementText, agreement);
            } else {
                agreement = "\n" + getString(TextViewLineUtil.getSecondaryHintResId());
                full = getString(R.string.b8g, agreementText, agreement);
            }
            spannableString = new SpannableString(full);
        }

        // Each span is placed at the first occurrence of its label in the formatted text. If a
        // label were absent, indexOf would return -1 and setSpan would throw.
        int start = spannableString.toString().indexOf(agreementText);
        ClickSpan firstSpan = new ClickSpan(this);
        // The agreement span uses type 1 with the user protocol branch id; the privacy span below
        // uses type 2 with the app privacy branch id.
        PolicyClickListener.Builder2 firstBuilder = new PolicyClickListener.Builder2(this, 1, false);
        firstBuilder.setAgreementBranchId(BranchIdUtil.getUserProtocolBranchId(this));
        firstSpan.setListener(firstBuilder.build());
        spannableString.setSpan(firstSpan, start, start + agreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.appgallery_color_accent)), start, start + agreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TypefaceSpan(getResources().getString(R.string.bg)), start, start + agreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = spannableString.toString().indexOf(agreement);
        ClickSpan secondSpan = new ClickSpan(this);
        PolicyClickListener.Builder2 secondBuilder = new PolicyClickListener.Builder2(this, 2, false);
        secondBuilder.setPrivacyBranchId(BranchIdUtil.getAppPrivacyBranchId(this));
        secondSpan.setListener(secondBuilder.build());
        spannableString.setSpan(secondSpan, start, start + agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources()
                .getColor(R.color.appgallery_color_accent)), start, start + agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TypefaceSpan(getResources().getString(R.string.bg)), start, start + agreement.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Adds 4dp of extra spacing to each line, with a multiplier of 1.0.
        int lineSpacing = UiHelper.dpToPx(this, 4);
        textView.setText(spannableString);
        textView.setLineSpacing(lineSpacing, 1.0f);
        textView.setMovementMethod(new ClickSpan.ClickSpanMovementMethod());
        // A transparent highlight colour hides the tap highlight on the spans.
        textView.setHighlightColor(getApplicationContext().getResources().getColor(R.color.transparent));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shows the action bar again on destroy, if the activity has one.
        if (null != getActionBar()) {
            getActionBar().show();
        }
    }

    /**
     * Dispatch order: a null router is logged and ignored; jump type 2 with an intent starts that
     * intent without a network check; otherwise, with no network, a toast is shown. Type 1 opens
     * the URL as a user protocol, and any other type opens it in the internal web view from the
     * AGWebView service.
     */
    private void openRouter(ClientRouterInfoBean routerInfoBean) {
        if (null == routerInfoBean) {
            AppStoreLogger.debug("AboutRulRoutersAdapter", " ClientRouterInfoBean  is null ");
            return;
        }
        if (routerInfoBean.getJumpType() == 2 && null != routerInfoBean.getJumpIntent()) {
            AboutActivity.this.startActivity(routerInfoBean.getJumpIntent());
            return;
        }
        if (!NetworkUtil2.isNetworkConnected(this)) {
            ToastHelper.makeResToast(this, R.string.no_available_network_prompt_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        if (routerInfoBean.getJumpType() == 1) {
            ProtocolLauncher.openUserProtocol(this, routerInfoBean.getRouterUrl());
        } else {
            WebViewLauncher launcher = ServiceManager.getManager()
                    .lookup("AGWebView").create(WebViewLauncher.class);
            launcher.startWebViewActivity(this, "internal_webview", routerInfoBean.getRouterUrl(), false);
        }
    }

    /**
     * Parses the router list from the server response.
     *
     * @param list The list of router information.
     */
    private void parseRouterList(List<ClientRouterInfoBean> list) {
        // Entries keyed InfoList_Url go into urlRouterBean with their name replaced by
        // R.string.a8, and the last one wins if several appear. All other entries are appended in
        // order. A null entry key throws NullPointerException.
        for (ClientRouterInfoBean routerInfoBean : list) {
            if (routerInfoBean.getRouterKey().equals("InfoList_Url")) {
                urlRouterBean = routerInfoBean;
                urlRouterBean.setRouterName(getString(R.string.a8));
            } else {
                routers.add(routerInfoBean);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The layout work runs before the superclass call.
        Resources configRes = getResources();
        updateLayoutHeights(configRes);
        applyOrientation(newConfig);
        refreshPadding();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Measures the header and the portrait footer. Action bar height comes from R.dimen.bhe, or
     * from the theme's actionBarSize when the EMUI version is 7 or above. It then derives a spacer
     * height as screen height minus status bar, action bar and portrait footer heights. Example:
     * 2340 − 80 − 168 − 400 = 1692.
     */
    private void updateLayoutHeights(Resources resources) {
        headerView.measure(-1, -2);
        int paddingPx = headerView.getMeasuredHeight() - landscapeContainer.getMeasuredHeight();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int actionBarHeight = getResources().getDimensionPixelSize(R.dimen.bhe);

        if (EmuiSupportUtil.getInstance().getEmuiVersion() >= 7) {
            TypedValue typedValue = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(typedValue.data, metrics);
            }
        }

        portraitContainer.measure(-1, -2);
        int portraitPadding = portraitContainer.getMeasuredHeight();
        int spacerHeight = metrics.heightPixels - UiHelper.getStatusBarHeightFromSystem(getApplicationContext())
                - actionBarHeight - portraitPadding;
    }

    /**
     * Exactly one footer is visible: portraitContainer in portrait, and landscapeContainer for any
     * other orientation value, including undefined.
     */
    private void applyOrientation(Configuration configuration) {
        portraitContainer.setVisibility(configuration.orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
        landscapeContainer.setVisibility(configuration.orientation == Configuration.ORIENTATION_PORTRAIT ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initTitle(String title) {
        initTitleView();
        super.initTitle(title);
    }
}

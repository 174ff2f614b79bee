/*
 * Shows the list of complaint categories for the type given in the launching intent and hands the
 * chosen one to the next complaint screen. onCreate reads the extras, binds the views, shows the
 * spinner, starts a background nickname lookup and asks ComplainCategoryTask for the categories.
 * The task replies through CategoryHandler, which hides the spinner and shows either the list or
 * the no-data view. A tapped category opens ComplainUrlActivity for type 0 and
 * ComplainUploadActivity otherwise, and a successful result from that screen closes this one.
 */
package com.huawei.sns.ui.complain;

import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.LocaleInfo;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.complain.ComplainCategoryBean;
import com.huawei.sns.logic.complain.ComplainCategoryTask;
import com.huawei.sns.model.user.User;
import com.huawei.sns.server.TokenHelper;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.browser.BrowserLauncher;
import com.huawei.sns.ui.util.UiUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * ComplainCategoryActivity
 *
 */
public class ComplainCategoryActivity extends SNSBaseActivity {
    /**
     * Created on first use by applyDisplaySideMode and then reused, so every request replies to
     * the same handler.
     */
    private ComplainCategoryTask presenter = null;

    /**
     * Complaint type from the intent, 0 when the extra is absent, which selects the URL path.
     * Values 1 to 4 pick cause texts, and type 4 requests the type 1 categories.
     */
    private int categoryType;

    /**
     * Read from the complain_id extra and forwarded as complain_target to the upload screen.
     */
    private long complainId;

    private long userId;

    /**
     * loadUserName sets userId on the main thread and userName later from a background task.
     * userName stays null until then, and stays null if no user is found.
     */
    private String userName;

    /**
     * Read from complain_info and forwarded as complain_target_info.
     */
    private String complainInfo;

    /**
     * This field and complainUrl are only used for type 0, where they are passed on unchanged to
     * ComplainUrlActivity.
     */
    private String complainUrlTitle;

    private String complainUrl;

    private TextView causeTextView;

    private ListView listView;

    private TextView noticeTextView;

    private TextView noNetTextView;

    /**
     * Toggled together with progressBar and waitingTextView by showLoading and hideLoading.
     */
    private RelativeLayout progressLayout;

    private ProgressBar progressBar;

    private TextView waitingTextView;

    private ComplainCategoryAdapter adapter;

    /**
     * Holds the cause text and the category list; it and the inherited rootLayout no-data view are
     * shown alternately.
     */
    private RelativeLayout layout;

    /**
     * Created with the activity on the main thread, so the task's replies are handled there.
     */
    private final Handler handler = new CategoryHandler(this);

    /**
     * Builds the next screen's intent from the tapped category and the values read in onCreate,
     * then starts it with request code 259, which onActivityResult checks.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // getItem returns null for an empty list; such clicks are only logged.
            ComplainCategoryBean complainCategoryBean = (adapter.getItem(position) instanceof ComplainCategoryBean)
                    ? (ComplainCategoryBean) adapter.getItem(position) : null;
            if (complainCategoryBean == null) {
                HwsnsLogger.info("ComplainCategoryActivity", "complainCategoryBean == null");
                return;
            }

            Intent intent = null;
            if (categoryType == 0) {
                intent = new Intent(ComplainCategoryActivity.this, ComplainUrlActivity.class);
                intent.putExtra("complain_url_title", complainUrlTitle);
                intent.putExtra("complain_url", complainUrl);
            } else {
                intent = new Intent(ComplainCategoryActivity.this, ComplainUploadActivity.class);
                intent.putExtra("complain_target", complainId);
                intent.putExtra("complain_target_info", complainInfo);
            }
            // Both targets receive the complaint type, the category value and the current user; a
            // click before the nickname lookup ends sends a null user_name.
            intent.putExtra("chat_type", categoryType);
            intent.putExtra("chat_category", complainCategoryBean.getValue());
            intent.putExtra("user_id", userId);
            intent.putExtra("user_name", userName);
            IntentUtils.safeStartActivityForResultStatic(ComplainCategoryActivity.this,
                    intent, 259);
        }
    };

    /**
     * Opens the complaint web page for taps on the notice text.
     */
    private final View.OnClickListener clickListener = view -> openComplainPage();

    @Override
    protected void onContentReady() {
        placeholderView = findViewById(ResourceIds27.content_layout);
    }

    public ComplainCategoryTask applyDisplaySideMode() {
        if (presenter == null) {
            presenter = new ComplainCategoryTask(handler);
        }
        return presenter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 259 comes only from the category click, so a RESULT_OK from the follow-up
        // screen closes this list as well.
        if (resultCode == RESULT_OK && requestCode == 259) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshTheme();
        // Reapplies the no-data view's top margin, which initView first set, after the
        // configuration change.
        UiUtil.setTopMarginOffset(rootLayout, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_activity_complain_category);
        setContentInsetsListener();
        Intent intent = getIntent();
        // Extras must be read before updateCauseText, which picks both the text and the request
        // from categoryType.
        readIntentExtras(intent);
        initActionBar();
        initView();
        // The spinner is shown before the request is sent; only the handler's replies 2817, 2818
        // and 2819 hide it.
        showLoading();
        // userId is assigned here synchronously, before the category request, while the nickname
        // arrives later.
        loadUserName();
        updateCauseText();
    }

    private void refreshTheme() {
    }

    private void updateCauseText() {
        String causeText = "";
        // Types 1 and 4 share the user cause text; an unknown type leaves the text empty but still
        // sends a request with that type.
        switch (categoryType) {
            case 1:
                causeText = getResources().getString(SnsResource.sns_complain_user_cause);
                break;
            case 2:
                causeText = getResources().getString(SnsResource.sns_complain_group_cause);
                break;
            case 4:
                causeText = getResources().getString(SnsResource.sns_complain_user_cause);
                break;
            case 3:
                causeText = getResources().getString(SnsResource.sns_complain_family_cause);
                break;
            case 0:
                causeText = getResources().getString(SnsResource.sns_complain_url_cause);
                break;
            default:
                break;
        }

        // In an English locale the cause is upper-cased with fixed English rules, so the result
        // does not depend on the device's default locale.
        if (UiUtil.isEnglishLocale()) {
            causeTextView.setText(causeText.toUpperCase(Locale.ENGLISH));
        } else {
            causeTextView.setText(causeText);
        }
        // Type 4 requests the categories of type 1.
        if (4 == categoryType) {
            applyDisplaySideMode().requestCategories(1);
        } else {
            applyDisplaySideMode().requestCategories(categoryType);
        }
    }

    private void loadUserName() {
        userId = AccountManager.getInstance().getUserId();
        // Runs off the main thread. An empty nickname falls back to the sns_no_nickname string,
        // and a missing user leaves userName unchanged.
        TaskExecutor2.getInstance().execute(() -> {
            User user = UserManager2.getInstance().getUserWithDetails(userId);
            if (user != null) {
                String name = user.getNickName();
                if (TextUtils.isEmpty(name)) {
                    name = getString(SnsResource.sns_no_nickname);
                }
                setUserName(name);
            }
        });
    }

    private void showLoading() {
        // Skipped once the activity is finishing, as is hideLoading.
        if (isFinishing()) {
            return;
        }
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        waitingTextView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        if (isFinishing()) {
            return;
        }
        progressLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        waitingTextView.setVisibility(View.GONE);
    }

    /**
     * Used for a failed request and for an empty or missing category list; it swaps the list for
     * the no-data view and shows the server-busy text.
     */
    private void showNoNet() {
        layout.setVisibility(View.GONE);
        rootLayout.setVisibility(View.VISIBLE);
        noNetTextView.setText(getResources().getString(SnsResource.sns_server_busy));
    }

    private void openComplainPage() {
        // The URL is built on the executor thread from TokenHelper.getToken() and the locale tag:
        // for tag T the page is the token value followed by /complain_T.html.
        TaskExecutor2.getInstance().execute(() -> {
            BrowserLauncher.openUrl(ComplainCategoryActivity.this,
                    TokenHelper.getToken() + "/complain_"
                            + new LocaleInfo().getLocaleTag() + ".html", null);
        });

    }

    private void setUserName(String name) {
        userName = name;
    }

    /**
     * Each field changes only when its key is present, so missing extras keep the defaults: 0 for
     * numbers and null for strings.
     */
    private void readIntentExtras(Intent intent) {
        if (intent == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            return;
        }

        if (bundle.containsKey("complain_category_type")) {
            categoryType = bundle.getInt("complain_category_type");
        }
        if (bundle.containsKey("complain_url_title")) {
            complainUrlTitle = bundle.getString("complain_url_title");
        }
        if (bundle.containsKey("complain_url")) {
            complainUrl = bundle.getString("complain_url");
        }
        if (bundle.containsKey("complain_id")) {
            complainId = bundle.getLong("complain_id");
        }
        if (bundle.containsKey("complain_info")) {
            complainInfo = bundle.getString("complain_info");
        }
    }

    /**
     * A null or empty list goes to showNoNet. Otherwise the adapter keeps the given list itself
     * and is told to redraw.
     */
    private void showCategories(ArrayList<ComplainCategoryBean> complainCategoryBeans) {
        if (complainCategoryBeans == null || complainCategoryBeans.size() == 0) {
            showNoNet();
        } else {
            layout.setVisibility(View.VISIBLE);
            rootLayout.setVisibility(View.GONE);
            adapter.setComplainCategory(complainCategoryBeans);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Holds the activity weakly so queued replies do not keep a closed activity alive, and drops
     * messages once the activity is gone or finishing.
     */
    private static class CategoryHandler extends Handler {
        private final WeakReference<ComplainCategoryActivity> activityRef;

        public CategoryHandler(ComplainCategoryActivity complainCategoryActivity) {
            activityRef = new WeakReference<>(complainCategoryActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ComplainCategoryActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                // 2817 carries the list under bundleKeyComplainCategory; without a bundle the
                // spinner hides and neither view changes.
                case 2817:
                    activity.hideLoading();
                    Bundle resultBundle = msg.getData();
                    if (resultBundle != null) {
                        ArrayList<ComplainCategoryBean> beans = new SafeBundle(resultBundle)
                                .getParcelableArrayList("bundleKeyComplainCategory");
                        activity.showCategories(beans);
                    }
                    break;
                // 2818 shows the no-data view with the server-busy text.
                case 2818:
                    activity.hideLoading();
                    activity.showNoNet();
                    break;
                // 2819 shows the no-data view but keeps whatever text it already holds.
                case 2819:
                    activity.hideLoading();
                    activity.rootLayout.setVisibility(View.VISIBLE);
                    activity.layout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initView() {
        layout = findViewById(ResourceIds27.complain_layout);
        causeTextView = findViewById(ResourceIds27.complain_cause_textview);
        listView = findViewById(ResourceIds27.complain_category_listview);
        noticeTextView = findViewById(ResourceIds27.complain_notice);
        noNetTextView = findViewById(ResourceIds27.no_net_textview);
        // rootLayout is the inherited no-data view; its top margin is offset here and again on
        // each configuration change.
        rootLayout = findViewById(ResourceIds27.no_data_layout);
        UiUtil.setTopMarginOffset(rootLayout, this);
        progressLayout = findViewById(ResourceIds27.progressBar_layout);
        progressBar = findViewById(ResourceIds27.progressBar);
        waitingTextView = findViewById(ResourceIds27.sns_waiting);
        listView.setOnItemClickListener(itemClickListener);
        noticeTextView.setOnClickListener(clickListener);
        // The adapter starts empty, and rows appear only after a 2817 reply.
        adapter = new ComplainCategoryAdapter(this);
        listView.setAdapter(adapter);
    }
}

/*
 * Shows one scanned QR string either as a link or as plain text. onCreate reads isUrl and
 * qrContent from the launch intent before initViews, because initViews builds the single-row list
 * and picks the icon and label from them. The same isUrl flag later decides which options menu
 * items are visible: copy-text for plain text, and copy-url and open-url for links. Both copy
 * items write qrContent to the clipboard. Opening hands it to the in-app browser and closes this
 * screen.
 */
package com.huawei.sns.ui.qrcode;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.app.ActionBar;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.Logger2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsMenuIds;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtil;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.browser.BrowserLauncher;

import java.util.ArrayList;

public class QRTextUrlActivity extends SNSBaseActivity {
    private QRResultTextUrlAdapter adapter;
    private ImageView imageTag;
    private boolean isUrl;
    private ListView listView;
    private String qrContent;
    private TextView textTag;

    public QRTextUrlActivity() {
        this.qrContent = null;
        this.isUrl = false;
        this.listView = null;
        this.adapter = null;
        this.imageTag = null;
        this.textTag = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_result_texturl);
        setContentInsetsListener();
        setupActionBar();
        // Any failure while reading extras is only logged. The fields then keep their defaults,
        // false and null, and the screen shows as empty text.
        try {
            parseIntent(getIntent());
        } catch (Exception e) {
            HwsnsLogger.warn("QRTextUrlActivity", "QRTextUrlActivity get intent data exception ");
        }
        initViews();
    }

    /**
     * Wraps the intent and its extras in SafeIntent and SafeBundle before reading. A missing
     * extras bundle or a missing key leaves the matching field at its current value.
     */
    private void parseIntent(Intent intent) {
        if (intent != null) {
            Bundle localBundle = new SafeIntent(intent).getExtras();
            if (localBundle == null) {
                return;
            }
            SafeBundle safeBundle = new SafeBundle(localBundle);
            if (safeBundle.containsKey("isUrl")) {
                this.isUrl = safeBundle.getBoolean("isUrl", false);
            }
            if (safeBundle.containsKey("qrContent")) {
                this.qrContent = safeBundle.getString("qrContent");
            }
        }
    }

    private void setupActionBar() {
        if (VersionInfo.isHoneycomb()) {
            ActionBar actionBar = getActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /**
     * Must run after setContentView and parseIntent, since it looks up views in the inflated
     * layout and reads isUrl and qrContent.
     */
    private void initViews() {
        this.listView = (ListView) findViewById(ResourceIds27.listview_content);
        this.adapter = new QRResultTextUrlAdapter(this, buildUrlList(this.qrContent));
        this.listView.setAdapter(this.adapter);
        this.imageTag = (ImageView) findViewById(ResourceIds27.image_tag);
        this.textTag = (TextView) findViewById(ResourceIds27.text_tag);
        if (this.isUrl) {
            this.imageTag.setImageResource(DrawableResources7.sns_web_detail_normal);
            this.textTag.setText(SnsResource.sns_qr_url);
            return;
        }
        this.imageTag.setImageResource(DrawableResources7.sns_text_detail_normal);
        this.textTag.setText(SnsResource.sns_qr_text);
    }

    /**
     * Gives an empty list for null or empty text, so the adapter shows no rows. Otherwise it
     * returns a one-element list holding the text.
     */
    private ArrayList<String> buildUrlList(String textUrl) {
        ArrayList<String> dataList = new ArrayList();
        if (TextUtils.isEmpty(textUrl)) {
            return dataList;
        }
        dataList.add(textUrl);
        return dataList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(SnsMenuIds.sns_action_bar_qr_texturl_blue_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Runs each time the menu is prepared and toggles visibility instead of inflating different
     * menus. The three items come from the menu inflated in onCreateOptionsMenu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (this.isUrl) {
            menu.findItem(ResourceIds27.menu_copy_text).setVisible(false);
            menu.findItem(ResourceIds27.menu_copy_url).setVisible(true);
            menu.findItem(ResourceIds27.menu_open_url).setVisible(true);
        } else {
            menu.findItem(ResourceIds27.menu_copy_text).setVisible(true);
            menu.findItem(ResourceIds27.menu_copy_url).setVisible(false);
            menu.findItem(ResourceIds27.menu_open_url).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Copy and open actions fall through to the superclass result. The home (up) button triggers
     * back navigation and reports the event as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ResourceIds27.menu_copy_text || item.getItemId() == ResourceIds27.menu_copy_url) {
            copyToClipboard();
        } else if (item.getItemId() == ResourceIds27.menu_open_url) {
            openInnerBrowser();
        } else if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void copyToClipboard() {
        ((ClipboardManager) getSystemService("clipboard")).setText(this.qrContent);
        ToastUtil.showToast(this, SnsResource.sns_already_copied);
    }

    /**
     * Passes an empty string as the third argument and finishes this activity right after
     * launching, so going back does not return here.
     */
    private void openInnerBrowser() {
        HwsnsLogger.info("QRTextUrlActivity", "goto inner browser");
        BrowserLauncher.openUrl(this, this.qrContent, "");
        finish();
    }

    /**
     * Invalidates panel 0, the options panel, so onPrepareOptionsMenu runs again after a
     * configuration change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getWindow().invalidatePanelMenu(0);
    }
}

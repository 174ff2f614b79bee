/*
 * Base screen for full-screen media previews in a ViewPager with a back button. onCreate styles
 * the window, then stops early if the shared PhotoSelectionConfig is disabled. Otherwise it
 * restores the selection and the original flag from the launch intent on first start, or from
 * saved state on recreation, and attaches an empty PreviewPagerAdapter for subclasses to fill.
 * Leaving with back returns RESULT_OK with isApply false, so the caller takes back the edited
 * selection without closing itself. Saved state stores the original flag under "checkState".
 */
package com.huawei.phoneservice.feedback.photolibrary.internal.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.huawei.appgallery.quicknotekit.Refreshable;
import com.huawei.appgallery.quicknotekit.ViewUtils;
import com.huawei.phoneservice.faq.base.util.FaqTahitiUtils;
import com.huawei.phoneservice.faq.base.util.NoDoubleClickUtil;
import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedback.photolibrary.internal.SelectedItemCollection;
import com.huawei.phoneservice.feedback.photolibrary.internal.adapter.PreviewPagerAdapter;
import com.huawei.phoneservice.feedback.photolibrary.internal.entity.PhotoSelectionConfig;
import com.huawei.phoneservice.feedback.ui.FeedBaseActivity;

public abstract class BasePreviewActivity extends FeedBaseActivity
        implements View.OnClickListener, ViewPager.OnPageChangeListener, Refreshable {

    /**
     * Passed this as its context. It is restored in onCreate, saved in onSaveInstanceState, and
     * turned into the result bundle by setResultData.
     */
    protected final SelectedItemCollection selectedItemCollection = new SelectedItemCollection(this);
    protected ViewPager viewPager;
    protected PreviewPagerAdapter pagerAdapter;
    /**
     * -1 means no page has been selected yet, so onPageSelected has no earlier page to reset.
     */
    protected int previousPosition = -1;
    protected boolean originalEnabled;
    protected PhotoSelectionConfig config;
    private boolean controlsVisible = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.feedback_sdk_activity_media_preview;
    }

    /**
     * Flips controlsVisible only when toggleEnabled is set; otherwise a refresh request changes
     * nothing.
     */
    @Override
    public void refresh() {
        if (!config.toggleEnabled) {
            return;
        }
        controlsVisible = !controlsVisible;
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        setResultData(false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Ignores a repeated tap inside the utility's double-click window, so back is not
        // triggered twice.
        if (NoDoubleClickUtil.isDoubleClick(v)) {
            return;
        }
        if (v.getId() == R.id.button_back) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looks up the platform's status bar height dimension by name. The height falls back to 0
        // if the lookup fails, and is used below to move the back button down.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;

        Window window = getWindow();

        // From Lollipop on, content is laid out under transparent status and navigation bars. On
        // KitKat the translucent flags give a similar full-screen look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));

        // Checked after window styling but before any views are looked up. A disabled picker
        // therefore cancels and finishes with viewPager and pagerAdapter still null, and
        // subclasses must allow for that.
        if (!PhotoSelectionConfig.getInstance().enabled) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            actionBar.setSplitBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            actionBar.setDisplayHomeAsUpEnabled(true);
            View customView = actionBar.getCustomView();
            if (customView != null) {
                customView.setBackgroundColor(Color.TRANSPARENT);
            }
            actionBar.hide();
        }

        config = PhotoSelectionConfig.getInstance();

        // The orientation lock from the config is applied only when the device is not a pad or
        // Tahiti device.
        if (!FaqTahitiUtils.isPadOrTahiti(BasePreviewActivity.this)) {
            setRequestedOrientation(config.requestedOrientation);
        }
        // On first start the selection comes from extra_default_bundle. On recreation the saved
        // state is used instead, so changes made since launch are not replaced by the intent's
        // copy.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                selectedItemCollection.restore(intent.getBundleExtra("extra_default_bundle"));
                boolean result = intent.getBooleanExtra("extra_result_original_enable", false);
                originalEnabled = result;
            }
        } else {
            selectedItemCollection.restore(savedInstanceState);
            originalEnabled = savedInstanceState.getBoolean("checkState");
        }

        viewPager = findViewById(R.id.pager);
        viewPager.addOnPageChangeListener(this);
        // Starts with no items; subclasses add them after super.onCreate returns.
        pagerAdapter = new PreviewPagerAdapter(getSupportFragmentManager(), null);
        viewPager.setAdapter(pagerAdapter);

        // Moves the back button down by the status bar height so it is not drawn under the
        // transparent bar.
        ViewUtils.applyOffsets(findViewById(R.id.button_back), 0, height, 0, 0);
        findViewById(R.id.button_back).setOnClickListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * When the page changes, the fragment at the previous position is reset. For example, moving
     * from page 2 to page 3 resets page 2, while reselecting the same page resets nothing.
     */
    @Override
    public void onPageSelected(int index) {
        PreviewPagerAdapter adapter = (PreviewPagerAdapter) viewPager.getAdapter();
        if (previousPosition != -1 && previousPosition != index && adapter != null) {
            ((PreviewItemFragment) adapter.instantiateItem(viewPager, previousPosition)).resetView();
        }
        previousPosition = index;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        selectedItemCollection.save(outState);
        outState.putBoolean("checkState", originalEnabled);
        super.onSaveInstanceState(outState);
    }

    /**
     * isApply tells the caller whether to finish with this selection (true) or only copy it into
     * its own list (false). MatisseActivity reads the same extras in onActivityResult.
     */
    protected void setResultData(boolean isApply) {
        Intent intent = new Intent();
        intent.putExtra("extra_result_bundle", selectedItemCollection.toBundle());
        intent.putExtra("extra_result_apply", isApply);
        intent.putExtra("extra_result_original_enable", originalEnabled);
        setResult(Activity.RESULT_OK, intent);
    }
}

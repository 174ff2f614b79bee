/*
 * Shows the complaint evidence photos full screen in a pager and lets the user delete them one at
 * a time. The caller passes photo IDs under "totalList" and a start index under "position".
 * onCreate sets up the window before the layout, reads those extras, binds the views and then
 * builds the pager from the inherited totalPhotoIds and currentPosition. Each confirmed delete
 * removes the current ID from totalPhotoIds and records it in deletedList. The back key, the back
 * button and deleting the last photo all go through finishWithResult, which returns only the
 * deleted IDs, again under "totalList", with RESULT_OK.
 */
package com.huawei.sns.ui.complain;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StyleResources;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.chat.photo.send.PhotoBasePagerActivity;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.widget.SNSViewPager;

import java.util.ArrayList;

public class ComplainDeletePicActivity extends PhotoBasePagerActivity {

    private static final String LOG_TAG = ComplainDeletePicActivity.class.getSimpleName();

    private Context context;

    /**
     * IDs removed during this visit, in delete order. It stays null until the first delete, so a
     * result with no deletions carries a null list, which the caller's null check in
     * handleDeletedPics covers.
     */
    private ArrayList<Integer> deletedList;

    /**
     * Tapping this layout opens the delete confirmation; its listener is attached in
     * onNavigationModeChanged.
     */
    private LinearLayout bottomClickLayout;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because requestWindowFeature has to be called before any
        // content is added to the window.
        setupWindow();
        context = this;
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_activity_complain_photo_pager);
        setContentInsetsListener();
        // Must come before initPager, which builds the adapter and picks the start page from the
        // values read here.
        getIntentData();
        initView();
        initPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so the result is set before finishing; returning true stops the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    /**
     * Example: with IDs [5, 8, 9] and currentPosition 1, ID 8 is added to deletedList, the list
     * becomes [5, 9] and the adapter is refreshed to show it.
     */
    private void deleteCurrentPic() {
        if (deletedList == null) {
            deletedList = new ArrayList<>();
        }
        if (totalPhotoIds != null && pagerAdapter != null) {
            deletedList.add(totalPhotoIds.get(currentPosition));
            totalPhotoIds.remove(currentPosition);
            pagerAdapter.setPhotoIds(totalPhotoIds);
            pagerAdapter.notifyDataSetChanged();
        }
        // Deleting the last photo leaves nothing to page through, so the screen closes and returns
        // the deleted IDs; a null list closes it at once.
        if (totalPhotoIds == null || totalPhotoIds.size() == 0) {
            finishWithResult();
        }
    }

    private void getIntentData() {
        // Any failure while reading the extras is only logged, so the activity still goes on to
        // build its views and pager.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                totalPhotoIds = intent.getIntegerArrayListExtra("totalList");
                currentPosition = intent.getIntExtra("position", 0);
            }
        } catch (Throwable e) {
            HwsnsLogger.warn(LOG_TAG, "getIntentData Exception");
        }
    }

    private void initPager() {
        // -1 as an ARGB color int is opaque white, drawn in the gaps between pages.
        viewPager.setPageMarginDrawable(new ColorDrawable(-1));
        pagerAdapter = new PhotoPagerAdapter(totalPhotoIds);
        viewPager.setAdapter(pagerAdapter);
        // false jumps straight to the tapped photo without a scroll animation.
        viewPager.setCurrentItem(currentPosition, false);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(final int arg0, final float arg1, final int arg2) {
            }

            public void onPageSelected(final int arg0) {
                // Keeps currentPosition in step with the visible page, so deleteCurrentPic removes
                // the photo the user is looking at.
                currentPosition = viewPager.getCurrentItem();
            }

            public void onPageScrollStateChanged(final int arg0) {
            }
        });
    }

    private class DeleteClickListener implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            // The photo is removed only on confirm; cancelling leaves the list untouched.
            DialogHelper.showConfirmOkDialog(ComplainDeletePicActivity.this, "",
                context.getString(SnsResource.sns_delete_dialog_msg), new DialogHelper.ConfirmCancelListener() {
                    @Override
                    public void onConfirm() {
                        deleteCurrentPic();
                    }

                    @Override
                    public void performCancel() {
                    }
                });
        }
    }

    private void finishWithResult() {
        Intent pager = new Intent();
        // Uses the same "totalList" key as the input, but here it carries the deleted IDs rather
        // than the full list.
        pager.putIntegerArrayListExtra("totalList", deletedList);
        setResult(RESULT_OK, pager);
        finish();
    }

    /**
     * This button finishes with the same result as the back key.
     */
    private void initBackButton() {
        View view = findViewById(ResourceIds27.back_imageview);
        if (view != null) {
            view.setOnClickListener(v -> finishWithResult());
        }
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Newer EMUI with tint support draws edge to edge with transparent bars; otherwise it uses
        // a translucent navigation bar and the primary color theme.
        if (EmuiHelper.isEmui11OrLater()) {
            if (EmuiHelper.isHwTintOrNewer()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                getWindow().setNavigationBarColor(Color.TRANSPARENT);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                setTheme(StyleResources.sns_primaryColorTheme);
                getWindow().setStatusBarColor(
                    getColor(ColorRes3.transparent));
            }
        } else {
            HwsnsLogger
                .info(LOG_TAG, "BuildEx class not exist or EMUI_SDK_INT less than 9");
            // getIdentifier returns 0 when the named style does not exist, so Holo Light is the
            // fallback theme.
            final int emuiSdkStyleId = getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
            setTheme(emuiSdkStyleId == 0 ? android.R.style.Theme_Holo_Light : emuiSdkStyleId);
        }
    }

    private void initView() {
        titleLayout = (RelativeLayout) this.findViewById(ResourceIds27.photo_contentView);
        viewPager = (SNSViewPager) this.findViewById(ResourceIds27.view_pager);
        contentLayout = (RelativeLayout) this.findViewById(ResourceIds27.bottom_layout);
        bottomClickLayout = (LinearLayout) this.findViewById(ResourceIds27.bottom_click_layout);
        overlayView = findViewById(ResourceIds27.navi_dark);
        findViewById(ResourceIds27.bottom_view);
        titleLayout.getViewTreeObserver().addOnGlobalLayoutListener(
            new NavigationModeListener());
        onNavigationModeChanged();
        initBackButton();
    }

    @Override
    protected void onNavigationModeChanged() {
        // Returning early here also skips attaching the delete listener at the end of this method.
        if (contentLayout == null) {
            HwsnsLogger.warn(LOG_TAG, "updateBottomLayout : got bottomLayout null");
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentLayout
            .getLayoutParams();
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) overlayView
            .getLayoutParams();

        if (EmuiHelper.isEmui11OrLater()) {
            overlayView.setVisibility(View.VISIBLE);
            // The bottom layout is lifted by the navigation bar height, and the overlay is sized
            // to cover that same strip.
            lp.bottomMargin = DensityUtil.getNavigationBarHeight(this);
            lp1.height = DensityUtil.getNavigationBarHeight(this);
            overlayView.setBackgroundColor(
                getResources().getColor(ColorRes3.sns_black_60_percent_fordark));
            // Posted so the check runs after layout, when the overlay has a real width; an overlay
            // narrower or wider than the screen is hidden.
            overlayView.post(() -> {
                if (overlayView.getWidth() != DensityUtil.getScreenWidth(this)) {
                    overlayView.setVisibility(View.GONE);
                }
            });
        } else {
            lp.bottomMargin = 0;
            overlayView.setVisibility(View.GONE);
        }

        // Navigation mode 1 overrides both branches above, dropping the bottom margin and hiding
        // the overlay.
        if (lastNavigationMode == 1) {
            lp.bottomMargin = 0;
            overlayView.setVisibility(View.GONE);
        }
        contentLayout.setLayoutParams(lp);
        overlayView.setLayoutParams(lp1);
        bottomClickLayout.setOnClickListener(new DeleteClickListener());
    }

}

/*
 * Previews photos full screen, lets the user pick up to nine of them and returns the picks to the
 * caller. When the "priviewAll" flag is on, the pager walks totalPhotoIds; otherwise it walks
 * selectedIds, the list from the intent. chosenIds keeps the current picks in order, and that
 * order sets the number shown on each photo. A horizontal thumbnail strip shows selectedIds and
 * jumps the pager to the tapped photo. finishWithResult returns chosenIds, the send-original
 * choice and, on send, an isSend flag. onCreate must run the init steps in order: intent data,
 * views, strip, action bar, then pager, because each step reads fields that an earlier step sets.
 */
package com.huawei.sns.ui.chat.photo.send;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.huawei.appgallery.common.media.photo.util.BitmapBlurUtil;
import com.huawei.appgallery.quicknotekit.BitmapDecoder;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.SNSViewPager;
import com.huawei.sns.ui.widget.CountFormatter;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;

/**
 * the activity is used to browse the main picture
 *
 */
public class PhotoPagerActivity extends PhotoBasePagerActivity implements
    PhotoPreviewAdapter.OnItemClickListener {
    /**
     * Holds the send button, the send-original check box and the thumbnail strip; it is hidden in
     * full-screen mode.
     */
    private RelativeLayout bottomBar;

    private ActionBar actionBar;

    private CheckBox selectAllCheck;

    private HwTextView sendButton;

    private HwRecyclerView thumbnailList;

    private ImageView sendImageView;

    private TextView chosenText;

    /**
     * When false, the send button text is fixed to "1/1" whatever the count.
     */
    private boolean showSelectBox = true;

    private HwTextView selectNumText;

    /**
     * Time of the last limit toast that was allowed; initServices uses it to throttle repeats.
     */
    private long lastClickTime = 0;

    private View startLayout;

    private View endLayout;

    private PhotoPreviewAdapter thumbnailAdapter;

    /**
     * Photos in the thumbnail strip, and the pager's pages when not previewing all. Starts as the
     * intent's selection and only changes in preview-all mode.
     */
    private ArrayList<Integer> selectedIds = new ArrayList<Integer>();

    // save the check box the user has select
    private ArrayList<Integer> chosenIds = new ArrayList<Integer>();

    private boolean isFullScreen = false;

    /**
     * True when the pager shows every photo of the album rather than only the selected ones.
     */
    private boolean isPreviewAll;

    // true: send original picture
    private boolean sendOriginal;

    /**
     * Set when the pager moves because a thumbnail was tapped, so the strip is not scrolled back
     * by that same page change.
     */
    private boolean isScrollingFromThumb;

    private Context hostContext;

    /**
     * Start the settings when the activity is created.
     *
     * @param savedInstanceState save the status of the previous application.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (EmuiHelper.isEmuiVersionKnown()) {
            this.applyNavigationBarColor(ColorRes3.sns_black_70_percent);
            getWindow().setStatusBarColor(getResources().getColor(ColorRes3.sns_black_70_percent, getTheme()));
        } else {
            setNavigationBarColorFor(this, ColorRes3.sns_black_70_percent);
            setStatusBarColor(this, ColorRes3.sns_black_70_percent);
        }
        // requestFeature must come before setContentView, or Android throws, so the action bar
        // overlay is requested first.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setImmersiveMode(false);

        hostContext = this;

        setContentView(SnsLayoutRes.sns_activity_photo_pager);

        // readIntentData must come before initView, which uses sendOriginal to set the
        // send-original check box.
        readIntentData();
        initView();
        // The strip adapter must exist before initViewPager, because refreshSelectionState uses
        // it.
        initRecyclerView();
        initActionBar();
        initViewPager();
    }

    /**
     * key down
     *
     * @param keyCode code
     * @param event event
     * @return true or false
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity, so back press returns the current
        // picks without the send flag.
        finishWithResult(false);
        super.onBackPressed();
    }

    /**
     * listener the complete button
     */
    private class SendClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // With nothing picked, send adds the photo on screen so the result is not empty.
            // Nothing is added when getCurrentPhotoId returns -1.
            if (chosenIds.size() == 0) {
                 selectCurrentIfNone();
                 updateSendButton();
            }

            finishWithResult(true);
        }
    }

    private void setBottomBarBackground() {
        // The drawable is turned into a bitmap, blurred with radius 10 and set as the bottom bar's
        // background.
        Drawable previewBg = getResources().getDrawable(DrawableResources7.sns_preview_white_bg);
        if (previewBg != null) {
            Bitmap blurBg = BitmapDecoder.drawableToBitmap(previewBg);
            setBlurBackground(blurBg, bottomBar, 10);
        }
    }

    // check logic for the photo need be selected
    private void toggleCurrentSelection() {
        int photoId = getCurrentPhotoId();
        // In preview-all mode a pick goes into both lists, so it also shows in the strip; the
        // nine-photo limit is counted on selectedIds. Otherwise only chosenIds changes, so pages
        // and thumbnails stay in place even after a photo is unpicked.
        if (isPreviewAll) {
            if (!selectedIds.contains(photoId)) {
                // Example: with nine photos already picked, tapping a tenth shows the limit notice
                // and leaves both lists unchanged.
                if (selectedIds.size() >= 9) {
                    showLimitNotice();
                } else {
                    selectedIds.add(photoId);
                    chosenIds.add(photoId);
                }
            } else {
                // Integer.valueOf forces remove(Object), so the photo id is removed rather than
                // the element at that index.
                selectedIds.remove(Integer.valueOf(photoId));
                chosenIds.remove(Integer.valueOf(photoId));
            }
        } else {
            if (!chosenIds.contains(photoId)) {
                if (chosenIds.size() >= 9) {
                    showLimitNotice();
                } else {
                    chosenIds.add(photoId);
                }
            } else {
                chosenIds.remove(Integer.valueOf(photoId));
            }
        }
        refreshSelectionState();
    }

    /**
     * get the photo id according to the slide
     *
     * @return photo id
     */
    private int getCurrentPhotoId() {
        // Returns -1 when the list is null or the page index is past its end; -1 is never added to
        // chosenIds.
        int currentId = viewPager.getCurrentItem();
        if (isPreviewAll) {
            if (totalPhotoIds == null || currentId >= totalPhotoIds.size()) {
                return -1;
            }
            return totalPhotoIds.get(currentId);
        } else {
            if (selectedIds == null || currentId >= selectedIds.size()) {
                return -1;
            }
            return selectedIds.get(currentId);
        }
    }

    /**
     * read the photo lists and flags from the intent
     */
    private void readIntentData() {
        // Any failure while reading the extras is logged, and the fields keep their defaults:
        // empty lists, position 0 and all flags false except showSelectBox.
        try {
            Intent intent = this.getIntent();
            if (null != intent) {
                totalPhotoIds = intent.getIntegerArrayListExtra("totalList");
                ArrayList<Integer> tmpPhoto =
                    getIntent().getIntegerArrayListExtra("selectedList");
                currentPosition = intent.getIntExtra("position", 0);
                isPreviewAll = intent.getBooleanExtra("priviewAll", false);
                sendOriginal = intent.getBooleanExtra("isSendOriginal", false);
                // Both lists start from the same ids; after that, chosenIds can lose entries or
                // gain new ones.
                if (tmpPhoto != null && tmpPhoto.size() > 0) {
                    selectedIds.addAll(tmpPhoto);
                    chosenIds.addAll(tmpPhoto);
                }
                showSelectBox = intent.getBooleanExtra("isDisplaySelect", true);
            }
        } catch (Throwable e) {
            HwsnsLogger.warn("PhotoPagerActivity", "getIntentData Exception");
        }
    }

    private void initRecyclerView() {
        thumbnailAdapter = new PhotoPreviewAdapter(selectedIds, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        thumbnailList.setLayoutManager(linearLayoutManager);
        thumbnailList.setAdapter(thumbnailAdapter);
        // Spacing of 8 is placed between thumbnails.
        thumbnailList.addItemDecoration(new SpaceItemDecoration(8, this));
        // Strip positions match pager positions only when the pager pages selectedIds, so the
        // starting scroll is applied only in that mode.
        if (!isPreviewAll) {
            thumbnailList.scrollToPosition(currentPosition);
        }
    }

    // init ViewPager and Set the data
    private void initViewPager() {
        // Fills the gaps between pages with black while swiping.
        viewPager.setPageMarginDrawable(new ColorDrawable(Color.BLACK));
        if (isPreviewAll) {
            pagerAdapter = new PhotoPagerAdapter(totalPhotoIds);
        } else {
            pagerAdapter = new PhotoPagerAdapter(selectedIds);
        }

        viewPager.setAdapter(pagerAdapter);
        // onPageSelected fires only when the page really changes. The thumbnail flag is cleared
        // here after the strip scroll has been skipped once.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                refreshSelectionState();
                if (isScrollingFromThumb) {
                    isScrollingFromThumb = false;
                } else {
                    scrollThumbnailToCurrent();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
        });

        // Jumps without animation. The explicit refresh below is needed because the pager may not
        // report a page change for the first page.
        viewPager.setCurrentItem(currentPosition, false);
        refreshSelectionState();
    }

    private void refreshSelectionState() {
        int curPhotoId = getCurrentPhotoId();
        // Two indexes are used. The number shown comes from chosenIds order, and the strip
        // highlight comes from the photo's index in selectedIds. Example: chosenIds [7, 3] and
        // current photo 3 shows "2". If the photo is not in selectedIds, indexOf gives -1 and no
        // thumbnail is highlighted.
        if (chosenIds.contains(curPhotoId)) {
            sendImageView.setVisibility(View.GONE);
            selectNumText.setVisibility(View.VISIBLE);
            int postion = chosenIds.indexOf(curPhotoId);
            int sPostion = selectedIds.indexOf(curPhotoId);
            thumbnailAdapter.setSelectedPosition(sPostion);
            selectNumText.setText(CountFormatter.format(postion + 1));
        } else {
            sendImageView.setVisibility(View.VISIBLE);
            selectNumText.setVisibility(View.GONE);
            thumbnailAdapter.setSelectedPosition(-1);
        }
        // The strip gets the full pick list so it can mark picked thumbnails, then redraws.
        thumbnailAdapter.updateCheckedIds(chosenIds);
        thumbnailAdapter.notifyDataSetChanged();
        if (!isScrollingFromThumb) {
            scrollThumbnailToCurrent();
        }
        updateSendButton();
    }

    private void scrollThumbnailToCurrent() {
        int curPhotoId = getCurrentPhotoId();
        // Photos outside the strip, possible in preview-all mode, leave the strip where it is.
        if (selectedIds.contains(curPhotoId)) {
            int postion = selectedIds.indexOf(curPhotoId);
            thumbnailList.scrollToPosition(postion);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Maps a strip position to a pager page. In preview-all mode the page is the photo's index
        // in totalPhotoIds. Example: selectedIds [12, 40], totalPhotoIds [5, 12, 40], a tap on
        // position 1 opens page 2. Otherwise the two positions are the same.
        int photoId = selectedIds.get(position);
        int itemPosition = isPreviewAll ? totalPhotoIds.indexOf(photoId) : position;
        isScrollingFromThumb = true;
        viewPager.setCurrentItem(itemPosition, false);
    }

    @Override
    protected void applyDisplaySideMode() {
        super.applyDisplaySideMode();
        // Each tap on a page image switches between full-screen and normal mode.
        isFullScreen = !isFullScreen;
        updateStatusBar();
    }

    /**
     * listener the back button
     */
    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finishWithResult(false);
        }
    }

    private void selectCurrentIfNone() {
        int curPhotoId = getCurrentPhotoId();
        // Only chosenIds gets the id, so the strip does not change.
        if (curPhotoId > -1) {
            chosenIds.add(curPhotoId);
        }
    }

    /**
     * check whether the call comes within two seconds of the last accepted one
     *
     * @return true if the call is too fast
     */
    protected boolean initServices() {
        // Returns true if less than 2000 ms have passed since the last accepted call. Only
        // accepted calls update lastClickTime, so repeated fast calls stay blocked until two
        // seconds after the last accepted one. Math.abs also blocks when the clock has moved
        // backwards by less than that.
        long clickTime = System.currentTimeMillis();
        // stop 2 seconds
        if (Math.abs(clickTime - lastClickTime) < 2000) {
            return true;
        }

        lastClickTime = clickTime;
        return false;
    }

    /**
     * update the send Button text
     */
    private void updateSendButton() {
        int chosenPhotoNum = chosenIds.size();
        // With no picks the button shows the plain send label; otherwise it shows the count
        // against the limit, e.g. 3 picks give "3" and "9".
        if (chosenIds.size() == 0) {
            sendButton.setText(SnsResource.sns_button_send);
            return;
        }
        String curCount = CountFormatter.format(chosenPhotoNum);
        String maxCount = CountFormatter.format(9);
        TextView tv = sendButton;
        if (tv != null) {
            tv.setText(buildSelectedText(curCount, maxCount));
        }
    }

    private void updateStatusBar() {
        if (isFullScreen) {
            UiUtil.hideActionBar(this);
        } else {
            UiUtil.showActionBar(this);
        }

        if (EmuiHelper.isEmuiVersionKnown()) {
            // Full-screen mode gets a transparent status bar. Normal mode goes back to 70 percent
            // black, as set in onCreate.
            this.getWindow().setStatusBarColor(isFullScreen ? Color.TRANSPARENT : getResources().getColor(
                ColorRes3.sns_black_70_percent, getTheme()));
        } else {
            setStatusBarColor(this, isFullScreen ?
                ColorRes3.transparent : ColorRes3.sns_black_70_percent);
        }

        bottomBar.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
    }

    private void setBlurBackground(Bitmap bitmap, View targetView, float radius) {
        // The float radius is cut to an int before blurring.
        Bitmap blurBitmap = BitmapBlurUtil.blur(bitmap, (int) radius);
        Drawable bg = new BitmapDrawable(getResources(), blurBitmap);
        targetView.setBackground(bg);
    }

    /**
     * the method is to show the information of selecting pictures of more than
     * 9
     */
    private void showLimitNotice() {
        String countLimit = CountFormatter.format(9);
        String notice = hostContext.getString(
            SnsResource.sns_select_pic_counts_over_notice, countLimit);
        // Throttled so that tapping past the limit again and again does not stack toasts.
        boolean isFastClick = initServices();

        if (!isFastClick) {
            ToastUtils2.showActivityToast(PhotoPagerActivity.this, notice);
        }
    }

    /**
     * according number show tips, like"1/7"
     *
     * @param chosenPhotoNums the selected total number
     * @param MaxAllowResult the maximum get number
     */
    private String buildSelectedText(String chosenPhotoNums, String MaxAllowResult) {
        if (showSelectBox) {
            // The string gets the same two numbers in opposite order depending on
            // LocaleTextUtil.isDefaultLocale, so the format resource must match each order.
            if (LocaleTextUtil.isDefaultLocale(this)) {
                return hostContext.getString(SnsResource.sns_chosed_photo_num,
                    LocaleTextUtil.translateString(MaxAllowResult),
                    LocaleTextUtil.translateString(chosenPhotoNums));
            } else {
                return hostContext.getString(SnsResource.sns_chosed_photo_num,
                    LocaleTextUtil.translateString(chosenPhotoNums),
                    LocaleTextUtil.translateString(MaxAllowResult));
            }
        } else {
            return "1/1";
        }
    }

    // init the ActionBar
    private void initActionBar() {
        actionBar = this.getActionBar();
        // The custom bar is inflated without a parent, and its views are looked up from it
        // directly.
        RelativeLayout actionBarLayout = (RelativeLayout) LayoutInflater.from(
            getApplicationContext())
            .inflate(SnsLayoutRes.sns_photo_pager_actionbar, null);
        if (null != actionBar) {
            Drawable preview = getResources().getDrawable(DrawableResources7.sns_preview_black_bg, getTheme());
            // The action bar background is a bitmap of the dark preview drawable blurred with
            // radius 96.
            Bitmap blurActionBg = BitmapBlurUtil.blur(BitmapDecoder.drawableToBitmap(preview), 96);
            BitmapDrawable blurDrawable = new BitmapDrawable(getResources(), blurActionBg);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(actionBarLayout);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setBackgroundDrawable(blurDrawable);
        }

        chosenText = (TextView) actionBarLayout
            .findViewById(ResourceIds27.sns_photo_chosed_text);
        // The chosen-count text and the number badge start hidden; refreshSelectionState shows the
        // badge for picked photos.
        chosenText.setVisibility(View.GONE);
        ImageView backImageView = (ImageView) actionBarLayout.findViewById(ResourceIds27.back_imageview);
        backImageView.setImageResource(DrawableResources7.back);
        backImageView.setColorFilter(getColor(ColorRes3.sns_emui_primary_inverse));
        sendImageView = (ImageView) actionBarLayout
            .findViewById(ResourceIds27.send_imageview);
        sendImageView.setImageResource(DrawableResources7.photo_appbar_unselect);
        selectNumText = actionBarLayout.findViewById(ResourceIds27.sns_photo_select_num);
        selectNumText.setVisibility(View.GONE);
        startLayout = actionBarLayout
            .findViewById(ResourceIds27.sns_action_bar_start_layout);
        startLayout.setOnClickListener(new BackClickListener());
        endLayout = actionBarLayout
            .findViewById(ResourceIds27.sns_action_bar_end_layout);
        // Called here because it is the first time both the action bar and the bottom bar exist,
        // so the starting non-full-screen state gets applied.
        updateStatusBar();
        endLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Tapping the end area of the bar picks or unpicks the photo on screen.
                toggleCurrentSelection();
            }
        });
    }

    // initial the view
    private void initView() {
        titleLayout = (RelativeLayout) findViewById(ResourceIds27.photo_contentView);
        viewPager = (SNSViewPager) findViewById(ResourceIds27.view_pager);
        bottomBar = (RelativeLayout) findViewById(ResourceIds27.view_bottom_edit);
        selectAllCheck = (CheckBox) findViewById(ResourceIds27.sns_photo_selected_cb);
        sendButton = findViewById(ResourceIds27.bt_send);
        sendButton.setOnClickListener(new SendClickListener());
        thumbnailList = (HwRecyclerView) findViewById(ResourceIds27.recycleview);
        // The check box is set before its listener is attached, so this starting value does not
        // run the listener.
        selectAllCheck.setChecked(sendOriginal);
        selectAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                sendOriginal = isCheck;
            }
        });

        setBottomBarBackground();
        updateSendButton();
    }

    /**
     * finish the activity with the result
     *
     * @param isSend true if send
     */
    private void finishWithResult(boolean isSend) {
        Intent intent = new Intent();
        // chosenIds is always returned, including on back or cancel, so the caller gets the
        // changed picks either way.
        intent.putIntegerArrayListExtra("selectedList", chosenIds);
        intent.putExtra("isSendOriginal", sendOriginal);

        if (isSend) {
            // isSend is only put in the extras when sending; on back it is absent, so the caller's
            // default value marks that case.
            intent.putExtra("isSend", isSend);
        }

        // RESULT_OK is used for both send and back; the isSend extra is the only difference
        // between them.
        setResult(RESULT_OK, intent);
        finish();
    }
}

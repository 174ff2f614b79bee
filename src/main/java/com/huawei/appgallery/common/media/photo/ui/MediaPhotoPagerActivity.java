/*
 * Full-screen photo previewer that lets the user page through images, pick or unpick the one on
 * screen, and return the picks to the caller. readIntentData fills totalIds, selectedIds and
 * sendIds from the launching intent, and initProtocol can switch to third-party mode with a list
 * of image paths instead. onCreate then runs initView, initThumbnailList, initActionBar and
 * initViewPager in that order, since each later step uses views or adapters set by earlier ones.
 * The pager shows totalIds when previewAll is set and selectedIds otherwise, while sendIds holds
 * the current picks in pick order; refreshSelectionState keeps the badge, thumbnail strip and send
 * button matched to these lists. Cancel, back and send all end in finishWithResult.
 */
package com.huawei.appgallery.common.media.photo.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.huawei.appgallery.common.media.api.IMediaPhotoPagerActivityProtocol;
import com.huawei.appgallery.common.media.photo.adapter.PhotoPreviewAdapter;
import com.huawei.appgallery.common.media.photo.util.BitmapBlurUtil;
import com.huawei.appgallery.common.media.photo.util.LocaleTextUtil;
import com.huawei.appgallery.common.media.photo.util.PhotoLoader;
import com.huawei.appgallery.common.media.photo.util.PhotoPathUtil;
import com.huawei.appgallery.common.media.photo.util.StringUtil;
import com.huawei.appgallery.common.media.photo.util.UIUtil;
import com.huawei.appgallery.common.media.photo.view.DragView;
import com.huawei.appgallery.common.media.photo.view.GridSpacingItemDecoration;
import com.huawei.appgallery.common.media.photo.view.MediaViewPager;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ColorResources5;
import com.huawei.appgallery.quicknotekit.Drawable2;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.LogHelper;
import com.huawei.appgallery.quicknotekit.ResourceIds12;
import com.huawei.appgallery.quicknotekit.ResourceIds18;
import com.huawei.appgallery.quicknotekit.RoundIconUtil;
import com.huawei.appgallery.quicknotekit.StringIds;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ToastManager;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

@ActivityDefine(alias = "MediaPhotoPagerActivity", protocol = IMediaPhotoPagerActivityProtocol.class)
public class MediaPhotoPagerActivity extends HiDiskBaseActivity implements PhotoPreviewAdapter.OnItemClickListener {
    /**
     * Set to this in onCreate; used for Glide loads and for formatting the send label.
     */
    private Context activityContext;
    /**
     * Built from this activity at construction; initProtocol reads the third-party launch settings
     * through it.
     */
    private com.huawei.hmf.services.ui.a protocolRequest = com.huawei.hmf.services.ui.a.a(this);
    /**
     * totalIds holds every previewable id, selectedIds the ids the thumbnail strip shows, and
     * sendIds the ids returned on finish; the order of sendIds gives each pick its badge number.
     */
    private ArrayList<Integer> totalIds, selectedIds = new ArrayList<>(), sendIds = new ArrayList<>(); // 总的列表,已选列表,回传列表
    private HwRecyclerView thumbnailList; // 缩略图列表
    private MediaViewPager viewPager; // 缩放图片View
    private PhotoPagerAdapter pagerAdapter; // 缩放图片适配器
    private PhotoPreviewAdapter thumbnailAdapter; // 缩略图适配器
    /**
     * Time of the last click that passed the rapid-click check; it keeps over-limit toasts to one
     * per two seconds.
     */
    private long lastClickTime = 0L;
    private boolean barsHidden = false; // 是否隐藏actionBar和BottomEdit
    private HwTextView sendButton; // 发送按钮
    private int initialPosition;
    private View startLayout, endLayout;
    private TextView chosenText; // 已经选择
    private HwTextView selectNumText; // 当前图片的已选序号
    private ImageView selectIcon; // 当前图片的未选状态图标
    private RelativeLayout bottomEditLayout; // thumbnailList & sendButton
    /**
     * With preSelectedCount this sets how many picks are left: with maxNum 4 and preSelectedCount
     * 1, at most 3 ids may be picked here.
     */
    private int maxNum = 4; // 最大选择数
    /**
     * Byte limit, checked only when limitSize is true and shown to the user in whole megabytes.
     */
    private long maxSize = 0L; // 最大图片尺寸
    private boolean limitSize = false; // 是否限制照片尺寸
    public int preSelectedCount; // 已选照片数
    private ActionBar actionBar;
    private boolean previewAll; // 是否预览全部，不再只预览已选照片
    private List<String> thirdPartyImages; // 三方动态联系人和其他应用跳转时图片列表
    private boolean openByThirdParty; // 是否第三方打开相册
    private boolean showSelectIndicator = true; // 是否选中照片都显示照片已选中的选中气泡
    /**
     * Set by onItemClick so the page change it causes does not scroll the thumbnail strip;
     * onPageSelected clears it again.
     */
    private boolean skipNextPageSelect = false; // 点击缩略图预览对应大图时，不触发滚动缩略图操作

    /**
     * 执行该PhotoPagerAdapter示例
     * 代表每次滑动都需要重新加载图片
     */
    public class PhotoPagerAdapter extends BasePagerAdapter {
        /**
         * Stores the caller's list by reference; which constructor runs decides whether pages load
         * by media id or by path.
         */
        private ArrayList<Integer> pageImageIds; //这里面也包含ID
        private List<String> pageImagePaths;

        public PhotoPagerAdapter(ArrayList<Integer> totalIds) {
            this.pageImageIds = totalIds;
            this.inflater = getLayoutInflater();
        }

        public PhotoPagerAdapter(List<String> imagePaths) {
            this.pageImagePaths = imagePaths;
            this.inflater = getLayoutInflater();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged instead of
            // keeping existing page views.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Third-party mode counts paths and otherwise ids; with neither list set the pager has
            // no pages.
            if (openByThirdParty && null != pageImagePaths) {
                return pageImagePaths.size();
            } else if (null != pageImageIds) {
                return pageImageIds.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final View p = inflater.inflate(LayoutIds.media_photo_pager_item, container, false);
            final DragView dragView = (DragView) p.findViewById(ResourceIds12.image);
            // Dragging is turned off, so a tap on the image only toggles the bars and the bottom
            // panel.
            dragView.setCanDrag(false);
            dragView.setOnDragClickListener(new DragView.OnDragClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSystemBars();
                }
            });
            if (openByThirdParty) {
                // A position past the end of the list leaves the page blank instead of throwing.
                if (null != pageImagePaths && position < pageImagePaths.size()) {
                    String imagePath = pageImagePaths.get(position);
                    if (!TextUtils.isEmpty(imagePath)) {
                        Glide.with(activityContext).load(imagePath).error(Drawable2.media_default_pic)
                                .into(dragView.getPhotoView());
                    }
                }
            } else {
                if (null != pageImageIds && position < pageImageIds.size()) {
                    int imgId = pageImageIds.get(position);
                    PhotoLoader.loadThumbnail(dragView.getPhotoView(), imgId);
                }
            }
            // The returned view is the page's key object; destroyItem removes it and
            // isViewFromObject matches it by identity.
            container.addView(p, 0);
            return p;
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so after recreation onCreate positions the pager from
            // initialPosition.
            return null;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }
    }

    private class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finishWithResult(false);
        }
    }

    private class SendClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Sending with nothing picked sends the image on screen, as long as its id is valid,
            // so the caller gets at least that one id.
            if (sendIds.size() == 0) {
                addCurrentToSend();
                updateSendButton();
            }
            finishWithResult(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UiHelper.isHuaweiEmui()) {
            UIUtil.setNavigationBarColor(this, ColorResources5.media_black_70_percent);
            getWindow().setStatusBarColor(getResources().getColor(ColorResources5.media_black_70_percent,
                    getTheme()));
        } else {
            applyNavigationBarStyle(this, ColorResources5.media_black_70_percent);
            applyStatusBarStyle(this, ColorResources5.media_black_70_percent);
        }
        // requestFeature must come before setContentView or the window throws; the overlay lets
        // the pages draw under the action bar, so hiding the bar does not resize them.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        applyFullScreenTheme(false);
        activityContext = this;
        //初始化View，读入参数
        setContentView(LayoutIds.media_activity_photo_pager);
        // Order matters: readIntentData sets the mode and lists, initView finds the views, and
        // initViewPager runs last because its refresh touches the action bar views and the
        // thumbnail adapter.
        readIntentData();
        initView();
        initThumbnailList();
        initActionBar();
        initViewPager();
    }

    private void setupBottomBackground() {
        Drawable drawable = getResources().getDrawable(Drawable2.media_preview_white_bg);
        if (drawable != null) {
            Bitmap bmp = RoundIconUtil.drawableToBitmap(drawable);
            // The drawable is turned into a bitmap and blurred with radius 10 to form the bottom
            // panel background.
            setBlurredBackground(bmp, bottomEditLayout, 10);
        }
    }

    private void toggleCurrentSelection() {
        int curImgId = getCurrentImageId();
        // The size check runs before any toggle, so while limitSize is on an oversized image can
        // be neither picked nor unpicked.
        if (limitSize) {
            if (PhotoPathUtil.isImageLargerThan(curImgId, maxSize)) {
                // Bytes become whole megabytes by truncation: a 5,767,168-byte limit gives 5 for
                // the plural string.
                int opSize = (int) (maxSize / (1024 * 1024));
                Resources resources = getResources();
                int toastStringId = ResourceIds18.media_img_select_file_big_toast;
                String selectedNoticeNew = resources.getQuantityString(toastStringId, opSize, opSize);
                ToastManager.makeText(this, selectedNoticeNew, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // In previewAll mode a pick goes into both lists so it also appears in the thumbnail
        // strip; otherwise the strip stays fixed and only sendIds changes.
        if (previewAll) {
            if (!selectedIds.contains(curImgId)) {
                // With maxNum 4 and preSelectedCount 1, a new pick is refused with a toast once 3
                // ids are held.
                if (selectedIds.size() >= (maxNum - preSelectedCount)) {
                    showOverLimitToast();
                } else {
                    selectedIds.add(curImgId);
                    sendIds.add(curImgId);
                }
            } else {
                // Integer.valueOf makes this remove by value; remove(int) would remove by index.
                selectedIds.remove(Integer.valueOf(curImgId));
                sendIds.remove(Integer.valueOf(curImgId));
            }
        } else {
            if (!sendIds.contains(curImgId)) {
                if (sendIds.size() >= (maxNum - preSelectedCount)) {
                    showOverLimitToast();
                } else {
                    sendIds.add(curImgId);
                }
            } else {
                sendIds.remove(Integer.valueOf(curImgId));
            }
        }
        refreshSelectionState();
    }

    /**
     * 从上个界面得到参数
     */
    private void readIntentData() {
        try {
            Intent intent = getIntent();
            SafeIntent safeIntent = new SafeIntent(intent);
            // Missing extras leave totalIds null and the other lists empty; any exception is
            // logged, the defaults stay, and initProtocol still runs.
            totalIds = safeIntent.getIntegerArrayListExtra("totalList");
            ArrayList<Integer> list = safeIntent.getIntegerArrayListExtra("selectedList");
            if (safeIntent.hasExtra("size")) {
                preSelectedCount = intent.getIntExtra("size", 0);
            }

            //已选最大值
            maxNum = safeIntent.getIntExtra("maxNum", 4);
            //是否限制大小
            limitSize = safeIntent.getBooleanExtra("isLimitSize", false);
            //若有限制，限制的大小
            maxSize = safeIntent.getLongExtra("maxSize", 0L);
            initialPosition = safeIntent.getIntExtra("position", 0);
            // The key is spelled priviewAll, and senders must use that exact spelling.
            previewAll = safeIntent.getBooleanExtra("priviewAll", false);
            // Both lists start with the same ids, so on entry every passed-in image counts as
            // picked.
            if (null != list && list.size() > 0) {
                selectedIds.addAll(list);
                sendIds.addAll(list);
            }
            showSelectIndicator = safeIntent.getBooleanExtra("isDisplaySelect", true);
        } catch (Throwable e) {
            LogHelper.LOG.error("DocsPhotoPagerActivity", "getIntentData Exception");
        }
        initProtocol();
    }

    private void initActionBar() {
        actionBar = getActionBar();
        // The custom bar view is inflated even without an action bar, because the select icon,
        // badge and both click areas are looked up in it regardless.
        RelativeLayout viewActionBar =
                (RelativeLayout) LayoutInflater.from(getApplicationContext()).inflate(
                        LayoutIds.media_photo_pager_actionbar, null);
        if (actionBar != null) {
            Drawable bgDrawable =
                    getResources().getDrawable(Drawable2.media_preview_black_bg, getTheme());
            Bitmap bmp = RoundIconUtil.drawableToBitmap(bgDrawable);
            bmp = BitmapBlurUtil.blur(bmp, 96);
            Drawable drawable = new BitmapDrawable(getResources(), bmp);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setBackgroundDrawable(drawable);
            actionBar.setCustomView(viewActionBar);

        }
        chosenText = (TextView) viewActionBar.findViewById(ResourceIds12.media_photo_chosed_text);
        chosenText.setVisibility(View.GONE);

        selectIcon = (ImageView) viewActionBar.findViewById(ResourceIds12.send_imageview);
        selectIcon.setImageResource(Drawable2.photo_appbar_unselect);

        selectNumText = (HwTextView) viewActionBar.findViewById(ResourceIds12.media_photo_select_num);
        selectNumText.setVisibility(View.GONE);

        startLayout = viewActionBar.findViewById(ResourceIds12.media_action_bar_start_layout);
        startLayout.setOnClickListener(new CancelClickListener());
        endLayout = viewActionBar.findViewById(ResourceIds12.media_action_bar_end_layout);
        // Applies barsHidden to the action bar, status bar and bottom panel; in third-party mode
        // initView has already set it to true.
        updateSystemBars();
        endLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                toggleCurrentSelection();
            }
        });
        // Third-party mode is view-only: the select controls and the bottom panel are hidden.
        if (openByThirdParty) {
            selectIcon.setVisibility(View.GONE);
            endLayout.setVisibility(View.GONE);
            bottomEditLayout.setVisibility(View.GONE);
        }
    }

    private void initThumbnailList() {
        // The strip lists selectedIds; refreshSelectionState later hands it sendIds so it can mark
        // which thumbnails are picked.
        thumbnailAdapter = new PhotoPreviewAdapter(selectedIds, this);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        thumbnailList.setLayoutManager(manager);
        thumbnailList.setAdapter(thumbnailAdapter);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(8, this);
        thumbnailList.addItemDecoration(itemDecoration);
        // Without previewAll the pager and the strip share selectedIds, so the starting page index
        // is also the thumbnail index; with previewAll, initialPosition indexes totalIds and is
        // not used here.
        if (!previewAll) {
            thumbnailList.scrollToPosition(initialPosition);
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        viewPager.setPageMarginDrawable(new ColorDrawable(Color.BLACK));
        // Page source: third-party paths, else totalIds for previewAll, else selectedIds.
        pagerAdapter = openByThirdParty ? new PhotoPagerAdapter(thirdPartyImages) : previewAll ? new PhotoPagerAdapter(
                totalIds) : new PhotoPagerAdapter(selectedIds);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageSelected(int arg0) {
                // Every page change refreshes the badge and send button; the thumbnail scroll is
                // skipped once after a thumbnail tap.
                refreshSelectionState();
                if (skipNextPageSelect) {
                    skipNextPageSelect = false;
                } else {
                    scrollThumbnailToCurrent();
                }
            }
        });
        // Jumps straight to the start page without animation; the refresh after it shows the first
        // page's state even if no page-selected callback fires.
        viewPager.setCurrentItem(initialPosition, false);
        refreshSelectionState();
    }

    private void toggleSystemBars() {
        barsHidden = !barsHidden;
        updateSystemBars();
    }

    /**
     * 刷新相关状态
     */
    private void refreshSelectionState() {
        int selectedIndex;
        // The badge number comes from the order of sendIds while the marked thumbnail comes from
        // the order of selectedIds: if sendIds is [7, 3] and the page shows 3, the badge reads 2
        // and the thumbnail at 3's place in selectedIds is marked.
        int curId = getCurrentImageId();

        if (sendIds.contains(curId)) {
            selectIcon.setVisibility(View.GONE);
            selectNumText.setVisibility(View.VISIBLE);
            int index = sendIds.indexOf(curId);
            selectedIndex = selectedIds.indexOf(curId);
            thumbnailAdapter.setSelectedPosition(selectedIndex);
            // index + 1 turns the zero-based pick order into the number shown, formatted for the
            // locale.
            selectNumText.setText(StringUtil.formatLocalized(index + 1));
        } else {
            selectIcon.setVisibility(View.VISIBLE);
            selectNumText.setVisibility(View.GONE);
            // -1 clears the thumbnail highlight when the image on screen is not picked.
            thumbnailAdapter.setSelectedPosition(-1);
        }
        thumbnailAdapter.setSelectedIds(sendIds);
        thumbnailAdapter.notifyDataSetChanged();
        if (!skipNextPageSelect) {
            scrollThumbnailToCurrent();
        }
        updateSendButton();
    }

    private void scrollThumbnailToCurrent() {
        int curId = getCurrentImageId();

        // The strip scrolls only to images it contains; for any other image it stays where it is.
        if (selectedIds.contains(curId)) {
            //滚动到最新已选到的位置
            int index = selectedIds.indexOf(curId);
            thumbnailList.scrollToPosition(index);
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes selectedIds; in previewAll mode it is mapped to the page of the same id
        // in totalIds, otherwise it already is the page index.
        Integer id = selectedIds.get(position);
        int index;
        if (previewAll) {
            index = totalIds.indexOf(id);
        } else {
            index = position;
        }
        // Set before setCurrentItem because onPageSelected can run inside that call and must
        // already see the flag.
        skipNextPageSelect = true;
        viewPager.setCurrentItem(index, false);
    }

    /**
     * 得到当前图片ID
     */
    private int getCurrentImageId() {
        // Returns -1 when the list in use is null or the page index is past its end, so callers
        // can tell there is no image.
        int currentItem = viewPager.getCurrentItem();
        if (previewAll) {
            return totalIds == null || currentItem >= totalIds.size() ? -1 : totalIds.get(currentItem);
        } else {
            return selectedIds == null || currentItem >= selectedIds.size() ? -1 : selectedIds.get(currentItem);
        }
    }

    /**
     * 把当前图片ID加入回传列表
     */
    private void addCurrentToSend() {
        int index = getCurrentImageId();
        // index holds the current image id; -1 means there is no image and nothing is added.
        if (index > -1) {
            sendIds.add(index);
        }
    }

    /**
     * 更新Send的个数以及状态
     */
    private void updateSendButton() {
        int count = sendIds.size();

        // With no picks the button shows the plain send label; otherwise it shows picks against
        // the allowance, e.g. 2 picks with maxNum 4 and preSelectedCount 1 give the counts 2 and
        // 3.
        if (sendIds.size() == 0) {
            sendButton.setText(StringIds.media_button_send);
            return;
        }
        String countString = StringUtil.formatBadgeCount(count);
        String countStringall = StringUtil.formatLocalized(maxNum - preSelectedCount);
        if (null != sendButton) {
            sendButton.setText(buildSelectedText(countString, countStringall));
        }
    }

    @Override
    public void onBackPressed() {
        // The cancel result is recorded before the default back handling runs.
        finishWithResult(false);
        super.onBackPressed();
    }

    private void updateSystemBars() {
        // One flag drives the action bar, the status bar color and, outside third-party mode, the
        // bottom panel, so they hide and show together.
        if (barsHidden) {
            UIUtil.hideActionBar(MediaPhotoPagerActivity.this);
        } else {
            UIUtil.showActionBar(MediaPhotoPagerActivity.this);
        }
        if (UiHelper.isHuaweiEmui()) {
            // Hidden bars get a transparent status bar (color 0); shown bars get
            // media_black_70_percent resolved with the theme.
            getWindow().setStatusBarColor(barsHidden ? 0 : getResources().getColor(
                    ColorResources5.media_black_70_percent, getTheme()));
        } else {
            applyStatusBarStyle(MediaPhotoPagerActivity.this, barsHidden ? ColorResources5.transparent :
                    ColorResources5.media_black_70_percent);
        }
        if (!openByThirdParty) {
            bottomEditLayout.setVisibility(barsHidden ? View.GONE : View.VISIBLE);
        }
    }

    protected abstract class BasePagerAdapter extends PagerAdapter {
        protected LayoutInflater inflater;

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page's key object is its root view, so comparing identity is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    protected boolean isRapidClick() {
        boolean isRapid = false;
        long clickTime = System.currentTimeMillis();
        // A click within 2000 ms of the last accepted one is rapid and does not move
        // lastClickTime: clicks at 0, 1500 and 2500 ms give not rapid, rapid, not rapid, because
        // 2500 is measured from 0.
        if (Math.abs(clickTime - lastClickTime) < 2000) {
            isRapid = true;
        } else {
            lastClickTime = clickTime;
        }
        return isRapid;
    }

    private void showOverLimitToast() {
        Resources resources = getResources();
        int toastStringId = ResourceIds18.media_select_pic_counts_over_notice_new;
        // Both the plural form and the number shown use the remaining allowance, maxNum -
        // preSelectedCount.
        int mediaSize = maxNum - preSelectedCount;
        String selectedNoticeNew = resources.getQuantityString(toastStringId, mediaSize, mediaSize);
        if (!isRapidClick()) {
            ToastHelper.makeToast(this, selectedNoticeNew, Toast.LENGTH_SHORT).show();
        }
    }

    private void finishWithResult(boolean isSend) {
        Intent safeIntent = new Intent();
        // sendIds is returned even on cancel; isSend is added only on send, so the caller can tell
        // the two apart by that extra.
        safeIntent.putIntegerArrayListExtra("selectedList", sendIds);
        if (isSend) {
            safeIntent.putExtra("isSend", isSend);
        }
        // RESULT_OK is used for both send and cancel.
        setResult(RESULT_OK, new SafeIntent(safeIntent));
        finish();
    }

    private void setBlurredBackground(Bitmap bmp, View view, float radius) {
        Bitmap tempBitmap = BitmapBlurUtil.blur(bmp, (int) radius);
        Drawable drawable = new BitmapDrawable(getResources(), tempBitmap);
        view.setBackground(drawable);
    }

    private void initView() {
        // The send label is set here, before the lists are touched, so it already counts any ids
        // preloaded from the intent.
        getWindow().setBackgroundDrawableResource(ColorResources5.emui_black);
        RelativeLayout rootView = (RelativeLayout) findViewById(ResourceIds12.photo_contentView);
        viewPager = (MediaViewPager) findViewById(ResourceIds12.view_pager);
        bottomEditLayout = (RelativeLayout) findViewById(ResourceIds12.view_bottom_edit);
        sendButton = (HwTextView) findViewById(ResourceIds12.bt_send);
        sendButton.setOnClickListener(new SendClickListener());
        thumbnailList = (HwRecyclerView) findViewById(ResourceIds12.recycleview);
        setupBottomBackground();
        updateSendButton();

        if (openByThirdParty) {
            bottomEditLayout.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            thumbnailList.setVisibility(View.GONE);
            // Starting hidden in third-party mode makes the first updateSystemBars call hide the
            // action bar and clear the status bar color.
            barsHidden = true;
        }
    }

    /**
     * 获取第三方传递过来的值
     */
    private void initProtocol() {
        if (null != protocolRequest) {
            IMediaPhotoPagerActivityProtocol protocol =
                    (IMediaPhotoPagerActivityProtocol) protocolRequest.a();
            openByThirdParty = protocol.getOpenByThirdParty();
            // Third-party mode replaces the intent's initialPosition with the protocol's position
            // and supplies the paths the pager loads.
            if (openByThirdParty) {
                thirdPartyImages = new ArrayList<>();
                thirdPartyImages = protocol.getImageList();
                initialPosition = protocol.getPosition();
            }
        }
    }

    private String buildSelectedText(String countString, String countStringall) {
        String finishButton;
        if (showSelectIndicator) {
            // Right-to-left layouts swap the two format arguments so the allowance comes first: 2
            // of 3 is passed as (3, 2).
            if (LocaleTextUtil.isRightToLeft(this)) {
                finishButton = activityContext.getString(StringIds.media_chosed_photo_num,
                        LocaleTextUtil.localizeText(countStringall),
                        LocaleTextUtil.localizeText(countString));
            } else {
                finishButton = activityContext.getString(StringIds.media_chosed_photo_num,
                        LocaleTextUtil.localizeText(countString),
                        LocaleTextUtil.localizeText(countStringall));
            }
        } else {
            // Without the indicator the label is always 1/1, whatever the counts.
            finishButton = "1/1";
        }
        return finishButton;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here after returning the current picks as a cancel; other keys go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

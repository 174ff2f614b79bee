/*
 * Full-screen image pager that lets the user pick images and returns the picks as the activity
 * result. onCreate sets up the window, then loadProtocolData reads the request. Images either come
 * with the request or are queried by group name on a background queue, and initView runs once a
 * list exists. Selection state lives in selectedMedias, keyed by media id, with a 1-based pick
 * order; the pager, check box, title-area tap and touch blocker all read or change it through
 * currentPosition. A max select count of 1 switches to tap-to-pick, which returns at once;
 * otherwise the back arrow or back key returns the picks.
 */
package com.huawei.appgallery.common.media.activity;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.Toast;
import androidx.viewpager.widget.ViewPager;

import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.common.media.adapter.MediaPagerAdapter;
import com.huawei.appgallery.common.media.api.IImageBrowseProtocol;
import com.huawei.appgallery.common.media.api.IImageBrowseResult;
import com.huawei.appgallery.common.media.api.OriginalMediaBean;
import com.huawei.appgallery.common.media.bean.SelectedMediaInfo;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityResultHolder;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;
import com.huawei.appgallery.quicknotekit.LayoutResources;
import com.huawei.appgallery.quicknotekit.LocalImageLoader;
import com.huawei.appgallery.quicknotekit.LogHelper;
import com.huawei.appgallery.quicknotekit.MediaDataManager;
import com.huawei.appgallery.quicknotekit.ResourceIds12;
import com.huawei.appgallery.quicknotekit.ResourceIds18;
import com.huawei.appgallery.quicknotekit.SelectedMediaUtils;
import com.huawei.appgallery.quicknotekit.StringResources;
import com.huawei.appgallery.quicknotekit.ToastManager;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.WindowUtil;
import com.huawei.appmarket.sdk.foundation.gcd.DispatchBlock;
import com.huawei.appmarket.sdk.foundation.gcd.DispatchQoS;
import com.huawei.appmarket.sdk.foundation.gcd.GlobalDispatch;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hmf.services.ui.ProtocolHolder;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ActivityDefine(alias = "ImageBrowse", protocol = IImageBrowseProtocol.class, result = IImageBrowseResult.class)
public class ImageBrowserActivity extends SafeFragmentActivity {
    /**
     * 1-based position of the page on screen; getImageId and the browseImages.get(currentPosition
     * - 1) calls rely on this offset. initView sets it from startPosition and onPageSelected keeps
     * it in step.
     */
    private int currentPosition = 1;
    /**
     * Media id to selection entry. Each entry's index is its 1-based place in pick order, kept
     * without gaps by the uncheck branch of setCheckListener.
     */
    private HashMap<Integer, SelectedMediaInfo> selectedMedias = new HashMap<>();
    private LinearLayout rightTitleLayout;
    private CheckBox selectCheckBox;
    private List<OriginalMediaBean> browseImages = new ArrayList<>();
    private TextView titleText;
    private ImageView selectImageView;
    /**
     * 0-based page to open first. loadProtocolData clamps it to at least 0 but not to the list
     * size.
     */
    private int startPosition = 0;
    private String[] mimeTypes;
    private String[] fileExtensions;
    /**
     * Byte limit for a pickable image. It stays at Long.MAX_VALUE, so no image is rejected, unless
     * the request gives a positive limit.
     */
    private long maxFileSize = Long.MAX_VALUE;
    private View statusBarView;
    /**
     * When this is non-empty and no images were passed in, images are queried by this group.
     * onDestroy also checks it to decide whether to release the shared media data and image cache.
     */
    private String browseGroupName;
    private int maxSelectCount;
    private ProtocolHolder protocolHolder = ProtocolHolder.from(this);
    /**
     * Created with the activity, so it posts to the thread that built it; onImagesLoaded uses it
     * to get from the background query back to that thread.
     */
    private Handler handler = new Handler();

    /**
     * Puts the current picks, in the order SelectedMediaUtils gives, into the result object, sets
     * it with result code -1 and closes. The back arrow, back key and single-pick tap all end
     * here.
     */
    private void returnResult() {
        ActivityResultHolder selectOut = ActivityResultHolder.create(this);
        ((IImageBrowseResult) selectOut.getResult()).setSelectedMedias(SelectedMediaUtils.toMediaList(this.selectedMedias));
        setResult(-1, selectOut.toIntent());
        finish();
    }

    private void setCheckListener() {
        // Every change of the box state comes through here: user taps, the title-area tap and the
        // pager's setChecked calls. The id is taken from the page at currentPosition.
        this.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                int id = ImageBrowserActivity.this.getImageId(ImageBrowserActivity.this.currentPosition);
                SelectedMediaInfo info;
                // addSelection does nothing for an id already picked, so the pager's
                // setChecked(true) on a selected page leaves the selection unchanged.
                if (isChecked) {
                    ImageBrowserActivity.this.addSelection(id, ImageBrowserActivity.this.currentPosition);
                } else {
                    // Unchecking an image that was never picked returns here before the title is
                    // updated. This is the path taken when the pager unchecks the box for an
                    // unselected page.
                    info = ImageBrowserActivity.this.selectedMedias.remove(Integer.valueOf(id));
                    if (info == null) {
                        return;
                    }
                    int index = info.index;
                    // Close the gap left in the selection order by the removed entry.
                    if (index <= ImageBrowserActivity.this.selectedMedias.size()) {
                        // Example: entries with indexes 1, 2, 3 lose the one at 2, leaving size 2;
                        // 2 <= 2, so the entry at 3 moves to 2. Removing index 3 leaves size 2, 3
                        // > 2, so the loop is skipped because nothing follows it.
                        for (Integer key : ImageBrowserActivity.this.selectedMedias.keySet()) {
                            info = ImageBrowserActivity.this.selectedMedias.get(key);
                            int idx = info.index;
                            if (idx > index) {
                                info.index = idx - 1;
                            }
                        }
                    }
                }
                ImageBrowserActivity.this.updateTitleText();
                ImageBrowserActivity.this.selectCheckBox.setChecked(isChecked);
            }
        });
    }

    private void setRightLayoutListener() {
        this.rightTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the box fires the check listener, so a tap on the title area picks or
                // unpicks just as a tap on the box does. The touch blocker runs first and can
                // swallow the tap for an oversized image.
                ImageBrowserActivity.this.selectCheckBox.setChecked(!ImageBrowserActivity.this.selectCheckBox.isChecked());
            }
        });
    }

    private void setTouchListeners() {
        // One blocker serves both views. It consumes the touch when the page on screen is unpicked
        // and larger than maxFileSize.
        ImageTouchBlocker imageTouchBlocker = new ImageTouchBlocker();
        this.rightTitleLayout.setOnTouchListener(imageTouchBlocker);
        this.selectCheckBox.setOnTouchListener(imageTouchBlocker);
    }

    private void syncCheckBoxState() {
        // Runs before setCheckListener in initView, so setting the box here does not add or remove
        // a pick. A start index past the end of the list skips it.
        if (this.startPosition < this.browseImages.size()) {
            if (this.selectedMedias != null) {
                OriginalMediaBean currentMedia = this.browseImages.get(this.startPosition);
                this.selectCheckBox.setChecked(this.selectedMedias.containsKey(currentMedia.getId()));
                // An unpicked start page is locked once the selection is full, so no more images
                // can be added from it.
                if (!this.selectCheckBox.isChecked() && this.selectedMedias.size() >= this.maxSelectCount) {
                    this.selectCheckBox.setEnabled(false);
                    this.rightTitleLayout.setEnabled(false);
                }
            }
        }
    }

    private void setupSingleSelect() {
        // Only true in single-pick mode, where initView shows this image view and hides the check
        // box.
        if (this.selectImageView.getVisibility() == View.VISIBLE) {
            this.rightTitleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // currentPosition is 1-based, so valid values run from 1 to the list size.
                    if (ImageBrowserActivity.this.currentPosition <= ImageBrowserActivity.this.browseImages.size() && ImageBrowserActivity.this.currentPosition >= 1) {
                        OriginalMediaBean selectedMedia = ImageBrowserActivity.this.browseImages.get(ImageBrowserActivity.this.currentPosition - 1);
                        // A null bean skips the size check. A pick within the limit goes straight
                        // into the result, so single-pick has no confirm step.
                        if (selectedMedia == null || selectedMedia.getSize() <= ImageBrowserActivity.this.maxFileSize) {
                            ImageBrowserActivity.this.addSelection(ImageBrowserActivity.this.getImageId(ImageBrowserActivity.this.currentPosition), ImageBrowserActivity.this.currentPosition);
                            ImageBrowserActivity.this.returnResult();
                            return;
                        }
                        ImageBrowserActivity.this.showFileSizeToast(v.getContext());
                    }
                }
            });
        }
    }

    /**
     * Reads the request from the protocol holder. The limits and list must be set before initView
     * runs at the end.
     */
    private void loadProtocolData() {
        IImageBrowseProtocol protocol = (IImageBrowseProtocol) this.protocolHolder.getProtocol();
        this.browseGroupName = protocol.getBrowseGroupName();
        List<OriginalMediaBean> selectedRawImages = protocol.getSelectedImages();
        // A missing or empty preselected list leaves the empty map from the field initializer in
        // place.
        if (selectedRawImages != null && selectedRawImages.size() > 0) {
            this.selectedMedias = SelectedMediaUtils.toSelectedMediaMap(selectedRawImages);
        }
        this.startPosition = protocol.getBrowseStartPostion();
        if (this.startPosition < 0) {
            this.startPosition = 0;
        }
        this.maxSelectCount = protocol.getMaxSelectSize();
        // A zero or negative limit is ignored, leaving the default Long.MAX_VALUE.
        long sizeLimit = protocol.getMaxSelectFileSize();
        if (sizeLimit > 0) {
            this.maxFileSize = sizeLimit;
        }
        this.mimeTypes = protocol.getMimeTyes();
        this.fileExtensions = protocol.getCheckFileExtendNames();
        this.browseImages = protocol.getBrowseImages();
        // With no images passed in but a group name set, LoadImagesTask fills the list and
        // initView runs later through onImagesLoaded. With neither, initView runs on a null or
        // empty list and only the title bar is set up.
        if ((this.browseImages == null || this.browseImages.size() == 0) && !TextUtils.isEmpty(this.browseGroupName)) {
            GlobalDispatch.globalQueue.asyncWithQos(DispatchQoS.CONCURRENT, new LoadImagesTask(this, this.browseGroupName, this.mimeTypes, this.fileExtensions));
        } else {
            initView();
        }
    }

    private void setupStatusBar() {
        // On Lollipop and later the window is set to full screen and this spacer gets the system
        // status bar height. On older versions it is hidden.
        this.statusBarView = findViewById(ResourceIds12.status_bar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            WindowUtil.applyFullScreen(window);
            CutoutUtils.applyCutoutWithFlags(this, 16908290, null, false);
            if (WindowUtil.isImmersive()) {
                WindowUtil.setWindowFlags(window, 1);
            } else {
                window.setStatusBarColor(-16777216);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiHelper.getStatusBarHeightFromSystem(this));
            this.statusBarView.setLayoutParams(layoutParams);
            this.statusBarView.setVisibility(View.VISIBLE);
        } else {
            this.statusBarView.setVisibility(View.GONE);
        }
    }

    private void setupPager() {
        ViewPager imagePager = (ViewPager) findViewById(ResourceIds12.imagepaper);
        imagePager.setAdapter(new MediaPagerAdapter(this.browseImages));
        // The start page is set before the change listener is attached, so onPageSelected does not
        // run for it; syncCheckBoxState covers that page instead.
        imagePager.setCurrentItem(this.startPosition);
        // Keeps up to two pages on each side of the current one alive.
        imagePager.setOffscreenPageLimit(2);
        imagePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Turns the pager's 0-based position into the 1-based currentPosition. A picked
                // page re-enables the box so it can be unchecked even when the selection is full.
                if (position < ImageBrowserActivity.this.browseImages.size()) {
                    ImageBrowserActivity.this.currentPosition = position + 1;
                    if (ImageBrowserActivity.this.selectedMedias.containsKey(Integer.valueOf(ImageBrowserActivity.this.getImageId(ImageBrowserActivity.this.currentPosition)))) {
                        ImageBrowserActivity.this.selectCheckBox.setChecked(true);
                        ImageBrowserActivity.this.selectCheckBox.setEnabled(true);
                        ImageBrowserActivity.this.rightTitleLayout.setEnabled(true);
                        return;
                    }
                    // Each setChecked call here fires the check listener only when the state
                    // changes; for an unpicked page its remove finds nothing and returns. Once
                    // picks reach maxSelectCount, the box and title area are disabled on unpicked
                    // pages.
                    ImageBrowserActivity.this.selectCheckBox.setChecked(false);
                    if (ImageBrowserActivity.this.selectedMedias.size() >= ImageBrowserActivity.this.maxSelectCount) {
                        ImageBrowserActivity.this.selectCheckBox.setEnabled(false);
                        ImageBrowserActivity.this.rightTitleLayout.setEnabled(false);
                    }
                }
            }
        });
    }

    private void updateTitleText() {
        // In multi-pick mode the title shows picked and max, with the plural form chosen by
        // maxSelectCount. Example: 2 picks of 9 passes quantity 9 and arguments 2 and 9.
        // Single-pick mode shows a fixed title.
        if (this.maxSelectCount > 1) {
            int numberSelected = 0;
            if (this.selectedMedias != null && this.selectedMedias.size() > 0) {
                numberSelected = this.selectedMedias.size();
            }
            this.titleText.setText(getResources().getQuantityString(ResourceIds18.media_selected_count_title, this.maxSelectCount, new Object[]{Integer.valueOf(numberSelected), Integer.valueOf(this.maxSelectCount)}));
            return;
        }
        this.titleText.setText(getResources().getText(StringResources.media_image_select_title));
    }

    private void setupTitleBar() {
        View titleBarView = findViewById(ResourceIds12.img_browser_title);
        // The back arrow returns the current picks rather than cancelling.
        findViewById(ResourceIds12.hiappbase_arrow_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageBrowserActivity.this.returnResult();
            }
        });
        this.titleText = (TextView) titleBarView.findViewById(ResourceIds12.title_text);
        // The font family depends on the UI version; if the typeface is null, the default font
        // stays.
        Typeface typeface = Typeface.create(HonorMagicUtil.isHonorMagicUi60OrLater() ? "HnChinese-medium" : "HwChinese-medium", 0);
        if (typeface != null) {
            this.titleText.setTypeface(typeface);
        }
        updateTitleText();
    }

    private void onImagesLoaded() {
        // Called from LoadImagesTask on the background queue. Posting through handler moves the
        // view work back to the activity's thread, and an empty query result closes the activity.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (ImageBrowserActivity.this.browseImages == null || ImageBrowserActivity.this.browseImages.size() == 0) {
                    LogHelper.LOG.warn("ImageBrowserActivity", "no all images ,error");
                    ImageBrowserActivity.this.finish();
                    return;
                }
                ImageBrowserActivity.this.initView();
            }
        });
    }

    private void showFileSizeToast(Context context) {
        // Converts bytes to whole MiB, rounding down: 5,242,880 gives 5 and 1,500,000 gives 1. The
        // same number picks the plural form of the message.
        int limitMB = (int) (this.maxFileSize / 1048576);
        ToastManager.makeText(context, context.getResources().getQuantityString(ResourceIds18.media_img_select_file_big_toast, limitMB, new Object[]{Integer.valueOf(limitMB)}), Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs the media query off the UI thread. It holds the activity only weakly, so a closed
     * activity can be collected and the result is then dropped.
     */
    private static class LoadImagesTask implements DispatchBlock {
        private String[] extensions;
        private WeakReference<ImageBrowserActivity> mActivityRef;
        private String mGroupName;
        private String[] mimetypes;

        public LoadImagesTask(ImageBrowserActivity activity, String groupName, String[] mimetypes, String[] extensions) {
            this.mActivityRef = new WeakReference<>(activity);
            this.mGroupName = groupName;
            this.mimetypes = mimetypes;
            this.extensions = extensions;
        }

        @Override
        public void run() {
            ArrayList<OriginalMediaBean> images = MediaDataManager.getInstance().queryMedia(ApplicationWrapper.getInstance().getContext(), this.mGroupName, "image", this.extensions, this.mimetypes);
            ImageBrowserActivity activity = this.mActivityRef.get();
            if (activity != null) {
                // browseImages is assigned here on the background thread, before onImagesLoaded
                // posts the view work.
                activity.browseImages = images;
                activity.onImagesLoaded();
            }
        }
    }

    /**
     * position is 1-based. A new pick goes to the end of the order, so with 2 already picked it
     * gets index 3. An id that is already picked keeps its index.
     */
    private void addSelection(int id, int position) {
        if (!this.selectedMedias.containsKey(Integer.valueOf(id))) {
            int currentSize = this.selectedMedias.size();
            SelectedMediaInfo info = new SelectedMediaInfo();
            info.index = currentSize + 1;
            info.originalMediaBean = this.browseImages.get(position - 1);
            this.selectedMedias.put(Integer.valueOf(id), info);
        }
    }

    /**
     * setupTitleBar runs even when there are no images, so the title is set before the early exit.
     */
    private void initView() {
        setupTitleBar();
        this.currentPosition = this.startPosition + 1;
        if (!(this.browseImages == null || this.browseImages.size() == 0)) {
            this.rightTitleLayout = (LinearLayout) findViewById(ResourceIds12.hiappbase_right_title_layout);
            this.selectCheckBox = (CheckBox) findViewById(ResourceIds12.img_checkbox);
            this.selectImageView = (ImageView) findViewById(ResourceIds12.select_img);
            setupPager();
            // A max of exactly 1 means tap-to-pick; any other value uses the check box.
            if (this.maxSelectCount == 1) {
                this.selectCheckBox.setVisibility(View.GONE);
                this.selectImageView.setVisibility(View.VISIBLE);
                setupSingleSelect();
            } else {
                this.selectImageView.setVisibility(View.GONE);
                this.selectCheckBox.setVisibility(View.VISIBLE);
                // syncCheckBoxState runs before setCheckListener so the first setChecked does not
                // go through the selection logic.
                syncCheckBoxState();
                setTouchListeners();
                setRightLayoutListener();
                setCheckListener();
            }
        }
    }

    /**
     * Lets touches through unless the page on screen is unpicked and larger than maxFileSize. In
     * that case it shows the size toast and consumes the touch, so neither the box nor the title
     * area toggles.
     */
    private class ImageTouchBlocker implements View.OnTouchListener {
        private ImageTouchBlocker() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int maxIndex = ImageBrowserActivity.this.browseImages.size();
            if (ImageBrowserActivity.this.currentPosition <= maxIndex) {
                // Picked images always pass, so an oversized image picked earlier can still be
                // unchecked.
                if (ImageBrowserActivity.this.selectedMedias.containsKey(Integer.valueOf(ImageBrowserActivity.this.getImageId(ImageBrowserActivity.this.currentPosition)))) {
                    return false;
                }
                if (ImageBrowserActivity.this.currentPosition >= 1) {
                    OriginalMediaBean currentMedia = ImageBrowserActivity.this.browseImages.get(ImageBrowserActivity.this.currentPosition - 1);
                    if (currentMedia != null && currentMedia.getSize() > ImageBrowserActivity.this.maxFileSize) {
                        ImageBrowserActivity.this.showFileSizeToast(v.getContext());
                        return true;
                    }
                }
            }
            return false;
        }
    }

    /**
     * Takes a 1-based position; any position out of range, including 0, gives id 0.
     */
    private int getImageId(int pos) {
        pos--;
        if (pos < 0 || pos >= this.browseImages.size()) {
            return 0;
        }
        return this.browseImages.get(pos).getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup comes first, then the content, insets and status bar. loadProtocolData runs
        // last because initView needs the inflated views.
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.media_activity_imagebrowser);
        ScreenUiHelper.applyPaddingInsets(getWindow().getDecorView());
        setupStatusBar();
        loadProtocolData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared MediaDataManager and LocalImageLoader cache are released only when no group
        // name was given.
        if (TextUtils.isEmpty(this.browseGroupName)) {
            MediaDataManager.getInstance().release();
            LocalImageLoader.getInstance().destroyCache();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the current picks as the result, like the title bar arrow, and consumes the
        // key.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        returnResult();
        return true;
    }
}

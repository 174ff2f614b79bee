/*
 * Full-screen pager that shows the images listed in the request and saves the one on screen to a
 * folder. onCreate reads the protocol and finishes when it or its image list is missing; otherwise
 * it inflates the layout and builds the pager. For right-to-left layouts it mirrors both the list
 * and the start index. A bottom bar with the page index and a save button hides itself 3 seconds
 * after each page change or reveal, through HideBarHandler. Saving checks storage permission, asks
 * for it if needed, and runs a DownloadPicTask on a single-thread executor; downloadingUrls blocks
 * a second save of a URL still in progress.
 */
package com.huawei.appgallery.common.media.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.common.media.api.IImagePreviewProtocol;
import com.huawei.appgallery.common.media.api.ImageBean;
import com.huawei.appgallery.common.media.photo.util.PermissionUtil;
import com.huawei.appgallery.common.media.widget.zoomview.PictrueFragment;
import com.huawei.appgallery.foundation.ui.framework.widget.BounceViewPager;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.DownloadPicTask;
import com.huawei.appgallery.quicknotekit.LayoutResources;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.LogHelper;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.ResourceIds12;
import com.huawei.appgallery.quicknotekit.StringResources;
import com.huawei.appgallery.quicknotekit.ToastManager;
import com.huawei.appgallery.quicknotekit.WindowUtils2;
import com.huawei.hmf.services.ui.ProtocolHolder;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@ActivityDefine(alias = "ImagePreview", protocol = IImagePreviewProtocol.class)
public class ImagePreviewActivity extends SafeFragmentActivity implements View.OnClickListener, DownloadPicTask.DownloadListener {
    private IImagePreviewProtocol protocol;
    private BounceViewPager viewPager;
    private PictureFragmentAdapter pagerAdapter;
    private ProtocolHolder protocolHolder = ProtocolHolder.from(this);
    private HideBarHandler hideHandler;
    private DownloadPicTask mDownloadThread;
    /**
     * 0-based index of the page on screen. It is -1 until loadProtocol sets it from the request
     * offset; setupViewPager clamps it and, for right-to-left layouts, mirrors it.
     */
    private int currentIndex = -1;
    /**
     * URLs with a save in progress. startDownload adds them and onDownloadFinished removes them,
     * so an image can be saved again once its first save ends.
     */
    private ArrayList<String> downloadingUrls = new ArrayList();
    private String savePath;
    /**
     * Set once from the list size in loadProtocol and used only in the page index text.
     */
    private int imageCount = 0;
    private ArrayList<ImageBean> imageBeans = new ArrayList();
    private View bottomBarView;
    private LinearLayout saveLayout;
    private TextView pageIndexText;
    private ExecutorService executorService;
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // currentIndex still holds the page being left, so this gets that page's fragment from
            // the adapter and resets it after a 100 ms delay.
            Fragment preFragment = (Fragment) ImagePreviewActivity.this.pagerAdapter.instantiateItem(ImagePreviewActivity.this.viewPager, ImagePreviewActivity.this.currentIndex);
            if (preFragment instanceof PictrueFragment) {
                final PictrueFragment pictureFragment = (PictrueFragment) preFragment;
                ImagePreviewActivity.this.hideHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pictureFragment.reset();
                    }
                }, 100);
            }
            ImagePreviewActivity.this.currentIndex = position;
            // Any page change shows the bar and restarts the 3-second hide timer: a pending
            // message 1 is dropped before a new one is sent.
            if (ImagePreviewActivity.this.bottomBarView.getVisibility() == View.GONE) {
                ImagePreviewActivity.this.bottomBarView.setVisibility(View.VISIBLE);
            }
            ImagePreviewActivity.this.hideHandler.removeMessages(1);
            ImagePreviewActivity.this.hideHandler.sendMessageDelayed(ImagePreviewActivity.this.hideHandler.obtainMessage(1), 3000);
            ImagePreviewActivity.this.updatePageIndex();
        }
    };

    /**
     * Returns false, which makes onCreate finish, when the protocol is missing or its image list
     * is null or empty.
     */
    private boolean loadProtocol() {
        this.protocol = (IImagePreviewProtocol) this.protocolHolder.getProtocol();
        if (this.protocol == null) {
            LogHelper.LOG.error("ForumImageActivity", "ForumImageProtocol.protocol is null");
            return false;
        }
        // The offset is taken as given; setupViewPager checks its range.
        this.currentIndex = this.protocol.getOffset();
        this.savePath = this.protocol.getSavePath();
        this.imageBeans = this.protocol.getImageBeans();
        if (!ListUtils.isListEmpty(this.imageBeans)) {
            this.imageCount = this.imageBeans.size();
            return true;
        }
        LogHelper.LOG.error("ForumImageActivity", "activity imageBeans is empty");
        return false;
    }

    private void startDownload() {
        // Uses the list in its current order, which after a right-to-left reverse matches the
        // mirrored currentIndex.
        String url = this.imageBeans.get(this.currentIndex).getImgUrl();
        // A second save of a URL still downloading is refused and only logged. An empty save path
        // is refused the same way.
        if (this.downloadingUrls.contains(url)) {
            LogHelper.LOG.error("ForumImageActivity", "Download ThreadPool has same image url");
        } else if (TextUtils.isEmpty(this.savePath)) {
            LogHelper.LOG.error("ForumImageActivity", "savePath empty");
        } else {
            // The URL is recorded before the task starts, so a fast second tap is already blocked.
            this.downloadingUrls.add(url);
            this.mDownloadThread = new DownloadPicTask(getApplicationContext(), url, this.savePath);
            this.mDownloadThread.setListener(this);
            ensureExecutor();
            // All saves share one single-thread executor, so they run one after another.
            this.mDownloadThread.executeOnExecutor(this.executorService, new Void[0]);
        }
    }

    private void ensureExecutor() {
        // A new executor is made on first use and again after onDestroy has shut the old one down.
        if (this.executorService == null || this.executorService.isShutdown()) {
            this.executorService = Executors.newSingleThreadExecutor();
        }
    }

    private void updatePageIndex() {
        // Shows the 1-based page number and the total; index 0 of 5 images gives arguments 1 and
        // 5.
        this.pageIndexText.setText(getString(StringResources.media_image_activity_index, new Object[]{Integer.valueOf(this.currentIndex + 1), Integer.valueOf(this.imageCount)}));
    }

    private void setupViewPager() {
        // An offset below 0 or past the end falls back to the first image.
        if (this.currentIndex < 0 || this.currentIndex >= this.imageBeans.size()) {
            this.currentIndex = 0;
        }
        if (LayoutUtils.isLayoutRtl(this)) {
            try {
                // An unmodifiable list cannot be reversed. The error is logged and the index is
                // still mirrored.
                Collections.reverse(this.imageBeans);
            } catch (UnsupportedOperationException e) {
                LogHelper.LOG.error("ForumImageActivity", "reverse list error");
            }
            // Mirrors the index so the same image opens: with 5 images and index 1, the pager
            // opens at 5 - 1 - 1 = 3, and the page text then shows 4 of 5.
            this.currentIndex = (this.imageBeans.size() - 1) - this.currentIndex;
        }
        this.bottomBarView.setVisibility(View.VISIBLE);
        this.viewPager = (BounceViewPager) findViewById(ResourceIds12.image_view_pager);
        this.pagerAdapter = new PictureFragmentAdapter(getSupportFragmentManager());
        this.viewPager.setPageCount(this.imageBeans.size());
        this.viewPager.setAdapter(this.pagerAdapter);
        // The start page is set before the change listener is attached, so onPageSelected does not
        // run for it. This is also why hideHandler, which that listener uses, can be created
        // afterwards.
        this.viewPager.setCurrentItem(this.currentIndex);
        this.saveLayout.setOnClickListener(this);
        this.viewPager.setOnPageChangeListener(this.pageChangeListener);
        updatePageIndex();
        this.hideHandler = new HideBarHandler(this);
        // The bar starts visible and hides after 3 seconds unless a page change or toggleBottomBar
        // restarts the timer.
        this.hideHandler.sendMessageDelayed(this.hideHandler.obtainMessage(1), 3000);
    }

    private void initView() {
        // requestWindowFeature must be called before setContentView, which comes below.
        requestWindowFeature(1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(17170444));
            getWindow().setNavigationBarColor(getResources().getColor(17170444));
            if (WindowUtils2.isNotchScreen()) {
                WindowUtils2.setWindowFlag(getWindow(), 1);
                WindowUtils2.setNavigationBarColor(getWindow(), 1);
            }
        }
        setContentView(LayoutResources.media_activity_image_preview);
        View rootView = findViewById(ResourceIds12.main_layout);
        ScreenUiHelper.applyPaddingInsets(rootView);
        CutoutUtils.applyCutoutToViews(this, rootView, null, true);
        this.bottomBarView = findViewById(ResourceIds12.appcommon_forum_save_layout);
        this.saveLayout = (LinearLayout) findViewById(ResourceIds12.image_save_linearlayout);
        this.pageIndexText = (TextView) findViewById(ResourceIds12.page_index_tv);
    }

    /**
     * Showing the bar restarts its 3-second hide timer. Hiding leaves any pending message in
     * place; when it arrives it finds the bar already gone and does nothing.
     */
    public void toggleBottomBar() {
        if (this.bottomBarView.getVisibility() == View.GONE) {
            this.bottomBarView.setVisibility(View.VISIBLE);
            this.hideHandler.removeMessages(1);
            this.hideHandler.sendMessageDelayed(this.hideHandler.obtainMessage(1), 3000);
            return;
        }
        this.bottomBarView.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadFinished(DownloadPicTask thread, String url, boolean success) {
        // Removing the URL lets the same image be saved again; the toast reports success or
        // failure.
        this.downloadingUrls.remove(url);
        ToastManager.makeText(this, getString(success ? StringResources.media_toast_image_download_success : StringResources.media_toast_image_download_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        // Tapping save hides the bar and cancels its timer. Without write storage permission, a
        // tip dialog is shown and the permission is requested with code 16.
        // onRequestPermissionsResult matches that code and starts the save there.
        if (v.getId() == ResourceIds12.image_save_linearlayout) {
            this.bottomBarView.setVisibility(View.GONE);
            this.hideHandler.removeMessages(1);
            if (PermissionUtil.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                startDownload();
                return;
            }
            LogHelper.LOG.info("ForumImageActivity", "Storage Permission checked");
            PermissionTipDialogUtil.getInstance().showPermissionTip(this, getFragmentManager(), "android.permission.WRITE_EXTERNAL_STORAGE");
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 16);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        super.onCreate(savedInstanceState);
        // loadProtocol must succeed before any views are built; otherwise the activity closes
        // without a layout.
        if (loadProtocol()) {
            initView();
            setupViewPager();
            return;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.imageBeans != null) {
            this.imageBeans.clear();
        }
        try {
            if (this.executorService != null) {
                // shutdown stops new tasks from being accepted but lets a save already submitted
                // finish.
                this.executorService.shutdown();
            }
        } catch (Exception ex) {
            LogHelper.LOG.warn("ForumImageActivity", "shutdown executor error", ex);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogHelper.LOG.info("ForumImageActivity", "enter onRequestPermissionsResult");
        // Only code 16, sent from onClick, is handled. PermissionUtil checks the grant again and,
        // if granted, starts saving the page on screen.
        if (requestCode == 16) {
            PermissionUtil.checkStoragePermission(this, new PermissionUtil.PermissionCallback() {
                @Override
                public void onPermissionGranted() {
                    LogHelper.LOG.info("ForumImageActivity", "succeeded in requesting permission !");
                    ImagePreviewActivity.this.startDownload();
                }

                @Override
                public void onShowRationale() {
                    LogHelper.LOG.info("ForumImageActivity", "no reminder is set!");
                }

                @Override
                public void onPermissionDenied() {
                    LogHelper.LOG.info("ForumImageActivity", "failed to request permission!");
                }
            });
        } else {
            LogHelper.LOG.info("ForumImageActivity", "not a permission request!");
        }
    }

    /**
     * Static and holding the activity weakly, so delayed messages still pending do not keep a
     * closed activity alive. Message 1 hides the bottom bar if it is still visible.
     */
    private static class HideBarHandler extends Handler {
        private final WeakReference<ImagePreviewActivity> activityRef;

        private HideBarHandler(ImagePreviewActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ImagePreviewActivity activity = this.activityRef.get();
            if (activity == null) {
                LogHelper.LOG.error("ForumImageActivity", "activity is null ");
            } else if (msg.what == 1 && activity.bottomBarView.getVisibility() == View.VISIBLE) {
                activity.bottomBarView.setVisibility(View.GONE);
            }
        }
    }

    private class PictureFragmentAdapter extends FragmentStatePagerAdapter {
        public PictureFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * A position at or past the count gives an empty ImageBean instead of throwing.
         */
        private ImageBean getImageBean(int position) {
            ImageBean ib = new ImageBean();
            return position < getCount() ? ImagePreviewActivity.this.imageBeans.get(position) : ib;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return ImagePreviewActivity.this.imageBeans == null ? 0 : ImagePreviewActivity.this.imageBeans.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its own fragment. FragmentStatePagerAdapter can destroy fragments for
            // pages far from the current one and rebuild them later through this method.
            return PictrueFragment.newInstance(getImageBean(position));
        }
    }
}

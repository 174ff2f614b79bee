/*
 * Shows a list of image paths as a full-screen, swipeable viewer with a title bar and a
 * download/delete button bar that a tap toggles. onCreate copies the static imagePaths list into
 * paths, looks up the views and builds a PageAdapter, which attaches itself to viewPager as both
 * adapter and page-change listener. Each page is built from one path: an existing local file is
 * decoded directly and shown in one of three ImageViews chosen by size, and any other path is
 * handed to ImageDisplayer. Selecting a page sends a local broadcast and retitles the screen.
 * updateLayoutForOrientation moves the bars between portrait and landscape positions on create and
 * on configuration changes.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MarginLayoutParamsCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.appgallery.drive.docs.ui.base.HiDiskBaseActivity;
import com.huawei.appgallery.drive.docs.utils.ActivityHolder;
import com.huawei.appgallery.drive.docs.utils.CommonUtil;
import com.huawei.appgallery.drive.docs.utils.ViewFinder;
import com.huawei.appgallery.drive.docs.utils.HiDiskCommonUtil;
import com.huawei.appgallery.drive.docs.widget.FileViewPager;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.DocsKitResources;
import com.huawei.appgallery.quicknotekit.DrivePathUtil;
import com.huawei.appgallery.quicknotekit.AppManager;
import com.huawei.appgallery.quicknotekit.ImageDisplayer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.FileDescriptorFactory;
import com.huawei.appgallery.quicknotekit.DriveDocsKitLogger;
import com.huawei.appgallery.quicknotekit.BaseCommonUtil;
import com.huawei.appgallery.quicknotekit.ColorIds;
import com.huawei.appgallery.quicknotekit.DimenIds;
import com.huawei.appgallery.quicknotekit.DeviceFlags;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;

import java.io.File;
import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class WebImageViewActivity extends HiDiskBaseActivity implements View.OnClickListener {

    private static final String TAG = "WebImageViewActivity";

    protected WebImageViewActivity.PageAdapter pagerAdapter;

    protected FileViewPager viewPager;

    protected TextView titleView;

    protected LinearLayout buttonsLayout;

    protected TextView downloadView;

    protected ImageButton downloadButton;

    protected ImageButton deleteButton;

    protected TextView deleteView;

    protected AlertDialog pendingDialog;

    protected ArrayList<String> paths;

    public boolean barsVisible = false;

    public AlphaAnimation fadeAnimation;

    protected LinearLayout downloadLayout;

    protected LinearLayout deleteLayout;

    private static ArrayList<String> imagePaths;

    private int screenHeight;

    private int screenWidth;

    private AlertDialog tipDialog;

    /**
     * Dismisses the pending dialog first, then the tip dialog, and nulls both fields so a second
     * call does nothing; onDestroy calls it before super.onDestroy.
     */
    private void dismissTipDialog() {
        dismissDialog();
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }
    }

    /**
     * The null check plus clearing the field make this idempotent, so it can run whether or not a
     * dialog was ever shown.
     */
    protected void dismissDialog() {
        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
    }

    /**
     * Hook that PageAdapter.onPageSelected calls with the newly selected index before broadcasting
     * it; it does nothing here.
     */
    public void onPositionChanged(int position) {
    }

    /**
     * All four bar controls and every page layout share this handler, so any click first flips
     * barsVisible: one tap on a page shows both bars, the next hides them. Hiding fades the title
     * and buttons from alpha 1.0 to 0.3 and then makes them invisible.
     */
    @Override
    public void onClick(View v) {
        barsVisible = !barsVisible;
        if (barsVisible) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            // fadeAnimation is shared with the delete branch, which sets it to 36 ms, so the
            // duration is reset to 350 ms on every hide.
            fadeAnimation.setDuration(350);
            titleView.startAnimation(fadeAnimation);
            titleView.setVisibility(View.INVISIBLE);
            buttonsLayout.startAnimation(fadeAnimation);
        }
        // Applies to both branches, so the button bar always ends in the same state as
        // barsVisible.
        buttonsLayout.setVisibility(barsVisible ? View.VISIBLE : View.INVISIBLE);
        // A download click only writes a log entry after the bars are toggled.
        if (v.getId() == ViewIds.image_download || v.getId() == ViewIds.imagebutton_download) {
            DriveDocsKitLogger.LOG.info(TAG, "doDownload ()");
        } else if (v.getId() == ViewIds.image_delete || v.getId() == ViewIds.imagebutton_delete) {
            // Reuses the shared animation at 36 ms as quick feedback on the delete label.
            fadeAnimation.setDuration(36);
            deleteView.startAnimation(fadeAnimation);
            Resources res = getResources();
            // Without resources the message string cannot be read, so the method returns before
            // inflating the dialog layout.
            if (res == null) {
                AppLog.info(TAG, "showDeleteDialog resources is null");
                return;
            }
            String message = res.getString(DocsKitResources.docskit_netdisk_file_remove_select_one_new);
            // In right-to-left languages '<' in the message is replaced with '>'.
            if (CommonUtil.isRtlLanguage(this)) {
                message = SafeString.replace(message, "<", ">");
            }
            // The layout is inflated without a parent and its tip text view receives the message.
            View view = View.inflate(this, FragmentLayouts.docskit_net_delete_dialog_layout, null);
            TextView removeTips = view.findViewById(ViewIds.tv_netdisk_file_remove);
            removeTips.setText(message);
        }
    }

    /**
     * The status bar is hidden again after every configuration change, and the bars are re-laid
     * out for the new orientation only when HiDiskBaseActivity.isVisible() is true.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BaseCommonUtil.hideStatusBar(this);
        if (HiDiskBaseActivity.isVisible()) {
            updateLayoutForOrientation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires window features to be requested before content is set, so this precedes
        // both super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        if (HiDiskCommonUtil.deviceFlag) {
            HiDiskCommonUtil.setNoNotchMode(this);
        }
        // The fullscreen flag is applied before setContentView so the first layout already fills
        // the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(FragmentLayouts.docskit_image_browser);
        // One animation object fades from fully opaque to 30 percent and is reused by every fade
        // in onClick.
        fadeAnimation = new AlphaAnimation(1.0F, 0.3F);
        // Screen size is read from the default display and stored through ActivityHolder before
        // the path check, so it is recorded even when the activity finishes at once.
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        ActivityHolder.setUiFlagsA(screenWidth);
        ActivityHolder.setUiFlagsB(screenHeight);
        // With no paths there is nothing to page through; returning here leaves every view and the
        // adapter null, which onDestroy's null checks allow for.
        if ((imagePaths == null) || imagePaths.isEmpty()) {
            finish();
            return;
        }
        // Copying the static list means later changes to imagePaths do not affect the pages this
        // activity shows.
        paths = new ArrayList<String>(imagePaths);
        viewPager = (FileViewPager) ViewFinder.findView(this, ViewIds.image_view_pager);
        viewPager.setBackgroundColor(0xFF000000);
        // setPageMargin takes pixels, so pages are separated by a 36 px black gap.
        viewPager.setPageMargin(36);
        titleView = (TextView) ViewFinder.findView(this, ViewIds.view_image_title);

        Intent intent = getIntent();
        SafeIntent safeIntent = new SafeIntent(intent);
        // Negative indices are clamped to 0, for example -3 becomes 0, before the first title is
        // built.
        int idx = safeIntent.getIntExtra("curindex", 0);
        if (idx < 0) {
            idx = 0;
        }
        String imagePath = paths.get(idx);
        // The title is the text after the last '/': "/a/b/pic.jpg" gives "pic.jpg", and a path
        // with no '/' gives lastIndexOf -1 + 1 = 0, i.e. the whole path.
        titleView.setText(SafeString.substring(imagePath, imagePath.lastIndexOf("/") + 1));
        buttonsLayout = (LinearLayout) ViewFinder.findView(this, ViewIds.image_buttons);
        downloadView = (TextView) ViewFinder.findView(this, ViewIds.image_download);
        deleteView = (TextView) ViewFinder.findView(this, ViewIds.image_delete);
        downloadLayout = (LinearLayout) ViewFinder.findView(this, ViewIds.image_download_linear);
        deleteLayout = (LinearLayout) ViewFinder.findView(this, ViewIds.image_delete_linear);
        downloadButton = (ImageButton) ViewFinder.findView(this, ViewIds.imagebutton_download);
        deleteButton = (ImageButton) ViewFinder.findView(this, ViewIds.imagebutton_delete);
        // Icons and text labels both route to onClick, which tells them apart by view id.
        downloadButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        // 标题栏、按钮栏默认隐藏
        titleView.setVisibility(View.INVISIBLE);
        buttonsLayout.setVisibility(View.INVISIBLE);
        // The constructor calls viewPager.setAdapter and registers the listener, so it must run
        // after viewPager is found and before setCurrentItem.
        pagerAdapter = new WebImageViewActivity.PageAdapter(this, paths);
        // Moving to the requested page happens only after the adapter is attached, so the pager
        // has a page count to move within.
        viewPager.setCurrentItem(safeIntent.getIntExtra("curindex", 0));
        initActionBar();
        if (HiDiskBaseActivity.isVisible()) {
            updateLayoutForOrientation();
        }
        // The navigation bar is coloured from a colour resource and its light style is turned off
        // so it matches the black viewer.
        getWindow().setNavigationBarColor(getResources().getColor(ColorIds.docskit_hidisk_navigation_bar_bg_black));
        HiDiskCommonUtil.hideLightNavigationBar(this);
    }

    @Override
    protected void onDestroy() {
        // The adapter's holder list is emptied and dropped along with the adapter itself; all of
        // this is skipped when onCreate finished early.
        if (pagerAdapter != null) {
            pagerAdapter.releaseResources();
            pagerAdapter.pageHolders.clear();
            pagerAdapter.pageHolders = null;
            pagerAdapter = null;
        }
        if (paths != null) {
            // Only the activity's copy is cleared; the adapter keeps its own list.
            paths.clear();
            paths = null;
        }
        dismissTipDialog();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseCommonUtil.hideStatusBar(this);
    }

    /**
     * In landscape the text label is GONE, so it takes no space and only the icon remains; in
     * portrait it is shown with the given string resource. The start margin of the enclosing
     * layout is set from the margin dimension in both cases, and a null view or layout skips
     * everything.
     */
    private void updateButton(TextView textView, LinearLayout layout, boolean landscape, int text, int margin) {
        if (textView == null || layout == null) {
            return;
        }
        if (landscape) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // MarginLayoutParamsCompat sets the start margin so it follows layout direction in both
        // left-to-right and right-to-left layouts.
        MarginLayoutParamsCompat.setMarginStart(lp, this.getResources().getDimensionPixelSize(margin));
        layout.setLayoutParams(lp);
    }

    /**
     * In landscape the button bar wraps its content, has no background and sits at the top end; in
     * portrait it spans the width along the bottom with a background drawable. Both bars take the
     * status bar height plus an orientation-dependent dimension as their height.
     */
    private void updateLayoutForOrientation() {
        if (buttonsLayout == null || titleView == null) {
            return;
        }
        boolean isLandscape =
                this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Resource id 0 clears the background in landscape.
        buttonsLayout.setBackgroundResource(isLandscape ? 0 : DrawableIds.docskit_hidisk_ab_bottom_pic);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) buttonsLayout.getLayoutParams();
        int statusHeight = HiDiskCommonUtil.getStatusBarHeight((Context) this);
        lp.width = isLandscape ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;

        int padding = this.getResources().getDimensionPixelSize(isLandscape ? DimenIds.docskit_rectification_styles_fourty_dp :
                DimenIds.docskit_rectification_sw480_import_button_height);
        // For example, a 72 px status bar and a dimension resolving to 120 px give a 192 px bar.
        lp.height = statusHeight + padding;

        // RelativeLayout.TRUE sets the rule, while 0 removes it. Each orientation
        // therefore sets one of the two vertical rules and clears the other.
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP, isLandscape ? RelativeLayout.TRUE : 0);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, isLandscape ? 0 : RelativeLayout.TRUE);
        // ALIGN_PARENT_END is used where isSdkAtLeast17 holds, and ALIGN_PARENT_RIGHT otherwise.
        if (DeviceFlags.isSdkAtLeast17) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_END, isLandscape ? RelativeLayout.TRUE : 0);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, isLandscape ? RelativeLayout.TRUE : 0);
        }
        buttonsLayout.setLayoutParams(lp);

        // The title bar gets the same height formula as the button bar, so the two bars match in
        // each orientation.
        titleView.getLayoutParams().height =  statusHeight + this.getResources().getDimensionPixelSize(isLandscape ?
                DimenIds.docskit_rectification_styles_fourty_dp : DimenIds.docskit_rectification_sw480_import_button_height);
        // Horizontal padding comes from a landscape-specific title margin or the navigation back
        // margin, applied equally to both sides.
        int pad = this.getResources().getDimensionPixelSize(isLandscape ?
                DimenIds.docskit_webimage_title_land_margin : DimenIds.docskit_navigation_back_marginLeft);
        titleView.setPadding(pad, 0, pad, 0);

        // The download and delete entries get different start-margin dimensions, so they keep
        // their spacing in the bar.
        updateButton(downloadView, downloadLayout, isLandscape, DocsKitResources.docskit_download,
                DimenIds.docskit_rectification_styles_twenty_four_dp);
        updateButton(deleteView, deleteLayout, isLandscape, DocsKitResources.docskit_delete,
                DimenIds.docskit_rectification_styles_zero_dp);
    }

    /**
     * Picks one of the page's three ImageViews from the larger intrinsic side of the drawable:
     * 200x50 gives 200, which is 120 or more, so the large view is used; 100x80 gives the middle
     * view; and 40x30, or -1 for a drawable with no intrinsic size, gives the micro view. With a
     * null drawable the large view is returned and no visibility is changed.
     */
    private ImageView chooseImageView(View v, Drawable drawable) {
        ImageView largeIV = (ImageView) ViewFinder.findView(v, ViewIds.image_large);
        ImageView middleIV = (ImageView) ViewFinder.findView(v, ViewIds.image_middle);
        ImageView microIV = (ImageView) ViewFinder.findView(v, ViewIds.image_micro);
        // 图片尚未读入(loading状态), 直接显示(大)
        if (drawable == null) {
            return largeIV;
        }
        // 根据分辨率, 选择图片显示(大)、(中)、(小)
        int size = Math.max(drawable.getIntrinsicHeight(), drawable.getIntrinsicWidth());
        if (size >= 120) {
            largeIV.setVisibility(View.VISIBLE);
            middleIV.setVisibility(View.GONE);
            microIV.setVisibility(View.GONE);
            return largeIV;
        }
        largeIV.setVisibility(View.GONE);
        if (size >= 64) {
            middleIV.setVisibility(View.VISIBLE);
            microIV.setVisibility(View.GONE);
            return middleIV;
        }
        middleIV.setVisibility(View.GONE);
        microIV.setVisibility(View.VISIBLE);
        return microIV;
    }

    /**
     * 进行分页
     *
     */
    public class PageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        /**
         * Holds the views of one page so the adapter can keep track of pages it created.
         */
        class PageHolder {
            RelativeLayout layoutView;

            ImageView imageView;

            ProgressBar progressBar;
        }

        /**
         * SoftReferences let the garbage collector reclaim holders under memory pressure;
         * createPage adds one for every page built and onDestroy clears the list.
         */
        private ArrayList<SoftReference<WebImageViewActivity.PageAdapter.PageHolder>> pageHolders = new
                ArrayList<SoftReference<WebImageViewActivity.PageAdapter.PageHolder>>();

        /**
         * The adapter's own copy of the paths; getCount, getItemPosition and instantiateItem all
         * read it.
         */
        private ArrayList<String> paths = new ArrayList<String>();

        private String currentPath;

        /**
         * 构造
         *
         * @param activity activity
         * @param p 图片路径列表
         */
        public PageAdapter(Activity activity, ArrayList<String> p) {
            // A null or empty list leaves getCount at 0. The constructor then registers with the
            // outer activity's viewPager field, so that field must already be set.
            if ((p != null) && !p.isEmpty()) {
                paths.addAll(p);
            }
            viewPager.setAdapter(this);
            viewPager.setOnPageChangeListener(this);
        }

        /**
         * Builds one page view for a path, tagging it with the path. Existing local files are
         * decoded here, and other paths go to ImageDisplayer with the large view.
         */
        public View createPage(String path, int pos) {
            final WebImageViewActivity.PageAdapter.PageHolder holder =
                    new WebImageViewActivity.PageAdapter.PageHolder();
            pageHolders.add(new SoftReference<WebImageViewActivity.PageAdapter.PageHolder>(holder));

            View v = getLayoutInflater().inflate(FragmentLayouts.docskit_image_pager, null);
            // getItemPosition matches pages to paths through this tag.
            v.setTag(path);
            // No drawable is known yet, so the large view is used to start with.
            holder.imageView = chooseImageView(v, null);
            holder.progressBar = (ProgressBar) ViewFinder.findView(v, ViewIds.image_progress);

            // setColor(int) is looked up by reflection to turn the progress spinner white. Every
            // reflective failure is only logged, so the page is still built with the default
            // spinner colour.
            try {
                Drawable drawable = holder.progressBar.getIndeterminateDrawable();
                drawable.getClass().getMethod("setColor", Integer.TYPE).invoke(drawable, Color.WHITE);
            } catch (NoSuchMethodException e) {
                AppLog.error(TAG, "NoSuchMethodException.");
            } catch (SecurityException e) {
                AppLog.error(TAG, "SecurityException.");
            } catch (IllegalAccessException e) {
                AppLog.error(TAG, "IllegalAccessException.");
            } catch (IllegalArgumentException e) {
                AppLog.error(TAG, "IllegalArgumentException.");
            } catch (InvocationTargetException e) {
                AppLog.error(TAG, "InvocationTargetException.");
            }
            ImageView imageNull = (ImageView) ViewFinder.findView(v, ViewIds.image_null);
            holder.layoutView = (RelativeLayout) ViewFinder.findView(v, ViewIds.image_layout);
            // Tapping anywhere on the page runs the activity's onClick, which toggles the bars.
            holder.layoutView.setOnClickListener(WebImageViewActivity.this);
            /**
             * 对指定位置页面加载及显示
             */
            File file = new File(DrivePathUtil.buildLocalFilePath(path, true, false));
            // Without a local copy at the path built from this one, the path and the large view go
            // to ImageDisplayer.canDisplay, and the spinner stays visible here. With a local copy
            // the file is decoded here, the ImageView is re-chosen by size and the spinner is
            // hidden.
            if (!file.exists()) {
                ImageDisplayer.getInstance().canDisplay(path, holder.imageView);
            } else {
                try {
                    String imgPath = FileDescriptorFactory.toPath(file);
                    Drawable drawable = Drawable.createFromPath(imgPath);
                    holder.imageView = chooseImageView(v, drawable);
                    holder.imageView.setImageDrawable(drawable);
                    holder.progressBar.setVisibility(View.INVISIBLE);
                } catch (OutOfMemoryError e) {
                    AppLog.error(TAG, "addPage error.");
                }
            }
            return v;
        }

        /**
         * Called from onDestroy before the holder list is cleared; it holds no cleanup of its own.
         */
        public void releaseResources() {
        }

        /**
         * destroyItem
         *
         * @param container container
         * @param position position
         * @param object object
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only FileViewPager containers are handled. A null object falls back to removing the
            // child at the page position.
            if (container instanceof FileViewPager) {
                FileViewPager viewPager = (FileViewPager) container;
                if (object != null) {
                    viewPager.removeView((View) object);
                } else {
                    viewPager.removeViewAt(position);
                }
            }
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            // One page per path in the adapter's copy.
            return paths.size();
        }

        /**
         * getItemPosition
         *
         * @param obj obj
         * @return 当前位置.
         */
        @Override
        public int getItemPosition(Object obj) {
            // Linear search by the path tag: with duplicate paths the first index wins, and a path
            // no longer present yields POSITION_NONE, which tells ViewPager to remove that page on
            // the next data-set change.
            Object tag = ((View) obj).getTag();
            for (int i = 0; i < paths.size(); i++) {
                if (tag.equals(paths.get(i))) {
                    return i;
                }
            }
            return POSITION_NONE;
        }

        /**
         * instantiateItem
         *
         * @param container container
         * @param pos position
         * @return 页面视图
         */
        @Override
        public Object instantiateItem(View container, int pos) {
            if (pos >= paths.size()) {
                AppLog.info(TAG, "instantiateItem--IndexOutOfBoundsException");
            }
            // The path tag is set again after createPage, and the view is added to the container
            // only when it is a FileViewPager.
            View v = createPage(paths.get(pos), pos);
            v.setTag(paths.get(pos));
            if ((container != null) && (container instanceof FileViewPager)) {
                FileViewPager viewPager = (FileViewPager) container;
                viewPager.addView(v);
            }
            return v;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are their own keys, so a view matches only the identical object returned by
            // instantiateItem.
            return arg0 == ((View) arg1);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int pos, float alpha, int offset) {
        }

        @Override
        public void onPageSelected(final int pos) {
            // The hook runs first, then a local broadcast carries the new index under "position"
            // through the app context's LocalBroadcastManager.
            WebImageViewActivity.this.onPositionChanged(pos);
            Intent setint1 = new Intent("com.huawei.directory.action.ADAPTER_REFRESH_POSITION");
            setint1.putExtra("position", pos);
            LocalBroadcastManager.getInstance(AppManager.getInstance().getContext()).sendBroadcast(new SafeIntent(setint1));
            // The title is updated only when the current item lies within paths.
            if (viewPager.getCurrentItem() >= paths.size()) {
                return;
            }
            currentPath = paths.get(viewPager.getCurrentItem());
            if (currentPath != null) {
                // Same filename extraction as in onCreate: the text after the last '/'.
                titleView.setText(SafeString.substring(currentPath, currentPath.lastIndexOf("/") + 1));
            }
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null and ignoring restoreState means no adapter state is kept across
            // recreation; onCreate rebuilds the pages from the intent's index.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }
}

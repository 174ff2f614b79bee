/*
 * Shows a swipeable full-screen gallery of image URLs passed in the launching intent, with a
 * position title and menu actions that send or save the current image. onCreate reads the URL
 * list, the start position and the origin URL, resolves relative URLs against that origin, and
 * then wires up the layout views and the pager adapter, whose pages load images through
 * CacheImageLoader. Send and save both map the current URL to a temp-directory path keyed by the
 * URL hash. Send runs on a task executor that starts the transmit screen, while save hands the
 * path to PictureSaver along with the handler, which turns messages with code 1 or 2 into toasts.
 * On destroy, each URL's cached drawable is removed.
 */
package com.huawei.sns.ui.photo;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.SnsMenuIds;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.UrlUtils;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.logic.group.PictureSaver;
import com.huawei.sns.storage.cache.CacheImageLoader;
import com.huawei.sns.storage.cache.ImageCache;
import com.huawei.sns.storage.cache.ImageDirectoryManager;
import com.huawei.sns.ui.chat.photo.send.PhotoBasePagerActivity;
import com.huawei.sns.ui.selector.TransmitActivity;
import com.huawei.sns.ui.widget.SNSViewPager;
import com.huawei.sns.util.LocaleTextUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

public class PhotoListActivity extends PhotoBasePagerActivity {
    private static final String TAG = PhotoListActivity.class.getSimpleName();

    /**
     * URLs from the intent, rewritten in place by resolveUrls; the list stays null when the extra
     * is missing, and the adapter, the title and the menu all check for that.
     */
    private ArrayList<String> photoUrls;

    protected PhotoPagerAdapter pagerAdapter;

    private String originUrl;

    /**
     * Holds the activity only through a WeakReference and drops messages once it is gone or
     * finishing.
     */
    private Handler handler = new PhotoHandler(this);

    private static class PhotoHandler extends Handler {
        private WeakReference<PhotoListActivity> activityRef;

        public PhotoHandler(PhotoListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            PhotoListActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            // Code 1 carries a saved path in obj and shows a save-to message formatted with it;
            // code 2 shows a failure message; any other code returns without a toast.
            String message;
            switch (msg.what) {
                case 1:
                    String path = String.valueOf(msg.obj);
                    message = String.format(Locale.ENGLISH,
                            activity.getResources().getString(SnsResource.sns_photo_save_to),
                            LocaleTextUtil.translateString(path));
                    break;
                case 2:
                    message = activity.getResources().getString(SnsResource.sns_operate_failed);
                    break;
                default:
                    return;
            }
            ToastUtils2.showActivityToast(activity, message);
        }
    }

    /**
     * Called from onDestroy; it evicts each URL's drawable through
     * CacheImageLoader.removeDrawable.
     */
    private void initServices() {
        if (photoUrls != null) {
            for (String str : photoUrls) {
                CacheImageLoader.removeDrawable(str);
            }
        }
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        photoUrls = intent.getStringArrayListExtra("totalList");
        // Without a URL list, the position and origin URL are not read and the title is not set.
        if (photoUrls == null) {
            return;
        }
        // Defaults to page 0; the title is 1-based, so position 2 of 5 URLs shows 3/5.
        currentPosition = intent.getIntExtra("position", 0);
        originUrl = intent.getStringExtra("origin_url");
        resolveUrls(photoUrls, originUrl);
        updateTitle(currentPosition + 1);
    }

    private void initPager() {
        // A white drawable fills the margin between pages.
        viewPager.setPageMarginDrawable(new ColorDrawable(Color.WHITE));
        pagerAdapter = new PhotoPagerAdapter(photoUrls);
        viewPager.setAdapter(pagerAdapter);
        // Passing false jumps to the start page without a scroll animation.
        viewPager.setCurrentItem(currentPosition, false);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reads the pager's current item rather than the callback argument, then shows it
                // 1-based in the title.
                currentPosition = viewPager.getCurrentItem();
                updateTitle(currentPosition + 1);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestFeature has to be called before setContentView; the platform rejects feature
        // requests made after content is added.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        setImmersiveMode(true);
        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);

        setContentView(SnsLayoutRes.sns_activity_photo_list);
        setContentInsetsListener();
        // loadIntentData must run before initPager, because the adapter takes photoUrls and the
        // pager starts at currentPosition.
        loadIntentData();

        initActionBar();
        // initView assigns the viewPager that initPager then configures.
        initView();
        initPager();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(SnsMenuIds.sns_photo_list_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        initServices();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            this.finish();
        } else if (id == ResourceIds27.menu_lp_send2friend) {
            // Both actions check that the position lies within the list before mapping its URL to
            // the cache path.
            if (photoUrls != null && currentPosition >= 0 && currentPosition < photoUrls.size()) {
                String path = buildCachePath(photoUrls.get(currentPosition));
                sendToFriend(path);
            }
        } else if (id == ResourceIds27.menu_lp_save) {
            if (photoUrls != null && currentPosition >= 0 && currentPosition < photoUrls.size()) {
                String path = buildCachePath(photoUrls.get(currentPosition));
                saveToGallery(path);
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * ViewPager Adapter.
     *
     */
    private class PhotoPagerAdapter extends BasePagerAdapter {
        private ArrayList<String> photos;

        PhotoPagerAdapter(ArrayList<String> photos) {
            this.photos = photos;
            inflater = getLayoutInflater();
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        /**
         * No page state is saved or restored.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        /**
         * Returning POSITION_NONE makes the pager treat every page as changed and recreate it
         * whenever the data set changes.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = inflater.inflate(SnsLayoutRes.sns_photo_pager_item, container,
                    false);
            ImageView imageView = (ImageView) imageLayout.findViewById(ResourceIds27.image);

            // An out-of-range position still gets a page, just without an image loaded into it.
            if (photos != null && position < photos.size()) {
                CacheImageLoader.loadMoreImage(imageView, photos.get(position));
            }
            container.addView(imageLayout);

            return imageLayout;
        }

        @Override
        public int getCount() {
            return photos != null ? photos.size() : 0;
        }

    }

    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void initView() {
        contentLayout = (RelativeLayout) findViewById(ResourceIds27.photo_contentView);
        viewPager = (SNSViewPager) findViewById(ResourceIds27.view_pager);
    }

    /**
     * Takes the activity and path as parameters; the transform ignores its Cancellable and always
     * returns true after starting the transmit screen with the photo link and flags.
     */
    private static Transformer<Boolean> buildSendAction(final PhotoListActivity activity,
            final String reqPath) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable arg0) {
                Intent intent = new Intent();
                intent.setClass(activity, TransmitActivity.class);
                intent.putExtra("photoLink", reqPath);
                intent.putExtra("isNeedStoragePermission", true);
                intent.putExtra("needResult", true);
                IntentUtils.safeStartActivity(activity, intent);
                return true;
            }
        };
    }

    /**
     * Runs only with a non-empty origin URL. Entries that start with http, which also covers
     * https, or that are empty are kept as they are; every other entry is resolved against the
     * origin URL and written back into the same list.
     */
    private void resolveUrls(ArrayList<String> urlArray, String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            HwsnsLogger.error(TAG, "dealWithUrl got origin Url is null");
            return;
        }
        for (int i = 0; i < urlArray.size(); i++) {
            String url = urlArray.get(i);

            if (isHttpUrl(url) || TextUtils.isEmpty(url)) {
                continue;
            }

            url = UrlUtils.resolveUrl(url, originUrl);
            urlArray.set(i, url);
        }
    }

    private String buildCachePath(String reqUrl) {
        // The path is the temp directory path followed directly by the URL's hash key; directory D
        // and hash H, for example, give D then H with nothing between them.
        return ImageDirectoryManager.getInstance().getTempDirPath() + ImageCache.hashKey(reqUrl);
    }

    private boolean isHttpUrl(String url) {
        return url.startsWith("https") || url.startsWith("http");
    }

    private void updateTitle(int currentIndex) {
        if (photoUrls != null) {
            // Index 1 of 4 photos, for example, sets the title 1/4.
            setTitle(String.valueOf(currentIndex) + "/" + String.valueOf(photoUrls.size()));
        }
    }

    private void saveToGallery(String path) {
        // The handler given here is the one that shows the toasts for codes 1 and 2.
        PictureSaver photoSaver = new PictureSaver(this, handler);
        photoSaver.saveAvatarFromUrl(path);
    }

    private void sendToFriend(String path) {
        // Runs the send action through the task executor rather than inline on this call.
        TaskExecutor2.getInstance()
                .execute(buildSendAction(this, path));
    }
}

/*
 * Full-screen, swipeable viewer for the picture messages of a chat, one page per message, with a
 * "load original" size button and a download percentage on each page. The message list arrives
 * either in the intent extras or from PicMessageLoader, which posts it back to a handler
 * registered with MessageDispatcher2; both paths end in setupPager, which builds a fresh adapter
 * and a PhotoItemViews array indexed like the list. Dispatcher updates for single messages replace
 * the adapter's copy and rebuild the pages. Leaving unregisters the handler in several places, and
 * finishWithAnimation also cancels the messages' downloads on a background thread.
 */
package com.huawei.sns.ui.chat.photo.photoview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.huawei.appgallery.quicknotekit.AnimRes;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.FileUtil2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.LocaleInfo;
import com.huawei.appgallery.quicknotekit.MessageDispatcher2;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.ResourceIds29;
import com.huawei.appgallery.quicknotekit.ScreenUtils;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.chat.manager.PicMessageLoader;
import com.huawei.sns.logic.chat.media.download.MediaDownloadManager;
import com.huawei.sns.logic.chat.media.util.MediaImageManager;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.chat.photo.send.PhotoBasePagerActivity;
import com.huawei.sns.ui.chat.photo.view.DragView;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.CountFormatter;
import com.huawei.sns.ui.widget.CustomFontTextView;
import com.huawei.sns.util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PhotoViewPagerActivity extends PhotoBasePagerActivity {
    /**
     * Progress values are percentages; 0 means the original has not started loading and 100 means
     * it has finished.
     */
    private static final int DOWNLOAD_START_PROGRESS = 0;
    private static final int DOWNLOAD_COMPLETE_PROGRESS = 100;
    private static final float FINISH_ALPHA = 0f;
    private static final int MARGIN_START_END_DP = 24;
    private static final int TIP_VIEW_HEIGHT_DP = 56;

    /**
     * Indexed like the adapter's list and created in setupPager; entries are filled in when a page
     * is instantiated. While it is null, onBackPressed finishes at once.
     */
    private PhotoItemViews[] itemViews;

    private ArrayList<MessageItem> picMessageList; // all picture messages
    private String messageItemId; // picture message id
    // Position in picture message list
    private int currentIndex;
    /**
     * Measured once in onCreate and handed with the origin rectangle to each page's DragView.
     */
    private float screenWidth;
    private float screenHeight;
    /**
     * start data for animation show
     */
    private int originPictureTop;
    /**
     * The origin bounds come from intent extras; any bound that is missing stays 0.
     */
    private int originPictureLeft;
    private int originPictureWidth;
    private int originPictureHeight;
    /**
     * These hold the measured size of the "load original" text, cached by a one-shot layout
     * listener. On later calls they size the progress bar to match. 0 means it has not been
     * measured yet.
     */
    private int originalWidth;
    private int originalHeight;

    private int pagerRotation;
    /**
     * Set by onBackPressed; when true, finishWithAnimation also calls
     * super.onBackPressed().
     */
    private boolean finishRequested = false;
    /**
     * When enter ViewPager,it will show animation effect first,startIndex is used
     * to check whether need show animation effect. -1: show animation effect not need;
     * other: show animation effect need.
     */
    private int startIndex;

    protected View rootView;
    protected ImageView bottomImageBackground;
    protected PhotoPagerAdapter pagerAdapter2;
    protected ViewPager viewPager2;
    protected Handler messageHandler;

    /**
     * This field is overwritten every time a page is instantiated, so it holds the listener of the
     * most recently created page only.
     */
    private PicLongClickListener itemLongPressHandler;

    // Cancels the download tasks of the given messages
    private static class DownloadTask extends AsyncTask<ArrayList<MessageItem>, Void, Void> {
        @Override
        protected Void doInBackground(ArrayList<MessageItem>... messageLists) {
            // Only the first list passed to execute is used; a missing or null list does nothing.
            if (messageLists != null && messageLists.length > 0) {
                ArrayList<MessageItem> messageList = messageLists[0];
                if (messageList != null) {
                    for (MessageItem item:messageList) {
                        MediaDownloadManager.getInstance().cancelTask(item.getMessageId()); // MediaDownloader keys its tasks by message id
                    }
                }
            }

            return null;
        }
    }

    /**
     * Holds the views of one pager item.
     */
    public static class PhotoItemViews {
        private DragView photoView;
        private CustomFontTextView progressText;
        private RelativeLayout origProgressLayout;
        private View loadingView;
        private CustomFontTextView origNumProgressText;
        private ProgressBar origProgressBar;

        public CustomFontTextView getProgressText() {
            return progressText;
        }

        public void setLoadingView(View view) {
            loadingView = view;
        }

        public void setOrigProgressBar(ProgressBar view) {
            origProgressBar = view;
        }

        public void setOrigProgressLayout(RelativeLayout view) {
            origProgressLayout = view;
        }

        public void setPhotoView(DragView view) {
            photoView = view;
        }

        public void setProgressText(CustomFontTextView textView) {
            progressText = textView;
        }

        public DragView getDragView() {
            return photoView;
        }

        public void setOrigNumProgressText(CustomFontTextView textView) {
            origNumProgressText = textView;
        }

        public RelativeLayout getOrigProgressLayout() {
            return origProgressLayout;
        }

        public View getLoadingView() {
            return loadingView;
        }

        public ProgressBar getOrigProgressBar() {
            return origProgressBar;
        }

        public CustomFontTextView getOrigNumProgressText() {
            return origNumProgressText;
        }
    }

    /**
     * Starts loading the original image when the progress text is clicked.
     */
    public static class ProgressClickListener implements View.OnClickListener {
        private PhotoItemViews itemViews;
        private MessageItem messageItem;

        public ProgressClickListener(PhotoItemViews views, MessageItem messageItem) {
            this.itemViews = views;
            this.messageItem = messageItem;
        }

        @Override
        public void onClick(View v) {
            // Marks the message with extra state 1, then swaps the size text for the percentage
            // layout at the message's current progress before the load is dispatched.
            messageItem.setExtraStateE(DOWNLOAD_START_PROGRESS + 1);
            itemViews.getProgressText().setVisibility(View.INVISIBLE);
            itemViews.getOrigProgressLayout().setVisibility(View.VISIBLE);

            itemViews.getOrigNumProgressText().setText(
                    CountFormatter.format(messageItem.getProgressValue()) + " %");
            itemViews.getOrigProgressBar().setProgress(messageItem.getProgressValue());

            MessageDispatcher2.getInstance().dispatchMessage(messageItem);
        }
    }

    /**
     * Hides the progress layout when the animation ends.
     */
    public static class HideProgressListener extends AnimatorListenerAdapter {
        private PhotoItemViews itemViews;

        public HideProgressListener(PhotoItemViews views, MessageItem messageItem) {
            itemViews = views;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            itemViews.getOrigProgressLayout().setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Receives item updates and loaded picture message lists.
     */
    private static class ActivityHandler extends Handler {

        /**
         * Held weakly so that queued messages do not keep a destroyed activity in memory.
         */
        private WeakReference<PhotoViewPagerActivity> activityRef;

        public ActivityHandler(PhotoViewPagerActivity activity) {
            activityRef = new WeakReference<PhotoViewPagerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PhotoViewPagerActivity hostActivity = activityRef.get();

            // Messages that arrive after the activity is gone or finishing are dropped.
            if ((hostActivity == null) || hostActivity.isFinishing()) {
                return;
            }

            // 10000 carries one updated message; 1 carries the list and index that
            // PicMessageLoader was asked, in requestMessageList, to store under "picMessageList"
            // and "index".
            if (msg.what == 10000) {
                hostActivity.refreshItem((MessageItem) msg.obj);
            } else if (msg.what == 1) {
                Bundle bundle = msg.getData();
                if (bundle == null) {
                    return;
                }

                SafeBundle safeBundle = new SafeBundle(bundle);
                ArrayList<MessageItem> msgList = safeBundle
                        .getParcelableArrayList("picMessageList");
                int index = safeBundle.getInt("index");
                if (msgList != null) {
                    hostActivity.setupPager(msgList, index);
                }
            } else {
                HwsnsLogger.debug("PhotoViewPagerActivity", "do nothing.");
            }
        }
    }

    /*get intent params and create view*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        themeBackgroundRes = ColorRes3.transparent;
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        screenWidth = ScreenUtils.getScreenWidth(this);
        screenHeight = ScreenUtils.getScreenHeight(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        pagerRotation = getResources().getInteger(ResourceIds29.sns_viewpager_rotation);

        // From KitKat on, except on the one model named here, EMUI versions that pass
        // isHwTintOrNewer draw transparent system bars behind the layout. Older versions only make
        // the navigation bar translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && !Build.MODEL.equals("NEY-AN00")) {
            if (EmuiHelper.isHwTintOrNewer()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
                getWindow().setNavigationBarColor(Color.TRANSPARENT);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }

        UiUtil.hideActionBar(this);

        setContentView(SnsLayoutRes.sns_activity_photoview_pager);
        messageHandler = new ActivityHandler(this);
        // Registered under -100012. The same key is unregistered in onBackPressed,
        // finishWithAnimation and onDestroy.
        MessageDispatcher2.getInstance().registerHandler(-100012L,
                messageHandler);

        bottomImageBackground = findViewById(ResourceIds27.bottom_image_background);
        initView();
        readIntentExtras();
    }

    /**
     * configure view display
     *
     */
    private void initView() {
        rootView = findViewById(ResourceIds27.photoview_all);
        bottomImageBackground = findViewById(ResourceIds27.bottom_image_background);
        ViewTreeObserver vto = rootView.getViewTreeObserver();
        if (vto != null) {
            vto.addOnGlobalLayoutListener(new SNSBaseActivity.NavigationModeListener());
        }
    }

    @Override
    protected void onNavigationModeChanged() {
        if (bottomImageBackground == null) {
            HwsnsLogger.warn("PhotoViewPagerActivity", "updateBottomLayout : got bottomLayout null");
            return;
        }
        // Navigation mode 1 hides the bottom background; any other mode shows it.
        final int navigationMode = 1;
        bottomImageBackground.setVisibility(lastNavigationMode == navigationMode ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 151 shows the transmit notice as a toast; other results are ignored.
        if (resultCode == 151) {
            Resources resources = getResources();
            String string = resources.getString(SnsResource.sns_transmit_notice_dialog);
            ToastUtils2.showActivityToast(this, string);
        }
    }

    /**
     * find the view pager
     *
     */
    private void initViewPager() {
        viewPager2 = findViewById(ResourceIds27.pager);
    }

    /**
     * intent params
     *
     */
    private void readIntentExtras() {
        // viewPager2 must be found before setupPager can run, because setupPager sets its adapter.
        initViewPager();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }

            if (bundle.containsKey("picMessageItemId")) {
                messageItemId = bundle.getString("picMessageItemId");
            }
            if (bundle.containsKey("origin_picture_top")) {
                originPictureTop = bundle.getInt("origin_picture_top");
            }
            if (bundle.containsKey("origin_picture_left")) {
                originPictureLeft = bundle.getInt("origin_picture_left");
            }
            if (bundle.containsKey("origin_picture_width")) {
                originPictureWidth = bundle.getInt("origin_picture_width");
            }
            if (bundle.containsKey("origin_picture_height")) {
                originPictureHeight = bundle.getInt("origin_picture_height");
            }

            // Without an "index" extra, the pager opens at page 0.
            int setIndex = 0;
            if (bundle.containsKey("index")) {
                setIndex = bundle.getInt("index");
            }

            /*intent has params*/
            if (bundle.containsKey("picMessageList")) {
                ArrayList<? extends MessageItem> items = bundle
                        .getParcelableArrayList("picMessageList");
                // A null or empty list is skipped, so the pager stays without an adapter until the
                // loader replies.
                if (!CollectionUtils.isCollectionEmpty(items)) {
                    setupPager(items, setIndex);
                }
            }

            // When both the list and the id are present, the pager is built from the list now and
            // built again when the loader's reply arrives, which replaces the adapter and
            // itemViews.
            if (bundle.containsKey("picMessageItemId")) {
                messageItemId = bundle.getString("picMessageItemId");
                requestMessageList();
            }
        }

    }

    /**
     * Loads the picture message list of messageItemId, or finishes if it is empty.
     *
     */
    private void requestMessageList() {
        // An empty or missing id finishes the activity, because there is nothing to load.
        if (!TextUtils.isEmpty(messageItemId)) {
            PicMessageLoader.getInstance().loadPicMessages(
                    messageItemId, messageHandler, 1, "picMessageList", "index");
        } else {
            HwsnsLogger.warn("PhotoViewPagerActivity", "msgId is null finish.");
            this.finish();
        }
    }

    private void refreshItem(MessageItem item) {
        if (pagerAdapter2 != null) {
            // replaceItem may match nothing; the adapter is notified either way. Because
            // getItemPosition returns POSITION_NONE, the notify call makes ViewPager recreate its
            // pages, so the refreshed message is drawn again.
            pagerAdapter2.replaceItem(item);
            pagerAdapter2.notifyDataSetChanged();
        }
    }

    /**
     * refresh loading progress
     *
     */
    private void updateLoadState(MessageItem msgItem,
                                 int downloadStatus, PhotoItemViews itemView,
                                 boolean fileExist) {
        // 没有下载 开始下载
        if (downloadStatus == 0) {
            //already has loading view,neednot set
            if (!fileExist) {
                itemView.getLoadingView().setVisibility(View.VISIBLE);
            }
            // The media size is divided by 1024 with truncation before the compare. 150000 gives
            // 146, under 200, so the flag is false; 204800 gives 200, so it is true.
            if (msgItem.getMessageState() == 1
                    && (msgItem.getRecordTime() / 1024L) < 200L) {
                MessageDispatcher2.getInstance().sendOrQueue(msgItem, false);
            } else {
                MessageDispatcher2.getInstance().sendOrQueue(msgItem, true);
            }
        }
        //get original from cache
        if(fileExist && msgItem.getMessageState() == 1
                    && (msgItem.getRecordTime() / 1024L) >= 200L) {
            // false is passed as the fileExist argument, so updateOriginalButton shows the size or
            // progress row for this state-1 message.
            updateOriginalButton(msgItem, downloadStatus, itemView, false);
        }
    }

    private void loadLocalPhoto(MessageItem msgItem,
                                PhotoItemViews itemView,
                                String filePath) {
        // A message with extra info goes through displayWithItem with the flag set to true;
        // otherwise the file is shown plainly.
        if (!TextUtils.isEmpty(msgItem.getExtraInfo())) {
            MediaImageManager.displayWithItem(itemView.getDragView().getPhotoView(),
                    filePath, msgItem, true);
        } else {
            MediaImageManager.display(itemView.getDragView().getPhotoView(), filePath);
        }
    }

    private void hideProgressViews(
            CustomFontTextView progressText,
            RelativeLayout origProgressLayout, DragView photoView) {
        progressText.setVisibility(View.GONE);
        origProgressLayout.setVisibility(View.GONE);
        // The DragView's own dismiss runs after both progress rows are hidden; both back press and
        // tap use this method.
        photoView.dismiss();
    }

    private void loadPhotoPath(String picturePath,
                               MessageItem msgItem, PhotoItemViews itemView) {
        // States 0 and 2 count as sending; for example, state 1 passes false.
        boolean isSending = (msgItem.getMessageState() == 0)
                || (msgItem.getMessageState() == 2);
        MediaImageManager.displayWithItem(itemView.getDragView().getPhotoView(),
                picturePath, msgItem, isSending);
    }

    /**
     * Sets up the pager adapter for the given messages.
     *
     */
    private <T extends MessageItem> void setupPager(
            ArrayList<T> msgList, int index) {
        // The adapter copies the elements into its own list, so refreshItem later updates the
        // adapter's list but not picMessageList.
        this.picMessageList = (ArrayList<MessageItem>) msgList;
        this.itemViews = new PhotoItemViews[msgList.size()];
        this.startIndex = index;
        this.currentIndex = index;
        this.pagerAdapter2 = new PhotoPagerAdapter(msgList, this);
        this.viewPager2.setAdapter(pagerAdapter2);

        // Each call adds one more listener; all of them only record the selected page for
        // onBackPressed.
        viewPager2.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                // nothing to do.
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // nothing to do.
            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

        });
        viewPager2.setCurrentItem(index);
    }

    private void hideViewIf(boolean isFinished, View loadingView) {
        if (isFinished) {
            // Download state, stop the rotation of the loading thumbnail
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Mode 1 only when both flags are true; instantiateItem calls this with both true for error
     * code 6.
     */
    private void setDragErrorMode(boolean isFinished, boolean isDownloadFailed, DragView photo) {
        int mode = 0;
        if (isFinished && isDownloadFailed) {
            mode = 1;
        }
        photo.setErrorMode(mode);
    }

    private boolean loadItemPhoto(MessageItem msgItem, PhotoItemViews itemView) {
        int downloadStatus = msgItem.getReadStatus();

        boolean isFinished = true;

        // The local path is preferred, with the content title as fallback. If both are empty,
        // isFinished stays true and the spinner is hidden.
        String filePath = TextUtils.isEmpty(msgItem
                .getLocalPath()) ? msgItem.getContentTitle() : msgItem
                .getLocalPath();
        if (!TextUtils.isEmpty(filePath)) {
            isFinished = loadPhotoByStatus(filePath, msgItem, downloadStatus,
                    itemView);
        }

        hideViewIf(isFinished, itemView.getLoadingView());

        return isFinished;
    }

    private boolean loadPhotoByStatus(String filePath,
                                      MessageItem msgItem, int downloadStatus,
                                      PhotoItemViews itemView) {

        // In the http branch, statuses 2 or 3 give true, but a cached non-empty original forces
        // false after showing it. For example, status 2 with the original present returns false.
        boolean isFinished = isDownloadFinishedStatus(downloadStatus);
        String originPath = msgItem.getOriginalPath();
        if (filePath.startsWith("http")) {
            // url start download
            boolean fileExist = FileUtil2.isFileNonEmpty(originPath);
            if(fileExist) {
                MediaImageManager.display(itemView.getDragView().getPhotoView(), originPath);
                isFinished = false;
            }
            updateLoadState(msgItem, downloadStatus, itemView, fileExist);
        } else {
            boolean fileMissing = false;
            //thumbnail
            if (FileUtil2.isFileNonEmpty(filePath)) {
                itemView.getLoadingView().setVisibility(View.GONE);
                loadPhotoPath(filePath, msgItem, itemView);
            }else if(FileUtil2.isFileNonEmpty(originPath)) {
                // fall back to the original file
                loadLocalPhoto(msgItem, itemView, originPath);
            } else {
                fileMissing = true;
            }
            // In the local branch, the status is discarded: the result is true only when neither
            // the thumbnail nor the original exists. That same value is passed as fileExist, so
            // the progress row appears only when a file was shown and the state is 1.
            isFinished = fileMissing;
            updateOriginalButton(msgItem, downloadStatus, itemView, isFinished);
        }

        return isFinished;
    }

    /**
     * transmit progress to progressbar
     *
     */
    private void updateOriginalProgress(MessageItem msgItem, PhotoItemViews itemView) {
        // Skipped until the text has been measured, so the bar keeps its layout size the first
        // time.
        if (originalHeight != 0 && originalWidth != 0) {
            android.widget.RelativeLayout.LayoutParams params =
                    (android.widget.RelativeLayout.LayoutParams)
                            itemView.getOrigProgressBar().getLayoutParams();
            params.height = originalHeight;
            params.width = originalWidth;
            itemView.getOrigProgressBar().setLayoutParams(params);
        }

        String fileSize = FileUtil2.formatFileSize(msgItem.getRecordTime());
        // In the mn-CN locale, a '.' in the formatted size becomes ','; other locales keep the
        // text as formatted.
        if(StringUtil2.containsText(fileSize, String.valueOf('.'))) {
            LocaleInfo localeInfo = new LocaleInfo();
            String localeTag = localeInfo.getLocaleTag();
            if("mn-CN".equals(localeTag)) {
                fileSize = StringUtil2.replaceChar(fileSize,'.', ',');
            }
        }
        itemView.getProgressText().setText(
                getString(SnsResource.sns_chat_load_original_image, fileSize));

        // Not started: the size button is shown, and once it has a non-zero measured size that
        // size is cached for the bar. The listener removes itself after its first layout pass.
        if (msgItem.getMessageState() == 1
                && msgItem.getProgressValue() == DOWNLOAD_START_PROGRESS) {
            itemView.getProgressText().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    if (itemView.getProgressText().getMeasuredWidth() != 0 &&
                            itemView.getProgressText().getMeasuredHeight() != 0) {
                        originalWidth = itemView.getProgressText().getMeasuredWidth();
                        originalHeight = itemView.getProgressText().getMeasuredHeight();
                    }

                    itemView.getProgressText().getViewTreeObserver()
                            .removeOnGlobalLayoutListener(this);
                }
            });
            itemView.getProgressText().setVisibility(View.VISIBLE);
        } else if (msgItem.getMessageState() == 1
                && msgItem.getProgressValue() != DOWNLOAD_START_PROGRESS) {
            itemView.getProgressText().setVisibility(View.INVISIBLE);
            itemView.getOrigProgressLayout().setVisibility(View.VISIBLE);
            itemView.getOrigNumProgressText().setText(
                    CountFormatter.format(msgItem.getProgressValue()) + " %");
            itemView.getOrigProgressBar().setProgress(msgItem.getProgressValue());
            return;
        } else if (msgItem.getMessageState() == 2
                && msgItem.getProgressValue() == DOWNLOAD_COMPLETE_PROGRESS) {
            itemView.getOrigNumProgressText().setText(SnsResource.sns_chat_load_original_image_finish);
            itemView.getProgressText().setVisibility(View.INVISIBLE);
            itemView.getOrigProgressLayout().setVisibility(View.VISIBLE);
            itemView.getOrigProgressLayout()
                    .animate()
                    .alpha(FINISH_ALPHA)
                    .setDuration(1000)
                    .setListener(new HideProgressListener(itemView, msgItem));
            return;
        } else {
            itemView.getProgressText().setVisibility(View.INVISIBLE);
        }
        // Reached only by the not-started and other cases; the loading and done cases returned
        // above.
        itemView.getOrigProgressLayout().setVisibility(View.INVISIBLE);
    }

    private void updateOriginalButton(MessageItem msgItem,
                                      int downloadStatus, PhotoItemViews itemView,
                                      boolean fileExist) {
        // The progress row is only for state 1 messages when fileExist is false; anything else
        // hides both rows.
        if (!fileExist && msgItem.getMessageState() == 1) {
            updateOriginalProgress(msgItem, itemView);
        } else {
            itemView.getProgressText().setVisibility(View.INVISIBLE);
            itemView.getOrigProgressLayout().setVisibility(View.INVISIBLE);
        }

        // Status 6 hides both rows whatever the branch above chose.
        if (downloadStatus == 6) {
            itemView.getProgressText().setVisibility(View.INVISIBLE);
            itemView.getOrigProgressLayout().setVisibility(View.INVISIBLE);
        }
    }

    private boolean isDownloadFinishedStatus(int downloadStatus) {
        HwsnsLogger.debug("PhotoViewPagerActivity", "downloadStatus is:" + downloadStatus);
        // Only statuses 2 and 3 count as finished.
        return (downloadStatus == 2)
                || (downloadStatus == 3);
    }

    private void setDragErrorModeByFlags(boolean isFinished, boolean isDownloadFailed, DragView photo) {
        // Failed and finished give 1, failed only gives 2, finished only gives 3, and neither
        // gives 0. instantiateItem treats read status 6 as failed.
        int mode = 0;
        if(isDownloadFailed) {
            if (isFinished) {
                mode = 1;
            } else{
                mode = 2;
            }
        } else if (isFinished) {
            mode = 3;
        }
        photo.setErrorMode(mode);
    }

    @Override
    public void onBackPressed() {
        // When pages exist, this method does not finish the activity itself. It hides the current
        // page's progress rows and dismisses its DragView, and the flag makes a later
        // finishWithAnimation also run the default back handling.
        finishRequested = true;
        MessageDispatcher2.getInstance().unregisterHandler(
                -100012L, messageHandler);
        if (itemViews != null) {
            if (itemViews.length > 0 && currentIndex < itemViews.length) {
                hideProgressViews(
                        itemViews[currentIndex].getProgressText(),
                        itemViews[currentIndex].getOrigProgressLayout(),
                        itemViews[currentIndex].getDragView());
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the dialog of the last created page's listener can be dismissed here.
        if (itemLongPressHandler != null) {
            AlertDialog dialog = itemLongPressHandler.getAlertDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        MessageDispatcher2.getInstance().unregisterHandler(
                -100012L, messageHandler);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 5: if every permission is granted, pending requests are cleared; otherwise
        // the user is sent towards settings with the export and save-picture prompts.
        if (requestCode == 5) {
            if (PermissionsUtil2.allGranted(grantResults)) {
                PermissionsUtil2.cancelPendingRequests();
            } else {
                PermissionsUtil2.requestIfDenied(this, permissions,
                        SnsResource.sns_go_to_export_settings_tittle,
                        SnsResource.sns_go_to_save_picture_from_message);
            }
        }
    }

    private void finishWithAnimation(boolean sideViewPager) {
        MessageDispatcher2.getInstance().unregisterHandler(
                -100012L, messageHandler);

        finish();
        // true picks the scale fade-out; the drag finish in instantiateItem passes false for the
        // normal fade.
        int animId = sideViewPager ? AnimRes.sns_view_photo_scale_fade_out :
            AnimRes.sns_view_photo_normal_fade_out;
        overridePendingTransition(0, animId);
        // Cancels the downloads of every message off the UI thread. If setupPager never ran, the
        // list is null and the task does nothing.
        new DownloadTask().execute(picMessageList);

        try {
            // Any throwable from the default back handling is logged so that the finish already
            // started is not disturbed.
            if (finishRequested) {
                super.onBackPressed();
            }
        } catch (Throwable e) {
            HwsnsLogger.error("PhotoViewPagerActivity", "finishActivityWithScaleAnimation exception");
        }

    }

    private class PhotoPagerAdapter extends BasePagerAdapter {
        
        private PhotoViewPagerActivity activity;
        private ArrayList<MessageItem> items = new ArrayList<MessageItem>();

        private <T extends MessageItem> PhotoPagerAdapter(
                ArrayList<T> data, PhotoViewPagerActivity activity) {
            super();
            // The adapter keeps its own list, which replaceItem edits.
            this.items.addAll(data);
            this.activity = activity;
            inflater = LayoutInflater.from(activity.getApplicationContext());
        }

        public int replaceItem(MessageItem item) {
            if (item == null) {
                return -1;
            }
            // The search runs from the end and stops at the first equal element. For example, with
            // three items and a match at index 1, it replaces that item and returns 1; with no
            // match it returns -1.
            for (int index = items.size() - 1; index >= 0; index--) {
                if (item.equals(items.get(index))) {
                    items.set(index, item);
                    return index;
                }
            }
            return -1;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged rebuilds all pages.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View imageLayout = inflater.inflate(SnsLayoutRes.sns_photoview_pager_item,
                    container, false);
            imageLayout.setRotation(pagerRotation);
            final DragView photoView = imageLayout.findViewById(ResourceIds27.image);

            photoView.setImageBounds(originPictureLeft, originPictureTop, originPictureWidth,
                    originPictureHeight, screenWidth, screenHeight);
            final CustomFontTextView progressText =
                    imageLayout.findViewById(ResourceIds27.sns_progress);
            final RelativeLayout origProgressLayout =
                    imageLayout.findViewById(ResourceIds27.sns_orig_progress_layout);
            final View loadingView = imageLayout.findViewById(ResourceIds27.loading);
            final ProgressBar progressBar = imageLayout.findViewById(ResourceIds27.sns_orig_progress);
            final CustomFontTextView origNumProgressText =
                    imageLayout.findViewById(ResourceIds27.sns_orig_num_progress);
            RelativeLayout origProgressTipLayout =
                    imageLayout.findViewById(ResourceIds27.sns_orig_tip);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // With a non-zero navigation bar height, the tip sits at the bottom start above the
            // bar, 56 dp tall with 24 dp side margins; otherwise the inflated layout is kept.
            int navigationBarHeight = UiUtil.getNavigationBarHeight(PhotoViewPagerActivity.this);
            if (navigationBarHeight != 0) {
                params.setMargins(0, 0, 0, navigationBarHeight);
                params.gravity = Gravity.START | Gravity.BOTTOM;
                params.height =
                        DensityUtil.dp2px(AppContext2.getAppContext(), TIP_VIEW_HEIGHT_DP);
                params.setMarginStart(
                        DensityUtil.dp2px(AppContext2.getAppContext(), MARGIN_START_END_DP));
                params.setMarginEnd(
                        DensityUtil.dp2px(AppContext2.getAppContext(), MARGIN_START_END_DP));
                origProgressTipLayout.setLayoutParams(params);
            }

            final MessageItem msgItem = items.get(position);

            // Views are recorded only for positions inside itemViews, and the click listener below
            // reads the same slot.
            if ((position >= 0) && (position < itemViews.length)) {
                if (itemViews[position] == null) {
                    itemViews[position] = new PhotoItemViews();
                }
                itemViews[position].setPhotoView(photoView);
                itemViews[position].setProgressText(progressText);
                itemViews[position].setOrigProgressLayout(origProgressLayout);
                itemViews[position].setLoadingView(loadingView);
                itemViews[position].setOrigProgressBar(progressBar);
                itemViews[position].setOrigNumProgressText(origNumProgressText);
            }
            progressText.setOnClickListener(
                    new ProgressClickListener(itemViews[position], msgItem));

            photoView.setOnDragChangeListener(new DragView.OnDragChangeListener() {
                @Override
                public void onFinish() {
                    finishWithAnimation(false);
                }
            });

            photoView.setOnDragClickListener(new DragView.OnDragClickListener() {
                @Override
                public void onClick(View v) {
                    if (photoView.isTapCandidate()) {
                        hideProgressViews(
                                progressText, origProgressLayout, photoView);
                    }
                }
            });

            // Replaced on every page, so the field always refers to the newest page.
            itemLongPressHandler = new PicLongClickListener(activity, msgItem);

            photoView.setOnLongClickListener(itemLongPressHandler);
            // Error code 6 shows error mode 1 and skips loading entirely; any other code loads the
            // photo and derives the mode from the result and read status 6.
            if (msgItem.getErrorCode() == 6) {
                setDragErrorMode(true, true, photoView);
                loadingView.setVisibility(View.GONE);
            } else {
                boolean isFinished = loadItemPhoto(msgItem, itemViews[position]);
                setDragErrorModeByFlags(isFinished,
                        (msgItem.getReadStatus() == 6),
                        photoView);
            }
            // Index 0 places the new page beneath the container's existing children.
            container.addView(imageLayout, 0);

            // Only the page at the start index animates in, and only once, because startIndex is
            // cleared first.
            if ((startIndex != -1) && (startIndex == position)) {
                startIndex = -1;
                photoView.startEnterAnimation();
            }

            return imageLayout;
        }

    }

}

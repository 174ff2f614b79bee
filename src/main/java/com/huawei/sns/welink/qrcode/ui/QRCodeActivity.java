/*
 * Shows a QR code for the user delivered by a SettingManager user listener, with their head image,
 * their name and an add-friend hint chosen by region. onCreate inflates the layout, initView binds
 * the views and reads the launch protocol's image URL and nickname, and initServices registers the
 * listener. The listener never touches views: it posts to mHandler, and message 263 reaches
 * handleUserInfoMessage, which sets the name and calls showQrCode. showQrCode loads the head
 * bitmap on TaskExecutor2, then waits one second and hands it to QrCodeGenerator along with the QR
 * content and the views to fill.
 */
package com.huawei.sns.welink.qrcode.ui;

import android.app.ActionBar;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.CachePreferences;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SettingManager;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.HeadImageManager;
import com.huawei.sns.storage.cache.ImageCache;
import com.huawei.sns.storage.cache.UserImageRequest;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.qrcode.QrCodeGenerator;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.welink.qrcode.api.IQRCodeActivityProtocol;
import com.huawei.sns.ui.widget.ActionBarUtils;

import java.lang.ref.WeakReference;

/**
 * Registers the activity under its alias with IQRCodeActivityProtocol; initView casts the result
 * of mProtocolHolder.a() to this interface.
 */
@ActivityDefine(alias = "QRCodeActivity", protocol = IQRCodeActivityProtocol.class)
public class QRCodeActivity extends SNSBaseActivity {
    private static final String TAG = QRCodeActivity.class.getSimpleName();

    /**
     * Holds the activity only weakly, so a queued message does not keep a destroyed activity
     * alive. It uses the no-argument Handler constructor, so it binds to the looper of the thread
     * that constructs the activity.
     */
    private static final class WeakActivityHandler extends Handler {
        private WeakReference<QRCodeActivity> mWeakReference;

        public WeakActivityHandler(QRCodeActivity qrCodeActivity) {
            mWeakReference = new WeakReference<>(qrCodeActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Null once the activity has been collected; the message is then dropped.
            QRCodeActivity qrCodeActivity = mWeakReference.get();
            if (qrCodeActivity == null) {
                return;
            }
            // Within this class only 263 and 264 are ever sent.
            switch (msg.what) {
                // Sent by onUserUpdated, with the user fields in the message bundle.
                case 263:
                    qrCodeActivity.handleUserInfoMessage(msg);
                    break;
                case 291:
                    break;
                // Sent by onError. The errno in arg1 is not read here; only a generic
                // server-busy toast is shown.
                case 264:
                    ToastUtils2.showActivityToastRes(qrCodeActivity,
                        SnsResource.sns_server_busy);
                    break;
                case 262:
                    qrCodeActivity.finish();
                    break;
                default:
                    break;
            }
        }
    }

    private com.huawei.hmf.services.ui.a mProtocolHolder =
        com.huawei.hmf.services.ui.a.a(this);
    // 是否已经异步拿到用户信息
    private boolean mIsRequestDone;

    private TextView nameText;

    private ImageView qrCodeImage;

    private LinearLayout loadingLayout;
    private LinearLayout lineTextLayout;

    private TextView infoText;

    /**
     * Head image URL from the launch protocol. When it is non-empty, handleUserInfoMessage uses it
     * for both the head URL and the icon URL in place of the callback's values.
     */
    private String imgUrl;

    /**
     * Nickname from the launch protocol. When it is non-empty it takes the place of the callback
     * user's name in nameText.
     */
    private String nickName = null;
    /**
     * Created during field initialization, so it binds to the constructing thread. The user
     * callback and showQrCode's delayed draw both go through it.
     */
    private Handler mHandler = new WeakActivityHandler(this);

    /**
     * The anonymous callback only sets mIsRequestDone and forwards to mHandler, so all view work
     * happens in handleMessage. This runs from onCreate and again from onConfigurationChanged.
     */
    private void initServices() {
        SettingManager.getInstance().addUserListener(new UserManager2.UserCallback() {
            @Override
            public void onError(int errno) {
                mIsRequestDone = true;

                // Event detail is TAG + "_errorCallback_" + errno; for example, errno 5 gives
                // "QRCodeActivity_errorCallback_5".
                OperationBiReporter.getInstance().reportEvent("671400005",
                    TAG + "_errorCallback_" + errno,
                    "requestSelfSNSInfo errorCallback errno:" + errno);
                HwsnsLogger.info(TAG,
                    "requestSelfSNSInfo errorCallback errno:" + errno);
                // errno travels in arg1 and arg2 is 0.
                mHandler.sendMessage(
                    mHandler.obtainMessage(264, errno, 0));
            }

            @Override
            public void onUserUpdated(User user) {
                mIsRequestDone = true;
                // Copies the user's fields into a Bundle whose keys must match the ones
                // handleUserInfoMessage reads. The mapping matters: the note becomes the QR
                // content, getPhone() becomes the icon URL, and the tags become the privacy flags.
                Message msg = mHandler.obtainMessage();
                msg.what = 263;
                Bundle data = new Bundle();
                data.putString("bundleKeyName", user.getNickName());
                data.putString("bundleKeyQrCode", user.getNote());
                data.putString("bundleKeyHeadUrl", user.getAvatarUrl());
                data.putString("bundleKeyUrlDown", user.getPhone());
                // Written with putLong; handleUserInfoMessage reads it back through get() and
                // unboxes it to long.
                data.putLong("bundleKeyuserID", user.getUserId());
                data.putString("bundleKeyUserPrivacyFlags", user.getTags());
                msg.setData(data);
                mHandler.sendMessage(msg);
            }
        });

    }

    // 头像框内头像文件名规则
    private String createQrImagePath(long userId, String urlDown, String urlTop,
        String filePath) {
        // Path is the request's cache dir, then ImageCache.hashKey(filePath), then the request's
        // suffix. showQrCode passes the head URL as both urlTop and filePath, so the file name is
        // keyed on the head URL.
        UserImageRequest request = new UserImageRequest(userId, urlDown, urlTop, filePath);
        String logoFilenameBase = ImageCache.hashKey(filePath);
        String suffix = request.getSuffix();
        HwsnsLogger.info(TAG, "suffix:" + suffix);
        // Original-size requests always get the fixed "_sd.jpg" suffix, whatever getSuffix()
        // returned.
        if (request.isOriginal()) {
            suffix = "_sd.jpg";
        }
        String filename = request.getCacheDir() + logoFilenameBase + suffix;
        return filename;
    }

    /**
     * Shows the loading layout, derives the cache path, then fetches the head bitmap in the
     * background. data is the QR content, and headUrl also serves as the head image key for both
     * the path and the bitmap fetch.
     */
    private void showQrCode(final long userId, final String data, final String headUrl,
        final String iconUrl, final String userPrivacyFlags) {
        loadingLayout.setVisibility(View.VISIBLE);
        final String headImageKey = headUrl;
        final String qrImagePath = createQrImagePath(userId, iconUrl, headUrl,
            headImageKey);
        // The anonymous task keeps an implicit reference to the activity until it completes.
        AsyncTask<Void, Void, Bitmap> asyncTask = new AsyncTask<Void, Void, Bitmap>() {

            @Override
            protected Bitmap doInBackground(Void... params) {
                // Runs on TaskExecutor2, not on the UI thread.
                return HeadImageManager.getHeadBitmap(userId, "", headImageKey, iconUrl);
            }

            @Override
            protected void onPostExecute(final Bitmap headBitmap) {
                //这里延迟执行
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The region code is parsed with Integer.parseInt below. A code that is
                        // not a decimal integer throws NumberFormatException on the main thread.
                        String region = RegionUtils.getCurrentRegionCode();
                        // QrCodeGenerator receives the QR content, the two 300 values, the cache
                        // path from createQrImagePath, the head bitmap, the target ImageView, both
                        // layouts, the numeric region and the privacy flags.
                        QrCodeGenerator.showQrCodeWithHead(QRCodeActivity.this, data, 300,
                            300, qrImagePath, headBitmap,
                            qrCodeImage, loadingLayout,
                            Integer.parseInt(region), userPrivacyFlags,
                            lineTextLayout);
                        HwsnsLogger.info(TAG, "snsInfo---hasEnterQr");
                    }
                }, 1000);
            }
        };
        // Uses TaskExecutor2's execute, adapted to an Executor by method reference, instead of
        // AsyncTask's default serial executor.
        asyncTask.executeOnExecutor(TaskExecutor2.getInstance()::execute);
    }

    /**
     * Handles message 263; the bundle keys mirror those written in onUserUpdated.
     */
    private void handleUserInfoMessage(Message msg) {
        // 更新用户头像
        Bundle data = msg.getData();
        if (data == null) {
            return;
        }
        SafeBundle bundle = new SafeBundle(data);
        // Each key read here is one that onUserUpdated wrote.
        String userName = bundle.getString("bundleKeyName");
        // 获取qrcode
        String userNoteForQrCode = bundle.getString("bundleKeyQrCode");
        String userHeadUrl = bundle.getString("bundleKeyHeadUrl");
        String userPrivacyFlags = bundle.getString("bundleKeyUserPrivacyFlags");
        long userId = (Long) bundle.get("bundleKeyuserID");
        String iconUrl = bundle.getString("bundleKeyUrlDown");
        // For example, an empty nickName with userName "abc" shows "abc".
        nameText.setText(!TextUtils.isEmpty(nickName) ? nickName : userName);
        // When the protocol gave imgUrl, it replaces both the callback's avatar URL and its
        // phone-field icon URL. Otherwise the callback values pass through.
        showQrCode(userId, userNoteForQrCode,
            TextUtils.isEmpty(imgUrl) ? userHeadUrl : imgUrl,
            TextUtils.isEmpty(imgUrl) ? iconUrl : imgUrl, userPrivacyFlags);
        // Recorded as soon as showQrCode starts, which is before the delayed draw has happened.
        new CachePreferences().setHasEnterSelfQr();
        HwsnsLogger.info(TAG, "snsInfo---request succeed");
    }

    /**
     * Must run after setContentView, because every findViewById targets the sns_qr_invite tree.
     * Binds the views, reads the protocol, picks the hint by region, adjusts the top margin on
     * phones and sets up a title bar whose back icon finishes the activity.
     */
    @SuppressWarnings("deprecation")
    private void initView() {
        setStatusBarColor(this,ColorRes3.sns_bg_color);
        setNavigationBarColorFor(this,ColorRes3.sns_bg_color);
        nameText = (TextView) findViewById(ResourceIds27.text_name);
        qrCodeImage = (ImageView) findViewById(ResourceIds27.image_two_dimcode);
        RelativeLayout qrLayout = (RelativeLayout) findViewById(
            ResourceIds27.rel_qr);
        loadingLayout = (LinearLayout) findViewById(
            ResourceIds27.loading_progress_layout);
        infoText = (TextView) findViewById(ResourceIds27.text_info);
        lineTextLayout = (LinearLayout) findViewById(ResourceIds27.line_text);
        // Starts hidden; showQrCode later passes it to QrCodeGenerator.
        lineTextLayout.setVisibility(View.GONE);

        //获取协议化参数
        IQRCodeActivityProtocol protocol =
            (IQRCodeActivityProtocol) mProtocolHolder.a();
        // handleUserInfoMessage treats an empty imgUrl as absent.
        imgUrl = protocol.getImgUrl();
        // Overseas regions get the privacy variant of the scan hint.
        if (RegionUtils.isOverseas()) {
            infoText.setText(SnsResource.sns_sweep_and_add_friend_for_privacy);
        } else {
            infoText.setText(SnsResource.sns_scan_add_friend);
        }
        nickName = protocol.getNickName();
        // Empty protocol values are only logged; the user callback's data is used in their place
        // later.
        if (TextUtils.isEmpty(imgUrl)) {
            HwsnsLogger.info(TAG, " imgUrl is empty");
        }

        if (TextUtils.isEmpty(nickName)) {
            HwsnsLogger.info(TAG, " nickName is empty");
        }

        // Pads keep lin_main's margin unchanged; only phones get the top offset.
        if (!AppUtils.isPadDevice(this)) {
            View view = findViewById(ResourceIds27.lin_main);
            UiUtil.setTopMarginOffset(view, this);
        }

        ActionBar actionBar = getActionBar();
        // Empty title and a back drawable; tapping it goes through FinishClickListener.
        if (actionBar != null && VersionInfo.isHoneycomb()) {
            ActionBarUtils.setupTitleBar(actionBar, this, false, "", null,
                getDrawable(DrawableResources7.back),
                null, new FinishClickListener(), null,
                getColor(ColorRes3.sns_bg_color));
        }

    }

    private class FinishClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            QRCodeActivity.this.finish();
        }
    }

    /**
     * setContentView replaces the whole view tree, so initView must rebind every field to the new
     * views. initServices then runs again, and the new views stay in their initial state until a
     * fresh message 263 arrives.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setContentView(SnsLayoutRes.sns_qr_invite);
        initView();
        initServices();
    }

    /**
     * setContentInsetsListener is called only here, not on configuration changes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: layout first, then the insets listener and views, and the listener last,
        // because its messages lead to code that uses views bound by initView.
        super.onCreate(savedInstanceState);
        setContentView(SnsLayoutRes.sns_qr_invite);
        setContentInsetsListener();
        initView();
        initServices();
    }
}

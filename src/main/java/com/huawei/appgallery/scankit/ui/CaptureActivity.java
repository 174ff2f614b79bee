/*
 * Runs a full-screen QR-code scanner on the scan kit's RemoteView and routes each decoded result
 * to a link handler, a login check or a result screen. initViews builds the title bars,
 * viewfinder, RemoteView and flash control, and registers a network callback. The scan callback,
 * the gallery path in onActivityResult and the QueryLinkCallback methods all end in one of three
 * ways: starting another screen and finishing, resuming scanning, or calling switchContentView.
 * The shared contentViewType and scanEnabled fields let onStart, the network callback and tip taps
 * move between the live scanner and tip pages. Lifecycle calls are forwarded to the RemoteView,
 * and the network callback is unregistered in onDestroy.
 */
package com.huawei.appgallery.scankit.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.widget.Toast;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ArrayCheckUtil;
import com.huawei.appgallery.quicknotekit.AnimResources;
import com.huawei.appgallery.quicknotekit.BarcodeScanningImpl;
import com.huawei.appgallery.quicknotekit.ColorResources;
import com.huawei.appgallery.quicknotekit.DensityConverter;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.DrawableResources;
import com.huawei.appgallery.quicknotekit.JumpDispatcher;
import com.huawei.appgallery.quicknotekit.LayoutResources;
import com.huawei.appgallery.quicknotekit.NetworkSettingsLauncher;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.ResourceIds4;
import com.huawei.appgallery.quicknotekit.ScanService;
import com.huawei.appgallery.quicknotekit.WindowLayoutUtils;
import com.huawei.appgallery.quicknotekit.StringResources;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ToastManager;
import com.huawei.appgallery.quicknotekit.WindowUtils;
import com.huawei.appgallery.scankit.service.CameraUtil;
import com.huawei.appgallery.scankit.service.CommonUtil;
import com.huawei.appgallery.scankit.service.ModuleRouter;
import com.huawei.appgallery.scankit.service.PcLoginCode;
import com.huawei.appgallery.scankit.service.QueryLinkUtil;
import com.huawei.appgallery.scankit.service.ScanResultUtil;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.hms.scankit.drawable.ScanDrawable;
import com.huawei.secure.android.common.activity.SafeActivity;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.huawei.welinklite.framework.util.UpdateUtil;

import java.io.IOException;

/**
 * Main Activity class for decoding
 * scanserv
 */
public class CaptureActivity extends SafeActivity implements QueryLinkUtil.QueryLinkCallback, View.OnClickListener {
    private static final String TAG = "CaptureActivity";

    /**
     * Scanner view built in initViews and added behind all other decor children; every lifecycle
     * method null-checks it because onCreate can finish before it is created.
     */
    private RemoteView remoteView;

    /**
     * Overlay drawn over the camera preview, using the same bounding box as the RemoteView.
     */
    private ViewfinderView viewfinder;

    private TextView scanTipText;

    /**
     * Title bar height read from its layout params, used to push the tip title below the bar on
     * large screens.
     */
    private int titleHeight;

    /**
     * Set by updateDeviceType before initOrientationView reads it, so the switch there always sees
     * 1, 2 or 3.
     */
    private int deviceType;

    /**
     * Real display width in pixels, used by adjustScanViewWidth.
     */
    private int screenWidth;

    private ViewGroup titleLayout;

    private HwColumnLinearLayout buttonLayout;

    private LinearLayout tipTitleLayout;

    /**
     * Page currently shown; onStart and NetworkStateCallback read it to decide whether to swap
     * between SCAN and NO_NETWORK.
     */
    private ContentViewType contentViewType = ContentViewType.SCAN;

    /**
     * Set to false as soon as a result is taken or a tip is shown, so further decode callbacks
     * from the still-running scanner are dropped until showScanView or onEmpty sets it back.
     */
    private boolean scanEnabled = true;

    private View scanTipView;

    private View pictureIcon;

    /**
     * Flash control that the RemoteView light callback makes visible; which view this is depends
     * on device type and orientation in initOrientationView.
     */
    private View flashLayout;

    private View scanLayout;

    private int statusBarHeight;

    private int marginLarge;

    private int marginSmall;

    private HwButton networkErrorButton;

    // storage read permission requested before picking an image
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE};

    // the storage dialog is displayed if the permission is denied
    private Dialog storagePermissionDialog;

    // the camera dialog is displayed if the permission is denied
    private Dialog cameraPermissionDialog;

    /**
     * Kept so onDestroy can unregister the same callback; stays null if the service lookup threw.
     */
    private ConnectivityManager connectivityManager;

    /**
     * Single instance shared by register and unregister, since unregistering needs the exact
     * registered object.
     */
    private NetworkStateCallback networkCallback = new NetworkStateCallback();

    /**
     * Default request with no added constraints, passed to registerNetworkCallback.
     */
    private NetworkRequest networkRequest = new NetworkRequest.Builder().build();


    /**
     * 初始化横竖屏视图
     * @param orientation 横竖屏标志位
     */
    private void initOrientationView(int orientation) {
        // Picks the flash layout for the device and orientation and sets the tip title top margin.
        // Small phone, fold-as-phone or multi-window layouts return early with a margin of status
        // bar plus 16 dp. Other cases fall through to status bar plus title height plus 24 dp.
        ScanService.INSTANCE.info(TAG,"enter initOrientationView");
        // Converted each time so the margins match the current display density.
        marginSmall = DensityConverter.dpToPx(this, 16.0F);
        marginLarge = DensityConverter.dpToPx(this, 24.0F);
        boolean isLandScape = false;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandScape = true;
        }
        ScanService.INSTANCE.debug(TAG,"isLandScape: " + isLandScape);
        // On a pad the flash control sits in pad_flash_ll in landscape and flash_ll in portrait,
        // and the unused one is hidden.
        switch (deviceType) {
            case 1:
                ScanService.INSTANCE.info(TAG,"DeviceType Pad");
                if (isLandScape) {
                    (findViewById(ResourceIds4.flash_ll)).setVisibility(View.INVISIBLE);
                    flashLayout = findViewById(ResourceIds4.pad_flash_ll);
                }
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    findViewById(ResourceIds4.pad_flash_ll).setVisibility(View.INVISIBLE);
                    flashLayout = findViewById(ResourceIds4.flash_ll);
                }
                break;
            case 2:
                ScanService.INSTANCE.info(TAG,"DeviceType Fold");
                flashLayout = findViewById(ResourceIds4.flash_ll);
                // A fold only uses the compact margin while it is phone-sized and either landscape
                // or in multi-window; an unfolded large screen falls through to the full margin.
                if (isPhoneSize() && (isLandScape || isInMultiWindow())) {
                    CommonUtil.setViewMargins(tipTitleLayout, 0, statusBarHeight + marginSmall, 0, 0);
                    return;
                }
                break;
            case 3:
                ScanService.INSTANCE.info(TAG,"DeviceType Phone");
                flashLayout = findViewById(ResourceIds4.flash_ll);
                if (isInMultiWindow() || isLandScape) {
                    CommonUtil.setViewMargins(tipTitleLayout, 0, statusBarHeight + marginSmall, 0, 0);
                    return;
                }
                break;
            default:
                return;
        }
        // Example: status bar 80 px, title 168 px and 24 dp at density 3 (72 px) give a top margin
        // of 320 px.
        CommonUtil.setViewMargins(tipTitleLayout, 0, statusBarHeight + titleHeight + marginLarge, 0, 0);
    }

    /**
     * 展示扫码结果页面
     * @param scanResultType 扫码结果类型
     * @param scanResult 扫码结果
     */
    private void startResultActivity(int scanResultType, String scanResult) {
        // Opens the result screen with the type and raw text as extras, then closes the scanner so
        // back does not return to it.
        SafeIntent intentResult = new SafeIntent(new Intent(this, ScanResActivity.class));
        intentResult.putExtra("scan_result_type", scanResultType);
        intentResult.putExtra("scan_result", scanResult);
        IntentUtils.safeStartActivity(this, intentResult);
        finish();
    }

    /**
     * Builds the whole screen. The steps depend on order: device type, title height and
     * tipTitleLayout must be set before initOrientationView, and the RemoteView must exist before
     * its callbacks and startScanAnimation's neighbours are wired.
     */
    private void initViews(Bundle savedInstanceState) {
        titleLayout = (ViewGroup) findViewById(ResourceIds4.title_layout);
        // Local view that holds the inflated title; the field of the same name is a different view
        // assigned further down.
        ViewGroup tipTitleLayout = (ViewGroup) findViewById(ResourceIds4.tip_title_layout);
        addTitleView(titleLayout, LayoutResources.scanserv_activity_capture_title);
        addTitleView(tipTitleLayout, LayoutResources.hispace_hasbutton_title);
        // Both title containers are shifted down by the status bar height because the window is
        // full-screen.
        statusBarHeight = CommonUtil.getStatusBarHeight(this);
        CommonUtil.setViewMargins(titleLayout,0, statusBarHeight,0,0);
        CommonUtil.setViewMargins(tipTitleLayout,0, statusBarHeight,0,0);
        // Must run before initOrientationView, whose switch branches on deviceType.
        updateDeviceType();
        titleHeight = titleLayout.getLayoutParams().height;
        // Assigned here, before initOrientationView sets its margins.
        this.tipTitleLayout = (LinearLayout) findViewById(ResourceIds4.ll_tip_title);
        initOrientationView(this.getResources().getConfiguration().orientation);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        Rect boundingBoxTest = new Rect();
        // The box is twice the real screen size on each axis; for a 1080 x 2340 display it is
        // right 2160, bottom 4680.
        boundingBoxTest.bottom = height * 2;
        boundingBoxTest.right = width * 2;
        screenWidth = width;
        // The viewfinder and the RemoteView share this one box.
        viewfinder = new ViewfinderView(this,boundingBoxTest);
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        ViewGroup capture = (ViewGroup) findViewById(ResourceIds4.capture);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 puts the viewfinder beneath the capture layout's other children.
        capture.addView(viewfinder,0,params);

        // initialize RemoteView instance and set calling back for decoding
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(boundingBoxTest).setFormat(HmsScanBase.QRCODE_SCAN_TYPE)
                .build();

        // Every batch of decoded codes goes through handleScanResults, which only uses the first
        // entry.
        remoteView.setOnResultCallback(this::handleScanResults);

        // load the created RemoteView into the window's decor view
        remoteView.onCreate(savedInstanceState);
        // Added to the decor view at index 0 so the camera preview lies behind the whole content
        // layout.
        decorView.addView(remoteView,0,params);
        scanLayout = findViewById(ResourceIds4.scan);
        scanTipView = findViewById(ResourceIds4.scan_tip_view);
        pictureIcon = findViewById(ResourceIds4.picture_view_ic);
        scanTipText = (TextView) findViewById(ResourceIds4.scan_tip_text);
        buttonLayout = (HwColumnLinearLayout) findViewById(ResourceIds4.button_layout);
        networkErrorButton = (HwButton) findViewById(ResourceIds4.network_error_btn);
        networkErrorButton.setOnClickListener(this);

        // Only shows the flash control; nothing here hides it again when visible is false.
        remoteView.setOnLightVisibleCallback(visible -> {
             if (visible) {
                ScanService.INSTANCE.info(TAG,"show flash view");
                flashLayout.setVisibility(View.VISIBLE);
            }
        });
        startScanAnimation();
        try {
            // Registration errors are logged and ignored so the scanner still opens;
            // connectivityManager may then be null or unregistered, and onDestroy tolerates both.
            connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
            }
        } catch (RuntimeException e) {
            ScanService.INSTANCE.error(TAG, "ConnectivityManager RuntimeException");
        }

        // The screen still opens with no camera; the user only gets a toast.
        if (Camera.getNumberOfCameras() <= 0) {
            ToastHelper.showToast(getString(StringResources.scanserv_camera_fault_tips));
        }
    }

    /**
     * Replaces the scanner with a tip page: pauses scanning, blocks result handling, hides every
     * scan view and shows the tip text with an optional tap handler. A null listener leaves the
     * tip with no tap action.
     */
    private void showTip(View.OnClickListener onClickListener, int tipText) {
        WindowUtils.setStatusBarColor(this, ColorResources.emui_white);
        // Cleared before pausing so any decode already in flight is ignored by handleScanResult.
        scanEnabled = false;
        this.remoteView.pauseContinuouslyScan();
        this.scanTipView.setVisibility(View.VISIBLE);
        this.scanTipView.setOnClickListener(onClickListener);
        this.scanTipText.setText(tipText);
        this.pictureIcon.setVisibility(View.GONE);
        this.scanLayout.setVisibility(View.GONE);
        this.titleLayout.setVisibility(View.GONE);
        this.viewfinder.setVisibility(View.GONE);
        this.buttonLayout.setVisibility(View.VISIBLE);
        this.remoteView.setVisibility(View.GONE);
    }

    /**
     * Inflates a title layout into its container. Only the layout with a back button gets its
     * arrow wired to onBackClick and its title text set.
     */
    private void addTitleView(ViewGroup titleLayout, int layoutTitle) {
        View scanTitle = getLayoutInflater().inflate(layoutTitle, titleLayout, false);
        if (layoutTitle == LayoutResources.hispace_hasbutton_title) {
            scanTitle.findViewById(ResourceIds4.hiappbase_arrow_layout).setOnClickListener(this::onBackClick);
            ((TextView) scanTitle.findViewById(ResourceIds4.title_text)).setText(getString(StringResources.scanserv_scan_result));
            scanTitle.findViewById(ResourceIds4.hiappbase_right_title_layout).setBackground(null);
        }
        titleLayout.addView(scanTitle);
    }

    /**
     * Example: if screenWidth is 1200 px and that is 600 dp, the width becomes 600 px; at 400 dp
     * it stays 1200 px.
     */
    private void adjustScanViewWidth(ImageView scanView) {
        // wide screens show the scan animation at half the screen width
        scanView.getLayoutParams().width =
                DensityConverter.pxToDp(this, screenWidth) >= 520 ? screenWidth / 2 : screenWidth;
    }

    /**
     * Records the new page type and shows it. Only NOT_FIND and PARSE_FAIL break out of the switch
     * to the line that hides buttonLayout; SCAN, NETWORK_ERROR and NO_NETWORK return first and
     * leave it as it was.
     */
    private void switchContentView(ContentViewType contentViewType) {
        this.contentViewType = contentViewType;
        switch (contentViewType) {
            case SCAN:
                showScanView();
                return;
            case NOT_FIND:
                // Tapping retries scanning when online; offline it moves to the NO_NETWORK page
                // instead.
                showTip(view -> switchContentView(CommonUtil.isNetworkAvailable(this) ? ContentViewType.SCAN : ContentViewType.NO_NETWORK), StringResources.scanserv_tip_not_find_barcode);
            break;
            case NETWORK_ERROR:
                // Tapping does nothing while offline, so this page stays until the network
                // returns.
                showTip(view -> {
                    if (CommonUtil.isNetworkAvailable(this)) {
                        switchContentView(ContentViewType.SCAN);
                    }
                }, StringResources.scanserv_tip_network_error_try_again);
                return;
            case NO_NETWORK:
                // No tap action; this page is left through onStart or
                // NetworkStateCallback.onAvailable when a network appears.
                showTip(null, StringResources.scanserv_tip_network_lost);
                return;
            case PARSE_FAIL:
                showTip(null, StringResources.scanserv_tip_parse_fail);
            break;
            default:
                return;
        }
        buttonLayout.setVisibility(View.GONE);
    }

    /**
     * Handles one decoded code once: it pauses the scanner, tries the URL paths, and otherwise
     * opens the result screen. Non-URL codes go straight to the result screen.
     */
    private void handleScanResult(HmsScan hmsScan) {
        if (!scanEnabled) {
            ScanService.INSTANCE.error(TAG, "Not need handle scan");
            return;
        }
        // Cleared before any routing so duplicate callbacks for the same code are dropped.
        scanEnabled = false;
        remoteView.pauseContinuouslyScan();
        String scanResult = hmsScan.getOriginalValue();
        if (hmsScan.getScanTypeForm() == HmsScan.URL_FORM) {
            PcLoginCode pcLoginCode = PcLoginCode.parse(scanResult);
            // For org accounts the login-code check runs before the link check; for others the
            // order is reversed. Either check can end the activity first.
            if (UserSession.getInstance().isAccountOrg()) {
                if (BarcodeScanningImpl.ScanLinkCallback.checkAccountAndOpen(pcLoginCode, this)) {
                    finish();
                    return;
                }
                int handleResult = BarcodeScanningImpl.ScanLinkCallback
                        .tryOpenHmsCheck(scanResult, this, pcLoginCode);
                // A return of 1 finishes, 2 opens the result screen, and 0 or any other value
                // falls through to the next check.
                if (handleResult != 0) {
                    if (handleResult == 1) {
                        finish();
                        return;
                    } else if (handleResult == 2) {
                        startResultActivity(ScanResultUtil.mapScanType(hmsScan), scanResult);
                        return;
                    }
                }
            } else {
                int handleResult = BarcodeScanningImpl.ScanLinkCallback
                        .tryOpenHmsCheck(scanResult, this, pcLoginCode);
                if (handleResult != 0) {
                    if (handleResult == 1) {
                        finish();
                        return;
                    } else if (handleResult == 2) {
                        startResultActivity(ScanResultUtil.mapScanType(hmsScan), scanResult);
                        return;
                    }
                }
                if (BarcodeScanningImpl.ScanLinkCallback.checkAccountAndOpen(pcLoginCode, this)) {
                    finish();
                    return;
                }
            }
            // A true return leaves the scanner paused with scanEnabled false; scanning resumes
            // only through onEmpty or a later switch to SCAN.
            if (BarcodeScanningImpl.ScanLinkCallback.handleQueryLink(scanResult, this)) {
                return;
            }
        }
        // Reached by non-URL codes and by URLs that no handler took.
        startResultActivity(ScanResultUtil.mapScanType(hmsScan), scanResult);
    }

    /**
     * Ignores empty arrays, a null first entry or an empty raw value, so handleScanResult always
     * gets usable text.
     */
    private void handleScanResults(HmsScan[] hmsScanResults) {
        if (ArrayCheckUtil.isEmpty(hmsScanResults) || hmsScanResults[0] == null) {
            return;
        }
        HmsScan hmsScan = hmsScanResults[0];
        if (TextUtils.isEmpty(hmsScan.getOriginalValue())) {
            return;
        }
        handleScanResult(hmsScan);
    }

    private void updateDeviceType() {
        // 1: pad, 2: fold, 3: phone
        this.deviceType = DeviceInfo2.isCloudSupported() ? 1 : DeviceInfo2.isSpecialDevice()
                ? 2 : 3;
    }

    /**
     * 是否多窗口
     * @return boolean 是否多窗口
     */
    private boolean isInMultiWindow() {
        // The version check comes first because isInMultiWindowMode only exists from API 24.
        boolean isInMultiWindow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode();
        ScanService.INSTANCE.debug(TAG,"isInMultiWindow: " + isInMultiWindow);
        return isInMultiWindow;
    }

    /**
     * 是否小屏幕
     * @return boolean 是否小屏幕
     */
    private boolean isPhoneSize() {
        // A small screen is any screen that is not a large one (a pad in portrait or an unfolded foldable).
        boolean isPhoneSize = !WindowLayoutUtils.isLargeScreen(this);
        ScanService.INSTANCE.debug(TAG,"isPhoneSize: " + isPhoneSize);
        return isPhoneSize;
    }

    /**
     * Starts an image pick from external storage, preferring the gallery3d package when it is
     * installed. Request code 4371 is the one onActivityResult decodes.
     */
    private void openGallery() {
        SafeIntent intentPhoto = new SafeIntent(new Intent(Intent.ACTION_PICK));
        intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        if (CommonUtil.isAppInstalled(this, "com.android.gallery3d")) {
            intentPhoto.setPackage("com.android.gallery3d");
        }
        IntentUtils.safeStartActivityForResultStatic(this, intentPhoto, 4371);
    }

    /**
     * Reverses showTip: returns to full screen, re-enables result handling and resumes continuous
     * scanning.
     */
    private void showScanView() {
        WindowUtils.setFullScreen(getWindow());
        scanEnabled = true;
        remoteView.setVisibility(View.VISIBLE);
        remoteView.resumeContinuouslyScan();
        scanTipView.setVisibility(View.GONE);
        pictureIcon.setVisibility(View.VISIBLE);
        scanLayout.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        viewfinder.setVisibility(View.VISIBLE);
    }

    /**
     * Sizes the scan line image and starts its animation.
     */
    private void startScanAnimation() {
        ImageView scanView = (ImageView) findViewById(ResourceIds4.scan_view);
        adjustScanViewWidth(scanView);
        // Below API 24 a ScanDrawable is built directly; from 24 on the drawable resource is
        // loaded and only started if it turns out to be a ScanDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            ScanDrawable scanDrawable = new ScanDrawable(getResources());
            scanView.setImageDrawable(scanDrawable);
            scanDrawable.start();
        } else {
            scanView.setImageDrawable(ContextCompat.getDrawable(this, DrawableResources.scanserv_drawable));
            Drawable drawable = scanView.getDrawable();
            if (drawable instanceof ScanDrawable) {
                ScanDrawable scanDrawable = (ScanDrawable) drawable;
                scanDrawable.start();
            }
        }
    }

    @Override
    public void onEmpty() {
        // Re-allows result handling and resumes scanning after a link query that yields nothing,
        // then runs an update check.
        this.scanEnabled = true;
        this.remoteView.resumeContinuouslyScan();
        UpdateUtil.checkUpdate(this, null);
    }

    /**
     * Runs on the UI thread because it changes views. Each failure type maps to a page, except
     * NOT_LINK_NOW_URL, which shows the raw text as result type 1.
     */
    @Override
    public void onFailure(QueryLinkUtil.QueryLinkFailType queryLinkFailType, String s) {
        runOnUiThread(() -> {
            ContentViewType contentViewType;
            switch (queryLinkFailType) {
                case PARSE_FAIL:
                    contentViewType = ContentViewType.PARSE_FAIL;
                break;
                case NETWORK_ERROR:
                    // A network error while a network is reported available shows the retry page;
                    // with no network it shows the lost-network page.
                    contentViewType =
                            CommonUtil.isNetworkAvailable(this) ? ContentViewType.NETWORK_ERROR
                                    : ContentViewType.NO_NETWORK;
                break;
                case NOT_LINK_NOW_URL:
                    startResultActivity(1, s);
                    return;
                default:
                    return;
            }
            switchContentView(contentViewType);
        });
    }

    /**
     * Routes a resolved link on the UI thread. It tries, in order: the whole URL for the hwid
     * module, the dlink2 query value for the ui module, then the text after "dlink=". Any unrouted
     * link shows PARSE_FAIL and keeps the activity open.
     */
    @Override
    public void onSuccess(String url) {
        runOnUiThread(() -> {
            Uri uri = Uri.parse(url);
            String dlink2 = null;
            // Android's getQueryParameter throws UnsupportedOperationException on opaque URIs;
            // dlink2 stays null and the next checks still run.
            try {
                dlink2 = uri.getQueryParameter("dlink2");
            } catch (UnsupportedOperationException e) {
                ScanService.INSTANCE.error("CaptureActivity", "getQueryParameter UnsupportedOperationException");
            }

            if (ModuleRouter.isModuleInvokeAllowed(url, "hwid")) {
                ModuleRouter.startActivityFromUri(url, this);
            } else if (ModuleRouter.isModuleInvokeAllowed(dlink2, "ui")) {
                JumpDispatcher.getInstance().dispatch(this, dlink2);
            } else if (url.contains("dlink=")) {
                // Takes everything after "dlink=" (6 characters); for "x?dlink=abc&y=1" the result
                // is "abc&y=1".
                String originalUrl = SafeString.substring(url, url.indexOf("dlink=") + 6);
                if (ModuleRouter.isModuleInvokeAllowed(originalUrl, "ui")) {
                    JumpDispatcher.getInstance().dispatch(this, originalUrl);
                } else {
                    switchContentView(ContentViewType.PARSE_FAIL);
                    return;
                }
            } else {
                switchContentView(ContentViewType.PARSE_FAIL);
                return;
            }
            // Only reached after a successful route; the failure branches return before it.
            finish();
        });
    }

    /**
     * Handles the gallery pick (4371) by decoding the chosen image for QR codes, and the
     * permission paths (4385 camera, 4386 storage) by re-checking the permission when the user
     * comes back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 4371:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Only runs for RESULT_OK, so a cancelled pick leaves the current page
                        // unchanged.
                        Bitmap bitmap = MediaStore.Images.Media
                                .getBitmap(this.getContentResolver(), intent.getData());
                        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator()
                                .setHmsScanTypes(HmsScanBase.QRCODE_SCAN_TYPE)
                                .setPhotoMode(true).create();
                        /*
                        Decode QR codes from the picked image
                         */
                        HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(this, bitmap, options);
                         // A decoded value goes through the same handling as a live scan; no code
                         // or an unreadable image shows the NOT_FIND tip.
                         if (!ArrayCheckUtil.isEmpty(hmsScans) && !(hmsScans[0] == null) && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                             handleScanResult(hmsScans[0]);
                         } else {
                             switchContentView(ContentViewType.NOT_FIND);
                         }
                    } catch (IOException e) {
                         switchContentView(ContentViewType.NOT_FIND);
                    }
                }
                break;
            // The scanner cannot work without the camera, so the activity closes if permission is
            // still missing.
            case 4385:
                if (!CommonUtil.hasCameraPermission(this)) {
                    this.finish();
                }
                break;
            // Opens the gallery only if storage access was granted meanwhile; otherwise nothing
            // happens.
            case 4386:
                if (CommonUtil.hasStoragePermission(this)) {
                    openGallery();
                }
                break;
            default:
                break;
        }
    }

    public void onBackClick(final View v) {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Only the network error button is handled here; the back arrow has its own listener.
        if (view.getId() == ResourceIds4.network_error_btn) {
            NetworkSettingsLauncher.openWirelessSettings(this);
        }
    }

    /**
     * Restarts itself without animation instead of relaying out, so initViews rebuilds all device
     * and orientation values from scratch.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.finish();
        overridePendingTransition(AnimResources.no_anim, AnimResources.no_anim);
        startActivity(new SafeIntent(this.getIntent()));
    }

    /**
     * Refuses to start while the camera is in use, showing a toast and finishing before any view
     * or RemoteView exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (CameraUtil.isCameraInUse()) {
            ToastManager.makeText(this, getText(StringResources.scanserv_tip_open_camera_fail), Toast.LENGTH_SHORT).show();
            this.finish();
            return;
        }
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(LayoutResources.scanserv_activity_capture);

        /*
        Make this Application fullscreen
         */
        WindowUtils.setFullScreen(this.getWindow());
        initViews(savedInstanceState);
    }

    /**
     * Dismisses any permission dialogs, releases the RemoteView and unregisters the network
     * callback; the callback may never have been registered, hence the caught exception.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (storagePermissionDialog != null) {
            storagePermissionDialog.dismiss();
        }
        if (cameraPermissionDialog != null) {
            cameraPermissionDialog.dismiss();
        }
        if (remoteView != null) {
            remoteView.onDestroy();
        }
        if (connectivityManager != null) {
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (IllegalArgumentException e) {
                ScanService.INSTANCE.error(TAG, "ConnectivityManager unregister IllegalArgumentException ");
            }
        }
    }

    /**
     * Toggles the torch and sets icons and text on both the pad and portrait flash controls,
     * whichever is visible. When getLightStatus is true, the icons switch to off and the text to
     * the flash-on string, and the reverse when it is false.
     */
    public void onFlashClick(View view) {
        ImageView padFlashLight = findViewById(ResourceIds4.pad_flash_ic);
        ImageView flashLight = findViewById(ResourceIds4.flash_ic);
        TextView textOnPad = findViewById(ResourceIds4.pad_flash_tip);
        TextView textOnPortrait = findViewById(ResourceIds4.flash_tip);
        int textId;
        if (remoteView.getLightStatus()) {
            remoteView.switchLight();
            padFlashLight.setImageResource(DrawableResources.ic_light_off);
            flashLight.setImageResource(DrawableResources.ic_light_off);
            textId = StringResources.scanserv_flash_on;
            textOnPad.setText(StringResources.scanserv_flash_on);
        } else {
            remoteView.switchLight();
            padFlashLight.setImageResource(DrawableResources.ic_light_on);
            flashLight.setImageResource(DrawableResources.ic_light_on);
            textOnPad.setText(StringResources.scanserv_flash_off);
            textId = StringResources.scanserv_flash_off;
        }
        textOnPortrait.setText(textId);
    }

    /**
     * With storage permission it opens the gallery at once; otherwise it shows the tip dialog and
     * asks under request code 4386, which onRequestPermissionsResult answers.
     */
    public void onImageBtnClick(View view) {
        if (!CommonUtil.hasStoragePermission(this)) {
            PermissionTipDialogUtil.getInstance().showPermissionTip(this, getFragmentManager(),
                    Manifest.permission.READ_EXTERNAL_STORAGE);
            ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 4386);
        } else {
            openGallery();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.remoteView != null) {
            remoteView.onPause();
        }
    }

    /**
     * Code 4386 covers storage and every other code is treated as the camera request. When
     * permission is denied with "don't ask again" (no rationale), a settings dialog is shown; when
     * denied with a rationale, storage just closes the tip and the camera closes the activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Deal with the situation where permission is denied.
        if (requestCode == 4386) {
            if (CommonUtil.hasStoragePermission(this)) {
                PermissionTipDialogUtil.getInstance().dismissTipDialog();
                openGallery();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    PermissionTipDialogUtil.getInstance().dismissTipDialog();
                } else {
                    String title = getString(CommonUtil.isSettingsCompatible(getPackageManager()) ?
                            StringResources.scanserv_title_settings_dialog_storage_permission_harmony : StringResources.scanserv_title_settings_dialog_storage_permission);
                    String rationale = getString(StringResources.scanserv_rationale_settings_dialog_storage_permission);

                    storagePermissionDialog = CommonUtil.showPermissionDialog(this, requestCode, title, rationale,
                            (DialogInterface dialog, int id) -> PermissionTipDialogUtil.getInstance().dismissTipDialog());
                }
            }
        } else {
            // Any other request code is treated as the camera request, and a granted permission
            // needs no further action.
            if (CommonUtil.hasCameraPermission(this)) {
                return;
            }
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                finish();
            } else {
                String title = getString(CommonUtil.isSettingsCompatible(getPackageManager()) ?
                        StringResources.scanserv_title_settings_dialog_camera_permission_harmony : StringResources.scanserv_title_settings_dialog_camera_permission);
                String rationale = getString(StringResources.scanserv_rationale_settings_dialog_camera_permission);

                // The dialog's negative action closes the tip and the activity, since scanning
                // needs the camera.
                cameraPermissionDialog = CommonUtil.showPermissionDialog(this, requestCode, title, rationale, (DialogInterface dialog, int id) -> {
                    PermissionTipDialogUtil.getInstance().dismissTipDialog();
                    finish();
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.remoteView != null) {
            remoteView.onResume();
        }
    }

    /**
     * Forwards start to the RemoteView, then matches the page to connectivity, since network
     * changes while stopped may have been missed. Only SCAN and NO_NETWORK are swapped; other tip
     * pages stay as they are.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (this.remoteView != null) {
            remoteView.onStart();
        }
        if (contentViewType == ContentViewType.SCAN && !CommonUtil.isNetworkAvailable(this)) {
            switchContentView(ContentViewType.NO_NETWORK);
            return;
        }
        if (contentViewType == ContentViewType.NO_NETWORK && CommonUtil.isNetworkAvailable(this)) {
            switchContentView(ContentViewType.SCAN);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.remoteView != null) {
            remoteView.onStop();
        }
    }

    /**
     * Pages the activity can show: the live scanner or one of the tip pages built by showTip.
     */
    private enum ContentViewType {
        SCAN, NOT_FIND, NO_NETWORK, NETWORK_ERROR, PARSE_FAIL
    }

    /**
     * Keeps the page in step with connectivity. The system delivers these callbacks off the main
     * thread, so each change is posted to the UI thread.
     */
    private class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            runOnUiThread(() -> {
                if (contentViewType == ContentViewType.NO_NETWORK) {
                    switchContentView(ContentViewType.SCAN);
                }
            });
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            runOnUiThread(() -> {
                // Connectivity is checked again because losing one network does not mean none is
                // left.
                if (contentViewType == ContentViewType.SCAN && !CommonUtil.isNetworkAvailable(CaptureActivity.this)) {
                    switchContentView(ContentViewType.NO_NETWORK);
                    ScanService.INSTANCE.error(TAG,"The network is disconnected");
                }
            });
        }
    }
}

/*
 * Shows a group's head image and lets the user replace it from the camera or the album, or save it
 * with a long press. A camera shot or an album pick is sent to a system crop activity, and the
 * cropped file is decoded and given to GroupImageUpdateTask. The upload task and PictureSaver both
 * report back through ImageHandler, which updates the view, the in-memory Group and a local
 * refresh broadcast, or shows a toast. The request codes 1, 3 and 4 passed to the activities this
 * class starts choose the branch taken in onActivityResult.
 */
package com.huawei.sns.ui.group;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.StyleResources;
import com.huawei.appgallery.quicknotekit.StoragePermissionChecker;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.PermissionsUtil2;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.appgallery.quicknotekit.BitmapDecoder;
import com.huawei.appgallery.quicknotekit.LayoutIds2;
import com.huawei.appgallery.quicknotekit.GroupImageLoader;
import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.TempPhotoManager;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.BroadcastManager;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.sns.logic.chat.media.util.PhotoPathResolver;
import com.huawei.sns.logic.group.GroupImageUpdateTask;
import com.huawei.sns.logic.group.PictureSaver;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.storage.cache.ImageDirectoryManager;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.chat.photo.send.AlbumPicBrowserActivity;
import com.huawei.sns.ui.common.AvatarImageHelper;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.progress.LoadingDialog;
import com.huawei.sns.ui.widget.ChangeAlphaTextView;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.LocaleTextUtil;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class GroupHeadImageActivity extends SNSBaseActivity
        implements View.OnClickListener, View.OnLongClickListener {
    private static final String LOG_TAG = GroupHeadImageActivity.class.getSimpleName();

    /**
     * Created on first use by showProgressDialog and reused afterwards; initServices only hides
     * it.
     */
    private LoadingDialog progressDialog = null;

    /**
     * Read from the "group" extra. onCreate finishes when it is missing, so the later methods
     * dereference it without checks and update it in place when new image URLs arrive.
     */
    private Group group = null;

    private ImageView headImageView = null;

    private RelativeLayout checkPicTipContainer = null;

    private ChangeAlphaTextView captureButton = null;

    private ChangeAlphaTextView selectPicButton = null;

    /**
     * Kept so onDestroy can dismiss it if it is still showing, which keeps its window from
     * outliving the activity.
     */
    private AlertDialog longClickDialog;

    /**
     * One instance serves as the callback target for both GroupImageUpdateTask and PictureSaver,
     * so every result of theirs comes through ImageHandler.handleMessage.
     */
    private Handler handler = new ImageHandler(this);

    /**
     * Only resets the storage permission checker's check time; it is called at the end of
     * onRequestPermissionsResult.
     */
    private void applyDisplaySideMode() {
        StoragePermissionChecker.getInstance().resetCheckTime();
    }

    /**
     * Hides the progress dialog if one was ever created; called when upload results arrive and
     * from onDestroy.
     */
    private void initServices() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    /**
     * Removes both temp files: sns_head.jpg, the camera's output, and sns_temp.jpg, the crop's
     * output.
     */
    private void deleteTempImages() {
        TempPhotoManager.getInstance().deleteTempFile("sns_head.jpg");
        TempPhotoManager.getInstance().deleteTempFile("sns_temp.jpg");
    }

    /**
     * Resolves the crop output file again on every call. An IOException yields an empty string,
     * and the crop-result branch treats that as having no result.
     */
    private String getCropTempPath() {
        try {
            File file = ImageDirectoryManager.getInstance().getRootFile("sns_temp.jpg");
            return file.getCanonicalPath();
        } catch (IOException e) {
            HwsnsLogger.info(LOG_TAG, "getCropTempPath happen exception. ");
            return "";
        }
    }

    /**
     * Leaves group null when the intent, its extras or the "group" key is absent; onCreate checks
     * for that.
     */
    private void loadGroupFromIntent() {
        Intent intent = getIntent();

        if (intent != null) {
            Bundle bundle = intent.getExtras();

            if (bundle != null && bundle.containsKey("group")) {
                group = bundle.getParcelable("group");
            }
        }
    }

    private void loadHeadImage() {
        GroupImageLoader.loadGroupImage(headImageView, group.getGroupId());
    }

    /**
     * Must run after setContentView and after group is loaded. For a user failing the check below,
     * the tip and both change buttons are hidden and the title is replaced, so the screen only
     * views the image.
     */
    private void initViews() {
        titleLayout = (RelativeLayout) findViewById(ResourceIds27.group_head_root);
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener =
                new SNSBaseActivity.NavigationModeListener();
        // The base class's navigation-mode listener is attached to the root and runs on each
        // global layout pass.
        titleLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        headImageView = (ImageView) findViewById(ResourceIds27.image_head);
        headImageView.setOnLongClickListener(this);
        // Placeholder shown until loadHeadImage's GroupImageLoader call sets the group's real
        // image.
        headImageView.setImageResource(AvatarImageHelper.getDefaultAvatarRes());
        checkPicTipContainer =
                (RelativeLayout) findViewById(ResourceIds27.check_pic_tip_container);
        captureButton = (ChangeAlphaTextView) findViewById(ResourceIds27.btn_capture);
        // Buttons fade to half alpha while touched, as touch feedback.
        captureButton.setOnTouchListenerWithAlpha(0.5F);
        captureButton.setOnClickListener(this);
        selectPicButton = (ChangeAlphaTextView) findViewById(ResourceIds27.btn_select_pic);
        selectPicButton.setOnTouchListenerWithAlpha(0.5F);
        selectPicButton.setOnClickListener(this);
        // Only the group owner may change the group image
        if (group.getCreateTime() != AccountManager.getInstance().getUserId()) {
            checkPicTipContainer.setVisibility(View.GONE);
            captureButton.setVisibility(View.GONE);
            selectPicButton.setVisibility(View.GONE);
            setTitle(getResources().getText(SnsResource.sns_family_group_image));
        }
    }

    private void initBackButton() {
        View backBar = findViewById(ResourceIds27.grouphead_action_bar);
        if (null != backBar) {
            backBar.setVisibility(View.VISIBLE);
        }

        View backImgview = findViewById(ResourceIds27.back_imageview);
        if (null != backImgview) {
            backImgview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * The camera writes its photo to the temp sns_head.jpg URI. Request code 1 sends the result to
     * the camera branch of onActivityResult, which crops that same URI.
     */
    private void startCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri = TempPhotoManager.getInstance().getTempFileUri("sns_head.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        AppUtils.startActivityPreferPackage(this, intent, "com.huawei.camera", 1);
    }

    /**
     * A missing "selectedId" extra yields -1, and then nothing happens. A valid id is turned into
     * a content Uri and sent to the crop step, and a null Uri is ignored.
     */
    private void handleAlbumResult(Intent intent) {
        Integer selectedId = intent.getIntExtra("selectedId", -1);

        if (-1 != selectedId) {
            Uri contentUri = PhotoPathResolver.buildImageUri(selectedId);

            if (contentUri != null) {
                cropImage(contentUri);
            }
        }
    }

    /**
     * The dialog stays up until ImageHandler gets a success or error message from the task and
     * calls initServices.
     */
    private void uploadHeadImage(Bitmap bitmap, boolean reUpload) {
        showProgressDialog();

        GroupImageUpdateTask task = new GroupImageUpdateTask(handler);
        task.uploadGroupImage(group, bitmap, reUpload);
    }

    /**
     * Asks a crop activity for a square JPEG written to the sns_temp.jpg path; the result comes
     * back with request code 4.
     */
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        // A later putExtra replaces the earlier value under the same key. The request therefore
        // carries outputX and outputY of 1080 and, after the last call, return-data false, so the
        // image is read back from EXTRA_OUTPUT.
        intent.putExtra("outputX", 1080);
        intent.putExtra("outputY", 1080);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getCropTempPath())));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("return-data", false);

        try {
            // On a known EMUI version the Huawei photos package is preferred, then gallery3d. If
            // neither is installed, no package is set and the system resolves the intent.
            if (EmuiHelper.isEmuiVersionKnown()) {
                if (AppUtils.isPackageInstalled(getApplicationContext(), "com.huawei.photos")) {
                    intent.setPackage("com.huawei.photos");
                    HwsnsLogger.info(LOG_TAG, "isPackageInstalled is photos");
                } else if (AppUtils.isPackageInstalled(getApplicationContext(),
                        "com.android.gallery3d")) {
                    intent.setPackage("com.android.gallery3d");
                    HwsnsLogger.info(LOG_TAG, "isPackageInstalled is gallery3d");
                }
            }
            IntentUtils.safeStartActivityForResultStatic(this, intent, 4);
        } catch (IllegalArgumentException e) {
            HwsnsLogger.warn(LOG_TAG, "Can't set package name when selector is already set");
        } catch (ActivityNotFoundException e) {
            HwsnsLogger.warn(LOG_TAG, "ActivityNotFoundException: crop picture not found ");
        } catch (Exception e) {
            HwsnsLogger.warn(LOG_TAG, "Exception: crop picture not found ");
        }
    }

    /**
     * Maps a failure message to a string resource. 417 is a file-parse error, and 418 and 2730 are
     * resolved from the two error parameters by SNSHttpCode. Any other type returns without
     * showing a toast.
     */
    private void handleError(int errType, int errParamOne, int errParamTwo) {
        int errResId;

        switch (errType) {
            case 417:
                errResId = SnsResource.sns_file_parse_error;
            break;

            case 418:
                errResId = SNSHttpCode.getErrResId(errParamOne, errParamTwo);
            break;

            case 2730:
                errResId = SNSHttpCode.getErrResId(errParamOne, errParamTwo);
            break;

            default:
            return;
        }

        ToastUtils2.showToastRes(GroupHeadImageActivity.this, errResId);
    }

    /**
     * A null payload returns early, and then the temp files are not deleted. Otherwise the payload
     * must be a Bitmap, or the cast throws.
     */
    private void showHeadBitmap(Object obj) {
        if (obj == null) {
            return;
        }

        Bitmap bitmap = (Bitmap) obj;

        if (headImageView != null) {
            headImageView.setImageBitmap(bitmap);
        }
        deleteTempImages();
    }

    /**
     * The local broadcast carries both URLs under "groupImageUrl" and "groupImageDownloadUrl", so
     * other screens holding the same group can refresh.
     */
    private void sendRefreshBroadcast(String groupImageUrl, String groupDownloadImageUrl) {
        Intent intent = new Intent();
        intent.setAction("GROUP_IMAGE_REFRESH_ACTION");
        intent.putExtra("groupImageUrl", groupImageUrl);
        intent.putExtra("groupImageDownloadUrl", groupDownloadImageUrl);
        BroadcastManager.sendLocalBroadcast(intent);
    }

    /**
     * Changes only this activity's Group copy: the display URL goes to setAvatarUrl and the
     * download URL to setDescription, then the broadcast is sent.
     */
    private void saveGroupImageUrls(String groupImgUrl, String groupImgDownloadUrl) {
        group.setAvatarUrl(groupImgUrl);
        group.setDescription(groupImgDownloadUrl);
        sendRefreshBroadcast(groupImgUrl, groupImgDownloadUrl);
    }

    /**
     * Has three window styles. EMUI 9 or later with HwTint draws a transparent, edge-to-edge
     * status bar and navigation bar. EMUI 9 without HwTint uses a translucent navigation bar and a
     * themed status bar color. Anything older uses the Emui theme, or Holo Light as a fallback.
     */
    private void initActionBar() {
        if (EmuiHelper.isEmui9OrLaterFromBuildEx()) {
            if (EmuiHelper.isHwTintOrNewer()) {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                );
                this.getWindow().setNavigationBarColor(Color.TRANSPARENT);
                this.getWindow().setStatusBarColor(Color.TRANSPARENT);
            } else {
                this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                setTheme(StyleResources.sns_group_head_imageTheme);
                this.getWindow().setStatusBarColor(getColor(ColorRes3.sns_image_detail_bg));
            }
        } else {
            // getIdentifier returns 0 when the style isn't present, which selects the Holo Light
            // fallback.
            int theme = getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
            setTheme(theme == 0 ? android.R.style.Theme_Holo_Light : theme);
        }
        initBackButton();
    }

    /**
     * Reuses the same LoadingDialog across uploads so that only one exists per activity.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, getString(SnsResource.sns_waiting),
                    true);
        }
        progressDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The upload flag is false for a bitmap returned inline (code 2) and true for the
            // cropped file (code 4).
            boolean reUpload = true;

            switch (requestCode) {
                case 1:
                    // The photo is cropped only while camera permission is still granted;
                    // otherwise the result is logged and dropped.
                    if (PermissionsUtil2.hasCameraPermission(getApplicationContext())) {
                        cropImage(TempPhotoManager.getInstance().getTempFileUri("sns_head.jpg"));
                    } else {
                        HwsnsLogger.info(LOG_TAG, "onActivityResult camera permission not granted.");
                    }
                    break;

                case 2:

                    if (null == data) {
                        return;
                    }

                    Bundle bundle = new SafeIntent(data).getExtras();

                    if (null == bundle) {
                        return;
                    }

                    // The inline bitmap is read from the "data" extra and may be null if that key
                    // is absent.
                    Bitmap bitmap = new SafeBundle(bundle).getParcelable("data");
                    uploadHeadImage(bitmap, !reUpload);

                    break;

                case 3:

                    // Any error while reading the album result is logged and closes the screen.
                    try {
                        handleAlbumResult(new SafeIntent(data));
                    } catch (Throwable e) {
                        HwsnsLogger.warn(LOG_TAG,
                                "GroupHeadImageActivity onActivityResult get intent data exception ");
                        finish();
                    }
                break;

                case 4:

                    // Stops when the crop path can't be resolved. Otherwise the JPEG the crop
                    // activity wrote there is decoded and uploaded.
                    if (TextUtils.isEmpty(getCropTempPath())) {
                        return;
                    }

                    Bitmap cropBitmap = BitmapDecoder.decodeFile(getCropTempPath());
                    uploadHeadImage(cropBitmap, reUpload);

                    break;

                default:
                    break;

            }
        } else {
            deleteTempImages();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == captureButton.getId()) {
            if (VersionInfo.isMarshmallow()) {
                String PERMISSIONS[] = new String[]{
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                List<String> deniedPermission = PermissionsUtil2.findDeniedPermissions(this, PERMISSIONS[0], PERMISSIONS[1]);
                if (deniedPermission.size() > 0) {
                    PermissionsUtil2.requestPermissionsWithDialog(this, deniedPermission.toArray(new String[deniedPermission.size()]));
                    requestPermissions(deniedPermission.toArray(new String[deniedPermission.size()]), 1);
                    return;
                }
            }
            startCamera();
        } else if (v.getId() == selectPicButton.getId()) {
            Intent intent = new Intent();
            intent.setClass(this, AlbumPicBrowserActivity.class);
            intent.putExtra("isSingle", true);
            IntentUtils.safeStartActivityForResultStatic(this, intent, 3);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs so it is already set during the base class's
        // creation.
        themeBackgroundRes = ColorRes3.sns_photo_pager_item_bg;
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadGroupFromIntent();

        if (group == null) {
            HwsnsLogger.debug(LOG_TAG, "grpHeadImageActivity group is null.");
            finish();
            return;
        }

        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);
        setContentView(SnsLayoutRes.sns_group_head_image_activity);
        setContentInsetsListener();
        initActionBar();
        initViews();
        loadHeadImage();
    }

    @Override
    protected void onDestroy() {
        // Hides the progress dialog and dismisses a showing long-click dialog so neither window
        // outlives the activity.
        initServices();
        if (longClickDialog != null && longClickDialog.isShowing()) {
            longClickDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View v) {
        longClickDialog = DialogHelper.showItemListDialog(this, LayoutIds2.head_image_save_item, new DialogHelper.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                Drawable drawable = headImageView.getDrawable();
                PictureSaver saver = new PictureSaver(GroupHeadImageActivity.this, handler);
                saver.saveGroupAvatar(group, drawable);
            }
        });
        return false;
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionsUtil2.cancelPendingRequests();
        if (requestCode == 1) {
            if (permissions != null && grantResults != null && grantResults.length > 0) {
                if (!PermissionsUtil2.allGranted(grantResults)) {
                    boolean storageGranted = false;
                    for (int i = 0; i < permissions.length; i++) {
                        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[i])) {
                            // The index check guards against a grantResults array shorter than
                            // permissions.
                            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                                storageGranted = true;
                                break;
                            }
                        }
                    }
                    if (!storageGranted) {
                        return;
                    }
                } else {
                    startCamera();
                }
                applyDisplaySideMode();
            }
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages don't keep a destroyed activity
     * alive. Messages that arrive after the activity is collected are dropped.
     */
    private static class ImageHandler extends Handler {
        private WeakReference<GroupHeadImageActivity> activityRef;

        public ImageHandler(GroupHeadImageActivity activity) {
            activityRef = new WeakReference<GroupHeadImageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GroupHeadImageActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }

            switch (msg.what) {
                // Upload success: hides the dialog, shows the returned bitmap (which deletes the
                // temp files), then stores and broadcasts the URLs from the message data.
                case 421:
                    activity.initServices();
                    Bundle bundle = msg.getData();
                    activity.showHeadBitmap(msg.obj);

                    if (bundle != null) {
                        SafeBundle safeBundle = new SafeBundle(bundle);
                        String groupImgUrl = safeBundle.getString("groupImageUrl");
                        String groupDownloadImgUrl =
                                safeBundle.getString("group_download_image_url");
                        activity.saveGroupImageUrls(groupImgUrl, groupDownloadImgUrl);
                    }

                    break;

                // Upload failures clear the temp files and the dialog before the toast, so a new
                // attempt starts clean.
                case 417:
                case 418:
                case 2730:
                    activity.deleteTempImages();
                    activity.initServices();
                    activity.handleError(msg.what, msg.arg1, msg.arg2);
                    break;

                case 1:
                    String avatarUrl = activity.getResources().getString(
                                    SnsResource.sns_photo_save_to);
                    // The save-to string is formatted with Locale.ENGLISH. String.valueOf turns a
                    // null msg.obj into the text "null" and does not throw.
                    String remindInfo = String.format(Locale.ENGLISH, avatarUrl,
                                    LocaleTextUtil.translateString(String.valueOf(msg.obj)));
                    ToastUtils2.showToast(activity, remindInfo);
                    break;

                // Message 2 shows a generic operation-failed toast.
                case 2:
                    String failText = activity.getResources().getString(SnsResource.sns_operate_failed);
                    ToastUtils2.showToast(activity, failText);
                    break;

                default:
                    break;
            }
        }
    }
}

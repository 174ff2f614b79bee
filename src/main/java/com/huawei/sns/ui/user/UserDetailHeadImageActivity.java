/*
 * Shows one user's avatar full screen. The User comes from the launching intent: when the user has
 * no phone a default avatar resource is shown, otherwise the image is loaded from its thumbnail
 * and avatar URLs. Tapping the image closes the screen, and a long press opens a dialog whose
 * choice saves the currently shown drawable through PictureSaver. PictureSaver reports back to
 * HeadImageHandler, which shows a toast built from msg.obj on what 1 and a failure toast on what
 * 2.
 */
package com.huawei.sns.ui.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.LayoutIds2;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.sns.logic.group.PictureSaver;
import com.huawei.sns.model.user.User;
import com.huawei.sns.storage.cache.ImageUtils;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.common.AvatarImageHelper;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.util.LocaleTextUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class UserDetailHeadImageActivity extends SNSBaseActivity implements View.OnLongClickListener {
    private final Handler handler = new HeadImageHandler(this);

    /**
     * Null when the intent has no bundleKeyUser extra; then no image is loaded.
     */
    private User user;

    private ImageView headImage;

    private AlertDialog saveDialog;

    /**
     * Reads the user from the intent extras and must run before initServices, which reads it. A
     * missing intent, extras or key leaves the user null.
     */
    private void applyDisplaySideMode() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null == bundle) {
                return;
            }

            if (bundle.containsKey("bundleKeyUser")) {
                this.user = bundle.getParcelable("bundleKeyUser");
            }
        }
    }

    private void initServices() {
        if (null != this.user) {
            // A null or empty phone picks a resource from the user id instead of loading remote
            // images.
            if (TextUtils.isEmpty(this.user.getPhone())) {
                this.headImage.setImageResource(AvatarImageHelper.getAvatarRes(this.user.getUserId()));
            } else {
                ImageUtils.loadImageSync(this.user.getUserId(), this.headImage, this.user.getThumbUrl(),
                    this.user.getAvatarUrl(), this.user.getPhone());
            }
            this.headImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    private void findViews() {
        this.headImage = (ImageView) findViewById(ResourceIds27.image_head);
        this.headImage.setOnLongClickListener(this);
    }

    private void setupClickListeners() {
        this.headImage.setOnClickListener(view -> finish());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it is in place when the base class runs its onCreate.
        this.themeBackgroundRes = ColorRes3.sns_image_detail_bg;
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
        if (EmuiHelper.isEmui9OrLaterFromBuildEx()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        UiUtil.hideActionBar(this);

        setStatusBarColor(this, ColorRes3.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes3.emui_color_subbg);

        setContentView(SnsLayoutRes.sns_user_detail_head_image_layout);
        setContentInsetsListener();
        // Order matters: the user and the image view must both exist before initServices fills the
        // view, and the click listener needs the view from findViews.
        applyDisplaySideMode();
        findViews();
        initServices();
        setupClickListeners();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still showing so it does not outlive the window it belongs to.
        if (null != saveDialog && this.saveDialog.isShowing()) {
            this.saveDialog.dismiss();
        }
        this.saveDialog = null;
        super.onDestroy();
    }

    @Override
    public boolean onLongClick(View view) {
        // The dialog callback ignores the chosen position, so any item saves the avatar; the
        // result comes back through handler.
        saveDialog = DialogHelper.showItemListDialog(this, LayoutIds2.head_image_save_item,
            position -> {
                // Saves whatever drawable is on screen at that moment, which may be the default
                // avatar.
                Drawable head = UserDetailHeadImageActivity.this.headImage.getDrawable();
                (new PictureSaver(UserDetailHeadImageActivity.this, UserDetailHeadImageActivity.this.handler))
                    .saveUserAvatar(UserDetailHeadImageActivity.this.user, head);

            });
        // Returning true reports the long press as consumed.
        return true;
    }

    /**
     * Weak reference so a late save result does not keep a destroyed activity alive.
     */
    private static class HeadImageHandler extends Handler {
        private final WeakReference<UserDetailHeadImageActivity> activityRef;

        public HeadImageHandler(UserDetailHeadImageActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            UserDetailHeadImageActivity activity = this.activityRef.get();
            if (null == activity) {
                return;
            }

            String toastText;
            switch (msg.what) {
                case 1:
                    // msg.obj is turned into text, passed through translateString and inserted
                    // into the sns_photo_save_to format; Locale.ENGLISH fixes the formatting
                    // locale.
                    toastText = String.format(Locale.ENGLISH,
                        activity.getResources().getString(SnsResource.sns_photo_save_to),
                        LocaleTextUtil.translateString(String.valueOf(msg.obj)));
                    break;
                case 2:
                    toastText = activity.getResources().getString(SnsResource.sns_operate_failed);
                    break;
                // Other message codes show no toast.
                default:
                    return;
            }

            ToastUtils2.showActivityToast(activity, toastText);
        }
    }
}

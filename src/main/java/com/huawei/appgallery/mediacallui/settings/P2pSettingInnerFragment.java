/*
 * Settings screen for calls. It holds the beauty-camera switch, the preview-effect row, and links
 * to two SettingP2pActivity lists. onCreateView inflates the layout and subscribes to EventBus,
 * then onViewCreated binds views, loads stored state, and only then attaches listeners. Tapping
 * the preview row goes through a camera-permission flow run by CameraPermissionHelper, which leads
 * to startMediaPreview or to one of the denial handlers. When MediaPreviewActivity saves a level,
 * the ValueHolder2 event it posts updates the level label here.
 */
package com.huawei.appgallery.mediacallui.settings;

import android.Manifest;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.mediacallui.R;
import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.utils.BiReportUtils;
import com.huawei.appgallery.mediacallui.utils.ToastUtils;
import com.huawei.appgallery.mediacallui.widget.RulerSeekBar;
import com.huawei.appgallery.mediacallui.widget.MediaCallDialogs;
import com.huawei.appgallery.quicknotekit.ValueHolder2;
import com.huawei.appgallery.quicknotekit.MediaSessionManager3;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.PermissionUtil;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class P2pSettingInnerFragment extends Fragment {
    private static final String TAG = P2pSettingInnerFragment.class.getSimpleName();

    private Switch switchBeauty;
    private TextView notificationTitle = null;

    private HwTextView previewLevelText;

    /**
     * Writes to IsFlagStore and logs the key and value.
     */
    private void savePreference(String key, boolean value) {
        IsFlagStore.getInstance().putBoolean(key, value);
        MediaCallLogger.INSTANCE.debug(TAG , "setChecked " + key + ":" + value);
    }

    /**
     * Loads the switch and the level label from IsFlagStore. It also writes true for the
     * notification sound and vibrate keys every time the view is created.
     */
    private void refreshState(){
        boolean swsBeautyCamera = isBeautyCameraEnabled();
        if(switchBeauty != null){
            switchBeauty.setChecked(swsBeautyCamera);
        }

        savePreference("isP2pNotificationSound", true);
        savePreference("isP2pNotificationVibrate", true);

        updatePreviewEffectVisibility(swsBeautyCamera);

        // The stored fraction is shown on the 0 to 20 scale, so the default 0.25 is shown as level
        // 5.
        float value = IsFlagStore.getInstance().getFloat("mediaBeautyLevels", 0.25f);
        String levels = RulerSeekBar.formatValue((int) (value * 20));
        String title = getString(R.string.hwmediaschedulerui_set_text_preview_level,levels);
        previewLevelText.setText(title);
    }

    private boolean isBeautyCameraEnabled() {
        return IsFlagStore.getInstance().getBoolean("isBeautyCameraSwitch", true);
    }

    private void saveBeautyCameraSwitch(boolean enabled) {
        IsFlagStore.getInstance().putBoolean("isBeautyCameraSwitch", enabled);
        MediaCallLogger.INSTANCE.debug(TAG , "setChecked isBeautyCameraSwitch:" + enabled);
    }

    /**
     * Shows or hides the preview-effect row and its divider. The view may be null before
     * onCreateView has returned.
     */
    private void updatePreviewEffectVisibility(boolean flag) {
        View view = getView();
        if (view != null) {
            view.findViewById(R.id.layout_preview_effect).setVisibility(flag ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.layout_preview_effect_line).setVisibility(flag ? View.VISIBLE : View.GONE);
        }

        // Turning the effect off deletes the stored level, so the next read falls back to 0.25.
        // The label shows 5 to match that default.
        if (!flag) {
            IsFlagStore.getInstance().remove("mediaBeautyLevels");
            if (previewLevelText != null) {
                String levels = RulerSeekBar.formatValue(5);
                String levelsStr = getString(R.string.hwmediaschedulerui_set_text_preview_level, levels);
                previewLevelText.setText(levelsStr);
            }
        }
    }

    /**
     * Must run before refreshState and bindListeners, since both dereference switchBeauty and
     * previewLevelText.
     */
    private void bindViews(View view){
        switchBeauty = (Switch)view.findViewById(R.id.switch_beauty_effect);

        notificationTitle = (TextView) view.findViewById(R.id.notification_title);
        // Uppercasing with Locale.ENGLISH keeps the result the same whatever the device language.
        notificationTitle.setText(getResources().getString(R.string.hwmediaschedulerui_set_message_title).toUpperCase(Locale.ENGLISH));

        ActionBar actionBar = getActivity().getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        previewLevelText = (HwTextView) view.findViewById(R.id.tv_preview_level);
    }

    /**
     * The two list rows open the same activity, with the extra "type" set to 0 or 1 to tell them
     * apart.
     */
    private void bindListeners(View view) {
        switchBeauty.setOnCheckedChangeListener((CompoundButton buttonView,
                                                 boolean isChecked) -> {
            // Each toggle updates the row visibility, saves the switch, and reports the new mode.
            updatePreviewEffectVisibility(isChecked);
            saveBeautyCameraSwitch(isChecked);
            BiReportUtils.reportBeautyMode(isChecked);
        });

        view.findViewById(R.id.layout_uconference_list).setOnClickListener(
                (View v) -> {
                    Intent intent = new Intent(getActivity(), SettingP2pActivity.class);
                    intent.putExtra("type", 0);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                });

        view.findViewById(R.id.layout_p2p_list).setOnClickListener(
                (View v) -> {
                    Intent intent = new Intent(getActivity(), SettingP2pActivity.class);
                    intent.putExtra("type", 1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(intent);
                });

        // SingleClickListener keeps rapid repeated taps from triggering the permission flow more
        // than once.
        view.findViewById(R.id.layout_preview_effect).setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // The tip dialog is only shown when camera permission is missing. The helper
                // call below still runs in both cases and handles the actual permission request.
                if (!PermissionUtil.hasPermissions((Context) getActivity(),new String[] {Manifest.permission.CAMERA})) {
                    PermissionTipDialogUtil.getInstance().showPermissionTip(getActivity(), getActivity().getFragmentManager(), Manifest.permission.CAMERA);
                }
                CameraPermissionHelper.requestCameraPermission(P2pSettingInnerFragment.this);
            }
        });
    }

    /**
     * Closes the tip dialog and explains the denial with a toast.
     */
    public void onCameraPermissionDenied() {
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
        MediaCallLogger.INSTANCE.info(TAG, "showDeniedCamera");
        ToastUtils.showToast(R.string.hwmediaschedulerui_preview_permission_tips);
    }

    /**
     * The dialog's confirm action opens this app's system settings page, and dismissing it closes
     * the tip dialog. Cancel takes no action of its own.
     */
    public void onCameraPermissionNeverAsk() {
        MediaCallLogger.INSTANCE.info(TAG, "showNeverAskAgainCamera");
        MediaCallDialogs.DismissibleCallback callback = new MediaCallDialogs.DismissibleCallback() {
            @Override
            public void run() {
                openAppSettings();
            }

            @Override
            public void cancel() {

            }

            @Override
            public void dismiss() {
                PermissionTipDialogUtil.getInstance().dismissTipDialog();
            }
        };
        MediaCallDialogs.showPermissionDialog(getContext(), callback);
    }

    /**
     * Reached once the camera permission is granted. The tip dialog is closed first.
     */
    public void startMediaPreview(){
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
        // Any open media session, such as a call or another preview, blocks the preview screen
        // with a toast.
        if(MediaSessionManager3.getInstance().getSessionCount() > 0){
            MediaCallLogger.INSTANCE.error(TAG, "has other media");
            ToastUtils.showToast(R.string.hwmediaschedulerui_start_preview_tip);
            return;
        }

        Intent intent = new Intent(getActivity(), MediaPreviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
    }

    /**
     * Opens the system detail page for this app's package, so the user can grant permissions
     * there.
     */
    public void openAppSettings() {
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        } catch (Exception e) {
            MediaCallLogger.INSTANCE.error(TAG, "go toSelfSetting is fail!");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.setting_message_fragment, container, false);
        ScreenUiHelper.applyPaddingInsets(view);

        // Guarded, because EventBus throws on a second registration of the same subscriber.
        // onDestroyView undoes this registration.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Closes any tip dialog still open, so it does not outlive the view.
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to CameraPermissionHelper, which calls startMediaPreview or one of
        // the denied handlers.
        CameraPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs on the main thread and ignores events that arrive before the label exists. For example,
     * a value of 8 is formatted as the level title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiEvent(ValueHolder2 event) {
        if (previewLevelText != null && event != null) {
            String levels = RulerSeekBar.formatValue(event.getValue());
            String title = getString(R.string.hwmediaschedulerui_set_text_preview_level,levels);
            previewLevelText.setText(title);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        // State is loaded before listeners are attached, so the setChecked call in refreshState
        // does not save the switch again or send a report.
        refreshState();
        bindListeners(view);
    }
}

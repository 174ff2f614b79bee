/*
 * Incoming-call screen fragment. onCreateView inflates the receive-call layout, binds a
 * VideoAnswerViewModel and a CallActionHandler, and sets the titles and answer resource from the
 * call type in stateMachine. For a video call that has not fallen back to audio, the camera
 * preview view from callManager is placed behind the layout in onResume and on configuration
 * changes; event 4 starts the preview directly. stateMachine and callManager come from
 * BaseFragment. Main-thread MediaEvents also update the signal value, and the user info callback
 * fills in the displayed name. An encryption tip icon appears only for one allowed feature and
 * site id.
 */
package com.huawei.appgallery.mediacallui.navigation;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.huawei.appgallery.mediacallui.MediaCallLayouts;
import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallModule;
import com.huawei.appgallery.mediacallui.MediaCallStrings;
import com.huawei.appgallery.mediacallui.MediaCallUiDrawables;
import com.huawei.appgallery.mediacallui.WeLinkUserInfoProvider;
import com.huawei.appgallery.mediacallui.utils.ToastUtils;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.CallActionHandler;
import com.huawei.appgallery.quicknotekit.CallPageListener;
import com.huawei.appgallery.quicknotekit.MediaEvent;
import com.huawei.appgallery.quicknotekit.PageItemBinding;
import com.huawei.appgallery.quicknotekit.VideoAnswerViewModel;
import com.huawei.sns.welink.common.api.UserInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReceiveCallPage extends BaseFragment implements CallPageListener {
    private static final String TAG6 = ReceiveCallPage.class.getSimpleName();
    private PageItemBinding callBinding;
    private VideoAnswerViewModel viewModel;
    /**
     * Copied from stateMachine each time showEncryptionTips runs. The icon's click handler reads
     * this copy, so the dialog reflects the encryption state at the last showEncryptionTips call,
     * not at click time.
     */
    private Boolean e2eEnabled;
    /**
     * Created once and then reused. Its title, image and content are overwritten on every icon
     * click before it is shown.
     */
    private PrivacyTipsPage privacyTipsPage;

    /**
     * The tip title and icon are shown only when the allowed app ids contain the end-to-end notify
     * feature and the site id value equals "7". A null feature list or site id logs and returns,
     * leaving both views as inflated. For example, with the feature present but site "3", no tip
     * is shown and no click handler is set.
     */
    private void showEncryptionTips() {
        WeLinkUserInfoProvider welinkProvider = new WeLinkUserInfoProvider();
        if (welinkProvider.getAllowedAppIds() == null) {
            AppLogger2.debug(TAG6, "getAllowedFeature is null, could not to show tips");
            return;
        }
        if (MediaCallModule.getInstance().getSiteId() == null) {
            AppLogger2.debug(TAG6, "IWeLinkAuthProvider is null, can not get user siteId");
            return;
        }
        Boolean hasE2e = Boolean.valueOf(welinkProvider.getAllowedAppIds().contains("end2end.encryption.notify"));
        Boolean isSiteSeven = Boolean.valueOf(TextUtils.equals(MediaCallModule.getInstance().getSiteId().getValue(), "7"));
        this.e2eEnabled = this.stateMachine.isEncrypted();
        if (hasE2e.booleanValue() && isSiteSeven.booleanValue()) {
            this.callBinding.fifthTitle.setVisibility(View.VISIBLE);
            this.callBinding.firstIcon.setVisibility(View.VISIBLE);
            if (this.privacyTipsPage == null) {
                this.privacyTipsPage = new PrivacyTipsPage();
            } else if (this.privacyTipsPage.isAdded()) {
                this.privacyTipsPage.dismiss();
            }
            // The dialog text is chosen at click time from e2eEnabled: the lock variant when true,
            // the worldclock variant otherwise. Showing it needs getActivity() to be attached.
            this.callBinding.firstIcon.setOnClickListener(view -> {
                if (this.e2eEnabled) {
                    this.privacyTipsPage.setTitle(getString(MediaCallStrings.conf_end_to_end));
                    this.privacyTipsPage.setImageResId(MediaCallUiDrawables.mediacall_ic_public_lock);
                    this.privacyTipsPage.setContent(getString(MediaCallStrings.conf_e2e_encryption_tips));
                } else {
                    this.privacyTipsPage.setTitle(getString(MediaCallStrings.conf_global));
                    this.privacyTipsPage.setImageResId(MediaCallUiDrawables.conf_ic_public_worldclock);
                    this.privacyTipsPage.setContent(getString(MediaCallStrings.conf_global_tips_new_1));
                }
                this.privacyTipsPage.show(getActivity().getSupportFragmentManager(), TAG6);
            });
        }
    }

    @Override
    public synchronized void onUserInfoLoaded(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        this.viewModel.setText(getUserDisplayName(userInfo));
    }

    /**
     * A configuration change re-runs restartPreviewIfNeeded, so the preview view is detached and
     * added again under the new configuration. Low-memory calls are only logged. Registered in
     * onCreateView and removed in onDestroyView, so the pair must stay balanced across the view
     * lifecycle.
     */
    private ComponentCallbacks configCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            MediaCallLogger.INSTANCE.info(ReceiveCallPage.TAG6, "onConfigurationChanged");
            ReceiveCallPage.this.restartPreviewIfNeeded();
        }

        @Override
        public void onLowMemory() {
            MediaCallLogger.INSTANCE.info(ReceiveCallPage.TAG6, "onLowMemory");
        }
    };

    /**
     * Needs an attached context: when getContext() is null, nothing is registered, and
     * unregisterConfigChange skips in the same way.
     */
    private void registerConfigChange() {
        MediaCallLogger.INSTANCE.info(TAG6, "registerConfigChange");
        Context context = getContext();
        if (context != null) {
            context.registerComponentCallbacks(this.configCallbacks);
        }
    }

    private void unregisterConfigChange() {
        MediaCallLogger.INSTANCE.info(TAG6, "unRegisterConfigChange");
        Context context = getContext();
        if (context != null) {
            context.unregisterComponentCallbacks(this.configCallbacks);
        }
    }

    /**
     * With no camera it shows a fault toast, and without the CAMERA permission it returns
     * silently. Otherwise the shared preview view is started and inserted at index 0 of
     * rootLayout, so it fills the page beneath the other children.
     */
    public synchronized void startCameraPreview() {
        if (Camera.getNumberOfCameras() <= 0) {
            ToastUtils.showToast(MediaCallStrings.mediacall_camera_fault_tips);
            return;
        }
        if (hasPermission("android.permission.CAMERA")) {
            PreviewView captureView = this.callManager.getPreviewView();
            // A view can have only one parent, so adding it again without detaching would throw.
            // This method runs repeatedly, from onResume, configuration changes and event 4.
            removeFromParent(captureView);
            this.callManager.startPreview(captureView, 0, null);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            this.callBinding.rootLayout.addView(captureView, 0, params);
        }
    }

    protected void restartPreviewIfNeeded() {
        // The preview runs only for a video call that has not fallen back to audio.
        if (this.stateMachine.isVideoCall() && !this.stateMachine.isVideoFallbackToAudio()) {
            startCameraPreview();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        MediaCallLogger.INSTANCE.info(TAG6, "onCreateView");
        this.callBinding = (PageItemBinding) DataBindingUtil.inflate(inflater, MediaCallLayouts.receive_call_page, container, false);
        if (this.callBinding == null) {
            MediaCallLogger.INSTANCE.error(TAG6, "data binding error");
            return null;
        }
        // The view model must exist before the user info listener is registered and before
        // showEncryptionTips and the call-type switch run, since all of them write to it or to the
        // binding.
        this.viewModel = new VideoAnswerViewModel();
        this.callBinding.setFirstModel(this.viewModel);
        this.callBinding.setSecondModel(new CallActionHandler(this.viewModel));
        this.callBinding.setFragment(this);
        registerUserInfoListener(this::onUserInfoLoaded);
        showEncryptionTips();
        int callType = this.stateMachine.getCallType();
        // Type 1 hides sixthTitle and uses the voice answer resource and text; type 2 shows it and
        // uses the video ones. Any other value only logs, leaving the titles and texts as
        // inflated.
        switch (callType) {
            case 1:
                this.callBinding.sixthTitle.setVisibility(View.INVISIBLE);
                this.callBinding.firstTitle.setVisibility(View.VISIBLE);
                this.callBinding.secondIcon.setVisibility(View.VISIBLE);
                this.viewModel.setTextResId(MediaCallUiDrawables.callui_voice_answer);
                this.callBinding.thirdTitle.setText(getResources().getString(MediaCallStrings.text_voice_call_you));
                break;
            case 2:
                this.callBinding.sixthTitle.setVisibility(View.VISIBLE);
                this.callBinding.firstTitle.setVisibility(View.VISIBLE);
                this.callBinding.secondIcon.setVisibility(View.VISIBLE);
                this.viewModel.setTextResId(MediaCallUiDrawables.callui_video_answer);
                this.callBinding.thirdTitle.setText(getResources().getString(MediaCallStrings.text_video_call_you));
                break;
            default:
                MediaCallLogger.INSTANCE.error(TAG6, "unknow calltype");
                break;
        }
        View rootView = this.callBinding.getRoot();
        this.viewModel.setSignalVisibility(View.GONE);
        this.viewModel.setStatusText(getResources().getString(MediaCallStrings.text_calling));
        // Reached only after a successful inflate; when the binding is null, nothing is
        // registered.
        registerConfigChange();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterConfigChange();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-attaches the preview, but only under the video and no-fallback
        // conditions.
        restartPreviewIfNeeded();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiEvent(MediaEvent event) {
        if (!isPageVisible()) {
            MediaCallLogger.INSTANCE.debug(TAG6, "onUiEvent, jump event id= " + event.getFirst());
            return;
        }
        if (event.getFirst() != 5 && event.getFirst() != 8) {
            MediaCallLogger.INSTANCE.debug(TAG6, "onUiEvent, event id= " + event.getFirst());
        }
        switch (event.getFirst()) {
            case 4:
                startCameraPreview();
                break;
            case 5:
                this.viewModel.setSignalValue(mapCallStatus(event.getSecond()));
                break;
        }
    }
}

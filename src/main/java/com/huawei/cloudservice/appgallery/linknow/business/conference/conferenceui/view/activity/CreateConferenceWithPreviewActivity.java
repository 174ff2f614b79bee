/*
 * Runs the screen where a user sets up and starts a new video or audio conference, with a live
 * local camera preview for video ones. onCreate reads the conference type from the launch intent
 * and builds the views. It then asks for the microphone and camera permissions that the saved
 * switches call for, and runs an upgrade check that sets the ready flag; the start, mic and camera
 * clicks do nothing until that flag is set. The mic, camera, camera-facing and join-permission
 * fields change through clicks and through the join-permission screen's result, and
 * buildCreateParam reads all of them. Starting passes busy, in-call and network checks, then
 * usually a face check, before the conference is created; success sets conferenceCreated so
 * onDestroy leaves the preview running.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.accountservice.api.IFaceCertificationProvider;
import com.huawei.appgallery.accountservice.api.IFaceListener;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.ConfUpgradeManager;
import com.huawei.appgallery.quicknotekit.ConfDrawableResources;
import com.huawei.appgallery.quicknotekit.ConfSessionManager;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.LayoutRes3;
import com.huawei.appgallery.quicknotekit.ConfStringRes;
import com.huawei.appgallery.quicknotekit.StyleResources3;
import com.huawei.appgallery.quicknotekit.FacialAuthHelper;
import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.appgallery.quicknotekit.TimeZoneHelper;
import com.huawei.appgallery.quicknotekit.CameraController;
import com.huawei.appgallery.quicknotekit.ConfUiApiImpl;
import com.huawei.appgallery.quicknotekit.ListCallback;
import com.huawei.appgallery.quicknotekit.ConfResultCallback;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean.ConfAdvanceSetting;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.DialogPosition;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.NetworkDialogManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StatusBarUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;
import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.HardwareFeatureUtils;
import com.huawei.cloudservice.mediasdk.common.util.LauncherUtils;
import com.huawei.cloudservice.mediasdk.conference.bean.CreateConfParam;
import com.huawei.cloudservice.mediasdk.conference.bean.Participant;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateConferenceWithPreviewActivity extends UConfBaseActivity implements View.OnClickListener {
    static final String logTag = CreateConferenceWithPreviewActivity.class.getSimpleName();
    /**
     * Read from the launch intent's confType extra, default 0. A value of 0 means video (see
     * isVideoConference), and the value is also sent as the media type.
     */
    private int confType = 0;
    /**
     * Set only when creation succeeds; onDestroy then skips stopPreview.
     */
    private boolean conferenceCreated;
    /**
     * Both start from the saved isMicroPhoneSwitch and isCameraSwitch flags and are then toggled
     * by clicks. They count as on only while the matching permission is also granted (see
     * refreshMicIcon, refreshCameraPreview and buildCreateParam).
     */
    private boolean micEnabled = false;
    private boolean cameraEnabled = false;
    /**
     * Waiting-room state and participant code returned by the join-permission screen for join type
     * 1. They are sent back to that screen and into the create parameters only for that type.
     * getStringExtra can leave participantCode null, which the isEmpty check in buildCreateParam
     * allows for.
     */
    private int waitingRoomState = 0;
    private String participantCode = "";
    /**
     * Flipped on each camera-switch click together with switchCamera and passed to the create
     * parameters. refreshCameraPreview also reads it to pick the camera after restarting the
     * preview.
     */
    private boolean frontCamera = true;
    /**
     * Gate for the start, mic and camera clicks. It becomes true when a force-upgrade flag was
     * already set, or when the upgrade check ends through onFinishedWithForce; the other upgrade
     * outcome leaves it false.
     */
    private boolean ready = false;

    /**
     * Filled lazily by checkFaceAndCreate; onDestroy resets the checker and removes the listener
     * from the provider.
     */
    private IFaceCertificationProvider faceCertificationProvider;
    private IFaceListener faceListener;
    private FacialAuthHelper faceChecker;
    private ConfSessionManager sessionManager;
    /**
     * Current camera-unavailable dialog; each refresh dismisses the old one before replacing it,
     * and onDestroy dismisses it.
     */
    private HwDialog dialog;
    private ConfAdvanceSetting advanceSetting;
    /**
     * RTC service loaded in onCreate; setupPreviewSurface loads it again if it is still null.
     */
    private CameraController previewer;

    private RelativeLayout titleRightLayout;
    private LinearLayout titleBackLayout;
    private EditText subjectInput;
    private FrameLayout cameraContainer;
    private TextView joinPermissionText;
    private HwButton initiateButton;
    private ImageView micImage;
    private ImageView cameraImage;
    private ImageView backgroundImage;
    /**
     * Preview view taken from the previewer once and moved into cameraContainer each time
     * setupPreviewSurface runs.
     */
    private SurfaceView previewSurface;

    /**
     * Asks only for permissions that an enabled switch still lacks, with the camera counted only
     * for video conferences. When the request ends, granted or denied, or at once if nothing is
     * missing, it refreshes the views and binds the click listeners. Listeners are bound only
     * here, so no button responds before this point. Example: mic switch on without RECORD_AUDIO
     * and camera switch off gives a request for RECORD_AUDIO alone.
     */
    private void requestRequiredPermissions() {
        micEnabled = getBooleanSetting("isMicroPhoneSwitch");
        cameraEnabled = getBooleanSetting("isCameraSwitch");
        List<String> permissions = new ArrayList();
        if (micEnabled && !hasRecordAudioPermission()) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (isVideoConference() && cameraEnabled && !hasCameraPermission()) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (permissions.size() > 0) {
            requestPermissions(permissions.toArray(new String[0]), new ListCallback() {
                @Override
                public void onComplete() {
                    refreshSettingsView();
                    bindClickListeners();
                }

                @Override
                public void onResult(List<String> deniedPermissions) {
                    refreshSettingsView();
                    bindClickListeners();
                }
            });
        } else {
            refreshSettingsView();
            bindClickListeners();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isVideoConference()) {
            refreshCameraPreview();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(logTag, "onCreate");
        SafeIntent safeIntent = new SafeIntent(getIntent());
        // Read first, because setupWindow is followed by initView, the permission request and
        // setupPreviewSurface, which all branch on the type.
        confType = safeIntent.getIntExtra("confType", 0);
        setupWindow();
        setContentView(LayoutRes3.conf_start_video_conf_preview_activity);
        // Loaded before initView so setupPreviewSurface can take the previewer's preview view.
        previewer = MediaServiceFactory.getInstance().loadRtcService(this);
        initView();
        requestRequiredPermissions();
        final ConfUpgradeManager manager = new ConfUpgradeManager();
        // If a force upgrade was already flagged, the flag is cleared, the screen is made ready
        // and the update check is skipped.
        if (ConfUpgradeManager.isForceUpgrade()) {
            ConfUpgradeManager.setForceUpgrade(false);
            ready = true;
            return;
        }
        manager.checkUpdate(getApplicationContext(),
                new ConfUpgradeManager.CheckResultCallback() {
                    @Override
                    public void onFinishedWithForce(boolean hasForceUpdate) {
                        CreateConferenceWithPreviewActivity.this.ready = true;
                        if (hasForceUpdate) {
                            manager.showUpdateTip(getApplicationContext());
                        }
                    }

                    @Override
                    public void onFinished() {
                        manager.showUpgradeDialog(CreateConferenceWithPreviewActivity.this, true,
                            new ConfUpgradeManager.UpgradeCallback() {
                                @Override
                                public void onCancel() {
                                    CreateConferenceWithPreviewActivity.this.finish();
                                }

                                @Override
                                public void onConfirm() {
                                    CreateConferenceWithPreviewActivity.this.finish();
                                }
                            });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        ConfUiApiImpl.getInstance().dismissDialogs();
        if (previewer != null && !conferenceCreated) {
            previewer.stopPreview();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        if (faceChecker != null) {
            faceChecker.reset();
        }
        if (faceCertificationProvider != null && faceListener != null) {
            faceCertificationProvider.removeFaceListener(faceListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isVideoConference()) {
            refreshCameraPreview();
        }
    }

    // Conference type 0 is a video conference, any other value an audio conference
    private boolean isVideoConference() {
        return confType == 0;
    }

    /**
     * Keeps the screen on while this activity is shown, and gives it a transparent status bar and
     * a translucent navigation bar.
     */
    private void setupWindow() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        window.getDecorView().setSystemUiVisibility(1280);
        window.setStatusBarColor(0);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == 0;
    }

    private boolean hasRecordAudioPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts this screen for the given type unless another media session is counted or a phone
     * call is active. Each refusal shows a toast, logs a warning and returns false. The intent is
     * built first but used only when both checks pass.
     */
    public static boolean launch(Activity activity, int confType) {
        String tag = logTag;
        Intent intent = new Intent(activity, CreateConferenceWithPreviewActivity.class);
        intent.putExtra("confType", confType);
        if (ConfSessionManager.getInstance().getSessionCount() > 0) {
            Toast.makeText(activity, ConfStringRes.conf_other_media_session_running, Toast.LENGTH_LONG).show();
            Logger.w(tag, "start error session conflict");
            return false;
        } else if (StatusBarUtils.isInCall(activity)) {
            ToastUtil.showShortToastRes(activity, ConfStringRes.on_a_call);
            Logger.w(tag, "start error isPhoneInCall");
            return false;
        } else {
            activity.startActivity(intent);
            return true;
        }
    }

    /**
     * Needs the content view and confType set. For audio conferences it hides the camera toggle
     * and the camera-switch area, then sets up either the preview surface or the audio background.
     */
    private void initView() {
        titleRightLayout = findViewById(QuickNoteViewIds.rl_title_right);
        titleBackLayout = findViewById(QuickNoteViewIds.ll_title_bar_back);
        subjectInput = findViewById(QuickNoteViewIds.et_input_id);
        cameraContainer = findViewById(QuickNoteViewIds.fl_containner_camral);
        joinPermissionText = findViewById(QuickNoteViewIds.tv_join_permission);
        initiateButton = findViewById(QuickNoteViewIds.btn_initiate);
        micImage = findViewById(QuickNoteViewIds.iv_conf_mic);
        cameraImage = findViewById(QuickNoteViewIds.iv_conf_camera);
        backgroundImage = findViewById(QuickNoteViewIds.background);
        if (!isVideoConference()) {
            cameraImage.setVisibility(View.GONE);
            titleRightLayout.setVisibility(View.GONE);
        }
        setupPreviewSurface();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == QuickNoteViewIds.rl_title_right) {
            // Kept in step with switchCamera so that the create parameters name the camera now
            // shown.
            frontCamera = !frontCamera;
            previewer.switchCamera();
        } else if (view.getId() == QuickNoteViewIds.ll_title_bar_back) {
            finish();
        } else if (view.getId() == QuickNoteViewIds.btn_initiate) {
            if (!ready) {
                return;
            }
            // An existing conference, another session or an active phone call shows a toast, then
            // falls through to finish(). A failed network check shows its own tip and keeps the
            // screen open.
            if (ConferenceDataManager.getInstance().getConference()!=null || ConfSessionManager.getInstance().getOtherSessionCount() > 0) {
                Toast.makeText(this, ConfStringRes.conf_other_media_session_running, Toast.LENGTH_LONG).show();
            } else if (StatusBarUtils.isInCall(this)) {
                ToastUtil.showShortToastRes(this, ConfStringRes.on_a_call);
            } else if (!NetworkDialogManager.checkNetworkOrShowTip(this)) {
                return;
            } else {
                // All checks passed; creation continues asynchronously and the screen stays open
                // until it succeeds.
                checkFaceAndCreate();
                return;
            }
            finish();
        } else if (view.getId() == QuickNoteViewIds.iv_conf_mic) {
            if (!ready) {
                return;
            }
            // Without the permission, the click only requests it: a grant turns the mic on, and a
            // denial shows a tip and leaves the state unchanged.
            if (!hasRecordAudioPermission()) {
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, new ListCallback() {
                    @Override
                    public void onComplete() {
                        micEnabled = true;
                        refreshMicIcon();
                    }

                    @Override
                    public void onResult(List<String> deniedPermissions) {
                        ToastUtil.showShortToastRes(CreateConferenceWithPreviewActivity.this, ConfStringRes.uconference_permission_tips);
                    }
                });
                return;
            }
            // With the permission held, each click toggles the mic switch.
            micEnabled = !micEnabled;
            refreshMicIcon();
        } else if (view.getId() == QuickNoteViewIds.iv_conf_camera) {
            if (!ready) {
                return;
            }
            // Same flow as the mic. A grant turns the camera on and refreshes the preview; with
            // the permission held, each click toggles it.
            if (!hasCameraPermission()) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, new ListCallback() {
                    @Override
                    public void onComplete() {
                        cameraEnabled = true;
                        refreshCameraPreview();
                    }

                    @Override
                    public void onResult(List<String> deniedPermissions) {
                        ToastUtil.showShortToastRes(CreateConferenceWithPreviewActivity.this,
                                ConfStringRes.uconference_permission_tips);
                    }
                });
                return;
            }
            cameraEnabled = !cameraEnabled;
            refreshCameraPreview();
        } else if (view.getId() == QuickNoteViewIds.tv_join_permission) {
            Intent intent = new Intent(this, ConfJoinPermissionActivity.class);
            intent.putExtra("join_permission_type", advanceSetting.getJoinType());
            if (advanceSetting.getJoinType() == 1) {
                intent.putExtra("create_open_conf_wait_room_state", waitingRoomState);
                intent.putExtra("create_open_conf_pwd", participantCode);
            }
            LauncherUtils.getInstance().startActivityForResultSafely(this, intent, 7);
        }
    }

    /**
     * Uses the trimmed typed subject, or the default video or audio subject built from the
     * session's conf ticket when the field is empty. Relies on sessionManager, which
     * refreshSettingsView sets before any click listener is bound.
     */
    final void createConference() {
        String subject = subjectInput.getText().toString().trim();
        if (TextUtils.isEmpty(subject)) {
            subject = isVideoConference() ? getResources().getString(
                    ConfStringRes.conf_default_video_subject, sessionManager.getConfTicket()) :
                    getResources().getString(ConfStringRes.conf_default_audio_subject,
                            sessionManager.getConfTicket());
        }
        // Disabled so the request is not sent twice while it runs; either result enables it again.
        initiateButton.setEnabled(false);
        CreateConfParam confParam = buildCreateParam(subject);
        confParam.setFrontCamera(frontCamera);
        ConfUiApiImpl.getInstance().createConference(this, false, confParam, new ConfResultCallback<Object>() {
            @Override
            public void onFailure(int errorCode, String message) {
                initiateButton.setEnabled(true);
            }

            @Override
            public void onSuccess(Object result) {
                initiateButton.setEnabled(true);
                conferenceCreated = true;
                finish();
            }
        });
    }

    /**
     * Checks the user's face before creating. Under the listed package name the check is skipped,
     * and if no provider is found an error is logged and the conference is created directly.
     * Otherwise the listener is registered and face info is requested. Return code 0 starts facial
     * authentication at the reported level; code -100 shows a network-error tip and any other code
     * an internal-error tip.
     */
    private void checkFaceAndCreate() {
        Logger.i(logTag, "createAndJoinConf click start");
        if (TextUtils.equals(getPackageName(), "com.example.conference.debug")) {
            createConference();
            return;
        }
        faceCertificationProvider = ServiceManager.getManager().lookup(
                "AccountService").create(IFaceCertificationProvider.class);
        // Built once and reused on later clicks, so the same listener object is registered each
        // time.
        if (faceListener == null) {
            faceListener = faceInfo -> {
                Logger.i(logTag,
                        "createConferenceAtNow onResultFaceLv faceInfo.getFaceLv() : " + faceInfo.getFaceLv()
                        + " RtnCode : " + faceInfo.getRtnCode());
                if (faceInfo.getRtnCode() == 0) {
                    if (faceChecker == null) {
                        faceChecker = new FacialAuthHelper();
                    }
                    faceChecker.startAuth(
                            CreateConferenceWithPreviewActivity.this,
                            new ConferenceAuthCallback(CreateConferenceWithPreviewActivity.this),
                            faceInfo.getFaceLv());
                } else {
                    ToastUtil.showShortToastRes(CreateConferenceWithPreviewActivity.this,
                            faceInfo.getRtnCode() == -100
                            ? ConfStringRes.mediasdk_net_error
                            : ConfStringRes.conf_inner_error_tip);
                }
            };
        }
        IFaceCertificationProvider provider = faceCertificationProvider;
        if (provider == null) {
            Logger.e(logTag, "createConferenceAtNow faceCertificationProvider is null");
            createConference();
        } else {
            provider.addFaceListener(faceListener);
            faceCertificationProvider.requestFaceInfo();
        }
    }

    /**
     * Makes the local user the only participant and the chairman. It also sets the media type from
     * confType, a duration of 60, the given topic and a null start time.
     */
    private CreateConfParam buildCreateParam(String topic) {
        CreateConfParam createConfParam = new CreateConfParam();
        createConfParam.setMediaType(confType);
        createConfParam.setDuration(60);
        createConfParam.setTopic(topic);
        createConfParam.setStartTime(null);

        ConfUserInfo userInfo = new ConfUserInfo(ConfSessionManager.getInstance().getConfNonce(),
                    ConfSessionManager.getInstance().getConfTicket(), 1);
        Participant participant = new Participant();
        participant.setUserId(userInfo.getUserId());
        participant.setSiteId(ConfSessionManager.getInstance().getConfSignature());
        participant.setNickname(userInfo.getDisplayName());

        Map<String, String> map = new HashMap();
        // The username extension defaults to the conf ticket; a media callback, when set,
        // overwrites it with its nickname and adds its image.
        map.put("username", ConfSessionManager.getInstance().getConfTicket());
        LocalUserInfoProvider mediaCallback = ConferenceUiManager.getInstance().getMediaCallback();
        if (mediaCallback != null) {
            map.put("username", mediaCallback.getNickName());
            map.put("head_imd", mediaCallback.getUserImage());
        }
        participant.setExtensions(map);

        ArrayList userInfos = new ArrayList();
        userInfos.add(participant);
        createConfParam.setUserInfos(userInfos);
        createConfParam.setChairmanInfo(participant);
        createConfParam.setType(1);
        createConfParam.setMicState(1);
        createConfParam.setCameraState(1);
        boolean cameraOn = true;
        // Each personal state is 1 only when the switch is on and the permission is held. Example:
        // camera switch on with the permission revoked gives a camera state of 0.
        createConfParam.setPersonalMicState(micEnabled && hasRecordAudioPermission() ? 1 : 0);
        if (!(cameraEnabled && hasCameraPermission())) {
            cameraOn = false;
        }
        createConfParam.setPersonalCameraState(cameraOn ? 1 : 0);
        createConfParam.setJoinType(advanceSetting.getJoinType());
        createConfParam.setTimeZone(TimeZoneHelper.getInstance().getCurrentGmtOffset());
        // Waiting-room state and participant code are sent only for join type 1, and the code only
        // when it is non-empty.
        if (advanceSetting.getJoinType() == 1) {
            createConfParam.setWaitingRoomState(waitingRoomState);
            if (!TextUtils.isEmpty(participantCode)) {
                createConfParam.setParticipantCode(participantCode);
            }
        }
        return createConfParam;
    }

    /**
     * Caches the session manager and resets the join type to 1. It sets the subject hint to the
     * same default createConference falls back on, then refreshes the mic icon and, for video, the
     * camera preview.
     */
    private void refreshSettingsView() {
        sessionManager = ConfSessionManager.getInstance();
        initAdvanceSetting();
        if (isVideoConference()) {
            subjectInput.setHint(getResources().getString(
                    ConfStringRes.conf_default_video_subject, sessionManager.getConfTicket()));
        } else {
            subjectInput.setHint(getResources().getString(
                    ConfStringRes.conf_default_audio_subject, sessionManager.getConfTicket()));
        }
        refreshMicIcon();
        if (isVideoConference()) {
            refreshCameraPreview();
        }
    }

    /**
     * Creates the settings object once, but every call still resets the join type to 1 and updates
     * its label.
     */
    private void initAdvanceSetting() {
        if (advanceSetting == null) {
            advanceSetting = new ConfAdvanceSetting();
        }
        updateJoinType(1);
    }

    /**
     * Stores the join type and sets the label for types 1 and 2. Any other value is stored too,
     * but is only logged and the previous label stays.
     */
    private void updateJoinType(int joinType) {
        advanceSetting.setJoinType(joinType);
        if (joinType == 1) {
            joinPermissionText.setText(getString(ConfStringRes.conf_join_permission_allow_share));
        } else if (joinType == 2) {
            joinPermissionText.setText(getString(ConfStringRes.conf_join_permission_only_allow_host_new));
        } else {
            String tag = logTag;
            Logger.e(tag, "unSupport JoinType: " + joinType);
        }
    }

    /**
     * Has three outcomes. If the selected camera is unavailable, a bottom dialog replaces any
     * earlier one and its button closes the screen. If the switch is on and the permission held,
     * the surface is attached, the preview started and shown in place of the background. Otherwise
     * the switch control is hidden, the preview stopped and the default portrait shown.
     */
    private void refreshCameraPreview() {
        if (!HardwareFeatureUtils.isCameraAvailable(frontCamera)) {
            String string = frontCamera
                    ? getResources().getString(ConfStringRes.conf_front_camera_unable)
                    : getResources().getString(ConfStringRes.conf_back_camera_unable);
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new HwDialog.Builder(this).setHeight(-2).setWidth(-1)
                    .setPosition(DialogPosition.BOTTOM).setAnimationStyle(StyleResources3.main_menu_animStyle).setMessage(string)
                    .setPositiveButton(ConfStringRes.conf_text_got_it,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                    CreateConferenceWithPreviewActivity.this.finish();
                                }
                            }).create();
            dialog.show();
        } else if (cameraEnabled && hasCameraPermission()) {
            titleRightLayout.setClickable(true);
            titleRightLayout.setVisibility(View.VISIBLE);
            cameraImage.setImageResource(ConfDrawableResources.conf_ic_video_before_meeting);
            setupPreviewSurface();
            if (!(previewer == null || previewSurface == null)) {
                // After starting, one switchCamera call is made when the back camera is selected,
                // matching the state kept in frontCamera.
                final boolean canSwitchFrontCamera = frontCamera;
                previewer.startPreview(previewSurface);
                if (!canSwitchFrontCamera) {
                    previewer.switchCamera();
                }
            }
            backgroundImage.setVisibility(View.GONE);
            cameraContainer.setVisibility(View.VISIBLE);
        } else {
            titleRightLayout.setClickable(false);
            titleRightLayout.setVisibility(View.GONE);
            cameraImage.setImageResource(ConfDrawableResources.conf_ic_video_before_meeting_close);
            if (previewer != null) {
                previewer.stopPreview();
            }
            cameraContainer.setVisibility(View.GONE);
            backgroundImage.setImageResource(ConfDrawableResources.conf_default_camera_portrait);
            backgroundImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For video, loads the RTC service and its preview view if missing, then places the view at
     * index 0 of the camera container, filling it, beneath other children. For audio it shows the
     * voice background instead.
     */
    private void setupPreviewSurface() {
        if (isVideoConference()) {
            if (previewer == null) {
                previewer = MediaServiceFactory.getInstance().loadRtcService(this);
            }
            if (previewSurface == null) {
                previewSurface = previewer.getPreviewView();
            }
            // Without an RTC engine there is no preview view, and the container stays empty.
            if (previewSurface == null) {
                return;
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            // A view can have only one parent, so it is removed from the container and from any
            // other parent before being added; repeated calls leave one copy in the container.
            cameraContainer.removeView(previewSurface);
            if (previewSurface.getParent() != null) {
                ((ViewGroup) previewSurface.getParent()).removeView(previewSurface);
            }
            cameraContainer.addView(previewSurface, 0, params);
            return;
        }
        backgroundImage.setImageResource(ConfDrawableResources.ic_voice_conference_bg);
        backgroundImage.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the on icon only when the switch and the permission both hold, the same condition
     * buildCreateParam uses.
     */
    private void refreshMicIcon() {
        if (micEnabled && hasRecordAudioPermission()) {
            micImage.setImageResource(ConfDrawableResources.conf_ic_voice_before_meeting);
        } else {
            micImage.setImageResource(ConfDrawableResources.conf_ic_voice_before_meeting_close);
        }
    }

    /**
     * Wraps the start, mic, camera and join-permission listeners in SingleClickProxy, while the
     * camera-switch area and back button get direct listeners. Camera controls are bound only for
     * video.
     */
    private void bindClickListeners() {
        if (isVideoConference()) {
            titleRightLayout.setOnClickListener(this);
            cameraImage.setOnClickListener(new SingleClickProxy(this));
        }
        titleBackLayout.setOnClickListener(this);
        initiateButton.setOnClickListener(new SingleClickProxy(this));
        micImage.setOnClickListener(new SingleClickProxy(this));
        joinPermissionText.setOnClickListener(new SingleClickProxy(this));
    }

    /**
     * Reads a saved flag, false when it is unset.
     */
    private boolean getBooleanSetting(String key) {
        return IsFlagStore.getInstance().getBoolean(key, false);
    }

    @Override
    protected void onActivityResult(int reqCode, int resultCode, Intent intent) {
        super.onActivityResult(reqCode, resultCode, intent);
        SafeIntent safeIntent = new SafeIntent(intent);
        if (reqCode == 7) {
            int joinType = safeIntent.getIntExtra("join_permission_type", 2);
            if (joinType == 1) {
                waitingRoomState = safeIntent.getIntExtra("create_open_conf_wait_room_state", 0);
                participantCode = safeIntent.getStringExtra("create_open_conf_pwd");
            }
            updateJoinType(joinType);
        } else if (reqCode == 290) {
            // A RESULT_OK for request 290 resets FACE_CHECK_STATE to 0 and creates the
            // conference. Any other result only logs.
            if (resultCode == RESULT_OK) {
                IsFlagStore.getInstance().putInt("FACE_CHECK_STATE", 0);
                createConference();
                return;
            }
            Logger.e(logTag, "onActivityResult onFail");
        }
    }
}

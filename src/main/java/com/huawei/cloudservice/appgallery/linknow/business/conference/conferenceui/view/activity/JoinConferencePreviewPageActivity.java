/*
 * Runs the screen shown before joining a conference, where the user enters a conference ID or
 * arrives with one in the launching intent, sets microphone and camera choices, and starts the
 * join. onCreate reads the saved switches and then takes one of two paths: it rejoins a conference
 * already held in memory and finishes, or it checks runtime permissions and wires the controls. A
 * join looks the conference up through the conference service, with or without a password, and may
 * show a cross-site privacy dialog. It then runs a face-certification step before handing the
 * chosen camera, microphone and facing to the join call. Fields shared across these steps hold the
 * microphone and camera switches, the camera facing, the pending conference for a face-check
 * result and the recent-ID history, which is read from and written back to the session manager.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.CameraController;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ConfSessionManager;
import com.huawei.appgallery.quicknotekit.ConfStrings;
import com.huawei.appgallery.quicknotekit.ConfUiApiImpl;
import com.huawei.appgallery.quicknotekit.ConferenceApi;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConferenceInfoConverter;
import com.huawei.appgallery.quicknotekit.ConferenceJoiner;
import com.huawei.appgallery.quicknotekit.ConferenceListListener;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.appgallery.quicknotekit.DrawableResources;
import com.huawei.appgallery.quicknotekit.FacialAuthHelper;
import com.huawei.appgallery.quicknotekit.HistoryConfPopup;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.JoinerIds;
import com.huawei.appgallery.quicknotekit.JoinerLayouts;
import com.huawei.appgallery.quicknotekit.ListCallback;
import com.huawei.appgallery.quicknotekit.QuickNoteDateUtils;
import com.huawei.appgallery.quicknotekit.QuickNoteFacade;
import com.huawei.appgallery.quicknotekit.StyleResources;
import com.huawei.appgallery.quicknotekit.TransferCallback;
import com.huawei.cloudservice.appgallery.linknow.business.conference.api.IJoinConfActivityProtocol;
import com.huawei.cloudservice.appgallery.linknow.business.conference.api.IJoinJoinActivityResult;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.dialog.PrivacyDialogFragment;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.dialog.SingleButtonDialogHelper;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.DialogPosition;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment.listroom.PrivacyTipsFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.NetworkDialogManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;
import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.entry.JoinOption;
import com.huawei.cloudservice.mediasdk.common.util.HardwareFeatureUtils;
import com.huawei.cloudservice.mediasdk.conference.api.Conference;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.Participant;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceInformation;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the screen under the alias JoinConference with its protocol and result types. The
 * activity is itself the click listener for every control, the callback for the history popup and
 * the dismiss listener for the password dialog, so all of those events come back into the methods
 * below.
 */
@ActivityDefine(alias = "JoinConference", protocol = IJoinConfActivityProtocol.class, result = IJoinJoinActivityResult.class)
public class JoinConferencePreviewPageActivity extends UConfBaseActivity implements View.OnClickListener,
    HistoryConfPopup.HistoryPopupCallback, DialogInterface.OnDismissListener
{
    /**
     * Used both as the log tag and as the fragment tag when the privacy fragments are shown.
     */
    private static final String TAG = "JoinConferencePreviewPageActivity";
    
    /**
     * The join button is disabled while a lookup is in flight and re-enabled from its callbacks.
     * In manual-entry mode it is enabled only while the ID field holds text.
     */
    private HwButton btnJoin;
    
    // 相机预览
    private CameraController cameraController;
    
    /**
     * Hosts the camera preview view at child index 0. It is hidden whenever the camera is off.
     */
    private FrameLayout frameLayoutPreview;
    
    /**
     * Taken from the camera controller once and then reused. It is detached from any parent before
     * each reattachment.
     */
    private SurfaceView surfaceView;
    
    /**
     * Placeholder image shown instead of the preview when the camera is off, or the voice
     * background when the conference has no video.
     */
    private ImageView background;
    
    /**
     * In launched mode its row is hidden but it still carries the conference ID, because the join
     * click reads its text in both modes.
     */
    private EditText etConfId;
    
    /**
     * Points at the input of the most recently built password dialog and is rebound each time that
     * dialog is rebuilt.
     */
    private EditText etPassword;
    
    /**
     * Loaded from the "simplified_mode" flag in onCreate. When true, the full-functionality entry
     * replaces the back control, back needs a double press, and onCreate may rejoin an existing
     * conference and finish at once.
     */
    private boolean isChangeToAdvanced;
    
    private View llPlus;
    
    // true是前置，false是后置
    private boolean isCameraFront = true;
    
    /**
     * The microphone choice. The microphone counts as on only when this is true and RECORD_AUDIO
     * is granted, both for the icon and for the join options.
     */
    private boolean isMicrophone = true;
    
    /**
     * The camera choice, which counts as on only together with the CAMERA permission. onCreate
     * forces it to false for mediaType 1.
     */
    private boolean isCamera = true;
    
    /**
     * Read from the intent extra "mediaType", with -1 when absent, which means manual ID entry.
     * Value 0 shows the camera preview. Any other value hides the camera controls, and value 1
     * also skips every camera refresh.
     */
    private int mediaType;
    
    /**
     * Rebuilt on every showPasswordDialog call, and an open instance is dismissed first.
     */
    private HwDialog pwdDialog;
    
    /**
     * Password taken from the launching intent. When null, the join click searches by ID alone and
     * may then ask for a password; otherwise it looks the conference up directly with this value.
     */
    private String confPwd;
    
    private boolean isPwdVisible = false;
    
    /**
     * Error line inside the password dialog. It becomes visible on a failed verification and is
     * hidden again when the input is cleared.
     */
    private TextView tvReminder;
    
    /**
     * Camera-switch control, which is visible and clickable only while the preview is running.
     */
    private RelativeLayout btnRight;
    
    /**
     * Refreshed from QuickNoteFacade.isReady() on every refreshMediaState. When true, switching to
     * full mode first asks for confirmation.
     */
    private boolean isModeSwitch;
    
    private HwDialog modeSwitchDialog;
    
    /**
     * Back control, shown only when not in advanced mode; llPlus is shown in the opposite case.
     */
    private LinearLayout llLeft;
    
    /**
     * The microphone and camera icons are disabled during conference lookups and re-enabled from
     * the lookup callbacks.
     */
    private ImageView micIcon;
    
    private ImageView cameraIcon;
    
    /**
     * Its selected state tracks whether the history popup is open. It is visible only when at
     * least one history entry exists.
     */
    private ImageView ivHistory;
    
    /**
     * Confirm button of the password dialog, enabled only while the password input is non-empty.
     */
    private TextView tvConfirm;
    
    /**
     * Created lazily by the first auth step and reset in onDestroy.
     */
    private FacialAuthHelper mFacialAuthHelper;
    
    /**
     * One-button message dialog used by showErrorByCode for every lookup error it maps.
     */
    private SingleButtonDialogHelper mSingleTipDialog;
    
    /**
     * Time of the last back press in advanced mode. A second press within 2000 ms of it exits.
     */
    private long mQuitTime;
    
    private PrivacyDialogFragment mPrivacyFragment;
    
    private PrivacyTipsFragment mPrivacyTipsFragment;
    
    /**
     * The listener currently registered with the face provider. It is replaced on every face check
     * and removed in onDestroy.
     */
    private IFaceListener mFaceListener;
    
    /**
     * Looked up again from the "AccountService" service on every face check. When the lookup
     * yields null, the join goes ahead without a face check.
     */
    private IFaceCertificationProvider mFaceCertificationProvider;
    
    /**
     * The pending join kept for onActivityResult. The password path sets mConfId and mConfPwsd,
     * and the no-password path clears them, so the result handler can tell which join to resume.
     */
    private ConferenceInformation mConfInfo;
    
    private String mConfId;
    
    private String mConfPwsd;
    
    /**
     * Set true once a join has been handed off. onDestroy then leaves the camera preview running
     * instead of stopping it.
     */
    private boolean exitFlag = false;
    
    /**
     * A new popup is built each time the history icon opens it. Teardown dismisses it and sets
     * this field to null.
     */
    private HistoryConfPopup mHistoryConfPopup;
    
    /**
     * Conference ID to topic map loaded in onCreate. It stays null on the immediate-rejoin path,
     * and the history popup reads this same map.
     */
    private Map<String, String> mEntries;
    
    /**
     * Set only on the normal onCreate path. saveHistory does nothing while it is null.
     */
    private ConfSessionManager mSharedPreferenceUtil;
    
    /**
     * Obtained in onCreate with the session token. When null, lookups only log or return early,
     * and the join cannot proceed.
     */
    private ConferenceApi confService;
    
    /**
     * Dialog reporting that the chosen camera is unavailable. Its button finishes the activity.
     */
    private HwDialog alertDialog;
    
    /**
     * Requests only the permissions for features that are switched on. For example, with the
     * microphone on and not granted and the camera off, only RECORD_AUDIO is requested. All three
     * outcomes run the same refresh and bind, so the controls are wired whether or not anything is
     * granted.
     */
    private void checkDeniedPermissions()
    {
        List<String> deniedPermissions = new ArrayList<>();
        if (isMicrophone && !hasAudioPermission())
        {
            deniedPermissions.add(Manifest.permission.RECORD_AUDIO);
        }
        if (isCamera && !hasCameraPermission())
        {
            deniedPermissions.add(Manifest.permission.CAMERA);
        }
        if (deniedPermissions.size() > 0)
        {
            requestPermissions(deniedPermissions.toArray(new String[0]), new ListCallback()
            {
                @Override
                public void onResult(List<String> deniedPermissions)
                {
                    // On denial the refresh still runs. The refresh methods re-check each
                    // permission, so a denied feature simply shows as off.
                    refreshMediaState();
                    bindView();
                }
                
                @Override
                public void onComplete()
                {
                    refreshMediaState();
                    bindView();
                }
            });
        }
        else
        {
            refreshMediaState();
            bindView();
        }
    }
    
    /**
     * Builds the privacy dialog fragment once and returns that same instance on every later tap.
     */
    private PrivacyDialogFragment getPrivacyFragment()
    {
        if (mPrivacyFragment == null)
        {
            mPrivacyFragment = new PrivacyDialogFragment();
        }
        return mPrivacyFragment;
    }
    
    /**
     * Loads the camera controller and its preview view only once each, then moves that view into
     * the preview frame. It is called from initView and again from each camera refresh.
     */
    private void initCamera()
    {
        if (cameraController == null)
        {
            cameraController = MediaServiceFactory.getInstance().loadRtcService(this);
        }
        
        if (surfaceView == null)
        {
            surfaceView = cameraController.getPreviewView();
        }
        // Without an RTC engine there is no preview view, and the frame stays empty.
        if (surfaceView == null)
        {
            return;
        }
        
        RelativeLayout.LayoutParams relativeLp =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The view is first removed from the frame, then from any other parent, because Android
        // throws when a view that already has a parent is added again.
        frameLayoutPreview.removeView(surfaceView);
        if (surfaceView.getParent() != null)
        {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        // Index 0 keeps the preview underneath the frame's other children.
        frameLayoutPreview.addView(surfaceView, 0, relativeLp);
    }
    
    /**
     * Checks hardware availability for the chosen facing before anything else. If that camera is
     * missing, it shows a bottom dialog whose button finishes the screen. Otherwise it shows the
     * live preview or the placeholder, based on the camera switch together with the CAMERA
     * permission.
     */
    private void refreshCameraStatus()
    {
        // 判断当前摄像头是否可用
        boolean isCameraEnable = HardwareFeatureUtils.isCameraAvailable(isCameraFront);
        if (!isCameraEnable)
        {
            String str = isCameraFront ? getResources().getString(ConfStrings.conf_front_camera_unable)
                : getResources().getString(ConfStrings.conf_back_camera_unable);
            // Refresh runs from onResume, configuration changes and taps, so any earlier
            // unavailable-camera dialog is closed first to avoid stacking copies.
            if (alertDialog != null)
            {
                alertDialog.dismiss();
            }
            
            alertDialog = new HwDialog.Builder(this).setHeight(-2).setWidth(-1)
                .setPosition(DialogPosition.BOTTOM)
                .setAnimationStyle(StyleResources.main_menu_animStyle)
                .setMessageWithoutTitle(str)
                .setPositiveButton(ConfStrings.conf_text_got_it, (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .create();
            alertDialog.show();
            return;
        }
        
        // 配置摄像头状态
        if (isCamera && hasCameraPermission())
        {
            btnRight.setClickable(true);
            btnRight.setVisibility(View.VISIBLE);
            
            cameraIcon.setImageResource(DrawableResources.conf_ic_video_before_meeting);
            initCamera();
            
            if (cameraController != null && surfaceView != null)
            {
                // The facing choice is read before the preview starts. The camera is switched
                // exactly once afterwards when the back camera was chosen, so the live preview
                // matches isCameraFront.
                boolean originalIsCameraFront = isCameraFront;
                
                cameraController.startPreview(surfaceView);
                if (!originalIsCameraFront)
                {
                    cameraController.switchCamera();
                }
            }
            
            background.setVisibility(View.GONE);
            frameLayoutPreview.setVisibility(View.VISIBLE);
        }
        else
        {
            // With the camera off there is nothing to switch, so the switch control is hidden and
            // made non-clickable.
            btnRight.setClickable(false);
            btnRight.setVisibility(View.GONE);
            // 设置关闭摄像头状态
            cameraIcon.setImageResource(DrawableResources.conf_ic_video_before_meeting_close);
            
            if (cameraController != null)
            {
                cameraController.stopPreview();
            }
            
            frameLayoutPreview.setVisibility(View.GONE);
            background.setImageResource(DrawableResources.conf_default_camera_portrait);
            background.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Only the icon changes here. Whether the microphone is actually on at join time is worked out
     * again from isMicrophone and the permission.
     */
    private void refreshMicrophoneStatus()
    {
        if (isMicrophone && hasAudioPermission())
        {
            micIcon.setImageDrawable(getResources().getDrawable(DrawableResources.conf_ic_voice_before_meeting));
        }
        else
        {
            micIcon.setImageDrawable(getResources().getDrawable(DrawableResources.conf_ic_voice_before_meeting_close));
        }
    }
    
    /**
     * Re-reads whether the mode switch needs confirmation, then redraws the microphone, the camera
     * (never for mediaType 1, so voice conferences do not open a camera) and the back or full-mode
     * entry.
     */
    private void refreshMediaState()
    {
        isModeSwitch = QuickNoteFacade.getInstance().isReady();
        refreshMicrophoneStatus();
        
        if (mediaType != 1)
        {
            refreshCameraStatus();
        }
        
        refreshAdvancedPlusVisibility();
    }
    
    /**
     * Looks views up inside the freshly built password dialog, so it must run after that dialog is
     * created. The confirm button starts disabled until something is typed.
     */
    private void bindDialogView()
    {
        etPassword = pwdDialog.getContentView().findViewById(JoinerIds.et_dialog_input);
        tvReminder = pwdDialog.getContentView().findViewById(JoinerIds.tv_dialog_reminder);
        tvConfirm = pwdDialog.findViewById(JoinerIds.dialog_tv_confirm);
        if (tvConfirm != null)
        {
            tvConfirm.setEnabled(false);
        }
        
        if (etPassword != null)
        {
            etPassword.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                }
                
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                }
                
                @Override
                public void afterTextChanged(Editable s)
                {
                    // Clearing the input hides an earlier error. Typing new text does not hide it
                    // on its own.
                    if (s.length() <= 0)
                    {
                        tvReminder.setVisibility(View.GONE);
                    }
                    // Any character enables confirm, whitespace included. verifyPassword trims the
                    // text and rejects a blank result with a toast.
                    tvConfirm.setEnabled(s.length() > 0);
                }
            });
            
            etPassword.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // A successful verification turns touch focus off on this field, and a touch
                    // turns it back on. Returning false lets the normal touch handling, such as
                    // cursor placement and the keyboard, still run.
                    etPassword.setFocusableInTouchMode(true);
                    return false;
                }
            });
        }
    }
    
    /**
     * Each tap flips isPwdVisible, swaps the eye icon and switches the field between masked and
     * plain text.
     */
    private void bindDialogEyeClickEvent()
    {
        ImageView eye = pwdDialog.getContentView().findViewById(JoinerIds.eye_close);
        eye.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                isPwdVisible = !isPwdVisible;
                if (!isPwdVisible)
                {
                    eye.setImageDrawable(getResources().getDrawable(DrawableResources.conf_ic_public_password_unvisible));
                }
                else
                {
                    eye.setImageDrawable(getResources().getDrawable(DrawableResources.conf_ic_public_password_visible));
                }
                setPasswordVisible(etPassword, isPwdVisible);
            }
        });
    }
    
    /**
     * Routes every control's tap to onClick through a SingleClickProxy. It is called only after
     * the permission check finishes, so the controls respond only from that point on.
     */
    private void bindView()
    {
        llLeft.setOnClickListener(new SingleClickProxy(this));
        btnRight.setOnClickListener(new SingleClickProxy(this));
        btnJoin.setOnClickListener(new SingleClickProxy(this));
        micIcon.setOnClickListener(new SingleClickProxy(this));
        cameraIcon.setOnClickListener(new SingleClickProxy(this));
        llPlus.setOnClickListener(new SingleClickProxy(this));
        btnJoin.setOnClickListener(new SingleClickProxy(this));
        ivHistory.setOnClickListener(new SingleClickProxy(this));
        
    }
    
    /**
     * Exactly one of the back control and the full-mode entry is visible at any time.
     */
    private void refreshAdvancedPlusVisibility()
    {
        llLeft.setVisibility(isChangeToAdvanced ? View.GONE : View.VISIBLE);
        llPlus.setVisibility(isChangeToAdvanced ? View.VISIBLE : View.GONE);
        
    }
    
    /**
     * Keeps the screen on and lets content draw under a transparent status bar and a translucent
     * navigation bar. onCreate calls it before setContentView.
     */
    private void initConfig()
    {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView()
            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }
    
    /**
     * 判断运行时权限
     * 
     * @return 是否获取到了权限
     */
    private boolean hasCameraPermission()
    {
        // Checked live on every use rather than cached, so a grant or revoke made in system
        // settings takes effect at the next refresh or join.
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
    }
    
    /**
     * 判断运行时权限
     * 
     * @return 是否获取到了权限
     */
    private boolean hasAudioPermission()
    {
        return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
    }
    
    /**
     * Launches the "main.activity" route. Only when launch returns without throwing does it store
     * the mode flags, stop the preview and finish. Any exception is logged and the screen stays
     * open.
     */
    private void switchFullFunctionality()
    {
        ProtocolRoute main = new ProtocolRoute("main.activity", null);
        try
        {
            Intent rest = main.createIntent(this);
            rest.addFlags(0);
            Launcher.getInstance().launch(this, main);
            // Persisting these flags means the next start reads simplified_mode as false and shows
            // the normal layout.
            IsFlagStore.getInstance().putBoolean("simplified_mode", false);
            IsFlagStore.getInstance().putBoolean("simplified_to_full_mode", true);
            if (cameraController != null)
            {
                cameraController.stopPreview();
            }
            finish();
        }
        catch (java.lang.IllegalArgumentException e)
        {
            Logger.e(TAG, "can not find uri,start MainActivity IllegalArgumentException");
        }
        catch (ActivityNotFoundException e)
        {
            Logger.e(TAG, "can not find activity");
        }
        catch (Exception e)
        {
            Logger.e(TAG, "startActivity Exception");
        }
    }
    
    // 两次返回退出
    private void exitOnDoubleBack()
    {
        // The first press, or one more than 2000 ms after the last, only shows a toast and records
        // the time. For example, presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms
        // show the toast twice.
        if (System.currentTimeMillis() - mQuitTime > 2000L)
        {
            ToastUtil.showShortToastRes(this, ConfStrings.conf_touch_again_exit);
            mQuitTime = System.currentTimeMillis();
        }
        else
        {
            if (cameraController != null)
            {
                cameraController.stopPreview();
            }
            finish();
        }
    }
    
    /**
     * Dispatches by view ID. The join branch returns early once a lookup has started, and it falls
     * through to a long toast only when a join is refused.
     */
    @Override
    public void onClick(View view)
    {
        if (view.getId() == JoinerIds.btn_initiate)
        {
            int toastStrId;
            // While a conference is already held in memory, a new join is refused with the
            // in-meeting tip.
            if (ConferenceDataManager.getInstance().getConference() != null)
            {
                toastStrId = ConfStrings.conf_in_meeting_tips;
            }
            else
            {
                String confId = etConfId.getText().toString().trim();
                if (!TextUtils.isEmpty(confId))
                {
                    Logger.i(TAG, "joinConf click start");
                    // With no password from the intent, the ID is searched first and a password is
                    // asked for only if needed. With one, the lookup uses it directly.
                    if (confPwd == null)
                    {
                        searchAndJoin(confId);
                    }
                    else
                    {
                        joinConferenceById(confId, confPwd);
                    }
                    return;
                }
                // An empty or whitespace-only ID reaches this point, because the ID is trimmed
                // before the check.
                toastStrId = ConfStrings.conf_input_conference_id_tips;
            }
            Toast.makeText(this, toastStrId, Toast.LENGTH_LONG).show();
        }
        else if (view.getId() == JoinerIds.iv_show_history_conf_id)
        {
            // The icon's selected state acts as the popup toggle. Closing the popup also clears
            // the selection through onDismissed.
            if (ivHistory.isSelected())
            {
                ivHistory.setSelected(false);
                if (mHistoryConfPopup != null)
                {
                    mHistoryConfPopup.dismiss();
                }
            }
            else
            {
                ivHistory.setSelected(true);
                showHistoryPopup();
            }
        }
        else if (view.getId() == JoinerIds.rl_title_right)
        {
            // The flag is flipped together with the hardware switch, so later refreshes and the
            // join options use the new facing.
            isCameraFront = !isCameraFront;
            cameraController.switchCamera();
        }
        else if (view.getId() == JoinerIds.ll_title_bar_back)
        {
            // The back arrow finishes at once, with no double-press check.
            finish();
        }
        else if (view.getId() == JoinerIds.iv_conf_mic) // 静音
        {
            // Without the permission, a tap asks for it instead of toggling. A grant turns the
            // microphone on, and a denial shows a toast and leaves the state unchanged.
            if (!hasAudioPermission())
            {
                ListCallback listCallback = new ListCallback()
                {
                    @Override
                    public void onResult(List<String> deniedPermissions)
                    {
                        ToastUtil.showShortToastRes(JoinConferencePreviewPageActivity.this,
                            ConfStrings.uconference_permission_tips);
                    }
                    
                    @Override
                    public void onComplete()
                    {
                        isMicrophone = true;
                        refreshMicrophoneStatus();
                    }
                };
                requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO}, listCallback);
            }
            else
            {
                // With the permission already held, a tap just flips the choice and redraws the
                // icon.
                isMicrophone = !isMicrophone;
                refreshMicrophoneStatus();
            }
        }
        else if (view.getId() == JoinerIds.iv_conf_camera)
        {
            // Works the same way as the microphone: a grant turns the camera on and redraws the
            // preview, and a denial only shows a toast.
            if (!hasCameraPermission())
            {
                ListCallback listCallback = new ListCallback()
                {
                    @Override
                    public void onResult(List<String> deniedPermissions)
                    {
                        ToastUtil.showShortToastRes(JoinConferencePreviewPageActivity.this,
                            ConfStrings.uconference_permission_tips);
                    }
                    
                    @Override
                    public void onComplete()
                    {
                        isCamera = true;
                        refreshCameraStatus();
                    }
                };
                requestPermissions(new String[] {Manifest.permission.CAMERA}, listCallback);
            }
            else
            {
                isCamera = !isCamera;
                refreshCameraStatus();
            }
        }
        else if (view.getId() == JoinerIds.tv_full_functionality)
        {
            // When isModeSwitch is true the user confirms in a bottom dialog first; otherwise the
            // switch happens at once.
            if (isModeSwitch)
            {
                // Any earlier copy of the dialog is closed before a new one is built, so only one
                // is ever on screen.
                if (modeSwitchDialog != null && modeSwitchDialog.isShowing())
                {
                    modeSwitchDialog.dismiss();
                }
                modeSwitchDialog = new HwDialog.Builder(this).setHeight(-2)
                    .setWidth(-1)
                    .setPosition(DialogPosition.BOTTOM)
                    .setAnimationStyle(StyleResources.main_menu_animStyle)
                    .setTitleRes(ConfStrings.conf_change_full_model)
                    .setMessageRes(ConfStrings.conf_change_full_model_content)
                    .setNegativeButton(ConfStrings.media_common_dialog_cancel,
                        (dialog, which) -> {
                            // Both buttons act only while the activity is not finishing.
                            if (!JoinConferencePreviewPageActivity.this.isFinishing())
                            {
                                dialog.dismiss();
                            }
                        })
                    .setPositiveButton(ConfStrings.media_common_dialog_enable,
                        (dialog, which) -> {
                            if (!JoinConferencePreviewPageActivity.this.isFinishing())
                            {
                                switchFullFunctionality();
                                dialog.dismiss();
                            }
                        })
                    .create();
                if (!isFinishing() && !modeSwitchDialog.isShowing())
                {
                    modeSwitchDialog.show();
                }
            }
            else
            {
                switchFullFunctionality();
                
            }
        }
    }
    
    /**
     * Keeps the popup and the preview in step with the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // The popup is dismissed on configuration change, and for non-voice conferences the camera
        // state is redrawn, which reattaches the preview view.
        if (mHistoryConfPopup != null && mHistoryConfPopup.isShowing())
        {
            mHistoryConfPopup.dismiss();
        }
        if (mediaType != 1)
        {
            refreshCameraStatus();
        }
    }
    
    /**
     * The order matters: the window is configured, the layout set and the service fetched before
     * initView, and initView reads mediaType, which the voice check below relies on. The saved
     * switches default to false here, which overrides the fields' initial true values.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initConfig();
        setContentView(JoinerLayouts.overseaseconference_join_conference_previewpage);
        // The conference service used for every later lookup is fetched with the current session
        // token.
        confService = MediaServiceFactory.getInstance()
            .stopConfService(ConferenceUiManager.getInstance().getSessionToken());
        initView();
        isChangeToAdvanced = IsFlagStore.getInstance()
            .getBoolean("simplified_mode", false);
        isMicrophone = IsFlagStore.getInstance().getBoolean("isMicroPhoneSwitch", false);
        isCamera = IsFlagStore.getInstance().getBoolean("isCameraSwitch", false);
        // A voice conference never turns the camera on, whatever the saved switch says.
        if (mediaType == 1) // voice
        {
            isCamera = false;
        }
        Conference conference = ConferenceDataManager.getInstance().getConference();
        // In advanced mode with a conference already held, the preview is skipped entirely: it
        // rejoins at once and finishes.
        if (isChangeToAdvanced && conference != null && conference.getConferenceInfo() != null)
        {
            ConferenceInfo info = conference.getConferenceInfo();
            String sessionToken = ConferenceUiManager.getInstance().getSessionToken();
            String conferenceId;
            if (info != null)
            {
                conferenceId = info.getConferenceId();
            }
            else
            {
                conferenceId = null;
            }
            // This local value comes from the held conference and falls back to 0 when the info is
            // missing. It is separate from the mediaType field.
            int mediaType = info != null ? info.getMediaType() : 0;
            // A pending or ended session rejoins with the attendee code, and any other state uses
            // a plain join.
            if (ConferenceSession.getInstance().isPending() || ConferenceSession.getInstance().isEnded())
            {
                String code;
                if (info != null)
                {
                    code = info.getAttendeeCode();
                }
                else
                {
                    code = null;
                }
                ConferenceJoiner.getInstance()
                    .joinConferenceWithCode(this, sessionToken, conferenceId, code, mediaType,
                        null);
            }
            else
            {
                ConferenceJoiner.getInstance().joinConference(this, sessionToken, conferenceId, mediaType, null);
            }
            finish();
        }
        else
        {
            // On the normal path, permissions are checked and wired first, then the history map
            // used by onResume and saveHistory is loaded.
            checkDeniedPermissions();
            mSharedPreferenceUtil = ConfSessionManager.getInstance();
            mEntries = mSharedPreferenceUtil.getHistoryConfIds();
        }
    }
    
    /**
     * Tears everything down: it detaches the preview, stops it unless a join was handed off,
     * closes every dialog and the popup, resets the face helper, unregisters the face listener and
     * dismisses the shared dialogs.
     */
    @Override
    protected void onDestroy()
    {
        if (frameLayoutPreview != null)
        {
            frameLayoutPreview.removeView(surfaceView);
        }
        
        if (cameraController != null && !exitFlag)
        {
            cameraController.stopPreview();
        }
        
        if (null != alertDialog && alertDialog.isShowing())
        {
            alertDialog.dismiss();
            
        }
        if (mHistoryConfPopup != null)
        {
            mHistoryConfPopup.dismiss();
            mHistoryConfPopup = null;
        }
        if (pwdDialog != null && pwdDialog.isShowing())
        {
            pwdDialog.dismiss();
        }
        if (modeSwitchDialog != null && modeSwitchDialog.isShowing())
        {
            modeSwitchDialog.dismiss();
        }
        if (mSingleTipDialog != null)
        {
            mSingleTipDialog.dismissDialog();
        }
        if (mFacialAuthHelper != null)
        {
            mFacialAuthHelper.reset();
        }
        if (mFaceCertificationProvider != null && mFaceListener != null)
        {
            mFaceCertificationProvider.removeFaceListener(mFaceListener);
        }
        Logger.i(TAG, "onDestroy======");
        ConfUiApiImpl.getInstance().dismissDialogs();
        super.onDestroy();
    }
    
    /**
     * When the password dialog closes, the reminder and input are emptied so no typed password
     * stays in the field.
     */
    @Override
    public void onDismiss(DialogInterface dialog)
    {
        if (pwdDialog != null)
        {
            tvReminder.setText("");
            etPassword.setText("");
            etPassword.setText(null);
        }
    }
    
    /**
     * In advanced mode back is consumed for the double-press exit. Otherwise the preview is
     * stopped and the default handling proceeds.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (isChangeToAdvanced)
            {
                exitOnDoubleBack();
                return true;
            }
            if (cameraController != null)
            {
                cameraController.stopPreview();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * When finishing, closes the dialogs during pause rather than waiting for onDestroy. The
     * privacy tips fragment is dismissed only here.
     */
    @Override
    protected void onPause()
    {
        if (isFinishing())
        {
            if (null != alertDialog && alertDialog.isShowing())
            {
                alertDialog.dismiss();
            }
            if (mHistoryConfPopup != null)
            {
                mHistoryConfPopup.dismiss();
                mHistoryConfPopup = null;
            }
            if (pwdDialog != null && pwdDialog.isShowing())
            {
                pwdDialog.dismiss();
            }
            if (modeSwitchDialog != null && modeSwitchDialog.isShowing())
            {
                modeSwitchDialog.dismiss();
            }
            if (mSingleTipDialog != null)
            {
                mSingleTipDialog.dismissDialog();
            }
            if (mPrivacyTipsFragment != null)
            {
                mPrivacyTipsFragment.dismiss();
            }
            Logger.i(TAG, "onDestroy======");
            ConfUiApiImpl.getInstance().dismissDialogs();
        }
        
        super.onPause();
    }
    
    /**
     * Restarts the preview on every resume when the camera is on and permitted. The same refresh
     * may instead show the unavailable-camera dialog.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // 开启摄像头
        if (isCamera && hasCameraPermission())
        {
            refreshCameraStatus();
        }
        // The history icon appears only with at least one entry, and it is deselected because no
        // popup is open on resume.
        if (mEntries != null && mEntries.size() > 0)
        {
            ivHistory.setVisibility(View.VISIBLE);
            ivHistory.setSelected(false);
        }
        else
        {
            ivHistory.setVisibility(View.GONE);
        }
    }
    
    /**
     * Binds the views and reads mediaType from the intent, with -1 when the extra is missing. It
     * then sets up either manual ID entry or a conference passed in from the launcher.
     */
    private void initView()
    {
        btnRight = findViewById(JoinerIds.rl_title_right);
        llLeft = findViewById(JoinerIds.ll_title_bar_back);
        btnJoin = findViewById(JoinerIds.btn_initiate);
        micIcon = findViewById(JoinerIds.iv_conf_mic);
        cameraIcon = findViewById(JoinerIds.iv_conf_camera);
        mSingleTipDialog = new SingleButtonDialogHelper(this);
        mSingleTipDialog.setListener(null);
        ivHistory = findViewById(JoinerIds.iv_show_history_conf_id);
        etConfId = findViewById(JoinerIds.et_input_id);
        btnJoin = findViewById(JoinerIds.btn_initiate);
        frameLayoutPreview = findViewById(JoinerIds.fl_containner);
        background = findViewById(JoinerIds.background);
        llPlus = findViewById(JoinerIds.tv_full_functionality);
        TextView tvTopic = findViewById(JoinerIds.tv_conf_topic);
        SafeIntent intent = new SafeIntent(getIntent());
        mediaType = intent.getIntExtra("mediaType", -1);
        micIcon.setEnabled(true);
        cameraIcon.setEnabled(true);
        // In manual mode the topic is hidden and the join button stays disabled until an ID is
        // typed.
        if (mediaType == -1)
        {
            
            initCamera();
            tvTopic.setVisibility(View.GONE);
            btnJoin.setEnabled(false);
            etConfId.addTextChangedListener(new TextWatcher()
            {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    
                }
                
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {
                    
                }
                
                @Override
                public void afterTextChanged(Editable s)
                {
                    // Any character enables join. A whitespace-only ID is still caught by the trim
                    // in onClick.
                    btnJoin.setEnabled(s.length() > 0);
                }
            });
        }
        else
        {
            // In launched mode the privacy link is shown, the ID row hidden, the ID and password
            // taken from the intent, and the participant details fetched in the background.
            TextView btnPrivacy = findViewById(JoinerIds.tv_privacy);
            btnPrivacy.setOnClickListener(v -> getPrivacyFragment().show(getSupportFragmentManager(), TAG));
            btnPrivacy.setVisibility(View.VISIBLE);
            findViewById(JoinerIds.ll_et_input_id).setVisibility(View.GONE);
            findViewById(JoinerIds.vv_line_id).setVisibility(View.GONE);
            String id = intent.getStringExtra("confId");
            etConfId.setText(id);
            confPwd = intent.getStringExtra("confPwd");
            btnJoin.setEnabled(true);
            tvTopic.setText(intent.getStringExtra("confTitle"));
            refreshConfDetail(id, confPwd);
            // Only mediaType 0 gets a camera preview. Every other value hides the camera controls
            // and shows the voice background.
            if (mediaType == 0)
            {
                initCamera();
            }
            else
            {
                findViewById(JoinerIds.sp_controller)
                    .setVisibility(View.GONE);
                findViewById(JoinerIds.iv_conf_camera).setVisibility(View.GONE);
                findViewById(JoinerIds.rl_title_right).setVisibility(View.GONE);
                ((ImageView) findViewById(JoinerIds.background)).setImageResource(DrawableResources.ic_voice_conference_bg);
                findViewById(JoinerIds.background).setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Maps a lookup error code to a message, and any unlisted code keeps the generic "failed to
     * get info" text. For example, 401 and 404 both give the not-exist tip. It does nothing once
     * the activity is finishing.
     */
    private void showErrorByCode(int code)
    {
        if (isFinishing())
        {
            return;
        }
        
        int stringId = ConfStrings.conf_get_info_failed;
        switch (code)
        {
            case 203:
                stringId = ConfStrings.conf_in_meeting_tips;
                break;
            case 401:
            case 404:
                stringId = ConfStrings.conf_conference_not_exit_tip;
                break;
            case 2001:
                stringId = ConfStrings.conf_get_info_failed;
                break;
            case 2002:
                stringId = ConfStrings.conf_has_not_started;
                break;
            case 5:
                stringId = ConfStrings.conf_no_network_tip;
                break;
            case 2010:
                stringId = ConfStrings.conf_meeting_end_for_violation;
                break;
            case 12001:
                stringId = ConfStrings.conf_over;
                break;
            case 202:
                stringId = ConfStrings.conf_not_supported;
                break;
            case 12002:
                stringId = ConfStrings.conf_cancel_success_tip;
                break;
            default:
                break;
        }
        
        String message = getString(stringId);
        String confirmContent = getString(ConfStrings.conf_text_got_it);
        mSingleTipDialog.showMessage(message, confirmContent);
    }
    
    /**
     * Locks the join button and both media icons, then looks the conference up by ID alone. Each
     * callback unlocks them again. If the service is null it only logs, and the controls stay as
     * they were.
     */
    private void searchAndJoin(String confId)
    {
        if (confService != null)
        {
            btnJoin.setEnabled(false);
            micIcon.setEnabled(false);
            cameraIcon.setEnabled(false);
            confService.bindListener(confId, new ConferenceListListener()
            {
                @Override
                public void onError(int errorCode, String errMsg)
                {
                    etConfId.clearFocus();
                    hideKeyboard(JoinConferencePreviewPageActivity.this);
                    // Codes in this fixed set get a message. Any other code opens the password
                    // dialog for the same ID.
                    if (errorCode == 12002
                        || errorCode == 5
                        || errorCode == 203
                        || errorCode == 12001
                        || errorCode == 2010
                        || errorCode == 2001
                        || errorCode == 2002
                        || errorCode == 202
                        || errorCode == 401
                        || errorCode == 404)
                    {
                        showErrorByCode(errorCode);
                    }
                    else
                    {
                        showPasswordDialog(JoinConferencePreviewPageActivity.this, confId,
                            confService);
                    }
                    btnJoin.setEnabled(true);
                    micIcon.setEnabled(true);
                    cameraIcon.setEnabled(true);
                }
                
                @Override
                public void onConferenceListUpdated(List<ConferenceInformation> confList)
                {
                    // Only the first conference of the returned list is used.
                    ConferenceInfo conf = ConferenceInfoConverter.convert(confList.get(0));
                    btnJoin.setEnabled(true);
                    micIcon.setEnabled(true);
                    cameraIcon.setEnabled(true);
                    // State 2 is treated as ended, so a toast is shown and there is no join.
                    if (conf.getConferenceState() == 2)
                    {
                        ToastUtil.showShortToastRes(JoinConferencePreviewPageActivity.this,
                            ConfStrings.conf_is_ended);
                    }
                    else
                    {
                        if (needsChinaPrivacyTip(confList, conf))
                        {
                            showCrossSiteDialog(confList.get(0), null);
                        }
                        else
                        {
                            joinAndPreviewWithFaceCheck(confList.get(0));
                        }
                        // History is saved only in manual-entry mode, so conferences passed in by
                        // the launcher are not recorded.
                        if (mediaType == -1)
                        {
                            saveHistory(mEntries, conf);
                        }
                    }
                }
            });
        }
        else
        {
            Logger.e(TAG, "get ConferenceService is null");
        }
    }
    
    /**
     * Builds a secure bottom dialog for the password. OK verifies only while the activity is alive
     * and the network check passes. The dismiss listener and the view bindings are set on the new
     * dialog right after it is shown.
     */
    private void showPasswordDialog(Activity context, String id, ConferenceApi confService)
    {
        if (pwdDialog != null && pwdDialog.isShowing())
        {
            pwdDialog.dismiss();
        }
        pwdDialog = new HwDialog.Builder(context).setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleResources.main_menu_animStyle)
            .setCustomLayout(JoinerLayouts.uconference_password_input_layout)
            .setTitleRes(ConfStrings.conf_title_pop_show)
            .setSecure(true)
            .setNegativeButton(ConfStrings.media_common_dialog_cancel,
                (dialog, which) -> {
                    if (!isFinishing())
                    {
                        pwdDialog.dismiss();
                    }
                    
                })
            .setPositiveButton(ConfStrings.media_common_dialog_ok,
                (dialog, which) -> {
                    if (!isFinishing() && NetworkDialogManager.checkNetworkOrShowTip(context))
                    {
                        verifyPassword(context, confService, id, pwdDialog);
                    }
                })
            .create();
        if (!pwdDialog.isShowing())
        {
            pwdDialog.show();
        }
        pwdDialog.setOnDismissListener(this);
        bindDialogView();
        bindDialogEyeClickEvent();
    }
    
    /**
     * Reads the trimmed password from the given dialog, and a blank one gets a toast with no
     * request. Errors keep the dialog open with a reminder. Success saves history, closes the
     * dialog, and goes on to the privacy dialog or the face check with that password.
     */
    private void verifyPassword(Context context, ConferenceApi confService, String id, HwDialog dialog)
    {
        final TextView reminder = dialog.getContentView().findViewById(JoinerIds.tv_dialog_reminder);
        final EditText etPwdText = dialog.getContentView().findViewById(JoinerIds.et_dialog_input);
        final String password = etPwdText.getText().toString().trim();
        boolean isPwdEmpty = TextUtils.isEmpty(password);
        if (isPwdEmpty)
        {
            ToastUtil.showShortToastRes(context, ConfStrings.conf_request_attendees_pwd_title);
            return;
        }
        confService.bindConferenceListener(id, password, new ConferenceListListener()
        {
            @Override
            public void onError(int errorCode, String errMsg)
            {
                // Only the join button is unlocked here. The search that opened this dialog had
                // already unlocked the media icons.
                btnJoin.setEnabled(true);
                TextView reminder = dialog.getContentView().findViewById(JoinerIds.tv_dialog_reminder);
                reminder.setVisibility(View.VISIBLE);
                int error = ConfStrings.conf_join_failure_all_reason;
                switch (errorCode)
                {
                    case 2001:
                        error = ConfStrings.conf_conference_not_exit_tip;
                        break;
                    case 2005:
                        error = ConfStrings.conf_has_end_tip;
                        break;
                    case 2006:
                        error = ConfStrings.conf_input_join_code_error;
                        break;
                    // This code gets its own network dialog and returns before the reminder text
                    // is replaced, though the reminder has already been made visible.
                    case 11004:
                        new HwDialog.Builder(JoinConferencePreviewPageActivity.this).setMessageResWithoutTitle(
                            ConfStrings.conf_no_network_tip)
                            .setPositiveButton(ConfStrings.conf_text_got_it,
                                (dialogInterface, which) -> dialogInterface.dismiss())
                            .create()
                            .show();
                        return;
                    default:
                        break;
                }
                reminder.setText(error);
            }
            
            @Override
            public void onConferenceListUpdated(List<ConferenceInformation> conferenceList)
            {
                reminder.setVisibility(View.GONE);
                ConferenceInformation conf = conferenceList.get(0);
                ConferenceInfo info = ConferenceInfoConverter.convert(conf);
                if (info.getConferenceState() == 2)
                {
                    btnJoin.setEnabled(true);
                    ToastUtil.showShortToastRes(context, ConfStrings.conf_is_ended);
                }
                else
                {
                    // Unlike the search path, a password-verified conference is saved to history
                    // in both modes.
                    saveHistory(mEntries, info);
                    // Turns touch focus off on the input; the field's touch listener turns it back
                    // on.
                    etPwdText.setFocusableInTouchMode(false);
                    if (dialog.isShowing())
                    {
                        dialog.dismiss();
                    }
                    if (!needsChinaPrivacyTip(conferenceList, info))
                    {
                        joinWithFaceCertification(conf, id, password);
                    }
                    else
                    {
                        showCrossSiteDialog(conf, password);
                    }
                }
            }
        });
    }
    
    /**
     * Fetches the launched conference in the background, using the password-bound lookup only when
     * a password is present. Results only update intent extras, and errors are only logged.
     */
    private void refreshConfDetail(String id, String password)
    {
        if (confService == null)
        {
            Logger.w(TAG, "refreshConfDetail confService is null");
            return;
        }
        if (TextUtils.isEmpty(password))
        {
            confService.bindListener(id, new ConferenceListListener()
            {
                @Override
                public void onError(int errorCode, String errMsg)
                {
                    Logger.e(TAG, "refreshConfDetail errorCode " + errorCode + " message " + errMsg);
                }
                
                @Override
                public void onConferenceListUpdated(List<ConferenceInformation> conferenceList)
                {
                    updateParticipantExtras(conferenceList);
                }
            });
        }
        else
        {
            confService.bindConferenceListener(id, password, new ConferenceListListener()
            {
                @Override
                public void onError(int errorCode, String errMsg)
                {
                    Logger.e(TAG, "refreshConfDetail errorCode " + errorCode + " message " + errMsg);
                }
                
                @Override
                public void onConferenceListUpdated(List<ConferenceInformation> conferenceList)
                {
                    updateParticipantExtras(conferenceList);
                }
            });
        }
    }
    
    /**
     * Writes the participant-site flags onto this activity's own intent, replacing the values
     * launchPreview put there, using the first conference's participants. An empty or null list
     * leaves the intent unchanged.
     */
    private void updateParticipantExtras(List<ConferenceInformation> conferenceList)
    {
        if (conferenceList != null && conferenceList.size() > 0)
        {
            Intent intent = getIntent();
            boolean hasParticipantOutsideEU =
                hasParticipantNotIn(conferenceList.get(0).getParticipants(), "7");
            boolean hasParticipantOutsideCHINA =
                hasParticipantNotIn(conferenceList.get(0).getParticipants(), "1");
            intent.putExtra("hasParticipantOutsideEU", hasParticipantOutsideEU);
            intent.putExtra("hasParticipantOutsideCHINA", hasParticipantOutsideCHINA);
        }
    }
    
    /**
     * Returns true when the local site id is "1" and some participant is not on "1", or the local
     * id is "7" and some participant is not on "7", and the tip has not yet been confirmed for
     * this conference ID. For example, local "1" with participants on "1" and "7" needs the tip
     * until the cross-site dialog is confirmed once.
     */
    private boolean needsChinaPrivacyTip(List<ConferenceInformation> confList, ConferenceInfo conf)
    {
        boolean isFromChina = TextUtils.equals(ConferenceUiManager.getInstance()
            .getMediaCallback()
            .getSiteId()
            .getValue(), "1");
        boolean hasParticipantOutsideChina =
            hasParticipantNotIn(confList.get(0).getParticipants(), "1");
        boolean isFromEu = TextUtils.equals(ConferenceUiManager.getInstance()
            .getMediaCallback()
            .getSiteId()
            .getValue(), "7");
        boolean hasParticipantOutsideEU =
            hasParticipantNotIn(confList.get(0).getParticipants(), "7");
        boolean isTwoPartySite = (isFromChina && hasParticipantOutsideChina)
            || (isFromEu && hasParticipantOutsideEU);
        return isTwoPartySite && !IsFlagStore.getInstance()
            .getBoolean("show_china_privacy_tip" + conf.getConferenceId(), false);
    }
    
    /**
     * Keeps at most 10 entries. At 10 it drops the first key in the map's iteration order before
     * adding, so an 11th ID leaves the count at 10. Saving an ID already present overwrites its
     * topic. When the given map is null, a new map is saved while mEntries stays null.
     */
    private void saveHistory(Map<String, String> entries, ConferenceInfo conf)
    {
        if (mSharedPreferenceUtil != null)
        {
            entries = entries == null ? new HashMap<String, String>() : entries;
            if (entries.size() >= 10)
            {
                String last = null;
                for (Map.Entry<String, String> entry : entries.entrySet())
                {
                    last = entry.getKey();
                    if (last != null)
                    {
                        break;
                    }
                }
                if (last != null)
                {
                    entries.remove(last);
                }
            }
            entries.put(conf.getConferenceId(), conf.getTopic());
            mSharedPreferenceUtil.setHistoryConfIds(entries);
        }
        
    }
    
    /**
     * Remembers the conference and clears the ID and password, so a face result arriving through
     * onActivityResult resumes the no-password join. On success it resets FACE_CHECK_STATE and
     * joins; failure is only logged.
     */
    private void joinAndPreviewAfterAuth(ConferenceInformation conf, int faceLv)
    {
        Logger.i(TAG, "joinAndPreview ");
        if (mFacialAuthHelper == null)
        {
            mFacialAuthHelper = new FacialAuthHelper();
        }
        mConfInfo = conf;
        mConfId = null;
        mConfPwsd = null;
        mFacialAuthHelper.startAuth(this, new FacialAuthHelper.FacialAuthCallback()
        {
            
            @Override
            public void onSuccess()
            {
                IsFlagStore.getInstance().putInt("FACE_CHECK_STATE", 0);
                Logger.i(TAG, "joinAndPreview startAuth onSuccess");
                joinAndPreview(conf);
            }
            
            @Override
            public void onFail()
            {
                Logger.e(TAG, "joinAndPreview startAuth onFail");
            }
        }, faceLv);
    }
    
    /**
     * 点击加会
     * 
     * @param conf 会议
     */
    private void joinAndPreview(ConferenceInformation conf)
    {
        Logger.i(TAG, "joinAndPreview ");
        NetworkDialogManager.showPayTips(JoinConferencePreviewPageActivity.this, new TransferCallback()
        {
            @Override
            public void onResult(boolean isFollow)
            {
                if (isFollow)
                {
                    ConferenceSession.getInstance().setRinging(true);
                }
                exitFlag = true;
                ConfUiApiImpl.getInstance()
                    .joinWithState(JoinConferencePreviewPageActivity.this, true,
                        hasCameraPermission() && isCamera ? 1 : 0,
                        hasAudioPermission() && isMicrophone ? 1 : 0, isCameraFront, conf,
                        null);
            }
            
            @Override
            public void onDone()
            {
                btnJoin.setEnabled(true);
                micIcon.setEnabled(true);
                cameraIcon.setEnabled(true);
            }
        });
    }
    
    /**
     * Remembers the conference, ID and password, so a face result arriving through
     * onActivityResult resumes the password join.
     */
    private void joinWithPasswordAuth(ConferenceInformation conf, String id, String password, int faceLv)
    {
        Logger.i(TAG, "joinConfWithPwd ");
        if (mFacialAuthHelper == null)
        {
            mFacialAuthHelper = new FacialAuthHelper();
        }
        mConfInfo = conf;
        mConfId = id;
        mConfPwsd = password;
        mFacialAuthHelper.startAuth(this, new FacialAuthHelper.FacialAuthCallback()
        {
            
            @Override
            public void onSuccess()
            {
                IsFlagStore.getInstance().putInt("FACE_CHECK_STATE", 0);
                Logger.i(TAG, "joinConfWithPwd startAuth onSuccess");
                joinConference(conf, id, password);
            }
            
            @Override
            public void onFail()
            {
                Logger.e(TAG, "joinConfWithPwd startAuth onFail");
                
            }
        }, faceLv);
        
    }
    
    /**
     * Picks the title and tips by the local site id, "7" or "1", and any other id leaves both
     * blank. Confirm records that the tip was shown for this conference, then joins by the
     * no-password route when the password is empty and by the password route otherwise.
     */
    private void showCrossSiteDialog(ConferenceInformation conf, String password)
    {
        String mine = ConferenceUiManager.getInstance().getMediaCallback().getSiteId().getValue();
        String tips = "";
        String title = "";
        // The dialog is not cancelable, so the user must pick cancel or confirm. Cancel finishes
        // this activity; confirm dismisses the dialog and starts the join.
        HwDialog crossSiteDialog = new HwDialog.Builder(this).setHeight(-2)
            .setWidth(-1)
            .setPosition(DialogPosition.BOTTOM)
            .setAnimationStyle(StyleResources.main_menu_animStyle)
            .setCancelable(false)
            .setCustomLayout(JoinerLayouts.conference_dialog_cross_sit)
            .create();
        
        TextView tvTitle = crossSiteDialog.getContentView().findViewById(JoinerIds.dialog_crass_site_title);
        
        if (mine.equals("7"))
        {
            title = getString(ConfStrings.conf_in_meeting_global_uer_join_new);
            tips =
                getString(ConfStrings.conf_global_tips_new_1) + getString(ConfStrings.conf_global_tips_new_2);
        }
        else if (mine.equals("1"))
        {
            title = getString(ConfStrings.conf_global_meeting_for_cn);
            tips = getString(ConfStrings.conf_global_tips_for_cn);
        }
        tvTitle.setText(title);
        crossSiteDialog.getContentView().findViewById(JoinerIds.htv_dialog_cancel).setOnClickListener(v -> {
            dismissAndFinish(crossSiteDialog);
        });
        crossSiteDialog.getContentView().findViewById(JoinerIds.htv_dialog_confirm).setOnClickListener(v -> {
            IsFlagStore.getInstance()
                .putBoolean("show_china_privacy_tip" + conf.getConferenceId(), true);
            // Only the dialog is dismissed here. The activity stays open until the join flow
            // finishes it, so the face check result can still reach it.
            crossSiteDialog.dismiss();
            if (TextUtils.isEmpty(password))
            {
                joinAndPreviewWithFaceCheck(conf);
            }
            else
            {
                joinWithFaceCertification(conf, conf.getConferenceId(), password);
            }
        });
        // Copied into a final local because the click lambda below needs an effectively final
        // value.
        String finalTips = tips;
        crossSiteDialog.getContentView().findViewById(JoinerIds.hiv_crass_site_tip).setOnClickListener(v -> {
            // A single tips fragment is reused. If it is already added it is dismissed before
            // being shown again, so show is never called on an added fragment.
            if (mPrivacyTipsFragment == null)
            {
                mPrivacyTipsFragment = new PrivacyTipsFragment();
            }
            else if (mPrivacyTipsFragment.isAdded())
            {
                mPrivacyTipsFragment.dismiss();
            }
            mPrivacyTipsFragment.newInstance(mPrivacyTipsFragment,
                DrawableResources.conf_ic_public_worldclock,
                finalTips,
                getString(ConfStrings.conf_global));
            
            mPrivacyTipsFragment.show(getSupportFragmentManager(), TAG);
        });
        crossSiteDialog.show();
    }
    
    /**
     * Closes the dialog and the screen only while the activity is not already finishing.
     */
    private void dismissAndFinish(HwDialog dialog)
    {
        if (!isFinishing())
        {
            dialog.dismiss();
            finish();
        }
    }

    /**
     * Skips the face check for the fixed debug package name. Otherwise it unregisters any earlier
     * listener, looks up the provider and registers a fresh listener before requesting face info.
     * A return code of 0 goes on to auth, -100 shows a network error, and any other code an
     * internal error. A null provider joins directly.
     */
    private void joinAndPreviewWithFaceCheck(ConferenceInformation conf)
    {
        Logger.i(TAG, "joinAndPreviewWithFaceCertification ");
        if (TextUtils.equals(getPackageName(), "com.huawei.conference.debug"))
        {
            joinAndPreview(conf);
            return;
        }
        if (mFaceCertificationProvider != null && mFaceListener != null)
        {
            mFaceCertificationProvider.removeFaceListener(mFaceListener);
        }
        mFaceListener = null;
        mFaceCertificationProvider =
            ServiceManager.getManager().lookup("AccountService").create(IFaceCertificationProvider.class);
        if (mFaceListener == null)
        {
            mFaceListener = faceInfo -> {
                Logger.i(TAG,
                    "joinAndPreviewWithFaceCertification onResultFaceLv faceInfo.getFaceLv() : " + faceInfo.getFaceLv()
                        + " RtnCode : " + faceInfo.getRtnCode());
                if (faceInfo.getRtnCode() == 0)
                {
                    joinAndPreviewAfterAuth(conf, faceInfo.getFaceLv());
                }
                else
                {
                    ToastUtil.showShortToastRes(JoinConferencePreviewPageActivity.this,
                        faceInfo.getRtnCode() == -100
                            ? ConfStrings.mediasdk_net_error : ConfStrings.conf_inner_error_tip);
                }
            };   
        }
    
        if (mFaceCertificationProvider == null)
        {
            Logger.e(TAG, "joinAndPreviewWithFaceCertification faceCertificationProvider is null");
            joinAndPreview(conf);
        }
        else
        {
            mFaceCertificationProvider.addFaceListener(mFaceListener);
            mFaceCertificationProvider.requestFaceInfo();
        }
    }
    
    /**
     * Works like the no-password face check, but on success it continues with the ID and password
     * through joinWithPasswordAuth, and a null provider joins directly with them.
     */
    private void joinWithFaceCertification(ConferenceInformation conf, String id, String password)
    {
        Logger.i(TAG, "joinConfWithFaceCertification ");
        if (TextUtils.equals(getPackageName(), "com.huawei.conference.debug"))
        {
            joinConference(conf, id, password);
            return;
        }
        if (mFaceCertificationProvider != null && mFaceListener != null)
        {
            mFaceCertificationProvider.removeFaceListener(mFaceListener);
        }
        mFaceListener = null;
        mFaceCertificationProvider =
            ServiceManager.getManager().lookup("AccountService").create(IFaceCertificationProvider.class);
        if (mFaceListener == null)
        {
            mFaceListener = faceInfo -> {
                Logger.i(TAG,
                    "joinConfWithFaceCertification onResultFaceLv faceInfo.getFaceLv() : " + faceInfo.getFaceLv()
                        + " RtnCode : " + faceInfo.getRtnCode());
                if (faceInfo.getRtnCode() == 0)
                {
                    joinWithPasswordAuth(conf, id, password, faceInfo.getFaceLv());
                }
                else
                {
                    ToastUtil.showShortToastRes(JoinConferencePreviewPageActivity.this,
                        faceInfo.getRtnCode() == -100
                            ? ConfStrings.mediasdk_net_error : ConfStrings.conf_inner_error_tip);
                }
            };
        }
        if (mFaceCertificationProvider == null)
        {
            Logger.e(TAG, "joinConfWithFaceCertification faceCertificationProvider is null");
            joinConference(conf, id, password);
        }
        else
        {
            mFaceCertificationProvider.addFaceListener(mFaceListener);
            mFaceCertificationProvider.requestFaceInfo();
        }
    }
    
    /**
     * Rejects an ended conference (state 2) and one in state 0 whose start time, minus the allowed
     * early-join time, is still after now. For example, start 1000 with early time 300 blocks at
     * now 600 and allows at now 800. Otherwise it joins with the effective media state and
     * finishes.
     */
    private void joinConference(ConferenceInformation conf, String id, String password)
    {
        Logger.i(TAG, "joinConfWithPwd ");
        if (conf.getConferenceState() == 2)
        {
            // 会议已结束
            showErrorByCode(12001);
        }
        else if (conf.getConferenceState() == 0 && (conf.getStartTime()
            - ConferenceDataManager.getInstance().getAheadJoinTime()) > QuickNoteDateUtils.now())
        {
            // 会议未开始
            showErrorByCode(2002);
        }
        else
        {
            // 点击加入会议
            JoinOption option = new JoinOption();
            // 摄像头是否打开
            option.setCameraState(hasCameraPermission() && isCamera);
            // 麦克风是否打开
            option.setMicState(hasAudioPermission() && isMicrophone);
            // 摄像头是否为前置
            option.setFrontCamera(isCameraFront);
            ConfSessionManager.getInstance()
                .joinConf(this, ConferenceUiManager.getInstance()
                    .getSessionToken(), id, password, 0, option);
            exitFlag = true;
            finish();
        }
    }
    
    /**
     * 通过会议ID和加会码加入会议
     * 
     * @param conferenceID 会议id
     * @param conference_joinCode 加会码
     */
    private void joinConferenceById(String conferenceID, String conference_joinCode)
    {
        if (confService == null)
        {
            Logger.w(TAG, "confService is null");
            return;
        }
        btnJoin.setEnabled(false);
        micIcon.setEnabled(false);
        cameraIcon.setEnabled(false);
        confService.bindConferenceListener(conferenceID, conference_joinCode, new ConferenceListListener()
        {
            @Override
            public void onError(int errorCode, String errMsg)
            {
                showErrorByCode(errorCode);
                btnJoin.setEnabled(true);
                micIcon.setEnabled(true);
                cameraIcon.setEnabled(true);
            }
            
            @Override
            public void onConferenceListUpdated(List<ConferenceInformation> conferenceList)
            {
                ConferenceInformation conf = conferenceList.get(0);
                ConferenceInfo info = ConferenceInfoConverter.convert(conf);
                btnJoin.setEnabled(true);
                micIcon.setEnabled(true);
                cameraIcon.setEnabled(true);
                if (info.getConferenceState() == 2)
                {
                    // 会议已结束
                    ToastUtil.showShortToastRes(JoinConferencePreviewPageActivity.this,
                        ConfStrings.conf_is_ended);
                }
                else
                {
                    if (!needsChinaPrivacyTip(conferenceList, info))
                    {
                        joinWithFaceCertification(conf, conferenceID, conference_joinCode);
                    }
                    else
                    {
                        showCrossSiteDialog(conf, conference_joinCode);
                    }
                }
            }
        });
    }
    
    /**
     * Returns true at the first participant whose site id differs from the given one, and false
     * for an empty list. For example, sites "1","1" against "1" give false, and "1","7" give true.
     * A participant with a null site id counts as different.
     */
    private static boolean hasParticipantNotIn(List<Participant> participants, String siteId)
    {
        for (Participant participant : participants)
        {
            if (!TextUtils.equals(participant.getSiteId(), siteId))
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Hide keyboard
     *
     * @param context Activity context
     */
    public void hideKeyboard(Context context)
    {
        InputMethodManager inputManager =
            (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null)
        {
            Activity activity = (Activity) context;
            if (activity.getCurrentFocus() != null)
            {
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
    
    // 设置密码是否可见
    public void setPasswordVisible(EditText etPwdText, boolean isVisible)
    {
        if (etPwdText != null)
        {
            if (!isVisible)
            {
                etPwdText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            else
            {
                etPwdText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            if (etPwdText.getEditableText() != null)
            {
                etPwdText.setSelection(etPwdText.getEditableText().length());
            }
        }
    }
    
    /**
     * The popup reports its own closing, so the history icon is deselected to keep the toggle in
     * step.
     */
    @Override
    public void onDismissed()
    {
        ivHistory.setSelected(false);
    }
    
    /**
     * Empties the shared in-memory map the popup reads, hides the icon and persists the empty map.
     */
    @Override
    public void onClearClick()
    {
        
        mEntries.clear();
        ivHistory.setVisibility(View.GONE);
        if (mSharedPreferenceUtil != null)
        {
            mSharedPreferenceUtil.setHistoryConfIds(mEntries);
        }
    }
    
    /**
     * Fills the ID field, or empties it for an empty id, and starts a search for that id at once
     * without a separate join tap.
     */
    @Override
    public void onConfIdSelected(String id)
    {
        if (!TextUtils.isEmpty(id))
        {
            etConfId.setText(id);
        }
        else
        {
            etConfId.setText("");
        }
        searchAndJoin(id);
    }
    
    /**
     * Builds a new popup over the current entries each time, anchored below the ID field.
     */
    private void showHistoryPopup()
    {
        mHistoryConfPopup = new HistoryConfPopup(this, mEntries);
        mHistoryConfPopup.setListener(this);
        mHistoryConfPopup.showBelow(etConfId);
    }
    
    /**
     * For request 290 with RESULT_OK, resets the face state and resumes the remembered join. It
     * takes the no-password route when the ID or password is empty and the password route
     * otherwise. Any other result is only logged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 290)
        {
            if (resultCode == RESULT_OK)
            {
                IsFlagStore.getInstance().putInt("FACE_CHECK_STATE", 0);
                if (TextUtils.isEmpty(mConfId) || TextUtils.isEmpty(mConfPwsd))
                {
                    joinAndPreview(mConfInfo);
                }
                else
                {
                    joinConference(mConfInfo, mConfId, mConfPwsd);
                }
            }
            else
            {
                Logger.e(TAG, "onActivityResult onFail");
            }
        }
    }
    
    /**
     * A null conference or null settings adds no extras, so the screen opens in manual mode with
     * mediaType -1. The password is included only for join type 1, and the site flags are computed
     * from the conference's participants.
     */
    public static void launchPreview(Activity activity, ConferenceInformation conf)
    {
        Intent intent = new Intent(activity, JoinConferencePreviewPageActivity.class);
        if (conf != null && conf.getConferenceSettings() != null)
        {
            intent.putExtra("mediaType", conf.getConferenceSettings()
                .getMediaType());
            intent.putExtra("confTitle", conf.getConferenceSettings()
                .getTopic());
            intent.putExtra("confId", conf.getConferenceId());
            intent.putExtra("joinType", conf.getConferenceSettings()
                .getJoinType());
            if (conf.getConferenceSettings().getJoinType() == 1)
            {
                intent.putExtra("confPwd", conf.getConferenceSettings()
                    .getParticipantCode());
            }
            boolean isFromEU = TextUtils.equals(ConferenceUiManager.getInstance()
                .getMediaCallback()
                .getSiteId()
                .getValue(), "7");
            boolean isFromCHINA = TextUtils.equals(ConferenceUiManager.getInstance()
                .getMediaCallback()
                .getSiteId()
                .getValue(), "1");
            boolean isCreatedInEU = TextUtils.equals(conf.getSiteId(), "7");
            boolean hasParticipantOutsideEU = hasParticipantNotIn(conf.getParticipants(), "7");
            boolean hasParticipantOutsideCHINA =
                hasParticipantNotIn(conf.getParticipants(), "1");
            intent.putExtra("isFromEU", isFromEU);
            intent.putExtra("isFromCHINA", isFromCHINA);
            intent.putExtra("isCreatedInEU", isCreatedInEU);
            intent.putExtra("hasParticipantOutsideEU", hasParticipantOutsideEU);
            intent.putExtra("hasParticipantOutsideCHINA", hasParticipantOutsideCHINA);
        }
        activity.startActivity(intent);
    }
    
    /**
     * Opens the screen for manual ID entry.
     */
    public static void launchPreviewDefault(Activity activity)
    {
        launchPreview(activity, null);
    }
}

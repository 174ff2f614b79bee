/*
 * Hosts the screen shown before going live. It binds the views and wires the listeners, loads the
 * group info that decides which privacy notice appears, and moves the session's shared camera
 * preview into its card. A tap on the start button passes consent and title-width checks, then
 * network checks, and reaches beginLivePlay. beginLivePlay builds the request for the presenter,
 * which answers through onCreateSuccess or onCreateFailed. The cross-site value read from group
 * info is cached in the session manager, so later starts skip the lookup. A component callback
 * restarts the preview on configuration changes until onDestroy removes it.
 */
package com.huawei.appgallery.liveservice.ui.fragment;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.liveservice.api.LiveCastCreateCallback;
import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;
import com.huawei.appgallery.liveservice.bean.LiveGroupInfo;
import com.huawei.appgallery.liveservice.bean.request.StartLiveCastRequestBean;
import com.huawei.appgallery.liveservice.ui.AnchorActivity;
import com.huawei.appgallery.liveservice.ui.LiveGlobalPrivacyActivity;
import com.huawei.appgallery.liveservice.ui.VerifyDialogUtils;
import com.huawei.appgallery.liveservice.util.CameraHelper;
import com.huawei.appgallery.liveservice.util.LiveGroupInfoUtil;
import com.huawei.appgallery.liveservice.util.LiveStringUtils;
import com.huawei.appgallery.liveservice.util.NetWorkUIHelper;
import com.huawei.appgallery.liveservice.util.UpgradeUtil;
import com.huawei.appgallery.quicknotekit.LiveServiceColorResources;
import com.huawei.appgallery.quicknotekit.CreateLiveCastPresenter;
import com.huawei.appgallery.quicknotekit.DimenIds;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.LiveGroupCallback;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.AgreementServiceHolder;
import com.huawei.appgallery.quicknotekit.LiveUserProtocolHelper;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.ProtocolLauncher;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.VideoAutoPlayListener;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.appgallery.quicknotekit.WeLinkAccountManager;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.cloudservice.mediasdk.capability.rtc.preview.IPreview;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

/**
 * 创建直播页
 */
public class CreateLiveFragment extends Fragment implements LiveCastCreateCallback {

    private static final String TAG = "CreateLiveFragment";

    /**
     * Tag under which the agreement service stores, checks and reports the live-streaming consent.
     * It is used by the checkbox state, by signLiveTerms and by the start-button gate.
     */
    private static final String CHECKTYPE_LIVE = "typeLive";

    /**
     * Argument key for the group id. newInstance writes the same literal, so both must stay equal.
     */
    private static final String GROUP_ID = "GROUP_ID";

    /**
     * Upper bound on the title width as measured by LiveStringUtils.getStringWidth. A title above
     * it is rejected with a toast and no request is sent.
     */
    private static final int MAX_WIDTH = 60;

    private View rootView;

    private TextView titleHintText;

    private HwEditText titleEditText;

    private HwButton startLiveButton;

    private HwCheckBox linkMicCheckBox;

    private HwTextView privacyRegulationsText;

    private HwTextView privacyAdText;

    private View editLine;

    /**
     * Taken from the live cast service in attachPreview. It is handed to startPreview on resume,
     * on configuration change and on camera switch.
     */
    private PreviewView previewView;
    private CardView rootCardView;
    private CreateLiveCastPresenter presenter;
    private LinearLayout privacyLayout;
    private HwCheckBox protocolCheckBox;
    /**
     * Read from the arguments in initListeners. It is used for both group info lookups, for the
     * start request and for the session record on success.
     */
    private Long groupId;

    /**
     * Held by the Context rather than by the fragment, so it must be unregistered in onDestroy.
     * Any configuration change, such as a rotation, restarts the camera preview.
     */
    private ComponentCallbacks configurationCallbacks = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            startPreview();
        }

        @Override
        public void onLowMemory() {
        }
    };

    /**
     * Title used as the hint and as the fallback when the input is empty: the formatted string
     * with the account's display name inserted.
     */
    private String getDefaultTitle() {
        return getString(ResString.liveservice_live_streaming, WeLinkAccountManager.getInstance().getDisplayName());
    }

    /**
     * Stores the group id in the fragment arguments, so it survives fragment recreation. putLong
     * takes a primitive, so groupId must be non-null.
     */
    public static CreateLiveFragment newInstance(Long groupId) {
        CreateLiveFragment fragment = new CreateLiveFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("GROUP_ID", groupId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The link-mic flag is 1 when checked and 0 otherwise, and scope is always 0. When the session
     * manager already holds a cross-site value, the request is sent at once with it as the
     * global-live field. Otherwise group info is fetched first and the request is sent from that
     * callback.
     */
    private void beginLivePlay(final String title, boolean isLinkMicCheck) {
        LiveServiceLogger.INSTANCE.debug(TAG, "beginLivePlay > title = " + title);
        final StartLiveCastRequestBean request = new StartLiveCastRequestBean();
        request.setTopic(title);
        request.setLinkMic(isLinkMicCheck ? 1 : 0);
        request.setScope(0);
        request.setGroupId(groupId);
        request.setSiteId(WeLinkAccountManager.getInstance().getSiteId());
        if (LiveCastSessionManager.getInstance().hasLinkMicStatus()) {
            request.setGlobalLive(LiveCastSessionManager.getInstance().getLinkMicStatus());
            presenter.createLiveCast(request);
        } else {
            LiveGroupInfoUtil.loadGroupInfo(new LiveGroupCallback() {
                @Override
                public void onSuccess(LiveGroupInfo liveGroupInfo) {
                    // The lookup is asynchronous and the screen may be closing by the time it
                    // returns. In that case nothing is created.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        LiveServiceLogger.INSTANCE.error(TAG, "getGlobalLiveValue  activity  is null or  finish");
                        return;
                    }
                    // Defaults to 0 when group info is null. Only a non-null result is cached in
                    // the session manager.
                    int globalLiveCastSwitch = 0;
                    if (liveGroupInfo == null) {
                        LiveServiceLogger.INSTANCE.error(TAG, "beginLivePlay > getGlobalLiveValue > liveGroupInfo is null.");
                    } else {
                        globalLiveCastSwitch = liveGroupInfo.getCrossSite();
                        LiveServiceLogger.INSTANCE.debug(TAG, "beginLivePlay > getGlobalLiveValue > "
                                + "query globalLive success, the value is:" + globalLiveCastSwitch);
                        LiveCastSessionManager.getInstance().setLinkMicStatus(globalLiveCastSwitch);
                    }
                    request.setGlobalLive(globalLiveCastSwitch);
                    presenter.createLiveCast(request);
                }

                @Override
                public void onFailure(Exception reason) {
                    LiveServiceLogger.INSTANCE.error(TAG, "beginLivePlay > getGlobalLiveValue failed.");
                    // A failed lookup still creates the live cast, with global live set to 0. It
                    // caches nothing, so the next start repeats the lookup.
                    request.setGlobalLive(0);
                    presenter.createLiveCast(request);
                }
            }, String.valueOf(groupId));
        }
        // Runs right after the request or lookup is dispatched, before any result arrives, and
        // blocks repeated taps meanwhile. onCreateFailed, and onCreateSuccess when the activity is
        // alive, make the button clickable again.
        startLiveButton.setClickable(false);
    }

    /**
     * Adopts the service's shared preview view as the bottom child of the card, at index 0, so
     * later children draw over it. A view can have only one parent, so it is first removed from
     * any earlier one; addView would throw otherwise.
     */
    private void attachPreview() {
        CameraHelper.refreshCameraType();
        IPreview liveCastService = LiveCastSessionManager.getInstance().getLiveCastService();
        // With no service there is nothing to attach. The later preview calls also skip when the
        // service is absent.
        if (liveCastService == null) {
            return;
        }
        previewView = liveCastService.getPreviewView();
        if (previewView != null) {
            CardView.LayoutParams layoutParams = new CardView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (previewView.getParent() != null) {
                ((ViewGroup) previewView.getParent()).removeView(previewView);
            }
            rootCardView.addView(previewView, 0, layoutParams);
        }
    }

    /**
     * The presenter keeps this fragment as its view to deliver the create results. It is detached
     * in onDestroy.
     */
    private void initPresenter() {
        presenter = new CreateLiveCastPresenter();
        presenter.attachView(this);
    }

    /**
     * With no network only a toast is shown. When the helper asks for the network-change dialog,
     * the request waits for Continue, and Cancel drops it. The link-mic box is read when the
     * request is built, not when the button was pressed.
     */
    private void beginLive(final String title) {
        Activity activity = getActivity();
        if (!NetworkUtil2.isNetworkConnected(activity)) {
            LiveServiceLogger.INSTANCE.warn(TAG, "beginLive > no network prompt");
            ToastHelper.createToast(getString(ResString.no_available_network_prompt_toast), Toast.LENGTH_LONG)
                    .show();
            return;
        }

        if (NetWorkUIHelper.isNetChangeDialogNeeded()) {
            NetWorkUIHelper.showNetChangeDialog(getContext(), new VideoAutoPlayListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onContinue() {
                    super.onContinue();
                    beginLivePlay(title, linkMicCheckBox.isChecked());
                }
            });
            return;
        }
        beginLivePlay(title, linkMicCheckBox.isChecked());
    }

    private void registerConfigurationCallbacks() {
        Context context = getContext();
        if (context != null) {
            context.registerComponentCallbacks(configurationCallbacks);
        }
    }

    /**
     * Makes the regulations name inside the agreement sentence a clickable, accent-coloured link
     * without underline, which opens the user protocol URL. lastIndexOf takes the final
     * occurrence, so the link lands on the inserted name even if the same words appear earlier.
     * The full text also serves as the layout's content description.
     */
    private void setPrivacyRegulationText() {
        String regulationText = getString(ResString.liveservice_management_regulations);
        String showText = getString(ResString.liveservice_privacy_agree_rule, regulationText);
        privacyLayout.setContentDescription(showText);
        SpannableString spannableString = new SpannableString(showText);
        final int index = showText.lastIndexOf(regulationText);
        ClickableSpan regulationsClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                LiveServiceLogger.INSTANCE.info(TAG, "setPriacyRegulationClick > click privacy regulations");
                ProtocolLauncher.openUserProtocol(getContext(),
                        LiveUserProtocolHelper.getInstance().getLiveUserProtocolUrl());
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(regulationsClickSpan, index, index + regulationText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources()
                .getColor(LiveServiceColorResources.appgallery_color_accent, null)),
                index, index + regulationText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight hides the press flash. LinkMovementMethod is required for the
        // ClickableSpan to receive taps.
        privacyRegulationsText.setHighlightColor(getResources().getColor(LiveServiceColorResources.transparent, null));
        privacyRegulationsText.setText(spannableString);
        privacyRegulationsText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Uses the same span scheme as setPrivacyRegulationText, but the link opens the global privacy
     * screen and the template depends on isModeSeven. Two spaces are appended to the link text so
     * that the last one can carry the arrow image.
     */
    private void setPrivacyAdTip() {
        String regulationText = getString(ResString.liveservice_ad_privacy_tip_learn_more) + "  ";
        String showText;
        if (LiveGroupInfoUtil.isModeSeven()) {
            showText = getString(ResString.liveservice_ad_privacy_tip, regulationText);
        } else {
            showText = getString(ResString.liveservice_ad_cn_privacy_tip, regulationText);
        }
        SpannableString spannableString = new SpannableString(showText);
        final int index = showText.lastIndexOf(regulationText);
        ClickableSpan regulationsClickSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
                LiveServiceLogger.INSTANCE.info(TAG, "setPrivacyAdTipClick > click privacy Ad tip");
                openPrivacyActivity();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(regulationsClickSpan, index, index + regulationText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources()
                .getColor(LiveServiceColorResources.appgallery_color_accent, null)),
                index, index + regulationText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        boolean isRtl = LayoutUtils.isLayoutRtl(getContext());
        // The arrow drawable follows the layout direction, so it points along the text in
        // right-to-left layouts.
        Drawable adImg = getResources().getDrawable(isRtl ? DrawableIds.liveservice_ic_next_blue_left
                : DrawableIds.liveservice_ic_next_blue_right, null);
        // Sized from the text line: half a line wide and one line tall. For example, a 40 px line
        // height gives a 20 by 40 px arrow.
        adImg.setBounds(0, 0, privacyAdText.getLineHeight() / 2, privacyAdText.getLineHeight());
        // Covers only the final trailing space, from index + length - 1 to index + length. The
        // visible words stay as text, and the arrow lies inside the tappable range.
        spannableString.setSpan(new ImageSpan(adImg), index + regulationText.length() - 1,
                index + regulationText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyAdText.setHighlightColor(getResources().getColor(LiveServiceColorResources.transparent, null));
        privacyAdText.setText(spannableString);
        privacyAdText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 根据是否为分屏模式调整内容位置
     */
    private void updateTitleMargin() {
        // Called from initViews and on multi-window changes. There is nothing to adjust before
        // rootView exists.
        if (rootView == null) {
            return;
        }
        View title = rootView.findViewById(ViewIdConstants.live_title);

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) title.getLayoutParams();
        // In multi-window mode the title sits at the top edge. Otherwise it is pushed down by the
        // nested_top_status_height dimension.
        if (ScreenUiHelper.isInMultiWindow(getActivity())) {
            lp.setMargins(0, 0, 0, 0);
        } else {
            lp.setMargins(0, getResources().getDimensionPixelSize(DimenIds.nested_top_status_height),
                    0, 0);
        }
        // setLayoutParams requests a relayout, so the new margin takes effect.
        title.setLayoutParams(lp);
    }

    /**
     * Records the consent for the user's home country, then reports the new state. The report
     * callback only logs the outcome, so a failed report leaves the checkbox as the user set it.
     */
    private void signLiveTerms(boolean isChecked) {
        AgreementServiceHolder.getAgreementService().setFlagForWith(UserSession.getInstance().getHomeCountry(), isChecked, CHECKTYPE_LIVE);
        AgreementServiceHolder.getAgreementService().setActiveWithCallbackAndTag(isChecked,(isSignedForUser,isReportOK)->{
                LiveServiceLogger.INSTANCE.info(TAG, "signLiveTerms > isSignedForUser:" + isSignedForUser + "isReportOK" + isReportOK);
            }, CHECKTYPE_LIVE);
    }

    /**
     * An empty field falls back to the default title. A typed title is sent only if its measured
     * width is at most MAX_WIDTH; a width of 61, for example, shows the too-long toast and sends
     * nothing.
     */
    private void onStartLiveClicked() {
        if (TextUtils.isEmpty(titleEditText.getText())) {
            beginLive(getDefaultTitle());
        } else {
            if (LiveStringUtils.getStringWidth(titleEditText.getText().toString()) > MAX_WIDTH) {
                ToastHelper.createToast(getString(ResString.liveservice_themes_too_long), Toast.LENGTH_LONG).show();
            } else {
                beginLive(titleEditText.getText().toString());
            }
        }
    }

    private void startPreview() {
        IPreview liveCastService = LiveCastSessionManager.getInstance().getLiveCastService();
        if (liveCastService != null) {
            // The camera index is 0 for the front camera and 1 for the back, following the stored
            // facing.
            liveCastService.startPreview(previewView, CameraHelper.isFrontCamera() ? 0 : 1, null);
        }
    }

    /**
     * Picks the privacy notice from the group's cross-site value. When the feature is usable, the
     * ad tip is shown. Otherwise the consent checkbox row is shown only for a China home country,
     * and no notice is shown elsewhere. The start button later reads these visibilities to decide
     * whether consent is required.
     */
    private void setUserPrivacy(int privacyProtocalNew) {
        // Called from the asynchronous group info callback, so the page may already be closing.
        if (getActivity() == null || getActivity().isFinishing()) {
            LiveServiceLogger.INSTANCE.error(TAG, "setUserPrivacy > activity  is null or  finish");
            return;
        }
        if (LiveGroupInfoUtil.canUseFeature(privacyProtocalNew)) {
            privacyAdText.setVisibility(View.VISIBLE);
            privacyLayout.setVisibility(View.GONE);
            setPrivacyAdTip();
        } else {
            privacyAdText.setVisibility(View.GONE);
            if (!HomeCountryUtils.isChinaHomeCountry()) {
                privacyLayout.setVisibility(View.GONE);
            } else {
                privacyLayout.setVisibility(View.VISIBLE);
                // The stored consent is applied before the listener is attached, so restoring the
                // box does not sign the terms again.
                protocolCheckBox.setChecked(AgreementServiceHolder.getAgreementService().isSupported(CHECKTYPE_LIVE));
                LiveServiceLogger.INSTANCE.debug(TAG, "setUserPrivacy > setCheckBoxState:" + AgreementServiceHolder.getAgreementService().isSupported(CHECKTYPE_LIVE));
                protocolCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    signLiveTerms(isChecked);
                });
                setPrivacyRegulationText();
            }
        }
    }

    /**
     * Must run after initViews because it uses the bound fields. After wiring the listeners it
     * reads the group id, starts the group info lookup, attaches the preview, sets the camera
     * description and creates the presenter, in that order.
     */
    private void initListeners(View view) {
        // 初始化返回键
        View backView = view.findViewById(ViewIdConstants.back_img);
        backView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Stops the shared preview before the activity closes.
                stopPreview();
                getActivity().finish();
            }
        });

        // 初始化摄像头切换按钮
        final ImageView cameraSwitchView = view.findViewById(ViewIdConstants.camera_img);
        cameraSwitchView.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // With zero cameras a fault toast appears. Exactly one camera shows the helper's
                // dialog instead of switching, and two or more switch the facing.
                if (CameraHelper.getCameraCount() <= 0) {
                    ToastHelper.showToast(getString(ResString.liveservice_camera_fault_tips));
                } else if (CameraHelper.getCameraCount() == 1) {
                    CameraHelper.showSwitchCameraDialog(activity);
                } else {
                    switchCamera(cameraSwitchView);
                }
            }
        });

        // 初始化开始直播按钮
        startLiveButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Consent is required only when the checkbox row is in use, that is when the ad
                // tip is hidden and the home country is China. Without stored consent the toast
                // names the regulations and the start is refused.
                if (privacyAdText.getVisibility() == View.GONE && HomeCountryUtils.isChinaHomeCountry()) {
                    LiveServiceLogger.INSTANCE.debug(TAG, "StartLiveButton isSigned:" + AgreementServiceHolder.getAgreementService().isSupported(CHECKTYPE_LIVE));
                    if (!AgreementServiceHolder.getAgreementService().isSupported(CHECKTYPE_LIVE)) {
                        ToastHelper.createToast(
                                getString(ResString.liveservice_user_protocol_no_agree_tip,
                                getString(ResString.liveservice_management_regulations)), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (CameraHelper.getCameraCount() <= 0) {
                    LiveServiceLogger.INSTANCE.debug(TAG, "StartLiveButton > click Camera not support");
                    ToastHelper.showToast(getString(ResString.liveservice_camera_fault_tips));
                }
                onStartLiveClicked();
            }
        });

        // 初始化默认主题
        titleHintText.setText(getDefaultTitle());

        // 主题输入框监听
        titleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint shows the default title only while the field is empty, which matches
                // the fallback in onStartLiveClicked.
                if (TextUtils.isEmpty(s)) {
                    titleHintText.setText(getDefaultTitle());
                    titleHintText.setVisibility(View.VISIBLE);
                } else {
                    titleHintText.setText("");
                    titleHintText.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 主题框焦点监听
        titleEditText.setOnFocusChangeListener((view1, focus) -> {
            // Focus changes the opacity of the field and its underline. The DimenIds values are
            // passed directly as alpha floats.
            if(focus) {
                titleEditText.setAlpha(DimenIds.emui_primary_content_alpha_translucent);
                editLine.setAlpha(DimenIds.emui_primary_content_alpha_translucent);
            } else {
                titleEditText.setAlpha(DimenIds.emui_disabled_alpha);
                editLine.setAlpha(DimenIds.emui_secondary_content_alpha);
            }
        });

        // getLong returns 0 when the key is absent. The arguments themselves come from
        // newInstance.
        groupId = getArguments().getLong(GROUP_ID);
        // A null result or a failure falls back to 0. A successful read also caches the cross-site
        // value, so beginLivePlay can skip its own lookup.
        LiveGroupInfoUtil.loadGroupInfo(new LiveGroupCallback() {
            @Override
            public void onSuccess(LiveGroupInfo liveGroupInfo) {
                int privacyProtocalNew;
                if (liveGroupInfo == null) {
                    LiveServiceLogger.INSTANCE.error(TAG, "getGlobalLiveValue > liveGroupInfo is null.");
                    privacyProtocalNew = 0;
                } else {
                    privacyProtocalNew = liveGroupInfo.getCrossSite();
                    LiveServiceLogger.INSTANCE.debug(TAG, "getGlobalLiveValue > query globalLive success, "
                            + "the value is:" + privacyProtocalNew);
                    LiveCastSessionManager.getInstance().setLinkMicStatus(privacyProtocalNew);
                }
                setUserPrivacy(privacyProtocalNew);
            }

            @Override
            public void onFailure(Exception reason) {
                LiveServiceLogger.INSTANCE.error(TAG, "getGlobalLiveValue is failed.");
                setUserPrivacy(0);
            }
        }, String.valueOf(groupId));

        // The preview must be in the card before onResume passes previewView to startPreview.
        attachPreview();
        // 更新切换摄像头描述
        updateCameraDescription(cameraSwitchView);
        initPresenter();
    }

    private void openPrivacyActivity() {
        SafeIntent intent = new SafeIntent(new Intent(getContext(), LiveGlobalPrivacyActivity.class));
        IntentUtils.safeStartActivity(getContext(), intent);
    }

    /**
     * Link mic starts checked. updateTitleMargin here relies on rootView, which onCreateView
     * assigns before calling this method.
     */
    private void initViews(View view) {
        titleHintText = view.findViewById(ViewIdConstants.live_title_hint);
        titleEditText = view.findViewById(ViewIdConstants.live_title_et);
        titleEditText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        titleHintText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        startLiveButton = view.findViewById(ViewIdConstants.start_live);
        linkMicCheckBox = view.findViewById(ViewIdConstants.checkbox_link_mic);
        privacyRegulationsText = view.findViewById(ViewIdConstants.tv_privacy_regulations);
        privacyAdText = view.findViewById(ViewIdConstants.privacy_regulations_ad_tv);
        editLine = view.findViewById(ViewIdConstants.edit_line);
        rootCardView = view.findViewById(ViewIdConstants.live_create_root_cv);
        privacyLayout = view.findViewById(ViewIdConstants.ll_privacy_regulations);
        protocolCheckBox = view.findViewById(ViewIdConstants.checkbox_protocol);
        linkMicCheckBox.setChecked(true);
        updateTitleMargin();
    }

    /**
     * 取消注册配置更改回调
     */
    private void unregisterConfigurationCallbacks() {
        Context context = getContext();
        if (context != null) {
            context.unregisterComponentCallbacks(configurationCallbacks);
        }
    }

    /**
     * 切换镜头
     *
     * @param cameraSwitchView 切换按钮
     */
    private void switchCamera(View cameraSwitchView) {
        // Starts the preview on the camera opposite to the stored facing, 1 when front and 0 when
        // back. It then flips the stored facing, so startPreview and the next switch agree.
        IPreview liveCastService = LiveCastSessionManager.getInstance().getLiveCastService();
        if (liveCastService != null) {
            // 镜头切换
            liveCastService.startPreview(previewView, CameraHelper.isFrontCamera() ? 1 : 0, null);
            // 镜头位置状态保存
            CameraHelper.switchCameraType();
            // 切换镜头描述
            updateCameraDescription(cameraSwitchView);
        }
    }

    /**
     * 更新切换摄像头描述
     *
     * @param cameraSwitchView 切换按钮
     */
    private void updateCameraDescription(View cameraSwitchView) {
        // Names the camera a tap would switch to: back when currently front, front otherwise.
        cameraSwitchView.setContentDescription(getString(ResString.liveservice_camera_switch,
                getString(CameraHelper.isFrontCamera() ? ResString.liveservice_camera_facing_back
                        : ResString.liveservice_camera_facing_front)));
    }

    public void stopPreview() {
        IPreview liveCastService = LiveCastSessionManager.getInstance().getLiveCastService();
        if (liveCastService != null) {
            liveCastService.stopPreview();
        }
    }

    @Override
    public void onCreateFailed(int errorCode, boolean isInLinkMic) {
        // The button is re-enabled first, so every path, including the early returns, leaves it
        // usable.
        startLiveButton.setClickable(true);
        final ResponseBean responseBean = new ResponseBean();
        responseBean.setRtnCode_(errorCode);
        // The code is wrapped in a ResponseBean for the upgrade helper. When the helper handles
        // it, nothing else is shown.
        boolean upgrade = UpgradeUtil.handleUpgradeResponse(responseBean, getActivity());
        if (upgrade) {
            return;
        }

        String toastText = getString(ResString.liveservice_createlive_failed);

        // The listed codes override the generic toast. One only logs and shows nothing, and one
        // opens the real-name dialog instead of a toast. One shows the illegal-input text and one
        // the already-streaming text. Any other code keeps the generic failure text.
        switch (errorCode) {
            case 874644461:
                LiveServiceLogger.INSTANCE.warn(TAG, "onCreateFailed > You are not a member of this group");
                return;
            case 874644468:
                toastText = getString(ResString.liveservice_Illegal_input);
                break;
            case 874644477:
                VerifyDialogUtils.showRealNameDialog(getActivity());
                return;
            case 874644466:
                LiveServiceLogger.INSTANCE.info(TAG, "onCreateFailed > LiveCast already created");
                toastText = getString(ResString.liveservice_streaming);
                break;
            default:
                break;
        }

        ToastHelper.createToast(toastText, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreateSuccess(LiveCastInfoService liveCastInfoService, long startTime) {
        // The result arrives asynchronously. If the page is gone, the cast is not recorded and the
        // button stays unclickable.
        if (getActivity() == null || getActivity().isFinishing()) {
            LiveServiceLogger.INSTANCE.info(TAG, "onCreateSuccess > beginPlay Activity is isFinishing");
            return;
        }
        // Records the new cast for this group and resets the link-mic switch before the host
        // activity, cast to AnchorActivity, swaps in the anchor fragment with the start time.
        LiveCastSessionManager.getInstance().setLiveCastInfoWithStartTime(groupId, liveCastInfoService);
        LiveCastSessionManager.getInstance().setLinkMicSwitch(false);
        ((AnchorActivity) getActivity()).instantiateAnchorFragment(startTime);
        startLiveButton.setClickable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be set before initViews calls updateTitleMargin, and views must be bound
        // before initListeners uses them.
        rootView = inflater.inflate(ResLayout.fragment_create_live, container, false);
        initViews(rootView);
        initListeners(rootView);
        registerConfigurationCallbacks();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Detaches the presenter and removes the card's children, which releases the shared
        // preview view from this card.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (rootCardView != null) {
            rootCardView.removeAllViews();
        }
        // 取消回调注册
        unregisterConfigurationCallbacks();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        updateTitleMargin();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the preview each time the page returns to the foreground.
        startPreview();
    }
}

/*
 * Shared base for live-service fragments that reacts to screen and network broadcasts and updates
 * common live-room controls from LiveCastSessionManager state. onAttach creates an
 * InteractiveReceiver and a NetSafeBroadcastReceiver with this fragment as their listener, and
 * onDetach stops both. onDestroyView unregisters whatever UI and media listeners subclasses stored
 * in castListener and statusListener. The protected update methods receive the views to change and
 * skip work when a view is null or the fragment has no activity. A button enabled for the group's
 * cross-site value opens a privacy dialog that links to LiveGlobalPrivacyActivity, and
 * toggleBeauty switches the beauty effect on the live operator.
 */
package com.huawei.appgallery.liveservice.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.widget.Toast;
import androidx.fragment.app.Fragment;

import com.huawei.appgallery.crossuikit.widget.dialog.CrossUiDialogButtonType;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.liveservice.bean.LiveCastInfoService;
import com.huawei.appgallery.liveservice.bean.LiveGroupInfo;
import com.huawei.appgallery.liveservice.receiver.InteractiveReceiver;
import com.huawei.appgallery.liveservice.receiver.NetSafeBroadcastReceiver;
import com.huawei.appgallery.liveservice.ui.LiveGlobalPrivacyActivity;
import com.huawei.appgallery.liveservice.util.LiveGroupInfoUtil;
import com.huawei.appgallery.liveservice.util.LiveReportUtil;
import com.huawei.appgallery.liveservice.util.LiveStringUtils;
import com.huawei.appgallery.liveservice.util.NetWorkUIHelper;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.DrawableIds;
import com.huawei.appgallery.quicknotekit.LiveCastController;
import com.huawei.appgallery.quicknotekit.LiveCastListener3;
import com.huawei.appgallery.quicknotekit.LiveCastSessionManager;
import com.huawei.appgallery.quicknotekit.LiveGroupCallback;
import com.huawei.appgallery.quicknotekit.LiveRoomCallbackAdapter;
import com.huawei.appgallery.quicknotekit.LiveServiceLogger;
import com.huawei.appgallery.quicknotekit.ResLayout;
import com.huawei.appgallery.quicknotekit.ResString;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIdConstants;
import com.huawei.appgallery.quicknotekit.VideoAutoPlayListener;
import com.huawei.appgallery.quicknotekit.VideoOperator;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.livecast.entry.ImMsgWrapper;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.phone.hwprogressbar.widget.HwProgressBar;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment implements InteractiveReceiver.ScreenListener, NetSafeBroadcastReceiver.NetworkListener {
    private static final String TAG;
    /**
     * Final list returned directly by getImMessages, so callers and subclasses all read and change
     * the same instance.
     */
    protected final List<ImMsgWrapper> imMessages = new ArrayList<>();
    /**
     * Stored by setSelectedIndex for subclasses; this class never reads it.
     */
    protected int selectedIndex = 0;
    /**
     * Neither this field nor statusListener is assigned in this class. onDestroyView passes
     * whatever subclasses stored in them to the session manager's remove calls.
     */
    protected LiveCastListener3 castListener;
    protected LiveRoomCallbackAdapter statusListener;
    private NetSafeBroadcastReceiver netReceiver;
    private InteractiveReceiver interactiveReceiver;
    protected LiveCastInfoService liveCastInfo;

    public BaseFragment() {
    }

    /**
     * Only ever shows the button. When the feature value is not usable, the view keeps its current
     * visibility and listener.
     */
    private void showIfEnabled(int feature, ImageView imageView) {
        if (imageView != null && LiveGroupInfoUtil.canUseFeature(feature)) {
            imageView.setVisibility(View.VISIBLE);
          imageView.setOnClickListener(new SingleClickListener() {
              @Override
              public void onSingleClick(View v) {
                  BaseFragment.this.showGlobalPrivacyDialog();
              }
          });
        }

    }

    private void openPrivacyPage() {
        SafeIntent intent = new SafeIntent(new Intent(this.getContext(), LiveGlobalPrivacyActivity.class));
        IntentUtils.safeStartActivity(this.getContext(), intent);
    }

    public List<ImMsgWrapper> getImMessages() {
        return this.imMessages;
    }

    /**
     * Runs the same check and dialog as onNetworkChanged, for callers that want it without a
     * broadcast.
     */
    public void showNetWarning() {
        if (NetWorkUIHelper.isNetChangeDialogNeeded()) {
            NetWorkUIHelper.showNetChangeDialog(this.getActivity(), new VideoAutoPlayListener());
        }
    }

    @Override
    public void onNetworkChanged(int newState) {
        // The new state is not read; the decision rests only on
        // NetWorkUIHelper.isNetChangeDialogNeeded.
        if (NetWorkUIHelper.isNetChangeDialogNeeded()) {
            NetWorkUIHelper.showNetChangeDialog(this.getActivity(), new VideoAutoPlayListener());
        }
    }

    protected void showLiveButton(final ImageView button) {
        // A cached link-mic status avoids the query. Otherwise group info is loaded
        // asynchronously, keyed by the live start time as a string.
        if (LiveCastSessionManager.getInstance().hasLinkMicStatus()) {
            this.showIfEnabled(LiveCastSessionManager.getInstance().getLinkMicStatus(), button);
        } else {
            LiveGroupInfoUtil.loadGroupInfo(new LiveGroupCallback() {
                @Override
                public void onSuccess(LiveGroupInfo liveGroupInfo) {
                    int crossSite;
                    // A null result falls back to 0 and is not cached, so the next call queries
                    // again. A real value is cached through setLinkMicStatus.
                    if (liveGroupInfo == null) {
                        LiveServiceLogger.INSTANCE.error(TAG, "getGlobalLiveValue > liveGroupInfo is null.");
                        crossSite = 0;
                    } else {
                        crossSite = liveGroupInfo.getCrossSite();
                        LiveServiceLogger.INSTANCE.debug(TAG, "getGlobalLiveValue > query globalLive success, the value is:" + crossSite);
                        LiveCastSessionManager.getInstance().setLinkMicStatus(crossSite);
                    }

                    BaseFragment.this.showIfEnabled(crossSite, button);
                }

                @Override
                public void onFailure(Exception e) {
                    // On failure the button is left untouched.
                    LiveServiceLogger.INSTANCE.error(TAG, "doGlobalLiveMore > getGlobalLiveValue is fail.");
                }
            }, String.valueOf(LiveCastSessionManager.getInstance().getLiveStartTime()));
        }

    }

    protected void updateLiveButtons(ImageView previewButton, HwProgressBar previewProgressBar, ImageView liveStrengthImg, int networkLevel) {
        if (previewButton != null && previewProgressBar != null && liveStrengthImg != null && this.getActivity() != null) {
            boolean showNetworkToast = LiveCastSessionManager.getInstance().getNetWorkHelper().getShowNetworkToast();
            // Example: when showNetworkToast is true, the live icon shows and the progress bar is
            // set to View.GONE (8). When it is false, the disabled icon shows and the bar is set
            // to View.VISIBLE (0).
            previewButton.setImageResource(showNetworkToast ? DrawableIds.live_circle_live : DrawableIds.live_circle_disable);
            previewProgressBar.setVisibility(showNetworkToast ? 8 : 0);
            // The signal icon comes from the network helper for the given level, independent of
            // the toast flag.
            liveStrengthImg.setImageResource(LiveCastSessionManager.getInstance().getNetWorkHelper().getSignalIcon(networkLevel));
        }
    }

    protected void updateLiveTime(RelativeLayout allUsersLayout, TextView previewPlayTime) {
        // Does nothing when link mic is not allowed. With zero audience the users layout is hidden
        // and the text view is left as it is.
        if (LiveCastSessionManager.getInstance().isLinkMicAllowed()) {
            if (previewPlayTime != null && this.getActivity() != null) {
                if (LiveCastSessionManager.getInstance().getAudienceCount() == 0) {
                    allUsersLayout.setVisibility(View.GONE);
                } else {
                    allUsersLayout.setVisibility(View.VISIBLE);
                    previewPlayTime.setVisibility(View.VISIBLE);
                    previewPlayTime.setText(LiveStringUtils.formatCountWithCap(LiveCastSessionManager.getInstance().getAudienceCount()));
                }

            }
        }
    }

    protected void updateViewerCount(TextView allUsersNum) {
        if (allUsersNum != null && this.getActivity() != null) {
            // Shows the link-mic user count, not the audience count that updateLiveTime uses.
            allUsersNum.setText(LiveStringUtils.formatInt(LiveCastSessionManager.getInstance().getLinkMicUserCount()));
        }
    }

    public void setLiveCastInfo(LiveCastInfoService liveCastInfo) {
        this.liveCastInfo = liveCastInfo;
    }

    /**
     * Requires setLiveCastInfo to have been called; otherwise no dialog appears. The dialog is not
     * cancelable, and its only button dismisses it.
     */
    protected void showGlobalPrivacyDialog() {
        if (this.liveCastInfo != null) {
            HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
            builder.setButtonType(CrossUiDialogButtonType.ONLY_CONFIRM);
            builder.setCustomLayoutId(ResLayout.live_service_dialog_global_content);
            builder.setCancelable(false);
            builder.setConfirmText(this.getString(ResString.liveservice_dialog_btn_ok));
            builder.setTitle(this.liveCastInfo.getTopic());
            HwDialogFragment dialogFragment = HwDialogFragment.create(builder);
            dialogFragment.setEventListener(new DialogListener() {
                @Override
                public void onConfirmClicked(HwDialogFragment dialogFragment) {
                    dialogFragment.dismissAllowingStateLoss();
                }

                // Fills the custom layout once it is inflated. The text depends on isModeSeven,
                // the info icon opens LiveGlobalPrivacyActivity, and both the dot and info
                // containers get vertical centring.
                @Override
                public void onCustomViewInited(View view) {
                    ((TextView) view.findViewById(ViewIdConstants.liveservice_dialog_global_content)).setText(LiveGroupInfoUtil.isModeSeven() ? view.getResources().getString(ResString.liveservice_global_dialog_content) : view.getResources().getString(ResString.liveservice_ad_cn_privacy_tip, ""));
                    ((ImageView) view.findViewById(ViewIdConstants.liveservice_dialog_global_info)).setOnClickListener(new SingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            BaseFragment.this.openPrivacyPage();
                        }
                    });
                    LinearLayout.LayoutParams dotParam = (LinearLayout.LayoutParams) ((FrameLayout) view.findViewById(ViewIdConstants.liveservice_dialog_global_cue_dot)).getLayoutParams();
                    // Centred vertically, applied to the dot and info-icon containers.
                    dotParam.gravity = Gravity.CENTER_VERTICAL;
                    LinearLayout.LayoutParams imgParam = (LinearLayout.LayoutParams) ((FrameLayout) view.findViewById(ViewIdConstants.liveservice_dialog_global_info_fl)).getLayoutParams();
                    imgParam.gravity = Gravity.CENTER_VERTICAL;
                }
            });
            // Shown on the activity's platform fragment manager under the tag "float_granted";
            // getActivity() means the fragment must still be attached.
            dialogFragment.show(this.getActivity().getFragmentManager(), "float_granted");
        }
    }

    public boolean toggleBeauty() {
        // Beauty on or off is tracked with the session manager's live-started flag. When the flag
        // is false this call tries to turn beauty on, and when it is true it tries to turn it off.
        boolean isOpen = !LiveCastSessionManager.getInstance().isLiveStarted();
        int ret = this.setBeautyEffect(isOpen);
        // Example: the flag is false, so isOpen is true. A result of 0 shows the "opened" toast,
        // sets the flag to true and reports anchor status true. A negative result changes nothing
        // and returns false.
        if (ret >= 0) {
            ToastHelper.makeToast(this.getContext(), this.getString(isOpen ? ResString.liveservice_beautification_opened : ResString.liveservice_beautification_closed), Toast.LENGTH_SHORT).show();
            LiveCastSessionManager.getInstance().setLiveStarted(isOpen);
            LiveReportUtil.reportAnchorStatus(isOpen);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns -1 when the controller or its operator is missing. Otherwise it returns the
     * operator's own result, so negative codes from the operator also count as failure in
     * toggleBeauty.
     */
    protected int setBeautyEffect(boolean isOpen) {
        LiveCastController mediaCast = LiveCastSessionManager.getInstance().getLiveCast();
        if (mediaCast == null) {
            LiveServiceLogger.INSTANCE.error(TAG, "setBeautyEffect > liveCast is null");
            return -1;
        } else {
            VideoOperator videoOperator = mediaCast.getLiveOperator();
            if (videoOperator == null) {
                LiveServiceLogger.INSTANCE.error(TAG, "setBeautyEffect > mediaVideoOperator is null");
                return -1;
            } else {
                // The level comes from the stored "mediaBeautyLevels" value, defaulting to 0.25,
                // and fills the last two config arguments; 1 and 0.7 are fixed.
                float levels = IsFlagStore.getInstance().getFloat("mediaBeautyLevels", 0.25F);
                AudioEnhancementConfig options = new AudioEnhancementConfig(1, 0.7F, levels, levels);
                return videoOperator.setBeautyEffectOptions(isOpen, options);
            }
        }
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The interactive receiver only gets its listener here. The network receiver starts
        // listening before its listener is set.
        this.interactiveReceiver = new InteractiveReceiver(context);
        this.interactiveReceiver.setScreenListener(this);
        this.netReceiver = new NetSafeBroadcastReceiver(context);
        this.netReceiver.startListening();
        this.netReceiver.setNetworkListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveCastSessionManager.getInstance().removeUiListener(this.castListener);
        LiveCastSessionManager.getInstance().removeMediaListener(this.statusListener);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both receivers are created in onAttach, and stopping them here pairs with that.
        if (this.interactiveReceiver != null) {
            this.interactiveReceiver.stopListening();
        }

        if (this.netReceiver != null) {
            this.netReceiver.stopListening();
        }

    }

    static {
        // Assigned in this static block as the simple class name "BaseFragment" and used by every
        // log call in the class.
        TAG = BaseFragment.class.getSimpleName();
    }
}

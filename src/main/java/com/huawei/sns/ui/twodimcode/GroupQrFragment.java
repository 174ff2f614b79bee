/*
 * Shows one group's head image, name, QR code and expiry hint. onCreateView reads the group id
 * from the arguments and loads the Group from GroupManager. It then finds the views and registers
 * a content observer on the group table, which is given the RefreshHandler. Finally initView lays
 * out and fills the views. When the handler receives message 129 it reloads the group and redraws
 * the QR code. The observer is unregistered in onDestroy.
 */
package com.huawei.sns.ui.twodimcode;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.GroupImageLoader;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.NetworkUtils2;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.logic.contact.PermissionResultListener;
import com.huawei.sns.logic.group.GroupManager;
import com.huawei.sns.model.group.Group;
import com.huawei.sns.storage.db.GroupColumns;
import com.huawei.sns.ui.common.FunctionDataProvider;
import com.huawei.sns.ui.common.FunctionFragment;
import com.huawei.sns.ui.common.FunctionViewHolderFactory;
import com.huawei.sns.ui.group.GroupSettingObserver;
import com.huawei.sns.ui.qrcode.QrCodeGenerator;
import com.huawei.sns.ui.util.TimeFormatUtils;
import com.huawei.sns.ui.util.UiUtil;

import java.lang.ref.WeakReference;

/**
 * Group QrCode Fragment
 */
public class GroupQrFragment extends FunctionFragment implements PermissionResultListener {
    private static final String TAG = "GroupQrFragment";

    private ImageView headImage;

    private TextView groupNameText;

    private ImageView qrImage;

    private LinearLayout loadingLayout;

    private TextView qrHintText;

    private TextView expireText;

    /**
     * Null until a non-zero group id is found; each display method checks it before use.
     */
    private Group group;

    private GroupSettingObserver groupObserver;

    /**
     * Zero means no id was supplied; both loading paths skip the GroupManager lookup in that case.
     */
    private long groupId;

    /**
     * Holds the fragment only weakly, so a queued message does not keep a destroyed fragment from
     * being collected.
     */
    private final Handler handler = new GroupQrFragment.RefreshHandler(this);

    public static GroupQrFragment newInstance(Bundle extras) {
        GroupQrFragment fragment = new GroupQrFragment();
        fragment.setArguments(extras);

        return fragment;
    }

    private void loadGroupFromArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            HwsnsLogger.info(TAG, "bundle is null");
            return;
        }
        SafeBundle extras = new SafeBundle(bundle);
        groupId = extras.getLong("bundleKeyGroupId");
        // With a zero id group stays null, and the head image, name and QR code are then left
        // unset.
        if (0L != groupId) {
            group = GroupManager.getInstance().getGroupById(groupId);
        } else {
            HwsnsLogger.info(TAG, "groupID is null");
        }
    }

    private void reloadGroupInfo() {
        HwsnsLogger.info(TAG, "reGetLocalGroupInfo.");
        if (0L != groupId) {
            group = GroupManager.getInstance().getGroupById(groupId);
            // Only the QR code and expiry are redrawn on a refresh; the head image and name keep
            // their first values.
            showQrCode();
        } else {
            HwsnsLogger.info(TAG, "groupID is null");
        }
    }

    private void registerGroupObserver() {
        groupObserver = new GroupSettingObserver(handler);
        getActivity().getContentResolver()
                .registerContentObserver(GroupColumns.groupUri, true, groupObserver);
    }

    private void initView() {
        // The head margin is adjusted only when both the app context and the head view exist; the
        // content is filled either way.
        if (AppContext2.getAppContext() != null && headImage != null) {
        int topHeight = DensityUtil.getScreenHeight(requireActivity());
        // Integer arithmetic in dp: a screen of 800 dp gives (800 - 240) / 2 = 280.
        topHeight = (DensityUtil.px2dp(AppContext2.getAppContext(), topHeight) - 240) / 2;
        int statusBarHeight =  UiUtil.getStatusBarHeight(AppContext2.getAppContext());
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headImage.getLayoutParams();
        // Continuing the example, the top margin is dp2px(280 - 144 = 136) minus the status bar
        // height in pixels; smaller screens can give a negative margin.
        params.setMargins(0, DensityUtil.dp2px(AppContext2.getAppContext(), topHeight - 144) - statusBarHeight, 0, 0);
    }
        this.loadHeadImage();
        this.showGroupName();
        // With no network only a toast is shown and the QR code is not drawn, though the head
        // image and name are still set.
        if (!NetworkUtils2.isConnectNet2(this.getActivity())) {
            ToastUtils2.showActivityToastRes(this.getActivity(),
                    SnsResource.sns_no_network);
        } else {
            this.showQrCode();
        }
    }

    private void loadHeadImage() {
        HwsnsLogger.info(TAG, "set Group head image");
        if (headImage != null && group != null) {
            GroupImageLoader.loadGroupImageDefault(headImage, group.getGroupId());
        }
    }

    public void showGroupName() {
        HwsnsLogger.info(TAG, "set Group name");
        if (groupNameText != null && (group != null) && !TextUtils.isEmpty(group.getGroupName())) {
            groupNameText.setText(group.getGroupName());
        }
    }

    /**
     * Shows the loading layout and hides the hint text before handing drawing to QrCodeGenerator,
     * which also receives loadingLayout.
     */
    private void showQrCode() {
        HwsnsLogger.info(TAG, "set Group QrCode");
        if (group != null) {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            if (qrHintText != null) {
                qrHintText.setVisibility(View.GONE);
            }
            showExpireTime();
            // The group's remark is the QR content, drawn at 300 by 300 and passed the group's
            // level.
            QrCodeGenerator.showQrCode(getActivity(), group.getRemark(), 300, 300, qrImage, loadingLayout, group.getLevel());
        }
    }

    /**
     * The group's announcement field holds the expiry time, which is parsed by TimeFormatUtils and
     * shown as a date without the year.
     */
    private void showExpireTime() {
        HwsnsLogger.info(TAG, "set expire time");

        // Both getActivity checks matter because this also runs from handler messages, which can
        // arrive when the fragment has no activity.
        if (getActivity() == null) {
            HwsnsLogger.info(TAG, "context is null");
            return;
        }

        if (group == null) {
            HwsnsLogger.info(TAG, "group is null");
            return;
        }

        if (!TextUtils.isEmpty(group.getAnnouncement())) {
            HwsnsLogger.info(TAG, "get qr expire time");
            String showTime = DateUtils.formatDateTime(getActivity(),
                    TimeFormatUtils.parseTime(group.getAnnouncement()),
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
            // The expiry text view is made visible only here, on success; on the other paths it
            // keeps its layout visibility.
            if (!TextUtils.isEmpty(showTime) && expireText != null) {
                expireText.setVisibility(View.VISIBLE);
                expireText.setText(getActivity().getString(SnsResource.sns_qr_expire_time, showTime));
                return;
            }
            HwsnsLogger.info(TAG, "error: format time is empty");
        }
    }

    @Override
    public void onDestroy() {
        HwsnsLogger.info(TAG, "onDestroy.");
        // The observer is removed before super.onDestroy, while getActivity can still supply the
        // content resolver.
        unregisterGroupObserver();
        super.onDestroy();
    }

    private void unregisterGroupObserver() {
        // Null when onCreateView never ran, so nothing was registered.
        if (groupObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(groupObserver);
        }
    }

    @Override
    protected FunctionViewHolderFactory createViewHolderFactory() {
        // Returns null; this fragment fills its own views in onCreateView instead.
        return null;
    }

    @Override
    protected FunctionDataProvider createDataProvider() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        // Arguments are read first so that group is set when initView fills the views.
        this.loadGroupFromArguments();
        View view = inflater.inflate(SnsLayoutRes.sns_fragment_group_qr, root, false);
        headImage = (ImageView) view.findViewById(ResourceIds27.image_group_head);
        groupNameText = (TextView) view.findViewById(ResourceIds27.text_group_name);
        qrImage = (ImageView) view.findViewById(ResourceIds27.image_qr);
        loadingLayout = (LinearLayout) view.findViewById(ResourceIds27.loading_progress_layout);
        qrHintText = (TextView) view.findViewById(ResourceIds27.txt_qr);
        expireText = (TextView) view.findViewById(ResourceIds27.expired_reminder);
        // Registered before initView, so group changes arriving while the QR code loads still
        // trigger a reload.
        registerGroupObserver();
        initView();
        return view;
    }

    private static class RefreshHandler extends Handler {
        private final WeakReference<GroupQrFragment> fragmentRef;

        public RefreshHandler(GroupQrFragment fragment) {
            fragmentRef = new WeakReference<GroupQrFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HwsnsLogger.info(TAG, "entry handleMessage.");
            super.handleMessage(msg);

            final GroupQrFragment fragment = fragmentRef.get();

            // Check whether the fragment has been released
            if (fragment == null) {
                return;
            }

            final Activity activity = fragment.getActivity();
            // A finishing activity is skipped because reloadGroupInfo would draw into views that
            // are about to go away.
            if ((activity == null) || activity.isFinishing()) {
                return;
            }

            if (msg.what == 129) {
                // Receive update group info notify, need to update qrCode image.
                fragment.reloadGroupInfo();
            }
        }
    }

}

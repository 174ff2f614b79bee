/*
 * Shows a group's team services in a drag-sortable grid and, for admins, a fragment of further
 * services that can be added below it. A query through TeamServiceQuery fills serviceList, and the
 * adapter displays that list directly. originalList is a snapshot of serviceList, retaken after
 * each query and on every switch into or out of manage mode; it is used to undo edits and to
 * detect reordering. In manage mode admins drag, delete or add items, and each server call runs
 * behind a loading dialog that blocks other clicks. Push refreshes re-run the query between
 * needInitView and onDestroy.
 */
package com.huawei.appgallery.teamservice.ui;

import com.huawei.appgallery.quicknotekit.TeamService;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.applistfragment.api.CallbackSetter;
import com.huawei.appgallery.applistfragment.api.ITeamServiceManageFragmentProtocol;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.ui.framework.widget.NodataWarnLayout;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.ConfigIntegers;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.HonorMagicUtil;
import com.huawei.appgallery.quicknotekit.MultiWindowUtil;
import com.huawei.appgallery.quicknotekit.NetworkSettingsLauncher;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.TeamServiceCallbacks;
import com.huawei.appgallery.quicknotekit.TeamServiceCaller;
import com.huawei.appgallery.quicknotekit.TeamServiceColors;
import com.huawei.appgallery.quicknotekit.TeamServiceDrawables;
import com.huawei.appgallery.quicknotekit.TeamServiceLayouts;
import com.huawei.appgallery.quicknotekit.TeamServiceManager;
import com.huawei.appgallery.quicknotekit.TeamServiceQuery;
import com.huawei.appgallery.quicknotekit.TeamServiceStrings;
import com.huawei.appgallery.quicknotekit.TeamServiceUpdateHandler;
import com.huawei.appgallery.quicknotekit.TeamServiceViewIds;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.teamservice.api.TeamResult;
import com.huawei.appgallery.teamservice.api.TeamServiceInfoBean;
import com.huawei.appgallery.teamservice.api.ui.IQueryTeamAllInfoProtocol;
import com.huawei.appgallery.teamservice.bean.TeamAddItemBean;
import com.huawei.appgallery.teamservice.bean.TeamServiceDisplayInfo;
import com.huawei.appgallery.teamservice.bean.TeamServicesByCategoryInfoBean;
import com.huawei.appgallery.teamservice.bean.TeamServicesByCategoryListBean;
import com.huawei.appgallery.teamservice.item.TeamManageListAdapter;
import com.huawei.appgallery.teamservice.report.ServiceDisplayInfo;
import com.huawei.appgallery.teamservice.report.TeamBIReportUtil;
import com.huawei.appgallery.teamservice.view.DragRecyclerView;
import com.huawei.appgallery.teamservice.view.OnItemMoveListener;
import com.huawei.hmf.services.ui.ActivityProtocolHolder;
import com.huawei.hmf.services.ui.UiComponent;
import com.huawei.hmf.services.ui.UiLauncher;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Admin rights are tested everywhere as isAdmin == 1; any other value gives the read-only member
 * view, with no manage mode and no "more" section.
 */
@ActivityDefine(alias = "teamservicemanager", protocol = IQueryTeamAllInfoProtocol.class)
public class TeamServiceManageActivity extends TeamCommonLoadingActivity
        implements OnItemMoveListener, TeamManageListAdapter.ManageItemClickListener,
        TeamManageListAdapter.ManageLongClickListener, TeamManageListAdapter.ManageTouchListener,
        TeamManageListAdapter.ManageDeleteClickListener, View.OnClickListener,
        TeamServiceCallbacks.AddItemCallback, TeamServiceUpdateHandler.RefreshListener {
    private ImageView leftIcon;
    private ImageView editIcon;
    private TextView titleText;
    private DragRecyclerView dragRecyclerView;
    private TeamManageListAdapter adapter;
    private TextView manageTipText;
    private LinearLayout manageTipLayout;
    private GridLayoutManager gridLayoutManager;
    /**
     * Group whose services are listed; read from the launch protocol and also used as the key for
     * push listener registration.
     */
    private long groupId;
    private int isAdmin;
    /**
     * True while the grid is in edit state; it is flipped only by initNetworkRemindBar.
     */
    private boolean manageMode;
    /**
     * Set by any accepted drag move and cleared on entering manage mode; it only gates the cheaper
     * check before hasOrderChanged is called.
     */
    private boolean moved;
    private NodataWarnLayout noDataLayout;
    private LinearLayout moreTipLayout;
    private FrameLayout contentLayout;
    private HwAdvancedCardView moreLayout;
    private HwAdvancedCardView manageLayout;
    private LinearLayout moreErrorLayout;
    private TextView moreErrorTip;
    private HwButton moreErrorButton;
    /**
     * Set when the "more" fragment returned no data or failed, so that a later successful delete
     * reloads that fragment.
     */
    private boolean firstNoAddData;

    /**
     * Same instance the adapter was built with, so every change here must be followed by an
     * adapter notify call.
     */
    private List<TeamServicesByCategoryInfoBean> serviceList = new ArrayList<>();
    /*未操作(上下移动，新增，删除)时缓存服务列表*/
    private List<TeamServicesByCategoryInfoBean> originalList = new ArrayList<>();

    /**
     * Sorts ascending by order, so a bean with order 2 comes before one with order 5.
     */
    private static Comparator orderComparator = new Comparator<TeamServicesByCategoryInfoBean>() {
        @Override
        public int compare(TeamServicesByCategoryInfoBean o1, TeamServicesByCategoryInfoBean o2) {
            return o1.getOrder() - o2.getOrder();
        }
    };
    /**
     * Supplies the IQueryTeamAllInfoProtocol that needInitView reads the group id and admin flag
     * from.
     */
    private ActivityProtocolHolder protocolHandle = ActivityProtocolHolder.from(this);

    @Override
    public boolean useSubbgStyle() {
        return true;
    }

    /**
     * The background is reapplied on every start, not once at creation.
     */
    @Override
    protected void onStart() {
        super.onStart();
        MultiWindowUtil.applyBackgroundColor(this);
    }

    /**
     * Callback from the add list; position is passed through so the category callback can be told
     * which entry was added.
     */
    @Override
    public void onItemAdded(int position, TeamAddItemBean itemBean) {
        addTeamService(position, itemBean);
    }

    /**
     * Returns false with no protocol, and groupId and isAdmin then stay at their defaults; on
     * success the push listener is registered here and removed in onDestroy with the same tag and
     * groupId.
     */
    @Override
    public boolean needInitView() {
        IQueryTeamAllInfoProtocol protocol =
                (IQueryTeamAllInfoProtocol) protocolHandle.getProtocol();
        if (protocol == null) {
            TeamService.INSTANCE.info("TeamServiceManageActivity", "protocol is null");
            return false;
        } else {
            groupId = protocol.getGroupId();
            isAdmin = protocol.getIsAdmin();
            /*注册Push管理刷新接口*/
            TeamServiceUpdateHandler.registerPushListener("TeamServiceManageActivity", groupId, this);
            return true;
        }
    }

    /**
     * The edit icon stays hidden until a load result shows it again, either from updateLoadResult
     * or from the "more" fragment callback; admins reload both the list and that fragment.
     */
    @Override
    public void onLoadingRetry() {
        setViewVisibility(this.editIcon, View.GONE);
        queryTeamServices();
        if (isAdmin == 1) {
            showMoreFragment();
        }
    }

    /**
     * Push refresh only re-runs the list query; the "more" fragment is not reloaded.
     */
    @Override
    public void onRefresh() {
        TeamService.INSTANCE.info("TeamServiceManageActivity", "activity update cache from push");
        queryTeamServices();
    }

    @Override
    public View createContentView(ViewGroup root) {
        View view = getLayoutInflater().inflate(TeamServiceLayouts.teamservice_activity_manage, root, false);
        manageLayout = view.findViewById(TeamServiceViewIds.teamservice_manage_layout);
        dragRecyclerView = view.findViewById(TeamServiceViewIds.manage_list_view);
        manageTipLayout = view.findViewById(TeamServiceViewIds.teamservice_manage_tip_layout);
        manageTipLayout.setBackground(ContextCompat.getDrawable(this, TeamServiceColors.transparent));
        manageTipText = (TextView) manageTipLayout.findViewById(TeamServiceViewIds.hwsubheader_title_left);
        // Picks one of two font family names based on the HonorMagicUtil check and applies it to
        // both section headers if it was created.
        Typeface typeface = Typeface.create(
                HonorMagicUtil.isHonorMagicUi60OrLater() ? "HnChinese-medium" : "HwChinese-medium", Typeface.NORMAL);

        contentLayout = view.findViewById(TeamServiceViewIds.teamservice_fl_content);
        moreTipLayout = view.findViewById(TeamServiceViewIds.teamservice_more_tip_layout);
        moreTipLayout.setBackground(ContextCompat.getDrawable(this, TeamServiceColors.transparent));
        TextView moreTip = moreTipLayout.findViewById(TeamServiceViewIds.hwsubheader_title_left);

        if (typeface != null) {
            manageTipText.setTypeface(typeface);
            moreTip.setTypeface(typeface);
        }

        moreTip.setText(TeamServiceStrings.teamservice_manage_more);
        moreLayout = view.findViewById(TeamServiceViewIds.teamservice_more_layout);
        NestedScrollView scrollView = view.findViewById(TeamServiceViewIds.scroll_view);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The no-data and error views must exist before updateSectionVisibility and the later load
        // callbacks toggle them.
        initNoDataView(view);
        initMoreErrorViews(view);
        updateSectionVisibility();
        initList();
        // Registers this activity as the receiver of onItemAdded, which leads to addTeamService.
        TeamServiceCallbacks.setAddItemCallback(this);
        return view;
    }

    /**
     * Ignored in manage mode so that taps there only drag or delete; while the loading dialog
     * shows, taps are dropped so a pending server call is not disturbed.
     */
    @Override
    public void onServiceItemClick(TeamManageListAdapter.ManageViewHolder holder, int position) {
        /*管理页面不响应事件，只能移动和删除*/
        if (manageMode || isDialogLoadingShowing()) {
            return;
        }
        /*非管理模式，进入应用*/
        TeamServiceInfoBean service = serviceList.get(position);
        // Reports the opening with displayAt 1, then launches the service through its Android
        // platform URI.
        ServiceDisplayInfo display = new ServiceDisplayInfo();
        display.displayAt = 1;
        display.serviceId = service.getId();
        display.serviceName = service.getName();
        display.groupId = groupId;
        TeamBIReportUtil.reportTeamServiceDisplay(display);
        TeamServiceDisplayInfo teamService;
        teamService = new TeamServiceDisplayInfo(service.getId(), isAdmin,
                service.getPlatformUri().getAndroid().getUri(), 1, service.getAppId(), groupId,
                service.getIsGlobal(), service.getSites());
        TeamServiceCaller.callService(this, teamService);
    }

    /**
     * Drag starts on the first touch-down of an unselected item in manage mode; false is always
     * returned so the event still reaches the item's own handling.
     */
    @Override
    public boolean onItemTouch(TeamManageListAdapter.ManageViewHolder holder, MotionEvent event) {
        if (manageMode && !holder.isSelected() && event.getAction() == MotionEvent.ACTION_DOWN) {
            dragRecyclerView.startDrag(holder);
            return false;
        }
        return false;
    }

    /**
     * Both the back arrow and the edit icon route clicks through SingleClickProxy into onClick,
     * which tells them apart by view id.
     */
    @Override
    public View createTitleView(ViewGroup root) {
        View view = getLayoutInflater().inflate(TeamServiceLayouts.hispace_hasbutton_title, root, false);
        View arrowLayout = view.findViewById(TeamServiceViewIds.hiappbase_arrow_layout);
        titleText = (TextView) view.findViewById(TeamServiceViewIds.title_text);
        titleText.setText(TeamServiceStrings.teamservice_query_all);
        arrowLayout.setOnClickListener(new SingleClickProxy(this));
        leftIcon = view.findViewById(TeamServiceViewIds.up);
        leftIcon.setImageTintList(ColorStateList.valueOf(
                ContextCompat.getColor(this, TeamServiceColors.appgallery_text_color_primary)));
        leftIcon.setImageTintMode(PorterDuff.Mode.SRC_IN);
        editIcon = view.findViewById(TeamServiceViewIds.icon2);
        editIcon.setImageTintList(ColorStateList.valueOf(
                ContextCompat.getColor(this, TeamServiceColors.appgallery_text_color_primary)));
        editIcon.setImageTintMode(PorterDuff.Mode.SRC_IN);
        editIcon.setOnClickListener(new SingleClickProxy(this));
        editIcon.setImageResource(TeamServiceDrawables.ic_icon_manage_edit);
        return view;
    }

    /**
     * Tied to the delete listener, which initList sets only for admins; deletes only in manage
     * mode and not while another request is pending.
     */
    @Override
    public void onItemClick(TeamManageListAdapter.ManageViewHolder holder, int position) {
        if (manageMode && !isDialogLoadingShowing()) {
            TeamService.INSTANCE.info("TeamServiceManageActivity", "setOnItemDeleteClickListener position:" + position);
            deleteTeamService(position);
        }
    }

    /**
     * A move is refused across view types, while loading, or when either holder is selected, and
     * then the list stays as it is.
     */
    @Override
    public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        if (srcHolder.getItemViewType() != targetHolder.getItemViewType() || isDialogLoadingShowing()) {
            TeamService.INSTANCE.info("TeamServiceManageActivity", "onItemMove return");
            return false;
        }
        if (srcHolder instanceof TeamManageListAdapter.ManageViewHolder
                && targetHolder instanceof TeamManageListAdapter.ManageViewHolder) {
            if (((TeamManageListAdapter.ManageViewHolder) srcHolder).isSelected()
                    || ((TeamManageListAdapter.ManageViewHolder) targetHolder).isSelected()) {
                TeamService.INSTANCE.info("TeamServiceManageActivity", "isCannotDrag return");
                return false;
            }
        }
        moved = true;
        int fromPosition = srcHolder.getAdapterPosition();
        int toPosition = targetHolder.getAdapterPosition();
        // Shifts the dragged item one slot at a time. From 1 to 3 this swaps (1,2) then (2,3): the
        // item ends at 3 and the old items 2 and 3 move up to 1 and 2, the same result
        // notifyItemMoved shows.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(serviceList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(serviceList, i, i - 1);
            }
        }
        adapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Long press is only a way into manage mode; it does nothing once in manage mode or while
     * loading.
     */
    @Override
    public void onItemLongClick(TeamManageListAdapter.ManageViewHolder holder, int position) {
        if (manageMode || isDialogLoadingShowing()) {
            return;
        }
        /*进入管理状态*/
        initNetworkRemindBar();

    }

    /**
     * Toggles manage mode and snapshots serviceList into originalList. On entry this is the
     * baseline for cancel and hasOrderChanged; on exit the caller has already restored or saved
     * serviceList, so the snapshot matches what is shown.
     */
    private void initNetworkRemindBar() {
        /*切换管理状态*/
        manageMode = !manageMode;
        originalList.clear();
        originalList.addAll(serviceList);
        if (manageMode) {
            moved = false;
            titleText.setText(TeamServiceStrings.teamservice_manage_title);
            editIcon.setImageResource(TeamServiceDrawables.ic_comfirm);
            leftIcon.setImageResource(TeamServiceDrawables.ic_cancel);
        } else {
            titleText.setText(TeamServiceStrings.teamservice_query_all);
            editIcon.setImageResource(TeamServiceDrawables.ic_icon_manage_edit);
            leftIcon.setImageResource(TeamServiceDrawables.back);
        }
        // The adapter switches between edit and normal item views here; notifyDataSetChanged
        // redraws every item in the new state.
        if (adapter != null) {
            adapter.setEditable(manageMode);
            adapter.notifyDataSetChanged();
        }
        updateTipVisibility();
    }

    /**
     * While the loading dialog shows, all title clicks are dropped, so a save cannot be started
     * twice.
     */
    @Override
    public void onClick(View view) {
        /*点击管理（icon2）的时候，弹框加载时不做任何操作*/
        if (isDialogLoadingShowing()) {
            TeamService.INSTANCE.info("TeamServiceManageActivity", "click is fast");
            return;
        }
        if (view.getId() == TeamServiceViewIds.icon2) {
            TeamService.INSTANCE.info("TeamServiceManageActivity", "mIsManageMode 1:"
                    + manageMode + ",mIsMove:" + moved);
            if (isAdmin != 1) {
                return;
            }
            // Only a real reorder is saved; saveSortOrder leaves manage mode itself on success.
            // Otherwise, such as entering manage mode or confirming with no change, the mode is
            // simply toggled.
            if (manageMode && moved && hasOrderChanged()) {
                /*排序有变化时保存*/
                saveSortOrder();
            } else {
                /*进入或退出管理状态*/
                initNetworkRemindBar();
            }
        } else if (view.getId() == TeamServiceViewIds.hiappbase_arrow_layout) {
            initLoadingContainer();
        }
    }

    /**
     * Shared by the back arrow and the back key. Outside manage mode the activity closes; with
     * unsaved order changes the save dialog appears; otherwise the snapshot is copied back and
     * manage mode ends.
     */
    private void initLoadingContainer() {
        if (manageMode) {
            /*弹框保存*/
            if (moved && hasOrderChanged()) {
                showSaveDialog();
            } else {
                /*不保存*/
                serviceList.clear();
                serviceList.addAll(originalList);
                initNetworkRemindBar();
            }
        } else {
            finish();
        }
    }

    /**
     * Span count comes from a resource, so it is reread here and the layout manager is set again
     * to use it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        gridLayoutManager.setSpanCount(getSpanCount());
        dragRecyclerView.setLayoutManager(gridLayoutManager);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TeamServiceUpdateHandler.unregisterPushListener("TeamServiceManageActivity", groupId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of back is consumed, so the back action runs once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            initLoadingContainer();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化RecyclerView.
     */
    private void initList() {
        if (adapter == null) {
            adapter = new TeamManageListAdapter(serviceList, this);
        }
        // The adapter is created only once, but the grid layout manager is rebuilt on each call
        // with the current span count.
        gridLayoutManager = new GridLayoutManager(this, getSpanCount());
        dragRecyclerView.setLayoutManager(gridLayoutManager);
        dragRecyclerView.setOnItemMoveListener(this);
        adapter.setItemClickListener(this);
        // Members get only the item click listener, so long press, drag and delete stay off for
        // them.
        if (isAdmin == 1) {
            adapter.setLongClickListener(this);
            adapter.setTouchListener(this);
            adapter.setDeleteListener(this);
        }
        dragRecyclerView.setAdapter(adapter);
    }

    /**
     * Reads the number of grid columns from a resource.
     */
    private int getSpanCount() {
        return getResources().getInteger(ConfigIntegers.teamservice_manage_item_num);
    }

    /**
     * 判断序号有无变化.
     *
     * @return true: 序号有变化
     */
    private boolean hasOrderChanged() {
        boolean val = false;
        // Compares ids position by position over originalList; adds and deletes update both lists
        // together, so their lengths match.
        for (int i = 0; i < originalList.size(); i++) {
            if (originalList.get(i).getId() != serviceList.get(i).getId()) {
                val = true;
                break;
            }
        }
        return val;
    }

    /**
     * Counts non-preset services in the snapshot: zero hides the tip area with INVISIBLE, so it
     * still takes space; one shows a list tip, or blank text in manage mode; two or more show the
     * sort or adjust-order tip. An empty snapshot or a member leaves the tip as it is.
     */
    private void updateTipVisibility() {
        if (ListUtils.isListEmpty(originalList)) {
            return;
        }
        if (isAdmin != 1) {
            return;
        }
        int customized = 0;
        for (TeamServicesByCategoryInfoBean service : originalList) {
            if (service.getIsPreset() != 1) {
                ++customized;
            }
        }
        if (customized == 0) {
            /*如果都是预置服务，提示区置为invisible*/
            manageTipLayout.setVisibility(View.INVISIBLE);
            return;
        } else {
            manageTipLayout.setVisibility(View.VISIBLE);
        }
        if (customized == 1) {
            if (manageMode) {
                manageTipText.setText("");
            } else {
                manageTipText.setText(TeamServiceStrings.teamservice_manage_list_tip);
            }
        } else {
            if (manageMode) {
                manageTipText.setText(TeamServiceStrings.teamservice_manage_adjust_order_tip);
            } else {
                manageTipText.setText(TeamServiceStrings.teamservice_manage_sort_list_tip);
            }
        }
    }

    /**
     * Each reply empties serviceList before filling it, so a push refresh replaces the list rather
     * than appending to it.
     */
    private void queryTeamServices() {
        CompleteCallback<TeamServicesByCategoryListBean> callback;
        callback = result -> {
            int errorCode = 0;
            serviceList.clear();
            // errorCode becomes 1 for a missing or failed result, or the server rtnCode when it is
            // non-zero; the list stays empty in both cases.
            if (result == null || !result.isSuccessful() || result.getResult() == null) {
                errorCode = 1;
                TeamService.INSTANCE.error("TeamServiceManageActivity", "query from server failed");
            } else if (result.getResult().getRtnCode() != 0) {
                errorCode = result.getResult().getRtnCode();
            } else {
                serviceList.addAll(result.getResult().getCategoryInfoList());
            }
            // Sorting also resets originalList, so a refresh during manage mode replaces the undo
            // baseline.
            sortServiceList();
            adapter.notifyDataSetChanged();
            updateLoadResult(errorCode);
            updateTipVisibility();
            /*从服务端更新缓存*/
            TeamServiceQuery.getInstance().queryTeamInfoAsync(groupId, isAdmin, 1);
        };
        TeamServiceQuery.getInstance().queryTeamServicesByCategory(groupId, isAdmin, 1)
                .addOnCompleteListener(callback);
    }

    /**
     * Hides the manage tip and the "more" sections for members before any data arrives.
     */
    private void updateSectionVisibility() {
        int visibility = isAdmin == 1 ? View.VISIBLE : View.GONE;
        setViewVisibility(manageTipLayout, visibility);
        setViewVisibility(moreTipLayout, visibility);
        setViewVisibility(moreLayout, visibility);
    }

    /**
     * Builds the request URI "teamservices-toinstall|" plus groupId, creates the list fragment,
     * and places it into teamservice_fl_content, replacing any earlier one.
     */
    private void showMoreFragment() {
        /*重置"更多"无数据或加载失败的标志位*/
        firstNoAddData = false;
        StringBuffer request = new StringBuffer().append("teamservices-toinstall");
        request.append("|").append(groupId);

        UiComponent call = ServiceManager.getManager().lookup(
                "AppListFragment").createUIModule("teamservicemanagelistfragment");
        ITeamServiceManageFragmentProtocol protocol =
                (ITeamServiceManageFragmentProtocol) call.createProtocol();
        protocol.setUri(request.toString());

        FragmentWrapper callFragment = FragmentWrapper.wrap(UiLauncher.getInstance().makeFragment(this, call));
        CallbackSetter callbackSetter = callFragment.getFragment(CallbackSetter.class);
        if (callbackSetter != null) {
            // Any reply ends the page loading state and shows the edit icon. On success, an empty
            // result that did not come from cache counts as no data; a failure marked UPDATE_CACHE
            // is ignored and leaves the current view as it is.
            callbackSetter.setCallback((response, provider) -> {
                setViewVisibility(editIcon, View.VISIBLE);
                onLoadCompleted(0);
                if (response.getResponseCode() == 0 && response.getRtnCode_() == 0) {
                    if (response.getResponseType() != ResponseBean.ResponseDataType.FROM_CACHE
                            && provider.getTotalRowCount() == 0 && !provider.hasMore()) {
                        TeamService.INSTANCE.info("TeamServiceManageActivity", "showMoreFragment isNoData");
                        firstNoAddData = true;
                        showNoData();
                    } else {
                        TeamService.INSTANCE.info("TeamServiceManageActivity", "showMoreFragment ok");
                        setViewVisibility(moreLayout, View.VISIBLE);
                        setViewVisibility(contentLayout, View.VISIBLE);
                        setViewVisibility(noDataLayout, View.GONE);
                        setViewVisibility(moreErrorLayout, View.GONE);
                    }
                } else {
                    if (response.getResponseType() != ResponseBean.ResponseDataType.UPDATE_CACHE) {
                        final int errorCode = getResponseErrorCode(response);
                        TeamService.INSTANCE.info("TeamServiceManageActivity", "showMoreFragment is Fail errorCode:" + errorCode);
                        firstNoAddData = true;
                        showErrorView(errorCode);
                    }
                }
            });
        }
        Fragment fragment = callFragment.getFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(TeamServiceViewIds.teamservice_fl_content, fragment);
        fragmentTransaction.commit();
    }

    /**
     * The response code is used as the error code; if the response code is 0 but rtnCode is not, 1
     * is used instead.
     */
    private int getResponseErrorCode(ResponseBean response) {
        int errorCode = response.getResponseCode();
        if (errorCode == 0 && response.getRtnCode_() != 0) {
            errorCode = 1;
        }
        return errorCode;
    }

    private void initMoreErrorViews(View view) {
        moreErrorLayout = view.findViewById(TeamServiceViewIds.teamservice_more_error_layout);
        moreErrorTip = view.findViewById(TeamServiceViewIds.teamservice_more_error_tip);
        moreErrorButton = view.findViewById(TeamServiceViewIds.teamservice_more_error_btn);
    }

    /**
     * Null views are skipped, and a view already in the target state is not touched.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * A member who has services returns at once. When the list is empty the manage parts and the
     * edit icon are hidden; the no-data view then takes the place of the "more" content.
     */
    private void showNoData() {
        if (isAdmin != 1 && !ListUtils.isListEmpty(serviceList)) {
            return;
        }
        /*加载更多无数据,显示暂无智能服务*/
        if (ListUtils.isListEmpty(serviceList)) {
            setViewVisibility(editIcon, View.GONE);
            setViewVisibility(manageTipLayout, View.GONE);
            setViewVisibility(manageLayout, View.GONE);
            setViewVisibility(moreTipLayout, View.GONE);
        }
        setViewVisibility(moreLayout, View.VISIBLE);
        setViewVisibility(contentLayout, View.GONE);
        setViewVisibility(noDataLayout, View.VISIBLE);
        setViewVisibility(moreErrorLayout, View.GONE);
    }

    /**
     * The two indexes differ after a drag, because serviceList is reordered while originalList
     * keeps the order from entering manage mode.
     */
    private void removeItemAt(int position, int originPosition) {
        serviceList.remove(position);
        originalList.remove(originPosition);
        adapter.notifyItemRemoved(position);
    }

    /**
     * The new service gets the order of the last snapshot entry plus one, or 1 when the snapshot
     * is empty; if the last entry has order 7 the new one gets 8.
     */
    private void addTeamService(int position, TeamAddItemBean itemBean) {
        showDialogLoading();
        int order = 1;
        int size = originalList.size();
        if (size > 0) {
            order += originalList.get(originalList.size() - 1).getOrder();
        }
        TeamService.INSTANCE.info("TeamServiceManageActivity", "order:" + order + ",add itemBean :" + itemBean);
        final int finalOrder = order;
        TeamServiceManager.getInstance().addTeamService(groupId, itemBean.getId(), 1, order)
                .addOnCompleteListener((CompleteCallback<TeamResult>) result -> {
                    // The dialog is dismissed first, so every outcome below runs with input
                    // unblocked.
                    dismissDialogLoading();
                    if (result == null || !result.isSuccessful() || result.getResult() == null) {
                        TeamService.INSTANCE.error("TeamServiceManageActivity", "add teamservice failed!");
                        ToastHelper.showToast(getResources().
                                getString(TeamServiceStrings.teamservice_bot_add_fail));
                    } else if (result.getResult().getRtnCode() != 0) {
                        int errorCode = result.getResult().getRtnCode();
                        // This rtnCode shows the up-limit tip; other non-zero codes show the
                        // general add-failure toast.
                        if (errorCode == 874644480) {
                            ToastHelper.showToast(getResources().
                                    getString(TeamServiceStrings.teamservice_manage_add_up_limit_tip));
                        } else {
                            ToastHelper.showToast(getResources().
                                    getString(TeamServiceStrings.teamservice_bot_add_fail));
                        }
                    } else {
                        // On success a bean is built from the added item and appended to both
                        // lists, so the add does not count as a reorder in hasOrderChanged.
                        TeamServiceCallbacks.getCategoryCallback().onCategoryError(position);
                        TeamServicesByCategoryInfoBean serviceBean = new TeamServicesByCategoryInfoBean();
                        TeamServiceInfoBean.PlatformUriBean platformBean = new TeamServiceInfoBean.PlatformUriBean();
                        TeamServiceInfoBean.PlatformUriBean.AndroidBean androidBean =
                                new TeamServiceInfoBean.PlatformUriBean.AndroidBean();

                        androidBean.setUri(itemBean.getEntryUri());
                        platformBean.setAndroid(androidBean);
                        serviceBean.setId(itemBean.getId());
                        serviceBean.setName(itemBean.title);
                        serviceBean.setDescription(itemBean.subTitle);
                        serviceBean.setIcon(itemBean.imageUrl);
                        serviceBean.setOrder(finalOrder);
                        serviceBean.setPlatformUri(platformBean);
                        serviceBean.setAppId(itemBean.getAppId());
                        serviceBean.setSites(itemBean.getSites());
                        serviceBean.setIsGlobal(itemBean.getIsGlobal());
                        serviceList.add(serviceBean);
                        originalList.add(serviceBean);
                        adapter.notifyItemInserted(serviceList.size() - 1);
                        updateTipVisibility();
                    }
                });
    }

    private void initNoDataView(View view) {
        noDataLayout = view.findViewById(TeamServiceViewIds.teamservice_manage_nodata_view);
        noDataLayout.setWarnImage(TeamServiceDrawables.teamservice_no_team_service_result);
        noDataLayout.setWarnTextOne(TeamServiceStrings.teamservice_no_team_service);
        noDataLayout.setViewVisibility(NodataWarnLayout.ViewType.WARN_TEXTTWO, View.GONE);
        noDataLayout.setViewVisibility(NodataWarnLayout.ViewType.WARN_BTN, View.GONE);
    }

    /**
     * Cancel throws away the drag changes and leaves manage mode; confirm closes the dialog and
     * saves, and manage mode ends only if the server accepts.
     */
    private void showSaveDialog() {
        HwDialogFragment.DialogBuilder builder = new HwDialogFragment.DialogBuilder();
        builder.setContent(getString(TeamServiceStrings.teamservice_manage_save_tip));
        builder.setConfirmText(getString(TeamServiceStrings.teamservice_manage_save_button));
        builder.setEventListener(new DialogListener() {
            @Override
            public void onCancelClicked(HwDialogFragment dialog) {
                serviceList.clear();
                serviceList.addAll(originalList);
                initNetworkRemindBar();
            }

            @Override
            public void onConfirmClicked(HwDialogFragment dlg) {
                super.onConfirmClicked(dlg);
                dlg.dismissAllowingStateLoss();
                saveSortOrder();
            }
        });
        HwDialogFragment dialog = builder.build();
        dialog.show(TeamServiceManageActivity.this.getFragmentManager(),
                "TeamServiceManageActivity");
    }

    /**
     * Only non-preset items are renumbered: a preset item resets the counter to its own order and
     * each custom item after it takes the next number. With [preset order 2, A order 5, B order 3]
     * this gives "A:3,B:4"; entries that already have the right order are left out.
     */
    private String buildSortParams() {
        TeamService.INSTANCE.debug("TeamServiceManageActivity", "sortTeamServiceById mTeamServiceList:" + serviceList);
        int order = 0;
        StringBuilder sb = new StringBuilder();
        StringBuilder sbLog = new StringBuilder();
        for (TeamServicesByCategoryInfoBean serviceBean : serviceList) {
            if (serviceBean.getIsPreset() == 1) {
                order = serviceBean.getOrder();
            } else {
                order += 1;
                if (order != serviceBean.getOrder()) {
                    if (!TextUtils.isEmpty(sb.toString())) {
                        sb.append(",");
                        sbLog.append(",");
                    }
                    sb.append(serviceBean.getId()).append(":").append(order);
                    sbLog.append(serviceBean.getName()).append(":").append(order);
                }
            }
        }
        TeamService.INSTANCE.debug("TeamServiceManageActivity", "sort teamservice :" + sbLog.toString());
        return sb.toString();
    }

    /**
     * On failure the toast shows and manage mode stays, so the user can retry or cancel; the
     * dialog is dismissed in both cases.
     */
    private void saveSortOrder() {
        TeamService.INSTANCE.info("TeamServiceManageActivity", "sortTeamServiceFromServer");
        showDialogLoading();
        TeamServiceManager.getInstance().sortTeamService(groupId, buildSortParams()).
                addOnCompleteListener((CompleteCallback<TeamResult>) result -> {
                    if (result == null || !result.isSuccessful() || result.getResult() == null
                            || result.getResult().getRtnCode() != 0) {
                        TeamService.INSTANCE.error("TeamServiceManageActivity", "sort teamservice failed!");
                        ToastHelper.showToast(getResources().
                                getString(TeamServiceStrings.teamservice_manage_sort_fail_tip));
                    } else {
                        TeamService.INSTANCE.info("TeamServiceManageActivity", "sort teamservice success!");
                        // Orders are updated locally before leaving manage mode, so the new
                        // snapshot holds the order values the server now has.
                        updateOrderLocally();
                        initNetworkRemindBar();
                    }
                    dismissDialogLoading();
                });
    }

    /**
     * Called after each query so that the grid and the undo baseline both start in server order.
     */
    private void sortServiceList() {
        Collections.sort(serviceList, orderComparator);
        originalList.clear();
        originalList.addAll(serviceList);
        TeamService.INSTANCE.info("TeamServiceManageActivity", "sortTeamServiceList :" + serviceList);
    }

    /**
     * Applies the same numbering as buildSortParams to the beans themselves, so with [preset 2, A
     * 5, B 3] A becomes 3 and B becomes 4.
     */
    private void updateOrderLocally() {
        int order = 0;
        for (TeamServicesByCategoryInfoBean serviceBean : serviceList) {
            if (serviceBean.getIsPreset() == 1) {
                order = serviceBean.getOrder();
            } else {
                order += 1;
                if (order != serviceBean.getOrder()) {
                    serviceBean.setOrder(order);
                }
            }
        }
        TeamService.INSTANCE.debug("TeamServiceManageActivity", "sortTeamServiceSuccess mTeamServiceList:" + serviceList);
    }

    /**
     * Picks the no-network text for error code 3 and the service text for all other codes, then
     * turns the part between two '|' marks into a colored link.
     */
    private void dismissLoading(int errorCode) {
        String errorTip = getResources().getString(TeamServiceStrings.teamservice_manage_more_error_no_connect_service_tip);
        if (errorCode == 3) {
            errorTip = getResources().getString(TeamServiceStrings.teamservice_manage_more_error_no_network_tip);
        }
        // The indexes are taken before the marks are removed, so the end shifts left by one: for
        // "ab|cd|e", i is 2 and j is 5, and after removal "abcde" gets the span [2,4), which is
        // "cd".
        int i = errorTip.indexOf("|");
        int j = errorTip.indexOf("|", i + 1);
        errorTip = errorTip.replaceAll("\\|", "");
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(errorTip);
        ForegroundColorSpan foreSpan = new ForegroundColorSpan(
                getResources().getColor(TeamServiceColors.crossuikit_text_color_accent));
        spanBuilder.setSpan(foreSpan, i, j - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // With no services the whole page goes back to its loading state; otherwise only
                // the "more" area is reset. Both cases then retry through onLoadingRetry.
                if (ListUtils.isListEmpty(serviceList)) {
                    showLoadingState();
                } else {
                    setViewVisibility(noDataLayout, View.GONE);
                    setViewVisibility(moreLayout, View.VISIBLE);
                    setViewVisibility(moreErrorLayout, View.GONE);
                    setViewVisibility(contentLayout, View.VISIBLE);
                }
                onLoadingRetry();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
                ds.clearShadowLayer();/*屏蔽阴影效果*/
            }
        }, i, j - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        moreErrorTip.setMovementMethod(LinkMovementMethod.getInstance());
        moreErrorTip.setHighlightColor(getResources().getColor(android.R.color.transparent));
        moreErrorTip.setText(spanBuilder);
    }

    /**
     * The snapshot index is looked up with indexOf because drags may have moved the item in
     * serviceList; the server receives the id and order taken from the snapshot entry.
     */
    private void deleteTeamService(int position) {
        showDialogLoading();
        final int originPos = originalList.indexOf(serviceList.get(position));
        TeamService.INSTANCE.info("TeamServiceManageActivity", "oriPosition:" + originPos + ",remove item:"
                + serviceList.get(position));
        TeamServiceManager.getInstance().removeTeamService(groupId, originalList.get(originPos).getId(),
                1, originalList.get(originPos).getOrder())
                .addOnCompleteListener((CompleteCallback<TeamResult>) result -> {
                    if (result != null && result.isSuccessful() && result.getResult() != null
                            && result.getResult().getRtnCode() == 0) {
                        TeamService.INSTANCE.info("TeamServiceManageActivity", "remove teamservice success mFirstNoAddData:"
                                + firstNoAddData);
                        /*"更多"此前无数据或加载失败时重新加载*/
                        if (firstNoAddData) {
                            showMoreFragment();
                        }
                        // The removed bean is passed on before removeItemAt drops it from
                        // originalList.
                        if (TeamServiceCallbacks.getCategoryCallback() != null) {
                            TeamServiceCallbacks.getCategoryCallback()
                                    .onCategoriesLoaded(originalList.get(originPos));
                        }
                        removeItemAt(position, originPos);
                        updateTipVisibility();
                    } else {
                        ToastHelper.showToast(getResources().
                                getString(TeamServiceStrings.teamservice_bot_delete_fail));
                        TeamService.INSTANCE.error("TeamServiceManageActivity", "remove teamservice failed!");
                    }
                    dismissDialogLoading();
                });
    }

    /**
     * Error code 3 makes the button open wireless settings; any other code opens the remote
     * settings screen. The retry link text is then built by dismissLoading.
     */
    private void showErrorView(final int errorCode) {
        CharSequence buttonText = errorCode == 3
                ? getText(TeamServiceStrings.setting_network_prompt_title)
                : getString(TeamServiceStrings.netdiagnose_button_text);
        moreErrorButton.setText(buttonText);
        moreErrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (errorCode == 3) {
                    NetworkSettingsLauncher.openWirelessSettings(TeamServiceManageActivity.this);
                } else {
                    NetworkSettingsLauncher.startRemoteSettings(TeamServiceManageActivity.this);
                }
            }
        });
        dismissLoading(errorCode);
        setViewVisibility(contentLayout, View.GONE);
        setViewVisibility(noDataLayout, View.GONE);
        setViewVisibility(moreLayout, View.VISIBLE);
        setViewVisibility(moreErrorLayout, View.VISIBLE);
    }

    /**
     * An admin with services sees all sections and the load finishes here; with an empty list,
     * completion is left to the "more" fragment callback. A member with an error and no services
     * gets the central error view; otherwise showNoData runs, which returns at once if services
     * exist.
     */
    private void updateLoadResult(int errorCode) {
        if (isAdmin == 1) {
            if (!ListUtils.isListEmpty(serviceList)) {
                setViewVisibility(editIcon, View.VISIBLE);
                setViewVisibility(manageTipLayout, View.VISIBLE);
                setViewVisibility(manageLayout, View.VISIBLE);
                setViewVisibility(moreTipLayout, View.VISIBLE);
                setViewVisibility(moreLayout, View.VISIBLE);
                onLoadCompleted(0);
            }
        } else {
            if (errorCode != 0 && ListUtils.isListEmpty(serviceList)) {
                /*没有服务时在中央提示出错*/
                showContentError(errorCode);
            } else {
                onLoadCompleted(0);
                /*普通成员没有服务时显示无数据视图*/
                showNoData();
            }
        }
    }
}

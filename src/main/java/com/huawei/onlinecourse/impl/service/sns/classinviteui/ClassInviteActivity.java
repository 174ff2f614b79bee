/*
 * Screen that lists class invite notifications from GroupNotifyCache in a vertical RecyclerView
 * and shows a no-data layout when the cache is empty. onCreate sets up the status bar, layout and
 * action bar. initView then builds the adapter around a NotifyListHolder, registers this activity
 * with SnsManager and with the adapter as the invite-card update listener, and requests the group
 * notify list. Reloads come through onInviteUpdate or a true value on the
 * COURSE_REFRESH_CLASS_INVITE channel, and both run refreshList, which copies the cache into
 * notifyList again. onActivityResult posts to a separate channel whether a returning screen
 * reported success.
 */
package com.huawei.onlinecourse.impl.service.sns.classinviteui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.CourseActions;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.SnsManager;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.onlinecourse.api.bean.GroupNotify;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.service.sns.GroupNotifyCache;
import com.huawei.onlinecourse.impl.service.sns.classinvitecard.GroupNotifyItemView;
import com.huawei.onlinecourse.impl.service.sns.classinvitecard.InviteCardUpdateListener;
import com.huawei.onlinecourse.impl.service.sns.classinvitecard.NotifyListHolder;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

public class ClassInviteActivity extends ContractLimitScreenActivity<ClassInvitePresenter> implements
        TopBarClickListener, InviteCardUpdateListener {

    // 消息列表
    private RecyclerView recyclerView;

    // 消息列表Adapter
    private InviteNotifyAdapter adapter;

    // 暂无数据布局
    private LinearLayout noDataLayout;

    // 暂无数据文字
    private HwTextView noDataText;

    /**
     * Shared with the adapter, which reads its list in the constructor and asks it whether more
     * results exist; it is created once and refreshed in initView.
     */
    private NotifyListHolder cardController;

    // 消息列表
    private List<GroupNotify> notifyList = new ArrayList<>();

    /**
     * oncreate方法
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White is passed for both status bar colours and is also painted on the decor view, so
        // the area behind the content matches the bar.
        int themeColor = CourseColorRes.emui_white;
        StatusBarHelper.setupStatusBar(this, themeColor, themeColor);
        getWindow().getDecorView().setBackgroundColor(
                getResources().getColor(CourseColorRes.emui_white));
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.course_class_invite_activity);
        // Action bar and view setup must follow setContentView, because both look up their views
        // by id in the inflated layout.
        initActionBar();
        initView();
    }

    /**
     * initActionBar
     */
    private void initActionBar() {
        CourseCustomActionBar mCustomActionBar = (CourseCustomActionBar) findViewById(CourseIdRes.custombar);
        // Search and collapse controls are hidden, which matches onSearchClick and onShareClick
        // doing nothing; only back has an effect.
        mCustomActionBar.setSearchIconVisible(View.GONE);
        mCustomActionBar.setCollapseVisible(View.GONE);
        mCustomActionBar.setCourseActionbarClickListener(this);
        mCustomActionBar.setVisibility(View.VISIBLE);
        mCustomActionBar.setTitle(getResources().getString(CourseStringRes.course_class_invite_title));
        mCustomActionBar.setTitleAlpha(1.0f);
    }

    /**
     * onSearchClick
     */
    @Override
    public void onSearchClick() {

    }

    /**
     * onBackClick
     */
    @Override
    public void onBackClick() {
        // Back simply closes this screen.
        finish();
    }

    /**
     * onShareClick
     */
    @Override
    public void onShareClick() {

    }

    /**
     * 其他页面返回本页面时,通知邀请列表是否需要刷新
     *
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 19622 combined with RESULT_OK posts true; any other code or result,
        // including a cancel, posts false, so each return to this screen puts exactly one value on
        // the channel.
        if (requestCode == 19622 && resultCode == Activity.RESULT_OK) {
            LiveDataEventBus.getChannel("refresh.invitelist").postValue(true);
        } else {
            LiveDataEventBus.getChannel("refresh.invitelist").postValue(false);
        }
    }

    @Override
    public void onInviteUpdate() {
        // Calls that arrive before initView has created the adapter are ignored, because
        // refreshList dereferences the adapter.
        if (adapter == null) {
            return;
        }
        refreshList();
    }

    /**
     * 初始化组件以及相关事件
     */
    private void initView() {
        noDataLayout = (LinearLayout) findViewById(CourseIdRes.ll_class_invite_no_data);
        noDataText = (HwTextView) findViewById(CourseIdRes.class_invite_no_data);
        recyclerView = (RecyclerView) findViewById(CourseIdRes.class_invite_listview);

        // Created only once, so running initView again keeps the same controller instance.
        if (cardController == null) {
            cardController = new NotifyListHolder();
        }

        // Refreshed before the adapter is built, because the adapter constructor reads the
        // controller's notify list.
        cardController.refresh();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Registers this activity with SnsManager as its invite-card update listener.
        SnsManager.getInstance().setiUpdateInviteCard(this);
        notifyList.clear();

        // Seeds the list from whatever is already cached, so rows can show before getGrpNotifyList
        // is requested below.
        notifyList.addAll(GroupNotifyCache.getGroupNotifies());

        adapter = new InviteNotifyAdapter(this, cardController);

        adapter.setUpdateListener(this);

        // updateData replaces the list the adapter took from cardController in its constructor, so
        // the cached copy is what gets shown.
        adapter.updateData(notifyList);

        recyclerView.setAdapter(adapter);

        adapter.notifyDataSetChanged();


        // Hands this activity as listener to each attached GroupNotifyItemView; onBindViewHolder
        // also gives every bound row the adapter's listener.
        bindItemListeners();

        SnsManager.getInstance().getGrpNotifyList(true);

        updateNoDataView();

        // 监听是否需要刷新消息列表
        observeRefreshEvent();
    }

    /**
     * 页面数据为空时显示默认UI
     */
    private void updateNoDataView() {
        // Emptiness is checked on the cache itself rather than on notifyList; right after initView
        // or refreshList copies the cache, both hold the same entries.
        if (ListUtils.isListEmpty(GroupNotifyCache.getGroupNotifies())) {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText(getResources().getString(CourseStringRes.course_class_invite_no_data));
        } else {
            noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新消息列表
     */
    private void refreshList() {
        // Clearing and then adding keeps notifyList the same object the adapter already
        // references.
        notifyList.clear();

        notifyList.addAll(GroupNotifyCache.getGroupNotifies());
        adapter.updateData(notifyList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        updateNoDataView();
    }

    /**
     * 监听是否需要刷新消息列表
     */
    private void observeRefreshEvent() {
        // Observed with this activity as the lifecycle owner, so delivery is tied to this
        // activity's lifecycle.
        LiveDataEventBus.getTypedChannel(CourseActions.COURSE_REFRESH_CLASS_INVITE, Boolean.class).observe(this,
                new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean event) {
                        // Null and false events are ignored; only true reloads the list.
                        if (null == event) {
                            return;
                        }

                        if (event) {
                            refreshList();
                        }
                    }
                });
    }

    /**
     * 为子项设置值并添加Item点击事件
     */
    private void bindItemListeners() {
        // The loop runs to the cache size, but getChildAt returns null for indexes past the
        // attached children, and the null check skips those.
        for (int i = 0; i < GroupNotifyCache.getGroupNotifies().size(); i++) {
            if (recyclerView != null) {
                View view = recyclerView.getChildAt(i);
                if ((view != null) && (view instanceof GroupNotifyItemView)) {
                    ((GroupNotifyItemView) view).setiUpdateInviteCard(this);
                }
            }
        }
    }
}

/*
 * Shows a searchable dialog over the conference attendees. A sorted roster snapshot is kept in
 * mAllAttendees. Each keyword change rebuilds mSearchAttendeeList by a case-insensitive substring
 * match on display names, and refreshSearchViews then picks which result views to show and submits
 * the hits to the adapter. Roster events re-read the snapshot from ConferenceDataManager and then
 * either refilter or patch the hit list in place. The binding exists only between onCreateView and
 * onDestroyView, so the callbacks check it for null first. The EventBus registration made in
 * onCreateView is dropped in onDismiss.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.huawei.appgallery.aguikit.device.NotchSizeUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.ClickReporter;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.SearchFragmentBinding;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.PluralResources;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter.ConfUserListAdapter;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.constant.DismissDialogEvent;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd.AttendeeOptions;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.FixLinearLayoutManger;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserListSearchFragment extends BaseDialogFragment implements View.OnClickListener,
    UserListCallback {

    private static final String TAG = "UserListSearchFragment";

    /**
     * Full roster snapshot, replaced wholesale from ConferenceDataManager on each roster event;
     * every keyword search scans this list.
     */
    private final List<ConfUserInfo> mAllAttendees = new ArrayList<>();

    /**
     * Current search hits; the adapter is built on this same list and is later fed it again
     * through submitList.
     */
    private final List<ConfUserInfo> mSearchAttendeeList = new ArrayList<>();

    /**
     * Taken only around the clear-and-refill in refreshAttendeeList; searchAttendeeList iterates
     * the snapshot without it.
     */
    private final Lock mAttendeeLock = new ReentrantLock();

    private ConfUserListAdapter mAttendeeAdapter;

    private SearchFragmentBinding mViewBinding;

    /**
     * Search text; null or empty means no search is active, which hides all result views and
     * leaves the hit list empty.
     */
    private String mKeyword;

    private HwSearchView mSearchView;

    /**
     * Id of the search view's back button, looked up by resource name at runtime; onClick compares
     * clicked views against it to dismiss.
     */
    private int mBackImageId;

    /**
     * Both a submit and every single text change refilter at once; returning false leaves the
     * search view's own default handling in place.
     */
    private SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            mKeyword = query;
            filterAttendees();
            return false;
        }

        @Override
        public boolean onQueryTextChange(String query) {
            mKeyword = query;
            filterAttendees();
            return false;
        }
    };

    /**
     * The snapshot is reloaded before filtering; otherwise the hits would be computed from the
     * previous roster.
     */
    @Override
    public void onAttendeeListChanged(List<ConfUserInfo> roster) {
        if (mViewBinding == null) {
            return;
        }
        refreshAttendeeList();
        filterAttendees();
    }

    /**
     * Mute and host changes do not change which names match, so only the current hits are
     * resubmitted to the adapter.
     */
    @Override
    public void onMuteChanged() {
        refreshList();
    }

    @Override
    public void onHostChanged() {
        refreshList();
    }

    /**
     * Same as typing the keyword into the search box: the hits are worked out again from it.
     */
    @Override
    public void setKeyword(String key) {
        mKeyword = key;
        filterAttendees();
    }

    /**
     * Delivered on the main thread so dismiss() runs on the UI thread; events arrive only while
     * the registration from onCreateView is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dismissFragment(DismissDialogEvent event) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        mViewBinding = DataBindingUtil.inflate(inflater, LayoutRes2.uconf_fragment_attendee_search, null, false);
        // Seeds the snapshot so a keyword typed before any roster event already has users to match
        // against.
        mAllAttendees.clear();
        mAllAttendees.addAll(ConferenceDataManager.getInstance().getSortedUserList());
        // EventBus rejects registering the same subscriber twice, so the check keeps a recreated
        // view from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View viewRoot = mViewBinding.getRoot();
        // In multi-window mode the top padding is replaced by the drag bar height, keeping the
        // other three paddings as they were.
        boolean isInMultiWindow = ScreenUiHelper.isInMultiWindow(getActivity());
        if (isInMultiWindow) {
            viewRoot.setPadding(viewRoot.getPaddingLeft(),
                ScreenUiHelper.getMultiWindowDragBarHeight(viewRoot.getContext()),
                viewRoot.getPaddingRight(), viewRoot.getPaddingBottom());
        }
        return viewRoot;
    }

    @Override
    protected void onFirstLoad() {
        super.onFirstLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // Both result areas start hidden; refreshSearchViews at the end of this method sets their
        // final visibility from the keyword.
        mViewBinding.container.setVisibility(View.GONE);
        mViewBinding.rootLayout.setVisibility(View.GONE);
        mViewBinding.recyclerView.enableOverScroll(false);
        mSearchView = mViewBinding.searchView;
        mBackImageId = getResources().getIdentifier("hwsearchview_back_button", "id",
            getActivity().getPackageName());
        ImageView searchBackBtn = mSearchView.findViewById(mBackImageId);
        searchBackBtn.setOnClickListener(this);
        mSearchView.setOnQueryTextListener(mOnQueryTextListener);
        mViewBinding.recyclerView.setLayoutManager(new FixLinearLayoutManger(context));

        // Adapter and fragment share mSearchAttendeeList, so every filter pass writes straight
        // into the adapter's backing list.
        mAttendeeAdapter = new ConfUserListAdapter(context, mSearchAttendeeList);
        mAttendeeAdapter.setOnUserClickListener(new ConfUserListAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(View view, int position, ConfUserInfo userInfo) {
                if (null != mSearchView) {
                    // 点击item时 关闭键盘
                    mSearchView.clearFocus();
                }

                // The report fires only when the position lies inside the current hit list.
                if (position < mSearchAttendeeList.size()) {
                    ClickReporter.report(55, userInfo);
                }
            }

            @Override
            public void onVoiceReplaceClick(View view, int position, ConfUserInfo userInfo) {
                // Tapping the voice control on a row runs the cancel-raise-hand option for that
                // user through the conference controller.
                conferenceController.executeAttendeeOption(
                    AttendeeOptions.CANCEL_RAISE_HAND_ATTENDEE, userInfo);
            }
        });
        mViewBinding.recyclerView.setAdapter(mAttendeeAdapter);
        // Applies the initial keyword state; with no keyword yet, everything stays hidden.
        refreshSearchViews();
        // On a notched screen in a floating window, each inset pass copies the window content's
        // left padding onto the root view.
        if (NotchSizeUtils.getInstance().getHasNotchInScreen()
            && ScreenUiHelper.isFloatingWindow(getActivity())) {
            requireDialog().getWindow().getDecorView().setOnApplyWindowInsetsListener(
                new WindowInsetsPaddingListener(rootView));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == mBackImageId) {
            dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Nulling the binding makes every later roster callback return early; the keyword and hits
        // are reset so a recreated view starts with no search.
        if (mViewBinding != null) {
            mViewBinding.unbind();
            mViewBinding = null;
        }
        mKeyword = null;
        mSearchAttendeeList.clear();
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Unregistering happens on dismiss rather than in onDestroyView, so dismiss events can
        // still arrive between those two points.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A kicked-out user is removed from the hits exactly like one who left.
     */
    @Override
    public void onUserKickOut(List<ConfUserInfo> kickOutAttendees) {
        // 调整名单
        onUserLeave(kickOutAttendees);
    }

    @Override
    public void onUserLeave(List<ConfUserInfo> leaveAttendees) {
        if (mViewBinding == null) {
            return;
        }

        // The snapshot is refreshed even with no keyword, so a later search already sees the
        // departures.
        refreshAttendeeList();
        if (TextUtils.isEmpty(mKeyword)) {
            // 没有搜索条件，不调整搜索列表
            return;
        }

        // 有搜索条件，需要调整搜索列表
        if (mSearchAttendeeList.isEmpty()) {
            // 搜索列表为空，无需删除
            return;
        }

        // 删除离开的人
        Iterator<ConfUserInfo> it = mSearchAttendeeList.iterator();
        // Each hit whose combined id equals that of a leaving user is removed through the
        // iterator, which avoids a ConcurrentModificationException; null entries on either side
        // are skipped.
        while (it.hasNext()) {
            ConfUserInfo userInfo = it.next();
            for (ConfUserInfo leaveAttendee : leaveAttendees) {
                if (null == userInfo || null == leaveAttendee) {
                    continue;
                }
                if (TextUtils.equals(userInfo.getCombinedId(), leaveAttendee.getCombinedId())) {
                    it.remove();
                }
            }
        }
        // Re-sorting keeps the hits in the manager's order before they are redrawn.
        ConferenceDataManager.getInstance().sortUsers(mSearchAttendeeList);
        refreshSearchViews();
    }

    @Override
    public void onUserJoin(ConfUserInfo attendee) {
        if (mViewBinding == null) {
            return;
        }

        // A newcomer may match the active keyword, so the hits are rebuilt from scratch.
        refreshAttendeeList();
        filterAttendees();
    }

    @Override
    public void onUserInfoChanged(ConfUserInfo oldUser, ConfUserInfo newUser) {
        if (mViewBinding == null) {
            return;
        }
        refreshAttendeeList();
        // The hits are not refiltered here; when there are any, they are only redrawn with their
        // current contents.
        if (mSearchAttendeeList.isEmpty()) {
            // 列表为空
            return;
        }
        refreshSearchViews();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The decor background is painted with the theme background color only when an activity is
        // attached.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (getActivity() != null) {
            dialog.getWindow().getDecorView()
                .setBackgroundColor(ContextCompat.getColor(getActivity(),
                    ConfColorResources.emui_color_bg));
        }
        return dialog;
    }

    @Override
    public void refreshList() {
        if (mViewBinding == null) {
            return;
        }

        if (mAttendeeAdapter == null) {
            return;
        }

        // Resubmits the current hits, not the full roster.
        updateAdapter(mSearchAttendeeList);
    }

    private void refreshAttendeeList() {
        mAttendeeLock.lock();
        try {
            mAllAttendees.clear();
            mAllAttendees.addAll(ConferenceDataManager.getInstance().getSortedUserList());
        } finally {
            mAttendeeLock.unlock();
        }
    }

    private void filterAttendees() {
        // Skipped until both context and binding exist, because refreshSearchViews dereferences
        // both.
        if (context == null || mViewBinding == null) {
            return;
        }

        // Clearing first means an empty keyword always leaves zero hits.
        mSearchAttendeeList.clear();
        if (!TextUtils.isEmpty(mKeyword)) {
            searchAttendeeList();
        }

        refreshSearchViews();
    }

    private void searchAttendeeList() {
        // Both sides are lowered with Locale.ENGLISH so matching does not depend on the device
        // locale; for example, keyword "AN" matches "Joanna".
        String key = mKeyword.toLowerCase(Locale.ENGLISH);
        try {
            for (ConfUserInfo attendee : mAllAttendees) {
                String userName = attendee.getDisplayName().toLowerCase(Locale.ENGLISH);
                if (userName.contains(key)) {
                    mSearchAttendeeList.add(attendee);
                }
            }
        } catch (IndexOutOfBoundsException exception) {
            // The scan stops here and keeps the hits found so far.
            Logger.e(TAG, " searchAttendeeList OutOfBounds");
        }
    }

    private void updateAdapter(List<ConfUserInfo> userInfos) {
        if (mAttendeeAdapter != null) {
            mAttendeeAdapter.submitList(userInfos);
        }
    }

    /**
     * 处理 空态 和搜索的recycleview
     */
    private void refreshSearchViews() {
        // Three states: an empty keyword hides all three views; a keyword with no hits shows the
        // count text and rootLayout; a keyword with hits shows the count text and container and
        // submits the hits. With 3 hits, for example, getQuantityString picks the plural form for
        // 3 and also uses 3 as the format argument.
        if (TextUtils.isEmpty(mKeyword)) {
            // 空状态，没有输入
            mViewBinding.container.setVisibility(View.GONE);
            mViewBinding.rootLayout.setVisibility(View.GONE);
            mViewBinding.emptyView.setVisibility(View.GONE);
        } else {
            // 显示 搜索结果数量
            mViewBinding.emptyView.setVisibility(View.VISIBLE);
            mViewBinding.emptyView
                .setText(context.getResources().getQuantityString(PluralResources.conf_inmeeting_search_result,
                    mSearchAttendeeList.size(), mSearchAttendeeList.size()));
            if (mSearchAttendeeList.isEmpty()) {
                // 搜索结果为空
                mViewBinding.container.setVisibility(View.GONE);
                mViewBinding.rootLayout.setVisibility(View.VISIBLE);
            } else {
                // 显示 搜索结果
                mViewBinding.container.setVisibility(View.VISIBLE);
                mViewBinding.rootLayout.setVisibility(View.GONE);
                updateAdapter(mSearchAttendeeList);
            }
        }
    }

    /**
     * Appends to the existing hits each given user whose display name contains the keyword exactly
     * as typed (case-sensitive, unlike filterAttendees), then sorts and redraws; nothing is added
     * when no keyword is set.
     */
    @Override
    public void onUserSearchResult(List<ConfUserInfo> attendees) {
        if (mViewBinding == null) {
            return;
        }
        refreshAttendeeList();
        if (!TextUtils.isEmpty(mKeyword)) {
            for (ConfUserInfo attendee : attendees) {
                if (!TextUtils.isEmpty(attendee.getDisplayName()) && attendee.getDisplayName()
                    .contains(mKeyword)) {
                    mSearchAttendeeList.add(attendee);
                }
            }
            ConferenceDataManager.getInstance().sortUsers(mSearchAttendeeList);
            refreshSearchViews();
        }
    }
}

/*
 * Shows the meeting attendees as a two-column grid and keeps the list adapter in step with the
 * page entity. initViews builds the grid and adapter, wires tap reporting and registers for
 * navigation bar changes. onResume switches the controller UI to mode 4, marks the data manager
 * ready and calls refreshAttendees, which either diffs the old and new attendee lists or redraws
 * everything. The base class's resumed flag is pushed into the adapter as video visibility on
 * every refresh, pause, configuration change and navigation bar change, so tiles follow whether
 * the page is resumed.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.fragment;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.DiffUtil;

import com.huawei.appgallery.quicknotekit.AttendeeViewAdapter;
import com.huawei.appgallery.quicknotekit.ClickReporter;
import com.huawei.appgallery.quicknotekit.ControllerUiSwitcher;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.base.BaseAttendeeFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.entity.AttendeeEntity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.entity.ConfPageEntity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.AttendeeRecyclerView;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.GridLayoutManagerWrapper;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.CollectionUtil;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MultiAttendeeFragment extends BaseAttendeeFragment
        implements ScreenUtils.NavigationBarListener {
    private static final String TAG = "MultiAttendeeFragment";

    private AttendeeRecyclerView attendeeRecyclerView;

    /**
     * Created in initViews, or in refreshAttendees if still null; every refresh path hands it the
     * page entity's current list.
     */
    private AttendeeViewAdapter attendeeAdapter;

    /**
     * newInstance获取MultiAttendeeFragment
     * @param pageEntity   页面实体
     * @return  MultiAttendeeFragment
     */
    public static MultiAttendeeFragment newInstance(ConfPageEntity pageEntity) {
        MultiAttendeeFragment errorFragment = new MultiAttendeeFragment();
        errorFragment.setPageEntity(pageEntity);
        return errorFragment;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes2.uconf_fragment_multi_attendee;
    }

    @Override
    public void onNavigationBarChanged(int configuration) {
        // The redraw is posted to the main thread, and the null check runs inside the posted task,
        // so a callback that arrives before the adapter exists does nothing.
        MainThreadDispatcher.post(() -> {
            if (attendeeAdapter != null) {
                attendeeAdapter.setVideoVisible(resumed);
                attendeeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void refreshAttendees() {
        Logger.i(TAG, "show attendee view");
        if (context == null) {
            Logger.d(TAG, "context is null");
            return;
        }
        if (pageEntity == null) {
            Logger.e(TAG, "confPageEntity is null");
            return;
        }
        Logger.i(TAG, "attendee entity size:" + pageEntity.getSize());
        // Only a resumed page asks the data manager to set stream type 1 for the page's combined
        // ids; a paused page skips this but still updates the adapter.
        if (resumed) {
            ConferenceDataManager.getInstance().setRemoteVideoStreamTypes(pageEntity.getCombinedIds(), 1);
        }
        if (attendeeAdapter != null) {
            List<AttendeeEntity> list = pageEntity.getEntityList();
            final List<AttendeeEntity> oldAttendees = attendeeAdapter.getAttendees();
            // hasCamera becomes true if any attendee already shown has the camera on; an empty old
            // list leaves it false.
            boolean hasCamera = false;
            if (!CollectionUtil.isEmpty(oldAttendees)) {
                for (AttendeeEntity attendee: oldAttendees) {
                    if (attendee.isEnableCamera()) {
                        hasCamera = true;
                        break;
                    }
                }
            }
            // 原列表无人开启摄像头而新列表有人开启时整体刷新
            boolean cameraTurnedOn = false;
            // Example: old list of two attendees with cameras off, new list where one has turned
            // the camera on gives cameraTurnedOn true and a full redraw; if any old attendee
            // already had the camera on, this scan is skipped and the diff path is taken.
            if (!hasCamera && !CollectionUtil.isEmpty(list)) {
                for (AttendeeEntity attendee: list) {
                    if (attendee.isEnableCamera()) {
                        cameraTurnedOn = true;
                        break;
                    }
                }
            }
            if (!cameraTurnedOn) {
                DiffUtil.DiffResult result =
                        DiffUtil.calculateDiff(new DiffUtil.Callback() {
                            private final List<AttendeeEntity> newAttendees = list;
                            @Override
                            public int getOldListSize() {
                                return oldAttendees.size();
                            }

                            @Override
                            public int getNewListSize() {
                                return newAttendees.size();
                            }

                            @Override
                            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                                // Rows are matched by combined id, so an attendee who changes
                                // position is reported as a move rather than a removal and an
                                // insertion.
                                return TextUtils.equals(oldAttendees.get(oldItemPosition)
                                                .getCombinedId(),
                                        newAttendees.get(newItemPosition)
                                                .getCombinedId());
                            }

                            @Override
                            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                                // Contents also differ when resumed no longer matches the
                                // adapter's visibility flag; since the diff is calculated before
                                // setVideoVisible below, a change of resumed marks every matched
                                // row as changed.
                                return Objects.equals(oldAttendees.get(oldItemPosition),
                                        newAttendees.get(newItemPosition))
                                        && resumed == attendeeAdapter.isVideoVisible();
                            }

                            @Override
                            public Object getChangePayload(int oldItemPosition, int newItemPosition) {
                                if ((oldAttendees != null) && ((newAttendees) != null)) {
                                    // The new entity is handed to the adapter as the payload for
                                    // the changed row.
                                    return newAttendees.get(newItemPosition);
                                }
                                return super.getChangePayload(oldItemPosition, newItemPosition);
                            }
                        });
                // The adapter must hold the new list and visibility before dispatchUpdatesTo, so
                // that rows rebound from the dispatched changes read the new data.
                attendeeAdapter.setAttendees(list);
                attendeeAdapter.setVideoVisible(resumed);
                result.dispatchUpdatesTo(attendeeAdapter);
            } else {
                attendeeAdapter.setAttendees(list);
                attendeeAdapter.setVideoVisible(resumed);
                attendeeAdapter.notifyDataSetChanged();
            }
        } else {
            // With no adapter yet, one is built from the current list and attached if the recycler
            // view exists; otherwise only an error is logged and the adapter is kept unattached.
            attendeeAdapter = new AttendeeViewAdapter(context, pageEntity.getEntityList());
            attendeeAdapter.setVideoVisible(resumed);
            if (attendeeRecyclerView!= null) {
                attendeeRecyclerView.setAdapter(attendeeAdapter);
            } else {
                Logger.e(TAG, "showAttendeeView, mRvConfAttendee is null");
            }
        }
    }

    /**
     * Called on pause; it only records the current resumed state in the adapter without redrawing,
     * and returns early when the context or the page entity is missing.
     */
    public void hideAttendeeView() {
        Logger.i(TAG, "hide attendee view");
        if (context == null) {
            Logger.e(TAG, "context is null");
            return;
        }
        if (pageEntity == null) {
            Logger.e(TAG, "hideAttendeeView confPageEntity is null");
            return;
        }
        if (attendeeAdapter != null) {
            attendeeAdapter.setVideoVisible(resumed);
        }
    }

    @Override
    public void onPageSelected(int position) {}

    @Override
    protected void initViews(View view) {
        attendeeRecyclerView = view.findViewById(QuickNoteViewIds2.rv_conf_attendee);
        // Grid of two columns; a null page entity gives an empty list, so the adapter can still be
        // attached.
        GridLayoutManagerWrapper layoutManager = new GridLayoutManagerWrapper(context, 2);
        attendeeRecyclerView.setLayoutManager(layoutManager);
        attendeeAdapter = new AttendeeViewAdapter(context,
                pageEntity != null ? pageEntity.getEntityList() : new ArrayList<>());
        attendeeAdapter.setVideoVisible(resumed);
        attendeeRecyclerView.setAdapter(attendeeAdapter);

        attendeeRecyclerView.setTapListener(new AttendeeRecyclerView.TapListener() {
            @Override
            public boolean onSingleTap(View view, int position) {
                Logger.d(TAG, "onItemSingleTap position is " + position);

                // A single tap only reports click event 43 and returns false, leaving the tap
                // unconsumed.
                ClickReporter.report(43);

                return false;
            }

            @Override
            public boolean onDoubleTap(View view, int position) {
                Logger.d(TAG, "onItemDoubleTap position is " + position);
                // A negative position means no item was hit; a valid position is mapped to a
                // combined id, whose user info must exist before the tap is reported as event 58
                // and the id is stored as the secondary id.
                if (position >= 0 ) {
                    // 获取与该头像展示位置对应的与会者的综合id
                    String combinedId = pageEntity.getAttendeeCombinedId(position);
                    ConfUserInfo userInfo = ConferenceDataManager.getInstance().getUserInfo(combinedId);

                    if (userInfo != null) {
                        // 记日志双击该与会者画面
                        ClickReporter.report(58, userInfo, true);
                        // 设置双击与会者画面的综合id
                        ConferenceDataManager.getInstance().setSecondaryId(combinedId);
                        // The double tap is consumed only when an attendee was found; every
                        // failure path falls through to false.
                        return true;
                    } else {
                        Logger.e(TAG, "double tap user info is null");
                    }
                } else {
                    Logger.e(TAG, "double tap position error,position is " + position);
                }
                return false;
            }
        });
        // Registering this fragment as listener makes onNavigationBarChanged redraw the grid when
        // the navigation bar changes.
        ScreenUtils.registerNavigationBarListener(context, this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (attendeeAdapter != null) {
            attendeeAdapter.setVideoVisible(resumed);
            attendeeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        hideAttendeeView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs last, after the controller UI has been switched to mode 4 and the data
        // manager marked ready.
        ControllerUiSwitcher.getInstance().switchControllerUI(4);
        ConferenceDataManager.getInstance().setReady(true);
        refreshAttendees();
    }
}

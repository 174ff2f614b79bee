/*
 * Models one pager page: a type code that sets how many attendees the page can hold, an
 * AttendeesModel holding them, a random id and the fragment that draws the page. The plain add,
 * remove and update calls change only the model. The ...View variants and notifyAttendeeListView
 * also make the registered fragment rerun refreshAttendees on the main thread.
 * BaseAttendeeFragment.setPageEntity registers that fragment, and until then refreshes are
 * skipped. Equality depends on the attendee model alone.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.entity;

import android.os.Looper;
import android.view.SurfaceView;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.base.BaseAttendeeFragment;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.MainThreadDispatcher;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 类摘要：与会者页面数据model，跟与会者每页布局对应，每一页对应一个与会者页面布局数据
 */
public class ConfPageEntity {
    private static final String TAG = "ConfPageEntity";

    /**
     * 数据类型，只有音频
     */
    public static final int ENTITY_TYPE_ONLY_AUDIO = 0;
    /**
     * 数据类型，分享数据
     */
    public static final int ENTITY_TYPE_SHARE = 1;
    /**
     * 数据类型，白板
     */
    public static final int ENTITY_TYPE_WHITEBOARD = 2;
    /**
     * 数据类型，音频成员视图
     */
    public static final int ENTITY_TYPE_AUDIO = 3;
    /**
     * 数据类型，单人成员视图
     */
    public static final int ENTITY_TYPE_SIMPLE = 4;
    /**
     * 数据类型，多人成员视图(默认)
     */
    public static final int ENTITY_TYPE_MULTI = 5;

    private final AttendeesModel mAttendeesModel;
    private int entityType = ENTITY_TYPE_MULTI;
    private BaseAttendeeFragment attendeeFragment;
    private long mEntityId;

    /**
     * ConfPageEntity
     *
     * @param entityType entityType
     */
    public ConfPageEntity(int entityType) {
        this.entityType = entityType;
        int entityTypeSize = 0;
        // Capacity per type: only-audio, share, whiteboard and audio pages hold 1 attendee, the
        // single-person type holds 2 and the multi type holds 4.
        switch (entityType) {
            case ENTITY_TYPE_ONLY_AUDIO:
            case ENTITY_TYPE_SHARE:
            case ENTITY_TYPE_WHITEBOARD:
            case ENTITY_TYPE_AUDIO:
                entityTypeSize = 1;
                break;
            case ENTITY_TYPE_SIMPLE:
                entityTypeSize = 2;
                break;
            case ENTITY_TYPE_MULTI:
                entityTypeSize = 4;
                break;

            // Any other code gives capacity 0, so isFull is true from the start and the
            // two-argument add leaves the page empty.
            default:
                break;
        }

        Logger.d(TAG, "new ConfPageEntity entityType: " + this.entityType);
        mAttendeesModel = new AttendeesModel(entityTypeSize);
        generateId();
    }

    private void generateId() {
        try {
            SecureRandom generator = SecureRandom.getInstance("SHA1PRNG");
            mEntityId = generator.nextLong();
        } catch (NoSuchAlgorithmException e) {
            // If SHA1PRNG is unavailable, the id keeps its default of 0.
            Logger.e(TAG, "generate id failed, no such algorithm");
        }
    }

    public String addAttendee(String combinedId, HwVideoCanvas videoCanvas, int position) {
        return mAttendeesModel.addAttendee(combinedId, videoCanvas, position);
    }

    public String addAttendee(String combinedId, HwVideoCanvas videoCanvas, boolean toHead) {
        return mAttendeesModel.addAttendee(combinedId, videoCanvas, toHead);
    }

    public void addAttendee(String combinedId, HwVideoCanvas videoCanvas) {
        mAttendeesModel.addAttendee(combinedId, videoCanvas);
    }

    /**
     * 添加与会者view
     *
     * @param combinedId  combinedId
     * @param videoCanvas videoView
     * @param toHead      toHead
     * @return 列表已满时被移除的最后一个元素的combinedId，否则为null
     */
    public String addAttendeeView(String combinedId, HwVideoCanvas videoCanvas, boolean toHead) {
        // The fragment is refreshed even when the model did not change.
        String id = addAttendee(combinedId, videoCanvas, toHead);
        notifyAttendeeListView();
        return id;
    }

    public void addAttendeeView(String combinedId, HwVideoCanvas videoCanvas) {
        addAttendee(combinedId, videoCanvas);
        notifyAttendeeListView();
    }

    public void clear() {
        mAttendeesModel.clear();
    }

    /**
     * contains
     *
     * @param combinedId 与会者combinedId
     * @return boolean
     */
    public boolean contains(String combinedId) {
        return mAttendeesModel.contains(combinedId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ConfPageEntity.class != o.getClass()) {
            return false;
        }
        ConfPageEntity that = (ConfPageEntity) o;
        // Ignores entityType, id and fragment, so two pages of different types that hold equal
        // attendees in the same order are equal.
        return Objects.equals(mAttendeesModel, that.mAttendeesModel);
    }

    /**
     * 获得与会者唯一id
     *
     * @param index 与会者对应页面是第几个位置展示
     * @return 与会者唯一id
     */
    public String getAttendeeCombinedId(int index) {
        AttendeeEntity attendeeEntity = mAttendeesModel.getAttendeeEntityWithPosition(index);
        if (attendeeEntity != null) {
            return attendeeEntity.getCombinedId();
        } else {
            return null;
        }
    }

    public BaseAttendeeFragment getAttendeeFragment() {
        return attendeeFragment;
    }

    /**
     * get与会者显示图像
     *
     * @param index 与会者位置
     * @return 与会者图像
     */
    public SurfaceView getAttendeeView(int index) {
        AttendeeEntity attendeeEntity = mAttendeesModel.getAttendeeEntityWithPosition(index);
        HwVideoCanvas videoCanvas = attendeeEntity != null ? attendeeEntity.getVideoCanvas() : null;
        return videoCanvas != null ? videoCanvas.getView() : null;
    }

    /**
     * get与会者唯一id
     *
     * @return 与会者唯一id
     */
    public List<String> getCombinedIds() {
        List<String> combinedIds = new ArrayList<>();
        // Reads the model's live list and returns a new list, so later changes to the page do not
        // alter the result.
        List<AttendeeEntity> attendeeEntities = mAttendeesModel.getEntityList();
        for (AttendeeEntity entity : attendeeEntities) {
            combinedIds.add(entity.getCombinedId());
        }
        return combinedIds;
    }

    public long getEntityId() {
        return mEntityId;
    }

    public List<AttendeeEntity> getEntityList() {
        return mAttendeesModel.getEntityList();
    }

    public int getEntityType() {
        return entityType;
    }

    /**
     * get与会者动态视频信息
     *
     * @param index 与会者信息位置
     * @return 与会者动态视频信息
     */
    public HwVideoCanvas getHwVideoCanvas(int index) {
        AttendeeEntity attendeeEntity = mAttendeesModel.getAttendeeEntityWithPosition(index);
        return attendeeEntity != null ? attendeeEntity.getVideoCanvas() : null;
    }

    public int getSize() {
        return mAttendeesModel.getSize();
    }

    @Override
    public int hashCode() {
        return Objects.hash(mAttendeesModel);
    }

    /**
     * 通知view更新数据
     */
    public void notifyAttendeeListView() {
        if (attendeeFragment != null) {
            // myLooper() is null on a thread without a Looper, which also fails this test and
            // leads to posting. On the main thread the refresh runs before this method returns.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // The posted lambda reads attendeeFragment when it runs, not when it is posted.
                MainThreadDispatcher.post(() -> attendeeFragment.refreshAttendees());
            } else {
                attendeeFragment.refreshAttendees();
            }
        }
    }

    /**
     * notifyAttendeeListView
     *
     * @param userInfo 与会者信息
     */
    public void notifyAttendeeListView(ConfUserInfo userInfo) {
        Logger.i(TAG, "notify attendee view");
        updateAttendees(userInfo);
        // The refresh happens whether or not userInfo matched an attendee on this page.
        notifyAttendeeListView();
    }

    /**
     * notifyAttendeeListView
     *
     * @param userInfoList 与会者信息列表
     */
    public void notifyAttendeeListView(List<ConfUserInfo> userInfoList) {
        Logger.i(TAG, "notify attendee view");
        updateAttendees(userInfoList);

        notifyAttendeeListView();
    }

    /**
     * 删除对应的与会者
     *
     * @param combinedId combinedId
     * @return 被删除与会者的位置，不存在时为-1
     */
    public int removeAttendee(String combinedId) {
        return mAttendeesModel.removeAttendee(combinedId);
    }

    /**
     * 删除与会者页面上对应的与会者
     *
     * @param combinedId 与会者id
     * @return boolean
     */
    public boolean removeAttendeeView(String combinedId) {
        int index = removeAttendee(combinedId);
        // Only an actual removal triggers a refresh.
        if (index >= 0) {
            notifyAttendeeListView();
        }

        return index >= 0;
    }

    /**
     * 更新与会者视图
     *
     * @param index       与会者位置
     * @param videoCanvas 与会者视频信息
     */
    public void setAttendeeView(int index, HwVideoCanvas videoCanvas) {
        // Changes the canvas without refreshing the fragment. index must lie in 0..size-1, because
        // an out-of-range index yields a null entity and a NullPointerException here.
        mAttendeesModel.getAttendeeEntityWithPosition(index).setVideoCanvas(videoCanvas);
    }

    public void setAttendeeView(BaseAttendeeFragment attendeeView) {
        Logger.d(TAG, "setAttendeeView attendeeView : " + attendeeView);
        this.attendeeFragment = attendeeView;
    }

    /**
     * updateAttendeeView
     *
     * @param videoCanvasMap  更新与会者在当前ConfPageEntity中对应视频信息
     */
    public void updateAttendeeView(Map<String, HwVideoCanvas> videoCanvasMap) {
        // Makes the page's attendees match the map's keys, and a null map does nothing. Each
        // removal or addition triggers its own refresh. Attendees who stay keep their old canvas,
        // because the map's canvas is used only for newcomers.
        if (videoCanvasMap != null) {
            List<String> ids = new ArrayList<>(videoCanvasMap.keySet());

            // 1、移除已经关闭视频的与会者，倒序遍历以免删除后跳过元素
            for (int index = mAttendeesModel.getSize() - 1; index >= 0; index--) {
                String combinedId = getAttendeeCombinedId(index);
                if (!ids.contains(combinedId)) {
                    // Example: a multi page (capacity 4) holding [A,B,C], with a map whose keys
                    // are B, D, E and F. The reverse loop removes C, then A, leaving [B]. The next
                    // loop appends D, E and F in the map's key iteration order.
                    removeAttendeeView(combinedId);
                }
            }

            // 2、添加新增人
            for (String id : ids) {
                if (!mAttendeesModel.contains(id)) {
                    // Appends only while the page has room; ids beyond capacity are dropped
                    // silently, and which ones are dropped depends on the map's key order.
                    addAttendeeView(id, videoCanvasMap.get(id));
                }
            }
        }
    }

    /**
     * updateAttendees
     *
     * @param userInfo 与会者信息
     */
    public void updateAttendees(ConfUserInfo userInfo) {
        // Only attendees already on this page are updated, and no refresh is triggered.
        mAttendeesModel.updateEntity(userInfo);
    }

    /**
     * updateAttendees
     *
     * @param userInfoList 与会者信息列表
     */
    public void updateAttendees(List<ConfUserInfo> userInfoList) {
        Logger.i(TAG, "update attendees");
        mAttendeesModel.updateEntities(userInfoList);
    }
}

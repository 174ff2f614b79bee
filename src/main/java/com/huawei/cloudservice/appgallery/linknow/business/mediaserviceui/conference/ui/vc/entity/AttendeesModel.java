/*
 * Keeps a page's attendees as an ordered list plus a map from combinedId to the same entity
 * objects. size caches the list length after every change, and maxSize caps how many attendees
 * fit. The public add methods choose a slot (a given position, the second slot or the end), evict
 * the last entry when the list is full and return the evicted combinedId. removeAttendee and
 * updateEntity keep the list and map in step, and the private inserts rely on callers checking
 * contains first.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.entity;

import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 类摘要：与会者对应用户数据model
 */
public class AttendeesModel {
    private static final String TAG = "AttendeesModel";

    /**
     * Holds the same objects as mEntityList. ConcurrentHashMap rejects null keys, so a null
     * combinedId makes contains and put throw NullPointerException.
     */
    private final Map<String, AttendeeEntity> mEntityMap;

    private final List<AttendeeEntity> mEntityList;

    /**
     * The maximum number of attendees.
     */
    private int maxSize = 4;

    /**
     * Attendee list length
     */
    private int size;

    public AttendeesModel(int maxSize) {
        this.maxSize = maxSize;
        this.mEntityMap = new ConcurrentHashMap<>();
        this.mEntityList = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * 在指定位置添加与会者数据
     *
     * @param index  添加的位置
     * @param entity 需要添加的与会者数据
     */
    private void addAttendee(int index, AttendeeEntity entity) {
        Logger.d(TAG, "addAttendee index: " + index + " maxSize: " + maxSize);
        if (entity == null) {
            return;
        }

        // Assumes the id is absent: put would replace the map entry while the list kept the old
        // object as well. index must lie in 0..size, otherwise List.add throws
        // IndexOutOfBoundsException.
        this.mEntityMap.put(entity.getCombinedId(), entity);
        this.mEntityList.add(index, entity);
        this.size = mEntityList.size();
    }

    private void addAttendee(AttendeeEntity entity) {
        Logger.d(TAG, "addAttendee  maxSize: " + maxSize);
        if (entity == null) {
            return;
        }

        this.mEntityMap.put(entity.getCombinedId(), entity);
        this.mEntityList.add(entity);
        this.size = mEntityList.size();
    }

    /**
     * 添加与会者数据
     *
     * @param combinedId  与会者combinedId
     * @param videoCanvas 与会者视频
     * @param position    添加的位置，不小于当前列表长度时添加到尾部
     * @return 如果数据已存在，则不会添加；列表已满时移除最后一个元素并返回其combinedId，否则返回null
     */
    public String addAttendee(String combinedId, HwVideoCanvas videoCanvas, int position) {
        Logger.d(TAG, "addAttendee position: " + position + " maxSize: " + maxSize);
        // An empty id or a null canvas is only logged, and processing continues.
        if (TextUtils.isEmpty(combinedId)) {
            Logger.e(TAG, "combinedId is empty");
        }
        if (videoCanvas == null) {
            Logger.e(TAG, "videoCanvas is null");
        }

        if (!contains(combinedId)) {
            String removedId = null;
            AttendeeEntity entity = new AttendeeEntity(combinedId, videoCanvas);
            // Example: with maxSize 4 and list [A,B,C,D], adding E at position 1 finds the list
            // full, so D is removed and "D" becomes the result. size is then 3, which exceeds 1,
            // so E is inserted at index 1, giving [A,E,B,C].
            if (isFull()) {
                AttendeeEntity lastEntity = mEntityList.get(size - 1);
                if (lastEntity != null) {
                    removedId = lastEntity.getCombinedId();
                    removeAttendee(removedId);
                }
            }

            // A position equal to or beyond the current size appends instead of inserting.
            if (size > position) {
                addAttendee(position, entity);
            } else {
                addAttendee(entity);
            }
            return removedId;
        }
        return null;
    }

    /**
     * 添加与会者数据
     * Add attendee to the attendee list .
     *
     * @param combinedId  combinedId
     * @param videoCanvas videoCanvas
     * @param toHead toHead
     * @return 列表已满时移除最后一个元素并返回其combinedId，否则返回null
     */
    public String addAttendee(String combinedId, HwVideoCanvas videoCanvas, boolean toHead) {
        Logger.d(TAG, "addAttendee toHead: " + toHead + " maxSize: " + maxSize);
        if (TextUtils.isEmpty(combinedId)) {
            Logger.e(TAG, "combinedId is empty");
        }
        if (videoCanvas == null) {
            Logger.e(TAG, "videoCanvas is null");
        }

        // The entity, along with its ConferenceDataManager lookup, is built before any check, even
        // on paths that do not add it.
        AttendeeEntity entity = new AttendeeEntity(combinedId, videoCanvas);
        String removedId = null;
        // toHead inserts at index 1, not 0, so whatever holds slot 0 stays in place. An existing
        // entry is moved there, and only a newcomer to a full list evicts. Example: with maxSize 4
        // and [A,B,C,D], adding E evicts D, gives [A,E,B,C] and returns "D"; re-adding C instead
        // gives [A,C,B,D] and returns null.
        if (toHead) {
            if (contains(combinedId)) {
                removeAttendee(combinedId);
            } else {
                if (isFull()) {
                    AttendeeEntity lastEntity = mEntityList.get(size - 1);
                    if (lastEntity != null) {
                        removedId = lastEntity.getCombinedId();
                        removeAttendee(removedId);
                    }
                }
            }
            // When the list is empty, including after moving its only entry, the code falls
            // through and appends, so the entity takes index 0.
            if (size > 0) {
                addAttendee(1, entity);
                return removedId;
            }
        } else if (isFull() || contains(combinedId)) {
            return removedId;
        }

        addAttendee(entity);
        return removedId;
    }

    /**
     * addAttendee
     *
     * @param combinedId combinedId
     * @param videoCanvas videoCanvas
     */
    public void addAttendee(String combinedId, HwVideoCanvas videoCanvas) {
        addAttendee(combinedId, videoCanvas, false);
    }

    /**
     * clear
     */
    public void clear() {
        mEntityMap.clear();
        mEntityList.clear();

        size = 0;
    }

    /**
     * 判断是否已包含与会者信息
     *
     * @param combinedId 与会者combinedId
     * @return true：有；false：没有
     */
    public boolean contains(String combinedId) {
        return mEntityMap.containsKey(combinedId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || AttendeesModel.class != o.getClass()) {
            return false;
        }
        AttendeesModel that = (AttendeesModel) o;
        return Objects.equals(mEntityMap, that.mEntityMap) && Objects.equals(mEntityList, that.mEntityList);
    }

    /**
     * get与会者信息
     *
     * @param combinedId 与会者combinedId
     * @return 与会者信息
     */
    public AttendeeEntity getAttendeeEntity(String combinedId) {
        if (contains(combinedId)) {
            return mEntityMap.get(combinedId);
        } else {
            return null;
        }
    }

    /**
     * get与会者信息
     *
     * @param index 与会者信息的位置
     * @return 与会者信息
     */
    public AttendeeEntity getAttendeeEntityWithPosition(int index) {
        if (index >= 0 && index < mEntityList.size()) {
            return mEntityList.get(index);
        } else {
            return null;
        }
    }

    /**
     * Returns the internal synchronized list itself, not a copy; changes made through it bypass
     * mEntityMap and size.
     */
    public List<AttendeeEntity> getEntityList() {
        return mEntityList;
    }

    public int getSize() {
        return size;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mEntityMap, mEntityList);
    }

    /**
     * combinedId所在的位置
     *
     * @param combinedId combinedId
     * @return 与会者信息所在位置
     */
    public int indexOf(String combinedId) {
        AttendeeEntity entity = getAttendeeEntity(combinedId);
        if (entity != null) {
            // The map holds the same object that sits in the list, and list.indexOf matches
            // through AttendeeEntity.equals, so it finds the first entry that is equal by value.
            return mEntityList.indexOf(entity);
        } else {
            return -1;
        }
    }

    /**
     * 判断是否已满
     *
     * @return boolean, true表示已满，false表示未满
     */
    public boolean isFull() {
        Logger.d(TAG, "isFull size: " + size + " maxSize: " + maxSize);
        // Compares against the cached size. If setMaxSize has lowered the cap below the current
        // size, this stays true and each evicting add removes only one entry.
        return size >= maxSize;
    }

    /**
     * 移除combinedId对应的与会者数据
     *
     * @param combinedId combinedId
     * @return 与会者数据的位置
     */
    public int removeAttendee(String combinedId) {
        if (!contains(combinedId)) {
            return -1;
        }
        // The index is read before removal so the caller learns the slot the attendee held;
        // updateEntity uses it to reinsert at the same place.
        int index = indexOf(combinedId);
        mEntityMap.remove(combinedId);
        mEntityList.remove(index);
        size = mEntityList.size();
        Logger.d(TAG, "removeAttendee index: " + index);
        return index;
    }

    /**
     * set 会议成员容器大小
     *
     * @param maxSize maxSize
     */
    public void setMaxSize(int maxSize) {
        Logger.d(TAG, "setMaxSize maxSize: " + maxSize);
        this.maxSize = maxSize;
    }

    /**
     * updateEntities
     *
     * @param updateUsers updateUsers
     */
    public void updateEntities(List<ConfUserInfo> updateUsers) {
        if (updateUsers != null) {
            Logger.d(TAG, "updateEntities updateUsers.size(): " + updateUsers.size() + " maxSize: " + maxSize);
            for (ConfUserInfo userInfo : updateUsers) {
                updateEntity(userInfo);
            }
        }
    }

    /**
     * 更新与会者
     *
     * @param userInfo 与会者信息
     */
    public void updateEntity(ConfUserInfo userInfo) {
        if (userInfo != null) {
            String combinedId = userInfo.getCombinedId();
            AttendeeEntity entity = getAttendeeEntity(combinedId);
            if (entity != null) {
                // Replaces the entry instead of changing it: the old one is removed, and a new
                // entity keeps its video canvas, takes userInfo's values and goes back in at the
                // same index. Order is preserved, so updating B in [A,B,C] gives [A,B',C].
                // isShareView is not carried over and resets to false.
                int index = removeAttendee(combinedId);
                AttendeeEntity updateAttendeeEntity = new AttendeeEntity(combinedId, entity.getVideoCanvas());
                updateAttendeeEntity.update(userInfo);
                addAttendee(index, updateAttendeeEntity);
            }
        }
    }
}

/*
 * Holds one attendee's display state (name, camera, mic, raised hand, audio fallback, volume,
 * share flag and video canvas) under a combinedId. The constructor seeds it from
 * ConferenceDataManager's user info, update refreshes it from a ConfUserInfo, and updateState and
 * copy move state between instances. equals and hashCode cover all nine fields, so lists of
 * entities compare by value.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.entity;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.Objects;

public class AttendeeEntity {

    public static final String TAG = "AttendeeEntity";

    private String combinedId;

    private String name;

    private boolean enableCamera;

    private boolean enableMic;

    private boolean isRaised;

    /**
     * Source of this attendee's SurfaceView; copy() shares the same canvas object rather than
     * creating a new one.
     */
    private HwVideoCanvas videoCanvas;

    private int volume;

    private boolean fallbackToAudioOnly;

    private boolean isShareView;

    /**
     * AttendeeEntity
     *
     * @param combinedId  combinedId
     * @param hwVideoCanvas  hwVideoCanvas
     */
    public AttendeeEntity(String combinedId, HwVideoCanvas hwVideoCanvas) {
        this.combinedId = combinedId;
        this.videoCanvas = hwVideoCanvas;
        // Fields are seeded from the shared ConferenceDataManager; if no user info is found, name
        // stays null, the flags stay false and volume stays 0.
        update(ConferenceDataManager.getInstance().getUserInfo(combinedId));
    }

    /**
     * copy
     *
     * @return cloned AttendeeEntity
     */
    public AttendeeEntity copy() {
        // The constructor first loads fresh data from ConferenceDataManager, and the setters below
        // then overwrite it. The copy therefore mirrors this instance, not the manager.
        AttendeeEntity clone = new AttendeeEntity(getCombinedId(), getVideoCanvas());
        clone.setName(getName());
        clone.setEnableCamera(isEnableCamera());
        clone.setEnableMic(isEnableMic());
        clone.setRaised(isRaised());
        clone.setVolume(getVolume());
        clone.setFallbackToAudioOnly(isFallbackToAudioOnly());
        // isShareView has to be copied by hand, because neither the constructor nor update ever
        // sets it.
        clone.setShareView(isShareView());

        return clone;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requires an exact class match, so an instance of a subclass never equals an
        // AttendeeEntity.
        if (o == null || AttendeeEntity.class != o.getClass()) {
            return false;
        }
        AttendeeEntity entity = (AttendeeEntity) o;
        return !(enableCamera != entity.enableCamera || enableMic != entity.enableMic
                || isRaised != entity.isRaised || volume != entity.volume
                || fallbackToAudioOnly != entity.fallbackToAudioOnly
                || !Objects.equals(combinedId, entity.combinedId)
                || !Objects.equals(name, entity.name)
                || !Objects.equals(videoCanvas, entity.videoCanvas)
                || isShareView != entity.isShareView);
    }

    public String getCombinedId() {
        return combinedId;
    }

    public String getName() {
        return name;
    }

    public HwVideoCanvas getVideoCanvas() {
        return videoCanvas;
    }

    public int getVolume() {
        return volume;
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, which keeps the two consistent; any
        // setter call therefore changes the hash.
        return Objects.hash(combinedId, name, enableCamera, enableMic, isRaised, videoCanvas, volume, fallbackToAudioOnly, isShareView);
    }

    public boolean isEnableCamera() {
        return enableCamera;
    }

    public boolean isEnableMic() {
        return enableMic;
    }

    public boolean isFallbackToAudioOnly() {
        return fallbackToAudioOnly;
    }

    public boolean isRaised() {
        return isRaised;
    }

    public boolean isShareView() {
        return isShareView;
    }

    public void setCombinedId(String combinedId) {
        this.combinedId = combinedId;
    }

    public void setEnableCamera(boolean enableCamera) {
        this.enableCamera = enableCamera;
    }

    public void setEnableMic(boolean enableMic) {
        this.enableMic = enableMic;
    }

    public void setFallbackToAudioOnly(boolean fallbackToAudioOnly) {
        this.fallbackToAudioOnly = fallbackToAudioOnly;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRaised(boolean raised) {
        isRaised = raised;
    }

    public void setShareView(boolean shareView) {
        isShareView = shareView;
    }

    public void setVideoCanvas(HwVideoCanvas videoCanvas) {
        this.videoCanvas = videoCanvas;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * update
     *
     * @param userInfo userInfo
     */
    public void update(ConfUserInfo userInfo) {
        // A null userInfo leaves every field unchanged, and this method never touches combinedId,
        // videoCanvas or isShareView.
        if (userInfo != null) {
            setName(userInfo.getDisplayName());
            setEnableCamera(userInfo.isEnableCamera());
            setEnableMic(userInfo.isEnableMic());
            setRaised(userInfo.isRaiseHanded());
            setFallbackToAudioOnly(userInfo.isFallbackOrRecover());
            setVolume(userInfo.getCurVolume());
        }
    }

    /**
     * updateState
     *
     * @param entity entity
     */
    public void updateState(AttendeeEntity entity) {
        if (this == entity) {
            return;
        }

        // State is copied only between entries with the same combinedId, and two null ids also
        // match under TextUtils.equals. videoCanvas and isShareView are not copied, and a null or
        // mismatched entity only logs a warning.
        if (entity != null && TextUtils.equals(combinedId, entity.getCombinedId())) {
            this.setName(entity.getName());
            this.setEnableCamera(entity.isEnableCamera());
            this.setEnableMic(entity.isEnableMic());
            this.setRaised(entity.isRaised());
            this.setFallbackToAudioOnly(entity.isFallbackToAudioOnly());
            this.setVolume(entity.getVolume());
        } else {
            Logger.w(TAG, "updateState failed");
        }
    }
}

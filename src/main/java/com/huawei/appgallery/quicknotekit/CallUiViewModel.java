/*
 * Holds the drawable resource ids shown on the call screen's buttons, plus a state flag and a
 * display name, for data binding. Each setter except setDisplayName stores the new value and then
 * raises a change notification under the matching BindingIds key, so bound views re-read it
 * through the getter.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.mediacallui.BindingIds;
import com.huawei.appgallery.mediacallui.MediaCallUiDrawables;

public class CallUiViewModel extends SignalViewModel {
    private int cameraSwitcherIcon;
    private int loudspeakerIcon;
    private int mikeIcon;
    private int moreIcon;
    private int stateFlag;
    private int videoIcon;
    private String displayName;

    /**
     * Starts with white microphone, loudspeaker and camera-switcher icons, the video icon and the
     * "more" icon; stateFlag starts at 0 and displayName at null.
     */
    public CallUiViewModel() {
        this.mikeIcon = MediaCallUiDrawables.callui_mike_white;
        this.loudspeakerIcon = MediaCallUiDrawables.callui_loudspeaker_white;
        this.videoIcon = MediaCallUiDrawables.callui_ic_video;
        this.cameraSwitcherIcon = MediaCallUiDrawables.callui_camera_switcher_white;
        this.moreIcon = MediaCallUiDrawables.callui_video_btn_more;
    }

    public int getCameraSwitcherIcon() {
        return this.cameraSwitcherIcon;
    }

    public void setLoudspeakerIcon(int i) {
        // The field is written before the notification, so a listener that calls
        // getLoudspeakerIcon during the callback already sees the new id.
        this.loudspeakerIcon = i;
        notifyPropertyChanged(BindingIds.loudspeakerIcon);
    }

    public int getLoudspeakerIcon() {
        return this.loudspeakerIcon;
    }

    public void setMikeIcon(int i) {
        this.mikeIcon = i;
        notifyPropertyChanged(BindingIds.mikeIcon);
    }

    public int getMikeIcon() {
        return this.mikeIcon;
    }

    public void setMoreIcon(int i) {
        this.moreIcon = i;
        notifyPropertyChanged(BindingIds.moreIcon);
    }

    public int getMoreIcon() {
        return this.moreIcon;
    }

    public void setStateFlag(int i) {
        this.stateFlag = i;
        notifyPropertyChanged(BindingIds.stateFlag);
    }

    public int getStateFlag() {
        return this.stateFlag;
    }

    public void setVideoIcon(int i) {
        this.videoIcon = i;
        notifyPropertyChanged(BindingIds.videoIcon);
    }

    public int getVideoIcon() {
        return this.videoIcon;
    }

    /**
     * Only stores the name: no property change is raised here.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}

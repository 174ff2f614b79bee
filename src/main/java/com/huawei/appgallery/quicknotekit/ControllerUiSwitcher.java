/*
 * Holds one process-wide switcher that decides which conference controller view is on screen,
 * keyed by an integer type, and forwards every ConferenceViewControl call to the view it chose,
 * kept in delegate. Containers must be handed in through setContainers, and through
 * setAudioContainer or setOnlyAudioContainer for types 0 and 7, before switchControllerUI does
 * anything, because a missing meeting container makes it log and return. The video (4), audio (0)
 * and audio-only (7) views are built once, cached in controllerUiMap and reused. The waiting and
 * background views are built anew on each switch and removed from the meeting container when the
 * next switch leaves them. release drops the delegate, the containers and the cache, so the caller
 * has to set containers again before the next switch.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.BaseControllerUI;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConfAudioControllerUI;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConfAudioWaitControllerUI;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConfAudioWaitHostControllerUI;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConfBgOptionControllerUI;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConfOnlyAudioControllerUI;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConfVideoControllerUI;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConfVideoWaitControllerUI;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConfVideoWaitHostControllerUI;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConferenceViewControl;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ViewPagerIndicator;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 会议ui类型: 0 音频, 1 音频等待, 2 音频等待主持人, 3 背景选项, 4 视频, 5 视频等待, 6 视频等待主持人, 7 仅音频
 */
public class ControllerUiSwitcher implements ConferenceViewControl {
    private static final String TAG = "yy0";

    /**
     * 保存多个UI
     */
    private final Map<Integer, BaseControllerUI> controllerUiMap = new HashMap<>();
    /**
     * 处理ui改变委托
     */
    private ConferenceViewControl delegate;
    /**
     * 会议期间的ui父容器
     */
    private ViewGroup meetingContainer;
    /**
     * 音频会议父容器
     */
    private ViewGroup audioContainer;
    /**
     * 仅音频父容器
     */
    private ViewGroup onlyAudioContainer;
    /**
     * 会议指针
     */
    private ViewPagerIndicator pagerIndicator;
    /**
     * 当前会议ui类型
     */
    private int currentType = -1;
    /**
     * 设备的屏幕是否是 横屏
     */
    private Boolean landscape = false;

    /**
     * 单例
     */
    private static class Holder {
        /**
         * The holder class is initialised on the first getInstance call, so the single instance is
         * built lazily and JVM class initialisation makes that creation happen once.
         */
        private static final ControllerUiSwitcher INSTANCE = new ControllerUiSwitcher();
    }

    public static ControllerUiSwitcher getInstance() {
        return Holder.INSTANCE;
    }

    private ControllerUiSwitcher() {
    }

    public boolean isWaiting() {
        // Types 1, 2, 5 and 6 are the audio and video waiting screens; -1 or any other type counts
        // as not waiting.
        return getCurrentType() == 1 || getCurrentType() == 2 || getCurrentType() == 5 || getCurrentType() == 6;
    }

    /**
     * 是否 仅音频
     */
    public boolean isOnlyAudio() {
        return getCurrentType() == 7;
    }

    /**
     * Supplies the Context for every controller view this class constructs.
     */
    private final InMeetingMediatorImpl confStateHolder = InMeetingMediatorImpl.getInstance();

    /**
     * 设置会议容器和指针
     */
    public void setContainers(ViewGroup meetingContainer, ViewPagerIndicator pagerIndicator) {
        this.meetingContainer = meetingContainer;
        this.pagerIndicator = pagerIndicator;
    }

    /**
     * 设置 audio 添加子view
     */
    public void setAudioContainer(ViewGroup audioContainer) {
        this.audioContainer = audioContainer;
    }

    /**
     * 设置 仅音频 添加子view
     */
    public void setOnlyAudioContainer(ViewGroup onlyAudioContainer) {
        this.onlyAudioContainer = onlyAudioContainer;
    }

    /**
     * Sets the type without switching views, so a later switchControllerUI with the same type
     * returns early while delegate is non-null.
     */
    public void setCurrentType(int currentType) {
        this.currentType = currentType;
    }

    /**
     * Only stores the flag for getLandscape; unlike setLandscape it does not reach the delegate.
     */
    public void setLandscapeState(Boolean landscape) {
        this.landscape = landscape;
    }

    /**
     * Swaps the on-screen controller for the requested type. It expands the old delegate and
     * detaches it if it is a per-switch view, hides the shared video page and indicator, then
     * shows or builds the new view, stores it as delegate and calls reset on it.
     */
    public void switchControllerUI(int typeControlLerUI) {
        Logger.i(TAG, "switchControllerUI " + (delegate == null ? "null" : "typeControlLerUI") + "--->" + typeControlLerUI);
        if (this.meetingContainer == null) {
            Logger.e(TAG, "switchControllerUI: InMeetingViewControllerUiContainer is null");
            return;
        }
        // A repeated request is ignored only while a delegate exists; with delegate null the same
        // type is rebuilt, which the fallback paths below rely on.
        if (delegate != null && typeControlLerUI == currentType) {
            Logger.d(TAG, "same  ControllerUiContainer currentControllerUiType: " + currentType);
            return;
        }
        BaseControllerUI currentUi = null;
        if (delegate != null) {
            // The outgoing view gets expand before it is detached or hidden.
            delegate.expand();
            // 旧的ui若是View则从会议容器中移除（视频、音频、仅音频除外）
            View parentView = null;
            if (delegate instanceof View) {
                parentView = (View) delegate;
            }
            // Cached video, audio and audio-only views stay in their containers so they can be
            // reused; only the per-switch views are detached here.
            if (currentType != 4 && currentType != 0
                    && currentType != 7
                    && parentView != null) {
                this.meetingContainer.removeView(parentView);
            }
        }
        // Indicator and video page are hidden on every switch and made visible again only by case
        // 4, so leaving video for any other type hides them.
        pagerIndicator.setVisibility(View.INVISIBLE);//隐藏指针
        BaseControllerUI containerFragment = controllerUiMap.get(4);//获取唯一PageView
        if (containerFragment != null) {
            //隐藏 pageView
            containerFragment.setVisibility(View.GONE);
            containerFragment.stopTimer();
        }


        switch (typeControlLerUI) {
            case 4:
                // Reuses the cached video page and refreshes it with the current conference data;
                // the first time, the page is created and inserted at child index 1 of the meeting
                // container.
                if (containerFragment != null) {
                    containerFragment.setVisibility(View.VISIBLE);
                    containerFragment.updateConferenceInfo(ConferenceDataManager.getInstance().getConferenceInfo());
                } else {
                    containerFragment = new ConfVideoControllerUI(confStateHolder.getViewContext());
                    meetingContainer.addView(containerFragment, 1);
                    controllerUiMap.put(4, containerFragment);
                }
                currentUi = containerFragment;
                // Every entry into video sets the recording state to true on the page view before
                // the indicator is shown.
                currentUi.setRecordingState(true);
                pagerIndicator.setVisibility(View.VISIBLE);

                break;
            case 1: {
                // Each waiting view (types 1, 5, 2, 6) is a new instance inserted at child index
                // 1. The next switch removes it again, because these types are not in the kept set
                // above.
                currentUi = new ConfAudioWaitControllerUI(confStateHolder.getViewContext());
                meetingContainer.addView(currentUi, 1);
            }
            break;
            case 5: {
                currentUi = new ConfVideoWaitControllerUI(confStateHolder.getViewContext());
                meetingContainer.addView(currentUi, 1);
            }
            break;
            case 2: {
                currentUi = new ConfAudioWaitHostControllerUI(confStateHolder.getViewContext());
                meetingContainer.addView(currentUi, 1);
            }
            break;
            case 6: {
                currentUi = new ConfVideoWaitHostControllerUI(confStateHolder.getViewContext());
                meetingContainer.addView(currentUi, 1);
            }
            break;
            case 0: {
                // Without an audio container this falls back to video. delegate is cleared so the
                // nested call skips expanding and removing the old view a second time and cannot
                // return early on a matching type. Example: current type 4, request 0 with no
                // audio container; this call has already hidden the page, and the nested
                // switchControllerUI(4) passes the same-type check because delegate is null, so it
                // shows the page again.
                if (audioContainer == null) {
                    Logger.e(TAG, "switchControllerUI: AudioFragmentControllerUiContainer is null");
                    delegate = null;
                    switchControllerUI(4);
                    return;
                }

                // The audio view is cached and lives in the audio container, not the meeting
                // container; a reused one is refreshed with current conference data.
                if (controllerUiMap.containsKey(0)) {
                    currentUi = controllerUiMap.get(0);
                    currentUi.updateConferenceInfo(ConferenceDataManager.getInstance().getConferenceInfo());
                } else {
                    currentUi = new ConfAudioControllerUI(confStateHolder.getViewContext());
                    audioContainer.addView(currentUi);
                    controllerUiMap.put(0, currentUi);
                }

            }
            break;
            case 7: {
                // Same fallback to video as the audio case when no audio-only container is set.
                if (onlyAudioContainer == null) {
                    Logger.e(TAG, "switchControllerUI: onlyAudioFragmentControllerUiContainer is null");
                    delegate = null;
                    switchControllerUI(4);
                    return;
                }
                // 已有仅音频ui但容器为空时重新创建并添加

                if (controllerUiMap.containsKey(7)) {
                    currentUi = controllerUiMap.get(7);
                    currentUi.updateConferenceInfo(ConferenceDataManager.getInstance().getConferenceInfo());
                    // A cached view whose container has no children is replaced by a new one,
                    // which is added to the container and put in the cache. Otherwise the cached
                    // view is kept as it is.
                    if (onlyAudioContainer.getChildCount() == 0) {
                        currentUi = new ConfOnlyAudioControllerUI(confStateHolder.getViewContext());
                        onlyAudioContainer.addView(currentUi);
                        controllerUiMap.put(7, currentUi);
                    } else {
                        break;
                    }
                } else {
                    currentUi = new ConfOnlyAudioControllerUI(confStateHolder.getViewContext());
                    onlyAudioContainer.addView(currentUi);
                    controllerUiMap.put(7, currentUi);

                }

                break;
            }
            case 3: {
                // Background options view, built new each time; its callback switches back to
                // video.
                ConfBgOptionControllerUI mediaPickerDialog = new ConfBgOptionControllerUI(confStateHolder.getViewContext());
                currentUi = mediaPickerDialog;
                mediaPickerDialog.setCallback(() -> {
                    switchControllerUI(4);
                });
                meetingContainer.addView(currentUi, 1);
            }
            break;

            default:
                // An unknown type leaves currentUi null, so delegate becomes null while the type
                // is still stored below.
                Logger.d(TAG, "switchControllerUI: default   typeControlLerUI is " + typeControlLerUI);
                break;
        }
        // reset runs on the new view once it is stored as delegate, including reused cached views.
        delegate = currentUi;
        currentType = typeControlLerUI;
        if (delegate != null) {
            delegate.reset();
        }
    }

    /**
     * 获取 会议Fragment父容器
     */
    public ViewGroup getMeetingContainer() {
        return meetingContainer;
    }

    public Boolean getLandscape() {
        return landscape;
    }

    /**
     * Only records the orientation and does not tell the delegate, as setLandscapeState does; the
     * delegate's setLandscape takes the camera state.
     */
    public void handleConfiguration(Configuration newConfig) {
        this.landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public ConferenceViewControl getDelegate() {
        return delegate;
    }

    public int getCurrentType() {
        return currentType;
    }

    /**
     * Dismisses the current view, then drops all container references and the cache. Because
     * meetingContainer becomes null, switchControllerUI logs and returns until setContainers is
     * called again. currentType is kept, but with delegate null it cannot cause an early return.
     */
    public void release() {
        Logger.i(TAG, "release");
        if (delegate != null) {
            delegate.dismiss();
            delegate = null;
        }

        if (meetingContainer != null) {
            meetingContainer = null;
        }
        if (audioContainer != null) {
            audioContainer = null;
        }
        if (onlyAudioContainer != null) {
            onlyAudioContainer = null;
        }

        if (pagerIndicator != null) {
            pagerIndicator = null;
        }
        controllerUiMap.clear();
    }

    /**
     * 分享状态
     *
     * @param sharing 正在被分享为true，未被分享为false
     */
    @Override
    public void setShareStatus(boolean sharing) {
        // Like every forwarding method below, this does nothing when delegate is null.
        if (delegate != null) {
            delegate.setShareStatus(sharing);
        }
    }

    /**
     * 设置扬声器模式
     *
     * @param speakerMode 扬声器类型
     */
    @Override
    public void setSpeakerMode(int speakerMode) {
        if (delegate != null) {
            delegate.setSpeakerMode(speakerMode);
        }
    }

    /**
     * 是否显示；
     *
     * @return boolean 出于不可见状态返回false，出于显示状态返回true
     */
    @Override
    public boolean isShowing() {
        // Reports false when no view is selected.
        if (delegate != null) {
            return delegate.isShowing();
        }
        return false;
    }

    /**
     * 设置出于控制状态
     *
     * @param controlled 是否正在被控制
     */
    @Override
    public void setInteractive(boolean controlled) {
        if (delegate != null) {
            delegate.setInteractive(controlled);
        }
    }

    /**
     * 打开状态
     */
    @Override
    public void setLandscape(boolean landscape) {
        // Forwards only; the landscape field read by getLandscape is not changed here.
        if (delegate != null) {
            delegate.setLandscape(landscape);
        }
    }

    /**
     * 更新UI信息
     */
    @Override
    public void expand() {
        if (delegate != null) {
            delegate.expand();
        }
    }

    /**
     * 重置
     */
    @Override
    public void reset() {
        if (delegate != null) {
            delegate.reset();
        }
    }

    /**
     * 设置会议信息
     *
     * @param conferenceInfo 会议信息
     */
    @Override
    public void updateConferenceInfo(ConferenceInfo conferenceInfo) {
        if (delegate != null) {
            delegate.updateConferenceInfo(conferenceInfo);
        }
    }

    /**
     * 显示标题
     *
     * @param text 字符串
     */
    @Override
    public void showTitle(String text) {
        if (delegate != null) {
            delegate.showTitle(text);
        }
    }

    /**
     * 隐藏
     */
    @Override
    public void hide() {
        if (delegate != null) {
            delegate.hide();
        }
    }

    /**
     * 解散
     */
    @Override
    public void dismiss() {
        if (delegate != null) {
            delegate.dismiss();
        }
    }

    /**
     * 显示关闭
     */
    @Override
    public void show() {
        if (delegate != null) {
            delegate.show();
        }
    }

    /**
     * 显示进行中
     *
     * @param loading 进度
     */
    @Override
    public void setLoading(boolean loading) {
        if (delegate != null) {
            delegate.setLoading(loading);
        }
    }

    /**
     * 扬声器状态
     *
     * @param enable 是否开启
     */
    @Override
    public void setSpeakerState(boolean enable) {
        if (delegate != null) {
            delegate.setSpeakerState(enable);
        }
    }

    /**
     * 静音状态
     *
     * @param audioOpened 开始音频
     */
    @Override
    public void setMuteState(boolean audioOpened) {
        if (delegate != null) {
            delegate.setMuteState(audioOpened);
        }
    }

    /**
     * 麦克风是否打开状态
     *
     * @param audioOpened 声音对象
     */
    @Override
    public void setMicrophoneState(boolean audioOpened) {
        if (delegate != null) {
            delegate.setMicrophoneState(audioOpened);
        }
    }

    /**
     * 设置录制状态
     *
     * @param recording 录制状态
     */
    @Override
    public void setRecordingState(boolean recording) {
        if (delegate != null) {
            delegate.setRecordingState(recording);
        }
    }

    /**
     * 设置相机状态
     *
     * @param cameraOn 相机状态
     */
    @Override
    public void setCameraState(boolean cameraOn) {
        if (delegate != null) {
            delegate.setCameraState(cameraOn);
        }
    }

    /**
     * 设置页面index
     *
     * @param pageIndex 页面索引
     */
    @Override
    public void setPageIndex(int pageIndex) {
        if (delegate != null) {
            delegate.setPageIndex(pageIndex);
        }
    }

    /**
     * 启用控制
     */
    @Override
    public void enableControls() {
        if (delegate != null) {
            delegate.enableControls();
        }
    }

    /**
     * 刷新布局
     */
    @Override
    public void refresh() {
        if (delegate != null) {
            delegate.refresh();
        }
    }

    /**
     * 设置与会者数目
     *
     * @param number 数目
     */
    @Override
    public void setParticipantCount(int number) {
        if (delegate != null) {
            delegate.setParticipantCount(number);
        }
    }
}

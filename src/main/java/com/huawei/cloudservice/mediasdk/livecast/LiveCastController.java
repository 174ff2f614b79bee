/*
 * Drives one live-cast session's server requests: CDN push start, stop and transcoding, link-mic
 * requests, user-list and live-state queries, pausing, mute control and desk sharing. Most public
 * methods use the persistent session while it is active and fall back to a REST variant keyed by
 * the current live's id when it is not. The REST path is unavailable until setLive has supplied a
 * Live. CDN push runs either through the client-side CDN manager or through a server-side
 * converter, chosen per stream by a config flag, and both paths end in the same server call that
 * records the stream. User-list queries merge server results into the shared user manager,
 * resolving missing names per site before answering the caller.
 */
package com.huawei.cloudservice.mediasdk.livecast;

import android.app.Application;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.CdnLiveCallback;
import com.huawei.appgallery.quicknotekit.LiveCastApi;
import com.huawei.appgallery.quicknotekit.LiveStreamOperator;
import com.huawei.appgallery.quicknotekit.LiveCastHelper;
import com.huawei.appgallery.quicknotekit.LiveCastShareOperatorImpl;
import com.huawei.appgallery.quicknotekit.LiveCastUtils;
import com.huawei.appgallery.quicknotekit.LiveQueryCallback;
import com.huawei.appgallery.quicknotekit.LiveUserInfoCallback;
import com.huawei.appgallery.quicknotekit.ResultCallback;
import com.huawei.appgallery.quicknotekit.UserListCallback;
import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;
import com.huawei.cloudservice.mediasdk.capability.entry.TranscodingImage;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bean.ReportManagerReq;
import com.huawei.cloudservice.mediasdk.common.bireport.LiveCastBiReport;
import com.huawei.cloudservice.mediasdk.common.bireport.ReportMessageUtils;
import com.huawei.cloudservice.mediasdk.common.call.ApiException2;
import com.huawei.cloudservice.mediasdk.common.call.CtrlResultListener;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveLocalUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveQueryUserInfoRequest;
import com.huawei.cloudservice.mediasdk.livecast.bean.global.LiveSortSiteUser;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.AudioOption;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.CancelApplyLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.Canvas;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.CdnLiveConverter;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ControlParticipantMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.EndDeskShareRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.Layout;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveParticipant;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.PauseLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.QueryUserListRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.Region;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StartDeskShareRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StreamTranscodeOption;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.VideoOption;
import com.huawei.cloudservice.mediasdk.livecast.entry.LinkMic;
import com.huawei.cloudservice.mediasdk.livecast.entry.Live;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveMediaSettings;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LiveCastController implements LiveStreamOperator
{
    /**
     * Set only through setLive and null until then. Every REST fallback reads its live id from
     * this object, so those paths fail with code -1 or 11004, or are skipped, while it is null.
     */
    private Live live;
    
    private LiveCastImpl session;
    
    private LiveCastUserManager participantStore;
    
    private LiveCastInfo castInfo;
    
    /**
     * Taken once from the session when the controller is built. Most methods check it for null and
     * isActive before using it, and choose a websocket or REST call from that check.
     */
    private LiveCastApi wsSession;
    
    /**
     * Stream ids the server has confirmed as pushing to CDN. startCdnLiveNext appends to this list
     * on success and stopCdnLiveNext removes from it on success. getCdnStreamIds hands out this
     * same list object.
     */
    private List<String> cdnStreamIds = new ArrayList<>();
    
    /**
     * Besides wiring up the session's operators, the constructor gives this controller and the
     * application context to the CDN manager singleton. The CDN manager therefore talks to
     * whichever controller was built most recently.
     */
    public LiveCastController(LiveCastInfo liveCastInfo, LiveCastImpl liveCastImpl)
    {
        this.session = liveCastImpl;
        this.wsSession = liveCastImpl.getLiveSession();
        this.castInfo = liveCastInfo;
        this.participantStore = liveCastImpl.getUserListManager();
        LiveCastCdnManager.getInstance().setCdnQuerier(this);
        LiveCastCdnManager.getInstance().setApplication(
            (Application)MediaDataWrapper.getInstance().getAppContext().getApplicationContext());
    }
    
    /**
     * Turns the caller's transcoding description into the server's converter request: audio
     * options, video options with a canvas, one layout per resolvable user, and an optional
     * watermark layout. It returns null when isTranscodingValid rejects the parameters.
     */
    private CdnLiveConverter buildCdnConverter(String streamId, HwLiveTranscoding viewParams)
    {
        if (!isTranscodingValid(viewParams))
        {
            Logger.e("LiveCastControllerImpl", "CdnConverterAdapter, viewParams error");
            return null;
        }
        
        CdnLiveConverter convert = new CdnLiveConverter();
        
        StreamTranscodeOption streamTranscode = new StreamTranscodeOption();
        
        AudioOption audioOption = new AudioOption();
        audioOption.setBitrate(viewParams.audioBitrate);
        // The sample-rate enum is mapped to the numeric value the server expects through the
        // enum's own getValue helper.
        audioOption.setSampleRate(HwLiveTranscoding.AudioSampleRateType.getValue(viewParams.audioSampleRate));
        audioOption.setCodecProfile(viewParams.audioProfile);
        // Audio options are attached only when shouldEnableAudio allows it. With a desktop-share
        // user in the list, that depends on the parameters' enabled flag. Without a desktop-share
        // user, audio is always attached.
        if (shouldEnableAudio(viewParams))
        {
            streamTranscode.setAudioOptions(audioOption);
        }
        
        VideoOption videoOption = new VideoOption();
        videoOption.setBitrate(viewParams.videoBitrate);
        videoOption.setFrameRate(viewParams.videoFrameRate);
        
        // The transcode URL from the parameters travels to the server as SEI extra info on the
        // video stream, not as a separate field.
        videoOption.setSeiExtraInfo(viewParams.transcodeUrl);
        Canvas canvas = new Canvas();
        // The canvas is the size of the whole composed output. User regions below are placed
        // inside it using their own x, y, width and height.
        canvas.width = viewParams.width;
        canvas.height = viewParams.height;
        videoOption.setCanvas(canvas);
        
        String videoProfile="";
        
        switch (viewParams.videoProfile)
        {
            case BASELINE:
                break;
            case MAIN:
                break;
            default:
                break;
        }
        
        videoOption.setCodecProfile(videoProfile);
        
        // Desktop-share users are mapped through the share operator, not the participant store,
        // because the shared screen has its own media uid. The cast assumes the session's audio
        // operator is a share operator.
        LiveCastShareOperatorImpl shareOperator = (LiveCastShareOperatorImpl)session.getAudioOperator();
        List<Layout> layoutList = new ArrayList<>();
        for (HwLiveTranscoding.TranscodingUser transcodingUser : viewParams.getUsers())
        {
            Layout layout = new Layout();
            Region region = new Region();
            // getMediaUid returns a value of 0 or below for an unknown user. For camera users,
            // that value is what decides whether the user gets a region below.
            int mediaUid = participantStore.getMediaUid(transcodingUser.userId);
            // users that cannot be resolved get no region, but their content is still set and logged
            addRegion:
            {
                if (!transcodingUser.desktop)
                {
                    // Example: a camera user whose id the store does not know yields a mediaUid of
                    // 0. The block is left at this point, so no region is built and the layout is
                    // not added to layoutList.
                    if (mediaUid <= 0)
                    {
                        Logger.e("LiveCastControllerImpl", "user not exist");
                        break addRegion;
                    }
                }
                else
                {
                    // A desktop tile uses the share stream's uid, and it is placed only when the
                    // share operator's current participant matches this user id. A share from a
                    // different participant is skipped.
                    mediaUid = shareOperator.getMediaUid();
                    if (!TextUtils.equals(shareOperator.getParticipantId(), transcodingUser.userId))
                    {
                        Logger.w("LiveCastControllerImpl", "shareUser is null or diff");
                        break addRegion;
                    }
                }
                // Region fields map directly: x to xpos, y to ypos and zOrder to zindex. The units
                // are whatever the caller used for the canvas.
                region.width = transcodingUser.width;
                region.height = transcodingUser.height;
                region.xpos = transcodingUser.x;
                region.ypos = transcodingUser.y;
                region.zindex = transcodingUser.zOrder;
                
                layout.setRegion(region);
                
                // Every user layout gets the same placeholder image, taken from the parameters'
                // background image, and shows it while that user's stream has no video.
                layout.setPlaceholderImageUrl(viewParams.backgroundImage.url);
                
                layout.setRtcStreamUid(mediaUid);
                
                layoutList.add(layout);
            }
            
            layout.setContent(transcodingUser.label);
            Logger.i("LiveCastControllerImpl", "CdnConverterAdapter,mediaUid：%s, isShare=%s, content=%s", mediaUid, transcodingUser.desktop, transcodingUser.label);
        }
        TranscodingImage image = viewParams.watermark;
        // The watermark is added as an extra image-only layout after all user layouts. It has an
        // image URL and a region, but no RTC stream uid and no z-index.
        if (image.width != 0 && image.x != 0 && !TextUtils.isEmpty(image.url))
        {
            Layout layout = new Layout();
            Region region = new Region();
            image = viewParams.watermark;
            region.width = image.width;
            region.height = image.height;
            region.xpos = image.x;
            region.ypos = image.y;
            layout.setImageUrl(image.url);
            layout.setRegion(region);
            layoutList.add(layout);
        }
        videoOption.setLayout(layoutList);
        streamTranscode.setVideoOptions(videoOption);
        convert.setStreamTranscodeOptions(streamTranscode);
        convert.setStopStream(viewParams.layoutEnabled);
        // The stream id is set last. With the stop flag set, the converter is complete and ready
        // for startConvert.
        convert.setStreamId(streamId);
        return convert;
    }
    
    /**
     * Rejects a null parameter object, a canvas with zero width or height, and any user with a
     * zero-sized region or an empty user id. The first failing check returns false.
     */
    private boolean isTranscodingValid(HwLiveTranscoding viewParams)
    {
        if (viewParams == null)
        {
            Logger.e("LiveCastControllerImpl", "");
            return false;
        }
        if (viewParams.width == 0 || viewParams.height == 0)
        {
            Logger.e("LiveCastControllerImpl", "");
            return false;
        }
        // With an empty user list the loop body never runs, so true is returned without the
        // live-room join check below.
        for (HwLiveTranscoding.TranscodingUser transcodingUser : viewParams.getUsers())
        {
            if (transcodingUser.width == 0 || transcodingUser.height == 0)
            {
                Logger.e("LiveCastControllerImpl", "");
                return false;
            }
            if (TextUtils.isEmpty(transcodingUser.userId))
            {
                Logger.e("LiveCastControllerImpl", "");
                return false;
            }
            // every checked user also requires the session to have joined the live room
            if (!this.session.isLiveRoomJoined())
            {
                Logger.e("LiveCastControllerImpl", "");
                return false;
            }
        }
        return true;
    }
    
    /**
     * Returns the enabled flag of the parameters as soon as the first desktop-share user is found.
     * A null parameter object or a list with no desktop user gives true. Example: users [camera,
     * desktop] with enabled=false gives false, so buildCdnConverter leaves out the audio options.
     */
    private boolean shouldEnableAudio(HwLiveTranscoding viewParams)
    {
        if (viewParams != null)
        {
            for (HwLiveTranscoding.TranscodingUser transcodingUser : viewParams.getUsers())
            {
                if (transcodingUser.desktop)
                {
                    return viewParams.enabled;
                }
            }
        }
        return true;
    }
    
    /**
     * Server-side start in two steps. First the transcoding layout is sent through startConvert.
     * Only after that succeeds does startCdnLiveNext ask the server to start the push for this
     * single stream id, so the push never begins without a layout.
     */
    private void startCdnLiveByCloud(String streamId, HwLiveTranscoding viewParams, ResultCallback callback)
    {
        Logger.i("LiveCastControllerImpl", "startCdnLiveCastByCloud enter streamId=%s", streamId);
        
        ResultCallback realCallback = new ResultCallback()
        {
            @Override
            public void onSuccess(int code, String description)
            {
                Logger.i("LiveCastControllerImpl", "updateCdnLive  success, code: " + code);
                List<String> streamIds = new ArrayList<>();
                streamIds.add(streamId);
                // The next step gets a fresh one-element list. On its own success,
                // startCdnLiveNext appends that list to cdnStreamIds.
                LiveCastController.this.startCdnLiveNext(streamIds, callback);
            }
            
            @Override
            public void onFailure(int errCode, String description)
            {
                Logger.i("LiveCastControllerImpl", "updateCdnLive failed, code: " + errCode);
                if (callback != null)
                {
                    callback.onFailure(errCode, description);
                }
            }
        };
        
        CdnLiveConverter cdnLiveConverter = buildCdnConverter(streamId, viewParams);
        
        startConvert(cdnLiveConverter, realCallback);
    }
    
    /**
     * Client-side start: user uids are resolved locally, then the CDN manager is asked to start
     * pushing. On success the same startCdnLiveNext step follows as on the server-side path.
     */
    private void startCdnLiveBySdk(String streamId, HwLiveTranscoding viewParams, ResultCallback castCallback)
    {
        Logger.d("LiveCastControllerImpl", "startCdnLiveCastBySdk enter streamId=" + streamId);
        ArrayList<HwLiveTranscoding.TranscodingUser> extraUsers = new ArrayList<>();
        
        LiveCastShareOperatorImpl shareOperator = (LiveCastShareOperatorImpl)session.getAudioOperator();
        
        // The user list is rebuilt and written back into viewParams, so the caller's object is
        // changed. Desktop users are kept only if the share operator holds a positive uid for that
        // same participant. Camera users are always kept, with whatever uid the store returns.
        for (HwLiveTranscoding.TranscodingUser user : viewParams.getUsers())
        {
            if (user.desktop)
            {
                int mediaUid = shareOperator.getMediaUid();
                String participantId = shareOperator.getParticipantId();
                if (participantId == null || mediaUid <= 0 || !participantId.equals(user.userId))
                {
                    continue;
                }
                // The uid is written straight onto the caller's user object, which is how the CDN
                // manager learns which media stream fills each region.
                user.uid = mediaUid;
                Logger.i("LiveCastControllerImpl", "startCdnLiveCastBySdk, share: %s,%s,%s", Integer.valueOf(user.y),
                    Integer.valueOf(user.width), Integer.valueOf(user.uid));
            }
            else
            {
                user.uid = participantStore.getMediaUid(user.userId);
                Logger.i("LiveCastControllerImpl", "startCdnLiveCastBySdk, %s,%s,%s", Integer.valueOf(user.y),
                    Integer.valueOf(user.width), Integer.valueOf(user.uid));
            }
            extraUsers.add(user);
        }
        viewParams.setUsers(extraUsers);
        
        LiveCastCdnManager.getInstance().startLiveCast(streamId, viewParams, new ResultCallback()
        {
            @Override
            public void onSuccess(int code, String description)
            {
                List<String> streamIds = new ArrayList<>();
                streamIds.add(streamId);
                LiveCastController.this.startCdnLiveNext(streamIds, castCallback);
            }
            
            @Override
            public void onFailure(int errCode, String description)
            {
                if (castCallback != null)
                {
                    // The manager's description is replaced by a fixed message that carries only
                    // the error code, and the failure is also sent as a manager report.
                    castCallback.onFailure(errCode, "add cdn push url failed. code:" + errCode);
                }
                else
                {
                    Logger.w("LiveCastControllerImpl", "onAddCdnUrlFailed, castCallback is null");
                }
                LiveCastController.this.reportManagerEvent("", "", errCode);
            }
        });
    }
    
    /**
     * Server-side stop: a converter carrying only the stream id and a true stop flag is sent
     * through startConvert. On success, stopCdnLiveNext tells the server to drop the stream.
     */
    private void stopCdnLiveByCloud(String streamId, ResultCallback callback)
    {
        Logger.d("LiveCastControllerImpl", "stopCdnLiveCastByCloud enter streamId=%s", streamId);
        
        ResultCallback realCallback = new ResultCallback()
        {
            @Override
            public void onSuccess(int code, String description)
            {
                Logger.i("LiveCastControllerImpl", "stopCdnLiveCast  success, code: " + code);
                List<String> streamIds = new ArrayList<>();
                streamIds.add(streamId);
                LiveCastController.this.stopCdnLiveNext(streamIds, callback);
            }
            
            @Override
            public void onFailure(int errCode, String description)
            {
                Logger.i("LiveCastControllerImpl", "stopCdnLiveCast failed, code: " + errCode);
                // Unlike the other callbacks here, the caller's callback is used without a null
                // check on this path.
                callback.onFailure(errCode, description);
            }
        };
        
        CdnLiveConverter cdnLiveConverter = new CdnLiveConverter();
        cdnLiveConverter.setStreamId(streamId);
        cdnLiveConverter.setStopStream(Boolean.valueOf(true));
        
        startConvert(cdnLiveConverter, realCallback);
    }
    
    /**
     * Client-side stop: the CDN manager stops pushing first. Only when it succeeds is the server
     * told through stopCdnLiveNext, so a failed local stop leaves cdnStreamIds unchanged.
     */
    private void stopCdnLiveBySdk(String streamId, ResultCallback callback)
    {
        Logger.i("LiveCastControllerImpl", "stopCdnLiveCastBySdk enter streamId=%s", streamId);
        LiveCastCdnManager.getInstance().stopLiveCast(streamId, new ResultCallback()
        {
            @Override
            public void onSuccess(int code, String description)
            {
                List<String> streamIds = new ArrayList<>();
                streamIds.add(streamId);
                LiveCastController.this.stopCdnLiveNext(streamIds, callback);
            }
            
            @Override
            public void onFailure(int errCode, String description)
            {
                if (callback != null)
                {
                    callback.onFailure(errCode, "remove cdn push url failed. code:" + errCode);
                }
                else
                {
                    Logger.w("LiveCastControllerImpl", "onRemoveCdnUrlFailed, castCallback is null");
                }
            }
        });
    }
    
    /**
     * The final step of both start paths. It needs an active websocket session and has no REST
     * fallback. Without one it fails with code 5 before any server call, and cdnStreamIds is left
     * unchanged.
     */
    private void startCdnLiveNext(List<String> streamIds, ResultCallback callback)
    {
        Logger.i("LiveCastControllerImpl", "startCdnLiveCastNext");
        if (wsSession == null || !wsSession.isActive())
        {
            Logger.w("LiveCastControllerImpl", "onAddCdnUrlSuccess, mWsSession is null");
            if (callback != null)
            {
                callback.onFailure(5, "onAddCdnUrlSuccess, mWsSession is null");
            }
            return;
        }
        wsSession.startCdnLive(streamIds, new CtrlResultListener<BaseCtrlRsp>()
        {
            @Override
            public void onSuccess(BaseCtrlRsp resp)
            {
                // The ids are recorded before the caller is told, so a caller that reads
                // getCdnStreamIds inside onSuccess already sees the new stream.
                if (streamIds != null)
                {
                    cdnStreamIds.addAll(streamIds);
                }
                
                // Success and failure both produce a start-live BI report with the server code,
                // and both produce a manager event. Only the code differs between the two
                // branches.
                LiveCastBiReport.getInstance().reportStartLiveAction(MediaDataWrapper.getInstance().getAppContext(),
                    "", resp.getCode(), session.getUserProvider());
                if (callback != null)
                {
                    callback.onSuccess(resp.getCode(), resp.getMessage());
                }
                LiveCastController.this.reportManagerEvent("", "", resp.getCode());
            }
            
            @Override
            public void onFailure(ApiException2 e)
            {
                LiveCastBiReport.getInstance().reportStartLiveAction(MediaDataWrapper.getInstance().getAppContext(),
                    "", e.getCode(), session.getUserProvider());
                if (callback != null)
                {
                    callback.onFailure(e.getCode(), e.getMessage());
                }
                LiveCastController.this.reportManagerEvent("", "", e.getCode());
            }
        });
    }
    
    /**
     * Mirrors startCdnLiveNext for stopping. It also needs an active websocket session and reports
     * failure with code 5 without one.
     */
    protected void stopCdnLiveNext(List<String> streamIds, ResultCallback callback)
    {
        Logger.i("LiveCastControllerImpl", "stopCdnLiveCastNext");
        if (wsSession == null || !wsSession.isActive())
        {
            Logger.w("LiveCastControllerImpl", "onRemoveCdnUrl Failure, mWsSession is null");
            if (callback != null)
            {
                callback.onFailure(5, "onRemoveCdnUrl Failure, mWsSession is null");
            }
            return;
        }
        wsSession.stopCdnLive(streamIds, new CtrlResultListener<BaseCtrlRsp>()
        {
            @Override
            public void onSuccess(BaseCtrlRsp resp)
            {
                if (streamIds != null)
                {
                    // removeAll drops every copy of each id, so a stream recorded twice by
                    // repeated starts is cleared by a single stop.
                    cdnStreamIds.removeAll(streamIds);
                }
                LiveCastBiReport.getInstance().reportLeaveLiveAction(MediaDataWrapper.getInstance().getAppContext(),
                    "", resp.getCode(), session.getUserProvider());
                if (callback != null)
                {
                    callback.onSuccess(resp.getCode(), resp.getMessage());
                }
            }
            
            @Override
            public void onFailure(ApiException2 e)
            {
                if (callback != null)
                {
                    callback.onFailure(e.getCode(), e.getMessage());
                }
                LiveCastBiReport.getInstance().reportLeaveLiveAction(MediaDataWrapper.getInstance().getAppContext(),
                    "", e.getCode(), session.getUserProvider());
            }
        });
    }
    
    /**
     * Pauses or resumes the live on the server and, when the response code is 0, updates local mic
     * and camera state to match. When the session is null, only a warning is logged and the
     * callback is never called.
     */
    protected void pauseResumeLive(int flag, boolean closeDevice, ResultCallback castCallback)
    {
        Logger.d("LiveCastControllerImpl", "pauseResumeLive,flag=%s closeDevice=%s", Integer.valueOf(flag),
            Boolean.valueOf(closeDevice));
        if (this.wsSession != null)
        {
            this.wsSession.pauseResumeLive(flag, closeDevice, new CtrlResultListener<PauseLiveRsp>()
            {
                @Override
                public void onSuccess(PauseLiveRsp data)
                {
                    if (data.getCode() == 0)
                    {
                        // Worked trace. With flag 0, open becomes true and the local audio stream
                        // is muted. open then flips to false, which marks mic and camera closed,
                        // disables local video and sets isLivePause to true. Any other flag does
                        // the reverse, so only flag 0 means pause.
                        boolean open = false;
                        if (flag == 0)
                        {
                            open = true;
                        }
                        LiveCastController.this.session.getLiveStatusOperator().muteLocalAudioStream(open);
                        open = !open;
                        LiveCastController.this.session.getStateInfo().getMediaSettings().setMicOpen(open);
                        LiveCastController.this.session.getStateInfo().setMicState(open);
                        
                        LiveCastController.this.session.getLiveOperator().enableLocalVideo(open);
                        LiveCastController.this.session.getStateInfo().getMediaSettings().setCameraOpen(open);
                        LiveCastController.this.session.getStateInfo().setCameraState(open);
                        LiveCastController.this.session.getInLiveParams().isLivePause = !open;
                    }
                    // The caller hears success with code 0 whenever the request returns. If the
                    // response code was not 0, the local state is simply left as it was.
                    if (castCallback != null)
                    {
                        castCallback.onSuccess(0, "");
                    }
                }
                
                @Override
                public void onFailure(ApiException2 e)
                {
                    if (castCallback != null)
                    {
                        castCallback.onFailure(e.getCode(), e.getMessage());
                    }
                }
            });
            return;
        }
        Logger.w("LiveCastControllerImpl", "ws session is null");
    }
    
    public void addCapabilityListener(MediaChannel videoChannel)
    {
        // Hands the video channel to the CDN manager singleton, which uses it on the client-side
        // push paths.
        LiveCastCdnManager.getInstance().setVideoCapability(videoChannel);
    }
    
    public void setLive(Live live)
    {
        this.live = live;
    }
    
    public Live getLive()
    {
        return this.live;
    }
    
    /**
     * Starts link-mic with the given media settings, delegating to the session's link-mic helper
     * with an empty second argument and true.
     */
    @Override
    public void applySettings(LiveMediaSettings liveMediaSettings)
    {
        Logger.i("LiveCastControllerImpl", "start link mic");
        this.session.getLinkMicHelper().startLinkMic(liveMediaSettings, "", true);
    }
    
    @Override
    public void release()
    {
        Logger.i("LiveCastControllerImpl", "stop link mic");
        this.session.getLinkMicHelper().handleStopLinkMic();
    }
    
    /**
     * Applies for link-mic with the given state. It uses the websocket when active and otherwise
     * the REST call keyed by the live id. Failures come back as 1 for no session and -1 for no
     * live.
     */
    @Override
    public void setPlayerState(int state, ResultCallback mCallback)
    {
        if (this.wsSession == null)
        {
            if (mCallback != null)
            {
                mCallback.onFailure(1, "wsSession is null.");
            }
            Logger.e("LiveCastControllerImpl", "applyLinkMic, mWsSession is null");
            return;
        }
        // One adapter is shared by both branches. It reports success as code 0 with the server's
        // message.
        Callback callback = new Callback(mCallback);
        if (this.wsSession.isActive())
        {
            this.wsSession.applyLinkMic(state, callback);
        }
        else if (this.live == null)
        {
            Logger.e("LiveCastControllerImpl", "apply link mic by rest error as live is null");
            if (mCallback != null)
            {
                mCallback.onFailure(-1, "apply link mic by rest error as live is null");
            }
        }
        else
        {
            this.wsSession.applyLinkMicByRest(this.live.getLiveId(), state, callback);
        }
    }
    
    /**
     * Cancels a pending link-mic application. It uses the same websocket-or-REST choice as
     * setPlayerState. On the websocket branch, success is always reported as code 0 with an empty
     * message.
     */
    @Override
    public void queryState(ResultCallback callback)
    {
        if (this.wsSession == null)
        {
            if (callback != null)
            {
                callback.onFailure(1, "wsSession is null.");
            }
            Logger.e("LiveCastControllerImpl", "cancelApplyLinkMic, mWsSession is null");
            return;
        }
        if (this.wsSession.isActive())
        {
            this.wsSession.cancelApplyLinkMic(new CtrlResultListener<CancelApplyLinkMicRsp>()
            {
                @Override
                public void onSuccess(CancelApplyLinkMicRsp data)
                {
                    if (callback != null)
                    {
                        callback.onSuccess(0, "");
                    }
                }
                
                @Override
                public void onFailure(ApiException2 e)
                {
                    if (callback != null)
                    {
                        callback.onFailure(e.getCode(), e.getMessage());
                    }
                }
            });
        }
        else if (this.live == null)
        {
            Logger.e("LiveCastControllerImpl", "cancel apply link mic by rest error as live is null");
            if (callback != null)
            {
                callback.onFailure(-1, "cancel apply link mic by rest error as live is null");
            }
        }
        else
        {
            this.wsSession.cancelApplyLinkMicByRest(this.live.getLiveId(), new Callback(callback));
        }
    }
    
    /**
     * Queries the live user list and answers with online users sorted by join time. The needs flag
     * is passed through to both the websocket and REST queries. A null callback is allowed, and
     * the query still updates the store.
     */
    @Override
    public void setMute(UserListCallback callback, boolean needs)
    {
        if (callback == null)
        {
            Logger.w("LiveCastControllerImpl", "QueryUrlCallBack is null");
        }
        if (this.wsSession == null)
        {
            if (callback != null)
            {
                Logger.e("LiveCastControllerImpl", " getUserList live session err.");
                callback.onFailure(2, "live session err.");
            }
            return;
        }
        CtrlResultListener<QueryUserListRsp> listener = new CtrlResultListener<QueryUserListRsp>()
        {
            @Override
            public void onSuccess(QueryUserListRsp resp)
            {
                List<LiveParticipant> participants = resp.getParticipants();
                // When a site id is configured, participants without a user name must have their
                // names fetched per site before the list is complete. Named ones are stored
                // immediately.
                if (LiveCastUtils.isNotEmpty(LiveCastController.this.castInfo.getSiteId()))
                {
                    List<LiveParticipant> needQuerySiteList = new ArrayList<>();
                    List<LiveParticipant> alreadyList = new ArrayList<>();
                    LiveCastController.this.classifyParticipants(participants, needQuerySiteList, alreadyList);
                    Logger.i("LiveCastControllerImpl", "needQueryList=" + needQuerySiteList.size() + " alreadyList=" + alreadyList.size());
                    if (alreadyList.size() > 0)
                    {
                        LiveCastController.this.addMissingParticipants(alreadyList);
                    }
                    // All names are already known, so every participant is announced to the
                    // session, the store is refreshed and the sorted online list goes back at
                    // once.
                    if (needQuerySiteList.size() == 0)
                    {
                        for (LiveParticipant participant : participants)
                        {
                            LiveCastController.this.session.notifyUpdateUser(participant);
                        }
                        LiveCastController.this.participantStore.updateParticipants(participants);
                        List<LiveCastUserInfo> result = LiveCastController.this.participantStore.getOnlineUserInfos();
                        
                        LiveCastController.this.sortCastUsers(result);
                        if (callback != null)
                        {
                            callback.onSuccess(result);
                        }
                    }
                    else
                    {
                        // The last argument 1 makes queryUsersBySite answer with online users
                        // only, which matches the immediate branch above.
                        LiveCastController.this.queryUsersBySite(needQuerySiteList, callback, 1);
                    }
                }
                else
                {
                    // With no site id, nothing is looked up. Every returned participant is stored,
                    // announced and included in the sorted online list.
                    LiveCastController.this.addMissingParticipants(participants);
                    for (LiveParticipant participant : participants)
                    {
                        LiveCastController.this.session.notifyUpdateUser(participant);
                    }
                    LiveCastController.this.participantStore.updateParticipants(participants);
                    List<LiveCastUserInfo> result = LiveCastController.this.participantStore.getOnlineUserInfos();
                    
                    LiveCastController.this.sortCastUsers(result);
                    if (callback != null)
                    {
                        callback.onSuccess(result);
                    }
                }
            }
            
            @Override
            public void onFailure(ApiException2 e)
            {
                Logger.e("LiveCastControllerImpl", "handleQueryUserList, Failure");
                if (callback != null)
                {
                    callback.onFailure(e.getCode(), e.getMessage());
                }
            }
        };
        if (this.wsSession.isActive())
        {
            this.wsSession.queryUserList(needs, listener);
        }
        else if (this.live == null)
        {
            Logger.e("LiveCastControllerImpl", "query user list by rest error as live is null");
            if (callback != null)
            {
                callback.onFailure(-1, "query user list by rest error as live is null");
            }
        }
        else
        {
            this.wsSession.queryUserListByRest(this.live.getLiveId(), needs, listener);
        }
    }
    
    /**
     * Queries CDN live info. Both a session and a live are required, even on the websocket branch,
     * and missing either fails with code 4. On a 0 response code the session's CDN info is
     * refreshed. The callback receives the response whatever its code.
     */
    @Override
    public void setListener(CdnLiveCallback cdnLiveCallback)
    {
        Logger.i("LiveCastControllerImpl", "queryCdnLive enter");
        if (this.wsSession == null || this.live == null)
        {
            if (cdnLiveCallback != null)
            {
                cdnLiveCallback.onFailure(4, "mWsSession is null or mLive is null");
            }
        }
        else
        {
            CtrlResultListener<QueryCdnLiveRsp> listener = new CtrlResultListener<QueryCdnLiveRsp>()
            {
                @Override
                public void onSuccess(QueryCdnLiveRsp data)
                {
                    Logger.i("LiveCastControllerImpl", "queryCdnLive successed 1");
                    if (data.getCode() == 0)
                    {
                        LiveCastController.this.session.updateCdnLiveInfos(data.cdnLive);
                    }
                    if (cdnLiveCallback != null)
                    {
                        cdnLiveCallback.onSuccess(data);
                    }
                }
                
                @Override
                public void onFailure(ApiException2 e)
                {
                    Logger.i("LiveCastControllerImpl", "queryCdnLive failed 1");
                    if (cdnLiveCallback != null)
                    {
                        cdnLiveCallback.onFailure(e.getCode(), e.getMessage());
                    }
                }
            };
            if (this.wsSession.isActive())
            {
                this.wsSession.queryCdnLive(listener);
            }
            else
            {
                this.wsSession.queryCdnLiveByRest(this.live.getLiveId(), listener);
            }
        }
    }
    
    /**
     * Queries the live's state and refreshes the link-mic state from the result. The websocket is
     * used only while it is active and the live room is joined. Otherwise the REST call is used,
     * or, with no live, the request fails with code 11004.
     */
    @Override
    public void setObserver(LiveQueryCallback liveQueryCallback)
    {
        Logger.i("LiveCastControllerImpl", "queryLive enter");
        if (this.wsSession == null)
        {
            if (liveQueryCallback != null)
            {
                liveQueryCallback.onFailure(-1, "mWsSession is null");
            }
            return;
        }
        CtrlResultListener<QueryLiveRsp> callback = new CtrlResultListener<QueryLiveRsp>()
        {
            @Override
            public void onSuccess(QueryLiveRsp data)
            {
                Logger.i("LiveCastControllerImpl", "queryLive successed 1");
                LiveCastController.this.updateLinkMicState(data);
                if (liveQueryCallback != null)
                {
                    liveQueryCallback.onSuccess(data);
                }
            }
            
            @Override
            public void onFailure(ApiException2 e)
            {
                Logger.i("LiveCastControllerImpl", "query live failed code=%s, msg=%s", Integer.valueOf(e.getCode()),
                    e.getMessage());
                // On failure the link-mic user list in the state info is set to null, not to an
                // empty list.
                LiveCastController.this.session.getStateInfo().setLinkMicUsers(null);
                if (liveQueryCallback != null)
                {
                    liveQueryCallback.onFailure(e.getCode(), e.getMessage());
                }
            }
        };
        if (this.wsSession.isActive() && this.session.isLiveRoomJoined())
        {
            this.wsSession.queryLive(callback);
        }
        else if (this.live == null)
        {
            Logger.e("LiveCastControllerImpl", "queryLive mLive is null");
            if (liveQueryCallback != null)
            {
                liveQueryCallback.onFailure(11004, "mLive is null");
            }
        }
        else
        {
            this.wsSession.queryLiveByRest(this.live.getLiveId(), callback);
        }
    }
    
    /**
     * Sends a converter to the server as a CDN live update. It needs an active websocket and
     * either a joined live or a joined link-mic, and fails with code 5 otherwise. Both the cloud
     * start and stop paths and cloud transcoding updates go through here.
     */
    @Override
    public void startConvert(CdnLiveConverter cdnLiveConverter, ResultCallback callback)
    {
        Logger.i("LiveCastControllerImpl", "updateCdnLive");
        if (this.wsSession == null || !this.wsSession.isActive() || (!this.session.getInLiveParams().mLiveJoined && !this.session.getInLiveParams().isLinkMicJoined))
        {
            // The failure message includes the session object's string form, which is "null" when
            // there is no session.
            callback.onFailure(5, "wsSession error " + this.wsSession + " without converter ");
        }
        else
        {
            this.wsSession.updateCdnLive(cdnLiveConverter, new Callback(callback));
        }
    }
    
    /**
     * Validates first, then picks the push path. When the cdnClientConfigPush flag is set for this
     * stream id, the client pushes through the CDN manager. When it is not set, the server
     * transcodes from a converter.
     */
    @Override
    public void startTranscoding(String streamId, HwLiveTranscoding viewParams, ResultCallback castCallback)
    {
        if (!isTranscodingValid(viewParams))
        {
            Logger.e("LiveCastControllerImpl", "checkCdnParam, viewParams error");
            
            if (castCallback != null)
            {
                castCallback.onFailure(-1, "HwLiveTranscoding viewParams is error");
            }
            return;
        }
        
        if (LiveCastUtils.isFlagSet(this.session.getInLiveParams().cdnClientConfigPush, streamId))
        {
            startCdnLiveBySdk(streamId, viewParams, castCallback);
        }
        else
        {
            startCdnLiveByCloud(streamId, viewParams, castCallback);
        }
    }
    
    /**
     * Updates the layout of a stream that is already being pushed. The converter is sent and
     * nothing else happens, so cdnStreamIds and the start-live reports are not touched.
     */
    private void updateCdnTranscodingByCloud(String streamId, HwLiveTranscoding viewParams, ResultCallback callback)
    {
        Logger.i("LiveCastControllerImpl", "updateTranscodingByCloud,enter");
        CdnLiveConverter cdnLiveConverter = buildCdnConverter(streamId, viewParams);
        startConvert(cdnLiveConverter, callback);
    }
    
    /**
     * Same user filtering as startCdnLiveBySdk, including the in-place rewrite of viewParams. The
     * CDN manager's update call replaces its start call, and there is no server step afterwards.
     */
    private void updateCdnTranscodingBySdk(String streamId, HwLiveTranscoding viewParams, ResultCallback callback)
    {
        Logger.i("LiveCastControllerImpl", "updateTranscodingBySdk enter");
        LiveCastShareOperatorImpl shareOperator = (LiveCastShareOperatorImpl)this.session.getAudioOperator();
        ArrayList<HwLiveTranscoding.TranscodingUser> extraUsers = new ArrayList<>();
        for (HwLiveTranscoding.TranscodingUser user : viewParams.getUsers())
        {
            if (user.desktop)
            {
                int mediaUid = shareOperator.getMediaUid();
                if (Objects.equals(shareOperator.getParticipantId(), user.userId) && mediaUid > 0)
                {
                    user.uid = mediaUid;
                    Logger.i("LiveCastControllerImpl", "share setLiveTranscoding, %s,%s,%s", Integer.valueOf(user.y),
                        Integer.valueOf(user.width), Integer.valueOf(user.uid));
                }
                else
                {
                    continue;
                }
            }
            else
            {
                user.uid = this.participantStore.getMediaUid(user.userId);
                Logger.i("LiveCastControllerImpl", "video setLiveTranscoding, %s,%s,%s", Integer.valueOf(user.y),
                    Integer.valueOf(user.width), Integer.valueOf(user.uid));
            }
            extraUsers.add(user);
        }
        viewParams.setUsers(extraUsers);
        
        LiveCastCdnManager.getInstance().updateLiveCast(streamId, viewParams, new ResultCallback()
        {
            @Override
            public void onFailure(int errCode, String description)
            {
                if (callback != null)
                {
                    callback.onFailure(errCode, "update cdn transcoding failed. code:" + errCode);
                }
                else
                {
                    Logger.w("LiveCastControllerImpl", "onUpdateTranscodingFailed, castCallback is null");
                }
            }
            
            @Override
            public void onSuccess(int code, String description)
            {
                if (callback != null)
                {
                    // The manager's description is replaced by fixed success or failure texts. The
                    // code is passed through.
                    callback.onSuccess(code, "update cdn transcoding success.");
                }
                else
                {
                    Logger.w("LiveCastControllerImpl", "onUpdateTranscodingSuccess, castCallback is null");
                }
            }
        });
    }
    
    /**
     * Reports this user's link-mic status as background flag, mic flag and camera flag. Mic and
     * camera are 1 when open and 0 when closed or when settings are null. Any server failure is
     * reported with code 5 and the server's message.
     */
    protected void reportUserStatus(int isInBackground, LiveMediaSettings liveMediaSettings, ResultCallback castCallback)
    {
        if (this.wsSession == null || !this.wsSession.isActive())
        {
            Logger.e("LiveCastControllerImpl", "report link mic status error as wsSession not connected");
            if (castCallback != null)
            {
                castCallback.onFailure(5, "report link mic status error as wsSession not connected");
            }
            return;
        }
        Logger.d("LiveCastControllerImpl", "report user status: %d", Integer.valueOf(isInBackground));
        int micData = 0;
        int videoData = 0;
        if (liveMediaSettings != null)
        {
            if (liveMediaSettings.isMicOpen())
            {
                micData = 1;
            }
            if (liveMediaSettings.isCameraOpen())
            {
                videoData = 1;
            }
        }
        this.wsSession.reportLinkMicStatus(isInBackground, micData, videoData, new CtrlResultListener<BaseCtrlRsp>()
        {
            @Override
            public void onSuccess(BaseCtrlRsp data)
            {
                if (castCallback != null)
                {
                    castCallback.onSuccess(data.getCode(), data.getMessage());
                }
            }
            
            @Override
            public void onFailure(ApiException2 e)
            {
                if (castCallback != null)
                {
                    castCallback.onFailure(5, e.getMessage());
                }
            }
        });
    }
    
    /**
     * Identical in shape to reportUserStatus but calls the server's user-mic status report in
     * place of the link-mic one.
     */
    protected void reportParticipantStatus(int isInBackground, LiveMediaSettings liveMediaSettings,
        ResultCallback castCallback)
    {
        if (this.wsSession == null || !this.wsSession.isActive())
        {
            Logger.e("LiveCastControllerImpl", "report Participant Status error as wsSession not connected");
            if (castCallback != null)
            {
                castCallback.onFailure(5, "report Participant Status error as wsSession not connected");
            }
            return;
        }
        Logger.d("LiveCastControllerImpl", "report user status: %d", Integer.valueOf(isInBackground));
        int micData = 0;
        int videoData = 0;
        if (liveMediaSettings != null)
        {
            if (liveMediaSettings.isMicOpen())
            {
                micData = 1;
            }
            if (liveMediaSettings.isCameraOpen())
            {
                videoData = 1;
            }
        }
        this.wsSession.reportUserMicStatus(isInBackground, micData, videoData, new CtrlResultListener<BaseCtrlRsp>()
        {
            @Override
            public void onSuccess(BaseCtrlRsp data)
            {
                if (castCallback != null)
                {
                    castCallback.onSuccess(data.getCode(), data.getMessage());
                }
            }
            
            @Override
            public void onFailure(ApiException2 e)
            {
                if (castCallback != null)
                {
                    castCallback.onFailure(5, e.getMessage());
                }
            }
        });
    }
    
    /**
     * Only roles 2 and 3 may change a remote participant's mic, the same pair isAnchorOrManager
     * accepts. The target must be online in the store. After the server agrees, local audio is
     * changed as well.
     */
    @Override
    public void setMicEnabled(String userId, boolean enableMic, ResultCallback callback)
    {
        // The given id is turned into the store's combined id before any lookup. The resolved form
        // is also what is sent to the audio operator.
        String participantId = this.participantStore.resolveCombinedId(userId);
        Logger.i("LiveCastControllerImpl", "muteRemote enableMic:" + enableMic);
        if (this.wsSession == null)
        {
            if (callback != null)
            {
                callback.onFailure(1, "muteRemote error as wsSession is null.");
            }
            Logger.e("LiveCastControllerImpl", "muteRemote, mWsSession is null");
            return;
        }
        if (this.castInfo.getBusinessRole() == 2 || this.castInfo.getBusinessRole() == 3)
        {
            LiveParticipant participant = this.participantStore.getOnlineParticipant(participantId);
            if (participant == null)
            {
                if (callback != null)
                {
                    callback.onFailure(1, "muteRemote, participant is null");
                }
                Logger.e("LiveCastControllerImpl", "muteRemote,participant is null");
                return;
            }
            this.wsSession.muteRemote(participant, enableMic,
                new CtrlResultListener<ControlParticipantMicRsp>()
                {
                    @Override
                    public void onSuccess(ControlParticipantMicRsp data)
                    {
                        Logger.w("LiveCastControllerImpl", "handleLiveMuteRemote ,enable:" + enableMic);
                        if (LiveCastController.this.session.getMediaChannel() != null)
                        {
                            // An empty resolved id means everyone: the local audio stream is muted
                            // with enableMic=false and unmuted with true. Otherwise only that
                            // participant's audio is toggled. Example: enableMic=false gives mute
                            // true.
                            if (TextUtils.isEmpty(participantId))
                            {
                                Logger.i("LiveCastControllerImpl", "handleLiveMute, mute all");
                                LiveCastController.this.session.getMediaChannel()
                                    .getAudioOperator()
                                    .muteLocalAudioStream(!enableMic);
                            }
                            else
                            {
                                Logger.i("LiveCastControllerImpl", "handleLiveMute, mute remote");
                                LiveCastController.this.session.getMediaChannel()
                                    .getAudioOperator()
                                    .setAudioBoolOption(participantId, !enableMic);
                            }
                        }
                        if (callback != null)
                        {
                            callback.onSuccess(0, "");
                        }
                    }
                    
                    @Override
                    public void onFailure(ApiException2 e)
                    {
                        if (callback != null)
                        {
                            callback.onFailure(e.getCode(), e.getMessage());
                        }
                    }
                });
        }
        else
        {
            if (callback != null)
            {
                callback.onFailure(1, "only ANCHOR  or MANAGER can Mute remote");
            }
            Logger.e("LiveCastControllerImpl", "only ANCHOR  or MANAGER can mute remote");
        }
    }
    
    /**
     * Answers a link-mic application from the given user with enableCamera as the answer. The
     * device id is empty when the store does not know the participant.
     */
    @Override
    public void setCameraEnabled(String userId, boolean enableCamera, ResultCallback callback)
    {
        String participantId = this.participantStore.resolveCombinedId(userId);
        
        LiveParticipant participant = this.participantStore.getAnyParticipant(participantId);
        String deviceId = (participant != null) ? participant.getDeviceId() : "";
        
        this.wsSession.applyLinkMicAnswer(participantId, deviceId, enableCamera, new CtrlResultListener<BaseCtrlRsp>()
        {
            @Override
            public void onFailure(ApiException2 e)
            {
                if (callback != null)
                {
                    // Server code 3007 is passed to the caller as 13010. Every other code is
                    // passed through unchanged.
                    int realCode = (e.getCode() == 3007) ? 13010 : e.getCode();
                    callback.onFailure(realCode, e.getMessage());
                }
            }
            
            @Override
            public void onSuccess(BaseCtrlRsp data)
            {
                if (callback != null)
                {
                    callback.onSuccess(0, "");
                }
            }
        });
    }
    
    /**
     * Stops the CDN push for this stream. It chooses client-side or server-side by the same
     * per-stream flag used when starting.
     */
    @Override
    public void joinLive(String streamId, ResultCallback callback)
    {
        if (LiveCastUtils.isFlagSet(this.session.getInLiveParams().cdnClientConfigPush, streamId))
        {
            stopCdnLiveBySdk(streamId, callback);
        }
        else
        {
            stopCdnLiveByCloud(streamId, callback);
        }
    }
    
    /**
     * Validates, then updates an existing push's transcoding layout by the flag-selected path.
     * Neither path touches cdnStreamIds.
     */
    @Override
    public void stopTranscoding(String streamId, HwLiveTranscoding viewParams, ResultCallback castCallback)
    {
        if (!isTranscodingValid(viewParams))
        {
            Logger.e("LiveCastControllerImpl", "checkCdnParam, viewParams error");
            if (castCallback != null)
            {
                castCallback.onFailure(-1, "checkCdnParam, viewParams error");
            }
            return;
        }
        if (LiveCastUtils.isFlagSet(this.session.getInLiveParams().cdnClientConfigPush, streamId))
        {
            updateCdnTranscodingBySdk(streamId, viewParams, castCallback);
        }
        else
        {
            updateCdnTranscodingByCloud(streamId, viewParams, castCallback);
        }
    }
    
    /**
     * Sends business state key-value pairs to the server. It uses the websocket when active and
     * REST otherwise. The REST variant takes no live id, so a null live does not block it.
     */
    @Override
    public void updateConfig(Map<String, String> configs, ResultCallback mCallback)
    {
        Logger.i("LiveCastControllerImpl", "liveRoomStatesChanged enter");
        if (this.wsSession == null)
        {
            if (mCallback != null)
            {
                mCallback.onFailure(-1, "mWsSession is null");
            }
            return;
        }
        if (this.wsSession.isActive())
        {
            this.wsSession.businessStatesChanged(configs, new Callback(mCallback));
        }
        else
        {
            this.wsSession.businessStatesChangedByRest(configs, new Callback(mCallback));
        }
    }
    
    /**
     * Invites a participant to link mic; the invitation expires after the given number of seconds.
     */
    @Override
    public void setLiveQuality(String userId, int expiredTime, ResultCallback callback)
    {
        // The invitee is resolved to a combined id, and the device id falls back to empty when the
        // store has no record of that participant.
        String participantId = this.participantStore.resolveCombinedId(userId);
        
        LiveParticipant participant = this.participantStore.getAnyParticipant(participantId);
        String deviceId = (participant != null) ? participant.getDeviceId() : "";
        
        this.wsSession.inviteLinkMic(participantId, deviceId, expiredTime, new Callback(callback));
    }
    
    @Override
    public void leaveLive(String userId, ResultCallback callback)
    {
        // Ends a link-mic with the given user. The id resolution and the device-id fallback are
        // the same as for invitations.
        String participantId = this.participantStore.resolveCombinedId(userId);
        
        LiveParticipant participant = this.participantStore.getAnyParticipant(participantId);
        String deviceId = (participant != null) ? participant.getDeviceId() : "";
        
        this.wsSession.abortLinkMic(participantId, deviceId, new Callback(callback));
    }
    
    /**
     * Sends the invitation list as app data to the given live room. An empty room id fails with -1
     * before the session is checked.
     */
    @Override
    public void inviteUsers(List<LiveCastUserInfo> invitations, String liveRoomId, ResultCallback callback)
    {
        if (TextUtils.isEmpty(liveRoomId))
        {
            callback.onFailure(-1, "target participant is null or data is null.");
            return;
        }
        if (this.wsSession == null)
        {
            if (callback != null)
            {
                callback.onFailure(-1, "mWsSession is null");
            }
            return;
        }
        Callback tempCallback = new Callback(callback);
        if (this.wsSession.isActive())
        {
            this.wsSession.notifyAppData(invitations, liveRoomId, tempCallback);
        }
        else if (this.live == null)
        {
            Logger.e("LiveCastControllerImpl", "notify app data by rest error as live is null");
            if (callback != null)
            {
                callback.onFailure(-1, "notify app data by rest error as live is null");
            }
        }
        else
        {
            this.wsSession.notifyAppDataByRest(this.live.getLiveId(), invitations, liveRoomId, tempCallback);
        }
    }
    
    /**
     * Answers a link-mic invitation.
     */
    @Override
    public void setSpeakerEnabled(String recipientId, boolean agree, ResultCallback callback)
    {
        if (this.wsSession == null)
        {
            if (callback != null)
            {
                callback.onFailure(1, "wsSession is null.");
            }
            Logger.e("LiveCastControllerImpl", "inviteLinkMicAnswer, mWsSession is null");
            return;
        }
        // The id and device id are resolved the same way as for invitations. The answer then goes
        // by websocket when active, or otherwise by REST using the live id.
        String participantId = this.participantStore.resolveCombinedId(recipientId);
        
        LiveParticipant participant = this.participantStore.getAnyParticipant(participantId);
        String deviceId = (participant != null) ? participant.getDeviceId() : "";
        
        Callback tempCallback = new Callback(callback);
        if (this.wsSession.isActive())
        {
            this.wsSession.inviteLinkMicAnswer(participantId, deviceId, agree, tempCallback);
        }
        else if (this.live == null)
        {
            Logger.e("LiveCastControllerImpl", "answer invite link mic by rest error as live is null");
            if (callback != null)
            {
                callback.onFailure(-1, "answer invite link mic by rest error as live is null");
            }
        }
        else
        {
            this.wsSession.inviteLinkMicAnswerByRest(this.live.getLiveId(), participantId, deviceId, agree, tempCallback);
        }
    }
    
    /**
     * Returns 0 as soon as the request is sent. The share response is applied to the share
     * operator later, and only if the session's audio operator is one. A failed start is ignored.
     */
    public int startShare()
    {
        Logger.i("LiveCastControllerImpl", "startShare,StartDeskShareReq");
        this.wsSession.startShare(new CtrlResultListener<StartDeskShareRsp>()
        {
            @Override
            public void onSuccess(StartDeskShareRsp resp)
            {
                if (LiveCastController.this.session.getAudioOperator() instanceof LiveCastShareOperatorImpl)
                {
                    ((LiveCastShareOperatorImpl)LiveCastController.this.session.getAudioOperator()).applyShareResponse(resp);
                }
            }
            
            @Override
            public void onFailure(ApiException2 e) {}
        });
        return 0;
    }
    
    /**
     * The return value only says whether a request went out: 4 for no active session, 0 when sent.
     * The server's result arrives later through the callback.
     */
    public int stopShare(ResultCallback callback)
    {
        Logger.e("LiveCastControllerImpl", "stopShare");
        if (this.wsSession == null || !this.wsSession.isActive())
        {
            Logger.e("LiveCastControllerImpl", "stopShare, WsSession is null");
            return 4;
        }
        this.wsSession.stopShare(new CtrlResultListener<EndDeskShareRsp>()
        {
            @Override
            public void onSuccess(EndDeskShareRsp resp)
            {
                if (callback != null)
                {
                    callback.onSuccess(0, "");
                }
            }
            
            @Override
            public void onFailure(ApiException2 e)
            {
                if (callback != null)
                {
                    callback.onFailure(e.getCode(), e.getMessage());
                }
            }
        });
        return 0;
    }
    
    /**
     * Reports the desk-share state through the websocket only. With no active session it fails
     * with code 1.
     */
    public void reportDeskShareState(ResultCallback callback)
    {
        Logger.i("LiveCastControllerImpl", "reportDeskShareState");
        if (this.wsSession == null || !this.wsSession.isActive())
        {
            Logger.e("LiveCastControllerImpl", "reportDeskShareState error as wsSession is null.");
            if (callback != null)
            {
                callback.onFailure(1, "reportDeskShareState error as wsSession is null.");
            }
            return;
        }
        this.wsSession.reportDeskShareState(new Callback(callback));
    }
    
    /**
     * True for business roles 2 and 3. A null castInfo gives false.
     */
    public boolean isAnchorOrManager()
    {
        if (this.castInfo == null)
        {
            return false;
        }
        return (this.castInfo.getBusinessRole() == 2 || this.castInfo.getBusinessRole() == 3);
    }
    
    /**
     * REST-only query of the live room's users, paged when isPage is true, with the business role
     * sent along. Unlike setMute, it answers with every known user from the store, not only online
     * ones, and it does not sort them.
     */
    public void queryLiveRoomUserList(UserListCallback mCallback, boolean isPage)
    {
        if (mCallback == null)
        {
            Logger.w("LiveCastControllerImpl", "QueryUrlCallBack is null");
        }
        if (this.castInfo == null)
        {
            Logger.e("LiveCastControllerImpl", "mLiveCastInfo is null");
            return;
        }
        this.wsSession.queryLiveRoomUserListByRest(this.castInfo.getBusinessRole(), isPage, new CtrlResultListener<QueryUserListRsp>()
        {
            @Override
            public void onSuccess(QueryUserListRsp data)
            {
                List<LiveParticipant> participants = data.getParticipants();
                if (LiveCastUtils.isNotEmpty(LiveCastController.this.castInfo.getSiteId()))
                {
                    List<LiveParticipant> needQuerySiteList = new ArrayList<>();
                    List<LiveParticipant> alreadyList = new ArrayList<>();
                    LiveCastController.this.classifyParticipants(participants, needQuerySiteList, alreadyList);
                    Logger.i("LiveCastControllerImpl", "needQueryList=" + needQuerySiteList.size() + " alreadyList=" + alreadyList.size());
                    if (alreadyList.size() > 0)
                    {
                        // fillMissingParticipants looks in the store at all participants, not only
                        // online ones, and adds the new ones. This matches the all-users answer
                        // this method gives.
                        LiveCastController.this.fillMissingParticipants(alreadyList);
                        if (needQuerySiteList.size() == 0 && mCallback != null)
                        {
                            mCallback.onSuccess(LiveCastController.this.participantStore.getAllUserInfos());
                        }
                    }
                    if (needQuerySiteList.size() > 0)
                    {
                        // The last argument 0 makes queryUsersBySite answer with all users,
                        // consistent with the branches above.
                        LiveCastController.this.queryUsersBySite(needQuerySiteList, mCallback, 0);
                    }
                }
                else
                {
                    LiveCastController.this.fillMissingParticipants(participants);
                    if (mCallback != null)
                    {
                        mCallback.onSuccess(LiveCastController.this.participantStore.getAllUserInfos());
                    }
                }
            }
            
            @Override
            public void onFailure(ApiException2 e)
            {
                // The base listener's failure handling runs first. The caller then gets a fixed -1
                // message in place of the server's code.
                super.onFailure(e);
                if (mCallback != null)
                {
                    mCallback.onFailure(-1, "query getLiveRoomUserList failed;check netWork!!!!");
                }
            }
        });
    }
    
    /**
     * Splits participants into named ones, which go in alreadyList, and unnamed ones needing a
     * site lookup. Each participant is first merged with any stored record, so a name known from
     * earlier fills the gap and avoids a lookup.
     */
    public void classifyParticipants(List<LiveParticipant> participants, List<LiveParticipant> needQuerySiteList, List<LiveParticipant> alreadyList)
    {
        for (LiveParticipant participant : participants)
        {
            String str;
            participant.mergeOldUser(this.participantStore.getAnyParticipant(participant.getParticipantId()));
            String combinedId = CombinedIdUtil.combineIds(participant.getParticipantId(), participant.getDeviceId());
            // Unnamed participants are always cached, but they are added to the lookup list only
            // if not cached already. A user whose lookup is still in flight is therefore not
            // queried twice.
            if (TextUtils.isEmpty(participant.getUserName()))
            {
                if (this.participantStore.getCachedParticipant(combinedId) == null)
                {
                    this.participantStore.cacheParticipant(participant);
                    needQuerySiteList.add(participant);
                    str = "";
                }
                else
                {
                    this.participantStore.cacheParticipant(participant);
                    str = "";
                }
            }
            else
            {
                alreadyList.add(participant);
                str = "";
            }
            Logger.i("LiveCastControllerImpl", str);
        }
    }
    
    /**
     * Stores participants the store does not yet have a name for online. Null entries and online
     * participants that already have a name are skipped, so a known name is never overwritten by
     * this pass.
     */
    private void addMissingParticipants(List<LiveParticipant> siteP)
    {
        for (LiveParticipant participant : siteP)
        {
            if (participant == null)
            {
                continue;
            }
            String combinedId = CombinedIdUtil.combineIds(participant.getParticipantId(), participant.getDeviceId());
            LiveParticipant cachedParticipant = this.participantStore.getOnlineParticipant(combinedId);
            if (cachedParticipant != null)
            {
                if (!TextUtils.isEmpty(cachedParticipant.getUserName()))
                {
                    continue;
                }
            }
            this.participantStore.updateParticipant(participant);
        }
    }
    
    /**
     * Same rule as addMissingParticipants, but it checks all participants rather than only online
     * ones, and it adds them rather than updating them.
     */
    private void fillMissingParticipants(List<LiveParticipant> siteP)
    {
        for (LiveParticipant participant : siteP)
        {
            if (participant == null)
            {
                continue;
            }
            String combinedId = CombinedIdUtil.combineIds(participant.getParticipantId(), participant.getDeviceId());
            LiveParticipant cachedParticipant = this.participantStore.getAnyParticipant(combinedId);
            if (cachedParticipant != null)
            {
                if (!TextUtils.isEmpty(cachedParticipant.getUserName()))
                {
                    continue;
                }
            }
            this.participantStore.addParticipant(participant);
        }
    }
    
    /**
     * Rebuilds link-mic state from a live query. A null result or missing link-mic data gives
     * state 0 and an empty user list.
     */
    private void updateLinkMicState(QueryLiveRsp result)
    {
        int linkMicState = 0;
        List<LiveCastUserInfo> linkMicUsers = new ArrayList<>();
        if (result != null && result.getLinkMic() != null)
        {
            List<LinkMic> linkMics = result.getLinkMic().getLinkMics();
            if (linkMics != null)
            {
                for (LinkMic linkMic : linkMics)
                {
                    Logger.i("LiveCastControllerImpl", "query live link mic=%s", linkMic.toString());
                    // Only entries in state 3 count as active link-mic users. One such entry is
                    // enough to set the overall state to 1.
                    if (linkMic.getState() == 3)
                    {
                        LiveCastUserInfo userInfo = new LiveCastUserInfo();
                        userInfo.setUserId(linkMic.getInviteeId());
                        userInfo.setDeviceId(linkMic.getDeviceId());
                        userInfo.setMediaUid(String.valueOf(linkMic.getMediaUid()));
                        linkMicUsers.add(userInfo);
                        linkMicState = 1;
                    }
                    // Every entry, in any state, is written to the store and announced to the
                    // session. The mic and camera state are copied from the online record found by
                    // invitee id, since the query does not carry them.
                    LiveParticipant queried = new LiveParticipant();
                    queried.setParticipantId(linkMic.getInviteeId());
                    queried.setMediaUid(String.valueOf(linkMic.getMediaUid()));
                    queried.setDeviceId(linkMic.getDeviceId());
                    LiveParticipant cache = this.participantStore.getOnlineParticipant(linkMic.getInviteeId());
                    if (cache != null)
                    {
                        queried.setMicState(cache.getMicState());
                        queried.setCameraState(cache.getCameraState());
                    }
                    this.participantStore.updateParticipant(queried);
                    this.session.notifyUpdateUser(queried);
                }
            }
        }
        else
        {
            linkMicState = 0;
        }
        if (this.session.getStateInfo() != null)
        {
            this.session.getStateInfo().setLinkMicState(linkMicState);
        }
        if (this.session.getStateInfo() != null)
        {
            this.session.getStateInfo().setLinkMicUsers(linkMicUsers);
        }
        Logger.d("LiveCastControllerImpl", "query live linkSize=%s", Integer.valueOf(linkMicUsers.size()));
    }
    
    /**
     * Sends a manager report for this live room. It needs a live with a non-empty room id and a
     * non-empty service id, and it returns with only a debug log otherwise.
     */
    private void reportManagerEvent(String errCode, String description, int rspCode)
    {
        if (this.live == null || TextUtils.isEmpty(this.live.getLiveRoomId()))
        {
            Logger.d("LiveCastControllerImpl", "report error liveRoomId or live is null, live=%s",
                Boolean.valueOf((this.live != null)));
            return;
        }
        if (TextUtils.isEmpty(this.session.getServiceId()))
        {
            Logger.d("LiveCastControllerImpl", "report error serviceId is null ");
            return;
        }
        ReportManagerReq req = new ReportManagerReq();
        req.setChannelType(2);
        req.setType(errCode);
        req.setAction(description);
        req.setCode(rspCode);
        req.setChannelId(this.live.getLiveRoomId());
        req.setInChannelId(this.live.getLiveId());
        // Every caller in this class passes an empty type, so this branch is the one taken and the
        // report carries the media provider.
        if (TextUtils.equals(errCode, ""))
        {
            req.setProvider(this.session.getStateInfo().getMediaProvider());
        }
        else if (TextUtils.equals(errCode, ""))
        {
            req.setProvider(this.session.getStateInfo().getCdnProvider());
        }
        ReportMessageUtils.sendReport(MediaDataWrapper.getInstance().getAppContext(), req, this.castInfo.getSiteId(),
            this.session.getServiceId());
    }
    
    /**
     * Returns the live list rather than a copy, so callers see later additions and removals, and
     * their own changes affect this controller.
     */
    public List<String> getCdnStreamIds()
    {
        return this.cdnStreamIds;
    }
    
    /**
     * Sorts in place by join time ascending, with the media uid ascending as the tie-breaker.
     * Example: two users with the same join time and uids "12" and "7" sort as 7, then 12. Values
     * that do not parse are compared as whatever the parse helpers return.
     */
    private void sortCastUsers(List<LiveCastUserInfo> userInfos)
    {
        Collections.sort(userInfos, new Comparator<LiveCastUserInfo>()
        {
            @Override
            public int compare(LiveCastUserInfo o1, LiveCastUserInfo o2)
            {
                if (LiveCastHelper.parseTimestamp(o1.getJoinTime()) == LiveCastHelper.parseTimestamp(o2.getJoinTime()))
                {
                    if (StringUtils2.parseIntSafely(o1.getMediaUid()) > StringUtils2.parseIntSafely(o2.getMediaUid()))
                    {
                        return 1;
                    }
                    if (StringUtils2.parseIntSafely(o1.getMediaUid()) < StringUtils2.parseIntSafely(o2.getMediaUid()))
                    {
                        return -1;
                    }
                    return 0;
                }
                if (LiveCastHelper.parseTimestamp(o1.getJoinTime()) > LiveCastHelper.parseTimestamp(o2.getJoinTime()))
                {
                    return 1;
                }
                return -1;
            }
        });
    }
    
    private void queryJoinedUsers(int roleType, String siteId, List<String> users, List<LiveParticipant> needQuerySiteList, LiveUserInfoCallback userInfoCallback)
    {
        // Over 100 users is only logged. The request is still sent with all of them.
        if (needQuerySiteList.size() > 100)
        {
            Logger.i("LiveCastControllerImpl", "needQueryList size > 100");
        }
        LiveQueryUserInfoRequest request = new LiveQueryUserInfoRequest();
        request.setAuthInfo(this.session.getStateInfo().getAuthInfo());
        request.setSiteId(siteId);
        request.setQueryUserIds(users);
        this.participantStore.queryUserInfo(this.castInfo.getLiveRoomId(), siteId, request, new LiveUserInfoCallback()
        {
            @Override
            public void onSuccess(List<LiveLocalUserInfo> liveLocalUserInfos)
            {
                Logger.i("LiveCastControllerImpl", "query join user success  size=" + liveLocalUserInfos.size());
                // Looked-up user infos are written to the store before the caller's callback runs,
                // so the caller can read them from the store.
                LiveCastController.this.participantStore.updateLocalUserInfos(liveLocalUserInfos);
                if (userInfoCallback != null)
                {
                    userInfoCallback.onSuccess(liveLocalUserInfos);
                }
            }
            
            @Override
            public void onFailure(int code, String msg)
            {
                Logger.e("LiveCastControllerImpl", code + "query join user fail");
                if (userInfoCallback != null)
                {
                    userInfoCallback.onFailure(code, msg);
                }
            }
        });
    }
    
    /**
     * Sends one name lookup per site and answers the caller once every site has replied.
     * needFilter 0 selects all users and any other value selects online users only.
     */
    private void queryUsersBySite(List<LiveParticipant> list, UserListCallback mCallback, int needFilter)
    {
        Map<String, LiveSortSiteUser> siteUserMap = groupParticipantsBySite(list);
        // number of site queries still pending; the callback fires once it reaches zero
        final int[] siteCount = {siteUserMap.size()};
        for (Map.Entry<String, LiveSortSiteUser> entry : siteUserMap.entrySet())
        {
            String key = entry.getKey();
            LiveSortSiteUser siteP = entry.getValue();
            queryJoinedUsers(1, key, siteP.getUserIds(), siteP.getUserList(), new LiveUserInfoCallback()
            {
                @Override
                public void onSuccess(List<LiveLocalUserInfo> liveLocalUserInfos)
                {
                    List<LiveParticipant> queried = LiveCastController.this.toParticipants(liveLocalUserInfos);
                    LiveCastController.this.fillMissingParticipants(queried);
                    siteCount[0]--;
                    // Whichever site reply arrives last decides the outcome. If it succeeds the
                    // caller gets the list, even if another site failed. If it fails the caller
                    // gets -1, even if the others succeeded.
                    if (siteCount[0] <= 0 && mCallback != null)
                    {
                        mCallback.onSuccess((needFilter == 0) ? LiveCastController.this.participantStore
                            .getAllUserInfos() : LiveCastController.this.participantStore.getOnlineUserInfos());
                    }
                }
                
                @Override
                public void onFailure(int code, String msg)
                {
                    Logger.e("LiveCastControllerImpl", "code =" + code + " message" + msg);
                    siteCount[0]--;
                    if (siteCount[0] <= 0 && mCallback != null)
                    {
                        mCallback.onFailure(-1, "qurey failed;check netWork!!!!");
                    }
                }
            });
        }
    }
    
    /**
     * Keeps only looked-up users still waiting in the store's cache, since a user no longer cached
     * has left meanwhile. The cache entry is removed in every case, so a later classification may
     * look the user up again.
     */
    private List<LiveParticipant> toParticipants(List<LiveLocalUserInfo> liveLocalUserInfos)
    {
        List<LiveParticipant> participants = new ArrayList<>();
        for (LiveLocalUserInfo liveLocalUserInfo : liveLocalUserInfos)
        {
            // A missing device id is taken from the extensions map under "deviceId", so the
            // combined id matches the one built when the user was cached.
            if (TextUtils.isEmpty(liveLocalUserInfo.getDeviceId()) && liveLocalUserInfo.getExtensions() != null)
            {
                liveLocalUserInfo.setDeviceId(liveLocalUserInfo.getExtensions().get("deviceId"));
            }
            String combinedId = CombinedIdUtil.combineIds(liveLocalUserInfo.getUserId(), liveLocalUserInfo.getDeviceId());
            if (this.participantStore.getCachedParticipantRaw(combinedId) != null)
            {
                participants.add(new LiveParticipant(liveLocalUserInfo));
            }
            else
            {
                Logger.e("LiveCastControllerImpl", "wait user is null  already leave");
            }
            this.participantStore.removeCachedParticipant(combinedId);
        }
        return participants;
    }
    
    /**
     * Groups participants by site id. A participant with an empty site id is logged but still
     * grouped under that key, so it is still queried.
     */
    private Map<String, LiveSortSiteUser> groupParticipantsBySite(List<LiveParticipant> list)
    {
        Map<String, LiveSortSiteUser> sortSiteMap = new HashMap<>();
        for (LiveParticipant participant : list)
        {
            if (TextUtils.isEmpty(participant.getSiteId()))
            {
                Logger.i("LiveCastControllerImpl", "need query user siteId is null ");
            }
            LiveSortSiteUser siteUser = sortSiteMap.get(participant.getSiteId());
            if (siteUser == null)
            {
                siteUser = new LiveSortSiteUser(participant.getSiteId());
            }
            siteUser.getUserIds().add(participant.getParticipantId());
            siteUser.getUserList().add(participant);
            // Putting the entry back on every pass is harmless for an existing site and is what
            // registers a site seen for the first time.
            sortSiteMap.put(participant.getSiteId(), siteUser);
        }
        return sortSiteMap;
    }
    
    /**
     * Adapts a server listener to a ResultCallback. Success is always reported as code 0 with the
     * response message, failure passes the exception's code and message, and a null callback is
     * ignored.
     */
    static class Callback extends CtrlResultListener<BaseCtrlRsp>
    {
        ResultCallback callback;
        
        Callback(ResultCallback mCallback)
        {
            this.callback = mCallback;
        }
        
        @Override
        public void onSuccess(BaseCtrlRsp resp)
        {
            if (this.callback != null)
            {
                this.callback.onSuccess(0, resp.getMessage());
            }
        }
        
        @Override
        public void onFailure(ApiException2 e)
        {
            if (this.callback != null)
            {
                this.callback.onFailure(e.getCode(), e.getMessage());
            }
        }
    }
}

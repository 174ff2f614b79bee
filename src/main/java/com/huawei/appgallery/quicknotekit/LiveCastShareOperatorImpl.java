/*
 * Runs desktop sharing for a live cast session. It starts and stops screen capture through a
 * ScreenShareManager and forwards share-view and mute calls to the LiveCastImpl. It tracks who is
 * sharing in shareState, participantId, sharerUserId and mediaUid. applyShareState publishes a
 * state to the session's state info, its live cast listener and its pending-result handler.
 * refreshShareState queries the server and reconciles these fields with the shares it reports,
 * taking back a share the local user still holds through reclaimDeskShare. leaveDeskShare ends a
 * share held by the local user.
 */
package com.huawei.appgallery.quicknotekit;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.huawei.cloudservice.mediasdk.capability.entry.HwShareConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoCanvas;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareManager;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenShareParam;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastController;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastImpl;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.DesktopShareInfo;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StartDeskShareRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;

import java.util.ArrayList;

/**
 * Desktop share operator of a live cast session.
 */
public class LiveCastShareOperatorImpl
	implements SurfaceCapability
{
	private LiveCastImpl liveSession;
	private ScreenShareManager screenShareManager;
	/**
	 * This class writes only 0 and 1. leaveDeskShare acts only in 1, and refreshShareState applies
	 * 1 for a server entry in state 1.
	 */
	private int shareState;
	private String participantId;
	/**
	 * In refreshShareState this is the participant id combined with the device id. leaveDeskShare
	 * compares it with the session's user identifier.
	 */
	private String sharerUserId;
	private int mediaUid;
	/**
	 * Set when the server still lists the local user as sharing while the local state is 0.
	 * Cleared only by a successful stopShare.
	 */
	private boolean selfSharing;

	/**
	 * The share manager gets the application context, then the media listener, then the session's
	 * media channel, all before any share can start.
	 */
	public LiveCastShareOperatorImpl(LiveCastImpl liveSession, MediaListenerWrapper mediaListener) {
		this.liveSession = liveSession;
		// The app context is cast to Application, so it must be an Application instance.
		this.screenShareManager = new ScreenShareManager((Application) MediaDataWrapper.getInstance().getAppContext());
		this.screenShareManager.setListener(mediaListener);
		this.screenShareManager.setStatsListener(this.liveSession.getMediaChannel());
	}

	@Override
	public int resolveIntentCode(Intent intent) {
		// Starts capture with no floating view class and no cross-process callback.
		return startShareWithFloatingView(intent, null, null);
	}

	public int startShareWithFloatingView(Intent intent,
		Class<? extends AbstractFloatingView> floatViewResolver,
		ScreenShareManager.CrossProcessCallback callback)
	{
		Logger.i("LiveCastShareOperatorImpl", "startShare");
		// The connection is checked first, so a disconnected session returns 5 even when a manager
		// exists.
		if (!liveSession.isConnected()) {
			Logger.e("LiveCastShareOperatorImpl", "startShare, ws is disconnected");
			return 5;
		}
		if (screenShareManager != null) {
			this.screenShareManager.startScreenShare(floatViewResolver, callback);
			return 0;
		}
		Logger.e("LiveCastShareOperatorImpl", "startShare, mScreenShareManager is NULL");
		return 2;
	}

	@Override
	public int resolveEntryCode(HwShareConfig shareConfig)
	{
		Logger.i("LiveCastShareOperatorImpl", "setShareParam & init initScreenShareManager");
		if (!this.liveSession.isConnected())
		{
			Logger.e("LiveCastShareOperatorImpl", "setShareParam, ws is disconnected");
			return 5;
		}
		if (this.screenShareManager != null)
		{
			// The caller's provider is overwritten with the session's media provider before the
			// config reaches the manager. The log prints both values.
			shareConfig.setProvider(this.liveSession.getStateInfo().getMediaProvider());
			this.screenShareManager.setProvider(shareConfig);
			Logger.d("LiveCastShareOperatorImpl", "setShareConfig:" + this.liveSession.getStateInfo().getMediaProvider() + "_" + shareConfig.getProvider());
			return 0;
		}
		Logger.e("LiveCastShareOperatorImpl", "setShareConfig, mScreenShareManager is NULL");
		return 2;
	}

	@Override public int resolveLoadCode(HwVideoCanvas videoCanvas)
	{
		// Returns the session's own result code.
		return this.liveSession.setupShareView(videoCanvas);
	}

	@Override public int resolveFlagCode(boolean enable)
	{
		return this.liveSession.muteRemoteShareStream(enable);
	}

	/**
	 * Acts only while selfSharing is set, the live is joined and the stream operator is a LiveCastController. Only success clears
	 * selfSharing, so after a failure a later call sends the request again.
	 */
	public void reclaimDeskShare()
	{
		if ((this.selfSharing) && (this.liveSession.getInLiveParams().mLiveJoined) && ((this.liveSession.getStreamOperator() instanceof LiveCastController)))
		{
			((LiveCastController) this.liveSession.getStreamOperator()).stopShare(new ResultCallback()
			{
				@Override
				public void onFailure(int errorCode, String errorMsg) {}

				@Override
				public void onSuccess(int code, String content)
				{
					LiveCastShareOperatorImpl.this.selfSharing = false;
					((LiveCastController) LiveCastShareOperatorImpl.this.liveSession.getStreamOperator()).reportDeskShareState(null);
				}
			});
			// Runs right after stopShare is issued, whatever its result. If the controller's CDN
			// stream ids contain "1000", that stream alone is stopped, with a null callback.
			if (((LiveCastController) this.liveSession.getStreamOperator()).getCdnStreamIds().contains("1000"))
			{
				ArrayList<String> list = new ArrayList<>();
				list.add("1000");
				this.liveSession.getLiveSession().stopCdnLive(list, null);
			}
		}
	}

	/**
	 * All fields are stored before the listener runs, so a listener reading getParticipantId or
	 * getMediaUid sees the new values. State 0 also stops the annotation before the final session update.
	 */
	public void applyShareState(int stateCode, String participantId, int mediaUid, String shareUserId)
	{
		this.liveSession.getStateInfo().setShareState(stateCode);
		this.shareState = stateCode;
		this.mediaUid = mediaUid;
		this.participantId = participantId;
		this.sharerUserId = shareUserId;
		if (this.liveSession.getLiveCastListener() != null) {
			this.liveSession.getLiveCastListener().onShareState(stateCode, participantId);
		}

		if (stateCode == 0) {
			this.liveSession.getWhiteBoardHelper().stopAnnotate();
		}
		// Runs last for every state, after the listener call and any annotation stop.
		this.liveSession.tryHandlePendingResult(Integer.valueOf(stateCode));
	}

	/**
	 * When there is no media channel nothing is stored, not even the ids.
	 */
	public void updateShareInfo(int mediaUid, String participantId, String shareUserId)
	{
		if (this.liveSession.getMediaChannel() != null)
		{
			this.participantId = participantId;
			this.sharerUserId = shareUserId;
			this.mediaUid = mediaUid;
			// The media channel receives mediaUid and shareUserId. participantId is stored only
			// locally.
			this.liveSession.getMediaChannel().setUserInfo(this.mediaUid, shareUserId);
		}
	}

	public void applyShareResponse(StartDeskShareRsp response)
	{
		// Converts the server's start response into a ScreenShareParam and starts capture with it.
		ScreenShareParam param = this.screenShareManager.buildParam(response);
		this.screenShareManager.startWithData(param);
	}

	public void refreshShareState()
	{
		Logger.i("LiveCastShareOperatorImpl", "updateShareState curState=%s", Integer.valueOf(this.shareState));
		// The query result arrives later through this observer, set on the session's stream
		// operator.
		this.liveSession.getStreamOperator().setObserver(new LiveQueryCallback()
		{
			@Override
			public void onSuccess(QueryLiveRsp resp)
			{
				// The join response is handled before the share list is reconciled.
				LiveCastShareOperatorImpl.this.liveSession.handleJoinResponse(resp);
				// With no shares listed, the current fields are reapplied so the listener and the
				// pending result still get a call.
				if ((resp.getDesktopShare() == null) || (resp.getDesktopShare().getDesktopShares().size() <= 0))
				{
					applyShareState(LiveCastShareOperatorImpl.this.shareState, LiveCastShareOperatorImpl.this.participantId, LiveCastShareOperatorImpl.this.mediaUid, LiveCastShareOperatorImpl.this.sharerUserId);
					return;
				}
				// Only entries in state 1 act. Each applies its state in turn, so with several
				// entries the last one decides.
				for (int i = 0; i < resp.getDesktopShare().getDesktopShares().size(); i++)
				{
					DesktopShareInfo shareInfo = resp.getDesktopShare().getDesktopShares().get(i);
					int mediaUid = shareInfo.getMediaUid();
					String participantId = shareInfo.getParticipantId();
					String uid = CombinedIdUtil.combineIds(participantId, shareInfo.getDeviceId());
					if (shareInfo.getState() == 1)
					{
						// the local user is still sharing on the server side: take the share back
						if ((shareState == 0) && (TextUtils.equals(LiveCastShareOperatorImpl.this.liveSession.getUserProvider().getUserId(), shareInfo.getParticipantId())))
						{
							applyShareState(0, participantId, mediaUid, uid);
							LiveCastShareOperatorImpl.this.selfSharing = true;
							reclaimDeskShare();
						}
						else
						{
							LiveCastShareOperatorImpl.this.updateShareInfo(shareInfo.getMediaUid(), participantId, uid);
							applyShareState(1, participantId, mediaUid, uid);
						}
					}
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMsg)
			{
				// On failure the current fields are reapplied, so pending results are still
				// resolved.
				applyShareState(LiveCastShareOperatorImpl.this.shareState, LiveCastShareOperatorImpl.this.participantId, LiveCastShareOperatorImpl.this.mediaUid, LiveCastShareOperatorImpl.this.sharerUserId);
			}
		});
	}

	public ScreenShareManager getScreenShareManager()
	{
		return this.screenShareManager;
	}

	public int getMediaUid()
	{
		return this.mediaUid;
	}

	@Override
	public SurfaceView getSurfaceView() {
		// Returns the view created by the session.
		return this.liveSession.createShareView();
	}

	@Override public int getVideoWidth() {
		// Returns the session's releaseShareView result.
		return this.liveSession.releaseShareView();
	}

	/**
	 * Logged as stopShare: returns 0 after calling the manager's stopScreenShare(), and 2 when there is no
	 * manager. leaveDeskShare calls it to end the share.
	 */
	@Override public int getVideoHeight()
	{
		Logger.i("LiveCastShareOperatorImpl", "stopShare");
		if (this.screenShareManager != null)
		{
			this.screenShareManager.stopScreenShare();
			return 0;
		}
		Logger.e("LiveCastShareOperatorImpl", "stopShare, mScreenShareManager is NULL");
		return 2;
	}

	public String getParticipantId()
	{
		return this.participantId;
	}

	/**
	 * Acts only in state 1 when the recorded sharer equals the local user identifier. State 0 is applied with the old
	 * ids so listeners learn who stopped, and only then are the fields cleared.
	 */
	public void leaveDeskShare()
	{
		if ((this.shareState == 1) && (TextUtils.equals(this.sharerUserId, this.liveSession.getUserIdentifier())))
		{
			Logger.i("LiveCastShareOperatorImpl", "leaveDeskShare, stop share");
			applyShareState(0, this.participantId, this.mediaUid, this.sharerUserId);
			getVideoHeight();
			// Cleared only after state 0 is published and capture is stopped, so listeners still
			// saw the old ids.
			this.participantId = ""; this.sharerUserId = "";
			this.shareState = 0;
			this.mediaUid = 0;
			// The controller is told of the ended share with a null state.
			if ((this.liveSession.getStreamOperator() instanceof LiveCastController)) {
				((LiveCastController) this.liveSession.getStreamOperator()).reportDeskShareState(null);
			}
		}
	}
}

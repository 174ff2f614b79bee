/*
 * Serializes SNS logins so at most one request is in flight, through a non-blocking path (login)
 * and a blocking one (prepare). Each path reuses a valid SnsSession, else makes sure a token is
 * cached and sends a request. Callers arriving while one runs are queued in two lists under
 * listLock. When the response comes, the sender's callback is answered first; then notifyCallbacks
 * drains both queues, clears loginInProgress and wakes blocked callers through syncLock.
 */
package com.huawei.sns.logic.login.server;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.appgallery.quicknotekit.SessionInfo2;
import com.huawei.appgallery.quicknotekit.StringCallback2;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.appgallery.quicknotekit.TokenTools;
import com.huawei.sns.server.SnsSession;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snskit.bean.RequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SNS login request class.
 * 
 */
public class LoginSnsManager implements LoginRequest {

	/**
	 * Monitor that blocked callers wait on; loginSync holds it from queuing its callback until the
	 * wait begins, so the notifyAll in notifyCallbacks cannot come first.
	 */
	private static Object syncLock = new Object();

	private static LoginSnsManager instance = new LoginSnsManager();

	/**
	 * Single thread for LoginResponseTask, whose onPostExecute then runs on the main thread.
	 */
	private static final Executor executor = Executors.newSingleThreadExecutor();

	/**
	 * Guards both queues and the check-then-set of loginInProgress.
	 */
	private Object listLock = new Object();

	/**
	 * Callbacks queued by loginSync while another request ran.
	 */
	private List<LoginCallback> plainCallbacks = new ArrayList<LoginCallback>();

	/**
	 * Callbacks queued by loginAsync while another request ran.
	 */
	private List<LoginCallback> asyncCallbacks = new ArrayList<LoginCallback>();

	/**
	 * True from sending a request until notifyCallbacks drains the queues; callers that see it
	 * true queue instead of sending.
	 */
	private AtomicBoolean loginInProgress = new AtomicBoolean(false);

	// save the sync info
	private AtomicBoolean syncLogin = new AtomicBoolean(false);

	/**
	 * Passed into every SocialLoginServerRequest sent after onResult sets it; null before that.
	 */
	private String loginExtra = null;

	/**
	 * method log tag.
	 * */
	protected String logTag = "SNSLoginRequest";

	public static LoginSnsManager getInstance() {
		return instance;
	}

	/**
	 * Singleton constructor.
	 */
	private LoginSnsManager() {
	}

	/**
	 * Answers one callback from one response, and only for a BaseLoginServerResponse; any other
	 * type, or null, calls nothing. A resultCode_ of 1004 or 1039 counts as a token error, and a
	 * nonzero responseCode gives onError(responseCode, 0). isSyncLoginReq is true for the
	 * loginAsync sender and queued asynchronous callbacks, and false for the loginSync sender and
	 * queued synchronous ones.
	 */
	private void handleLoginResponse(LoginCallback callback,
			ResponseBean response, boolean isSyncLoginReq) {
		if (response instanceof BaseLoginServerResponse) {
			if (response.responseCode == 0) {
				if (response.resultCode_ == 0) {
					callback.onSuccess();
					HwsnsLogger.debug(logTag, "login sns success");
				} else if (response.resultCode_ == 1004
						|| response.resultCode_ == 1039) {
					HwsnsLogger.warn(logTag, "st or at error, error desc = "
							+ response.getResponseErrorMsg());
					// With the flag true the callback gets no error here; it is passed to
					// LoginRequestQueue.login along with this manager.
					if (isSyncLoginReq) {
						LoginRequestQueue.login(LoginSnsManager.this,
								callback, null);
					} else {
						callback.onError(0,
								response.resultCode_);
					}
					OperationBiReporter.getInstance().reportEvent(
							"671400015",
							logTag + "_" + response.resultCode_,
							"st error.");
				} else {
					HwsnsLogger.error(logTag, "login error resultCode:"
							+ response.resultCode_);
					OperationBiReporter.getInstance().reportEvent(
							"671400015",
							logTag + "_" + response.resultCode_,
							"login error resultCode:" + response.resultCode_);
					callback.onError(0,
							response.resultCode_);
				}
			} else {
				callback.onError(response.responseCode,
						0);
				OperationBiReporter.getInstance().reportEvent(
						"671400015",
						logTag + "_" + response.responseCode,
						"responseCode:" + response.responseCode);
				HwsnsLogger.error(logTag, "responseCode:" + response.responseCode);
			}
		}
	}

	/**
	 * Login to the server.
	 * 
	 * @param callback
	 *            the callback after login.
	 */
	@Override
	public void login(final LoginCallback callback) {
		if (null == callback) {
			return;
		}
		// A valid session answers success at once on the caller's thread, with no request.
		if (SnsSession.getInstance().isValid()) {
			callback.onSuccess();
			HwsnsLogger.debug(logTag, "has login sns session valid");
			return;
		}
		ensureTokenThenLogin(callback);
	}

	@Override
	public void loginWithAccount(final LoginCallback callback,
			String hiAccountID) {
		// hiAccountID is ignored; the account comes from AccountManager in loginAsync.
		login(callback);
	}

	@Override
	public void prepare(LoginCallback callback) {
		if (null == callback) {
			return;
		}
		if (SnsSession.getInstance().isValid()) {
			callback.onSuccess();
			HwsnsLogger.debug(logTag, "doRequestSync has login sns session valid");
			return;
		}
		ensureTokenThenLoginSync(callback);
	}

	/**
	 * Sets the extra data sent with the login request.
	 */
	public void onResult(String result) {
		this.loginExtra = result;
	}

	/**
	 * Also locks listLock itself; callers already hold it, which the reentrant monitor allows, so
	 * the check and the add stay atomic.
	 */
	private void addPendingCallback(LoginCallback callback, boolean isSyncLogin) {
		synchronized (listLock) {
			if (isSyncLogin) {
				plainCallbacks.add(callback);
			} else {
				asyncCallbacks.add(callback);
			}
		}
	}

	/**
	 * The lists are copied and cleared under listLock, so callbacks run without the lock and a
	 * callback that logs in again lands in a fresh batch.
	 */
	private void notifyCallbacks(ResponseBean response) {
		List<LoginCallback> plainLoginCbList = new ArrayList<LoginCallback>();
		List<LoginCallback> asyncLoginCbList = new ArrayList<LoginCallback>();
		synchronized (listLock) {
			plainLoginCbList.addAll(plainCallbacks);
			plainCallbacks.clear();

			asyncLoginCbList.addAll(asyncCallbacks);
			asyncCallbacks.clear();
			// Cleared together with the queues, so a login started by a dispatched callback sends
			// a new request.
			loginInProgress.set(false);
		}
		// Always true, so waiters are woken after every response.
		boolean notifySynLock = true;
		for (LoginCallback plainCb : plainLoginCbList) {
			dispatchSyncResponse(plainCb, response, false);
		}
		if (asyncLoginCbList.size() > 0) {
			dispatchResponses(asyncLoginCbList, response, true);
		}

		// Waiters are woken last.
		synchronized (syncLock) {
			if (notifySynLock) {
				syncLock.notifyAll();
			}
		}
	}

	/**
	 * doInBackground does nothing; the task only hops through the executor so that the callback
	 * loop runs on the main thread in onPostExecute.
	 */
	private class LoginResponseTask extends AsyncTask<Void, Void, Boolean> {
		private List<LoginCallback> callbacks;
		private ResponseBean response;
		private boolean isSyncLoginReq;

		LoginResponseTask(List<LoginCallback> callbacks, ResponseBean response,
				boolean isSyncLoginReq) {
			this.callbacks = callbacks;
			this.response = response;
			this.isSyncLoginReq = isSyncLoginReq;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			for (LoginCallback callback : this.callbacks) {
				handleLoginResponse(callback, this.response, isSyncLoginReq);
			}
		}
	}

	/**
	 * Hands the login response to the queued asynchronous callbacks.
	 */
	private void dispatchResponses(final List<LoginCallback> callbacks,
			final ResponseBean response, final boolean isSyncLoginReq) {
		HwsnsLogger.debug(logTag, "handleAsyncLoginResp. isSyncLoginReq:" + syncLogin.get());
		// syncLogin is true when the finished request came from loginSync; then queued
		// asynchronous callbacks go through LoginResponseTask, otherwise they run on the thread
		// delivering the response.
		if (syncLogin.get()) {
			new LoginResponseTask(callbacks, response, isSyncLoginReq)
					.executeOnExecutor(executor);
		} else {
			for (LoginCallback callback : callbacks) {
				handleLoginResponse(callback, response, isSyncLoginReq);
			}
		}
	}

	/**
	 * Waits only once: the loop ends after the first wake-up, whether it is notifyAll, a logged
	 * interrupt or a spurious one. loginSync already holds syncLock, which wait releases while
	 * blocked.
	 */
	private void waitForSync() {
		synchronized (syncLock) {
			boolean hasNotify = true;
			while (hasNotify) {
				try {
					syncLock.wait();
				} catch (InterruptedException ex) {
					HwsnsLogger.error(logTag, "waitSync timeout!");
				}
				hasNotify = false;
			}
		}
	}

	/**
	 * Hands the login response to a queued synchronous callback.
	 */
	private void dispatchSyncResponse(final LoginCallback callback,
			final ResponseBean response, final boolean isSyncLoginReq) {
		HwsnsLogger.debug(logTag, "handleSyncLoginResp. isSyncLoginReq:" + syncLogin.get());
		// After a loginSync request the callback runs inline, before waiters are woken; otherwise
		// it is handed to TaskDispatcher.
		if (syncLogin.get()) {
			handleLoginResponse(callback, response, isSyncLoginReq);
		} else {
			TaskDispatcher.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					handleLoginResponse(callback, response, isSyncLoginReq);
				}
			});
		}
	}

	/**
	 * Stores something only for a successful BaseLoginServerResponse when account info exists:
	 * FrdListVersion via setDisplayName(…, false), the cross-site version with true, and
	 * GrpListVersion via setAvatarUrl.
	 */
	private void updateListVersions(ResponseBean responseBean) {
		SessionInfo2 info = AccountManager.getInstance().getAccountInfo();
		if (null == info) {
			return;
		}
		if (responseBean != null
				&& responseBean instanceof BaseLoginServerResponse
				&& responseBean.responseCode == 0
				&& responseBean.resultCode_ == 0) {
			BaseLoginServerResponse btLoginRsp = (BaseLoginServerResponse) responseBean;
			BaseLoginServerResponse.LoginSNSRsp loginRsp = btLoginRsp
					.getLoginSNSRsp();
			info.setDisplayName(loginRsp.getFrdListVersion(), false);
			info.setDisplayName(loginRsp.getCrossSiteFrdListVersion(), true);
			info.setAvatarUrl(loginRsp.getGrpListVersion());
			HwsnsLogger.info(logTag, "FrdListVersion = "
					+ info.getDisplayName(false) + ", FrdListVersionCrossSite = "
					+ info.getDisplayName(true) + ", GrpListVersion = "
					+ info.getAvatarUrl());
		}
	}

	/**
	 * Without a cached token a forced refresh runs first; an empty result fails with onError(1004,
	 * 86001) and sends nothing.
	 */
	private void ensureTokenThenLogin(final LoginCallback callback) {
		if (TextUtils.isEmpty(TokenTools.getCachedToken())) {
			TokenTools.getTokenForceRefresh(new StringCallback2() {
				@Override
				public void onResult(String result) {
					if (!TextUtils.isEmpty(result)) {
						HwsnsLogger.warn(logTag, "doLogin at valid");
						loginAsync(callback);
					} else {
						callback.onError(1004, 86001);
						HwsnsLogger.warn(logTag, "doLogin at invalid");
					}
				}
			});
		} else {
			loginAsync(callback);
		}
	}

	/**
	 * Missing account info or an empty id fails at once. The in-progress check and the set share
	 * one listLock block, so of two concurrent callers only one sends.
	 */
	private void loginAsync(final LoginCallback callback) {
		SessionInfo2 info = AccountManager.getInstance().getAccountForAuth();
		if (null == info || TextUtils.isEmpty(info.getId())) {
			callback.onError(1004, 86001);
			HwsnsLogger.warn(logTag, "doLogin at invalid");
			return;
		}
		synchronized (listLock) {
			if (loginInProgress.get()) {
				addPendingCallback(callback, false);
				return;
			}
			syncLogin.set(false);
			loginInProgress.set(true);
		}
		HwsnsLogger.debug(logTag, "Social login asynchronous. doLogin.");

		Map<String, Object> token = new HashMap<String, Object>();
		token.put("type", 1);
		token.put("token", "NONE");

		SNSAgent.startSNSTask(new SocialLoginServerRequest(info.getFlag(), info.getNote(), info.getId(),
				token.toString(), loginExtra), new ISNSCallBack() {
			@Override
			public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {
				// Versions are stored before any callback runs, and the sender is answered before
				// the queued callbacks.
				updateListVersions(responseBean);
				handleLoginResponse(callback, responseBean, true);
				notifyCallbacks(responseBean);
				if (!responseBean.ok()) {
					OperationBiReporter.getInstance().reportEvent("671400015",
							logTag + "_" + responseBean.responseCode, " response.responseCode : " + responseBean.responseCode);
				}
			}
		});
	}

	/**
	 * Synchronized on the manager: with a cached token the blocking loginSync runs inside the
	 * monitor, so a second caller here waits for the first. Without a token, loginSync is
	 * submitted to TaskDispatcher after the refresh, and prepare returns before the login ends.
	 */
	private synchronized void ensureTokenThenLoginSync(final LoginCallback callback) {
		if (TextUtils.isEmpty(TokenTools.getCachedToken())) {
			TokenTools.getTokenForceRefresh(new StringCallback2() {
				@Override
				public void onResult(String result) {
					if (!TextUtils.isEmpty(result)) {
						TaskDispatcher.getInstance().submit(new Transformer<Boolean>() {
							@Override
							public Boolean transform(Cancellable ct) {
								loginSync(callback);
								return true;
							}
						});
					} else {
						callback.onError(1004, 86001);
						HwsnsLogger.warn(logTag, "doLogin at invalid");
					}
				}
			});
		} else {
			loginSync(callback);
		}
	}

	/**
	 * Lock order is syncLock, then listLock. A caller that finds a request running queues its
	 * callback and waits without leaving syncLock in between. It returns once woken, and
	 * notifyCallbacks answers its callback. Otherwise it sends on this thread after leaving both
	 * locks.
	 */
	final void loginSync(final LoginCallback callback) {
		SessionInfo2 info = AccountManager.getInstance().getAccountForAuth();
		if (null == info || TextUtils.isEmpty(info.getId())) {
			callback.onError(1004, 86001);
			HwsnsLogger.warn(logTag, "doLogin at invalid");
			return;
		}
		synchronized (syncLock) {
			boolean queued;
			synchronized (listLock) {
				queued = loginInProgress.get();
				if (queued) {
					addPendingCallback(callback, true);
				} else {
					// sync request
					// true means callback in the same thread.
					syncLogin.set(true);
					loginInProgress.set(true);
				}
			}
			if (queued) {
				waitForSync();
				return;
			}
		}
		HwsnsLogger.debug(logTag, "Social login synchronized. doRequestSynchronized.");
		Map<String, Object> token = new HashMap<String, Object>();
		token.put("type", 1);
		token.put("token", "NONE");

		// Blocks this thread; the response is handled with isSyncLoginReq false, so token errors
		// go to onError.
		ResponseBean responseBean = SNSAgent.runSNSRequestSimple(new SocialLoginServerRequest(
				info.getFlag(), info.getNote(), info.getId(), token.toString(), loginExtra));
		HwsnsLogger.info(logTag, "call [loginSNS Sync]");
		updateListVersions(responseBean);
		handleLoginResponse(callback, responseBean, false);
		notifyCallbacks(responseBean);
	}
}

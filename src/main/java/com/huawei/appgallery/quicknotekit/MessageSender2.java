/*
 * Sends messages over a connection picked by the handler's account country code and retries them
 * on timers. sendAndReceive registers a ResponseWaiter with MessageAdapter, sends once, schedules
 * a resend and blocks on the waiter's latch. scheduleResend records the task in sendTasks under
 * its message id; each ResendTask run either resends and reschedules itself, or, once retries are
 * exhausted, removes the task, reports "send timeout" to the handler and dispatches null for that
 * id. cancelResend removes a task and stops its timers.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.message.base.MessageReport;
import com.huawei.hms.imsnssdk.im.ModuleHandlerManager;
import com.huawei.hms.imsnssdk.im.himp.connect.ResponseWaiter;
import com.huawei.hms.imsnssdk.im.himp.connect.SendTask;
import com.huawei.hms.imsnssdk.im.himp.connect.MessageAdapter;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class MessageSender2 {
	private class ResendTask extends TimerTask {
		private String taskId;
		private ModuleHandler sendable;

		ResendTask(String taskId, ModuleHandler sendable) {
			this.taskId = taskId;
			this.sendable = sendable;
		}

		@Override
		public void run() {
			SendTask sendTask = sendTasks.get(taskId);
			// A missing task means cancelResend already removed it, so this chain of timers ends.
			if (sendTask == null) {
				return;
			}

			if (sendTask.isRetriesExhausted()) {
				cancelResend(taskId);
				MessageReport responseMessage = new MessageReport(taskId, 0, "send timeout");
				ModuleHandlerManager.getInstance().handleMessageCallback(responseMessage, sendable);
				MessageAdapter.dispatchToCollectors(taskId, null);
			} else {
				sendMessage(sendTask.getMessage(), sendable);
				// The count is raised before the next delay is computed, so each delay is based on
				// the updated retry count.
				sendTask.setRetryCount(sendTask.getRetryCount() + 1);

				// Each retry gets a fresh Timer, and it is stored on the task so that cancelTimers
				// stops the latest one.
				Timer resendTimer = new Timer();
				ResendTask resendTask = new ResendTask(taskId, sendable);
				resendTimer.schedule(resendTask,
						SendConfig.getInstance().getResendDelay(sendTask.isCancelled(), sendTask.getRetryCount()));

				sendTask.setTimer(resendTimer);
				sendTask.setTimerTask(resendTask);
			}
		}
	}
	private Map<String, SendTask> sendTasks = new ConcurrentHashMap<>();

	public <T> T sendAndReceive(SendTask sendTask, final Class<T> returnType, ModuleHandler sendable) {
		if (sendTask == null) {
			return null;
		}

		// A one-element array lets the callback lambda store the response for this thread to read.
		final Object[] result = new Object[1];
		final ResponseWaiter waiter = new ResponseWaiter(sendTask.getMsgId());
		waiter.setCallback(obj -> {
			result[0] = obj;
			LogX.warnFormat("SendManager", "sendMessageAndReceive tid:%s, countDown:%s", Thread.currentThread().getId(), waiter.getLatch());
			waiter.getLatch().countDown();
		});
		MessageAdapter.addCollector(waiter);

		sendMessage(sendTask.getMessage(), sendable);
		scheduleResend(sendTask, sendable);

		try {
			long sendTimeout = SendConfig.getInstance().getSendTimeout();
			// The total wait is the base timeout times maxRetries; for example, 5000 ms with 3
			// retries waits 15000 ms, and 0 retries waits 5000 ms.
			if (sendTask.getMaxRetries() != 0) {
				sendTimeout *= sendTask.getMaxRetries();
			}

			LogX.warnFormat("SendManager", "sendMessageAndReceive tid:%s await %s ms countDown:%s", Thread.currentThread().getId(), sendTimeout, waiter.getLatch());
			// The await result is ignored; on timeout result[0] is still null, and casting null
			// returns null.
			waiter.getLatch().await(sendTimeout, TimeUnit.MILLISECONDS);
			return returnType.cast(result[0]);
		} catch (InterruptedException | ClassCastException e) {
			LogX.traceFormat("SendManager", "sendMessageAndReceive meet Exception %s", e.getMessage());
			LogX.error("SendManager", "sendMessageAndReceive meet Exception");
			return null;
		}
	}

	public void sendMessage(ConversationQuery message, ModuleHandler sendable) {
		String errMsg = null;
		// The do-while(false) lets each failure break out to a single error log.
		do {
			if (sendable == null) {
				errMsg = "send sendable meet a null handler";
				break;
			}
			String linkLabel = sendable.getAccountCountryCode();
			CrossSiteConnection connection = ConnectionManager.getInstance().getConnection(linkLabel, sendable);
			if (connection != null) {
				connection.sendMessage(message, sendable);
			} else {
				errMsg = "can't send data,invalid connection";
			}
		} while (false);
		if (errMsg != null) {
			LogX.error("SendManager", errMsg);
		}
	}

	public void cancelResend(String msgId) {
		SendTask sendTask = sendTasks.remove(msgId);
		if (sendTask == null) {
			return;
		}

		LogX.infoFormat("SendManager", "stop to resend %s", msgId);
		sendTask.cancelTimers();
	}

	public boolean scheduleResend(SendTask sendTask, ModuleHandler sendable) {
		if (sendTask == null) {
			LogX.error("SendManager", "SendTask is null");
			return false;
		}

		// With no retries, no timer is created and the task is not recorded, yet true is returned.
		if (sendTask.getMaxRetries() == 0) {
			return true;
		}

		Timer resendTimer = new Timer();
		ResendTask resendTask = new ResendTask(sendTask.getMsgId(), sendable);
		resendTimer.schedule(resendTask, SendConfig.getInstance().getResendDelay(sendTask.isCancelled(), sendTask.getRetryCount()));

		sendTask.setTimer(resendTimer);
		sendTask.setTimerTask(resendTask);
		sendTasks.put(sendTask.getMsgId(), sendTask);
		return true;
	}
}

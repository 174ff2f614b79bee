package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.im.util.TaskCodeEnum;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Process-wide entry for requests to the instant-messaging SDK. Each request's action type picks
 * the task that carries it out; execute runs it on the calling thread, dispatch on a background
 * thread and hands the result to the listener.
 */
public final class MessageDispatcher implements TaskHandler {
    private static final MessageDispatcher INSTANCE = new MessageDispatcher();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private MessageDispatcher() {
    }

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    public static TaskHandler getExecutor() {
        return INSTANCE;
    }

    /**
     * An action no task serves gets the ERROR result. A task that reports only through its
     * listener returns null here, and then its preset result is returned.
     */
    @Override
    public TaskResult2 execute(ImRequest request) {
        ApiAsyncTask task = createTask(request, null);
        if (task == null) {
            return new TaskResult2(TaskCodeEnum.ERROR.getCode(), TaskCodeEnum.ERROR.getReason());
        }
        TaskResult2 result = task.runRequest();
        return result != null ? result : task.result;
    }

    /**
     * The listener gets the result the task returns; a task that returns null reports to the
     * listener itself.
     */
    public void dispatch(ImRequest request, ResultListener listener) {
        ApiAsyncTask task = createTask(request, listener);
        if (task == null) {
            listener.onResult(new TaskResult2(TaskCodeEnum.ERROR.getCode(), TaskCodeEnum.ERROR.getReason()));
            return;
        }
        executor.execute(() -> {
            TaskResult2 result = task.runRequest();
            if (result != null) {
                listener.onResult(result);
            }
        });
    }

    private ApiAsyncTask createTask(ImRequest request, ResultListener listener) {
        switch (request.getType()) {
            case GET_M_CODE:
                return new GetMCodeTask(request, listener);
            case SET_ACCOUNT_INFO:
                return new SetAccountInfoTask(request, listener);
            case LOGIN_IM:
                return new LoginImTask(request, listener);
            case GET_CONN_STATUS:
                return new GetConnStatusTask(request, listener);
            case SEND_MESSAGE:
                return new SendMessageTask(request, listener);
            case SEND_REVOKEMSG:
                return new RevokeMsgTask(request, listener);
            default:
                return null;
        }
    }
}

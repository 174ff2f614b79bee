/*
 * Fetches complaint categories from the server and reports the outcome as Handler messages.
 * requestCategories first connects through ServerCallbackDispatcher. On login success a background
 * task sends a GetComplainCategoryRequest with the chosen type via SNSAgent, and handleResponse
 * turns the reply into a message. A list message goes out as code 2817 with the categories bundled
 * under "bundleKeyComplainCategory". A server error code is sent as code 2818 with the code in
 * arg2. Login, transport and response-code failures go out as code 2819. All results are dropped
 * when no handler is set.
 */
package com.huawei.sns.logic.complain;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.ArrayList;
import java.util.List;

public class ComplainCategoryTask {
    private Handler handler = null;

    public ComplainCategoryTask(Handler handler2) {
        setHandler(handler2);
    }

    /**
     * Converts at most 20 categories. With 25 from the server only the first 20 are kept, and a
     * null or empty list gives an empty list.
     */
    private ArrayList<ComplainCategoryBean> complainCategoryBeanList(List<GetComplainCategoryResponse.ComplainCategory> list) {
        ArrayList<ComplainCategoryBean> categoryBeanArrayList = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return categoryBeanArrayList;
        }
        int numcomplain = list.size();
        if (numcomplain > 20) {
            numcomplain = 20;
        }
        for (int i = 0; i < numcomplain; i++) {
            ComplainCategoryBean categoryBean = new ComplainCategoryBean();
            categoryBean.setName(list.get(i).getName());
            categoryBean.setValue(list.get(i).getValue());
            categoryBeanArrayList.add(categoryBean);
        }
        return categoryBeanArrayList;
    }

    /**
     * Packs the two codes into the message's arg1 and arg2. The message is not sent when no
     * handler is set.
     */
    private void sendResult(int messageId, int responseCode, int errorCode) {
        if (this.handler != null) {
            this.handler.sendMessage(this.handler.obtainMessage(messageId, responseCode, errorCode));
        }
    }

    private void setHandler(Handler handler2) {
        this.handler = handler2;
    }

    /**
     * Static factory capturing the task and type explicitly. The request is sent and handled on
     * the executor thread.
     */
    private static Transformer<Boolean> buildCategoryTask(final ComplainCategoryTask task, final int type) {
        return new Transformer<Boolean>() {
            @Override
            public Boolean transform(Cancellable cancellable) {
                GetComplainCategoryRequest request = new GetComplainCategoryRequest();
                request.setTypeData(type);
                task.handleResponse(SNSAgent.sendAssistantRequest(request));
                return true;
            }
        };
    }

    /**
     * On login success the request runs on TaskExecutor2. On login error the rc and subRc go to
     * the handler as code 2819.
     */
    private static LoginCallback buildLoginCallback(final ComplainCategoryTask task, final int type) {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                TaskExecutor2.getInstance().execute(buildCategoryTask(task, type));
            }

            @Override
            public void onError(int rc, int subRc) {
                HwsnsLogger.warn("ComplainTask", "request complain category info failed, login error, rc=" + rc + ", rtc=" + subRc);
                task.sendResult(2819, rc, subRc);
            }
        };
    }

    public void requestCategories(int type) {
        ServerCallbackDispatcher.connectServer(buildLoginCallback(this, type));
    }

    /**
     * Checks run in a fixed order. A null response gives 2819 with zero codes, and a non-zero
     * responseCode gives 2819 with that code, whatever the response type.
     */
    protected void handleResponse(ResponseBean getComplainCategoryResponse) {
        if (getComplainCategoryResponse == null) {
            sendResult(2819, 0, 0);
            HwsnsLogger.warn("ComplainTask", "GetComplainCategoryInfo error! response == null");
            return;
        }
        GetComplainCategoryResponse response = null;
        if (getComplainCategoryResponse instanceof GetComplainCategoryResponse) {
            response = (GetComplainCategoryResponse) getComplainCategoryResponse;
        }
        if (getComplainCategoryResponse.responseCode != 0) {
            sendResult(2819, getComplainCategoryResponse.responseCode, 0);
            HwsnsLogger.error("ComplainTask", "GetComplainCategoryInfo error, response.responseCode != SNSHttpCode.OK errcode_ == " + getComplainCategoryResponse.responseCode);
        } else if (response == null || response.errcode_ != 0) {
            if (response != null) {
                sendResult(2818, 0, response.errcode_);
                HwsnsLogger.error("ComplainTask", "GetComplainCategoryInfo error! errcode_ == " + response.errcode_);
                return;
            }
            HwsnsLogger.error("ComplainTask", "GetComplainCategoryInfo error! getComplainCategoryResponse null.");
        } else if (this.handler != null) {
            ArrayList<ComplainCategoryBean> list = complainCategoryBeanList(response.getComplainCategory());
            Message msg = this.handler.obtainMessage();
            msg.what = 2817;
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("bundleKeyComplainCategory", list);
            msg.setData(bundle);
            this.handler.sendMessage(msg);
        }
    }
}

/*
 * Carries one request to an SNS, MPS or MTS server and turns the reply into a ResponseBean, either
 * on the calling thread or as an AsyncTask. doRequest sets the URL for the request's target,
 * checks the network and sends the request. It then parses the JSON body into the bean the request
 * creates, reports error codes, and passes the result through preProcess and onResult, the hooks
 * that subclasses override for session recovery. execute adds onPostProcess for the requests that
 * needsPostProcess accepts. On the asynchronous path, doInBackground calls execute and
 * onPostExecute hands the result to the callback.
 */
package com.huawei.sns.util.protocol.snskit;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.appgallery.quicknotekit.NetworkUtils2;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.appgallery.quicknotekit.ReportHelper;
import com.huawei.sns.server.TokenHelper;
import com.huawei.sns.util.protocol.http.HttpRequestSpec;
import com.huawei.sns.util.protocol.http.HttpUtils;
import com.huawei.sns.util.protocol.http.ProgressListener;
import com.huawei.sns.util.protocol.http.Response;
import com.huawei.sns.util.protocol.snskit.bean.ISNSCallBack;
import com.huawei.sns.util.protocol.snskit.bean.RequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

public class SNSTask extends AsyncTask<RequestBean, Void, ResponseBean> {

    protected RequestBean request = null;

    protected ISNSCallBack callBack = null;

    /**
     * Set only by executeSync. It selects a GET of the request as an HttpRequestSpec instead of a
     * JSON POST.
     */
    protected boolean syncMode = false;

    public SNSTask(RequestBean request, ISNSCallBack callBack) {
        this.request = request;
        this.callBack = callBack;
    }

    /**
     * With sync true the request must be an HttpRequestSpec, or the cast throws
     * ClassCastException. Otherwise the body comes from genBody, and an IllegalAccessException
     * there sends an empty body instead of failing.
     */
    private Response doHttpRequest(boolean sync) throws IOException {
        HwsnsLogger.debug("SNSTask", "do request, upload=" + sync);
        if (sync) {
            return HttpUtils.get((HttpRequestSpec) this.request, (ProgressListener) null);
        }

        String body = "";
        try {
            body = this.request.genBody();
        } catch (IllegalAccessException e) {
            HwsnsLogger.warn("SNSTask", "gen request body failed.");
        }
        return HttpUtils.postJson(this.request, body);
    }

    /**
     * Empty data returns the bean from createResponse untouched. Invalid JSON sets responseCode
     * 86005 and keeps the raw text as the error message, which checkResponseError reports later.
     * The reflective exceptions are only logged and reported, so responseCode is never set to 0 in
     * those cases.
     */
    private ResponseBean parseResponse(byte[] data) {
        ResponseBean resp = this.request.createResponse();
        if (data == null || data.length == 0) {
            return resp;
        }
        String jsonStr = new String(data, Charset.forName("UTF-8"));
        try {
            JSONObject json = new JSONObject(jsonStr);
            resp.caseFromJson(json);
            resp.responseCode = 0;
        } catch (JSONException e) {
            resp.responseCode = 86005;
            resp.setResponseErrorMsg(jsonStr);
            OperationBiReporter.getInstance().reportEvent("671400001", "SNSTask_parseResponse_JSONException", "JSONException parse json error:");
            HwsnsLogger.warn("SNSTask", "parse json error:");
        } catch (IllegalArgumentException e) {
            HwsnsLogger.warn("SNSTask", "IllegalArgumentException, parse json error:");
            OperationBiReporter.getInstance().reportEvent("671400001", "SNSTask_parseResponse_IllegalArgumentException", "IllegalArgumentException parse json error:");
        } catch (IllegalAccessException e) {
            HwsnsLogger.warn("SNSTask", "IllegalAccessException, parse json error:");
            OperationBiReporter.getInstance().reportEvent("671400001", "SNSTask_parseResponse_IllegalAccessException", "IllegalAccessException parse json error:");
        } catch (InstantiationException e) {
            HwsnsLogger.warn("SNSTask", "InstantiationException, parse json error:");
            OperationBiReporter.getInstance().reportEvent("671400001", "SNSTask_parseResponse_InstantiationException", "InstantiationException parse json error:");
        } catch (ClassNotFoundException e) {
            HwsnsLogger.warn("SNSTask", "ClassNotFoundException, parse json error:");
            OperationBiReporter.getInstance().reportEvent("671400001", "SNSTask_parseResponse_ClassNotFoundException", "ClassNotFoundException parse json error:");
        }
        return resp;
    }

    /**
     * The target picks both the ReportHelper channel and the event id; any other target reports
     * nothing.
     */
    private static void reportErrorCode(RequestBean request, int err, String detail) {
        RequestBean.Target target = request.getTarget();
        switch (target) {
            case SNSServer:
                ReportHelper.reportSns(err, detail);
                OperationBiReporter.getInstance().reportEvent("671400015", "" + err, detail);

                break;
            case MPSServer:
                ReportHelper.reportMps(err, detail);
                OperationBiReporter.getInstance().reportEvent("671400013", "" + err, detail);
                break;
            case MTSServer:
                ReportHelper.reportMts(err, detail);
                OperationBiReporter.getInstance().reportEvent("671400014", "" + err, detail);
                break;
            default:
        }
    }

    /**
     * A transport-level 0 with a non-zero server error code is reported under that server code,
     * and 86005 is reported with the raw reply text. No other responseCode is reported here.
     */
    private static void checkResponseError(RequestBean request, ResponseBean response) {
        switch (response.responseCode) {
            case 0:
                int serverErrCode = response.getServerErrorCode();
                if (serverErrCode != 0) {
                    reportErrorCode(request, serverErrCode, "request failed.");
                }
                break;
            case 86005:
                reportErrorCode(request, 86005, response.getResponseErrorMsg());
                break;
        }

    }

    private String getMethodName() {
        return this.request.getMethod();
    }

    /**
     * The default of false means plain tasks never run onPostProcess.
     */
    protected boolean needsPostProcess(RequestBean request) {
        return false;
    }

    protected void onPostProcess(ResponseBean response) {
    }

    /**
     * resolveUrl runs on every call, so a retry started from preProcess recomputes the URL. With
     * no network the method returns 86004 at once and skips preProcess and onResult. An
     * IOException sets 86008 but still goes through postProcess. A non-successful HTTP status is
     * reported as 86014 and leaves the result as the fresh bean from createResponse.
     */
    protected ResponseBean doRequest() {
        this.resolveUrl();
        HwsnsLogger.debug("SNSTask", "[request] " + this.request.getLog());
        ResponseBean result = this.request.createResponse();

        if (!NetworkUtils2.isConnectNet2(AppContext2.getAppContext())) {
            HwsnsLogger.warn("SNSTask", "no network, request failed.");
            result.responseCode = 86004;
            return result;
        }

        Response resp = null;
        try {
            resp = this.doHttpRequest(this.syncMode);
            if (resp.isSuccessful()) {
                byte[] body = resp.getBody().bytes();
                result = this.parseResponse(body);
                checkResponseError(this.request, result);

            } else {
                reportErrorCode(this.request, 86014, resp.toLogString());
            }

        } catch (IOException e) {
            result.responseCode = 86008;
            OperationBiReporter.getInstance().reportEvent("671400001", "SNSTask_callSnsServer_86008", "IOException");
        } finally {
            IoUtils4.closeQuietly(resp);
        }
        result = this.postProcess(result);
        if (null != result && result.ok()) {
            HwsnsLogger.debug("SNSTask", "[response] " + result.getRespLog());
        }
        return result;
    }

    /**
     * Ignores params and uses the request passed to the constructor.
     */
    @Override
    protected ResponseBean doInBackground(RequestBean... params) {
        HwsnsLogger.debug("SNSTask", "doInBackground, method:" + this.getMethodName());
        ResponseBean bean = this.execute();
        return bean;
    }

    /**
     * preProcess may replace the result, for example with the reply of a retried request. The
     * returned bean, not the original, is the one onResult sees and doRequest returns.
     */
    private ResponseBean postProcess(ResponseBean result) {
        ResponseBean bean = this.preProcess(result);
        this.onResult(bean);
        if (null != bean && (bean.responseCode != 0 || bean.getServerErrorCode() != 0)) {
            HwsnsLogger.error("SNSTask", "code1:" + bean.responseCode + ",code2:" + bean.getServerErrorCode());
        }
        return bean;
    }

    public ResponseBean preProcess(ResponseBean result) {
        return result;
    }

    public void onResult(ResponseBean result) {
    }

    /**
     * For SNS and MTS targets, a non-empty getrCY selects a different TokenHelper value; MPS
     * always uses getToken.
     */
    private void resolveUrl() {
        RequestBean.Target target = this.request.getTarget();
        switch (target) {
            case SNSServer:
                String snsUrl = TextUtils.isEmpty(this.request.getrCY()) ? TokenHelper.getAppId() : TokenHelper.getRefreshTokenFor(this.request.getrCY());
                this.request.setUrl(snsUrl);
                break;
            case MPSServer:
                String mpsUrl = TokenHelper.getToken();
                this.request.setUrl(mpsUrl);
                break;
            case MTSServer:
                String mtsUrl = TextUtils.isEmpty(this.request.getrCY()) ? TokenHelper.getUserId() : TokenHelper.getTokenFor(this.request.getrCY());
                this.request.setUrl(mtsUrl);
            default:
        }
    }

    /**
     * syncMode is never reset, so any retry started from preProcess on this task also takes the
     * GET path.
     */
    public final ResponseBean executeSync() {
        this.syncMode = true;
        return this.doRequest();
    }

    /**
     * Starts the AsyncTask on the given executor; as with any AsyncTask, an instance can be
     * started only once.
     */
    public final void executeOn(Executor exec) {
        this.executeOnExecutor(exec, new RequestBean[]{this.request});
    }

    /**
     * A call with no arguments binds here, not to the varargs execute of AsyncTask, because Java
     * tries non-varargs overloads first. It runs on the calling thread, and onPostProcess sees the
     * result after preProcess and onResult have handled it.
     */
    public final ResponseBean execute() {
        ResponseBean result = this.doRequest();
        if (result.responseCode == 0 && result.resultCode_ != 0) {
            HwsnsLogger.debug("SNSTask", "call sns server error response.resultCode_:" + result.resultCode_);
        }

        if (this.needsPostProcess(this.request)) {
            this.onPostProcess(result);
        }

        return result;
    }

    /**
     * Does nothing when the task was cancelled or has no callback. A null result is replaced with
     * a fresh bean carrying 86001, so the callback never receives null.
     */
    private void notifyResult(ResponseBean result) {
        if (!this.isCancelled() && this.callBack != null) {
            if (result == null) {
                HwsnsLogger.warn("SNSTask", "notifyResult, response is null");
                result = this.request.createResponse();
                result.responseCode = 86001;
            }

            this.callBack.notifyResult(this.request, result);
        }
    }

    /**
     * Runs on the main thread once doInBackground returns.
     */
    @Override
    protected void onPostExecute(ResponseBean result) {
        this.notifyResult(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}

/*
 * Base for network diagnosis units. execute parses the URL into protocol, host and port suffix,
 * stores the callback and queues the task on the global concurrent dispatch queue. The queue then
 * calls run, which calls the subclass's diagnose and hands its text to finish. finish stores the
 * text, sets finished and notifies the callback. Subclasses read the parsed fields inside
 * diagnose.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appmarket.sdk.foundation.gcd.DispatchBlock;
import com.huawei.appmarket.sdk.foundation.gcd.DispatchQoS;
import com.huawei.appmarket.sdk.foundation.gcd.GlobalDispatch;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 网络诊断单元
 */
public abstract class DiagnoseTask implements Diagnoser, DispatchBlock {
    /**
     * TAG
     */
    protected String logTag = "AbstractDiagnoseLogger";

    /**
     * 执行完成标志
     */
    protected boolean finished = true;

    /**
     * 解析出的域名
     */
    protected String host = "";

    /**
     * 解析出的端口后缀，示例格式"：8080"
     */
    protected String portSuffix = "";

    /**
     * 协议
     */
    protected String protocol;

    /**
     * 网络诊断结果
     */
    protected String result;

    // 回调
    private TaskCallback callback;

    private boolean checkUrl(String url) {
        if (StringUtils2.isBlank(url)) {
            AppLogger2.warning(logTag, "checkUrl invalid , url is empty");
            return false;
        }
        try {
            URL tmpUrl = new URL(url);
            protocol = tmpUrl.getProtocol();
            protocol = StringUtils2.isBlank(protocol) ? "http://" : protocol + "://";

            host = tmpUrl.getHost();
            if (StringUtils2.isBlank(host)) {
                AppLogger2.warning(logTag, "checkUrl invalid , host is empty");
                return false;
            }
            if (tmpUrl.getPort() != -1) {
                portSuffix = ":" + tmpUrl.getPort();
            }
        } catch (MalformedURLException e) {
            AppLogger2.warning(logTag, "checkUrl invalid , url is not valid.MalformedURLException=" + e.toString());
            return false;
        }
        return true;
    }

    private void finish(String result) {
        this.result = result;
        this.finished = true;
        if (this.callback != null) {
            this.callback.onComplete(this);
        }
    }

    /**
     * 执行
     *
     * @param url 访问的url
     * @param callback 回调
     */
    @Override
    public void execute(String url, TaskCallback callback) {
        // An invalid URL returns at once: nothing is queued, the callback is never called and
        // finished keeps its prior value.
        if (!checkUrl(url)) {
            return;
        }
        this.callback = callback;
        // Cleared before queuing so that isFinished reports false until run reaches finish on the
        // worker thread.
        this.finished = false;
        // 异步执行
        GlobalDispatch.globalQueue.asyncWithQos(DispatchQoS.CONCURRENT, this);
    }

    /**
     * 判断是否执行完成
     *
     * @return 结果
     */
    @Override
    public boolean isFinished() {
        return this.finished;
    }

    /**
     * 子类执行网络诊断
     *
     * @return 结果
     */
    protected abstract String diagnose();

    /**
     * 获取id
     *
     * @return 诊断结果
     */
    @Override
    public String getResult() {
        return StringUtils2.trimOrEmpty(result);
    }

    /**
     * 子类tag
     *
     * @return 子类tag
     */
    @Override
    public String getTag() {
        return logTag;
    }

    /**
     * 子类执行
     */
    @Override
    public void run() {
        AppLogger2.info(logTag, logTag + " excute() start ");
        String diagResult = "";
        // Any exception from diagnose is logged and replaced by an empty result, so the callback
        // still fires once for each queued run.
        try {
            diagResult = diagnose();
        } catch (Exception e) {
            AppLogger2.warning(logTag, "diagnose Exception:" + e.toString());
        }
        finish(diagResult);
    }

    /**
     * 日志前缀: the task's name, so lines of the parallel tasks can be told apart.
     *
     * @return 前缀
     */
    protected String getLogPrefix() {
        return toString() + " ";
    }

    /**
     * 子类tostring方法
     *
     * @return 类名
     */
    @Override
    public String toString() {
        return this.getClass().getSimpleName();
    }
}

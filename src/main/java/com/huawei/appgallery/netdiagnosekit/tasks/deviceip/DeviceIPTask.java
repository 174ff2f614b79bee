/*
 * Sends one request to the store server and turns the outcome into two report sections, device IP
 * and business status, which go to DiagnoseManager with the same result code. The server callback
 * prePostResult and the timeout path in run race to report. Both hold this object's lock and check
 * reportSent, so only one set of results is sent. run waits up to 20 seconds, and an interrupt
 * from the manager's shutdownNow ends that wait early and reports a timeout if nothing was sent
 * yet.
 */
package com.huawei.appgallery.netdiagnosekit.tasks.deviceip;

import com.huawei.appgallery.netdiagnosekit.impl.DiagnoseManager;
import com.huawei.appgallery.quicknotekit.AbstractDiagnoseTask;
import com.huawei.appgallery.quicknotekit.NetDiagnoseLogger;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.ResponseBeanRegistry;
import com.huawei.appgallery.quicknotekit.ServerRequestAgent2;
import com.huawei.appgallery.serverreqkit.api.bean.BaseRequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;

/**
 * 获取设备IP及store服务连通性的诊断任务
 *
 */
public class DeviceIPTask extends AbstractDiagnoseTask implements ServerResultListener{

    /**
     * Set under this object's lock once results are sent, so neither the callback nor the timeout
     * path reports twice.
     */
    private boolean reportSent;
    private boolean storeConnected;

    /**
     * 本机ip
     */
    private String deviceIp;
    /**
     * 业务状态
     */
    private String businessStatus;

    public DeviceIPTask(DiagnoseManager diagnoseTaskImpl) {
        super(diagnoseTaskImpl, "DeviceIPTask");
    }

    @Override
    public void notifyResult(RequestBean requestBean, ResponseBean responseBean) {

    }

    @Override
    public synchronized void prePostResult(RequestBean request, ResponseBean response) {
        if (response != null) {
            if (response instanceof DeviceIPResBean && response.getResponseCode() == 0
                && response.getRtnCode_() == 0) {
                // 状态正常 拿取数据
                deviceIp = ((DeviceIPResBean) response).getClientIp();
                businessStatus = "connect store server succeed";
                storeConnected = true;

            } else {
                // 返回异常
                NetDiagnoseLogger.INSTANCE.info("DeviceIPTask", "store rtnCode = " + response.getRtnCode_());
                deviceIp = "error";
                businessStatus = "connect store server failed";
            }
        } else {
            NetDiagnoseLogger.INSTANCE.info("DeviceIPTask", "response is null");
            deviceIp = "error";
            businessStatus = "connect store server failed";
        }
        // 2 marks success and 1 marks failure, the codes that onTaskResult counts; only a
        // DeviceIPResBean with response code 0 and return code 0 yields 2.
        int resultCode = storeConnected? 2 : 1;
        if (!reportSent) {
            reportSent = true;
            diagnoseTaskImpl.onTaskResult(-101, resultCode, formatDeviceIpSection());
            diagnoseTaskImpl.onTaskResult(-105, resultCode, formatBusinessSection());
        }
    }

    private String formatDeviceIpSection() {
        return "Device IP Test\n"
            + "[deviceIp]:[" + deviceIp + "]\n";
    }

    private String formatBusinessSection() {
        return "Business Test\n"
            + "[business]:[" + businessStatus + "]\n";
    }

    @Override
    public void run() {
        // Maps client.networkCheck to DeviceIPResBean before the call is made.
        ResponseBeanRegistry.registerResponseBean(DeviceIPRequest.APIMETHOD, DeviceIPResBean.class);
        BaseRequestBean request = new DeviceIPRequest();
        request.setTs_(String.valueOf(System.currentTimeMillis()));
        ServerRequestAgent2.getInstance().invokeServer(request, this);
        try {
            // Waits as long as the manager's watchdog does; prePostResult may run during this wait
            // on another thread.
            Thread.sleep(20000);
        } catch (InterruptedException e) {
            if (!reportSent) {
                NetDiagnoseLogger.INSTANCE.info("DeviceIPTask", "query store api interrupted by diagnoser");
            }
        }
        // Taking the same lock as prePostResult keeps a late response and this timeout report from
        // both sending results.
        synchronized (this) {
            if (!reportSent) {
                NetDiagnoseLogger.INSTANCE.info("DeviceIPTask", "DeviceIPTask interrupted");
                deviceIp = "timeout";
                businessStatus = "connect store server timeout";
                diagnoseTaskImpl.onTaskResult(-101, 1, formatDeviceIpSection());
                diagnoseTaskImpl.onTaskResult(-105, 1, formatBusinessSection());
                reportSent = true;
            }
        }

    }

}

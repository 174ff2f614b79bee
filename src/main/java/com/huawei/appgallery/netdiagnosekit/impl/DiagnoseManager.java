/*
 * Runs a network diagnosis. It starts the chosen tasks on a cached thread pool, gathers each
 * result through onTaskResult and passes every result on to the caller's Handler. When all
 * expected results are in, it writes the collected log to a file and sends a final message with
 * what = 100. A watchdog on the same pool limits the run to 20 seconds: on expiry it shuts the
 * pool down so running tasks are interrupted, and a second later finishOnTimeout counts any result
 * still missing as failed. The counters change only under this object's lock.
 */
package com.huawei.appgallery.netdiagnosekit.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.netdiagnosekit.api.DiagnoseActions;
import com.huawei.appgallery.netdiagnosekit.api.DiagnoseParam;
import com.huawei.appgallery.netdiagnosekit.tasks.deviceip.DeviceIPTask;
import com.huawei.appgallery.quicknotekit.DeviceInfoTask;
import com.huawei.appgallery.quicknotekit.DomainListTask;
import com.huawei.appgallery.quicknotekit.DownloadSpeedTask;
import com.huawei.appgallery.quicknotekit.GrsUrlCache;
import com.huawei.appgallery.quicknotekit.LogDirUtils;
import com.huawei.appgallery.quicknotekit.NetDiagnoseLogger;
import com.huawei.appgallery.quicknotekit.PropertyUtil;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class DiagnoseManager implements DiagnoseActions {

    /**
     * Resolved once when the class loads, so every instance writes to and deletes the same file.
     */
    private static final String logFilePath =
            LogDirUtils.getLogDir(ApplicationWrapper.getInstance().getContext()) + "Diagnose.log";
    private Handler handler;
    private Executor executor;
    private int totalTasks; // 任务总数
    private int successCount = 0;// 成功的任务数
    private int failCount = 0;// 失败的任务数
    private final StringBuffer resultLog = new StringBuffer();

    private Context context;
    private DiagnoseParam diagnoseParam;

    public DiagnoseManager(Context context, Handler handler, DiagnoseParam diagnoseParam) {
        // The pool must exist before startTimeoutMonitor submits the watchdog to it, and
        // totalTasks is fixed before startAll can launch any task.
        executor = Executors.newCachedThreadPool();
        startTimeoutMonitor();
        this.handler = handler;
        this.context = context.getApplicationContext();
        this.diagnoseParam = diagnoseParam;
        totalTasks = countTasks();
        deleteOldLog();
    }

    /**
     * Derives the expected result count as 4 with download-speed testing or 3 without, plus 1 if
     * either domain map has entries, plus 1 if any GRS entry lists "AHEADCONN". The early return
     * counts that type only once. Example: speed on, a non-empty GRS map and one "AHEADCONN" value
     * give 4 + 1 + 1 = 6.
     */
    private int countTasks() {
        int count = diagnoseParam.isDiagnoseDldSpeed() ? 4 : 3;
        if (diagnoseParam.getGrsMap() != null && !diagnoseParam.getGrsMap().isEmpty()
                || diagnoseParam.getUnGrsMap() != null && !diagnoseParam.getUnGrsMap().isEmpty()) {
            count++;
        }
        Map<String, String[]> grsMap = diagnoseParam.getGrsMap();
        if (grsMap != null) {
            for (Map.Entry<String, String[]> entry : grsMap.entrySet()) {
                String[] value = entry.getValue();
                for (String urlType : value) {
                    if (urlType.equals("AHEADCONN")) {
                        count++;
                        return count;
                    }
                }
            }
        }
        return count;
    }

    private void deleteOldLog() {
        File oldFile = new File(logFilePath);
        if (oldFile.exists()) {
            boolean deleteResult = oldFile.delete();
            if (!deleteResult) {
                NetDiagnoseLogger.INSTANCE.warn("Diagnoser", "old file exist, "
                        + "but delete failed, will try again when log-to-file");
            }
        }
    }

    /**
     * Writes the start time as the first log line, then parks a watchdog on the pool for 20
     * seconds. When onTaskResult sees every result, it calls shutdownNow, which interrupts this
     * sleep, and the interrupted flag then keeps finishOnTimeout from being scheduled.
     */
    private void startTimeoutMonitor() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        resultLog.append(format.format(new Date())).append("\n\n");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                boolean interrupted = false;
                try {
                    Thread.sleep(20000);
                } catch (InterruptedException e) {
                    interrupted = true;
                    NetDiagnoseLogger.INSTANCE.info("Diagnoser", "timeout monitor interrupted, "
                            + "all tasks finished ahead of limit");
                }
                NetDiagnoseLogger.INSTANCE.info("Diagnoser", totalTasks - successCount - failCount + " task(s) timeout,"
                        + " terminate diagnose.");
                ((ThreadPoolExecutor) executor).shutdownNow();
                if (!interrupted) {
                    // Tasks stopped by shutdownNow report their own timeout first; whatever has not
                    // reported a second later is counted as failed.
                    handler.postDelayed(DiagnoseManager.this::finishOnTimeout, 1000);
                }
            }
        });
    }

    /**
     * Runs on the Handler's thread after a timeout and returns early if every result has already
     * arrived, so the final message is not sent twice; otherwise each unreported task counts as
     * failed. Example: with 5 expected, 2 succeeded and 1 failed, failCount becomes 3 and arg1
     * stays 0; with no successes, failCount becomes 5 and arg1 is -100.
     */
    private synchronized void finishOnTimeout() {
        if (successCount + failCount >= totalTasks) {
            return;
        }
        failCount = totalTasks - successCount;
        PropertyUtil.writeFile(resultLog.toString(), logFilePath);
        Message msg = handler.obtainMessage();
        msg.what = 100;
        if (failCount == totalTasks) {
            msg.arg1 = -100;
        }
        handler.sendMessage(msg);
    }

    public Context getContext() {
        return context;
    }

    /**
     * Tasks report here with a result code where 2 means success and any other value means
     * failure; the per-task message is sent before the counters change.
     */
    public synchronized void onTaskResult(int what, int arg1, String log){
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        handler.sendMessage(msg);

        resultLog.append(log).append("\n");
        // 更新状态
        if (arg1 == 2) {
            successCount += 1;
        } else {
            failCount += 1;
        }
        NetDiagnoseLogger.INSTANCE.info("Diagnoser", "success task amount:" + successCount + ", fail task amount:" + failCount
                + ", current reporting:taskName=" + what + ", resultCode=" + arg1);
        // The equality test makes the completion block run once, on the result that brings the
        // count to totalTasks; shutting the pool down here also interrupts the watchdog.
        if (successCount + failCount == totalTasks) {
            NetDiagnoseLogger.INSTANCE.info("Diagnoser", "all task finished.");
            ((ThreadPoolExecutor) executor).shutdownNow();
            PropertyUtil.writeFile(resultLog.toString(), logFilePath);
            msg = handler.obtainMessage();
            // 全部任务完成
            msg.what = 100;
            // arg1 is set to -100 only when every task failed; otherwise it keeps the 0 that
            // obtainMessage gives it.
            if (failCount == totalTasks) {
                msg.arg1 = -100;
            }
            handler.sendMessage(msg);
        }
    }

    public Executor getExecutor() {
        return executor;
    }


    @Override
    public void startAll(){
        // 刷新urls缓存
        GrsUrlCache.refreshUrls(diagnoseParam.getGrsMap());
        // 获取设备ip
        testDeviceIP();
        // testCDNIP and testBusiness submit nothing; the business result comes from DeviceIPTask
        // instead.
        testCDNIP();
        testDomainList();
        //  获取设备信息
        testDeviceInfo();
        //  service test
        testBusiness();
        // Matches countTasks, which adds the download task to totalTasks only when this flag is
        // set.
        if (diagnoseParam.isDiagnoseDldSpeed()) {
            //  test device down speed
            testDownload();
        }
    }

    @Override
    public void stopAll(){
        ((ThreadPoolExecutor) executor).shutdownNow();
    }

    @Override
    public void testLogin(){

    }

    @Override
    public void testBusiness() {
    }

    @Override
    public void testCDNIP(){

    }

    @Override
    public void testDeviceIP(){
        executor.execute(new DeviceIPTask(this));
    }

    @Override
    public void testDeviceInfo(){
        executor.execute(new DeviceInfoTask(this));
    }

    @Override
    public void testDomainList(){
        executor.execute(new DomainListTask(this, diagnoseParam));
    }

    @Override
    public void testDownload(){
        executor.execute(new DownloadSpeedTask(this, diagnoseParam));
    }

}

/*
 * Process-wide singleton that starts a diagnostic check run at most once per ten minutes and logs
 * each successful result at debug level.
 */
package com.huawei.appgallery.quicknotekit;

public class DiagnoseReporter implements Diagnoser.ResultListener {

    private static final String TAG = "DiagnoseReport";
    private static final Object LOCK = new Object();
    private static DiagnoseReporter instance;
    private static final long INTERVALTIME = 10;
    private long lastStartTime = 0;

    public static DiagnoseReporter getInstance() {
        synchronized (LOCK) {
            if (null == instance) {
                instance = new DiagnoseReporter();
            }
            return instance;
        }
    }

    @Override
    public void onSuccess(String log) {
        AppStoreLogger.debug(TAG, log);
    }

    /**
     * 开始诊断
     */
    public void startDiagnose(String from) {

        long now = System.currentTimeMillis();
        // Elapsed time in whole minutes, rounded down: 9 min 59 s gives 9, so the run is refused;
        // exactly 10 min gives 10, so it runs.
        long intervalTime = (now - lastStartTime) / (60 * 1000);
        //如果是第一次诊断，或者距上次诊断时间是否大于10分钟，则进行诊断
        if (lastStartTime == 0 || intervalTime >= INTERVALTIME) {
            CheckTaskAggregator.create().start(this, from);
            // The timestamp is taken when a run starts, not when it finishes, so the ten-minute
            // window counts from the start.
            lastStartTime = now;
        } else {
            AppStoreLogger.info(TAG , " startDiagnose interrupte , intervalTime not on " + INTERVALTIME +"min.");
        }
    }
}

package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

public class CheckTaskAggregator
    implements DownloadTask3.TaskCallback
{
    private List<DownloadTask3> tasks = new ArrayList<>();

    private DownloadTask3.ErrorListener callback;


    public static CheckTaskAggregator create() {
        return new CheckTaskAggregator();
    }


    /**
     * Gives "path:id" entries joined by a line of '='. A null or empty list gives "".
     */
    private String joinResults(List<DownloadTask3> tasks) {
        StringBuilder result = new StringBuilder(256);
        if (tasks != null && tasks.size() != 0) {
            int i = 0;
            int count = tasks.size();
            for (DownloadTask3 task : tasks) {
                i++;
                result.append(task.getPath())
                        .append(":")
                        .append(task.getId());

                if (i < count) {
                    result.append("\n==============\n");
                }
            }
        }
        return result.toString();
    }

    public void start(DownloadTask3.ErrorListener taskCallback, String url) {
        callback = taskCallback;

        DownloadTask3 ping = ObjectFactory.newInstanceOrNull(PingDiagnoser.class);
        DownloadTask3 traceRoute = ObjectFactory.newInstanceOrNull(TraceRouteDiagnoser.class);
        DownloadTask3 jspDiagnoseTask = ObjectFactory.newInstanceOrNull(JspDiagnoseTask.class);

        // Clearing first means a second start() drops the earlier run's tasks from the completion
        // check.
        tasks.clear();
        tasks.add(ping);
        tasks.add(traceRoute);
        tasks.add(jspDiagnoseTask);

        for (DownloadTask3 task : tasks) {
            task.execute3(url, this);
        }
    }

    /**
     * Reports only once every task in the list says it is finished; until then each completion is
     * just logged.
     */
    @Override
    public void onComplete(DownloadTask3 downloadTask3) {
        AppLogger2.info("LoggerMaker", downloadTask3.getPath() + " finish result : " + downloadTask3.isFinished());
        boolean checkAll = true;
        for (DownloadTask3 task : tasks) {
            if (!task.isFinished()) {
                checkAll = false;
                break;
            }
        }

        if (checkAll && callback != null) {
            String info = joinResults(tasks);
            callback.onSuccess(info);
        }
    }
}

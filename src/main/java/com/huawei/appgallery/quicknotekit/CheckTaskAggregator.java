/*
 * Runs three diagnostic tasks against one URL and reports their combined text once all of them
 * have finished. start stores the listener, refills the shared task list, and starts each task
 * with this object as its completion callback. Each onComplete call then checks the whole list,
 * and when every task reports finished it joins the tag and result of each task and hands the text
 * to the listener's onSuccess.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

public class CheckTaskAggregator
    implements Diagnoser.TaskCallback
{
    /**
     * Shared between start and onComplete. Each start clears it and refills it in the fixed order
     * ping, trace route, JSP, which is also the order of the joined text.
     */
    private List<Diagnoser> tasks = new ArrayList<>();

    private Diagnoser.ResultListener callback;


    public static CheckTaskAggregator create() {
        return new CheckTaskAggregator();
    }


    /**
     * Gives "tag:result" entries joined by a line of '='. A null or empty list gives "".
     */
    private String joinResults(List<Diagnoser> tasks) {
        StringBuilder result = new StringBuilder(256);
        if (tasks != null && tasks.size() != 0) {
            int i = 0;
            int count = tasks.size();
            for (Diagnoser task : tasks) {
                i++;
                result.append(task.getTag())
                        .append(":")
                        .append(task.getResult());

                // The separator goes only between entries. For example, three tasks give two
                // separator lines and none after the last entry.
                if (i < count) {
                    result.append("\n==============\n");
                }
            }
        }
        return result.toString();
    }

    public void start(Diagnoser.ResultListener taskCallback, String url) {
        callback = taskCallback;

        Diagnoser ping = ObjectFactory.newInstanceOrNull(PingDiagnoser.class);
        Diagnoser traceRoute = ObjectFactory.newInstanceOrNull(TraceRouteDiagnoser.class);
        Diagnoser jspDiagnoseTask = ObjectFactory.newInstanceOrNull(JspDiagnoseTask.class);

        // Clearing first means a second start replaces the earlier tasks rather than adding to
        // them.
        tasks.clear();
        tasks.add(ping);
        tasks.add(traceRoute);
        tasks.add(jspDiagnoseTask);

        for (Diagnoser task : tasks) {
            task.execute(url, this);
        }
    }

    @Override
    public void onComplete(Diagnoser downloadTask3) {
        AppLogger2.info("LoggerMaker", downloadTask3.getTag() + " finish result : " + downloadTask3.isFinished());
        boolean checkAll = true;
        // The finished state of every task is read, not only that of the task that called back.
        // The listener is therefore reached only when the slowest task is also done.
        for (Diagnoser task : tasks) {
            if (!task.isFinished()) {
                checkAll = false;
                break;
            }
        }

        // Without a listener set by start, completions are logged but nothing is reported.
        if (checkAll && callback != null) {
            String info = joinResults(tasks);
            callback.onSuccess(info);
        }
    }
}

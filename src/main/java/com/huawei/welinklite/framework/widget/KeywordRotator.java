/*
 * Cycles through a list of search keywords on a timer and broadcasts each one locally, tagged with
 * this rotator's task id, under an action built from the package name. scheduleRotation starts one
 * repeating TimerTask that fires every five seconds after the given delay; pause cancels and
 * discards the timer, and resume schedules again with a full interval. setKeywords swaps the list
 * and resets the cursor so the next send starts from the first keyword. pause, resume and
 * scheduleRotation are synchronized on the instance, and the task locks the same monitor, because
 * it runs on the Timer's own thread.
 */
package com.huawei.welinklite.framework.widget;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.appgallery.foundation.card.base.bean.KeywordInfo;
import com.huawei.appgallery.quicknotekit.ListUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Keyword rotation control
 *
 */
public class KeywordRotator {

    /**
     * Search box keyword rotation interval, unit ms
     */
    private static final int REFRESH_ALLKEYWORD_INTERVAL = 5 * 1000;
    /**
     * When null or empty, each tick sends nothing.
     */
    private List<KeywordInfo> keywords = null;
    /**
     * Sent with each keyword so receivers can tell which search bar the broadcast belongs to.
     */
    private int taskId = -1;
    /**
     * -1 means nothing sent since the last reset; nextKeyword advances before reading, so the
     * first call returns index 0.
     */
    private int currentIndex = -1;
    /**
     * A cancelled Timer cannot schedule again, so cancelTimers nulls it and scheduleRotation
     * builds a new one.
     */
    private Timer timer = new Timer();
    private boolean paused = false;
    private TimerTask refreshTask;

    public KeywordRotator(int taskId) {
        this.taskId = taskId;
    }

    private void onKeywordShown(KeywordInfo keywordInfo) {
    }

    /**
     * Both handles are nulled so the next scheduleRotation creates fresh ones.
     */
    private void cancelTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    /**
     * getRecycleAction
     *
     * @return action string
     */
    public static final String getRecycleAction() {
        return ApplicationWrapper.getInstance().getContext().getPackageName() + ".framework.widget.SearchBar.Recycle";
    }

    private void sendKeyword() {
        KeywordInfo keyWord = nextKeyword();
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putParcelable("keyWord", keyWord);
        data.putInt("TaskId", taskId);
        intent.putExtras(data);
        intent.setAction(getRecycleAction());
        LocalBroadcastManager.getInstance(ApplicationWrapper.getInstance().getContext()).sendBroadcast(intent);
    }

    /**
     * resume
     */
    public synchronized void resume() {
        // Restarts only after a pause, so repeated resume calls do not add tasks.
        if (paused) {
            paused = false;
            scheduleRotation(REFRESH_ALLKEYWORD_INTERVAL);
        }
    }

    /**
     * scheduleRotation
     *
     * @param delay delay
     */
    public synchronized void scheduleRotation(long delay) {
        if (timer == null) {
            timer = new Timer();
        }
        // While a task exists the call does nothing, even with a different delay, so at most one
        // task runs.
        if (refreshTask == null) {
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // An empty list skips this tick but leaves the task scheduled.
                    if (ListUtils.isListEmpty(keywords)) {
                        return;
                    }
                    sendKeyword();
                    synchronized (KeywordRotator.this) {
                        // Cancels only when paused and this task is still the current one, so a
                        // task replaced by a newer schedule cannot stop the newer timer.
                        if (paused && refreshTask == this) {
                            cancelTimers();
                        }
                    }
                }
            };
            // Example: scheduleRotation(0) sends at once and then every 5000 ms; resume passes
            // 5000, so its first send comes after five seconds.
            timer.schedule(refreshTask, delay, REFRESH_ALLKEYWORD_INTERVAL);
        }
    }

    /**
     * set the Keywords List
     *
     * @param keywords keywords
     */
    public void setKeywords(List<KeywordInfo> keywords) {
        this.keywords = keywords;
        // A running task with the cursor still at -1 is restarted with no delay so the new list is
        // broadcast at once.
        if (currentIndex == -1 && refreshTask != null) {
            cancelTimers();
            scheduleRotation(0);
        }
        currentIndex = -1;
    }

    /**
     * get the next keyword need to be refresh
     *
     * @return keyword information
     */
    public KeywordInfo nextKeyword() {
        if (ListUtils.isListEmpty(keywords)) {
            return null;
        }

        int keywordsSize = keywords.size();
        // Example: with 3 keywords and currentIndex 2, (2 + 1) % 3 gives 0 and rotation wraps to
        // the first keyword.
        currentIndex = (currentIndex + 1) % keywordsSize;
        KeywordInfo result = null;
        if (currentIndex < keywords.size()) {
            result = keywords.get(currentIndex);
        }
        onKeywordShown(result);
        return result;
    }

    /**
     * pause rotation
     */
    public synchronized void pause() {
        // The flag is set before cancelling so a later resume knows to restart.
        paused = true;
        cancelTimers();
    }
}

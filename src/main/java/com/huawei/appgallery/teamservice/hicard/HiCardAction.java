/*
 * Routes a card action by name to the submit listener or the open-URL listener set on it, passing
 * the action's value through unchanged. Listeners arrive through the two setters, and an unknown
 * name or a missing listener is only logged.
 */
package com.huawei.appgallery.teamservice.hicard;

import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.teamservice.api.TeamCardView;
import com.huawei.quickcard.action.QuickCardAction;

public class HiCardAction extends QuickCardAction {
    public static final String ACTION_DO = "do";
    public static final String ACTION_OPEN_URL = "openUrl";
    public static final String ACTION_SUBMIT = "submit";
    /**
     * Null until setOnActionOpenUrlListener is called; doAction checks both listeners for null
     * before each use.
     */
    private TeamCardView.OpenUrlListener openUrlListener;
    private TeamCardView.SubmitListener submitListener;

    /**
     * Names are compared exactly. Any name other than submit or openUrl, null included, falls to
     * the invalid-action branch, and value is never inspected here.
     */
    public void doAction(String action, String value) {
        TeamService.INSTANCE.info("HiCardAction", "action=" + action);
        if (ACTION_SUBMIT.equals(action)) {
            if (this.submitListener != null) {
                this.submitListener.submit(value);
            } else {
                TeamService.INSTANCE.error("HiCardAction", "onActionSubmitListener is null");
            }
        } else if (ACTION_OPEN_URL.equals(action)) {
            if (this.openUrlListener != null) {
                this.openUrlListener.openUrl(value);
            } else {
                TeamService.INSTANCE.error("HiCardAction", "onActionOpenUrlListener is null");
            }
        } else {
            TeamService.INSTANCE.error("HiCardAction", "invalid action");
        }
    }

    public void setOnActionOpenUrlListener(TeamCardView.OpenUrlListener openUrlListener2) {
        this.openUrlListener = openUrlListener2;
    }

    public void setOnActionSubmitListener(TeamCardView.SubmitListener submitListener2) {
        this.submitListener = submitListener2;
    }

    @Override
    public boolean shouldTriggerListener() {
        return true;
    }
}

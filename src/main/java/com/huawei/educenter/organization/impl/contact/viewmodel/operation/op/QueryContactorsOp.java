/*
 * Runs a keyword search for contactors through the controller and tracks its progress as a State.
 * execute sets EXECUTING, and the completion listener then reports success or failure to
 * analytics. It then sets ERROR on failure, FINISHED on a null or empty result, and COMPLETE
 * otherwise. nextPage changes the page value used by the next execute.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel.operation.op;

import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.ContactViewOperator;
import com.huawei.appgallery.quicknotekit.OrganizationLogger;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.educenter.organization.impl.contact.viewmodel.Contactor;

import java.util.LinkedHashMap;
import java.util.List;

public class QueryContactorsOp extends AbsStatefulOperation {

    /**
     * Starts at 1 and grows by 20 for each nextPage call, so after two calls the next query passes
     * 41.
     */
    private int page = 1;

    private State state = State.IDLE;

    public QueryContactorsOp(ContactViewOperator controller, String keyword) {
        super(controller, keyword);
    }

    /**
     * A null task is reported as failed, the same as an unsuccessful one.
     */
    private void reportQueryResult(Task<List<Contactor>> task) {
        OrganizationLogger.ORGANIZATION.debug("OpQueryContactors", "biReport");
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        boolean success = task != null && task.isSuccessful();
        params.put("result", success ? "success" : "failed");
        AnalyticsUtils.reportEventWithParams("662000002", params);
    }

    @Override
    public void execute() {
        OrganizationLogger.ORGANIZATION.info("OpQueryContactors", "execute");
        // A non-String argument leaves the state unchanged and issues no query.
        if (!(argument instanceof String)) {
            return;
        }
        state = State.EXECUTING;
        String keyword = (String) argument;
        controller.queryContactors(keyword, page).addOnCompleteListener(task -> {
            // report to bi
            reportQueryResult(task);
            // set next state
            if (task == null || !task.isSuccessful()) {
                state = State.ERROR;
            } else {
                if (task.getResult() == null || task.getResult().isEmpty()) {
                    state = State.FINISHED;
                } else {
                    state = State.COMPLETE;
                }
            }
        });
    }

    @Override
    public State getState() {
        return state;
    }

    @Override
    public void nextPage() {
        page += 20;
    }
}

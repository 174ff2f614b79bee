/*
 * Holds a parsed allowlist payload, and fastjson fills actionMsg from the JSON field through
 * setActionMsg.
 */
package com.huawei.welinklite.framework.action;

import java.util.List;

public class ActionData {
    List<Item> actionMsg;

    public List<Item> getActionMsg() {
        return actionMsg;
    }

    public void setActionMsg(List<Item> actionMsg) {
        this.actionMsg = actionMsg;
    }
}

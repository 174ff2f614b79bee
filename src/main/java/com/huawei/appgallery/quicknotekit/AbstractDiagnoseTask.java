/*
 * Base for diagnose tasks run as a Runnable: the constructor logs the task name and keeps the
 * DiagnoseManager for subclasses, which supply run().
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.netdiagnosekit.impl.DiagnoseManager;

public abstract class AbstractDiagnoseTask implements Runnable {

    protected DiagnoseManager diagnoseTaskImpl;

    public AbstractDiagnoseTask(DiagnoseManager taskImpl, String taskName) {
        NetDiagnoseLogger.INSTANCE.info("AbsDiagnoseTask", taskName + " - task running. ");
        diagnoseTaskImpl = taskImpl;
    }
}

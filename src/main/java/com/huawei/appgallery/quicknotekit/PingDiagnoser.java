/*
 * Runs a shell ping against the inherited host and returns the command line followed by its
 * standard output.
 */
package com.huawei.appgallery.quicknotekit;

public class PingDiagnoser extends DiagnoseTask {

    public PingDiagnoser(){
        logTag = "PingDiagnoseLogger";
    }

    @Override
    public String diagnose() {
        String msg = "";
        ShellCommandRunner shellCommandRunner = new ShellCommandRunner();
        try {
            // Five echo requests; stderr is only logged, and any exception leaves the result as an
            // empty string.
            String command = "ping -c 5 " + host;
            ShellCommandRunner.CommandResult commandResult = shellCommandRunner.execute(command);
            if(!StringUtils2.isEmpty(commandResult.getErrorMsg())){
                AppLogger2.error(logTag,"diagnose error:" + commandResult.getErrorMsg());
            }
            msg = command + "\n" + commandResult.getSuccessMsg();
        } catch (Exception e) {
            AppLogger2.error(logTag,"diagnose exception:" + e.toString());
        }
        return msg;
    }
}

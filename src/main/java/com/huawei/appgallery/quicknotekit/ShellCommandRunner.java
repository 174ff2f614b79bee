/*
 * Runs shell commands by starting `sh` and writing each command plus a final exit to its stdin. It
 * collects stdout on the calling thread, passing each line to an optional listener, and collects
 * stderr on a second thread. The result is a CommandResult with the exit code and both outputs.
 * The exit code stays -1 when there are no commands or when anything fails before the shell's exit
 * status is read. Streams are always closed and the process destroyed before returning.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class ShellCommandRunner {
    /**
     * Optional; it stays null with the no-argument constructor, and every use is null-checked.
     */
    private DiagnoseTask.TaskListener listener;

    public ShellCommandRunner() {
    }

    public ShellCommandRunner(DiagnoseTask.TaskListener taskListener) {
        this.listener = taskListener;
    }

    /**
     * The exit code has no getter and is visible only through toString.
     */
    public static class CommandResult {
        private int exitCode;
        private String successMsg;
        private String errorMsg;

        public CommandResult(int i, String str, String str2) {
            this.exitCode = i;
            this.successMsg = str;
            this.errorMsg = str2;
        }

        public String getErrorMsg() {
            return this.errorMsg;
        }

        public String getSuccessMsg() {
            return this.successMsg;
        }

        @Override
        public String toString() {
            return "CommandResult [result=" + this.exitCode + ", successMsg=" + this.successMsg + ", errorMsg=" + this.errorMsg + "]";
        }
    }

    public CommandResult execute(String str) {
        return execute(new String[]{str});
    }

    private CommandResult execute(String[] strArr) {
        int i = -1;
        // No process is started, and both messages are null rather than empty.
        if (strArr == null || strArr.length == 0) {
            AppLogger2.error("DiagnoseUtil", "commands is null or length is 0");
            return new CommandResult(-1, null, null);
        }
        DataOutputStream dataOutputStream = null;
        Process process = null;
        // Taken once before the shell starts and sent unchanged with every line, so the listener
        // can compute time elapsed since the start.
        long nanoTime = System.nanoTime();
        StringBuilder sb = new StringBuilder();
        StringBuilder sb2 = new StringBuilder();
        BufferedReader bufferedReader = null;
        BufferedReader bufferedReader2 = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            dataOutputStream = new DataOutputStream(process.getOutputStream());
            for (String str : strArr) {
                // Null commands are skipped, not written as empty lines.
                if (str != null) {
                    dataOutputStream.write(str.getBytes("UTF-8"));
                    dataOutputStream.writeBytes("\n");
                    dataOutputStream.flush();
                }
            }
            // Without exit the shell would wait for more input, stdout would never reach end of
            // stream, and the read loop below would block forever.
            dataOutputStream.writeBytes("exit\n");
            dataOutputStream.flush();
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            bufferedReader2 = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
            // stderr is read on its own thread, so a full stderr pipe cannot stall the shell while
            // stdout is still being read.
            final BufferedReader errorReader = bufferedReader2;
            Thread errorThread = new Thread(() -> {
                try {
                    while (true) {
                        String readLine2 = errorReader.readLine();
                        if (readLine2 == null) {
                            break;
                        }
                        sb2.append(readLine2);
                        sb2.append("\n");
                    }
                } catch (IOException e) {
                    AppLogger2.error("DiagnoseUtil", " beging to silent process IOException :" + e.toString());
                }
            });
            errorThread.start();
            // Ends only when the shell closes stdout, which happens after the exit command runs.
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                sb.append(readLine);
                sb.append("\n");
                DiagnoseTask.TaskListener taskListener4 = this.listener;
                if (taskListener4 != null) {
                    taskListener4.onProgress(readLine, nanoTime);
                }
            }
            // Joining first ensures stderr has been fully read, and sb2 is complete and visible to
            // this thread before it is returned.
            errorThread.join();
            i = process.waitFor();
        } catch (IOException e) {
            AppLogger2.error("DiagnoseUtil", " beging to silent process IOException :" + e.toString());
        } catch (Exception e2) {
            AppLogger2.error("DiagnoseUtil", " beging to silent process Exception :" + e2.toString());
        } finally {
            FileUtils.closeQuietly(dataOutputStream);
            FileUtils.closeQuietly(bufferedReader);
            FileUtils.closeQuietly(bufferedReader2);
            if (process != null) {
                process.destroy();
            }
        }
        // If set, the listener gets the full stdout through onFailure after every run, whether the
        // run succeeded or threw.
        DiagnoseTask.TaskListener taskListener5 = this.listener;
        if (taskListener5 != null) {
            taskListener5.onFailure(sb.toString());
        }
        // After a failure, the partial output read so far is returned together with exit code -1.
        return new CommandResult(i, sb.toString(), sb2.toString());
    }
}

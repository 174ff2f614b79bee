/*
 * Offers two network probes. One checks the active connection through ConnectivityManager. The
 * other runs a configured ping command whose output two helper threads copy to the process's
 * standard streams. The command counts as a success only when it exits with status 0.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;

public class NetworkUtils2 {
    private static final String TAG = "bh3";

    /**
     * Copies a stream byte by byte to a print stream until end of input, then closes the input and
     * flushes the output. Each byte is cast to a char, so multibyte text is not decoded.
     */
    static class StreamGobbler extends Thread {
        InputStream input;
        PrintStream output;

        StreamGobbler(InputStream inputStream, PrintStream printStream) {
            this.input = inputStream;
            this.output = printStream;
        }

        @Override
        public void run() {
            try {
                while (true) {
                    int read = this.input.read();
                    if (read == -1) {
                        break;
                    }
                    this.output.print((char) read);
                }
            } catch (IOException unused) {
                HwsnsLogger.error(NetworkUtils2.getTag(), "IOException ERROR!!!");
            } catch (Throwable th) {
                IoUtils4.closeQuietly(this.input);
                this.output.flush();
                throw th;
            }
            IoUtils4.closeQuietly(this.input);
            this.output.flush();
        }
    }

    static String getTag() {
        return TAG;
    }

    public static boolean isConnectNet2(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // Requires an active network that is both connected and in the CONNECTED state;
                // any exception yields false.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Throwable unused) {
            HwsnsLogger.warn(TAG, "isConnectNet() exception!");
        }
        return false;
    }

    public static boolean runCommandAndPrint() {
        Runtime runtime = Runtime.getRuntime();
        try {
            Process exec = runtime.exec(PingUrlConfig.getPingCommand());
            // Both output streams are drained on their own threads while waitFor blocks, so the
            // child does not stall on a full pipe buffer. The threads are joined before returning
            // so all output is printed first.
            StreamGobbler streamGobbler = new StreamGobbler(exec.getErrorStream(), System.err);
            StreamGobbler streamGobbler2 = new StreamGobbler(exec.getInputStream(), System.out);
            streamGobbler.start();
            streamGobbler2.start();
            int waitFor = exec.waitFor();
            streamGobbler.join();
            streamGobbler2.join();
            if (waitFor == 0) {
                return true;
            }
            return false;
        } catch (IOException | InterruptedException unused) {
            HwsnsLogger.error(TAG, "IOException ERROR!!!");
            return false;
        }
    }
}

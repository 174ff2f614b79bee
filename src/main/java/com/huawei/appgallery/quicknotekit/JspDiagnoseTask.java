/*
 * Probes a server's detect.jsp monitoring page with one GET request. The URL is joined from the
 * inherited protocol, host and portSuffix fields. On success it returns "status:<code>", a line
 * separator and "content:<body>". It returns null if the request fails, or if the response or its
 * body is missing.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class JspDiagnoseTask extends DiagnoseTask {

    public JspDiagnoseTask() {
        // Replaces the inherited log tag so that failures from this probe are logged under a name
        // of their own.
        logTag = "JspDiagnoseLogger";
    }

    @Override
    public String diagnose() {
        StringBuilder result = new StringBuilder("");
        Response response = null;
        try {
            OkHttpClient client = HttpClientFactory2.getDefaultClient();
            // The parts are appended with no separators, so protocol must carry its scheme
            // delimiter and portSuffix its leading colon, if there is one.
            StringBuilder url = new StringBuilder(32);
            url.append(protocol);
            url.append(host);
            url.append(portSuffix);
            url.append("/f5monitor/detect.jsp");

            Request.Builder builder = new Request.Builder();
            builder.url(url.toString());

            // execute() is synchronous and blocks the calling thread until the response arrives.
            // On Android it must run off the main thread.
            response = client.newCall(builder.build()).execute();
            if (response == null) {
                return null;
            }
            result.append("status:").append(response.code()).append(System.lineSeparator());

            ResponseBody body = response.body();
            if (body == null) {
                // Returns null even though the status line was already built, so a caller sees the
                // same result as for a failed connection.
                return null;
            }
            result.append("content:").append(body.string());
            return result.toString();
        } catch (IOException e) {
            AppLogger2.error(logTag, getLogPrefix() + "connect failed:" + e.toString());
        } finally {
            // Runs on every exit path, including the early null returns, so the response is closed
            // before the method returns.
            FileUtils.closeQuietly(response);
        }
        return null;
    }
}

/*
 * Opens a legal-agreement web page when a clickable text span is tapped. onClick wraps the stored
 * context and string in a TermsOpenTask and submits it to TaskManager. The task's execute builds
 * the page URL with GrsRouting.getConsumerUrl() as the prefix and the stored string passed through
 * LegalUrlUtil.getAgreementUrl, then starts an ACTION_VIEW activity only if one resolves. Nothing
 * opens when the context is null or the prefix is empty.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.task.frame.TaskManager;
import com.huawei.appgallery.drive.docs.utils.LegalUrlUtil;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.FixTask;
import com.huawei.appgallery.quicknotekit.GrsRouting;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 * setup span click to open policies
 */
public class TermsClickListener implements SpanClickText.SpanClickListener {
    /**
     * Needed both to start the activity and to reach the PackageManager; a null value turns every
     * click into a no-op.
     */
    private Context context;
    private String host;

    public TermsClickListener(Context context, String host) {
        this.context = context;
        this.host = host;
    }

    @Override
    public void onClick() {
        if (context == null) {
            return;
        }
        openTerms(context, host);
    }

    private void openTerms(Context context, String host) {
        TermsOpenTask openPolicyTask = new TermsOpenTask(context, host);
        TaskManager.getInstance().submit(openPolicyTask);
    }

    /**
     * The host parameter is the URL prefix and url is the value handed to
     * LegalUrlUtil.getAgreementUrl; an empty prefix logs an error and returns without starting
     * anything.
     */
    private static void startTermsActivity(String host, Context context, String url) {
        if (context == null) {
            return;
        }

        if (TextUtils.isEmpty(host)) {
            AppLog.error("TermsClickListener", "host is empty, go to term failed");
            return;
        }

        // The prefix and the agreement path are joined by plain string concatenation, so any
        // separator between them must come from one of the two parts.
        url = host + LegalUrlUtil.getAgreementUrl(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        PackageManager pckManager = context.getPackageManager();
        if (pckManager != null) {
            // Flags 0 resolve against all activities; when no activity handles the VIEW intent,
            // nothing is started instead of launching an unresolvable intent.
            ResolveInfo resolveInfo = pckManager.resolveActivity(intent, 0);
            if (resolveInfo != null) {
                IntentUtils.safeStartActivity(context, new SafeIntent(intent));
            }
        }
    }

    private static class TermsOpenTask extends FixTask {
        public Context context;
        public String host;

        public TermsOpenTask(Context context, String host) {
            this.context = context;
            this.host = host;
        }

        @Override
        public void execute() {
            // By argument order, the consumer URL fills the host (prefix) parameter and this
            // task's host field fills the url parameter.
            startTermsActivity(GrsRouting.getConsumerUrl(), context, host);
        }
    }
}

/*
 * Handles messages for a TemplateFragment while holding it only through a weak reference. Message
 * 2032 carries a file name and path in its data Bundle and schedules the fragment's
 * openFileIfMarkdown to run 50 ms later. Message 2033 shows the load-failed state, and other codes
 * are ignored. When the fragment has already been collected, the message is only logged.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.quicknotekit.ui.fragment.TemplateFragment;

import java.lang.ref.WeakReference;

public class TemplateHandler extends Handler {
    private static final String TAG = TemplateHandler.class.getSimpleName();
    private WeakReference<TemplateFragment> fragmentRef;

    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * creates it.
     */
    public TemplateHandler(TemplateFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.fragmentRef.get() != null) {
            TemplateFragment fragment = this.fragmentRef.get();
            switch (msg.what) {
                case 2032:
                    Bundle data = msg.getData();
                    if (data != null) {
                        // A missing key yields a null string, which is passed on unchanged.
                        String fileName = data.getString("fileName");
                        String filePath = data.getString("filePath");
                        // The opener holds the fragment strongly, so the fragment stays reachable
                        // until the delayed run.
                        postDelayed(new DelayedFileOpener(fragment, filePath, fileName), 50);
                        return;
                    }
                    LogUtils2.error(TAG, "handleMessage data is null");
                    return;
                case 2033:
                    fragment.showTemplateLoadFailed();
                    return;
                default:
                    return;
            }
        } else {
            LogUtils2.error(TAG, "handleMessage fragment is null");
        }
    }

    /**
     * A static nested class, so it holds no reference to the enclosing handler.
     */
    private static class DelayedFileOpener implements Runnable {
        private final TemplateFragment fragment;
        private String fileName;
        private String filePath;

        DelayedFileOpener(TemplateFragment fragment, String filePath, String fileName) {
            this.fragment = fragment;
            this.fileName = fileName;
            this.filePath = filePath;
        }

        @Override
        public void run() {
            this.fragment.openFileIfMarkdown(this.filePath, this.fileName);
        }
    }
}

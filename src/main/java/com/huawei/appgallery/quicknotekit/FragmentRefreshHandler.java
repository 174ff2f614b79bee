/*
 * Routes handler messages to a fragment that is held only weakly, so pending messages do not keep
 * it alive. Once the fragment is gone, the whole queue is cleared; otherwise each message is
 * logged and dispatched by its code.
 */
package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Message;

import com.huawei.appgallery.drive.docs.fragment.base.DocBaseFragment;

import java.lang.ref.WeakReference;

public class FragmentRefreshHandler extends Handler {

    private WeakReference<DocBaseFragment> fragmentRef;

    public FragmentRefreshHandler(DocBaseFragment baseRefreshFragment) {
        fragmentRef = new WeakReference<>(baseRefreshFragment);
    }

    private boolean handleCustomMessage(DocBaseFragment docBaseFragment, Message message) {
        return false;
    }

    /**
     * Codes 2 and 11 go to handleScanResultMessage, 10 to handleDataMessage and 3 to
     * onHandleMessage, and each of these first removes pending code-1 messages. Any other code is
     * ignored and returns false.
     */
    private boolean dispatchMessage(DocBaseFragment docBaseFragment, Message message) {
        int i = message.what;
        if (i == 2 || i == 11) {
            message.getTarget().removeMessages(1);
            docBaseFragment.handleScanResultMessage(message);
            return true;
        } else if (i == 10) {
            message.getTarget().removeMessages(1);
            docBaseFragment.handleDataMessage(message);
            return true;
        } else if (i != 3) {
            return false;
        } else {
            message.getTarget().removeMessages(1);
            docBaseFragment.onHandleMessage(message);
            return true;
        }
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        DocBaseFragment docBaseFragment;
        WeakReference<DocBaseFragment> weakReference = this.fragmentRef;
        if (weakReference == null) {
            docBaseFragment = null;
        } else {
            docBaseFragment = weakReference.get();
        }

        if (docBaseFragment == null) {
            // Passing null removes every pending callback and message on this handler, so nothing
            // more is delivered after the fragment has been collected.
            message.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        DriveDocsLogger.info("RefreshHandler", "msg.what=" + message.what);
        if (!handleCustomMessage(docBaseFragment, message)) {
            dispatchMessage(docBaseFragment, message);
        }
    }
}

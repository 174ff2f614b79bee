package com.huawei.appgallery.quicknotekit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.appgallery.drive.docs.fragment.base.DocBaseFragment;

import java.lang.ref.WeakReference;

/**
 * Main-thread handler of the local file pages: message 2 says the selected files are prepared,
 * which completes the selection. The page is held weakly, so a closed page is not kept alive.
 */
public class FragmentHandler extends Handler {
    private final WeakReference<DocBaseFragment> fragmentRef;

    public FragmentHandler(DocBaseFragment fragment) {
        super(Looper.getMainLooper());
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        DocBaseFragment fragment = fragmentRef.get();
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        if (msg.what == 2) {
            fragment.onSelectionConfirmed();
        } else {
            super.handleMessage(msg);
        }
    }
}

/*
 * An invisible go-between that opens a media picker for a pending file choice and hands the picked
 * paths to ChooseFileManager under the callback id from its intent. It reads the id, file count,
 * single flag and skip flag from the intent. It then opens either the general media selector or
 * the album browser, and finishes once the picker's result has been reported. A flag saved across
 * recreation makes a recreated instance report a cancel and close instead of opening a second
 * picker.
 */
package com.huawei.appgallery.agwebview.choosefile;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.huawei.appgallery.common.media.api.IMediaAlbumPicBrowserActivityProtocol;
import com.huawei.appgallery.common.media.api.IMediaAlbumPicBrowserActivityResult;
import com.huawei.appgallery.common.media.api.IMediaSelectProtocol;
import com.huawei.appgallery.common.media.api.IMediaSelectResult;
import com.huawei.appgallery.quicknotekit.AGWebViewLogger;
import com.huawei.appgallery.quicknotekit.ActivityBoundTask;
import com.huawei.appgallery.quicknotekit.AgWebViewColorResources;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.hmf.services.ui.d;
import com.huawei.hmf.services.ui.j;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;
import java.util.List;

/**
 * WebView 中 选择文件 中转 Activity
 */
public class WebViewTransferActivity extends SafeFragmentActivity {

    // 图片选择
    private static final int OPER_TYPE_IMAGE = 1;

    /**
     * Operation type read from the intent; only the image type leads to the album browser.
     */
    private int operType = OPER_TYPE_IMAGE;

    private static final String TAG = "WebViewTransferActivity";

    /**
     * True limits the album browser to one image; the media-selector path does not use it.
     */
    private boolean singleFileChoose = false;

    private String callbackId = null;

    /**
     * The most images the album browser allows in multi mode; 9 when the intent carries no count.
     */
    private int chooseFileNum;

    /**
     * When true, the media selector is used instead of the album browser.
     */
    private boolean skipSystemFileSelect;

    /**
     * Set just before a picker is launched and saved with the instance state, so a recreated
     * activity knows a picker was already opened.
     */
    private boolean hasStartedSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AGWebViewLogger.INSTANCE.debug(TAG, "onCreate");
        // Requested before super.onCreate and before any content is set, because window features
        // must be requested before the content view exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            hasStartedSelect = savedInstanceState.getBoolean("has_start_selected", false);
        }
        // A recreated instance that had already launched a picker reports a cancel for its id and
        // closes, instead of launching a second picker.
        if (hasStartedSelect) {
            String pendingId = new SafeIntent(getIntent()).getStringExtra("callbackid");
            if (!StringUtils2.isEmpty(pendingId)) {
                // Null files are answered as a cancel, so the page's chooser does not hang.
                ChooseFileManager.getInstance().onActivityResult(1000, RESULT_CANCELED, pendingId, null);
            }
            finish();
            return;
        }

        // A fully transparent, empty view and window background keep this activity from showing
        // anything over the page.
        View view = new View(this);
        view.setAlpha(0.0F);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(AgWebViewColorResources.transparent);

        SafeIntent safeIntent = new SafeIntent(getIntent());
        operType = safeIntent.getIntExtra("oper_type", OPER_TYPE_IMAGE);
        chooseFileNum = safeIntent.getIntExtra("choosefileNum", 9);
        callbackId = safeIntent.getStringExtra("callbackid");
        skipSystemFileSelect = safeIntent.getBooleanExtra("isSkipSystemFileSelect", false);

        // Without an id no callback can be answered, so the activity closes at once.
        if (StringUtils2.isEmpty(callbackId)) {
            AGWebViewLogger.INSTANCE.error(TAG, "error no callbackID");
            finish();
            return;
        }

        // The skip flag takes priority over both the operation type and the single flag.
        if (skipSystemFileSelect) {
            openMediaSelect();
            return;
        }

        if (operType == OPER_TYPE_IMAGE) {
            singleFileChoose = safeIntent.getBooleanExtra("choosefile_single", true);
            openAlbumBrowser();
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onCreate can tell a recreation after a picker launch apart from a fresh
        // start.
        outState.putBoolean("has_start_selected", hasStartedSelect);
    }

    /**
     * Asks the media selector for images or videos; the single flag and the file count are not
     * passed here. Whatever the selector returns, or null when there is no result, goes to the
     * manager, which cancels on null or on a non-OK code.
     */
    private void openMediaSelect() {
        j request =
            ServiceManager.getManager().lookup("Media").createUIModule("MediaSelect");
        IMediaSelectProtocol submit = (IMediaSelectProtocol) request.a();
        submit.setMimeType("image/*;video/*");
        submit.setMultipleState(1);
        submit.setOpenSystemFileSelectState(1);
        hasStartedSelect = true;
        d.a().a(this, request, new ActivityBoundTask<IMediaSelectResult>() {
            @Override
            public void handleResult(int resultCode, IMediaSelectResult result) {
                ChooseFileManager.getInstance().onActivityResult(1000,
                    resultCode,
                    callbackId,
                    result != null ? result.getData() : null);
                finish();
            }
        });
    }

    /**
     * Example: multi mode with chooseFileNum 3 allows three images, and single mode always allows
     * one; each image is capped at 5 * 1024 * 1024 = 5,242,880 bytes.
     */
    private void openAlbumBrowser() {
        j request = ServiceManager
                    .getManager()
                    .lookup("Media")
                    .createUIModule("MediaAlbumPicBrowserActivity");
        IMediaAlbumPicBrowserActivityProtocol submit = (IMediaAlbumPicBrowserActivityProtocol) request.a();
        if (singleFileChoose) {
            submit.setImageNumber(1);
        } else {
            submit.setImageNumber(chooseFileNum);
        }
        submit.setLimitImageSize(true);
        submit.setImageMaxSize(5 * 1024 * 1024L);
        submit.setOpenByThirdParty(true);
        hasStartedSelect = true;
        d.a().a(this, request, new ActivityBoundTask<IMediaAlbumPicBrowserActivityResult>() {
            @Override
            public void handleResult(int resultCode, IMediaAlbumPicBrowserActivityResult result) {
                // A null result or a null path list becomes an empty list, which the manager
                // answers as a cancel.
                List<String> resList = new ArrayList<String>();
                if (result != null && result.getUploadSourcePath() != null) {
                    resList.addAll(result.getUploadSourcePath());
                }
                ChooseFileManager.getInstance().onActivityResult(1000,
                    resultCode,
                    callbackId,
                    resList);
                finish();
            }
        });
    }
}

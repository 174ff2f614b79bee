/*
 * Delegates file picking to the system chooser. onCreate reads the caller's protocol and launches
 * ACTION_GET_CONTENT with the requested MIME type and multiple-selection flag. onActivityResult
 * then resolves each returned URI to a file path and returns the paths in an IMediaSelectResult. A
 * missing protocol, or a result that is not RESULT_OK, just finishes the page.
 */
package com.huawei.appgallery.common.media.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.huawei.appgallery.common.media.api.IMediaSelectProtocol;
import com.huawei.appgallery.common.media.api.IMediaSelectResult;
import com.huawei.appgallery.common.media.photo.util.UriPathUtil;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ActivityResultHolder;
import com.huawei.secure.android.common.activity.SafeFragmentActivity;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.util.ArrayList;

@ActivityDefine(
        alias = "MediaSelectBySystem",
        protocol = IMediaSelectProtocol.class,
        result = IMediaSelectResult.class
)
public class OpenSystemFileSelectActivity extends SafeFragmentActivity {
    /**
     * True only when the protocol's multiple state is 1; it is sent as EXTRA_ALLOW_MULTIPLE.
     */
    private boolean multipleSelect;

    private String mimeType;

    private com.huawei.hmf.services.ui.a protocolHolder = com.huawei.hmf.services.ui.a.a(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches launchFileChooser. A single pick arrives in getData; when that is
        // null, the picks are read from ClipData, adding one resolved path per item in order.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> fileUris = new ArrayList<String>();
            Intent fileData = new SafeIntent(data);
            Uri singleUri = fileData.getData();
            if (singleUri == null) {
                ClipData clipData = fileData.getClipData();
                int itemCount = clipData.getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    Uri tempUri = clipData.getItemAt(i).getUri();
                    fileUris.add(UriPathUtil.resolveFilePath(OpenSystemFileSelectActivity.this, tempUri));
                }
            } else {
                fileUris.add(UriPathUtil.resolveFilePath(OpenSystemFileSelectActivity.this, singleUri));
            }
            ActivityResultHolder resultSch = ActivityResultHolder.create(OpenSystemFileSelectActivity.this);
            IMediaSelectResult selectResult = (IMediaSelectResult) resultSch.getResult();
            selectResult.setData(fileUris);

            Intent data1 = resultSch.toIntent();
            setResult(RESULT_OK, data1);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initProtocol();
    }

    /**
     * CATEGORY_OPENABLE limits the chooser to content that can be opened as a stream.
     */
    private void launchFileChooser() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent = new SafeIntent(intent);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multipleSelect);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 1);
    }

    /**
     * If the protocol is null, the page closes without a result and no chooser is shown.
     */
    private void initProtocol() {
        IMediaSelectProtocol protocol = (IMediaSelectProtocol) protocolHolder.a();
        if (protocol == null) {
            finish();
            return;
        }
        mimeType = protocol.getMimeType();
        multipleSelect = protocol.getMultipleState() == 1;
        launchFileChooser();
    }
}

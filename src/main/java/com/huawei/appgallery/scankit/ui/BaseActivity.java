/*
 * Base activity that sets window side mode, removes the title bar and pads the content view for
 * safe insets and display cutouts.
 */
package com.huawei.appgallery.scankit.ui;

import android.os.Bundle;

import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.secure.android.common.activity.SafeActivity;

public class BaseActivity extends SafeActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        // Applied to the window before super.onCreate, so it is in place before the activity sets
        // up its content.
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        super.onCreate(bundle);
        // 1 is Window.FEATURE_NO_TITLE; window features must be requested before content is added.
        requestWindowFeature(1);
        ScreenUiHelper.applyPaddingInsets(findViewById(android.R.id.content));
        CutoutUtils.enableShortEdges(this);
    }
}

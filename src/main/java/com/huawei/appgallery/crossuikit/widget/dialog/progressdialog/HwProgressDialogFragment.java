/*
 * Subclass of HwDialogFragment that adds no members, so it behaves exactly as the base.
 */
package com.huawei.appgallery.crossuikit.widget.dialog.progressdialog;

import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;

public class HwProgressDialogFragment extends HwDialogFragment {
}

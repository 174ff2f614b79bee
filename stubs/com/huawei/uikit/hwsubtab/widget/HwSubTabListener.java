// Stand-in for the UI kit's com.huawei.uikit.hwsubtab.widget.HwSubTabListener (not served).
package com.huawei.uikit.hwsubtab.widget;

import androidx.fragment.app.FragmentTransaction;

public interface HwSubTabListener {
    void onSubTabSelected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction);

    void onSubTabUnselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction);

    void onSubTabReselected(HwSubTab hwSubTab, FragmentTransaction fragmentTransaction);
}

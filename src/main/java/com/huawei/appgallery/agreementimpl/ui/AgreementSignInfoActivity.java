/*
 * Hosts AgreementSignInfoFragment: onCreate reads the ISignInfoActivityProtocol request, passes
 * its isPrivacyOversea flag to a new fragment and commits it into card_list_container over a white
 * window background. If the request is null, no fragment is added and the screen stays empty. The
 * home button, which the fragment enables on its ActionBar path, finishes the activity.
 */
package com.huawei.appgallery.agreementimpl.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.MenuItem;

import com.huawei.appgallery.agreement.api.ui.ISignInfoActivityProtocol;
import com.huawei.appgallery.agreementimpl.view.activity.AbstractBaseActivity;
import com.huawei.appgallery.aguikit.device.CutoutUtils;
import com.huawei.appgallery.quicknotekit.AgreementColorResources;
import com.huawei.appgallery.quicknotekit.LayoutResourceIds;
import com.huawei.hmf.services.ui.ActivityProtocol;
import com.huawei.appgallery.quicknotekit.QuickNoteResourceIds;

@ActivityProtocol(alias = "AgreementSignInfoActivity",
        protocol = ISignInfoActivityProtocol.class)
public class AgreementSignInfoActivity extends AbstractBaseActivity {

    private com.huawei.hmf.services.ui.a protocolRef = com.huawei.hmf.services.ui.a.a(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so the short-edges cutout mode is
        // requested before any content is attached.
        CutoutUtils.setLayoutInDisplayCutoutMode(this, "LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES");
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.c_appcommon_activity_terms_layout);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(AgreementColorResources.emui_white));
        showSignInfoFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showSignInfoFragment() {
        ISignInfoActivityProtocol protocol = (ISignInfoActivityProtocol) protocolRef.a();
        if (protocol != null) {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            AgreementSignInfoFragment fragment = new AgreementSignInfoFragment();
            // The flag must be set before the commit, because the fragment's onCreateView reads it
            // to choose between the privacy layout and the agreement layout.
            fragment.setPrivacyOversea(protocol.isPrivacyOversea());
            fragmentTransaction.replace(QuickNoteResourceIds.card_list_container, fragment);
            fragmentTransaction.commit();
        }
    }
}

/*
 * Reads the ue string resource and checks that the channel ProtocolHelper reports begins with it.
 */
package com.huawei.welinklite.service.appconfig.serverkit;

import static org.junit.Assert.assertTrue;

import com.huawei.appgallery.quicknotekit.ProtocolHelper;
import com.huawei.welinknow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The agreement and privacy addresses that the application registers at start.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerUrlTest {
    @Test
    public void termsChangeLinkIsBuiltOnTheTermsChangeAddress() {
        String termsChange = RuntimeEnvironment.getApplication().getString(R.string.ue);

        assertTrue(new ProtocolHelper().getChannel().startsWith(termsChange));
    }
}

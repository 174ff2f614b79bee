package com.huawei.welinklite;

import com.huawei.appgallery.quicknotekit.AccountLoginManager;
import com.huawei.appgallery.quicknotekit.TokenTools;
import com.huawei.sns.ui.util.TimeFormatUtils;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A sign-in or token refresh that a test's screen started ends on a thread or a looper that the test leaves behind,
 * so its flag would stay set in the next test of the JVM, which then waits for it; a token that a test cached would
 * sign the next one in. The chat screens' double-tap guard keeps the time of a test's last tap, and every test's clock
 * starts at the same time, so the next test's first tap would count as a double tap. Robolectric resets its own state
 * after each test through its shadow providers; this one drops those flags too, as a new process starts with none.
 */
public class SignInReset implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        ReflectionHelpers.setStaticField(TokenTools.class, "refreshing", new AtomicBoolean(false));
        ReflectionHelpers.setStaticField(AccountLoginManager.class, "loginInProgress", new AtomicBoolean(false));
        ReflectionHelpers.setStaticField(TokenTools.class, "cachedToken", null);
        ReflectionHelpers.setStaticField(TimeFormatUtils.class, "lastCheckTime", 0L);
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}

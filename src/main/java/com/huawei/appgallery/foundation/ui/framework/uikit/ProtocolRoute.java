/*
 * Describes navigation to a registered activity or fragment together with the protocol object to
 * pass. The constructor looks the name up as an activity first, then as a fragment, and throws
 * IllegalArgumentException when neither is registered. Before the protocol is written into a
 * bundle, each null FieldKey-marked field in its class hierarchy is filled with an ActivityStub or
 * FragmentStub for the component the annotation names. The bundle then goes under "_protocol" in a
 * reused intent.
 */
package com.huawei.appgallery.foundation.ui.framework.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.huawei.appgallery.quicknotekit.BundleHelper;
import com.huawei.appgallery.quicknotekit.FieldKey;
import com.huawei.appgallery.quicknotekit.PageReplaceLogger;

import java.lang.reflect.Field;

public class ProtocolRoute {

    protected StubProvider stub;

    protected Protocol protocol;

    protected Intent intent;

    public ProtocolRoute(String dstName, Protocol prot) {
        StubProvider stub1 = null;
        Class<? extends Activity> actClass = ComponentRegistry.getActivityClass(dstName);
        if (actClass != null) {
            stub1 = new ActivityStub(actClass);
            this.stub = stub1;
        } else {
            Class<? extends Fragment> fragClass = ComponentRegistry.getFragmentClass(dstName);
            stub1 = fragClass == null ? null : new FragmentStub(fragClass);
            this.stub = stub1;
        }

        this.protocol = prot;

        if (this.stub == null) {
            throw new IllegalArgumentException(dstName + " is not registered!");
        }
    }

    private void injectField(Protocol prot, Field field) throws IllegalAccessException {
        boolean b = field.isAccessible();

        field.setAccessible(true);
        // Only empty fields are filled, so a stub the caller set is kept.
        Object obj = field.get(prot);
        if (obj == null) {
            FieldKey anno = field.getAnnotation(FieldKey.class);
            String name = anno.value();
            // A field whose type can hold an ActivityStub gets an activity stub, and any other
            // field gets a fragment stub; an unregistered name leaves null.
            Object value = field.getType().isAssignableFrom(ActivityStub.class)
                ? ActivityStub.of(ComponentRegistry.getActivityClass(name))
                : FragmentStub.of(ComponentRegistry.getFragmentClass(name));
            field.set(prot, value);
        }

        field.setAccessible(b);
    }

    private Intent buildIntent() {
        // The same intent is kept across calls, so each build overwrites the "_protocol" extra
        // with a fresh bundle from the current protocol state.
        if (intent == null) {
            intent = new Intent();
        }

        Bundle args = this.createBundle();
        intent.putExtra("_protocol", args);
        return intent;
    }

    public Intent getIntent() {
        return buildIntent();
    }

    public Intent createIntent(Context context) {
        Intent intent = buildIntent();
        intent.setClass(context, this.stub.get());
        return intent;
    }

    protected void injectFields() {
        if (protocol == null) {
            return;
        }

        Class<?> cls = protocol.getClass();
        while (cls != null) {
            for (Field field : cls.getDeclaredFields()) {
                if (!field.isAnnotationPresent(FieldKey.class)) {
                    continue;
                }

                try {
                    injectField(protocol, field);
                } catch (IllegalAccessException e) {
                    PageReplaceLogger.INSTANCE.error("Offer", "inject error IllegalAccessException!");
                }
            }
            cls = cls.getSuperclass();
        }
    }

    protected Bundle createBundle() {
        // A null protocol gives a null bundle, which is then put into the intent as a null extra.
        if (protocol == null) {
            return null;
        }

        this.injectFields();
        BundleHelper helper = new BundleHelper();
        Bundle args = new Bundle();
        helper.toBundle(protocol, args);
        return args;
    }
}

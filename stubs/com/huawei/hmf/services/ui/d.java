// Stand-in for the HMF module framework's UI launcher (minified name ui.d): starts a module's activity or creates its fragment.
package com.huawei.hmf.services.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.huawei.appgallery.quicknotekit.ActivityBoundTask;
import com.huawei.hmf.services.ui.internal.ResultFragment;

public class d {
    private static final d INSTANCE = new d();

    protected d() {
    }

    public static d a() {
        return INSTANCE;
    }

    private static Intent intentOf(Context context, j module) {
        Intent intent = module.toIntent(context);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Starts the module's activity. */
    public void b(Context context, j module) {
        context.startActivity(intentOf(context, module));
    }

    /** Starts the module's activity with the extras and flags of the given intent added. */
    public void a(Context context, j module, Intent extra) {
        Intent intent = intentOf(context, module);
        if (extra != null) {
            intent.addFlags(extra.getFlags());
            if (extra.getExtras() != null) {
                intent.putExtras(extra.getExtras());
            }
        }
        context.startActivity(intent);
    }

    /** Starts the module's activity for a result, which the task gets as the module's result protocol. */
    @SuppressWarnings("unchecked")
    public void a(Context context, j module, final ActivityBoundTask<?> task) {
        startForResult(context, module, (activity, resultCode, result) ->
                ((ActivityBoundTask<Object>) task).dispatch(activity, resultCode, result));
    }

    private void startForResult(Context context, j module, ResultFragment.Sink sink) {
        Intent intent = intentOf(context, module);
        if (context instanceof FragmentActivity) {
            ResultFragment.start((FragmentActivity) context, intent, module.getResultClass(), sink);
        } else {
            context.startActivity(intent);
        }
    }

    /** Creates the module's fragment; the component carries the arguments that hold its protocol. */
    public b a(Context context, j module) {
        Bundle arguments = module.toBundle();
        try {
            Object fragment = module.getTargetClass().getDeclaredConstructor().newInstance();
            return new c(fragment, arguments);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + module.getTargetClass(), e);
        }
    }
}

/*
 * Frame layout that embeds a fragment resolved from a uri, using a generated view id as the
 * container and the uri as the fragment tag. The first bind adds the fragment at once if the view
 * is attached, or stores it in mCacheHolder until onAttachedToWindow adds it. Later binds find
 * that fragment and pass it parameters parsed from the uri through ParamUpdater. The context must
 * be a FragmentActivity, since both paths cast it.
 */
package com.huawei.appgallery.flexview.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.FlexModuleResolver;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.hmf.qinvoke.DParameter;
import com.huawei.hmf.qinvoke.impl.CallLocator;
import com.huawei.hmf.services.ui.b;
import com.huawei.hmf.services.ui.h;
import com.huawei.hmf.services.ui.i;

public class FlexView
        extends FrameLayout {

    /**
     * Holds a resolved fragment between a bind made while detached and the next attach.
     */
    private static final class CacheHolder {
        private String uri;
        private b fragmentModule;
    }

    /**
     * Zero until the first bind; once set, every later bind takes the update branch, even if
     * resolving failed.
     */
    private int mViewId;

    private CacheHolder mCacheHolder;

    /**
     * True when bound from FlexFragment; selects an asynchronous rather than an immediate commit
     * on attach.
     */
    private boolean m4Tab;

    public FlexView(Context context) {
        this(context, null);
    }

    public FlexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FlexView(Context context, AttributeSet attrs, int defStyleAttr,
                    int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public boolean bind(String uri) {
        return bind(uri, false);
    }

    /**
     * Returns false for an empty uri, an unresolved fragment, a fragment whose tag differs from
     * uri, no ParamUpdater obtained for it, or a uri that parses without parameters.
     */
    boolean bind(String uri, boolean m4Tab) {
        this.m4Tab = m4Tab;
        if (TextUtils.isEmpty(uri)) {
            return false;
        }

        if (mViewId == 0) {
            mViewId = View.generateViewId();
            setId(mViewId);
            b fragmentModule = FlexModuleResolver.getInstance().resolve(getContext(), uri);
            if (fragmentModule == null) {
                return false;
            }
            if (isAttachedToWindow()) {
                FragmentTransaction tsx = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
                FragmentWrapper wrapper = FragmentWrapper.wrap(fragmentModule);
                tsx.add(mViewId, wrapper.getFragment(), uri);
                tsx.commitAllowingStateLoss();
            } else {
                mCacheHolder = new CacheHolder();
                mCacheHolder.uri = uri;
                mCacheHolder.fragmentModule = fragmentModule;
            }


        } else {
            Fragment fragment = ((FragmentActivity) getContext())
                    .getSupportFragmentManager().findFragmentById(mViewId);

            // Because the tag must equal uri, an update only re-sends parameters parsed from the
            // same uri the fragment was added with.
            if (fragment == null || !uri.equals(fragment.getTag())) {
                return false;
            }

            @SuppressWarnings({"unchecked", "rawtypes"})
            ParamUpdater paramUpdater = FragmentWrapper.wrap(fragment)
                    .getFragment(ParamUpdater.class);
            if (paramUpdater == null) {
                return false;
            }

            i uiModule = h.a(fragment.getClass()).a();

            DParameter parameter = CallLocator.parse(uri).getParameter();
            if (parameter == null) {
                return false;
            }

            paramUpdater.update(parameter.toObject(uiModule.b(), uiModule.a()));
        }

        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (mCacheHolder != null) {
            FragmentWrapper wrapper = FragmentWrapper
                    .wrap(mCacheHolder.fragmentModule);

            FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            // An existing fragment with the same tag is removed first, so the manager holds one
            // fragment per uri.
            Fragment fragment = fm.findFragmentByTag(mCacheHolder.uri);
            if (fragment != null) {
                transaction.remove(fragment);
            }
            transaction.add(mViewId, wrapper.getFragment(), mCacheHolder.uri);
            // Cleared so that a later detach and re-attach does not add the fragment again.
            mCacheHolder = null;
            if (m4Tab) {
                transaction.commitAllowingStateLoss();
            } else {
                transaction.commitNowAllowingStateLoss();
            }
        }
    }

    /**
     * Implemented by the embedded fragment to receive parameters when the view is bound again.
     */
    public interface ParamUpdater<T> {

        void update(T param);
    }
}

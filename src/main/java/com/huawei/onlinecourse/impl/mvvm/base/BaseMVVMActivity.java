/*
 * Base activity that builds its view model, data binding and optional binder in a fixed order
 * inside onCreate. initView runs first, then the view model is created from the VM type argument.
 * The content is then set through data binding and the window is styled. After that come
 * beforeBind, the binder step, loadData and afterBind, in that order. Subclasses supply the layout
 * id, initView and loadData, and may override the two hooks.
 */
package com.huawei.onlinecourse.impl.mvvm.base;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.huawei.appgallery.foundation.ui.framework.uikit.ContractActivity;
import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.GenericTypeUtil2;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;

public abstract class BaseMVVMActivity<T extends Protocol, VM extends BaseViewModel, VDB extends ViewDataBinding>
        extends ContractActivity<T> implements TopBarClickListener {
    protected VDB binding;

    protected MVVMBinder binder;

    protected VM viewModel;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected void afterBind() {
    }

    protected void beforeBind() {
    }

    protected abstract void loadData();

    @Override
    public void onBackClick() {
        // The top bar's back action goes straight to the inherited back-press handling.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView runs before super.onCreate and before binding is assigned, so binding is still
        // null inside initView.
        initView();
        if (null != getActionBar()) {
            getActionBar().hide();
        }
        // Index 1 picks the second type argument of the subclass's generic superclass declaration,
        // which is the VM type.
        viewModel = (VM) new ViewModelProvider(this).get(
                (Class) GenericTypeUtil2.getSuperTypeArgument(this, 1));
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        SidePaddingUtil.applyCurveSidePadding(this);
        StatusBarHelper.setupStatusBar(this,
                CourseColorRes.emui_color_subbg,
                CourseColorRes.emui_color_subbg);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, CourseColorRes.emui_color_subbg));
        beforeBind();
        // The binder is optional and is used only if a subclass set it earlier, for example in
        // initView or beforeBind.
        if (this.binder != null) {
            this.binder.bind(viewModel, this);
        }
        loadData();
        afterBind();
    }

    /**
     * The search and share callbacks do nothing by default.
     */
    @Override
    public void onSearchClick() {
    }

    @Override
    public void onShareClick() {
    }
}

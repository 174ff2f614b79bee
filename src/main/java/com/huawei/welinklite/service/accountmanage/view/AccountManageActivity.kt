/*
 * Hosts the account management list on an MVVM base activity and closes with a result code for its
 * caller. beforeBind installs an AccountManageHandler as the binder, and loadData later casts it
 * back to hand it to both the binding and the shared adapter, so beforeBind must run before
 * loadData. The result comes either from an Int posted on the bus channel "lister" or from the
 * back button.
 */
package com.huawei.welinklite.service.accountmanage.view

import android.app.Activity
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils
import com.huawei.appgallery.quicknotekit.ActivityInitializer
import com.huawei.appgallery.quicknotekit.AccountManageAdapter
import com.huawei.appgallery.quicknotekit.MultiUserOption
import com.huawei.appgallery.quicknotekit.QuickNoteBinding2
import com.huawei.appgallery.quicknotekit.AccountManageProtocol
import com.huawei.appgallery.quicknotekit.UserSessionViewModel
import com.huawei.appgallery.quicknotekit.WindowUtil
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus
import com.huawei.onlinecourse.impl.mvvm.base.BaseMVVMActivity
import com.huawei.welinklite.service.accountmanage.handler.AccountManageHandler
import com.huawei.welinknow.R

class AccountManageActivity : BaseMVVMActivity<AccountManageProtocol, UserSessionViewModel, QuickNoteBinding2>() {

    override fun beforeBind() {
        // Both casts in loadData expect exactly this type, so any other binder here would make
        // them throw ClassCastException.
        this.binder = AccountManageHandler()
    }

    override fun afterBind() {
        // Finishes with the result code posted on the event bus
        LiveDataEventBus.getTypedChannel("lister", Int::class.javaPrimitiveType).observe(this) { setResultAndFinish(this, it) }
    }

    override fun initView() {
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(window)
        requestWindowFeature(1)
        WindowUtil.setStatusBarStyle(this, R.color.emui_color_subbg, R.color.emui_color_subbg)
        ActivityInitializer.init(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_account_manage
    }

    override fun loadData() {
        // Multi-user data is loaded before the view model is bound and registered.
        MultiUserOption.loadMultiUserInfos()
        binding.setListModel(viewModel)
        this.binding.setDetailModel(this.binder as AccountManageHandler)
        // The adapter is a shared instance, and the next line dereferences it with !!, so a null
        // instance throws NullPointerException there.
        binding.recyclerView.adapter = AccountManageAdapter.instance
        AccountManageAdapter.instance!!.setHandler(this.binder as AccountManageHandler)
        // The lifecycle owner lets the binding observe the view model's LiveData.
        binding.setLifecycleOwner(this)
        viewModel.registerListeners()
        viewModel.applyActivityRequest(this)
        viewModel.register()
    }

    override fun onBackClick() {
        // It is set before the base handler closes the screen so
        // the caller receives it.
        setResult(Activity.RESULT_CANCELED)
        super.onBackClick()
    }

    companion object {
        /**
         * Called from the bus observer in afterBind: sets the posted code, then finishes, so a
         * posted -1 reaches the caller as RESULT_OK.
         */
        private fun setResultAndFinish(activity: AccountManageActivity, i: Int) {
            activity.setResult(i)
            activity.finish()
        }
    }

}

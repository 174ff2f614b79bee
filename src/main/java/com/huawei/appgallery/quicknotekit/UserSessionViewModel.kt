/*
 * Keeps a screen's account-switching state in a LiveData UserState and switches the signed-in user
 * from cached account data. applyActivityRequest copies userId and flow from the activity's
 * request, and both fields then steer switchUser, refreshUserSession and hasMasterAccount. A flow
 * equal to LoginCheckFlow takes a logout path and posts to the lister channel. Otherwise the
 * previous user is signed out without a restart. The remaining queries read the accounts list from
 * the same state.
 */
package com.huawei.appgallery.quicknotekit

import android.accounts.AccountsException
import android.app.Activity
import android.app.Application

import androidx.lifecycle.MutableLiveData
import com.huawei.appgallery.accountservice.impl.TokenManager
import com.huawei.appgallery.foundation.account.bean.UserSession
import com.huawei.appgallery.foundation.ui.framework.uikit.ActivityDelegate
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper
import com.huawei.onlinecourse.impl.mvvm.base.BaseViewModel

import org.json.JSONObject

class UserSessionViewModel(application: Application) : BaseViewModel<RequestRepository>(application) {
    /**
     * Starts with a fresh UserState, yet every method below still null-checks value.
     */
    private val sessionState = MutableLiveData(UserState())

    fun applyActivityRequest(activity: Activity) {
        val userState: UserState? = sessionState.value
        val requestHolder: AccountManageProtocol? = model.getRequestHolder(ActivityDelegate.of(activity))
        // secondValue goes to userId and firstValue to flow, and a missing holder, request or
        // value leaves that field unchanged.
        requestHolder?.request?.secondValue?.let { userState?.userId = it }
        requestHolder?.request?.firstValue?.let { userState?.flow = it }
    }

    fun switchUser(userId: String) {
        val userState = sessionState.value
        // Picking the current user again is skipped, except in the login-check flow, where the
        // switch still runs.
        if (userId == userState?.userId && !isLoginCheckFlow()) {
            // 切换到同一个用户,只在登录列表中存在限制
            return
        }
        // A user with no cached session is ignored before any token, theme or sign-out state
        // changes.
        if (AccountListUtils.getUserInfoCache().get(userId)?.userSession == null) {
            return
        }
        ParentPasswordUtils2.setDarkThemeFlag(true)
        TokenManager.getInstance().notifyTokenFailure(AccountsException("user changed"))
        val userInfoBean = AccountListUtils.getUserInfoCache().get(userId)
        MultiUserOption.setHasOrgInfo(userInfoBean != null && userInfoBean.isEnterprise())
        val session = AccountListUtils.getUserInfoCache().get(userId)?.userSession
        // Both branches set ud to the same cached session and differ only in how the previous user
        // is signed out.
        val ud: String?
        if (isLoginCheckFlow()) {
            ud = session
            // 退出上一个用户，清除上一个用户的登录凭证
            AccountLogoutHelper.logout(ApplicationWrapper.getInstance().context)
        } else {
            // 切换用户不需要应用恢复再重启
            ServiceTypeManager.setRestartFlag(false)
            // 退出上一个用户，清除上一个用户的登录凭证
            MultiUserOption.notifySignOut()
            ud = session
        }
        val userSession = UserSession.getInstance()
        // If ud is not valid JSON, JSONObject throws JSONException after the previous user has
        // already been signed out.
        userSession.fromJson(JSONObject(ud))
        MultiUserOption.setCurrentUserSession(userSession)
        ServiceTypeManager.applyServiceType(MultiUserOption.getServiceType(), false)
        UserSessionCache.cacheUserSession(UserSession.getInstance())
        MultiUserOption.addUser(userId, ud)
        // Only in the login-check flow do listeners on the lister channel receive -1.
        if (isLoginCheckFlow()) {
            val muid = "lister"
            LiveDataEventBus.getChannel(muid).postValue(-1)
        }
    }

    /**
     * Works like switchUser but uses the UserSession singleton rather than a cache entry, also
     * stores its userId in IsFlagStore and always applies service type 35.
     */
    fun refreshUserSession() {
        MultiUserOption.setMultiUserEnabled(true)
        MultiUserOption.setCurrentUid(UserSession.getInstance().userId)
        IsFlagStore.getInstance().putSecretString("userId", UserSession.getInstance().userId)
        TokenManager.getInstance().notifyTokenFailure(AccountsException("user changed"))
        ParentPasswordUtils2.setDarkThemeFlag(true)
        ServiceTypeManager.applyServiceType(35, false)
        if (isLoginCheckFlow()) {
            // 退出上一个用户，清除上一个用户的登录凭证
            AccountLogoutHelper.logout(ApplicationWrapper.getInstance().context)
            LiveDataEventBus.getChannel("lister").postValue(-1)
        } else {
            // 切换用户不需要应用恢复再重启
            ServiceTypeManager.setRestartFlag(false)
            MultiUserOption.notifySignOut()
        }
    }


    fun hasAccounts(): Boolean {
        // Returns false only when the accounts list exists and is empty, so a null state or null
        // list gives true.
        return (sessionState.value?.accounts?.run { size == 0 } ?: false).not()
    }

    fun getSessionState(): MutableLiveData<UserState> = sessionState

    fun register() = model.register(this)

    fun getUserImageUrl() =
        sessionState.value?.accountBean?.imageUrl

    fun isLoginCheckFlow(): Boolean {
        return "LoginCheckFlow" == sessionState.value?.flow
    }

    /**
     * 已登录的账号中是否含有当前用户的主账号
     * @return true-含有； false-不含有或处于登录校验流程
     */
    fun hasMasterAccount(): Boolean {
        if (isLoginCheckFlow()) {
            return false
        }

        val state = sessionState.value
        val accounts = state?.accounts
        // Example: with userId u1 and accounts [u1 non-master, u1 master], one entry matches and
        // the method returns true. A null state or list leaves filterList null, and the !! then
        // throws NullPointerException.
        val filterList = if(state != null && accounts != null) {
            accounts.filter{
                state.userId == it.userId && it.isMaster
            }
        } else {
            null
        }
        return filterList?.size!! > 0
    }

    fun registerListeners() {
        model.register(ComponentValueProvider())
        model.register(ReloadAccountTask())
    }

    /**
     * 判断添加账号是否到达限额
     * @return true-达到限额
     *         false-没有达到限额
     */
    fun isAccountLimitReached(): Boolean {
        // With MAX_ACCOUNT_LENGTH 10, a list of ten accounts already counts as reached, and a null
        // list makes !! throw NullPointerException.
        return sessionState.value?.accounts?.size!! >= MAX_ACCOUNT_LENGTH
    }

    companion object {
        private const val MAX_ACCOUNT_LENGTH = 10
    }
}

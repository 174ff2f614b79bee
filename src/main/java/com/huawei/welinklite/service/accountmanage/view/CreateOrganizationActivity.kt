/*
 * Shows a screen offering to create an organization. Tapping the button sets it to waiting and
 * disabled, then opens a web page through an ACTION_VIEW intent. The page URL is fetched once
 * through UiSupportManager and cached in H5UrlHolder, and later taps reuse the cache. The button
 * is re-enabled when the fetch fails, when it returns null, and after every launch attempt. A
 * clickable phrase in the bottom tip calls refreshUserSession, which switches the multi-user state
 * and signals token failure and sign-out.
 */
package com.huawei.welinklite.service.accountmanage.view

import android.accounts.AccountsException
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TextAppearanceSpan
import android.view.View
import com.huawei.appgallery.accountservice.impl.TokenManager
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils
import com.huawei.appgallery.foundation.account.bean.UserSession
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractActivity
import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol
import com.huawei.appgallery.foundation.ui.support.widget.ClickSpan
import com.huawei.appgallery.quicknotekit.ActivityInitializer
import com.huawei.appgallery.quicknotekit.H5UrlHolder
import com.huawei.appgallery.quicknotekit.IsFlagStore
import com.huawei.appgallery.quicknotekit.AppStoreLogger
import com.huawei.appgallery.quicknotekit.MultiUserOption
import com.huawei.appgallery.quicknotekit.ParentPasswordUtils2
import com.huawei.appgallery.quicknotekit.ServiceTypeManager
import com.huawei.appgallery.quicknotekit.WindowUtil
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener
import com.huawei.uikit.phone.hwbutton.widget.HwButton
import com.huawei.uikit.phone.hwtextview.widget.HwTextView
import com.huawei.welinklite.service.module.uisupport.impl.UiSupportManager
import com.huawei.welinknow.R

class CreateOrganizationActivity : ContractActivity<Protocol>(), View.OnClickListener, TopBarClickListener {
    /**
     * These are assigned in onCreate, bottomText through setupBottomTipText, so reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var button: HwButton
    lateinit var bottomText: HwTextView
    lateinit var actionBar: CourseCustomActionBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(window)
        requestWindowFeature(1)
        WindowUtil.setStatusBarStyle(this, R.color.emui_color_subbg, R.color.emui_color_subbg)
        ActivityInitializer.init(this)
        setContentView(R.layout.activity_create_organization)
        // The !! throws if the layout lacks this id.
        button = findViewById<HwButton>(R.id.btn_create_organization)!!
        button.setOnClickListener(this)
        actionBar = findViewById<CourseCustomActionBar>(R.id.create_organization)!!
        actionBar.setSubPageTitle(getString(R.string.create_organization_title), true)
        actionBar.setCourseActionbarClickListener(this)
        // This must follow setContentView, since it looks up bottom_tip_text.
        setupBottomTipText()
    }

    /**
     * Formats the phrase add_org_account into the add_org_account_tip template, then styles that
     * phrase's range as a clickable accent link. If the phrase is found at index 10 with length 5,
     * both spans cover 10 to 15, end exclusive.
     */
    fun setupBottomTipText() {
        bottomText = findViewById<HwTextView>(R.id.bottom_tip_text)!!
        val migrationTip: String = resources.getString(R.string.add_org_account)
        val fullText: String = resources.getString(R.string.add_org_account_tip, migrationTip)
        val builder = SpannableStringBuilder(fullText)
        val start = fullText.indexOf(migrationTip)
        // indexOf returns -1 when the formatted text lacks the phrase, and the tip then shows
        // plain with no link.
        if (start != -1) {
            val end: Int = start + migrationTip.length
            val clickableSpan = ClickSpan(this)
            clickableSpan.setListener { refreshUserSession() }
            val color = resources.getColor(R.color.crossuikit_text_color_accent)
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
            builder.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Style 0 and the view's current pixel text size are used. The single empty state set
            // matches every state, so the accent color always applies.
            builder.setSpan(
                TextAppearanceSpan(
                    getString(R.string.text_font_family),
                    0,
                    bottomText.textSize.toInt(),
                    ColorStateList(arrayOf(intArrayOf()), intArrayOf(color)),
                    null
                ),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        bottomText.text = fullText
        bottomText.text = builder
        // ClickSpan needs this movement method to receive taps, and the transparent highlight
        // hides the tap background.
        bottomText.movementMethod = ClickSpan.ClickSpanMovementMethod()
        bottomText.highlightColor = resources.getColor(R.color.transparent)
    }

    override fun onClick(v: View) {
        // Disabling blocks repeat taps while a fetch is pending, and every path in
        // openOrganizationPage re-enables the button.
        button.setWaitingEnable(true, null)
        button.isEnabled = false
        openOrganizationPage()
    }

    override fun onBackClick() {
        super.onBackPressed()
    }

    /**
     * Empty, as are the share handlers, because the top bar listener requires them.
     */
    override fun onSearchClick() {
    }

    override fun onShareClick() {
    }

    private fun openOrganizationPage() {
        // When nothing is cached, the fetch runs asynchronously and the jump happens in its
        // callback.
        if (H5UrlHolder.getUrl() == null) {
            UiSupportManager.getInstance().fetchCreateOrgH5Url(
                "CreateOrganization",
                object : UiSupportManager.Callback2<String?> {
                    override fun onFailure() {
                        button.setWaitingEnable(false, null)
                        button.isEnabled = true
                    }

                    override fun onSuccess(url: String?) {
                        if (url != null) {
                            // The fixed portal path and query are appended to the fetched base
                            // as-is, with no separator added.
                            H5UrlHolder.setUrl(url + "EAMPortal/portal/eam/index.html?clientID=YOUR_CLIENT_ID")
                            jumpToH5Page(H5UrlHolder.getUrl())
                        } else {
                            button.setWaitingEnable(false, null)
                            button.isEnabled = true
                        }
                    }
                })
        } else jumpToH5Page(H5UrlHolder.getUrl())
    }

    /**
     * If no activity handles the intent, startActivity throws ActivityNotFoundException, which
     * lands in the catch and is only logged.
     */
    private fun jumpToH5Page(url: String?) {
        try {
            val web = Uri.parse(url)
            startActivity(Intent(Intent.ACTION_VIEW, web))
        } catch (e: Exception) {
            AppStoreLogger.error(TAG, "jumpH5Page parse url exception")
        } finally {
            // The finally block re-enables the button whether the launch succeeded or failed.
            button.setWaitingEnable(false, null)
            button.isEnabled = true
        }
    }

    companion object {
        private const val TAG = "CreateOrganizationActivity"

        /**
         * Runs in this order: enables multi-user, sets the current uid, stores the user id under
         * "userId", reports a token failure with an AccountsException, sets the flag, applies the
         * service type and finally notifies sign-out.
         */
        private fun refreshUserSession() {
            MultiUserOption.setMultiUserEnabled(true)
            MultiUserOption.setCurrentUid(UserSession.getInstance().getUserId())
            IsFlagStore.getInstance().putSecretString("userId", UserSession.getInstance().getUserId())
            TokenManager.getInstance().notifyTokenFailure(AccountsException("user changed"))
            ParentPasswordUtils2.setDarkThemeFlag(true)
            ServiceTypeManager.applyServiceType(35, false)
            MultiUserOption.notifySignOut()
        }
    }

}

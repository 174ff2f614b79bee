/*
 * Shows five switches that control how other users may add the current user and keeps them in step
 * with a privacy-flags string in which single digit positions map to switches: 4 find, 8 invite,
 * 10 QR code, 11 card and 12 group. onCreate registers the handler with UserManager2 under code
 * 518, and the flags that arrive there are bound to the switches. A self-info request then runs 50
 * ms later, and its reply (519 or 520) re-enables the switches. Toggling a switch rewrites those
 * digits in a copy of the last flags and passes the result to UserManager2.searchUser with the
 * handler. The handler's 320 case stores the accepted flags, and its 321 and 322 cases restore the
 * switches.
 */
package com.huawei.sns.ui.user;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.appgallery.quicknotekit.ColorRes;
import com.huawei.appgallery.quicknotekit.DrawableResources;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.LayoutRes;
import com.huawei.appgallery.quicknotekit.NetworkUtils2;
import com.huawei.appgallery.quicknotekit.RegionUtils;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.widget.ActionBarUtils;
import com.huawei.sns.ui.widget.CustomFontTextView;
import com.huawei.sns.util.protocol.snskit.bean.SNSHttpCode;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import java.lang.ref.WeakReference;

/**
 * Settings page for the ways other users may find and add me.
 */
public class AddMyWaysActivity extends SNSBaseActivity implements CompoundButton.OnCheckedChangeListener
{
    private static final String TAG = "AddMyWaysActivity";

    private HwSwitch switchInvite;

    private HwSwitch switchFind;

    private HwSwitch switchAddGroup;

    private HwSwitch switchAddQrcode;

    private HwSwitch switchAddCard;

    private CustomFontTextView textInvite;

    private CustomFontTextView textFind;

    private RelativeLayout layoutInvite;

    private RelativeLayout layoutFind;

    /**
     * Divider beside the find row; outside China it is shown and hidden together with the invite
     * row.
     */
    private ImageView diverFind;

    // default flags until the user's flags have been loaded
    private String privacyFlags = "1111111";

    /**
     * Created while the activity is constructed, so it runs on the main thread's looper. It
     * handles the loading messages (518, 519, 520) and the save results (320, 321, 322).
     */
    private final Handler handler = new WeakActivityHandler(this);

    /**
     * True while bindPrivacyFlags calls setChecked. Each setChecked fires onCheckedChanged, and
     * submitPrivacyFlags returns early on this flag, so loading flags into the switches never
     * sends them back.
     */
    private boolean updating = false;

    /**
     * Holds the activity only weakly, so a handler still registered with UserManager2 or holding
     * queued messages does not keep a closed activity in memory.
     */
    private static class WeakActivityHandler extends Handler
    {
        private final WeakReference<AddMyWaysActivity> activityRef;

        public WeakActivityHandler(AddMyWaysActivity activity)
        {
            this.activityRef = new WeakReference<AddMyWaysActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            AddMyWaysActivity activity = this.activityRef.get();
            // Every case touches the activity's views, so messages that arrive after the activity
            // was collected or began finishing are dropped.
            if (activity == null || activity.isFinishing())
            {
                return;
            }

            switch (msg.what)
            {
                // flags were saved: remember them
                case 320:
                    // The accepted flags come in the data bundle. privacyFlags changes only here,
                    // so later submits start from the string that was accepted.
                    Bundle data = msg.getData();
                    if (data != null)
                    {
                        SafeBundle safeBundle = new SafeBundle(data);
                        if (safeBundle.containsKey("bundleKeyUserPrivacyFlags"))
                        {
                            activity.storePrivacyFlags(safeBundle.getString("bundleKeyUserPrivacyFlags"));
                        }
                    }
                    break;
                // saving failed: restore the last flags
                case 321:
                    // privacyFlags still holds the last accepted string, so rebinding it turns the
                    // switches back to their state before the failed toggle.
                    activity.refreshPrivacyFlags();
                    activity.showOperateFailedToast();
                    break;
                // saving failed with an error code
                case 322:
                    activity.refreshPrivacyFlags();
                    activity.showErrorToast(msg.arg1);
                    break;
                // local user flags
                case 518:
                    this.bindPrivacyFlagsFromObject(activity, msg.obj);
                    break;
                // self info loaded
                case 519:
                    this.bindPrivacyFlagsFromBundle(activity, msg.getData());
                    activity.setSwitchesEnabled(true);
                    break;
                // self info request failed
                case 520:
                    activity.setSwitchesEnabled(true);
                    // Error codes 1016 and 1004 only re-enable the switches; every other code also
                    // shows the mapped error toast.
                    if (msg.arg1 == 1016 || msg.arg1 == 1004)
                    {
                        return;
                    }
                    else
                    {
                        activity.showErrorToast(msg.arg1);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Message 518 carries the flags as msg.obj. Anything other than a String is logged, and no
         * self-info request is scheduled.
         */
        private void bindPrivacyFlagsFromObject(AddMyWaysActivity activity, Object object)
        {
            if (object instanceof String)
            {
                activity.bindPrivacyFlagsDelayed((String)object);
            }
            else
            {
                HwsnsLogger.error(TAG, "object is not string, getLocalUserInfo Fail");
            }
        }

        /**
         * Reads the flags that requestSelfInfo put under "bundleKeyUserPrivacyFlags". A missing
         * bundle or key leaves the switches as they are, though case 519 still enables them.
         */
        private void bindPrivacyFlagsFromBundle(AddMyWaysActivity activity, Bundle bundle)
        {
            if (bundle != null)
            {
                SafeBundle safeBundle = new SafeBundle(bundle);
                if (safeBundle.containsKey("bundleKeyUserPrivacyFlags"))
                {
                    activity.bindPrivacyFlags(safeBundle.getString("bundleKeyUserPrivacyFlags"));
                }
            }
        }
    }

    private void applyDisplaySideMode()
    {
        // Each 518 message from UserManager2 binds the delivered flags and schedules
        // requestSelfInfo.
        UserManager2.getInstance().registerListener(518, handler);
    }

    private Runnable initServices()
    {
        // Wrapped in a Runnable so bindPrivacyFlagsDelayed can post it with a delay.
        return () -> requestSelfInfo();
    }

    /**
     * Must run before any flags are bound or submitted, since those paths use layoutInvite,
     * diverFind and the two labels without null checks.
     */
    private void bindViews()
    {
        layoutInvite = ((RelativeLayout) findViewById(ResourceIds.layout_invite));
        layoutFind = ((RelativeLayout) findViewById(ResourceIds.layout_find));
        switchInvite = ((HwSwitch) findViewById(ResourceIds.switch_invite));
        switchFind = ((HwSwitch) findViewById(ResourceIds.switch_find));
        switchAddGroup = ((HwSwitch) findViewById(ResourceIds.switch_add_group));
        switchAddQrcode = ((HwSwitch) findViewById(ResourceIds.switch_add_qrcode));
        switchAddCard = ((HwSwitch) findViewById(ResourceIds.switch_add_card));
        textInvite = ((CustomFontTextView) findViewById(ResourceIds.text_invite));
        textFind = ((CustomFontTextView) findViewById(ResourceIds.text_find));
        diverFind = ((ImageView) findViewById(ResourceIds.diver_find));
    }

    /**
     * Re-applies the last known flags to the switches.
     */
    private void refreshPrivacyFlags()
    {
        bindPrivacyFlags(privacyFlags);
    }

    /**
     * The callback does not touch views. It forwards the user's tags as message 519 in a bundle,
     * or the error number as arg1 of message 520, and the handler applies them.
     */
    private void requestSelfInfo()
    {
        UserManager2.getInstance().addCallback(new UserManager2.UserCallback()
        {
            @Override
            public void onUserUpdated(User user)
            {
                Message uiMsg = handler.obtainMessage();
                uiMsg.what = 519;
                Bundle dataBundle = new Bundle();
                final String flags = user.getTags();
                HwsnsLogger.debug(TAG, "AddMyWaysActivity flags is " + flags);
                dataBundle.putString("bundleKeyUserPrivacyFlags", flags);
                uiMsg.setData(dataBundle);
                handler.sendMessage(uiMsg);
            }

            @Override
            public void onError(int errno)
            {
                HwsnsLogger.info(TAG, "requestSelfSNSInfo errorCallback errno:" + errno);
                Message uiMsg = handler.obtainMessage(520, errno, 0);
                handler.sendMessage(uiMsg);
            }
        });
    }
    
    private void bindSwitchListeners()
    {
        switchInvite.setOnCheckedChangeListener(this);
        switchFind.setOnCheckedChangeListener(this);
        switchAddGroup.setOnCheckedChangeListener(this);
        switchAddQrcode.setOnCheckedChangeListener(this);
        switchAddCard.setOnCheckedChangeListener(this);
    }

    private void submitPrivacyFlags()
    {
        // Skips the submits fired by setChecked while bindPrivacyFlags is running.
        if (updating)
        {
            HwsnsLogger.debug(TAG, "isSetting is true");
            return;
        }
        if (TextUtils.isEmpty(privacyFlags))
        {
            HwsnsLogger.info(TAG, "lastPrivacyFlags is empty");
            return;
        }
        final int flagsLength = privacyFlags.length();
        // Until flags are loaded, privacyFlags is the seven-character default, so this returns and
        // toggles change nothing.
        if (flagsLength < 10)
        {
            HwsnsLogger.warn(TAG, "setPrivacyFlags. flagsLength is "  + flagsLength);
            return;
        }

        char[] flagsChar;
        // A checked switch becomes digit 1 and an unchecked one becomes 0.
        int noAddAccountInfo = switchInvite.isChecked() ? 1 : 0;
        int noAddSearch = switchFind.isChecked() ? 1 : 0;
        int noAddGroup = switchAddGroup.isChecked() ? 1 : 0;
        int noAddQrcode = switchAddQrcode.isChecked() ? 1 : 0;
        int noAddCard = switchAddCard.isChecked() ? 1 : 0;

        // Writes into a copy of the last flags, so digits at other positions are sent unchanged.
        // For example, last flags "0000000000" with only find switched on give "0000100000".
        // Positions 10 to 12 are written only when the string has at least 13 digits.
        flagsChar = privacyFlags.toCharArray();
        if (flagsChar.length > 8)
        {
            flagsChar[8] = String.valueOf(noAddAccountInfo).charAt(0);
        }
        // Outside China, the invite row and divider follow the find switch at once. They are shown
        // when find is on and become INVISIBLE, still taking space, when it is off.
        if (!RegionUtils.isChinaCountry(RegionUtils.getCountryCode()))
        {
            if (noAddSearch == 0)
            {
                layoutInvite.setVisibility(View.INVISIBLE);
                diverFind.setVisibility(View.INVISIBLE);
            }
            else
            {
                diverFind.setVisibility(View.VISIBLE);
                layoutInvite.setVisibility(View.VISIBLE);
            }
        }

        if (flagsChar.length > 4)
        {
            flagsChar[4] = String.valueOf(noAddSearch).charAt(0);
        }

        if (flagsLength >= 13)
        {
            flagsChar[12] = String.valueOf(noAddGroup).charAt(0);
            flagsChar[10] = String.valueOf(noAddQrcode).charAt(0);
            flagsChar[11] = String.valueOf(noAddCard).charAt(0);
        }
        final String flags = String.valueOf(flagsChar);

        // When offline, the new flags are dropped and the switches are rebound to the last
        // accepted flags.
        if (!NetworkUtils2.isConnectNet2(AppContext2.getAppContext()))
        {
            HwsnsLogger.debug(TAG, "AddMyWaysActivity network  is not connected");
            showNoNetworkToast();
            refreshPrivacyFlags();
            return;
        }
        // privacyFlags is updated only if message 320 comes back with the stored flags.
        UserManager2.getInstance().searchUser(flags, handler);
    }

    private void showNoNetworkToast()
    {
        ToastUtils2.showToastRes(getApplicationContext(), SnsResource.sns_no_network);
    }

    private void showOperateFailedToast()
    {
        ToastUtils2.showToastRes(getApplicationContext(), SnsResource.sns_operate_failed);
    }

    private void showErrorToast(final int errno)
    {
        // getErrResId maps errno to a string resource, with the first argument fixed at 0.
        ToastUtils2.showToastRes(getApplicationContext(), SNSHttpCode.getErrResId(0, errno));
    }
    
    /**
     * 初始化ActionBar标题栏
     */
    private void initActionBar()
    {
        ActionBar actionBar = getActionBar();
        // Known EMUI versions other than 5.0 get the stock up button with a title. Others get a
        // custom title bar with a back drawable and the sub-background color. Both paths close the
        // page through FinishClickListener.
        if ((actionBar != null) && VersionInfo.isHoneycomb())
        {
            if (EmuiHelper.isEmuiVersionKnown() && !EmuiHelper.isEmui50())
            {
                actionBar.setDisplayHomeAsUpEnabled(true);
                setupActionBarTitle(actionBar, getResources().getString(SnsResource.sns_add_my_way), new FinishClickListener());
            }
            else
            {
                ActionBarUtils.setupTitleBar(actionBar, this, false, getString(SnsResource.sns_add_my_way), null, getDrawable(DrawableResources.back), null,
                        new FinishClickListener(), null, getColor(ColorRes.emui_color_subbg));
            }
        }
    }

    /**
     * Applies the privacy flags string to the switches and the layout.
     *
     * @param flags privacy flags, one digit per position
     */
    private void bindPrivacyFlags(String flags)
    {
        String msg;
        // Strings shorter than 10 digits are logged and ignored, leaving the switches and
        // privacyFlags unchanged. A non-digit at a read position throws NumberFormatException;
        // privacyFlags then stays unchanged, but switches set before the bad digit keep their new
        // state.
        if (TextUtils.isEmpty(flags))
        {
            msg = "UserPrivacySetFlags is null";
        }
        else if (flags.length() < 10)
        {
            msg = "wrong UserPrivacySetFlags length. Should more than 5,  but it is " + flags.length();
        }
        else
        {
            int flagsLength = flags.length();
            int noAddAccountInfo = 0;
            int noAddSearch = 0;
            int noAddGroup = 0;
            int noAddQrcode = 0;
            int noAddCard = 0;

            try
            {
                // Set before any setChecked so the resulting onCheckedChanged calls return early
                // in submitPrivacyFlags.
                updating = true;
                noAddAccountInfo = Integer.parseInt(String.valueOf(flags.charAt(8)));
                noAddSearch = Integer.parseInt(String.valueOf(flags.charAt(4)));
                // Outside China both rows show, the invite row only while the find digit is 1, and
                // both labels get region-specific text. In China the invite row and divider are
                // removed (GONE) and only the find row remains.
                if (!RegionUtils.isChinaCountry(RegionUtils.getCountryCode()))
                {
                    if (noAddSearch == 1)
                    {
                        layoutInvite.setVisibility(View.VISIBLE);
                        diverFind.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        layoutInvite.setVisibility(View.INVISIBLE);
                        diverFind.setVisibility(View.INVISIBLE);
                    }
                    layoutFind.setVisibility(View.VISIBLE);
                    textInvite.setText(SnsResource.sns_find_me_by_account_id);
                    textFind.setText(SnsResource.sns_privacy_invite_by_account_info);
                }
                else
                {
                    layoutInvite.setVisibility(View.GONE);
                    textFind.setText(SnsResource.sns_privacy_search_by_account_info);
                    diverFind.setVisibility(View.GONE);
                    layoutFind.setVisibility(View.VISIBLE);
                }
                if (switchInvite != null)
                {
                    switchInvite.setChecked(noAddAccountInfo == 1);
                }
                if (switchFind != null)
                {
                    switchFind.setChecked(noAddSearch == 1);
                }

                // Shorter strings leave the group, QR code and card switches as they were.
                if (flagsLength >= 13)
                {
                    noAddGroup = Integer.parseInt(String.valueOf(flags.charAt(12)));
                    noAddQrcode = Integer.parseInt(String.valueOf(flags.charAt(10)));
                    noAddCard = Integer.parseInt(String.valueOf(flags.charAt(11)));
                    if (switchAddGroup != null)
                    {
                        switchAddGroup.setChecked(noAddGroup == 1);
                    }
                    if (switchAddQrcode != null)
                    {
                        switchAddQrcode.setChecked(noAddQrcode == 1);
                    }
                    if (switchAddCard != null)
                    {
                        switchAddCard.setChecked(noAddCard == 1);
                    }
                }
                // Stored only after every digit has parsed; storePrivacyFlags is the other writer
                // of this field.
                privacyFlags = flags;
                updating = false;
            }
            catch (NumberFormatException e)
            {
                updating = false;
                HwsnsLogger.warn(TAG, "AddMyWaysActivity bindData privacyFlags format error.");
            }
            return;
        }
        HwsnsLogger.warn(TAG, msg);
    }

    private void bindPrivacyFlagsDelayed(final String flag)
    {
        this.bindPrivacyFlags(flag);
        // Runs requestSelfInfo 50 ms later on a new Handler bound to the calling thread's looper,
        // which is the main thread, because this method is called from handleMessage.
        new Handler().postDelayed(initServices(), 50L);
    }

    private void storePrivacyFlags(final String flag)
    {
        // Stores the flags without rebinding the switches.
        this.privacyFlags = flag;
    }

    /**
     * Called with false in onCreate and with true on 519 or 520, so the switches cannot be toggled
     * before self info answers.
     */
    private void setSwitchesEnabled(final boolean enable)
    {
        if (switchInvite != null)
        {
            this.switchInvite.setEnabled(enable);
        }

        if (switchFind != null)
        {
            this.switchFind.setEnabled(enable);
        }

        if (switchAddGroup != null)
        {
            this.switchAddGroup.setEnabled(enable);
        }

        if (switchAddQrcode != null)
        {
            this.switchAddQrcode.setEnabled(enable);
        }

        if (switchAddCard != null)
        {
            this.switchAddCard.setEnabled(enable);
        }
    }

    private class FinishClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // Any of the five switches submits the whole flags string, not only its own digit.
        if (buttonView.getId() == ResourceIds.switch_invite || buttonView.getId() == ResourceIds.switch_add_group
            || buttonView.getId() == ResourceIds.switch_add_card || buttonView.getId() == ResourceIds.switch_add_qrcode
            || buttonView.getId() == ResourceIds.switch_find)
        {
            submitPrivacyFlags();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setStatusBarColor(this, ColorRes.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes.emui_color_subbg);
        setContentView(LayoutRes.sns_activity_add_my_way);
        setContentInsetsListener();
        // Views are bound before the listeners are set and the handler is registered, since
        // handler messages update them. The switches stay disabled until self info answers.
        bindViews();
        bindSwitchListeners();
        applyDisplaySideMode();
        setSwitchesEnabled(false);
        initActionBar();
    }
}

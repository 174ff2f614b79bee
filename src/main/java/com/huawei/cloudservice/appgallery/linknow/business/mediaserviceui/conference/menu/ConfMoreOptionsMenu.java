/*
 * Builds the in-meeting "more options" dialog and keeps its list of entries in step with the
 * conference state. The constructor creates each menu item object once, but the shared menuItems
 * list is filled only when a dialog exists. showOptionsMenu creates the dialog first and then
 * calls refreshOptionsMenu, whose update methods add or remove items according to session flags
 * and hand the list to the dialog. A click is matched to an item by its position in that same
 * list, then dispatched by the item's id to a camera or background option or to a sub-dialog.
 * dismissOptionsMenu closes the sub-dialogs and the main dialog and empties the list.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.menu;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConfMenuItem;
import com.huawei.appgallery.quicknotekit.InMeetingMediatorImpl;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.activity.InMeetingActivity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.menu.dialog.ConfMoreDialog;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.menu.dialog.SettingDialog;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.menu.dialog.SettingVideoDialog;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.optioncmd.AttendeeOptions;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.view.ConferenceMainView;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.NetworkUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.common.Logger;

import java.util.ArrayList;

/**
 * Window of the item in the menu list of the conference
 *
 */
public class ConfMoreOptionsMenu
{
    private static final String TAG = "ConfMoreOptionsMenu";

    /**
     * Mediator singleton that supplies the media context for every string lookup, the in-meeting
     * view for getActivityContext and the attendee option commands.
     */
    private final InMeetingMediatorImpl conferenceManager;

    /**
     * Resolved again before each dialog is shown, so a dialog is never built on an activity that
     * has since finished.
     */
    private Context activityContext;

    private boolean isHost;

    /**
     * Becomes true when a dialog is created and false only when dismissOptionsMenu drops it;
     * isMenuShowing also checks the dialog itself.
     */
    private boolean mIsConfMoreMenuShow = false;

    private ConfMenuItem mBeautyItem;

    private ConfMenuItem mSwitchCameraItem;

    private ConfMenuItem mResolutionItem;

    private ConfMenuItem mBackgroundItem;

    private ConfMenuItem settingItem;

    private ConfMenuItem safeDriveItem;

    private ConfMoreDialog confMoreDialog;

    private SettingVideoDialog settingVideoDialog;

    private SettingDialog settingDialog;

    /**
     * Ordered list of the entries currently offered; the click position indexes it directly, so
     * its order must match what the dialog displays.
     */
    private final ArrayList<ConfMenuItem> menuItems = new ArrayList<>();

    /**
     * Menu items are only constructed here; none enters menuItems until a dialog exists and
     * refreshOptionsMenu runs.
     */
    public ConfMoreOptionsMenu(boolean isHost)
    {
        conferenceManager = InMeetingMediatorImpl.getInstance();
        this.isHost = isHost;
        initMenuItems();
    }

    /**
     * Show all conference list options
     *
     * @param anchorView anchor view of pop_window
     * @param mIsSuperOpen super open
     */
    public void showOptionsMenu(View anchorView, Boolean mIsSuperOpen)
    {
        activityContext = getActivityContext();
        if (activityContext == null)
        {
            Logger.e(TAG, "showOptionsMenu context is null");
            return;
        }

        // An existing dialog is torn down first, which also clears menuItems, so the new dialog
        // starts from an empty, freshly built list.
        if(confMoreDialog!=null)
        {
            dismissOptionsMenu();
        }

        mIsConfMoreMenuShow = true;
        // pos is an index into menuItems, so the dialog must display exactly this list.
        confMoreDialog = new ConfMoreDialog(activityContext, pos -> {
            ConfMenuItem selectedItem = menuItems.get(pos);
            int itemId = selectedItem.getId();
            // Only the switch-camera branch and the connected background branch fall through to
            // dismiss the menu; resolution and settings return with the menu still open, and any
            // other id is ignored.
            if (itemId == QuickNoteViewIds2.switch_camera)
            {
                conferenceManager.executeAttendeeOption(AttendeeOptions.SWITCH_CAMERA);
            }
            else if (itemId == QuickNoteViewIds2.conf_bg_option)
            {
                // Without a network the background option is not run; a toast is shown and the
                // menu stays open.
                if (NetworkUtils.isNetworkConnected(activityContext))
                {
                    conferenceManager.executeOptionForSelected(AttendeeOptions.BG_SET);
                }
                else
                {
                    ToastUtil.showLongToastRes(activityContext,ConfStringResources.conf_no_network_tip);
                    return;
                }
            }
            else if (itemId == QuickNoteViewIds2.video_resolution)
            {
                // The resolution choice opens a sub-dialog over the menu only when connected;
                // either way the menu is left open.
                if (NetworkUtils.isNetworkConnected(activityContext))
                {
                    showVideoSettingDialog();
                }
                else
                {
                    ToastUtil.showLongToastRes(activityContext,ConfStringResources.conf_no_network_tip);
                    return;
                }
                return;
            }
            else if (itemId == QuickNoteViewIds2.conf_setting)
            {
                showSettingDialog();
                return;
            }
            else
            {
                return;
            }

            dismissOptionsMenu();
        });
        // Must run after confMoreDialog is assigned, because updateAllMenuItems does nothing while
        // it is null.
        refreshOptionsMenu();
        if (!confMoreDialog.isShowing())
        {
            confMoreDialog.show();
            Logger.i(TAG, "Conf option menu show");
        }
    }

    /**
     * Public so callers can resync the open menu after a state change; it rebuilds the entries and
     * then passes the list to the dialog.
     */
    public void refreshOptionsMenu() {
        updateAllMenuItems();
        if (confMoreDialog != null)
        {
            confMoreDialog.setItems(menuItems);
        }
    }

    /**
     * Update the list of all conference items in the menu
     */
    public void updateAllMenuItems()
    {
        if (confMoreDialog != null)
        {
            // The call order sets the order of first insertion. With the mic enabled and
            // background allowed, an empty list becomes [switch camera, safe drive, resolution,
            // beauty, background, setting]. Items already present keep their place, so if the mic
            // turns off and on again while the menu is open, the list becomes [safe drive,
            // setting, switch camera, resolution, beauty, background].
            updateSwitchCameraItem();
            updateSafeDriveItem();
            updateResolutionItem();
            updateBeautyItem();
            updateBackgroundItem();
            updateSettingItem();
            confMoreDialog.refresh();
        }
    }

    /**
     * close the option menu of the conference
     */
    public void dismissOptionsMenu()
    {
        // Sub-dialogs are closed and nulled so the next show builds them again on the current
        // activity.
        if(settingVideoDialog != null){
            settingVideoDialog.dismiss();
            settingVideoDialog = null;
        }
        if (settingDialog != null) {
            settingDialog.dismiss();
            settingDialog = null;
        }
        if (confMoreDialog != null)
        {
            confMoreDialog.dismiss();
            // The list is emptied and the dialog refreshed before the reference is dropped, so the
            // dialog is not left holding the old entries.
            menuItems.clear();
            confMoreDialog.refresh();
            confMoreDialog = null;
            mIsConfMoreMenuShow = false;
        }
    }

    /**
     * Whether the option menu of the conference is displayed
     *
     * @return a successful show returns true, otherwise returns false
     */
    public boolean isMenuShowing()
    {
        return mIsConfMoreMenuShow && confMoreDialog != null && confMoreDialog.isShowing();
    }

    /**
     * add to the confernece list
     *
     * @param conferenceInfoItem Attributes of the item
     */
    private void addMenuInfoItem(ConfMenuItem conferenceInfoItem){
        if (conferenceInfoItem == null)
        {
            Logger.e(TAG, "addMenuInfoItem, menuInfo is null");
            return;
        }

        // Duplicate ids are skipped, so repeated refreshes keep one entry per item at its original
        // position; unlike removal, adding does not refresh the dialog, which relies on the
        // refresh at the end of updateAllMenuItems.
        ConfMenuItem item = findMenuInfoItem(conferenceInfoItem.getId());
        if (item != null){
            Logger.e(TAG, "addMenuInfoItem, menuInfo already exists");
            return;
        }

        menuItems.add(conferenceInfoItem);
        Logger.i(TAG, "addMenuInfoItem:" + conferenceInfoItem.getTitle());

    }

    /**
     * Linear search by id that returns the first match, or null when no entry has that id.
     */
    private ConfMenuItem findMenuInfoItem(int id){
        for (ConfMenuItem conferenceInfoItem :menuItems){
            if (conferenceInfoItem.getId() == id){
                return conferenceInfoItem;
            }
        }
        return null;
    }

    /**
     * Remove the conference item from the list
     *
     * @param id id of the conference item
     */
    private void removeMenuInfoItem(int id)
    {
        ConfMenuItem item = findMenuInfoItem(id);
        if (item == null)
        {
            Logger.e(TAG, "removeInfoItem, menu item does not exist");

            return;
        }
        Logger.i(TAG, "removeMenuInfoItem:" + item.getTitle());
        menuItems.remove(item);

        // Removal refreshes the dialog at once, so removals reach the dialog before the closing
        // refresh in updateAllMenuItems.
        if (confMoreDialog != null)
        {
            confMoreDialog.refresh();
        }
    }

    /**
     * initialize conference entry
     */
    private void initMenuItems(){

        // Items are built once and then mutated by the update methods; beauty and safe drive get
        // type 1 and a switch state, switch camera gets type 0, and the rest leave the type unset.
        mBeautyItem = new ConfMenuItem();
        mBeautyItem.setId(QuickNoteViewIds2.conf_beauty);
        mBeautyItem.setTitle(getMenuTitle(QuickNoteViewIds2.conf_beauty));
        mBeautyItem.setType(1);
        mBeautyItem.setIconRes(DrawableResources3.ic_more_beauty);

        mSwitchCameraItem = new ConfMenuItem();
        mSwitchCameraItem.setId(QuickNoteViewIds2.switch_camera);
        mSwitchCameraItem.setType(0);
        mSwitchCameraItem.setTitle(getMenuTitle(QuickNoteViewIds2.switch_camera));
        mSwitchCameraItem.setIconRes(DrawableResources3.ic_more_switch_camera);

        mResolutionItem = new ConfMenuItem();
        mResolutionItem.setId(QuickNoteViewIds2.video_resolution);
        mResolutionItem.setTitle(getMenuTitle(QuickNoteViewIds2.video_resolution));
        // If the video quality matches none of the three constants, the info text and icon stay
        // unset. At 720P, for example, the info is the HD string formatted with 720.
        if (ConferenceSession.getInstance().getVideoQuality() == HwVideoEncoderConfig.RESOLUTION_360P) {
            mResolutionItem.setInfo(conferenceManager.getMediaContext().getString(ConfStringResources.conf_video_sd,360));
            mResolutionItem.setIconRes(DrawableResources3.ic_more_resolution_360p);
        } else if (ConferenceSession.getInstance().getVideoQuality() == HwVideoEncoderConfig.RESOLUTION_720P) {
            mResolutionItem.setInfo(conferenceManager.getMediaContext().getString(ConfStringResources.conf_video_hd,720));
            mResolutionItem.setIconRes(DrawableResources3.ic_more_resolution_720p);
        } else if (ConferenceSession.getInstance().getVideoQuality() == HwVideoEncoderConfig.RESOLUTION_1080P) {
            mResolutionItem.setInfo(conferenceManager.getMediaContext().getString(ConfStringResources.conf_video_bd_pixel,1080));
            mResolutionItem.setIconRes(DrawableResources3.ic_more_resolution_1080p);
        }

        mBackgroundItem = new ConfMenuItem();
        mBackgroundItem.setId(QuickNoteViewIds2.conf_bg_option);
        mBackgroundItem.setTitle(getMenuTitle(QuickNoteViewIds2.conf_bg_option));
        mBackgroundItem.setIconRes(DrawableResources3.ic_more_virtual_background);

        settingItem = new ConfMenuItem();
        settingItem.setId(QuickNoteViewIds2.conf_setting);
        settingItem.setTitle(getMenuTitle(QuickNoteViewIds2.conf_setting));
        settingItem.setIconRes(DrawableResources3.ic_more_settings);

        safeDriveItem = new ConfMenuItem();
        safeDriveItem.setId(QuickNoteViewIds2.conf_onlyaudio_safe_drive);
        safeDriveItem.setIconRes(DrawableResources3.ic_more_safe_drive);
        safeDriveItem.setTitle(getMenuTitle(QuickNoteViewIds2.conf_onlyaudio_safe_drive));
        safeDriveItem.setType(1);
        // The safe-drive detail text is set only here and never changed by the update methods.
        safeDriveItem.setDetail(conferenceManager.getMediaContext().getString(ConfStringResources.conf_safe_drive_introduce));

    }

    /**
     * Get the information in the corresponding conference status item
     *
     * @param id id of the corresponding conference status item
     * @return Information about the corresponding conference status item
     */
    private String getMenuTitle(int id)
    {
        // Returns an empty string for any id not listed below.
        String res = "";
        if (id == QuickNoteViewIds2.switch_camera){
            res = conferenceManager.getMediaContext().getString(ConfStringResources.conf_switch_camera);
        } else if (id == QuickNoteViewIds2.conf_beauty) {
            res = conferenceManager.getMediaContext().getString(ConfStringResources.conf_open_beauty);
        } else if (id == QuickNoteViewIds2.conf_bg_option) {
            res = conferenceManager.getMediaContext().getString(ConfStringResources.conf_bg_option);
        } else if (id == QuickNoteViewIds2.conf_onlyaudio_safe_drive) {
            res = conferenceManager.getMediaContext().getString(ConfStringResources.conf_onlyaudio_safe_drive);
        } else if (id == QuickNoteViewIds2.video_resolution) {
            res = conferenceManager.getMediaContext().getString(ConfStringResources.conf_local_video_resolution);
        } else if (id == QuickNoteViewIds2.conf_setting) {
            res = conferenceManager.getMediaContext().getString(ConfStringResources.conf_setting);
        }
        return res;
    }

    /**
     * Update Beauty item
     */
    private void updateBeautyItem()
    {
        // The switch state follows whether video is shown (1 shown, 0 not), while the item's
        // presence in the list follows the mic flag.
        if (ConferenceSession.getInstance().videoShown()){
            mBeautyItem.setSwitchState(1);
        }else {
            mBeautyItem.setSwitchState(0);
        }
        if (ConferenceSession.getInstance().isMicEnabled())
        {
            addMenuInfoItem(mBeautyItem);
        }
        else
        {
            removeMenuInfoItem(mBeautyItem.getId());
        }
    }

    /**
     * Update the Background item
     */
    private void updateBackgroundItem()
    {
        // The background entry appears only when the mic flag is set and the data manager reports
        // both isProvidedByServer and isAllowBlur; otherwise it is removed.
        if (ConferenceSession.getInstance().isMicEnabled() && ConferenceDataManager.getInstance().isProvidedByServer() && ConferenceDataManager.getInstance().isAllowBlur())
        {
            addMenuInfoItem(mBackgroundItem);
        }
        else
        {
            removeMenuInfoItem(mBackgroundItem.getId());
        }
    }

    /**
     * Update the SwitchCamera item
     */
    private void updateSwitchCameraItem()
    {
        if (ConferenceSession.getInstance().isMicEnabled())
        {
            addMenuInfoItem(mSwitchCameraItem);
        }
        else
        {
            removeMenuInfoItem(mSwitchCameraItem.getId());
        }
    }

    /**
     * Update Resolution item
     */
    private void updateResolutionItem()
    {
        // Label and icon are rewritten on every refresh, so a quality change made in the video
        // dialog shows the new value.
        if (ConferenceSession.getInstance().getVideoQuality() == HwVideoEncoderConfig.RESOLUTION_360P) {
            mResolutionItem.setIconRes(DrawableResources3.ic_more_resolution_360p);
            mResolutionItem.setInfo(conferenceManager.getMediaContext().getString(ConfStringResources.conf_video_sd, 360));
        } else if (ConferenceSession.getInstance().getVideoQuality() == HwVideoEncoderConfig.RESOLUTION_720P) {
            mResolutionItem.setIconRes(DrawableResources3.ic_more_resolution_720p);
            mResolutionItem.setInfo(conferenceManager.getMediaContext().getString(ConfStringResources.conf_video_hd, 720));
        } else if (ConferenceSession.getInstance().getVideoQuality() == HwVideoEncoderConfig.RESOLUTION_1080P) {
            mResolutionItem.setIconRes(DrawableResources3.ic_more_resolution_1080p);
            mResolutionItem.setInfo(conferenceManager.getMediaContext().getString(ConfStringResources.conf_video_bd_pixel, 1080));
        }
        if (ConferenceSession.getInstance().isMicEnabled())
        {
            addMenuInfoItem(mResolutionItem);
        }
        else
        {
            removeMenuInfoItem(mResolutionItem.getId());
        }
    }

    /**
     * 更新设置入口
     */
    private void updateSettingItem()
    {
        // The settings entry is always present; if the settings dialog exists, it is also asked to
        // update its visibility.
        addMenuInfoItem(settingItem);
        if (settingDialog != null)
            settingDialog.updateVisibility();
    }

    public void onConfStateChanged(boolean isFool) {
    }

    /**
     * Switch state follows the auto-layout flag, and the item is always kept in the list. Called
     * on its own, this does not refresh the dialog.
     */
    public void updateSafeDriveItem()
    {
        if (ConferenceSession.getInstance().isAutoLayout()){
            safeDriveItem.setSwitchState(1);
        }else {
            safeDriveItem.setSwitchState(0);
        }
        addMenuInfoItem(safeDriveItem);
    }

    private void showSettingDialog()
    {
        activityContext = getActivityContext();
        if (activityContext == null)
        {
            Logger.e(TAG, "showSettingPopWindow context is null");
            return;
        }
        // The settings dialog is reused while the reference is non-null; only dismissOptionsMenu
        // clears it.
        if (settingDialog == null)
        {
            settingDialog = new SettingDialog(activityContext, position -> {
                //do nothing
            }, isHost);
        }
        if (!settingDialog.isShowing())
        {
            settingDialog.show();
        }

    }

    private void showVideoSettingDialog() {
        activityContext = getActivityContext();
        if (activityContext == null)
        {
            Logger.e(TAG, "showVideoSettingPopWindow context is null");
            return;
        }

        if (settingVideoDialog == null)
        {
            // Choosing a quality rebuilds the menu items so the resolution label updates, then
            // hides this sub-dialog; the reference is kept and reused on the next open.
            settingVideoDialog = new SettingVideoDialog(activityContext, pos -> {
                updateAllMenuItems();
                settingVideoDialog.dismiss();
            });
        }
        // Runs before every show, including when an existing dialog is reused.
        settingVideoDialog.refreshCheckedState();
        if (!settingVideoDialog.isShowing())
        {
            settingVideoDialog.show();
        }
    }

    /**
     * Returns the in-meeting view only when it is an InMeetingActivity that is neither finishing
     * nor destroyed; otherwise it returns null and the callers log and abort.
     */
    private Context getActivityContext() {
        ConferenceMainView inMeetingView = conferenceManager.getInMeetingView();
        if (!(inMeetingView instanceof InMeetingActivity)) {
            Logger.e(TAG, "getActivityContext  not activity");
            return null;
        }

        Activity activity = (InMeetingActivity) inMeetingView;

        if (activity.isFinishing() || activity.isDestroyed()) {
            Logger.e(TAG, "getActivityContext  activity.isFinishing() || activity.isDestroyed()");
            return null;
        }

        return activity;
    }
}

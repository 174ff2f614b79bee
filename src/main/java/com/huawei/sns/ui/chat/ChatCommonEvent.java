/*
 * Carries out chat-screen actions that leave the chat: opening a tapped link or a phone number's
 * options, starting the camera, album, photo pager, file picker and user selector for a result,
 * and opening the dialer or contacts editor. Phone-number taps show an options dialog held in
 * contactDialog, so dismissDialog can close it later. Contacts and dialer intents prefer
 * com.huawei.contacts when EmuiHelper.isEmui21OrLater() is true and com.android.contacts
 * otherwise; the camera intent prefers its own named package.
 */
package com.huawei.sns.ui.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.TempPhotoManager;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.sns.ui.browser.BrowserLauncher;
import com.huawei.sns.ui.chat.photo.send.AlbumPicBrowserActivity;
import com.huawei.sns.ui.chat.photo.send.PhotoPagerActivity;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.ui.selector.UserSelectorActivity;
import com.huawei.sns.ui.selector.UserSelectorTypeActivity;
import com.huawei.sns.util.AppUtils;

import java.util.ArrayList;

public class ChatCommonEvent {

    private static final String TAG = "ChatCommonEvent";

    /**
     * The most recent phone-options dialog; each showContactOptions call replaces it, so only that
     * one can be closed by dismissDialog.
     */
    private AlertDialog contactDialog = null;

    /**
     * INSERT_OR_EDIT lets the user choose an existing contact, and the phone extra pre-fills the
     * number in the editor.
     */
    private void addToExistingContact(Activity activity, String contact) {
        Intent intent = new Intent("android.intent.action.INSERT_OR_EDIT");
        intent.setType("vnd.android.cursor.item/person");
        intent.setType("vnd.android.cursor.item/contact");
        intent.setType("vnd.android.cursor.item/raw_contact");
        intent.putExtra("phone", contact);
        intent.putExtra("phone_type", 3);
        AppUtils.startActivityPreferPackage(activity, intent, EmuiHelper.isEmui21OrLater() ? "com.huawei.contacts" : "com.android.contacts");
    }

    /**
     * Inside an AssistantChatActivity, the activity's internal-chat flag is forwarded to the
     * browser; other activities use the overload without it.
     */
    private void openLinkInBrowser(Activity activity, String url, long chatId) {
        String chatIdText = String.valueOf(chatId);
        if (activity instanceof AssistantChatActivity) {
            BrowserLauncher.openUrl(activity, url, chatIdText, ((AssistantChatActivity) activity).isInternalChat());
        } else {
            BrowserLauncher.openUrl(activity, url, chatIdText);
        }
    }

    /**
     * Returns where the camera should write the photo, or null if the MediaStore insert is refused
     * with a SecurityException.
     */
    private Uri createPhotoUri() {
        if (VersionInfo.isPie()) {
            // On the VersionInfo.isPie() branch, the fixed temp file is deleted first so that an
            // earlier capture is not left in place of the new one.
            TempPhotoManager.getInstance().deleteTempFile("sns_photo_temp.jpg");
            return TempPhotoManager.getInstance().getFileUri(TempPhotoManager.getInstance().getTempFile("sns_photo_temp.jpg"));
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("mime_type", "image/jpg");
        try {
            // Otherwise a new row is inserted into the shared external image collection, and its
            // URI becomes the output target.
            return AppContext2.getAppContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        } catch (SecurityException e) {
            HwsnsLogger.info(TAG, "SecurityException");
            return null;
        }
    }

    private void createNewContact(Activity activity, String phone) {
        Intent intent = new Intent("android.intent.action.INSERT", Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
        intent.setType("vnd.android.cursor.dir/person");
        intent.putExtra("phone", phone);
        AppUtils.startActivityPreferPackage(activity, intent, EmuiHelper.isEmui21OrLater() ? "com.huawei.contacts" : "com.android.contacts");
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    private void dialPhone(Activity activity, String phoneStr) {
        Uri parse = Uri.parse("tel:" + phoneStr);
        AppUtils.startActivityPreferPackage(activity, new Intent("android.intent.action.DIAL", parse), EmuiHelper.isEmui21OrLater() ? "com.huawei.contacts" : "com.android.contacts");
    }

    /**
     * Nothing is shown for a null or finishing activity, since a dialog cannot be attached to it.
     */
    private void showContactOptions(final Activity activity, final String phone) {
        if (activity != null && !activity.isFinishing()) {
            String[] types = new String[]{activity.getResources().getString(SnsResource.sns_chat_call), activity.getResources().getString(SnsResource.sns_create_new_contact), activity.getResources().getString(SnsResource.sns_add_to_exist_contact)};
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, DialogHelper.getDialogThemeId(activity));
            builder.setItems(types, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Item indexes follow the order of the types array: 0 dials, 1 creates a
                    // contact, 2 adds the number to an existing contact.
                    if (which == 0) {
                        dialPhone(activity, phone);
                    } else if (which == 1) {
                        createNewContact(activity, phone);
                    } else if (which == 2) {
                        addToExistingContact(activity, phone);
                    } else {
                        HwsnsLogger.debug("sns", "do nothing.");
                    }
                    dialogInterface.dismiss();
                }
            });
            // Kept in the field so dismissDialog can close it, for example when the screen goes
            // away while it is open.
            contactDialog = builder.create();
            DialogHelper.setCutoutMode(contactDialog);
            contactDialog.show();
        }
    }

    public void dismissDialog() {
        if (contactDialog != null && contactDialog.isShowing()) {
            contactDialog.dismiss();
        }
    }

    /**
     * Started for request code 1, the same code openPhotoPager and openFilePicker's caller use, so
     * the activity's result handling must tell them apart by other means.
     */
    protected void openAlbumBrowser(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, AlbumPicBrowserActivity.class);
        IntentUtils.safeStartActivityForResultStatic(activity, intent, 1);
    }

    protected void selectUser(Activity activity, long userId) {
        Intent intent = new Intent();
        // Organization accounts get the selector that lets them choose a type first; other
        // accounts get the plain user selector.
        intent.setClass(activity, UserSession.getInstance().isAccountOrg() ? UserSelectorTypeActivity.class : UserSelectorActivity.class);
        intent.putExtra("select_mode", 0);
        intent.putExtra("uId", userId);
        intent.putExtra("isSendCard", true);
        intent.putExtra("isContainSelf", false);
        IntentUtils.safeStartActivityForResultStatic(activity, intent, 3);
    }

    /**
     * type 1 treats text as a URL and type 2 as a phone number; any other type, or empty text,
     * does nothing apart from logging.
     */
    public void onChatClick(Activity activity, long chatId, int type, String text) {
        if (TextUtils.isEmpty(text)) {
            HwsnsLogger.warn(TAG, "The click str is null.");
        } else if (type == 1) {
            openLinkInBrowser(activity, text, chatId);
        } else if (type == 2) {
            showContactOptions(activity, text);
        } else {
            HwsnsLogger.debug("sns", "do nothing.");
        }
    }

    /**
     * Passes the same list as both the full list and the selection, and opens the pager at
     * position 0 with its selection controls hidden.
     */
    protected void openPhotoPager(Activity activity, ArrayList<Integer> arrayList) {
        Intent intent = new Intent(activity, PhotoPagerActivity.class);
        intent.putIntegerArrayListExtra("totalList", arrayList);
        intent.putIntegerArrayListExtra("selectedList", arrayList);
        intent.putExtra("isSendOriginal", false);
        intent.putExtra("position", 0);
        intent.putExtra("isDisplaySelect", false);
        IntentUtils.safeStartActivityForResultStatic(activity, intent, 1);
    }

    /**
     * Returns the output URI so the caller can read the photo after the result arrives. It returns
     * null when external storage is not mounted or no URI could be created.
     */
    protected Uri openCamera(Activity activity) {
        String logMsg;
        if (!Environment.getExternalStorageState().equals("mounted")) {
            ToastUtils2.showActivityToastRes(activity, SnsResource.sns_chat_photo_nosdcard);
            logMsg = "--openSystemCapure.  sdcard is not ok.";
        } else {
            Uri createPhotoUri = createPhotoUri();
            if (createPhotoUri != null) {
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("output", createPhotoUri);
                if (!AppUtils.startActivityPreferPackage(activity, intent, "com.huawei.camera", 2)) {
                    ToastUtils2.showActivityToastRes(activity, SnsResource.sns_start_app_failed);
                    HwsnsLogger.warn(TAG, "no activity found to handle image capture.");
                }
                // The URI is still returned when no camera activity starts; the user only sees the
                // toast.
                return createPhotoUri;
            }
            logMsg = " uri is null ";
        }
        HwsnsLogger.info(TAG, logMsg);
        return null;
    }

    protected void openFilePicker(Activity activity) {
        Intent intent;
        // When EmuiHelper.isEmui21OrLater() is true, the file manager's pick action is tried
        // first; if no activity resolves it, the code falls back to the standard OPEN_DOCUMENT
        // picker for any openable type.
        if (EmuiHelper.isEmui21OrLater()) {
            intent = new Intent("hidisk.intent.action.PICK");
            intent.putExtra("key_pick_type", "*/*");
            intent.putExtra("key_pick_num", 9);
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.setType("*/*");
                intent.addCategory("android.intent.category.OPENABLE");
            }
        } else {
            intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.setType("*/*");
            intent.addCategory("android.intent.category.OPENABLE");
        }
        try {
            IntentUtils.safeStartActivityForResultStatic(activity, intent, 1236);
        } catch (ActivityNotFoundException e) {
            HwsnsLogger.warn("ChatCommonEvent", "File manager not found.");
        }
    }
}

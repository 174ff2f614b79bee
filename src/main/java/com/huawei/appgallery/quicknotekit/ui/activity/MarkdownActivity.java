/*
 * Runs a markdown note editor hosted in a WebView. It loads a bundled HTML editor page and fills
 * it either with a local file opened in read-only mode or with a new note's title and default
 * text. The user can insert images, up to four in total, and save. Launch parameters come from the
 * module protocol when it carries a source page, and otherwise from intent extras. Saving passes
 * through a storage permission check, then saveToCloud reads the editor's JSON, then
 * ImageWidthTask runs. Background work reports back through a MarkdownHandler bound to this
 * activity. The public methods onSaveSucceeded, showSaveError, insertImages and loadNoteContent
 * are not called from inside this class. The isEditMode flag switches between editing and a
 * read-only view, in which the save button acts as a back button.
 */
package com.huawei.appgallery.quicknotekit.ui.activity;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.common.media.api.IMediaAlbumPicBrowserActivityProtocol;
import com.huawei.appgallery.common.media.api.IMediaAlbumPicBrowserActivityResult;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.quicknotekit.api.IMarkdownActivityProtocol;
import com.huawei.appgallery.quicknotekit.api.IMarkdownActivityResult;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.MarkdownHandler;
import com.huawei.appgallery.quicknotekit.LogUtils2;
import com.huawei.appgallery.quicknotekit.ImageWidthTask;
import com.huawei.appgallery.quicknotekit.LoggedTask;
import com.huawei.appgallery.quicknotekit.TaskExecutor;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.SettingsDialogHelper;
import com.huawei.appgallery.quicknotekit.DialogActionListener;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.DialogHelper;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.model.ImageBean;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.appgallery.quicknotekit.CommonUtil4;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.FileBIReport;
import com.huawei.appgallery.quicknotekit.FileUtil3;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.ColorResources7;
import com.huawei.appgallery.quicknotekit.MultiWindowUtil2;
import com.huawei.appgallery.quicknotekit.richeditor.bottomlayout.BottomMenu;
import com.huawei.appgallery.quicknotekit.richeditor.editrichview.SimpleRichEditor;
import com.huawei.appgallery.quicknotekit.richeditor.editrichview.base.RichEditor;
import com.huawei.appgallery.quicknotekit.DrawableRes2;
import com.huawei.appgallery.quicknotekit.PathUtils;
import com.huawei.appgallery.quicknotekit.ViewIdResources;
import com.huawei.appgallery.quicknotekit.PermissionRequester;
import com.huawei.appgallery.quicknotekit.QuickNoteLayoutRes;
import com.huawei.appgallery.quicknotekit.PhotoPathUtil;
import com.huawei.appgallery.quicknotekit.ui.base.HiDiskBaseActivity;
import com.huawei.appgallery.quicknotekit.ui.tools.KeyboardAdjuster;
import com.huawei.sns.ui.util.KeyboardUtils;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.StringRes3;
import com.huawei.appgallery.quicknotekit.BadgeNumberFormat;
import com.huawei.appgallery.quicknotekit.AppContextProvider2;
import com.huawei.appgallery.quicknotekit.GradientColors;
import com.huawei.appgallery.quicknotekit.BackgroundColorProvider;
import com.huawei.appgallery.quicknotekit.ActivityBoundTask;
import com.huawei.hmf.services.ui.d;
import com.huawei.hmf.services.ui.j;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeBase64;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers the activity under an alias, together with the protocol and result interfaces that
 * callers use to launch it and read its result.
 */
@ActivityDefine(
        alias = "MarkdownActivity",
        protocol = IMarkdownActivityProtocol.class,
        result = IMarkdownActivityResult.class
)
public class MarkdownActivity extends HiDiskBaseActivity
        implements View.OnClickListener, DialogActionListener {
    /**
     * Used as the log tag and also as the fragment tag when the permission settings dialog is
     * shown.
     */
    private static final String TAG = MarkdownActivity.class.getSimpleName();
    /**
     * Each request code marks which action resumes in onRequestPermissionsResult once storage
     * access is granted: picking images, the save button, or the save-confirm dialog.
     */
    private static final int PERMISSION_REQUESTCODE_SELECTPIC = 5003;
    private static final int PERMISSION_REQUESTCODE_EDITOR = 5006;
    private static final int PERMISSION_REQUESTCODE_DIALOG = 5007;

    // 图片个数限制
    private static final int IMAGE_LIMIT = 4;
    /**
     * Passed to FileBIReport as the result code for failed loads and saves; successful loads
     * report "1" instead.
     */
    private static final String NO_PARAM = "2";

    /**
     * Set to null by releaseWebView, so any later path that reaches it must tolerate null.
     */
    private SimpleRichEditor richEditor;
    private RelativeLayout toolbarLayout;
    private ImageView saveButton;
    private ImageView undoButton;
    private ImageView redoButton;
    private RelativeLayout progressLayout;
    private HwTextView saveStateText;
    private BottomMenu bottomMenu;

    private DialogHelper saveDialog;
    private DialogHelper thirdWebDialog;
    private String dateFormat;
    private KeyboardAdjuster keyboardHelper;

    /**
     * Set to true by the editor's content-change listener and reset only in onSaveSucceeded;
     * onBackPressed uses it to decide whether to ask about saving.
     */
    private boolean contentChanged = false;

    /**
     * When false, the save button shows a back icon, undo and redo are hidden, and onSaveClicked
     * finishes the activity instead of saving.
     */
    private boolean isEditMode = true;

    /**
     * The value "Open" means an existing file is shown read-only; any other value, including null,
     * starts a new note.
     */
    private String loadType;

    private String filePath;

    private String fileId;

    private String fileName;

    /**
     * Taken from the launch parameters, but a new note overwrites it with
     * CommonUtil4.getVersionCode() in initEditorContent.
     */
    private int fileVersion; // 内容版本

    /**
     * Computed once in onCreate and sent to ImageWidthTask under the "filePath" key.
     */
    private String saveDirectory;

    /**
     * True only when the save was started from the back-press confirm dialog, so that
     * onSaveSucceeded then closes the screen; the save button clears it.
     */
    private boolean finishAfterSave;

    private String parentId;

    /**
     * Holds the raw text of the opened file, written on a worker thread by loadLocalFile, or the
     * latest content from refreshTitleAndContent; reloadEditor re-inserts it.
     */
    private String content;

    /**
     * Replaced completely on each picker result and then read by the background conversion in
     * handleSelectedImages.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();

    /**
     * Passed to every background task here, so that their results come back to this activity.
     */
    private MarkdownHandler imageCallback = new MarkdownHandler(this);

    /**
     * Reused across saves; each save overwrites the same five keys before ImageWidthTask reads
     * them.
     */
    private HashMap<String, String> saveParams = new HashMap<>(4);

    /**
     * Read once in initProtocol to obtain the IMarkdownActivityProtocol that the caller supplied.
     */
    private com.huawei.hmf.services.ui.a protocolRequest = com.huawei.hmf.services.ui.a.a(this);

    /**
     * Empty means no protocol source page was given, which makes initProtocol fall back to intent
     * extras; a non-empty value is also attached to load reports.
     */
    private String sourcePage = "";

    /**
     * When true, loadLocalFile and loadNoteContent skip their load reports; it is read only from
     * intent extras.
     */
    private boolean isTemplate = false;

    /**
     * Built once on the first denial and then reused, showing only if it is not already visible.
     */
    private SettingsDialogHelper permissionDialog;

    /**
     * Converts the picked image paths to Base64 on the TaskExecutor thread, using the editor's
     * image data map, and the converted result goes to imageCallback. The progress layout is
     * hidden as soon as the task is queued, without waiting for the conversion to finish.
     */
    private void handleSelectedImages() {
        LoggedTask baseTask = new LoggedTask() {
            @Override
            public void execute() {
                PhotoPathUtil.convertImagesToBase64(selectedImagePaths, imageCallback,
                        richEditor.getImgDataMap());
            }
        };
        TaskExecutor.getInstance().execute(baseTask);
        hideProgress();
    }

    /**
     * Detaches the WebView from its parent before stopping it, disabling JavaScript, clearing its
     * history and destroying it. The destroy call catches Throwable so teardown cannot crash the
     * exit path. Setting the field to null makes later calls no-ops, for example onDestroy running
     * after onCancel has already released it.
     */
    private void releaseWebView() {
        if (richEditor != null) {
            ViewParent parent = richEditor.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(richEditor);
            }
            richEditor.stopLoading();
            richEditor.getSettings().setJavaScriptEnabled(false);
            richEditor.clearHistory();
            richEditor.removeAllViews();
            try {
                richEditor.destroy();
            } catch (Throwable th) {
                LogUtils2.error(TAG, "webView destroy err");
            }
            richEditor = null;
        }
    }

    /**
     * Guards against null because it also runs in onDestroy and onConfigurationChanged, possibly
     * after releaseWebView has cleared the field.
     */
    private void pauseEditor() {
        if (richEditor != null) {
            richEditor.resetEditor();
        }
    }

    private void hideProgress() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * In edit mode it saves but stays open, since finishAfterSave is false; in read mode the
     * button is a back button that tears down the WebView and closes.
     */
    private void onSaveClicked() {
        if (isEditMode) {
            finishAfterSave = false;
            saveToCloud();
        } else {
            releaseWebView();
            finish();
        }
    }

    /**
     * Returns the external storage root from PathUtils followed by a fixed markdown save
     * subfolder.
     */
    private String getSaveDirectory() {
        return PathUtils.getStoragePath() + "/Huawei/CloudDrive/Markdown/save";
    }

    /**
     * With a null path it logs, reports a failure with NO_PARAM (unless this is a template) and
     * returns, leaving the editor empty. Otherwise the file is read on a worker thread and its
     * content is passed, from start index 0, to PhotoPathUtil together with the callback.
     */
    private void loadLocalFile() {
        if (filePath == null) {
            LogUtils2.error(TAG, "file path is null.");
            if (!isTemplate) {
                FileBIReport.reportFileSourceResult(NO_PARAM, fileId, sourcePage);
                FileBIReport.reportFileSourceError(NO_PARAM, fileId, sourcePage,
                        "file path is null.");
            }
            return;
        }
        LoggedTask task = new LoggedTask() {
            @Override
            public void execute() {
                File file = new File(filePath);
                content = FileUtil3.readFileContent(file);
                PhotoPathUtil.convertBase64Images(content, 0, richEditor,
                        imageCallback);
            }
        };
        TaskExecutor.getInstance().execute(task);

    }

    /**
     * Reads the same launch fields as initProtocol, plus isTemplate. A missing fileVersion
     * defaults to 0 and a missing isTemplate defaults to false.
     */
    private void readIntentExtras() {
        SafeIntent safeIntent = new SafeIntent(getIntent());
        loadType = safeIntent.getStringExtra("loadType");
        parentId = safeIntent.getStringExtra("parentId");
        filePath = safeIntent.getStringExtra("filePath");
        fileId = safeIntent.getStringExtra("fileId");
        fileName = safeIntent.getStringExtra("fileName");
        fileVersion = safeIntent.getIntExtra("fileVersion", 0);
        isTemplate = safeIntent.getBooleanExtra("isTemplate", false);
    }

    /**
     * Returns true only on API 24 or higher while in multi-window mode, and then only if the
     * window height changed, or if on a special device the window is floating or the device type
     * is not the special one. Callers keep the bottom menu visible in that state even while the
     * keyboard is open.
     */
    private boolean isInSplitScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
            return MultiWindowUtil2.isHeightChanged(this) || (DeviceInfo2.isSpecialDevice()
                    && (MultiWindowUtil2.isFloatingWindow(this)
                    || !DeviceInfo2.isSpecialDeviceType()));
        }
        return false;
    }

    private boolean hasSourcePage() {
        return !TextUtils.isEmpty(sourcePage);
    }

    /**
     * Reloads the editor page and installs a load listener that clears the default content,
     * re-inserts the stored content and hides the progress layout. Setting the listener right
     * after loadUrl works because WebView loading completes asynchronously.
     */
    private void reloadEditor() {
        loadEditorPage();
        richEditor.setOnInitialLoadListener(new RichEditor.InitialLoadListener() {
            @Override
            public void onInitialLoad(boolean isReady) {
                richEditor.deleteDefaultContent();
                PhotoPathUtil.convertBase64Images(content, 0, richEditor,
                        imageCallback);
                hideProgress();
            }
        });
    }

    /**
     * 初始化内容
     */
    private void initEditorContent() {
        // The progress layout shown here is hidden later by the editor's dismiss-progress
        // callback. The dateFormat value is reused by loadNoteContent.
        showProgress();
        dateFormat = getString(StringRes3.docskit_date_format_year);
        // setEditing(false) writes the save-success text, and the next line clears it, so a
        // freshly opened file shows no status.
        if ("Open".equals(loadType)) {
            loadLocalFile();
            setEditing(false);
            saveStateText.setText("");
        } else {
            // For a new note, content is still null at this point, and encodeTitle turns null or
            // empty into "", so the editor starts blank apart from its default text.
            if (!TextUtils.isEmpty(fileName)) {
                richEditor.setTitle(encodeTitle(fileName));
            }

            richEditor.initContent(encodeTitle(content), dateFormat);
            // Passes false as the last flag here, whereas loadNoteContent passes true.
            richEditor.setDefaultContent(
                    getResources().getString(StringRes3.docskit_markdown_default_title),
                    getResources().getString(StringRes3.docskit_markdown_default_tcontent),
                    false);

            // Stamps the new note with the current version code, replacing any version from the
            // launch parameters.
            fileVersion = CommonUtil4.getVersionCode();
            richEditor.setFileVersion(fileVersion);
        }
    }

    /**
     * Reached after a storage request is denied. If the system would show a rationale, the
     * permission was not permanently denied, so it only dismisses the tip dialog. Otherwise it
     * shows the settings dialog, building it on the first call.
     */
    private void requestStoragePermission() {
        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionTipDialogUtil.getInstance().dismissTipDialog();
            return;
        }
        if (permissionDialog == null) {
            permissionDialog = new SettingsDialogHelper();
            String content_name = getString(
                    StringRes3.crossuikit_title_settings_dialog_storage_permission_harmony);
            permissionDialog.showSettingsDialog(content_name, MarkdownActivity.this);
        }
        if (!permissionDialog.isDialogShowing()) {
            permissionDialog.show(getFragmentManager(), TAG);
        }
    }

    /**
     * 保存到云端操作
     */
    private void saveToCloud() {
        // Hides the keyboard first. It then checks the network, so an offline save only shows a
        // toast and leaves the status text unchanged.
        KeyboardUtils.hideKeyboard(MarkdownActivity.this);
        if (!CommonUtil4.isNetworkConnected(AppContextProvider2.getContext())) {
            ToastHelper.showResToast(MarkdownActivity.this,
                    StringRes3.docskit_alert_net_disconnect_new);
            return;
        }
        saveStateText.setText(getResources().getString(StringRes3.docskit_markdown_saveing));
        if (richEditor == null) {
            LogUtils2.error(TAG, "richEditor is null.");
            return;
        }
        // The callback receives a JSON string with title, content and imgIds, and returns without
        // any action when that string is empty.
        richEditor.getAllHtml(new RichEditor.HtmlCallback() {
            @Override
            public void onHtmlResult(String html) {
                if (!TextUtils.isEmpty(html)) {
                    try {
                        String htmlNoIllegal = toUtf8(html);
                        JSONObject object = new JSONObject(htmlNoIllegal);
                        String title = object.optString("title");
                        String content = object.optString("content");
                        JSONArray imgIds = object.optJSONArray("imgIds");
                        List<String> imgIdsList = new ArrayList<>();
                        // The imgIds array is optional; when it is missing the loop adds nothing.
                        // Each entry goes through String.valueOf, so a numeric id 7 becomes "7".
                        for (int i = 0; imgIds != null && i < imgIds.length(); i++) {
                            imgIdsList.add(String.valueOf(imgIds.get(i)));
                        }
                        // An invalid title clears the status and aborts; checkFileName has already
                        // shown the toast.
                        if (!checkFileName(title)) {
                            saveStateText.setText("");
                            return;
                        }
                        // The local fileName and content shadow the fields, so saving never
                        // updates those fields. A blank title such as "   " trims to empty and
                        // takes the unnamed-file string.
                        String fileName = title.trim();
                        if (TextUtils.isEmpty(fileName)) {
                            fileName =
                                    getResources().getString(StringRes3.docskit_markdown_unname_file);
                        }
                        // An empty body aborts the save with a toast, even when a title exists.
                        if (TextUtils.isEmpty(content)) {
                            // 判断内容是否为空
                            saveStateText.setText("");
                            ToastHelper.makeToast(MarkdownActivity.this,
                                    getResources()
                                            .getString(StringRes3.docskit_markdown_no_content),
                                    Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }

                        saveStateText.setText(
                                getResources().getString(StringRes3.docskit_markdown_saveing));
                        // Each save fills the five keys that ImageWidthTask reads together with
                        // the image data map and the id list; it reports its outcome through
                        // imageCallback.
                        saveParams.put("filePath", saveDirectory);
                        saveParams.put("fileId", fileId);
                        saveParams.put("fileName", fileName);
                        saveParams.put("content", content);
                        saveParams.put("parentId", parentId);
                        ImageWidthTask imageWidthTask =
                                new ImageWidthTask(saveParams, richEditor.getImgDataMap(),
                                        imgIdsList, imageCallback);
                        imageWidthTask.execute();
                    } catch (JSONException exception) {
                        LogUtils2.error(TAG, "content JSONException error.");
                        FileBIReport.reportFileResult(NO_PARAM, fileId);
                        FileBIReport.reportFileError(NO_PARAM, fileId,
                                "content JSONException error.");
                    }
                }
            }
        });
    }

    /**
     * radio is screen height divided by width. Rotation is unlocked on pads, or on special devices
     * whose ratio lies strictly between 0.8 and 1.15. For example, 1000/900 ≈ 1.11 unlocks
     * rotation, while 800/400 = 2.0 locks portrait. Exceptions from setRequestedOrientation are
     * logged and the previous orientation stays.
     */
    private void updateOrientation(float radio) {
        ActivityInitializer.init(MarkdownActivity.this);
        if (WorkKeyManager2.getInstance().isPad() || (
                DeviceInfo2.isSpecialDevice() && radio > 0.8f && radio <
                        1.15f)) {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            } catch (Exception e) {
                AppLogger2.debug(TAG, TAG + " Exception.");
            }
        } else {
            try {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } catch (Exception e) {
                AppLogger2.debug(TAG, TAG + " Exception.");
            }
        }
    }

    /**
     * The only non-zero result is a bottom margin equal to the drag-bar height. That happens in
     * multi-window mode without notch handling, when the window height changed and the window mode
     * equals 102; every other case clears the margins.
     */
    private void applyMultiWindowMargins(LinearLayout.LayoutParams params) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()
                && MultiWindowUtil2.shouldUseNotch(this)) {
            params.setMargins(0, 0, 0, 0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()) {
            if (MultiWindowUtil2.isHeightChanged(this) && ScreenUiHelper.getActivityWindowMode(this)
                    == 102) {
                params.setMargins(0, 0, 0, MultiWindowUtil2.getDragBarHeight(this));
            } else {
                params.setMargins(0, 0, 0, 0);
            }
        } else {
            params.setMargins(0, 0, 0, 0);
        }
    }

    /**
     * Examines only the first result. A null or empty array, which Android delivers when a request
     * is interrupted, counts as denied.
     */
    private boolean isPermissionGranted(int[] grantResults) {
        return grantResults != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 刷新标题和内容
     */
    private void refreshTitleAndContent() {
        // Updates the fields later, asynchronously. Because get throws JSONException on a missing
        // key, a missing title leaves both fields unchanged, while a missing content leaves the
        // new fileName with the old content.
        richEditor.getAllHtml(new RichEditor.HtmlCallback() {
            @Override
            public void onHtmlResult(String html) {
                if (!TextUtils.isEmpty(html)) {
                    try {
                        final String htmlNoIllegal = toUtf8(html);
                        JSONObject object = new JSONObject(htmlNoIllegal);
                        fileName = (String) object.get("title");
                        content = (String) object.get("content");
                    } catch (JSONException exception) {
                        LogUtils2.error(TAG, "content JSONException error");
                    }
                }
            }
        });
    }

    /**
     * When access is not yet granted, checkStoragePermission starts the request and returns false;
     * the picker then opens from onRequestPermissionsResult with code 5003.
     */
    private void pickImageWithPermission() {
        if (checkStoragePermission(MarkdownActivity.this, PERMISSION_REQUESTCODE_SELECTPIC)) {
            openImagePicker();
        }
    }

    /**
     * The broadcast stays inside the app process, and onDestroy sends it so that receivers can
     * refresh their lists.
     */
    private void broadcastUpdateUi() {
        // 发送本地广播
        Intent updateIntent = new Intent("linknow.intent.action.UPDATE_DATABASE_AND_UI");
        updateIntent.putExtra("updateType", "updateUI");
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.sendBroadcast(new SafeIntent(updateIntent));
    }

    /**
     * Assumes the menu's parent is a LinearLayout. On special devices a floating window gets a
     * fixed 50-pixel bottom margin, multi-window with notch handling gets the drag-bar height, and
     * everything else gets zero; other devices use applyMultiWindowMargins.
     */
    private void updateBottomMenuMargin() {
        if (bottomMenu == null) {
            return;
        }
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) bottomMenu.getLayoutParams();
        if (DeviceInfo2.isSpecialDevice()) {
            if (MultiWindowUtil2.isFloatingWindow(this)) {
                params.setMargins(0, 0, 0, 50);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInMultiWindowMode()
                    && MultiWindowUtil2.shouldUseNotch(this)) {
                params.setMargins(0, 0, 0, MultiWindowUtil2.getDragBarHeight(this));
            } else {
                params.setMargins(0, 0, 0, 0);
            }
        } else {
            applyMultiWindowMargins(params);
        }
        bottomMenu.setLayoutParams(params);
    }

    private void showProgress() {
        if (progressLayout != null) {
            progressLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog is built once and reused. This activity is its listener, and onConfirm or
     * onCancel handles the answer.
     */
    private void showSaveConfirmDialog() {
        // Built once and reused.
        if (saveDialog == null) {
            saveDialog = new DialogHelper();
            saveDialog.showDialogWithListener(getResources().getString(StringRes3.docskit_markdown_save_content),
                    getString(StringRes3.docskit_cancel), getString(StringRes3.docskit_menu_ok), this);
        }
        saveDialog.showDialogFragment(getFragmentManager(), saveDialog.getClass().getSimpleName());
    }

    /**
     * Protocol values win only when the protocol carries a non-empty source page. Otherwise every
     * field, including isTemplate, comes from intent extras.
     */
    private void initProtocol() {
        if (protocolRequest != null) {
            IMarkdownActivityProtocol protocol = (IMarkdownActivityProtocol) protocolRequest.a();
            sourcePage = protocol.getSourcePage();
            if (hasSourcePage()) {
                loadType = protocol.getLoadType();
                filePath = protocol.getFilePath();
                fileId = protocol.getFileId();
                fileName = protocol.getFileName();
                fileVersion = protocol.getFileVersion();
                parentId = protocol.getParentId();
                return;
            }
        }
        readIntentExtras();
    }

    /**
     * Registers every editor listener before initEditorContent pushes content, so load and
     * progress callbacks are already in place when the page reports back.
     */
    private void initView() {

        if (keyboardHelper == null) {
            keyboardHelper = new KeyboardAdjuster(this);
        }
        // The callback flag means hidden. Outside split screen the bottom menu is hidden while the
        // keyboard shows and returns with refreshed margins when it hides; in split screen it
        // always stays visible.
        keyboardHelper.setKeyboardListener(new KeyboardAdjuster.KeyboardStateListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean isHidden) {
                boolean isShowing = !isHidden;
                if (isInSplitScreen()) {
                    bottomMenu.setVisibility(View.VISIBLE);
                    updateBottomMenuMargin();
                } else {
                    if (isShowing) {
                        bottomMenu.setVisibility(View.GONE);
                    } else {
                        bottomMenu.setVisibility(View.VISIBLE);
                        updateBottomMenuMargin();
                    }
                }
            }
        });

        richEditor.setBottomMenu(bottomMenu);
        richEditor.setOnButtonClickListener(new SimpleRichEditor.OnButtonClickListener() {
            @Override
            public void onButtonClick() {
                KeyboardUtils.hideKeyboard(MarkdownActivity.this);
            }

            @Override
            public void onImageButtonClick() {
                KeyboardUtils.hideKeyboard(MarkdownActivity.this);
                // The permission check and picker run 70 ms later on the UI thread, after the
                // request to hide the keyboard.
                richEditor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pickImageWithPermission();
                    }
                }, 70L);
            }
        });

        richEditor.setOnContentChangeListener(
                new RichEditor.ContentChangeListener() {
                    @Override
                    public void onContentChanged() {
                        contentChanged = true;
                    }
                });

        // Gaining focus switches to edit mode; this is how a read-only opened file becomes
        // editable.
        richEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    setEditing(true);
                }
            }
        });

        // Only new notes take focus once the page is ready; an opened file stays in read mode
        // until the user taps it.
        richEditor.setOnInitialLoadListener(new RichEditor.InitialLoadListener() {
            @Override
            public void onInitialLoad(boolean isReady) {
                if (isReady && !"Open".equals(loadType)) {
                    richEditor.requestFocus();
                }
            }
        });

        richEditor.setOpenThirdWebListener(new RichEditor.OpenThirdWebListener() {
            @Override
            public void onOpenUrl(String html) {
                confirmOpenThirdWeb(html);
            }
        });

        // Wrapped in runOnUiThread so the visibility change runs on the UI thread, whichever
        // thread invokes the callback.
        richEditor.setOnDismissProgressbarListener(
                new RichEditor.DismissProgressbarListener() {

                    @Override
                    public void onDismissProgressbar() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                hideProgress();
                            }
                        });
                    }
                });

        // The editor passes redo first and undo second; each flag only changes its button's alpha.
        richEditor.setOnRedoUndoStateListener(new RichEditor.RedoUndoStateListener() {
            @Override
            public void onRedoUndoStateChanged(boolean redo, boolean undo) {
                setUndoEnabled(undo);
                setRedoEnabled(redo);
            }
        });

        saveButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);

        initEditorContent();
    }

    /**
     * imageNumber is how many more images may be picked. A null result or empty path list is
     * ignored; otherwise the picked paths replace selectedImagePaths and are converted in the
     * background.
     */
    private void openImageBrowser(int imageNumber) {
        j picBrowserRequest =
                ServiceManager.getManager().lookup("Media")
                        .createUIModule("MediaAlbumPicBrowserActivity");
        IMediaAlbumPicBrowserActivityProtocol picBrowserProtocol =
                (IMediaAlbumPicBrowserActivityProtocol) picBrowserRequest.a();
        picBrowserProtocol.setImageNumber(imageNumber);
        picBrowserProtocol.setOpenByThirdParty(true);
        d.a().a(MarkdownActivity.this, picBrowserRequest,
                new ActivityBoundTask<IMediaAlbumPicBrowserActivityResult>() {
                    @Override
                    public void handleResult(int resultCode,
                                             IMediaAlbumPicBrowserActivityResult result) {
                        if (result == null) {
                            LogUtils2.error(TAG, "picBrowserProtocol is null.");
                            return;
                        }
                        List<String> fileList = result.getUploadSourcePath();
                        if (ListUtils.isListEmpty(fileList)) {
                            LogUtils2.error(TAG, "getUploadSourcePath list is null.");
                            return;
                        }
                        selectedImagePaths.clear();
                        selectedImagePaths.addAll(fileList);
                        showProgress();
                        handleSelectedImages();
                    }
                });
    }

    /**
     * Illegal characters are checked before emoji, each with its own toast; a title passes only if
     * it has neither.
     */
    private boolean checkFileName(String title) {
        if (FileUtil3.containsIllegalChar(title, false)) {
            ToastHelper.makeToast(MarkdownActivity.this,
                    getString(StringRes3.docskit_netdisk_input_invalid), Toast.LENGTH_SHORT).show();
            return false;
        } else if (FileUtil3.containsEmoji(title)) {
            ToastHelper.makeToast(MarkdownActivity.this,
                    getString(StringRes3.docskit_filename_contains_illegal_characters),
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Encodes to UTF-8 bytes and decodes them back. getBytes replaces unpaired surrogates, so the
     * text handed to JSONObject holds only encodable characters. A null input returns null.
     */
    private String toUtf8(String str) {
        if (str == null) {
            LogUtils2.error(TAG, "html content is null.");
            return null;
        }
        return new String(str.getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
    }

    /**
     * URI-encodes the text, then Base64-encodes it without line breaks. For example, "a b" becomes
     * "a%20b" and then "YSUyMGI=". A null or empty input returns "".
     */
    private String encodeTitle(String title) {
        return !TextUtils.isEmpty(title)
                ? SafeBase64.encodeToString(
                Uri.encode(title, StandardCharsets.UTF_8.name()).getBytes(StandardCharsets.UTF_8),
                Base64.NO_WRAP)
                : "";
    }

    /**
     * Edit mode clears the status, shows and enables undo and redo, and focuses the editor. Read
     * mode shows the save-success text, hides undo and redo, and clears focus. Both modes also
     * swap the save icon.
     */
    private void setEditing(boolean editing) {
        this.isEditMode = editing;
        String saveSuccess = getResources().getString(StringRes3.docskit_markdown_save_cloud_success);
        updateSaveIcon(editing);

        if (editing) {
            saveStateText.setText("");
            undoButton.setEnabled(true);
            redoButton.setEnabled(true);
            redoButton.setVisibility(View.VISIBLE);
            undoButton.setVisibility(View.VISIBLE);
            if (richEditor != null) {
                richEditor.requestFocus();
            }
        } else {
            saveStateText.setText(saveSuccess);
            undoButton.setEnabled(false);
            redoButton.setEnabled(false);
            redoButton.setVisibility(View.GONE);
            undoButton.setVisibility(View.GONE);
            if (richEditor != null) {
                richEditor.clearFocus();
            }
        }
    }

    private void openWebPage(String url) {
        if (!TextUtils.isEmpty(url)) {
            String realUrl;
            if (!(URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url))) {
                realUrl = "https://";
                realUrl += url;
            } else {
                realUrl = Uri.parse(url).normalizeScheme().toString();
            }
            Uri uri = Uri.parse(realUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            IntentUtils.safeStartActivity(MarkdownActivity.this, new SafeIntent(intent));
        } else {
            LogUtils2.error(TAG, "openWebPage url is empty");
        }
    }

    /**
     * Changes only the alpha, 0.9 when undo is possible and 0.4 when not; the button stays
     * clickable either way.
     */
    private void setUndoEnabled(boolean canUndo) {
        if (canUndo) {
            undoButton.setAlpha(0.9f);
        } else {
            undoButton.setAlpha(0.4f);
        }
    }

    /**
     * The dialog captures the URL from the call that built it. The dismiss listener clears the
     * field, so the next link builds a new dialog holding its own URL. Confirming trims the URL
     * before opening it.
     */
    private void confirmOpenThirdWeb(final String url) {
        if (thirdWebDialog == null) {
            thirdWebDialog = new DialogHelper();
            thirdWebDialog.showDialog(
                    getResources().getString(StringRes3.docskit_confrim_open_third_web_tips),
                    getString(StringRes3.docskit_cancel), getString(StringRes3.docskit_menu_ok),
                    new DialogListener() {
                        @Override
                        public void onCancelClicked(HwDialogFragment hwDialogFragment) {
                            super.onCancelClicked(hwDialogFragment);
                            hwDialogFragment.dismiss();
                        }

                        @Override
                        public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                            super.onConfirmClicked(hwDialogFragment);
                            hwDialogFragment.dismiss();
                            openWebPage(url.trim());
                        }

                        @Override
                        public void onDismissListener(DialogInterface dialogInterface) {
                            super.onDismissListener(dialogInterface);
                            thirdWebDialog = null;
                        }
                    });
        }
        thirdWebDialog.showDialogFragment(getFragmentManager(),
                thirdWebDialog.getClass().getSimpleName());
    }

    /**
     * Edit mode shows a check icon tinted with the accent color; read mode shows a back icon
     * tinted with the markdown icon color, both using SRC_IN.
     */
    private void updateSaveIcon(boolean isEdit) {
        if (isEdit) {
            saveButton.setImageResource(DrawableRes2.ic_public_ok);
            saveButton.setImageTintMode(PorterDuff.Mode.SRC_IN);
            saveButton.setImageTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(this, ColorResources7.appgallery_color_accent)));
        } else {
            saveButton.setImageResource(DrawableRes2.back);
            saveButton.setImageTintMode(PorterDuff.Mode.SRC_IN);
            saveButton.setImageTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(this, ColorResources7.docskit_markdown_icon_tint)));
        }
    }

    private void setRedoEnabled(boolean canRedo) {
        if (canRedo) {
            redoButton.setAlpha(0.9f);
        } else {
            redoButton.setAlpha(0.4f);
        }
    }

    /**
     * Confirm in the save dialog. When permission is missing, the request uses code 5007, and a
     * grant re-enters this method from onRequestPermissionsResult.
     */
    @Override
    public void onConfirm() {
        if (PermissionRequester.checkPermission((Activity) MarkdownActivity.this,
                PERMISSION_REQUESTCODE_DIALOG)) {
            finishAfterSave = true;
            saveToCloud();
        }
    }

    /**
     * Cancel in the save dialog discards the unsaved changes and closes the activity.
     */
    @Override
    public void onCancel() {
        releaseWebView();
        finish();
    }

    /**
     * Right-to-left languages load the separate RTL editor page; either way the progress layout
     * stays visible until a listener hides it.
     */
    public void loadEditorPage() {
        showProgress();
        if (CommonUtil4.isRtlLanguage(this)) {
            richEditor.loadUrl("file:///android_asset/markdown/rtleditor.html");
        } else {
            richEditor.loadUrl("file:///android_asset/markdown/editor.html");
        }
    }

    /**
     * Clears contentChanged so that a later back press no longer prompts, and switches to read
     * mode. It closes only if the save came from the confirm dialog.
     */
    public void onSaveSucceeded() {
        contentChanged = false;
        setEditing(false);
        if (finishAfterSave) {
            releaseWebView();
            finish();
        }
    }

    /**
     * Returns false for a null activity. Below API 23 permissions are granted at install time, so
     * it returns true. Otherwise it checks read-storage access and, if missing, starts a request
     * with the given code and returns false.
     */
    public boolean checkStoragePermission(Activity activity, int permissionCode) {
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_GRANTED) {
                PermissionRequester.checkPermission(this, permissionCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Serializes the list to a JSON array for the editor; a null or empty list is ignored.
     */
    public void insertImages(List<ImageBean> imageList) {
        if (imageList == null || imageList.isEmpty()) {
            return;
        }

        String json = new Gson().toJson(imageList);
        richEditor.insertImg(json);
    }

    /**
     * The HTML goes through the same encoding as the title. Unless this is a template, a
     * successful load is reported with result "1" and an empty error.
     */
    public void loadNoteContent(String html) {
        richEditor.initContent(encodeTitle(html), dateFormat);
        richEditor.setTitle(encodeTitle(fileName));
        richEditor.setFileVersion(fileVersion);
        richEditor.setDefaultContent(
                getResources().getString(StringRes3.docskit_markdown_default_title),
                getResources().getString(StringRes3.docskit_markdown_default_tcontent), true);

        if (!isTemplate) {
            FileBIReport.reportFileSourceResult("1", fileId, sourcePage);
            FileBIReport.reportFileSourceError("1", fileId, sourcePage, "");
        }
    }

    /**
     * Unsaved changes bring up the save dialog. Otherwise the WebView is released before
     * super.onBackPressed closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (contentChanged) {
            showSaveConfirmDialog();
        } else {
            bottomMenu.setVisibility(View.GONE);
            releaseWebView();
            super.onBackPressed();
        }
    }

    /**
     * Saving first needs storage permission under code 5006; undo and redo go straight to the
     * editor.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ViewIdResources.ib_save) {
            if (PermissionRequester.checkPermission((Activity) MarkdownActivity.this,
                    PERMISSION_REQUESTCODE_EDITOR)) {
                onSaveClicked();
            }
        } else if (viewId == ViewIdResources.iv_undo) {
            richEditor.undo();
        } else if (viewId == ViewIdResources.iv_redo) {
            richEditor.redo();
        }
    }

    /**
     * Snapshots the title and content, sets the bottom-menu visibility, restyles the bars and
     * icons, re-evaluates the orientation and resets the editor. The night-mode branch then sets
     * the theme and reloads the editor; an undefined night mode returns before the reload.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshTitleAndContent();

        if (isInSplitScreen()) {
            bottomMenu.setVisibility(View.VISIBLE);
            updateBottomMenuMargin();
        } else {
            bottomMenu.setVisibility(View.GONE);
        }
        applyStatusBarStyle(MarkdownActivity.this, ColorResources7.emui_white);
        applyNavigationBarStyle(MarkdownActivity.this, ColorResources7.emui_white);
        toolbarLayout.setBackground(
                getResources().getDrawable(ColorResources7.emui_white, null));
        updateSaveIcon(isEditMode);
        undoButton.setImageResource(DrawableRes2.icon_undo);
        redoButton.setImageResource(DrawableRes2.icon_redo);

        // Float arithmetic, so a zero width yields Infinity or NaN instead of throwing, and either
        // value falls outside the near-square range and locks portrait.
        float ratio = 1.0f * newConfig.screenHeightDp / newConfig.screenWidthDp;
        updateOrientation(ratio);

        pauseEditor();

        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_NO:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                bottomMenu.setTheme(new BackgroundColorProvider());
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                bottomMenu.setTheme(new GradientColors());
                break;
            default:
                return;
        }

        reloadEditor();
    }

    /**
     * Launch parameters are read before the views are found, so initView and initEditorContent
     * already see loadType, fileName and the other fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityInitializer.init(MarkdownActivity.this);
        setContentView(QuickNoteLayoutRes.quick_note_activity_markdown);
        applyStatusBarStyle(MarkdownActivity.this, ColorResources7.emui_white);
        applyNavigationBarStyle(MarkdownActivity.this, ColorResources7.emui_white);

        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        initProtocol();

        toolbarLayout = findViewById(ViewIdResources.rl_toolbar);
        richEditor = findViewById(ViewIdResources.quick_note_rich_edit);
        bottomMenu = findViewById(ViewIdResources.quick_note_bottom_menu);
        saveStateText = findViewById(ViewIdResources.tv_save_state);
        saveButton = findViewById(ViewIdResources.ib_save);

        undoButton = findViewById(ViewIdResources.iv_undo);
        redoButton = findViewById(ViewIdResources.iv_redo);
        progressLayout = findViewById(ViewIdResources.layout_progressbar);
        // Hidden at first; initEditorContent shows it again while content loads.
        progressLayout.setVisibility(View.GONE);

        saveDirectory = getSaveDirectory();

        initView();
    }

    /**
     * Dismisses any open dialogs, resets the editor and notifies listeners before the WebView is
     * destroyed; each step tolerates an editor already released by onCancel.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (saveDialog != null) {
            saveDialog.dismissDialog();
        }
        if (thirdWebDialog != null) {
            thirdWebDialog.dismissDialog();
        }
        if (permissionDialog != null) {
            permissionDialog.dismissDialog();
        }

        pauseEditor();
        broadcastUpdateUi();
        releaseWebView();
    }

    /**
     * Hides the keyboard whenever the activity loses the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtils.hideKeyboard(MarkdownActivity.this);
    }

    /**
     * A grant dismisses the tip dialog and resumes the action tied to the code. A denial breaks
     * out of the switch to requestStoragePermission. Unknown codes return without any action.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUESTCODE_EDITOR:
                if (isPermissionGranted(grantResults)) {
                    PermissionTipDialogUtil.getInstance().dismissTipDialog();
                    onSaveClicked();
                    return;
                }
                break;
            case PERMISSION_REQUESTCODE_SELECTPIC:
                if (isPermissionGranted(grantResults)) {
                    PermissionTipDialogUtil.getInstance().dismissTipDialog();
                    openImagePicker();
                    return;
                }
                break;
            case PERMISSION_REQUESTCODE_DIALOG:
                if (isPermissionGranted(grantResults)) {
                    PermissionTipDialogUtil.getInstance().dismissTipDialog();
                    onConfirm();
                    return;
                }
                break;
            default:
                return;
        }
        requestStoragePermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Clears the status and shows the generic save-failed message. Two specific codes swap in
     * other messages, the second with 10 as its format argument.
     */
    public void showSaveError(int errorCode) {
        saveStateText.setText("");
        String msg = getResources().getString(StringRes3.docskit_markdown_save_faild);
        if (errorCode == 22114039) {
            msg = getResources().getString(StringRes3.docskit_netdisk_space_not_enough_new);
        } else if (errorCode == 22024932) {
            msg = getResources().getString(StringRes3.docskit_netdisk_same_filename_not_allowed,
                    10);
        }
        ToastHelper.makeToast(MarkdownActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A null or empty id is ignored, so the id already held is kept.
     */
    public void setFileId(String fileId) {
        if (!TextUtils.isEmpty(fileId)) {
            this.fileId = fileId;
        }
    }

    /**
     * Asks the editor for its current image count. With 1 image the browser allows 3 more; with 4
     * or more a toast states the limit instead.
     */
    private void openImagePicker() {
        richEditor.getImageNumber(new RichEditor.ImageNumberCallback() {
            @Override
            public void onImageNumberResult(int imageNumber) {
                if (imageNumber < IMAGE_LIMIT) {
                    openImageBrowser(IMAGE_LIMIT - imageNumber);
                } else {
                    ToastHelper.makeToast(MarkdownActivity.this,
                            getResources().getString(
                                    StringRes3.docskit_markdown_select_pic_counts_over_notice,
                                    "" + BadgeNumberFormat.formatBadgeCount(4)),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

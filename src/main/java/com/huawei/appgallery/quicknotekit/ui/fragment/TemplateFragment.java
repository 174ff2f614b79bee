/*
 * Shows a horizontal list of note templates and turns a tap into either a new blank markdown note
 * or a downloaded template file. When the view is created, the fragment reads sourcePage and
 * parentId from its arguments, fills the list with default templates, then asks the server loader
 * for the real list and swaps it in on success. Tapping a non-blank template needs the storage
 * permission; if the permission is missing, the result callback resumes with the template kept in
 * selectedTemplate. Downloads are given a handler bound to this fragment. Every editor launch
 * first sends a local close-dialog broadcast.
 */
package com.huawei.appgallery.quicknotekit.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.quicknotekit.TemplateHandler;
import com.huawei.appgallery.quicknotekit.LogUtils2;
import com.huawei.appgallery.quicknotekit.ListTemplateLoader;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.SettingsDialogHelper;
import com.huawei.appgallery.quicknotekit.MarkdownTemplateDownloader;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.model.TemplateBean;
import com.huawei.appgallery.quicknotekit.network.response.TemplateResponse;
import com.huawei.appgallery.quicknotekit.CommonUtil4;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.appgallery.quicknotekit.FileBIReport;
import com.huawei.appgallery.quicknotekit.ServerResultListener;
import com.huawei.appgallery.quicknotekit.PathUtils;
import com.huawei.appgallery.quicknotekit.ViewIdResources;
import com.huawei.appgallery.quicknotekit.PermissionRequester;
import com.huawei.appgallery.quicknotekit.QuickNoteLayoutRes;
import com.huawei.appgallery.quicknotekit.ui.activity.MarkdownActivity;
import com.huawei.appgallery.quicknotekit.ui.adapter.TemplateAdapter;
import com.huawei.appgallery.quicknotekit.ui.adapter.TemplateLinearLayoutManager;
import com.huawei.appgallery.quicknotekit.ui.adapter.SpacingItemDecoration;
import com.huawei.appgallery.quicknotekit.StringRes3;
import com.huawei.appgallery.quicknotekit.ServiceRegistration;
import com.huawei.appgallery.serverreqkit.api.bean.BaseResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.hms.framework.common.CreateFileUtil;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.hwtextview.widget.HwTextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@ServiceRegistration(alias = "TemplateFragment")
public class TemplateFragment extends Fragment {
    private static final String TAG = TemplateFragment.class.getSimpleName();

    /**
     * Created in initView and filled by the loader callback; it stays null if initView found no
     * activity.
     */
    private TemplateAdapter adapter;
    /**
     * Set by loadTemplates and read by downloadTemplate for both the toast text and the target
     * folder, so a download must come after a load.
     */
    private String downloadDir;
    /**
     * Created lazily and reused for every reload.
     */
    private ListTemplateLoader templateRequester;
    /**
     * Updated on every tap, including taps that are then rejected, so a later permission grant
     * downloads the last template tapped.
     */
    private TemplateBean selectedTemplate;
    /**
     * Bound to this fragment and handed to the downloader; its queue is cleared when the view is
     * destroyed.
     */
    private final TemplateHandler handler = new TemplateHandler(this);
    private String sourcePage;
    private String parentId;
    /**
     * Created at most once, on the first denial that needs it, and dismissed with the view.
     */
    private SettingsDialogHelper permissionDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(QuickNoteLayoutRes.quick_note_fragment_template, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Passing null as the token removes every queued callback and message, so a late
            // download result is not handled after the views are gone.
            handler.removeCallbacksAndMessages(null);
        }
        if (permissionDialog != null) {
            permissionDialog.dismissDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Only the request code that the tap listener passes to checkStoragePermission is handled;
        // results for other codes are ignored.
        if (requestCode == 5006) {
            if (isGranted(grantResults)) {
                PermissionTipDialogUtil.getInstance().dismissTipDialog();
                // The permission result carries no template, so the one stored at click time in
                // selectedTemplate is downloaded when it is still set.
                if (selectedTemplate != null) {
                    downloadTemplate(selectedTemplate);
                }
            } else {
                // On denial the request is not repeated here; requestStoragePermission decides
                // between a settings dialog and dismissing the tip.
                requestStoragePermission();
            }
        }
    }

    /**
     * Only the first entry is checked. A null or empty result array counts as denied.
     */
    private boolean isGranted(int[] grantResults) {
        return grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Arguments are optional; without them sourcePage and parentId stay null, and the null
        // parentId is passed on to the editor.
        if (args != null) {
            sourcePage = args.getString("sourcePage");
            parentId = args.getString("parentId");
        }
        // initView must run first because the loader callback writes into the adapter that it
        // creates.
        initView(view);
        loadTemplates();
    }

    private void initView(View view) {
        if (getActivity() == null) {
            LogUtils2.error(TAG, "initView err reason: activity is null");
            return;
        }
        initTitle(view);
        HwRecyclerView recyclerView = view.findViewById(ViewIdResources.rv_md_template_content);
        adapter = new TemplateAdapter(getActivity());
        TemplateLinearLayoutManager layoutManager = new TemplateLinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingItemDecoration(getActivity(), 12));
        recyclerView.setAdapter(adapter);
        // Defaults are shown at once so the list is not empty while the request is pending; the
        // loader callback shows them again after a failure.
        adapter.showDefaultTemplates();
        adapter.setOnTemplateClickListener(templateBean -> {
            selectedTemplate = templateBean;
            // Checks run in order: rapid click or missing activity, then network, then a null
            // bean. A rejected tap still leaves selectedTemplate set.
            if (CommonUtil4.isRapidClick() || getActivity() == null) {
                LogUtils2.error(TAG, "create markdown onClick return for click too fast or activity is null");
                return;
            }
            if (!CommonUtil4.isNetworkConnected(getActivity())) {
                ToastHelper.showToast(getString(StringRes3.docskit_alert_net_disconnect_new));
                return;
            }
            if (templateBean == null) {
                LogUtils2.error(TAG, "the templateBean is null");
                return;
            }
            // A blank template needs no file, so it skips the permission check, opens the editor
            // in create mode, and is reported with template id "0".
            if (templateBean.isBlankMarkdown()) {
                createMarkdown();
                FileBIReport.reportTemplateResult("1", "0", sourcePage);
                FileBIReport.reportTemplateError("1", "0", sourcePage, "");
            } else if (checkStoragePermission(getActivity(), 5006)) {
                downloadTemplate(templateBean);
            }
        });
    }

    public void showTemplateLoadFailed() {
        ToastHelper.showToast(getString(StringRes3.docskit_get_markdown_template_failed));
    }

    private void initTitle(View view) {
        View titleView = view.findViewById(ViewIdResources.quick_note_dialog_crate_md_tips);
        // Color value 0 is fully transparent, so the header takes the fragment's background.
        titleView.setBackgroundColor(0);
        HwTextView titleTextView = titleView.findViewById(ViewIdResources.hwsubheader_title_left);
        titleTextView.setText(getString(StringRes3.docskit_create_markdown));
    }

    /**
     * Starts the editor in create mode under parentId, using the same request code 1001 as open
     * mode.
     */
    private void createMarkdown() {
        if (getActivity() == null) {
            LogUtils2.error(TAG, "create markdown err because: getActivity is null");
            return;
        }
        Intent intent = new Intent(getActivity(), MarkdownActivity.class);
        intent.putExtra("loadType", "Create");
        intent.putExtra("parentId", parentId);
        notifyDialogClosed();
        SafeIntent safeIntent = new SafeIntent(intent);
        CommonUtil4.safeStartActivityForResult(getActivity(), safeIntent, 1001);
    }

    /**
     * Only a non-empty path ending in ".md" opens the editor; any other path is ignored without a
     * message.
     */
    public void openFileIfMarkdown(String filePath, String fileName) {
        File file = CreateFileUtil.newFile(filePath);
        if (!TextUtils.isEmpty(filePath) && filePath.endsWith(".md")) {
            openMarkdownFile(file, fileName);
        }
    }

    private void openMarkdownFile(File file, String fileName) {
        LogUtils2.debug(TAG, "open markdown file.");
        if (getActivity() == null || file == null || TextUtils.isEmpty(fileName)) {
            LogUtils2.error(TAG, "open markdown file err params is null.");
            return;
        }
        Intent intent = new Intent(getActivity(), MarkdownActivity.class);
        // Drops the last three characters, the ".md" suffix, to get the title: "Weekly plan.md"
        // becomes "Weekly plan". Only filePath was checked for the suffix, not fileName.
        String name = SafeString.substring(fileName, 0, fileName.length() - 3);
        // getCanonicalPath can throw; if it does, the editor is not started and no broadcast is
        // sent.
        try {
            intent.putExtra("loadType", "Open");
            intent.putExtra("filePath", file.getCanonicalPath());
            intent.putExtra("fileName", name);
            intent.putExtra("fileVersion", CommonUtil4.getVersionCode());
            intent.putExtra("parentId", parentId);
            intent.putExtra("isTemplate", true);
        } catch (IOException exception) {
            LogUtils2.error(TAG, "get filePath failed.");
            return;
        }

        notifyDialogClosed();
        SafeIntent safeIntent = new SafeIntent(intent);
        CommonUtil4.safeStartActivityForResult(getActivity(), safeIntent, 1001);
    }

    /**
     * A template without a URL triggers a list reload instead of a download. Both branches send
     * the same result and error reports with the template id.
     */
    private void downloadTemplate(TemplateBean templateBean) {
        if (TextUtils.isEmpty(templateBean.getUrl())) {
            loadTemplates();
        } else {
            // The download folder is put into the toast text; Locale.ENGLISH keeps the formatting
            // the same whatever the device locale.
            String toastMsg = String.format(Locale.ENGLISH, getString(StringRes3.docskit_do_download_file),
                    downloadDir);
            ToastHelper.showToast(toastMsg);
            // Saves the file as the template name plus ".md" inside downloadDir and hands the
            // handler to the downloader.
            MarkdownTemplateDownloader.downloadTemplate(templateBean.getUrl(), downloadDir,
                    templateBean.getName() + ".md", handler);
        }
        FileBIReport.reportTemplateResult("1", templateBean.getId(), sourcePage);
        FileBIReport.reportTemplateError("1", templateBean.getId(), sourcePage, "");
    }

    private void loadTemplates() {
        if (getActivity() == null) {
            LogUtils2.error(TAG, "initData failed reason activity is null");
            return;
        }
        // Recomputed on every load, which is what gives downloadTemplate a folder to use.
        downloadDir = PathUtils.getDirectory(getActivity(), "/ExampleVendor/CloudDrive/MarkDown/Template");
        if (templateRequester == null) {
            templateRequester = new ListTemplateLoader();
        }
        templateRequester.load(new ServerResultListener() {
            @Override
            public void notifyResult(final RequestBean requestBean, final ResponseBean responseBean) {
                LogUtils2.debug(TAG, "getRtnCode_" + responseBean.getRtnCode_() +
                        "getResponseCode " + responseBean.getResponseCode());
                List<TemplateBean> templateList = new ArrayList<>();
                // Success needs the response to be a TemplateResponse with both the response code
                // and the return code equal to 0; anything else is reported as type "2" with the
                // error cause, and the defaults are restored.
                if (responseBean instanceof BaseResponseBean
                        && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0
                        && responseBean instanceof TemplateResponse) {
                    // Template groups are flattened into one list in server order, skipping groups
                    // with no list. For example, groups [A,B], none, [C] give A,B,C. An empty
                    // successful response replaces the defaults with an empty list.
                    List<TemplateResponse.TemplatesInfo> templates = ((TemplateResponse) responseBean).getTemplates();
                    if (templates != null && !templates.isEmpty()) {
                        for (TemplateResponse.TemplatesInfo templatesInfo : templates) {
                            if (templatesInfo.getTemplates() != null) {
                                templateList.addAll(templatesInfo.getTemplates());
                            }
                        }
                    }
                    adapter.setTemplates(templateList);
                } else {
                    FileBIReport.reportTemplateResult("2", "", sourcePage);
                    FileBIReport.reportTemplateError("2", "", sourcePage,
                            responseBean.getErrCause().toString());
                    adapter.showDefaultTemplates();
                }
            }

            @Override
            public void prePostResult(final RequestBean requestBean, final ResponseBean responseBean) {
            }
        });
    }

    /**
     * Returns true only if the permission is already granted. Otherwise it starts a request with
     * the given code and returns false, so the caller must wait for the result. A null activity
     * gives false without any request.
     */
    public boolean checkStoragePermission(Activity activity, int requestCode) {
        if (activity == null) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionRequester.request(this, requestCode);
            return false;
        }
        return true;
    }

    private void requestStoragePermission() {
        // A false rationale flag after a denial means the system will not show its prompt again,
        // so a settings dialog is shown instead.
        boolean isShow = this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!isShow) {
            // The dialog is built once and reused, and it is shown only when not already visible,
            // so repeated denials do not stack copies.
            if (permissionDialog == null) {
                permissionDialog = new SettingsDialogHelper();
                String permissionDialogTitle = getString(StringRes3.crossuikit_title_settings_dialog_storage_permission_harmony);
                permissionDialog.showSettingsDialog(permissionDialogTitle, getActivity());
            }
            if (!permissionDialog.isDialogShowing()) {
                permissionDialog.show(getActivity().getFragmentManager(), TAG);
            }
        } else {
            // When a rationale may still be shown, the tip dialog is only dismissed and no new
            // request is made.
            PermissionTipDialogUtil.getInstance().dismissTipDialog();
        }
    }

    /**
     * Sends the close-dialog update through LocalBroadcastManager, so only receivers in this
     * process get it; nothing is sent without an activity.
     */
    private void notifyDialogClosed() {
        if (getActivity() != null) {
            Intent intent = new Intent("linknow.intent.action.UPDATE_DATABASE_AND_UI");
            intent.putExtra("updateType", "closeDialog");
            SafeIntent safeIntent = new SafeIntent(intent);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(safeIntent);
        }
    }
}

/*
 * Lists homework templates and lets the user create, edit or delete one. Each time the page
 * resumes, reloadTemplates reloads the card list into its container. When a TemplateItem event
 * arrives over EventBus, onEvent stores it and opens a popup menu placed near the last touch
 * recorded by dispatchTouchEvent. onMenuItemSelected then either opens JobEditorActivity for that
 * template or sends a delete request, and a successful delete reloads the list. The launch extra
 * "templateTitleType" chooses the title and whether the floating create button is shown.
 */
package com.huawei.onlinecourse.impl.homework.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.NetworkStateHelper;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.TemplateItem;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.homework.bean.request.DeleteTemplateRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.DeleteTemplateResponse;
import com.huawei.onlinecourse.impl.homework.utils.CardFragmentHelper;
import com.huawei.onlinecourse.impl.im.OnlineCourseReportApi;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.onlinecourse.impl.service.ui.util.SidePaddingUtil;
import com.huawei.onlinecourse.impl.support.ui.HomeworkTemplateMenuFactory;
import com.huawei.onlinecourse.impl.support.ui.MenuPopWindow;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwfloatingbutton.widget.HwFloatingButton;

import com.huawei.appgallery.crossuikit.widget.popwindow.PopupMenuItem;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity to show template list.
 */
public class TemplateListActivity extends ContractLimitScreenActivity implements TopBarClickListener {
    private CourseCustomActionBar actionBar;
    private LinearLayout emptyView;
    /**
     * Set by onEvent and read by the menu actions; it holds the template whose menu was opened
     * most recently.
     */
    private TemplateItem selectedTemplate;
    /**
     * The last touch seen by dispatchTouchEvent, used only to place the popup horizontally. It is
     * null until the first touch is dispatched.
     */
    private MotionEvent lastTouchEvent;
    private TextView createTemplateView;
    private FrameLayout templateListContainer;
    private HwFloatingButton floatingButton;
    private MenuPopWindow templatePopup;
    /**
     * Mode 0 is the default list with the floating create button; mode 1 switches the title to the
     * template-selection text. The value is read from the intent in initView.
     */
    private int titleType = 0;

    private void reloadTemplates() {
        // Existing child views are removed first, so each reload starts from an empty container.
        templateListContainer.removeAllViews();
        CardFragmentHelper.showCourseAppList(this, null, "classroom_assignment_template",
                ViewIds8.fragment_assigment_template_list, new CardFragmentHelper.CardResultCallback() {
                    @Override
                    public void onSuccess() {
                        emptyView.setVisibility(View.VISIBLE);
                        templateListContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure() {
                        emptyView.setVisibility(View.GONE);
                        templateListContainer.setVisibility(View.VISIBLE);
                    }
                }, true);
    }

    private void bindCreateButton() {
        // Does the same as the floating button. The editor opens on top of this list, and the list
        // reloads in onResume when the user comes back.
        createTemplateView.setOnClickListener((View view) -> openNewTemplateEditor());
    }

    private void setupTemplateMenu() {
        HomeworkTemplateMenuFactory templateMenuFactory = new HomeworkTemplateMenuFactory();
        ArrayList<PopupMenuItem> menuItems = templateMenuFactory.buildMenuItems(this);
        // Menu positions map to actions in onMenuItemSelected: position 0 edits the template and
        // every other position deletes it.
        templatePopup = new MenuPopWindow(this, menuItems,
                (position -> onMenuItemSelected(position)));
        templatePopup.build();
    }

    private void showTemplateMenu() {
        // The guard stops the menu from being shown again while it is already open, if another
        // event arrives.
        if (!templatePopup.isShowing()) {
            // The menu is offset by a quarter of the touch's raw X and moved up by a quarter of
            // the item height. For example, a touch at raw X 400 on an item 200 pixels high shifts
            // the menu 100 to the right and 50 up from the anchor view.
            templatePopup.showAtOffset(selectedTemplate.getTemplateItemView(),
                    lastTouchEvent.getRawX() / 4.0f,
                    -(float) selectedTemplate.getTemplateItemView().getHeight() / 4.0f);
        }
    }

    private void openNewTemplateEditor() {
        Intent intent = new Intent(TemplateListActivity.this, JobEditorActivity.class);
        // A new template uses editor type 0 and carries no id. The edit path in onMenuItemSelected
        // instead sends type 1 together with "editorId".
        intent.putExtra("editorName", 0);
        intent.putExtra("editorType", 0);
        IntentUtils.safeStartActivity(this, intent);
    }

    private void deleteTemplate(TemplateItem item) {
        DeleteTemplateRequest deleteTemplateRequest = new DeleteTemplateRequest();
        deleteTemplateRequest.setId(item.getTemplateId());
        // The item is captured by the callback so the report can include its template id.
        ServerRequestSender.sendRequest(deleteTemplateRequest, new CourseCommonServerCallBack(this) {

            @Override
            public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                int resourceId;
                // The list is reloaded only when the response has the expected type and both codes
                // equal 0.
                if (responseBean instanceof DeleteTemplateResponse
                        && responseBean.getResponseCode() == 0
                        && responseBean.getRtnCode_() == 0) {
                    reloadTemplates();
                    resourceId = StringRes2.course_homework_template_delete_success;
                } else {
                    resourceId = StringRes2.course_connect_server_fail_prompt_toast;
                }
                // The toast uses the application context, so it does not depend on this activity
                // still being alive when the reply arrives.
                ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(), resourceId,
                        Toast.LENGTH_SHORT).show();
                // The report is sent on success and on failure alike, carrying the server return
                // code and the template id.
                OnlineCourseReportApi.assignmentModuleReport(responseBean.getRtnCode_(),
                        "671801002", "templateId", item.getTemplateId());
            }

            @Override
            public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        SidePaddingUtil.applyCurveSidePadding(this);

        ActivityInitializer.init(this);

        setContentView(CourseLayoutRes.course_assigmnet_template_list_activity);

        StatusBarHelper.setupStatusBar(this, ColorResources6.emui_color_subbg,
                ColorResources6.emui_color_subbg);
        Window window = getWindow();
        final int color = ContextCompat.getColor(this, ColorResources6.emui_color_subbg);
        View view = window.getDecorView();
        view.setBackgroundColor(color);

        // This registration pairs with the unregister call in onDestroy; onEvent receives no
        // events before it.
        EventBus.getDefault().register(this);
        // initView must run before initCustomerActionBar, because it sets titleType and the title
        // depends on that value.
        initView();

        initCustomerActionBar();
        bindCreateButton();
        // The popup is built once, here; showTemplateMenu and onDestroy both rely on templatePopup
        // already being set.
        setupTemplateMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the editor, and it
        // also covers the first display after onCreate.
        reloadTemplates();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An open popup is dismissed so it does not outlive the window it belongs to.
        if (this.templatePopup.isShowing()) {
            this.templatePopup.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    private void initCustomerActionBar() {
        actionBar = (CourseCustomActionBar) findViewById(ViewIds8.custombar);
        String defaultTitle = getString(StringRes2.course_assigment_template);
        // Any titleType other than 1 keeps the default template title.
        String title = (titleType == 1) ? getString(StringRes2.course_homework_template_select_title) : defaultTitle;
        actionBar.setSubPageTitle(title, true);
        actionBar.setCourseActionbarClickListener(this);
    }

    private void initView() {
        createTemplateView = findViewById(ViewIds8.tv_create_template);
        templateListContainer = findViewById(ViewIds8.fragment_assigment_template_list);
        emptyView = findViewById(ViewIds8.fragment_assigment_template_empty);
        floatingButton = findViewById(ViewIds8.hwfloatingbutton_small_dark);
        SafeIntent safeIntent = new SafeIntent(getIntent());
        titleType = safeIntent.getIntExtra("templateTitleType", 0);
        // The floating button is made visible and given a click action only in mode 0. In any
        // other mode it keeps whatever state the layout gives it.
        if (titleType == 0) {
            floatingButton.setVisibility(View.VISIBLE);
            floatingButton.setOnClickListener((View view) -> openNewTemplateEditor());
        }
    }

    @Subscribe
    public void onEvent(TemplateItem item) {
        // The template is saved before the menu is shown, so the chosen action applies to this
        // template.
        selectedTemplate = item;
        showTemplateMenu();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event is kept, not only taps, so the menu position comes from the most recent
        // touch before the template event arrives.
        lastTouchEvent = ev;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onShareClick() {
    }

    @Override
    public void onSearchClick() {
    }

    private void onMenuItemSelected(int position) {
        // Without a network neither edit nor delete runs, and a toast is shown instead.
        if (!NetworkStateHelper.hasNetwork(this)) {
            ToastHelper.makeResToast(ApplicationWrapper.getInstance().getContext(),
                    StringRes2.no_available_network_prompt_toast, Toast.LENGTH_SHORT).show();
            return;
        }
        if (position == 0) {
            long templateId;
            try {
                // The template id arrives as a string; a non-numeric value is logged and replaced
                // with 0.
                templateId = Long.parseLong(selectedTemplate.getTemplateId());
            } catch (NumberFormatException e) {
                AppLogs.LOG.error("TemplateListActivity", "templateId is FormatException!!!");
                templateId = 0;
            }
            // An id of 0, whether parsed or left by a failed parse, ends the edit silently without
            // opening the editor.
            if (templateId == 0) {
                return;
            }
            Intent intent = new Intent(TemplateListActivity.this, JobEditorActivity.class);
            intent.putExtra("editorName", 0);
            intent.putExtra("editorType", 1);
            intent.putExtra("editorId", templateId);
            IntentUtils.safeStartActivity(this, intent);
        } else {
            // Any position other than 0 deletes the selected template.
            this.deleteTemplate(selectedTemplate);
        }
    }
}

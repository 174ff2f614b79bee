/*
 * Lets a signed-in user report a course. The user picks one of four categories and one gallery
 * image, which needs storage permission, then enters a reason and contact details. Submitting
 * checks these inputs, then uploads the image with form arguments on a background thread. The raw
 * JSON reply is stored in responseJson and handed to ResponseHandler on the main thread, which
 * parses it, records a local report on success and shows a toast for each outcome. The fields
 * imagePath, reportType, reportContent and userContact are shared by the pickers, the validation
 * step, the worker thread and the saved-state handling.
 */
package com.huawei.onlinecourse.impl.service.classcoursereport;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.BiEventReporter;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DefaultValueHelper;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.ReportTypeAdapter;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.serverreqkit.api.bean.BaseSecretRequest;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ServerAddrConfig;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;
import com.huawei.onlinecourse.impl.im.FileUtil;
import com.huawei.onlinecourse.impl.im.GoToSettingDialog;
import com.huawei.onlinecourse.impl.im.PermissionsUtil;
import com.huawei.onlinecourse.impl.service.liveroom.CourseExitDialogHelper;
import com.huawei.onlinecourse.impl.service.userreport.bean.CourseUserReportBean;
import com.huawei.onlinecourse.impl.service.userreport.bean.CourseUserReportDao;
import com.huawei.uikit.hwtextview.widget.HwTextView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for reporting a course, whose id comes from the UserComplainHolder protocol; it also
 * receives action-bar, click and touch callbacks.
 */
public class CourseClassCourseReportActivity extends ContractLimitScreenActivity<UserComplainHolder>
        implements TopBarClickListener, View.OnClickListener, View.OnTouchListener {

    private static final String TAG = "CourseClassCourseReportActivity";

    private static final String KEY_REPORT_TYPE = "reportType";

    private static final String KEY_REPORT_CONTENT = "reportContent";

    private static final String KEY_USER_CONTACT = "userContact";

    /**
     * Passed with the storage permission request and checked again in onRequestPermissionsResult
     * to recognise the reply.
     */
    private static final int PERMISSION_REQUEST_CODE = 111;

    /**
     * The only message what-value the worker thread sends to ResponseHandler.
     */
    private static final int MSG_SHOW_VOUCHER_RESULT = 1;

    /**
     * The minimum of 1 is enforced by the TextUtils.isEmpty check in submitReport, not by a length
     * comparison.
     */
    private static final int CONTACT_MIN_LEN = 1;

    private static final int CONTACT_MAX_LEN = 50;

    /**
     * Megabytes; onActivityResult multiplies it by BYTES_PER_KB twice to get a byte limit.
     */
    private static final int MAX_IMAGE_SIZE = 5; // unit MB

    private static final int MIN_IMAGE_NUM = 1;

    private static final int MAX_IMAGE_NUM = 2;

    /**
     * submitReport checks the trimmed reason against this minimum; both bounds also feed the
     * counter, hint and error texts.
     */
    private static final int REPORT_CONTENT_MIN_LEN = 10;

    private static final int REPORT_CONTENT_MAX_LEN = 200;

    private static final int BYTES_PER_KB = 1024;

    /**
     * Sent as the object type in the complaint data and in the BI events.
     */
    private static final int OBJECT_TYPE_COURSE = 1;

    private static final int BI_REPORT_SUCCESS = 1;

    private static final int BI_REPORT_FAILED = 2;

    /**
     * A server rtnCode equal to this string is treated as a successful report.
     */
    private static final String RESULT_CODE_SUCCESS = "0";

    /**
     * The REASON_CODE_* strings are rtnCode values that ResponseHandler maps to their own
     * messages; any other non-success code gets the generic tip.
     */
    private static final String REASON_CODE_ILLEGAL_CONTACT = "1076106512";

    private static final String REASON_CODE_COURSE_REPORT_FREQUENT = "1076106501";

    private static final String REASON_CODE_LIMITED = "1076105224";

    private static final String REASON_CODE_IMG_UPLOAD_FAILED = "1076106499";

    private HwEditText contentEditText;

    private HwEditText contactEditText;

    private LinearLayout submittingLayout;

    private HwButton submitButton;

    private ImageView certificateImageView;

    private HwTextView contentCountView;

    /**
     * Created in onCreate, so it runs on the main thread; the upload thread signals it when
     * finished.
     */
    private Handler handler;

    /**
     * Absolute file path of the chosen image; null or "" means none is chosen, and it is reset to
     * "" when a pick is rejected or state is restored.
     */
    private String imagePath;

    /**
     * 0 means no category is chosen; otherwise it is the list position plus one, so values run
     * from 1 to 4.
     */
    private int reportType = 0;

    /**
     * Filled from the edit texts only inside submitReport, then read by the worker thread and
     * saved in onSaveInstanceState.
     */
    private String reportContent;

    private String userContact;

    private String courseId;

    private RecyclerView reportTypeRecycler;

    /**
     * Written by the upload thread just before it sends MSG_SHOW_VOUCHER_RESULT, and read by
     * ResponseHandler once that message arrives.
     */
    private String responseJson;

    /**
     * Created on first use and reused for later settings prompts.
     */
    private GoToSettingDialog goToSettingDialog;

    private HwTextView imageTipView;

    /**
     * Initialize the top action bar
     */
    private void initActionBar() {
        CourseCustomActionBar courseCustomActionBar = (CourseCustomActionBar) findViewById(CourseIdRes.custombar);
        courseCustomActionBar.setSearchIconVisible(View.GONE);
        courseCustomActionBar.setCourseActionbarClickListener(this);
        courseCustomActionBar.setVisibility(View.VISIBLE);
        courseCustomActionBar.setTitle(CourseStringRes.course_class_report_title);
        courseCustomActionBar.setTitleAlpha(1);
    }

    /**
     * If the permission is already held, it opens the gallery at once. Otherwise it asks for
     * permission and shows a tip dialog, and the flow continues in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        if (PermissionsUtil.getInstance().hasPermission(CourseClassCourseReportActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            pickImageFromGallery();
        } else {
            PermissionsUtil.getInstance().requestPermissions(CourseClassCourseReportActivity.this,
                    PERMISSION_REQUEST_CODE, Manifest.permission.READ_EXTERNAL_STORAGE);
            PermissionTipDialogUtil.getInstance().showPermissionTip(this, getFragmentManager(),
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * The order matters: the selection listener turns position p into category p + 1, so the first
     * entry is sent as category 1 and the fourth as 4.
     */
    private ArrayList getReportTypes() {
        ArrayList reportTypes = new ArrayList();
        reportTypes.add(getString(CourseStringRes.course_report_type_ad));
        reportTypes.add(getString(CourseStringRes.course_report_type_erotic));
        reportTypes.add(getString(CourseStringRes.course_report_type_slurs));
        reportTypes.add(getString(CourseStringRes.course_report_type_other));
        return reportTypes;
    }

    /**
     * In the Flexbox library, 0 is FlexDirection.ROW, 1 is FlexWrap.WRAP and 0 is
     * JustifyContent.FLEX_START, so the category chips flow left to right and wrap onto new lines.
     */
    private RecyclerView.LayoutManager createLayoutManager() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);
        layoutManager.setJustifyContent(0);
        return layoutManager;
    }

    /**
     * Checks run in a fixed order (login, category, image, reason, contact), and the first failure
     * shows its toast and stops. If the user is not logged in, it returns without any message.
     */
    private void submitReport() {
        if (!UserSession.getInstance().isLoginSuccessful()) {
            return;
        }
        if (reportType == 0) {
            ToastHelper.makeResToast(this, CourseStringRes.course_report_type_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        if (StringUtils2.isEmpty(imagePath)) {
            ToastHelper.makeResToast(this, CourseStringRes.course_report_select_img_tip, Toast.LENGTH_SHORT).show();
            return;
        }

        // The reason is trimmed before its length is checked. For example, "  too short " becomes
        // "too short", which is 9 characters and below the minimum of 10, so it is rejected.
        reportContent = contentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(reportContent) || reportContent.length() < REPORT_CONTENT_MIN_LEN) {
            ToastHelper.makeToast(this,
                    getString(CourseStringRes.course_report_reason_tip, REPORT_CONTENT_MIN_LEN,
                            REPORT_CONTENT_MAX_LEN),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The contact is not trimmed, so spaces count toward the 50-character limit and a contact
        // made only of spaces passes.
        userContact = contactEditText.getText().toString();
        if (TextUtils.isEmpty(userContact)
                || userContact.length() > CONTACT_MAX_LEN) {
            ToastHelper.makeToast(this,
                    getString(CourseStringRes.course_report_contact_tip, CONTACT_MIN_LEN,
                            CONTACT_MAX_LEN),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Swapping the button for the progress layout stops repeat submissions until
        // ResponseHandler restores them.
        submitButton.setEnabled(false);
        submitButton.setVisibility(View.GONE);
        submittingLayout.setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                // The single image goes in under the form field name "file".
                ArrayList<PictureUploader.PictureUploadFile> list = new ArrayList<>();
                list.add(new PictureUploader.PictureUploadFile("file", imagePath));
                Map<String, String> argument = new HashMap<>();
                UserComplainRequest.CourseReportData data = new UserComplainRequest.CourseReportData();
                data.setObjectId(courseId);
                data.setObjectType(OBJECT_TYPE_COURSE);
                data.setComplainantContact(userContact);
                data.setCategory(reportType);
                data.setReason(reportContent);
                // Turns the generated form body of a blank BaseSecretRequest into key/value pairs,
                // so the upload carries the same common arguments as other secret requests.
                argument.putAll(PictureUploader.parseQueryString(RequestBean.genBody(new BaseSecretRequest() {
                }, false)));
                // The report details travel as one JSON string in the "userComplainRequest" field,
                // next to the method name.
                argument.put("userComplainRequest", new Gson().toJson(data));
                argument.put("method", "client.ecocs.userComplain");
                // The base address for the "server.des" site is resolved on each submit;
                // "clientApi" is appended only when that address is not empty.
                String address = ServerAddrConfig.getAddrForSite(DefaultValueHelper.getDefaultValue(), "server.des");
                if (TextUtils.isEmpty(address)) {
                    CourseLog.LOG.info(TAG, "url address is null!!!");
                    ToastHelper.makeResToast(CourseClassCourseReportActivity.this,
                            CourseStringRes.course_connect_server_fail_prompt_toast, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    address = address + "clientApi";
                }

                // The picture list is copied to a dump location first, and the copies are what get
                // uploaded.
                List<PictureUploader.PictureUploadFile> uploadFileList = PictureUploader.copyPicturesToDump(list,
                        CourseClassCourseReportActivity.this);
                // Blocks this worker thread until the upload returns; the result becomes the JSON
                // that ResponseHandler parses.
                responseJson = PictureUploader.uploadPictures(address, uploadFileList, argument);
                handler.sendEmptyMessage(MSG_SHOW_VOUCHER_RESULT);
            }
        }.start();
    }

    /**
     * Request code 1 must match the check in onActivityResult.
     */
    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Enables the button once any one of the four inputs has a value; the full checks happen only
     * in submitReport.
     */
    private void updateSubmitButtonState() {
        if (reportType == 0 && TextUtils.isEmpty(imagePath) && TextUtils.isEmpty(reportContent)
                && TextUtils.isEmpty(userContact)) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    /**
     * For 12 typed characters this gives "12/200", or "200/12" in a right-to-left layout.
     * NumberFormat uses the digits of the default locale.
     */
    private StringBuffer buildCountText(CharSequence text) {
        StringBuffer result = new StringBuffer();
        result.append(formatNumber(text.length()));
        result.append("/");
        result.append(formatNumber(REPORT_CONTENT_MAX_LEN));
        if (LayoutUtils.isLayoutRtl(getApplicationContext())) {
            result = new StringBuffer();
            result.append(formatNumber(REPORT_CONTENT_MAX_LEN));
            result.append("/");
            result.append(formatNumber(text.length()));
        }
        return result;
    }

    private void showGoToSettingDialog(Activity activity, String permission) {
        if (goToSettingDialog == null) {
            goToSettingDialog = new GoToSettingDialog();
        }
        goToSettingDialog.show(activity, permission);
    }

    /**
     * Decodes the picked image at full size straight from the content URI. If the URI cannot be
     * opened, it only logs, and the image view stays as it was.
     */
    private void showCertificateImage(Uri uri) {
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
            certificateImageView.setImageBitmap(bitmap);
        } catch (FileNotFoundException e) {
            CourseLog.LOG.info(TAG, "FileNotFoundException");
        }
    }

    /**
     * Compares the text layout height with the visible height inside the compound padding.
     * Example: layout 300, view 200, paddings 10 and 10 give a difference of 120, so at scrollY 0
     * the result is true because 0 < 119. Text shorter than the box gives a negative difference,
     * so at scrollY 0 the result is false.
     */
    private boolean isTextScrollable(HwEditText editText) {
        int scrollY = editText.getScrollY();
        int scrollDifference = editText.getLayout().getHeight() - (editText.getHeight()
                - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollDifference == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollDifference - 1;
    }

    /**
     * setContentView must already have run. The submit button starts disabled, and choosing a
     * category only updates reportType.
     */
    private void initView() {
        certificateImageView = findViewById(CourseIdRes.course_report_certificate_image);
        certificateImageView.setOnClickListener(this);
        submitButton = findViewById(CourseIdRes.bt_course_report_submit);
        contentEditText = findViewById(CourseIdRes.course_report_content);
        submittingLayout = findViewById(CourseIdRes.ll_submitting);
        contentEditText.setOnTouchListener(this);
        contentCountView = findViewById(CourseIdRes.course_report_content_count);
        contactEditText = findViewById(CourseIdRes.et_course_report_contact);
        reportTypeRecycler = findViewById(CourseIdRes.report_type_recy);
        reportTypeRecycler.setAdapter(new ReportTypeAdapter(this, getReportTypes(), new ReportTypeAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                reportType = position + 1;
            }
        }));
        reportTypeRecycler.setLayoutManager(createLayoutManager());
        contactEditText.setOnTouchListener(this);
        contentCountView.setText(buildCountText(""));
        contentEditText.setHint(getString(CourseStringRes.course_report_reason_hint, REPORT_CONTENT_MIN_LEN));
        contentEditText.addTextChangedListener(new CountTextWatcher());
        contactEditText.addTextChangedListener(new ContactTextWatcher());
        submitButton.setOnClickListener(this);
        submitButton.setEnabled(false);
        imageTipView = findViewById(CourseIdRes.image_tip);
        imageTipView.setText(getString(CourseStringRes.course_class_report_voucher_desc, MIN_IMAGE_NUM,
                MAX_IMAGE_NUM, MAX_IMAGE_SIZE));
    }

    private String formatNumber(int number) {
        return NumberFormat.getInstance().format(number);
    }

    /**
     * Turns the gallery result into a file path by reading the MediaStore DATA column. It rejects
     * files over the size limit or with an unsupported extension, and each rejection clears
     * imagePath and restores the placeholder image.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && requestCode == 1) {
            Uri uri = null;
            try {
                uri = data.getData();
            } catch (SecurityException e) {
                CourseLog.LOG.error(TAG, "get uri fail!");
            }
            if (uri == null) {
                return;
            }
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            Cursor cursor = null;
            try {
                cursor = getContentResolver().query(uri, filePathColumns, null, null, null);
            } catch (SecurityException e) {
                CourseLog.LOG.error(TAG, "get cursor fail!");
            }
            if (cursor == null) {
                CourseLog.LOG.info(TAG, "cursor is null");
                return;
            }
            // Only the first row is read; a URI maps to one image.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
            if (columnIndex == -1) {
                CourseLog.LOG.error(TAG, "columnIndex is -1");
                return;
            }
            imagePath = cursor.getString(columnIndex);
            long fileSize = FileUtil.getFileSize(new File(imagePath));
            // 5 * 1024 * 1024 = 5,242,880 bytes, so a 6 MB photo is rejected while a
            // 5,242,880-byte file passes.
            if (fileSize > MAX_IMAGE_SIZE * BYTES_PER_KB * BYTES_PER_KB) {
                imagePath = "";
                certificateImageView.setImageResource(DrawableRes.course_report_img);
                ToastHelper.makeToast(this, getString(CourseStringRes.course_report_file_size_tip, MAX_IMAGE_SIZE),
                        Toast.LENGTH_SHORT).show();
                return;
            }

            if (!PictureUploader.isSupportedImageType(FileUtil.getFileExtName(imagePath))) {
                imagePath = "";
                certificateImageView.setImageResource(DrawableRes.course_report_img);
                ToastHelper
                        .makeResToast(this, CourseStringRes.course_please_select_supported_image_type,
                                Toast.LENGTH_SHORT)
                        .show();
                return;
            }

            // The preview is decoded from the URI, while imagePath keeps the file path that is
            // later uploaded.
            showCertificateImage(uri);
            updateSubmitButtonState();
            CourseLog.LOG.info(TAG, "picturePath:" + imagePath);
            cursor.close();
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == CourseIdRes.bt_course_report_submit) {
            submitReport();
        } else if (id == CourseIdRes.course_report_certificate_image) {
            requestStoragePermission();
        }
    }

    @Override
    public void onShareClick() {

    }

    /**
     * The content view must be set before initActionBar and initView look up views. courseId comes
     * from the protocol request value and stays null if none is given.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        StatusBarHelper.setupStatusBar(this, CourseColorRes.emui_white, CourseColorRes.emui_white);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(CourseColorRes.emui_white));
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.course_class_course_report_activity);
        ScreenUiHelper.applyPaddingInsets(findViewById(CourseIdRes.container));

        UserComplainHolder holder = getProtocol();
        if (holder != null && holder.getRequest() != null) {
            courseId = holder.getRequest().getValue();
        }
        handler = new ResponseHandler();
        initActionBar();
        initView();
        // After recreation, the category and both texts come back from the bundle, but the image
        // is not restored, so the user must pick it again.
        if (savedInstanceState != null) {
            reportType = savedInstanceState.getInt(KEY_REPORT_TYPE);
            imagePath = "";
            certificateImageView.setImageResource(DrawableRes.course_report_img);
            reportContent = savedInstanceState.getString(KEY_REPORT_CONTENT);
            contentEditText.setText(reportContent);
            userContact = savedInstanceState.getString(KEY_USER_CONTACT);
            contactEditText.setText(userContact);
            updateSubmitButtonState();
        }
    }

    /**
     * Only single-permission replies for PERMISSION_REQUEST_CODE are handled. On a grant the
     * gallery opens. On a denial where no rationale should be shown, which is how Android reports
     * "don't ask again", a dialog points the user to the settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            PermissionTipDialogUtil.getInstance().dismissTipDialog();
            if (permissions.length == 1) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    pickImageFromGallery();
                } else if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    showGoToSettingDialog(this, getString(CourseStringRes.course_write_storage));
                }
            }
        }
    }

    /**
     * Saves the three field values; reportContent and userContact hold only what submitReport last
     * read from the edit texts.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        CourseLog.LOG.debug(TAG, "onSaveInstanceState");
        outState.putInt(KEY_REPORT_TYPE, reportType);
        outState.putString(KEY_REPORT_CONTENT, reportContent);
        outState.putString(KEY_USER_CONTACT, userContact);
    }

    /**
     * When an edit text can scroll its own text, the parent is asked not to intercept the touch,
     * and that request is released on ACTION_UP. Returning false lets the edit text still handle
     * the event.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view.getId() == CourseIdRes.course_report_content && isTextScrollable(contentEditText)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        if (view.getId() == CourseIdRes.et_course_report_contact && isTextScrollable(contactEditText)) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    /**
     * Refreshes the character counter and the submit button on every change to the reason text.
     */
    private class CountTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            contentCountView.setText(buildCountText(s));
            updateSubmitButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private class ContactTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Runs on the main thread after the upload. An empty reply or a failed parse falls back to the
     * generic tip. Success stores a local record, reports a BI event and finishes. Other codes
     * show their own message and report a failure event. In every case the submit button and
     * progress layout are restored at the end.
     */
    private class ResponseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_VOUCHER_RESULT) {
                boolean matched = true;
                if (!TextUtils.isEmpty(responseJson)) {
                    Gson gson = new Gson();
                    ReportResponse reportResponse = gson.fromJson(responseJson, ReportResponse.class);
                    if (null != reportResponse) {
                        CourseLog.LOG.info(TAG, "code:" + reportResponse.getRtnCode());
                        if (RESULT_CODE_SUCCESS.equals(reportResponse.getRtnCode())) {
                            CourseUserReportBean bean = new CourseUserReportBean();
                            // The local record is tagged with the submit time in milliseconds,
                            // written as a decimal string.
                            long currentTime = System.currentTimeMillis();
                            bean.encryptUserId();
                            bean.setCourseId(courseId);
                            bean.setTag(String.valueOf(currentTime));
                            CourseUserReportDao.getInstance(getApplicationContext()).addReport(bean);
                            ToastHelper.makeResToast(CourseClassCourseReportActivity.this,
                                    CourseStringRes.course_report_success, Toast.LENGTH_SHORT).show();

                            BiEventReporter.reportObjectOperation(BI_REPORT_SUCCESS,
                                    OBJECT_TYPE_COURSE, courseId, reportType,
                                    reportResponse.getRtnCode());
                            finish();
                        } else {
                            String rtnCode = reportResponse.getRtnCode();
                            // Each known code gets a specific message; REASON_CODE_LIMITED instead
                            // shows the exit dialog, but only while the activity is not finishing.
                            switch (rtnCode) {
                                case REASON_CODE_ILLEGAL_CONTACT:
                                    ToastHelper
                                            .makeResToast(CourseClassCourseReportActivity.this,
                                                    CourseStringRes.course_incorrect_contact_information,
                                                    Toast.LENGTH_LONG)
                                            .show();
                                    break;
                                case REASON_CODE_COURSE_REPORT_FREQUENT:
                                    ToastHelper
                                            .makeToast(CourseClassCourseReportActivity.this,
                                                    getString(CourseStringRes.course_report_course_frequent),
                                                    Toast.LENGTH_LONG)
                                            .show();
                                    break;
                                case REASON_CODE_LIMITED:
                                    if (!isFinishing()) {
                                        CourseExitDialogHelper.showExitDialog(CourseClassCourseReportActivity.this,
                                                "ReportPage");
                                    }
                                    break;
                                case REASON_CODE_IMG_UPLOAD_FAILED:
                                    ToastHelper
                                            .makeToast(CourseClassCourseReportActivity.this,
                                                    getString(CourseStringRes.course_report_img_upload_failed),
                                                    Toast.LENGTH_LONG)
                                            .show();
                                    break;
                                default:
                                    ToastHelper.makeResToast(CourseClassCourseReportActivity.this,
                                            CourseStringRes.course_report_tip, Toast.LENGTH_SHORT).show();
                                    break;
                            }

                            BiEventReporter.reportObjectOperation(BI_REPORT_FAILED,
                                    OBJECT_TYPE_COURSE, courseId, reportType,
                                    reportResponse.getRtnCode());
                        }
                    } else {
                        matched = false;
                        CourseLog.LOG.info(TAG, "response is null!!!");
                    }
                } else {
                    matched = false;
                    CourseLog.LOG.info(TAG, "responseJson is null!!!");
                }
                if (!matched) {
                    ToastHelper.makeResToast(CourseClassCourseReportActivity.this, CourseStringRes.course_report_tip,
                            Toast.LENGTH_SHORT).show();
                }
                submitButton.setEnabled(true);
                submitButton.setVisibility(View.VISIBLE);
                submittingLayout.setVisibility(View.GONE);
            }
        }
    }
}

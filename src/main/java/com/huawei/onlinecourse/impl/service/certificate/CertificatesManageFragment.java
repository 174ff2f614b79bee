/*
 * Shows the certificate records and contact fields as list rows and keeps the hosting listener up
 * to date on each change. Records arrive inside the card's request and are turned into rows by the
 * CertificateItemBuilder presenter. Each add, removal, picture choice or picture clear rebuilds or
 * refreshes the rows and then calls notifyStateChanged, which pushes the param state, a newly
 * built application request and the filtered records to the listener. A picture pick starts in
 * loadImage, which remembers the target view, and finishes in onActivityResult, which checks type
 * and size before loading the image and storing its path on the record.
 */
package com.huawei.onlinecourse.impl.service.certificate;

import com.huawei.appgallery.quicknotekit.CertificateHolder;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.CertificateTypeCard;
import com.huawei.appgallery.quicknotekit.CertificatesManageListener;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.ImageLoadListener;
import com.huawei.appgallery.quicknotekit.PermissionTipDialogUtil;
import com.huawei.appgallery.quicknotekit.PlaceholderHolder;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.onlinecourse.impl.im.FileUtil;
import com.huawei.onlinecourse.impl.service.certificate.adapter.CertificatesManageAdapter;
import com.huawei.onlinecourse.impl.service.certificate.client.CreateTeacherApplicationV2Request;
import com.huawei.onlinecourse.impl.service.certificate.client.GetCertificateTypesResponse.CertificateTypeRecord;
import com.huawei.onlinecourse.impl.service.certificate.presenter.CertificateItemBuilder;
import com.huawei.onlinecourse.impl.service.certificate.presenter.CertificateParamState;
import com.huawei.onlinecourse.impl.service.certificate.presenter.CertificatesAddState;
import com.huawei.onlinecourse.impl.service.classcoursereport.PictureUploader;
import com.huawei.onlinecourse.impl.support.util.imagecache.CourseImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CertificatesManageFragment extends ContractFragment<CertificateTypeCard> implements ImageLoadListener {

    private ListView listView;

    /**
     * The working list; additions and removals happen here, and refreshAdapterData rebuilds the
     * rows from it.
     */
    private List<CertificateTypeRecord> certificateRecords;

    private CertificatesManageAdapter manageAdapter;

    private CertificatesManageListener listener;

    /**
     * Target of the pending gallery pick; its tag holds the CertificateHolder whose record
     * receives the chosen path.
     */
    private ImageView pictureView;

    private CertificateItemBuilder presenter;

    /**
     * Requested together when write permission is missing, with request code 1.
     */
    private static final String[] PERMISSIONS = new String[] {"android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(getContext());
        // The adapter must exist before createProtocol, whose refreshAdapterData hands it the
        // built rows.
        setupListView();
        createProtocol();
        return listView;
    }

    private CreateTeacherApplicationV2Request.Request buildRequest() {
        CreateTeacherApplicationV2Request.Request request = new CreateTeacherApplicationV2Request.Request();
        // The apply channel is fixed at 0; only the contact comes from the current rows.
        request.setApplyChannel(0);
        request.setContact(getContactInfo());
        return request;
    }

    private List<CertificateTypeRecord> loadRecordsFromRequest() {
        // Without a protocol or request the screen starts with an empty list.
        if (getProtocol() == null || getProtocol().getRequest() == null) {
            return new ArrayList<>();
        }
        CertificateTypeCard.CertificateTypeRequest request = getProtocol().getRequest();
        return request.getCertificateTypes();
    }

    private String getContactInfo() {
        List<PlaceholderHolder> list = manageAdapter.getAdapterData();
        return presenter.getContactInfo(list);
    }

    private List<CertificateTypeRecord> collectRecords() {
        return presenter.filterWithPicturePath(certificateRecords);
    }

    private void setupListView() {
        manageAdapter = new CertificatesManageAdapter(getContext(), this);
        listView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        listView.setDividerHeight(0);
        listView.setCacheColorHint(0);
        listView.setAdapter(manageAdapter);
    }

    private void notifyStateChanged() {
        // Nothing is reported until setListener has run; the activity calls it before adding the
        // fragment.
        if (listener == null) {
            return;
        }
        List<CertificateTypeRecord> certificates = collectRecords();
        CreateTeacherApplicationV2Request.Request request = buildRequest();
        // The state is computed from the filtered records, the full working list and the contact
        // string.
        CertificateParamState state =
            presenter.getParamState(certificates, certificateRecords, request.getContact());
        listener.setParamState(state);
        listener.setRequest(request);
        listener.setCertificateTypes(certificates);
    }

    @Override
    public void onStart() {
        // Both the fragment's start and the listener's start (a contact edit) land here.
        super.onStart();
        notifyStateChanged();
    }

    @Override
    public void onNone() {
        // The presenter's missing list is offered; the record the user picks is appended and all
        // rows are rebuilt.
        List<CertificateTypeRecord> certificateList = presenter.getMissingCertificates(certificateRecords);
        AddMoreCertificatesDialog addCertificateDialog = new AddMoreCertificatesDialog();
        addCertificateDialog.showAddMoreCertificatesDialog(certificateList, getContext(), certificate -> {
            certificateRecords.add(certificate);
            refreshAdapterData();
        });
    }

    private void refreshAdapterData() {
        // Rows are rebuilt from scratch with the current add state, so the adapter matches the
        // working list before the listener is notified.
        CertificatesAddState addState = presenter.getAddState(certificateRecords);
        List<PlaceholderHolder> stateList = presenter.buildItems(certificateRecords, addState, getContext());
        manageAdapter.setAdapterData(stateList);
        notifyStateChanged();
    }

    protected void createProtocol() {
        List<CertificateTypeRecord> records = loadRecordsFromRequest();
        // The presenter keeps the loaded records and supplies the display list that becomes the
        // working list.
        presenter = new CertificateItemBuilder(records);
        certificateRecords = presenter.getDisplayCertificates();
        refreshAdapterData();
    }

    @Override
    public void loadImage(ImageView imageView, CertificateHolder item) {
        // Only write permission is checked; without it permissions are requested, a tip is shown
        // and no pick starts, so the user taps again after granting.
        if (ContextCompat.checkSelfPermission(getContext(),
            "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(PERMISSIONS, 1);
            PermissionTipDialogUtil.getInstance().showPermissionTip(getActivity(), getActivity().getFragmentManager(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            // View and holder are kept in fields because the result arrives later in
            // onActivityResult under request code 1.
            pictureView = imageView;
            pictureView.setTag(item);
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onSuccess(CertificateHolder item) {
        // Clears the record's picture path but keeps the record, then refreshes the rows in place
        // and reports the new state.
        item.getRecord().setCertificatesPicturePath(null);
        manageAdapter.notifyDataSetChanged();
        notifyStateChanged();
    }

    @Override
    public void onFailure(CertificateHolder item) {
        // A record without a picture is removed at once; one with a picture needs confirmation
        // first.
        if (item.getRecord().getCertificatesPicturePath() == null) {
            certificateRecords.remove(item.getRecord());
            refreshAdapterData();
            return;
        }
        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder((Context) getActivity());
        builder.setContent(getString(StringRes2.course_delete_certificates_tips));
        String delete = getString(StringRes2.course_delete_certificates);
        builder.setConfirmText(delete);
        builder.setEventListener(new DialogListener() {
            @Override
            public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                super.onConfirmClicked(hwDialogFragment);
                certificateRecords.remove(item.getRecord());
                refreshAdapterData();
                hwDialogFragment.dismiss();
            }
        });
        HwDialogFragment dialogFragment = builder.build();
        dialogFragment.show(getActivity().getFragmentManager(), "CertificatesManageFragment");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Request code 1 is the gallery pick started in loadImage.
            if (requestCode == 1) {
                Uri uri = null;
                try {
                    uri = data.getData();
                } catch (SecurityException throwable) {
                    AppLogs.LOG.error("CertificatesManageFragment", "get uri fail!");
                }
                if (uri == null) {
                    return;
                }
                // The media store's _data column holds the picked image's file path.
                String[] filePathColumn = new String[] {"_data"};
                Cursor cursor = null;
                try {
                    cursor = getActivity().getContentResolver().query(uri, filePathColumn, null, null, null);
                } catch (SecurityException e) {
                    AppLogs.LOG.error("CertificatesManageFragment", "get cursor fail!");
                }
                // A failed query leaves the cursor null and the result is dropped; otherwise the
                // finally block closes the cursor on every return below.
                if (cursor != null) {
                    try {
                        if (!cursor.moveToFirst()) {
                            return;
                        }
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        if (columnIndex < 0) {
                            return;
                        }
                        String picturePath = cursor.getString(columnIndex);
                        ToastHelper toast;
                        if (!PictureUploader.isSupportedImageType(FileUtil.getFileExtName(picturePath))) {
                            toast = ToastHelper.makeResToast(getContext(),
                                StringRes2.course_please_select_supported_image_type, 0);
                        } else if (FileUtil.getFileSize(new File(picturePath)) <= 5L * 1024L * 1024L) {
                            CourseImageUtils.loadImageWithCallback(pictureView, picturePath, "image_default_icon",
                                bitmap -> {
                                    // The path is stored only after a usable bitmap arrives, so a
                                    // failed load leaves the record unchanged.
                                    if (bitmap == null || bitmap.isRecycled()) {
                                        AppLogs.LOG.warn("CertificatesManageFragment", "onImageLoaded: bitmap is recycled.");
                                        return;
                                    }
                                    pictureView.setImageBitmap(bitmap);
                                    // The holder comes from the tag loadImage set on this same
                                    // view.
                                    CertificateHolder item = (CertificateHolder) pictureView.getTag();
                                    item.getRecord().setCertificatesPicturePath(picturePath);
                                    manageAdapter.notifyDataSetChanged();
                                    notifyStateChanged();
                                }, true);
                            // Returns before toast.show because this branch creates no toast.
                            return;
                        } else {
                            String message = getString(StringRes2.course_report_file_size_tip, 5);
                            toast = ToastHelper.makeToast(getContext(), message, 0);
                        }
                        toast.show();
                    } finally {
                        cursor.close();
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request in loadImage; the tip dialog is dismissed whatever the user
        // chose.
        if (requestCode != 1) {
            return;
        }
        PermissionTipDialogUtil.getInstance().dismissTipDialog();
    }

    public void setListener(CertificatesManageListener listener) {
        this.listener = listener;
    }
}

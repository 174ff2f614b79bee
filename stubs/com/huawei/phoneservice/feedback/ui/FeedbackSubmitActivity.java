// Stand-in for the feedback SDK's problem report screen: on the SDK's own page base, the user writes
// the problem and adds pictures or videos picked through the SDK's picker (MatisseActivity); each is
// uploaded to the feedback server at once (through the SDK's server client) and shown by the SDK's
// attachment grid (QuestionMediaAdapter); the problem with its attachments is sent through the SDK's
// submit presenter.
package com.huawei.phoneservice.feedback.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.FeedbackSubmitPresenter;
import com.huawei.appgallery.quicknotekit.FeedbackSubmitView;
import com.huawei.appgallery.quicknotekit.MediaPickerBuilder;
import com.huawei.appgallery.quicknotekit.PhotoUtils;
import com.huawei.phoneservice.faq.base.network.FaqCallback;
import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedback.adapter.QuestionMediaAdapter;
import com.huawei.phoneservice.feedback.mvp.base.SubmitModel;
import com.huawei.phoneservice.feedback.photolibrary.internal.entity.PhotoSelectionConfig;
import com.huawei.phoneservice.feedback.photolibrary.internal.ui.MatisseActivity;
import com.huawei.phoneservice.feedbackcommon.db.FeedbackMediaData;
import com.huawei.phoneservice.feedbackcommon.entity.FeedMedia;
import com.huawei.phoneservice.feedbackcommon.entity.FeedbackInfo;
import com.huawei.phoneservice.feedbackcommon.entity.MediaEntity;
import com.huawei.phoneservice.feedbackcommon.photolibrary.MimeType;
import com.huawei.phoneservice.feedbackcommon.photolibrary.internal.entity.MediaItem;
import com.huawei.phoneservice.feedbackcommon.utils.FeedbackCommonManager;
import com.huawei.phoneservice.feedbackcommon.utils.SdkProblemManager;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class FeedbackSubmitActivity extends FeedbackAbstractBaseActivity implements FeedbackSubmitView, SubmitModel {
    public static final String EXTRA_PROBLEM_ID = "problemId";

    private static final int REQUEST_PICK = 1;

    private static final int REQUEST_READ_MEDIA = 2;

    private final List<FeedMedia> medias = new ArrayList<>();

    private final FeedbackInfo feedbackInfo = new FeedbackInfo();

    private FeedbackSubmitPresenter presenter;

    private EditText problemText;

    private QuestionMediaAdapter mediaAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.feedback_sdk_activity_submit;
    }

    @Override
    protected void initData() {
        feedbackInfo.setProblemId(getIntent().getStringExtra(EXTRA_PROBLEM_ID));
        presenter = new FeedbackSubmitPresenter(this, this);
        presenter.setModel(this);
        presenter.initHandler();
    }

    @Override
    protected void initViews() {
        problemText = findViewById(R.id.feedback_sdk_problem_text);
        RecyclerView mediaList = findViewById(R.id.feedback_sdk_media_list);
        mediaList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mediaAdapter = new QuestionMediaAdapter(this, null);
        mediaList.setAdapter(mediaAdapter);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.feedback_sdk_add_media).setOnClickListener(view -> pickMedia());
        findViewById(R.id.feedback_sdk_submit).setOnClickListener(view -> submitProblem());
    }

    private void pickMedia() {
        if (medias.size() >= SdkProblemManager.getMaxFileCount()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_READ_MEDIA);
            return;
        }
        MediaPickerBuilder.of(this).filter(EnumSet.allOf(MimeType.class), false);
        PhotoSelectionConfig.getInstance().maxSelectable = SdkProblemManager.getMaxFileCount() - medias.size();
        startActivityForResult(new Intent(this, MatisseActivity.class), REQUEST_PICK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_MEDIA && grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickMedia();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<MediaItem> picked = MediaPickerBuilder.obtainSelection(data);
        if (picked != null) {
            for (MediaItem item : picked) {
                upload(item);
            }
        }
    }

    /**
     * Uploads the picked item; once the server keeps it, its local copy is recorded under the id the
     * server gave it and it shows among the attachments.
     */
    private void upload(MediaItem item) {
        String name = item.getContentUri().getLastPathSegment() + "."
            + item.mimeType.substring(item.mimeType.indexOf('/') + 1);
        FeedbackCommonManager.INSTANCE.uploadFile(this, item.getContentUri(), name,
            new FaqCallback<FeedMedia>(FeedMedia.class, this) {
                @Override
                public void onResult(Throwable throwable, FeedMedia media) {
                    if (throwable != null || media == null || TextUtils.isEmpty(media.getAttachId())) {
                        showMessage(getString(R.string.feedback_sdk_feedback_failed));
                        return;
                    }
                    item.attachId = media.getAttachId();
                    // The grid reads every place of the record, an empty one where there is none.
                    MediaEntity entity = new MediaEntity();
                    String path = PhotoUtils.getRealPath(getContentResolver(), item.getContentUri());
                    entity.path = path == null ? "" : path;
                    entity.cache = "";
                    entity.strUri = item.getContentUri().toString();
                    FeedbackMediaData.getInstance(FeedbackSubmitActivity.this).saveMediaEntity(media.getAttachId(),
                        entity);
                    medias.add(media);
                    mediaAdapter.setItems(medias);
                }
            });
    }

    private void submitProblem() {
        String problem = problemText.getText().toString().trim();
        if (problem.isEmpty()) {
            showMessage(getString(R.string.feedback_sdk_problem_hint));
            return;
        }
        if (!presenter.isIdle()) {
            return;
        }
        feedbackInfo.setProblemDesc(problem);
        presenter.startSubmit(this, false);
    }

    @Override
    public void showMessage(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public FeedbackInfo getFeedbackInfo() {
        return feedbackInfo;
    }

    @Override
    public List<String> getAttachIds() {
        List<String> attachIds = new ArrayList<>();
        for (FeedMedia media : medias) {
            attachIds.add(media.getAttachId());
        }
        return attachIds;
    }

    @Override
    public void prepareSubmit() {
        findViewById(R.id.feedback_sdk_submit).setEnabled(false);
    }

    @Override
    public void finishSubmit() {
        findViewById(R.id.feedback_sdk_submit).setEnabled(true);
    }

    @Override
    public void onSubmitSuccess(String problemId) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_PROBLEM_ID, problemId));
        finish();
    }

    @Override
    public void onSubmitFailed(String message) {
        showMessage(message);
    }

    @Override
    protected int getRingStyle() {
        return 0;
    }

    @Override
    protected int getDefaultMarginType() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}

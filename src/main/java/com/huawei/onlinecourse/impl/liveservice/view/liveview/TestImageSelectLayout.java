/*
 * Shows a three-column grid of images picked for a test question and, on submit, turns the picked
 * images into file entries passed to the listener. The constructor inflates the layout and wires
 * the adapter and buttons. bind empties the grid and shows the countdown only for timed content.
 * onContentBound disables submit, after which the adapter's callback drives it, and
 * updateCountdown copies each tick into the countdown text.
 */
package com.huawei.onlinecourse.impl.liveservice.view.liveview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.ToolletCallback;
import com.huawei.onlinecourse.impl.im.FileUtil;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.ToolletContent;
import com.huawei.onlinecourse.impl.liveservice.adapter.ImageSelectAdapter;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TestImageSelectLayout extends BaseTestChildLayout {

    private RecyclerView recyclerView;
    private ImageSelectAdapter adapter;
    private HwButton submitButton;
    private HwTextView countdownText;
    private HwImageView tuckedButton;
    private ViewGroup countdownLayout;

    public TestImageSelectLayout(Context context) {
        this(context, null);
    }

    public TestImageSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestImageSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, CourseLayoutRes.course_test_img_select_layout, this);
        recyclerView = findViewById(CourseIdRes.select_option_recycler_view);
        submitButton = findViewById(CourseIdRes.submit_btn);
        countdownText = findViewById(CourseIdRes.tv_countdown);
        tuckedButton = findViewById(CourseIdRes.tucked_btn);
        countdownLayout = findViewById(CourseIdRes.countdown_layout);
        // Three columns, so for example seven images fill rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new ImageSelectAdapter(context);
        recyclerView.setAdapter(adapter);

        // Only items whose status equals 1 are sent. For each one, the remote URL becomes the
        // download info, while name, size and extension are read from the local path. The built
        // content starts from the bound content held in the base class, and nothing is sent when
        // no listener is set.
        submitButton.setOnClickListener(view -> {
            List<ImageSelectAdapter.SelectedImage> items = adapter.getItems();
            List<ToolletContent.FileInfo> list = new ArrayList<>();
            for (ImageSelectAdapter.SelectedImage image : items) {
                if (image.getStatus() == 1) {
                    ToolletContent.FileInfo fileInfo = new ToolletContent.FileInfo();
                    ToolletContent.FileDownloadInfo fileDownloadInfo = new ToolletContent.FileDownloadInfo();
                    fileDownloadInfo.setUrl(image.getUrl());
                    fileInfo.setDownloadInfo(fileDownloadInfo);
                    String path = image.getPath();
                    fileInfo.setName(FileUtil.getFileName(path));
                    fileInfo.setSize(FileUtil.getFileSize(new File(path)));
                    fileInfo.setExtension(FileUtil.getFileExtName(path));
                    list.add(fileInfo);
                }
            }
            ToolletContent content =
                    new ToolletContent.FileDataBuilder(this.content).setFileInfos(list).build();
            if (listener != null) {
                listener.onContentLoaded(content);
            }
        });
        // Collapsing only asks the listener to hide the panel; no answer is sent.
        tuckedButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onVisibilityChanged(false);
            }
        });
        // The adapter's boolean callback goes straight to the submit button, so the enabled state
        // follows whatever the adapter reports.
        adapter.setListener(submitButton::setEnabled);
    }


    @Override
    public void onContentBound() {
        super.onContentBound();
        submitButton.setEnabled(false);
    }

    @Override
    public void bind(ToolletContent content, ToolletCallback caller) {
        // Images from a previous question are cleared on every bind. INVISIBLE keeps the
        // countdown's space in the layout, so a time limit of 0 or less hides it without shifting
        // the other views.
        super.bind(content, caller);
        adapter.clearItems();
        countdownLayout.setVisibility(content.getMeta().getTimeLimit() > 0 ?
                View.VISIBLE : View.INVISIBLE);
    }


    @Override
    protected void updateCountdown(final String second) {
        super.updateCountdown(second);
        countdownText.setText(second);
    }
}

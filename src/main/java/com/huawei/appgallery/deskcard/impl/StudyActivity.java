/*
 * Shows a vertical list of image-with-description items passed in through its protocol, under a
 * title also taken from the protocol, with a back arrow that finishes the activity. onCreate sets
 * up the status bar, window and layout first. It then reads the protocol, copies each item's
 * detail ID, and builds the list and the title.
 */
package com.huawei.appgallery.deskcard.impl;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.deskcard.api.IStudyActivityProtocol;
import com.huawei.appgallery.deskcard.bean.HImageWithDescItemBean;
import com.huawei.appgallery.deskcard.item.ImageDescAdapter;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.ColorIds;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.hmf.services.ui.a;
import com.huawei.secure.android.common.activity.SafeActivity;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;

@ActivityDefine(alias = "studyDetail", protocol = IStudyActivityProtocol.class)
public class StudyActivity extends SafeActivity {

    private a protocolHolder = a.a(this);

    private IStudyActivityProtocol protocol;

    private HwRecyclerView recyclerView;

    private TextView titleView;

    private ArrayList<HImageWithDescItemBean> detailItems;

    private LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarHelper.setupStatusBar(this, ColorIds.appgallery_color_appbar_bg, ColorIds.emui_white);
        getWindow().getDecorView().setBackgroundColor(ContextCompat.getColor(this, ColorIds.emui_white));
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        setContentView(LayoutIds.mydesk_study_detail);
        ScreenUiHelper.applyPaddingInsets((LinearLayout) findViewById(ResourceIds.study_root));
        // Read before fillDetailIds and initViews, which need the item list and the title.
        protocol = (IStudyActivityProtocol) protocolHolder.a();
        detailItems = protocol.getHImageWithDescItemBean();
        fillDetailIds();
        initViews();
    }

    /**
     * Copies each non-null item's detailId field into setDetailId_; a null list and null entries
     * are skipped.
     */
    private void fillDetailIds() {
        if (null != detailItems) {
            for (HImageWithDescItemBean bean : detailItems) {
                if (null != bean) {
                    bean.setDetailId_(bean.detailId);
                }
            }
        }
    }

    private void initTitle() {
        View titleView = findViewById(ResourceIds.default_title);
        // The local titleView is the header view and shadows the field; this.titleView is the
        // TextView inside that header.
        this.titleView = (TextView) titleView.findViewById(ResourceIds.title_text);
        this.titleView.setText(protocol.getTitleName());

        View arrowLayout = titleView.findViewById(ResourceIds.hiappbase_arrow_layout);
        arrowLayout.setOnClickListener(view -> finish());
    }

    private void initViews() {
        recyclerView = (HwRecyclerView) findViewById(ResourceIds.study_detail);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the list exactly as the protocol returned it, possibly null, and
        // the title is set only after the list.
        recyclerView.setAdapter(new ImageDescAdapter(detailItems, this));
        initTitle();
    }
}

/*
 * Hosts ClassManagerFromSearchFragment for a class found by search. On a fresh start it reads the
 * class details from its launch protocol through ProtocolReader, repacks them into a
 * ClassManagerFromSearchProtocol and puts the fragment into the container. It also owns the custom
 * action bar, where back closes the screen. It receives the parent password verification result
 * and then resumes the fragment's join request.
 */
package com.huawei.onlinecourse.impl.service.classmgmt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.huawei.appgallery.quicknotekit.ActivityInitializer;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.ClassMgmtFromSearchActivityProtocol;
import com.huawei.appgallery.quicknotekit.CourseColorRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.ParticipantInfo;
import com.huawei.appgallery.quicknotekit.StatusBarHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.framework.widget.ContractLimitScreenActivity;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.framework.widget.TopBarClickListener;

public class ClassMgmtFromSearchActivity extends ContractLimitScreenActivity<ClassMgmtFromSearchActivityProtocol> implements TopBarClickListener {
    /**
     * Class details copied from the launch protocol in onCreate and passed to the fragment
     * unchanged.
     */
    private long groupId;

    private String className;

    private String displayId;

    private String creatorName;

    private String creatorIcon;

    private boolean isJoined;

    private String detailId;

    /**
     * Set only by showClassFragment; onActivityResult needs it to resume a join.
     */
    ClassManagerFromSearchFragment classFragment;

    private CourseCustomActionBar actionBar;

    private ProtocolReader protocolReader = new ProtocolReader();

    /**
     * Reads single class values from the launch protocol's request. Only hasRequest checks for
     * null, so it must return true before any other getter is used.
     */
    private static class ProtocolReader {
        private String getDetailId(ClassMgmtFromSearchActivityProtocol protocol) {
            return protocol.getRequest().getTitle();
        }

        private String getClassName(ClassMgmtFromSearchActivityProtocol protocol) {
            return protocol.getRequest().getName();
        }

        private String getCreatorName(ClassMgmtFromSearchActivityProtocol protocol) {
            return protocol.getRequest().getHeadImg();
        }

        private String getCreatorIcon(ClassMgmtFromSearchActivityProtocol protocol) {
            return protocol.getRequest().getDisplayName();
        }

        private String getDisplayId(ClassMgmtFromSearchActivityProtocol protocol) {
            return protocol.getRequest().getUserId();
        }

        private long getGroupId(ClassMgmtFromSearchActivityProtocol protocol) {
            return protocol.getRequest().getTime();
        }

        private boolean isJoined(ClassMgmtFromSearchActivityProtocol protocol) {
            return protocol.getRequest().isSelected();
        }

        private boolean hasRequest(ClassMgmtFromSearchActivityProtocol protocol) {
            return (protocol == null || protocol.getRequest() == null) ? false : true;
        }
    }

    /**
     * Packs the class details into ParticipantInfo with the same field mapping that
     * ClassManagerFromSearchFragment.onCreate reads back. It then builds the fragment by its
     * registered name and replaces the container's content with it.
     */
    private void showClassFragment() {
        ClassManagerFromSearchProtocol classManagerFromSearchProtocol = new ClassManagerFromSearchProtocol();
        ParticipantInfo participantInfo = new ParticipantInfo();
        participantInfo.setTime(this.groupId);
        participantInfo.setName(this.className);
        participantInfo.setUserId(this.displayId);
        participantInfo.setHeadImg(this.creatorName);
        participantInfo.setDisplayName(this.creatorIcon);
        participantInfo.setSelected(this.isJoined);
        participantInfo.setTitle(this.detailId);
        classManagerFromSearchProtocol.setRequest(participantInfo);
        this.classFragment = (ClassManagerFromSearchFragment) ActivityUtil.makeFragment("class.manage.from.find.fragment", this, classManagerFromSearchProtocol);
        ActivityUtil.replaceFragment(this, CourseIdRes.container, this.classFragment);
    }

    /**
     * Must run after setContentView, because the custom bar is looked up in the inflated layout.
     * The activity itself receives the bar's back, search and share clicks.
     */
    private void initActionBar() {
        this.actionBar = findViewById(CourseIdRes.custombar);
        this.actionBar.setCourseActionbarClickListener(this);
        // The search and share callbacks below are also empty.
        this.actionBar.setShareIconVisible(View.GONE);
        this.actionBar.setSearchIconVisible(View.GONE);
        this.actionBar.setTitle(ApplicationWrapper.getInstance().getContext().getString(CourseStringRes.course_class_manage_class_information));
        this.actionBar.setTitleAlpha(1.0f);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CourseLog.LOG.info("ClassManageActivity", "onActivityResult");
        // 19622: request code of the parent password check started by the fragment
        if (requestCode != 19622 || resultCode != Activity.RESULT_OK) {
            CourseLog.LOG.info("ClassManageActivity", "check parent password fail");
        } else {
            CourseLog.LOG.info("ClassManageActivity", "onActivityResult requestCode:" + requestCode);
            if (this.classFragment == null || !this.classFragment.isAdded()) {
                CourseLog.LOG.info("ClassManageActivity", "onActivityResult newFragment is null or newFragment isNotAdd");
            } else {
                this.classFragment.createProtocol();
            }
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
    public void onShareClick() {
    }

    /**
     * The layout is set before initActionBar looks up the custom bar, and the platform action bar
     * is hidden, so the custom bar is the only one on screen.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBarHelper.setupStatusBar(this, CourseColorRes.appgallery_color_appbar_bg, CourseColorRes.emui_white);
        getWindow().getDecorView().setBackgroundColor(getResources().getColor(CourseColorRes.emui_white));
        ActivityInitializer.init(this);
        setContentView(CourseLayoutRes.course_class_manage_activity);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        initActionBar();
        // Class data is read and the fragment created only when there is no saved state bundle. If
        // the protocol has no request, no fragment is shown.
        if (bundle == null) {
            ClassMgmtFromSearchActivityProtocol protocol = getProtocol();
            if (this.protocolReader.hasRequest(protocol)) {
                this.groupId = this.protocolReader.getGroupId(protocol);
                this.className = this.protocolReader.getClassName(protocol);
                this.displayId = this.protocolReader.getDisplayId(protocol);
                this.creatorName = this.protocolReader.getCreatorName(protocol);
                this.creatorIcon = this.protocolReader.getCreatorIcon(protocol);
                this.isJoined = this.protocolReader.isJoined(protocol);
                this.detailId = this.protocolReader.getDetailId(protocol);
                showClassFragment();
            }
        }
    }
}

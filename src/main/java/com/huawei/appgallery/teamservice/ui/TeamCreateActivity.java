/*
 * Lets the user name a new team and create it from a template id taken from the launch protocol. A
 * text watcher enables the create button only for a name with non-whitespace characters. A click
 * submits through TeamCreateHelper, with isSubmitting blocking repeat submits while the request
 * runs. On return code 0 a local notification is sent, the team manager screen opens and this
 * screen finishes; other results show a toast. The input card's width follows the column system
 * and is recomputed on configuration changes.
 */
package com.huawei.appgallery.teamservice.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ActivityDefine;
import com.huawei.appgallery.quicknotekit.CloseClickListener;
import com.huawei.appgallery.quicknotekit.ColorRes;
import com.huawei.appgallery.quicknotekit.SnsService;
import com.huawei.appgallery.quicknotekit.LayoutRes;
import com.huawei.appgallery.quicknotekit.MultiWindowUtil;
import com.huawei.appgallery.quicknotekit.CompleteCallback;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.StringRes;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TeamCreateHelper;
import com.huawei.appgallery.quicknotekit.TeamService;
import com.huawei.appgallery.quicknotekit.ToastUtils;
import com.huawei.appgallery.quicknotekit.ViewIds;
import com.huawei.appgallery.teamservice.api.bean.GroupBean;
import com.huawei.appgallery.teamservice.api.ui.ITeamCreateActivityProtocol;
import com.huawei.appgallery.teamservice.api.ui.ITeamManageProtocol;
import com.huawei.appgallery.teamservice.report.TeamBIReportUtil;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.hmf.services.ui.d;
import com.huawei.hmf.services.ui.j;
import com.huawei.uikit.hwcolumnsystem.widget.HwColumnSystem;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

/**
 * 群组创建页面
 */
@ActivityDefine(alias = "create", protocol = ITeamCreateActivityProtocol.class)
public class TeamCreateActivity extends TeamBaseActivity {

    /**
     * Its a() result is cast to ITeamCreateActivityProtocol in initViews to read the template id.
     */
    private com.huawei.hmf.services.ui.a protocolHolder = com.huawei.hmf.services.ui.a.a(this);

    /**
     * Read once in initViews, then sent with the create request and the report.
     */
    private long templateId;
 // 是否正在提交的请求的状态
    private boolean isSubmitting = false;

    private HwEditText groupNameEdit;

    private ImageView clearNameButton;

    /**
     * For example, "  " trims to length 0 and disables the button, while " a " trims to "a" and
     * enables it.
     */
    private static class NonEmptyTextWatcher implements TextWatcher {

        private final HwButton button;

        public NonEmptyTextWatcher(HwButton button) {
            this.button = button;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (button != null) {
                // 非空白字符
                if (s.toString().trim().length() > 0) {
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

	/***
	 * 提交创建群的请求
	 */
    private void submitCreateTeam() {
        // Set before the request starts and cleared on every path of the callback. Clicks are
        // ignored until a result arrives, and a failed task only logs and resets it with no toast.
        isSubmitting = true;
        // 获取输入的群名
        String groupName = groupNameEdit.getText().toString().trim();
        // 请求创建群
        TeamCreateHelper.createTeam(groupName, templateId)
            .addOnCompleteListener(new CompleteCallback<GroupBean>() {
                @Override
                public void onComplete(Task<GroupBean> task) {
                    if (!task.isSuccessful()) {
                        TeamService.INSTANCE.error("TeamCreateActivity", "task is not successful");
                        isSubmitting = false;
                        return;
                    }

                    GroupBean resp = task.getResult();

                    // The report runs before the result is checked, so failed and null responses
                    // are reported too.
                    TeamBIReportUtil.reportCreateTeam(templateId, groupName, resp);
                    // Success needs both a non-null response and return code 0. Anything else goes
                    // to showCreateError.
                    if (resp != null && resp.getRtnCode() == 0) {
                        long groupId = resp.getGroupId();
                        // The notification goes out before openTeamManage, because that method
                        // finishes this activity.
                        sendCreateNotification(groupId);
                        openTeamManage(groupId);
                    } else { 
                        showCreateError(resp);
                        TeamService.INSTANCE.error("TeamCreateActivity", "create team error");
                    }

                    isSubmitting = false;
                }
            });
    }

    /* 获取建议的卡片宽度 */
    private int getSuggestColumnWidth() {
        // The width depends on the current screen configuration, which is why
        // onConfigurationChanged asks for it again.
        HwColumnSystem system = new HwColumnSystem(this);
        system.setColumnType(3);
        return system.getSuggestWidth();
    }

    private void initTitleBar() {
        View title = findViewById(ViewIds.teamservice_create_team_title);
        View backBtn = title.findViewById(ViewIds.hiappbase_arrow_layout);
        TextView textTitle = (TextView) title.findViewById(ViewIds.title_text);

        textTitle.setText(getResources().getString(StringRes.teamservice_team_create));
        title.setBackgroundColor(ContextCompat.getColor(this, ColorRes.emui_color_subbg));

        // The back arrow closes the screen through CloseClickListener.
        backBtn.setOnClickListener(new CloseClickListener(this));
    }

    private void initViews() {
    	// 获取ITeamCreateActivityProtocol，得到templateId
        ITeamCreateActivityProtocol protocol = (ITeamCreateActivityProtocol) protocolHolder.a();
        // The template id is fixed for the whole life of the screen.
        templateId = protocol.getTemplateId();

        HwButton createTeamBtn = (HwButton) findViewById(ViewIds.teamservice_create_team_btn);
        // 按钮默认不可用
        createTeamBtn.setEnabled(false);
        createTeamBtn.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (!isSubmitting) {
                    submitCreateTeam();
                }
            }
        });

        groupNameEdit = (HwEditText) findViewById(ViewIds.teamservice_crate_team_groupname_edt);
        // 给群名编辑区域添加一个文本观察的监听器，给定义的按钮传入，当名字不为空时，开放按钮
        groupNameEdit.addTextChangedListener(new NonEmptyTextWatcher(createTeamBtn));

        clearNameButton = (ImageView) findViewById(ViewIds.clear_team_name);
        // 给创建群名的清除按钮添加监听器，选择叉号则清空编辑区域的文本
        clearNameButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                    // Clearing the text fires NonEmptyTextWatcher, which disables the create
                    // button again.
                    groupNameEdit.setText("");
                }
        });

        // 初始化标题栏
        initTitleBar();
    }

    private void adjustCardWidth(View cardView) {
        // The cast requires the card to sit in a RelativeLayout. The height wraps its content
        // while the width follows the column system.
        RelativeLayout.LayoutParams cardViewLayoutParams = (RelativeLayout.LayoutParams) cardView.getLayoutParams();
        cardViewLayoutParams.width = getSuggestColumnWidth();
        cardViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        cardView.setLayoutParams(cardViewLayoutParams);
    }

    @Override
    public boolean useSubbgStyle() {
        return true;
    }

    private void showCreateError(GroupBean resp) {
        // A null response shows no toast; the caller has already logged the error.
        if(resp == null) {
            return;
        }

        int rtnCode = resp.getRtnCode();
        int strId;
        // Each listed code maps to a specific message, for example 874647828 to the upper-limit
        // message. Any other non-zero code falls back to the generic creation-failed text.
        switch (rtnCode) {
            case 874647824:
                strId = StringRes.teamservice_request_contains_illicit_characters;
                break;
            case 874647828:
                strId = StringRes.teamservice_number_of_teams_created_reaches_the_upper_limit;
                break;
            case 874647829:
                strId = StringRes.teamservice_request_contains_illegal_characters;
                break;
            case 874647875:
                strId = StringRes.teamservice_contain_limited_text;
                break;
            default:
                strId = StringRes.teamservice_team_create_failed;
                break;
        }

        // The toast is shown with a duration argument of 1000.
        ToastUtils.showToast2(getResources().getString(strId), 1000);
    }

    /*
     * 打开群管理界面
     */
    private void openTeamManage(long groupId) {
    	// 根据群id跳转到群管理界面
        j mRequest =
            ServiceManager.getManager().lookup("TeamService").createUIModule("teammanager");
        // The manager screen gets the new group id and 0 for setIsManage. After the request is
        // started, finish removes this screen so back does not return to the filled-in form.
        ITeamManageProtocol protocol = (ITeamManageProtocol) mRequest.a();
        protocol.setGroupId(groupId);
        protocol.setIsManage(0);
        d.a().b(this, mRequest);
        finish();
    }

    /*
     * 发送群创建的通知消息
     */
    private void sendCreateNotification(long groupId) {
        SnsService imService = ServiceManager.getManager().lookup("ModuleSNS").create(SnsService.class);
        String message = imService.buildNotificationMessage(getString(StringRes.teamservice_chat_is_created_tip));
        // The message is sent locally from the current user to the new group id, passed as a
        // string, with the type argument "2".
        imService.dispatchLocalMessage(UserSession.getInstance().getUserId(), String.valueOf(groupId), "2", message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById. The card width is set before initViews
        // wires up the input.
        setContentView(LayoutRes.teamservice_activity_create_team);
        // 设置显示通知栏，且设置其背景
        MultiWindowUtil.applyStatusBarPadding(this);
        MultiWindowUtil.applyBackgroundColor(this);
        // 设置图标在页面最上层
        ImageView imageView = (ImageView) findViewById(ViewIds.team_create_image);
        imageView.bringToFront();

        HwAdvancedCardView cardView = (HwAdvancedCardView) findViewById(ViewIds.input_cardView);
        // 设置群名编辑区域的宽度
        adjustCardWidth(cardView);

        initViews();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MultiWindowUtil.applyBackgroundColor(this);
        View cardView = findViewById(ViewIds.input_cardView);
        // The card is looked up again here and sized only if it is found.
        if (cardView != null) {
            adjustCardWidth(cardView);
        }
    }
}

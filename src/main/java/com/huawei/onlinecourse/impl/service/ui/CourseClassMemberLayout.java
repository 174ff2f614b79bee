/*
 * Lays out a class's members as a GridLayout of CourseClassMemberView tiles, placed row by row.
 * The column count and tile limit come from integer resources, and a separate column count is used
 * in multi-window mode. setGridData caps the number of tiles and caches its inputs so
 * onConfigurationChanged can rebuild the grid with new column counts. For the creator role a final
 * add tile is appended. Its click handler checks the total from setNumberText against a 500 member
 * limit, then branches on the status code to open the add-members screen or show a status message.
 * Group and class ids must be set before that tile is pressed, because they are read at click
 * time.
 */
package com.huawei.onlinecourse.impl.service.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CallRollStateChecker;
import com.huawei.appgallery.quicknotekit.ClickDebounceListener;
import com.huawei.appgallery.quicknotekit.CourseDimenRes;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.IntegerResources;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.quicknotekit.TeacherProtocolUtil;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseMemberInfoItem;
import com.huawei.onlinecourse.impl.service.entrance.bean.GetApplicationStatusResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示班级成员
 */
public class CourseClassMemberLayout extends LinearLayout {
    /**
     * Log tag used when adding a tile to the grid fails.
     */
    private static final String TAG = "ClassMemberLayout";
    /**
     * 班级人数上限
     */
    private static final int CLASS_MAX = 500;
    /**
     * Initial column count; initView replaces it with the resource value before any tile is
     * placed.
     */
    private static final int COLUMN_DEFAULT = 5;
    private static final int COLUMN_PHONE = 8;
    private static final int COLUMN_PAD = 12;
    private static final int MAXNUM_PAD = 48;
    private static final int MAXNUM_PHONE = 32;
    private static final String TEACHER = "creator";
    /**
     * Status code and response from the last setGridData call, kept so a configuration change can
     * rebuild the same grid.
     */
    private int user_status;
    private GetApplicationStatusResponse res;
    private Context context;
    private int column = COLUMN_DEFAULT;
    /**
     * Tile limit, including the add tile for creators; overwritten from a resource in initView and
     * on each configuration change.
     */
    private int maxNum = 20;
    /**
     * Fixed grid row count applied to the GridLayout.
     */
    private int row = 4;
    private View rootView;
    private GridLayout grid;
    private TextView number;
    private LinearLayout viewMoreLayout;
    private List<CourseMemberInfoItem> members;
    private String role;
    /**
     * Tiles built by the most recent setGridData call, cleared at the start of every rebuild.
     */
    private List<CourseClassMemberView> views = new ArrayList<>();
    /**
     * Class size from setNumberText. It can exceed the number of tiles shown and is what the add
     * tile checks against the limit.
     */
    private int total;
    private long groupId;
    private long classId;

    /**
     * 构造函数
     *
     * @param context context
     */
    public CourseClassMemberLayout(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     *
     * @param context context
     * @param attrs   attrs
     */
    public CourseClassMemberLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public CourseClassMemberLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * 构造函数
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     * @param resID    resID
     */
    public CourseClassMemberLayout(Context context, AttributeSet attrs, int defStyle, int resID) {
        super(context, attrs, defStyle, resID);

        this.context = context;

        initView();
    }

    /**
     * Appends the add tile only when the role is exactly "creator"; any other role adds nothing.
     */
    private void checkAddIcon(String role, int location, int status, GetApplicationStatusResponse res) {
        if (TextUtils.equals(role, "creator")) {
            CourseClassMemberView courseClassMemberView = new CourseClassMemberView(context);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.rowSpec = GridLayout.spec(location / column);
            params.columnSpec = GridLayout.spec(location % column);

            courseClassMemberView.loadIcon(ApplicationWrapper.getInstance().getContext()
                    .getDrawable(DrawableRes.ic_add_people));
            courseClassMemberView.setName(ApplicationWrapper.getInstance().getContext()
                    .getResources().getString(CourseStringRes.course_add_certificates));

            courseClassMemberView.setClickListener(new ClickDebounceListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The limit uses the reported total, not the list size, so a class showing 20
                    // tiles but holding 500 members is still blocked.
                    if (total >= CLASS_MAX) {
                        ToastHelper.makeResToast(context, CourseStringRes.course_class_add_member_limited,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //v为添加按钮图标
                    if (status == 1) {
                        // Status 1 opens the add-members screen with the group id, class id and
                        // current member list. Status 3 shows trial expiry, 2 shows the closed
                        // dialog, and 4 shows a no-rights toast. Any other value does nothing.
                        ClassAddMembersActivityProtocol protocol = new ClassAddMembersActivityProtocol();
                        ClassAddMembersActivityProtocol.Request request = new ClassAddMembersActivityProtocol.Request();
                        request.setGrpID(String.valueOf(groupId));
                        request.setClassID(String.valueOf(classId));
                        request.setMembersList(members);
                        protocol.setRequest(request);
                        ActivityUtil.startActivity("add_members.activity", context, protocol);
                    } else if (status == 3) {
                        //跳转试用到期页面
                        ActivityUtil.showTrialExpiration(context);
                    } else if (status == 2) {
                        TeacherProtocolUtil.showStatusDialog(context, "closed");
                    } else if (status == 4) {
                        ToastHelper.makeResToast(context, CourseStringRes.course_no_org_rights_dialog_tip,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }));
            // Accessibility label for the add tile, separate from its visible name.
            courseClassMemberView.setContentDescription(getResources().getString(CourseStringRes.course_add_members));
            grid.addView(courseClassMemberView);
        }
    }

    /**
     * The multi-window column count is used only when the activity reports multi-window mode and
     * CallRollStateChecker also reports it. Otherwise the normal resource applies.
     */
    private int getItemNumber() {
        Activity activity = scanForActivity(context);
        return activity != null && activity.isInMultiWindowMode() &&
                CallRollStateChecker.isInMultiWindow(activity) ?
                getResources().getInteger(IntegerResources.course_manage_member_item_num_multi_window) :
                getResources().getInteger(IntegerResources.course_manage_member_item_num);
    }

    private int getMaxNumber() {
        return getResources().getInteger(IntegerResources.course_manage_member_max_num);
    }

    /**
     * Horizontal gap between tiles: available width minus both side paddings, minus one name width
     * per column, divided by the column-1 gaps. For example, with width 1000, padding 20 and name
     * width 150 over 5 columns, (960 - 750) / 4 = 52.5, truncated to 52.
     */
    private int getMemberPadding() {
        // Display metrics are refreshed first so the width reflects the current orientation or
        // window size.
        ScreenUiHelper.refreshDisplayMetrics(context);
        float containWidth = ScreenUiHelper.getAvailableWidth(context) -
                ApplicationWrapper.getInstance().getContext().getResources().getDimension(
                        CourseDimenRes.course_class_member_padding) * 2;
        float itemWidth = ApplicationWrapper.getInstance().getContext().getResources().getDimension(
                CourseDimenRes.course_class_member_name_width) * column;
        return (int) ((containWidth - itemWidth) / (column - 1));
    }

    private void initView() {
        // Inflates directly into this layout, so the grid, count text and view-more row are
        // children of this view.
        rootView = LayoutInflater.from(context).inflate(CourseLayoutRes.course_class_member_layout, this);
        grid = rootView.findViewById(CourseIdRes.class_manage_gridlayout);
        number = rootView.findViewById(CourseIdRes.class_manage_number);
        viewMoreLayout = findViewById(CourseIdRes.viewmore_layout);

        column = getItemNumber();
        maxNum = getMaxNumber();

        grid.setColumnCount(column);
        grid.setRowCount(row);
    }

    /**
     * Walks the ContextWrapper chain until it reaches an Activity, and returns null if the chain
     * ends without one.
     */
    private static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }

        if (context instanceof Activity) {
            return (Activity) context;
        }

        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        column = getItemNumber();
        maxNum = getMaxNumber();

        grid.removeAllViews();
        grid.setColumnCount(column);
        grid.setRowCount(row);
        setGridData(members, role, user_status, res);
    }

    /**
     * 设置班级id
     *
     * @param classId classId
     */
    public void setClassID(long classId) {
        this.classId = classId;
    }

    /**
     * 设置gridview数据
     *
     * @param members     members
     * @param role        role
     * @param user_status user_status
     * @param res         res
     */
    public void setGridData(List<CourseMemberInfoItem> members, String role, int user_status, GetApplicationStatusResponse res) {
        // A null or empty list returns early, keeping the previous tiles and cached data.
        if (ListUtils.isListEmpty(members)) {
            return;
        }
        grid.removeAllViews();
        views.clear();
        this.members = members;
        this.role = role;
        this.user_status = user_status;
        this.res = res;

        int size = members.size();
        // A creator always gets the add tile, so one slot is reserved for it: with maxNum 20 and
        // 25 members, 19 members plus the add tile fill 20 cells. Other roles show at most maxNum.
        if (size >= maxNum) {
            if (TextUtils.equals(role, TEACHER)) {
                size = maxNum - 1;
            } else {
                size = maxNum;
            }
        }

        // The gap is computed once per rebuild and applied as a right margin.
        int padding = getMemberPadding();
        for (int i = 0; i < size; i++) {
            CourseClassMemberView courseClassMemberView = new CourseClassMemberView(context);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            CourseMemberInfoItem member = this.members.get(i);
            // Row-major placement: with 5 columns, index 7 lands in row 1, column 2.
            params.rowSpec = GridLayout.spec(i / column);
            params.columnSpec = GridLayout.spec(i % column);

            // The last tile in each row gets no right margin, so gaps appear only between tiles.
            if (i % column != (column - 1)) {
                params.rightMargin = padding;
            }

            // With no avatar URL, the tile keeps whatever icon its inflated layout provides.
            if (!TextUtils.isEmpty(member.getImageURL())) {
                courseClassMemberView.loadIcon(member.getImageURL());
            }
            // Organization accounts resolve the nickname asynchronously; other accounts use the
            // member's own fields right away.
            if (UserSession.getInstance().isAccountOrg()) {
                courseClassMemberView.loadOrgMemberNickName(member);
            } else {
                courseClassMemberView.loadNickName(member);
            }
            views.add(courseClassMemberView);
            // A failed add is logged and skipped; the loop continues with the next member.
            try {
                grid.addView(courseClassMemberView, params);
            } catch (Exception e) {
                CourseLog.LOG.error(TAG, "Exception");
            }
        }

        // The add tile goes after the last member tile; when the list was capped, this is the slot
        // reserved above.
        checkAddIcon(role, size, user_status, res);
    }

    /**
     * 设置Id
     */
    public void setGrpID(long groupId) {
        this.groupId = groupId;
    }

    /**
     * 设置人数
     *
     * @param count 人数
     */
    public void setNumberText(int count) {
        // Stores the count for the add-limit check. getQuantityString picks the plural form from
        // count and also formats count into the text.
        total = count;
        String numText = ApplicationWrapper.getInstance().getContext().getResources().getQuantityString(
                StringResIds2.course_class_manage_number, count, count);
        number.setText(numText);
    }

    public void setViewMoreClickListener(OnClickListener listener) {
        // A null listener is ignored, so any previously set listener stays attached.
        if (listener == null) {
            return;
        }
        if (viewMoreLayout != null) {
            viewMoreLayout.setOnClickListener(listener);
        }
    }
}

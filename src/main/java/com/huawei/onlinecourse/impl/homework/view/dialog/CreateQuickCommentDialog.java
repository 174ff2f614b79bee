/*
 * Bottom sheet of quick review comments with two modes. In normal mode, a tap reports the chosen
 * text and closes the sheet, a long press asks the listener to edit that comment, and the custom
 * button asks for a new comment. In manage mode, delete taps remove comments from the shared list
 * at once and collect their ids; Save then sends one delete request per id and returns to normal
 * mode. setComments must supply a mutable list before the view is created, because the adapter is
 * built over that list and deletions change it in place. Server replies only produce toasts on
 * failure; the local list has already changed by then.
 */
package com.huawei.onlinecourse.impl.homework.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.ServerRequestSender;
import com.huawei.appgallery.quicknotekit.StringRes2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.homework.bean.QuickCommentBean;
import com.huawei.onlinecourse.impl.homework.bean.request.DelCommentRequest;
import com.huawei.onlinecourse.impl.homework.bean.response.HandleCommentResponse;
import com.huawei.onlinecourse.impl.homework.view.adapter.QuickCommentAdapter;
import com.huawei.onlinecourse.impl.service.common.CourseCommonServerCallBack;
import com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CreateQuickCommentDialog extends DialogFragment {
    /**
     * The same list instance is shared with the adapter and with the caller that set it, so
     * removals here change all three views of it.
     */
    private List<QuickCommentBean> comments;
    private View rootView;
    private HwRecyclerView recyclerView;
    private QuickCommentAdapter adapter;
    private CommentActionListener commentListener;
    private FragmentActivity activity;
    private HwTextView titleText;
    private LinearLayout managerButtons;
    private HwTextView saveText;
    private LinearLayout customButtons;
    /**
     * False in normal mode and true in manage mode; toggleManagerMode is the only place it
     * changes.
     */
    private boolean editMode;
    /**
     * Ids of comments removed locally in manage mode that have not yet been sent; created in
     * setupRecyclerView.
     */
    private List<Long> selectedIds;
    private Configuration configuration;

    private void toggleManagerMode() {
        // Pending ids are cleared on every toggle, so leaving manage mode through the manager
        // button sends nothing, while the rows already removed from the list stay removed.
        selectedIds.clear();
        editMode = !editMode;
        if (editMode) {
            titleText.setText(getResources().getString(StringRes2.course_homework_quick_comments_manager));
            managerButtons.setVisibility(View.GONE);
            saveText.setVisibility(View.VISIBLE);
            customButtons.setVisibility(View.GONE);
        } else {
            titleText.setText(getResources().getString(StringRes2.course_homework_quick_comment));
            managerButtons.setVisibility(View.VISIBLE);
            saveText.setVisibility(View.GONE);
            customButtons.setVisibility(View.VISIBLE);
        }
        // The adapter's delete mode follows editMode, then the whole list is redrawn.
        adapter.setDeleteMode(editMode);
        refreshComments();
    }

    private void setupClickListeners() {
        managerButtons.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                toggleManagerMode();
            }
        });
        saveText.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Requests must be built before toggleManagerMode, because the toggle clears
                // selectedIds.
                deleteComments(selectedIds);
                toggleManagerMode();
            }
        });
        customButtons.setOnClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The dialog stays open; what happens next is left to the listener.
                        commentListener.onCustomComment();
                    }
                }
        );
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        selectedIds = new ArrayList<>();
        adapter = new QuickCommentAdapter(activity, comments);
        adapter.setListener(new QuickCommentAdapter.OnQuickCommentListener() {
            @Override
            public void onItemClick(int position) {
                // Only an empty list is guarded; the position itself is used without a range
                // check.
                if (comments.isEmpty()) {
                    AppLogs.LOG.error("CreateQuickCommentDialog", "quick comment list is null");
                    return;
                }
                String comment = comments.get(position).getContent();
                // Selection is reported only when a listener is set, but the dialog closes in
                // either case.
                if (comments.get(position) != null && commentListener != null) {
                    commentListener.onCommentSelected(comment);
                }
                dismiss();
            }

            @Override
            public void onItemLongClick(int position) {
                if (comments.isEmpty()) {
                    AppLogs.LOG.error("CreateQuickCommentDialog", "quick comment list is null");
                    return;
                }
                String content = comments.get(position).getContent();
                long id = comments.get(position).getId();
                // Passes the comment's id and current text; the dialog stays open.
                if (commentListener != null) {
                    commentListener.onCommentEdit(id, content);
                }
            }

            @Override
            public void onDeleteClick(int position) {
                if (comments.isEmpty()) {
                    AppLogs.LOG.error("CreateQuickCommentDialog", "quick comment list is null");
                    return;
                }
                // Records the id, then removes the first bean with that id; for example, with ids
                // 5, 7 and 9, a tap on position 1 makes selectedIds [7] and leaves the list as 5
                // and 9, with nothing sent yet.
                long id = comments.get(position).getId();
                selectedIds.add(id);
                for (Iterator<QuickCommentBean> iterator = comments.iterator(); iterator.hasNext(); ) {
                    if (iterator.next().getId() == id) {
                        iterator.remove();
                        refreshComments();
                        break;
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void deleteComments(List<Long> ids) {
        // Sends nothing when ListUtils reports the id list as empty.
        if (ListUtils.isListEmpty(ids)) {
            return;
        }
        // Each id gets its own request and callback; replies may arrive in any order and are
        // handled one by one.
        for (int i = 0; i < ids.size(); i++) {
            DelCommentRequest delCommentRequest = new DelCommentRequest();
            delCommentRequest.setId(ids.get(i));
            ServerRequestSender.sendRequest(delCommentRequest,
                    new CourseCommonServerCallBack(getActivity()) {
                        @Override
                        public void doNotifyResult(RequestBean requestBean, ResponseBean responseBean) {
                            // Success requires a HandleCommentResponse with both the response code
                            // and the return code equal to 0; on success the callback only logs,
                            // and only when the activity is no longer usable.
                            if (responseBean instanceof HandleCommentResponse
                                    && responseBean.getResponseCode() == 0
                                    && responseBean.getRtnCode_() == 0) {
                                if (ActivityUtil.isContextUnavailable(CreateQuickCommentDialog.this.activity)) {
                                    AppLogs.LOG.info("CreateQuickCommentDialog", "delComment activity is destroyed");
                                }
                            } else {
                                // result code for a course that has ended
                                if (responseBean.getRtnCode_() == 875626771) {
                                    // Shows the course-ended message instead of the generic
                                    // failure toast and returns, so only one toast appears.
                                    ToastHelper.showToast(
                                            CreateQuickCommentDialog.this.getString(StringRes2.course_course_status_ended));
                                    return;
                                }
                                // Any other failure, including a response of the wrong type, shows
                                // the generic connection-failure toast.
                                ToastHelper.createToast(
                                        CreateQuickCommentDialog.this.getString(
                                                StringRes2.course_connect_server_fail_prompt_toast),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void prePostResult(RequestBean requestBean, ResponseBean responseBean) {}
                    });
        }
    }

    private void configWindow() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // Sized like the creation dialog, at 646 dp on tablets and full width otherwise, but
        // without the display-cutout flags.
        lp.width = UiHelper.isPadMode(getContext()) ? UiHelper.dpToPx(getContext(), 646) : WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private void findViewById(View view) {
        titleText = view.findViewById(ViewIds8.comment_manager_title_tv);
        managerButtons = view.findViewById(ViewIds8.comment_manager_btn_ll);
        saveText = view.findViewById(ViewIds8.comment_manager_save_tv);
        customButtons = view.findViewById(ViewIds8.comment_custom_btn_ll);
        recyclerView = view.findViewById(ViewIds8.job_review_quick_comment_rv);

        Context context = getContext();
        // Without a context the views are still found, but no divider is added between rows.
        if (context == null) {
            AppLogs.LOG.error("CreateQuickCommentDialog", "context is null");
        } else {
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
    }

    /**
     * set comment listener whether edited or selected
     *
     * @param listener edit or select comment listener
     */
    public void setCommentListener(CommentActionListener listener) {
        commentListener = listener;
    }

    /**
     * notify comment adapter
     */
    public void refreshComments() {
        // Can be called before the view exists; it then only logs, because the adapter is created
        // in onViewCreated.
        if (adapter == null) {
            AppLogs.LOG.info("CreateQuickCommentDialog", "notifyCommentsAdapter quickCommentAdapter is null");
            return;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * setter of comments
     *
     * @param comments quick comments
     */
    public void setComments(List<QuickCommentBean> comments) {
        // Stores the reference without copying; it must be set before onViewCreated builds the
        // adapter over it.
        this.comments = comments;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        configWindow();
        // Caches the host activity; onConfigurationChanged and the delete callbacks read this
        // field.
        activity = getActivity();
        if (activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        if (resources != null) {
            configuration = new Configuration(resources.getConfiguration());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (configuration != null) {
            // Same rule as the creation dialog: an unchanged orientation closes the dialog, and a
            // rotation refreshes the snapshot and resizes the window.
            int orientationChange = configuration.orientation - newConfig.orientation;
            if (orientationChange == 0) {
                this.dismiss();
                return;
            }
        }
        if (activity != null) {
            Resources resources = activity.getResources();
            if (resources != null) {
                configuration = new Configuration(resources.getConfiguration());
            }
        }
        // Looks up the views again in the existing root and reapplies the window size.
        findViewById(rootView);
        configWindow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // The title feature must be turned off before the dialog's content view is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        rootView = inflater.inflate(CourseLayoutRes.course_review_quick_comment_dialog, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are found first because setupRecyclerView and setupClickListeners both use the
        // fields assigned there.
        findViewById(view);
        setupRecyclerView();
        setupClickListeners();
    }

    /**
     * CommentActionListener
     *
     */
    public interface CommentActionListener {
        /**
         * triggered when select a comment
         *
         * @param commentText selected comment
         */
        void onCommentSelected(String commentText);

        /**
         * Edit a comment
         *
         * @param id  selected comment id
         * @param content edited comment content
         */
        void onCommentEdit(long id, String content);

        /**
         * add custom comment
         */
        void onCustomComment();
    }
}

/*
 * Shows a list of grading policies as selectable cards in a RecyclerView and reports taps to a
 * listener. Selection lives in each PolicyBean's selected flag plus selectedPosition, which
 * remembers the last tapped row; a tap toggles the tapped bean and clears the bean at the old
 * position. Each card also has a link that opens ApprovalCriteriaActivity with that policy's full
 * text.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.onlinecourse.impl.homework.bean.response.PolicyListResponse;
import com.huawei.onlinecourse.impl.homework.view.activity.ApprovalCriteriaActivity;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.uikit.hwradiobutton.widget.HwRadioButton;

import java.util.List;

public class GradePolicyAdapter extends RecyclerView.Adapter<GradePolicyAdapter.GradePolicyViewHolder> {
    private final List<PolicyListResponse.PolicyBean> policies;
    /**
     * Index of the last tapped row, starting at 0; every tap uses it as an index into policies, so
     * it must stay below policies.size().
     */
    private int selectedPosition = 0;
    private OnPolicySelectedListener listener;

    public interface OnPolicySelectedListener {
        void onPolicySelected(int position, String policy);
    }

    @Override
    public GradePolicyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
            CourseLayoutRes.course_assignment_grade_policy_card_itme,
            viewGroup, false);
        return new GradePolicyViewHolder(view);
    }

    private Context context;

    @Override
    public void onBindViewHolder(GradePolicyViewHolder vh, int i) {
        vh.checkBox.setChecked(policies.get(i).isSelected());
        vh.title.setText(policies.get(i).getTitle());
        vh.content.setText(policies.get(i).getGradePolicy());
        // Sends the policy text under the extra key approvalcriteriaContent, read from the bean at
        // this bind position.
        vh.gotoAll.setOnClickListener(v -> {
            Intent intent = new Intent(context,
                ApprovalCriteriaActivity.class);
            intent.putExtra("approvalcriteriaContent",
                policies.get(i).getGradePolicy());
            IntentUtils.safeStartActivity(context, intent);
        });
        vh.container.setOnClickListener(v -> {
            vh.checkBox.setChecked(!vh.checkBox.isChecked());
            policies.get(i).setSelected(vh.checkBox.isChecked());
            // Only the bean flag at the old position is cleared, so at most one bean stays
            // selected when the tapped row turns on.
            if (selectedPosition != i) {
                policies.get(selectedPosition).setSelected(false);
            }
            String policy = policies.get(i).isSelected() ?
                policies.get(i).getGradePolicy() : "";
            // selectedPosition still holds the old row here. Example: with row 0 selected, tapping
            // row 2 checks it, clears bean 0, calls onPolicySelected(0, policy of row 2) and then
            // sets selectedPosition to 2; tapping row 2 again unchecks it and sends (2, "").
            listener.onPolicySelected(selectedPosition, policy);
            selectedPosition = i;
        });
    }

    public GradePolicyAdapter(Context context,
                              List<PolicyListResponse.PolicyBean> policies, OnPolicySelectedListener listener) {
        this.policies = policies;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return policies.size();
    }

    static class GradePolicyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView content;
        TextView gotoAll;
        HwRadioButton checkBox;
        RelativeLayout container;

        public GradePolicyViewHolder(View itemView) {
            super(itemView);
            title =
                itemView.findViewById(CourseIdRes.tv_assigmnet_title);
            content =
                itemView.findViewById(CourseIdRes.tv_assignment_content);
            gotoAll =
                itemView.findViewById(CourseIdRes.tv_goto_all);
            checkBox =
                itemView.findViewById(CourseIdRes.hwlistpattern_radiobutton);
            container =
                itemView.findViewById(CourseIdRes.rl_grade_main);
        }

    }
}

/*
 * Shows subjects as a single-choice radio list, with a divider under every row except the last.
 * The checked flag lives on each SeriesDetailInfoV2, and the chosen index is kept in
 * selectedPosition, with -1 meaning none. A click updates both and rebinds every row.
 * updateSubjects carries the choice over to a new list by id, and clearSelection resets both.
 */
package com.huawei.onlinecourse.impl.edu.subject.managersubject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;
import com.huawei.uikit.phone.hwradiobutton.widget.HwRadioButton;

import java.util.List;

public class SubjectSelectAdapter
    extends RecyclerView.Adapter<SubjectSelectAdapter.SelectViewHolder> {

    private final LayoutInflater inflater;
    private List<SeriesDetailInfoV2> subjectList;
    /**
     * Holds -1 for no selection and otherwise a valid index into subjectList, because
     * updateSubjects reads the item at this index from the current list.
     */
    private int selectedPosition = -1;
    private final OnSubjectSelectListener listener;

    public SubjectSelectAdapter(Context context, List<SeriesDetailInfoV2> list,
        OnSubjectSelectListener listener) {
        this.subjectList = list;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(SelectViewHolder holder, int position) {
        // With a null list the holder is left as it was.
        if (subjectList == null) {
            AppLogs.LOG.error("subjectLists", "subjectLists is null");
            return;
        }
        SeriesDetailInfoV2 subject = subjectList.get(position);
        if (holder.radioButton != null && subject != null) {
            holder.radioButton.setText(subject.getName());
            holder.radioButton.setChecked(subject.isChecked());
            // The listener captures the bind-time index position; notifyDataSetChanged below rebinds
            // every row, so indices stay current after each click.
            holder.itemLayout.setOnClickListener((view) -> {
                // Clicks are ignored when there is no listener and on the row already selected, so
                // tapping a selected row never unchecks it. Example: with row 2 selected, clicking
                // row 0 calls the listener with 0, checks row 0, unchecks every other item and
                // sets selectedPosition to 0.
                if (listener != null && selectedPosition != position) {
                    // 选择器回调
                    listener.onSubjectSelected(position, subject);
                    // The listener has already run at this point, so it saw the item's old checked
                    // state.
                    holder.radioButton.setChecked(!subject.isChecked());
                    subject.setChecked(!subject.isChecked());
                    for (int j = 0; j < subjectList.size(); j++) {
                        SeriesDetailInfoV2 otherSubject = subjectList.get(j);
                        if (subject != otherSubject) {
                            otherSubject.setChecked(false);
                        }
                    }
                    notifyDataSetChanged();
                    selectedPosition = position;
                }
            });
        }
        // The divider is set in both branches because holders are recycled, so a former last row
        // shows it again.
        if (position == (subjectList.size() - 1)) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    public void updateSubjects(List<SeriesDetailInfoV2> seriesDetailInfoV2List,
        SeriesDetailInfoV2 selectedSubject) {
        // A selection made in this adapter wins over selectedSubject. Matching is by id: if id 7
        // was at old index 2 and sits at index 0 in the new list, selectedPosition becomes 0. With
        // no match selectedPosition becomes -1.
        SeriesDetailInfoV2 subject = selectedSubject;
        if (selectedPosition != -1) {
            // This reads the old list, before subjectList is replaced below.
            subject = subjectList.get(selectedPosition);
        }
        selectedPosition = -1;
        if (subject != null && seriesDetailInfoV2List != null) {
            for (int i = 0; i < seriesDetailInfoV2List.size(); ++i) {
                SeriesDetailInfoV2 temp = seriesDetailInfoV2List.get(i);
                // Every id match is checked and the last matching index is kept. Other items keep
                // the checked flag they arrived with.
                if (subject.getId() == temp.getId()) {
                    temp.setChecked(true);
                    selectedPosition = i;
                }
            }
        }
        this.subjectList = seriesDetailInfoV2List;
        notifyDataSetChanged();
    }

    public void clearSelection() {
        // Flags are cleared and rows redrawn only for a non-empty list, but selectedPosition is
        // reset in every case.
        if (subjectList != null && subjectList.size() > 0) {
            for (int i = 0; i < subjectList.size(); i++) {
                SeriesDetailInfoV2 subject = subjectList.get(i);
                subject.setChecked(false);
            }
            notifyDataSetChanged();
        }
        selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return subjectList != null ? subjectList.size() : 0;
    }

    @Override
    public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = inflater;
        View view = layoutInflater.inflate(CourseLayoutRes.course_select_subject_item_layout, parent,
            false);
        return new SelectViewHolder(view);
    }

    static class SelectViewHolder extends RecyclerView.ViewHolder {

        View divider;
        HwRadioButton radioButton;
        LinearLayout itemLayout;

        public SelectViewHolder(View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(CourseIdRes.subjectRadioBtn);
            itemLayout = itemView.findViewById(CourseIdRes.course_select_subject_layout);
            divider = itemView.findViewById(CourseIdRes.line);
        }
    }

    public interface OnSubjectSelectListener {
        /**
         * 回调
         * @param index  下标
         * @param subject 科目信息
         */
        void onSubjectSelected(int index, SeriesDetailInfoV2 subject);
    }
}

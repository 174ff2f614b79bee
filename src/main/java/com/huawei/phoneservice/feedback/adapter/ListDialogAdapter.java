/*
 * Supplies the rows of a single-choice list dialog. Each entry shows its text and a radio button
 * that is checked only at the position fixed at construction, plus a divider that is hidden after
 * the last entry.
 */
package com.huawei.phoneservice.feedback.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.phoneservice.feedback.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列表对话框适配器
 */
public class ListDialogAdapter extends BaseAdapter {

    static class ListDialogViewHolder {
        TextView content;
        RadioButton radio;
        View line;
    }

    /**
     * Stays an empty list when the constructor gets a null array, so the dialog then shows no
     * rows. Otherwise it is a fixed-size list view over the caller's array.
     */
    private List<CharSequence> items = new ArrayList<>();

    /**
     * Not range-checked: a value outside 0..count-1, such as -1, leaves every radio button
     * unchecked.
     */
    private final int selectedPosition;

    public ListDialogAdapter(CharSequence[] items, int selected) {
        if (items != null) {
            this.items = Arrays.asList(items);
        }
        this.selectedPosition = selected;
    }

    @Override
    public CharSequence getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListDialogViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ListDialogViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_sdk_item_list_dialog, parent, false);
            viewHolder.content = (TextView) convertView.findViewById(R.id.list_dialog_item_content);
            viewHolder.radio = (RadioButton) convertView.findViewById(R.id.list_dialog_item_radio);
            viewHolder.line = convertView.findViewById(R.id.list_dialog_item_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListDialogViewHolder) convertView.getTag();
        }
        viewHolder.content.setText(getItem(position));
        // With three items and selected set to 1, only the second row is checked, and only the
        // third row hides its divider.
        viewHolder.radio.setChecked(position == selectedPosition);
        viewHolder.line.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

}

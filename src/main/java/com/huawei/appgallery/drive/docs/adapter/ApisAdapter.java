/*
 * Fills a spinner-style list with strings, one inflated text row per string, and highlights the
 * row whose text equals the selected string. Both setData and setSelected replace state and call
 * notifyDataSetChanged. The list view then asks for its rows again, and getView repaints each
 * row's text and background from the current list and selection.
 */
package com.huawei.appgallery.drive.docs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.appgallery.quicknotekit.DocsKitColorResources;
import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.ViewIds11;
import com.huawei.uikit.hwspinner.widget.HwSpinnerTextView;

import java.util.ArrayList;

public class ApisAdapter extends BaseAdapter {

    private Context mContext;

    private ArrayList<String> list;

    /**
     * Empty means no selection. It starts empty because getView calls isEmpty on it without a null
     * check, so setSelected must not receive null.
     */
    private String mSelectedText = "";


    public ApisAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // Before setData is called, or after it is called with null, the list counts as zero rows.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (list != null) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder in the tag, so only a new row is inflated
        // and has its text view looked up.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(FragmentLayouts.docskit_api_item, null);
            holder = new ViewHolder();
            holder.textView = (HwSpinnerTextView) view.findViewById(ViewIds11.tv_api_item);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (list != null && !list.isEmpty()) {
            holder.textView.setText(getItem(position).toString());

            // Selection matches by string equality, so if the list holds duplicates of the
            // selected text, every one of them is highlighted. Both branches set a background
            // because a recycled row still shows the state of the row it last displayed.
            if (!mSelectedText.isEmpty() && mSelectedText.equals(getItem(position).toString())) {
                setBackround(holder.textView, DocsKitColorResources.emui_accent_pressed);
            } else {
                setBackround(holder.textView, DocsKitColorResources.emui_color_bg);
            }
        }

        return view;
    }

    public void setData(ArrayList<String> arrayList) {
        list = arrayList;
        notifyDataSetChanged();
    }

    public void setSelected(String selectText) {
        mSelectedText = selectText;
        notifyDataSetChanged();
    }

    private void setBackround(View view, int color) {

        view.setBackground(null);
        view.setBackgroundResource(color);

    }

    private static class ViewHolder {
        public HwSpinnerTextView textView;
    }

}

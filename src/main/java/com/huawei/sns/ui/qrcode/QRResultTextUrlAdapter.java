/*
 * Supplies a ListView with one text row per string in the given list, reusing row views through a
 * holder stored in each row's tag. A null list behaves as empty, and out-of-range lookups return
 * null.
 */
package com.huawei.sns.ui.qrcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;

import java.util.ArrayList;

public class QRResultTextUrlAdapter extends BaseAdapter {
    protected ArrayList<String> listData = null;
    protected Context mContext;

    /**
     * Caches the row's TextView on the row view's tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView contentView;

        ViewHolder() {
        }
    }

    public QRResultTextUrlAdapter(Context context, ArrayList<String> dataList) {
        this.mContext = context;
        this.listData = dataList;
    }

    @Override
    public int getCount() {
        return this.listData != null ? this.listData.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Inflates a row only when no recycled view is passed. With a null or empty list it returns
     * convertView unchanged, which may itself be null.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (this.listData == null || this.listData.size() == 0) {
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null) {
            View routeActivity = LayoutInflater.from(this.mContext).inflate(SnsLayoutRes.sns_result_texturl_item, parent, false);
            ViewHolder h = new ViewHolder();
            h.contentView = (TextView) routeActivity.findViewById(ResourceIds27.content);
            routeActivity.setTag(h);
            convertView = routeActivity;
            holder = h;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.contentView.setText(this.listData.get(position));
        return convertView;
    }

    @Override
    public String getItem(int position) {
        if (this.listData == null) {
            return null;
        }
        // Positions below 0 or at or past the size, for example 1 in a one-item list, yield null
        // rather than throwing.
        if (position < 0 || position > this.listData.size() - 1) {
            return null;
        }
        return this.listData.get(position);
    }
}

/*
 * Shows a list of strings as simple menu rows, one inflated text row per entry. The constructor
 * and setData copy the caller's SparseArray into the adapter's own array and refresh the list, and
 * getView reuses recycled rows through a small holder so each row's TextView is found only once.
 */
package com.huawei.sns.ui.chat.photo.photoview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;

public class ItemListAdapter extends BaseAdapter {

    private static final String TAG = "ItemListAdapter";

    private Context context;
    /**
     * The adapter's own copy of the entries; setData clears and refills it rather than keeping the
     * caller's array.
     */
    private SparseArray<String> itemList = new SparseArray<String>();

    public ItemListAdapter(Context context, SparseArray<String> list) {
        this.context = context;
        setData(list);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public String getItem(int position) {
        // Positions outside 0..size-1 return null. For example, with three entries, position 3
        // gives null. The lookup below uses SparseArray.get, which reads by key, so it finds the
        // entry whose key equals the position.
        if (position  < 0 || position > itemList.size() - 1) {
            return null;
        }
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemListAdapter.MenuItemHolder holder;

        // A null convertView means a new row is inflated and its holder stored as the tag; a
        // recycled row returns the holder saved earlier.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    SnsLayoutRes.sns_pic_menu_item, parent, false);
            holder = new ItemListAdapter.MenuItemHolder();
            holder.menuText = (TextView) convertView.findViewById(ResourceIds27.text_menu);
            convertView.setTag(holder);
        } else {
            holder = (ItemListAdapter.MenuItemHolder) convertView.getTag();
        }
        String menuText = getItem(position);
        holder.menuText.setText(menuText);
        return convertView;
    }

    public void setData(final SparseArray<String> list) {
        // A null list leaves the current entries in place and does not notify the list.
        if (list == null) {
            HwsnsLogger.debug(TAG, "context menu is null");
            return;
        }
        itemList.clear();
        final int len = list.size();
        for (int i = 0; i < len; i++) {
            // Keys are kept as they are, so gaps in the keys survive the copy.
            itemList.put(list.keyAt(i), list.valueAt(i));
        }

        notifyDataSetChanged();
    }

    static class MenuItemHolder {
        TextView menuText;
    }
}

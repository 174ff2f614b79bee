/*
 * Holds an AlertDialog.Builder made from the context, plus two private list adapters: one that
 * passes straight through to ArrayAdapter, and a single-choice adapter that keeps a checked state
 * per row in a string-keyed map. getView stores false for any drawn row that has no true entry.
 * setItemSelect clears every stored entry, marks one row and then refreshes the list.
 */
package com.huawei.appgallery.drive.docs.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.FragmentLayouts;
import com.huawei.appgallery.quicknotekit.ViewIds11;

import java.util.HashMap;
import java.util.Iterator;

public class CustomDialog {
    private AlertDialog.Builder mBuilder;

    public CustomDialog(Context context) {
        mBuilder = new AlertDialog.Builder(context);
        mBuilder.create();
    }

    /**
     * ListAdapaterImpl 适配器
     */
    private static class ListAdapaterImpl extends ArrayAdapter<CharSequence> {
        public ListAdapaterImpl(Context context, int resource, int textViewResourceId, CharSequence[] objects) {
            super(context, resource, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return super.getView(position, convertView, parent);
        }

    }

    /**
     * SingleChoiceAdapter 适配器
     */
    private static class SingleChoiceAdapter extends BaseAdapter {
        /**
         * Keys are row positions written as strings ("0", "1", ...); values say whether that row's
         * radio button is checked. A row that was never seeded, drawn or selected has no entry.
         */
        HashMap<String, Boolean> states = new HashMap<String, Boolean>();
        private LayoutInflater mInflater;

        private CharSequence[] mObjects;

        /**
         * Seeds the map with textViewResourceId as a key, so a row starts checked only when its
         * position equals that value.
         */
        public SingleChoiceAdapter(Context context, int textViewResourceId, CharSequence[] objects) {
            mInflater = LayoutInflater.from(context);
            mObjects = objects;

            // 初始值设置为选中
            states.put(String.valueOf(textViewResourceId), true);
        }

        @Override
        public int getCount() {
            return mObjects.length;
        }

        @Override
        public Object getItem(int position) {
            return mObjects[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row reuses its tagged holder and skips inflation and view lookups.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = mInflater.inflate(FragmentLayouts.docskit_single_choice_dialog_item, null);

                holder.ckRadioButton = convertView.findViewById(ViewIds11.single_choice_dialog_rb);
                holder.title = convertView.findViewById(ViewIds11.single_choice_dialog_tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setText(mObjects[position]);

            boolean result = false;
            // A missing or false entry leaves the row unchecked and stores false, so every drawn
            // row ends up with an entry.
            if (states.get(String.valueOf(position)) != null && states.get(String.valueOf(position))) {
                result = true;
            } else {
                states.put(String.valueOf(position), false);
            }

            holder.ckRadioButton.setChecked(result);

            return convertView;
        }

        /**
         * Sets each existing key to false, then marks the given position true, so at most one row
         * stays checked. For example, {"2":true,"0":false} becomes {"2":false,"0":true} after
         * setItemSelect(0).
         */
        public void setItemSelect(int position) {
            Iterator iteratorM = states.keySet().iterator();
            while (iteratorM.hasNext()) {
                Object oKey = iteratorM.next();
                states.put(String.valueOf(oKey), false);
            }

            states.put(String.valueOf(position), true);
            notifyDataSetChanged();
        }

        private static class ViewHolder {
            RadioButton ckRadioButton;
            TextView title;
        }
    }
}

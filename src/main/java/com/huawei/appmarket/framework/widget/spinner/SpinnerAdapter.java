package com.huawei.appmarket.framework.widget.spinner;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Lists the names of a title spinner's items, one text row each.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {
    public SpinnerAdapter(Context context, List<String> names) {
        super(context, android.R.layout.simple_spinner_item, names);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}

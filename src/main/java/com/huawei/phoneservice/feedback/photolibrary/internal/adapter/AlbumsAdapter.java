/*
 * Shows the picker's albums as plain text rows over a cursor: newView inflates the platform's
 * one-line list row, and bindView reads the album at the cursor's current position.
 */
package com.huawei.phoneservice.feedback.photolibrary.internal.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.huawei.phoneservice.feedback.photolibrary.internal.entity.Album;

/**
 * The albums of the picker, one row an album of the album cursor: its name and entry count.
 */
public class AlbumsAdapter extends CursorAdapter {
    public AlbumsAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // CursorAdapter has already moved the cursor to this row, so valueOf reads that album; an
        // album named Camera with 12 entries shows as "Camera (12)".
        Album album = Album.valueOf(cursor);
        ((TextView) view.findViewById(android.R.id.text1)).setText(album.getDisplayName() + " (" + album.getCount() + ")");
    }
}

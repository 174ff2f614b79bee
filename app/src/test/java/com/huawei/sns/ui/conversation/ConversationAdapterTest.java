/*
 * Fills a one-row MatrixCursor as wide as ConversationItem's query column list, hands it to
 * ConversationAdapter, inflates the row through getView and checks what the row shows for a muted
 * chat with a draft: the summary line and three indicator views.
 */
package com.huawei.sns.ui.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.MatrixCursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.model.chat.ConversationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Conversations: a muted single chat with unread messages and a draft shows the draft
 * with its prefix, and the do-not-disturb icon with the muted count instead of the unread badge.
 */
@RunWith(RobolectricTestRunner.class)
public class ConversationAdapterTest {
    @Test
    public void mutedChatWithDraftShowsTheDraftAndTheMutedCount() {
        // Only the first column carries a real name, _id; the others get generic names, so the
        // row's values are placed by index into the array.
        String[] columns = new String[ConversationItem.getQueryColumns().length];
        columns[0] = "_id";
        for (int i = 1; i < columns.length; i++) {
            columns[i] = "column" + i;
        }
        Object[] row = new Object[columns.length];
        row[0] = 1;
        row[1] = 42L;
        row[2] = "see you";
        row[7] = 3;
        row[8] = 1;
        row[10] = "0";
        row[12] = "Bob";
        row[26] = "1";
        row[27] = 0;
        row[29] = "draft text";
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(row);
        Context context = RuntimeEnvironment.getApplication();

        ConversationAdapter adapter = new ConversationAdapter(context, cursor, false);
        // A null convertView makes the adapter build a fresh row; the ListView only serves as its
        // parent.
        View item = adapter.getView(0, null, new ListView(context));

        String line = ((TextView) item.findViewById(ResourceIds27.chatlogs_friend_log)).getText().toString();
        // Only the brackets around the prefix and the draft after them are fixed here, not the
        // prefix's wording; the line itself is the failure message, so a mismatch prints what was
        // shown.
        assertTrue(line, line.startsWith("[") && line.endsWith("] draft text"));
        assertEquals(View.VISIBLE, item.findViewById(ResourceIds27.chatlogs_is_remind).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(ResourceIds27.chatlogs_friend_unreadnum_unremind).getVisibility());
        assertEquals(View.GONE, item.findViewById(ResourceIds27.chatlogs_friend_unreadnum).getVisibility());
    }
}

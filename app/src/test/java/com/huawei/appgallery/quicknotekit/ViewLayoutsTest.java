/*
 * Inflates real layouts under Robolectric on a fixed 360×800 dp xxhdpi screen, binds them as the
 * app does, and reads back the text they show. Dialogs and popups are shown first, and the main
 * looper is idled so their views exist. Rows of a RecyclerView are read through text(), which
 * creates and binds one holder away from any screen. The merged chat and note editor tests start
 * real activities from intents built here, or from intents captured from a host activity.
 */
package com.huawei.appgallery.quicknotekit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.crossuikit.widget.dialog.HwLoadingDialogFragment;
import com.huawei.appgallery.quicknotekit.api.IMarkdownActivityProtocol;
import com.huawei.appgallery.quicknotekit.ui.activity.MarkdownActivity;
import com.huawei.appgallery.teamservice.stream.model.server.StreamCardEntry;
import com.huawei.appgallery.teamservice.stream.model.server.StreamItem;
import com.huawei.appgallery.teamservice.stream.view.StreamContentAdapter;
import com.huawei.appgallery.teamservice.stream.viewmodel.ViewState;
import com.huawei.hmf.services.ui.j;
import com.huawei.sns.ui.chat.MergeChatActivity;
import com.huawei.welinknow.Finger;
import com.huawei.welinknow.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows and dialogs that bind views of their layouts: the loading dialog (course join, homework), the
 * class stream footer, every kind of row of a merged chat record, and the font
 * colour item of a markdown note's menu with its colour picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class ViewLayoutsTest {
    @Test
    public void theLoadingDialogShowsItsText() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HwLoadingDialogFragment.LoadingDialogBuilder builder = new HwLoadingDialogFragment.LoadingDialogBuilder();
        builder.content = "Joining";
        HwLoadingDialogFragment dialog = builder.build();
        // show() only commits a fragment transaction, so the main looper must run before getView()
        // returns the dialog's view.
        dialog.show(host.getFragmentManager(), "loading");
        ShadowLooper.idleMainLooper();

        TextView text = dialog.getView().findViewById(R.id.loading_progress_text);
        assertEquals("Joining", text.getText().toString());
        assertEquals(View.VISIBLE, text.getVisibility());
    }

    @Test
    public void theClassStreamFooterTellsTheLastPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<StreamCardEntry> posts = new ArrayList<>(List.of(new StreamCardEntry(new StreamItem())));
        // The adapter holds one post, so position 1 is the footer row after it.
        StreamContentAdapter adapter = new StreamContentAdapter(host, "creator", 5L, posts);
        adapter.setFooterState(ViewState.FINAL_PAGE);

        assertEquals(host.getString(StringRes5.teamservice_stream_content_footer_no_more),
                text(adapter, 1, R.id.class_stream_content_footer_textview));
    }

    @Test
    public void everyKindOfMergedChatRowShowsItsSendTime() throws Exception {
        // Text, picture, assistant, link, file and other messages, each in a record of its own.
        for (int type : new int[] {1, 2, 6, 8, 21, 99}) {
            // The activity's extra is a JSON object whose "content" is itself a JSON string
            // holding a "description" array of rows. For type 1 it is
            // {"content":"{\"description\":[{\"contentType\":1,\"sendTime\":\"yesterday\"}]}"}.
            JSONArray rows = new JSONArray().put(new JSONObject().put("contentType", type).put("sendTime", "yesterday"));
            String data = new JSONObject().put("content", new JSONObject().put("description", rows).toString()).toString();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MergeChatActivity.class)
                    .putExtra("mergeChatDataBundleKey", data).putExtra("mergeChatSenderIdBundleKey", 7L);
            MergeChatActivity activity = Robolectric.buildActivity(MergeChatActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper();

            RecyclerView list = activity.findViewById(ResourceIds27.recycle_merge_chat);
            // The type goes into the failure message, so a failing run names the row kind whose
            // time is missing.
            assertEquals("type " + type, "yesterday", text(list.getAdapter(), 0, R.id.merge_chat_time));
            // Each loop pass starts its own activity, so the one just checked is finished before
            // the next type is built.
            activity.finish();
        }
    }

    @Test
    public void theNoteFontColourItemOpensTheColourPicker() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the note editor as MarkdownActivityTest does: the module's UI request is filled in
        // and launched from a host activity. The intent the host then started is used to build the
        // editor.
        j request = ServiceManager.getManager().lookup("QuickNoteKit").createUIModule("MarkdownActivity");
        IMarkdownActivityProtocol protocol = (IMarkdownActivityProtocol) request.a();
        protocol.setLoadType("New");
        protocol.setFileName("Notes.md");
        protocol.setParentId("root");
        com.huawei.hmf.services.ui.d.a().b(host, request);
        Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
        MarkdownActivity activity = Robolectric.buildActivity(MarkdownActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup menu = activity.findViewById(ViewIdResources.quick_note_bottom_menu);

        // The text item opens its row; the font colour item is the last of that scrolling row.
        Finger.tap(((ViewGroup) menu.getChildAt(0)).getChildAt(0));
        // Walks from the menu's second child down to the container of the row's items. This chain
        // of casts follows the menu layout's nesting and breaks if that nesting changes.
        ViewGroup row = (ViewGroup) ((ViewGroup) ((ViewGroup) ((ViewGroup) menu.getChildAt(1)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        // The font colour item is taken as the row's last child, whatever the row's length.
        View fontItem = row.getChildAt(row.getChildCount() - 1);
        assertEquals(View.VISIBLE, fontItem.findViewById(R.id.rl_menu_font).getVisibility());
        // The row is swiped to its end, where the font colour item is.
        ((View) row.getParent()).scrollTo(row.getWidth(), 0);
        // Tapping the item's right icon is what opens the colour picker.
        Finger.tap(fontItem.findViewById(R.id.im_docs_menu_right_icon));

        // The picker is a popup window, so it is found as the latest popup the application's
        // shadow recorded, not inside the activity's views.
        View picker = Shadows.shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView colours = picker.findViewById(ViewIdResources.rv_font_and_backgroud_color);
        // Row 0 of the picker is its title and row 1 is a colour swatch, which shows no text.
        assertEquals(activity.getString(R.string.docskit_markdown_text_color), text(colours.getAdapter(), 0, R.id.tv_font_title));
        assertEquals("", text(colours.getAdapter(), 1, R.id.tv_color_item));
    }

    /**
     * Uses a throwaway RecyclerView with a linear layout manager only as the parent for the new
     * holder. It creates a holder of the view type at that position, binds it, and reads the
     * TextView with the given id. A missing id causes a NullPointerException, and a view that is
     * not a TextView causes a ClassCastException.
     */
    private static String text(RecyclerView.Adapter adapter, int position, int id) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }
}

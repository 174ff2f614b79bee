/*
 * Keeps face tags in a search field consistent while the user types. beforeTextChanged spots the
 * deletion of a single ']' that closes a face tag and records where the tag starts. onTextChanged
 * then removes the rest of that tag, or turns newly entered text into face spans. Around each of
 * its own edits the watcher detaches itself, and while a face tag is removed the query listener is
 * detached too, so the edit does not come back through these callbacks.
 */
package com.huawei.sns.ui.chat;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

import com.huawei.appgallery.quicknotekit.SearchViewIds;
import com.huawei.sns.ui.face.FaceManager;
import com.huawei.uikit.hwsearchview.widget.HwSearchView;

public class SearchFaceTextWatcher implements TextWatcher {

    /**
     * Start index of the face tag being deleted, or -1. It is written in beforeTextChanged and
     * read in the onTextChanged call that follows.
     */
    private int faceTagStart;

    private final HwSearchView searchView;

    private final SearchView.OnQueryTextListener queryListener;

    public SearchFaceTextWatcher(HwSearchView hwSearchView, SearchView.OnQueryTextListener searchListener) {
        searchView = hwSearchView;
        queryListener = searchListener;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Reset on every edit so that a value from an earlier deletion is never reused.
        faceTagStart = -1;
        // A single deleted ']' may close a face tag, which is then removed as a whole
        if (count > after && count == 1) {
            CharSequence subSequence = charSequence.subSequence(0, start + 1);
            if (subSequence.charAt(start) == ']') {
                faceTagStart = FaceManager.getInstance().findFaceStart(subSequence, subSequence.length());
                // The query listener is detached only when a whole tag is about to be removed;
                // onTextChanged reattaches it before editing.
                if (faceTagStart >= 0 && queryListener != null) {
                    searchView.setOnQueryTextListener(null);
                }
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs for insertions, and for deletions only when a face tag was found; other deletions
        // are left as they are.
        if (count != 0 || faceTagStart >= 0) {
            HwSearchView hwSearchView = searchView;
            if (hwSearchView != null) {
                if (queryListener != null) {
                    hwSearchView.setOnQueryTextListener(queryListener);
                }
                View findViewById = searchView.findViewById(SearchViewIds.search_src_text);
                if (findViewById instanceof EditText) {
                    EditText editText = (EditText) findViewById;
                    Editable editableText = editText.getText();
                    if (faceTagStart >= 0) {
                        editText.removeTextChangedListener(this);
                        // The ']' is already gone at start, so this removes the rest of the tag.
                        // For "ab[smile]", deleting index 8 gives start 8; if findFaceStart
                        // returned 2, "[smile" is cut and "ab" remains.
                        editableText.replace(faceTagStart, start, "");
                        editText.addTextChangedListener(this);
                        return;
                    }
                    int end = start + count;
                    // Only the newly inserted range, from start to start+count, is formatted into
                    // face spans.
                    SpannableStringBuilder spannableStringBuilder = (SpannableStringBuilder) FaceManager.getInstance().formatTextToFace(charSequence.subSequence(start, end), FaceManager.FaceType.CHAT_LIST);
                    editText.removeTextChangedListener(this);
                    editableText.replace(start, end, spannableStringBuilder);
                    // The caret is placed after the inserted text, which is assumed to keep its
                    // length after being formatted into face spans.
                    editText.setSelection(end);
                    editText.addTextChangedListener(this);
                }
            }
        }
    }
}

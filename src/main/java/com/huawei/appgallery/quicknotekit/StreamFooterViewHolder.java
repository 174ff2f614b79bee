/*
 * Footer row of a stream list that shows loading progress with a progress bar and a text view.
 * bindState maps each ViewState to what is shown: nothing when complete, the spinner with loading
 * text while loading, text alone on the final page, and a load-failed text for any other state.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.teamservice.stream.viewmodel.ViewState;
import com.huawei.uikit.hwprogressbar.widget.HwProgressBar;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public final class StreamFooterViewHolder extends StreamItemViewHolder {
    private final HwProgressBar progressBar;

    private final HwTextView textView;

    public StreamFooterViewHolder(View view, int pos) {
        super(view);
        // position is a field inherited from the parent holder, set here from the constructor
        // argument.
        position = pos;
        progressBar = view.findViewById(ViewIds10.class_stream_content_footer_progressbar);
        textView = view.findViewById(ViewIds10.class_stream_content_footer_textview);
    }

    public void bindState(ViewState state) {
        TextView tv;
        int id;
        // state must be non-null: a switch on a null enum throws NullPointerException.
        switch (state) {
            case COMPLETE:
                // Both views are hidden, so the footer shows nothing.
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                break;
            case LOADING:
                progressBar.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                tv = textView;
                id = StringRes5.teamservice_stream_content_footer_loading;
                tv.setText(id);
                break;
            case FINAL_PAGE:
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                tv = textView;
                id = StringRes5.teamservice_stream_content_footer_no_more;
                tv.setText(id);
                break;
            default:
                // Every ViewState not named above lands here and shows the load-failed text
                // without the spinner.
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                tv = textView;
                id = StringRes5.teamservice_stream_content_footer_load_failed;
                tv.setText(id);
                break;
        }
    }
}

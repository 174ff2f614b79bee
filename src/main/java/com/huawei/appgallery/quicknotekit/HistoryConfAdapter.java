/*
 * RecyclerView adapter that lists past conferences as rows showing a topic and an id, built once
 * from a map. The constructor turns each map entry into a HistoryConfId from its key and value, in
 * the map's iteration order. Rows are inflated from a fixed layout, and tapping a row passes its
 * conference id to the registered listener.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.bean.temp.HistoryConfId;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HistoryConfAdapter extends RecyclerView.Adapter<HistoryConfAdapter.HistoryViewHolder> {

    /**
     * Receives the tapped row's conference id; it is invoked without a null check, so it has to be
     * set before rows are tapped.
     */
    private OnConfIdClickListener listener;

    /**
     * Filled only in the constructor, so later changes to the source map do not appear in the
     * list.
     */
    private List<HistoryConfId> historyIds = new ArrayList<>();

    public HistoryConfAdapter(Map<String, String> historyConfIds) {
        for (Map.Entry<String, String> item : historyConfIds.entrySet()) {
            historyIds.add(new HistoryConfId(item.getKey(), item.getValue()));
        }
    }

    public void setOnConfIdClickListener(OnConfIdClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, final int position) {
        // A null entry returns early and leaves a recycled holder's old text and click handler in
        // place.
        final HistoryConfId historyId = historyIds.get(position);
        if (historyId == null) {
            return;
        }
        holder.topicView.setText(historyId.getConfTopic());
        holder.idView.setText(historyId.getConfId());
        // The listener field is read at click time, so a listener set after binding still receives
        // the click.
        holder.layoutView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onConfIdClick(historyId.getConfId());
                    }
                });
    }

    @Override
    public int getItemCount() {
        return (historyIds == null) ? 0 : historyIds.size();
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that RecyclerView attaches the row itself.
        View view =
                LayoutInflater.from(parent.getContext())
                        .inflate(LayoutRes3.conf_history_id_layout, parent, false);
        return new HistoryViewHolder(view);
    }

    public interface OnConfIdClickListener {
        void onConfIdClick(String confId);
    }

    /**
     * Caches the three views, looked up once for each inflated row.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView topicView;

        private final TextView idView;

        private final View layoutView;

        HistoryViewHolder(View itemView) {
            super(itemView);
            topicView = itemView.findViewById(QuickNoteViewIds.tv_history_topic);
            idView = itemView.findViewById(QuickNoteViewIds.tv_history_id);
            layoutView = itemView.findViewById(QuickNoteViewIds.ll_conf_history);
        }
    }
}

/*
 * Popup that lists sign entries in a vertical RecyclerView. Tapping a row reports its position and
 * closes the popup, and confirming forwards to the listener. initView builds the adapter, so
 * setListener must come after it. setListener passes one listener to both the popup, for confirm,
 * and the adapter, for row taps.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.onlinecourse.impl.service.liveroom.summary.client.SignListBean;

import java.lang.ref.WeakReference;
import java.util.List;

public class SignListPopup extends PopupBuilder<SignListPopup> {
    private List<SignListBean> signs;

    private SignListListener listener;

    private SignAdapter adapter;

    /**
     * Keeps the caller's list itself, so later changes to it show up when rows are bound again.
     */
    public SignListPopup(List<SignListBean> signList) {
        this.signs = signList;
    }

    public static SignListPopup create(List<SignListBean> signList) {
        return new SignListPopup(signList);
    }

    @Override
    protected void initView(View view,  SignListPopup popup) {
        RecyclerView signListView = view.findViewById(ViewIds8.menu_list);
        LinearLayoutManager layoutManager =
            new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL,false);
        signListView.setLayoutManager(layoutManager);
        // The adapter is created only here; setListener dereferences it and would fail if called
        // before initView.
        adapter = new SignAdapter(new WeakReference<>(view.getContext()), signs);
        signListView.setAdapter(adapter);

    }

    public void setListener(SignListListener listener) {
        this.listener = listener;
        adapter.setListener(listener);
    }

    /**
     * Cancelling does nothing and does not notify the listener.
     */
    @Override
    protected void onCancel() {

    }

    @Override
    protected void onConfirm() {
        if (listener != null) {
            listener.onConfirm();
        }
    }


    /**
     * onSignSelected gets the row's adapter position; onConfirm comes from the popup's confirm
     * action.
     */
    public interface SignListListener {

        void onSignSelected(int position);

        void onConfirm();
    }

    class SignViewHolder extends RecyclerView.ViewHolder{

        TextView nameView;
        View lineView;
        SignViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(ViewIds8.sign_name);
            lineView = itemView.findViewById(ViewIds8.line);
            LinearLayout itemLayout = itemView.findViewById(ViewIds8.item_layout);
        }
    }

    /**
     * Inner class, so a row click can dismiss the enclosing popup directly.
     */
    private class SignAdapter extends RecyclerView.Adapter<SignViewHolder> {

        /**
         * A weak reference, so the adapter alone does not keep the context alive.
         */
        private WeakReference<Context> context;

        private List<SignListBean> signs;

        private SignListListener listener;

        public SignAdapter(WeakReference<Context> context, List<SignListBean> signs) {
            this.context = context;
            this.signs = signs;
        }

        @Override
        public void onBindViewHolder(SignViewHolder holder, int position) {
            // An empty or null list binds nothing, though getItemCount already reports 0 in that
            // case.
            if (signs == null || signs.size() == 0) {
                return;
            }
            final SignListBean sign = signs.get(position);
            // A null entry leaves the row's previous text in place, since recycled holders are not
            // cleared.
            if (sign != null) {
                holder.nameView.setText(sign.getName());
            }
            // The divider is hidden on the last row only, and INVISIBLE keeps its space. With 3
            // signs, only position 2 hides it.
            if (position == signs.size() - 1) {
                holder.lineView.setVisibility(View.INVISIBLE);
            } else {
                holder.lineView.setVisibility(View.VISIBLE);
            }
            // Position is captured at bind time. Without a listener a tap does nothing, not even
            // dismissing the popup.
            holder.itemView.setOnClickListener((view) ->{
                if (listener != null) {
                    listener.onSignSelected(position);
                    SignListPopup.this.dismiss();
                }
            });
        }

        public void setListener(SignListListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            if (signs == null) {
                return 0;
            }
            return signs.size();
        }

        @Override
        public SignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates each row with the weakly held context rather than the parent's.
            View itemView = LayoutInflater.from(context.get())
                .inflate(CourseLayoutRes.course_summary_sign_list_item_layout,parent,false);
            return new SignViewHolder(itemView);
        }
    }
}

/*
 * Looks up a chat row's child views once, when the holder is built, and keeps them in
 * package-private fields so adapters in this package can fill a recycled row without searching its
 * view tree again. The constructor hands the row to ItemViewHolder first and only then runs the
 * lookups, since they read the inherited itemView.
 */
package com.huawei.phoneservice.feedback.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedback.mvp.base.FeedbackCITListView;
import com.huawei.phoneservice.feedback.widget.ItemViewHolder;

public class ChatViewHolder extends ItemViewHolder {

    /**
     * A field stays null when the inflated layout has no view with its id, because findViewById
     * returns null then; each cast assumes the view under that id has the declared type.
     */
    TextView evaluateContent;
    TextView imgChatTime;
    TextView chatTime;
    TextView myContent;
    TextView fromContent;
    FeedbackCITListView questionImgList;
    FeedbackCITListView replayImgList;
    ImageView resolvedIcon;
    ImageView unresolvedIcon;
    View evaluateLayout;
    View msgFromLayout;
    LinearLayout evaluateContainer;

    public ChatViewHolder(View itemView) {
        super(itemView);
        initViews();
    }

    /**
     * Called only from the constructor; every lookup is scoped to this row, so the same ids in
     * other rows do not interfere.
     */
    private void initViews() {
        evaluateContent = (TextView) itemView.findViewById(R.id.tv_evaluad_content);
        imgChatTime = (TextView) itemView.findViewById(R.id.imgfrom_chat_time);
        chatTime = (TextView) itemView.findViewById(R.id.from_chat_time);
        myContent = (TextView) itemView.findViewById(R.id.mycontent);
        LinearLayout msgfrom = (LinearLayout) itemView.findViewById(R.id.lin_from_msg);
        questionImgList = (FeedbackCITListView) itemView.findViewById(R.id.question_img_list);
        replayImgList = (FeedbackCITListView) itemView.findViewById(R.id.replay_img_lsit);
        resolvedIcon = (ImageView) itemView.findViewById(R.id.img_resolved);
        unresolvedIcon = (ImageView) itemView.findViewById(R.id.img_no_resolved);
        evaluateLayout = itemView.findViewById(R.id.feedback_layout_evaluat);
        msgFromLayout = itemView.findViewById(R.id.feedback_sdk_item_msgfrom);
        fromContent = (TextView)itemView.findViewById(R.id.from_content);
        evaluateContainer = (LinearLayout)itemView.findViewById(R.id.ll_evaluat);
    }
}

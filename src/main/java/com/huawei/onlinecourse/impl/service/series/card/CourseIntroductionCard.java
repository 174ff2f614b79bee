/*
 * Shows a card with a clickable header and a collapsible two-column list of course description
 * entries. bindCard finds the header, arrow, list, divider and root views, attaches a vertical
 * RecyclerView with an IntroductionAdapter, and sets a 12 dp margin on the root. setData passes
 * the bean's item list to the adapter and sets the arrow to its up icon. setOnClickListener makes
 * the header switch the list and divider between visible and gone, swapping the arrow icon each
 * time. bindCard has to run before setData, which uses the adapter that bindCard creates.
 */
package com.huawei.onlinecourse.impl.service.series.card;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.DensityConverter;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.ViewIds8;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.List;

public class CourseIntroductionCard extends BaseCard
{
    private View rootView;

    private RelativeLayout headerLayout;

    private HwImageView arrowIcon;

    private HwRecyclerView listView;

    /**
     * Hidden and shown together with the list.
     */
    private View dividerLine;

    /**
     * Created in bindCard and used by setData, so setData needs a prior bindCard call.
     */
    private IntroductionAdapter adapter;

    private Context context;

    public CourseIntroductionCard(Context context)
    {
        super(context);
        this.context = context;
    }

    @Override
    public BaseCard bindCard(View parent)
    {
        headerLayout = parent.findViewById(ViewIds8.rl_header);
        arrowIcon = parent.findViewById(ViewIds8.iv_arrow);
        listView = parent.findViewById(ViewIds8.rv_list);
        rootView = parent.findViewById(ViewIds8.root);
        dividerLine = parent.findViewById(ViewIds8.line);
        adapter = new IntroductionAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter);
        // The root gets full width, a height that wraps its content, and a 12 dp margin, converted
        // to pixels, on all four sides.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = DensityConverter.dpToPx(context, 12f);
        param.setMargins(margin, margin, margin, margin);
        rootView.setLayoutParams(param);
        // setContainer receives the whole parent view, not only the root found above.
        setContainer(parent);
        return this;
    }

    @Override
    public void setData(CardBean cardBean)
    {
        super.setData(cardBean);
        // Other bean types are stored by the base class but leave the list and arrow unchanged.
        if (cardBean instanceof CourseIntroductionCardBean)
        {
            CourseIntroductionCardBean courseIntroductionCardBean = (CourseIntroductionCardBean) cardBean;
            adapter.setItems(courseIntroductionCardBean.getTwoColumnFormItemList());
            // The up icon is the one the header toggle pairs with a visible list.
            arrowIcon.setImageResource(DrawableRes.hwcardview_ic_public_arrow_up);
        }
    }

    @Override
    public void setOnClickListener(final CardChunkListener cardChunkListener)
    {
        super.setOnClickListener(cardChunkListener);
        // These returns skip wiring the header when bindCard has not found the views yet; the base
        // listener above is still set.
        if (arrowIcon == null)
        {
            return;
        }
        if (listView == null)
        {
            return;
        }
        if (headerLayout == null)
        {
            return;
        }
        headerLayout.setOnClickListener(new SingleClickProxy(view -> {
            int visibility;
            // A visible list collapses, with the arrow down and list and divider set to GONE.
            // Otherwise the arrow turns up and both become VISIBLE, so list and divider always
            // share one state.
            if (listView.getVisibility() == View.VISIBLE)
            {
                arrowIcon.setImageResource(DrawableRes.hwcardview_ic_public_arrow_down);
                visibility = View.GONE;
            }
            else
            {
                arrowIcon.setImageResource(DrawableRes.hwcardview_ic_public_arrow_up);
                visibility = View.VISIBLE;
            }
            listView.setVisibility(visibility);
            dividerLine.setVisibility(visibility);
        }));
    }

    /**
     * 内部类，Adapter
     */
    public static class IntroductionAdapter extends RecyclerView.Adapter<IntroductionAdapter.IntroductionViewHolder>
    {
        /**
         * Held by reference from setItems; null counts as an empty list.
         */
        private List<TwoColumnFormItem> items;

        @Override
        public IntroductionViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(CourseLayoutRes.course_card_series_introduction_list_item, parent, false);
            return new IntroductionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(IntroductionViewHolder holder, int position)
        {
            // Guards against a null list or a position past its end.
            if (items != null && position < getItemCount())
            {
                holder.bind(items.get(position));
            }
        }

        @Override
        public int getItemCount()
        {
            return items == null ? 0 : items.size();
        }

        public void setItems(List<TwoColumnFormItem> beans)
        {
            // notifyDataSetChanged rebinds every row, since no finer change information is given.
            items = beans;
            notifyDataSetChanged();
        }

        /**
         * 内部类，Holder
         */
        class IntroductionViewHolder extends RecyclerView.ViewHolder
        {
            private HwTextView keyTextView;

            private HwTextView valueTextView;

            public IntroductionViewHolder(View itemView)
            {
                super(itemView);
                keyTextView = itemView.findViewById(ViewIds8.tv_left_key);
                valueTextView = itemView.findViewById(ViewIds8.tv_right_value);
            }

            public void bind(TwoColumnFormItem twoColumnFormItem)
            {
                // A null entry leaves the holder's current text unchanged.
                if (twoColumnFormItem == null)
                {
                    return;
                }
                keyTextView.setText(twoColumnFormItem.getLeftKey());
                valueTextView.setText(twoColumnFormItem.getRightValue());
            }
        }
    }
}

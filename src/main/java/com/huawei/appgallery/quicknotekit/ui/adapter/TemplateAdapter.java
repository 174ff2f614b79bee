/*
 * Lists note templates with a blank template always at position 0, followed either by the
 * templates given to setTemplates or by two built-in ones from showDefaultTemplates.
 * onBindViewHolder picks each row's image: a fixed background plus add icon for the blank entry, a
 * cover URL loaded through Glide, a local drawable id, or nothing. A click passes the bean at the
 * bound position to the registered listener.
 */
package com.huawei.appgallery.quicknotekit.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.huawei.appgallery.quicknotekit.model.TemplateBean;
import com.huawei.appgallery.quicknotekit.DrawableRes2;
import com.huawei.appgallery.quicknotekit.ViewIdResources;
import com.huawei.appgallery.quicknotekit.QuickNoteLayoutRes;
import com.huawei.appgallery.quicknotekit.StringRes3;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Template adapter
 */
public class TemplateAdapter extends RecyclerView.Adapter<TemplateAdapter.TemplateViewHolder> {

    /**
     * Template holder
     */
    static class TemplateViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView addIconView;
        HwTextView nameView;


        public TemplateViewHolder(View view) {
            super(view);
            imageView = view.findViewById(ViewIdResources.iv_template_img);
            addIconView = view.findViewById(ViewIdResources.iv_template_img_add);
            nameView = view.findViewById(ViewIdResources.tv_template_name);
        }
    }

    /**
     * Both setters clear and refill this list in place instead of keeping the caller's list.
     */
    private List<TemplateBean> templates = new ArrayList<>();

    private Context context;

    /**
     * Gives adapter positions 1 and 2 their own fallback covers; getCoverResId returns the generic
     * blank background for any other position.
     */
    private Map<Integer, Integer> coverResIds;

    private OnTemplateClickListener clickListener;

    /**
     * Overwritten by every bind, so it holds only the most recently bound template; the click
     * handler reads the list instead.
     */
    private TemplateBean currentTemplate;

    public TemplateAdapter(Context context) {
        this.context = context;
        coverResIds = new HashMap<>();
        coverResIds.put(1, DrawableRes2.docskit_to_do_list_blank);
        coverResIds.put(2, DrawableRes2.docskit_meeting_blank);
    }

    /**
     * The argument is stored as the bean's drawable id, which onBindViewHolder shows when the bean
     * has no cover URL.
     */
    private TemplateBean createTemplate(int id) {
        TemplateBean template = new TemplateBean();
        template.setBlankImgResId(id);
        template.setBlankMarkdown(false);
        return template;
    }

    private int getCoverResId(int index) {
        return coverResIds.containsKey(index) ? coverResIds.get(index)
            : DrawableRes2.docskit_blank_template_bg;
    }

    private TemplateBean createBlankTemplate() {
        TemplateBean template = new TemplateBean();
        template.setName(context.getString(StringRes3.docskit_markdown_blank_template));
        template.setBlankMarkdown(true);
        return template;
    }

    public void setOnTemplateClickListener(OnTemplateClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, int position) {
        if (templates == null || position >= templates.size()) {
            return;
        }
        currentTemplate = templates.get(position);
        holder.nameView.setText(
            TextUtils.isEmpty(currentTemplate.getName()) ? "" : currentTemplate.getName());
        // Cancels any Glide load still aimed at this recycled image view, so an image requested
        // for an earlier position can't land on this row.
        Glide.with(context).clear(holder.imageView);
        if (currentTemplate.isBlankMarkdown()) {
            holder.addIconView.setVisibility(View.VISIBLE);
            holder.imageView.setImageDrawable(
                context.getDrawable(DrawableRes2.docskit_blank_template_bg));
        } else {
            holder.addIconView.setVisibility(View.GONE);
            // Without a cover URL, a positive drawable id is shown directly and anything else
            // clears the image, so a recycled view doesn't keep its previous picture.
            if (TextUtils.isEmpty(currentTemplate.getCoverImage())) {
                if (currentTemplate.getBlankImgResId() > 0) {
                    holder.imageView.setImageResource(currentTemplate.getBlankImgResId());
                } else {
                    holder.imageView.setImageDrawable(null);
                }
            } else {
                // Placeholder and error images come from the adapter position, not the bean:
                // position 1 uses the first fixed cover, 2 the second, any other the generic blank
                // background.
                Glide.with(context).load(currentTemplate.getCoverImage())
                    .placeholder(context.getDrawable(getCoverResId(position)))
                    .error(context.getDrawable(getCoverResId(position)))
                    .into(holder.imageView);
            }
        }
        // A click reports the bean at the position captured when this row was bound, and does
        // nothing until a listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onTemplateClick(templates.get(position));
            }
        });
    }
    
    /**
     * Set templates
     * @param templates List<TemplateBean>
     */
    public void setTemplates(List<TemplateBean> templates) {
        this.templates.clear();
        // The blank entry is always first, so setTemplates with an empty list still shows one
        // item; notifyDataSetChanged then redraws every row.
        this.templates.add(createBlankTemplate());
        this.templates.addAll(templates);
        notifyDataSetChanged();
    }

    /**
     * Show default templates
     */
    public void showDefaultTemplates() {
        this.templates.clear();
        this.templates.add(createBlankTemplate());
        // The two built-in beans take their drawable ids from coverResIds entries 1 and 2 and have
        // no name, so their labels show empty text.
        this.templates.add(createTemplate(getCoverResId(1)));
        this.templates.add(createTemplate(getCoverResId(2)));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return templates == null ? 0 : templates.size();
    }

    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(
            QuickNoteLayoutRes.quick_note_markdown_template_item, viewGroup,
            false);
        return new TemplateViewHolder(itemView);
    }

    /**
     * On template click listener
     */
    public interface OnTemplateClickListener {

        /**
         * On template click
         * @param template TemplateBean
         */
        void onTemplateClick(TemplateBean template);
    }
}

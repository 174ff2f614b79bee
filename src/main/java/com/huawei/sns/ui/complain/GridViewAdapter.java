/*
 * Backs a grid of complaint evidence pictures with a list of PictureEvidence entries. The list
 * starts with one ADD placeholder. Each cell shows either the add-picture drawable or a photo
 * loaded by its id through PhotoDisplay. getCount shows at most MAX_NUM cells, but getPicIds reads
 * the whole list. getPicList hands out the live list, and setPicList replaces it.
 */
package com.huawei.sns.ui.complain;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.sns.ui.photo.PhotoDisplay;

import java.util.ArrayList;

public class GridViewAdapter extends BaseAdapter {
    /**
     * This is the limit on visible cells; a list of 12 entries shows only 9.
     */
    public static final int MAX_NUM = 9;

    /**
     * Only the holder of the view most recently bound in getView is kept here.
     */
    private ViewHolder mHolder;

    private Context mContext;

    private ArrayList<PictureEvidence> mPicList;

    public GridViewAdapter(Context context) {
        this.mContext = context;

        mPicList = new ArrayList<>();
        // The ADD entry has picId 0, which is never shown because ADD cells use a fixed drawable.
        mPicList.add(new PictureEvidence(PictureEvidence.ItemType.ADD, 0));
    }

    @Override
    public int getCount() {
        // With 5 entries the grid shows 5 cells, and with 10 it shows 9. The extra entries stay in
        // the list.
        if (mPicList.size() <= MAX_NUM) {
            return mPicList.size();
        } else {
            return MAX_NUM;
        }
    }

    @Override
    public PictureEvidence getItem(int position) {
        return mPicList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PictureEvidence evidence = getItem(position);
        // A recycled view reuses the holder stored in its tag, and a new view is inflated and
        // tagged once.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(SnsLayoutRes.sns_pic_evidence_item, viewGroup, false);
            mHolder = new ViewHolder();
            mHolder.imageView = view.findViewById(ResourceIds27.image_member_image);
            view.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) view.getTag();
        }

        // ADD entries always show the add-picture background, and all other entries load their
        // picture by picId.
        if (evidence.getItemType().equals(PictureEvidence.ItemType.ADD)) {
            mHolder.imageView.setImageDrawable(mContext.getResources().getDrawable(DrawableResources7.sns_img_add_pic_bg_normal));
        } else {
            PhotoDisplay.displayOriginal(mHolder.imageView, evidence.getPicId());
        }
        return view;
    }

    /**
     * ADD entries are skipped wherever they sit, and entries beyond the ninth cell are included.
     * For example, [ADD, EVIDENCE 5, EVIDENCE 7] gives [5, 7].
     */
    public ArrayList<Integer> getPicIds() {
        ArrayList<Integer> picIdList = new ArrayList<>();

        for (PictureEvidence evidence : mPicList) {
            if (evidence.getItemType() == PictureEvidence.ItemType.ADD) {
                continue;
            }

            picIdList.add(evidence.getPicId());
        }

        return picIdList;
    }

    /**
     * This returns the list the adapter itself uses, so changing it changes what getCount and
     * getView see.
     */
    public ArrayList<PictureEvidence> getPicList() {
        return mPicList;
    }

    public void setPicList(ArrayList<PictureEvidence> picList) {
        // The given list is stored as-is and drives getCount, getView and getPicIds from then on.
        mPicList = picList;
    }

    static class ViewHolder {
        ImageView imageView;
    }

    /**
     * A grid entry is either the ADD placeholder or an evidence picture identified by picId.
     */
    public static class PictureEvidence {
        private ItemType itemType;

        private int picId;

        public PictureEvidence(ItemType itemType, int picId) {
            this.itemType = itemType;
            this.picId = picId;
        }

        public int getPicId() {
            return picId;
        }

        public ItemType getItemType() {
            return itemType;
        }

        public enum ItemType {
            ADD,
            EVIDENCE,
        }
    }
}

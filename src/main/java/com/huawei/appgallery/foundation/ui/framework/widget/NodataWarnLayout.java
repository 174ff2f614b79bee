/*
 * Provides an empty-state view that inflates a layout with a warning image, two warning texts, a
 * title, three content descriptions, a warning button and an empty button. Callers fill these
 * views through setters. Only the constructor that takes attributes inflates the layout. The
 * null-checked setters therefore do nothing after the one-argument constructor, while
 * setWarnImage, loadWarnImage and setEmptyButton use their views without a check and need the
 * inflating constructor. The empty button sends a card event carrying a detail id through the
 * shared dispatcher.
 */
package com.huawei.appgallery.foundation.ui.framework.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.dispatcher.CardEventDispatcher;
import com.huawei.appgallery.quicknotekit.LayoutIds;
import com.huawei.appgallery.quicknotekit.ResourceIds28;
import com.huawei.appmarket.framework.widget.RenderButton;
import com.huawei.uikit.hwbutton.widget.HwButton;

public class NodataWarnLayout extends LinearLayout {

    /**
     * setViewVisibility handles six of these values, and WARN_IMAGE and WARN_TEXTONE fall to its
     * default branch, which does nothing.
     */
    public enum ViewType {
        WARN_IMAGE, WARN_TEXTONE, WARN_TEXTTWO, WARN_BTN, TITLE_DESC, CONTENT_DESCONE, CONTENT_DESCTWO, CONTENT_DESCTHREE;
    }

    private ImageView warnImage;
    private TextView warnTextOne;
    private TextView warnTextTwo;
    private RenderButton warnBtn;

    private TextView titleDesc;
    private TextView contentDescOne;
    private TextView contentDescTwo;
    private TextView contentDescThree;

    private HwButton emptyButton;

    public NodataWarnLayout(Context context) {
        super(context);
    }

    /**
     * Views are looked up in the inflated layout and cast directly, so the layout must provide
     * these ids with matching types.
     */
    public NodataWarnLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(LayoutIds.custom_nodata_warn, this);
        ScreenUiHelper.applyPaddingInsets(view);

        warnImage = (ImageView) view.findViewById(ResourceIds28.warn_image);
        warnTextOne = (TextView) view.findViewById(ResourceIds28.warn_text_one);
        warnTextTwo = (TextView) view.findViewById(ResourceIds28.warn_text_two);
        titleDesc = (TextView) view.findViewById(ResourceIds28.title_desc);
        contentDescOne = (TextView) view.findViewById(ResourceIds28.content_desc_one);
        contentDescTwo = (TextView) view.findViewById(ResourceIds28.content_desc_two);
        contentDescThree = (TextView) view.findViewById(ResourceIds28.content_desc_three);
        warnBtn = (RenderButton) view.findViewById(ResourceIds28.warn_btn);

        emptyButton = (HwButton) view.findViewById(ResourceIds28.empty_button);
    }

    public void setWarnImage(int resId) {
        warnImage.setImageResource(resId);
    }

    public void setWarnTextOne(int resId) {
        if (warnTextOne != null) {
            warnTextOne.setText(resId);
        }
    }

    public void setWarnTextOne(String text) {
        if (warnTextOne != null) {
            warnTextOne.setText(text);
        }
    }

    public void setWarnTextTwo(int resId) {
        if (warnTextTwo != null) {
            warnTextTwo.setText(resId);
        }
    }

    public void setWarnTextTwo(String text) {
        if (warnTextTwo != null) {
            warnTextTwo.setText(text);
        }
    }

    /**
     * visibility takes the View constants such as VISIBLE or GONE, and a view that was not found
     * is skipped.
     */
    public void setViewVisibility(ViewType viewType, int visibility) {
        switch (viewType) {
        case TITLE_DESC:
            if (titleDesc != null) {
                titleDesc.setVisibility(visibility);
            }
            break;
        case CONTENT_DESCONE:
            if (contentDescOne != null) {
                contentDescOne.setVisibility(visibility);
            }
            break;
        case CONTENT_DESCTHREE:
            if (contentDescThree != null) {
                contentDescThree.setVisibility(visibility);
            }
            break;
        case CONTENT_DESCTWO:
            if (contentDescTwo != null) {
                contentDescTwo.setVisibility(visibility);
            }
            break;
        case WARN_TEXTTWO:
            if (warnTextTwo != null) {
                warnTextTwo.setVisibility(visibility);
            }
            break;
        case WARN_BTN:
            if (warnBtn != null) {
                warnBtn.setVisibility(visibility);
            }
            break;
        default:
            break;
        }
    }

    /**
     * A null or empty url returns early, leaving both the image and its visibility unchanged.
     * Otherwise the image is loaded from the url and the given visibility is applied.
     */
    public void loadWarnImage(String url, int visiablity) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.display(warnImage, url);
        warnImage.setVisibility(visiablity);
    }

    public void setWarnBtnText(int resId) {
        if (warnBtn != null) {
            warnBtn.setText(resId);
        }
    }

    public void setWarnBtnOnClickListener(View.OnClickListener listener) {
        if (warnBtn != null) {
            warnBtn.setOnClickListener(listener);
        }
    }

    /**
     * Each call sets a new listener that replaces the previous one, so the last detail id wins,
     * and the button is made visible every time.
     */
    public void setEmptyButton(String text, String detailId) {
        emptyButton.setText(text);
        DetailClickListener listener = new DetailClickListener(detailId);
        emptyButton.setOnClickListener(listener);
        emptyButton.setVisibility(View.VISIBLE);
    }

    /**
     * Only delegates, so the layout is the same as a plain LinearLayout's.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Being static, it holds only the id and no reference to the layout.
     */
    private static class DetailClickListener implements View.OnClickListener {
        private String detailId;

        private DetailClickListener(String id) {
            this.detailId = id;
        }

        @Override
        public void onClick(View v) {
            // The bean carries nothing but the detail id, and the clicked view's context is used
            // for the dispatch.
            BaseCardBean bean = new BaseCardBean();
            bean.setDetailId_(detailId);
            CardEventDispatcher.getInstance().dispatch(v.getContext(), bean);
        }
    }

    /**
     * The setters below accept any string, including null, and pass it straight to the text view.
     */
    public void setTitleDesc(String txt) {
        if (titleDesc != null) {
            titleDesc.setText(txt);
        }
    }

    public void setContentDescOne(String txt) {
        if (contentDescOne != null) {
            contentDescOne.setText(txt);
        }
    }

    public void setContentDescTwo(String txt) {
        if (contentDescTwo != null) {
            contentDescTwo.setText(txt);
        }
    }

    public void setContentDescThree(String txt) {
        if (contentDescThree != null) {
            contentDescThree.setText(txt);
        }
    }
}

/*
 * Binds a BaseCardBean onto a card's optional views: the icon, two corner flags, the title and the
 * info text. setData passes the bean to the parent first, then setCardData stores it in the
 * inherited bean field and fills each view that has been set. The other fill methods read that
 * field, not a parameter, so the bean must be stored before any of them runs. Subclasses can
 * supply styled description text through createCardDesc and a click event type through
 * onGetCardEventType. A click on the container view is reported to a CardChunkListener.
 */
package com.huawei.appgallery.foundation.ui.framework.cardframe.card;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardBean;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.foundation.ui.framework.cardkit.listener.CardListener;
import com.huawei.appgallery.quicknotekit.BaseCard2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appmarket.support.widget.SingleClickListener;

public abstract class BaseCard<T extends ViewDataBinding> extends BaseCard2 {
    private T cardBinding;
    protected ImageView appiconFlag;
    protected ImageView fastAppIconFlag;
    protected View container;
    protected ImageView appicon;
    protected TextView title;
    protected TextView info = null;
    protected Context mContext;
    protected double ratio = 3.0;
    protected double landRatio = 6.0;

    public BaseCard() {
    }

    public BaseCard(Context context) {
        mContext = context;
    }

    public BaseCard bindCard(View view) {
        return null;
    }

    public void bindCardBinding(T cardBinding) {
        return;
    }

    /**
     * A null result makes setIntro fall back to the bean's plain intro text, so a subclass returns
     * styled text only when it wants to replace that text.
     */
    protected SpannableString createCardDesc(BaseCardBean bean) {
        return null;
    }

    /**
     * A divider shows only when a bean is set and it is neither the last on its page nor the last
     * in its chunk; for example, the last bean of a chunk gets no divider.
     */
    protected boolean isDivideLineVisiable() {
        CardBean bean = this.bean;
        return bean != null && !bean.isPageLast() && !this.bean.isChunkLast();
    }

    public ImageView getAppIconFlag() {
        return this.appiconFlag;
    }

    /**
     * This value is passed to CardChunkListener.onItemChanged when the container is clicked; it is
     * 0 unless a subclass overrides it.
     */
    protected int onGetCardEventType() {
        return 0;
    }

    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the width follows the text. The params object
     * is changed and then set back on the view so that the layout picks up the change. The view
     * must already have layout params, or the width assignment throws.
     */
    protected void resetTextWidth(TextView tv) {
        if (tv != null) {
            ViewGroup.LayoutParams lp = tv.getLayoutParams();
            lp.width = -2;
            tv.setLayoutParams(lp);
        }
    }

    public ImageView getFastAppIconFlag() {
        return this.fastAppIconFlag;
    }

    public T getCardBinding() {
        return this.cardBinding;
    }

    @Override
    public View getContainer() {
        return this.container;
    }

    public ImageView getImage() {
        return this.appicon;
    }

    public TextView getInfo() {
        return this.info;
    }

    public TextView getTitle() {
        return this.title;
    }

    /**
     * Returns null until a bean has been set.
     */
    public String getUri() {
        return this.bean == null ? null : this.bean.getDetailId_();
    }

    /**
     * Only the first label URL is used: labels ["a", "b"] load "a". The flag is hidden with GONE,
     * so it takes no layout space, when the list is null or empty or its first entry is null. The
     * cast requires the bean to be a BaseCardBean, and the bean must be non-null whenever
     * appiconFlag is set.
     */
    public void setAppIconFlag() {
        BaseCardBean cardBean = (BaseCardBean)this.bean;
        if (this.appiconFlag != null) {
            boolean iconFlagVisiable = false;
            if (cardBean.getLabelUrl_() != null && cardBean.getLabelUrl_().size() > 0) {
                String iconUrl = cardBean.getLabelUrl_().get(0);
                if (iconUrl != null) {
                    iconFlagVisiable = true;
                    this.appiconFlag.setVisibility(View.VISIBLE);
                    ImageLoader.loadThumbnail(this.appiconFlag, iconUrl, "iconflag");
                }
            }

            if (!iconFlagVisiable) {
                this.appiconFlag.setVisibility(View.GONE);
            }
        }

    }

    public void setAppIconFlag(ImageView appIconFlag) {
        this.appiconFlag = appIconFlag;
    }

    public void setCardBinding(T binding) {
        this.cardBinding = binding;
    }

    /**
     * The bean is stored before any view is filled, because setIcon, setIntro and both flag
     * setters read the field. A null bean clears the field but leaves every view as it was.
     */
    protected void setCardData(BaseCardBean cardBean) {
        this.bean = cardBean;
        if (cardBean != null) {
            if (this.appicon != null) {
                // setIcon has no view check of its own, so the check is made here.
                this.setIcon();
            }

            // Both flag setters check their own view for null and return without work when it is
            // missing.
            this.setAppIconFlag();
            this.setFastAppIconFlag();
            if (this.title != null) {
                // Only a null name hides the title; an empty name still leaves it visible with no
                // text.
                if (this.bean.getName_() != null) {
                    this.title.setText(this.bean.getName_());
                    this.title.setVisibility(View.VISIBLE);
                } else {
                    this.title.setVisibility(View.GONE);
                }
            }

            if (this.info != null) {
                // setIntro writes to info without a null check, so it is only called once info
                // exists.
                this.setIntro();
            }

        }
    }

    public void setContainer(View container) {
        this.container = container;
    }

    @Override
    public void setData(CardBean cardBean) {
        super.setData(cardBean);
        // The cast throws ClassCastException for a CardBean that is not a BaseCardBean.
        this.setCardData((BaseCardBean)cardBean);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either value hides the fast-app flag; any
     * other URL shows the flag and loads it as a thumbnail.
     */
    public void setFastAppIconFlag() {
        BaseCardBean cardBean = (BaseCardBean)this.bean;
        if (this.fastAppIconFlag != null) {
            boolean iconFlagVisiable = false;
            if (!TextUtils.isEmpty(cardBean.getFastAppIcon_())) {
                iconFlagVisiable = true;
                this.fastAppIconFlag.setVisibility(View.VISIBLE);
                ImageLoader.loadThumbnail(this.fastAppIconFlag, cardBean.getFastAppIcon_(), "iconflag");
            }

            if (!iconFlagVisiable) {
                this.fastAppIconFlag.setVisibility(View.GONE);
            }
        }

    }

    public void setFastAppIconFlag(ImageView fastAppIconFlag) {
        this.fastAppIconFlag = fastAppIconFlag;
    }

    protected void setIcon() {
        ImageLoader.display(this.appicon, this.bean.getIcon_());
    }

    public void setImage(ImageView appicon) {
        this.appicon = appicon;
    }

    public void setInfo(TextView info) {
        this.info = info;
    }

    /**
     * Text from createCardDesc takes priority; the bean's plain intro is used only when that
     * returns null.
     */
    public void setIntro() {
        BaseCardBean cardBean = (BaseCardBean)this.bean;
        SpannableString cardDesc = this.createCardDesc(cardBean);
        if (cardDesc != null) {
            this.info.setText(cardDesc);
        } else {
            this.info.setText(this.bean.getIntro_());
        }

    }

    /**
     * The container is read once, at this call. If setContainer has not been called yet, no click
     * handler is attached, and a later setContainer does not add one. The listener is checked for
     * null at click time.
     */
    @Override
    public void setOnClickListener(final CardChunkListener listener) {
        View container = this.getContainer();
        if (container != null) {
            container.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (listener != null) {
                        listener.onItemChanged(BaseCard.this.onGetCardEventType(), BaseCard.this);
                    }

                }
            });
        }
    }

    @Override
    public void setPosition(int position) {
    }

    @Override
    public void setRefreshListener(CardListener listener) {
    }

    /**
     * Returns true only when the text is shown. The info view's width is reset to wrap content
     * even when the text turns out empty, but not when textView is null.
     */
    protected boolean setTagInfoText(TextView textView, String text) {
        if (textView == null) {
            return false;
        } else {
            if (this.info != null) {
                ViewGroup.LayoutParams layoutParams = this.info.getLayoutParams();
                layoutParams.width = -2;
                this.info.setLayoutParams(layoutParams);
            }

            if (StringUtils2.isEmpty(text)) {
                textView.setVisibility(View.GONE);
                return false;
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
                return true;
            }
        }
    }

    public void setTitle(TextView title) {
        this.title = title;
    }
}

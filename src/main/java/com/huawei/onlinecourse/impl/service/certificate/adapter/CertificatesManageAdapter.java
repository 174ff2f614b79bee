/*
 * Backs a list of mixed rows built from PlaceholderHolder items. The class of each item picks one
 * of four view types, and each type has its own layout and view holder. getView inflates a row
 * once, stores the holder as the row's tag and rebinds it on every reuse. Certificate cards, the
 * add buttons and the contact field forward clicks and edits to the single ImageLoadListener given
 * to the constructor. Edits in the contact field are written back into its TextHolderBean, so the
 * list items also hold user input.
 */
package com.huawei.onlinecourse.impl.service.certificate.adapter;

import com.huawei.appgallery.quicknotekit.CertificateHolder;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.quicknotekit.BaseExtension;
import com.huawei.appgallery.quicknotekit.CommonUtil2;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.ImageLoadListener;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.NamedValue;
import com.huawei.appgallery.quicknotekit.PlaceholderHolder;
import com.huawei.appgallery.quicknotekit.TextHolderBean;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CertificatesManageAdapter extends BaseAdapter {
    /**
     * Named values of the view types that getItemViewType returns; the methods below use the bare
     * numbers, so both must change together.
     */
    private static final int LAYOUT_TAG_ADD_MORE_CERTIFICATE = 2;
    private static final int LAYOUT_TAG_CERTIFICATE = 0;
    private static final int LAYOUT_TAG_TAP_USER_CONTACT_INFO = 3;
    private static final int LAYOUT_TAG_WAIT_ADD_CERTIFICATION = 1;
    /**
     * Must equal the number of distinct values getItemViewType can return, because ListView keeps
     * one recycling pool per type.
     */
    private static final int LAYOUT_TYPE_COUNT = 4;
    private static final String TAG = "CertificateManageAdapter";
    private List<PlaceholderHolder> dataList;
    private Context mContext;
    private ImageLoadListener onCertificateItemClickListener;
    /**
     * Remembers which watcher is attached to each recycled edit field, so it can be detached
     * before the field is rebound; weak keys let an entry go once its field is no longer
     * referenced elsewhere.
     */
    private final Map<TextView, ContactTextWatcher> contactWatchers = new WeakHashMap<>();

    public CertificatesManageAdapter(Context context, ImageLoadListener imageLoadListener) {
        this.mContext = context;
        this.onCertificateItemClickListener = imageLoadListener;
    }

    private void bindAddMoreCertificatesListener(View view) {
        // Rows of types 1 and 2 both come through here, so both buttons trigger the same onNone
        // callback.
        view.setOnClickListener(clickedView -> this.onCertificateItemClickListener.onNone());
    }

    private void bindEditTextBean(UserContactViewHolder userContactViewHolder, PlaceholderHolder placeholderHolder) {
        if (placeholderHolder instanceof TextHolderBean) {
            ContactTextWatcher contactTextWatcher = new ContactTextWatcher((TextHolderBean) placeholderHolder, this.onCertificateItemClickListener);
            // Recorded so the next rebind of this field can remove exactly this watcher.
            this.contactWatchers.put(userContactViewHolder.contentEdit, contactTextWatcher);
            userContactViewHolder.contentEdit.addTextChangedListener(contactTextWatcher);
        }
    }

    /**
     * Each branch needs the holder and the item to have matching types; a mismatch binds nothing
     * and leaves the row showing its previous content.
     */
    private void dispatchItemData(PlaceholderHolder placeholderHolder, Object obj) {
        TextView textView;
        if (obj instanceof UserContactViewHolder) {
            if (placeholderHolder instanceof TextHolderBean) {
                TextHolderBean textHolderBean = (TextHolderBean) placeholderHolder;
                UserContactViewHolder userContactViewHolder = (UserContactViewHolder) obj;
                userContactViewHolder.titleView.setText(CourseStringRes.course_class_report_contact);
                CommonUtil2.autoFitHint(userContactViewHolder.contentEdit, this.mContext.getString(CourseStringRes.course_search_hint), 9);
                // The old watcher is detached before setText. Otherwise setting this item's text
                // would fire it, copying the text into the previously bound item's bean and
                // calling onStart.
                ContactTextWatcher oldWatcher = this.contactWatchers.remove(userContactViewHolder.contentEdit);
                if (oldWatcher != null) {
                    userContactViewHolder.contentEdit.removeTextChangedListener(oldWatcher);
                }
                userContactViewHolder.contentEdit.setText(textHolderBean.getText());
                // Attached only after setText, so filling the field does not itself count as an
                // edit.
                bindEditTextBean(userContactViewHolder, placeholderHolder);
            }
        } else if ((obj instanceof AddMoreViewHolder) && (placeholderHolder instanceof NamedValue)) {
            AddMoreViewHolder addMoreViewHolder = (AddMoreViewHolder) obj;
            addMoreViewHolder.addMoreText.setText(((NamedValue) placeholderHolder).getValue());
            textView = addMoreViewHolder.addMoreText;
            bindAddMoreCertificatesListener(textView);
        } else if (obj instanceof AddCertificatesViewHolder) {
            textView = ((AddCertificatesViewHolder) obj).addCertificatesText;
            bindAddMoreCertificatesListener(textView);
        } else if ((placeholderHolder instanceof CertificateHolder) && (obj instanceof CertificateViewHolder)) {
            setCertificatesCardData((CertificateViewHolder) obj, (CertificateHolder) placeholderHolder);
        }
    }

    private int getCardLayoutId(int position) {
        int itemViewType = getItemViewType(position);
        // Maps view type to layout: 1 is the wait-add-certificate layout, 2 the add-more layout, 3
        // the user contact layout, and anything else (0) the certificate card.
        return itemViewType != 1 ? itemViewType != 2 ? itemViewType != 3 ? CourseLayoutRes.certificates_item_layout : CourseLayoutRes.certificates_item_user_contact_info : CourseLayoutRes.certificates_item_add_more_certificate : CourseLayoutRes.certificates_item_empty_wait_add_certificate;
    }

    private Object getCardViewHolder(int position, View view) {
        int itemViewType = getItemViewType(position);
        // Must pick the holder that matches the layout getCardLayoutId chooses for the same type,
        // because dispatchItemData dispatches on the holder class.
        return itemViewType != 1 ? itemViewType != 2 ? itemViewType != 3 ? new CertificateViewHolder(view) : new UserContactViewHolder(view) : new AddMoreViewHolder(view) : new AddCertificatesViewHolder(view);
    }

    /**
     * Every view and listener is set on each bind, including the branches that hide views, because
     * a reused row still carries the previous card's state.
     */
    private void setCertificatesCardData(final CertificateViewHolder certificateViewHolder, final CertificateHolder certificateItemBean) {
        certificateViewHolder.nameView.setText(certificateItemBean.getRecord().getCertificateName());
        certificateViewHolder.descriptionView.setText(certificateItemBean.getRecord().getDescription());
        certificateViewHolder.deleteTextView.setVisibility(certificateItemBean.getRecord().isShowDeleteText() ? View.VISIBLE : View.GONE);
        certificateViewHolder.redLayout.setVisibility(certificateItemBean.getRecord().isShowRedLayout() ? View.VISIBLE : View.GONE);
        String certificatesPicturePath = certificateItemBean.getRecord().getCertificatesPicturePath();
        // With a picture path, the image is loaded and the delete icon is shown; with a null or
        // empty path, the default drawable is shown and there is nothing to delete.
        if (!TextUtils.isEmpty(certificatesPicturePath)) {
            ImageLoader.display(certificateViewHolder.imageView, certificatesPicturePath);
            certificateViewHolder.deleteImageView.setVisibility(View.VISIBLE);
        } else {
            certificateViewHolder.imageView.setImageResource(DrawableRes.course_report_img);
            certificateViewHolder.deleteImageView.setVisibility(View.GONE);
        }
        // The lambdas capture this bind's bean, so a recycled row reports the card it currently
        // shows.
        certificateViewHolder.deleteImageView.setOnClickListener(view -> this.onCertificateItemClickListener.onSuccess(certificateItemBean));
        certificateViewHolder.deleteTextView.setOnClickListener(view -> this.onCertificateItemClickListener.onFailure(certificateItemBean));
        certificateViewHolder.imageView.setOnClickListener(view -> this.onCertificateItemClickListener.loadImage(certificateViewHolder.imageView, certificateItemBean));
    }

    public List<PlaceholderHolder> getAdapterData() {
        return this.dataList;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        List<PlaceholderHolder> list = this.dataList;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        // Returns null rather than throwing when ListUtils reports the list empty; an out-of-range
        // position on a non-empty list still throws.
        if (ListUtils.isListEmpty(this.dataList)) {
            return null;
        }
        return this.dataList.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        List<PlaceholderHolder> list = this.dataList;
        if (list == null) {
            return 0;
        }
        PlaceholderHolder placeholderHolder = list.get(position);
        // The checks run in this order, so an item that matches more than one class takes the
        // first match; for example, a TextHolderBean is type 3 even if it is also a NamedValue.
        if (placeholderHolder instanceof TextHolderBean) {
            return 3;
        }
        if (placeholderHolder instanceof NamedValue) {
            return 2;
        }
        return placeholderHolder instanceof BaseExtension ? 1 : 0;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup parent) {
        Object obj;
        if (view == null) {
            // A new row's layout and holder come from the view type at this position; ListView
            // hands back only a recycled view of the same type, so the holder read from the tag
            // matches.
            view = View.inflate(this.mContext, getCardLayoutId(position), null);
            ScreenUiHelper.applyPaddingInsets(view);
            obj = getCardViewHolder(position, view);
            view.setTag(obj);
        } else {
            obj = view.getTag();
        }
        if (this.dataList != null) {
            dispatchItemData(this.dataList.get(position), obj);
        }
        return view;
    }

    @Override // android.widget.BaseAdapter, android.widget.Adapter
    public int getViewTypeCount() {
        return 4;
    }

    public void setAdapterData(List<PlaceholderHolder> list) {
        // The list is kept by reference, not copied; later changes to it appear after the next
        // notifyDataSetChanged.
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Writes each change of the contact field into its TextHolderBean, then calls the listener's
     * onStart, on every keystroke.
     */
    static class ContactTextWatcher implements TextWatcher {
        TextHolderBean contact;
        private ImageLoadListener listener;

        public ContactTextWatcher(TextHolderBean textHolderBean, ImageLoadListener imageLoadListener) {
            this.contact = textHolderBean;
            this.listener = imageLoadListener;
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            this.contact.setText(charSequence.toString());
            this.listener.onStart();
        }
    }
}

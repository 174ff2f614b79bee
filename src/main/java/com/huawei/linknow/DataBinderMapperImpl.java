/*
 * Maps this module's data-binding layouts to their generated binding classes. A layout resource id
 * is first turned into a small key through sIntArray. getDataBinder then checks that the root
 * view's tag equals the one tag expected for that key before it constructs the binding.
 * getLayoutId goes the other way, from a tag to a layout id, through TagIdLookup. Layout ids with
 * no key yield null, and collectDependencies lists further mappers.
 */
package com.huawei.linknow;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.appgallery.mediacallui.MediaCallDataBinderMapper;
import com.huawei.appgallery.quicknotekit.AccountInfoBinding;
import com.huawei.appgallery.quicknotekit.AccountInfoBinding2;
import com.huawei.appgallery.quicknotekit.AppDataBinderMapper;
import com.huawei.appgallery.quicknotekit.ColumnLayoutBinding;
import com.huawei.appgallery.quicknotekit.CommonDataBinderMapper;
import com.huawei.appgallery.quicknotekit.ConfDataBinderMapper;
import com.huawei.appgallery.quicknotekit.ProfileFragmentBinding;
import com.huawei.appgallery.quicknotekit.StreamDataBinderMapper;
import com.huawei.welinknow.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys start at one because SparseIntArray.get returns zero for an id that was never put, so
     * zero marks an unmapped layout.
     */
    private static final int LAYOUT_ACCOUNT = 1;

    private static final int LAYOUT_ACCOUNTITEM = 2;

    private static final int LAYOUT_COLUMN = 3;

    private static final int LAYOUT_PROFILE = 4;

    /**
     * Two layout ids share LAYOUT_ACCOUNT, so five entries back four keys.
     */
    private static final SparseIntArray sIntArray = new SparseIntArray(5);

    static {
        sIntArray.put(R.layout.ae, LAYOUT_ACCOUNT);
        // The account list screen sets its content from activity_account_manage, which carries the
        // same account_manage tag and views as ae.
        sIntArray.put(R.layout.activity_account_manage, LAYOUT_ACCOUNT);
        sIntArray.put(R.layout.af, LAYOUT_ACCOUNTITEM);
        sIntArray.put(R.layout.n6, LAYOUT_COLUMN);
        sIntArray.put(R.layout.a1a, LAYOUT_PROFILE);
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Only the four tags put in TagIdLookup resolve. For example, "layout/account_manage_0"
        // gives R.layout.ae, never activity_account_manage, and any other tag gives 0.
        Integer tmpVal = TagIdLookup.tagToLayoutId.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int layoutKey = sIntArray.get(layoutId);
        // For example, R.layout.activity_account_manage gives key 1 here, and its root tag must
        // then read "layout/account_manage_0" for an AccountInfoBinding to be built.
        if (layoutKey > 0) {
            Object tag = view.getTag();
            // A mapped layout whose root has no tag is an error rather than a null result.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (layoutKey) {
                case LAYOUT_ACCOUNT: {
                    if ("layout/account_manage_0".equals(tag)) {
                        return new AccountInfoBinding(bindingComponent, view);
                    }
                    // A tag from another layout on a mapped id throws instead of building a
                    // binding of the wrong class.
                    throw new IllegalArgumentException(
                            "The tag for account_manage is invalid. Received: " + tag);
                }
                case LAYOUT_ACCOUNTITEM: {
                    if ("layout/account_manage_item_0".equals(tag)) {
                        return new AccountInfoBinding2(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for account_manage_item is invalid. Received: " + tag);
                }
                case LAYOUT_COLUMN: {
                    if ("layout/edu_chage_activity_0".equals(tag)) {
                        return new ColumnLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for edu_chage_activity is invalid. Received: " + tag);
                }
                case LAYOUT_PROFILE: {
                    if ("layout/organization_account_0".equals(tag)) {
                        return new ProfileFragmentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException(
                            "The tag for organization_account is invalid. Received: " + tag);
                }
                default:
                    break;
            }
        }
        // Reached for any layout id absent from sIntArray.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
        // Only the first view's tag is checked, and only for a mapped layout; whether or not the
        // check passes, this method returns null.
        if (view != null && view.length != 0 && sIntArray.get(layoutId) > 0) {
            Object tag = view[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity seven matches the seven mappers added below, kept in this order.
        List<DataBinderMapper> tmpList = new ArrayList<DataBinderMapper>(7);
        tmpList.add(new CommonDataBinderMapper());
        tmpList.add(new AppDataBinderMapper());
        tmpList.add(new MediaCallDataBinderMapper());
        tmpList.add(new StreamDataBinderMapper());
        tmpList.add(new CommonDataBinderMapper());
        tmpList.add(new ConfDataBinderMapper());
        tmpList.add(new CommonDataBinderMapper());
        return tmpList;
    }

    /**
     * As a holder class, its map is filled by the static block the first time getLayoutId reads
     * it.
     */
    private static class TagIdLookup {
        /**
         * Keys are the exact tag strings that getDataBinder compares against.
         */
        static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(4);

        static {
            tagToLayoutId.put("layout/account_manage_0", R.layout.ae);
            tagToLayoutId.put("layout/account_manage_item_0", R.layout.af);
            tagToLayoutId.put("layout/edu_chage_activity_0", R.layout.n6);
            tagToLayoutId.put("layout/organization_account_0", R.layout.a1a);
        }
    }
}

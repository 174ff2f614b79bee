/*
 * Base activity for a full-screen photo pager. On create it makes the window background
 * transparent, and it lets subclasses pick how the window bars and theme are set up through
 * setImmersiveMode. PhotoPagerAdapter shows one original-size photo per page, taken from a list of
 * photo ids. The protected fields hold the id list, the start position, the pager and its adapter,
 * and subclasses fill and connect them. Tapping a page image calls applyDisplaySideMode, which is
 * empty here, so an override decides what the tap does.
 */
package com.huawei.sns.ui.chat.photo.send;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.huawei.appgallery.quicknotekit.ColorRes3;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.StyleResources;
import com.huawei.sns.ui.base.SNSBaseActivity;
import com.huawei.sns.ui.chat.photo.view.DragView;
import com.huawei.sns.ui.photo.PhotoDisplay;
import com.huawei.sns.ui.util.UiUtil;
import com.huawei.sns.ui.widget.SNSViewPager;

import java.util.ArrayList;

/**
 * photo pager activity
 *
 */
public class PhotoBasePagerActivity extends SNSBaseActivity {
    protected ArrayList<Integer> totalPhotoIds;

    protected RelativeLayout contentLayout;

    /**
     * Page index the pager should show first.
     */
    protected int currentPosition;

    protected View overlayView;

    protected SNSViewPager viewPager;

    protected PhotoPagerAdapter pagerAdapter;

    /**
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(ColorRes3.transparent);
    }

    /**
     * configure the window bars and the theme of the pager
     *
     * @param noOverscan true to also lay the content out under the navigation bar
     */
    protected void setImmersiveMode(boolean noOverscan) {
        // Newer systems get transparent bars with the content laid out beneath them. Older ones
        // only get a theme: an EMUI theme looked up by name, or Holo Light if that lookup fails.
        if (EmuiHelper.isEmui11OrLater()) {
            if (EmuiHelper.isHwTintOrNewer()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Adding the hide-navigation flag acts like a bitwise OR here, because the two
                // layout flags are different bits.
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                if (noOverscan) {
                    uiOptions += View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                }
                this.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                // Colour 0 is fully transparent ARGB, so the status and navigation bars let the
                // content show through.
                this.getWindow().setNavigationBarColor(0);
                this.getWindow().setStatusBarColor(0);
            } else {
                if (noOverscan) {
                    this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                }

                int hwActionbarTransTheme = StyleResources.sns_primaryColorTheme;
                this.setTheme(hwActionbarTransTheme);
                this.getWindow().setStatusBarColor(getColor(ColorRes3.transparent));
            }
            // A flag of 0 means there are no display options to apply, so the action bar is left
            // as it is.
            int flag = UiUtil.getSplitLineFlag((Context) this);
            if (0 != flag) {
                ActionBar ab = this.getActionBar();
                if (ab != null) {
                    ab.setDisplayOptions(flag);
                    UiUtil.setActionBarBackground(ab, getResources().getDrawable(
                        android.R.color.transparent));
                }
            }
        } else {
            HwsnsLogger.info("PhotoBasePagerActivity", "BuildEx class not exist or "
                + "EMUI_SDK_INT less than 9");
            // getIdentifier returns 0 when no style with that name exists, which triggers the Holo
            // Light fallback below.
            int hwHoloTheme = this.getResources().getIdentifier(
                "androidhwext:style/Theme.Emui", null, null);
            if (0 == hwHoloTheme) {
                hwHoloTheme = android.R.style.Theme_Holo_Light;
            }
            this.setTheme(hwHoloTheme);
        }
    }

    /**
     * show or hide the actionbar bottombar
     */
    protected void applyDisplaySideMode() {
    }

    /**
     * page adapter
     */
    public class PhotoPagerAdapter extends BasePagerAdapter {

        /**
         * The caller's list is kept by reference, so changes the caller makes to it show up on the
         * next data-set change.
         */
        private ArrayList<Integer> photoIds;

        /**
         * constructon function
         *
         * @param photoIds need show picture
         */
        public PhotoPagerAdapter(ArrayList<Integer> photoIds) {
            super();
            this.photoIds = photoIds;
            this.inflater = getLayoutInflater();
        }

        /**
         * set current page's all picture
         *
         * @param photoIds picture list
         */
        public void setPhotoIds(ArrayList<Integer> photoIds) {
            // Only swaps the list; the caller must call notifyDataSetChanged for the pager to
            // rebuild.
            this.photoIds = photoIds;
        }

        /**
         * @return get selected photo's count
         */
        @Override
        public int getCount() {
            return photoIds != null ? photoIds.size() : 0;
        }

        /**
         * @param object current item
         * @return position of none
         */
        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes the pager discard and recreate all
            // pages on notifyDataSetChanged, so no page keeps showing an id that has left the
            // list.
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * @param container ViewGroup
         * @param pos current item index
         * @return new item for pager
         */
        @Override
        public Object instantiateItem(ViewGroup container, int pos) {
            // Inflated with attachToRoot false because the view is added to the container by hand
            // further down.
            View view = inflater.inflate(SnsLayoutRes.sns_photo_pager_item,
                container, false);

            DragView dragView = view.findViewById(ResourceIds27.image);
            dragView.setCanDrag(false);

            // A position past the end of the list leaves the page inflated but without an image.
            if (photoIds != null && pos < photoIds.size() && photoIds != null) {
                int index = photoIds.get(pos);
                PhotoDisplay.displayOriginal(dragView.getPhotoView(), index);
            }

            // The page view itself is returned as the page key, which is what isViewFromObject
            // compares and destroyItem removes.
            container.addView(view, 0);

            dragView.setOnDragClickListener(new DragView.OnDragClickListener() {
                @Override
                public void onClick(View v) {
                    applyDisplaySideMode();
                }
            });
            return view;
        }

        /**
         * @param state Parcelable
         * @param loader ClassLoader
         */
        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * @return Parcelable
         */
        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * basement page adapter
     */
    public abstract class BasePagerAdapter extends PagerAdapter {
        /**
         * Set by the subclass constructor, before the pager can ask for any page.
         */
        protected LayoutInflater inflater;

        protected BasePagerAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

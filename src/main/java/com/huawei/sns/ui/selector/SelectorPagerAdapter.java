/*
 * Serves a fixed list of fragments to a ViewPager. Each fragment is added to the fragment manager
 * on first use, its view is placed in the pager, and that view is the page key. Destroying a page
 * only detaches the view; the fragment stays added and is reused when the page is instantiated
 * again.
 */
package com.huawei.sns.ui.selector;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class SelectorPagerAdapter extends PagerAdapter {

    private List<Fragment> fragments;

    private FragmentManager fragmentManager;

    private String[] titles;

    /**
     * Titles are copied, so later changes to the caller's array do not affect page titles; null
     * becomes an empty array.
     */
    public SelectorPagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        this.fragments = fragments;
        this.fragmentManager = fm;
        if ((titles != null)) {
            int count = titles.length;
            this.titles = new String[count];
            System.arraycopy(titles, 0, this.titles, 0, count);
        } else {
            this.titles = new String[0];
        }
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(fragments.get(position).getView());
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Out-of-range or missing titles yield an empty string, e.g. position 3 with two titles.
        return (titles.length != 0 && position >= 0 && position < titles.length) ? titles[position]
                : "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);

        // Added under its simple class name with no container id, and executePendingTransactions
        // runs the add at once so getView() is used afterwards.
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragment, fragment.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
        }

        // A view that still has a parent is not added a second time.
        if (fragment.getView().getParent() == null) {
            container.addView(fragment.getView());
        }

        return fragment.getView();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Matches the view returned by instantiateItem.
        return view == obj;
    }
}

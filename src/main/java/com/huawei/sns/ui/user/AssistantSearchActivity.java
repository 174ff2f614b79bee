/*
 * Hosts AssistantSearchFragment in the search list layout's container, with the
 * system-notification title and, on Honeycomb and later, an up arrow.
 */
package com.huawei.sns.ui.user;

import android.app.ActionBar;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.quicknotekit.ColorRes;
import com.huawei.appgallery.quicknotekit.LayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.VersionInfo;
import com.huawei.sns.ui.base.SNSBaseActivity;

/**
 * AssistantSearchActivity，小助手搜索结果页面
 */
public class AssistantSearchActivity extends SNSBaseActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(SnsResource.sns_system_notification);
        ActionBar actionBar = getActionBar();
        if ((actionBar != null) && VersionInfo.isHoneycomb())
        {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setStatusBarColor(this, ColorRes.emui_color_subbg);
        setNavigationBarColorFor(this, ColorRes.emui_color_subbg);
        setContentView(LayoutRes.sns_search_list_activity);
        setContentInsetsListener();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Looks up the fragment by tag first, so a recreated activity reuses the restored fragment
        // instead of creating another.
        Fragment fragment = fragmentManager.findFragmentByTag("assistantSearchActivityTag");
        if (fragment == null)
        {
            fragment = AssistantSearchFragment.newInstance();
        }

        // Adds the fragment only when it is not yet added, because adding an already-added
        // fragment throws IllegalStateException. show makes a restored but hidden fragment
        // visible.
        if (!fragment.isAdded())
        {
            transaction.add(ResourceIds.fragment_container, fragment, "assistantSearchActivityTag");
        }
        transaction.show(fragment);
        // Lets the commit proceed even after state has been saved, accepting that this transaction
        // may be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}

/*
 * Registers title view classes and their matching title bean classes with TitleRegister under
 * shared string keys, views first and then beans. Five keys get both a view and a bean, while
 * edit_subtab_title gets only a bean class here.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.MainSubTitleBean;
import com.huawei.appmarket.support.widget.title.spinner.bean.SpinnerTitleBean;
import com.huawei.welinklite.framework.titleframe.title.BackTitle;
import com.huawei.welinklite.framework.titleframe.title.ContentTitle;
import com.huawei.welinklite.framework.titleframe.title.MainSubTitle;

public class TitleFrameRegistry {

    /**
     * 注册Title和TitleBean
     */
    public static void registerTitles() {
        // Both steps use the same string keys, so renaming a key means changing it in both lists.
        registerTitleViews();
        registerTitleBeans();
    }

    /**
     * 注册Title
     */
    private static void registerTitleViews() {
        TitleRegister.registerTitle("default_title", DefaultTitle.class);
        TitleRegister.registerTitle("back_title", BackTitle.class);
        TitleRegister.registerTitle("main_sub_title", MainSubTitle.class);
        TitleRegister.registerTitle("content_title", ContentTitle.class);
        TitleRegister.registerTitle("only_spinner_title", SpinnerTitle.class);
    }

    /**
     * 注册TitleBean
     */
    private static void registerTitleBeans() {
        TitleRegister.registerTitleBean("default_title", BaseTitleBean.class);
        TitleRegister.registerTitleBean("back_title", BaseTitleBean.class);
        TitleRegister.registerTitleBean("main_sub_title", MainSubTitleBean.class);
        TitleRegister.registerTitleBean("content_title", BaseTitleBean.class);
        TitleRegister.registerTitleBean("edit_subtab_title", BaseTitleBean.class);
        // The spinner key pairs with SpinnerTitleBean and main_sub_title with MainSubTitleBean,
        // while the default, back, content and edit_subtab keys all share BaseTitleBean.
        TitleRegister.registerTitleBean("only_spinner_title", SpinnerTitleBean.class);
    }
}

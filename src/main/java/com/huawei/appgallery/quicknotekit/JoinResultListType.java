package com.huawei.appgallery.quicknotekit;

import com.huawei.onlinecourse.impl.liveservice.bean.JoinResultBean;

import java.util.List;

/**
 * Captures the generic type List<JoinResultBean> through GenericTypeHolder; the constructor
 * argument is ignored.
 */
class JoinResultListType extends GenericTypeHolder<List<JoinResultBean>> {
    JoinResultListType(LiveCastListener2 type) {
    }
}

package com.huawei.appgallery.quicknotekit;

import java.util.Iterator;

/**
 * 迭代对象接口。 <br/>
 */
public interface ItemSequence<T> {
    /**
     * 迭代器
     *
     * @return 迭代器
     */
    Iterator<T> iterator();
}

/*
 * Subclass that adds no fields, only its own serialization version id.
 */
package com.huawei.onlinecourse.impl.service.createcourse.client;

public class SeriesBaseResponse extends SeriesDetailWithSectionDetailInfo
{
    private static final long serialVersionUID = 6098314665365234322L;
}

/*
 * Holds a label together with a list of series detail records, using plain getters and setters
 * that do no checks.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.onlinecourse.impl.edu.server.response.SeriesDetailInfoV2;

import java.util.List;

public class SeriesDetailHolder {

    private String label;
    private List<SeriesDetailInfoV2> seriesDetails;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * The list is kept by reference and not copied, so later changes made through the caller's
     * list show here.
     */
    public void setSeriesDetails(final List<SeriesDetailInfoV2> seriesDetails) {
        this.seriesDetails = seriesDetails;
    }

    public List<SeriesDetailInfoV2> getSeriesDetails() {
        return seriesDetails;
    }
}

/*
 * Immutable click-report record of anchor, detail id and service type, filled through its Builder:
 * the card-bean constructor copies detail id and anchor, chained setters override any field, and
 * build copies the current values.
 */
package com.huawei.appgallery.foundation.ui.framework.dispatcher;

import com.huawei.appgallery.foundation.ui.framework.cardframe.bean.BaseCardBean;

public class CardReportData {

    private String anchor;

    private String detailId;

    private String serviceType;

    /**
     * Copies the values at build time, so changing the builder afterwards does not alter a report
     * already built.
     */
    private CardReportData(Builder builder) {
        detailId = builder.detailId;
        anchor = builder.anchor;
        serviceType = builder.serviceType;
    }

    public String getAnchor() {
        return anchor;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public static class Builder {

        private String anchor;

        private String detailId;

        private String serviceType;

        public Builder() {
        }

        /**
         * Dereferences cardData at once, so a null bean throws; the card dispatcher only reaches
         * this after its own null and detail id check.
         */
        public Builder(BaseCardBean cardData) {
            this.detailId = cardData.getDetailId_();
            this.anchor = cardData.getAnchor();
        }

        public Builder anchor(String anchor) {
            this.anchor = anchor;
            return this;
        }

        public CardReportData build() {
            return new CardReportData(this);
        }

        public Builder detailId(String detailId) {
            this.detailId = detailId;
            return this;
        }

        public Builder serviceType(String serviceType) {
            this.serviceType = serviceType;
            return this;
        }
    }
}

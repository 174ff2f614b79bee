package com.huawei.appgallery.liveservice.util;

/**
 * LinkCardInfo
 *
 */
public class LinkCardInfo {
    private String title;

    private String description;

    private String link;

    private String icon;

    /**
     * Instances are created only through the builder. Values are copied at build time, so later
     * builder changes do not affect a card that is already built.
     */
    private LinkCardInfo(Builder builder) {
        this.title = builder.title;
        this.description = builder.description;
        this.link = builder.link;
        this.icon = builder.icon;
    }

    /**
     * get title
     *
     * @return string
     */
    public String getTitle() {
        return title;
    }

    /**
     * get link
     *
     * @return  string
     */
    public String getLink() {
        return link;
    }

    /**
     * get description
     *
     * @return string
     */
    public String getDescription() {
        return description;
    }

    /**
     * get icon
     *
     * @return string
     */
    public String getIcon() {
        return icon;
    }

    /**
     * builder
     */
    public static class Builder {
        private String title;

        private String description;

        private String link;

        private String icon;

        /**
         * Fields left unset stay null. build() does no validation, so any getter may return null.
         */
        public Builder() {
        }

        /**
         * set title
         *
         * @param title title
         * @return Builder
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * set link
         *
         * @param link link
         * @return Builder
         */
        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        /**
         * set description
         *
         * @param description description
         * @return Builder
         */
        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        /**
         * set icon
         *
         * @param icon icon
         * @return Builder
         */
        public Builder setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        /**
         * build LinkCardInfo
         *
         * @return LinkCardInfo
         */
        public LinkCardInfo build() {
            // Each call returns a new card, so one builder can produce several cards.
            return new LinkCardInfo(this);
        }
    }
}

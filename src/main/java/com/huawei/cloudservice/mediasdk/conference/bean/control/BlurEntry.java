/*
 * Groups a background-image setting with blur settings. The nested BlurBean holds a blur radius
 * and four lists of chipset and device models, split into supported and unsupported. All members
 * are plain accessors with no validation or defaults beyond Java's own.
 */
package com.huawei.cloudservice.mediasdk.conference.bean.control;

import java.util.List;

public class BlurEntry {

    private BackImageBean backImage;
    private BlurBean blur;

    public BackImageBean getBackImage() {
        return backImage;
    }

    public void setBackImage(BackImageBean backImage) {
        this.backImage = backImage;
    }

    public BlurBean getBlur() {
        return blur;
    }

    public void setBlur(BlurBean blur) {
        this.blur = blur;
    }

    public static class BlurBean {

        /**
         * Defaults to 0 when never set, since it is a primitive int.
         */
        private int radius;
        /**
         * All four lists are null until set and are stored and returned by reference, so changing
         * a list obtained from a getter changes this bean's contents.
         */
        private List<String> supportChipsetModel;
        private List<String> supportDevModel;
        private List<String> unsupportChipsetModel;
        private List<String> unsupportDevModel;

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public List<String> getSupportChipsetModel() {
            return supportChipsetModel;
        }

        public void setSupportChipsetModel(List<String> supportChipsetModel) {
            this.supportChipsetModel = supportChipsetModel;
        }

        public List<String> getSupportDevModel() {
            return supportDevModel;
        }

        public void setSupportDevModel(List<String> supportDevModel) {
            this.supportDevModel = supportDevModel;
        }

        public List<String> getUnsupportChipsetModel() {
            return unsupportChipsetModel;
        }

        public void setUnsupportChipsetModel(List<String> unsupportChipsetModel) {
            this.unsupportChipsetModel = unsupportChipsetModel;
        }

        public List<String> getUnsupportDevModel() {
            return unsupportDevModel;
        }

        public void setUnsupportDevModel(List<String> unsupportDevModel) {
            this.unsupportDevModel = unsupportDevModel;
        }
    }
}

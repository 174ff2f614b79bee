/*
 * Gson target for a list of feedback entries, each with a read flag and a srcno.
 */
package com.huawei.phoneservice.feedbackcommon.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FeedBackListResponse {
    @SerializedName("data")
    private List<FeedBackItem> data;

    /**
     * Starting with an empty list keeps getData non-null when the JSON has no data key.
     */
    public FeedBackListResponse() {
        this.data = new ArrayList<FeedBackItem>();
    }

    public List<FeedBackItem> getData() {
        return data;
    }

    public class FeedBackItem {
        @SerializedName("read")
        private boolean read;

        @SerializedName("srcno")
        private String srcno;

        public boolean isRead() {
            return this.read;
        }

        /**
         * False for both a null and an empty srcno.
         */
        public boolean hasSrcno() {
            return !TextUtils.isEmpty(srcno);
        }
    }
}

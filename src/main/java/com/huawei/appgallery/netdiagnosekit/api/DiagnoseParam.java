/*
 * Holds the diagnosis settings (GRS and non-GRS domain maps, whether to measure download speed, a
 * feedback URL and a feedback-SDK flag) and flattens them into an Android Parcel. The two public
 * constructors differ in the feedback choice: the three-argument form turns the feedback-SDK flag
 * on, while the four-argument form stores a URL and leaves the flag false. writeToParcel and the
 * Parcel constructor must handle the fields in exactly the same order, because a Parcel carries no
 * field names.
 */
package com.huawei.appgallery.netdiagnosekit.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class DiagnoseParam implements Parcelable {

    /**
     * Android looks up this static CREATOR to rebuild instances; createFromParcel delegates to the
     * Parcel constructor, and newArray only allocates an array.
     */
    public static final Creator<DiagnoseParam> CREATOR =new Creator<DiagnoseParam>() {
        @Override
        public DiagnoseParam createFromParcel(Parcel source) {
            return new DiagnoseParam(source);
        }

        @Override
        public DiagnoseParam[] newArray(int size) {
            return new DiagnoseParam[size];
        }
    };

    private Map<String, String[]> grsMap;
    private Map<String, String> unGrsMap;
    private boolean diagnoseDldSpeed;
    private String feedbackUrl;
    /**
     * Stays false unless the three-argument constructor, the setter or an unparcelled non-zero
     * byte sets it.
     */
    private boolean mIsGoToFeedbackSdk = false;

    /**
     * Reads back the layout that writeToParcel produces: a count followed by that many key/array
     * pairs, then a count followed by key/value pairs, then the speed byte, the URL and the
     * feedback byte. For example, two GRS entries are written as 2 first, so the loop reads two
     * keys and two arrays.
     */
    protected DiagnoseParam(Parcel in) {
        int grsSize = in.readInt();
        grsMap = new HashMap<String, String[]>(grsSize);
        for (int i = 0; i < grsSize; i++) {
            String key = in.readString();
            String[] value = in.createStringArray();
            grsMap.put(key, value);
        }
        int unGrsSize = in.readInt();
        unGrsMap = new HashMap<String, String>(unGrsSize);
        for (int i = 0; i < unGrsSize; i++) {
            String key = in.readString();
            String value = in.readString();
            unGrsMap.put(key, value);
        }
        diagnoseDldSpeed = in.readByte() != 0;
        feedbackUrl = in.readString();
        mIsGoToFeedbackSdk = in.readByte() != 0;
    }

    /**
     * 构造函数
     *
     * @param grsMap 传入GRS域名信息
     * @param unGrsMap 传入非GRS域名信息
     * @param diagnoseDldSpeed 传入是否诊断下载速率
     */
    public DiagnoseParam(Map<String, String[]> grsMap, Map<String, String> unGrsMap, boolean diagnoseDldSpeed) {
        // Null maps become empty HashMaps, so writeToParcel's size() calls have a map to work on.
        this.grsMap = (grsMap == null) ? new HashMap<String, String[]>() : grsMap;
        this.unGrsMap = (unGrsMap == null) ? new HashMap<String, String>() : unGrsMap;
        this.diagnoseDldSpeed = diagnoseDldSpeed;
        // Unlike the four-argument constructor, this one sets the feedback-SDK flag to true and
        // leaves feedbackUrl null.
        this.mIsGoToFeedbackSdk = true;
    }

    /**
     * 构造函数
     *
     * @param grsMap 传入GRS域名信息
     * @param unGrsMap 传入非GRS域名信息
     * @param diagnoseDldSpeed 传入是否诊断下载速率
     * @param feedbackUrl 传入意见反馈入口地址
     */
    public DiagnoseParam(Map<String, String[]> grsMap, Map<String, String> unGrsMap, boolean diagnoseDldSpeed,
        String feedbackUrl) {
        this.grsMap = (grsMap == null) ? new HashMap<String, String[]>() : grsMap;
        this.unGrsMap = (unGrsMap == null) ? new HashMap<String, String>() : unGrsMap;
        this.diagnoseDldSpeed = diagnoseDldSpeed;
        this.feedbackUrl = feedbackUrl;
    }

    /**
     * 获取意见反馈入口地址
     *
     * @return 意见反馈地址
     */
    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    /**
     * 获取GRS域名MAP
     *
     * @return GRS域名map
     */
    public Map<String, String[]> getGrsMap() {
        return grsMap;
    }

    /**
     * 获取非GRS域名MAP
     *
     * @return 非GRS域名map
     */
    public Map<String, String> getUnGrsMap() {
        return unGrsMap;
    }

    /**
     * 是否诊断下载速率
     *
     * @return true：诊断下载速率，false：不诊断下载速率
     */
    public boolean isDiagnoseDldSpeed() {
        return diagnoseDldSpeed;
    }

    /**
     * 设置是否诊断下载速率
     *
     * @param diagnoseDldSpeed 是否诊断下载速率
     */
    public void setDiagnoseDldSpeed(boolean diagnoseDldSpeed) {
        this.diagnoseDldSpeed = diagnoseDldSpeed;
    }

    /**
     * 设置意见反馈入口地址
     *
     * @param url String，意见反馈地址
     */
    public void setFeedbackUrl(String url) {
        this.feedbackUrl = url;
    }

    /**
     * 设置GRS域名mapping
     *
     * @param grsMap GRS域名map
     */
    public void setGrsMap(Map<String, String[]> grsMap) {
        this.grsMap = grsMap;
    }

    /**
     * 设置非GRS域名mapping
     *
     * @param unGrsMap 非GRS域名map
     */
    public void setUnGrsMap(Map<String, String> unGrsMap) {
        this.unGrsMap = unGrsMap;
    }

    /**
     * 是否进入意见反馈
     *
     * @return true：进入，false：不进入
     */
    public boolean isGoToFeedbackSdk() {
        return mIsGoToFeedbackSdk;
    }

    /**
     * 设置是否进入意见反馈
     *
     * @param mIsGoToFeedbackSdk 是否进入意见反馈
     */
    public void setGoToFeedbackSdk(boolean mIsGoToFeedbackSdk) {
        this.mIsGoToFeedbackSdk = mIsGoToFeedbackSdk;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each map is written as its size followed by its entries, so the reader knows how many
        // pairs to consume.
        dest.writeInt(grsMap.size());
        for (Map.Entry<String, String[]> item : grsMap.entrySet()) {
            dest.writeString(item.getKey());
            dest.writeStringArray(item.getValue());
        }
        dest.writeInt(unGrsMap.size());
        for (Map.Entry<String, String> entry : unGrsMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        // Booleans are stored as a single byte, 1 or 0, which matches the non-zero test on read.
        dest.writeByte(diagnoseDldSpeed ? (byte)1 : (byte)0);
        dest.writeString(feedbackUrl);
        dest.writeByte(mIsGoToFeedbackSdk ? (byte)1 : (byte)0);
    }
}

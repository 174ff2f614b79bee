package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Define login report
 */
public class LoginReport implements Parcelable {
    private String reportId;
    private Section data;
    /**
     * 0 unless setReportType is called. It is parcelled as an int after reportId.
     */
    private int reportType = 0;

    public LoginReport() {

    }

    /**
     * Restores only reportId and reportType, in the order writeToParcel writes them. data is never
     * written, so an instance read back from a Parcel has null data.
     */
    protected LoginReport(Parcel in) {
        this.reportId = in.readString();
        this.reportType = in.readInt();
    }

    public static final Creator<LoginReport> CREATOR = new Creator<LoginReport>() {
        @Override
        public LoginReport createFromParcel(Parcel in) {
            return new LoginReport(in);
        }

        @Override
        public LoginReport[] newArray(int size) {
            return new LoginReport[size];
        }
    };

    /**
     * Gets the data of report object
     *
     */
    public Section getData() {
        return data;
    }

    /**
     * Sets the type of report object
     *
     * @param reportType The type of report object
     */
    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    /**
     * Sets the data of report object
     *
     * @param data The data of report object
     */
    public void setData(Section data) {
        this.data = data;
    }

    /**
     * Sets the report id of report object
     *
     * @param reportId The report id of report object
     */
    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // reportId must be written before reportType to match the Parcel constructor.
        dest.writeString(this.reportId);
        dest.writeInt(this.reportType);
    }

    /**
     * Define Item for Section of report object
     */
    public static class Item {
        private String value;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setValues(List<String> valueList){

        }
    }

    /**
     * Define Section of report object
     */
    public static class Section {
        private String title;
        private List<Item> items;

        /**
         * Gets the title of report object
         *
         */
        public String getTitle() {
            return title;
        }

        /**
         * Sets the items of report object
         *
         * @param items The items of report object
         */
        public void setItems(List<Item> items) {
            // Keeps the caller's list reference, so later changes to that list show through
            // getItems(). null is stored as given.
            this.items = items;
        }

        /**
         * Sets the title of report object
         *
         * @param title The title of report object
         */
        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Gets the items of report object
         *
         */
        public List<Item> getItems() {
            return items;
        }


    }
}

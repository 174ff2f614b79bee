/*
 * Carries a location inside an SnsMessage: latitude, longitude, accuracy and an optional text
 * label, each with a plain getter and setter. The three constructors here only call the matching
 * superclass constructor (blank, from an SNSMessageBase, or from a HimpMessage.Message). The
 * location fields are therefore left to the setters, and read 0.0 or null until they are set.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.himp.codec.generated.HimpMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;

/**
 *
 * LocationMessage
 */
public class LocationMessage extends SnsMessage {

    /**
     * Coordinates and accuracy are stored exactly as passed to the setters, with no range checks
     * or unit conversion.
     */
    private double latitude;
    private double longitude;
    private double accuracy;
    private String label;


    public void setLabel(String label) {
        this.label = label;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLabel() {
        return label;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAccuracy() {
        return accuracy;
    }

    public void setLatitude(double lat) {
        this.latitude = lat;
    }

    public void setLongitude(double lng) {
        this.longitude = lng;
    }

    public void setAccuracy(double accuracy) {
        this.accuracy = accuracy;
    }

    /**
     * constructor
     */
    public LocationMessage() {
        super();
    }

    /**
     * constructor
     * @param msg msg
     */
    public LocationMessage(SNSMessageBase msg) {
        super(msg);
    }

    /**
     * constructor
     * @param msg msg
     */
    public LocationMessage(HimpMessage.Message msg) {
        super(msg);
    }
}

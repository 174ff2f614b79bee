// Stand-in for the HRTC (SparkRTC) media engine SDK which streams of a user go into a published stream.
package com.huawei.sparkrtc.models;

public class HRTCUserStreamType {
    private String userId;
    private boolean audio;
    private boolean desktop;
    private boolean main;
    private boolean slides;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public void setDesktop(boolean desktop) {
        this.desktop = desktop;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    public void setSlides(boolean slides) {
        this.slides = slides;
    }
}

/*
 * Lazy singleton holding two flags computed once from the account's blocked-feature list: the
 * voice or video flag becomes true when that list contains "conference.voice" or
 * "conference.video", compared case-insensitively.
 */
package com.huawei.appgallery.quicknotekit;

public class ConferenceCapability {

    private boolean hasVoice = false;
    private boolean hasVideo = false;

    private ConferenceCapability() {
        // The list is read only when the holder class is first initialized, so later changes to
        // the blocked features are not reflected.
        for (String feature : AccountTokenManager.getInstance().getBlockedFeatures()) {
            if (feature.equalsIgnoreCase("conference.voice")) {
                hasVoice = true;
            }
            if (feature.equalsIgnoreCase("conference.video")) {
                hasVideo = true;
            }
        }
    }

    public static ConferenceCapability getInstance() {
        return ConferenceCapabilityHolder.INSTANCE;
    }

    public boolean hasVideoCapability() {
        return hasVideo;
    }

    public boolean hasVoiceCapability() {
        return hasVoice;
    }

    /**
     * Holder idiom: the JVM initializes this class on first getInstance, giving thread-safe lazy
     * creation without locking.
     */
    private static class ConferenceCapabilityHolder {
        public static final ConferenceCapability INSTANCE = new ConferenceCapability();
    }
}

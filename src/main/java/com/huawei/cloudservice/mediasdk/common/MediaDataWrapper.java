/*
 * Process-wide singleton that holds the SDK's shared session state: app credentials, server
 * addresses, tokens, region, trace id and profile, plus registries of conferences, media calls,
 * live-cast sessions and service infos keyed by their ids. User identity is not stored here; the
 * getters for country code, nickname, user id, image, site id and user token read it on demand
 * from the LocalUserInfoProvider set with setLocalUserInfoProvider, and log and return null when
 * no provider is set. getToken and getEffectiveAppId each prefer a stored value and fall back to
 * another source. The registries are ConcurrentHashMaps created lazily by the save methods, so
 * lookups before the first save see null.
 */
package com.huawei.cloudservice.mediasdk.common;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.LiveCastController;
import com.huawei.appgallery.quicknotekit.MediaCallController;
import com.huawei.cloudservice.mediasdk.common.api.AbstractUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.api.ReportListener;
import com.huawei.cloudservice.mediasdk.common.entry.ServiceInfo;
import com.huawei.cloudservice.mediasdk.conference.api.Conference;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileInfo;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class MediaDataWrapper {
    private String accessAppId;
    private Context appContext;
    private String appId;
    private String appKey;
    private String appSecret;
    private String authToken;
    private ConfProfileInfo confProfileInfo;
    /**
     * Keyed by conference id; created on the first saveConference.
     */
    private ConcurrentHashMap<String, Conference> conferenceMap;
    private String clientVersion;
    private HashMap<String, String> extraParams;
    private boolean initialized = false;
    private LocalUserInfoProvider localUserInfoProvider;
    /**
     * Keyed by call id; created on the first saveMediaCall.
     */
    private ConcurrentHashMap<String, MediaCallController> mediaCallMap;
    private boolean mediaReady = false;
    /**
     * Starts empty rather than null, like serverAddress and sessionKey.
     */
    private String mediaServerAddress = "";
    /**
     * Keyed by session id; created on the first saveMediaSession.
     */
    private ConcurrentHashMap<String, LiveCastController> mediaSessionMap;
    private String region;
    /**
     * Keyed by service id; created on the first saveServiceInfo, which also feeds accessAppId.
     */
    private ConcurrentHashMap<String, ServiceInfo> serviceInfoMap;
    private String serverAddress = "";
    private String sessionKey = "";
    /**
     * Trace id of the current join, sent with the RTC join.
     */
    private String traceId;
    private String inConferenceId;
    /**
     * Explicit token; when empty, getToken falls back to the provider's user token.
     */
    private String token;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private MediaDataWrapper() {
    }

    /**
     * The JVM initialises SingletonHolder on the first call, which gives one shared instance
     * without explicit locking.
     */
    public static MediaDataWrapper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Logs and returns null when the map does not exist yet, serviceId is empty, or no ServiceInfo
     * is stored for it.
     */
    public ReportListener getBiProvider(String serviceId) {
        if (this.serviceInfoMap != null && !TextUtils.isEmpty(serviceId)) {
            ServiceInfo info = this.serviceInfoMap.get(serviceId);
            if (info != null) {
                return info.getBiProvider();
            }
        }
        Logger.e("MediaDataWrapper", "MediaServiceBiProvider is null");
        return null;
    }

    public Context getAppContext() {
        return this.appContext;
    }

    public String getAppId() {
        return this.appId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getAppSecret() {
        return this.appSecret;
    }

    public String getAuthToken() {
        return this.authToken;
    }

    public String getClientVersion() {
        return this.clientVersion;
    }

    public ConfProfileInfo getConfProfileInfo() {
        return this.confProfileInfo;
    }

    /**
     * Reads through getLocalUserInfoProvider, so a missing provider yields null after two error
     * logs; an empty value is logged but still returned. clientId is not consulted, and the other
     * per-client getters below follow the same pattern.
     */
    public String getCountryCode(String clientId) {
        LocalUserInfoProvider provider = getLocalUserInfoProvider();
        String countryCode = provider == null ? null : provider.getCountryCode();
        if (TextUtils.isEmpty(countryCode)) {
            Logger.e("MediaDataWrapper", "countryCode is isEmpty");
        }
        return countryCode;
    }

    public HashMap<String, String> getExtraParams() {
        return this.extraParams;
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Logs an error on every call made while no provider is set.
     */
    public LocalUserInfoProvider getLocalUserInfoProvider() {
        if (this.localUserInfoProvider != null) {
            return this.localUserInfoProvider;
        }
        Logger.e("MediaDataWrapper", "LocalUserInfoProvider is null");
        return null;
    }

    public boolean isMediaReady() {
        return this.mediaReady;
    }

    public String getMediaServerAddress() {
        return this.mediaServerAddress;
    }

    public String getNickName(String clientId) {
        LocalUserInfoProvider provider = getLocalUserInfoProvider();
        String nickName = provider == null ? null : provider.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            Logger.e("MediaDataWrapper", "nickName is isEmpty");
        }
        return nickName;
    }

    public String getRegion() {
        return this.region;
    }

    /**
     * Unlike getBiProvider, an id with no stored entry returns null without logging.
     */
    public ServiceInfo getServiceInfo(String serviceId) {
        if (this.serviceInfoMap == null || TextUtils.isEmpty(serviceId)) {
            Logger.e("MediaDataWrapper", "ServiceInfo is null");
            return null;
        }
        return this.serviceInfoMap.get(serviceId);
    }

    public ConcurrentHashMap<String, ServiceInfo> getServiceInfoMap() {
        return this.serviceInfoMap;
    }

    public String getServerAddress() {
        return this.serverAddress;
    }

    public String getSessionKey() {
        return this.sessionKey;
    }

    /**
     * A null provider or a null SiteId leaves siteId null; otherwise the SiteId's getValue
     * supplies it.
     */
    public String getSiteId(String clientId) {
        LocalUserInfoProvider provider = getLocalUserInfoProvider();
        String siteId = null;
        if (provider != null && provider.getSiteId() != null) {
            siteId = provider.getSiteId().getValue();
        }
        if (TextUtils.isEmpty(siteId)) {
            Logger.e("MediaDataWrapper", "siteId is isEmpty");
        }
        return siteId;
    }

    // Falls back to the provider's user token when no token was set
    public String getToken() {
        return TextUtils.isEmpty(this.token) ? getUserToken() : this.token;
    }

    public String getUserId(String clientId) {
        LocalUserInfoProvider provider = getLocalUserInfoProvider();
        String userId = provider == null ? null : provider.getUserId();
        if (TextUtils.isEmpty(userId)) {
            Logger.e("MediaDataWrapper", "userId is isEmpty");
        }
        return userId;
    }

    public String getUserImage(String clientId) {
        LocalUserInfoProvider provider = getLocalUserInfoProvider();
        String userImage = provider == null ? null : provider.getUserImage();
        if (TextUtils.isEmpty(userImage)) {
            Logger.e("MediaDataWrapper", "userImage is isEmpty");
        }
        return userImage;
    }

    public String getUserToken() {
        LocalUserInfoProvider provider = getLocalUserInfoProvider();
        String userToken = provider == null ? null : provider.getUserToken();
        if (TextUtils.isEmpty(userToken)) {
            Logger.e("MediaDataWrapper", "userToken is isEmpty");
        }
        return userToken;
    }

    /**
     * Checks only the explicit token, so it can be true while getToken still returns the
     * provider's token.
     */
    public boolean isTokenEmpty() {
        return TextUtils.isEmpty(this.token);
    }

    // Prefers the access app id from the service info over the app id
    public String getEffectiveAppId() {
        return TextUtils.isEmpty(this.accessAppId) ? this.appId : this.accessAppId;
    }

    /**
     * Stops after logging when no provider is set; otherwise it resets the provider only if it
     * extends AbstractUserInfoProvider, so other LocalUserInfoProvider implementations are left
     * untouched.
     */
    public void notifyTokenInvalid() {
        LocalUserInfoProvider localUserInfoProvider = getLocalUserInfoProvider();
        if (localUserInfoProvider == null) {
            Logger.e("MediaDataWrapper", "userInfoProvider is null");
            return;
        }
        Logger.e("MediaDataWrapper", "notifyTokenInvalid -> onUserTokenInvalid");
        if (localUserInfoProvider instanceof AbstractUserInfoProvider) {
            ((AbstractUserInfoProvider) localUserInfoProvider).reset();
        }
    }

    /**
     * Only map creation is synchronized on this; the put relies on ConcurrentHashMap. Info that is
     * null or has an empty conference id is logged and not stored, and a second conference with
     * the same id replaces the first.
     */
    public void saveConference(Conference instance) {
        synchronized (this) {
            if (this.conferenceMap == null) {
                this.conferenceMap = new ConcurrentHashMap<>();
            }
        }
        ConferenceInfo confInfo = instance.getConferenceInfo();
        if (confInfo == null || TextUtils.isEmpty(confInfo.getConferenceId())) {
            Logger.e("MediaDataWrapper",
                    "save conference instance failed, confInfo is null or conference id is empty.");
            return;
        }
        this.conferenceMap.put(confInfo.getConferenceId(), instance);
    }

    /**
     * An empty callId is logged and skipped, and a repeated callId replaces the earlier
     * controller; ConcurrentHashMap rejects a null controller.
     */
    public void saveMediaCall(String callId, MediaCallController mediaCallController) {
        if (this.mediaCallMap == null) {
            this.mediaCallMap = new ConcurrentHashMap<>();
        }
        if (!TextUtils.isEmpty(callId)) {
            this.mediaCallMap.put(callId, mediaCallController);
        } else {
            Logger.e("MediaDataWrapper", "save media call instance failed，call id is empty.");
        }
    }

    /**
     * No checks here: sessionId and controller must be non-null because ConcurrentHashMap rejects
     * null keys and values, while an empty sessionId is accepted as a key.
     */
    public void saveMediaSession(String sessionId, LiveCastController mediaSessionController) {
        if (this.mediaSessionMap == null) {
            this.mediaSessionMap = new ConcurrentHashMap<>();
        }
        this.mediaSessionMap.put(sessionId, mediaSessionController);
    }

    /**
     * Creates the map even when serviceInfo is null. A non-empty accessAppId overwrites the stored
     * one even when serviceId is empty and the info itself is not stored, so the last such save
     * decides getEffectiveAppId.
     */
    public void saveServiceInfo(ServiceInfo serviceInfo) {
        if (this.serviceInfoMap == null) {
            this.serviceInfoMap = new ConcurrentHashMap<>();
        }
        if (serviceInfo == null) {
            Logger.w("MediaDataWrapper", "saveServiceInfo, serviceInfo is null");
            return;
        }
        if (!TextUtils.isEmpty(serviceInfo.getAccessAppId())) {
            this.accessAppId = serviceInfo.getAccessAppId();
        } else {
            Logger.d("MediaDataWrapper", "saveServiceInfo, accessAppId not provided");
        }
        if (!TextUtils.isEmpty(serviceInfo.getServiceId())) {
            this.serviceInfoMap.put(serviceInfo.getServiceId(), serviceInfo);
        } else {
            Logger.e("MediaDataWrapper", "saveServiceInfo failed, serviceId is empty.");
        }
    }

    public void setAccessAppId(String accessAppId) {
        this.accessAppId = accessAppId;
    }

    /**
     * Keeps the application context rather than the one passed in; null is ignored and leaves any
     * earlier context in place.
     */
    public void setAppContext(Context appContext) {
        if (appContext != null) {
            this.appContext = appContext.getApplicationContext();
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setAutoReconnect(boolean autoReconnect) {
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public void setConfProfileInfo(ConfProfileInfo confProfileInfo) {
        this.confProfileInfo = confProfileInfo;
    }

    public void setCallTimeout(long timeoutOriginCall) {
    }

    public void setExtraParams(HashMap<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setLocalUserInfoProvider(LocalUserInfoProvider localUserInfoProvider) {
        this.localUserInfoProvider = localUserInfoProvider;
    }

    public void setMediaReady(boolean mediaReady) {
        this.mediaReady = mediaReady;
    }

    public void setMediaServerAddress(String mediaServerAddress) {
        this.mediaServerAddress = mediaServerAddress;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setInConferenceId(String inConferenceId) {
        this.inConferenceId = inConferenceId;
    }

    /**
     * Holder class that is loaded only when getInstance first reads INSTANCE.
     */
    private static class SingletonHolder {
        private static final MediaDataWrapper INSTANCE = new MediaDataWrapper();
    }
}

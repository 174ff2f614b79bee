/*
 * Persists per-subject swap state in a preferences store named "push_proxy_info". Each key is a
 * subject id, or the app's own package name, mapped to an int: 0 while a token still has to be
 * swapped and 1 once TokenSwap got one. One more key, "token_3rd", holds a SHA-256 hex of a
 * third-party token. getAppStates strips that key so the state-reading methods see only subjects.
 */
package com.huawei.hms.push.plugin.base;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.BasePreferences;
import com.huawei.hms.utils.HEX;
import com.huawei.hms.utils.SHA256;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ProxyInfoStore extends BasePreferences {
    private static final String APP_PROXY_INFO = "push_proxy_info";
    private static final String TOKEN_3RD = "token_3rd";
    /**
     * Created lazily once per process by getInstance; it is volatile so the double-checked locking
     * publishes a fully built store.
     */
    public static volatile ProxyInfoStore instance = null;

    public ProxyInfoStore(Context context) {
        super(context, APP_PROXY_INFO);
    }

    /**
     * The first caller's context is kept; contexts passed once the instance exists are ignored.
     */
    public static ProxyInfoStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ProxyInfoStore.class) {
                if (instance == null) {
                    instance = new ProxyInfoStore(context);
                }
            }
        }
        return instance;
    }

    public void setSubjectState(String subjectId, int state) {
        Integer stateInteger = Integer.valueOf(state);
        putValue(subjectId, stateInteger);
    }

    /**
     * Whether the subject has an entry (pending or with a token).
     */
    public boolean hasSubject(String subjectId) {
        return containsKey(subjectId);
    }

    public void removeSubject(String subjectId) {
        removeKey(subjectId);
    }

    /**
     * A null or empty map becomes an immutable empty map. Otherwise the "token_3rd" entry is
     * removed, so callers iterating the keys treat every remaining key as a subject.
     */
    public Map<String, ?> getAppStates() {
        Map<String, ?> map = getAll();
        if (map == null || map.isEmpty()) {
            return Collections.emptyMap();
        }
        map.remove(TOKEN_3RD);
        return map;
    }

    /**
     * Collects the keys whose state is 0; for example, {pkg:1, s2:0} yields [s2]. TokenSwap sends
     * only these and marks each successful one 1, so it drops out of the next call.
     */
    public List<String> getPendingSubjects() {
        Map<String, ?> all = getAppStates();
        List<String> result = new ArrayList<>();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            Integer state = (Integer) entry.getValue();
            if (state.intValue() == 0) {
                result.add(entry.getKey());
            }
        }
        return result;
    }

    public String getThirdPartyToken() {
        return getString(TOKEN_3RD);
    }

    /**
     * Stores only the digest of the token's UTF-8 bytes, never the token itself; a null token
     * fails at getBytes.
     */
    public boolean saveThirdPartyTokenHash(String token) {
        byte[] hashBytes = SHA256.digest(token.getBytes(Charset.forName("UTF-8")));
        String hash = HEX.encodeHexString(hashBytes, false);
        return putString(TOKEN_3RD, hash);
    }

    /**
     * Checks the raw map, so the "token_3rd" entry alone makes this return false.
     */
    public boolean hasNoSubjects() {
        Map<String, ?> map = getAll();
        return map == null || map.isEmpty();
    }

    /**
     * Setting every subject back to 0 makes the next swapToken request tokens for all of them
     * again.
     */
    public void resetStates() {
        Map<String, ?> map = getAppStates();
        for (String key : map.keySet()) {
            setSubjectState(key, 0);
        }
    }
}

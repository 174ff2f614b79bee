/*
 * Base for caches that keep server responses in secret shared preferences under a numeric key,
 * together with the language active when each response was stored. store stamps the bean with an
 * absolute expiry time, writes its JSON and records the language. readResponse returns the bean
 * only while the language still matches, and readExpireTime returns the stored expiry. Both
 * readers delete a response they cannot parse, so a corrupt entry fails once and then reads as
 * missing. Subclasses implement getResponse and getExpireTime.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.huawei.appgallery.teamservice.bean.StorageResponseBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ServiceResponseCache<T extends StorageResponseBean> {
    private StringConcatException mSharedPreferences;
    private String logTag;

    /**
     * The preference store is named from "TeamService" and the given name, and the log tag is
     * built from the same name.
     */
    public ServiceResponseCache(String name) {
        this.mSharedPreferences = new StringConcatException("TeamService", name);
        this.logTag = "AbsSharePreference" + name;
    }

    /**
     * The language goes under the key plus "key_language": key 42 gives "42key_language", next to
     * "42" for the response.
     */
    private void saveLanguage(long key, String language) {
        this.mSharedPreferences.putSecretString(key + "key_language", language);
    }

    private String loadLanguage(long key) {
        return this.mSharedPreferences.getSecretString(key + "key_language", "");
    }

    public abstract long getExpireTime(long key);

    /**
     * Returns -1 when the entry is missing or unreadable; otherwise it returns the
     * epoch-millisecond expiry that store set.
     */
    protected long readExpireTime(Class<T> clazz, long key) {
        long expiresTime = -1;
        String rspString = this.mSharedPreferences.getSecretString(Long.toString(key), "");
        if (TextUtils.isEmpty(rspString)) {
            return expiresTime;
        }
        try {
            JSONObject jsonObject = new JSONObject(rspString);
            // clazz must have an accessible no-argument constructor, or InstantiationException or
            // IllegalAccessException sends control to the catch.
            StorageResponseBean responseBean = clazz.newInstance();
            responseBean.fromJson(jsonObject);
            expiresTime = responseBean.getExpiresTime();
            TeamService.INSTANCE.info(this.logTag, "ExpiresTime=" + expiresTime);
            return expiresTime;
        } catch (IllegalArgumentException | IllegalAccessException | InstantiationException | ClassNotFoundException | JSONException e) {
            TeamService.INSTANCE.error(this.logTag, "parse response error, exception type is: " + e.getClass().getSimpleName());
            // Only the response entry is deleted; its language entry remains.
            this.mSharedPreferences.remove(Long.toString(key));
            return -1;
        }
    }

    /**
     * Removes every entry in this store, responses and languages alike.
     */
    public void clear() {
        TeamService.INSTANCE.info(this.logTag, "clear Services SP.");
        this.mSharedPreferences.clear();
    }

    public void store(long key, T info) {
        if (info == null) {
            TeamService.INSTANCE.error(this.logTag, "response is null.");
            return;
        }
        // For example, an expiresIn of 60 gives now + 60000 ms. Multiplying by a long keeps large
        // values from overflowing an int.
        int expiresIn = info.getExpiresIn();
        TeamService.INSTANCE.info(this.logTag, "expiresIn = " + expiresIn);
        // Without a positive expiry the response is kept for five minutes
        info.setExpiresTime(expiresIn <= 0 ? System.currentTimeMillis() + 300000 : System.currentTimeMillis() + expiresIn * 1000L);
        try {
            String rspJsonStr = info.toJson();
            // The response is written before the language; if toJson throws, neither is written.
            this.mSharedPreferences.putSecretString(Long.toString(key), rspJsonStr);
            String language = LocaleUtil.getLanguage();
            TeamService.INSTANCE.info(this.logTag, "language = " + language);
            saveLanguage(key, language);
        } catch (IllegalAccessException | IllegalArgumentException e) {
            TeamService.INSTANCE.error(this.logTag, "store response exception: " + e.getClass().getSimpleName());
        }
    }

    /**
     * Unboxing a null key throws NullPointerException.
     */
    public void remove(Long key) {
        this.mSharedPreferences.remove(Long.toString(key.longValue()));
    }

    public abstract T getResponse(long key);

    /**
     * Returns null on a language mismatch, a missing entry or a parse failure; expiry is not
     * checked here.
     */
    protected T readResponse(Class<T> clazz, long key) {
        String currentLanguage = LocaleUtil.getLanguage();
        String cacheLanguage = loadLanguage(key);
        TeamService.INSTANCE.info(this.logTag, "cacheLanguage = " + cacheLanguage + ", currentLanguage = " + currentLanguage);
        // A response cached under another system language is not used
        if (TextUtils.equals(currentLanguage, cacheLanguage)) {
            String rspString = this.mSharedPreferences.getSecretString(Long.toString(key), "");
            if (TextUtils.isEmpty(rspString)) {
                TeamService.INSTANCE.info(this.logTag, "cached SP is empty.");
                return null;
            }
            try {
                StorageResponseBean responseBean = clazz.newInstance();
                JSONObject jsonObject = new JSONObject(rspString);
                responseBean.fromJson(jsonObject);
                TeamService.INSTANCE.info(this.logTag, "responseBean type:" + responseBean.getClass().getSimpleName());
                // The bean was created from clazz, so it is of type T.
                return (T) responseBean;
            } catch (IllegalArgumentException | IllegalAccessException | InstantiationException | ClassNotFoundException | JSONException e) {
                TeamService.INSTANCE.error(this.logTag, "Parse response error, exception type: " + e.getClass().getSimpleName());
                // Only the response is removed, so a later read with the same language finds it
                // empty and returns null.
                remove(Long.valueOf(key));
                return null;
            }
        } else {
            TeamService.INSTANCE.info(this.logTag, "system language has been changed");
            return null;
        }
    }
}

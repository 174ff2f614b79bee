package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;

import java.util.Map;

/**
 * Android SharedPreferences的 包装类，对字符串值进行加解密操作。<br/>
 * Wrapper class of SharedPreferences of Android, with encryption and decryption of string values.<br/>
 */
public class SecureSharedPreferences extends BaseSharedPref {
    private static final String TAG = "SharedPreferencesWrapper";

    private static final String ENCODING_UTF8 = "UTF-8";

    // 分割字段时用到
    //"|"代表向特定的SharedPreferences里面放的data是一个字符串，是由加密后的字符串和加解密所使用的iv组成
    public static final String SEPARATOR = "|";
    //split的正则切割符是特殊字符的处理方式。前面加转义符。
    public static final String PERTICAL_LINE_SPLIT = "\\|";

    // 等于该值表示加密字段的数组下标
    // 因为sharedPrefs使用的是字符串分割，所以这里的字段下标是从0开始的
    private static final int FIELD_STR = 0;
    // 等于该值表示IV字段的数组下标
    private static final int FIELD_IV = 1;

    public SecureSharedPreferences(String sPName) {
        Context context = ApplicationWrapper.getInstance().getContext();
        sp = context.getSharedPreferences(sPName, Context.MODE_PRIVATE);
    }

    public SecureSharedPreferences(SharedPreferences sp) {
        this.sp = sp;
    }

    /**
     * 删除所有数据<br>
     * Delete all data.
     */
    @Override
    public void clear() {
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * 检查key对应的value是否存在。<br>
     * Check whether a value corresponding to a key exists.
     *
     * @param key keyName
     * @return True if a value exists, or false if not.
     */
    @Override
    public boolean contains(String key) {
        return sp.contains(key);
    }

    /**
     * 获得 {@link SharedPreferences.Editor}的实例<br>
     * Get an instance of {@link SharedPreferences.Editor}.
     *
     * @return {@link SharedPreferences.Editor}
     */
    public SharedPreferences.Editor edit() {
        return sp.edit();
    }

    /**
     * 获取此SharedPreferences中的全部内容<br>
     * Get all content from this SharedPreferences.
     *
     * @return Map集合
     */
    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    /**
     * 将使用密钥加密的相应字符串值从此 SharedPreferences 中获取出来并解密。<br>
     * Get the corresponding string encrypted with a key from this SharedPreferences and decipher it.
     *
     * @param key          String 密钥名 keyName
     * @param defaultValue default vale if the value is null.
     * @return String 解密后的字符串值 decrypted string
     */
    public String getSecretString(String key, String defaultValue) {
        String value = defaultValue;
        try {
            String encryptStr = getString(key, value);
            // 没有加密过。
            // Not encrypted
            if (encryptStr == null || encryptStr.equals(value)) {
                return value;
            }

            // 进行解密操作。
            // Decipher.
            byte[] encryptStrDeCode = EncodeUtil.decode(encryptStr);
            if (encryptStrDeCode == null) {
                AppLogger.error(TAG, "getSecretString error");
                return value;
            }
            String str = new String(encryptStrDeCode, ENCODING_UTF8);
            // 0:加密串 1:IV
            String[] splitValues = str.split(PERTICAL_LINE_SPLIT);

            // 当解密形式和实际存储形式不一致时，直接返回默认值。
            // If the stored value does not have the expected form, return the default value.
            if (splitValues.length != 2) {
                return value;
            }

            String src = StringCipher.getInstance().decrypt(splitValues[FIELD_STR], splitValues[FIELD_IV]);

            if (src == null) {
                remove(key);
                AppLogger.warn(TAG, "decrypt decryptStr == null.");
                return value;
            }
            return src;
        } catch (Exception e) {
            AppLogger.error(TAG, "getSecretString error");
            return value;
        }
    }

    /**
     * 将字符串值使用密钥加密并放入此 {@link SharedPreferences} 中<br>
     * Encrypt the string value with a key and put it into this {@link SharedPreferences}.
     *
     * @param key   String 密钥名 keyName
     * @param value 要存储的值 corresponding strings
     */
    public void putSecretString(String key, String value) {
        try {
            String strvector = StringCipher.getInstance().generateIv();
            String encryptStr = StringCipher.getInstance().encrypt(value, strvector);
            StringBuilder builder = new StringBuilder(256);
            builder.append(encryptStr).append(SEPARATOR).append(strvector);
            byte[] encryptStrEnCode = builder.toString().getBytes(ENCODING_UTF8);
            String encodeValue = EncodeUtil.encode(encryptStrEnCode);
            putString(key, encodeValue);
        } catch (Exception e) {
            AppLogger.error(TAG, "putSecretString error");
        }
    }


}

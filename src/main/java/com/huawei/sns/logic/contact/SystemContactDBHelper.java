/*
 * Reads the Android contacts provider through the ContentResolver. getIdAndVersionMap returns the
 * id and version of each non-deleted raw contact for change detection. getAllPhones groups valid
 * phone numbers into ContactEntry objects keyed by raw contact id as a decimal string. Callers in
 * this package then pass that map to addEmails, which adds lowercased email addresses and creates
 * entries for contacts that have only emails. Query errors are logged, whatever was read so far is
 * returned, and each cursor is closed in a finally block.
 */
package com.huawei.sns.logic.contact;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.RawContacts;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.IoUtils4;
import com.huawei.appgallery.quicknotekit.PhoneNumberNormalizer;
import com.huawei.appgallery.quicknotekit.StringUtil2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Contact DB operation class
 */
public class SystemContactDBHelper {
    /**
     * context
     */
    private Context context;

    /**
     * constructor
     *
     * @param context
     */
    public SystemContactDBHelper(Context context) {
        this.context = context;
    }

    /**
     * check invalid phone
     *
     * @param in phone string
     * @return True is invalid, False is valid
     */
    private boolean isInvalidPhone(String in) {
        // After normalization the number must be 0 to 128 ASCII digits, so "12345" is valid and
        // "12a45" is not. An empty result counts as valid.
        String phone = PhoneNumberNormalizer.normalizePhoneNumber(in);
        Pattern pattern = Pattern.compile("^[0-9]{0,128}$");
        Matcher matcher = pattern.matcher(phone);
        return !matcher.matches();
    }

    /**
     * 批量获取所有联系人version
     */
    public static Map<String, String> getIdAndVersionMap() {
        // Only rows whose deleted column is 0 are returned. The map goes from raw contact _ID to
        // VERSION, both as strings.
        String contactIdAndVersionSql = "deleted==0 ";
        String[] projection = new String[] {RawContacts._ID, RawContacts.VERSION};
        Cursor cursor = null;
        Map<String, String> idToVersionMap = new HashMap<String, String>();
        String logReason = "getIdAndVersionListFromSys";
        try {
            cursor = AppContext2.getAppContext().getContentResolver().query(RawContacts.CONTENT_URI, projection,
                contactIdAndVersionSql, null, null);
            // An exception partway through the read keeps the pairs already collected, and the map
            // is returned either way.
            if ((cursor != null) && (cursor.getCount() > 0)) {
                while (cursor.moveToNext()) {
                    idToVersionMap.put(cursor.getString(0), cursor.getString(1));
                }
            }
        } catch (SQLException sqlEx) {
            logReason += " SQLException";
            HwsnsLogger.warn(TAG, logReason);
        } catch (IllegalStateException stateEx) {
            logReason += " IllegalStateException";
            HwsnsLogger.warn(TAG, logReason);
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        HwsnsLogger.info(TAG, "getIdAndVersionListFromSys, size=" + idToVersionMap.size());
        return idToVersionMap;
    }

    private static final String TAG = "SystemContactDBHelper";

    /**
     * 获取系统通讯录中的所有号码，按联系人分组，每个ContactEntry包含该联系人的所有号码
     *
     * @return the phones in system contact db
     */
    public HashMap<String, ContactEntry> getAllPhones() {
        HashMap<String, ContactEntry> phones = new HashMap<String, ContactEntry>();
        Uri uri = Phone.CONTENT_URI;
        String[] projection = {
            Phone.RAW_CONTACT_ID,
            Phone.DISPLAY_NAME,
            Phone.NUMBER,
        };
        // Rows of one contact share a display name, so the name sort keeps them adjacent. A row
        // joins the entry already collected for its raw contact id, if there is one.
        String sortOrder = Phone.DISPLAY_NAME + " ASC";
        ContactEntry entry = null;
        Cursor cursor = null;
        try {
            // 查询联系人数据
            cursor = context.getContentResolver().query(uri, projection, null, null, sortOrder);
            // A null cursor, or one with no rows, leaves the map empty.
            if ((cursor != null) && (cursor.getCount() > 0)) {
                HwsnsLogger.info(TAG, "getAllPhoneFromSys size:" + cursor.getCount());
                while (cursor.moveToNext()) {
                    // Cursor columns follow the projection order: raw contact id, display name,
                    // number.
                    long contactId = cursor.getLong(0);
                    String contactName = cursor.getString(1);
                    String contactPhone = cursor.getString(2);
                    // 去掉号码中的所有空格
                    if (null != contactPhone) {
                        // Only space characters are removed here; any other separator is left to
                        // normalization and the validity check.
                        contactPhone = contactPhone.replaceAll(" ", "");
                    }
                    // Invalid numbers are dropped, so a contact with no valid number gets no entry
                    // from this method.
                    if (isInvalidPhone(contactPhone)) {
                        continue;
                    }
                    if ((entry != null) && (entry.getId() == contactId)) {
                        entry.addDigest(contactPhone);
                    } else {
                        // On a new raw contact id the map is checked first, so a contact whose
                        // rows are not adjacent still ends up in one entry, keyed by the id's
                        // decimal string.
                        entry = phones.get("" + contactId);
                        if (entry == null) {
                            entry = new ContactEntry(contactId, contactName);
                            phones.put("" + contactId, entry);
                        }
                        entry.addDigest(contactPhone);
                    }
                }
            }
        } catch (SQLException sqlEx) {
            HwsnsLogger.error(TAG, "getAllPhoneFromSys Exception");
        } catch (IllegalStateException stateEx) {
            HwsnsLogger.warn(TAG, "getAllPhoneFromSys IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        HwsnsLogger.info(TAG, "valid phone size:" + phones.size());
        return phones;
    }

    /**
     * 从通讯录DB中查询所有联系人email
     *
     * @param contactsMap 按Id分组的号码map
     * @return 按Id分组的联系人map, key=联系人Id, value=联系人附加email的实体
     */
    public HashMap<String, ContactEntry> addEmails(HashMap<String, ContactEntry> contactsMap) {
        Uri uri = Email.CONTENT_URI;
        // Sorting by raw contact id keeps each contact's emails adjacent, so the held entry can be
        // reused for consecutive rows.
        String sortOrder = Email.RAW_CONTACT_ID + " ASC";
        String[] emailProjection = {
            Email.RAW_CONTACT_ID,
            Email.DISPLAY_NAME,
            Email.ADDRESS,
        };
        ContactEntry entry = null;
        Cursor cursor = null;
        try {
            // 查询系统通讯录email
            cursor = context.getContentResolver().query(uri, emailProjection, null, null, sortOrder);
            if ((cursor != null) && (cursor.getCount() > 0)) {
                HwsnsLogger.info(TAG, "getAllEmailFromSys size:" + cursor.getCount());
                while (cursor.moveToNext()) {
                    long contactId = cursor.getLong(0);
                    // The same decimal form of the raw contact id that getAllPhones uses is the
                    // map key, so emails join the matching phone entry.
                    String strId = String.valueOf(contactId);
                    String contactName = cursor.getString(1);
                    String contactEmail = cursor.getString(2);
                    // 丢弃非email地址
                    if (!StringUtil2.isEmail(contactEmail)) {
                        continue;
                    }
                    // 转小写
                    contactEmail = contactEmail.toLowerCase(Locale.ROOT).trim();
                    // 该联系人第一次出现在email列表中
                    if ((entry == null) || (entry.getId() != contactId)) {
                        // When the id differs from the held entry, an existing entry from
                        // getAllPhones is reused. Otherwise a new one is created with this row's
                        // name, for a contact that had no valid phone number.
                        if (!contactsMap.containsKey(strId)) {
                            // map中不包含联系人时则放入map
                            entry = new ContactEntry(contactId, contactName);
                            entry.addId(contactEmail);
                            contactsMap.put(strId, entry);
                        } else {
                            // map中包含联系人时则合并到map中
                            entry = contactsMap.get(strId);
                            entry.addId(contactEmail);
                        }
                    } else {
                        // 该联系人在之前已出现在email列表中
                        entry.addId(contactEmail);
                    }
                }
            }
        } catch (SQLException sqlEx) {
            HwsnsLogger.warn(TAG, "getAllEmailFromSys Exception");
        } catch (IllegalStateException stateEx) {
            HwsnsLogger.warn(TAG, "getAllEmailFromSys IllegalStateException");
        } finally {
            IoUtils4.closeCursor(cursor);
        }
        // The passed map is changed in place and also returned.
        HwsnsLogger.info(TAG, contactsMap != null ? "valid email size:" + contactsMap.size() : "valid email size:0");
        return contactsMap;
    }

}

/*
 * Opens one SQLCipher database per current account user id as a process-wide singleton, with the
 * file name derived from a hash of that id. getInstance stores the user id before construction,
 * because the file name is computed inside the super call. clearDB closes the helper and clears
 * both values, so the next getInstance reopens the database for whatever account is current.
 * onCreate builds every table plus triggers on t_message that keep each user's t_conversation
 * summary row in step with its messages. onUpgrade adds columns step by step according to the old
 * version and then rebuilds those triggers. All SQL runs through execSql, which logs and reports a
 * SQLException instead of throwing it.
 */
package com.huawei.sns.storage.db;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.huawei.appgallery.quicknotekit.ReportHelper;
import com.huawei.appgallery.quicknotekit.HashKeyUtil;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.appgallery.quicknotekit.SnsInitializer;
import com.huawei.sns.security.SNSDBKeyException;

import net.sqlcipher.SQLException;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

public class SNSSQLiteOpenHelper extends SQLiteOpenHelper {
    /**
     * The single helper shared by the process. getInstance builds it lazily for the id in sUserId,
     * and it goes back to null after clearDB or a failed construction.
     */
    private static SNSSQLiteOpenHelper sInstance;

    /**
     * User id the database file name is derived from. getInstance sets it before calling the
     * constructor, and clearDB sets it back to 0.
     */
    private static long sUserId = 0;

    /**
     * Unchecked exception caught only in getInstance, where it leads to a DbKeyManager.migrateDb
     * call for the current user instead of an open helper.
     */
    private static class MigrateDBException extends RuntimeException {
        private static final long serialVersionUID = 3324528152197492958L;

        private MigrateDBException() {
        }
    }

    /**
     * Passes the per-user file name, schema version 51 and a database hook to SQLCipher's helper.
     * onCreate or onUpgrade runs against that version when the database is opened.
     */
    private SNSSQLiteOpenHelper(Context context) throws MigrateDBException {
        super(context, getDbName(), null, 51, new SNSDatabaseHook());
        // Loads SQLCipher's native libraries, which must be in place before any database is opened
        // through this helper.
        SQLiteDatabase.loadLibs(context);
    }

    /**
     * Adds t_user.qr_code with an empty-string default. onUpgrade runs this as its last column
     * step, just before the triggers are rebuilt.
     */
    private void upgradeDBToV60(SQLiteDatabase db) {
        execSql(db, "alter table t_user add qr_code text default ''");
        HwsnsLogger.info("SNSSQLiteOpenHelper", "upgradeDBToV60 end.");
    }

    /**
     * Rebuilds t_group_notify to the current schema, whose primary key also includes
     * change_user_id, while keeping the rows and the columns both layouts share.
     */
    private void upgradeGroupNotifyTable(SQLiteDatabase db) {
        HwsnsLogger.info("SNSSQLiteOpenHelper", "upgradeGroupNotifyTable start.");
        final String newTableName = "t_group_notify_temp";
        // Renaming must come first. createGroupNotifyTable uses "if not exists", so while the old
        // table still had this name the new schema would silently not be created.
        execSql(db, "alter table " + "t_group_notify" + " rename to " + newTableName);
        createGroupNotifyTable(db);
        String newColumns = getGroupNotifyColumns();
        // Copies only the 14 shared columns. In copied rows change_user_id takes its default 0,
        // and the other columns that exist only in the new layout are null.
        execSql(db, "insert into " + "t_group_notify" + " (" + newColumns + ") select " + newColumns + " from " + newTableName);
        // Drops the renamed copy once its rows are in the new table. A failure here is absorbed by
        // execSql, like every other statement.
        execSql(db, "drop table if exists " + newTableName);
        HwsnsLogger.info("SNSSQLiteOpenHelper", "upgradeGroupNotifyTable end.");
    }

    /**
     * Returns null, without caching it, when the user id is 0 or construction fails, so each later
     * call tries again and callers must handle null. Synchronized on the class, the same lock
     * clearDB takes.
     */
    public static synchronized SNSSQLiteOpenHelper getInstance(Context context) {
        if (sInstance == null) {
            // Only the application context is passed on, so the long-lived singleton keeps no
            // reference to the caller's context.
            Context appContext = context.getApplicationContext();
            long userId = AccountManager.getInstance().getUserId();
            // Must run before the constructor, because the super call reads sUserId through
            // getDbName to choose the file. For example, user 42 opens "sns_e_" plus the hash of
            // "42" plus ".db". The id is stored even when it is 0.
            setUserId(userId);
            if (userId == 0) {
                HwsnsLogger.warn("SNSSQLiteOpenHelper", "SNSSQLiteOpenHelper getInstance: UserId is Invalid!");
            } else {
                try {
                    // initOnce runs before the helper is built. Anything it throws ends in the
                    // Throwable branch below.
                    SnsInitializer.getInstance().initOnce();
                    sInstance = new SNSSQLiteOpenHelper(appContext);
                } catch (MigrateDBException e) {
                    // A MigrateDBException asks DbKeyManager to migrate this user's database. The
                    // helper stays null until a later getInstance succeeds.
                    recordMigrateDBException(appContext, userId);
                    HwsnsLogger.warn("SNSSQLiteOpenHelper", "MigrateDBException:" + e.getMessage());
                    sInstance = null;
                } catch (Throwable th) {
                    HwsnsLogger.warn("SNSSQLiteOpenHelper", "SNSSQLiteOpenHelper getInstance: throwable");
                    sInstance = null;
                }
            }
            HwsnsLogger.info("SNSSQLiteOpenHelper", "SNSSQLiteOpenHelper getInstance: sInstance = " + sInstance);
        }
        return sInstance;
    }

    private static void setUserId(long uId) {
        sUserId = uId;
    }

    /**
     * Delegates to DbKeyManager.migrateDb for this user. An SNSDBKeyException is logged and
     * reported rather than rethrown, so getInstance still returns normally with null.
     */
    private static void recordMigrateDBException(Context appContext, long userId) {
        try {
            DbKeyManager.getInstance().migrateDb(appContext, userId);
        } catch (SNSDBKeyException sNSDBKeyException) {
            HwsnsLogger.error("SNSSQLiteOpenHelper", "SNSSQLiteOpenHelper recordMigrateDBException " + sNSDBKeyException.getMessage());
            ReportHelper.reportNotice("SNSSQLiteOpenHelper recordMigrateDBException " + sNSDBKeyException.getMessage());
        }
    }

    /**
     * Tells observers of uri that its data changed, passing no observer to exclude. Does nothing
     * when either argument is null.
     */
    public static void notifyChange(Uri uri, ContentResolver resolver) {
        if (uri != null && resolver != null) {
            resolver.notifyChange(uri, null);
        }
    }

    private void createAssistantTable(SQLiteDatabase db) {
        // user_id is the primary key, so there is at most one assistant row per user id.
        String sql = "create table if not exists " + "t_assistant" + "(" + "user_id" + " long primary key," + "introduction" + " text," + "menu" + " text," + "channel" + " text," + "default_msg" + " text," + "emui_only" + " text," + "appid" + " text," + "name" + " text," + "package" + " text," + "require_version" + " text," + "company" + " text )";
        execSql(db, sql);
    }

    /**
     * Every schema statement goes through here. A SQLException is logged and reported with its
     * message, then swallowed, so later creation and upgrade steps still run after one fails.
     * Other exception types are not caught here.
     */
    private void execSql(SQLiteDatabase db, String sql) {
        try {
            db.execSQL(sql);
        } catch (SQLException e) {
            HwsnsLogger.warn("SNSSQLiteOpenHelper", "doExecSQL SQLException.");
            ReportHelper.reportNotice("exec sql exception " + e.getMessage());
        }
    }

    // The database file is named after a hash of the current user id.
    private static String getDbName() {
        // Static because it is evaluated in the constructor's super call, before any instance
        // exists. getInstance never constructs the helper while sUserId is 0.
        return "sns_e_" + HashKeyUtil.toHashString(String.valueOf(sUserId)) + ".db";
    }

    private void createConversationTable(SQLiteDatabase db) {
        // user_id is unique, giving one conversation row per user_id. The insert trigger's NOT
        // EXISTS check and every trigger's WHERE user_id clause depend on that.
        String sql = "create table if not exists " + "t_conversation" + "(" + "_id" + " integer primary key," + "user_id" + " long unique," + "msg_id" + " text, " + "last_message" + " text," + "last_message_date" + " text," + "message_status" + " integer," + "send_message_status" + " integer," + "message_type" + " integer," + "message_unread_number" + " integer default 0," + "chat_type" + " integer," + "undisturb" + " integer default 0," + "is_removed" + " integer default 0," + "last_message_sender_name" + " text," + "unread_reffered_self_msg_number" + " integer default 0," + "conversation_draft_message_text" + " text default ' '," + "top_time" + " text default '0',"+ "duration" + " integer default -1)";
        execSql(db, sql);
        // A plain create index without "if not exists", which is fine because this method runs
        // only from onCreate on a new database.
        execSql(db, "create index " + "t_conversation" + "_" + "userid" + "_index" + " on " + "t_conversation" + "(" + "user_id" + ")");
    }

    /**
     * Column names common to the old and new t_group_notify layouts. upgradeGroupNotifyTable uses
     * them as both the insert list and the select list, so every name here must exist in both
     * tables.
     */
    private String getGroupNotifyColumns() {
        return "type,user_id,user_account,user_nickname,user_image_url,old_user_image_url,user_image_download_url,newly_recieved_notify,group_id,group_name,group_image_url,old_group_image_url,group_image_download_url,send_time";
    }

    private void createGroupMemberTable(SQLiteDatabase db) {
        // Composite key of group and user: one row per member per group, while the same user_id
        // may appear in many groups.
        String sql = "create table if not exists " + "t_group_member" + "(" + "group_id" + " long," + "user_id" + " long," + "user_group_nickname" + " text," + "join_time" + " text," + "state" + " integer," + "type" + " smallint default 0," + "grp_nickname_sort_pinyin" + " text," + "search_full_pinyin" + " text," + "age_group_flag" + " smallint default -1, " + "search_short_pinyin" + " text," + "search_pinyin_fenci" + " text, primary key(group_id,user_id))";
        execSql(db, sql);
    }

    /**
     * Called only from clearDB, inside the class lock, so it cannot race with getInstance.
     */
    private static void resetInstance() {
        sInstance = null;
    }

    private void createGroupNotifyTable(SQLiteDatabase db) {
        // The key of group, user and change_user_id lets several notices for the same user and
        // group coexist when their change_user_id differs.
        String sql = "create table if not exists " + "t_group_notify" + "(" + "type" + " integer," + "user_id" + " long," + "user_account" + " text," + "user_nickname" + " text," + "user_image_url" + " text," + "old_user_image_url" + " text," + "user_image_download_url" + " text," + "newly_recieved_notify" + " smallint," + "group_id" + " long," + "group_name" + " text," + "group_image_url" + " text," + "old_group_image_url" + " text," + "group_image_download_url" + " text," + "send_time" + " text," + "change_user_id" + " long default 0," + "change_user_nick_name" + " text," + "change_user_image_url" + " text," + "initiator_site_id" + " smallint," + "initiator_national_code" + " text," + "chg_site_id" + " smallint," + "chg_national_code" + " text," + "add_type" + " smallint," + "invite_note" + " text, primary key(group_id,user_id,change_user_id))";
        execSql(db, sql);
    }

    private void createGroupTable(SQLiteDatabase db) {
        String sql = "create table if not exists " + "t_group" + "(" + "group_id" + " long primary key," + "group_name" + " text," + "group_type" + " integer," + "group_image_url" + " text," + "old_group_image_url" + " text," + "group_image_download_url" + " text," + "manager_id" + " long," + "disturb_mode" + " integer," + "save_to_group_mode" + " integer," + "show_nickname_mode" + " integer," + "stick_time" + " text default '0' ," + "create_time" + " text," + "site_id" + " smallint," + "qr_code" + " text," + "qr_expire_time" + " text," + "group_member_version" + " text," + "grp_name_flag" + " smallint," + "group_state" + " smallint," + "sort_pinyin" + " text," + "search_full_pinyin" + " text," + "search_short_pinyin" + " text," + "search_pinyin_fenci" + " text," + "SRV_ATTRIBUTES" + " text," + "invitation_need_approval" + " smallint default 0," + "group_target_language_group_open_translation" + " text," + "group_flags" + " text," + "national_code" + " text," + "cross_site" + " integer," + "group_whether_enable_translation" + " integer )";
        execSql(db, sql);
    }

    /**
     * Fires only when t_message receives a row for a user_id that has no conversation row yet. It
     * then creates that conversation from the new message.
     */
    private void createInsertConversationTrigger(SQLiteDatabase db) {
        // A failing DROP is absorbed by execSql, so the CREATE below still runs. This happens, for
        // example, on a new database where the trigger does not exist yet.
        execSql(db, "DROP TRIGGER message_insert_conversation_on_insert");
        // The new conversation gets an unread count of literal 1 and a mention count recounted
        // from t_message. Its draft text is the newest msg_status 3 content, undisturb and
        // is_removed are 0, and the other summary fields are copied from the new row.
        execSql(db, " CREATE TRIGGER message_insert_conversation_on_insert AFTER INSERT ON " + "t_message" + " WHEN NOT EXISTS(SELECT * FROM " + "t_conversation" + " WHERE " + "user_id" + "=NEW." + "user_id" + " )" + " BEGIN " + " INSERT INTO " + "t_conversation" + " (" + "chat_type" + ",user_id,last_message,last_message_date,message_status,duration,message_type,message_unread_number,send_message_status,last_message_sender_name,unread_reffered_self_msg_number,conversation_draft_message_text,msg_id,undisturb,is_removed)" + "values" + "( " + "NEW.chat_type," + " NEW.user_id," + " NEW.msg_content," + " NEW.msg_date," + " NEW.msg_status," + " NEW.duration," + " NEW.msg_content_type," + " 1 ," + " NEW.send_msg_status," + " NEW.sender_name," + "(SELECT COUNT(*) FROM " + "t_message" + " WHERE " + "user_id" + " = NEW." + "user_id" + " AND " + "is_reffered_self" + " = 1 AND " + "msg_status" + " = 2 AND " + "send_msg_status" + " = 0 )," + "(SELECT " + "msg_content" + " FROM " + "t_message" + " WHERE " + "user_id" + " = NEW." + "user_id" + " AND " + "msg_status" + " = 3  order by " + "_id" + " desc  " + "LIMIT 1 ),"  + " NEW." + "msg_id" + ","  + " 0 , 0 );" + " END;");
    }

    private void createMessageTable(SQLiteDatabase db) {
        // Rows are ordered by _id in every trigger, so the message with the highest _id counts as
        // a user's latest.
        String sql = "create table if not exists " + "t_message" + "(" + "_id" + " integer primary key," + "user_id" + " long," + "chat_type" + " integer," + "msg_status" + " integer," + "send_msg_status" + " integer," + "mts_download_status" + " integer," + "mts_ori_download_status" + " integer," + "msg_content_type" + " integer," + "msg_content" + " text," + "assist_json" + " text," + "msg_content_translate" + " text," + "translate_tatus" + " integer," + "msg_date" + " long," + "media_thumbnail" + " text, " + "msg_id" + " text, " + "media_id" + " text, " + "media_url" + " text, " + "media_time" + " text, " + "media_size" + " long, " + "media_remark" + " text, " + "played" + " integer default 1," + "sender_id" + " long, " + "receicer_id" + " long, " + "seq" + " integer default 0, " + "previous_seq" + " integer default 0, " + "is_reffered_self" + " smallint default 0, " + "sender_name" + " text, " + "pic_mts_url" + " text, " + "pic_forward_url" + " text, " + "msg_is_translate" + " integer, " + "mts_thumb_flag" + " text, " + "msg_data1" + " text," + "msg_org_exist" + " integer default 0," + "business_id" + " text," + "bot_message" + " smallint default 0," + "bot_id" + " text," + "card_country" + " text," + "from_country" + " text," + "from_site" + " text," + "message_version" + " text," + "old_file_url" + " text," + "duration" + " integer,"+ "ts" + " long)";
        execSql(db, sql);
        execSql(db, "create index msg_date_index on t_message(msg_date)");
    }

    private void createMsgRevokeTable(SQLiteDatabase db) {
        // Created both by onCreate and by onUpgrade for old versions up to 30. "if not exists"
        // makes a repeat call harmless.
        String sql = "create table if not exists t_msg_revoke(_id INT AUTO_INCREMENT PRIMARY KEY,msg_id text,conversation_id long,content text,msg_date long)";
        execSql(db, sql);
    }

    private void createSettingTable(SQLiteDatabase db) {
        // Key-value store with one row per setting_key.
        String sql = "create table if not exists t_setting(setting_key text primary key,setting_value text )";
        execSql(db, sql);
    }

    /**
     * Each trigger is dropped and recreated, so calling this after every upgrade replaces any
     * older trigger bodies with the definitions below.
     */
    private void createTriggers(SQLiteDatabase db) {
        createUpdateConversationOnInsertTrigger(db);
        createInsertConversationTrigger(db);
        createUpdateConversationOnDeleteTrigger(db);
        createUpdateConversationOnUpdateTrigger(db);
        createUnreadUpdateConversationOnUpdateTrigger(db);
        createUnreadUpdateConversationOnRevokeTrigger(db);
    }

    /**
     * After a message is deleted, recomputes that user's conversation from the remaining messages:
     * both counts, plus sender, draft, text, date, statuses and type taken from the row with the
     * highest _id. If the user's last message is deleted, the subqueries find nothing, so the
     * counts become 0 and the copied fields become null.
     */
    private void createUpdateConversationOnDeleteTrigger(SQLiteDatabase db) {
        execSql(db, "DROP TRIGGER message_update_conversation_on_delete");
        execSql(db, " CREATE TRIGGER message_update_conversation_on_delete AFTER DELETE ON " + "t_message" + " BEGIN UPDATE " + "t_conversation" + " SET " + "message_unread_number" + " = (SELECT COUNT(*) FROM " + "t_message" + " WHERE " + "user_id" + " = OLD." + "user_id" + " AND " + "msg_status" + " = 2 AND " + "send_msg_status" + " = 0 AND " + "msg_content_type" + " <> 29 )," + "unread_reffered_self_msg_number" + " = (SELECT COUNT(*) FROM " + "t_message" + " WHERE " + "user_id" + " = OLD." + "user_id" + " AND " + "is_reffered_self" + " = 1 AND " + "msg_status" + " = 2 AND " + "send_msg_status" + " = 0 )," + "last_message_sender_name" + "= (SELECT " + "sender_name" + " FROM " + "t_message" + " WHERE " + "user_id" + " = OLD." + "user_id" + " order by " + "_id" + " desc  " + "LIMIT 1 )," + "conversation_draft_message_text" + "= (SELECT " + "msg_content" + " FROM " + "t_message" + " WHERE " + "user_id" + " = OLD." + "user_id" + " AND " + "msg_status" + " = 3  order by " + "_id" + " desc  " + "LIMIT 1 )," + "last_message" + "= (SELECT " + "msg_content" + " FROM " + "t_message" + " WHERE " + "user_id" + " = OLD." + "user_id" + " order by " + "_id" + " desc  " + "LIMIT 1 )," + "last_message_date" + "= (SELECT " + "msg_date" + " FROM " + "t_message" + " WHERE " + "user_id" + " = OLD." + "user_id" + " order by " + "_id" + " desc  " + "LIMIT 1),"+"message_status" + " = (SELECT " + "msg_status" + " FROM " + "t_message" + " WHERE " + "user_id" + " = OLD." + "user_id" + " order by " + "_id" + " desc  " + "LIMIT 1)," + "send_message_status" + " = (SELECT " + "send_msg_status" + " FROM " + "t_message" + " WHERE " + "user_id" + " = OLD." + "user_id" + " order by " + "_id" + " desc  " + "LIMIT 1)," + "message_type" + "= (SELECT " + "msg_content_type" + " FROM " + "t_message" + " WHERE " + "user_id" + " = OLD." + "user_id" + " order by " + "_id" + " desc  " + "LIMIT 1)" + " WHERE " + "user_id" + " = OLD." + "user_id" + ";" + " END;");
    }

    /**
     * After every insert, refreshes that user's conversation. It recounts unread rows (msg_status
     * 2, send_msg_status 0, content type not 29) and self-referring rows, rereads the draft, and
     * copies last-message fields, msg_id and duration straight from the new row. It changes
     * nothing when the user has no conversation row.
     */
    private void createUpdateConversationOnInsertTrigger(SQLiteDatabase db) {
        execSql(db, "DROP TRIGGER message_update_conversation_on_insert");
        execSql(db, " CREATE TRIGGER message_update_conversation_on_insert AFTER INSERT ON " + "t_message" + " BEGIN UPDATE " + "t_conversation" + " SET " + "message_unread_number" + " = (SELECT COUNT(*) FROM " + "t_message" + " WHERE " + "user_id" + " = NEW." + "user_id" + " AND " + "msg_status" + " = 2 AND " + "send_msg_status" + " = 0 AND " + "msg_content_type" + " <> 29 )," + "unread_reffered_self_msg_number" + " = (SELECT COUNT(*) FROM " + "t_message" + " WHERE " + "user_id" + " = NEW." + "user_id" + " AND " + "is_reffered_self" + " = 1 AND " + "msg_status" + " = 2 AND " + "send_msg_status" + " = 0 )," + "conversation_draft_message_text" + "= (SELECT " + "msg_content" + " FROM " + "t_message" + " WHERE " + "user_id" + " = NEW." + "user_id" + " AND " + "msg_status" + " = 3  order by " + "_id" + " desc  " + "LIMIT 1 )," + "last_message_sender_name" + " =NEW." + "sender_name" + "," + "last_message" + " =NEW." + "msg_content" + "," + "last_message_date" + " = NEW." + "msg_date" + "," + "message_type" + " = NEW." + "msg_content_type" + "," + "message_status" + " = NEW." + "msg_status" + "," + "send_message_status" + " = NEW." + "send_msg_status" + "," + "msg_id" + " = NEW." + "msg_id" + "," + "duration" + " = NEW." + "duration" +  " WHERE " + "user_id" + " = NEW." + "user_id" + ";" + " END;");
    }

    /**
     * Fires when sender_name or msg_status changes. It touches a conversation only when its
     * last_message_date equals the changed row's msg_date, so an edit to an older message leaves
     * the summary as it is. The sender name is reread from the newest row by _id.
     */
    private void createUpdateConversationOnUpdateTrigger(SQLiteDatabase db) {
        execSql(db, "DROP TRIGGER message_update_conversation_on_update");
        execSql(db, " CREATE TRIGGER message_update_conversation_on_update AFTER UPDATE " + " OF " + "sender_name" + "," + "msg_status" + " ON " + "t_message" + " BEGIN UPDATE " + "t_conversation" + " SET " + "last_message_sender_name" + "= (SELECT " + "sender_name" + " FROM " + "t_message" + " WHERE " + "user_id" + " = OLD." + "user_id" + " order by " + "_id" + " desc  " + "LIMIT 1 )," + "message_status" + " = NEW." + "msg_status" + " WHERE " + "user_id" + " = NEW." + "user_id" + " AND " + "last_message_date" + " = NEW." + "msg_date" + ";" + " END;");
    }

    /**
     * On any change to send_msg_status, recounts that user's unread messages with the same filter
     * the insert and delete triggers use.
     */
    private void createUnreadUpdateConversationOnRevokeTrigger(SQLiteDatabase db) {
        execSql(db, "DROP TRIGGER message_unread_update_conversation_on_revoke");
        execSql(db, " CREATE TRIGGER message_unread_update_conversation_on_revoke AFTER UPDATE OF " + "send_msg_status" + " ON " + "t_message" + " BEGIN UPDATE " + "t_conversation" + " SET " + "message_unread_number" + " = (SELECT COUNT(*) FROM " + "t_message" + " WHERE " + "user_id" + " = NEW." + "user_id" + " AND " + "msg_status" + " = 2 AND " + "send_msg_status" + " = 0 AND " + "msg_content_type" + " <> 29 )" + " WHERE " + "user_id" + " = NEW." + "user_id" + ";" + " END;");
    }

    /**
     * Fires on the same column change as the revoke trigger. It copies send_msg_status into the
     * conversation only when the updated message's msg_status is 1.
     */
    private void createUnreadUpdateConversationOnUpdateTrigger(SQLiteDatabase db) {
        execSql(db, "DROP TRIGGER message_unread_update_conversation_on_update");
        execSql(db, " CREATE TRIGGER message_unread_update_conversation_on_update AFTER UPDATE OF " + "send_msg_status" + " ON " + "t_message" + " BEGIN UPDATE " + "t_conversation" + " SET " + "send_message_status" + " = NEW." + "send_msg_status" + " WHERE " + "user_id" + " = NEW." + "user_id" + " AND " + "NEW." + "msg_status" + " = 1" + ";" + " END;");
    }

    private void createUserNotifyNoteTable(SQLiteDatabase db) {
        String sql = "create table if not exists " + "t_user_notify_note" + "(" + "id" + " INT  AUTO_INCREMENT PRIMARY KEY," + "user_id" + " long," + "note" + " text," + "sender" + " smallint," + "type" + " smallint," + "send_time" + " text )";
        execSql(db, sql);
    }

    private void createUserNotifyTable(SQLiteDatabase db) {
        String sql = "create table if not exists " + "t_user_notify" + "(" + "user_id" + " long PRIMARY KEY," + "image_url" + " text," + "old_image_url" + " text," + "image_download_url" + " text," + "phone_digest" + " text," + "nick_name" + " text," + "newly_recieved_notify" + " smallint," + "type" + " smallint," + "note" + " text," + "state" + " smallint," + "notifiedSide" + " smallint," + "send_time" + " text," + "frd_origin_type" + " smallint default -1," + "frd_origin_desc" + " text," + "my_origin_type" + " smallint default -1," + "acct_type" +" smallint default -1,"+ "my_origin_desc" + " text )";
        execSql(db, sql);
    }

    private void createUserTable(SQLiteDatabase db) {
        String sql = "create table if not exists " + "t_user" + "(" + "user_id" + " long PRIMARY KEY," + "image_url" + " text," + "old_image_url" + " text," + "image_url_download" + " text," + "phone_digest" + " text," + "phone_number" + " text," + "display_name" + " text," + "nick_name" + " text," + "remark_name" + " text," + "need_verify" + " smallint," + "gender" + " smallint," + "national_code" + " text," + "account" + " text," + "province" + " text," + "city" + " text," + "signature" + " text," + "sort_pinyin" + " text," + "contact_sort_pinyin" + " text," + " smallint," + "channel" + " smallint," + "state" + " smallint," + "is_friend" + " smallint," + "black_list_state" + " smallint," + "relation" + " smallint," + "registered_user" + " smallint," + "last_update_time" + " text," + "site_id" + " smallint," + "user_type" + " smallint," + "set_flags" + " text," + "stick_time" + " text default '0'," + "search_full_pinyin" + " text," + "search_short_pinyin" + " text," + "search_pinyin_fenci" + " text," + "origin_type" + " smallint default -1," + "origin_desc" + " text," + "single_translation_lanage_setting" + " Integer," + "single_translation_lanage" + " text," + "age_group_flag" + " smallint default -1," + "non_friends_team_id" + " long default 0," + "acct_type" + " smallint default -1," + "privacy_set_flags" + " text," + "login_id" + " text," + "qr_code" + " text default '')";
        execSql(db, sql);
    }

    /**
     * Upgrade for old version 1 or below. It adds age, translation and team columns and rebuilds
     * t_group_notify.
     */
    private void upgradeDBToV2(SQLiteDatabase db) {
        HwsnsLogger.info("SNSSQLiteOpenHelper", "upgradeDBToV2 start.");
        execSql(db, "alter table t_user add " + "age_group_flag" + " smallint default -1");
        execSql(db, "alter table t_group_member add " + "age_group_flag" + " smallint default -1");
        // Runs between the ALTERs. Afterwards t_group_notify already carries the columns that
        // upgradeDBToV20 adds, so those later ALTERs fail and execSql absorbs the errors.
        upgradeGroupNotifyTable(db);
        execSql(db, "alter table t_group add " + "invitation_need_approval" + " small int default 0");
        execSql(db, "alter table t_user add " + "single_translation_lanage_setting" + " smallint default 0");
        execSql(db, "alter table t_group add " + "group_whether_enable_translation" + " smallint default 0");
        execSql(db, "alter table t_group add " + "group_target_language_group_open_translation" + " TEXT");
        execSql(db, "alter table t_message add " + "msg_is_translate" + " smallint default 0 ");
        execSql(db, "alter table t_message add " + "msg_content_translate" + " TEXT ");
        execSql(db, "alter table t_message add " + "translate_tatus" + " smallint default 0 ");
        execSql(db, "alter table t_user add " + "single_translation_lanage" + " TEXT ");
        execSql(db, "alter table t_user add " + "non_friends_team_id" + " long default 0 ");
        HwsnsLogger.info("SNSSQLiteOpenHelper", "upgradeDBToV2 end.");
    }

    /**
     * Adds site and country columns to groups, group notifications and messages.
     */
    private void upgradeDBToV20(SQLiteDatabase db) {
        execSql(db, "alter table t_group add " + "national_code" + " TEXT");
        execSql(db, "alter table t_group add " + "cross_site" + " integer");
        execSql(db, "alter table t_group_notify add initiator_site_id smallint default 0");
        execSql(db, "alter table t_group_notify add initiator_national_code TEXT");
        execSql(db, "alter table t_group_notify add " + "chg_site_id" + " smallint default 0");
        execSql(db, "alter table t_group_notify add chg_national_code TEXT");
        execSql(db, "alter table t_message add " + "from_country" + " TEXT");
        execSql(db, "alter table t_message add " + "from_site" + " TEXT");
        HwsnsLogger.info("SNSSQLiteOpenHelper", "upgradeDBToV20 end.");
    }

    private void upgradeDBToV3(SQLiteDatabase db) {
        execSql(db, "alter table t_message add " + "msg_org_exist" + " integer default 0");
        execSql(db, "alter table t_user add " + "login_id" + " TEXT");
        execSql(db, "alter table t_message add " + "card_country" + " TEXT");
        execSql(db, "alter table t_message add " + "old_file_url" + " TEXT");
        HwsnsLogger.info("SNSSQLiteOpenHelper", "upgradeDBToV3 end.");
    }

    /**
     * Adds duration to both t_message and t_conversation. The insert triggers recreated at the end
     * of onUpgrade read NEW.duration and write the conversation's duration, so they need these
     * columns.
     */
    private void upgradeDBToV30(SQLiteDatabase db) {
        execSql(db, "alter table t_user_notify add " + "acct_type" + " integer default -1 ");
        execSql(db, "alter table t_user add " + "acct_type" + " integer default -1 ");
        execSql(db, "alter table t_message add " + "message_version" + " TEXT");
        execSql(db, "alter table t_message add " + "duration" + " integer default -1");
        execSql(db, "alter table t_conversation add " + "duration" + " integer default -1");
        HwsnsLogger.info("SNSSQLiteOpenHelper", "upgradeDBToV30 end.");
    }

    private void upgradeDBToV31(SQLiteDatabase db) {
        execSql(db, "alter table t_user add " + "privacy_set_flags" + " TEXT");
        HwsnsLogger.info("SNSSQLiteOpenHelper", "upgradeDBToV31 end.");
    }

    private void upgradeDBToV4(SQLiteDatabase db) {
        execSql(db, "alter table t_message add " + "business_id" + " TEXT");
        execSql(db, "alter table t_group_member add " + "type" + " smallint default 0");
        execSql(db, "alter table t_message add " + "bot_message" + " smallint default 0");
        execSql(db, "alter table t_message add " + "bot_id" + " TEXT");
        execSql(db, "alter table t_group add " + "group_flags" + " TEXT");
        HwsnsLogger.info("SNSSQLiteOpenHelper", "upgradeDBToV4 end.");
    }

    private void upgradeDBToV40(SQLiteDatabase db) {
        // If onUpgrade created t_msg_revoke in this same run, the table already has msg_date, so
        // this ALTER fails and execSql absorbs it.
        execSql(db, "alter table t_msg_revoke add " + "msg_date" + " long");
        execSql(db, "alter table t_message add " + "ts" + " long");
        HwsnsLogger.info("SNSSQLiteOpenHelper", "upgradeDBToV40 end.");
    }

    private void upgradeDBToV50(SQLiteDatabase db) {
        execSql(db, "alter table t_group add " + "save_to_group_mode" + " integer");
        HwsnsLogger.info("SNSSQLiteOpenHelper", "upgradeDBToV50 end.");
    }

    /**
     * Closes the shared helper and clears it along with its user id, so the next getInstance reads
     * the current account again and opens that user's file. It acts on sInstance, whichever object
     * it is called on.
     */
    public void clearDB() {
        HwsnsLogger.debug("SNSSQLiteOpenHelper", "SNSSQLiteOpenHelper clearDB");
        synchronized (SNSSQLiteOpenHelper.class) {
            try {
                if (sInstance != null) {
                    sInstance.close();
                }
            } catch (IllegalStateException e) {
                HwsnsLogger.warn("SNSSQLiteOpenHelper", "clearDB IllegalStateException.");
            } catch (SQLiteException e2) {
                HwsnsLogger.warn("SNSSQLiteOpenHelper", "clearDB SQLiteException.");
            }
            setUserId(0);
            resetInstance();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        HwsnsLogger.info("SNSSQLiteOpenHelper", "onCreate()");
        createUserTable(db);
        createUserNotifyTable(db);
        createUserNotifyNoteTable(db);
        createGroupTable(db);
        createGroupMemberTable(db);
        createGroupNotifyTable(db);
        createConversationTable(db);
        createMessageTable(db);
        // t_message must exist before triggers on it can be created, so the triggers come after
        // the table creation.
        createTriggers(db);
        createAssistantTable(db);
        createSettingTable(db);
        createMsgRevokeTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        HwsnsLogger.info("SNSSQLiteOpenHelper", "onUpgrade:oldVersion" + oldVersion + ",newVersion:" + newVersion);
        if (oldVersion <= 1) {
            upgradeDBToV2(db);
        }
        if (oldVersion <= 2) {
            upgradeDBToV3(db);
        }
        if (oldVersion <= 3) {
            upgradeDBToV4(db);
        }
        if (oldVersion <= 19) {
            upgradeDBToV20(db);
        }
        if (oldVersion <= 29) {
            upgradeDBToV30(db);
        }
        // Creates t_msg_revoke here because upgradeDBToV40, later in the same run, alters it.
        if (oldVersion <= 30) {
            createMsgRevokeTable(db);
        }
        if (oldVersion <= 31) {
            upgradeDBToV31(db);
        }
        if (oldVersion <= 39) {
            upgradeDBToV40(db);
        }
        if (oldVersion <= 40) {
            upgradeDBToV50(db);
        }
        if (oldVersion <= 60) {
            upgradeDBToV60(db);
        }
        // Comes last because trigger bodies refer to columns such as duration that the steps above
        // add. Recreating the triggers on every upgrade also replaces any older definitions.
        createTriggers(db);
    }
}

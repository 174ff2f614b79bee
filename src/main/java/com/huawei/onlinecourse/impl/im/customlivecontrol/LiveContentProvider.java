/*
 * Turns raw JSON control messages into typed CommandContent objects, and turns those objects back
 * into JSON. A static map, filled in the class initializer, links each command name to the class
 * Gson should build. parse reads the name from "command", falling back to "channel", looks up the
 * class and lets Gson fill the whole message into it. Unregistered names and malformed JSON
 * produce a plain CommandContent marked COMMAND_UNKNOWN. register can add or replace entries at
 * any time, and all callers share the one map.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.AllAudioMuteContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.AllAudioUnMuteContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.AskQuestionContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.CancelQuestionContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.CommandContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.DisableIMContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.EnableIMContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.EndLiveContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.ForceLineContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.HangupContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.InstructionContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.LoginDeviceContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.MicrophoneControlContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.MissDeviceContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.MuteContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.PraiseContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.RaiseHandContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.StreamControlContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.StudentSendGiftContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.SyncStatusContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.SyncUidContent;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.ToolletContent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveContentProvider {
    private static final String TAG = "LiveContentProvider--";

    /**
     * Keys are exact command strings. A later register with the same key replaces the earlier
     * class. This is a plain HashMap with no locking, shared by parse and register.
     */
    private static Map<String, Class<? extends CommandContent>> map = new HashMap<>();

    static {
        // 静音消息
        register(CommandConstant.COMMAND_MUTE_MESSAGE, MuteContent.class);

        // 提问
        register(CommandConstant.COMMAND_ASK_QUESTION, AskQuestionContent.class);

        register(CommandConstant.COMMAND_ENABLE_IM, EnableIMContent.class);

        register(CommandConstant.COMMAND_ALL_AUDIO_MUTE, AllAudioMuteContent.class);

        register(CommandConstant.COMMAND_ALL_AUDIO_UN_MUTE, AllAudioUnMuteContent.class);

        register(CommandConstant.COMMAND_CANCEL_QUESTION, CancelQuestionContent.class);

        register(CommandConstant.COMMAND_DISABLE_IM, DisableIMContent.class);

        register(CommandConstant.COMMAND_END_LIVE, EndLiveContent.class);

        register(CommandConstant.COMMAND_FORCE_LINE, ForceLineContent.class);

        register(CommandConstant.COMMAND_HANG_UP, HangupContent.class);

        register(CommandConstant.COMMAND_AUDIO_MUTE, MicrophoneControlContent.class);

        register(CommandConstant.COMMAND_MISS_DEVICE, MissDeviceContent.class);

        register(CommandConstant.COMMAND_STREAM_CONTROL, StreamControlContent.class);

        register(CommandConstant.COMMAND_SYNC_UID, SyncUidContent.class);

        register(CommandConstant.COMMAND_SYNC_STATUS, SyncStatusContent.class);

        register(CommandConstant.COMMAND_RAISE_HAND, RaiseHandContent.class);

        register(CommandConstant.COMMAND_INSTRUCTION, InstructionContent.class);

        register(CommandConstant.COMMAND_LOGIN_DEVICE, LoginDeviceContent.class);

        register(CommandConstant.COMMAND_PRAISE_STUDENT, PraiseContent.class);

        register(CommandConstant.COMMAND_STUDENT_SEND_GIFT, StudentSendGiftContent.class);

        register(CommandConstant.COMMAND_INSTRUCTION, InstructionContent.class);

        // Toollet
        register(CommandConstant.COMMAND_TOOLLET, ToolletContent.class);

        // All Toollet names map to ToolletContent, so the returned type alone does not tell these
        // commands apart.
        register(CommandConstant.COMMAND_TOOLLET_INPUT, ToolletContent.class);

        register(CommandConstant.COMMAND_TOOLLET_NAVIGATOR, ToolletContent.class);

        register(CommandConstant.COMMAND_TOOLLET_MESSAGE, ToolletContent.class);

        register(CommandConstant.COMMAND_TOOLLET_FORCE_CLOSE, ToolletContent.class);
    }

    /**
     * Creates a new Gson per call. Gson serialises the object's runtime class, so subclass fields
     * are written too.
     */
    public static String content2Json(CommandContent commandContent) {
        return new Gson().toJson(commandContent);
    }

    /**
     * Returns a fresh object on each call, so a caller can modify it without affecting other
     * results.
     */
    private static CommandContent getUnknownContent() {
        CommandContent commandContent = new CommandContent();
        commandContent.setCommand(CommandConstant.COMMAND_UNKNOWN);
        return commandContent;
    }

    /**
     * Returns the parsed subclass, or the unknown fallback for handled failures. Any other runtime
     * exception reaches the caller.
     */
    public static CommandContent parse(String json) {
        try {
            // Logs the complete raw message at debug level.
            AppLogs.LOG.debug(TAG, "LiveContentProvider: " + json);
            JSONObject jsonObj = new JSONObject(json);
            // optString gives an empty string when the key is absent, so the check below covers
            // both a missing and an empty command.
            String command = jsonObj.optString("command");
            if (TextUtils.isEmpty(command)) {
                // getString throws JSONException when "channel" is also absent, and the catch
                // turns that into the unknown result. For example, {"channel":"Toollet.message"}
                // resolves to ToolletContent.
                command = jsonObj.getString("channel");
            }
            // For example, {"command":"raisehand"} selects RaiseHandContent, while
            // {"command":"pc"} finds nothing and falls to the branch below.
            Class<? extends CommandContent> clazz = map.get(command);

            if (clazz == null) {
                AppLogs.LOG.error("CourseTag", TAG + "command is not registered:" + command);
                return getUnknownContent();
            }
            Gson gson = new Gson();
            AppLogs.LOG.info("CourseTag", "LiveContentProvider--" + "parse command is " + command);
            // Gson constructs the class through its no-arg constructor, so the preset command is
            // applied first. Fields named in the JSON then overwrite it, and unknown keys are
            // ignored.
            return gson.fromJson(json, (Class<CommandContent>) clazz);
        } catch (JSONException | JsonSyntaxException e) {
            AppLogs.LOG.error("CourseTag", "LiveContentProvider--" + "content wrong json format");
            return getUnknownContent();
        }
    }

    /**
     * Public, with no check on its arguments. An existing key is overwritten.
     */
    public static void register(String command, Class<? extends CommandContent> clazz) {
        map.put(command, clazz);
    }
}

/*
 * Holds the exact command strings that identify live-control messages. LiveContentProvider uses
 * most of them as keys to pick the content class, and each content subclass presets its own string
 * in its constructor. A nested holder keeps a few punctuation strings.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol;

/**
 * 控制命令
 *
 */
public class CommandConstant {
    /**
     * Values are matched exactly and case-sensitively as map keys when parsing, so changing a
     * string stops messages that use the old name from being recognised.
     */
    public static final String COMMAND_ASK_QUESTION = "askquestion";

    public static final String COMMAND_CANCEL_QUESTION = "cancelquestion";

    public static final String COMMAND_LOGIN_DEVICE = "logindevice";

    /**
     * Not registered as a parse key in LiveContentProvider.
     */
    public static final String COMMAND_LOGIN_DEVICE_PC = "pc";

    public static final String COMMAND_MISS_DEVICE = "missdevice";

    /**
     * The value used on the wire is devicestatus.
     */
    public static final String COMMAND_SYNC_STATUS = "devicestatus";

    public static final String COMMAND_SYNC_UID = "syncuid";

    public static final String COMMAND_RAISE_HAND = "raisehand";

    public static final String COMMAND_ENABLE_IM = "enableim";

    public static final String COMMAND_DISABLE_IM = "disableim";

    public static final String COMMAND_ALL_AUDIO_MUTE = "muteallaudio";

    public static final String COMMAND_ALL_AUDIO_UN_MUTE = "unmuteallaudio";

    public static final String COMMAND_AUDIO_MUTE = "audiomute";

    public static final String COMMAND_STREAM_CONTROL = "streamcontrol";

    /**
     * The value used on the wire is forceagree.
     */
    public static final String COMMAND_FORCE_LINE = "forceagree";

    public static final String COMMAND_ACCEPT_RAISE_HAND = "acceptraisehand";

    public static final String COMMAND_END_LIVE = "endlive";

    public static final String COMMAND_STUDENT_SEND_GIFT = "sendgift";

    public static final String COMMAND_HANG_UP = "hangup";

    public static final String COMMAND_MUTE_MESSAGE = "mutemessage";

    public static final String COMMAND_INSTRUCTION = "instruction";

    public static final String COMMAND_PRAISE_STUDENT = "praisestudent";

    /**
     * The five Toollet strings share one content class when parsed.
     */
    public static final String COMMAND_TOOLLET = "Toollet";

    public static final String COMMAND_TOOLLET_INPUT = "Toollet.studentInput";

    public static final String COMMAND_TOOLLET_NAVIGATOR = "Toollet.studentNavigator";

    public static final String COMMAND_TOOLLET_MESSAGE = "Toollet.message";

    public static final String COMMAND_TOOLLET_FORCE_CLOSE = "Toollet.forceClose";

    /**
     * Not registered. It is set on the fallback object that parse returns when the name is not
     * registered or the JSON is malformed.
     */
    public static final String COMMAND_UNKNOWN = "command_unknown";

    /**
     * Single-character punctuation strings grouped as constants.
     */
    public static class SymbolUtils {
        public static final String VERTICAL_LINE = "|";

        public static final String LEFT_PARENTHESES = "(";

        public static final String RIGHT_PARENTHESES = ")";
    }
}

package com.huawei.hms.imsnssdk.api.message.base;

/**
 * The conversation type of a message: normal, one-to-one chat, group chat, system chat, or an
 * error reply.
 */
public enum Type {
    normal,
    chat,
    groupchat,
    syschat,
    error;

    /**
     * The type of the given name in any letter case; a null or unknown name gives normal.
     */
    public static Type fromString(String name) {
        if (name != null) {
            for (Type type : values()) {
                if (type.name().equalsIgnoreCase(name)) {
                    return type;
                }
            }
        }
        return normal;
    }
}

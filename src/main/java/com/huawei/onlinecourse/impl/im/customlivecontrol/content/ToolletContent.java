/*
 * Defines the message body of a "Toollet" live-class command and the builders that create it, with
 * each enum written to JSON by Gson as the string in its @SerializedName. A command for students
 * starts at Builder.toStudents, is shaped through MetaBuilder and finished by its build, which
 * fills defaults for meta fields left unset. A reply to the teacher starts at Builder.toTeacher
 * with a received command, which picks a DataBuilder subclass from meta.type. That builder copies
 * the channel, the question id and a cloned meta readdressed to the teacher, then adds the answer
 * data. Builders change one ToolletContent in place and build returns that same instance, so
 * builder calls made after build still change the returned object.
 */
package com.huawei.onlinecourse.impl.im.customlivecontrol.content;

import com.huawei.appgallery.quicknotekit.CourseLog;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The body is channel, data and meta. The no-arg constructor sets the command name "Toollet", but
 * toStudents overwrites it with the channel string.
 */
public class ToolletContent extends CommandContent {
    public static final long COUNT_DOWN_UNIT = 1000L;

    private String channel;

    private Data data;

    private Meta meta;

    public ToolletContent() {
        setCommand("Toollet");
    }

    public String getChannel() {
        return channel;
    }

    public Data getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public enum Action {

        @SerializedName("open")
        OPEN("open"),

        @SerializedName("close")
        CLOSE("close");

        private final String value;

        Action(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    public static class Builder {

        /**
         * Starts a command for students: command and channel both take the given channel string,
         * meta is addressed to STUDENTS, and data is an empty Data, so the result carries no
         * answer fields.
         */
        public MetaBuilder toStudents(String channel) {
            ToolletContent toolletContent = new ToolletContent();
            toolletContent.setChannel(channel);
            toolletContent.setCommand(channel);

            Meta meta = new Meta();
            meta.to = To.STUDENTS;

            toolletContent.data = new Data();
            toolletContent.setMeta(meta);

            return new MetaBuilder(toolletContent);
        }

        /**
         * Chooses the reply builder from the received meta.type: TEXT, LINK, FILE and SELECT map
         * to their matching DataBuilder. A null content or null meta yields null, so callers must
         * check the result before chaining.
         */
        public DataBuilder toTeacher(ToolletContent toolletContent) {
            if (toolletContent == null || toolletContent.meta == null) {
                return null;
            }

            switch (toolletContent.meta.type) {
                case TEXT:
                    return new TextDataBuilder(toolletContent);
                case LINK:
                    return new LinkDataBuilder(toolletContent);
                case FILE:
                    return new FileDataBuilder(toolletContent);
                case SELECT:
                    return new SelectDataBuilder(toolletContent);
                default:
                    return null;
            }
        }
    }

    /**
     * Base of the reply builders. Each instance owns a fresh ToolletContent, so the received
     * command is read but not modified, and the reply keeps the command name "Toollet" set by the
     * no-arg constructor.
     */
    public abstract static class DataBuilder {

        protected static final String TAG = "DataBuilder";

        protected final ToolletContent toolletContent = new ToolletContent();

        /**
         * Only the channel and the question id carry over from the received command, so earlier
         * answer fields are dropped. The meta is cloned rather than shared, so setting To.TEACHER
         * leaves the received meta addressed as it was. If cloning fails, a warning is logged and
         * the new content keeps a null meta.
         */
        DataBuilder(ToolletContent oldToolletContent) {
            toolletContent.setChannel(oldToolletContent.getChannel());

            toolletContent.data = new Data();
            Data oldData = oldToolletContent.getData();
            if (oldData != null) {
                toolletContent.data.setQuestionId(oldData.getQuestionId());
            }

            Meta oldMeta = oldToolletContent.getMeta();
            try {
                toolletContent.meta = (Meta) oldMeta.clone();
                toolletContent.meta.setTo(To.TEACHER);
            } catch (CloneNotSupportedException e) {
                CourseLog.LOG.warn(TAG, "clone meta error");
            }
        }

        public ToolletContent build() {
            return toolletContent;
        }
    }

    /**
     * Wraps the content made by toStudents and writes each option straight into its meta; every
     * setter returns this, so calls chain in any order before build.
     */
    public static class MetaBuilder {

        private final ToolletContent toolletContent;

        MetaBuilder(ToolletContent toolletContent) {
            this.toolletContent = toolletContent;
        }

        public MetaBuilder action(Action action) {
            toolletContent.meta.setAction(action);
            return this;
        }

        /**
         * Fills only fields still at their unset values: options becomes an empty list, a zero
         * timeLimit becomes -1, mode becomes SINGLE and type becomes TEXT. For example,
         * toStudents(ch).action(OPEN).build() yields type TEXT, mode SINGLE, timeLimit -1 and an
         * empty options list. A caller passing timeLimit(0) also gets -1, since 0 and unset look
         * the same.
         */
        public ToolletContent build() {
            if (toolletContent.meta.options == null) {
                toolletContent.meta.options = Collections.emptyList();
            }
            if (toolletContent.meta.timeLimit == 0) {
                toolletContent.meta.timeLimit = -1;
            }
            if (toolletContent.meta.mode == null) {
                toolletContent.meta.mode = Mode.SINGLE;
            }
            if (toolletContent.meta.type == null) {
                toolletContent.meta.type = Type.TEXT;
            }
            return toolletContent;
        }

        public MetaBuilder mode(Mode mode) {
            toolletContent.meta.setMode(mode);
            return this;
        }

        public MetaBuilder options(List<String> options) {
            toolletContent.meta.setOptions(options);
            return this;
        }

        public MetaBuilder timeLimit(long timeLimit) {
            toolletContent.meta.setTimeLimit(timeLimit);
            return this;
        }

        public MetaBuilder toolId(String toolId) {
            toolletContent.meta.setToolId(toolId);
            return this;
        }

        public MetaBuilder type(Type type) {
            toolletContent.meta.setType(type);
            return this;
        }
    }

    /**
     * Answer mode, serialized as "single" or "multi"; MetaBuilder.build uses SINGLE when none is
     * set.
     */
    public enum Mode {

        @SerializedName("single")
        SINGLE("single"),

        @SerializedName("multi")
        MULTI("multi");

        private final String value;

        Mode(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Addressee of the command: toStudents sets STUDENTS, and every DataBuilder reply switches its
     * cloned meta to TEACHER.
     */
    public enum To {

        @SerializedName("students")
        STUDENTS("students"),

        @SerializedName("teacher")
        TEACHER("teacher");

        private final String value;

        To(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Kind of answer expected; Builder.toTeacher maps each of these four values to its own
     * DataBuilder subclass.
     */
    public enum Type {

        @SerializedName("text")
        TEXT("text"),

        @SerializedName("select")
        SELECT("select"),

        @SerializedName("file")
        FILE("file"),

        @SerializedName("link")
        LINK("link");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Answer payload of a reply. The builder decides which field is filled: value for TEXT,
     * selected for SELECT, fileInfos for FILE and visited for LINK. questionId is copied from the
     * received command.
     */
    public static class Data {

        private List<FileInfo> fileInfos;

        private String questionId;

        private Set<String> selected;

        private String value;

        private boolean visited;

        public List<FileInfo> getFileInfos() {
            return fileInfos;
        }

        public String getQuestionId() {
            return questionId;
        }

        public Set<String> getSelected() {
            return selected;
        }

        public String getValue() {
            return value;
        }

        public boolean isVisited() {
            return visited;
        }

        public void setFileInfos(List<FileInfo> fileInfos) {
            this.fileInfos = fileInfos;
        }

        public void setQuestionId(String questionId) {
            this.questionId = questionId;
        }

        public void setSelected(Set<String> selected) {
            this.selected = selected;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setVisited(boolean visited) {
            this.visited = visited;
        }
    }

    /**
     * One file in a FILE reply; its download URL sits in the nested FileDownloadInfo.
     */
    public static class FileInfo {

        private FileDownloadInfo downloadInfo;

        private String extension;

        private String name;

        private long size;

        public FileDownloadInfo getDownloadInfo() {
            return downloadInfo;
        }

        public String getExtension() {
            return extension;
        }

        public String getName() {
            return name;
        }

        public long getSize() {
            return size;
        }

        public void setDownloadInfo(FileDownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }

    public static class FileDownloadInfo {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Collects files in its own list and writes it into data only in build, so a build with no
     * files leaves fileInfos null.
     */
    public static class FileDataBuilder extends DataBuilder {

        private List<FileInfo> fileInfos;

        public FileDataBuilder(ToolletContent oldToolletContent) {
            super(oldToolletContent);
        }

        /**
         * Creates the list lazily, so the first addFileInfo works without an earlier setFileInfos.
         */
        private void checkNull() {
            if (fileInfos == null) {
                fileInfos = new ArrayList<>();
            }
        }

        public FileDataBuilder addFileInfo(FileInfo fileInfo) {
            checkNull();
            fileInfos.add(fileInfo);
            return this;
        }

        @Override
        public ToolletContent build() {
            toolletContent.getData().setFileInfos(fileInfos);
            return super.build();
        }

        /**
         * Stores the caller's list itself, so later addFileInfo calls append to that same list.
         * Passing null drops earlier files, and the next add starts a new list.
         */
        public FileDataBuilder setFileInfos(List<FileInfo> fileInfos) {
            this.fileInfos = fileInfos;
            return this;
        }

    }

    /**
     * Replies to a LINK command by reporting whether the link was visited; visited stays false
     * unless visited(true) is called.
     */
    public static class LinkDataBuilder extends DataBuilder {

        public LinkDataBuilder(ToolletContent oldToolletContent) {
            super(oldToolletContent);
        }

        public LinkDataBuilder visited(boolean visited) {
            toolletContent.data.setVisited(visited);
            return this;
        }
    }

    /**
     * Routing and display settings of a command; DataBuilder clones it for each reply.
     */
    public static class Meta implements Cloneable {

        private Action action;

        private Behavior behavior;

        private String messageId;

        private Mode mode;

        private List<String> options;

        private Target target;

        private long timeLimit;

        private To to;

        private String toolId;

        private Type type;

        private String url;

        /**
         * super.clone copies every field by reference. The options list is copied so the reply's
         * list can change without touching the received meta; the other fields hold enums, Strings
         * and a long.
         */
        @Override
        protected Object clone() throws CloneNotSupportedException {
            Meta meta = (Meta) super.clone();
            if (this.options != null) {
                meta.options = new ArrayList<>(this.options);
            }
            return meta;
        }

        public Action getAction() {
            return action;
        }

        public Behavior getBehavior() {
            return behavior;
        }

        public String getMessageId() {
            return messageId;
        }

        public Mode getMode() {
            return mode;
        }

        public List<String> getOptions() {
            return options;
        }

        public Target getTarget() {
            return target;
        }

        public long getTimeLimit() {
            return timeLimit;
        }

        public To getTo() {
            return to;
        }

        public String getToolId() {
            return toolId;
        }

        public Type getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setAction(Action action) {
            this.action = action;
        }

        public void setBehavior(Behavior behavior) {
            this.behavior = behavior;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }

        public void setMode(Mode mode) {
            this.mode = mode;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        public void setTarget(Target target) {
            this.target = target;
        }

        public void setTimeLimit(long timeLimit) {
            this.timeLimit = timeLimit;
        }

        public void setTo(To to) {
            this.to = to;
        }

        public void setToolId(String toolId) {
            this.toolId = toolId;
        }

        public void setType(Type type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * No builder here sets target or behavior; they hold values only when set through Meta's
     * setters or read from received JSON.
     */
    public enum Target {

        @SerializedName("AnswerBoard")
        ANSWER_BOARD("AnswerBoard");

        private final String value;

        Target(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    public enum Behavior {

        @SerializedName("click")
        CLICK("click"),

        @SerializedName("load")
        LOAD("load");

        private final String value;

        Behavior(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * The selected set is attached to data in the constructor, so each selectOption call shows in
     * data at once and build needs no override.
     */
    public static class SelectDataBuilder extends DataBuilder {

        private final Set<String> selected = new HashSet<>();

        public SelectDataBuilder(ToolletContent oldToolletContent) {
            super(oldToolletContent);
            toolletContent.data.setSelected(selected);
        }

        /**
         * A HashSet drops duplicates and keeps no order: selectOption("B") followed by
         * selectOptions(["A", "B"]) leaves {A, B}.
         */
        public SelectDataBuilder selectOption(String option) {
            selected.add(option);
            return this;
        }

        /**
         * A null list is skipped rather than passed to addAll.
         */
        public SelectDataBuilder selectOptions(List<String> options) {
            if (options != null) {
                selected.addAll(options);
            }
            return this;
        }

    }

    /**
     * Replies to a TEXT command with the answer in data.value; calling value again replaces the
     * earlier text.
     */
    public static class TextDataBuilder extends DataBuilder {

        public TextDataBuilder(ToolletContent oldToolletContent) {
            super(oldToolletContent);
        }

        public TextDataBuilder value(String value) {
            toolletContent.data.setValue(value);
            return this;
        }

    }
}

package com.huawei.appgallery.quicknotekit;

/**
 * Return codes of the course server (0x4024xxxx), one nested class a block of codes. RtnCode looks a
 * code up among these constants to log its name; CourseErrorCodeMapper gives them their toasts.
 */
public final class ResultCodes {
    private ResultCodes() {
    }

    public static final class General {
        public static final int SYSTEM_ERROR = 0x40240000;
        public static final int SERIES_SECTION_MAX = 0x40240001;
        public static final int NO_RIGHTS = 0x40240004;
        public static final int INVALID_PARAMS = 0x40240103;
        public static final int SERVICE_ERROR = 0x40240700;

        private General() {
        }
    }

    public static final class Course {
        public static final int COURSE_NUMBER_LIMIT = 0x40241005;
        public static final int TEACHER_EXIT = 0x40241006;
        public static final int NOT_OPEN_FOR_CLASS = 0x40241007;
        public static final int COURSE_NOT_EXIST = 0x40241008;
        public static final int TEACHER_SETTLE_IN_FAIL = 0x40241101;
        public static final int CONTAINS_SENSITIVE_WORDS = 0x40241200;
        public static final int CONTENT_DEACTIVATED = 0x40241201;
        public static final int APPROVAL_NOT_FINISHED = 0x40241203;

        private Course() {
        }
    }

    public static final class Section {
        public static final int CLASS_NOT_EXIST = 0x40241301;
        public static final int SUBJECT_NOT_EXIST = 0x40241307;
        public static final int CREATE_SECTION_FAILED = 0x40241321;
        public static final int UPDATE_SECTION_FAILED = 0x40241322;
        public static final int SECTION_LIVING = 0x40241323;
        public static final int SECTION_NOT_EDITABLE = 0x40241324;
        public static final int SECTION_TEACHER_EXIT = 0x40241337;
        public static final int SECTION_ERROR = 0x40241792;
        public static final int SECTION_NOT_EXIST = 0x40241800;

        private Section() {
        }
    }

    public static final class ClassInfo {
        public static final int SEARCH_CLASS_NOT_EXIST = 0x40241400;
        public static final int DISMISS_IN_SCHOOL_TIME = 0x40241401;
        public static final int NO_ACCESS_TO_CLASS = 0x4024FF00;
        public static final int NO_ACCESS_TO_COURSE = 0x4024FF01;
        public static final int MEMBER_NOT_IN_CLASS = 0x4024FF32;

        private ClassInfo() {
        }
    }
}

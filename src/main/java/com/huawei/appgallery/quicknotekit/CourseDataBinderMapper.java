/*
 * Builds two lookup tables once, in the static block, before any method can run: layout id to a
 * small key, and root-view tag to layout id. getDataBinder first checks that the view's tag names
 * the same layout it was asked for, then picks the binding class by key. getLayoutId reads the tag
 * table the other way round. Adding a layout takes three matching edits: a key constant, a
 * register call and a switch case.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.huawei.welinknow.R;

import java.util.HashMap;

/**
 * Maps the course module's data binding layouts to their bindings. The root view of each layout
 * carries the tag "layout/<name>_0"; other layouts are left to the other mappers.
 */
public class CourseDataBinderMapper extends DataBinderMapper {
    /**
     * Keys run from 1 to 20 and must stay positive and unique, because a SparseIntArray lookup of
     * an unregistered id returns 0, and getDataBinder treats 0 or less as "not registered here".
     */
    private static final int LAYOUT_SECTION_DETAIL = 1;

    private static final int LAYOUT_SELECT_SUBJECT = 2;

    private static final int LAYOUT_HOME_PAGE = 3;

    private static final int LAYOUT_COURSE_DESCRIPTION = 4;

    private static final int LAYOUT_SUBJECT_MANAGE_ITEM = 5;

    private static final int LAYOUT_HOMEWORK_ITEM = 6;

    private static final int LAYOUT_COURSE_LIST = 7;

    private static final int LAYOUT_COURSE_LIST_HEADER = 8;

    private static final int LAYOUT_COURSE_LIST_EMPTY = 9;

    private static final int LAYOUT_COURSE_LIST_JOIN = 10;

    private static final int LAYOUT_COURSE_LIST_RESUME = 11;

    private static final int LAYOUT_COURSE_LIST_INTRO = 12;

    private static final int LAYOUT_HOME_PAGE_FRAGMENT = 13;

    private static final int LAYOUT_CREATE_OR_EDIT_SECTION = 14;

    private static final int LAYOUT_SECTION_ITEM = 15;

    private static final int LAYOUT_SERIES_GROUP = 16;

    private static final int LAYOUT_END_COURSE = 17;

    private static final int LAYOUT_END_COURSE_ITEM = 18;

    private static final int LAYOUT_SUBJECT_MANAGE = 19;

    private static final int LAYOUT_HOME_PAGE_ITEM = 20;

    /**
     * Layout id to key. The capacity of 20 matches the 20 register calls; more entries would only
     * make the array grow.
     */
    private static final SparseIntArray LAYOUT_KEYS = new SparseIntArray(20);

    /**
     * Root tag to layout id, used both to check a view's tag and to answer getLayoutId.
     */
    private static final HashMap<String, Integer> TAG_TO_LAYOUT = new HashMap<>(20);

    static {
        register("course_section_detail_inner_fragment", R.layout.course_section_detail_inner_fragment,
                LAYOUT_SECTION_DETAIL);
        register("course_activity_select_subject_layout", R.layout.course_activity_select_subject_layout,
                LAYOUT_SELECT_SUBJECT);
        register("course_home_page_activity", R.layout.course_home_page_activity, LAYOUT_HOME_PAGE);
        register("activity_course_description", R.layout.activity_course_description, LAYOUT_COURSE_DESCRIPTION);
        register("course_subject_manage_item_layout", R.layout.course_subject_manage_item_layout,
                LAYOUT_SUBJECT_MANAGE_ITEM);
        register("course_section_detail_homework_list_item", R.layout.course_section_detail_homework_list_item,
                LAYOUT_HOMEWORK_ITEM);
        register("course_activity_course_list", R.layout.course_activity_course_list, LAYOUT_COURSE_LIST);
        register("course_activity_course_list_header", R.layout.course_activity_course_list_header,
                LAYOUT_COURSE_LIST_HEADER);
        register("course_activity_course_list_empty", R.layout.course_activity_course_list_empty,
                LAYOUT_COURSE_LIST_EMPTY);
        register("course_activity_course_list_join_course_layer",
                R.layout.course_activity_course_list_join_course_layer, LAYOUT_COURSE_LIST_JOIN);
        register("course_activity_course_list_resume_course", R.layout.course_activity_course_list_resume_course,
                LAYOUT_COURSE_LIST_RESUME);
        register("course_activity_course_list_intro", R.layout.course_activity_course_list_intro,
                LAYOUT_COURSE_LIST_INTRO);
        register("course_home_page_fragment", R.layout.course_home_page_fragment, LAYOUT_HOME_PAGE_FRAGMENT);
        register("course_create_or_edit_sectionv2_activity", R.layout.course_create_or_edit_sectionv2_activity,
                LAYOUT_CREATE_OR_EDIT_SECTION);
        register("course_item_course_list", R.layout.course_item_course_list, LAYOUT_SECTION_ITEM);
        register("course_item_course_list_group", R.layout.course_item_course_list_group, LAYOUT_SERIES_GROUP);
        register("course_activity_end_course", R.layout.course_activity_end_course, LAYOUT_END_COURSE);
        register("course_item_end_course", R.layout.course_item_end_course, LAYOUT_END_COURSE_ITEM);
        register("course_acitivty_course_subject", R.layout.course_acitivty_course_subject, LAYOUT_SUBJECT_MANAGE);
        register("course_home_page_item", R.layout.course_home_page_item, LAYOUT_HOME_PAGE_ITEM);
    }

    /**
     * Fills both tables from one name so the two stay in step, e.g. "course_home_page_item"
     * becomes the tag "layout/course_home_page_item_0". If the name differs from the layout's real
     * name, the tag check fails and that layout throws. Registering the same layout id twice keeps
     * only the later key.
     */
    private static void register(String name, int layoutId, int layoutKey) {
        LAYOUT_KEYS.put(layoutId, layoutKey);
        TAG_TO_LAYOUT.put("layout/" + name + "_0", layoutId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Yields 0 for any layout id that was never registered.
        int layoutKey = LAYOUT_KEYS.get(layoutId);
        // Gives null rather than an exception for an unregistered layout.
        if (layoutKey <= 0) {
            return null;
        }
        // A root without a tag cannot be matched to any layout, so this throws instead of
        // guessing.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // An unknown tag maps to null and fails the equals, as does a tag naming another layout: a
        // view tagged "layout/course_home_page_fragment_0" passed with the id of
        // course_home_page_item throws here.
        if (!Integer.valueOf(layoutId).equals(TAG_TO_LAYOUT.get(tag))) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        // Binding class names do not follow the layout names (LAYOUT_HOME_PAGE gives
        // QuickNoteBinding), so check this table when changing one. Every registered key has a
        // case, so default is reached only by a key with no case.
        switch (layoutKey) {
            case LAYOUT_SECTION_DETAIL:
                return new SectionDetailBinding(bindingComponent, view);
            case LAYOUT_SELECT_SUBJECT:
                return new CourseSelectorBinding(bindingComponent, view);
            case LAYOUT_HOME_PAGE:
                return new QuickNoteBinding(bindingComponent, view);
            case LAYOUT_COURSE_DESCRIPTION:
                return new CourseDescriptionBinding(bindingComponent, view);
            case LAYOUT_SUBJECT_MANAGE_ITEM:
                return new SeriesDetailBinding3(bindingComponent, view);
            case LAYOUT_HOMEWORK_ITEM:
                return new HomeWorkItemBinding2(bindingComponent, view);
            case LAYOUT_COURSE_LIST:
                return new CourseListActivityBinding(bindingComponent, view);
            case LAYOUT_COURSE_LIST_HEADER:
                return new FilterItemBinding(bindingComponent, view);
            case LAYOUT_COURSE_LIST_EMPTY:
                return new EmptyViewBinding(bindingComponent, view);
            case LAYOUT_COURSE_LIST_JOIN:
                return new ButtonTextViewBinding(bindingComponent, view);
            case LAYOUT_COURSE_LIST_RESUME:
                return new ResumeBinding(bindingComponent, view);
            case LAYOUT_COURSE_LIST_INTRO:
                return new LogicDetailItemBinding(bindingComponent, view);
            case LAYOUT_HOME_PAGE_FRAGMENT:
                return new CourseDetailBinding(bindingComponent, view);
            case LAYOUT_CREATE_OR_EDIT_SECTION:
                return new CourseCreateBinding(bindingComponent, view);
            case LAYOUT_SECTION_ITEM:
                return new LogicClassSectionItemBinding(bindingComponent, view);
            case LAYOUT_SERIES_GROUP:
                return new SeriesDetailBindingImpl(bindingComponent, view);
            case LAYOUT_END_COURSE:
                return new CourseEndBinding(bindingComponent, view);
            case LAYOUT_END_COURSE_ITEM:
                return new EndCourseCardBinding(bindingComponent, view);
            case LAYOUT_SUBJECT_MANAGE:
                return new CourseSubjectManageBinding(bindingComponent, view);
            case LAYOUT_HOME_PAGE_ITEM:
                return new LogicDetailBinding(bindingComponent, view);
            default:
                return null;
        }
    }

    /**
     * The views array and layout id are ignored; the result is null for every call.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // None of these layouts has a merge root, so a binding over several root views is never made here.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null or unknown tag gives 0, a value Android never uses as a resource id.
        Integer layoutId = tag == null ? null : TAG_TO_LAYOUT.get(tag);
        return layoutId == null ? 0 : layoutId;
    }
}

/*
 * Shows a series-course draft and lets the user edit its sections, save it or publish it. onCreate
 * reads the series, the expiry days and the view type from the fragment protocol. onCreateView
 * binds the views, then initList fills the header and the section list, and bindClickListeners
 * wires the buttons. seriesDetail is the shared state: section results through applyDraftLiveInfo,
 * series edits through applySectionIntentInfo and deletions through removeSection all change it
 * and re-render, while save and publish hand it to CourseDraftUtils. Tapping a section opens the
 * editor for a result with request code 17.
 */
package com.huawei.onlinecourse.impl.service.section;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.applistfragment.ui.widget.recycleview.BaseRecyclerView;
import com.huawei.appgallery.crossuikit.widget.dialog.DialogListener;
import com.huawei.appgallery.crossuikit.widget.dialog.HwDialogFragment;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractFragment;
import com.huawei.appgallery.quicknotekit.ActivityUtil;
import com.huawei.appgallery.quicknotekit.CourseDraftUtils;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.CourseStringRes;
import com.huawei.appgallery.quicknotekit.DialogBuilderFactory;
import com.huawei.appgallery.quicknotekit.DrawableRes;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.ListUtils;
import com.huawei.appgallery.quicknotekit.PreferenceKeys;
import com.huawei.appgallery.quicknotekit.SectionDetailAdapter;
import com.huawei.appgallery.quicknotekit.StringResIds2;
import com.huawei.appgallery.quicknotekit.TimeFormatUtil2;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.service.classteachermgmt.bean.CourseMemberInfoItem;
import com.huawei.onlinecourse.impl.service.createcourse.client.SeriesDetailWithSectionDetailInfo;
import com.huawei.onlinecourse.impl.service.section.bean.DraftLiveIntentInfo;
import com.huawei.onlinecourse.impl.service.section.bean.SectionDetailInfo;
import com.huawei.onlinecourse.impl.service.section.bean.SectionIntentInfo;
import com.huawei.onlinecourse.impl.service.section.protocol.CreateOrEditSectionProtocol;
import com.huawei.onlinecourse.impl.service.section.protocol.SeriesDraftFragmentProtocol;
import com.huawei.uikit.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * series course draft fragment
 *
 */
public class SeriesDraftFragment extends ContractFragment<SeriesDraftFragmentProtocol> {
    private static final String TAG = SeriesDraftFragment.class.getSimpleName();

    /**
     * Series under edit, taken from the protocol in onCreate. Every render, edit, save and publish
     * reads or changes this one object; only updateDraftToast and editSection check it for null,
     * and the other methods assume it is set.
     */
    private SeriesDetailWithSectionDetailInfo seriesDetail;

    /**
     * time expires, in days
     */
    private int draftsExpireDay = 7;

    /**
     * Passed to publishDraft; onCreate replaces it whenever the protocol carries a request, so the
     * default only holds without one.
     */
    private String viewType = "course";

    /**
     * Upper bound checked by editSection; updateDraftCount overwrites it.
     */
    private int maxDraftsCount = 100;

    private HwTextView titleText;

    private HwTextView endDateText;

    private HwTextView attributesText;

    private HwImageView arrowImage;

    private LinearLayout introLayout;

    private HwButton saveDraftButton;

    private HwButton postButton;

    private View toastView;

    private HwTextView toastText;

    private HwImageView closeIcon;

    private HwTextView onlineLiveCountText;

    private SectionDetailAdapter adapter;

    private BaseRecyclerView recyclerView;

    /**
     * Members gathered from each applied section result and handed to publishDraft; addAll only
     * appends, so a member returned by two results is held twice.
     */
    private List<CourseMemberInfoItem> courseMembers = new LinkedList<>();

    /**
     * Asks for confirmation before publishing. Cancel only dismisses the dialog; confirm publishes
     * the series with the collected members and, once the callback runs, closes the host activity
     * with RESULT_OK.
     */
    private void showConfirmPublishDialog() {
        Activity activity = getActivity();
        if (ActivityUtil.isContextUnavailable(activity)) {
            CourseLog.LOG.info(TAG, "activity has destroy or finishing or is null");
            return;
        }

        HwDialogFragment.DialogBuilder builder = DialogBuilderFactory.createBuilder(activity);
        builder.setContent(getString(CourseStringRes.course_public_course_will_allstudent_visiable));
        builder.setTitle(getString(CourseStringRes.course_public_course));
        builder.setEventListener(new DialogListener() {
            @Override
            public void onCancelClicked(HwDialogFragment hwDialogFragment) {
                super.onCancelClicked(hwDialogFragment);
                hwDialogFragment.dismiss();
            }

            @Override
            public void onConfirmClicked(HwDialogFragment hwDialogFragment) {
                super.onConfirmClicked(hwDialogFragment);
                // The activity is fetched and checked again at click time, because the dialog can
                // still be open after the fragment's activity has gone away.
                Activity activity = getActivity();
                if (ActivityUtil.isContextUnavailable(activity)) {
                    CourseLog.LOG.info(TAG, "activity has destroy or finishing or is null");
                    return;
                }

                CourseDraftUtils.publishDraft(getActivity(), viewType, seriesDetail, courseMembers, result -> {
                    if (ActivityUtil.isContextUnavailable(activity)) {
                        CourseLog.LOG.info(TAG, "activity has destroy or finishing or is null");
                        return;
                    }
                    if (activity != null) {
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                });
            }
        });
        HwDialogFragment dialog = builder.build();
        // Shown through the activity's platform fragment manager and tagged with this class's
        // simple name.
        dialog.show(activity.getFragmentManager(), TAG);
    }

    /**
     * Sets up the vertical section list. The header is refreshed first, then the adapter gets the
     * current sections, and a tap on a row opens that section in the editor through editSection.
     */
    private void initList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // Runs before the adapter exists, which works because updateDraftToast only touches the
        // header views and the count text.
        updateDraftToast();

        adapter = new SectionDetailAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        if (seriesDetail != null) {
            adapter.setSections(seriesDetail.getSectionList());
        }
        adapter.setOnItemClickListener(position -> {
            CourseLog.LOG.info(TAG, "click onlineLive item");
            editSection(position);
        });
    }

    /**
     * Saves the draft without publishing; when the save callback runs, it closes the activity
     * without setting a result.
     */
    private void submitCourse() {
        Activity activity = getActivity();
        if (ActivityUtil.isContextUnavailable(activity)) {
            CourseLog.LOG.info(TAG, "activity has destroy or finishing or is null");
            return;
        }

        CourseDraftUtils.saveDraft(getActivity(), seriesDetail, result -> {
            if (ActivityUtil.isContextUnavailable(activity)) {
                CourseLog.LOG.info(TAG, "activity has destroy or finishing or is null");
                return;
            }
            if (activity != null) {
                activity.finish();
            }
        });
    }

    /**
     * Fills the header from seriesDetail: the end date is formatted as yyyy/MM/dd and then as
     * relative time, then come the course type label and the built draft title.
     */
    private void bindCourseInfo() {
        endDateText.setText(TimeFormatUtil2.formatRelativeTime(getActivity(), TimeFormatUtil2.formatUtcDate(seriesDetail.getEndTime(), "yyyy/MM/dd")));
        // type 2 is a public lesson
        attributesText.setText(seriesDetail.getType() == 2 ? getResources()
                .getString(CourseStringRes.course_create_course_course_type_public_lesson) : getResources()
                .getString(CourseStringRes.course_create_course_course_type_class_lesson));
        titleText.setText(CourseDraftUtils.buildDraftTitle(seriesDetail.getName()));
    }

    /**
     * Skips when the list is empty, leaving the adapter rows and the count as they were.
     */
    private void refreshSections() {
        if (!ListUtils.isListEmpty(seriesDetail.getSectionList())) {
            adapter.setSections(seriesDetail.getSectionList());
            updateLiveCount(seriesDetail.getSectionList().size());
        }
    }

    /**
     * Renders the header, the expiry hint and the section count. Without a series it only logs and
     * leaves them unset.
     */
    private void updateDraftToast() {
        if (seriesDetail == null) {
            CourseLog.LOG.info(TAG, "seriesDetailWithSectionDetailInfo is null");
            return;
        }

        bindCourseInfo();

        // draftsExpireDay selects the quantity form and fills the placeholder; with the
        // default this reads 7 days.
        this.toastText.setText(getResources().getQuantityString(StringResIds2.course__series_draft_toast, draftsExpireDay, draftsExpireDay));
        // Hides the hint when the close flag is set; the close icon's handler in
        // bindClickListeners writes that flag.
        if (IsFlagStore.getInstance().getBoolean(PreferenceKeys.getCloseDraftToastKey(), false)) {
            toastView.setVisibility(View.GONE);
        }
        // seriesDetail cannot be null here after the early return, so this always takes the list
        // size.
        int sectionSize = seriesDetail != null ? seriesDetail.getSectionList().size() : 0;
        updateLiveCount(sectionSize);
    }

    /**
     * The close icon hides the hint and stores the flag, the title opens the draft editor, the
     * arrow toggles the introduction, and the two buttons save or publish.
     */
    private void bindClickListeners() {
        closeIcon.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                toastView.setVisibility(View.GONE);
                IsFlagStore.getInstance().putBoolean(PreferenceKeys.getCloseDraftToastKey(), true);
            }
        });

        titleText.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The cast requires the host to be a SeriesDraftActivity; any other host throws
                // ClassCastException here.
                CourseDraftUtils.openDraftEditor(seriesDetail, (SeriesDraftActivity) getActivity());
            }
        });
        arrowImage.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Toggles between GONE and VISIBLE and sets the matching arrow; an INVISIBLE
                // layout matches neither branch and stays as it is.
                if (introLayout.getVisibility() == View.GONE) {
                    introLayout.setVisibility(View.VISIBLE);
                    arrowImage.setImageResource(DrawableRes.hwcardview_ic_public_arrow_up);
                } else if (introLayout.getVisibility() == View.VISIBLE) {
                    introLayout.setVisibility(View.GONE);
                    arrowImage.setImageResource(DrawableRes.hwcardview_ic_public_arrow_down);
                }
            }
        });
        saveDraftButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                submitCourse();
            }
        });
        postButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                showConfirmPublishDialog();
            }
        });
    }

    /**
     * Opens the section editor in draftEditCourse mode, pre-filled from the section at position,
     * and waits for its result under code 17.
     */
    private void editSection(int position) {
        try {
            // A position outside the list throws here and lands in the catch below, which only
            // logs.
            if (seriesDetail == null || seriesDetail.getSectionList().get(position) == null) {
                CourseLog.LOG.info(TAG, "seriesDetailWithSectionDetailInfo is null");
                return;
            }

            // Refused only once the list holds more than maxDraftsCount sections; with 100 sections
            // and a limit of 100, the editor still opens.
            if (maxDraftsCount < seriesDetail.getSectionList().size()) {
                CourseLog.LOG.info(TAG, "draftsCountMaxLimit has over");
                return;
            }

            CreateOrEditSectionProtocol protocol = new CreateOrEditSectionProtocol();
            CreateOrEditSectionProtocol.Request request = new CreateOrEditSectionProtocol.Request();
            request.setViewType("draftEditCourse");
            request.setName(seriesDetail.getSectionList().get(position).getName());
            request.setStartTime(seriesDetail.getSectionList().get(position).getStartTime());
            request.setEndTime(seriesDetail.getSectionList().get(position).getEndTime());
            request.setRecordPlayback(seriesDetail.getSectionList().get(position).isRecordPlayback());
            request.setSeriesEndTime(seriesDetail.getEndTime());
            // The request carries the position; in applyDraftLiveInfo a non-null position selects
            // the edit branch instead of adding a section.
            request.setPosition((long) position);
            request.setSyncCalendar(seriesDetail.getSectionList().get(position).getSyncCalendar());
            protocol.setRequest(request);
            ActivityUtil.startActivityForResult("online.create.or.edit.section.activity", getActivity(), protocol, 17);
        } catch (Exception exception) {
            CourseLog.LOG.info(TAG, "draft edit live is fail");
        }

    }


    /**
     * Formats the count into the tips string; for example, a count of 3 fills its placeholder with
     * 3.
     */
    private void updateLiveCount(int count) {
        onlineLiveCountText.setText(
            String.format(
                getResources().getString(CourseStringRes.course_series_live_count_tips_new),
                count
            )
        );
    }

    /**
     * section draft save
     *
     * @param info DraftLiveIntentInfo
     */
    public void applyDraftLiveInfo(DraftLiveIntentInfo info) {
        // Merges an editor result into the sections. A non-null position overwrites that index's
        // fields, with times parsed from UTC text; no position inserts a new section. The list is
        // then re-sorted, members are appended and the view refreshes.
        if (info == null) {
            CourseLog.LOG.info(TAG, "sectionIntentInfo is null");
            return;
        }

        if (info.getPosition() != null) {
            // edit
            long position = info.getPosition();
            // Scans every index for the one equal to position; a position outside the list changes
            // nothing, but the list is still re-sorted below.
            for (int i = 0; i < seriesDetail.getSectionList().size(); i++) {
                if (i == position) {
                    seriesDetail.getSectionList().get(i).setStartTime(TimeFormatUtil2.parseUtcMillis(info.getStartTime()));
                    seriesDetail.getSectionList().get(i).setEndTime(TimeFormatUtil2.parseUtcMillis(info.getEndTime()));
                    seriesDetail.getSectionList().get(i).setRecordPlayback(info.isRecordPlayback());
                    seriesDetail.getSectionList().get(i).setName(info.getName());
                    seriesDetail.getSectionList().get(i).setSyncCalendar(info.getSyncCalendar());
                }
            }
        } else {
            // add
            SectionDetailInfo sectionInfo = new SectionDetailInfo();
            sectionInfo.setStartTime(TimeFormatUtil2.parseUtcMillis(info.getStartTime()));
            sectionInfo.setEndTime(TimeFormatUtil2.parseUtcMillis(info.getEndTime()));
            sectionInfo.setName(info.getName());
            sectionInfo.setSyncCalendar(info.getSyncCalendar());
            sectionInfo.setRecordPlayback(info.isRecordPlayback());
            // Inserted at index 0, but the sort below decides where it finally sits.
            seriesDetail.getSectionList().add(0, sectionInfo);
        }
        // Builds a new list in ascending start time and stores it; for example, starts 300, 100,
        // 200 become 100, 200, 300, and equal starts keep their order because the sort is stable.
        // Later taps use indexes in this new order.
        Comparator<SectionDetailInfo> startTimeAsc = Comparator.comparingLong(SectionDetailInfo::getStartTime);
        List<SectionDetailInfo> sections = seriesDetail.getSectionList().stream().sorted(startTimeAsc).collect(Collectors.toList());
        seriesDetail.setSectionList(sections);
        // Appended on every applied result, edits included.
        courseMembers.addAll(info.getCourseGroupMemberList());
        refreshSections();
    }

    /**
     * applies the edited series info and refreshes the course info
     *
     * @param info SectionIntentInfo object
     */
    public void applySectionIntentInfo(SectionIntentInfo info) {
        if (info == null) {
            CourseLog.LOG.info(TAG, "sectionIntentInfo is null");
            return;
        }

        // Copies the series-level edits onto seriesDetail and redraws only the header; the
        // sections stay as they are.
        seriesDetail.setEndTime(TimeFormatUtil2.parseUtcMillis(info.getEndTime()));
        seriesDetail.setName(info.getName());
        seriesDetail.setType(info.getType());
        seriesDetail.setAudienceClassList(info.getAudienceClassList());

        bindCourseInfo();
    }

    /**
     * Rewrites the hint with draftsCount as both the quantity and the value, using application
     * resources. The text is skipped while the view is not yet built, but the limit is stored
     * either way.
     */
    void updateDraftCount(int draftsCount, int maxDraftsCount) {
        if (this.toastText != null) {
            this.toastText.setText(
                    ApplicationWrapper.getInstance().getContext().getResources().getQuantityString(
                            StringResIds2.course__series_draft_toast, draftsCount, draftsCount
                    )
            );
        }
        this.maxDraftsCount = maxDraftsCount;
    }

    /**
     * Draft edit mode to delete item callback function
     *
     * @param position int
     */
    public void removeSection(int position) {
        CourseLog.LOG.info(TAG, "onLongClick onlineLive item");

        // A position outside a non-empty list throws IndexOutOfBoundsException from remove; an
        // empty list is left untouched.
        if (!ListUtils.isListEmpty(seriesDetail.getSectionList())) {
            seriesDetail.getSectionList().remove(position);
            adapter.setSections(seriesDetail.getSectionList());
            updateLiveCount(seriesDetail.getSectionList().size());
        }
    }

    /**
     * Only forwards to super; no request code is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a protocol or request the defaults stay and seriesDetail stays null; initList
        // and updateDraftToast allow for that, but the apply methods and button handlers use it
        // directly.
        SeriesDraftFragmentProtocol protocol = getProtocol();
        if (protocol != null) {
            SeriesDraftFragmentProtocol.Request request = protocol.getRequest();
            if (request != null) {
                seriesDetail = request.getSeriesDetailWithSectionDetailInfo();
                // All three values are replaced together, so a null view type in the request
                // overwrites the default.
                draftsExpireDay = request.getDraftsExpireDay();
                viewType = request.getViewType();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The toast text and close icon are looked up inside the toast view; the two name labels
        // get their format strings with an empty argument.
        View view = inflater.inflate(CourseLayoutRes.fragment_series_draft, container, false);
        titleText = view.findViewById(CourseIdRes.draft_title);
        toastView = view.findViewById(CourseIdRes.toast_draft);
        toastText = toastView.findViewById(CourseIdRes.toast_tv);
        closeIcon = toastView.findViewById(CourseIdRes.close_icon);
        endDateText = view.findViewById(CourseIdRes.course_end_date);
        ((HwTextView) view.findViewById(CourseIdRes.course_end_date_name)).setText(getString(CourseStringRes.course_end_date, ""));
        attributesText = view.findViewById(CourseIdRes.course_attributes);
        ((HwTextView) view.findViewById(CourseIdRes.course_attributes_name)).setText(getString(CourseStringRes.course_course_attributes, ""));
        arrowImage = view.findViewById(CourseIdRes.arrow_click);
        introLayout = view.findViewById(CourseIdRes.ll_course_introduction);
        recyclerView = view.findViewById(CourseIdRes.recycler_view);
        saveDraftButton = view.findViewById(CourseIdRes.save_as_draft);
        postButton = view.findViewById(CourseIdRes.post_a_course);
        onlineLiveCountText = view.findViewById(CourseIdRes.online_live);

        // Order matters: the views must be bound before initList renders the header and list, and
        // the listeners are attached last.
        initList();
        bindClickListeners();

        return view;
    }
}

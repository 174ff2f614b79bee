/*
 * Data-binding class for the screen that creates or edits a section. It pushes fields of the
 * SectionInfo2 held in the view model's LiveData into the layout's views, and it routes clicks and
 * switch toggles back. Setters and the LiveData observer OR bits into dirtyFlags under a lock and
 * then request a rebind. executeBindings later takes and clears those bits and updates only the
 * views tied to the bits that were set. Bit 1 marks a LiveData change, bit 2 a new handler, bit 4
 * a new view model and bit 8 a full invalidation. Five PositionClickListener2 instances send row
 * clicks to onItemClick, which calls the matching CreateSectionHandler method.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.uikit.phone.hwadvancedcardview.widget.HwAdvancedCardView;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class CourseCreateBinding extends QuickNoteBinding4 implements PositionClickListener2.PositionClickCallback {
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
    /**
     * Maps layout view ids to their slots in the array that mapBindings fills; slots 20 to 31 hold
     * views that are found by id.
     */
    private static final SparseIntArray VIEW_IDS;
    /**
     * Write-back for the first switch: copies its checked state into the current section's notify
     * flag, and drops the toggle if the view model, its LiveData or the section is null.
     */
    private InverseBindingListener firstSwitchListener = new InverseBindingListener() {
        @Override // androidx.databinding.InverseBindingListener
        public void onChange() {
            boolean isChecked = CourseCreateBinding.this.firstSwitch.isChecked();
            CreateOrEditSectionViewModel viewModel = CourseCreateBinding.this.itemData;
            if (viewModel != null) {
                LiveData sectionData = viewModel.sectionData;
                if (sectionData != null) {
                    SectionInfo2 section = (SectionInfo2) sectionData.getValue();
                    if (section != null) {
                        section.setNotifyEnabled(isChecked);
                    }
                }
            }
        }
    };
    /**
     * Same pattern as the first switch, but it writes the second switch's state into the section's
     * record-playback flag.
     */
    private InverseBindingListener secondSwitchListener = new InverseBindingListener() {
        @Override // androidx.databinding.InverseBindingListener
        public void onChange() {
            boolean isChecked = CourseCreateBinding.this.secondSwitch.isChecked();
            CreateOrEditSectionViewModel viewModel = CourseCreateBinding.this.itemData;
            if (viewModel != null) {
                LiveData sectionData = viewModel.sectionData;
                if (sectionData != null) {
                    SectionInfo2 section = (SectionInfo2) sectionData.getValue();
                    if (section != null) {
                        section.setRecordPlayback(isChecked);
                    }
                }
            }
        }
    };
    /**
     * Pending-work bits. Because every bit starts set, hasPendingBindings is true before any bind,
     * and the constructor's invalidateAll then replaces them with bit 8 alone.
     */
    private long dirtyFlags = -1L;
    private final RelativeLayout nameRow;
    private final RelativeLayout timeRow;
    private final RelativeLayout dateRow;
    private final View.OnClickListener timeClickListener;
    private final View.OnClickListener cancelClickListener;
    private final View.OnClickListener subjectClickListener;
    private final View.OnClickListener confirmClickListener;
    private final View.OnClickListener durationClickListener;

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    /**
     * Reacts only to whole-object changes (BR._all) of the section LiveData, marking bit 1 so the
     * next pass refreshes the section-driven views; any other field id is ignored and reports no
     * change.
     */
    private boolean onChangeSectionData(LiveData<SectionInfo2> sectionData, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so earlier bits are replaced; bit 8 is part of both masks
            // 13 and 12 and also gates the one-time listener setup, so a full pass still covers
            // every view.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field: the sectionData LiveData that executeBindings
        // registers.
        if (localFieldId != 0) {
            return false;
        }
        return onChangeSectionData((LiveData) object, fieldId);
    }

    /**
     * Positions come from the listeners built in the constructor: 1 is the cancel icon, 2 the
     * switch container, 3 the date row, 4 the footer container and 5 the confirm button. Each
     * click is ignored while no handler is bound.
     */
    @Override // com.huawei.appgallery.quicknotekit.PositionClickListener2.PositionClickCallback
    public final void onItemClick(int position, View view) {
        CreateSectionHandler handler;
        if (position == 1) {
            handler = this.headerData;
            if (handler != null) {
                handler.clickCancel();
            }
        } else if (position == 2) {
            handler = this.headerData;
            if (handler != null) {
                handler.clickSelectTime();
            }
        } else if (position == 3) {
            handler = this.headerData;
            if (handler != null) {
                handler.clickSelectDuration();
            }
        } else if (position == 4) {
            handler = this.headerData;
            if (handler != null) {
                handler.clickSelectSubject();
            }
        } else if (position == 5 && (handler = this.headerData) != null) {
            handler.createOrEditSection();
        }
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEW_IDS = sparseIntArray;
        sparseIntArray.put(CourseIdRes.section_name, 20);
        sparseIntArray.put(CourseIdRes.linearLaout_edit, 21);
        sparseIntArray.put(CourseIdRes.line, 22);
        sparseIntArray.put(CourseIdRes.section_time, 23);
        sparseIntArray.put(CourseIdRes.create_section_duration_arrow, 24);
        sparseIntArray.put(CourseIdRes.line3, 25);
        sparseIntArray.put(CourseIdRes.section_duration, 26);
        sparseIntArray.put(CourseIdRes.create_section_date_arrow, 27);
        sparseIntArray.put(CourseIdRes.section_project, 28);
        sparseIntArray.put(CourseIdRes.select_project_arrow, 29);
        sparseIntArray.put(CourseIdRes.replay, 30);
        sparseIntArray.put(CourseIdRes.calendar, 31);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        // Reads and clears the bits inside the lock, so a change that arrives during the pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CreateOrEditSectionViewModel viewModel = this.itemData;
        long initialFlags = flags & 8L;
        if (initialFlags != 0L) {
            flags |= CommonUtil2.isRecordingSupported() ? 32L : 16L;
        }
        // 13 is bits 1, 4 and 8, so the section views are refreshed when the LiveData fires, when
        // the view model is replaced or when everything is invalidated; a new handler alone (bit
        // 2) skips this block.
        long sectionFlags = flags & 13L;
        LiveData sectionData;
        SectionInfo2 section;
        int titleVisibility;
        String titleValue;
        int topCardVisibility;
        String buttonText;
        boolean recordPlayback;
        boolean notifyEnabled;
        String labelValue;
        boolean confirmEnabled;
        String hintValue;
        int iconVisibility;
        boolean durationEmpty;
        String inputValue;
        int hours;
        int minutes;
        int onlineVisibility;
        if (sectionFlags != 0L) {
            if (viewModel != null) {
                sectionData = viewModel.sectionData;
            } else {
                sectionData = null;
            }
            // Re-registers slot 0 with the current LiveData so that later changes come back
            // through onFieldChange; passing null drops the observer when there is no view model.
            updateLiveDataRegistration(0, sectionData);
            if (sectionData != null) {
                section = (SectionInfo2) sectionData.getValue();
            } else {
                section = null;
            }
            boolean online;
            boolean cancelVisible;
            int mode;
            int type;
            int nameStatus;
            if (section != null) {
                recordPlayback = section.isRecordPlayback();
                type = section.getType();
                inputValue = section.getSectionName();
                minutes = section.getMinutes();
                notifyEnabled = section.isNotifyEnabled();
                nameStatus = section.getStatus();
                labelValue = section.getStartTimeText();
                online = section.isOnline();
                hours = section.getHours();
                confirmEnabled = section.isValid();
                hintValue = section.getSeriesName();
                cancelVisible = section.isNamed();
                mode = section.getFromType();
            } else {
                // With no section, these defaults hide the error title, the cancel icon, the top
                // card and both online cards, disable confirm and label the button for creation.
                type = 0;
                nameStatus = 0;
                minutes = 0;
                recordPlayback = false;
                notifyEnabled = false;
                online = false;
                hours = 0;
                confirmEnabled = false;
                cancelVisible = false;
                mode = 0;
                inputValue = null;
                labelValue = null;
                hintValue = null;
            }
            if (sectionFlags != 0L) {
                flags |= online ? 512L : 256L;
            }
            if ((flags & 13L) != 0L) {
                flags |= cancelVisible ? 128L : 64L;
            }
            // Status 0 hides the error title; status 1 shows the invalid-name message, and any
            // other status shows the too-long message formatted with 300.
            boolean typeSelected = type == 1;
            boolean nameEmpty = nameStatus == 0;
            boolean nameInvalid = nameStatus == 1;
            onlineVisibility = online ? 0 : 8;
            // The sum only decides whether duration text is shown: 0 hours and 0 minutes give 0,
            // which sets bit 2048 and later clears valueText.
            int totalDuration = minutes + hours;
            iconVisibility = cancelVisible ? 0 : 8;
            // From-type 0 labels the confirm button for creation; any other value uses the
            // exit-confirm string.
            boolean createMode = mode == 0;
            if ((flags & 13L) != 0L) {
                flags |= typeSelected ? 8388608L : 4194304L;
            }
            if ((flags & 13L) != 0L) {
                flags |= nameEmpty ? 32768L : 16384L;
            }
            if ((flags & 13L) != 0L) {
                flags |= nameInvalid ? 2097152L : 1048576L;
            }
            if ((flags & 13L) != 0L) {
                flags |= createMode ? 131072L : 65536L;
            }
            topCardVisibility = typeSelected ? 0 : 8;
            titleVisibility = nameEmpty ? 8 : 0;
            titleValue = nameInvalid
                    ? this.titleText.getResources().getString(CourseStringRes.course_create_course_invalid_name)
                    : String.format(this.titleText.getResources().getString(CourseStringRes.course_create_course_inpute_name_too_long), Integer.valueOf(300));
            durationEmpty = totalDuration == 0;
            buttonText = this.confirmButton.getResources().getString(createMode ? CourseStringRes.course_create_course_button_content : CourseStringRes.course_exit_confirm);
            // Bit 1024 marks a non-zero total and gates the duration text built below.
            if ((flags & 13L) != 0L) {
                flags |= durationEmpty ? 2048L : 1024L;
            }
        } else {
            // When nothing section-related changed, these defaults never reach the views, because
            // the setter block below is also gated by mask 13.
            confirmEnabled = false;
            titleVisibility = 0;
            iconVisibility = 0;
            topCardVisibility = 0;
            durationEmpty = false;
            minutes = 0;
            hours = 0;
            recordPlayback = false;
            onlineVisibility = 0;
            notifyEnabled = false;
            titleValue = null;
            inputValue = null;
            sectionData = null;
            section = null;
            labelValue = null;
            hintValue = null;
            buttonText = null;
        }
        long durationFlags = flags & 1024L;
        boolean hoursEmpty;
        boolean minutesEmpty;
        // Bit 1024 is set only in the section block above, so this repeats its LiveData lookup and
        // rereads hours and minutes from the same section.
        if (durationFlags != 0L) {
            if (viewModel != null) {
                sectionData = viewModel.sectionData;
            }
            updateLiveDataRegistration(0, sectionData);
            if (sectionData != null) {
                section = (SectionInfo2) sectionData.getValue();
            }
            if (section != null) {
                minutes = section.getMinutes();
                hours = section.getHours();
            }
            // A zero part becomes an empty string: 0 minutes sets 8192 and anything else sets
            // 4096, which allows the minute string to be built; 0 hours sets 524288 and anything
            // else sets 262144.
            minutesEmpty = minutes == 0;
            hoursEmpty = hours == 0;
            if (durationFlags != 0L) {
                flags |= minutesEmpty ? 8192L : 4096L;
            }
            if ((flags & 1024L) != 0L) {
                flags |= hoursEmpty ? 524288L : 262144L;
            }
        } else {
            hoursEmpty = false;
            minutesEmpty = false;
        }
        // Plural strings pick their form from the count and also take the count as their format
        // argument.
        String minutesText = (flags & 4096L) != 0L
                ? this.valueText.getResources().getQuantityString(StringResIds2.course_create_duration_minute, minutes, Integer.valueOf(minutes)) : null;
        String hoursText = (flags & 262144L) != 0L
                ? this.valueText.getResources().getQuantityString(StringResIds2.course_create_duration_hour, hours, Integer.valueOf(hours)) : null;
        String durationText;
        // Example: 0 hours and 30 minutes give an empty hour part, a space, then the 30-minute
        // string; 2 hours and 0 minutes give the 2-hour string followed by a space.
        if ((1024L & flags) != 0L) {
            String minutesPart = minutesEmpty ? "" : minutesText;
            String hoursPart = (hoursEmpty ? "" : hoursText) + " ";
            durationText = hoursPart + minutesPart;
        } else {
            durationText = null;
        }
        long sectionChanged = 13L & flags;
        // Cleared when the section block did not run or the total is zero, so a zero duration
        // leaves valueText empty rather than showing a lone space.
        if (sectionChanged == 0L || durationEmpty) {
            durationText = null;
        }
        // One visibility value drives both bottomCard and summaryCard, so both show only for
        // online sections.
        if (sectionChanged != 0L) {
            this.confirmButton.setEnabled(confirmEnabled);
            TextViewBindingAdapter.setText(this.confirmButton, buttonText);
            this.topCard.setVisibility(topCardVisibility);
            this.bottomCard.setVisibility(onlineVisibility);
            TextViewBindingAdapter.setText(this.titleText, titleValue);
            this.titleText.setVisibility(titleVisibility);
            this.iconImage.setVisibility(iconVisibility);
            this.summaryCard.setVisibility(onlineVisibility);
            TextViewBindingAdapter.setText(this.valueText, durationText);
            TextViewBindingAdapter.setText(this.inputEdit, inputValue);
            TextViewBindingAdapter.setText(this.hintText, hintValue);
            TextViewBindingAdapter.setText(this.labelText, labelValue);
            CompoundButtonBindingAdapter.setChecked(this.firstSwitch, notifyEnabled);
            CompoundButtonBindingAdapter.setChecked(this.secondSwitch, recordPlayback);
        }
        // Runs only on a full invalidation: it sets the click listeners, the switch write-back
        // listeners and the views that depend on recording support, rather than doing so on every
        // data change.
        if ((8L & flags) != 0L) {
            this.confirmButton.setOnClickListener(this.confirmClickListener);
            this.iconImage.setOnClickListener(this.cancelClickListener);
            // The divider and the time row appear only when recording is supported.
            this.divider.setVisibility(CommonUtil2.isRecordingSupported() ? View.VISIBLE : View.GONE);
            this.timeRow.setVisibility(CommonUtil2.isRecordingSupported() ? View.VISIBLE : View.GONE);
            this.dateRow.setOnClickListener(this.durationClickListener);
            TextViewBindingAdapter.setText(this.subtitleText, this.subtitleText.getResources().getQuantityString(StringResIds2.course_create_section_hour_tips, 1, Integer.valueOf(1)));
            this.subtitleText.setText(this.subtitleText.getResources().getQuantityString(StringResIds2.course_create_section_hour_tips, 1, Integer.valueOf(1)));
            TextViewBindingAdapter.setMaxLength(this.inputEdit, 301);
            this.switchContainer.setOnClickListener(this.timeClickListener);
            this.footerContainer.setOnClickListener(this.subjectClickListener);
            CompoundButtonBindingAdapter.setListeners(this.firstSwitch, null, this.firstSwitchListener);
            CompoundButtonBindingAdapter.setListeners(this.secondSwitch, null, this.secondSwitchListener);
        }
        // Mask 12 (bits 4 and 8) rebinds the action bar and edit text when the view model is
        // replaced or everything is invalidated, but not when only the section LiveData fires.
        if ((flags & 12L) != 0L) {
            SectionViewBinder.bindActionBar(this.actionBar, viewModel);
            SectionViewBinder.bindEditText(this.inputEdit, viewModel);
        }
    }

    @Override
    public void bindItemData(CreateOrEditSectionViewModel createOrEditSectionViewModel) {
        // Stores the view model and marks bit 4, so the next pass re-registers its LiveData and
        // rebinds the section views, the action bar and the edit text.
        this.itemData = createOrEditSectionViewModel;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.itemData);
        super.requestRebind();
    }

    @Override
    public void bindHeaderData(CreateSectionHandler createSectionHandler) {
        // Marks bit 2, which no mask in executeBindings tests; the new handler takes effect
        // through onItemClick, which reads headerData at click time.
        this.headerData = createSectionHandler;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.headerData);
        super.requestRebind();
    }

    public CourseCreateBinding(DataBindingComponent component, View view) {
        // mapBindings collects 32 views from the inflated layout into an array indexed by the
        // slots used below.
        this(component, view, ViewDataBinding.mapBindings(component, view, 32, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private CourseCreateBinding(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 tells the base class to reserve one observer slot, which is used for the section
        // LiveData.
        super(component, view, 1, (HwButton) bindings[19], (HwTextView) bindings[31], (HwAdvancedCardView) bindings[10], (HwAdvancedCardView) bindings[13], (CourseCustomActionBar) bindings[1], (ImageView) bindings[27], (ImageView) bindings[24], (com.huawei.uikit.hwtextview.widget.HwTextView) bindings[5], (ImageView) bindings[4], (View) bindings[22], (View) bindings[17], (View) bindings[25], (LinearLayout) bindings[21], (HwTextView) bindings[30], (HwTextView) bindings[15], (HwAdvancedCardView) bindings[2], (HwTextView) bindings[26], (HwTextView) bindings[9], (HwTextView) bindings[20], (HwEditText) bindings[3], (HwTextView) bindings[28], (HwTextView) bindings[12], (HwTextView) bindings[23], (RelativeLayout) bindings[6], (HwTextView) bindings[7], (ImageView) bindings[29], (RelativeLayout) bindings[11], (HwSwitch) bindings[18], (HwSwitch) bindings[16]);
        // Resets the tags that the inflated layout placed on bound views.
        this.confirmButton.setTag(null);
        this.topCard.setTag(null);
        this.bottomCard.setTag(null);
        this.actionBar.setTag(null);
        this.titleText.setTag(null);
        this.iconImage.setTag(null);
        this.divider.setTag(null);
        this.nameRow = (RelativeLayout) bindings[0];
        this.nameRow.setTag(null);
        this.timeRow = (RelativeLayout) bindings[14];
        this.timeRow.setTag(null);
        this.dateRow = (RelativeLayout) bindings[8];
        this.dateRow.setTag(null);
        this.subtitleText.setTag(null);
        this.summaryCard.setTag(null);
        this.valueText.setTag(null);
        this.inputEdit.setTag(null);
        this.hintText.setTag(null);
        this.switchContainer.setTag(null);
        this.labelText.setTag(null);
        this.footerContainer.setTag(null);
        this.firstSwitch.setTag(null);
        this.secondSwitch.setTag(null);
        setRootTag(view);
        // Each listener carries the position that onItemClick switches on.
        this.timeClickListener = new PositionClickListener2(this, 2);
        this.cancelClickListener = new PositionClickListener2(this, 1);
        this.subjectClickListener = new PositionClickListener2(this, 4);
        this.confirmClickListener = new PositionClickListener2(this, 5);
        this.durationClickListener = new PositionClickListener2(this, 3);
        // Sets bit 8 and requests the first full pass.
        invalidateAll();
    }
}

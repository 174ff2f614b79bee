/*
 * Static helpers that wire the section create/edit screen to CreateOrEditSectionViewModel. The
 * action bar gets its click listener and a title chosen by the section's fromType. The name field
 * is seeded from the view model and pushes each edit back into it.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import android.view.View;
import com.huawei.onlinecourse.impl.framework.widget.CourseCustomActionBar;
import com.huawei.onlinecourse.impl.service.section.CreateOrEditSectionV2Activity;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;

/**
 * Binds the section create/edit views to the view model.
 */
public class SectionViewBinder {
    static {
        Boolean.valueOf(false);
    }

    public static void bindActionBar(CourseCustomActionBar customActionBar, CreateOrEditSectionViewModel sectionViewModel) {
        // Whatever ActivityUtil.findActivity returns is cast to CreateOrEditSectionV2Activity, so
        // the bar must sit in that activity or the cast throws.
        customActionBar.setCourseActionbarClickListener((CreateOrEditSectionV2Activity) ActivityUtil.findActivity(customActionBar.getContext()));
        Context context = customActionBar.getContext();
        // fromType 0 shows the create title; any other value shows the update title. sectionData
        // must already hold a value.
        customActionBar.setTitle(sectionViewModel.sectionData.getValue().getFromType() == 0 ? context.getString(StringRes2.course_section_create) : context.getString(StringRes2.course_section_update));
        customActionBar.setSearchIconVisible(View.GONE);
        customActionBar.setVisibility(View.VISIBLE);
        customActionBar.setTitleAlpha(1.0f);
    }

    public static void bindEditText(final HwEditText editText, final CreateOrEditSectionViewModel viewModel) {
        SectionInfo2 sectionInfo2 = viewModel.sectionData.getValue();
        // The text is set before the watcher is added, so seeding the name does not call
        // setSectionName.
        if (sectionInfo2.getSectionName() != null) {
            editText.setText(sectionInfo2.getSectionName());
        }
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                String obj = editable.toString();
                // When setSectionName returns true, the cursor is moved to the end of the new
                // text.
                if (viewModel.setSectionName(obj)) {
                    Selection.setSelection(editText.getText(), obj.length());
                }
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }
}

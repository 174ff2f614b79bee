package com.huawei.educenter.organization.api.ui;

import java.util.List;

/**
 * What the organisation contacts fragment offers its host: member search, member selection by
 * user id, and listeners for taps and selection changes.
 */
public interface ContactorPicker {
    void queryContactors(String prefix);

    void setOnClickContactorListener(OnContactorClickListener listener);

    void setOnDeselectedListener(OnContactorDeselectedListener listener);

    void setOnSelectedListener(OnContactorSelectedListener listener);

    void setPreSelectedContactors(List<Long> contactors);

    void setSelectedContactors(List<Long> contactors);
}

// Stand-in for the cloud base SDK's DateTime: an instant, written as RFC 3339 text in UTC.
package com.huawei.cloud.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTime {
    private final long value;

    public DateTime(long value) {
        this.value = value;
    }

    public DateTime(Date date) {
        this(date.getTime());
    }

    public long getValue() {
        return value;
    }

    /**
     * Always writes UTC with a Z suffix here, while the SDK's DateTime writes the default time
     * zone's offset.
     */
    public String toStringRfc3339() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(value));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DateTime && ((DateTime) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        return toStringRfc3339();
    }
}

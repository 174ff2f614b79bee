/*
 * Shows a title bar with two lines of text, the bean's name and a formatted time, both read from a
 * MainSubTitleBean. createView inflates the layout and looks up both text views before filling
 * them. refresh refills them from the current bean through the same path.
 */
package com.huawei.welinklite.framework.titleframe.title;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.BaseTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.bean.MainSubTitleBean;
import com.huawei.appgallery.foundation.ui.framework.titleframe.title.AbsTitle;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.DateFormatter;
import com.huawei.welinknow.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * main sub title
 */
public class MainSubTitle extends AbsTitle {
    private static final String LOG_TAG = "MainSubTitle";
    private LinearLayout titleLayout;
    private TextView nameView;
    private TextView timeView;

    public MainSubTitle(Activity act, BaseTitleBean bean) {
        super(act, bean);
    }

    /**
     * Turns epoch milliseconds into display text. It formats them in the device time zone, then
     * parses that text back as UTC, which shifts the value by the local offset before
     * DateFormatter.formatLocalDate runs. For example, in UTC+8 a time of 0 formats as 1970/01/01
     * 08:00:00 and parses back as 28800000. A parse failure returns an empty string.
     */
    public static String formatTime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String utcTime = simpleDateFormat.format(new Date(time));

        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));//设置时区为UTC
        Date date = null;
        try {
            date = simpleDateFormat.parse(utcTime);
        } catch (ParseException pe) {
            AppLogger2.error(LOG_TAG, pe.getMessage());
        }
        return date == null?"":DateFormatter.formatLocalDate(date.getTime());
    }

    @Override
    public String getTitle() {
        return "main_sub_title";
    }

    @Override
    protected View createView() {
        titleLayout = (LinearLayout) layoutInflater.inflate(R.layout.aec, null);
        nameView = titleLayout.findViewById(R.id.a2o);
        timeView = titleLayout.findViewById(R.id.a2m);
        refreshText();
        return titleLayout;
    }

    @Override
    protected void refresh() {
        refreshText();
    }

    private void refreshText() {
        String title = bean.getName_();
        // The bean must be a non-null MainSubTitleBean, or this cast throws. This still runs if
        // refresh is called before createView; only the null view checks below are skipped.
        long time = ((MainSubTitleBean) bean).getCurrentTime();
        if (nameView != null) {
            if (!TextUtils.isEmpty(title)) {
                nameView.setText(title);
            } else {
                nameView.setText("");
            }
        }
        if (timeView != null) {
            String displayTime = formatTime(time);
            timeView.setText(displayTime);
        }
    }
}

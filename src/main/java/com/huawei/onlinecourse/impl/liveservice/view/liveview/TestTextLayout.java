/*
 * Collects a free-text answer for a test question, shows a live character counter, and submits the
 * typed text. The text watcher updates the counter and enables submit only while the field is not
 * empty. onContentBound empties the field and disables submit. The submit handler builds text
 * content from the bound content and the current field value, and the collapse button only asks
 * the listener to hide the panel.
 */
package com.huawei.onlinecourse.impl.liveservice.view.liveview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLayoutRes;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.ToolletCallback;
import com.huawei.onlinecourse.impl.im.customlivecontrol.content.ToolletContent;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;
import com.huawei.uikit.phone.hwedittext.widget.HwEditText;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

public class TestTextLayout extends BaseTestChildLayout {
    private HwButton submitButton;
    private HwEditText answerText;
    private HwTextView countdownText;
    private HwImageView tuckedButton;
    private HwTextView wordsNumText;

    public TestTextLayout(Context context) {
        this(context, null);
    }

    public TestTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, CourseLayoutRes.course_test_text_layout, this);
        countdownText = findViewById(CourseIdRes.tv_countdown);
        answerText = findViewById(CourseIdRes.answer_text);
        submitButton = findViewById(CourseIdRes.submit_btn);
        tuckedButton = findViewById(CourseIdRes.tucked_btn);
        wordsNumText = findViewById(CourseIdRes.words_num);

        // Disabled until the watcher sees non-empty text.
        submitButton.setEnabled(false);
        answerText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Counts characters with s.length(), not words; for example "hello" gives 5, shown
                // against the fixed 20.
                wordsNumText.setText(formatWordCount(String.valueOf(s.length()), context));
                // Deleting all the text disables submit again.
                submitButton.setEnabled(s.length() != 0);
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });
        // Shows a zero count before any typing, because the watcher runs only on changes.
        wordsNumText.setText(formatWordCount("0", context));
        submitButton.setOnClickListener(view -> {
            // The answer is read at click time and sent as typed, with no trimming.
            String answer = answerText.getText().toString();
            ToolletContent content =
                    new ToolletContent.TextDataBuilder(this.content).value(answer).build();
            if (listener != null) {
                listener.onContentLoaded(content);
            }
        });
        tuckedButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onVisibilityChanged(false);
            }
        });
    }

    /**
     * Builds "count/20" for left-to-right layouts, for example "5/20", and "20/count" for
     * right-to-left layouts, for example "20/5". The wordnum parameter is reused to hold the
     * right-hand part.
     */
    private String formatWordCount(String wordnum, Context context) {
        String str;
        // 依据上下文语境(从右到左)判断混合从左到右的字符排序
        if (LayoutUtils.isLayoutRtl(context)) {
            str = "20/";
        } else {
            str = wordnum + "/";
            wordnum = "20";
        }
        return str + wordnum;
    }

    @Override
    public void onContentBound() {
        super.onContentBound();
        // Setting empty text goes through the watcher, which also resets the counter to zero.
        answerText.setText("");
        submitButton.setEnabled(false);
    }

    @Override
    protected void updateCountdown(final String second) {
        super.updateCountdown(second);
        countdownText.setText(second);
    }
}

/*
 * Draws a vertical strip of the index letters "#" and "A" to "Z" in equal-height slots and turns
 * touches on it into letter picks. A touch's Y position selects a slot: the view highlights that
 * slot, shows the letter in an optional popup HwTextView, and passes it to an optional
 * UpdateListView listener. Lifting or cancelling the touch hides the popup. updateLetterIndexView
 * lets other code move the highlight to a letter by its character code. The popup and the listener
 * are attached through setters and are null-checked before each use.
 */
package com.huawei.onlinecourse.impl.service.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.quicknotekit.AppLogs;
import com.huawei.appgallery.quicknotekit.ColorResources6;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class ClassAddMemberLetterIndexView extends View {
    private UpdateListView updateListViewImp;

    /**
     * Index into letters of the highlighted slot, read by onDraw. The value -1 matches no slot, so
     * no letter is highlighted until a touch or updateLetterIndexView sets it.
     */
    private int choosedPosition = -1;

    private Paint paint;

    private String[] letters = {
            "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private HwTextView hwTextView;

    private Context mContext;

    public ClassAddMemberLetterIndexView(Context context) {
        this(context, null);
        mContext = context;
    }

    public ClassAddMemberLetterIndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public ClassAddMemberLetterIndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        // Paint.setTextSize takes pixels, so letters are 24 px high whatever the screen density.
        paint.setTextSize(24);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        // Integer division gives each letter the same slot height, and the baseline sits at the
        // bottom of each slot. For example, height 540 gives 540 / 27 = 20, so "#" is drawn at y =
        // 20 and "A" at y = 40. Any remainder is left as blank space below "Z".
        int singleHeight = height / letters.length;
        for (int index = 0; index < letters.length; index++) {
            if (index == choosedPosition) {
                paint.setColor(ContextCompat.getColor(mContext, ColorResources6.appgallery_text_color_primary_activated));
            } else {
                paint.setColor(ContextCompat.getColor(mContext, ColorResources6.appgallery_text_color_secondary));
            }
            // x = (width - text width) / 2 centres each letter horizontally.
            canvas.drawText(letters[index], (width - paint.measureText(letters[index])) / 2,
                    singleHeight * (index + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int singleHeight = getHeight() / letters.length;
        // The float division is truncated toward zero. With 20 px slots, y = 45 gives 2 ("B"), and
        // y = -5 gives 0, so a touch just above the strip still picks "#". Only y <= -20, or y in
        // the leftover space below the last slot, counts as outside.
        int position = (int) (event.getY() / singleHeight);
        // Touches outside the letters are still consumed. This keeps later MOVE events coming.
        // Only lifting or cancelling there changes anything: it hides the popup letter.
        if (position <= -1 || position >= letters.length) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                setBackgroundColor(Color.TRANSPARENT);
                if (hwTextView != null) {
                    hwTextView.setVisibility(View.GONE);
                }
            }
            return true;
        }
        String curLetter = letters[position];
        switch (event.getAction()) {
            // Lifting or cancelling hides the popup letter and clears the background. The
            // highlighted letter stays selected.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                if (hwTextView != null) {
                    hwTextView.setVisibility(View.GONE);
                }
                break;
            // DOWN and MOVE land here. They show the popup, notify the list and move
            // the highlight.
            default:
                if (position < letters.length) {
                    if (hwTextView != null) {
                        hwTextView.setVisibility(View.VISIBLE);
                        hwTextView.setText(curLetter);
                    }
                    if (updateListViewImp != null) {
                        updateListViewImp.updateListView(curLetter);
                    }
                    // Stored after the popup and the listener are updated, so the invalidate below
                    // redraws with the new highlight.
                    choosedPosition = position;
                }
                break;
        }
        invalidate();
        return true;
    }

    public void setHwTextView(HwTextView hwTextView) {
        this.hwTextView = hwTextView;
    }

    public void setUpdateListViewImp(UpdateListView updateListViewImp) {
        this.updateListViewImp = updateListViewImp;
    }

    public interface UpdateListView {
        void updateListView(String letter);
    }

    /**
     * Matches the character code against the first character of each letter. For example, 'B' (66)
     * selects index 2. A code with no matching letter, such as a lowercase 'b', leaves the
     * highlight unchanged and does not redraw.
     */
    public void updateLetterIndexView(int nameChar) {
        if (letters == null) {
            AppLogs.LOG.error("updateLetterIndexView", "letters is null");
            return;
        }
        for (int i = 0; i < letters.length; i++) {
            if (nameChar == letters[i].charAt(0)) {
                choosedPosition = i;
                invalidate();
                return;
            }
        }
    }
}

/*
 * Draws a vertical alphabetical index strip and reports which entry is touched. Each draw picks a
 * letter set by orientation and device type, then falls back to sparser sets, whose merged groups
 * show as bullets, until the entries fit the view height. That fit check stores textSize and
 * letterSpacing, which the touch handler uses to turn a y coordinate into an entry index. A
 * touched entry goes whole to the listener and to the optional dialog view, which hides again when
 * the touch ends; its first character drives the highlight.
 */
package com.huawei.welinklite.service.usercenter.userinfo.view.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;
import com.huawei.sparkrtc.R;

import java.util.Locale;

public class SearchBar extends View {
    /**
     * The full set has 27 entries, "#" then A to Z; the sparse set merges runs into 16 entries and
     * the sparsest into 6, and every set starts with "#".
     */
    private static final String[] LETTERS_FULL = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O","P","Q","R","S","T","U","V","W","X","Y","Z", };
    private static final String[] LETTERS_SPARSE = {"#", "A", "BCD", "E", "FGH", "I", "JK", "L",
            "MN", "O", "PQ", "R", "STU", "V", "WXY", "Z", };
    private static final String[] LETTERS_SPARSEST = {"#", "A", "BCDEFGHIJKLM", "N", "OPQRSTUVWXY", "Z", };
    private String[] currentLetters = LETTERS_FULL;
    /**
     * Holds -1 when no touch is in progress; it suppresses repeated callbacks while the finger
     * stays on one entry.
     */
    private int selectedIndex = -1;
    /**
     * Rewritten by fitsLetterSize on every draw; the initial 20 is never used for touch mapping,
     * because touches are ignored while letterSpacing is still 0.
     */
    private int textSize = 20;
    private int letterSpacing;

    private String currentLetter = "#";
    private Paint paint;
    private int topOffset = 36;
    private TextView tvDialog;
    private LetterChangeListener listener;
    /**
     * interface for letter change
     */
    public interface LetterChangeListener {
        /**
         * letter change
         *
         * @param letter the touched letter group
         */
        void onLetterChanged(String letter);
    }
    public SearchBar(Context context) {
        super(context);
        initView();
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Maps a letter to its upper-case form, or to the first entry when it is not a letter.
     *
     * @param letter letter
     * @return normalized letter, empty when blank
     */
    private String normalizeLetter(String letter) {
        if (StringUtils2.isBlank(letter)) {
            return "";
        }
        if (letter.matches("^[A-Z|a-z]$")) {
            return letter.toUpperCase(Locale.getDefault());
        } else if (currentLetters.length > 0) {
            return currentLetters[0];
        } else {
            return "";
        }
    }

    private void initView() {
        paint = new Paint();
        initPaint();
    }

    private void initPaint() {
        paint.reset();
        paint.setColor(getResources().getColor(R.color.emui_color_gray_7));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);
        paint.setTextSize(getResources().getDimension(com.huawei.welinknow.R.dimen.f7));
    }

    /**
     * @param canvas canvas
     */
    public void drawLetters(Canvas canvas) {
        adjustLetters();
        float letterPositionX = getWidth() / 2.0f;
        float letterPositionY = topOffset + textSize;
        Resources res = getResources();
        for (int i = 0; i < currentLetters.length; i++) {
            // A group is highlighted when it contains the current letter, so "BCD" lights up for
            // B, C or D.
            if (currentLetters[i].contains(currentLetter)) {
                paint.setColor(getContext().getResources().getColor(com.huawei.welinknow.R.color.emui_functional_blue));
                paint.setFakeBoldText(true);
            } else {
                paint.setFakeBoldText(false);
                paint.setColor(res.getColor(R.color.emui_color_gray_7));
            }
            if (currentLetters[i].length() == 1) {
                canvas.drawText(currentLetters[i], letterPositionX, letterPositionY, paint);
            } else {
                canvas.drawText("\u2022", letterPositionX, letterPositionY, paint);
            }
            letterPositionY = letterPositionY + letterSpacing;
        }
    }

    /**
     * Recomputes the spacing and checks whether the current letters fit into the view height.
     *
     * @return true when the letters fit
     */
    private boolean fitsLetterSize() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // The cast applies before the division, so this is integer division: a font height
        // (descent minus top) of 33.2 gives ceil 34 and a textSize of 17.
        textSize = (int) Math.ceil(fm.descent - fm.top) / 2;
        int letterAmount = currentLetters.length;
        // Example: a height of 600 and a textSize of 17 give 600 - 72 - 8 = 520 usable pixels,
        // which over the 26 gaps of the full set is 20 per entry.
        letterSpacing = (getHeight() - (topOffset + 3 * 12) - (textSize) / 2) / (letterAmount - 1);
        double offset = 0.3;
        if (currentLetters == LETTERS_SPARSE) {
            offset = 0.3;
        } else {
            offset = 0.6;
        }
        // The required spacing is textSize plus a fraction of it: the full set needs 10 + 17 = 27,
        // so 20 fails, while the sparse set gets 520 / 15 = 34 against 5 + 17 = 22 and fits.
        return (int) (offset * textSize) + textSize <= letterSpacing;
    }

    /**
     * Picks the letter set for the orientation, falling back to sparser sets when it does not fit.
     */
    private void adjustLetters() {
        Configuration configuration = getResources().getConfiguration();
        // On a pad the set is not switched by orientation; it starts from the full set here.
        if (!WorkKeyManager2.getInstance().isPad()) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                currentLetters = LETTERS_SPARSE;
            } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                currentLetters = LETTERS_FULL;
            } else {
                AppLogger2.warning("SearchBar", "Illegal status");
            }
        } else {
            currentLetters = LETTERS_FULL;
        }
        // On failure, a full set steps to sparse and then to sparsest, and a sparse set goes
        // straight to sparsest; the sparsest set is kept even if it still does not fit.
        if (fitsLetterSize()) {
            return;
        }
        if (currentLetters == LETTERS_FULL) {
            currentLetters = LETTERS_SPARSE;
            if (fitsLetterSize()) {
                return;
            }
            currentLetters = LETTERS_SPARSEST;
            if (fitsLetterSize()) {
                return;
            }
        } else if (currentLetters == LETTERS_SPARSE) {
            currentLetters = LETTERS_SPARSEST;
            fitsLetterSize();
        } else {
            // Reached when an unknown orientation left an earlier sparsest fallback in place; only
            // a warning is logged and that set stays.
            AppLogger2.warning("SearchBar", "Illegal status");
        }
    }

    /**
     * @param letter letter to highlight
     */
    public void setCurrentLetter(String letter) {
        // The local variable shadows the field; blank input is ignored, and a redraw is requested
        // only when the normalized letter differs from the highlighted one.
        String currentLetter = normalizeLetter(letter);
        if (currentLetter.isEmpty()) {
            return;
        }
        if (this.currentLetter != null && !this.currentLetter.equals(currentLetter)) {
            this.currentLetter = currentLetter;
            invalidate();
        }
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawLetters(canvas);
    }

    /**
     * On phones, resizing resets the set by orientation; adjustLetters repeats this choice and the
     * fit check on the next draw.
     */
    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Configuration configuration = getResources().getConfiguration();
        if (!WorkKeyManager2.getInstance().isPad()) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                currentLetters = LETTERS_SPARSE;
            } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                currentLetters = LETTERS_FULL;
            } else {
                AppLogger2.warning("SearchBar", "Illegal status");
            }
        }
    }

    @Override public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldSelectedIndex = selectedIndex;
        // letterSpacing stays 0 until the first draw runs the fit check; returning here avoids a
        // division by zero, and the event is still consumed.
        if (letterSpacing == 0) {
            return true;
        }
        // With topOffset 36, letterSpacing 34 and textSize 17, y = 100 gives (100 - 36 + 8.5) / 34
        // ≈ 2.13, which is entry 2; the int cast truncates toward zero, so touches slightly above
        // topOffset also map to entry 0.
        final int index = (int) ((y - topOffset + ((float) (letterSpacing - textSize) / 2)) / letterSpacing);
        // Ending the touch clears the selection, so the same entry fires again on the next touch;
        // in every case the strip is redrawn and the event consumed.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selectedIndex = -1;
            if (null != tvDialog) {
                tvDialog.setVisibility(View.INVISIBLE);
            }
        } else if (oldSelectedIndex != index) {
            if (index >= 0 && index < currentLetters.length) {
                if (null != listener) {
                    // The listener gets the whole group, such as "STU", while only its first
                    // character is passed on for highlighting.
                    listener.onLetterChanged(currentLetters[index]);
                }
                setCurrentLetter(currentLetters[index].substring(0, 1));
                if (null != tvDialog) {
                    tvDialog.setText(currentLetters[index]);
                    tvDialog.setVisibility(View.VISIBLE);
                }
                selectedIndex = index;
            }
        }
        invalidate();
        return true;
    }

    /**
     * @param listener LetterChangeListener
     */
    public void setOnTouchLetterChangeListener(LetterChangeListener listener) {
        this.listener = listener;

    }

    /**
     * tvDialog
     *
     * @param tvDialog TextView
     */
    public void setTvDialog(TextView tvDialog) {
        this.tvDialog = tvDialog;
    }
}

/*
 * Decides whether a range of characters should be laid out right-to-left, as CharSequenceFilter
 * instances whose accept returns true for RTL. Each filter pairs an optional DirectionScanner with
 * a default direction. LTR and RTL have no scanner and always return their default. The
 * first-strong filters look for the first character with a strong direction and use the default
 * only when none is found. Scanners return 0 for RTL, 1 for LTR and 2 for undetermined, matching
 * the codes of the two classify methods.
 */
package com.huawei.appgallery.quicknotekit;

import androidx.core.text.TextUtilsCompat;
import java.util.Locale;

public final class TextDirectionHeuristics {

    public static final CharSequenceFilter LTR;

    public static final CharSequenceFilter RTL;

    public static final CharSequenceFilter FIRSTSTRONG_LTR;

    public static final CharSequenceFilter FIRSTSTRONG_RTL;
    
    /**
     * Maps Character.getDirectionality values: left-to-right (0) gives 1, the two right-to-left
     * values (1, 2) give 0, and everything else gives 2.
     */
    static int classifyDirectionality(int directionality) {
        int classVar = 2;
        switch (directionality) {
            case 0:
                classVar = 1;
                break;
            case 1:
            case 2:
                classVar = 0;
                break;
            default:
        }
        return classVar;
    }
    
    /**
     * Like classifyDirectionality, but also counts the explicit embedding and override marks: 14
     * and 15 give 1 (LTR), while 16 and 17 break out of the switch and give 0 (RTL).
     */
    static int classifyDirectionalityStrict(int directionality) {
        if (directionality != 0) {
            if (directionality != 1 && directionality != 2) {
                switch (directionality) {
                    case 14:
                    case 15:
                        return 1;
                    case 16:
                    case 17:
                        break;
                    default:
                        return 2;
                }
            }
            return 0;
        }
        return 1;
    }
    
    private interface DirectionScanner {
        int scanDirection(CharSequence charSequence, int start, int length);
    }
    
    private abstract static class DirectionHeuristicBase implements CharSequenceFilter {
        private final DirectionScanner mScanner;
        DirectionHeuristicBase(DirectionScanner scanner) {
            this.mScanner = scanner;
        }

        /**
         * A scanner result of 0 means RTL (true) and 1 means LTR (false); anything else defers to
         * isDefaultRtl().
         */
        private boolean resolveWithScanner(CharSequence charSequence, int start, int length) {
            int result = this.mScanner.scanDirection(charSequence, start, length);
            if (result != 0) {
                return result != 1 ? isDefaultRtl() : false;
            } else {
                return true;
            }
        }

        protected abstract boolean isDefaultRtl();

        @Override
        public boolean accept(CharSequence charsequence, int start, int length) {
            // Subtracting instead of adding avoids overflow in start + length. Example: text of
            // length 5 with start 3 and length 3 gives 5 - 3 = 2 < 3, so it throws.
            if (charsequence == null || start < 0 || length < 0 || charsequence.length() - length < start) {
                throw new IllegalArgumentException();
            }
            // Without a scanner the text is never read and the default decides alone.
            return this.mScanner == null ? isDefaultRtl() : resolveWithScanner(charsequence, start, length);
        }
    }

    private static class ConstantHeuristic extends DirectionHeuristicBase {
        private final boolean alwaysRtl;

        ConstantHeuristic(DirectionScanner directionScanner, boolean alwaysRtl) {
            super(directionScanner);
            this.alwaysRtl = alwaysRtl;
        }

        @Override
        protected boolean isDefaultRtl() {
            return alwaysRtl;
        }
    }

    private static class LocaleHeuristic extends DirectionHeuristicBase {

        static final LocaleHeuristic INSTANCE = new LocaleHeuristic();

        LocaleHeuristic() {
            super(null);
        }

        @Override
        protected boolean isDefaultRtl() {
            return TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1;
        }
    }

    private static class AnyStrongScanner implements DirectionScanner {
        static final AnyStrongScanner RTL_SCANNER = new AnyStrongScanner(true);

        private final boolean isRtl;

        private AnyStrongScanner(boolean isRtl) {
            this.isRtl = isRtl;
        }

        @Override
        public int scanDirection(CharSequence text, int start, int length) {
            // For the only instance, made with isRtl true, the first RTL character returns 0 at
            // once, while an LTR character only sets the local flag. So "abc" gives 1, and text
            // with no strong character gives 2.
            int end = start + length;
            boolean isRtl = false;
            for (int i = start; i < end; i++) {
                int directionality = TextDirectionHeuristics.classifyDirectionality(Character.getDirectionality(text.charAt(i)));
                if (directionality != 0) {
                    if (directionality == 1) {
                        if (!this.isRtl) {
                            return 1;
                        }
                        isRtl = true;
                    }
                } else {
                    if (this.isRtl) {
                        return 0;
                    }
                    isRtl = true;
                }
            }
            return isRtl ? (this.isRtl ? 1 : 0) : 2;
        }
    }

    private static class FirstStrongScanner implements DirectionScanner {
        static final FirstStrongScanner INSTANCE = new FirstStrongScanner();

        @Override
        public int scanDirection(CharSequence text, int start, int length) {
            int end = start + length;
            int directionality = 2;
            // Stops at the first character whose strict class is not 2. For example, "12 ab" skips
            // the digits and the space and returns 1 at 'a'. An empty range returns 2.
            for (int i = start; i < end && directionality == 2; i++) {
                directionality = TextDirectionHeuristics.classifyDirectionalityStrict(Character.getDirectionality(text.charAt(i)));
            }
            return directionality;
        }
    }

    static {
        LTR = new ConstantHeuristic(null, false);
        RTL = new ConstantHeuristic(null, true);

        // Same scanner with a different fallback: text with no strong character counts as LTR for
        // FIRSTSTRONG_LTR and as RTL for FIRSTSTRONG_RTL.
        FIRSTSTRONG_LTR = new ConstantHeuristic(FirstStrongScanner.INSTANCE, false);
        FIRSTSTRONG_RTL = new ConstantHeuristic(FirstStrongScanner.INSTANCE, true);

        new ConstantHeuristic(AnyStrongScanner.RTL_SCANNER, false);

        LocaleHeuristic locale = LocaleHeuristic.INSTANCE;
    }
}

package com.huawei.hms.mlsdk.text;

import android.graphics.Point;
import android.graphics.Rect;
import android.util.SparseArray;

import com.huawei.hms.ml.common.base.SmartLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Text class, which is used to return the information (text, location, and language type)
 * of recognized texts.
 */
public class MLText {
    private final String text;
    private final List<Block> blocks = new ArrayList<>();

    /**
     * Creates an empty result.
     */
    public MLText() {
        this.text = "";
    }

    /**
     * Blocks are kept in ascending SparseArray key order and null entries are dropped. A null text
     * becomes "". The array itself must not be null.
     */
    public MLText(String text, SparseArray<Block> blocks) {
        this.text = text == null ? "" : text;
        for (int i = 0; i < blocks.size(); i++) {
            Block block = blocks.get(blocks.keyAt(i));
            if (block != null) {
                this.blocks.add(block);
            }
        }
    }

    /**
     * Unlike the SparseArray constructor, this one stores text as given and keeps null entries.
     * blocks must not be null.
     */
    public MLText(String text, List<Block> blocks) {
        this.text = text;
        this.blocks.addAll(blocks);
    }

    /**
     * Text block list.
     * If no text area is detected, an empty list is returned.
     */
    public List<Block> getBlocks() {
        // Read-only view. Callers cannot modify the list, but the view still reflects this
        // instance's list.
        return Collections.unmodifiableList(blocks);
    }

    /**
     * The complete text recognized.
     *
     * @return Complete text detected in an image.
     */
    public String getStringValue() {
        return this.text;
    }

    public interface Text {

        /**
         * Minimum rectangular area containing the text block
         *
         * @return Rect - For details, see the Android document.
         */
        Rect getBorder();

        /**
         * Obtains detected child elements.
         *
         * @return Detected child elements (a list of text lines for a text block,
         * a list of words for a text line, or null for a word).
         */
        List<? extends Text> getContents();

        /**
         * Obtains the identified language.
         *
         * @return String - The language that occurs most often in the language list, or "und" if none is found.
         */
        String getLanguage();

        /**
         * Obtains language candidates.
         *
         * @return A list of language type information in the output text.
         */
        List<TextLanguage> getLanguageList();

        /**
         * Obtains the probability value corresponding to the text.
         * If the probability is 0, null is returned.
         *
         * @return Float - recognition confidence value {@link Float}.
         */
        Float getPossibility();

        /**
         * String value of the detected content.
         *
         * @return Recognition result.
         */
        String getStringValue();

        /**
         * Obtains the vertices of the text block.
         *
         * @return Coordinates of the vertices.
         */
        Point[] getVertexes();
    }

    /**
     * The text block class, which is used to return necessary information (such as the region and text lines of the text block).
     */
    public static class Block extends Base {
        private final List<TextLine> textLines;

        /**
         * The Creator function, which is used to create this class.
         *
         * @param text String value of the text block.
         * @param rect Smallest rectangular area of the text block.
         * @param language Language identified by the text block.
         * @param textLines Detected text lines.
         * @param vertexes Coordinates of the vertices of the text block.
         * @param possibility Confidence value.
         */
        public Block(String text, Rect rect, final List<TextLanguage> language, List<TextLine> textLines,
                     Point[] vertexes, float possibility) {
            super(text, rect, language, vertexes, possibility);
            this.textLines = textLines;
        }

        @Override
        public List<TextLine> getContents() {
            return textLines;
        }
    }

    /**
     * Text line class, which is used to return necessary information (such as the region and words of the text line).
     */
    public static class TextLine extends Base {
        private final List<Word> words;

        /**
         * Creator function, which is used to create this class.
         *
         * @param text String value of the text line.
         * @param rect Smallest rectangular area of the text line.
         * @param language Language identified by the text line.
         * @param words Word list.
         * @param vertexes Coordinates of the vertices of the text line.
         * @param possibility Confidence value.
         */
        public TextLine(String text, Rect rect, final List<TextLanguage> language, List<Word> words,
                        Point[] vertexes, float possibility) {
            super(text, rect, language, vertexes, possibility);
            this.words = words;
        }

        @Override
        public synchronized List<Word> getContents() {
            return words;
        }

        /**
         * Obtains the rotation angle of a text line, which is the angle of a text line deviating from the horizontal direction.
         *
         * @return rotation angle in degrees.
         */
        public float getRotatingDegree() {
            // Angle of the edge from vertex 0 to vertex 1, in degrees between -180 and 180. For
            // example, (0,0) to (10,10) gives 45. With fewer than two vertices the result is 0.
            float angle = 0f;
            Point[] vertices = getVertexes();
            if (vertices != null && vertices.length >= 2) {
                angle = (float) (Math.atan2((vertices[1].y - vertices[0].y), (vertices[1].x - vertices[0].x)) * 180.0 / Math.PI);
            }
            SmartLog.d("MLText-Angle:", String.valueOf(angle));
            return angle;
        }

        /**
         * Check whether the text line is vertical. Text lines are always treated as horizontal.
         *
         * @return always false.
         */
        public boolean isVertical() {
            return false;
        }
    }

    /**
     * Text class for returning word information.
     */
    public static class Word extends Base {
        /**
         * Creator function, which is used to create this class.
         *
         * @param text String value of the word.
         * @param rect Smallest rectangular area of the word.
         * @param language Language identified by the word.
         * @param vertexes Coordinates of the vertices of the word.
         * @param possibility Confidence value.
         */
        public Word(String text, Rect rect, final List<TextLanguage> language, Point[] vertexes, float possibility) {
            super(text, rect, language, vertexes, possibility);
        }

        @Override
        public List<? extends Base> getContents() {
            return null;
        }
    }

    /**
     * Basic class for text data.
     */
    public static class Base implements Text {

        private String text;

        private Rect rect;

        private List<TextLanguage> languageList;

        private Point[] vertexes;

        private float possibility;

        /**
         * Private, so only the nested Block, TextLine and Word classes can extend Base.
         */
        private Base(String text, Rect rect, final List<TextLanguage> languageList,
                     Point[] vertexes, float confidence) {
            this.possibility = confidence;
            this.vertexes = vertexes;
            this.text = text;
            this.rect = rect;
            this.languageList = languageList;
        }

        @Override
        public Rect getBorder() {
            return rect;
        }

        @Override
        public List<? extends Base> getContents() {
            return null;
        }

        @Override
        public String getLanguage() {
            // Returns the most frequent language code in the list. For example, [en, zh, en] gives
            // en. A null or empty list gives "und".
            if (languageList == null || languageList.isEmpty()) {
                return "und";
            }
            Map<String, Integer> freqList = new HashMap<>();
            for (TextLanguage language : languageList) {
                String key = language.getLanguage();
                int value = 0;
                if (freqList.containsKey(key)) {
                    value = freqList.get(key);
                }
                freqList.put(key, value + 1);
            }

            int maxOccr = 0;
            String maxOccureItem = "";
            for (Map.Entry<String, Integer> entry : freqList.entrySet()) {
                // Strict less-than keeps the first entry met among equal counts. HashMap order is
                // unspecified, so it is not fixed which tied code wins.
                if (maxOccr < entry.getValue()) {
                    maxOccr = entry.getValue();
                    maxOccureItem = entry.getKey();
                }
            }
            // A winning code that is null or empty also maps to "und".
            if (maxOccureItem == null || maxOccureItem.isEmpty()) {
                return "und";
            }
            return maxOccureItem;
        }

        @Override
        public List<TextLanguage> getLanguageList() {
            return languageList;
        }

        @Override
        public Float getPossibility() {
            // A confidence of exactly 0 is treated as absent and returned as null. Callers must
            // check for null before unboxing.
            if (possibility == 0) {
                return null;
            }
            return possibility;
        }

        @Override
        public String getStringValue() {
            // A null text is returned as "", never null.
            return this.text == null ? "" : this.text;
        }

        @Override
        public Point[] getVertexes() {
            // Returns a copy, so callers cannot change the stored array, though the Point objects
            // themselves are shared. A null array becomes an empty one.
            return vertexes != null ? Arrays.copyOf(vertexes, vertexes.length) : new Point[0];
        }
    }
}

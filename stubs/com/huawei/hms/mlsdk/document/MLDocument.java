// Stand-in for the HMS ML kit's MLDocument: the text the cloud document analyzer found, as the whole text and
// its blocks (each with its text, border in the caller's image and confidence).
package com.huawei.hms.mlsdk.document;

import android.graphics.Rect;

import com.huawei.hms.mlsdk.cloud.Coord;
import com.huawei.hms.mlsdk.document.internal.client.bo.Char;
import com.huawei.hms.mlsdk.document.internal.client.bo.Document;
import com.huawei.hms.mlsdk.document.internal.client.bo.Line;
import com.huawei.hms.mlsdk.document.internal.client.bo.Region;
import com.huawei.hms.mlsdk.document.internal.client.bo.Section;
import com.huawei.hms.mlsdk.document.internal.client.bo.Term;

import java.util.ArrayList;
import java.util.List;

public class MLDocument {
    private final String stringValue;

    private final List<Block> blocks;

    public MLDocument(String stringValue, List<Block> blocks) {
        this.stringValue = stringValue;
        this.blocks = blocks;
    }

    /**
     * The document of a cloud reply: the first document's text, and the blocks of all documents with their
     * borders scaled back onto the image the caller gave.
     *
     * @param docs the reply's documents, at least one
     * @param scale how much the sent image was shrunk
     * @return the document
     */
    public static MLDocument createDocument(List<Document> docs, float scale) {
        List<Block> blocks = new ArrayList<>();
        for (Document doc : docs) {
            if (doc.getRegions() == null) {
                continue;
            }
            for (Region region : doc.getRegions()) {
                blocks.add(new Block(regionText(region), border(region.getCoords(), scale),
                        (float) region.getConfidence()));
            }
        }
        return new MLDocument(docs.get(0).getDoc(), blocks);
    }

    private static String regionText(Region region) {
        StringBuilder text = new StringBuilder();
        if (region.getSections() == null) {
            return "";
        }
        for (Section section : region.getSections()) {
            if (section.getLines() == null) {
                continue;
            }
            for (Line line : section.getLines()) {
                if (text.length() > 0) {
                    text.append('\n');
                }
                if (line.getTerms() == null) {
                    continue;
                }
                for (Term term : line.getTerms()) {
                    if (term.getChars() == null) {
                        continue;
                    }
                    for (Char character : term.getChars()) {
                        text.append(character.getValue());
                        if ("SPACE".equals(character.getBreakType())) {
                            text.append(' ');
                        }
                    }
                }
            }
        }
        return text.toString();
    }

    private static Rect border(List<Coord> coords, float scale) {
        if (coords == null || coords.isEmpty()) {
            return new Rect();
        }
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;
        for (Coord coord : coords) {
            left = Math.min(left, coord.getX());
            top = Math.min(top, coord.getY());
            right = Math.max(right, coord.getX());
            bottom = Math.max(bottom, coord.getY());
        }
        return new Rect(Math.round(left * scale), Math.round(top * scale), Math.round(right * scale),
                Math.round(bottom * scale));
    }

    /**
     * One block of the document.
     */
    public static class Block {
        private final String stringValue;

        private final Rect border;

        private final float possibility;

        Block(String stringValue, Rect border, float possibility) {
            this.stringValue = stringValue;
            this.border = border;
            this.possibility = possibility;
        }
    }
}

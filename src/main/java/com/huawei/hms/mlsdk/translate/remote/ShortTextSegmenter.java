/*
 * Cuts text into translation pieces of about ten tokens at most. segment trims the input, splits
 * it into sentences after words ending in a period, and tokenizes each one; sentences of ten
 * tokens or fewer stay as written. Longer ones go to segmentList, which splits at ';', '?' and
 * '!', then at commas, then into fixed ten-token slices, and rebuilds the text with joinTokens.
 */
package com.huawei.hms.mlsdk.translate.remote;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * short text segmenter
 *
 */
public class ShortTextSegmenter extends SegmenterBase {
    /**
     * All punctuations.
     */
    private static final char[] PUNCTUATION_CHARS = new char[] {',', '.', ';', ':', '?', '!', '('
            , ')', '\'', '"'
            , '{', '}', '[', ']', '-', '/'
    };

    /**
     * Opening brackets marks.
     */
    private static final char[] OPENING_CHARS = new char[] {'('
            , '{', '[', '-'
            , '/', '\''
    };

    /**
     * Boundary symbols.
     */
    private static final char[] SENTENCE_END_CHARS = new char[] {';', '?', '!'
    };

    /**
     * Clauses symbols.
     */
    private static final char[] COMMA_CHARS = new char[] {','
    };

    public static String normalizeTokens(String input) {
        // Each match is padded with spaces: a placeholder tag, an SX..XS marker, a run of spaces
        // and marks, or a period not after a digit. "Hi, there." becomes "Hi ,  there .", which
        // splits into Hi, comma, there and period, while the period in "3.5" is left alone.
        input = input.replaceAll("\\s*" + "(=DATE=|=NUM=|=RANGE=|=TIME=|=SYM=|=SERIAL=|=NUMTAG=|=QUANT=|"
                + "(?i)SX\\d+_\\d{1,3}XS|[ ,;\"\\!\\:\\-\\(\\)']+|(?<!\\d)\\.)" + "\\s*", " $1 ");
        input = input.trim();
        return input;
    }

    /**
     * Every token gets a trailing space, so [a, b] gives "a b "; null gives an empty string,
     * whereas joinTokens returns null.
     */
    @Override
    public String join(String[] tokens) {
        if (tokens == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String word : tokens) {
            sb.append(word);
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Groups still over maxLen after the sentence-mark pass are re-packed on comma spans. Indices
     * run from last to first, so putting several groups in place of one cannot shift the groups
     * not yet handled.
     */
    protected List<List<String>> splitByLimit(int maxLen, List<String> words) {
        List<List<String>> chunks = groupByLength(findBoundaries(words, SENTENCE_END_CHARS), maxLen, words);
        List<Integer> idx = new ArrayList<Integer>();
        for (int k = 0; k < chunks.size(); k++) {
            if (chunks.get(k).size() > maxLen) {
                idx.add(k);
            }
        }
        // chunks still too long are split again at commas
        for (int k = idx.size() - 1; k >= 0; k--) {
            List<String> chunk = chunks.remove((int) idx.get(k));
            List<List<String>> subchunks = groupByLength(findBoundaries(chunk, COMMA_CHARS), maxLen, chunk);
            chunks.addAll(idx.get(k), subchunks);
        }
        return chunks;
    }

    /**
     * Spans below maxLen are added while the running size stays under maxLen, and a span of maxLen
     * or more is emitted alone. With maxLen 10 and spans of 4, 5, 3 and 12, the chunks are 9, 3
     * and 12. Packed chunks are copies, while oversized ones are subList views of words.
     */
    protected List<List<String>> groupByLength(List<int[]> bounds, int maxLen, List<String> words) {
        List<List<String>> chunks = new ArrayList<List<String>>();
        List<String> temp = new ArrayList<String>();
        for (int[] b : bounds) {
            int s = b[1] - b[0];
            if (s < maxLen) {
                if (temp.size() + s < maxLen) {
                    temp.addAll(words.subList(b[0], b[1]));
                } else {
                    chunks.add(copyList(temp));
                    temp.clear();
                    temp.addAll(words.subList(b[0], b[1]));
                }
            } else {
                if (temp.size() > 0) {
                    chunks.add(copyList(temp));
                    temp.clear();
                }
                chunks.add(words.subList(b[0], b[1]));
            }
        }
        if (temp.size() > 0) {
            chunks.add(copyList(temp));
            temp.clear();
        }
        return chunks;
    }

    /**
     * A span closes after each word whose last character contains accepts, and after the last
     * word, so the spans cover all words in order; [a, b;, c, d] with ';' gives [0,2] and [2,4].
     * Each word must be non-empty for charAt.
     */
    protected List<int[]> findBoundaries(List<String> words, char[] bounds) {
        List<int[]> ret = new ArrayList<int[]>();
        int s = 0;
        for (int k = 0; k < words.size(); k++) {
            char lastChar = words.get(k).charAt(words.get(k).length() - 1);
            if ((contains(bounds, lastChar)) || (k == words.size() - 1)) {
                ret.add(new int[] {s, k + 1});
                s = k + 1;
            }
        }
        return ret;
    }

    @Override
    public String[] segment(String input) {
        if (input == null) {
            return new String[0];
        }
        String[] sentences;
        input = input.trim();
        sentences = new String[] {input};
        if (TextUtils.isEmpty(sentences[0])) {
            return new String[0];
        }
        sentences = splitSentences(sentences);
        List<String> result = new ArrayList<String>();
        for (int k = 0; k < sentences.length; k++) {
            List<String> w = Arrays.asList(tokenize(sentences[k]));
            if (w.size() <= 10) {
                result.add(sentences[k]);
                continue;
            }
            result.addAll(segmentList(w));
        }
        return result.toArray(new String[0]);
    }

    /**
     * split words list.
     *
     * @param words input words list
     * @return return split words
     */
    protected List<String> segmentList(List<String> words) {
        // A 23-token group with no split marks passes through splitByLimit whole and is then cut
        // by chunk into 10, 10 and 3 tokens.
        List<String> result = new ArrayList<String>();
        List<List<String>> sub_sentences = splitByLimit(10, words);
        for (int k = 0; k < sub_sentences.size(); k++) {
            if (sub_sentences.get(k).size() <= 10) {
                result.add(joinTokens(sub_sentences.get(k).toArray(new String[0])));
                continue;
            }
            List<List<String>> chunks = chunk(sub_sentences.get(k));
            for (List<String> chunk : chunks) {
                result.add(joinTokens(chunk.toArray(new String[0])));
            }
        }
        return result;
    }

    /**
     * tokens split
     *
     * @param input text to tokenize
     * @return tokens, empty for blank input
     */
    public String[] tokenize(String input) {
        // Splitting on runs of spaces absorbs the double padding that normalizeTokens adds.
        input = normalizeTokens(input);
        if ("".equals(input)) {
            return new String[0];
        } else {
            return input.split(" +");
        }
    }

    /**
     * sentence split
     *
     * @param input input words lists
     * @return return sentence split result.
     */
    protected String[] splitSentences(String[] input) {
        List<String> sentences_list = new ArrayList<String>();
        for (String s : input) {
            sentences_list.addAll(Arrays.asList(s.split("(?<= [a-zA-Z]{2,10}\\.)(?![0-9])")));
        }

        // short pieces are merged into the following one
        for (int k = 0; k < sentences_list.size() - 1; k++) {
            // A piece under two characters is prepended to the next one with a space and then
            // nulled; the last piece is never merged.
            if (sentences_list.get(k).length() < 2) {
                sentences_list.set(k + 1, sentences_list.get(k) + " " + sentences_list.get(k + 1));
                sentences_list.set(k, null);
            }
        }
        List<String> sentencesList2 = new ArrayList<String>();
        for (int k = 0; k < sentences_list.size(); k++) {
            if (sentences_list.get(k) != null && !"".equals(sentences_list.get(k))) {
                sentencesList2.add(sentences_list.get(k));
            }
        }

        adjustSentences(sentencesList2, 2);
        return sentencesList2.toArray(new String[0]);
    }

    /**
     * A space goes in only when the text so far does not end in an opening mark and the next token
     * does not start with punctuation: [well, -, known] gives "well-known".
     */
    public String joinTokens(String[] tokens) {
        if (tokens == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder("");
        for (String word : tokens) {
            if (word.length() <= 0) {
                continue;
            }
            if (sb.length() > 0) {
                char lastChar = sb.charAt(sb.length() - 1);
                char first = word.charAt(0);
                if (indexOf(OPENING_CHARS, lastChar) == -1 && indexOf(PUNCTUATION_CHARS, first) == -1) {
                    sb.append(" ");
                }
            }
            sb.append(word);
        }
        return sb.toString();
    }

    protected List<List<String>> chunk(List<String> sentence) {
        List<List<String>> list = new ArrayList<List<String>>();
        for (int i = 0; i < sentence.size(); i += 10) {
            list.add(sentence.subList(i, Math.min(sentence.size(), i + 10)));
        }
        return list;
    }
}

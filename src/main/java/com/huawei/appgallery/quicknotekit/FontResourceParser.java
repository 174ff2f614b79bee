/*
 * Parses a font-family XML resource into either a provider-backed font request or a list of local
 * font files. parse moves to the first start tag, and readFamilies requires it to be font-family
 * before readFamily reads its attributes. When authority, package and query are all present, the
 * children are consumed and certificates are loaded through loadCertificates into a
 * FontProviderFamily; otherwise each font child goes through readFont into a FontFamilyFiles. skip
 * consumes unwanted subtrees by depth counting, and each TypedArray is recycled once its values
 * are read.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.Base64;
import android.util.TypedValue;
import android.util.Xml;

import androidx.core.provider.FontRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parser class utility to read all the data of the FontFamily.
 *
 */
public class FontResourceParser {

    /**
     * TypedArray.getType exists only from API 21. On older platforms the entry is copied into a
     * TypedValue and its type field read, which gives the same TYPE_* constant.
     */
    private static int getValueType(TypedArray typedArray, int index) {
        if (Build.VERSION.SDK_INT >= 21) {
            return typedArray.getType(index);
        } else {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(index, typedValue);
            return typedValue.type;
        }
    }

    /**
     * Base class of the FontFamily file/provider entries.
     */
    public interface FontEntry {
    }

    /**
     * A class represents FontFamily provider element.
     */
    public static final class FontProviderFamily implements FontEntry {
        /**
         * The request holds authority, package, query and the decoded certificate lists.
         */
        private final FontRequest mRequest;
        /**
         * Taken from the fetch strategy attribute, with a default of 1 when readFamily finds none.
         */
        private final int mFetchStrategy;
        /**
         * Defaults to 500 when readFamily finds no timeout attribute.
         */
        private final int mTimeoutMs; // in milli-seconds

        public FontProviderFamily(FontRequest request, int fetchStrategy,
                int timeoutMs) {
            mRequest = request;
            mFetchStrategy = fetchStrategy;
            mTimeoutMs = timeoutMs;
        }

        public FontRequest getProvider() {
            return mRequest;
        }

        public int getFetchStrategy() {
            return mFetchStrategy;
        }

        public int getFetchTimeout() {
            return mTimeoutMs;
        }
    }

    /**
     * A class represents FontFamily file element.
     */
    public static final class FontFamilyFiles implements FontEntry {
        /**
         * The array is stored and returned as the same reference, so callers of getFonts share it
         * with this object.
         */
        private final FontFile[] mFiles;

        public FontFamilyFiles(FontFile[] files) {
            mFiles = files;
        }

        public FontFile[] getFonts() {
            return mFiles;
        }
    }

    /**
     * Represent single font entry in the file provider font family entry.
     */
    public static final class FontFile {
        /**
         * The string value of the font attribute; readFont reads the same attribute again as a
         * resource id.
         */
        private final String mFileName;
        /**
         * Defaults to 400 when neither weight attribute is set.
         */
        private int mWeight;
        /**
         * True only when the style attribute's integer value is exactly 1.
         */
        private boolean mItalic;
        private String mVariationSettings;
        /**
         * Defaults to 0 when neither ttcIndex attribute is set.
         */
        private int mTtcIndex;
        private int mResourceId;

        public FontFile(String fileName, int weight, boolean italic,
                String variationSettings, int ttcIndex, int resourceId) {
            mFileName = fileName;
            mWeight = weight;
            mItalic = italic;
            mVariationSettings = variationSettings;
            mTtcIndex = ttcIndex;
            mResourceId = resourceId;
        }

        /**
         * Returns the file name read from the font attribute, which may be null if the attribute
         * was absent.
         */
        public String getPath() {
            return mFileName;
        }

        public int getWeight() {
            return mWeight;
        }

        public boolean isItalic() {
            return mItalic;
        }

        /**
         * @return the font resource id, or 0 if none was given.
         */
        public int getResourceId() {
            return mResourceId;
        }

        public int getTtcIndex() {
            return mTtcIndex;
        }

        public String getVariationSettings() {
            return mVariationSettings;
        }
    }

    /**
     * Parse the FontFamily from resource XML parser.
     *
     * The parser should point the &lt;font-family&gt;.
     *
     * @param parser the parser
     * @param resources the resource table
     * @return FontEntry parsed font family, null if failed to parse
     */
    public static FontResourceParser.FontEntry parse(XmlPullParser parser,
            Resources resources) throws XmlPullParserException, IOException {
        // Advances past events before the root element, such as START_DOCUMENT or text, stopping
        // at the first start tag or at end of document.
        int type;
        while ((type=parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            // Empty loop
        }
        // Reaching end of document here means the XML has no element at all.
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        return readFamilies(parser, resources);
    }

    /**
     *  Read certificates from resources.
     *
     *  @param resources the resources to read certificates from
     *  @param certificates the base resource id to read certificates from
     *  @return all certificates
     */
    public static List<List<byte[]>> loadCertificates(Resources resources,
            int certificates) {
        // 0 is the default readFamily passes when no certificates attribute exists, so no resource
        // lookup is attempted.
        if (certificates == 0) {
            return Collections.emptyList();
        }
        TypedArray typedArray = resources.obtainTypedArray(certificates);
        try {
            if (typedArray.length() == 0) {
                return Collections.emptyList();
            }
            final List<List<byte[]>> result = new ArrayList<>();
            // The type of the first entry picks the layout. If it is a reference, each entry names
            // its own string array and yields one inner list, so two references give two lists.
            // Otherwise the resource is itself one string array, giving a single list.
            if (FontResourceParser.getValueType(typedArray, 0) == TypedValue.TYPE_REFERENCE) {
                // Certificates are listed separately.
                for (int i = 0; i < typedArray.length(); i++) {
                    final int certificatesId = typedArray.getResourceId(i, 0);
                    // Entries that do not resolve to a resource id come back as 0 and are skipped,
                    // so the result can have fewer lists than the array has entries.
                    if (certificatesId != 0) {
                        result.add(FontResourceParser.decodeCertificates(resources.getStringArray(
                                certificatesId)));
                    }
                }
            } else {
                // It's just one array.
                result.add(FontResourceParser.decodeCertificates(resources.getStringArray(certificates)));
            }
            return result;
        } finally {
            // Recycling in finally returns the TypedArray on the empty-array return and when
            // decoding throws, as well as on success.
            typedArray.recycle();
        }
    }

    /**
     * Base64-decodes each string with default flags into one byte array, keeping array order. A
     * malformed string makes Base64.decode throw IllegalArgumentException.
     */
    private static List<byte[]> decodeCertificates(String[] arrayOfCertificates) {
        List<byte[]> result = new ArrayList<>();
        for (String value : arrayOfCertificates) {
            result.add(Base64.decode(value, Base64.DEFAULT));
        }
        return result;
    }

    /**
     * Expects the parser on a start tag. It counts nested start and end tags from depth 1 and
     * stops on the matching end tag. For <a><b/></a> entered at <a>, the events <b>, </b>, </a>
     * give depths 2, 1 and 0.
     */
    private static void skip(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        int depth = 1;
        while (depth > 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    private static FontResourceParser.FontEntry readFamilies(XmlPullParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        // require throws XmlPullParserException unless the current event is a start tag named
        // font-family.
        parser.require(XmlPullParser.START_TAG, null, "font-family");
        final String tag = parser.getName();
        if (tag.equals("font-family")) {
            return readFamily(parser, resources);
        }
        skip(parser);
        return null;
    }

    private static FontResourceParser.FontEntry readFamily(XmlPullParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        // Reads the attributes of the current font-family start tag. Strategy defaults to 1 and
        // timeout to 500 when they are absent.
        TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser),
                Styleable.FontFamily);
        String authority = array.getString(
                Styleable.FontFamily_fontProviderAuthority);
        String providerPackage = array.getString(
                Styleable.FontFamily_fontProviderPackage);
        String query = array.getString(Styleable.FontFamily_fontProviderQuery);
        int certificatesId = array.getResourceId(Styleable.FontFamily_fontProviderCerts, 0);
        int strategy = array.getInteger(
                Styleable.FontFamily_fontProviderFetchStrategy, 1);
        int timeoutMs = array.getInteger(Styleable.FontFamily_fontProviderFetchTimeout,
                500);
        // All values are pulled out before recycling, and this happens before the parser moves on,
        // because the attribute set follows the parser's position.
        array.recycle();
        // The provider form is chosen only when all three provider strings are non-null. Missing
        // any one of them falls back to reading font children.
        if (authority != null && providerPackage != null && query != null) {
            // Should point the end of the tag.
            while (parser.next() != XmlPullParser.END_TAG) {
                // Each child subtree is consumed so the loop ends on the family's own end tag.
                skip(parser);
            }
            // Certificates are loaded after the children are consumed; a certificatesId of 0 gives
            // an empty list.
            List<List<byte[]>> certs = FontResourceParser.loadCertificates(resources, certificatesId);
            return new FontProviderFamily(new FontRequest(authority, providerPackage,
                    query, certs), strategy, timeoutMs);
        } else {
            List<FontResourceParser.FontFile> fonts = new ArrayList<>();
            while (parser.next() != XmlPullParser.END_TAG) {
                // Events that are not start tags, such as text between elements, are passed over.
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }

                final String tag = parser.getName();
                // Only font children produce entries; any other element is skipped together with
                // its subtree.
                if (tag.equals("font")) {
                    fonts.add(readFont(parser, resources));
                } else {
                    skip(parser);
                }
            }
            // A family with no font children yields null instead of an empty FontFamilyFiles.
            if (fonts.isEmpty()) {
                return null;
            }
            return new FontFamilyFiles(fonts.toArray(new FontResourceParser.FontFile[fonts.size()]));
        }
    }

    /**
     * For each attribute, the unprefixed form is used when present and the android: form is the
     * fallback, so a tag may use either namespace.
     */
    private static FontResourceParser.FontFile readFont(XmlPullParser parser, Resources resources)
            throws XmlPullParserException, IOException {
        TypedArray array = resources.obtainAttributes(Xml.asAttributeSet(parser),
                Styleable.FontFamilyFont);

        final int weightAttr = array.hasValue(Styleable.FontFamilyFont_fontWeight)
                ? Styleable.FontFamilyFont_fontWeight
                : Styleable.FontFamilyFont_android_fontWeight;
        final int weight = array.getInt(weightAttr, 400);

        final int styleAttr = array.hasValue(Styleable.FontFamilyFont_fontStyle)
                ? Styleable.FontFamilyFont_fontStyle
                : Styleable.FontFamilyFont_android_fontStyle;
        // Any style value other than 1, including the default 0, means upright.
        final boolean isItalic = 1 == array.getInt(styleAttr, 0);

        final int ttcIndexAttr = array.hasValue(Styleable.FontFamilyFont_ttcIndex)
                ? Styleable.FontFamilyFont_ttcIndex
                : Styleable.FontFamilyFont_android_ttcIndex;

        final int variationSettingsAttr =
                    array.hasValue(Styleable.FontFamilyFont_fontVariationSettings)
                            ? Styleable.FontFamilyFont_fontVariationSettings
                            : Styleable.FontFamilyFont_android_fontVariationSettings;

        // Null when neither variation settings attribute is present.
        final String variationSettings = array.getString(variationSettingsAttr);
        final int ttcIndex =  array.getInt(ttcIndexAttr, 0);

        final int resId;
        final int fontAttr = array.hasValue(Styleable.FontFamilyFont_font)
                ? Styleable.FontFamilyFont_font
                : Styleable.FontFamilyFont_android_font;
        // The same attribute is read both as a resource id, which is 0 when it is not a reference,
        // and as a string.
        resId = array.getResourceId(fontAttr, 0);
        final String filename = array.getString(fontAttr);

        array.recycle();
        // Consumes the font element's remaining content up to its end tag, so readFamily's loop
        // resumes at the next sibling.
        while (parser.next() != XmlPullParser.END_TAG) {
            skip(parser);
        }
        return new FontResourceParser.FontFile(filename, weight, isItalic, variationSettings, ttcIndex, resId);
    }
}

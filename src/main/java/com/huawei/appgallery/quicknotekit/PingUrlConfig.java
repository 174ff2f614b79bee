/*
 * Builds a ping shell command for a host read from the asset pingurlconfig.xml. getPingCommand
 * reads the asset as UTF-8 text and feeds it to an XmlPullParser. On the start tag pingurl_name,
 * it stores the first text node after that tag in the static pingUrl. Later calls reuse that
 * value. Read and parse failures are swallowed or logged, which leaves pingUrl as it was.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PingUrlConfig {
    /**
     * Cached across calls. While it stays null or empty, every call reads and parses the asset
     * again.
     */
    private static String pingUrl;

    private static String readConfigXml() {
        String readStrXml = "";
        try {
            InputStream inputStream = AppContext2.getAppContext()
                    .getResources()
                    .getAssets()
                    .open("pingurlconfig.xml");
            // readLine strips line breaks and the lines are joined without separators, so the XML
            // arrives as one line. Any read error returns the empty string.
            InputStreamReader utf8Reader = new InputStreamReader(inputStream, "UTF-8");
            BufferedReader bufferReader = null;
            try {
                bufferReader = new BufferedReader(utf8Reader);
                StringBuilder strResultBuilder = new StringBuilder();
                String tmpReadStr = bufferReader.readLine();
                while (tmpReadStr != null) {
                    strResultBuilder.append(tmpReadStr);
                    tmpReadStr = bufferReader.readLine();
                }
                readStrXml = strResultBuilder.toString();
                return readStrXml;
            } catch (UnsupportedEncodingException e1) {
                return readStrXml;
            } catch (IOException e2) {
                return readStrXml;
            } finally {
                // Runs whether the read succeeded or failed.
                closeQuietly(utf8Reader, bufferReader, null);
            }
        } catch (UnsupportedEncodingException e3) {
            return readStrXml;
        } catch (IOException e4) {
            return readStrXml;
        }
    }

    /**
     * Advances from the current event to the first TEXT event, then strips every space and double
     * quote; the text "a b" becomes ab. Returns empty if the document ends first.
     */
    private static String readPingUrlValue(XmlPullParser parser) throws XmlPullParserException, IOException {
        int eventType = parser.getEventType();

        while (XmlPullParser.END_DOCUMENT != eventType) {
            if (eventType == XmlPullParser.TEXT) {
                return parser.getText().replace(" ", "").replace("\"", "");
            }

            eventType = parser.next();
        }

        return "";
    }

    private static void closeQuietly(InputStreamReader inputStreamReader, BufferedReader bufferReader,
            InputStream inputStream) {
        if (inputStreamReader != null) {
            try {
                inputStreamReader.close();
            } catch (IOException e) {
                HwsnsLogger.warn("PingUrlXml", "close IOException");
            }
        }
        if (bufferReader != null) {
            try {
                bufferReader.close();
            } catch (IOException e2) {
                HwsnsLogger.warn("PingUrlXml", "close IOException");
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e3) {
                HwsnsLogger.warn("PingUrlXml", "close IOException");
            }
        }
    }

    /**
     * Any other tag is ignored. If pingurl_name appears more than once, the last one parsed wins,
     * because the outer loop keeps going after the value is read.
     */
    private static void parseTag(String name, XmlPullParser parser) throws XmlPullParserException, IOException {
        if ("pingurl_name".equals(name)) {
            pingUrl = readPingUrlValue(parser);
        }
    }

    public static String getPingCommand() {
        if (TextUtils.isEmpty(pingUrl)) {
            String envXml = readConfigXml();
            try {
                XmlPullParser xmlPullParser = XmlParserFactory.parseXml(envXml.getBytes("UTF-8"));

                int eventType = xmlPullParser.getEventType();
                while (XmlPullParser.END_DOCUMENT != eventType) {
                    // The name is read for every event but used only on START_TAG.
                    // readPingUrlValue moves the parser forward, so the loop resumes after that
                    // text event.
                    String tagName = xmlPullParser.getName();

                    if (eventType == XmlPullParser.START_TAG) {
                        parseTag(tagName, xmlPullParser);
                    }

                    eventType = xmlPullParser.next();
                }
            } catch (XmlPullParserException e) {
                HwsnsLogger.warn("", "XmlPullParserException" + e.getClass().getSimpleName());
            } catch (IOException e2) {
                HwsnsLogger.warn("", "IOException" + e2.getClass().getSimpleName());
            }
        }
        // Formats with Locale.ROOT for three echo requests; a host of a.b yields ping -c 3 a.b.
        return String.format(Locale.ROOT, "ping -c 3 %s", pingUrl);
    }
}

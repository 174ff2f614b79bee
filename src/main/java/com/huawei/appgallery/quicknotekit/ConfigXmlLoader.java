package com.huawei.appgallery.quicknotekit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads the global service configuration from the asset global_service_config.xml. Each
 * {@code <config key="...">} holds {@code <item>} entries whose attributes fill a ServiceConfigItem:
 * country (title), region (summary), index (content) and dialcode (author). For example
 * {@code <config key="1"><item country="CN" region="1" index="0" dialcode="86"/></config>}.
 */
public final class ConfigXmlLoader {
    private static final String CONFIG_FILE = "global_service_config.xml";

    private static final AtomicBoolean LOADED = new AtomicBoolean(false);

    private ConfigXmlLoader() {
    }

    /**
     * True once a whole document has been parsed; a failed parse leaves it false so the next
     * lookup tries again.
     */
    public static boolean isConfigLoaded() {
        return LOADED.get();
    }

    /**
     * Adds the items of each config to the list stored under its key. A missing asset throws
     * IOException and leaves the map as it was.
     */
    public static void parseConfig(Map<String, ArrayList<ServiceConfigItem>> configs)
            throws XmlPullParserException, IOException {
        XmlPullParser parser = XmlParserFactory.parseXml(readConfigXml());
        ArrayList<ServiceConfigItem> items = null;
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                if ("config".equals(parser.getName())) {
                    String key = parser.getAttributeValue(null, "key");
                    items = configs.get(key);
                    if (items == null) {
                        items = new ArrayList<>();
                        configs.put(key, items);
                    }
                } else if ("item".equals(parser.getName()) && items != null) {
                    ServiceConfigItem item = new ServiceConfigItem();
                    item.setTitle(parser.getAttributeValue(null, "country"));
                    item.setSummary(parser.getAttributeValue(null, "region"));
                    item.setContent(parser.getAttributeValue(null, "index"));
                    item.setAuthor(parser.getAttributeValue(null, "dialcode"));
                    items.add(item);
                }
            } else if (eventType == XmlPullParser.END_TAG && "config".equals(parser.getName())) {
                items = null;
            }
            eventType = parser.next();
        }
        LOADED.set(true);
    }

    private static byte[] readConfigXml() throws IOException {
        InputStream inputStream = AppContext2.getAppContext().getAssets().open(CONFIG_FILE);
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }
            return outputStream.toByteArray();
        } finally {
            inputStream.close();
        }
    }
}

/*
 * Builds chat service configurations from the bundled asset chatconfig.xml and files them into a
 * caller-supplied map. load reads the asset into one string, then walks it with a pull parser:
 * start tags open a list or a service, child elements fill the service under construction, and end
 * tags attach the service to its list and the list to the map. The parse state lives in static
 * fields shared by all the handlers, so a load pass must run to completion before another starts,
 * and child elements only have a target while a service element is open.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.huawei.sns.model.chat.ChatServiceConfig;
import com.huawei.sns.util.ResourceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ChatServiceConfigLoader {
    /**
     * Service being built between a service start tag and its end tag; every text-element handler
     * writes into this object.
     */
    private static ChatServiceConfig currentService;
    /**
     * Stays false until a load pass walks the whole document; a pass that throws part way leaves
     * it as it was.
     */
    private static AtomicBoolean loaded = new AtomicBoolean(false);
    /**
     * Key of the list currently open: "-1" for the plain chat list, otherwise the group type read
     * from the group list tag; each new service also copies it as its placeholder.
     */
    private static String groupType;
    /**
     * List opened by the most recent list start tag; services are appended here, and the same
     * object is placed in the map when the list closes.
     */
    private static ArrayList<ChatServiceConfig> serviceList;

    /**
     * Lines are appended with no separator, so line breaks vanish and text split over two lines is
     * joined directly. On an encoding or I/O failure it logs the exception's class name and
     * returns an empty string.
     */
    private static String readConfigXml() {
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        InputStream inputStream = null;
        try {
            AssetManager assets = AppContext2.getAppContext().getResources().getAssets();
            inputStreamReader = new InputStreamReader(assets.open("chatconfig.xml"), "utf-8");
            reader = new BufferedReader(inputStreamReader);

            StringBuilder b = new StringBuilder();
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                b.append(line);
            }

            return b.toString();
        } catch (UnsupportedEncodingException e) {
            HwsnsLogger.warn("ChatServiceUtil", "UnsupportedEncodingException" + e.getClass().getSimpleName());
        } catch (IOException e) {
            HwsnsLogger.warn("ChatServiceUtil", "IOException" + e.getClass().getSimpleName());
        } finally {
            // Runs on success and on failure, so the readers are closed before either return.
            closeQuietly(inputStreamReader, reader, inputStream);
        }

        return "";
    }

    /**
     * Advances from the current event until a TEXT event, so the parser is left on that text and
     * load's next call moves on from there. The text has every space and double quote removed,
     * e.g. `"my value"` becomes `myvalue`. Returns "" if the document ends first.
     */
    private static String readText(XmlPullParser parser) throws XmlPullParserException, IOException {
        String result = "";
        int type;
        while ((type = parser.getEventType()) != XmlPullParser.END_DOCUMENT) {
            if (type == XmlPullParser.TEXT) {
                result = parser.getText().replace(" ", "").replace("\"", "");
                break;
            }
            parser.next();
        }

        return result;
    }

    /**
     * Each stream is closed in its own try, so a failure closing one is logged and the rest are
     * still closed.
     */
    private static void closeQuietly(InputStreamReader inputStreamReader, BufferedReader reader, InputStream inputStream) {
        if (inputStreamReader != null) {
            try {
                inputStreamReader.close();
            } catch (IOException e) {
                HwsnsLogger.warn("ChatServiceUtil", "IOException" + e.getClass().getSimpleName());
            }
        }

        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                HwsnsLogger.warn("ChatServiceUtil", "IOException" + e.getClass().getSimpleName());
            }
        }

        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                HwsnsLogger.warn("ChatServiceUtil", "IOException" + e.getClass().getSimpleName());
            }
        }
    }

    /**
     * Splits on ":" with the first part as action type and the second as keyword, e.g. "open:abc"
     * gives action type "open" and keyword "abc"; "a:b:c" uses only "a" and "b". Empty specs or
     * specs with no colon leave the service unchanged.
     */
    private static void parseServiceSpec(String spec) {
        if (TextUtils.isEmpty(spec)) {
            return;
        }

        String[] parts = spec.split(":");
        if (parts.length < 2) {
            return;
        }

        currentService.setKeyword(parts[1]);
        currentService.setActionType(parts[0]);
    }

    /**
     * A service is added to the list opened by the enclosing list tag. A group list is stored
     * under its grouptype ("0" when the attribute is absent); a later list with the same key
     * replaces the earlier map entry.
     */
    private static void handleEndTag(String name, Map<String, ArrayList<ChatServiceConfig>> serviceListMap) {
        if ("service".equals(name)) {
            // A service goes into whichever list was opened last, so service elements must sit
            // inside a list element.
            serviceList.add(currentService);
            return;
        }

        if ("chat-service-list".equals(name)) {
            // The plain chat list always has the fixed key "-1".
            serviceListMap.put("-1", serviceList);
        } else if ("groupchat-service-list".equals(name)) {
            serviceListMap.put(groupType, serviceList);
        }
    }

    /**
     * Dispatches on the element name: list tags reset groupType and start a fresh list, a service
     * tag starts a fresh config, and the remaining names read their text into the current config.
     * Unknown names are ignored.
     */
    private static void handleStartTag(String name, XmlPullParser parser) throws XmlPullParserException, IOException, IllegalArgumentException {
        if ("chat-service-list".equals(name)) {
            groupType = "-1";
            serviceList = new ArrayList<>();
        } else if ("groupchat-service-list".equals(name)) {
            groupType = "0";
            // Only the first attribute is checked, so grouptype is recognised only when it is
            // listed first; otherwise the key stays "0".
            if ("grouptype".equals(parser.getAttributeName(0))) {
                groupType = parser.getAttributeValue(0);
            }
            serviceList = new ArrayList<>();
        } else if ("service".equals(name)) {
            currentService = new ChatServiceConfig();
            currentService.setPlaceHolder(groupType);
            // The title comes from an id attribute, again only when it is the first attribute.
            if ("id".equals(parser.getAttributeName(0))) {
                currentService.setTitle(parser.getAttributeValue(0));
            }
        } else if ("package_name".equals(name)) {
            // The package name is stored as the subtitle, which the title and icon lookups below
            // read, so package_name has to appear before title and icon inside a service.
            String packageName = readText(parser);
            currentService.setSubtitle(packageName);
        } else if ("version".equals(name)) {
            String version = readText(parser);
            currentService.setExtraInfo(version);
        } else if ("title".equals(name)) {
            String title = readText(parser);
            parseTitle(title);
        } else if ("fid".equals(name)) {
            String fid = readText(parser);
            currentService.setDesc(fid);
        } else if ("icon".equals(name)) {
            String icon = readText(parser);
            parseIcon(icon);
        } else if ("action".equals(name)) {
            String action = readText(parser);
            parseServiceSpec(action);
        }
    }

    /**
     * One full pass over the document; entries are added to the given map, which is not cleared
     * first, under "-1" and under each group type. Parser errors and illegal arguments propagate
     * to the caller.
     */
    public static void load(Map<String, ArrayList<ChatServiceConfig>> serviceMap) throws XmlPullParserException, IOException, IllegalArgumentException {
        XmlPullParser parser = XmlParserFactory.parseXml(readConfigXml().getBytes("UTF-8"));
        int eventType = parser.getEventType();

        while (eventType != XmlPullParser.END_DOCUMENT) {
            // Read before the switch because only start and end tags carry a name; for other
            // events the name is simply unused.
            String name = parser.getName();

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    handleStartTag(name, parser);
                    break;
                case XmlPullParser.END_TAG:
                    handleEndTag(name, serviceMap);
                    break;
                default:
                    break;
            }

            eventType = parser.next();
        }

        // Reached only when the loop hits END_DOCUMENT without an exception.
        setLoaded(true);
    }

    private static void setLoaded(boolean loaded) {
        ChatServiceConfigLoader.loaded.set(loaded);
    }

    /**
     * Splits "prefix@label/hint": for "x@b/c" the hint is "c" and the label "b". Without a "/",
     * neither is set from this text.
     */
    private static void parseIcon(String icon) {
        if (TextUtils.isEmpty(icon)) {
            return;
        }

        String[] parts = icon.split("/");
        if (parts.length > 1) {
            currentService.setHint(parts[1]);

            String[] subParts = parts[0].split("@");
            if (subParts.length > 1) {
                currentService.setLabel(subParts[1]);
            }
        }

        // The lookup runs even when the icon text had no "/", using whatever subtitle, hint and
        // label the service already holds; the resulting id is stored through setMaxCount.
        int resId = ResourceUtils.getIconResId(
                AppContext2.getAppContext(),
                currentService.getSubtitle(),
                currentService.getHint(),
                currentService.getLabel());

        currentService.setMaxCount(resId);
    }

    public static boolean isLoaded() {
        return loaded.get();
    }

    /**
     * Same shape as the icon: for "x@b/c" the url is "c" and the icon "b"; the id from the title
     * lookup is then stored through setSortOrder.
     */
    private static void parseTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }

        String[] parts = title.split("/");
        if (parts.length > 1) {
            currentService.setUrl(parts[1]);

            String[] subParts = parts[0].split("@");
            if (subParts.length > 1) {
                currentService.setIcon(subParts[1]);
            }
        }

        int resId = ResourceUtils.getTitleResId(
                AppContext2.getAppContext(),
                currentService.getSubtitle(),
                currentService.getUrl(),
                currentService.getIcon());

        currentService.setSortOrder(resId);
    }
}

/*
 * Shares a web page summary either into an IM conversation or through a share UI. Both public
 * entry points first have the SummaryService provider parse a URL, and continue in a callback only
 * when that yields a non-null SummaryEntry. shareSummary opens the ShareContent link card when no
 * recipient uid is given, and otherwise sends a link message through SnsService. shareSummaryV2
 * dispatches an api URI carrying the summary description, and only logs when the recipient is
 * empty. All work after the parse runs in completion callbacks.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.summaryservice.api.IHtmlParseProvider;
import com.huawei.appgallery.summaryservice.api.SummaryEntry;
import com.huawei.sns.welink.share.api.IShareContentProtocol;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class IMShareHelper {

    /**
     * Captures the scheme and host at the start of a URL; group 0 also includes the first ':' or
     * '/' after the host, or nothing if the URL ends there.
     */
    private static final Pattern HOST_PATTERN=Pattern.compile("^http[s]?:\\/\\/(.*?)([:\\/]|$)");

    private interface ParseCallback {

        void onParsed(Task<SummaryEntry> task );
    }

    /**
     * Form-encodes the value as UTF-8; if encoding fails the input is returned unchanged.
     */
    private static String encodeUrl(String value) {

        try {
            value = URLEncoder.encode(value, "UTF-8");

        } catch (UnsupportedEncodingException e) {

            AppLogger2.warning("IMShareHelper", "getEncodeStr, encode exception");
        }

        return value;
    }

    /**
     * Returns an empty string when no scheme prefix matches, so prefixImageUrl then yields the
     * image path alone.
     */
    private static String extractHost(String value) {

        Matcher matcher=HOST_PATTERN.matcher(value);

        if(matcher.find()){

            AppLogger2.info("IMShareHelper", "share image's host find success");
            return  matcher.group(0);

        }else{

            AppLogger2.warning("IMShareHelper", "find failed, share image's host null");
            return "";
        }
    }

    /**
     * Any image string containing "http" anywhere is taken as already having a host and is
     * returned as is.
     */
    private static String prefixImageUrl(String image, String url){

        if(image.contains("http")){

            AppLogger2.info("IMShareHelper", "share image has contains host");
            return image;
        }

        return  extractHost(url)+image;
    }

    private static void shareSummaryLink(Context context, SummaryEntry summaryEntry, String url) {

        // Falls back to the page URL by writing it into the summary entry itself.
        if(TextUtils.isEmpty(summaryEntry.url)){

            AppLogger2.warning("IMShareHelper", "SUMMARY's url is null");
            summaryEntry.url=url;
        }

        // The extras sent to the share UI are these four fields serialized as one JSON string.
        Map<String, String> map=new ArrayMap();
        map.put("title", summaryEntry.title);
        map.put("description", summaryEntry.description);
        map.put("url", summaryEntry.url);
        map.put("downloadUrl", prefixImageUrl(summaryEntry.image, url));

        com.huawei.hmf.services.ui.j v3Request= ServiceManager.getManager().lookup("ModuleSNS")
                .createUIModule("ShareContent");

        IShareContentProtocol v3Protocol=(IShareContentProtocol)v3Request.a();

        v3Protocol.setAction("action_shareLink");

        try{
            v3Protocol.setExtras(JSON.toJSONString(map));
            v3Protocol.setUrl(URLEncoder.encode("", "UTF-8"));

        }catch (UnsupportedEncodingException e){

            AppLogger2.info("IMShareHelper", "URLEncoder.encode error");
        }

        v3Protocol.setType("card");
        com.huawei.hmf.services.ui.d.a().b(context, v3Request);
    }

    /**
     * toUid picks the path: empty means the share UI, with url as the fallback link; otherwise a
     * direct link message goes to that uid.
     */
    public static void shareSummary(Context context, String toUid, String contentUrl, String url) {

        requestSummary(contentUrl, result -> {

            if (TextUtils.isEmpty(toUid)) {

                AppLogger2.warning("IMShareHelper", "to's value is empty");
                shareSummaryLink(context, result.getResult(), url);

            } else {

                sendLinkMessage(toUid, result.getResult());

            }
        });
    }

    /**
     * A parse with a null result only logs a warning, and the callback never runs, so nothing is
     * shared or sent.
     */
    private static void requestSummary(String html, ParseCallback callback) {

        IHtmlParseProvider provider=ServiceManager.getManager().lookup("SummaryService")
                .create(IHtmlParseProvider.class);

        provider.parse(html).addOnCompleteListener(new CompleteCallback<SummaryEntry>() {

            @Override
            public void onComplete(Task<SummaryEntry> task) {

                if (task.getResult() != null) {

                    callback.onParsed(task);

                } else {

                    AppLogger2.warning("IMShareHelper", "parse html failed, task.getResult is null");
                }
            }
        });
    }

    private static void sendJsonMessage(String toUid, SummaryEntry summaryEntry) {

        AppLogger2.info("IMShareHelper", "sendJSONMessage...");
        StringBuilder builder=new StringBuilder();
        builder.append("api://ModuleSNS/IMessage/sendMessage");
        // Both uids pass through StringHelper.transformSecondary; type 2 and the encoded
        // description complete the query.
        builder.append("?fromUid=").append(StringHelper.transformSecondary(UserSession.getInstance().getUserId()));
        builder.append("&toUid=").append(StringHelper.transformSecondary(toUid));
        builder.append("&type=").append("2");
        builder.append("&content=").append(encodeUrl(summaryEntry.description));

        // A failed dispatch is only logged; the caller is not told.
        if(!JumpDispatcher.getInstance().dispatch(builder.toString()).isSuccess()){

            AppLogger2.warning("IMShareHelper", "sendJSONMessage Exception");
        }
    }

    private static void sendLinkMessage(String toUid, SummaryEntry summaryEntry) {

        if(summaryEntry==null){

            AppLogger2.warning("IMShareHelper","summaryEntry is null");
            return;
        }

        // Link title, source name and config come from extraMap under the keys linkTitle, button
        // and config.
        String title=summaryEntry.extraMap.get("linkTitle");
        String sourceName=summaryEntry.extraMap.get("button");
        String config=summaryEntry.extraMap.get("config");

        SnsService service=ServiceManager.getManager().lookup("ModuleSNS")
                .create(SnsService.class);

        // Every field but the leading "1" is URL-encoded, and the image is passed in two
        // positions.
        String message=service.buildLinkMessage("1",
                encodeUrl(summaryEntry.image), encodeUrl(title), encodeUrl(summaryEntry.image), encodeUrl(summaryEntry.title),
                encodeUrl(summaryEntry.description), encodeUrl(sourceName), encodeUrl(summaryEntry.url));

        // config is passed unencoded, and the message type here is "2".
        Task<JSONObject> sendMessageTask=service.sendMessage(StringHelper.transformSecondary(UserSession
                .getInstance().getUserId()), StringHelper.transformSecondary(toUid), "2", config, message);

        if(sendMessageTask==null) {

            AppLogger2.warning("IMShareHelper", "sendMessageTask might be null");
            return;
        }

        sendMessageTask.addOnCompleteListener(new CompleteCallback<JSONObject>() {

            @Override
            public void onComplete(Task<JSONObject> task) {

                if(task.isSuccessful()){

                    JSONObject jsonObject=task.getResult();
                    String code="";

                    try{
                        // A null result makes optString throw; the catch leaves code empty for the
                        // log line.
                        code=jsonObject.optString("code");

                    } catch(Exception e){

                        AppLogger2.warning("IMShareHelper", "code parse exception");
                    }

                    AppLogger2.info("IMShareHelper", "sendMessageTask result ="+code);
                } else {

                    AppLogger2.warning("IMShareHelper", "sendMessageTask task failed");
                }
            }
        });
    }

    public static void shareSummaryV2(String toUid, String url) {

        requestSummary(url, result -> {

            if (!TextUtils.isEmpty(toUid)) {

                sendJsonMessage(toUid, result.getResult());
            } else {

                AppLogger2.warning("IMShareHelper", "V2 to's value is empty");
            }
        });
    }

}

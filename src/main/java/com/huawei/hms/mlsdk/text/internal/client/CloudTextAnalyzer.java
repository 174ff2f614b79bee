/*
 * Sends a bitmap to a remote OCR service and converts the JSON reply into an MLText tree of
 * blocks, lines and words. processImage checks the fingerprint setting, URL list and request
 * headers, then downscales the image and sends it as base64 JPEG. traverseCloudAnalyzerApi tries
 * each URL until one answers 200, and handleResult parses the body as one of two response shapes
 * chosen by the text density scene. Coordinates in the reply refer to the downscaled image, so
 * every box and corner is multiplied back by the scale from calculateScale. Instances are cached
 * per application key and setting, so one analyzer and its requestService field are shared by
 * every caller with that pair.
 */
package com.huawei.hms.mlsdk.text.internal.client;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.TaskUtils;
import com.huawei.appgallery.quicknotekit.GenericTypeHolder;
import com.huawei.hms.ml.common.utils.ImageConvertUtils;
import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.ml.grs.GrsUtils;
import com.huawei.hms.mlsdk.cloud.Coord;
import com.huawei.hms.mlsdk.cloud.RemoteRequestService;
import com.huawei.hms.mlsdk.common.AppSettingHolder;
import com.huawei.hms.mlsdk.common.MLApplication;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.document.internal.client.bo.Char;
import com.huawei.hms.mlsdk.document.internal.client.bo.Document;
import com.huawei.hms.mlsdk.document.internal.client.bo.Language;
import com.huawei.hms.mlsdk.document.internal.client.bo.Line;
import com.huawei.hms.mlsdk.document.internal.client.bo.Region;
import com.huawei.hms.mlsdk.document.internal.client.bo.RemoteOcrDocumentResponse;
import com.huawei.hms.mlsdk.document.internal.client.bo.Section;
import com.huawei.hms.mlsdk.document.internal.client.bo.Term;
import com.huawei.hms.mlsdk.internal.client.rest.RequestHeaders;
import com.huawei.hms.mlsdk.internal.client.rest.RestClientFactory;
import com.huawei.hms.mlsdk.internal.client.rest.RestErrorResponse;
import com.huawei.hms.mlsdk.text.MLRemoteTextSetting;
import com.huawei.hms.mlsdk.text.MLText;
import com.huawei.hms.mlsdk.text.TextLanguage;
import com.huawei.hms.mlsdk.text.internal.client.bo.RemoteOcrTextResponse;
import com.huawei.hms.mlsdk.text.internal.client.bo.RemoteText;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * This class is internal usage class, do not invoked outside the sdk.
 */
public class CloudTextAnalyzer implements Closeable {
    private static final String TAG = "CloudTextAnalyzer";

    /**
     * Read on every request: its text density scene picks the endpoint and response type, and it
     * also supplies the border type, language list and fingerprint flag.
     */
    private final MLRemoteTextSetting options;

    private MLApplication app;

    /**
     * Cache used by create, keyed by the application's unique key plus the setting, and guarded by
     * create being static synchronized; the shown code never removes entries.
     */
    private static Map<AppSettingHolder<MLRemoteTextSetting>, CloudTextAnalyzer> appOptionDetectMap =
            new HashMap<AppSettingHolder<MLRemoteTextSetting>, CloudTextAnalyzer>();

    /**
     * Divides the shorter image side by 1080 and never returns less than 1, so only images whose
     * short side exceeds 1080 are shrunk; for a 4000x3000 bitmap the scale is 3000/1080, about
     * 2.78, and an 800x600 bitmap gets 1.0.
     */
    private float calculateScale(Bitmap bitmapSrc) {
        int imageSourceHeight = bitmapSrc.getHeight();
        int imageSourceWeight = bitmapSrc.getWidth();
        int originScale = Math.min(imageSourceHeight, imageSourceWeight);

        float scale = originScale * 1.0f / 1080;
        if (scale < 1.0f) {
            scale = 1.0f;
        }
        return scale;
    }

    /**
     * Flattens every line of every section into one block; block text is the line texts joined by
     * the platform line separator, and the block language list merges the lines' lists.
     */
    private MLText.Block cloudBlockToHmsBlock(Region cloudBlock, float scale) {
        List<MLText.TextLine> lines = new ArrayList<MLText.TextLine>();
        StringBuilder str = new StringBuilder();
        List<TextLanguage> languages = new ArrayList<TextLanguage>();
        List<Section> sections = cloudBlock.getSections();
        if (sections != null) {
            for (Section section : sections) {
                List<Line> elements = section.getLines();
                if (elements != null) {
                    for (Line block : elements) {
                        MLText.TextLine innerElement = cloudLineToLine(block, scale);
                        // The separator goes only between lines, so a block with one line has no
                        // line break.
                        if (str.length() != 0) {
                            str.append(System.lineSeparator());
                        }
                        str.append(innerElement.getStringValue());
                        lines.add(innerElement);
                        List<TextLanguage> temp = innerElement.getLanguageList();
                        if (temp != null) {
                            // Removing before adding keeps each equal language once and moves any
                            // language seen again to the end of the list.
                            languages.removeAll(temp);
                            languages.addAll(temp);
                        }
                    }
                }
            }
        }

        Point[] cornerPoints = boundingPloyToPoints(cloudBlock.getCoords(), scale);
        // Confidence is turned into a float through its decimal string, whatever numeric type
        // getConfidence returns.
        return new MLText.Block(str.toString(), createBoundingBox(cloudBlock.getCoords(), scale), languages, lines,
            cornerPoints, Float.parseFloat(String.valueOf(cloudBlock.getConfidence())));
    }

    /**
     * Concatenates term texts with no separator of its own; a space is added only after a term
     * whose last character has break type "SPACE", so a line can end with a trailing space.
     */
    private MLText.TextLine cloudLineToLine(Line cloudLine, float scale) {
        List<MLText.Word> words = new ArrayList<MLText.Word>();
        StringBuilder str = new StringBuilder();
        List<TextLanguage> languages = new ArrayList<TextLanguage>();

        List<Term> elements = cloudLine.getTerms();
        if (elements != null) {
            for (Term term : elements) {
                MLText.Word alternative = cloudWordToElement(term, scale);
                str.append(alternative.getStringValue());
                // Terms with a null or empty character list add no space.
                if (term.getChars() != null && term.getChars().size() > 0) {
                    Char lastChar = term.getChars().get(term.getChars().size() - 1);
                    if ("SPACE".equals(lastChar.getBreakType())) {
                        str.append(" ");
                    }
                }

                words.add(alternative);
                List<TextLanguage> temp = alternative.getLanguageList();
                if (temp != null) {
                    languages.removeAll(temp);
                    languages.addAll(temp);
                }
            }
        }

        Point[] cornerPoints = boundingPloyToPoints(cloudLine.getCoords(), scale);
        MLText.TextLine result = new MLText.TextLine(str.toString(), createBoundingBox(cloudLine.getCoords(), scale),
            languages, words, cornerPoints, Float.parseFloat(String.valueOf(cloudLine.getConfidence())));
        return result;
    }

    /**
     * Word text is its characters' values joined in order; a null character list gives an empty
     * string, not an error.
     */
    private MLText.Word cloudWordToElement(Term word, float scale) {
        StringBuilder str = new StringBuilder();
        List<TextLanguage> languages = propertyToLanguages(word.getLanguages());
        List<Char> syms = word.getChars();
        if (syms != null) {
            for (Char s : syms) {
                str.append(s.getValue());
            }
        }
        Point[] cornerPoints = boundingPloyToPoints(word.getCoords(), scale);
        return new MLText.Word(str.toString(), createBoundingBox(word.getCoords(), scale), languages, cornerPoints,
            Float.parseFloat(String.valueOf(word.getConfidence())));
    }

    /**
     * Returns the cached {@code CloudTextAnalyzer} for the specified application and option, creating it if needed.
     *
     * @param hmsApp  the application info
     * @param options options to create a {@code CloudTextAnalyzer}.
     * @return a {@code CloudTextAnalyzer} object
     */
    public static synchronized CloudTextAnalyzer create(MLApplication hmsApp, MLRemoteTextSetting options) {
        // The app is checked first because its unique key forms half of the cache key.
        if (hmsApp == null) {
            throw new NullPointerException();
        }
        // A later call with an equal key pair gets the instance made by the first call, including
        // its stored app.
        AppSettingHolder<MLRemoteTextSetting> holder = AppSettingHolder.create(hmsApp.getUniqueKey(), options);
        CloudTextAnalyzer cloudTextAnalyzer = appOptionDetectMap.get(holder);

        if (cloudTextAnalyzer == null) {
            cloudTextAnalyzer = new CloudTextAnalyzer(hmsApp, options);
            appOptionDetectMap.put(holder, cloudTextAnalyzer);
        }
        return cloudTextAnalyzer;
    }


    /**
     * Returns the scaled bounding rectangle of a list of {@link Coord}.
     *
     * @param points 4 coordinates defining a bounding box.
     * @param scale  scale size.
     * @return the bounding rectangle, or null if there are no points.
     */
    public static Rect createBoundingBox(List<Coord> points, float scale) {
        // Takes the minimum and maximum x and y over all points, then scales and rounds each edge;
        // for (10,20),(50,20),(50,40),(10,40) at scale 2 this gives left 20, top 40, right 100,
        // bottom 80.
        if (points == null || points.isEmpty()) {
            return null;
        }
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;
        for (int i = 0; i < points.size(); i++) {
            Coord point = points.get(i);
            left = Math.min(point.getX(), left);
            top = Math.min(point.getY(), top);
            right = Math.max(point.getX(), right);
            bottom = Math.max(point.getY(), bottom);
        }

        return new Rect(Math.round(left * scale), Math.round(top * scale), Math.round(right * scale),
            Math.round(bottom * scale));
    }

    /**
     * Returns Rect object based on the specified point array.
     *
     * @param points 4 coordinates defining a bounding box.
     * @param scale  scale size.
     */
    public static Rect createBoundingBoxFromCoords(List<Coord> points, float scale) {
        // Does the same min/max, scale and round computation as createBoundingBox; a size of zero
        // or less is just the empty case.
        if (points == null || points.size() <= 0) {
            return null;
        }
        int left = Integer.MAX_VALUE;
        int top = Integer.MAX_VALUE;
        int right = Integer.MIN_VALUE;
        int bottom = Integer.MIN_VALUE;
        for (int i = 0; i < points.size(); i++) {
            Coord point = points.get(i);
            left = Math.min(point.getX(), left);
            top = Math.min(point.getY(), top);
            right = Math.max(point.getX(), right);
            bottom = Math.max(point.getY(), bottom);
        }
        return new Rect(Math.round(left * scale), Math.round(top * scale), Math.round(right * scale),
            Math.round(bottom * scale));
    }

    /**
     * A reply with no documents gives an empty MLText; otherwise regions from all documents are
     * collected in order and each becomes one block.
     */
    private MLText createText(RemoteOcrDocumentResponse cloudResponse, float scale) {
        List<MLText.Block> blocks = new ArrayList<MLText.Block>();
        List<Document> docs = cloudResponse.getDocs();
        if (docs == null || docs.size() == 0) {
            return new MLText();
        }
        List<Region> regions = new ArrayList<Region>();
        for (Document doc : docs) {
            regions.addAll(doc.getRegions());
        }
        for (int i = 0; i < regions.size(); i++) {
            MLText.Block block = cloudBlockToHmsBlock(regions.get(i), scale);
            blocks.add(block);
        }

        // The overall text comes from the first document only, even when regions from later
        // documents were added as blocks.
        String stringValue = docs.get(0).getDoc();
        return new MLText(stringValue, blocks);
    }

    /**
     * Builds a flat tree: each entry becomes one block holding one line holding one word, all
     * three sharing the entry's text, box, corner points, confidence and single language.
     */
    private MLText createVisionText(List<RemoteText> textList, double scale) {
        List<MLText.Block> blocks = new ArrayList<MLText.Block>();
        StringBuilder stringBuilder = new StringBuilder();
        // The first entry is skipped; each following entry becomes its own block.
        for (int i = 1; i < textList.size(); i++) {
            RemoteText remoteText = textList.get(i);
            String text = remoteText.getText();
            float confidence = (float) remoteText.getConfidence();
            TextLanguage language = new TextLanguage(remoteText.getLanguage());
            List<TextLanguage> languages = new ArrayList<>();
            languages.add(language);
            // The double scale is narrowed to float for both box and corner conversions.
            Rect rect = createBoundingBoxFromCoords(remoteText.getCoords(), (float) scale);
            Point[] points = boundingPloyToPointsFromCoords(remoteText.getCoords(), (float) scale);
            MLText.Word word = new MLText.Word(text, rect, languages, points, confidence);
            List<MLText.Word> wordList = new ArrayList<>();
            wordList.add(word);
            MLText.TextLine textLine = new MLText.TextLine(text, rect, languages, wordList, points, confidence);
            List<MLText.TextLine> textLineList = new ArrayList<>();
            textLineList.add(textLine);
            MLText.Block block = new MLText.Block(text, rect, languages, textLineList, points, confidence);
            blocks.add(block);
            // Overall text joins the entries' texts with line separators, matching one block per
            // entry.
            if (stringBuilder.length() > 0) {
                stringBuilder.append(System.lineSeparator());
            }
            stringBuilder.append(text);
        }
        String stringValue = stringBuilder.toString();
        return new MLText(stringValue, blocks);
    }

    /**
     * Never returns normally: every code, including unknown ones, ends in an MLException whose
     * message and numeric code come from the case that matches.
     */
    private void getErrorMessageByResponseCode(String errorCode) throws MLException {
        switch (errorCode) {
            case "2001":
                throw new MLException("Identity authentication required.", 15);
            case "2002":
                throw new MLException("Incorrect parameter. This exception is irrelevant to services.",
                    5);
            case "2005":
                throw new MLException("Picture is not recognized.", 2);
            case "4005":
                throw new MLException("The project has been out of credit and grace period is over.",
                    9);
            case "4006":
                throw new MLException("Please subscribe package first on https://developer.huawei.com.",
                    9);
            case "4007":
                throw new MLException(
                    "The free quota has been used up,please upgrade package on https://developer.huawei.com.",
                    9);
            // Any code not listed above falls here and is reported as a general internal error
            // with code 2.
            default:
                throw new MLException("Internal error.", 2);
        }
    }

    /**
     * Callers pass only responses with status 200; the isSuccessful check still rejects anything
     * outside the 2xx range.
     */
    private MLText handleResult(Response<String> response, float scale) throws Exception {
        MLText result = new MLText();

        if (!response.isSuccessful()) {
            throw new MLException("Get cloud response failed.", 2);
        }

        String content = response.body();
        Gson gson = new Gson();

        // Scene 1 parses as a text response and any other scene as a document response; a null or
        // empty body makes Gson return null, which is reported as an empty result.
        Object responseObject = gson.fromJson(content, options.getTextDensityScene() == 1 ?
                RemoteOcrTextResponse.class : RemoteOcrDocumentResponse.class);
        if (responseObject == null) {
            throw new MLException("Cloud service return the empty result.", 2);
        }

        // A scene that is neither 1 nor 2 matches no branch and returns the empty MLText made at
        // the start.
        if (options.getTextDensityScene() == 1) {
            RemoteOcrTextResponse cloudResponse = (RemoteOcrTextResponse) responseObject;
            List<RemoteText> textResult = null;
            if ("0".equals(cloudResponse.getRetCode())) {
                textResult = cloudResponse.getResponses();
            } else {
                // A non-"0" return code always throws here, so the checks below run only on
                // success.
                getErrorMessageByResponseCode(cloudResponse.getRetCode());
            }
            // A non-empty list whose only entry is the first one passes this check but yields an
            // MLText with no blocks, because createVisionText starts at index 1.
            if (textResult == null || textResult.size() == 0) {
                throw new MLException("Cloud service return the empty result.", 2);
            }
            result = createVisionText(textResult, scale);
        } else if (options.getTextDensityScene() == 2) {
            RemoteOcrDocumentResponse cloudResponse = (RemoteOcrDocumentResponse) responseObject;
            if ("0".equals(cloudResponse.getRetCode())) {
                result = createText(cloudResponse, scale);
            } else {
                getErrorMessageByResponseCode(cloudResponse.getRetCode());
            }
        }
        return result;
    }

    /**
     * Returns true when a required header is missing or empty, checking appId, then Authorization,
     * then X-Package-Name, and logging which one failed.
     */
    private boolean isHeaderInvalidate(Map<String, String> header) {
        String appId = header.get("appId");
        if (appId == null || appId.isEmpty()) {
            SmartLog.e(TAG, "header app_id is empty");
            return true;
        }
        String apiKey = header.get("Authorization");
        // The "Bearer " prefix is removed first so that a header holding only the prefix counts as
        // an empty key.
        apiKey = apiKey.replace("Bearer ", "");
        if (apiKey.isEmpty()) {
            SmartLog.e(TAG, "header file api_key is empty");
            return true;
        }
        String packageName = header.get("X-Package-Name");
        if (packageName == null || packageName.isEmpty()) {
            SmartLog.e(TAG, "header file package_name is empty");
            return true;
        }
        return false;
    }

    /**
     * Reports an expired or invalid token only when the error body parses as a RestErrorResponse
     * whose return code is "001001"; a null body, a read failure, an empty body or malformed JSON
     * all give false.
     */
    private boolean isTokenInvalid(ResponseBody response) {
        if (response == null) {
            return false;
        }
        String body;
        try {
            // string() reads and consumes the OkHttp body, so the error body cannot be read again
            // after this call.
            body = response.string();
        } catch (IOException e) {
            return false;
        }
        if (android.text.TextUtils.isEmpty(body)) {
            return false;
        }
        try {
            Gson gson = new Gson();
            RestErrorResponse errorResponse = gson.fromJson(body, RestErrorResponse.class);
            return "001001".equals(errorResponse.getRetCode());
        } catch (JsonSyntaxException e) {
            return false;
        }
    }

    /**
     * Replaced on each URL attempt in traverseCloudAnalyzerApi and shared by every call on this
     * cached instance.
     */
    private RemoteRequestService requestService;

    /**
     * Builds the request JSON by hand: the base64 text and border type are inserted as strings,
     * and the language list is serialized by Gson as a JSON array; for languages zh and en the
     * tail reads "languages":["zh","en"].
     */
    private String packageParams(String base64, MLRemoteTextSetting options) {
        Type stringType = new GenericTypeHolder<ArrayList<String>>() {
        }.getType();
        return String.format(Locale.ENGLISH, "{\"imgBase64\":\"%s\",\"coordsType\":\"%s\",\"languages\":%s}",
            base64, options.getBorderType(), new Gson().toJson(options.getLanguageList(), stringType));
    }

    /**
     * Converts a list of {@link Language} into a list of {@link TextLanguage}.
     *
     * @param languages the languages of a term.
     * @return a list of {@link TextLanguage} objects, with null for an empty language code.
     */
    public static List<TextLanguage> propertyToLanguages(List<Language> languages) {
        // A null or empty input gives an empty mutable list rather than null.
        ArrayList<TextLanguage> inputTxtLanguages = new ArrayList<TextLanguage>();
        if (languages == null || languages.isEmpty()) {
            return inputTxtLanguages;
        }
        for (Language language : languages) {
            String code = language.getLanguage();
            // An empty language code is added as a null entry, so the result keeps one element per
            // input language.
            TextLanguage txtLanguage = !code.isEmpty() ? new TextLanguage(code) : null;
            inputTxtLanguages.add(txtLanguage);
        }
        return inputTxtLanguages;
    }

    /**
     * Divides both sides by the scale and truncates; createScaledBitmap takes width first, which
     * is what the first computed value holds, so 4000x3000 at scale 3000/1080 becomes about
     * 1440x1080.
     */
    private Bitmap resizeImage(Bitmap bitmapSrc, float scale) {
        int imageDestHeight = (int) (bitmapSrc.getWidth() / scale);
        int imageDestWeight = (int) (bitmapSrc.getHeight() / scale);
        return Bitmap.createScaledBitmap(bitmapSrc, imageDestHeight, imageDestWeight, true);
    }

    /**
     * Tries the URLs in order and returns the first response with status 200; otherwise it returns
     * the last response received, or null if every attempt threw an IOException.
     */
    private Response<String> traverseCloudAnalyzerApi(List<String> urlList,
                                               Map<String, String> headers, String params) {
        Response<String> retrofitResponse = null;
        for (String url : urlList) {
            try {
                SmartLog.i(TAG, "request start, url = " + url);
                requestService = RestClientFactory.getInstance().createRestClient(url).create(RemoteRequestService.class);
                // Scene 1 uses the text path and every other scene uses the document path,
                // matching the response type handleResult picks.
                retrofitResponse = (options.getTextDensityScene() == 1
                        ? requestService.detect("v1/image/recognition/ocr/text", headers, params)
                        : requestService.detect("v1/image/recognition/ocr/document", headers, params)).execute();
                if (retrofitResponse.code() == 200) {
                    return retrofitResponse;
                }
            } catch (IOException e) {
                // An I/O failure on one URL is only logged so the loop goes on to the next URL;
                // exceptions other than IOException still propagate.
                SmartLog.e(TAG, "Error===>" + e.getMessage());
            }
        }
        return retrofitResponse;
    }

    /**
     * Converts a list of {@link Coord} represented bounding ploy into point array.
     *
     * @param points 4 coordinates defining a bounding box.
     * @param scale  scale size.
     * @return the point array of bounding ploy.
     */
    public Point[] boundingPloyToPoints(List<Coord> points, float scale) {
        // Scales each point and truncates toward zero, unlike createBoundingBox, which rounds; x
        // 10.7 after scaling becomes 10 here but 11 in the box.
        if (points == null || points.isEmpty()) {
            return new Point[0];
        }
        Point[] pointArray = new Point[points.size()];
        for (int i = 0; i < points.size(); i++) {
            Coord point = points.get(i);
            pointArray[i] = new Point((int) (point.getX() * scale), (int) (point.getY() * scale));
        }
        return pointArray;
    }

    /**
     * Returns point array based on the specified point array.
     *
     * @param points 4 coordinates defining a bounding box.
     * @param scale  scale size.
     * @return the point array of bounding ploy.
     */
    public Point[] boundingPloyToPointsFromCoords(List<Coord> points, float scale) {
        // Same conversion as boundingPloyToPoints, including truncation and an empty array for
        // null or empty input.
        if (points == null || points.size() <= 0) {
            return new Point[0];
        }
        Point[] pointArray = new Point[points.size()];
        for (int i = 0; i < points.size(); i++) {
            Coord point = points.get(i);
            pointArray[i] = new Point((int) (point.getX() * scale), (int) (point.getY() * scale));
        }
        return pointArray;
    }

    /**
     * Constructor of {@link CloudTextAnalyzer}.
     *
     * @param app    the application entity.
     * @param option Analyzer option.
     */
    private CloudTextAnalyzer(MLApplication app, MLRemoteTextSetting option) {
        // Private so that instances come only from create and its cache.
        this.app = app;
        this.options = option;
    }

    /**
     * Process the input MLFrame.
     *
     * @param mlFrame The input MLFrame object.
     * @return a task producing the recognized MLText.
     */
    public Task<MLText> processImage(final MLFrame mlFrame) {
        return TaskUtils.runIoAsync(new Callable<MLText>() {
            @Override
            public MLText call() throws Exception {
                // With fingerprint verification on, a missing or empty certificate fingerprint
                // stops the request before any network work.
                if (options.isEnableFingerprintVerification()) {
                    String dataSign = app.getAppSetting().getCertFingerprint();
                    if (dataSign == null || dataSign.isEmpty()) {
                        throw new MLException("Failed to analyse.", 2);
                    }
                }

                List<String> urlList = GrsUtils.getUrls(MLApplication.getInstance().getAppContext(), false);
                // HTTPS prefixes are added before the empty check, so a list that ends up null or
                // empty after this step is rejected.
                urlList = GrsUtils.addHttpsHeaders(urlList);

                if (urlList == null || urlList.isEmpty()) {
                    String err = "UrlList is empty, failed to detect cloud text.";
                    throw new MLException(err, 2);
                }

                // Headers are validated before the image is encoded, so a bad header fails fast
                // without JPEG or base64 work.
                Map<String, String> header = new RequestHeaders.Builder().build().getHeaders();
                if (isHeaderInvalidate(header)) {
                    throw new MLException("Header param error, fail to detect cloud text",
                            2);
                }

                // The same scale shrinks the upload and later multiplies reply coordinates back,
                // so boxes come out in the original bitmap's pixel space.
                float scale = calculateScale(mlFrame.readBitmap());
                // The frame's bitmap is read again for resizing and compressed as JPEG at quality
                // 90.
                byte[] arrayJpg = ImageConvertUtils.bitmap2Jpeg(
                        resizeImage(mlFrame.readBitmap(), scale), 90);
                // NO_WRAP keeps the base64 text on one line, so it can be placed inside the JSON
                // string literal in packageParams.
                String encodedImage = Base64.encodeToString(arrayJpg, Base64.NO_WRAP);
                String params = packageParams(encodedImage, options);

                Response<String> retrofitResponse = traverseCloudAnalyzerApi(urlList, header, params);

                if (retrofitResponse != null && retrofitResponse.code() == 200) {
                    return handleResult(retrofitResponse, scale);
                }

                // A 401 is split by the error body: the token return code gives exception code 19,
                // any other 401 gives code 15.
                if (retrofitResponse != null && retrofitResponse.code() == 401) {
                    if (isTokenInvalid(retrofitResponse.errorBody())) {
                        throw new MLException("Token is invalid or expired.", 19);
                    } else {
                        throw new MLException("Cloud text detect failed.", 15);
                    }
                }
                // Any other outcome, including a null response when every URL failed, is reported
                // with code 3.
                throw new MLException("Cloud text detect failed.", 3);
            }
        });
    }

    /**
     * Holds no resources to free, and the instance stays in the create cache after closing.
     */
    @Override
    public void close() throws IOException {
    }
}

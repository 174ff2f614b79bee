package com.huawei.appgallery.quicknotekit.richeditor.editrichview.base;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.huawei.appgallery.quicknotekit.ColorUtils;
import com.huawei.appgallery.quicknotekit.CommonUtil4;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.LogUtils2;
import com.huawei.appgallery.quicknotekit.QuickNoteKitLogger;
import com.huawei.appgallery.quicknotekit.model.TextViewColorAttrBean;
import com.huawei.secure.android.common.util.SafeString;
import com.huawei.secure.android.common.webview.SafeWebSettings;
import com.huawei.secure.android.common.webview.SafeWebView;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 富文本view基础类
 *
 */
public abstract class RichEditor extends SafeWebView {
    /**
     * 是否已经初始化完成
     */
    private boolean editorLoaded = false;

    /**
     * Set by the app through setFileVersion and only read by the page through
     * JsBridge.getFileVersion.
     */
    private int fileVersion;

    private InputTextListener inputTextListener;

    private RedoUndoStateListener redoUndoStateListener;

    private ContentChangeListener contentChangeListener;

    private DismissProgressbarListener dismissProgressbarListener;

    private InitialLoadListener initialLoadListener;

    private OpenThirdWebListener openThirdWebListener;

    private DecorationChangeListener decorationChangeListener;

    /**
     * Maps an image id to its stored data string; the page pulls entries back through
     * getImgBase64ById.
     */
    private HashMap<String, String> imgDataMap = new HashMap<>();

    /**
     * Rewrites a decoration key reported by the page before handleState matches it against Type
     * names.
     */
    private HashMap<String, String> tagAliases = new HashMap<>(1);

    public Context context;

    /**
     * Type Enum 用于标记状态
     */
    public enum Type {
        // 对齐方式（三种）
        // 左对齐
        JUSTIFYLEFT(23),
        // 居中
        JUSTIFYCENTER(24),
        // 右对齐
        JUSTIFYRIGHT(25),

        //划线
        UNDERLINE(21),
        // 粗体
        BOLD(7),
        // 斜体
        ITALIC(8),
        // 删除线
        STRIKETHROUGH(20),

        // 插入无序列表
        INSERTUNORDEREDLIST(19),
        // 插入有序列表
        INSERTORDEREDLIST(18),
        // 插入checkbox
        CHECKBOX(9),


        //字体颜色
        COLOR_OF_FONT_AND_BACKGROUD(35),

        //H1
        H1(2),
        //H2
        H2(3),
        //H3
        H3(4),
        //H4
        H4(5);

        /**
         * Numeric code for the decoration; isMapTo compares a code against it, and the enum name
         * is what handleState searches for.
         */
        private long typeCode;

        Type(long typeCode) {
            this.typeCode = typeCode;
        }

        public long getTypeCode() {
            return typeCode;
        }

        public boolean isMapTo(long typeCode) {
            return this.typeCode == typeCode;
        }
    }

    public RichEditor(Context context) {
        this(context, null);
    }

    public RichEditor(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, android.R.attr.webViewStyle);
    }

    public RichEditor(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        // In a layout editor preview the WebView setup and page load are skipped entirely.
        if (isInEditMode()) {
            return;
        }
        // 下面的key是js返回的数据，value是我们程序里面自己用的字符串
        tagAliases.put("INSERTUNORDEREDLIST,DIV,CHECKBOX", "DIV,CHECKBOX");

        SafeWebSettings.initWebviewAndSettings(this);
        WebSettings webSettings = getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setAllowContentAccess(false);

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // The bridge and client are installed before loadEditorPage, so the first onPageFinished
        // for the editor page is seen and page calls to AndroidInterface resolve.
        addJavascriptInterface(new JsBridge(), "AndroidInterface");
        setWebViewClient(createClient());
        setWebChromeClient(new WebChromeClient());

        loadEditorPage();
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            switch (ch) {
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\u2028':
                    builder.append("\\u2028");
                    break;
                case '\u2029':
                    builder.append("\\u2029");
                    break;
                case '<':
                    builder.append("\\u003C");
                    break;
                case '>':
                    builder.append("\\u003E");
                    break;
                default:
                    builder.append(ch);
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * True only when parseColorAttr finds a colour token and ColorUtils.hasColor accepts the
     * resulting bean.
     */
    private boolean hasColorAttr(String str) {
        TextViewColorAttrBean textViewColorAttrBean = parseColorAttr(str);
        if (textViewColorAttrBean == null || !ColorUtils.hasColor(textViewColorAttrBean)) {
            return false;
        }
        return true;
    }

    /**
     * 用于执行js
     *
     * @param trigger javascript语法
     */
    private void evaluateScript(String trigger) {
        // From KitKat on, evaluateJavascript runs the script; on older versions the javascript:
        // URL is passed to loadUrl instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.evaluateJavascript(trigger, null);
        } else {
            loadUrl(trigger);
        }
    }

    private void handleState(String state) {
        // The key is the decoded state link without its prefix, upper-cased in the English locale
        // so the match against enum names does not depend on the device language.
        String key = state.replaceFirst("state://", "").toUpperCase(Locale.ENGLISH);
        if (tagAliases.containsKey(key)) {
            key = tagAliases.get(key);
        }
        List<Type> types = new ArrayList<>();
        // Every Type whose name appears anywhere in the key is added, so a key such as
        // BOLD,ITALIC,H2 yields BOLD, ITALIC and H2.
        for (Type type : Type.values()) {
            if (TextUtils.indexOf(key, type.name()) != -1) {
                types.add(type);
            }
        }
        // The colour type is added separately because its enum name never appears in the key; it
        // depends on FONTCOLOR or BACKCOLOR tokens instead.
        if (hasColorAttr(key)) {
            types.add(Type.COLOR_OF_FONT_AND_BACKGROUD);
        }
        if (decorationChangeListener != null) {
            decorationChangeListener.onDecorationChanged(key, types);
        }
    }

    /**
     * 创建WebView的webViewClient
     *
     */
    private EditorWebViewClient createClient() {
        return new EditorWebViewClient();
    }

    private void loadEditorPage() {
        // Once editorLoaded is true a repeat call does nothing; the asset page is picked by the
        // current layout direction.
        if (!editorLoaded) {
            QuickNoteKitLogger.INSTANCE.info("RichEditor", "before load");
            String url;
            if (CommonUtil4.isRtlLanguage(getContext())) {
                url = "file:///android_asset/markdown/rtleditor.html";
            } else {
                url = "file:///android_asset/markdown/editor.html";
            }
            loadUrl(url);
            QuickNoteKitLogger.INSTANCE.info("RichEditor", "after load");
        }
    }

    /**
     * The heading number is placed directly into the command, so 2 gives RE.exec('h2').
     */
    public void setHeading(final int heading, boolean isSelected) {
        runScript("javascript:RE.saveRange();");
        runScript("javascript:RE.exec('h" + heading + "')");
    }

    /**
     * 获取整个HTML文档返回给callback
     *
     */
    public void getAllHtml(final HtmlCallback callback) {
        // Only the saveRange call waits for the page to be ready; the HTML request itself goes
        // straight to evaluateJavascript, which hands back the result in its JSON-encoded form.
        runScript("javascript:RE.saveRange();");
        evaluateJavascript("javascript:RE.getAllHtml()",
                html -> {
                    if (callback != null) {
                        callback.onHtmlResult(html);
                    }
                });
    }

    /**
     * 获取HTML文档中图片的数量
     *
     * @param callback Used to return the image count.
     */
    public void getImageNumber(final ImageNumberCallback callback) {
        evaluateJavascript("javascript:RE.getImageNumber()",
                value -> {
                    if (callback != null) {
                        int number;
                        try {
                            // A result that is not an integer, such as the string null, is logged
                            // and the callback is not called.
                            number = Integer.parseInt(value);
                        } catch (NumberFormatException e) {
                            LogUtils2.error("RichEditor", "getImageNumber invalid result");
                            return;
                        }
                        callback.onImageNumberResult(number);
                    }
                });
    }

    /**
     * 初始化编辑页面的数据，包括title和versionMark
     *
     * @param title       标题内容
     * @param versionMark 版本标记
     */
    public void initContent(String title, String versionMark) {
        // The title is required and skipped when null, while a null versionMark still goes through
        // and arrives as the string null.
        if (title != null) {
            runScript("javascript:RE.initContent('" + escapeJsString(title) + "','"
                    + escapeJsString(versionMark) + "')");
        }
    }

    /**
     * 设置编辑页面的默认标题和内容
     */
    public void setDefaultContent(String defaultTitle, String content, boolean needUploadFile) {
        // Nothing is sent unless both the title and the content are non-empty; the boolean is sent
        // as the quoted text true or false.
        if (!TextUtils.isEmpty(defaultTitle) && !TextUtils.isEmpty(content)) {
            runScript("javascript:RE.setDefaultContent('" + escapeJsString(defaultTitle) + "', '"
                    + escapeJsString(content) + "', '" + needUploadFile + "');");
        }
    }

    /**
     * 设置文本的对齐方式
     *
     * @param align        对齐方式
     * @param isListFormat 为true时对齐到行首（RTL为右，否则为左），已在行首时不处理
     */
    public void setAlignment(String align, boolean isListFormat) {
        runScript("javascript:RE.saveRange();");
        String command;
        // In list format the text is forced to the start side: in RTL, right alignment is sent
        // unless the request is already right, and otherwise left. The early returns send nothing
        // after saveRange.
        if (isListFormat) {
            if (CommonUtil4.isRtlLanguage(getContext())) {
                if (align.equals("right")) {
                    return;
                }
                command = "javascript:RE.exec('{\"type\"\\:\"font\",\"attr\":{\"align\": \"right\"}}');";
            } else {
                if (align.equals("left")) {
                    return;
                }
                command = "javascript:RE.exec('{\"type\"\\:\"font\",\"attr\":{\"align\": \"left\"}}');";
            }
        } else {
            command = "javascript:RE.exec('{\"type\"\\:\"font\",\"attr\":{\"align\":\"" + escapeJsString(align) + "\"}}');";
        }
        runScript(command);
    }

    /**
     * 删除默认内容
     */
    public void deleteDefaultContent() {
        runScript("javascript:RE.deleteDefaultContent()");
    }

    /**
     * 用于执行js
     *
     * @param trigger js脚本
     */
    protected void runScript(final String trigger) {
        // Until editorLoaded is true the script is reposted after 100 ms, again and again, so
        // calls made right after construction still run once the page is ready; scripts queued
        // together keep their relative order.
        if (editorLoaded) {
            evaluateScript(trigger);
        } else {
            // 页面未加载完成时延迟重试
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    runScript(trigger);
                }
            }, 100);
        }
    }

    /**
     * 记录图片id和base64值
     *
     */
    public void putImgData(String id, String data) {
        // Empty ids are ignored, but a null data value is stored as given.
        if (imgDataMap != null && !TextUtils.isEmpty(id)) {
            imgDataMap.put(id, data);
        }
    }

    public String getImgBase64(String id) {
        // An unknown id yields an empty string rather than null.
        String base64 = "";
        if (imgDataMap != null && imgDataMap.containsKey(id)) {
            base64 = imgDataMap.get(id);
            if (!TextUtils.isEmpty(base64) && base64.contains("#width:90%")) {
                // The longer pattern is removed first; doing the shorter one first would leave
                // ;max-width:100% behind. For example, abc#width:90%;max-width:100% becomes abc.
                base64 = SafeString.replace(base64, "#width:90%;max-width:100%", "");
                base64 = SafeString.replace(base64, "#width:90%", "");
            }
        }
        return base64;
    }

    public void insertCheckbox() {
        runScript("javascript:RE.saveRange()");
        runScript("javascript:RE.exec('checkbox');");
    }

    protected TextViewColorAttrBean parseColorAttr(String str) {
        TextViewColorAttrBean textViewColorAttrBean = null;
        // Returns null when neither token appears. The key is split on commas and each colour name
        // after the first '=' is looked up in ColorUtils.getColorMap, so FONTCOLOR=X sets the font
        // colour only when X is in the map. FONTCOLOR= may appear anywhere in a token, while
        // BACKCOLOR= must start it.
        if (str.contains("FONTCOLOR") || str.contains("BACKCOLOR")) {
            String[] split = str.split(",");
            textViewColorAttrBean = new TextViewColorAttrBean();
            for (String temp : split) {
                if (temp.contains("FONTCOLOR=")) {
                    String color = SafeString.substring(temp, temp.indexOf("=") + 1);
                    if (ColorUtils.getColorMap().get(color) != null) {
                        textViewColorAttrBean.setFontColor(ColorUtils.getColorMap().get(color));
                    }
                }
                if (temp.startsWith("BACKCOLOR=")) {
                    String color = SafeString.substring(temp, temp.indexOf("=") + 1);
                    if (ColorUtils.getColorMap().get(color) != null) {
                        textViewColorAttrBean.setBackgroudColor(ColorUtils.getColorMap().get(color));
                    }
                }
            }

        }
        return textViewColorAttrBean;
    }

    /**
     * Redo the HTML
     */
    public void redo() {
        runScript("javascript:RE.redo()");
    }

    /**
     * Sets bold formatting on the HTML
     */
    public void bold() {
        runScript("javascript:RE.saveRange();");
        runScript("javascript:RE.exec('strong');");
    }

    /**
     * 插入图片
     *
     * @param url 插入的图片url
     */
    public void insertImg(String url) {
        runScript("javascript:RE.saveRange();");
        runScript("javascript:RE.insertImg('" + escapeJsString(url) + "');");
    }

    /**
     * Sets italic formatting on the HTML
     */
    public void italic() {
        runScript("javascript:RE.saveRange();");
        runScript("javascript:RE.exec('em');");
    }

    /**
     * 插入有序列表
     */
    public void insertOrderedList() {
        runScript("javascript:RE.saveRange()");
        runScript("javascript:RE.exec('ol');");
    }

    public HashMap<String, String> getImgDataMap() {
        return imgDataMap;
    }

    /**
     * 插入删除线
     */
    public void strikethrough() {
        runScript("javascript:RE.saveRange()");
        runScript("javascript:RE.exec('del');");
    }

    /**
     * 插入无序列表
     */
    public void insertUnorderedList() {
        runScript("javascript:RE.saveRange()");
        runScript("javascript:RE.exec('ul');");
    }

    /**
     * 划线
     */
    public void underline() {
        runScript("javascript:RE.saveRange()");
        runScript("javascript:RE.exec('u')");
    }

    /**
     * Undo the HTML
     */
    public void undo() {
        runScript("javascript:RE.undo()");
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 禁止横向滚动
        scrollTo(0, t);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
    }

    /*
     * 设置选中文字的字体颜色和背景色
     * */
    public void setColor(TextViewColorAttrBean textViewColorAttrBean) {
        // The bean holds colour resource ids, resolved through context.getColor; a zero id means
        // unset and is sent as an empty string.
        if (textViewColorAttrBean == null) {
            return;
        }
        String backGroudStr = "";
        if (textViewColorAttrBean.isBackColorTransparent()) {
            // A transparent background is sent as the four-digit hex colour #0000 rather than as a
            // resolved resource.
            backGroudStr = "#0000";
        } else if (textViewColorAttrBean.getBackgroudColor() != 0) {
            int color = context.getColor(textViewColorAttrBean.getBackgroudColor());
            backGroudStr = ColorUtils.toColorString(color);
        }

        String fontColorStr = "";
        if (textViewColorAttrBean.getFontColor() != 0) {
            int fontColor = context.getColor(textViewColorAttrBean.getFontColor());
            fontColorStr = ColorUtils.toColorString(fontColor);
        }

        runScript("javascript:RE.saveRange();");
        // Example: with only a font colour set, the page receives a font command whose color is
        // that colour's string and whose background is empty.
        runScript("javascript:RE.exec('{\"type\"\\:\"font\",\"attr\":{\"color\":\"" + fontColorStr + "\",\"background\"\\:\"" + backGroudStr + "\"}}');");
    }

    public void setFileVersion(int fileVersion) {
        this.fileVersion = fileVersion;
    }

    public void setOnContentChangeListener(ContentChangeListener listener) {
        this.contentChangeListener = listener;
    }

    protected void setOnDecorationChangeListener(DecorationChangeListener listener) {
        this.decorationChangeListener = listener;
    }

    public void setOnDismissProgressbarListener(DismissProgressbarListener listener) {
        this.dismissProgressbarListener = listener;
    }

    public void setOnInitialLoadListener(InitialLoadListener listener) {
        this.initialLoadListener = listener;
    }

    public void setOnInputTextToMarkDownListener(InputTextListener listener) {
        this.inputTextListener = listener;
    }

    public void setOnRedoUndoStateListener(RedoUndoStateListener listener) {
        this.redoUndoStateListener = listener;
    }

    public void setOpenThirdWebListener(OpenThirdWebListener listener) {
        this.openThirdWebListener = listener;
    }

    @Override
    public void setPaddingRelative(int start, int top, int end, int bottom) {
        // Start and end become left and right, so in RTL layouts the start value still ends up on
        // the left.
        setPadding(start, top, end, bottom);
    }

    public void setTitle(String title) {
        if (title != null) {
            runScript("javascript:RE.setTitle('" + escapeJsString(title) + "')");
        }
    }

    public interface DecorationChangeListener {
        void onDecorationChanged(String content, List<Type> types);
    }

    public interface ContentChangeListener {
        void onContentChanged();
    }

    public interface DismissProgressbarListener {
        void onDismissProgressbar();
    }

    public interface HtmlCallback {
        void onHtmlResult(String html);
    }

    public interface ImageNumberCallback {
        void onImageNumberResult(int number);
    }

    public interface InitialLoadListener {
        void onInitialLoad(boolean isReady);
    }

    public interface InputTextListener {
        void onInputText(String text);
    }

    public interface OpenThirdWebListener {
        void onOpenUrl(String text);
    }

    public interface RedoUndoStateListener {
        void onRedoUndoStateChanged(boolean canRedo, boolean canUndo);
    }

    private class EditorWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView webView, String url) {
            QuickNoteKitLogger.INSTANCE.info("RichEditor", "onPageFinished");

            String rtlUrl = "file:///android_asset/markdown/rtleditor.html";
            String editorUrl = "file:///android_asset/markdown/editor.html";

            if (CommonUtil4.isRtlLanguage(getContext())) {
                // editorLoaded becomes true only when the finished URL is the editor page for the
                // current direction, compared ignoring case. A different page finishing sets it
                // back to false, so runScript holds commands again.
                editorLoaded = url.equalsIgnoreCase(rtlUrl);
            } else {
                editorLoaded = url.equalsIgnoreCase(editorUrl);
            }
            if (initialLoadListener != null) {
                // The listener receives the same flag, so it can tell whether the editor page or
                // another page has finished.
                initialLoadListener.onInitialLoad(editorLoaded);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String decodeUrl;
            try {
                // If the link cannot be decoded it is logged and false is returned, so the WebView
                // loads the URL itself.
                decodeUrl = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                LogUtils2.error("RichEditor", "decodeStr url err");
                return false;
            }
            // The prefix is checked on the raw URL, but the decoded form is what is handled.
            if (TextUtils.indexOf(url, "state://") == 0) {
                handleState(decodeUrl);
                return true;
            } else if (TextUtils.indexOf(url, "url://") == 0) {
                if (openThirdWebListener != null) {
                    decodeUrl = decodeUrl.replaceFirst("url://", "");
                    openThirdWebListener.onOpenUrl(decodeUrl);
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Its methods are called by the page's script, and WebView runs such calls on a background
     * thread rather than the UI thread, so the listeners here are invoked on that thread.
     */
    private class JsBridge {

        @JavascriptInterface
        public void dismissProgressbar() {
            if (dismissProgressbarListener != null) {
                dismissProgressbarListener.onDismissProgressbar();
            }
        }

        @JavascriptInterface
        public String getBackgroundMode() {
            // Tells the page which colour scheme to use, based on whether the device dark theme is
            // active.
            if (DeviceInfo2.isDarkThemeActive()) {
                return "black";
            }
            return "white";
        }

        @JavascriptInterface
        public int getFileVersion() {
            return fileVersion;
        }

        @JavascriptInterface
        public String getImgBase64ById(String imgId) {
            return getImgBase64(imgId);
        }

        @JavascriptInterface
        public boolean getRtl() {
            return CommonUtil4.isRtlLanguage(getContext());
        }

        @JavascriptInterface
        public void inputTextToMarkDown(String text) {
            if (inputTextListener != null) {
                // Only non-empty text shorter than 50 characters is forwarded; longer or empty
                // input is dropped.
                if (!TextUtils.isEmpty(text) && text.length() < 50) {
                    inputTextListener.onInputText(text);
                }
            }
        }

        @JavascriptInterface
        public void onContentChangeCallback() {
            if (contentChangeListener != null) {
                contentChangeListener.onContentChanged();
            }
        }

        @JavascriptInterface
        public void onRedoUndoStateCallback(boolean canRedo, boolean canUndo) {
            // Passes on the page's current redo and undo availability unchanged.
            if (redoUndoStateListener != null) {
                redoUndoStateListener.onRedoUndoStateChanged(canRedo, canUndo);
            }
        }
    }
}

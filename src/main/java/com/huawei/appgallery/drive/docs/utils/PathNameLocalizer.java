/*
 * Maps a fixed set of path strings to Chinese display names, answering only when the default
 * locale is zh_CN or zh_CN_#Hans and returning null otherwise. getLocalizedName checks the locale
 * on every call and fills the shared map lazily through initNameMap on the first qualifying
 * lookup. Every read and write of the map happens under one ReentrantLock. initNameMap checks the
 * size again inside the lock, so threads that race on the first lookup fill the map only once.
 */
package com.huawei.appgallery.drive.docs.utils;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.locks.ReentrantLock;

public final class PathNameLocalizer {
    /**
     * Starts empty and stays empty until the first lookup made under a Chinese locale; it is never
     * cleared afterwards.
     */
    private static final HashMap<String, String> nameMap = new HashMap<String, String>();
    private static final ReentrantLock lock = new ReentrantLock();
    /**
     * Recomputed from Locale.getDefault() on every call, so a locale change between calls takes
     * effect on the next lookup.
     */
    private static String currentLocale;
    private static boolean isChineseLocale;

    public static String getLocalizedName(String path) {
        // Locale.toString() yields strings such as "zh_CN", "zh_CN_#Hans" (with a script) or
        // "en_US"; only the first two pass the check below.
        currentLocale = Locale.getDefault().toString();
        // The comparison ignores case, so "ZH_cn" also qualifies, while "zh_TW" or "zh_HK" return
        // null without touching the map.
        isChineseLocale = currentLocale.equalsIgnoreCase("zh_CN") ||
                currentLocale.equalsIgnoreCase("zh_CN_#Hans");
        if (!isChineseLocale) {
            return null;
        }
        int size;
        lock.lock();
        try {
            // The size is read under the lock so that entries written by another thread's
            // initNameMap are visible here.
            size = nameMap.size();
        } finally {
            lock.unlock();
        }
        // This check runs outside the lock, so two threads can both see 0 and both call
        // initNameMap; the second re-check inside initNameMap makes the later caller return
        // without writing.
        if (size == 0) { // lazy init.
            initNameMap();
        }
        lock.lock();
        try {
            // This is an exact, case-sensitive match, hence the paired keys such as "/Download"
            // and "/download". For example, "/DCIM/Camera" finds an entry, but "/DCIM/" with a
            // trailing slash or an unlisted "/Movies" returns null. There is no fallback to a
            // parent path.
            return nameMap.get(path);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Must run with the map possibly already filled; it holds the lock for the whole fill, so
     * readers never see a half-built map.
     */
    private static void initNameMap() {
        lock.lock();
        try {
            if (nameMap.size() > 0) { // another thread may already have filled the map.
                return;
            }
            // Each value starts with five spaces before the name, and callers receive those spaces
            // as part of the returned string. Nested paths are separate keys, so "/DCIM" and
            // "/DCIM/Camera" each map to their own name.
            nameMap.put("/.thumbnails", "     缩略图");
            nameMap.put("/DCIM/.thumbnails", "     相册缩略图");
            nameMap.put("/DCIM/Camera", "     照相机");
            nameMap.put("/Application", "     应用程序");
            nameMap.put("/backups", "     备份");
            nameMap.put("/Bluetooth", "     蓝牙");
            nameMap.put("/bluetooth", "     蓝牙");
            nameMap.put("/CloudDrive", "     文件管理");
            nameMap.put("/Huawei/CloudDrive", "     文件管理");
            nameMap.put("/DCIM", "     相册");
            nameMap.put("/Download", "     下载目录");
            nameMap.put("/download", "     下载目录");
            nameMap.put("/CloudDrive/DownLoad", "     下载");
            nameMap.put("/hispace", "     华为应用市场");
            nameMap.put("/huawei", "     华为");
            nameMap.put("/Huawei", "     华为");
            nameMap.put("/HuaweiBackup", "     华为备份");
            nameMap.put("/HWThemes", "     主题");
            nameMap.put("/Huawei/Themes", "     主题");
            nameMap.put("/msc", "     相机相关");
            nameMap.put("/mtklog", "     MTK日志");
            nameMap.put("/Music", "     音乐");
            nameMap.put("/Musiclrc", "     华为音乐歌词");
            nameMap.put("/CloudDrive/DownLoad/Netdisk", "     云收藏");
            nameMap.put("/Notification", "     通知");
            nameMap.put("/PhoneRecord", "     通话录音");
            nameMap.put("/Pictures", "     照片");
            nameMap.put("/Recordings", "     录音");
            nameMap.put("/record", "     通话录音");
            nameMap.put("/Ringtones", "     铃声");
            nameMap.put("/DCIM/Screenshots", "     截图");
            nameMap.put("/Pictures/Screenshots", "     截图");
            nameMap.put("/Sounds", "     音频");
            nameMap.put("/tmp", "     临时文件");
            nameMap.put("/DBank", "     华为网盘");
            nameMap.put("/Playlists", "     播放列表");
            nameMap.put("/.File_SafeBox", "     保密柜");
            nameMap.put("/360", "     360软件");
            nameMap.put("/.360yunpan", "     360云盘");
            nameMap.put("/.antutu", "     安兔兔");
            nameMap.put("/.estrong", "     ES文件浏览器");
            nameMap.put("/.ktv", "     唱吧");
            nameMap.put("/.tmfs", "     腾讯私密文件");
            nameMap.put("/115wangpan", "     115网盘");
            nameMap.put("/360contacts", "     360通讯录");
            nameMap.put("/360Download", "     360下载目录");
            nameMap.put("/360explorer", "     360文件管理器");
            nameMap.put("/alipay", "     支付宝");
            nameMap.put("/antohomemain", "     汽车之家");
            nameMap.put("/antonavi", "     高德地图");
            nameMap.put("/baidu", "     百度");
            nameMap.put("/BaiduMap", "     百度地图");
            nameMap.put("/baofeng", "     暴风影音");
            nameMap.put("/Duokan", "     多看阅读");
            nameMap.put("/DUOMI", "     多米音乐");
            nameMap.put("/feiji", "     全民飞机大战");
            nameMap.put("/filemaster", "     文件全能王");
            nameMap.put("/handcent", "     超级短信");
            nameMap.put("/iReader", "     掌阅iReader");
            nameMap.put("/kbrowser", "     猎豹浏览器");
            nameMap.put("/kingreader", "     开卷有益");
            nameMap.put("/kugou", "     酷狗音乐");
            nameMap.put("/LoveWallpaper", "     爱壁纸");
            nameMap.put("/moji", "     墨迹天气");
            nameMap.put("/mxbrowser", "     遨游");
            nameMap.put("/mybook66", "     云帆小说");
            nameMap.put("/powerword", "     金山词霸");
            nameMap.put("/QieZi", "     茄子快传");
            nameMap.put("/qqmusic", "     QQ音乐");
            nameMap.put("/qqpim", "     QQ同步助手");
            nameMap.put("/qqsecure", "     腾讯管家");
            nameMap.put("/QQBrowser", "     QQ浏览器");
            nameMap.put("/renren", "     人人");
            nameMap.put("/shootme", "     屏幕截图");
            nameMap.put("/sina", "     新浪");
            nameMap.put("/sogou", "     搜狗输入法");
            nameMap.put("/taobao", "     淘宝");
            nameMap.put("/titaniumbackup", "     钛备份");
            nameMap.put("/tunnybrowser", "     海豚浏览器");
            nameMap.put("/tencent", "     腾讯");
            nameMap.put("/ttpod", "     天天动听");
            nameMap.put("/UCDownloads", "     UC浏览器");
            nameMap.put("/wandoujia", "     豌豆荚");
            nameMap.put("/ZAKER", "     ZAKER");
            nameMap.put("/zapya", "     快牙");
            // Keys may themselves contain non-ASCII characters, and this one must match the
            // directory name exactly.
            nameMap.put("/我的快盘", "     金山快盘");
            nameMap.put("/Android", "     系统目录");
            nameMap.put("/backup", "     系统备份");
            nameMap.put("/Picture", "     图片");
            nameMap.put("/alarms", "     系统目录");
            nameMap.put("/BaiduNetDisk", "     百度网盘");
            nameMap.put("/CloudPC", "     华为云电脑");
            nameMap.put("/com.tencent.mobileqq", "     手机QQ数据");
            nameMap.put("/com.tencent.qb.plugin.docx92007", "     QQ浏览器插件");
            nameMap.put("/com.tencent.tim", "     腾讯TIM");
            nameMap.put("/File_Restore", "     保密柜移出文件");
            nameMap.put("/Fonts", "     字体");
            nameMap.put("/ANRSnap", "     系统目录");
            nameMap.put("/Huaban", "     花瓣");
            // Keys may contain spaces; the lookup compares the whole string, including the space.
            nameMap.put("/Huawei Share", "     Huawei Share接收的文件");
            nameMap.put("/kgmusic", "     酷狗音乐");
            nameMap.put("/autonavi", "     高德地图");
            nameMap.put("/Quark", "     夸克浏览器");
            nameMap.put("/Podcast", "     系统目录");
            nameMap.put("/system", "     系统目录");
            nameMap.put("/TencentFile", "     腾讯文件");
            nameMap.put("/xiami", "     虾米音乐");
            nameMap.put("/zhihu", "     知乎");


        } finally {
            // Runs on the early return at the top of the method as well as after the fill, so the
            // lock is released on every path out, including an exception.
            lock.unlock();
        }
    }
}

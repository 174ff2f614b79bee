/*
 * Holds everything one download needs. loadFile fills it, and MediaDownloadTask, the request beans
 * and DownloadTaskInfo read it. mediaKind decides both the base directory (resolveBasePath) and
 * how the file name is formed (getLocalFilePath), so setMediaKind must come before
 * resolveBasePath. groupId decides which request class buildRequest returns. For kinds other than
 * 21, 22 and 23, sourceUrl plus op form the cache key that names the file.
 */
package com.huawei.sns.logic.chat.media.download;

import android.text.TextUtils;

import com.huawei.sns.logic.chat.media.util.MediaFileUtil;
import com.huawei.sns.server.TokenHelper;
import com.huawei.sns.storage.cache.DefaultDirectoryManager;
import com.huawei.sns.storage.cache.DefaultImageCache;
import com.huawei.sns.storage.cache.DirectoryManager;
import com.huawei.sns.storage.cache.DiskCacheManager;
import com.huawei.sns.storage.cache.ImageCache;
import com.huawei.sns.storage.cache.ImageDirectoryManager;

import java.io.File;

/**
 * 媒体文件下载参数类
 */
public class MediaDownloadParams
{
    private String sourceUrl;
    
    private String mcode;
    
    private String basePath;
    
    private String fileName = "";
    
    /**
     * The three ints stay -1 until set. loadFile sets size and quality only when an op is given.
     */
    private int mediaSize = -1;
    
    private int mediaKind = -1;
    
    private int quality = -1;
    
    private boolean hasRange = false;
    
    private boolean paused = false;
    
    private String op;
    
    /**
     * Example: kind 21 with base /d/ and file name a/b/c.jpg gives /d/c.jpg. Kind 0 instead uses
     * the image cache's name for the key from buildKey.
     */
    public String getLocalFilePath()
    {
        String localFilePath = "";
        if (mediaKind == 21 || mediaKind == 22 || mediaKind == 23)
        {
            // 这三类媒体以文件名保存
            localFilePath = getBasePath() + toLocalFileName(fileName);
        }
        else
        {
            localFilePath = getBasePath() + ImageCache.getImageFileName(buildKey());
        }
        File file = new File(localFilePath);
        // An existing file is not overwritten; a unique name is generated instead. The result
        // depends on the file system at call time, so two calls can return different paths.
        if (file.exists())
        {
            localFilePath = MediaFileUtil.generateUniqueFileName(localFilePath);
        }
        
        return localFilePath;
    }
    
    /**
     * Keeps only the last path element. For example, x/../y.png becomes y.png, and null, "." or
     * ".." become default.tmp, so the name cannot point outside the base directory.
     */
    private static String toLocalFileName(String name)
    {
        if (name == null)
        {
            return "default.tmp";
        }
        String baseName = new File(name).getName();
        if (".".equals(baseName) || "..".equals(baseName))
        {
            return "default.tmp";
        }
        return baseName;
    }
    
    public void setMediaSize(int mediaSize)
    {
        this.mediaSize = mediaSize;
    }
    
    public void setHasRange(boolean hasRange)
    {
        this.hasRange = hasRange;
    }
    
    /**
     * Example: source abc with op pz gives abc_pz. A null or empty op leaves just abc.
     */
    private String buildKey()
    {
        String key = sourceUrl;
        if (!TextUtils.isEmpty(op))
        {
            key = key + "_" + op;
        }
        return key;
    }
    
    public MediaDownloadParams(String url)
    {
        sourceUrl = url;
    }
    
    /**
     * Tests the argument, not the stored op, so it can be applied to a raw tag before it is turned
     * into a prefix.
     */
    public boolean hasZPrefix(String op)
    {
        return !TextUtils.isEmpty(op) && op.startsWith("z");
    }
    
    public String getGroupId()
    {
        return this.groupId;
    }
    
    public void setQuality(int quality)
    {
        this.quality = quality;
    }
    
    public void ignoreCode(String op)
    {
    }
    
    public void setPaused(boolean paused)
    {
        this.paused = paused;
    }
    
    public int getMediaSize()
    {
        return mediaSize;
    }
    
    public void setMediaKind(int kind)
    {
        this.mediaKind = kind;
    }
    
    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }
    
    public int getQuality()
    {
        return quality;
    }
    
    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }
    
    public String getMcode()
    {
        return mcode;
    }
    
    public void setMcode(String mcode)
    {
        this.mcode = mcode;
    }
    
    public String getOp()
    {
        return op;
    }
    
    public void setOp(String op)
    {
        this.op = op;
    }
    
    public String getBasePath()
    {
        return basePath;
    }
    
    /**
     * imageUid is used only for kinds other than 21, 22 and 23, which get a per-uid image
     * directory. basePath stays null until this runs, and getLocalFilePath and DownloadTaskInfo
     * read it.
     */
    public void resolveBasePath(String imageUid)
    {
        String localBasePath = "";
        DirectoryManager directoryManager;
        switch (mediaKind)
        {
            case 21:
                directoryManager = DefaultImageCache.getInstance();
                localBasePath = directoryManager.getDownloadPath();
                break;
            case 22:
                directoryManager = DiskCacheManager.getInstance();
                localBasePath = directoryManager.getDownloadPath();
                break;
            case 23:
                directoryManager = DefaultDirectoryManager.getInstance();
                localBasePath = directoryManager.getDownloadPath();
                break;
            default:
                ImageDirectoryManager imageDirectoryManager = ImageDirectoryManager.getInstance();
                localBasePath = imageDirectoryManager.getImageFilePath(imageUid);
                break;
        }
        basePath = localBasePath;
    }
    
    public boolean isHttpUrl()
    {
        if (TextUtils.isEmpty(sourceUrl))
        {
            return false;
        }
        
        if (sourceUrl.startsWith("http://") || sourceUrl.startsWith("https://"))
        {
            return true;
        }
        
        return false;
    }
    
    /**
     * A non-empty groupId returns a GrpDownloadUrlRequest, otherwise a DownloadUrlRequest. The
     * caller must still call buildData on the result.
     */
    public CommonDownloadMtsRequest buildRequest()
    {
        CommonDownloadMtsRequest request = null;
        if (!TextUtils.isEmpty(groupId))
        {
            GrpDownloadUrlRequest grpRequest = new GrpDownloadUrlRequest();
            request = grpRequest;
        }
        else
        {
            DownloadUrlRequest dmRequest = new DownloadUrlRequest();
            request = dmRequest;
        }
        
        String userId = TokenHelper.getUserId();
        request.setUrl(userId);
        return request;
    }
    

    public String getSourceUrl()
    {
        return sourceUrl;
    }
    
    public boolean hasRange()
    {
        return this.hasRange;
    }
    
    private String groupId;
    
    public boolean isPaused()
    {
        return paused;
    }
    
}

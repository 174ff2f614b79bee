/*
 * Upload request to "/v2/upload". buildData copies mid, mcode, content type and SHA-256 from
 * MediaUploadParams, adds zip options for unencrypted files, and chooses the value passed to
 * setFilePath. The encrypt choice is fixed by the constructor. Subclasses add the target id after
 * calling this buildData.
 */
package com.huawei.sns.logic.chat.media.upload;

import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ParamManager;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * 文件上传
 */
public class UploadMediaRequest extends CommonUploadMtsRequest {
    /**
     * APIMETHOD
     */
    public static final String APIMETHOD = "/v2/upload";

    /**
     * 涉密文件存储路径
     */
    private static final String FILEPATH_TYPE = "mid_sensive";

    private static final String FILE_KEY = "file";

    private static final int UPLOAD_READ_TIMEOUT = 30000;

    private static final String TAG = "UploadMediaRequest";

    //文件MID
    public String mid_;

    //压缩操作，如：pz
    public String op_;

    //文件加密标记，true或false
    public String encryptFlag_;

    //文件签名，取文件SHA256值
    public String signature_;

    public String zipWidth_;
    public String zipHeight_;

    public UploadMediaRequest(boolean encrypt) {
        this.method = APIMETHOD;
        this.fileKey = FILE_KEY;
        this.encrypt = encrypt;
        // The encrypt choice is also sent as the text "true" or "false".
        this.encryptFlag_ = encrypt ? "true" : "false";
    }

    @Override
    void buildData(MediaUploadParams params) {
        mid_ = params.getMid();
        mcode_ = params.getMCode();
        setContentType(params.getContentType());
        signature_ = params.getFileSha256();

        // Zip options apply only when needZip is set and encrypt is off; otherwise op_ and the
        // sizes stay null. needZip requires a non-null zipSize, since split is called on it.
        if (params.isNeedZip() && !encrypt) {
            op_ = "pz";
            String size = params.getZipSize();
            // Example: "800*600" gives width 800 and height 600. A value without "*", such as
            // "800", falls back to the display size from ParamManager.
            String[] values = size.split("\\*");
            if (values.length > 1) {
                zipWidth_ = values[0];
                zipHeight_ = values[1];
            } else {
                zipWidth_ = String.valueOf(ParamManager.getInstance().getDisplayWidth());
                zipHeight_ = String.valueOf(ParamManager.getInstance().getDisplayHeight());
            }
        }

        HwsnsLogger.info(TAG, " upload parameters OP is " + op_);
        // A non-empty mid makes the file path the FILEPATH_TYPE constant; otherwise the real file
        // path from params is used.
        if (!TextUtils.isEmpty(mid_)) {
            this.setFilePath(FILEPATH_TYPE);
            HwsnsLogger.info(TAG, "request.mid_ un null");
        } else {
            this.setFilePath(params.getFilePath());
        }
    }

    @Override
    public ResponseBean createResponse() {
        return new UploadMediaResponse();
    }

    @Override
    public String getLog() {
        return new StringBuilder().append("UploadMediaRequest").toString();
    }

    @Override
    public int getReadTimeout() {
        return UPLOAD_READ_TIMEOUT;
    }

}

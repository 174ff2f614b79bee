/*
 * Keeps downloaded model files on disk under one root folder, using a per-model strategy to decide
 * the subfolder, the file path inside it and whether the download is an archive to unpack. Every
 * path is built the same way: the root path from the context, a separator, the fixed prefix
 * "com.huawei.hms.ml.model.download.", then the strategy's folder name, plus the strategy's inner
 * file path when that is non-empty. saveModelFile moves a finished temp file into that location
 * and returns its SHA-256. The other methods check a temp file against an expected hash, hash what
 * is stored, resolve the stored path, or delete files. The only state is the strategy provider and
 * the root path, both set once in the constructor.
 */
package com.huawei.hms.mlsdk.model.download.impl;

import android.content.Context;

import com.huawei.hms.ml.common.utils.SmartLog;
import com.huawei.hms.mlsdk.common.MLException;
import com.huawei.hms.mlsdk.model.download.MLRemoteModel;
import com.huawei.hms.mlsdk.model.download.okhttp.FileFolderUtils;
import com.huawei.hms.mlsdk.model.download.okhttp.Sha256Utils;
import com.huawei.hms.mlsdk.model.download.strategy.ModelFileManagerStrategy;
import com.huawei.hms.mlsdk.model.download.strategy.ModelStrategyProvider;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

public class ModelFileManager {
    /**
     * Resolves a strategy for each model; every path-building method asks it for the folder name
     * and inner path, so saving, deleting and looking up a model agree on the location.
     */
    private ModelStrategyProvider strategyProvider;

    /**
     * Set once from the context in the constructor; every model path starts with this value.
     */
    private String basePath;

    public ModelFileManager(WeakReference<Context> weakReference, ModelStrategyProvider inputStrategyProvider) {
        strategyProvider = inputStrategyProvider;
        basePath = FileFolderUtils.getModelRootPath(weakReference.get());
    }

    /**
     * Returns FileFolderUtils' result as is; only the Map overload of deleteModelFile passes it on
     * to its caller.
     */
    private boolean deleteFile(String filePath) {
        File deleteFile = new File(filePath);
        return FileFolderUtils.deleteFile(deleteFile);
    }

    /**
     * Returns the last segment of the canonical path, or "" if the canonical path cannot be
     * resolved; saveModelFile then uses that "" as the target file name.
     */
    private String getFileName(File localFile) {
        String processName;
        try {
            processName = localFile.getCanonicalPath();
        } catch (IOException e) {
            SmartLog.e("MLSDK_MODEL_ModelFileManager", "processName failed: " + e.getMessage());
            return "";
        }
        // Splits on "/" only, so "/data/app/tmp/model.zip" yields ["", "data", "app", "tmp",
        // "model.zip"] and the last element, "model.zip", is kept.
        String[] fileNames = processName.split("\\/");
        processName = fileNames[fileNames.length - 1];
        return processName;
    }

    /**
     * Returns the SHA-256 of the stored model, or null or "" on failure; the caller treats both as
     * a failed save. The temp file is copied and then deleted, so it is gone after a successful
     * return.
     */
    public String saveModelFile(MLRemoteModel remoteModel, File localFile) throws MLException {
        String hashCode;
        ModelFileManagerStrategy modelFileManagerStrategy = strategyProvider.getModelFileManagerStrategy(remoteModel);
        String modelFolderPath = modelFileManagerStrategy.getModelFolderPath(remoteModel);
        String modelPath = basePath + File.separator + "com.huawei.hms.ml.model.download." +
                modelFolderPath;
        File modelFile = new File(modelPath);
        String modelFileName = getFileName(localFile);
        SmartLog.d("MLSDK_MODEL_ModelFileManager", "saveModelFile modelFileName: " + modelFileName);
        SmartLog.d("MLSDK_MODEL_ModelFileManager", "saveModelFile modelPath: " + modelPath);

        // Clears what the strategy maps to this file name before copying, so the new copy or
        // unpacked content does not mix with the previous version.
        deleteModelFile(remoteModel, modelFileName);

        // The folder may already exist from an earlier download; mkdirs creates it and its parents
        // otherwise.
        if (modelFile.exists() || modelFile.mkdirs()) {
            File destFile = new File(modelPath + File.separator + modelFileName);
            FileFolderUtils.copyFile(localFile, destFile);
            // If the temp file cannot be deleted the method returns null, even though the copy in
            // the model folder has already been written.
            boolean delete = localFile.delete();
            if (delete) {
                // Archive case: unpack into the model folder, then drop the copied archive so only
                // the extracted content remains there.
                if (modelFileManagerStrategy.isNeedUnCompress()) {
                    FileFolderUtils.unZipFile(destFile, modelFile);
                    boolean delete1 = destFile.delete();
                    if (!delete1) {
                        SmartLog.w("MLSDK_MODEL_ModelFileManager", "saveModelFile delete destFile file failed");
                        return null;
                    }
                }
                if (modelFileManagerStrategy.isNeedUnCompress()) {
                    String childFolderPath;
                    try {
                        childFolderPath = modelFile.getCanonicalPath();
                    } catch (IOException e) {
                        SmartLog.e("MLSDK_MODEL_ModelFileManager", "saveModelFile faild");
                        return "";
                    }
                    // An unpacked model is hashed as a directory: the model folder itself, or its
                    // subpath from the strategy when that is non-empty.
                    String modelFilePath = modelFileManagerStrategy.getModelFilePath(remoteModel, modelFileName);
                    if (modelFilePath != null && !modelFilePath.isEmpty()) {
                        childFolderPath = childFolderPath + File.separator + modelFilePath;
                    }

                    File modelPathFile = new File(childFolderPath);
                    hashCode = Sha256Utils.getDirectorySha256(modelPathFile);
                } else {
                    // A model kept as a single file is hashed directly from the copied file.
                    hashCode = Sha256Utils.getFileSha256(destFile);
                }
                SmartLog.d("MLSDK_MODEL_ModelFileManager", "FolderSha256: " + hashCode);
                SmartLog.d("MLSDK_MODEL_ModelFileManager", "saveModelFile hashCode: " + hashCode);
                return hashCode;
            } else {
                SmartLog.w("MLSDK_MODEL_ModelFileManager", "saveModelFile delete failed");
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Picks the directory or the file hash to match how saveModelFile hashed the stored model, so
     * the two results can be compared.
     */
    public String computeHash(File file) {
        if (file.isDirectory()) {
            return Sha256Utils.getDirectorySha256(file);
        } else {
            return Sha256Utils.getFileSha256(file);
        }
    }

    /**
     * The strategy turns the file name into a path under the model folder; if it gives none, the
     * whole model folder is the target. The result of the delete is not reported.
     */
    public void deleteModelFile(MLRemoteModel remoteModel, String modelFileName) {
        ModelFileManagerStrategy modelFileManagerStrategy = strategyProvider.getModelFileManagerStrategy(remoteModel);
        String modelFolderPath = modelFileManagerStrategy.getModelFolderPath(remoteModel);
        String modelPath =
                basePath + File.separator + "com.huawei.hms.ml.model.download." + modelFolderPath;
        String modelFilePath = modelFileManagerStrategy.getModelFilePath(remoteModel, modelFileName);
        if (modelFilePath != null && !modelFilePath.isEmpty()) {
            modelPath = modelPath + File.separator + modelFilePath;
        }
        SmartLog.d("MLSDK_MODEL_ModelFileManager", "deleteModelFile from path: " + modelPath);
        deleteFile(modelPath);
    }

    /**
     * Same path rule as the String overload, but the inner path comes from the stored config map,
     * and the delete result is returned to decide whether the config may be removed.
     */
    public boolean deleteModelFile(MLRemoteModel remoteModel, Map<String, String> data) {
        ModelFileManagerStrategy modelFileManagerStrategy = strategyProvider.getModelFileManagerStrategy(remoteModel);
        String modelFolderPath = modelFileManagerStrategy.getModelFolderPath(remoteModel);
        String modelPath =
                basePath + File.separator + "com.huawei.hms.ml.model.download." + modelFolderPath;
        String modelFilePath = modelFileManagerStrategy.getModelFilePath(remoteModel, data);
        if (modelFilePath != null && !modelFilePath.isEmpty()) {
            modelPath = modelPath + File.separator + modelFilePath;
        }
        SmartLog.d("MLSDK_MODEL_ModelFileManager", "deleteModelFile from path : " + modelPath);
        return deleteFile(modelPath);
    }

    /**
     * Hashes the file as a single file, never as a directory, so it is meant for the downloaded
     * temp file before it is unpacked.
     */
    public boolean checkIntegrity(File localFile, String originHash) {
        String errMsg = null;
        if (originHash == null || originHash.isEmpty()) {
            errMsg = "integrityCheck originHash invalid";
        } else {
            String sha256 = Sha256Utils.getFileSha256(localFile);
            if (sha256 == null || sha256.isEmpty()) {
                errMsg = "integrityCheck sha256 invalid";
            } else {
                SmartLog.d("MLSDK_MODEL_ModelFileManager", "integrityCheck: " + originHash + " / " + sha256);
                // Exact, case-sensitive string match: the expected hash must use the same text
                // form as Sha256Utils.
                return sha256.equals(originHash);
            }
        }
        SmartLog.e("MLSDK_MODEL_ModelFileManager", errMsg);
        return false;
    }

    /**
     * Builds the path only; it does not check that anything exists there.
     */
    public String getModelPath(MLRemoteModel remoteModel, Map<String, String> data) {
        ModelFileManagerStrategy modelFileManagerStrategy = strategyProvider.getModelFileManagerStrategy(remoteModel);
        String modelFolderPath = modelFileManagerStrategy.getModelFolderPath(remoteModel);
        String modelFilePath = modelFileManagerStrategy.getModelFilePath(remoteModel, data);
        String modelPath =
                basePath + File.separator + "com.huawei.hms.ml.model.download." + modelFolderPath;
        if (modelFilePath != null && !modelFilePath.isEmpty()) {
            modelPath = modelPath + File.separator + modelFilePath;
        }
        return modelPath;
    }

    /**
     * A failed delete is logged but not reported, so the caller goes on to raise its own error
     * either way.
     */
    public void deleteTempFile(File file) {
        boolean delete = file.delete();
        if (!delete) {
            SmartLog.e("MLSDK_MODEL_ModelFileManager", "handleIntegrityCheckFail delete temp file failed");
        }
    }
}

/*
 * Static helpers around a FeatureInstallManager for on-demand modules. They check whether a module
 * is installed, start an install and pass its outcome to an ErrorListener, abort an install
 * session, register and unregister a state listener, and turn error codes into text. Install and
 * abort results arrive later through task listeners rather than as return values. Most helpers do
 * nothing when the manager is null, but abortInstallFeature requires a non-null manager.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.hms.feature.install.FeatureInstallManager;
import com.huawei.hms.feature.listener.InstallStateListener;
import com.huawei.hms.feature.model.FeatureInstallException;
import com.huawei.hms.feature.model.FeatureInstallRequest;
import com.huawei.hms.feature.tasks.FeatureTask;
import com.huawei.hms.feature.tasks.listener.OnFeatureCompleteListener;
import com.huawei.hms.feature.tasks.listener.OnFeatureFailureListener;
import com.huawei.hms.feature.tasks.listener.OnFeatureSuccessListener;

import java.util.Arrays;

public class FeatureUtils {
    /**
     * Returns false when the manager is null or the name is not in the installed list, and true
     * only when the list contains the exact name; the list is fetched twice, once just for
     * logging.
     */
    public static Boolean isModuleInstalled(String str, FeatureInstallManager featureInstallManager) {
        if (featureInstallManager == null) {
            Logger.d("FeatureUtils", str + " downloading state unknow");
            return false;
        }
        Logger.d("FeatureUtils", "allInstalledModules:" + Arrays.toString(featureInstallManager.getAllInstalledModules().toArray()));
        if (!featureInstallManager.getAllInstalledModules().contains(str)) {
            Logger.d("FeatureUtils", str + " has not been downloaded");
            return false;
        }
        Logger.d("FeatureUtils", str + " has benn downloaded");
        return true;
    }

    /**
     * Maps an error code to fixed text, e.g. -6 gives "Network error."; any code not listed, such
     * as 5, falls to "Unknown error.", and only 904 reaches the final branch.
     */
    public static String getErrorMessage(int i) {
        String str;
        if (i == -100) {
            str = "Internal error.";
        } else if (i == 0) {
            str = "No error.";
        } else if (i == 1000) {
            str = "Install unknown error.";
        } else if (i == 1001) {
            str = "Install failed.";
        } else if (i == -13) {
            str = "Splitcompat copy error.";
        } else if (i == -12) {
            str = "Splitcompat emulation error.";
        } else if (i == -11) {
            str = "Splitcompat verification error.";
        } else if (i == -10) {
            str = "Insufficient storage.";
        } else if (i == -9) {
            str = "Service died.";
        } else if (i == -8) {
            str = "Incompatible with existing session.";
        } else if (i == -7) {
            str = "Access denied.";
        } else if (i == -6) {
            str = "Network error.";
        } else if (i == -5) {
            str = "Api not available.";
        } else if (i == -4) {
            str = "Session not found.";
        } else if (i == -3) {
            str = "Invalid request.";
        } else if (i == -2) {
            str = "Module unavailable.";
        } else if (i == -1) {
            str = "Active sessions limit exceeded.";
        } else if (i == 901) {
            str = "Not sign agreement.";
        } else if (i == 902) {
            str = "Require install confirm.";
        } else if (i == 903) {
            str = "No install permission.";
        } else if (i != 904) {
            str = "Unknown error.";
        } else {
            str = "Install apks failed.";
        }
        return str;
    }

    /**
     * Asks the manager to abort session i; the result is only logged and never reported to the
     * caller.
     */
    public static void abortInstallFeature(int i, FeatureInstallManager featureInstallManager) {
        Logger.d("FeatureUtils", "abortInstallFeature");
        featureInstallManager.abortInstallFeature(i).addOnListener(new OnFeatureCompleteListener<Void>() {
            @Override
            public void onComplete(FeatureTask<Void> featureTask) {
                // Success and failure are read only after the task reports completion; on failure
                // the exception message is logged.
                if (featureTask.isComplete()) {
                    Logger.d("FeatureUtils", "abortInstall feature isComplete");
                    if (featureTask.isSuccessful()) {
                        Logger.d("FeatureUtils", "abortInstall feature isSuccessful");
                    } else {
                        Logger.e("FeatureUtils", "abortInstall feature fail e:" + featureTask.getException().getMessage());
                    }
                }
            }
        });
    }

    public static void registerInstallListener(InstallStateListener installStateListener, FeatureInstallManager featureInstallManager) {
        Logger.d("FeatureUtils", "registerInstallListener");
        // A null manager is ignored silently, so no listener is registered.
        if (featureInstallManager != null) {
            featureInstallManager.registerInstallListener(installStateListener);
        }
    }

    public static void installFeature(String str, FeatureInstallManager featureInstallManager, final ErrorListener errorListener) {
        Logger.d("FeatureUtils", "installFeature");
        if (featureInstallManager != null) {
            // The request names a single module; a null manager means no task is created and the
            // listener is never called.
            FeatureTask<Integer> installFeature = featureInstallManager.installFeature(FeatureInstallRequest.newBuilder().addModule(str).build());
            installFeature.addOnListener(new OnFeatureSuccessListener<Integer>() {
                @Override
                public void onSuccess(Integer num) {
                    Logger.d("FeatureUtils", "OnFeatureSuccessListener onSuccess");
                    ErrorListener listener = errorListener;
                    if (listener != null) {
                        // On success the Integer task result goes to onProgress, not to onError.
                        listener.onProgress(num);
                    }
                }
            });
            installFeature.addOnListener(new OnFeatureFailureListener<Integer>() {
                @Override
                public void onFailure(Exception exc) {
                    Logger.d("FeatureUtils", "OnFeatureFailureListener exception：" + exc.getMessage());
                    // An install exception carries its own code, which is passed to onError as is.
                    if (exc instanceof FeatureInstallException) {
                        int errorCode = ((FeatureInstallException) exc).getErrorCode();
                        ErrorListener listener = errorListener;
                        if (listener != null) {
                            listener.onError(errorCode);
                            // The early return means the generic error log below runs only for
                            // other exception types.
                            return;
                        }
                        return;
                    }
                    ErrorListener listener2 = errorListener;
                    if (listener2 != null) {
                        // Any other exception is reported as 1001, which getErrorMessage renders
                        // as "Install failed."
                        listener2.onError(1001);
                    }
                    Logger.e("FeatureUtils", "install feature error");
                }
            });
        }
    }

    public static void unregisterInstallListener(InstallStateListener installStateListener, FeatureInstallManager featureInstallManager) {
        // A null manager is ignored, matching registerInstallListener.
        if (featureInstallManager != null) {
            featureInstallManager.unregisterInstallListener(installStateListener);
        }
    }
}

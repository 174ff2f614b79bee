/*
 * Callback that receives a permission request's code, permission names and grant results.
 */
package com.huawei.sns.logic.contact;

public interface PermissionResultListener {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}

/*
 * Checks and requests Android runtime permissions for a BaseJobFragment, then runs the follow-up
 * action the fragment wanted. Each request method first calls PermissionUtil.hasPermissions. If
 * the permissions are already held, it calls the fragment action directly; otherwise it calls
 * fragment.requestPermissions with its own request code. The fragment must pass its permission
 * result to handlePermissionResult. That method maps the code back to the same action on grant, or
 * to a settings prompt when the user denied and no rationale should be shown. The
 * storage-then-pick flow also parks the caller's requestCode in the static pendingCallback until
 * that result arrives, and the result clears it.
 */
package com.huawei.onlinecourse.impl.homework.view.fragment;

import com.huawei.appgallery.quicknotekit.Disposable2;
import com.huawei.appgallery.quicknotekit.PermissionUtil;

import java.lang.ref.WeakReference;

/**
 * Helper for handling runtime permissions in homework fragments.
 */
final class FragmentPermissionHelper
{
    /**
     * Request codes 0 to 3 are distinct so handlePermissionResult can tell which request a result
     * answers; changing one means changing its matching switch case.
     */
    private static final int REQUEST_CAMERA_CODE = 0;

    private static final int REQUEST_PICK_CODE = 1;

    private static final int REQUEST_MEDIA_CODE = 2;

    private static final int REQUEST_STORAGE_PERMISSION_CODE = 3;

    private static final String[] CAMERA_PERMISSIONS =
            new String[]{"android.permission.CAMERA"};

    /**
     * The gallery, file-storage and storage arrays hold the same two storage permissions, but each
     * is paired with its own request code and rationale check.
     */
    private static final String[] GALLERY_PERMISSIONS =
            new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            };

    private static final String[] FILE_STORAGE_PERMISSIONS =
            new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            };

    private static final String[] STORAGE_PERMISSIONS =
            new String[]{
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
            };

    /**
     * Shared by every fragment using this helper. It is set only when the storage request must go
     * to the user, and cleared once that result is handled. A second request before the first
     * result replaces the earlier callback.
     */
    private static Disposable2 pendingCallback;

    static void requestCamera(BaseJobFragment fragment)
    {
        // When camera access is already held, the flow moves straight on to the fragment's storage
        // step, the same step a granted camera result leads to.
        if (PermissionUtil.hasPermissions(fragment.requireActivity(), CAMERA_PERMISSIONS))
        {
            fragment.requestStoragePermission();
        }
        else
        {
            fragment.requestPermissions(CAMERA_PERMISSIONS, REQUEST_CAMERA_CODE);
        }
    }

    /**
     * requestCode is not a permission code; it is handed unchanged to fragment.pickImages, either
     * at once or after the storage grant through pendingCallback.
     */
    static void requestStorageThenInvoke(BaseJobFragment fragment, int requestCode)
    {
        if (PermissionUtil.hasPermissions(fragment.requireActivity(), STORAGE_PERMISSIONS))
        {
            fragment.pickImages(requestCode);
        }
        else
        {
            pendingCallback = new FragmentPermissionCallback(fragment, requestCode);
            fragment.requestPermissions(STORAGE_PERMISSIONS, REQUEST_STORAGE_PERMISSION_CODE);
        }
    }

    static void handlePermissionResult(BaseJobFragment fragment, int requestCode, int[] grantResults)
    {
        switch (requestCode)
        {
            case REQUEST_CAMERA_CODE:
                if (PermissionUtil.verifyPermissions(grantResults))
                {
                    fragment.requestStoragePermission();
                }
                else if (!PermissionUtil.shouldShowRequestPermissionRationale(fragment, CAMERA_PERMISSIONS))
                {
                    fragment.showCameraPermissionSettings();
                }
                break;
            case REQUEST_PICK_CODE:
                if (PermissionUtil.verifyPermissions(grantResults))
                {
                    fragment.openFilePicker();
                }
                else if (!PermissionUtil.shouldShowRequestPermissionRationale(fragment, GALLERY_PERMISSIONS))
                {
                    fragment.showStoragePermissionSettings();
                }
                break;
            case REQUEST_MEDIA_CODE:
                if (PermissionUtil.verifyPermissions(grantResults))
                {
                    fragment.initTempFile();
                }
                else if (!PermissionUtil.shouldShowRequestPermissionRationale(fragment, FILE_STORAGE_PERMISSIONS))
                {
                    fragment.showStoragePermissionSettings();
                }
                break;
            case REQUEST_STORAGE_PERMISSION_CODE:
                if (PermissionUtil.verifyPermissions(grantResults))
                {
                    // A null pendingCallback means no storage-then-pick request is waiting, so a
                    // grant simply has no follow-up.
                    if (pendingCallback != null)
                    {
                        pendingCallback.refresh();
                    }
                }
                else if (!PermissionUtil.shouldShowRequestPermissionRationale(fragment, STORAGE_PERMISSIONS))
                {
                    fragment.showStoragePermissionSettings();
                }
                // Cleared on grant and on denial alike, so a stale requestCode is never replayed
                // by a later result.
                pendingCallback = null;
                break;
            default:
                break;
        }
    }

    static void requestFileStorage(BaseJobFragment fragment)
    {
        if (PermissionUtil.hasPermissions(fragment.requireActivity(), FILE_STORAGE_PERMISSIONS))
        {
            fragment.initTempFile();
        }
        else
        {
            fragment.requestPermissions(FILE_STORAGE_PERMISSIONS, REQUEST_MEDIA_CODE);
        }
    }

    static void requestGallery(BaseJobFragment fragment)
    {
        if (PermissionUtil.hasPermissions(fragment.requireActivity(), GALLERY_PERMISSIONS))
        {
            fragment.openFilePicker();
        }
        else
        {
            fragment.requestPermissions(GALLERY_PERMISSIONS, REQUEST_PICK_CODE);
        }
    }

    /**
     * Holds the fragment weakly so the static pendingCallback does not keep a destroyed fragment
     * alive. Each method returns quietly once the fragment is gone.
     */
    private static final class FragmentPermissionCallback implements Disposable2
    {
        private final WeakReference<BaseJobFragment> fragmentRef;
        private final int requestCode;

        private FragmentPermissionCallback(BaseJobFragment fragment, int requestCode)
        {
            this.fragmentRef = new WeakReference<>(fragment);
            this.requestCode = requestCode;
        }

        @Override
        public void run()
        {
            BaseJobFragment fragment = fragmentRef.get();
            if (fragment == null)
            {
                return;
            }
            // Asks again for the storage permissions under the same code, so the answer goes back
            // through handlePermissionResult.
            fragment.requestPermissions(STORAGE_PERMISSIONS,
                    REQUEST_STORAGE_PERMISSION_CODE);
        }

        @Override
        public void refresh()
        {
            BaseJobFragment fragment = fragmentRef.get();
            if (fragment == null)
            {
                return;
            }
            // Runs the deferred pick with the requestCode captured when the storage request was
            // made.
            fragment.pickImages(requestCode);
        }

        @Override
        public void cancel()
        {
        }
    }
}

/*
 * Base for the call screens: it looks up the primary call when constructed, exposes its controller
 * and state machine to subclasses, and handles lifecycle chores every page shares. Each instance
 * subscribes to the default EventBus in onResume and unsubscribes in onPause, so subscriber
 * methods in subclasses only fire while the page is resumed. Once the view exists, a back-press
 * callback tied to the view lifecycle swallows the system back action. Helpers map local call
 * states to signal levels, pick a display name, test permissions against the module context and
 * detach views from their parents.
 */
package com.huawei.appgallery.mediacallui.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallManager;
import com.huawei.appgallery.mediacallui.MediaCallModule;
import com.huawei.appgallery.mediacallui.CallStateManager;
import com.huawei.appgallery.mediacallui.MediaCallStrings;
import com.huawei.appgallery.quicknotekit.CallPageListener;
import com.huawei.appgallery.quicknotekit.MediaCallController;
import com.huawei.cloudservice.mediasdk.mediacall.StateMachine;
import com.huawei.sns.welink.common.api.UserInfo;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    private static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Created enabled, so from onViewCreated on every back press reaches this callback and is only
     * logged instead of closing the screen.
     */
    OnBackPressedCallback backPressCallback = new InterruptBackCallback(true);

    /**
     * Set once in the constructor from the primary MediaCallManager; stays null when none exists
     * at that moment.
     */
    protected MediaCallController callManager;

    /**
     * Set only when a controller was found, so it is null otherwise; BaseCallingPage and
     * CallingPage test it before reading it.
     */
    protected StateMachine stateMachine;

    public BaseFragment() {
        // Lookup happens once per instance, so a fragment built before a call exists keeps null
        // fields even after one starts; each later step is skipped when the earlier one yields
        // null.
        MediaCallManager mediaCallManager =
            CallStateManager.getInstance().getPrimaryMachine();
        if (mediaCallManager != null) {
            callManager = mediaCallManager.getMediaCall();
        }
        if (callManager != null) {
            stateMachine = callManager.getCallStateMachine();
        }
    }

    /**
     * 界面是否已经可见了
     *
     * @return true if yes otherwise no
     */
    public boolean isPageVisible() {
        Activity activity = getActivity();
        // All five conditions must hold; for example, a resumed page hidden by a fragment
        // transaction returns false, and CallingPage then drops incoming UI events.
        return activity != null && !activity.isFinishing()
            && isResumed() && !isHidden() && !isDetached();
    }

    /**
     * Register to obtain user information
     */
    public void registerUserInfoListener(CallPageListener callPageListener) {
        MediaCallLogger.INSTANCE.info(TAG, "get userInfo");
        // Only forwards the listener to MediaCallModule, which decides when and how it is called.
        MediaCallModule.getInstance().fetchCurrentUserInfo(callPageListener);
    }

    /**
     * convert call status
     *
     * @param state local call status
     * @return conversion status
     */
    public int mapCallStatus(int state) {
        // Reverses the order of local states into signal values: 6 maps to 0, 5 to 1, 4 to 2, 2
        // and 3 to 3, and 0, 1 and any unknown value such as 7 or -1 to 4.
        switch (state) {
            case 0:
            case 1:
                return 4;
            case 2:
            case 3:
                return 3;
            case 4:
                return 2;
            case 5:
                return 1;
            case 6:
                return 0;
            default:
                return 4;
        }
    }

    /**
     * Get user display name
     *
     * @param userInfo User information
     * @return Nickname or no nickname (if nickname is absent)
     */
    public String getUserDisplayName(UserInfo userInfo) {
        // userInfo must be non-null since its name is read at once; null and empty names both fall
        // back to the localized no-nickname string, while a name of only spaces is kept.
        String nickName = userInfo.getDisplayName();
        if (nickName == null || nickName.isEmpty()) {
            return getResources().getString(MediaCallStrings.text_no_nickname);
        }
        return nickName;
    }

    /**
     * has permission
     *
     * @param permission testing permission
     * @return true if has permission other not
     */
    public boolean hasPermission(String permission) {
        // Uses the shared context from MediaCallModule, not this fragment's.
        Context context = MediaCallModule.getInstance().getAppContext();
        // True only for PERMISSION_GRANTED; using the module context lets the check run even when
        // this fragment is not attached.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Remove the view from the parent
     *
     * @param view 需要删除的view
     */
    protected synchronized void removeFromParent(View view) {
        if (view == null) {
            return;
        }

        // A view with no parent is left alone; otherwise it is removed first, since Android throws
        // when adding a view that already has a parent, and the parent is assumed to be a
        // ViewGroup.
        if (view.getParent() != null) {
            ViewGroup oldGroup = (ViewGroup) view.getParent();
            oldGroup.removeView(view);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        MediaCallLogger.INSTANCE.debug(TAG, "onAttach:" + getClass().getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaCallLogger.INSTANCE.debug(TAG, "onCreate:" + getClass().getSimpleName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MediaCallLogger.INSTANCE.debug(TAG, "onCreateView:" + getClass().getSimpleName());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MediaCallLogger.INSTANCE.debug(TAG, "onDestroy:" + getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        MediaCallLogger.INSTANCE.debug(TAG, "onDestroyView:" + getClass().getSimpleName());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        MediaCallLogger.INSTANCE.debug(TAG, "onDetach:" + getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();

        MediaCallLogger.INSTANCE.debug(TAG, "onPause:" + getClass().getSimpleName());
        // Stops event delivery while the page is paused; the guard keeps a pause without a prior
        // registration from unregistering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        MediaCallLogger.INSTANCE.debug(TAG, "onResume:" + getClass().getSimpleName());

        // EventBus throws when the same subscriber registers twice, so the guard keeps repeated
        // resumes from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        MediaCallLogger.INSTANCE.debug(TAG, "onStart:" + getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        MediaCallLogger.INSTANCE.debug(TAG, "onStop:" + getClass().getSimpleName());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MediaCallLogger.INSTANCE.debug(TAG, "onViewCreated:" + getClass().getSimpleName());
        // Tying the callback to the view lifecycle owner removes it when the view is destroyed, so
        // a recreated view adds the same callback again without duplicates.
        requireActivity().getOnBackPressedDispatcher()
            .addCallback(getViewLifecycleOwner(), backPressCallback);
    }

    private static class InterruptBackCallback extends OnBackPressedCallback {

        /**
         * Creates an {@link OnBackPressedCallback} with the specified arguments.
         *
         * @param enabled The default enabled state for the callback
         */
        public InterruptBackCallback(boolean enabled) {
            super(enabled);
        }

        @Override
        public void handleOnBackPressed() {
            // Only logs; because the callback stays enabled the dispatcher stops here and the
            // activity's default back handling never runs.
            MediaCallLogger.INSTANCE.info(TAG, "handleOnBackPressed interrupt");
        }
    }
}

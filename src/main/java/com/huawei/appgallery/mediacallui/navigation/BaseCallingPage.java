/*
 * Builds the shared call-page view from base_calling_page and keeps its header and mic icon in
 * step with the inherited state machine. onCreateView inflates the binding, creates a fresh
 * MediaCallViewModel, wires the click presenter and listener, and asks for the current user, whose
 * name later arrives through onUserInfoLoaded. updateAudioRoute and updateMicIcon read the state
 * machine and redraw the audio icon, subtitle and mic icon; onResume runs both. The public methods
 * are synchronized on the page, so CallingPage, which locks the same instance, never interleaves
 * its view-model updates with these.
 */
package com.huawei.appgallery.mediacallui.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.huawei.appgallery.mediacallui.DimenRes;
import com.huawei.appgallery.mediacallui.MediaCallLayouts;
import com.huawei.appgallery.mediacallui.MediaCallLogger;
import com.huawei.appgallery.mediacallui.MediaCallStrings;
import com.huawei.appgallery.mediacallui.MediaCallUiDrawables;
import com.huawei.appgallery.quicknotekit.CallPageListener;
import com.huawei.appgallery.quicknotekit.CallingPageClickHandler;
import com.huawei.appgallery.quicknotekit.DeviceTypeDetector;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.MediaCallViewModel;
import com.huawei.appgallery.quicknotekit.QuickNoteItemBinding;
import androidx.core.content.res.ResourcesCompat;
import com.huawei.sns.welink.common.api.UserInfo;

public abstract class BaseCallingPage extends BaseFragment implements CallPageListener {

    private static final String TAG3 = BaseCallingPage.class.getSimpleName();

    /**
     * Package-private so subclasses in this package reach the inflated views; null until
     * onCreateView runs, and still null if inflation fails.
     */
    QuickNoteItemBinding binding;

    /**
     * Recreated on every onCreateView and bound into the layout, so values set here show in the
     * views.
     */
    MediaCallViewModel viewModel;

    @Override
    public synchronized void onUserInfoLoaded(UserInfo userInfo) {
        // A null user is ignored and the name shown stays as it was; otherwise the display name,
        // or the no-nickname fallback, goes to the view model.
        if (userInfo == null) {
            return;
        }
        viewModel.setUserName(getUserDisplayName(userInfo));
    }

    /**
     * update audio device display
     */
    public synchronized void updateAudioRoute() {
        // With no state machine, found only if a primary call existed when the fragment was built,
        // nothing is redrawn.
        if (stateMachine != null) {
            int state = stateMachine.getAudioRouter().getAudioRouteOut();
            boolean isPad = DeviceTypeDetector.isTabletDevice();
            MediaCallLogger.INSTANCE.info(TAG3, "updateAudioRoute:" + state);

            // Only routes 1 and 2 can leave the header clickable, and only on phones; every other
            // handled route disables it and dims icon and subtitle. For example, route 1 on a
            // phone gives alpha 1, a headphones icon and the listener text, while on a tablet it
            // gives the disabled alpha, the loudspeaker icon and the speaker text.
            switch (state) {
                case 1:
                    binding.headerLayout.setClickable(!isPad);
                    // can not change the audio device of the pad
                    float padAlpha = isPad ? ResourcesCompat.getFloat(getResources(),
                        DimenRes.emui_disabled_alpha) : 1;
                    binding.leftIcon.setAlpha(padAlpha);
                    binding.subtitleText.setAlpha(padAlpha);
                    binding.leftIcon.setImageResource(isPad ? MediaCallUiDrawables.callui_loudspeaker_white
                        : MediaCallUiDrawables.callui_headphones_white);
                    binding.subtitleText.setText(getString(isPad ? MediaCallStrings.text_speaker
                        : MediaCallStrings.text_listener));
                    break;
                case 2:
                    binding.headerLayout.setClickable(!isPad);
                    // can not change the audio device of the pad
                    padAlpha = isPad ? ResourcesCompat.getFloat(getResources(),
                        DimenRes.emui_disabled_alpha) : 1;
                    binding.leftIcon.setAlpha(padAlpha);
                    binding.subtitleText.setAlpha(padAlpha);
                    // Route 2 shows the loudspeaker on every device type; only clickability and
                    // alpha depend on isPad.
                    binding.leftIcon.setImageResource(MediaCallUiDrawables.callui_loudspeaker_white);
                    binding.subtitleText.setText(getResources().getString(MediaCallStrings.text_speaker));
                    break;
                case 7:
                case 8:
                    binding.headerLayout.setClickable(false);
                    binding.leftIcon.setImageResource(MediaCallUiDrawables.callui_bluetooth_white);
                    binding.subtitleText.setText(getResources().getString(
                        MediaCallStrings.hwmediaschedulerui_bluetooth));
                    binding.leftIcon.setAlpha(ResourcesCompat.getFloat(getResources(),
                        DimenRes.emui_disabled_alpha));
                    binding.subtitleText.setAlpha(ResourcesCompat.getFloat(getResources(),
                        DimenRes.emui_disabled_alpha));
                    break;
                case 3:
                case 4:
                case 11:
                case 22:
                    binding.headerLayout.setClickable(false);
                    binding.leftIcon.setImageResource(MediaCallUiDrawables.callui_headphones_white);
                    binding.subtitleText.setText(getResources().getString(MediaCallStrings.text_listener));
                    binding.leftIcon.setAlpha(ResourcesCompat.getFloat(getResources(),
                        DimenRes.emui_disabled_alpha));
                    binding.subtitleText.setAlpha(ResourcesCompat.getFloat(getResources(),
                        DimenRes.emui_disabled_alpha));
                    break;
                // Unknown routes are only logged; icon, text, alpha and clickability keep what the
                // last handled route set.
                default:
                    MediaCallLogger.INSTANCE.error(TAG3, "un support device");
            }
        }
    }

    /**
     * update mic display
     */
    public synchronized void updateMicIcon() {
        if (stateMachine != null) {
            // The icon reflects the mute flag at the moment of the call and changes only when this
            // method runs again.
            if (stateMachine.isLocalVoiceMuted()) {
                binding.rightIcon.setImageResource(MediaCallUiDrawables.callui_mike_muted_white);
            } else {
                binding.rightIcon.setImageResource(MediaCallUiDrawables.callui_mike_white);
            }
        }
    }

    @Override
    public synchronized View onCreateView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        AppStoreLogger.info(TAG3, "onCreateView");
        binding = DataBindingUtil.inflate(inflater, MediaCallLayouts.base_calling_page, container,
            false);
        // Returning null skips all wiring and leaves viewModel as it was; CallingPage checks
        // binding for the same case.
        if (binding == null) {
            MediaCallLogger.INSTANCE.error(TAG3, "data binding error");
            return null;
        }

        // The view model must exist before the presenter is built, because CallingPageClickHandler
        // receives this same instance.
        viewModel = new MediaCallViewModel();
        binding.setItemViewModel(viewModel);
        binding.setItemPresenter(new CallingPageClickHandler(this, viewModel));
        binding.setListener(this);
        // The method reference makes onUserInfoLoaded the callback; a new request is made on each
        // view creation.
        registerUserInfoListener(this::onUserInfoLoaded);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the base onResume has registered for events; anything posted to EventBus
        // while paused was not delivered to this page, so state is redrawn here.
        updateAudioRoute();
        updateMicIcon();
    }
}

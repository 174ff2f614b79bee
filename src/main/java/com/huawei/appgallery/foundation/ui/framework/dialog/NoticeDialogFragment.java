/*
 * Shows the web page named in its arguments inside a child web-view fragment and sizes the dialog
 * window to the page's content height. onCreateView inflates the layout and finds the loading,
 * close, footer and container views. onViewCreated then reads the arguments, attaches the web
 * fragment and binds the close button. onActivityCreated sets a square starting window. When the
 * page reports load status, a delayed script measures the page, and ScrollHeightCallback stores
 * the result in windowHeight and calls refreshWindowSize. A load error sets loadFailed, which
 * makes the resize use a fallback height. On a configuration change the dialog either dismisses
 * itself or resizes.
 */
package com.huawei.appgallery.foundation.ui.framework.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.appgallery.aguikit.device.DeviceScreenInfo;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.agwebview.api.WebViewLoadListener;
import com.huawei.appgallery.agwebview.api.ui.IWebViewFragmentProtocol;
import com.huawei.appgallery.quicknotekit.AppLogger2;
import com.huawei.appgallery.quicknotekit.DensityConverter;
import com.huawei.appgallery.quicknotekit.DialogThemeResolver;
import com.huawei.appgallery.quicknotekit.FragmentWrapper;
import com.huawei.appgallery.quicknotekit.HomeCountryUtils;
import com.huawei.appgallery.quicknotekit.ServiceManager;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hmf.services.ui.UIModule;
import com.huawei.welinknow.R;

import java.util.Locale;

public class NoticeDialogFragment extends DialogFragment {

    private static final String TAG = "NoticeDialogFragment";

    /**
     * Package-visible so that ScrollHeightCallback can hide the loading view and then show and
     * focus the close view once a height arrives.
     */
    View loadingView;
    View closeView;

    private ClickCallback closeListener;

    private String url;

    private Fragment childFragment = null;

    /**
     * The last height returned by the page script, 0 until one arrives. refreshWindowSize treats 0
     * as unknown.
     */
    int windowHeight;

    /**
     * Snapshot taken in initFragment and after each handled change, then compared in
     * isDisplayMetricsChanged.
     */
    private Configuration configuration;

    private int gravity;

    private int yOffset;

    private View rootView;

    private View containerView;

    private View footerView;

    private int sceneType;

    public NoticeDialogFragment() {
        // Theme 0 keeps the default theme for the untitled style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * 方向未变但显示参数（密度、字体缩放、uiMode）发生变化
     *
     * @param newConfig Configuration
     * @return boolean
     */
    private boolean isDisplayMetricsChanged(Configuration newConfig) {
        // False while no snapshot exists, which is the case when the URL was empty. With the same
        // orientation, a font scale going from 1.0 to 1.15 returns true and the dialog is
        // dismissed. A rotation alone returns false, so the dialog is resized instead.
        return configuration != null
                && configuration.orientation == newConfig.orientation
                && (configuration.densityDpi != newConfig.densityDpi
                || Math.abs(configuration.fontScale - newConfig.fontScale) > 0
                || configuration.uiMode != newConfig.uiMode);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        // Without arguments the URL stays null and gravity, offset and scene type stay 0, so
        // initFragment logs an empty URL and adds no web fragment.
        if (arguments == null) {
            return;
        }
        url = arguments.getString("key_url");
        gravity = arguments.getInt("key_gravity");
        yOffset = arguments.getInt("key_y_offset");
        sceneType = arguments.getInt("key_scene_type");
    }

    private void bindCloseListener() {
        // Dismisses first, then refreshes the home country for scene 0, then runs the caller's
        // callback.
        closeView.setOnClickListener((View v) ->  {
            dismiss();
            // Only scene type 0 refreshes the cached home country on close.
            if (sceneType == 0) {
                HomeCountryUtils.refreshCachedHomeCountry();
            }
            if (closeListener != null) {
                closeListener.onClick();
            }
        });
    }

    /**
     * Reads the ro.build.characteristics system property through reflection. Any failure leaves
     * the value "default", which yields false. The test is a case-insensitive substring match for
     * "tv", and each call repeats the reflection and the logging.
     */
    public static boolean isTvDevice() {
        String deviceTypeName = "default";
        try {
            Class systemProperties = Class.forName("android.os.SystemProperties");
            deviceTypeName = (String) systemProperties
                    .getDeclaredMethod("get", String.class)
                    .invoke(systemProperties, "ro.build.characteristics");
            AppLogger2.info(TAG, "ro.build.characteristics executed");
        } catch (Exception e) {
            AppLogger2.error(TAG, "isTVDevice check Exception");
        }

        if (TextUtils.isEmpty(deviceTypeName)) {
            return false;
        }
        return deviceTypeName.toLowerCase(Locale.getDefault()).contains("tv");
    }

    private void applyWindowAttributes() {
        Dialog dialog = getDialog();
        if (dialog == null) {
            AppLogger2.warning(TAG, "setWindowAttributes, dialog is null");
            return;
        }
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        if (!isTvDevice()) {
            // The background drawable is applied only on non-TV devices.
            window.setBackgroundDrawable(getContext().getDrawable(R.drawable.un));
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int center = UiHelper.getScreenHeight(getContext());
        int btn = ScreenUiHelper.getAvailableWidth(getContext());

        // The side length is the smaller of screen height and available width, scaled by 0.25 on
        // TV or large screens and by 0.5 otherwise. For example, 2340 and 1080 on a phone give
        // 1080 × 0.5 = 540, so the window is 540 × 540.
        btn = (int)((btn > center ? center : btn) * ((isTvDevice() || DeviceScreenInfo.getInstance().isLargeScreen()) ? 0.25f : 0.5f));

        layoutParams.width = btn;
        layoutParams.height = btn;

        layoutParams.windowAnimations = android.R.style.Animation_Dialog;
        window.setAttributes(layoutParams);
    }

    final void refreshWindowSize(int windowHeight) {
        if (getDialog() == null) {
            AppLogger2.warning(TAG, "refreshWindowSize, getDialog() is null");
            return;
        }

        Window window = getDialog().getWindow();
        // Large screens force centre gravity and, further down, a y offset of 0; otherwise the
        // gravity and offset from the arguments apply.
        int gravity1 = DeviceScreenInfo.getInstance().isLargeScreen() ? Gravity.CENTER : gravity;
        window.setGravity(gravity1);
        if (!isTvDevice()) {
            window.setBackgroundDrawable(getContext().getDrawable(R.drawable.un));
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        int center = UiHelper.getScreenHeight(getContext());
        int btn = ScreenUiHelper.getAvailableWidth(getContext());

        // Width factor: on TV or large screens it is 0.48 for scene 0 and 0.75 for other scenes,
        // and 0.93 otherwise. On TV it also caps the height.
        float floor = (isTvDevice() || DeviceScreenInfo.getInstance().isLargeScreen()) ?
                (sceneType == 0 ? 0.48f : 0.75f) : 0.93f;
        int height;
        if (isTvDevice()) {
            // The fallback applies when loading failed, the height is unknown (0) or it exceeds
            // the cap. For example, a screen height of 1080 with factor 0.75 gives a cap of 810,
            // and content of 400 gives 400 plus 88 dp, with the container set to 400.
            if (loadFailed || windowHeight == 0 || windowHeight > center * floor) {
                height = (int) (center * floor);
            } else {
                height = DensityConverter.dpToPx(getContext(), 88) + windowHeight;
                setContainerHeight(windowHeight);
            }
        } else {
            // Non-TV devices, large screens included, cap the height at 0.7 of the screen height.
            // A height of 2340 gives a cap of 1638, and content of 600 gives 600 plus 112 dp.
            if (loadFailed || windowHeight == 0 || windowHeight > center * 0.7f) {
                height = (int) (center * 0.7f);
            } else {
                height = DensityConverter.dpToPx(getContext(),112) + windowHeight;
                setContainerHeight(windowHeight);
            }
        }
        // The cast truncates, so an available width of 1080 × 0.93 = 1004.4 becomes 1004.
        layoutParams.width = (int) (btn * floor);
        layoutParams.height = height;

        layoutParams.y = (isTvDevice() || DeviceScreenInfo.getInstance().isLargeScreen()) ? 0 : yOffset;

        layoutParams.windowAnimations = android.R.style.Animation_Dialog;
        // Writes the edited parameters back to the window.
        getDialog().getWindow().setAttributes(layoutParams);
    }

    final void setFooterVisibility(int visibility) {
        // Null until onCreateView has found the footer.
        if (footerView == null) {
            return;
        }
        footerView.setVisibility(visibility);
    }

    private void setContainerHeight(int height) {
        if (containerView == null) {
            return;
        }
        ViewGroup.LayoutParams containerLayoutParams = containerView.getLayoutParams();
        containerLayoutParams.height = height;
        containerView.setLayoutParams(containerLayoutParams);
    }

    public void setCloseListener(ClickCallback closeListener) {
        this.closeListener = closeListener;
    }

    private boolean loadFailed;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // TV devices get a plain Dialog with the resolved theme; other devices use the
        // DialogFragment default.
        if (isTvDevice()) {
            return new Dialog(getActivity(), DialogThemeResolver.getInstance().getThemeId(getActivity()));
        }

        return super.onCreateDialog(savedInstanceState);
    }

    public void initFragment(Bundle savedInstanceState) {
        // Reset on every init so that an earlier load error does not force the fallback height.
        loadFailed = false;
        if (rootView == null) {
            AppLogger2.warning(TAG, "initFragment, rootView is null");
            return;
        }

        if (getActivity() == null || getActivity().isDestroyed()) {
            AppLogger2.warning(TAG, "initFragment, activity is null or destroyed");
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            configuration = new Configuration(getActivity().getResources().getConfiguration());

            // On restore, an already-added dialog is dismissed and the existing child fragment is
            // looked up by TAG so that a second one is not added.
            if (savedInstanceState != null) {
                if (isAdded()) {
                    dismiss();
                }
                childFragment = getChildFragmentManager().findFragmentByTag(TAG);
            }

            // The URL is set on the protocol before the fragment is created from the module.
            UIModule webViewFragment = ServiceManager.getManager()
                    .lookup("AGWebView")
                    .createUIModule("webview_fragment");

            ((IWebViewFragmentProtocol) webViewFragment.createProtocol()).setUrl(url);
            FragmentWrapper webFragmentWrapper = FragmentWrapper.wrap(com.huawei.hmf.services.ui.UIFragmentCreator.getInstance()
                    .create(ApplicationWrapper.getInstance().getContext(), webViewFragment));
            final com.huawei.appgallery.agwebview.api.WebViewProcessAware agWebViewFragment =
                    webFragmentWrapper.getFragment(com.huawei.appgallery.agwebview.api.WebViewProcessAware.class);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (childFragment == null) {
                // Placed into the container view that setContainerHeight later resizes.
                // commitAllowingStateLoss lets the add go ahead even after state has been saved.
                transaction.add(R.id.v2, webFragmentWrapper.getFragment(), TAG);
                transaction.commitAllowingStateLoss();
            } else {
                transaction.show(childFragment);
            }
            // The load listener is attached only when the wrapped fragment exposes
            // WebViewProcessAware.
            if (agWebViewFragment != null) {
                agWebViewFragment.setWebViewProcessListener(new WebViewLoadListener() {
                    @Override
                    public void setLoadUrlStatus(WebView webView, boolean isFinished) {
                        if (webView == null) {
                            AppLogger2.warning(TAG, "initFragment, setWebViewProcessListener, webView is null");
                        } else {
                            // After a 500 ms delay the script passes document.body.scrollHeight to
                            // the page-side call shown. Its result reaches ScrollHeightCallback,
                            // which resizes this dialog.
                            webView.postDelayed(() -> webView.evaluateJavascript("javascript:HiSpaceObject.resetWindowSize(document.body.scrollHeight)",
                                    new ScrollHeightCallback(NoticeDialogFragment.this)), 500);
                            AppLogger2.warning(TAG, "initFragment, setWebViewProcessListener, isFinished = " + isFinished);
                        }
                    }

                    @Override
                    public void onLoadError() {
                        AppLogger2.warning(TAG, "initFragment, setWebViewProcessListener, onLoadError");
                        // The next refreshWindowSize then uses the fallback height instead of the
                        // page height.
                        loadFailed = true;
                    }

                    @Override
                    public void onRetryLoad() {
                        AppLogger2.warning(TAG, "initFragment, setWebViewProcessListener, onRetryLoad");
                        // The loading view stays visible until the next script result hides it.
                        loadingView.setVisibility(View.VISIBLE);
                    }
                });
            }
        } else {
            AppLogger2.warning(TAG, "initFragment, url is empty");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The square size set here holds only until the first height result calls
        // refreshWindowSize.
        applyWindowAttributes();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Changes to density, font scale or uiMode dismiss the dialog. Any other change refreshes
        // the snapshot and resizes with the last known height.
        if (isDisplayMetricsChanged(newConfig)) {
            dismiss();
            return;
        }
        configuration = new Configuration(getActivity().getResources().getConfiguration());
        refreshWindowSize(windowHeight);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Touches outside the dialog do not cancel it.
        getDialog().setCanceledOnTouchOutside(false);
        // Inflated once and reused if the view is created again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.ko, container, false);
        }

        ScreenUiHelper.applyPaddingInsets(rootView);

        loadingView = rootView.findViewById(R.id.bcs);
        closeView = rootView.findViewById(R.id.l8);

        footerView = rootView.findViewById(R.id.sq);
        containerView = rootView.findViewById(R.id.v2);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be read first because initFragment needs the URL. closeView must be
        // found by onCreateView before the close listener is bound.
        readArguments();
        initFragment(savedInstanceState);
        bindCloseListener();
    }

    public interface ClickCallback {
        void onClick();
    }
}

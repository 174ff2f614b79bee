/*
 * Shows a shared whiteboard page inside the meeting UI and lets the user annotate it. The
 * whiteboard view comes from the conference's whiteboard API. It is added to contentLayout in
 * onResume, removed in onPause, and re-added with a new size when the orientation changes.
 * createLayoutParams fits the view to the screen while keeping the page's aspect ratio. Two
 * horizontal RecyclerViews, one of tools and one of colors, turn click positions into drawing
 * mode, paint color, deletion and stopping annotation. WhiteboardViewModel holds the annotating,
 * annotationMode and colorPickerVisible flags that the layout binds to, and AnnotationActions,
 * handed to the binding, starts annotation and flips the mode flag.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.huawei.appgallery.quicknotekit.ClickReporter;
import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.ControllerUiSwitcher;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.InMeetingMediatorImpl;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.ScreenUtils;
import com.huawei.appgallery.quicknotekit.StyleIds3;
import com.huawei.appgallery.quicknotekit.WhiteboardBinding;
import com.huawei.appgallery.quicknotekit.WhiteboardViewModel;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter.ColorAdapter;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter.ToolListAdapter;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.DialogPosition;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.base.BaseAttendeeFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.entity.ConfPageEntity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.WhiteBoardView;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.api.WhiteBoardApi;
import com.huawei.cloudservice.mediasdk.common.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * whiteboard page fragment
 *
 */
public class WhiteboardFragment extends BaseAttendeeFragment {
    /**
     * Paint colors in the order the color list shows them. ColorAdapter receives this list and its
     * click position indexes straight back into it, so the two must keep the same order.
     */
    private static final List<Integer> colorPalette = new ArrayList<Integer>() {
        {
            add(ConfColorResources.emui_color_8);
            add(ConfColorResources.final_black);
            add(ConfColorResources.final_white);
            add(ConfColorResources.emui_color_6);
            add(ConfColorResources.emui_color_4);
            add(ConfColorResources.emui_accent);
            add(ConfColorResources.emui_color_1);
        }
    };

    /**
     * Drawing surface created once by the whiteboard API in initViews; it is moved in and out of
     * contentLayout across pause, resume and rotation rather than recreated.
     */
    private WhiteBoardView whiteBoardView;

    private WhiteBoardApi whiteBoardApi;

    private InMeetingMediatorImpl confManager;

    private ToolListAdapter toolAdapter;

    private ColorAdapter colorAdapter;

    private HwDialog deleteDialog;

    private HwDialog deleteMeDialog;

    private WhiteboardViewModel viewModel;

    private WhiteboardBinding binding;

    /**
     * Orientation the whiteboard was last laid out for; it is set in onResume and after each
     * relayout, so onConfigurationChanged rebuilds the layout only when the orientation really
     * differs.
     */
    private int orientation;

    /**
     * Creates the fragment and stores the page entity on it through setPageEntity before returning
     * it.
     */
    public static WhiteboardFragment newInstance(ConfPageEntity pageEntity) {
        WhiteboardFragment whiteboardFragment = new WhiteboardFragment();
        whiteboardFragment.setPageEntity(pageEntity);
        return whiteboardFragment;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes2.fragment_whiteboard;
    }

    @Override
    protected void initViews(View rootView) {
        // Uses binding, which onCreateView sets, so this must run after the view has been
        // inflated. thumbnailList hosts the tools and participantList hosts the colors.
        confManager = InMeetingMediatorImpl.getInstance();
        toolAdapter = new ToolListAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        binding.thumbnailList.setLayoutManager(layoutManager);
        binding.thumbnailList.setAdapter(toolAdapter);
        colorAdapter = new ColorAdapter(getContext(), colorPalette);
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        binding.participantList.setLayoutManager(colorLayoutManager);
        binding.participantList.setAdapter(colorAdapter);
        // The view is created only when the conference exposes a whiteboard API.
        whiteBoardApi = confManager.getConference().getWhiteBoardApi();
        if (whiteBoardApi != null) {
            whiteBoardView = whiteBoardApi.createWhiteboardView(-1);
        }
        // Starts disabled so touches do not draw until startAnnotation enables the view.
        whiteBoardView.setEnabled(false);
    }

    @Override
    protected void onLoadData() {
        // Tool positions map to actions: 0 and 2 switch the view to modes 1 and 3, 1 toggles the
        // color picker, 3 opens a delete dialog and 4 stops annotating.
        toolAdapter.setOnToolClickListener((int position) -> {
            if (position == 0) {
                whiteBoardView.changeMode(1);
            }
            if (position == 1) {
                toggleColorPicker();
            }
            if (position == 2) {
                whiteBoardView.changeMode(3);
            }
            if (position == 3) {
                // The chairman or the whiteboard's owner may delete anyone's annotations and gets
                // the three-choice dialog; anyone else can only clear their own.
                boolean isChairman = ConferenceDataManager.getInstance().isChairman();
                boolean isMyWhiteboard = confManager.getConference().getConferenceStateInfo().isMyWhiteboard();
                if (isChairman || isMyWhiteboard) {
                    showDeleteAnnotationsDialog();
                } else {
                    showDeleteMeDialog();
                }
            }
            if (position == 4) {
                Logger.i("WhiteboardFragment", "on stopAnnotationButton click, stop annotate");
                stopAnnotation();
            }
        });
        // Choosing a color tints the tool list, sets the pen color and closes the picker.
        colorAdapter.setOnColorClickListener((int position) -> {
            toolAdapter.setToolColor(colorPalette.get(position));
            whiteBoardView.setPaintColor(colorPalette.get(position));
            viewModel.colorPickerVisible.set(false);
        });
        binding.contentLayout.setOnClickListener(v -> ClickReporter.report(43));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Guarded by resumed because while paused the view is already detached, and onResume lays
        // it out for the current orientation anyway. Removing the view and re-adding it with fresh
        // params resizes it for the rotated screen.
        if (newConfig.orientation != orientation && resumed) {
            binding.contentLayout.removeView(whiteBoardView);
            ViewGroup.MarginLayoutParams layoutParams = createLayoutParams();
            binding.contentLayout.addView(whiteBoardView, layoutParams);
            whiteBoardApi.enableWhiteboard(true);
            orientation = newConfig.orientation;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // viewModel is already set here because onCreate runs initViewModel before the view is
        // created.
        binding = DataBindingUtil.inflate(inflater, LayoutRes2.fragment_whiteboard, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setItem(viewModel);
        binding.setListener(new AnnotationActions());
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewModel();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with attachWhiteboard in onResume; adding a view that still has a parent throws,
        // so the view must be detached here first.
        removeWhiteboard();
        if (confManager.getInMeetingView() != null) {
            confManager.getInMeetingView().setCaptionsVisible(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recorded before attaching, so a later configuration change compares against the
        // orientation this layout was built for.
        orientation = getResources().getConfiguration().orientation;
        attachWhiteboard();
        ControllerUiSwitcher.getInstance().switchControllerUI(4);
    }

    @Override
    public void refreshAttendees() {
        // Nothing to do
    }

    @Override
    public void onPageSelected(int position) {
        // Nothing to do
    }

    /**
     * Reverses startAnnotation: clears the annotating and mode flags, shows captions again and
     * disables drawing on the view.
     */
    private void stopAnnotation() {
        viewModel.annotating.set(false);
        confManager.getInMeetingView().setCaptionsVisible(true);
        whiteBoardView.setEnabled(false);
        viewModel.annotationMode.set(false);
    }

    /**
     * Fits the page inside the screen without distortion, using ratios of height over width. If
     * the page is relatively taller than the screen, the height fills the screen and the width is
     * centred with equal side margins; otherwise the width fills and the height is centred.
     * Example: a 1600x900 page gives 0.5625. A 1080x2340 portrait screen gives about 2.17, so the
     * width is 1080, the height 607 (607.5 truncated) and the top and bottom margins (2340-607)/2
     * = 866. On a 2340x1080 landscape screen (0.46) the height branch gives height 1080, width
     * 1920 and side margins 210.
     */
    private ViewGroup.MarginLayoutParams createLayoutParams() {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(0, 0);
        double ratioWhiteboard = 1.0 * whiteBoardApi.getPageHeight() / whiteBoardApi.getPageWidth();
        int screenHeight = ScreenUtils.getScreenHeight(getContext());
        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        double ratioScreen = 1.0 * screenHeight / screenWidth;
        // Double.compare returns 1 only for strictly greater, so equal ratios take the width
        // branch, whose height then equals the screen height.
        if (Double.compare(ratioWhiteboard, ratioScreen) == 1) {
            layoutParams.height = screenHeight;
            layoutParams.width = (int) (screenHeight / ratioWhiteboard);
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            layoutParams.leftMargin = (screenWidth - layoutParams.width) / 2;
            layoutParams.rightMargin = layoutParams.leftMargin;
        } else {
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (layoutParams.width * ratioWhiteboard);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = (screenHeight - layoutParams.height) / 2;
            layoutParams.topMargin = layoutParams.bottomMargin;
        }
        return layoutParams;
    }

    /**
     * Built on first use and reused afterwards. Each of the three entries dismisses the dialog,
     * then deletes all annotations, the user's own, or those of other participants.
     */
    private void showDeleteAnnotationsDialog() {
        if (deleteDialog == null) {
            HwDialog.Builder builder = new HwDialog.Builder(getContext());
            builder.setCustomLayout(LayoutRes2.whiteboard_dialog_del);
            builder.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setWidth(-1);
            builder.setPosition(DialogPosition.BOTTOM);
            builder.setNegativeButtonText(null, (dialogInterface, i) -> dialogInterface.dismiss());
            deleteDialog = builder.create();
            deleteDialog.getContentView().findViewById(QuickNoteViewIds2.tv_del_all).setOnClickListener(view -> {
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                whiteBoardView.delAllAnnotations();
            });
            deleteDialog.getContentView().findViewById(QuickNoteViewIds2.tv_del_me).setOnClickListener(view -> {
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                whiteBoardView.delMyAnnotations();
            });
            deleteDialog.getContentView().findViewById(QuickNoteViewIds2.tv_del_other).setOnClickListener(view -> {
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                whiteBoardView.delOtherAnnotations();
            });
        }
        deleteDialog.show();
    }

    /**
     * Confirmation for users who may only delete their own annotations; it is also cached after
     * the first build, and because setCancelable(false) is passed it closes through its buttons.
     */
    private void showDeleteMeDialog() {
        if (deleteMeDialog == null) {
            deleteMeDialog = new HwDialog.Builder(getContext()).setHeight(ViewGroup.LayoutParams.WRAP_CONTENT).setWidth(-1)
                    .setPosition(DialogPosition.BOTTOM).setAnimationStyle(StyleIds3.main_menu_animStyle)
                    .setMessageResWithoutTitle(ConfStringResources.conf_whiteboard_del_me)
                    .setNegativeButtonText(null, (dialogInterface, which) -> dialogInterface.dismiss())
                    .setPositiveButton(ConfStringResources.media_common_dialog_ok, (dialogInterface, which) -> {
                        whiteBoardView.delMyAnnotations();
                        dialogInterface.dismiss();
                    }).setCancelable(false).create();
        }
        deleteMeDialog.show();
    }

    /**
     * Clears the annotating flag and disables drawing before detaching, so a resumed page starts
     * out of annotation; contentLayout is hidden only if it is visible.
     */
    private void removeWhiteboard() {
        viewModel.annotating.set(false);
        whiteBoardView.setEnabled(false);
        binding.contentLayout.removeView(whiteBoardView);
        if (binding.contentLayout.getVisibility() == View.VISIBLE) {
            binding.contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Lays the view out for the current screen, adds it, and enables the whiteboard through the
     * API. It then shows contentLayout again if removeWhiteboard had hidden it.
     */
    private void attachWhiteboard() {
        ViewGroup.MarginLayoutParams layoutParams = createLayoutParams();
        binding.contentLayout.addView(whiteBoardView, layoutParams);
        whiteBoardApi.enableWhiteboard(true);
        if (binding.contentLayout.getVisibility() == View.GONE) {
            binding.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initViewModel() {
        // Scoped to this fragment through ViewModelProvider(this).
        viewModel = new ViewModelProvider(this).get(WhiteboardViewModel.class);
    }

    private void toggleColorPicker() {
        viewModel.colorPickerVisible.set(!viewModel.colorPickerVisible.get());
    }

    /**
     * Passed to the layout as its listener in onCreateView. startAnnotation hides captions and the
     * controller UI and enables drawing, the inverse of stopAnnotation.
     */
    public class AnnotationActions {
        public void startAnnotation() {
            viewModel.annotating.set(true);
            confManager.getInMeetingView().setCaptionsVisible(false);
            ControllerUiSwitcher.getInstance().hide();
            whiteBoardView.setEnabled(true);
            viewModel.annotationMode.set(true);
        }

        public void toggleAnnotationMode() {
            viewModel.annotationMode.set(!viewModel.annotationMode.get());
        }
    }
}

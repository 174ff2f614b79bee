/*
 * Shows a remote participant's shared screen, lets the viewer pinch-scale it, and lays a
 * whiteboard annotation layer over the shared frame. onViewCreated registers for whiteboard
 * service events and shows the annotation switch if annotating is already under way. Those events
 * show or hide the switch through startAnnotationUi and stopAnnotationUi, which also stores the
 * WhiteBoardApi that startAnnotation later reads. Tapping the switch runs startAnnotation, which
 * sizes a new whiteboard view with computeBaseParams and, for one media provider,
 * applyAspectParams; stopAnnotation removes it again. The annotationStarted flag guards both
 * calls, and onPause, onConfigurationChanged and onDestroyView all end annotation, while onResume
 * re-attaches the shared surface through refreshAttendees.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.ConfColorResources;
import com.huawei.appgallery.quicknotekit.ClickReporter;
import com.huawei.appgallery.quicknotekit.DimenResources;
import com.huawei.appgallery.quicknotekit.DrawableResources3;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds2;
import com.huawei.appgallery.quicknotekit.LayoutRes2;
import com.huawei.appgallery.quicknotekit.GestureScaleBinder;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.StyleIds3;
import com.huawei.appgallery.quicknotekit.Refreshable2;
import com.huawei.appgallery.quicknotekit.CompletionListener;
import com.huawei.appgallery.quicknotekit.InMeetingMediatorImpl;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ControllerUiSwitcher;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter.ToolListAdapter;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.adapter.ColorAdapter;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.DialogPosition;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.base.BaseAttendeeFragment;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.ui.vc.entity.ConfPageEntity;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.EllipsisTextView;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.WhiteBoardView;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.api.WhiteBoardApi;
import com.huawei.cloudservice.mediasdk.capability.whiteboard.bean.WhiteboardServiceEvent;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.cloudservice.mediasdk.conference.entry.ConferenceStateInfo;
import com.huawei.uikit.hwimagebutton.widget.HwImageButton;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareScreenFragment extends BaseAttendeeFragment implements Refreshable2 {
    /**
     * Palette shown by ColorAdapter; the colour listener uses the clicked position as an index
     * into this same list, so the adapter and this list must keep the same order.
     */
    private static final List<Integer> colorIds = new ArrayList<Integer>() {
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

    private static final String TAG = "ShareScreenFragment";
    private FrameLayout screenContainer;
    private LinearLayout whiteboardContainer;
    private RelativeLayout toolBar;
    private HwImageButton annotationToolSwitch;
    private HwImageButton openToolListButton;
    private RecyclerView toolList;
    private RecyclerView colorList;
    private EllipsisTextView attendeeNameView;
    private GestureScaleBinder screenShareController;
    private CompletionListener listener;
    private HwDialog delAllDialog;
    private HwDialog delMeDialog;
    private InMeetingMediatorImpl confManager;
    private WhiteBoardApi whiteBoardApi;
    private WhiteBoardView whiteBoardView;
    /**
     * True from a successful startAnnotation until stopAnnotation; each of the two returns early
     * when the flag already has the state it would set, so repeated calls are no-ops.
     */
    private boolean annotationStarted = false;
    /**
     * Last drawing mode chosen from the tool list (1 from tool 0, 3 from tool 2); it is reapplied
     * to each new whiteboard view because stopAnnotation drops the old view.
     */
    private int paintMode = 1;

    /**
     * Narrows the frame-fitted params from computeBaseParams so the overlay matches the remote
     * device's aspect ratio rather than the frame's. A zero device dimension leaves the params
     * untouched. Example: base 1000 wide by 562 high, frame 1920x1080 (0.5625), device 1920 wide
     * by 1200 high (0.625). The frame is flatter, so the width branch runs: (int)(1000 -
     * 562/0.625) = (int)(1000 - 899.2) = 100, halved to 50. Width becomes 900, with 50 added to
     * each side margin.
     */
    private void applyAspectParams(ViewGroup.MarginLayoutParams baseParams, int remoteDeviceHeight, int remoteDeviceWidth, int remoteFrameHeight, int remoteFrameWidth) {
        if (remoteDeviceWidth == 0 || remoteDeviceHeight == 0) {
            Logger.i(TAG, "unsupported mediaservice version");
            return;
        }
        double frameH2W = ((double) remoteFrameHeight / remoteFrameWidth);
        double deviceH2W = ((double) remoteDeviceHeight / remoteDeviceWidth);
        int offset;
        // Frame taller relative to its width than the device: keep the width, cut the height down
        // to width times deviceH2W, and split the cut equally between the top and bottom margins.
        if (Double.compare(frameH2W, deviceH2W) == 1) {
            offset = (int) (baseParams.height - deviceH2W * baseParams.width) / 2;
            baseParams.topMargin += offset;
            baseParams.bottomMargin += offset;
            baseParams.height -= offset * 2;
        } else {
            // Frame flatter than the device: keep the height and trim the width to height divided
            // by deviceH2W. The int cast applies to the difference before the halving, so an odd
            // remainder is dropped.
            if (Double.compare(frameH2W, deviceH2W) == -1) {
                offset = (int) (baseParams.width - baseParams.height / deviceH2W) / 2;
                baseParams.leftMargin += offset;
                baseParams.rightMargin += offset;
                baseParams.width -= offset * 2;
            } else {
                Logger.i(TAG, "frameH2W equals deviceH2W");
            }
        }
        Logger.i(TAG, "-----------------calculate advance params-----------------");
        Logger.i(TAG, "remoteDeviceWidth:" + remoteDeviceWidth + "  remoteDeviceHeight:" + remoteDeviceHeight);
        Logger.i(TAG, "layoutParams width:" + baseParams.width + "  height:" + baseParams.height + "  leftMargin:" + baseParams.leftMargin + "  topMargin:" + baseParams.topMargin);
        Logger.i(TAG, "-----------------end-----------------");
    }

    /**
     * Fits the remote frame inside the container's current measured size, centred with equal
     * margins, so it gives useful numbers only after the container has been laid out. Example:
     * container 2000x1000 (ratio 0.5), frame 1920x1080 (0.5625). The frame is relatively taller,
     * so the height is pinned at 1000, the width is (int)(1000/0.5625) = 1777, and each side
     * margin is (2000-1777)/2 = 111.
     */
    private ViewGroup.MarginLayoutParams computeBaseParams(int remoteFrameWidth, int remoteFrameHeight) {
        ViewGroup.MarginLayoutParams baseParams = new ViewGroup.MarginLayoutParams(0, 0);
        double frameH2W = (double) remoteFrameHeight / remoteFrameWidth;
        int containerWidth = this.screenContainer.getMeasuredWidth();
        int containerHeight = this.screenContainer.getMeasuredHeight();
        if (Double.compare(frameH2W, (double) containerHeight / containerWidth) == 1) {
            baseParams.height = containerHeight;
            baseParams.width = (int) ((double) containerHeight / frameH2W);
            baseParams.topMargin = 0;
            baseParams.bottomMargin = 0;
            baseParams.leftMargin = (containerWidth - baseParams.width) / 2;
            baseParams.rightMargin = baseParams.leftMargin;
        } else {
            // Width-limited case. Example: container 1000 wide by 2000 high, frame ratio 0.5625.
            // Width 1000, height 562, and top and bottom margins of (2000-562)/2 = 719 each.
            baseParams.width = containerWidth;
            baseParams.height = (int) (frameH2W * (double) baseParams.width);
            baseParams.leftMargin = 0;
            baseParams.rightMargin = 0;
            baseParams.bottomMargin = (containerHeight - baseParams.height) / 2;
            baseParams.topMargin = baseParams.bottomMargin;
        }
        Logger.i(TAG, "-----------------calculate base params-----------------");
        Logger.i(TAG, "remoteFrameWidth:" + remoteFrameWidth + " remoteFrameHeight" + remoteFrameHeight);
        Logger.i(TAG, "containerWidth:" + containerWidth + "  containerHeight:" + containerHeight);
        Logger.i(TAG, "layoutParams width:" + baseParams.width + "  height:" + baseParams.height + "  leftMargin:" + baseParams.leftMargin + "  topMargin:" + baseParams.topMargin);
        Logger.i(TAG, "-----------------end-----------------");
        return baseParams;

    }

    /**
     * The page entity stored here is what refreshAttendees reads to find the shared surface and
     * the sharer's id.
     */
    public static ShareScreenFragment newInstance(ConfPageEntity confPageEntity) {
        ShareScreenFragment tmpFragment = new ShareScreenFragment();
        tmpFragment.setPageEntity(confPageEntity);
        return tmpFragment;
    }

    /**
     * Only hides the annotation switch and reports the end event; it leaves the whiteboard view
     * alone, so callers that are tearing annotation down also call stopAnnotation.
     */
    private void stopAnnotationUi() {
        Logger.d(TAG, "watcher ends share annotation");
        this.annotationToolSwitch.setVisibility(View.GONE);
        ClickReporter.report(72, ConfStringResources.conf_annotation_end);
    }

    /**
     * If the conference has no whiteboard, reports a start failure and leaves the switch as it
     * was. The api is stored and the start is reported only while the switch is GONE, so repeated
     * start events do not report again.
     */
    private void startAnnotationUi() {
        Logger.i(TAG, "initWhiteboardAnnotationUI");
        WhiteBoardApi whiteBoardInstance = confManager.getConference().getWhiteBoardApi();

        if (whiteBoardInstance == null) {
            Logger.e(TAG, "whiteboard is null, init error");
            ClickReporter.report(72, ConfStringResources.conf_annotation_start_fail);
            return;
        }

        if (annotationToolSwitch.getVisibility() == View.GONE) {
            whiteBoardApi = confManager.getConference().getWhiteBoardApi();
            this.annotationToolSwitch.setVisibility(View.VISIBLE);
            ClickReporter.report(72, ConfStringResources.conf_annotation_start);
        }
    }

    /**
     * Chairman's delete menu, built once and reused on later calls. Each of its three rows
     * dismisses the dialog and then deletes all, own, or others' annotations on the current
     * whiteboard view.
     */
    private void showDeleteAnnotationsDialog() {
        if (this.delAllDialog == null) {
            HwDialog.Builder builder = new HwDialog.Builder(getContext());
            builder.setCustomLayout(LayoutRes2.whiteboard_dialog_del);
            builder.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            builder.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            builder.setPosition(DialogPosition.BOTTOM);
            builder.setNegativeButtonText(null, (dialog1, which) -> {
                            dialog1.dismiss();
                        }
                    );
            this.delAllDialog = builder.create();

            this.delAllDialog.getContentView().findViewById(QuickNoteViewIds2.tv_del_all).setOnClickListener(v -> {
                        if (delAllDialog != null) {
                            delAllDialog.dismiss();
                        }
                        this.whiteBoardView.delAllAnnotations();
                    }
            );

            this.delAllDialog.getContentView().findViewById(QuickNoteViewIds2.tv_del_me).setOnClickListener(v -> {
                        if (delAllDialog != null) {
                            delAllDialog.dismiss();
                        }
                        this.whiteBoardView.delMyAnnotations();
                    }
            );

            this.delAllDialog.getContentView().findViewById(QuickNoteViewIds2.tv_del_other).setOnClickListener(v -> {
                        if (delAllDialog != null) {
                            delAllDialog.dismiss();
                        }
                        this.whiteBoardView.delOtherAnnotations();
                    }
            );
        }

        this.delAllDialog.show();
    }

    /**
     * Non-chairman confirmation that deletes only the user's own annotations. Because it is not
     * cancelable, only its two buttons close it.
     */
    private void showDeleteMyAnnotationsDialog() {
        if (this.delMeDialog == null) {
            HwDialog.Builder builder = new HwDialog.Builder(getContext())
                    .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                    .setPosition(DialogPosition.BOTTOM)
                    .setAnimationStyle(StyleIds3.main_menu_animStyle)
                    .setMessageRes(ConfStringResources.conf_whiteboard_del_me)
                    .setNegativeButtonText(null, (dialog12, which) -> {
                                dialog12.dismiss();
                            }
                    )
                    .setPositiveButton(ConfStringResources.media_common_dialog_ok, (dialog1, which) -> {
                                this.whiteBoardView.delMyAnnotations();
                                dialog1.dismiss();
                            }
                    )
                    .setCancelable(false);
            this.delMeDialog = builder.create();
        }

        this.delMeDialog.show();
    }

    private void startAnnotation() {
        if (this.annotationStarted) {
            return;
        }

        // The flag is set to true first so that stopAnnotation's guard passes and it runs its full
        // teardown; the switch is then hidden as well, because annotation cannot start without a
        // whiteboard.
        if (this.whiteBoardApi == null) {
            Logger.e(TAG, "whiteboard is null");
            this.annotationStarted = true;
            this.stopAnnotation();
            this.stopAnnotationUi();

            return;
        }

        // The flag is set only after the whiteboard is enabled, so the early null return above is
        // the only path that leaves it false.
        this.whiteBoardApi.enableWhiteboard(true);
        this.annotationStarted = true;

        confManager.getInMeetingView().setCaptionsVisible(false);
        // Switches the controller UI to mode 8 for annotating; stopAnnotation and onResume switch
        // it back to 4.
        ControllerUiSwitcher.getInstance().switchControllerUI(8);
        // Clears any pinch scaling on the shared image, because the overlay's position below is
        // worked out from the container size alone.
        resetShareView();
        this.toolBar.setVisibility(View.VISIBLE);
        this.attendeeNameView.setVisibility(View.GONE);
        ConferenceStateInfo conferenceStateInfo = confManager.getConference().getConferenceStateInfo();
        int remoteFrameWidth = conferenceStateInfo.getScreenShareRemoteWidth();
        int remoteFrameHeight = conferenceStateInfo.getScreenShareRemoteHeight();

        // Captions are hidden and the name label is gone by now, so the whiteboard view alone
        // covers the frame area.
        ViewGroup.MarginLayoutParams baseParams = computeBaseParams(remoteFrameWidth, remoteFrameHeight);

        if (confManager.getConference().getConferenceStateInfo().getMediaProvider() == 1) {
            // the whiteboard page size stands for the remote device size here
            applyAspectParams(baseParams, this.whiteBoardApi.getPageHeight(), this.whiteBoardApi.getPageWidth(), remoteFrameHeight, remoteFrameWidth);
        }

        this.whiteBoardView = whiteBoardApi.createWhiteboardView();
        this.whiteboardContainer.setVisibility(View.VISIBLE);
        // Index -1 appends the view after any existing children, using the computed margins as its
        // layout params.
        this.whiteboardContainer.addView(this.whiteBoardView, -1, baseParams);
    }

    /**
     * Reverses startAnnotation: the view is detached and dropped, the name label, captions and
     * controller mode 4 come back, and the toolbar is hidden. The flag is cleared first, so a
     * second call returns at once.
     */
    private void stopAnnotation() {
        if (!this.annotationStarted) {
            return;
        }
        this.annotationStarted = false;

        this.whiteboardContainer.removeView(whiteBoardView);
        this.whiteboardContainer.setVisibility(View.GONE);
        this.whiteBoardView = null;
        this.attendeeNameView.setVisibility(View.VISIBLE);
        toolBar.setVisibility(View.GONE);
        confManager.getInMeetingView().setCaptionsVisible(true);
        ControllerUiSwitcher.getInstance().switchControllerUI(4);
        // No whiteboard api means annotation cannot be restarted, so the switch is hidden too.
        if (this.whiteBoardApi == null) {
            Logger.e(TAG, "whiteboard is null");
            this.stopAnnotationUi();
        }
    }

    /**
     * Called back by the GestureScaleBinder, which registers this fragment as its listener; it
     * forwards the call to the CompletionListener, if one is set.
     */
    @Override
    public void refresh() {
        if (this.listener != null) {
            this.listener.onComplete();
        }
    }

    public void setListener(CompletionListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return LayoutRes2.uconf_fragment_share_screen;
    }

    /**
     * Puts the first attendee's surface into screenContainer and labels it with that attendee's
     * display name. The share is muted while the fragment is not resumed.
     */
    @Override
    public void refreshAttendees() {
        Logger.i(TAG, "show attendee view");
        if (this.context == null) {
            Logger.d(TAG, "content is null");
            return;
        }

        if (this.pageEntity == null) {
            Logger.e(TAG, "showAttendeeView confPageEntity is null");
            return;
        }

        // No sharer on this page: clears the container so no old surface stays on screen.
        if (this.pageEntity.getCombinedIds().isEmpty()) {
            Logger.e(TAG, "showAttendeeView surface view is null");
            if (this.screenContainer != null) {
                this.screenContainer.removeAllViews();
            } else {
                Logger.e(TAG, "showAttendeeView mViewContainer is null");
            }
        } else {
            // While resumed, the remote share is unmuted and media states are refreshed; otherwise
            // it stays muted, so a hidden page does not receive the stream.
            if (this.resumed) {
                ConferenceDataManager.getInstance().muteRemoteShare(false);
                ConferenceDataManager.getInstance().refreshMediaStates();
            } else {
                ConferenceDataManager.getInstance().muteRemoteShare(true);
            }

            SurfaceView attendeeView = this.pageEntity.getAttendeeView(0);
            if (attendeeView == null) {
                if (this.screenContainer != null) {
                    this.screenContainer.removeAllViews();
                } else {
                    Logger.e(TAG, "showAttendeeView, mViewContainer is null.");
                }
            } else {
                ViewParent parent = attendeeView.getParent();
                // While not resumed, a surface that another parent holds is left there; it is
                // attached only when it is free or already in this container.
                if (this.resumed || parent == null || parent == this.screenContainer) {
                    // A surface that is already in the container keeps its existing gesture
                    // binder, so its scale state is not reset.
                    if (parent != this.screenContainer) {
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(attendeeView);
                        }

                        // The container holds at most one surface, so any previous one is cleared
                        // before the new one is added.
                        if (this.screenContainer.getChildCount() != 0) {
                            this.screenContainer.removeAllViews();
                        }

                        this.screenContainer.addView(attendeeView);
                        // Each newly attached surface gets a fresh gesture binder, which replaces
                        // the one that resetShareView uses.
                        this.screenShareController = GestureScaleBinder.create(this.context, this.screenContainer, attendeeView);
                        this.screenShareController.setScaleEnabled(true);
                        this.screenShareController.setListener(this);
                    }
                }
            }

            // Uses the same index 0 as the surface, so the label names whoever is sharing.
            ConfUserInfo curShareUserInfo = ConferenceDataManager.getInstance().getUserInfo(this.pageEntity.getAttendeeCombinedId(0));
            if (curShareUserInfo == null) {
                Logger.e(TAG, "curShareUserInfo is null");
            } else {
                String shareAttendeeName = curShareUserInfo.getDisplayName();
                if (this.attendeeNameView != null) {
                    // An empty display name hides the label instead of showing the template with a
                    // blank name.
                    if (TextUtils.isEmpty(shareAttendeeName)) {
                        this.attendeeNameView.setVisibility(View.GONE);
                    } else {
                        EllipsisTextView nameView = this.attendeeNameView;
                        nameView.setEllipsizedText(nameView, this.context.getString(ConfStringResources.conf_attendee_share_screen_now, curShareUserInfo.getDisplayName()));
                        this.attendeeNameView.setVisibility(View.VISIBLE);
                        // Raised above the surface that may have just been added to the view tree.
                        this.attendeeNameView.bringToFront();
                    }
                }

            }
        }
    }

    /**
     * Only mutes the remote share; the surface stays attached, so refreshAttendees can unmute it
     * later without re-parenting.
     */
    public void hideAttendeeView() {
        Logger.i(TAG, "hide attendee view");
        if (this.context == null) {
            Logger.d(TAG, "context is null");
            return;
        }

        if (this.pageEntity == null) {
            Logger.e(TAG, "confPageEntity is null");
            return;
        }

        ConferenceDataManager.getInstance().muteRemoteShare(true);
    }

    /**
     * Does nothing until refreshAttendees has attached a surface and created the gesture binder.
     */
    public void resetShareView() {
        if (this.screenShareController != null) {
            Logger.d(TAG, "reset view in share view");
            this.screenShareController.reset();
        }

    }

    /**
     * Moves the sharer's name label to suit the selected page: position 0 uses the standard
     * margin, position 1 uses the attendee-name bottom padding and no left margin. Other positions
     * leave it as it is.
     */
    @Override
    public void onPageSelected(int position) {
        RelativeLayout.LayoutParams layoutParams;
        if (position == 0) {
            if (this.attendeeNameView == null || this.getActivity() == null) {
                return;
            }

            layoutParams = (RelativeLayout.LayoutParams) this.attendeeNameView.getLayoutParams();
            layoutParams.bottomMargin = (int) this.getActivity().getResources().getDimension(DimenResources.margin_m);
            layoutParams.leftMargin = (int) this.getActivity().getResources().getDimension(DimenResources.margin_m);
            this.attendeeNameView.setLayoutParams(layoutParams);
        } else if (position == 1) {
            if (this.attendeeNameView == null || this.getActivity() == null) {
                return;
            }

            layoutParams = (RelativeLayout.LayoutParams) this.attendeeNameView.getLayoutParams();
            layoutParams.bottomMargin = (int) this.getActivity().getResources().getDimension(DimenResources.attendee_name_padding_bottom);
            layoutParams.leftMargin = 0;
            this.attendeeNameView.setLayoutParams(layoutParams);
        }

    }

    @Override
    protected void initViews(View rootView) {
        this.screenContainer = rootView.findViewById(QuickNoteViewIds2.share_screen_container);

        this.whiteboardContainer = rootView.findViewById(QuickNoteViewIds2.whiteboard_container);

        this.toolBar = rootView.findViewById(QuickNoteViewIds2.tool_bar);

        this.annotationToolSwitch = rootView.findViewById(QuickNoteViewIds2.annotation_tool_switch);

        this.openToolListButton = rootView.findViewById(QuickNoteViewIds2.open_tool_list);

        this.toolList = rootView.findViewById(QuickNoteViewIds2.tool_list);
        // Kept as a local variable because the switch and colour listeners below capture it to
        // read and set the current tool colour.
        ToolListAdapter toolListAdapter = new ToolListAdapter(this.getContext());
        LinearLayoutManager toolLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.toolList.setLayoutManager(toolLayoutManager);
        this.toolList.setAdapter(toolListAdapter);

        this.colorList = rootView.findViewById(QuickNoteViewIds2.color_list);
        ColorAdapter colorAdapter = new ColorAdapter(this.getContext(), colorIds);
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.colorList.setLayoutManager(colorLayoutManager);
        this.colorList.setAdapter(colorAdapter);

        this.attendeeNameView = rootView.findViewById(QuickNoteViewIds2.tv_share_attendee_name);

        this.annotationToolSwitch.setOnClickListener(v -> {
                    // The toolbar is shown or hidden based on the state before the toggle;
                    // startAnnotation and stopAnnotation then set it again themselves.
                    this.toolBar.setVisibility(this.annotationStarted ? View.GONE : View.VISIBLE);

                    if (!this.annotationStarted) {
                        Logger.i(TAG, "on AnnotationToolBarSwitch click, start annotate");
                        this.startAnnotation();
                        // whiteBoardView stays null when startAnnotation returned early, so the
                        // saved colour and mode are applied only to a view that was created.
                        if (this.whiteBoardView != null) {
                            this.whiteBoardView.setPaintColor(toolListAdapter.getToolColor());
                            this.whiteBoardView.changeMode(paintMode);
                        }
                    } else {
                        Logger.i(TAG, "on AnnotationToolBarSwitch click, stop annotate");
                        this.stopAnnotation();
                    }
                }
        );

        // Expanding shows only the tool list; the colour list returns only when tool 1 is tapped.
        this.openToolListButton.setOnClickListener(v -> {
                    // Only INVISIBLE counts as collapsed. Collapsing also
                    // hides the colour list with GONE.
                    if (this.toolList.getVisibility() == View.INVISIBLE) {
                        this.toolList.setVisibility(View.VISIBLE);
                        this.openToolListButton.setImageResource(DrawableResources3.ic_put_away);
                    } else {
                        this.toolList.setVisibility(View.INVISIBLE);
                        this.colorList.setVisibility(View.GONE);
                        this.openToolListButton.setImageResource(DrawableResources3.ic_unfold);
                    }

                }
        );

        // Tool positions: 0 selects drawing mode 1, 2 selects mode 3, 1 toggles the colour list, 3
        // opens a delete dialog chosen by the chairman role, and 4 ends annotation. Each mode
        // choice is also saved in paintMode for later whiteboard views.
        toolListAdapter.setOnToolClickListener(index -> {
                    if (index == 3) {
                        if (ConferenceDataManager.getInstance().isChairman()) {
                            this.showDeleteAnnotationsDialog();
                        } else {
                            this.showDeleteMyAnnotationsDialog();
                        }
                    }

                    if (index == 2) {
                        this.whiteBoardView.changeMode(3);
                        this.paintMode = 3;
                    }

                    if (index == 0) {
                        this.whiteBoardView.changeMode(1);
                        this.paintMode = 1;
                    }

                    if (index == 1) {
                        if (this.colorList.getVisibility() == View.GONE) {
                            this.colorList.setVisibility(View.VISIBLE);
                        } else {
                            this.colorList.setVisibility(View.GONE);
                        }
                    }

                    if (index == 4) {
                        Logger.i(TAG, "on stopAnnotationButton click, stop annotate");
                        this.stopAnnotation();

                        this.toolBar.setVisibility(View.GONE);
                    }
                }
        );

        // Updates both the tool list, so its colour shows the choice, and the live whiteboard
        // view, then closes the palette.
        colorAdapter.setOnColorClickListener(index -> {
                    toolListAdapter.setToolColor(colorIds.get(index));
                    this.whiteBoardView.setPaintColor(colorIds.get(index));
                    this.colorList.setVisibility(View.GONE);
                }
        );
    }

    /**
     * The overlay margins were computed for the old container size, so annotation is ended rather
     * than left misaligned; the user can start it again from the switch.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.resetShareView();

        if (this.annotationStarted) {
            this.stopAnnotation();
        }

    }

    /**
     * Dialogs are dismissed before the fragment is destroyed, so neither outlives it.
     */
    @Override
    public void onDestroy() {
        if (this.delAllDialog != null) {
            this.delAllDialog.dismiss();
        }

        if (this.delMeDialog != null) {
            this.delMeDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * Ends annotation and hides the switch together with the view. Unregistering here pairs with
     * the registration in onViewCreated, so no events arrive for a view that no longer exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.annotationStarted) {
            this.stopAnnotation();
            this.stopAnnotationUi();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Resets scaling, mutes the share, and ends any running annotation, so nothing from this page
     * stays active while it is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        resetShareView();
        hideAttendeeView();

        if (this.whiteBoardApi != null && this.annotationStarted) {
            stopAnnotation();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshAttendees re-attaches the surface and unmutes the share when the base class marks
        // the fragment resumed.
        refreshAttendees();
        ControllerUiSwitcher.getInstance().switchControllerUI(4);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set before registering for events and before any annotation call, because every one of
        // those handlers reads the mediator.
        confManager = InMeetingMediatorImpl.getInstance();

        EventBus.getDefault().register(this);

        // Covers annotation that started before this view existed, since its start event would
        // have been missed.
        if (confManager.getConference().getConferenceStateInfo().isAnnotating()) {
            startAnnotationUi();
        }
    }

    /**
     * Role 3, or role 2 with the service ended, ends annotation and hides the switch. Role 2 while
     * the service is running shows the switch if unpaused, and only stops the current annotation
     * if paused. Any other combination is ignored.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onWhiteboardControl(WhiteboardServiceEvent event) {
        if (!(event.isEndService() && event.getTargetRole() == 2) && event.getTargetRole() != 3) {
            if (!event.isEndService() && event.getTargetRole() == 2 && !event.isPause()) {
                this.startAnnotationUi();
            } else if (!event.isEndService() && event.getTargetRole() == 2 && event.isPause()) {
                this.stopAnnotation();
            }
        } else {
            this.stopAnnotation();
            this.stopAnnotationUi();
        }

    }
}

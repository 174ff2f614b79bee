/*
 * Builds and shows guide bubbles that point at a list item. Each public show method inflates a
 * bubble layout (the land layout in pad mode), picks a theme-dependent background, moves the
 * bubble down to about the item's vertical centre, sets the message text and passes the view to
 * showGuide. showGuide configures a GuiView builder with root view, target, theme colours,
 * direction, rectangular shape and 16 dp corners. It keeps the shown guide in a static field, so
 * showing a new guide dismisses the previous one. The next button releases the caller's Releasable
 * and dismisses its own guide.
 */
package com.huawei.appgallery.applistfragment.ui.widget.view;

import com.huawei.welinklite.framework.startevents.startupflow.view.GuiView;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.quicknotekit.AppListColorResources;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.LayoutRes;
import com.huawei.appgallery.quicknotekit.QuickNoteDrawableIds;
import com.huawei.appgallery.quicknotekit.Releasable;
import com.huawei.appgallery.quicknotekit.StringRes;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.ViewIds4;
import com.huawei.uikit.hwtextview.widget.HwTextView;

public class GuideTips {
    /**
     * The guide currently tracked as on screen, or null. It is shared by all show methods,
     * replaced in showGuide, and cleared by dismissGuide or when that guide's content view
     * detaches.
     */
    private static GuiView currentGuide = null;

    /**
     * 使用引导提示弹窗
     */
    public static void showEfficientFunctionTips(View itemView, Releasable releasable,
                                                 Context context, ViewGroup rootView) {
        final boolean isPad = UiHelper.isPadMode(context);
        GuiView guide;
        View view = inflateGuideView(isPad, itemView, LayoutRes.guide_tips_step4_land_view, LayoutRes.guide_tips_step4_view);
        String desctip = itemView.getContext().getString(StringRes.guide_efficient_function);
        LinearLayout deskLayout = view.findViewById(ViewIds4.desk_layout);
        ViewGroup.LayoutParams params = deskLayout.getLayoutParams();
        // Requires desk_layout's parameters to be RelativeLayout.LayoutParams, because this cast
        // runs before the null check below.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)params;
        setLayoutBackground(deskLayout,
                QuickNoteDrawableIds.guide_bubble_deskinside_bg_dark,
                QuickNoteDrawableIds.guide_bubble_deskinside_bg);
        if (params != null) {
            if (isPad) {
                // Centres a 242 dp wide bubble horizontally. For example, an item 1080 px wide at
                // density 3 gives (1080 - 726) / 2 = 177 px of left margin.
                int margin = (itemView.getWidth() - dpToPx(itemView.getContext(), 242)) / 2;
                // The top margin is half the item height minus 20 dp, as converted by
                // UiHelper.dpToPx. On phones the bubble keeps a zero left margin.
                layoutParams.setMargins(margin, (itemView.getHeight() / 2) - UiHelper.dpToPx(itemView.getContext(), 20), 0, 0);
            } else {
                layoutParams.setMargins(0, (itemView.getHeight() / 2) - UiHelper.dpToPx(itemView.getContext(), 20), 0, 0);
            }
        }
        // Setting the parameters again requests a new layout, so the changed margins are applied.
        deskLayout.setLayoutParams(layoutParams);
        TextView tipDetailTextView = (HwTextView) view.findViewById(ViewIds4.guide_step_title);
        TextView nextTextView = (HwTextView) view.findViewById(ViewIds4.message_next);
        tipDetailTextView.setText(desctip);
        // showGuide dismisses any earlier guide before this one is shown.
        guide = showGuide(itemView, view, GuiView.Direction.CENTER_BOTTOM, context, rootView);
        // The click does nothing when releasable is null. Otherwise it releases first and then
        // dismisses this particular guide, not whichever guide is current at that moment.
        nextTextView.setOnClickListener(observer -> {
            if (releasable != null) {
                releasable.release();
                guide.dismiss();
            }
        });
        // Called after the guide is shown because the width change is posted and needs a laid-out
        // button.
        adjustNextButtonWidth(view);
    }

    /**
     * Chooses the dark or the normal drawable according to the active theme. It runs before the
     * guide is shown, so the bubble never appears with the wrong background.
     */
    private static void setLayoutBackground(LinearLayout deskLayout,
                                            int drawableDark,
                                            int drawableNormal) {
        if (DeviceInfo2.isDarkThemeActive()) {
            deskLayout.setBackgroundResource(drawableDark);
        } else {
            deskLayout.setBackgroundResource(drawableNormal);
        }
    }

    /**
     * Posted to the view's queue so that it runs after layout, when getWidth returns the measured
     * button width rather than 0.
     */
    public static void adjustNextButtonWidth(View view) {
        view.post(() -> {
            TextView nextButton = (HwTextView) view.findViewById(ViewIds4.message_next);
            int newWidth = nextButton.getWidth() + nextButton.getWidth();
            // Only labels longer than 10 characters are resized. For example, a 200 px button
            // becomes 400 px minus 90 dp.
            if (nextButton.getText().length() > 10) {
                nextButton.setWidth(newWidth - UiHelper.dpToPx(nextButton.getContext(), 90));
            }
        });
    }

    /**
     * Shows the meeting hint above the item. Pad and phone both use the up-pop background and
     * CENTER_TOP. They differ only in top padding (-10 dp versus -8 dp) and in the pad's
     * horizontal centring margin.
     */
    public static void showMeetingTips(View itemView, Releasable releasable,
                                                 Context context, ViewGroup rootView) {
        GuiView guide;
        final boolean isPad = UiHelper.isPadMode(context);
        View view = inflateGuideView(isPad, itemView, LayoutRes.guide_tips_step4_land_view, LayoutRes.guide_tips_step4_view);
        LinearLayout deskLayout = view.findViewById(ViewIds4.desk_layout);
        GuiView.Direction direction;
        // Stays 0 on phones, so there the bubble starts at the left edge of its parent.
        int margin = 0;
        if (isPad) {
            setLayoutBackground(deskLayout,
                    QuickNoteDrawableIds.guide_bubble_deskinside_up_pop_bg_dark,
                    QuickNoteDrawableIds.guide_bubble_deskinside_up_pop_bg);
            direction = GuiView.Direction.CENTER_TOP;
            deskLayout.setPadding(0, UiHelper.dpToPx(itemView.getContext(), -10),
                    0, UiHelper.dpToPx(itemView.getContext(), 10));
            margin = (itemView.getWidth() - dpToPx(itemView.getContext(), 242)) / 2;
        } else {
            deskLayout.setPadding(0, UiHelper.dpToPx(itemView.getContext(), -8),
                    0, UiHelper.dpToPx(itemView.getContext(), 10));
            setLayoutBackground(deskLayout,
                    QuickNoteDrawableIds.guide_bubble_deskinside_up_pop_bg_dark,
                    QuickNoteDrawableIds.guide_bubble_deskinside_up_pop_bg);
            direction = GuiView.Direction.CENTER_TOP;
        }
        ViewGroup.LayoutParams params = deskLayout.getLayoutParams();
        // Margins are applied only when the parameters are RelativeLayout.LayoutParams. Otherwise
        // the bubble keeps the position given by its layout.
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)params;
            // Here the offset is half the item height minus 16 dp, whereas the efficient-function
            // tip subtracts 20 dp.
            layoutParams.setMargins(margin, (itemView.getHeight() / 2) - UiHelper.dpToPx(itemView.getContext(), 16), 0, 0);
            deskLayout.setLayoutParams(layoutParams);
        }
        String desctip = itemView.getContext().getString(StringRes.guide_meeting_function);
        HwTextView textViewTimeScheduling = view.findViewById(ViewIds4.guide_step_title);
        TextView nextTextView = (HwTextView) view.findViewById(ViewIds4.message_next);
        textViewTimeScheduling.setText(desctip);
        guide = showGuide(itemView, view, direction, context, rootView);
        nextTextView.setOnClickListener(observer -> {
            if (releasable != null) {
                releasable.release();
                guide.dismiss();
            }
        });
    }
    /**
     * Follows the same steps as showMeetingTips and differs only in the message string it shows.
     */
    public static void showCourseTips(View itemView, Releasable releasable,
                                       Context context, ViewGroup rootView) {
        final boolean isPad = UiHelper.isPadMode(context);
        GuiView guide;
        View view = inflateGuideView(isPad, itemView, LayoutRes.guide_tips_step4_land_view, LayoutRes.guide_tips_step4_view);
        LinearLayout deskLayout = view.findViewById(ViewIds4.desk_layout);
        GuiView.Direction direction;
        int margin = 0;
        if (isPad) {
            setLayoutBackground(deskLayout,
                    QuickNoteDrawableIds.guide_bubble_deskinside_up_pop_bg_dark,
                    QuickNoteDrawableIds.guide_bubble_deskinside_up_pop_bg);
            direction = GuiView.Direction.CENTER_TOP;
            deskLayout.setPadding(0, UiHelper.dpToPx(itemView.getContext(), -10),
                    0, UiHelper.dpToPx(itemView.getContext(), 10));
            margin = (itemView.getWidth() - dpToPx(itemView.getContext(), 242)) / 2;
        } else {
            deskLayout.setPadding(0, UiHelper.dpToPx(itemView.getContext(), -8),
                    0, UiHelper.dpToPx(itemView.getContext(), 10));
            setLayoutBackground(deskLayout,
                    QuickNoteDrawableIds.guide_bubble_deskinside_up_pop_bg_dark,
                    QuickNoteDrawableIds.guide_bubble_deskinside_up_pop_bg);
            direction = GuiView.Direction.CENTER_TOP;
        }
        ViewGroup.LayoutParams params = deskLayout.getLayoutParams();
        if (params instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)params;
            layoutParams.setMargins(margin, (itemView.getHeight() / 2) - UiHelper.dpToPx(itemView.getContext(), 16), 0, 0);
            deskLayout.setLayoutParams(layoutParams);
        }
        String desctip = itemView.getContext().getString(StringRes.guide_course_function_new);
        HwTextView textViewTimeScheduling = view.findViewById(ViewIds4.guide_step_title);
        TextView nextTextView = (HwTextView) view.findViewById(ViewIds4.message_next);
        textViewTimeScheduling.setText(desctip);
        guide = showGuide(itemView, view, direction, context, rootView);
        nextTextView.setOnClickListener(observer -> {
            if (releasable != null) {
                releasable.release();
                guide.dismiss();
            }
        });
    }

    /**
     * Builds the overlay on rootView, highlighting itemView and showing view as content in the
     * given direction. The previous guide is dismissed before the new one is built, so the static
     * field tracks at most one guide.
     */
    private static GuiView showGuide(View itemView ,View view, GuiView.Direction direction, Context context, ViewGroup rootView) {
        GuiView.Builder builder = GuiView.Builder.newGuide(context);
        builder.setRootView(rootView);
        builder.setTargetView(itemView);
        // The overlay colour and the highlight colour follow the active theme in the same way as
        // the bubble backgrounds.
        if (DeviceInfo2.isDarkThemeActive()) {
            builder.setBackgroundColor(ContextCompat.getColor(context, AppListColorResources.guide_bg_color_dark));
            builder.setSelectedBackgroundColorRes(AppListColorResources.guide_select_bg_color_dark);
        } else {
            builder.setBackgroundColor(ContextCompat.getColor(context, AppListColorResources.guide_bg_color));
            builder.setSelectedBackgroundColorRes(AppListColorResources.guide_select_bg_color);
        }
        builder.setCancelable(true);
        builder.setContentView(view);
        builder.setDirection(direction);
        builder.setShape(GuiView.MyShape.RECTANGULAR);
        builder.setRadius(UiHelper.dpToPx(context, 16));

        dismissGuide();
        currentGuide = builder.build();
        // Captured so the detach listener clears the static field only while it still refers to
        // this guide. An older guide detaching later therefore cannot clear a newer one.
        final GuiView built = currentGuide;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (currentGuide == built) {
                    currentGuide = null;
                }
            }
        });
        currentGuide.show();
        return currentGuide;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 242 dp at density
     * 2.75 is 665.5 + 0.5, which gives 666 px.
     */
    private static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int)(dp * density + 0.5f);
    }

    /**
     * Inflates without a parent view and returns the land layout in pad mode, or the normal layout
     * otherwise. The result becomes the guide's content view.
     */
    private static View inflateGuideView(boolean pad, View itemView, int land, int normal) {
        View view = LayoutInflater.from(itemView.getContext()).inflate(normal, null);
        return pad ? LayoutInflater.from(itemView.getContext()).inflate(land, null) : view;
    }

    /**
     * Dismisses and forgets the tracked guide. It does nothing when no guide is tracked.
     */
    private static void dismissGuide() {
        if (currentGuide != null) {
            currentGuide.dismiss();
            currentGuide = null;
        }
    }

}

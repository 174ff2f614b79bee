/*
 * Drives a dismissible teacher-application prompt card: bindCard looks up its two buttons and
 * container view, setOnClickListener wires both buttons to one shared single-click handler, and
 * the handler either hides the card for good or runs an eligibility check. When the check reports
 * that the user can apply, its callback builds a TeacherApplicationActivityProtocol request from
 * the three flags and opens the application flow. Hiding writes a marker to
 * TeacherApplicationCardStore, and TeacherApplicationNode reads that marker so the card is not
 * built again.
 */
package com.huawei.onlinecourse.impl.service.entrance.card.teacherapplicationcard;

import android.content.Context;
import android.view.View;

import com.huawei.appgallery.foundation.ui.framework.cardframe.card.BaseCard;
import com.huawei.appgallery.foundation.ui.framework.cardkit.bean.CardChunkListener;
import com.huawei.appgallery.quicknotekit.CourseIdRes;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.TeacherApplicationCardStore;
import com.huawei.appgallery.quicknotekit.TeacherApplyChecker;
import com.huawei.appmarket.support.widget.SingleClickListener;
import com.huawei.onlinecourse.impl.service.createcourse.LoadTeacherApplicationDialog;
import com.huawei.onlinecourse.impl.service.entrance.protocol.TeacherApplicationActivityProtocol;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

public class TeacherApplicationCard extends BaseCard {
    /**
     * Notified with View.GONE after hideCard, but only when it is not null.
     */
    private VisibilityListener visibilityListener;

    /**
     * Created on the first certify tap and reused on later taps, so its callback is registered
     * only once.
     */
    private TeacherApplyChecker certifyDialog;

    private View applicationCardView;

    private HwButton certifyButton;

    private HwButton noMoreTipButton;

    private Context cardContext;

    public TeacherApplicationCard(Context context) {
        super(context);
        cardContext = context;
    }

    @Override
    public BaseCard bindCard(View view) {
        // The views are stored for setOnClickListener and hideCard, so bindCard must run first;
        // otherwise the null checks there skip the wiring.
        noMoreTipButton = (HwButton)view.findViewById(CourseIdRes.nomore_tip_button);
        certifyButton = (HwButton)view.findViewById(CourseIdRes.to_certify_button);
        applicationCardView = view.findViewById(CourseIdRes.teacher_application_card_view);

        setContainer(view);
        return this;
    }

    @Override
    public void setOnClickListener(CardChunkListener cardChunkListener) {
        // One listener serves both buttons and dispatches on the clicked view's id; any other id
        // does nothing.
        SingleClickListener singleClickListener = new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                int viewId = v.getId();
                if (viewId == CourseIdRes.nomore_tip_button) {
                    hideCard();
                } else if (viewId == CourseIdRes.to_certify_button) {
                    if (certifyDialog == null) {
                        certifyDialog = new TeacherApplyChecker();
                        certifyDialog.setListener(new TeacherApplyChecker.ApplicableCallback() {
                            @Override
                            public void onApplicable(boolean needRealName, boolean needSignAgreement, boolean needUploadCertificate) {
                                launchTeacherApplication(needRealName, needSignAgreement, needUploadCertificate);
                            }
                        });
                    }

                    // The check runs on every tap, and launchTeacherApplication is reached only
                    // through the callback registered above.
                    certifyDialog.check(cardContext, 1, 2);
                }
            }
        };

        if (noMoreTipButton != null) {
            noMoreTipButton.setOnClickListener(singleClickListener);
        }

        if (certifyButton != null) {
            certifyButton.setOnClickListener(singleClickListener);
        }
    }

    /**
     * Copies the checker's three requirement flags onto the request; againSignAgreement is always
     * false on this path.
     */
    private void launchTeacherApplication(boolean needRealName, boolean needSignAgreement, boolean needUploadCertificate) {
        TeacherApplicationActivityProtocol teacherApplicationActivityProtocol = new TeacherApplicationActivityProtocol();
        TeacherApplicationActivityProtocol.Request request = new TeacherApplicationActivityProtocol.Request();
        request.setNeedRealName(needRealName);
        request.setNeedSignAgreement(needSignAgreement);
        request.setAgainSignAgreement(false);
        request.setNeedUploadCertificate(needUploadCertificate);
        teacherApplicationActivityProtocol.setRequest(request);
        LoadTeacherApplicationDialog.launch(mContext, teacherApplicationActivityProtocol);
    }

    /**
     * Persists the dismissal first, then hides the view and notifies any listener with View.GONE;
     * the key and value must match what TeacherApplicationNode compares against.
     */
    private void hideCard() {
        // Remember that the user does not want to see this card again
        TeacherApplicationCardStore.getInstance().putString("TEACHER_APPLICATION_CARD_APPEAR", "NO_MORE_APPEAR_VALUE");
        CourseLog.LOG.info("TeacherApplicationCard", "TeacherApplicationCard no more appear");
        if (applicationCardView != null) {
            applicationCardView.setVisibility(View.GONE);
        }

        if (visibilityListener != null) {
            visibilityListener.onVisibilityChanged(View.GONE);
        }
    }

    /**
     * Callback for the card's visibility; hideCard passes View.GONE.
     */
    public interface VisibilityListener {
        void onVisibilityChanged(int visibility);
    }
}

/*
 * Collapsible header for the personal page, showing the signed-in user's avatar and name.
 * applyScrollProgress maps progress 0..1 to a collapse that shrinks the avatar toward the start
 * edge and slides the name beside it, switching to a second small name view when fully collapsed.
 * Progress in [-1, 0) gives an over-scroll stretch that also moves the parent. updateUserInfoView
 * fills avatar and name from the session and measures the name width that the collapse uses to
 * avoid overlap. Avatar clicks check network and login, then open an account page or an
 * organization account route.
 */
package com.huawei.welinklite.service.usercenter.personal.view.card;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.foundation.ui.framework.cardframe.controller.ResourcesHelper;
import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.foundation.ui.support.widget.SingleClickProxy;
import com.huawei.appgallery.quicknotekit.AccountLiteManagerHelper;
import com.huawei.appgallery.quicknotekit.HmsAvailability;
import com.huawei.appgallery.quicknotekit.LayoutUtils;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.LoginManager;
import com.huawei.appgallery.quicknotekit.MultiUserOption;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appgallery.quicknotekit.ToastHelper;
import com.huawei.appmarket.support.imagecache.CircleImageUtils;
import com.huawei.welinklite.framework.widget.nestedscrolling.CollapsibleHeader;
import com.huawei.welinknow.R;

public class PersonalHeaderView extends LinearLayout implements View.OnClickListener, CollapsibleHeader {
    /**
     * These dimension fields are read in field initializers, which run after the LinearLayout
     * constructor has set the context.
     */
    public final int topPadding =
            getContext().getResources().getDimensionPixelSize(R.dimen.b1b);
    public final int collapsedHeight =
            getContext().getResources().getDimensionPixelSize(R.dimen.b1c);
    private final int avatarMargin =
            getContext().getResources().getDimensionPixelSize(R.dimen.b1n);
    //avatar Size
    private final int avatarSize =
            getContext().getResources().getDimensionPixelSize(R.dimen.cf);
    //avatar Size small
    private final int avatarSizeSmall =
            getContext().getResources().getDimensionPixelSize(R.dimen.ch);
    /**
     * Space kept under the avatar when it moves down during collapse.
     */
    private final int bottomPadding =
            getContext().getResources().getDimensionPixelSize(R.dimen.bkf);
    private final int textMargin =
            getContext().getResources().getDimensionPixelSize(R.dimen.b1a);
    // avatar
    private ImageView avatar;
    // user name
    private TextView nameText;
    // small user name
    private TextView nameTextSmall;
    // user name width
    private int nameWidth;
    private RelativeLayout container;
    /**
     * Extra end-side room, zero until setEndMargin is called; it narrows the name width limit and
     * pads the small name while collapsing.
     */
    private int endMargin;
    /**
     * Last trimmed avatar URL that was loaded; it starts null, so the first updateUserInfoView
     * always loads the image.
     */
    private String lastHeadUrl;
    private Context context;
    private LayoutInflater inflater;

    public PersonalHeaderView(Context context) {
        this(context, null);
    }

    public PersonalHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PersonalHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Order matters: the inflater must exist before initViews inflates the layout, and the avatar
     * must be found before the click listener is attached.
     */
    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        initViews();
        setupClickListener();
    }

    /**
     * Empty hook that runs after each avatar click has been handled.
     */
    private void onHeaderClickDone() {
    }

    private void setupClickListener() {
        SingleClickProxy listener = new SingleClickProxy(this);
        // Only the avatar is clickable; the name views get no listener.
        avatar.setOnClickListener(listener);
    }

    private void initViews() {
        // Inflates into this view with attachToRoot true, so the returned view is this layout and
        // the lookups run on its children.
        View view = inflater.inflate(R.layout.b_, this, true);
        container =
                (RelativeLayout) view.findViewById(R.id.ff);
        ScreenUiHelper.applyColumnMargins(container);
        avatar =
                (ImageView) view.findViewById(R.id.fg);
        nameText =
                (TextView) view.findViewById(R.id.fh);
        nameTextSmall = (TextView) view.findViewById(R.id.fi);
        // Runs before the first layout, while getWidth() is still 0; the width cap is deferred to
        // the global layout listener added there.
        updateUserInfoView();
    }

    /**
     * Does nothing unless the context is an Activity. If HmsAvailability reports enabled, it
     * starts an ACTION_VIEW intent for the custom-scheme URI for result with request code 1001;
     * otherwise AccountLiteManagerHelper opens the account. A missing handler is logged rather
     * than thrown.
     */
    private void jumpToAccountCenter() {
        AppStoreLogger.info("PersonalHeaderView", "jumpToAccountCenter");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("hwid://startup"));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Activity activity;
        if (context instanceof Activity) {
            activity = (Activity) context;
            try {
                AppStoreLogger.info("PersonalHeaderView", "jumpToAccountCenter");
                if (HmsAvailability.isHmsEnabled()) {
                    activity.startActivityForResult(intent, 1001);
                } else {
                    AccountLiteManagerHelper.openAccount(activity);
                }
            } catch (ActivityNotFoundException exception) {
                AppStoreLogger.error("PersonalHeaderView", "Not exist HwID");
            }
        }
    }

    /**
     * Without a network a toast is shown and nothing else happens, and without a successful login
     * the click is ignored. Logged-in users without organization info go to the account center.
     * The others are launched on the "organization.account.activity" route when the context is an
     * Activity.
     */
    private void handleHeaderClick() {
        if (!NetworkUtil2.isNetworkConnected(context)) {
            ToastHelper.makeResToast(context, R.string.no_available_network_prompt_toast, 0).show();
            return;
        }
        if (UserSession.getInstance().isLoginSuccessful()) {
            if (!MultiUserOption.hasOrgInfo()) {
                AppStoreLogger.info("PersonalHeaderView", "jump to center");
                jumpToAccountCenter();
            } else {
                AppStoreLogger.info("PersonalHeaderView", "jump to personal information");
                AppStoreLogger.info("PersonalHeaderView", "jumpToAccountCenter");
                if (context instanceof Activity) {
                    try {
                        AppStoreLogger.info("PersonalHeaderView", "jumpToOrganizationAccountActivity");
                        ProtocolRoute protocolRoute =
                                new ProtocolRoute("organization.account.activity", null);
                        Launcher.getInstance().launch(context, protocolRoute);
                    } catch (ActivityNotFoundException exception) {
                        AppStoreLogger.error("PersonalHeaderView", "Not exist HwID");
                    }
                }
            }
        }
    }

    /**
     * Refreshes only while the account-opening flag is set and clears it afterwards, so each time
     * the flag is set leads to one refresh.
     */
    public void refreshUserInfo() {
        if (AccountLiteManagerHelper.isAccountOpening()) {
            AppStoreLogger.info("PersonalHeaderView", "---refresh user Info----");
            LoginManager.refreshUserInfo(context, LoginManager.getLoginParam(), false);
            AccountLiteManagerHelper.setAccountOpening(false);
        }
    }

    /**
     * Progress from 0 to 1 collapses the header, progress in [-1, 0) over-scrolls it, and any
     * other value is ignored.
     */
    @Override
    public void applyScrollProgress(float progress) {
        if (progress >= 0 && progress <= 1) {
            int scrollWidth = getWidth();
            // Scale falls linearly from 1 to avatarSizeSmall/avatarSize: with sizes 40 and 80,
            // progress 0.5 gives 1 - 0.5 * 0.5 = 0.75 and progress 1 gives 0.5.
            float scale = 1 - (1 - (float) avatarSizeSmall / avatarSize) * progress;
            avatar.setPivotX(avatar.getWidth() * 0.5f);
            avatar.setPivotY(avatar.getHeight() * 0.5f);
            avatar.setScaleX(scale);
            avatar.setScaleY(scale);
            // The avatar moves down by getMaxHeight minus the avatar size minus bottomPadding,
            // scaled by progress.
            int avatarHeight = getMaxHeight() - avatarSize - bottomPadding;
            avatar.setTranslationY(avatarHeight * progress);
            // Distance from the centred avatar to the start edge, keeping avatarMargin: width
            // 1000, small size 40 and margin 16 give (1000 - 40) * 0.5 - 16 = 464 px. In RTL the
            // sign flips, so the avatar moves right instead of left.
            float translationX = (scrollWidth - avatarSizeSmall) * 0.5f - avatarMargin;
            if (LayoutUtils.isLayoutRtl(getContext())) {
                translationX = -translationX;
            }
            avatar.setTranslationX(-translationX * progress);
            float textOffset = getContext().getResources()
                    .getDimensionPixelSize(R.dimen.bkc);
            // The vertical name offset is a fixed dimension minus half the space the name leaves
            // in the collapsed bar; both name views move by it.
            float textTranslationY = (collapsedHeight - nameText.getHeight()) * 0.5f;
            textOffset = textOffset - textTranslationY;
            nameText.setTranslationY(textOffset * progress);

            //small user name
            nameTextSmall.setTranslationY(textOffset * progress);

            // Horizontal shift that places the centred name just after the small avatar and
            // textMargin.
            float translationNameX = (scrollWidth - nameText.getWidth()) * 0.5f - avatarMargin
                    - avatarSizeSmall - textMargin;
            ViewGroup.LayoutParams params = nameText.getLayoutParams();
            // Overlap case: when the measured name is at least as wide as the room beside the
            // small avatar, its width shrinks linearly toward that room. For example, nameWidth
            // 300, room 200 and progress 0.5 give 300 - 100 * 0.5 = 250, and the shift is then
            // recomputed from 250.
            if (nameWidth >= (scrollWidth - (avatarMargin * 2) - avatarSizeSmall
                    - textMargin - endMargin)) { //如果出现重叠，则重新计算值
                int allText = scrollWidth - (avatarMargin * 2) - avatarSizeSmall
                        - textMargin - endMargin;
                int temLength = (int) (nameWidth - (nameWidth - allText) * progress);
                temLength = Math.min(temLength, nameWidth);
                params.width = temLength;
                translationNameX = (scrollWidth - temLength) * 0.5f - avatarMargin
                        - avatarSizeSmall
                        - textMargin;
            }
            if (LayoutUtils.isLayoutRtl(getContext())) {
                translationNameX = -translationNameX;
            }

            nameText.setTranslationX(-translationNameX * progress);
            params.height = LayoutParams.WRAP_CONTENT;
            //when locale is right dir
            if (LayoutUtils.isLayoutRtl(getContext())) {
                nameTextSmall.setGravity(Gravity.END);
                nameTextSmall.setPadding((int) (endMargin * progress),
                        0, avatarSizeSmall + textMargin, 0);
            } else {
                nameTextSmall.setGravity(Gravity.START);
                nameTextSmall.setPadding(avatarSizeSmall + textMargin,
                        0, (int) (endMargin * progress), 0);
            }
            // Only the fully collapsed state shows the small name; every partial progress shows
            // the large one.
            if (progress == 1F) {
                nameText.setVisibility(View.INVISIBLE);
                nameTextSmall.setVisibility(View.VISIBLE);
            } else {
                nameText.setVisibility(View.VISIBLE);
                nameTextSmall.setVisibility(View.INVISIBLE);
            }
            //还原
            if (progress == 0F) {
                //user name show origin
                params.width = LayoutParams.WRAP_CONTENT;
            }
            // The params are reapplied on every call so width changes from the overlap step take
            // effect; at progress 0 the width returns to WRAP_CONTENT.
            nameText.setLayoutParams(params);
            nameText.requestLayout();

            // The parent is reset to no translation, so an earlier over-scroll offset does not
            // persist.
            if (getParent() instanceof View) {
                View headContainer = ((View) getParent());
                headContainer.setTranslationY(0);
            }
        } else if (progress < 0 && progress >= -1) {
            // One sixth of a scaled dimension, used as how far the parent moves per unit of
            // over-scroll.
            int headViewPaddingTop = ResourcesHelper.getScaledResources(getContext())
                    .getDimensionPixelSize(R.dimen.b95) / 6;
            avatar.setPivotX(avatar.getWidth() * 0.5f);
            avatar.setPivotY(0);
            // progress is negative here, so the scale grows above 1: progress -0.5 gives 1.05 and
            // -1 gives 1.1. Top pivots keep the top edges in place.
            float overProgress = 1f - progress * 0.1f;
            avatar.setScaleX(overProgress);
            avatar.setScaleY(overProgress);

            nameText.setPivotY(0);
            nameText.setScaleX(overProgress);
            nameText.setScaleY(overProgress);

            // The avatar moves up by a tenth of its height per unit, while the parent moves down
            // by that amount plus headViewPaddingTop per unit. The net effect lowers the avatar by
            // headViewPaddingTop * -progress.
            avatar.setTranslationY(avatar.getHeight() * progress * 0.1f);
            if (getParent() instanceof View) {
                View headContainer = ((View) getParent());
                headContainer.setTranslationY(
                        -progress * headViewPaddingTop - avatar.getHeight() * progress * 0.1f);
            }
        }
    }

    /**
     * Reloads the avatar only when the trimmed URL has changed and uses the organization nickname
     * for organization accounts. An empty name returns early, leaving the previous text and
     * nameWidth in place.
     */
    public void updateUserInfoView() {

        String headUrl = UserSession.getInstance().getHeadUrl();
        String avatarUrl = StringUtils2.trimOrEmpty(headUrl);
        if (!avatarUrl.equals(lastHeadUrl)) {
            CircleImageUtils.loadCircleImage(avatar,
                    avatarUrl,
                    "head_default_icon");
            lastHeadUrl = avatarUrl;
        }
        String name = UserSession.getInstance().getUserName();
        if (UserSession.getInstance().isAccountOrg()) {
            name = UserSession.getInstance().getOrgNickName();
        }
        if (TextUtils.isEmpty(name)) {
            AppStoreLogger.warn("PersonalHeaderView", "user name is empty");
            return;
        }
        nameText.setText(name);
        nameTextSmall.setText(name);
        // The name width is measured with a Paint at the name view's text size, independent of
        // layout.
        Paint paint = new Paint();
        paint.setTextSize(nameText.getTextSize());
        nameWidth = (int) paint.measureText(name);
        // One-shot listener that removes itself on the first layout pass, then caps nameWidth at
        // the width minus twice avatarMargin if the text is at least as wide as the header.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (nameWidth >= getWidth()) {
                            nameWidth = getWidth() - (avatarMargin * 2);
                        }
                    }
                });
    }

    /**
     * Depends on nameText.getHeight(), which is 0 before the first layout.
     */
    @Override
    public int getMaxHeight() {
        return topPadding + nameText.getHeight();
    }

    @Override
    public int getMinHeight() {
        return collapsedHeight;
    }

    @Override
    public void onClick(View view) {
        handleHeaderClick();
        onHeaderClickDone();
    }

    /**
     * Takes effect on the next applyScrollProgress call.
     */
    public void setEndMargin(int margin) {
        this.endMargin = margin;
    }
}

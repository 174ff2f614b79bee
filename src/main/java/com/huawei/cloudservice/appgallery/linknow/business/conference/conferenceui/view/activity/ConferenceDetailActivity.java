/*
 * Shows the details of one scheduled conference and lets the user act on it. onCreate reads the
 * conference id from the intent, builds the views and the joiner grid, and registers with
 * ConfSessionManager for status text. Each onResume queries the conference service, whose
 * callbacks feed showConferenceInfo (topic, times, codes, join button, owner state) and
 * updateJoiners (the participant grid). Clicks open the participant list, QR code or edit screens,
 * or join the conference. Another click opens a bottom sheet that copies or sends the invite link,
 * adds or removes a calendar event, or lets the owner cancel the conference. Query or intent
 * failures end in a hint dialog whose listener finishes the activity.
 */
package com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.quicknotekit.CalendarEventHelper;
import com.huawei.appgallery.quicknotekit.ConferenceInfoConverter;
import com.huawei.appgallery.quicknotekit.ConferenceApi;
import com.huawei.appgallery.quicknotekit.ConferenceUpdateListener;
import com.huawei.appgallery.quicknotekit.ConferenceUiManager;
import com.huawei.appgallery.quicknotekit.ConferenceUserListener;
import com.huawei.appgallery.quicknotekit.ConferenceDataManager;
import com.huawei.appgallery.quicknotekit.ConferenceJoiner;
import com.huawei.appgallery.quicknotekit.ConferenceSession;
import com.huawei.appgallery.quicknotekit.ConfSessionManager;
import com.huawei.appgallery.quicknotekit.ConfStringRes;
import com.huawei.appgallery.quicknotekit.ConfStringResources;
import com.huawei.appgallery.quicknotekit.ConfUiApiImpl;
import com.huawei.appgallery.quicknotekit.ConfParticipantAdapter;
import com.huawei.appgallery.quicknotekit.DimenRes;
import com.huawei.appgallery.quicknotekit.DimenRes2;
import com.huawei.appgallery.quicknotekit.ConfDrawableResources;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.LayoutRes3;
import com.huawei.appgallery.quicknotekit.ListCallback;
import com.huawei.appgallery.quicknotekit.QuickNoteColorResources;
import com.huawei.appgallery.quicknotekit.QuickNoteDateUtils;
import com.huawei.appgallery.quicknotekit.QuickNoteViewIds;
import com.huawei.appgallery.quicknotekit.StyleIds3;
import com.huawei.appgallery.quicknotekit.StyleResources3;
import com.huawei.appgallery.quicknotekit.TextCallback2;
import com.huawei.appgallery.quicknotekit.TransferCallback;
import com.huawei.appgallery.quicknotekit.AppUtils2;
import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.dialog.MessageDialogHelper;
import com.huawei.cloudservice.appgallery.linknow.business.conference.conferenceui.view.dialog.SingleButtonDialogHelper;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.conference.dialog.DialogPosition;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ConferenceInviteHelper;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.NetworkDialogManager;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StringCipherUtils;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.ToastUtil;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.HwDialog;
import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.capability.screenshare.ScreenUtils;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.util.AsyncExec;
import com.huawei.cloudservice.mediasdk.common.util.CollectionUtil;
import com.huawei.cloudservice.mediasdk.common.util.LauncherUtils;
import com.huawei.cloudservice.mediasdk.common.util.UserInfoUtil;
import com.huawei.cloudservice.mediasdk.conference.api.Conference;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.global.LocalUserInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.global.QueryUserInfoRequest;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceInformation;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.huawei.uikit.hwbutton.widget.HwButton;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Acts as the click listener for every button wired in initView. As a TextCallback2 registered in
 * onCreate, ConfSessionManager can close it by sending the matching conference id.
 */
public class ConferenceDetailActivity extends UConfBaseActivity implements View.OnClickListener, TextCallback2 {
  /**
   * Holds the CONFERENCE_ID extra after StringCipherUtils.encode. It is passed to the service
   * query and compared in onText; a null or empty value stops setup in onCreate.
   */
  private String conferenceId;
  private TextView joinerNumberText;
  /**
   * Raw result of the last query. Its conference id builds the "flag_add_calendar" keys in
   * IsFlagStore, so the calendar and cancel paths expect a query to have succeeded first.
   */
  private ConferenceInformation conferenceInformation;
  /**
   * Converted form used for display, sharing, editing, calendar and cancel actions. It stays null
   * until the first successful query, which is why click handlers check it before acting.
   */
  private ConferenceInfo conferenceInfo;
  /**
   * True when the chairman user id equals the session's getConfNonce value. It controls whether
   * the host code row is visible.
   */
  private boolean isChairman;
  /**
   * True only when the current user is the chairman and the conference is still upcoming. It is
   * recomputed by refreshChairmanState and shows the edit and cancel entries.
   */
  private boolean isOwner;
  /**
   * Starts true and is recomputed in showConferenceInfo: state 0 with a start time still in the
   * future.
   */
  private boolean isUpcoming = true;
  private ConfSessionManager accountManager;
  /**
   * This one list instance is handed to the joiner adapter. It is only cleared and refilled in
   * place, never reassigned after initData, so notifyDataSetChanged sees the changes.
   */
  private ArrayList<ConfUserInfo> joiners;
  private ConfParticipantAdapter joinerAdapter;
  private RecyclerView joinerList;
  private HwButton joinButton;
  private TextView dateTimeText;
  private TextView dateDividerText;
  private TextView endDateText;
  private TextView moreDateText;
  private View titleRightLayout;
  private ImageView titleRightIcon;
  private View addButtonLayout;
  private HwDialog upgradeDialog;
  private View hostCodeDivider;
  private View confCodeDivider;
  /**
   * Set once the 12001 dialog has been shown. It stops that dialog from repeating and stops
   * onResume from querying again.
   */
  private boolean isOverDialogShown = false;
  private SingleButtonDialogHelper hintDialog;
  private View hostCodeLayout;
  private View confCodeLayout;
  private BottomSheetDialog shareDialog;
  private MessageDialogHelper cancelDialog;
  /**
   * True when the share sheet should offer "add to calendar", false for "remove". It is set by
   * refreshCalendarState and flipped after a successful add or remove.
   */
  private boolean isAddToCalendar = true;
  private BottomSheetBehavior<View> shareBehavior;
  /**
   * Holds the value from getAheadJoinTime, read at each join. enterConference subtracts it from
   * the start time.
   */
  private Long serverTime;

  @Override
  public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
    this.initJoinerList();
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == QuickNoteViewIds.hiappbase_arrow_layout) {
      finish();
    } else if (v.getId() == QuickNoteViewIds.fl_joiner) {
      // Each branch ignores clicks that isRepeatedClick(1000L) reports as repeated. Before the
      // first query succeeds, clicks that need conference data do nothing.
      if (this.isRepeatedClick(1000L)) {
        return;
      }

      if (this.conferenceInfo == null) {
        return;
      }
      Intent name = new Intent(this, ParticipantListActivity.class);
      // The conference is posted as a sticky EventBus event rather than an intent extra. The
      // started activity can therefore still receive it after it registers.
      EventBus.getDefault().postSticky(new ParticipantListActivity.ConferenceEvent(this.conferenceInfo));
      LauncherUtils.getInstance().startActivitySafely(this, name);
    } else if (v.getId() == QuickNoteViewIds.fl_meeting_qr_code) {
      if (this.isRepeatedClick(1000L)) {
        return;
      }

      if (this.conferenceInfo == null) {
        return;
      }

      Intent name1 = new Intent(this, ConferenceQrCodeActivity.class);
      EventBus.getDefault().postSticky(new ConferenceQrCodeActivity.ConferenceInfoEvent(this.conferenceInfo));
      LauncherUtils.getInstance().startActivitySafely(this, name1);
    } else if (v.getId() == QuickNoteViewIds.tv_add_conference) {
      if (!this.isRepeatedClick(1000L) && this.conferenceInfo != null) {
        // The button is disabled before joining; joinConference re-enables it when it returns.
        this.joinButton.setEnabled(false);
        this.joinConference();
      }
    } else if (v.getId() == QuickNoteViewIds.rl_title_right) {
      if (!this.isRepeatedClick(1000L) && this.conferenceInfo != null) {
        this.showShareDialog();
      }
    } else if (v.getId() == QuickNoteViewIds.rl_right_add) {
      if (this.isRepeatedClick(1000L) || this.conferenceInfo == null) {
        return;
      }
      Intent name2 = new Intent(this, EditConferenceActivity.class);
      // The edit screen receives the conference serialized to JSON by Gson and passed through
      // StringCipherUtils.decode, under the "conferenceInfo" extra.
      name2.putExtra("conferenceInfo", StringCipherUtils.decode((new Gson()).toJson(this.conferenceInfo)));
      LauncherUtils.getInstance().startActivitySafely(this, name2);
    }
  }

  private void showConferenceInfo(ConferenceInfo conferenceInfo) {
    // A null conversion result is treated as error 404, which falls to the default "failed to get
    // info" hint.
    if (conferenceInfo == null) {
      showErrorDialog(404);
    } else {
      this.conferenceInfo = conferenceInfo;
      // Sets the chairman flag first, because the host code row's visibility decides the divider
      // states below.
      this.isChairman = TextUtils.equals(conferenceInfo.getChairmanUserId(), accountManager.getConfNonce());
      this.hostCodeLayout.setVisibility(this.isChairman ? View.VISIBLE : View.GONE);
      this.setTextById(QuickNoteViewIds.tv_meetting_subject, conferenceInfo.getTopic());
      this.updateDateTime(conferenceInfo);
      this.setTextById(QuickNoteViewIds.tv_meetting_id, conferenceInfo.getConferenceId());
      // Join type 1 shows the attendee code row; any other type hides it.
      if (conferenceInfo.getJoinType().intValue() == 1) {
        this.confCodeLayout.setVisibility(View.VISIBLE);
        this.confCodeDivider.setVisibility(View.VISIBLE);
        this.setTextById(QuickNoteViewIds.tv_meeting_conference_code, conferenceInfo.getAttendeeCode());
      } else {
        this.confCodeDivider.setVisibility(View.GONE);
        this.confCodeLayout.setVisibility(View.GONE);
      }

      // The dividers are finally set crosswise. The conference code divider follows the host code
      // row, and the host code divider follows the conference code row. Example: a non-chairman
      // with join type 1 shows the code row, hides the conference code divider and shows the host
      // code divider.
      if (this.hostCodeLayout.getVisibility() == 8) {
        this.confCodeDivider.setVisibility(View.GONE);
      } else {
        this.confCodeDivider.setVisibility(View.VISIBLE);
      }

      if (this.confCodeLayout.getVisibility() == 8) {
        this.hostCodeDivider.setVisibility(View.GONE);
      } else {
        this.hostCodeDivider.setVisibility(View.VISIBLE);
      }

      if (conferenceInfo.getChairmanCode() != null && !TextUtils.isEmpty(conferenceInfo.getChairmanCode())) {
        this.setTextById(QuickNoteViewIds.tv_meeting_host_code, conferenceInfo.getChairmanCode());
        // Once a host code is on screen,
        // screenshots and screen recording of this window are blocked. The flag is never cleared
        // again for the life of the activity.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
      } else {
        // Without a chairman code, the row shows the chair password label followed by the star
        // mask string instead of a value.
        this.setTextById(QuickNoteViewIds.tv_meeting_host_code, this.getResources().getString(ConfStringRes.conf_chair_password) + this.getString(ConfStringRes.conf_password_star));
      }

      // Media type 1 is labelled audio; every other value is labelled video.
      this.setTextById(QuickNoteViewIds.tv_meetting_type, this.getString(conferenceInfo.getMediaType().intValue() == 1 ? ConfStringRes.conf_audio : ConfStringRes.conf_type_video));
      this.updateJoinerCount(conferenceInfo);
      this.updateJoinButton(conferenceInfo);
      // Computed after updateJoinButton and before refreshChairmanState, which reads it to decide
      // ownership.
      this.isUpcoming = conferenceInfo.getConferenceState().intValue() == 0 && conferenceInfo.getStartTime().longValue() > System.currentTimeMillis();
      // With no active conference, this re-enables the button and sets the join text, replacing
      // the disabled state-2 text set just above.
      this.updateJoinButtonText(conferenceInfo);
      this.refreshChairmanState();
    }

  }

  @Override
  public void onText(String s1) {
    // Closes this screen when ConfSessionManager reports the same conference id.
    if (TextUtils.equals(s1, this.conferenceId)) {
      this.finish();
    }

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SafeIntent intent = new SafeIntent(this.getIntent());
    this.hintDialog = new SingleButtonDialogHelper(this);
    // Every hint dialog shown by showErrorDialog uses this listener, so its action ends the
    // activity.
    this.hintDialog.setListener(this::finish);

    try {
      // An exception while reading the extra is only logged and leaves the id null, which then
      // leads to the 2001 dialog below.
      this.conferenceId = StringCipherUtils.encode(intent.getStringExtra("CONFERENCE_ID"));
    } catch (Exception e) {
      Logger.i("ConferenceDetailActivity", "intent has exception");
    }

    if (this.conferenceId == null || TextUtils.isEmpty(this.conferenceId)) {
      Logger.i("ConferenceDetailActivity", "conferenceId is empty.");
      // In this branch no content view is set, so the view fields stay null and only the hint
      // dialog appears.
      this.showErrorDialog(2001);
    } else {
      // Order matters: views must exist before the dialogs and joiner grid, and initData must
      // create the joiners list before initJoinerList hands it to the adapter.
      this.setContentView(LayoutRes3.overseasconference_conf_detail);
      DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(this.getWindow());
      ScreenUiHelper.applyPaddingInsets(this.findViewById(QuickNoteViewIds.rl_conf_detail));
      this.initView();
      this.cancelDialog = new MessageDialogHelper(this);
      this.initData();
      this.initJoinerList();
      ((TextView) this.findViewById(QuickNoteViewIds.tv_meetting_id_title)).setText(this.getString(ConfStringRes.conf_conference_id) + " : ");
      ((TextView) this.findViewById(QuickNoteViewIds.tv_meeting_host_code_title)).setText(this.getString(ConfStringRes.conf_chair_password) + " : ");
      ((TextView) this.findViewById(QuickNoteViewIds.tv_meeting_conference_code_title)).setText(this.getString(ConfStringRes.conf_title_pop_show) + " : ");
    }
    // Registered even when the id is missing; onDestroy removes it in both cases.
    ConfSessionManager.getInstance().addStatusListener(this);
  }

  private void initJoinerList() {
    // Vertical scrolling is turned off, so the grid never scrolls on its own.
    GridLayoutManager manager = new GridLayoutManager(this, this.getResources().getInteger(DimenRes2.conf_joiner_list_number)) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    };
    // The adapter is given the shared joiners list together with the same column count as the
    // layout manager.
    this.joinerAdapter = new ConfParticipantAdapter(this, this.joiners, this.getResources().getInteger(DimenRes2.conf_joiner_list_number), 1, false);
    // joinerList is null when onCreate stopped early, so only the adapter is created then.
    if (this.joinerList != null) {
      this.joinerList.setLayoutManager(manager);
      this.joinerList.setAdapter(this.joinerAdapter);
    }

  }

  private void initData() {
    // Keeps the session singleton; its getConfNonce value is compared with chairman ids
    // throughout.
    this.accountManager = ConfSessionManager.getInstance();
    this.joiners = new ArrayList();
  }

  private void initView() {
    View ivJoinerListBack = this.findViewById(QuickNoteViewIds.hiappbase_arrow_layout);
    TextView tvJoinerListTitle = (TextView) this.findViewById(QuickNoteViewIds.title_text);
    this.addButtonLayout = this.findViewById(QuickNoteViewIds.rl_right_add);
    ImageView ivRightAdd = (ImageView) this.findViewById(QuickNoteViewIds.iv_right_add);
    this.titleRightLayout = this.findViewById(QuickNoteViewIds.rl_title_right);
    this.titleRightIcon = (ImageView) this.findViewById(QuickNoteViewIds.iv_title_right);
    View conferenceInfoLayout = this.findViewById(QuickNoteViewIds.fl_joiner);
    this.joinerNumberText = (TextView) this.findViewById(QuickNoteViewIds.tv_joiner_number);
    View llQrCode = this.findViewById(QuickNoteViewIds.fl_meeting_qr_code);
    this.joinButton = (HwButton) this.findViewById(QuickNoteViewIds.tv_add_conference);
    this.joinerList = (RecyclerView) this.findViewById(QuickNoteViewIds.recycler_joiner);
    TextView meetingId = (TextView) this.findViewById(QuickNoteViewIds.tv_meetting_id);
    // The id and code values can be selected by the user, for example to copy them.
    meetingId.setTextIsSelectable(true);
    TextView tvMeetingHostCode = (TextView) this.findViewById(QuickNoteViewIds.tv_meeting_host_code);
    tvMeetingHostCode.setTextIsSelectable(true);
    this.hostCodeLayout = this.findViewById(QuickNoteViewIds.ll_meeting_host_code);
    this.confCodeLayout = this.findViewById(QuickNoteViewIds.ll_meeting_conference_code);
    this.confCodeDivider = this.findViewById(QuickNoteViewIds.line_for_conf_code);
    TextView meetingConferenceCode = (TextView) this.findViewById(QuickNoteViewIds.tv_meeting_conference_code);
    meetingConferenceCode.setTextIsSelectable(true);
    this.hostCodeDivider = this.findViewById(QuickNoteViewIds.view_host_code);
    this.dateTimeText = (TextView) this.findViewById(QuickNoteViewIds.tv_meeting_date_time);
    this.dateDividerText = (TextView) this.findViewById(QuickNoteViewIds.tv_meetting_date_time_divider);
    this.endDateText = (TextView) this.findViewById(QuickNoteViewIds.tv_meetting_date_time_end);
    this.moreDateText = (TextView) this.findViewById(QuickNoteViewIds.tv_date_more);
    tvJoinerListTitle.setText(this.getResources().getString(ConfStringRes.conf_info));
    this.titleRightLayout.setVisibility(View.VISIBLE);
    // The "more" icon is wrapped and tinted with the app bar icon colour before it is shown.
    Drawable drawable = DrawableCompat.wrap(this.getDrawable(ConfDrawableResources.conf_ic_more_list));
    DrawableCompat.setTint(drawable, this.getColor(QuickNoteColorResources.emui_appbar_icon));
    this.titleRightIcon.setImageDrawable(drawable);
    ivRightAdd.setImageResource(ConfDrawableResources.conf_ic_public_edit);
    ivJoinerListBack.setOnClickListener(this);
    conferenceInfoLayout.setOnClickListener(this);
    llQrCode.setOnClickListener(this);
    this.joinButton.setOnClickListener(this);
    this.titleRightLayout.setOnClickListener(this);
    this.addButtonLayout.setOnClickListener(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // FLAG_SECURE is added again on resume when the user is chairman or a chairman code is
    // present, in addition to the flag set in showConferenceInfo.
    if (this.conferenceInfo != null && (this.conferenceInfo.isChairman() || !TextUtils.isEmpty(this.conferenceInfo.getChairmanCode()))) {
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    // Details are queried on every resume, for example after returning from the edit screen. This
    // stops once the 12001 dialog has been shown.
    if (!this.isOverDialogShown) {
      this.queryConferenceDetail();
    }

  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    Logger.i("ConferenceDetailActivity", "onDestroy");
    // Removes the listener added in onCreate. It then dismisses each dialog this activity created,
    // plus those held by ConfUiApiImpl and NetworkDialogManager.
    ConfSessionManager.getInstance().removeStatusListener(this);
    if (this.cancelDialog != null) {
      this.cancelDialog.dismissDialog();
      this.cancelDialog = null;
    }

    if (this.upgradeDialog != null) {
      this.upgradeDialog.dismiss();
      this.upgradeDialog = null;
    }

    if (this.hintDialog != null) {
      this.hintDialog.dismissDialog();
      this.hintDialog = null;
    }

    if (this.shareDialog != null) {
      this.shareDialog.dismiss();
      this.shareDialog = null;
    }

    ConfUiApiImpl.getInstance().dismissDialogs();
    NetworkDialogManager.dismissDialogs();
    super.onDestroy();
  }

  private boolean refreshChairmanState() {
    // With no conference the chairman id is "", which gives false unless getConfNonce also returns
    // "".
    String chairmanId = this.conferenceInfo == null ? "" : this.conferenceInfo.getChairmanUserId();
    this.isOwner = this.accountManager.getConfNonce().equals(chairmanId) && this.isUpcoming;
    // The edit button shows only for the owner. The return value lets showShareDialog also reveal
    // the cancel entry.
    this.addButtonLayout.setVisibility(!this.isOwner ? View.GONE : View.VISIBLE);
    return this.isOwner;
  }

  private void queryConferenceDetail() {
    // The service is looked up with the current session token. A null result is only logged and
    // leaves the screen unchanged.
    ConferenceApi conferenceService = MediaServiceFactory.getInstance().stopConfService(ConferenceUiManager.getInstance().getSessionToken());
    if (!CollectionUtil.isEmpty(this.joiners)) {
      // Clears old joiners before requerying; the adapter is not notified until the next
      // updateJoiners call.
      this.joiners.clear();
    }

    if (conferenceService != null) {
      // The query passes mode value 8 with the conference id. Results arrive through the
      // listener's three callbacks.
      conferenceService.joinByCode(this.conferenceId, 8, new ConferenceUpdateListener() {
        @Override
        public void onError(int errorCode, String message) {
          Logger.i("ConferenceDetailActivity", "on QueryFailed errorCode=" + errorCode);
          // When the device is offline, any query error is shown as code 5, the no-network hint.
          if (NetworkUtil2.isNetworkConnected(ConferenceDetailActivity.this.getApplicationContext())) {
            ConferenceDetailActivity.this.showErrorDialog(errorCode);
          } else {
            ConferenceDetailActivity.this.showErrorDialog(5);
          }

        }

        @Override
        public void onConferenceInfo(ConferenceInformation conferenceInformation1) {
          // Keeps the raw information for the calendar flag keys before converting it for display.
          ConferenceDetailActivity.this.conferenceInformation = conferenceInformation1;
          ConferenceInfo conferenceInfo = ConferenceInfoConverter.convert(conferenceInformation1);
          ConferenceDetailActivity.this.showConferenceInfo(conferenceInfo);
        }

        @Override
        public void onUserListChanged(List<ConfUserInfo> attendeeInfoList) {
          Logger.d("ConferenceDetailActivity", new StringBuilder().append("onAttendeeInfoUpdate size:").append(CollectionUtil.isEmpty(attendeeInfoList) ? 0 : attendeeInfoList.size()).toString());
          // Each attendee update is merged into the grid rather than replacing it.
          ConferenceDetailActivity.this.updateJoiners(attendeeInfoList);
        }
      });
    } else {
      Logger.e("ConferenceDetailActivity", "get ConferenceService is null");
    }

  }

  private void updateJoiners(List<ConfUserInfo> joiners) {
    // Merges existing and new entries through a HashSet, so entries equal under ConfUserInfo's
    // equals appear once. Set order is not preserved, which is why the list is sorted afterwards.
    Set<ConfUserInfo> confAttendees = new HashSet(this.joiners);
    confAttendees.addAll(joiners);
    this.joiners.clear();
    Iterator it = confAttendees.iterator();

    while (it.hasNext()) {
      ConfUserInfo confUserInfo = (ConfUserInfo) it.next();
      // Entries with an empty display name are dropped. Example: existing [A, B] plus update [B,
      // C, D without a name] gives [A, B, C] before sorting.
      if (!TextUtils.isEmpty(confUserInfo.getDisplayName())) {
        this.joiners.add(confUserInfo);
      }
    }

    String chairmanId = this.conferenceInfo == null ? null : this.conferenceInfo.getChairmanUserId();
    // Sorting receives the chairman id and the current user's nonce, so both can be placed in
    // order relative to the others.
    UserInfoUtil.sortUsers(this.joiners, chairmanId, this.accountManager.getConfNonce());
    this.joinerAdapter.notifyDataSetChanged();
  }

  private void updateJoinButton(ConferenceInfo info) {
    Conference conference = ConferenceDataManager.getInstance().getConference();
    HwButton button;
    int textRes;
    // When the device is already in this conference, the button is enabled with the "in meeting"
    // text.
    if (conference != null && TextUtils.equals(conference.getConferenceId(), info.getConferenceId())) {
      this.joinButton.setVisibility(View.VISIBLE);
      this.joinButton.setEnabled(true);
      button = this.joinButton;
      textRes = ConfStringRes.conf_in_meeting;
    } else if (conference != null) {
      this.joinButton.setVisibility(View.INVISIBLE);
      this.joinButton.setEnabled(false);
      return;
    } else if (info.getConferenceState().intValue() != 1 && (info.getConferenceState().intValue() != 0 || !this.accountManager.getConfNonce().equals(info.getChairmanUserId())) && info.getConferenceState().intValue() == 2) {
      this.joinButton.setVisibility(View.VISIBLE);
      this.joinButton.setEnabled(false);
      button = this.joinButton;
      textRes = ConfStringRes.conf_reason_stop_conf_hangup;
    } else {
      this.joinButton.setVisibility(View.VISIBLE);
      this.joinButton.setEnabled(true);
      button = this.joinButton;
      textRes = ConfStringRes.conf_join_conference;
    }

    button.setText(textRes);
  }

  private void updateJoinerCount(ConferenceInfo conferenceInfo) {
    // The count comes from the conference's attendee map, not from the joiners list shown in the
    // grid. A null map counts as 0.
    List<ConfUserInfo> allAttendeeInfos = new ArrayList();
    if (conferenceInfo.getAttendeeUserInfoMap() != null) {
      allAttendeeInfos.addAll(conferenceInfo.getAttendeeUserInfoMap().values());
    }

    String joinerNumberString = this.getResources().getString(ConfStringRes.conf_joiner_num, allAttendeeInfos.size());
    this.joinerNumberText.setText(joinerNumberString);
  }

  private void updateDateTime(ConferenceInfo conferenceInfo) {
    long timeStart = conferenceInfo.getStartTime().longValue();
    // Only the time of day is formatted.
    String start = DateUtils.formatDateTime(this, conferenceInfo.getStartTime().longValue(), DateUtils.FORMAT_SHOW_TIME);
    String end = DateUtils.formatDateTime(this, conferenceInfo.getEndTime().longValue(), DateUtils.FORMAT_SHOW_TIME);
    String dateTextData = start + "  -  " + end;
    // The "more" label shows only when start and end fall on different days. It must be set before
    // updateTimeTextWidth, which measures it only when visible.
    this.moreDateText.setVisibility(QuickNoteDateUtils.isSameDay(conferenceInfo.getStartTime().longValue(), conferenceInfo.getEndTime().longValue()) ? View.GONE : View.VISIBLE);
    this.updateTimeTextWidth();
    // Each string is ellipsized to the text view's max width. Comparing the result with the
    // original tells whether it fits unchanged.
    CharSequence showStart = TextUtils.ellipsize(start, this.dateTimeText.getPaint(), (float) this.dateTimeText.getMaxWidth(), TextUtils.TruncateAt.END);
    CharSequence showDateText = TextUtils.ellipsize(dateTextData, this.dateTimeText.getPaint(), (float) this.dateTimeText.getMaxWidth(), TextUtils.TruncateAt.END);
    CharSequence showEnd = TextUtils.ellipsize(end, this.dateTimeText.getPaint(), (float) this.dateTimeText.getMaxWidth(), TextUtils.TruncateAt.END);
    // If the whole "start  -  end" fits, it goes into endDateText alone and the start and divider
    // views are hidden. Otherwise the two times go on separate views around a "-" divider.
    if (TextUtils.equals(showDateText, dateTextData)) {
      this.endDateText.setText(dateTextData);
      this.dateDividerText.setVisibility(View.GONE);
      this.dateTimeText.setVisibility(View.GONE);
    } else {
      // Shrink both lines to 20 dp only if either half alone still
      // would not fit. The smaller size is never restored on later refreshes.
      if (!TextUtils.equals(showStart, start) || !TextUtils.equals(showEnd, end)) {
        this.dateTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
        this.endDateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
      }

      this.dateTimeText.setText(start);
      this.dateDividerText.setText("-");
      this.endDateText.setText(end);
      this.dateDividerText.setVisibility(View.VISIBLE);
      this.dateTimeText.setVisibility(View.VISIBLE);
    }

    // The date and weekday of the start.
    this.setTextById(QuickNoteViewIds.tv_meetting_date_week, DateUtils.formatDateTime(this, timeStart, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY));
  }

  private void updateTimeTextWidth() {
    // Both specs have mode 0 (UNSPECIFIED), so the label is measured at its natural width.
    int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
    int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
    this.moreDateText.measure(widthMeasureSpec, heightMeasureSpec);
    int measureWidth = 0;
    // Visibility 0 is VISIBLE. A hidden label reserves no space.
    if (this.moreDateText.getVisibility() == 0) {
      measureWidth = this.moreDateText.getMeasuredWidth();
    }

    // Horizontal padding, margin and text padding each count twice, once per side.
    int layoutPadding = 2 * this.getResources().getDimensionPixelSize(DimenRes.appgallery_max_padding_start);
    int rightMargin = 2 * this.getResources().getDimensionPixelSize(DimenRes.uconferenceui_shadow_corner_radius_middle);
    int textPaddingLeft = 2 * this.getResources().getDimensionPixelSize(DimenRes.conference_dp_20);
    // Both time views get the same max width. Example: display 1080, padding 24 (48), text padding
    // 60 (120), label 50 (100), margin 8 (16) gives 1080 - 48 - 120 - 100 - 16 = 796 px.
    this.dateTimeText.setMaxWidth(ScreenUtils.getDisplayWidth(this) - layoutPadding - textPaddingLeft - measureWidth * 2 - rightMargin);
    this.endDateText.setMaxWidth(ScreenUtils.getDisplayWidth(this) - layoutPadding - textPaddingLeft - measureWidth * 2 - rightMargin);
  }

  private void updateJoinButtonText(ConferenceInfo conferenceInfo) {
    HwButton button;
    int textRes;
    // With no active conference the button is enabled with the join text.
    if (ConferenceDataManager.getInstance().getConference() == null) {
      this.joinButton.setEnabled(true);
      button = this.joinButton;
      textRes = ConfStringRes.conf_join_conference;
    } else if (conferenceInfo == null || !TextUtils.equals(ConferenceDataManager.getInstance().getConference().getConferenceId(), conferenceInfo.getConferenceId())) {
      button = this.joinButton;
      textRes = ConfStringRes.conf_join_conference;
    } else {
      button = this.joinButton;
      textRes = ConfStringRes.conf_in_meeting;
    }

    button.setText(textRes);
  }

  private void showShareDialog() {
    // The calendar state is refreshed first, so the sync entry below shows the current add or
    // remove choice.
    this.refreshCalendarState();
    View menuListView = View.inflate(this, LayoutRes3.conference_detail_share_dialog, null);
    this.shareDialog = new BottomSheetDialog(this, StyleResources3.BottomSheetDialog);
    this.shareDialog.setContentView(menuListView);
    this.shareBehavior = BottomSheetBehavior.from((View) menuListView.getParent());
    // The sheet initially peeks at half the screen height.
    int heightPixels = this.getResources().getDisplayMetrics().heightPixels / 2;
    this.shareBehavior.setPeekHeight(heightPixels);
    LinearLayout copyLinkView = (LinearLayout) this.shareDialog.getDelegate().findViewById(QuickNoteViewIds.conf_share_copy_link);
    LinearLayout moreView = (LinearLayout) this.shareDialog.getDelegate().findViewById(QuickNoteViewIds.conf_share_more);
    LinearLayout internalView = (LinearLayout) this.shareDialog.getDelegate().findViewById(QuickNoteViewIds.conf_share_internal);
    View vShareLine = this.shareDialog.getDelegate().findViewById(QuickNoteViewIds.v_share_line);
    LinearLayout shareView = (LinearLayout) this.shareDialog.getDelegate().findViewById(QuickNoteViewIds.ll_conf_detail_share);
    LinearLayout syncCalender = (LinearLayout) this.shareDialog.getDelegate().findViewById(QuickNoteViewIds.conf_sync_calender);
    LinearLayout cancelConference = (LinearLayout) this.shareDialog.getDelegate().findViewById(QuickNoteViewIds.ll_conf_cancel);
    TextView syncCalenderText = (TextView) this.shareDialog.getDelegate().findViewById(QuickNoteViewIds.tv_conf_sync_calender);
    ImageView syncCalenderIcon = (ImageView) this.shareDialog.getDelegate().findViewById(QuickNoteViewIds.iv_conf_sync_calender);
    // Devices without telephony lose the "more" (SMS) entry.
    if (!this.getPackageManager().hasSystemFeature("android.hardware.telephony") && moreView != null) {
      moreView.setVisibility(View.GONE);
    }

    // Without a room listener the sheet is built but never shown, and only an error is logged.
    if (ConferenceJoiner.getInstance().getRoomListener() == null) {
      Logger.e("ConferenceDetailActivity", "initialize error, openConfLinkProvider register failed");
    } else {
      // The current user id is stored on the conference before the invite helper is created from
      // it.
      this.conferenceInfo.setMyUserId(MediaServiceFactory.getInstance().getUserInfoProvider().getUserId());
      final ConferenceInviteHelper provider = new ConferenceInviteHelper(this, this.conferenceInfo);
      // The invite link is requested now. The copy and send actions read getInviteText when
      // clicked and treat an empty result as failure.
      provider.fetchInviteLink();
      // One listener serves every entry. After any entry acts, the sheet is dismissed.
      View.OnClickListener shareClickListener = view -> {
        int messageRes;
        if (view.getId() == QuickNoteViewIds.conf_share_copy_link) {
          String qrAddress = provider.getInviteText();
          if (!TextUtils.isEmpty(qrAddress)) {
            ClipboardManager cm = (ClipboardManager) this.getSystemService("clipboard");
            // Creates a new text clip to put on the clipboard
            ClipData clip = ClipData.newPlainText("sample text", qrAddress);
            cm.setPrimaryClip(clip);
            messageRes = ConfStringRes.copy_conf_link_success;
          } else {
            messageRes = ConfStringRes.copy_conf_link_fail;
          }

          ToastUtil.showLongToast(this, this.getString(messageRes));
        } else if (view.getId() == QuickNoteViewIds.conf_share_more) {
          String qrAddress = provider.getInviteText();
          int messageRes2;
          if (!TextUtils.isEmpty(qrAddress)) {
            // Opens an SMS compose screen with the invite text as its body. If no app can handle
            // it, the failure toast is shown instead.
            Uri uri = Uri.parse("smsto:");
            Intent iLink = new Intent("android.intent.action.SENDTO", uri);
            iLink.putExtra("sms_body", qrAddress);
            if (iLink.resolveActivity(this.getApplicationContext().getPackageManager()) != null) {
              this.startActivity(iLink);
            } else {
              messageRes2 = ConfStringRes.copy_conf_link_fail;
              ToastUtil.showLongToast(this, this.getString(messageRes2));
            }
          } else {
            messageRes2 = ConfStringRes.copy_conf_link_fail;
            ToastUtil.showLongToast(this, this.getString(messageRes2));
          }
        } else if (view.getId() == QuickNoteViewIds.conf_share_internal) {
          // Hands the conference to the room select listener if one is still registered at click
          // time.
          if (ConferenceJoiner.getInstance().getRoomSelectListener() != null) {
            ConferenceJoiner.getInstance().getRoomSelectListener().onConferenceChanged(this.conferenceInfo);
          }
        } else if (view.getId() == QuickNoteViewIds.conf_sync_calender) {
          // Chooses add or remove from the state computed when the sheet opened.
          if (this.isAddToCalendar) {
            this.addToCalendar();
          } else {
            this.removeFromCalendar();
          }
        } else if (view.getId() == QuickNoteViewIds.ll_conf_cancel) {
          this.showCancelDialog();
        } else {
          Logger.e("ConferenceDetailActivity", "v.getId()" + view.getId());
        }

        this.shareDialog.dismiss();
      };
      copyLinkView.setOnClickListener(shareClickListener);
      moreView.setOnClickListener(shareClickListener);
      syncCalender.setOnClickListener(shareClickListener);
      cancelConference.setOnClickListener(shareClickListener);
      // The internal share entry gets the listener only when a room select listener exists;
      // otherwise tapping it does nothing.
      if (ConferenceJoiner.getInstance().getRoomSelectListener() != null) {
        internalView.setOnClickListener(shareClickListener);
      } else {
        Logger.e("ConferenceDetailActivity", "ShareProvider is null");
      }

      this.shareDialog.show();
      // The share row and its line are shown only for join type 1.
      if (this.conferenceInfo != null && this.conferenceInfo.getJoinType().intValue() == 1) {
        shareView.setVisibility(View.VISIBLE);
        vShareLine.setVisibility(View.VISIBLE);
      }

      syncCalenderText.setText(this.isAddToCalendar ? ConfStringRes.conf_menu_add_calendar : ConfStringRes.conf_menu_cancel_calendar);
      syncCalenderIcon.setImageResource(this.isAddToCalendar ? ConfDrawableResources.conf_ic_public_sync_calendar : ConfDrawableResources.conf_ic_public_sync_calendar_cancel);
      // The cancel entry is made visible only for the owner.
      if (this.refreshChairmanState()) {
        cancelConference.setVisibility(View.VISIBLE);
      }
    }

  }

  private void addToCalendar() {
    // The event is saved only from onComplete. onResult only shows the permission tip toast.
    this.requestPermissions(new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"}, new ListCallback() {
      @Override
      public void onResult(List<String> permissions) {
        ToastUtil.showShortToast(ConferenceDetailActivity.this, ConferenceDetailActivity.this.getResources().getString(ConfStringRes.uconference_permission_tips));
      }

      @Override
      public void onComplete() {
        // The chairman's nickname is resolved before the event is saved. A failure shows the
        // no-network toast and leaves the calendar state unchanged.
        ConferenceDetailActivity.this.fetchChairmanNickname(ConferenceDetailActivity.this.conferenceInfo, new ConferenceDetailActivity.ConferenceInfoCallback() {
          @Override
          public void onSuccess(ConferenceInfo conferenceInfo) {
            CalendarEventHelper.saveCalendarEvent(ConferenceDetailActivity.this, ConferenceDetailActivity.this.conferenceInfo);
            ConferenceDetailActivity.this.isAddToCalendar = false;
            // Records the add in IsFlagStore under "flag_add_calendar" plus the conference id.
            // refreshCalendarState reads this key when permissions are denied.
            IsFlagStore.getInstance().putBoolean("flag_add_calendar" + ConferenceDetailActivity.this.conferenceInformation.getConferenceId(), true);
            ToastUtil.showShortToast(ConferenceDetailActivity.this, ConferenceDetailActivity.this.getResources().getString(ConfStringRes.conf_toast_add_detail_calendar));
          }

          @Override
          public void onFailure() {
            ToastUtil.showShortToast(ConferenceDetailActivity.this, ConferenceDetailActivity.this.getResources().getString(ConfStringRes.conf_no_network));
          }
        });
      }
    });
  }

  private void removeFromCalendar() {
    // Same permission flow as addToCalendar. Here onComplete deletes the event and stores false
    // under the same key.
    this.requestPermissions(new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"}, new ListCallback() {
      @Override
      public void onResult(List<String> permissions) {
        ToastUtil.showShortToast(ConferenceDetailActivity.this, ConferenceDetailActivity.this.getResources().getString(ConfStringRes.uconference_permission_tips));
      }

      @Override
      public void onComplete() {
        CalendarEventHelper.deleteEvent(ConferenceDetailActivity.this, ConferenceDetailActivity.this.conferenceInfo);
        ConferenceDetailActivity.this.isAddToCalendar = true;
        ToastUtil.showShortToast(ConferenceDetailActivity.this, ConferenceDetailActivity.this.getResources().getString(ConfStringRes.conf_toast_delete_detail_calendar));
        IsFlagStore.getInstance().putBoolean("flag_add_calendar" + ConferenceDetailActivity.this.conferenceInformation.getConferenceId(), false);
      }
    });
  }

  private void refreshCalendarState() {
    // checkSelfPermission returns 0 when granted. This branch runs only when both calendar
    // permissions are not granted, and it falls back to the stored flag, which defaults to "not
    // added".
    if (ContextCompat.checkSelfPermission(this, "android.permission.READ_CALENDAR") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_CALENDAR") != 0) {
      this.isAddToCalendar = !IsFlagStore.getInstance().getBoolean("flag_add_calendar" + this.conferenceInformation.getConferenceId(), false);
    } else {
      // With permission, the calendar itself is checked: an event id of 0 means no event exists,
      // so "add" is offered.
      this.isAddToCalendar = CalendarEventHelper.queryEventId(this, this.conferenceInfo) == 0;
    }

  }

  private void fetchChairmanNickname(final ConferenceInfo conferenceInfo, final ConferenceDetailActivity.ConferenceInfoCallback callback) {
    // A nickname already on the conference is used as is, and the callback runs synchronously.
    if (conferenceInfo.getChairmanNickname() != null) {
      callback.onSuccess(conferenceInfo);
    } else {
      Iterator it = this.joiners.iterator();

      while (it.hasNext()) {
        ConfUserInfo confUserInfo = (ConfUserInfo) it.next();
        // Next, the loaded joiners are searched for the chairman's user id with a non-null
        // nickname.
        if (confUserInfo.getUserId().equals(conferenceInfo.getChairmanUserId()) && confUserInfo.getNickName() != null) {
          conferenceInfo.setChairmanNickname(confUserInfo.getNickName());
          callback.onSuccess(conferenceInfo);
          return;
        }
      }

      // As a last resort the chairman's user info is queried from the service. onSuccess or
      // onFailure then arrives asynchronously.
      QueryUserInfoRequest request = new QueryUserInfoRequest();
      request.setCode(conferenceInfo.priorityCode());
      request.setSiteId(ConfSessionManager.getInstance().getConfSignature());
      request.setQueryUserId(conferenceInfo.getChairmanUserId());
      MediaServiceFactory.getInstance().stopConfService(ConferenceUiManager.getInstance().getSessionToken()).queryUserInfo(conferenceInfo.getConferenceId(), conferenceInfo.getSiteId(), request, new ConferenceUserListener() {
        @Override
        public void onResult(int errorCode, String st) {
          callback.onFailure();
        }

        @Override
        public void onUserListUpdated(List<LocalUserInfo> localAttendees) {
          // Only the first returned user is used, and its nickname is read from the "username"
          // extension. An empty or missing value counts as failure.
          if (localAttendees.size() > 0 && localAttendees.get(0) != null) {
            String nickName = localAttendees.get(0).getExtensions().get("username");
            if (!TextUtils.isEmpty(nickName)) {
              conferenceInfo.setChairmanNickname(nickName);
              callback.onSuccess(conferenceInfo);
              return;
            }
          }

          callback.onFailure();
        }
      });
    }
  }

  private void confirmCancelConference() {
    String[] NEEDED_PERMISSIONS = new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};
    // Reads the same calendar flag as refreshCalendarState, but here a missing key defaults to
    // true, so the permission path runs.
    boolean isFromAppGallery = IsFlagStore.getInstance().getBoolean("flag_add_calendar" + this.conferenceInformation.getConferenceId(), true);
    if (isFromAppGallery) {
      this.requestPermissions(NEEDED_PERMISSIONS, new ListCallback() {
        @Override
        public void onResult(List<String> permissions) {
          // onResult cancels the conference and closes the dialog without touching the calendar.
          ConferenceDetailActivity.this.cancelConference();
          ConferenceDetailActivity.this.cancelDialog.dismissDialog();
        }

        @Override
        public void onComplete() {
          // Without a network, only a tip is shown. Nothing is cancelled and the cancel dialog
          // stays open.
          if (!NetworkDialogManager.checkNetworkOrShowTip(ConferenceDetailActivity.this)) {
            return;
          }

          // The calendar event is deleted before the conference is cancelled.
          CalendarEventHelper.deleteEvent(ConferenceDetailActivity.this, ConferenceDetailActivity.this.conferenceInfo);
          ConferenceDetailActivity.this.cancelConference();
          ConferenceDetailActivity.this.cancelDialog.dismissDialog();
        }
      });
    } else {
      this.cancelConference();
      this.cancelDialog.dismissDialog();
    }

  }

  private void cancelConference() {
    // The same service lookup as the query. A null service is only logged.
    ConferenceApi conferenceService = MediaServiceFactory.getInstance().stopConfService(ConferenceUiManager.getInstance().getSessionToken());
    if (conferenceService != null) {
      conferenceService.leaveConference(this.conferenceInfo.getConferenceId(), (reason, description) -> {
        // Reason 0 is treated as success; any other reason shows the failure toast and keeps the
        // screen open.
        if (reason == 0) {
          ToastUtil.showShortToastRes(this, ConfStringRes.conf_cancel_success_tip);
          // The notification runs through AsyncExec and reads this activity's joiners and
          // conference after finish() has been called below.
          AsyncExec.executeNotify(() -> {
            if (this.joiners != null) {
              Map<String, ConfUserInfo> attendeesMap = new HashMap();
              Iterator iterator = this.joiners.iterator();

              while (iterator.hasNext()) {
                ConfUserInfo confUserInfo = (ConfUserInfo) iterator.next();
                String userId = confUserInfo.getUserId();
                // Builds the attendee map from joiners with a non-empty id, leaving out the
                // current user's own id.
                if (!TextUtils.isEmpty(userId) && !userId.equals(ConferenceUiManager.getInstance().getMediaCallback().getUserId())) {
                  attendeesMap.put(userId, confUserInfo);
                }
              }

              ConferenceInfo conferenceInfo = this.conferenceInfo;
              if (conferenceInfo != null) {
                conferenceInfo.setAttendeeUserInfoMap(attendeesMap);
                ConferenceUiManager.getInstance().getConferenceEventHandler().cancelConfNotify(conferenceInfo);
              }
            }

          });
          // The screen closes right after a successful cancel.
          this.finish();
        } else {
          ToastUtil.showShortToastRes(this, ConfStringRes.conf_cancel_fail_tip);
        }

      });
    } else {
      Logger.e("ConferenceDetailActivity", "get ConferenceService is null");
    }

  }

  private void showCancelDialog() {
    this.cancelDialog.showMessage(this.getResources().getString(ConfStringRes.conf_cancel_tips));
    // The confirm listener is set after the message is shown; confirming runs the permission and
    // network checks in confirmCancelConference.
    this.cancelDialog.setConfirmListener(() -> {
      this.confirmCancelConference();
    });
  }

  private void showForcedUpgradeDialog() {
    // A new dialog is built only when none is currently showing, so repeated 5000 errors do not
    // stack.
    if (this.upgradeDialog == null || !this.upgradeDialog.isShowing()) {
      // The dialog cannot be dismissed by back or outside taps. The positive button opens the
      // app's detail page through AppUtils2.callAppDetail.
      this.upgradeDialog = (new HwDialog.Builder(this)).setAnimationStyle(StyleIds3.main_menu_animStyle).setTitleRes(ConfStringResources.conf_prompt).setCancelable(false).setPosition(DialogPosition.BOTTOM).setMessageRes(ConfStringResources.conf_forced_upgrade_tips).setNegativeButton(ConfStringResources.media_common_dialog_cancel, (dialog, which) -> {
        dialog.dismiss();
      }).setPositiveButton(ConfStringResources.media_common_dialog_ok, (dialog, which) -> {
        AppUtils2.callAppDetail(this);
      }).create();
      this.upgradeDialog.show();
    }

  }

  private void showErrorDialog(int errorCode) {
    Logger.i("ConferenceDetailActivity", "error code dialog: " + errorCode);
    // Code 12001 is shown at most once per activity. The flag also stops onResume from querying
    // again.
    if (errorCode == 12001) {
      if (this.isOverDialogShown) {
        return;
      }

      this.isOverDialogShown = true;
    }

    // Code 5000 opens the upgrade dialog instead of the hint dialog.
    if (errorCode == 5000) {
      this.showForcedUpgradeDialog();
    } else if (this.hintDialog == null) {
      Logger.e("ConferenceDetailActivity", "showEnterErrorDialog " + errorCode + " hintDialog is null");
    } else {
      String hint;
      // Each known code maps to its own hint string; unlisted codes use the generic "failed to get
      // info" text.
      switch (errorCode) {
        default:
          hint = this.getResources().getString(ConfStringRes.conf_get_info_failed);
          break;
        case 5:
          hint = this.getResources().getString(ConfStringRes.conf_no_network_tip);
          break;
        case 202:
          hint = this.getResources().getString(ConfStringRes.conf_not_supported);
          break;
        case 203:
          hint = this.getResources().getString(ConfStringRes.conf_in_meeting_tips);
          break;
        case 401:
          hint = this.getResources().getString(ConfStringRes.conf_cannot_join_meeting_tips);
          break;
        case 2001:
          hint = this.getResources().getString(ConfStringRes.conf_conference_not_exit_tip);
          break;
        case 2002:
          hint = this.getResources().getString(ConfStringRes.conf_has_not_started);
          break;
        case 12001:
          hint = this.getResources().getString(ConfStringRes.conf_over);
          break;
        case 12002:
          hint = this.getResources().getString(ConfStringRes.conf_cancel_success_tip);
          break;
        case 12003:
          hint = this.getResources().getString(ConfStringRes.conf_meeting_end_for_violation);
      }

      this.hintDialog.showMessage(hint, this.getResources().getString(ConfStringRes.conf_text_got_it));
    }

  }

  private void joinConference() {
    // The value is read at every join, so enterConference uses the latest setting.
    this.serverTime = ConferenceDataManager.getInstance().getAheadJoinTime();
    // When ringing is already set, the conference is entered directly, skipping the network and
    // data-cost prompts.
    if (ConferenceSession.getInstance().isRinging()) {
      this.enterConference();
    } else if (NetworkDialogManager.checkNetworkOrShowTip(this)) {
      // After the network check passes, a data-cost prompt is shown. A positive result also sets
      // ringing, so later joins skip the prompt. onDone only logs the refusal.
      NetworkDialogManager.showPayTips(this, new TransferCallback() {
        @Override
        public void onResult(boolean success) {
          if (success) {
            ConferenceSession.getInstance().setRinging(true);
          }

          ConferenceDetailActivity.this.enterConference();
        }

        @Override
        public void onDone() {
          Logger.w("ConferenceDetailActivity", "user refused use mobile network");
        }
      });
    }

    // Runs as soon as the prompt is shown, not after it is answered, so the button is re-enabled
    // right away.
    this.joinButton.setEnabled(true);
  }

  private void enterConference() {
    // With no active conference, the preview page opens if the state is not 0 or start minus
    // serverTime is at or before now. Example: state 0, start in 10 minutes, serverTime 15 minutes
    // gives 5 minutes ago, so the preview opens. Otherwise the conference is joined by id.
    if (ConferenceDataManager.getInstance().getConference() == null && (this.conferenceInfo.getConferenceState().intValue() != 0 || this.conferenceInfo.getStartTime() - this.serverTime <= QuickNoteDateUtils.now())) {
      ConfUiApiImpl.getInstance().joinPreviewPage(this, false, this.conferenceInformation, null, true);
    } else {
      ConfUiApiImpl.getInstance().joinByConferenceId(this, false, this.conferenceInfo.getConferenceId(), null);
    }

  }

  /**
   * Result of fetchChairmanNickname: onSuccess receives the conference with its chairman nickname
   * set, and onFailure reports that no nickname was found.
   */
  private interface ConferenceInfoCallback {
    void onFailure();

    void onSuccess(ConferenceInfo conferenceInfo);
  }
}

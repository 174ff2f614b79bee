/*
 * Builds the text, icon and label parts of a conference invitation card, sends it as a link
 * message through the service looked up under "ModuleSNS", and then records whether the send
 * worked as a BI stage event. buildBookingCard turns a ConfInfo into three lines: start time,
 * scheduler and conference ID. It picks the date pattern from a chain of device date-style checks.
 * sendConfMessage URL-encodes all twelve fields, builds the link message and sends it; its
 * completion callback feeds reportSendResult, which passes the result on to reportBiEvent. The
 * label and icon helpers map small integer codes to string resources and drawable URIs, using the
 * application held by AppHolder.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.res.Resources;
import android.net.Uri;

import com.google.gson.Gson;
import com.huawei.cloudservice.appgallery.linknow.business.conference.contact.JsonResultCallback;
import com.huawei.cloudservice.appgallery.linknow.business.conference.modle.ConfInfo;
import com.huawei.cloudservice.appgallery.linknow.business.conference.modle.SendMessageConfig;
import com.huawei.cloudservice.appgallery.linknow.business.conference.modle.SendMessageTag;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.StringCipherUtils;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bireport.ConferenceBiReport;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.TimeZone;

import org.json.JSONObject;

public class ConfMessageHelper {
  /**
   * Log tag, shared with the anonymous send callback through getTag.
   */
  private static String TAG = "ux0";

  static String getTag() {
    return TAG;
  }

  /**
   * Maps state 0 to the join-now text, 1 to the meeting-ended text, and any other value, including
   * negatives, to the reminder join button text.
   */
  static String getJoinLabel(int state) {
    int joinStringId;
    if (state == 0) {
      joinStringId = ConfStringRes.conf_joinin_rightnow_card;
    } else if (state == 1) {
      joinStringId = ConfStringRes.conf_meeting_already_end;
    } else {
      joinStringId = ConfStringRes.conference_reminder_join_btn;
    }
    return AppHolder.getInstance().getApplication().getString(joinStringId);
  }

  /**
   * Returns an empty string for a null ConfInfo. Otherwise it returns three lines joined with the
   * platform line separator: start date and time, the scheduler as chairman, and the conference
   * ID.
   */
  static String buildBookingCard(ConfInfo confInfo, String timeZoneId) {
    String datePattern;
    String weekdayFirstPattern;
    String candidate = "";
    if (confInfo == null) {
      return candidate;
    }
    Resources resources = AppHolder.getInstance().getApplication().getResources();
    // The date-style checks run in a fixed order, and the first one that is true picks the
    // pattern; later checks are skipped. When none match, the pattern falls back to "MMM dd EEEE",
    // which is assigned to monthPattern further down.
    boolean monthSlashDay = DateFormatHelper.usesMonthSlashDayStyle();
    String monthPattern = "MM/dd  ";
    if (monthSlashDay) {
      datePattern = monthPattern;
    } else {
      boolean dayDotFullMonth = DateFormatHelper.usesDayDotFullMonthStyle();
      String dayPattern = "dd. MMMM ";
      if (dayDotFullMonth) {
        datePattern = dayPattern;
      } else {
        boolean deStyle = DateFormatHelper.usesDeDateStyle();
        monthPattern = "MMM dd EEEE";
        // Either of these two style checks selects the same pattern, with 'de' quoted as literal
        // text.
        if (deStyle || DateFormatHelper.usesAltDeDateStyle()) {
          datePattern = "d 'de' MMMM 'de' ";
        } else {
          boolean dayFullMonth = DateFormatHelper.usesDayFullMonthStyle();
          candidate = "dd MMMM ";
          if (dayFullMonth) {
            datePattern = candidate;
          } else {
            boolean dayDotFullMonthComma = DateFormatHelper.usesDayDotFullMonthCommaStyle();
            candidate = "dd. MMMM, ";
            if (dayDotFullMonthComma) {
              datePattern = candidate;
            } else {
              boolean dayWeekdayMonth = DateFormatHelper.usesDayWeekdayMonthStyle();
              dayPattern = "dd EEE. MMM. ";
              if (dayWeekdayMonth) {
                datePattern = dayPattern;
              } else {
                boolean dayMonthWeekday = DateFormatHelper.usesDayMonthWeekdayStyle();
                String weekdayPattern = "dd. MMM, EEE, ";
                if (dayMonthWeekday) {
                  datePattern = weekdayPattern;
                } else {
                  boolean dayMonthWeekdayCompact = DateFormatHelper.usesDayMonthWeekdayCompactStyle();
                  String compactPattern = "dd. MMM,EEE, ";
                  if (dayMonthWeekdayCompact) {
                    datePattern = compactPattern;
                  } else {
                    boolean weekdayDayMonth = DateFormatHelper.usesWeekdayDayMonthStyle();
                    weekdayFirstPattern = " EEE, dd. MMM ";
                    if (weekdayDayMonth) {
                      datePattern = weekdayFirstPattern;
                    } else {
                      // Reached only when every style check above was false.
                      datePattern = monthPattern;
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // The same zone id is resolved twice, once for the date and once for the time text; an id that
    // TimeZone does not recognise yields GMT.
    String formatDate = DateUtils2.convertDateFormat(confInfo.getConfStartTime(), TimeZone.getTimeZone(timeZoneId), datePattern);
    String startTimeText = resources.getString(ConfStringRes.conf_book_start_time_card, new Object[]{formatDate});
    String formatConfStartTime = DateUtils2.formatConfStartTime(confInfo, TimeZone.getTimeZone(timeZoneId));
    String confScheduserName = confInfo.getConfScheduserName();
    String confId = confInfo.getConfId();
    String chairmanText = resources.getString(ConfStringRes.conf_chairman_card, new Object[]{confScheduserName});
    // The first line ends with a space before the separator, and each string resource fills its
    // single placeholder with the date, the scheduler name or the conference ID.
    return new StringBuilder().append(startTimeText).append(" ").append(formatConfStartTime).append(" ").append(System.lineSeparator()).append(chairmanText).append(System.lineSeparator()).append(resources.getString(ConfStringRes.conf_conference_id_and_content, new Object[]{confId})).toString();
  }

  static String buildSendMessageConfig(ConferenceInfo conferenceInfo) {
    // Serialises a tag with the fixed type "2" and the localised media-type label to JSON with
    // Gson; conferenceInfo must be non-null.
    return new Gson().toJson(new SendMessageConfig(new SendMessageTag("2", getMediaTypeLabel(conferenceInfo.getMediaType()))));
  }

  /**
   * All twelve arguments are URL-encoded as UTF-8 before use. A null argument makes URLEncoder
   * throw; the exception is caught and logged, and the send still goes ahead.
   */
  static void sendConfMessage(String title, String description, String iconUri, String buttonText, String extra, String receiverId, String senderId, String receiverType, String messageType, String linkUrl, String appLink, String tag) {
    // Values encoded before a failure stay encoded, the rest are sent as given.
    String encodedTitle = title;
    String encodedDescription = description;
    String encodedIconUri = iconUri;
    String encodedButtonText = buttonText;
    String encodedExtra = extra;
    String encodedReceiverType = receiverType;
    String encodedReceiverId = receiverId;
    String encodedSenderId = senderId;
    String encodedMessageType = messageType;
    String encodedLinkUrl = linkUrl;
    String encodedAppLink = appLink;
    String encodedTag = tag;
    try {
      encodedTitle = URLEncoder.encode(title, "UTF-8");
      encodedDescription = URLEncoder.encode(description, "UTF-8");
      encodedIconUri = URLEncoder.encode(iconUri, "UTF-8");
      encodedButtonText = URLEncoder.encode(buttonText, "UTF-8");
      encodedExtra = URLEncoder.encode(extra, "UTF-8");
      encodedReceiverType = URLEncoder.encode(receiverType, "UTF-8");
      encodedReceiverId = URLEncoder.encode(receiverId, "UTF-8");
      encodedSenderId = URLEncoder.encode(senderId, "UTF-8");
      encodedMessageType = URLEncoder.encode(messageType, "UTF-8");
      encodedLinkUrl = URLEncoder.encode(linkUrl, "UTF-8");
      encodedAppLink = URLEncoder.encode(appLink, "UTF-8");
      encodedTag = URLEncoder.encode(tag, "UTF-8");
    } catch (Throwable e) {
      Logger.i(TAG, new StringBuilder().append("sendConfMsg encode fail：").append(e.getMessage()).toString());
    }
    // The service is looked up by the module name "ModuleSNS" on every call; nothing is cached.
    SnsService snsService = ServiceManager.getManager().lookup("ModuleSNS").create(SnsService.class);
    String buildLinkMessage = snsService.buildLinkMessage(encodedTitle, encodedLinkUrl, encodedAppLink, encodedDescription, encodedIconUri, encodedButtonText, encodedTag, encodedExtra);
    // Receiver and sender ids pass through StringCipherUtils.decode after URL encoding, while
    // receiver type and message type are sent still encoded.
    snsService.sendMessage(StringCipherUtils.decode(encodedReceiverId), StringCipherUtils.decode(encodedSenderId), encodedReceiverType, encodedMessageType, buildLinkMessage).addOnCompleteListener(new JsonResultCallback() {
      @Override
      public void onComplete(Task<JSONObject> result) {
        // The inherited callback runs first, and the code value logged and tested below is read
        // after it.
        super.onComplete(result);
        Logger.i(ConfMessageHelper.getTag(), "hwsns send Message retCode:" + code);
        // Only a successful task with code 1 counts as sent; a failed task or any other code
        // reports a failure.
        if (!result.isSuccessful()) {
          ConfMessageHelper.reportSendResult(false);
        } else if (code == 1) {
          ConfMessageHelper.reportSendResult(true);
        } else {
          ConfMessageHelper.reportSendResult(false);
        }
      }
    });
  }

  static void reportSendResult(boolean success) {
    reportBiEvent(success);
  }

  /**
   * Builds an android.resource URI to a drawable in this app's package: type 0 gives the video
   * group icon, 1 the voice group icon, and any other value the meeting card icon.
   */
  static String getIconUri(int type) {
    String packageName = AppHolder.getInstance().getApplication().getPackageName();
    if (type == 0) {
      return Uri.parse("android.resource://" + packageName + "/drawable/conference_ic_group_of_video").toString();
    } else if (type == 1) {
      return Uri.parse("android.resource://" + packageName + "/drawable/conference_ic_group_of_voice").toString();
    } else {
      return Uri.parse("android.resource://" + packageName + "/drawable/conference_ic_card_meeting").toString();
    }
  }

  /**
   * Records stage "SendConfLink" against the current session token, with error code 0 on success
   * and 5001 on failure; the LinkedHashMap keeps stage ahead of errorCode.
   */
  private static void reportBiEvent(boolean success) {
    LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
    linkedHashMap.put("stage", "SendConfLink");
    linkedHashMap.put("errorCode", String.valueOf(success ? 0 : 5001));
    ConferenceBiReport.getInstance().reportStage(ConferenceUiManager.getInstance().getSessionToken(), linkedHashMap);
  }

  /**
   * Only media type 0 maps to the video label; every other value, including unknown ones, maps to
   * the voice label.
   */
  static String getMediaTypeLabel(int mediaType) {
    int mediaTypeStringId;
    if (mediaType == 0) {
      mediaTypeStringId = ConfStringRes.media_common_conf_type_video;
    } else {
      mediaTypeStringId = ConfStringRes.media_common_conf_voice;
    }
    return AppHolder.getInstance().getApplication().getString(mediaTypeStringId);
  }
}

/*
 * Maps the fourteen layout resource ids listed below to their view-binding classes, and maps
 * root-view tags back to resource ids. getDataBinder turns a resource id into a small internal
 * index through INTERNAL_LAYOUT_ID_LOOKUP, checks that the inflated root view carries the expected
 * "layout/<name>_0" tag, and constructs the matching binding; any id outside the table yields
 * null. getLayoutId does the reverse lookup through LayoutIdMap, and collectDependencies supplies
 * two further mappers. Adding a layout means updating the index constants, the lookup table, the
 * switch and LayoutIdMap together.
 */
package com.huawei.appgallery.quicknotekit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConfDataBinderMapper extends DataBinderMapper {
  /**
   * Internal indices start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can
   * only mean the id is not a layout of this mapper; a layout given index 0 would be unreachable.
   */
  private static final int LAYOUT_ACTIVITYCONFINMEETING = 1;

  private static final int LAYOUT_FRAGMENTWHITEBOARD = 2;

  private static final int LAYOUT_LAYOUTHANDUPVIEW = 3;

  private static final int LAYOUT_UCONFCONTROLLERAUDIOLAYOUT = 4;

  private static final int LAYOUT_UCONFCONTROLLERONLYAUDIOLAYOUT = 5;

  private static final int LAYOUT_UCONFCONTROLLERVIDEOLAYOUT = 6;

  private static final int LAYOUT_UCONFDIALOGVIDEOQUALITYINFOLAYOUT = 7;

  private static final int LAYOUT_UCONFFRAGMENTATTENDEESEARCH = 8;

  private static final int LAYOUT_UCONFFRAGMENTBROADCASTVOICE = 9;

  private static final int LAYOUT_UCONFFRAGMENTUSERANDWAITLIST = 10;

  private static final int LAYOUT_UCONFFRAMGENTHOLDERLIST = 11;

  private static final int LAYOUT_UCONFFRAMGENTUSERLIST = 12;

  private static final int LAYOUT_UCONFWAITCONTROLLERAUDIODISPLAY = 13;

  private static final int LAYOUT_UCONFWAITCONTROLLERVIDEODISPLAY = 14;

  /**
   * Keyed by R.layout resource id and valued by the index constants above; the initial capacity of
   * 14 matches the fourteen entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Filled once when the class is loaded; nothing else in this class writes to the table
    // afterwards.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_conf_in_meeting, LAYOUT_ACTIVITYCONFINMEETING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_whiteboard, LAYOUT_FRAGMENTWHITEBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_hand_up_view, LAYOUT_LAYOUTHANDUPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uconf_controller_audio_layout, LAYOUT_UCONFCONTROLLERAUDIOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uconf_controller_onlyaudio_layout, LAYOUT_UCONFCONTROLLERONLYAUDIOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uconf_controller_video_layout, LAYOUT_UCONFCONTROLLERVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uconf_dialog_video_quality_info_layout, LAYOUT_UCONFDIALOGVIDEOQUALITYINFOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uconf_fragment_attendee_search, LAYOUT_UCONFFRAGMENTATTENDEESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uconf_fragment_broadcast_voice, LAYOUT_UCONFFRAGMENTBROADCASTVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uconf_fragment_user_and_wait_list, LAYOUT_UCONFFRAGMENTUSERANDWAITLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uconf_framgent_holder_list, LAYOUT_UCONFFRAMGENTHOLDERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uconf_framgent_user_list, LAYOUT_UCONFFRAMGENTUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uconf_wait_controller_audio_display, LAYOUT_UCONFWAITCONTROLLERAUDIODISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.uconf_wait_controller_video_display, LAYOUT_UCONFWAITCONTROLLERVIDEODISPLAY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id not in the table returns 0 and skips to the null at the end without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is only read for ids this mapper knows, so a known layout inflated without its tag
      // is treated as an error rather than as having no binding.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the layout name with the "_0" suffix, and
      // otherwise throws IllegalArgumentException naming the layout and the tag it got. Several
      // binding class names do not follow their layout name (layout_hand_up_view builds
      // ShowUiBinding), so the switch, not the names, holds the pairing of layout and class.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCONFINMEETING: {
          if ("layout/activity_conf_in_meeting_0".equals(tag)) {
            return new ActivityConfInMeetingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_conf_in_meeting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWHITEBOARD: {
          if ("layout/fragment_whiteboard_0".equals(tag)) {
            return new FragmentWhiteboardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_whiteboard is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTHANDUPVIEW: {
          if ("layout/layout_hand_up_view_0".equals(tag)) {
            return new ShowUiBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_hand_up_view is invalid. Received: " + tag);
        }
        case  LAYOUT_UCONFCONTROLLERAUDIOLAYOUT: {
          if ("layout/uconf_controller_audio_layout_0".equals(tag)) {
            return new AudioControllerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for uconf_controller_audio_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UCONFCONTROLLERONLYAUDIOLAYOUT: {
          if ("layout/uconf_controller_onlyaudio_layout_0".equals(tag)) {
            return new ConfOnlyAudioBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for uconf_controller_onlyaudio_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UCONFCONTROLLERVIDEOLAYOUT: {
          if ("layout/uconf_controller_video_layout_0".equals(tag)) {
            return new UconfControllerVideoLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for uconf_controller_video_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UCONFDIALOGVIDEOQUALITYINFOLAYOUT: {
          if ("layout/uconf_dialog_video_quality_info_layout_0".equals(tag)) {
            return new VideoAidopQualityDialogBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for uconf_dialog_video_quality_info_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_UCONFFRAGMENTATTENDEESEARCH: {
          if ("layout/uconf_fragment_attendee_search_0".equals(tag)) {
            return new SearchLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for uconf_fragment_attendee_search is invalid. Received: " + tag);
        }
        case  LAYOUT_UCONFFRAGMENTBROADCASTVOICE: {
          if ("layout/uconf_fragment_broadcast_voice_0".equals(tag)) {
            return new ConferenceListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for uconf_fragment_broadcast_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_UCONFFRAGMENTUSERANDWAITLIST: {
          if ("layout/uconf_fragment_user_and_wait_list_0".equals(tag)) {
            return new ConferenceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for uconf_fragment_user_and_wait_list is invalid. Received: " + tag);
        }
        case  LAYOUT_UCONFFRAMGENTHOLDERLIST: {
          if ("layout/uconf_framgent_holder_list_0".equals(tag)) {
            return new ListRoomBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for uconf_framgent_holder_list is invalid. Received: " + tag);
        }
        case  LAYOUT_UCONFFRAMGENTUSERLIST: {
          if ("layout/uconf_framgent_user_list_0".equals(tag)) {
            return new ConferenceListRoomBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for uconf_framgent_user_list is invalid. Received: " + tag);
        }
        case  LAYOUT_UCONFWAITCONTROLLERAUDIODISPLAY: {
          if ("layout/uconf_wait_controller_audio_display_0".equals(tag)) {
            return new UconfWaitControllerAudioDisplayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for uconf_wait_controller_audio_display is invalid. Received: " + tag);
        }
        case  LAYOUT_UCONFWAITCONTROLLERVIDEODISPLAY: {
          if ("layout/uconf_wait_controller_video_display_0".equals(tag)) {
            return new UconfWaitControllerVideoDisplayBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for uconf_wait_controller_video_display is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from the table, since every index the table can return has a
    // case that either returns or throws.
    return null;
  }

  /**
   * Variant for bindings built from several root views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty array returns null before the table is consulted, so view[0] below is never
    // read out of bounds.
    if(view == null || view.length == 0) {
        return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked, and a missing tag still throws; with a tag present
      // the method returns null for every id, because no layout in this table has a case for
      // several roots.
      final Object tag = view[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps straight to 0 instead of reaching the HashMap lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.LAYOUT_ID_MAP.get(tag);
    // An unknown tag gives a null Integer, which becomes 0 here instead of being auto-unboxed,
    // which would throw NullPointerException; for example "layout/fragment_whiteboard_0" gives
    // R.layout.fragment_whiteboard while "layout/fragment_whiteboard_1" gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns a fresh list on each call, holding the two other mappers in a fixed order with
    // CommonDataBinderMapper first.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new CommonDataBinderMapper());
    result.add(new AppDataBinderMapper());
    return result;
  }

  /**
   * Because the tag map sits in a nested class, Java's class-initialization rules build it only
   * the first time getLayoutId touches LAYOUT_ID_MAP, not when the mapper itself is loaded.
   */
  private static class LayoutIdMap {
    /**
     * Keys are the same tag strings that getDataBinder compares against, and values are the
     * resource ids used as keys of INTERNAL_LAYOUT_ID_LOOKUP, so a tag here and its case in the
     * switch must change together.
     */
    static final HashMap<String, Integer> LAYOUT_ID_MAP = new HashMap<String, Integer>(14);

    static {
      LAYOUT_ID_MAP.put("layout/activity_conf_in_meeting_0", R.layout.activity_conf_in_meeting);
      LAYOUT_ID_MAP.put("layout/fragment_whiteboard_0", R.layout.fragment_whiteboard);
      LAYOUT_ID_MAP.put("layout/layout_hand_up_view_0", R.layout.layout_hand_up_view);
      LAYOUT_ID_MAP.put("layout/uconf_controller_audio_layout_0", R.layout.uconf_controller_audio_layout);
      LAYOUT_ID_MAP.put("layout/uconf_controller_onlyaudio_layout_0", R.layout.uconf_controller_onlyaudio_layout);
      LAYOUT_ID_MAP.put("layout/uconf_controller_video_layout_0", R.layout.uconf_controller_video_layout);
      LAYOUT_ID_MAP.put("layout/uconf_dialog_video_quality_info_layout_0", R.layout.uconf_dialog_video_quality_info_layout);
      LAYOUT_ID_MAP.put("layout/uconf_fragment_attendee_search_0", R.layout.uconf_fragment_attendee_search);
      LAYOUT_ID_MAP.put("layout/uconf_fragment_broadcast_voice_0", R.layout.uconf_fragment_broadcast_voice);
      LAYOUT_ID_MAP.put("layout/uconf_fragment_user_and_wait_list_0", R.layout.uconf_fragment_user_and_wait_list);
      LAYOUT_ID_MAP.put("layout/uconf_framgent_holder_list_0", R.layout.uconf_framgent_holder_list);
      LAYOUT_ID_MAP.put("layout/uconf_framgent_user_list_0", R.layout.uconf_framgent_user_list);
      LAYOUT_ID_MAP.put("layout/uconf_wait_controller_audio_display_0", R.layout.uconf_wait_controller_audio_display);
      LAYOUT_ID_MAP.put("layout/uconf_wait_controller_video_display_0", R.layout.uconf_wait_controller_video_display);
    }
  }
}

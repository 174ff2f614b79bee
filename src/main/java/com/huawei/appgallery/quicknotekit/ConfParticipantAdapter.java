/*
 * Feeds a RecyclerView with at most maxShown participant rows and, when showAddButton is set, one
 * trailing "add" row. getItemCount and getItemViewType share one rule for where that add row sits.
 * onCreateViewHolder inflates a layout for the chosen type. onBindViewHolder fills a participant
 * row with a name and an avatar, or wires the add row's click to the listener given through
 * setOnItemClickListener.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.utils.AvatarIconHelper;
import com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view.EllipsisTextView;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.conference.entry.ConfUserInfo;

import java.util.List;

public class ConfParticipantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  private static final String TAG = "su0";
  private Context context;
  private ParticipantListener listener;
  /**
   * Applied to each participant name view when its JoinerViewHolder is built.
   */
  private int maxLines;
  /**
   * Caps how many participants get a row; any beyond it are not shown.
   */
  private int maxShown;
  private List<ConfUserInfo> participants;
  private boolean showAddButton;

  public ConfParticipantAdapter(Context context, List<ConfUserInfo> participants, int maxShown, int maxLines, boolean showAddButton)
  {
    this.context = context;
    this.participants = participants;
    this.maxShown = maxShown;
    this.maxLines = maxLines;
    this.showAddButton = showAddButton;
  }

  /**
   * Example: 5 participants, maxShown 3 and the add button on give 4 items, with participants at 0
   * to 2 and the add row at 3. With 2 participants the count is 3 and the add row sits at 2.
   */
  @Override
  public int getItemCount()
  {
    if (this.showAddButton)
      return 1 + Math.min(this.participants.size(), this.maxShown);
    return Math.min(this.participants.size(), this.maxShown);
  }

  // Type 0 is the trailing "add joiner" item, type 1 a participant.
  @Override
  public int getItemViewType(int position)
  {
    // Both branches pick position min(size, maxShown), the last index that getItemCount allows.
    // Example: 2 participants with maxShown 3 puts the add row at 2, while 5 participants put it
    // at 3.
    if ((this.showAddButton) && (this.participants.size() <= this.maxShown) && (position == this.participants.size()))
      return 0;
    if ((this.showAddButton) && (this.participants.size() > this.maxShown) && (position == this.maxShown))
      return 0;
    return 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
  {
    // The click handler captures the bound position and reads the listener only when clicked. A
    // listener set after binding still receives the click, and a null listener turns the click
    // into a no-op.
    if ((this.showAddButton) && ((holder instanceof AddJoinerViewHolder)))
      ((AddJoinerViewHolder)holder).addJoinerView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          if (ConfParticipantAdapter.this.listener != null)
            ConfParticipantAdapter.this.listener.onAddParticipantClick(position);
        }
      });
    // Only NumberFormatException from parsing the user id is caught. By then the name is already
    // set, but the avatar keeps whatever the reused holder showed before.
    try
    {
        // The add row is not a JoinerViewHolder, so it skips this block, and a null participant
        // entry leaves its row unbound.
        if (((holder instanceof JoinerViewHolder)) && (this.participants.get(position) != null))
        {
            ConfUserInfo info = this.participants.get(position);
            String displayName = info.getDisplayName();
            String name = displayName;
            if (TextUtils.isEmpty(displayName)) {
                // Without a display name, the title uses the one-based row position.
                name = this.context.getApplicationContext().getResources().getString(ConfStringRes.conf_participant_title_and_num, new Object[] { Integer.valueOf(position + 1) });
            }
            JoinerViewHolder joinerHolder = (JoinerViewHolder)holder;
            joinerHolder.nameView.setEllipsizedText(joinerHolder.nameView, name);
            if (TextUtils.isEmpty(info.getHeadImg())) {
                // With no head image URL, the avatar is a local icon chosen from the numeric user
                // id.
                joinerHolder.headerView.setImageResource(AvatarIconHelper.getAvatarIcon(Long.parseLong(info.getUserId())));
            } else {
                // When there is a URL, Glide loads it cropped to a circle, and the same id-based
                // icon is the fallback if loading fails.
                Drawable placeholder = this.context.getDrawable(AvatarIconHelper.getAvatarIcon(Long.parseLong(info.getUserId())));
                Glide.with(this.context).load(info.getHeadImg()).error(placeholder).apply(new RequestOptions().circleCrop()).into(joinerHolder.headerView);
            }
        }
    }
    catch (NumberFormatException e)
    {
        Logger.e(TAG, "UserId is illegel. Account information from LinkNow is illegal");
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // viewType 0 gives the add layout only while showAddButton is set; every other case inflates a
    // participant row.
    if ((this.showAddButton) && (viewType == 0))
      return new AddJoinerViewHolder(LayoutInflater.from(parent.getContext()).inflate(ConfLayouts.conf_add_joiner_item, parent, false));
    return new JoinerViewHolder(LayoutInflater.from(parent.getContext()).inflate(ConfLayouts.overseasconference_joiner_layout, parent, false));
  }

  public void setOnItemClickListener(ParticipantListener listener)
  {
    this.listener = listener;
  }

  class AddJoinerViewHolder extends RecyclerView.ViewHolder
  {
    private final View addJoinerView;

    AddJoinerViewHolder(View view)
    {
      super(view);
      this.addJoinerView = view.findViewById(ConfViewIds.ll_add_joiner);
    }
  }

  class JoinerViewHolder extends RecyclerView.ViewHolder
  {
    private final ImageView headerView;
    private final EllipsisTextView nameView;

    JoinerViewHolder(View view)
    {
      super(view);
      this.headerView = (ImageView)view.findViewById(ConfViewIds.tv_joiner_header);
      this.nameView = (EllipsisTextView)view.findViewById(ConfViewIds.tv_joiner_name);
      // The holder is an inner class, so it reads the adapter's maxLines when it is constructed.
      this.nameView.setMaxLines(ConfParticipantAdapter.this.maxLines);
    }
  }
}

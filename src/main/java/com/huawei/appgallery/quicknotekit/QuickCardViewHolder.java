package com.huawei.appgallery.quicknotekit;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.huawei.appgallery.foundation.image.ImageLoader;
import com.huawei.appgallery.teamservice.api.TeamApi;
import com.huawei.appgallery.teamservice.api.TeamCardView;
import com.huawei.appgallery.teamservice.hicard.HiCardFactory;
import com.huawei.appgallery.teamservice.hicard.HiCardImpl;
import com.huawei.appgallery.teamservice.stream.model.server.StreamItem;
import com.huawei.quickcard.quickcard.layout.QuickCardLayout;
import com.huawei.quickcard.utils.JsonUtils;
import com.huawei.uikit.phone.hwimageview.widget.HwImageView;
import com.huawei.uikit.phone.hwtextview.widget.HwTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class QuickCardViewHolder extends StreamItemViewHolder {
    private final HwTextView createTimeView;
    private final HwImageView userHeadIcon;
    private final HwTextView creatorNameView;
    private final QuickCardLayout quickCardLayout;
    private StreamItem streamItem;
    /**
     * Not assigned in this class; openUrl passes whatever values groupId and actionType hold when
     * a URL is opened.
     */
    public long groupId;
    public int actionType;

    public QuickCardViewHolder(View view, int cardType) {
        super(view);

        this.position = cardType;
        userHeadIcon = view.findViewById(ViewIds10.image_view_user_head_icon);
        createTimeView = view.findViewById(ViewIds10.text_view_stream_create_time);
        creatorNameView = view.findViewById(ViewIds10.text_view_creator_name);
        FrameLayout cardContainer = view.findViewById(ViewIds10.container_stream_content_card);
        final Context context = view.getContext();
        quickCardLayout = new QuickCardLayout(context);
        quickCardLayout.renderCard(CardTypeRegistry.getInstance().getType(cardType));
        quickCardLayout.setQuickCardListener(
                new HiCardImpl.HiCardQuickCardListener(null, new TeamCardView.OpenUrlListener() {
                    @Override
                    public void openUrl(String url) {
                        TeamApi teamApi = ServiceManager.getManager().lookup("TeamService")
                                .create(TeamApi.class);
                        Activity activity = findActivity(context);
                        teamApi.invokeService(activity, groupId, actionType, url);
                        // Needs bind to have run so that streamItem is set. serviceId and id must
                        // be decimal strings, or Long.parseLong throws NumberFormatException.
                        TodoServiceUtil.getInstance().ackTodo(groupId,
                                Long.parseLong(streamItem.serviceId),
                                Long.parseLong(streamItem.id), 0L);
                    }
                }));
        cardContainer.addView(quickCardLayout);
    }

    /**
     * Walks the chain of base contexts until it reaches an Activity. Returns null for a context
     * that is not a ContextWrapper, or whose chain ends without an Activity.
     */
    private Activity findActivity(Context context) {
        if (context instanceof ContextWrapper) {
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
        }
        return null;
    }

    /**
     * Parses only the leading yyyy-MM-dd of time, so a full "yyyy-MM-dd HH:mm:ss" string works. It
     * then compares that day with today's in the default zone; input it cannot parse gives false.
     */
    private boolean isToday(String time) {
        String date = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setTimeZone(TimeZone.getDefault());
        try {
            Date dateTime = format.parse(time);
            if(dateTime == null){
                return false;
            }
            date = format.format(dateTime);
        } catch (ParseException e) {
            TeamService.INSTANCE.warn("QuickCardViewHolder", "SimpleDateFormat ParseException");
            return false;
        }
        String nowDate = format.format(new Date());
        return nowDate.equals(date);
    }

    /**
     * Parses time as UTC and reformats it in the default zone with the same pattern, so the day
     * can change as well. Example in a UTC+8 zone: "yyyy-MM-dd 02:30:00" becomes the same day's
     * 10:30:00 local, and if that local day is today the result is just "10:30:00". Empty or
     * unparsable input gives "".
     */
    private String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            TeamService.INSTANCE.error("QuickCardViewHolder", "date time is empty");
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date dateTime = format.parse(time);
            if (dateTime == null) {
                return "";
            }
            format.setTimeZone(TimeZone.getDefault());
            time = format.format(dateTime);
            if (isToday(time)) {
                String[] timeSplit = time.split(" ");
                // If splitting on the space does not give exactly two parts, the result is empty.
                time = timeSplit.length == 2 ? timeSplit[1] : "";
            }
        } catch (ParseException e) {
            TeamService.INSTANCE.warn("QuickCardViewHolder", "SimpleDateFormat ParseException");
            return "";
        }
        return time;
    }

    public void bind(StreamItem item) {
        String cardJsonStr = HiCardFactory.getInstance().renderCardData(item.stream);
        Map<String, Object> cardData = JsonUtils.parseToMap(cardJsonStr);
        quickCardLayout.bindAndRender(cardData);
        creatorNameView.setText(item.nickName);
        createTimeView.setText(formatTime(item.createTime));
        streamItem = item;

        // If the avatar URL is null or empty, the bundled green avatar drawable is shown;
        // otherwise the image loads with the circle placeholder.
        if (!TextUtils.isEmpty(item.avatar)) {
            ImageLoader.displayWithPlaceholder(userHeadIcon, item.avatar, "circle_default_icon");
        } else {
            userHeadIcon.setImageDrawable(ContextCompat.getDrawable(itemView.getContext(), QuickNoteDrawableIds3.teamservice_ic_avatar_green));
        }
    }
}

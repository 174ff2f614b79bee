/*
 * Lists the devices in a login session as rows, each with a category icon, a title and a quit
 * button that opens the logout screen for that device. updateDevices replaces the adapter's own
 * list and refreshes the RecyclerView, which then calls onCreateViewHolder to make rows and
 * onBindViewHolder to fill them. Binding picks each row's look from its SubDeviceCategory and from
 * whether the app runs on a pad. The row for the kind of device in hand carries the two-part hint
 * text instead of a quit button.
 */
package com.huawei.sns.ui.conversation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.hms.imsnssdk.api.message.base.SubDeviceCategory;
import com.huawei.secure.android.common.intent.IntentUtils;
import com.huawei.appgallery.quicknotekit.DensityConverter;
import com.huawei.sns.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginDeviceAdapter extends RecyclerView.Adapter<LoginDeviceAdapter.DeviceViewHolder> {
    /**
     * Owned by the adapter: updateDevices copies the caller's elements into it, so later changes
     * to the caller's list do not reach the rows.
     */
    private List<SubDeviceCategory> devices = new ArrayList<>();

    private LayoutInflater inflater;

    private Context context;

    public LoginDeviceAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Joins base, a space and the description string, then sizes only the first base.length()
     * characters at 16sp. For a 4-character base the span covers 0 to 4, and the space and
     * description keep the view's own text size.
     */
    private SpannableString buildHintText(String base) {
        StringBuilder hintText = new StringBuilder(base).append(" ");
        String descText = context.getResources().getString(SnsResource.sns_login_mobile_text2);
        hintText.append(descText);
        SpannableString hint = new SpannableString(hintText.toString());
        // The device name part is shown in a larger size than the description
        hint.setSpan(
                new AbsoluteSizeSpan(DensityConverter.spToPx(context, 16.0F)),
                0, base.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return hint;
    }

    /**
     * Passes the device's value under "LogoutDevice" with request code 1, so the result returns to
     * the hosting activity. When the context is not an Activity, nothing is started.
     */
    private void startLogoutActivity(SubDeviceCategory device) {
        Intent intent = new Intent(context, ComputerLoginExitActivity.class);
        intent.putExtra("LogoutDevice", device.getValue());
        if (context instanceof Activity) {
            IntentUtils.safeStartActivityForResultStatic((Activity) context, intent, 1);
        }
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        // The title stays null for a category other than PC, PAD or PHONE, and in that case the
        // icon is not set either.
        final SubDeviceCategory device = devices.get(position);
        String title = null;
        switch (device) {
            case PC:
                title = context.getResources().getString(SnsResource.sns_login_pc_text);
                holder.icon.setImageDrawable(context.getDrawable(DrawableResources7.sns_device_pc));
                break;
            case PAD:
                title = context.getResources().getString(SnsResource.sns_login_pad_text);
                holder.icon.setImageDrawable(context.getDrawable(DrawableResources7.sns_device_pad));
                break;
            case PHONE:
                title = context.getResources().getString(SnsResource.sns_login_mobile_text1);
                holder.icon.setImageDrawable(context.getDrawable(DrawableResources7.sns_devices_phone));
                break;
            default:
                break;
        }
        // Holders are recycled, so the button is made visible again before the checks below may
        // hide it.
        holder.quitButton.setVisibility(View.VISIBLE);
        // The entry for the device in hand gets the hint text and no quit button
        if (AppUtils.isPadDevice(context) && device == SubDeviceCategory.PAD
                || !AppUtils.isPadDevice(context) && device ==  SubDeviceCategory.PHONE) {
            // A null title is turned into "" so buildHintText never builds its text from null.
            SpannableString hintText = buildHintText(title == null ? "" : title);
            holder.title.setText(hintText);
            holder.quitButton.setVisibility(View.GONE);
        } else {
            if (title != null) {
                holder.title.setText(title);
            }
        }
        // A PHONE row never gets a quit button, even on a pad, where PHONE is not the device in
        // hand.
        if (device == SubDeviceCategory.PHONE) {
            holder.quitButton.setVisibility(View.GONE);
        }
        // The click listener captures this row's device and is attached only when the button stays
        // visible.
        if (holder.quitButton.getVisibility() == View.VISIBLE) {
            holder.quitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startLogoutActivity(device);
                }
            });
        }
    }

    /**
     * A null list is ignored and the current rows stay; an empty list clears them.
     */
    public void updateDevices(List<SubDeviceCategory> devices) {
        if (devices == null) {
            return;
        }
        this.devices.clear();
        this.devices.addAll(devices);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return null != devices ? devices.size() : 0;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(
                SnsLayoutRes.sns_device_login_item,
                parent, false
        );
        DeviceViewHolder holder = new DeviceViewHolder(view);
        return holder;
    }

    /**
     * Looks up the icon, title and quit button once per inflated row, so binding does not search
     * the layout again.
     */
    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        ImageView quitButton;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(ResourceIds27.sns_login_control_icon);
            title = (TextView) itemView.findViewById(ResourceIds27.sns_multi_login_text);
            quitButton = (ImageView) itemView.findViewById(ResourceIds27.sns_multi_login_quit);
        }
    }
}

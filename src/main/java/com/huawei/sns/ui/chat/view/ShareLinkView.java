/*
 * Binds link-share chat messages into card rows with a title, a summary, a picture and an optional
 * app tail holding an icon and a name. createView reuses or inflates a side-specific layout, picks
 * the bubble background, and runs bindItem, setCardWidth and bindTimeLine. It then fills the card
 * from the SNSLinkMessage, starting one asynchronous bitmap load per blob, and installs the click
 * handlers. A tap outside select mode goes to onLinkClick, which opens a web URL directly or
 * passes app links to handleLinkClick. handleLinkClick launches the installed app or offers an
 * install or update dialog, whose confirm opens the app market or a browser download page.
 */
package com.huawei.sns.ui.chat.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.appgallery.quicknotekit.BitmapLoadTask;
import com.huawei.appgallery.quicknotekit.DrawableResources7;
import com.huawei.appgallery.quicknotekit.EmuiHelper;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsLayoutRes;
import com.huawei.appgallery.quicknotekit.ResourceIds27;
import com.huawei.appgallery.quicknotekit.SnsResource;
import com.huawei.appgallery.quicknotekit.ToastUtils2;
import com.huawei.hms.im.api.internal.message.MessageItem;
import com.huawei.hms.imsnssdk.api.message.base.LinkMsgBlobItem;
import com.huawei.hms.imsnssdk.api.message.base.SNSLinkMessage;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.sns.ui.browser.AppLauncher;
import com.huawei.sns.ui.browser.BrowserLauncher;
import com.huawei.sns.ui.chat.ChatActivity;
import com.huawei.sns.ui.chat.ThrottledClickListener;
import com.huawei.sns.ui.dialog.DialogHelper;
import com.huawei.sns.util.AppUtils;
import com.huawei.sns.util.LocaleTextUtil;

import java.util.List;

/**
 * ShareLink message view
 */
public class ShareLinkView extends ChatMessageBinder
{
    /**
     * The same activity the superclass receives, kept with its concrete type for theme, locale and
     * string lookups.
     */
    private ChatActivity activity;

    public ShareLinkView(ChatActivity context, MessageSelectionHost selectionHost)
    {
        super(context, selectionHost);
        activity = context;
    }

    /**
     * Returns the parsed integer, or defaultVal when parsing throws NumberFormatException, which
     * includes null input. Example: "5" gives 5, while "" or "abc" gives defaultVal.
     */
    private int parseIntOr(String value, int defaultVal)
    {
        try
        {
            defaultVal = Integer.parseInt(value);
        }
        catch (NumberFormatException exception)
        {
            return defaultVal;
        }
        return defaultVal;
    }

    @Override
    public View getView(MessageItem item, View view, ViewGroup parent)
    {
        if (null == item)
        {
            return null;
        }
        // Every direction value other than 2 is treated as the left side.
        boolean isLeft = (item.getDirection() != 2);
        return createView(isLeft, view, item, parent);
    }

    private View createView(boolean isLeft, View view, MessageItem item, ViewGroup parent)
    {
        ShareLinkHolder holder;
        // A recycled view is reused only when its tag is a ShareLinkHolder; otherwise the layout
        // matching isLeft is inflated and bound.
        if (view != null && view.getTag() != null && view.getTag() instanceof ShareLinkHolder)
        {
            holder = (ShareLinkHolder)view.getTag();
        }
        else
        {
            int layout = isLeft ? SnsLayoutRes.sns_share_link_right_item : SnsLayoutRes.sns_share_link_left_item;
            view = inflater.inflate(layout, parent, false);
            holder = new ShareLinkHolder();
            view.setTag(holder);
            // The tag must be set before bindViews, which fetches the holder from it.
            bindViews(view, isLeft);
        }

        // The background is reapplied on every bind because a reused row may have carried a
        // different theme or locale state.
        if (isLeft)
        {
            setLeftBackground(holder);
        }
        else
        {
            setRightBackground(holder);
        }
        bindItem(item, holder);
        setCardWidth(holder.extraLayout, item, holder);
        bindTimeLine(item, holder);
        bindLinkMessage(item.getSnsMessage(), holder);
        // Left-side rows get their send status refreshed, while rows on the other side go through
        // removeMessage instead.
        if (isLeft)
        {
            updateSendStatus(holder, item);
        }
        else
        {
            removeMessage(item);
        }
        bindViewClick(item, view, holder);
        bindLongClick(item, holder.itemView, holder);
        // setClickListener runs last so that its throttled listener is the one left on itemView.
        setClickListener(item, holder);
        return view;
    }

    private void setLinkImage(Bitmap bitmap, LinkMsgBlobItem item, ShareLinkHolder holder, SNSLinkMessage message)
    {
        String mimeType;
        // A load callback may arrive with no holder, in which case nothing is drawn.
        if (holder == null)
        {
            return;
        }
        mimeType = item.getCategory();
        // Only "link" blobs fill the large picture. "app" blobs fill the icon only when the
        // message has a non-empty app name; any other type is ignored.
        if ("link".equals(mimeType))
        {
            if (holder.picture != null)
            {
                holder.picture.setImageBitmap(bitmap);
            }
        }
        else if ("app".equals(mimeType) && !TextUtils.isEmpty(message.getAppName()))
        {
            // The icon and tail are set only when both views exist in the inflated layout.
            if (holder.appIcon != null && holder.tail != null)
            {
                holder.appIcon.setImageBitmap(bitmap);
                holder.appIcon.setVisibility(View.VISIBLE);
                holder.tail.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            HwsnsLogger.debug("sns", "do nothing.");
        }
    }

    private void bindViews(View view, boolean isLeft)
    {
        ShareLinkHolder holder = (ShareLinkHolder)view.getTag();
        // These views are shared by both layouts; contentText and contentContainer are looked up
        // only for the non-left layout and stay unset otherwise.
        holder.statusIcon = view.findViewById(ResourceIds27.head_pic);
        holder.pictureView = view.findViewById(ResourceIds27.chat_message_repeat_btn);
        holder.progressBar = view.findViewById(ResourceIds27.chat_pic_progress);
        if (!isLeft)
        {
            holder.contentText = view.findViewById(ResourceIds27.chat_name);
            holder.contentContainer = view.findViewById(ResourceIds27.head_pic_placeholder);
        }
        holder.selectCheckBox = view.findViewById(ResourceIds27.checkbox_status_btn);
        holder.translateStub = view.findViewById(ResourceIds27.time_line_viewstub);
        holder.title = view.findViewById(ResourceIds27.share_msg_title);
        holder.picture = view.findViewById(ResourceIds27.share_msg_pic);
        holder.summary = view.findViewById(ResourceIds27.share_msg_content);
        holder.itemView = view.findViewById(ResourceIds27.msg_item_view);
        holder.tail = view.findViewById(ResourceIds27.link_msg_tail);
        holder.appIcon = view.findViewById(ResourceIds27.share_app_icon);
        holder.appName = view.findViewById(ResourceIds27.share_app_name);
        holder.extraLayout = view.findViewById(ResourceIds27.content_container);
    }

    private void setClickListener(final MessageItem item, final ShareLinkHolder holder)
    {
        holder.itemView.setOnClickListener(new ThrottledClickListener()
                                           {
                                               @Override
                                               public void onThrottledClick(View view)
                                               {
                                                   // Outside select mode a tap opens the link; in
                                                   // select mode the tap goes to onPicBodyClick with
                                                   // this row's holder instead.
                                                   if (chatActivity.isNotInSelectMode)
                                                   {
                                                       SNSMessageBase msg = item.getSnsMessage();
                                                       onLinkClick(msg);
                                                   }
                                                   else
                                                   {
                                                       onPicBodyClick(item, holder);
                                                   }
                                               }
                                           }
                                          );
    }

    private void bindLinkText(SNSLinkMessage linkMsg, final ShareLinkHolder holder)
    {
        String title = linkMsg.getTitle2();
        // The title is cleared as well as hidden so a recycled row shows no stale title.
        if (TextUtils.isEmpty(title))
        {
            holder.title.setText("");
            holder.title.setVisibility(View.GONE);
        }
        else
        {
            holder.title.setText(title);
            holder.title.setVisibility(View.VISIBLE);
        }
        // With no brief, the URL itself becomes the visible summary.
        if (TextUtils.isEmpty(linkMsg.getBrief()))
        {
            holder.summary.setText(linkMsg.getUrl4());
        }
        else
        {
            //Notifying ScreenReader to read the content without added Urls.
            holder.summary.setText(linkMsg.getBrief());
            String briefString = linkMsg.getBrief();
            String urlString = linkMsg.getUrl4();
            if (TextUtils.isEmpty(urlString) || briefString.length() - urlString.length() <= 0)
            {
                holder.itemView.setContentDescription(activity.getString(SnsResource.sns_merge_transmit_link_item) + briefString);
            }
            else
            {
                holder.itemView.setContentDescription(activity.getString(SnsResource.sns_merge_transmit_link_item) +
                    briefString.substring(0, briefString.length() - urlString.length()));
            }
        }
        // The app tail shows only when the message carries an app name; otherwise the name is
        // cleared and the tail hidden.
        if (!TextUtils.isEmpty(linkMsg.getAppName()))
        {
            holder.appName.setText(linkMsg.getAppName());
            holder.tail.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.appName.setText("");
            holder.tail.setVisibility(View.GONE);
        }
    }

    private void onLinkClick(SNSMessageBase msg)
    {
        // Only LINK messages are handled; anything else, including null, is ignored.
        if (msg == null || msg.getMessageType() != SNSMessageBase.MessageType.LINK)
        {
            return;
        }
        SNSLinkMessage linkMsg = (SNSLinkMessage)msg;
        int type = linkMsg.getUrlType();
        HwsnsLogger.debug("ShareLinkView", "OnClick LinkMessage type:" + type + ",url isEmpty:" +
            TextUtils.isEmpty(linkMsg.getUrl4()));
        if (type == 0 || (!TextUtils.isEmpty(linkMsg.getUrl4()) &&
            linkMsg.getUrl4().startsWith("ui://h5url")))
        {
            BrowserLauncher.openUrl(chatActivity, linkMsg.getUrl4(), linkMsg.getAppPackage(),
                linkMsg.getReqVerCode(), linkMsg.getAppId());
            return;
        }
        if (type == 1)
        {
            handleLinkClick(linkMsg);
        }
        else
        {
            HwsnsLogger.debug("sns", "do nothing.");
        }

    }

    private void bindLinkMessage(SNSMessageBase msg, final ShareLinkHolder holder)
    {
        // Non-link or null messages leave the card fields untouched.
        if (msg == null || msg.getMessageType() != SNSMessageBase.MessageType.LINK)
        {
            return;
        }
        final SNSLinkMessage linkMsg = (SNSLinkMessage)msg;
        bindLinkText(linkMsg, holder);

        List<LinkMsgBlobItem> blobInfos = linkMsg.getItems();
        // Each blob starts its own load, and setLinkImage decides by category where its bitmap
        // goes. With no blobs, the picture shows the load-failed image straight away.
        if (blobInfos != null && blobInfos.size() > 0)
        {
            for (LinkMsgBlobItem item : blobInfos)
            {
                loadLinkImage(holder, linkMsg, item);
            }
        }
        else
        {
            holder.picture.setImageResource(DrawableResources7.sns_link_load_failed_img);
        }
    }

    private void setRightBackground(ShareLinkHolder holder)
    {
        // isNovaTheme is checked first and wins. Next comes the default-locale plus isEmui9OrLater
        // case, and a plain selector is used otherwise.
        if (EmuiHelper.isNovaTheme(activity))
        {
            holder.itemView.setBackgroundResource(DrawableResources7.sns_chat_left_nova_selector);
            return;
        }
        if (LocaleTextUtil.isDefaultLocale(activity) && EmuiHelper.isEmui9OrLater())
        {
            holder.itemView.setBackgroundResource(DrawableResources7.sns_chat_right_socity_msg_selector);
            return;
        }
        holder.itemView.setBackgroundResource(DrawableResources7.sns_chat_left_selector);
    }

    private void setLeftBackground(ShareLinkHolder holder)
    {
        // Applies the same decision order as setRightBackground, with the selector choices swapped
        // between the cases.
        if (EmuiHelper.isNovaTheme(activity))
        {
            holder.itemView.setBackgroundResource(DrawableResources7.sns_chat_right_socity_msg_nova_selector);
            return;
        }
        if (LocaleTextUtil.isDefaultLocale(activity) && EmuiHelper.isEmui9OrLater())
        {
            holder.itemView.setBackgroundResource(DrawableResources7.sns_chat_left_selector);
            return;
        }
        holder.itemView.setBackgroundResource(DrawableResources7.sns_chat_right_socity_msg_selector);
    }

    private void loadLinkImage(final ShareLinkHolder holder, final SNSLinkMessage linkMsg, final LinkMsgBlobItem item)
    {
        // The callback applies only non-null bitmaps, so a failed load leaves the current image in
        // place.
        BitmapLoadTask shareLinkTask = new BitmapLoadTask(item, new BitmapLoadTask.BitmapLoadCallback()
        {
            @Override
            public void onBitmapLoaded(Bitmap bitmap)
            {
                HwsnsLogger.debug("ShareLinkView", "trace link item info img " + (bitmap == null));
                if (bitmap != null)
                {
                    setLinkImage(bitmap, item, holder, linkMsg);
                }
            }
        });
        shareLinkTask.execute();
    }

    private void showInstallDialog(String content, final int titleResId, final SNSLinkMessage msg)
    {
        // Confirming opens the market or a browser via openLink; cancelling only logs. titleResId
        // is passed next to the cancel string and labels the confirm action.
        DialogHelper.showConfirmCancelDialog(chatActivity, "", content, SnsResource.sns_cancel, titleResId,
            new DialogHelper.ConfirmCancelListener()
            {
                @Override
                public void onConfirm()
                {
                    openLink(msg);
                }

                @Override
                public void performCancel()
                {
                    HwsnsLogger.info("ShareLinkView", "checkClickListener performCancel");
                }
            });
    }

    private void handleLinkClick(SNSLinkMessage message)
    {
        String dialogTip = "";
        int titleResId = 0;
        // With SNS parameters present, the SNS package, version and app name lookup are used;
        // otherwise the message's own app package and required version code are used.
        boolean isSns = message.hasSnsParams();
        String packageName = "";
        if (isSns)
        {
            packageName = message.getSnsPkg();
        }
        else
        {
            packageName = message.getAppPackage();
        }
        // With no package there is no version check. A non-empty URL is handed to AppLauncher
        // without a package, failure shows a toast, and the method returns either way.
        if (TextUtils.isEmpty(packageName))
        {
            HwsnsLogger.warn("ShareLinkView", "checkClickLink packageName is empty");
            if (!TextUtils.isEmpty(message.getUrl4()))
            {
                HwsnsLogger.warn("ShareLinkView", "checkClickLink url is app, not empty");
                AppLauncher appLauncher = new AppLauncher(chatActivity);
                if (!appLauncher.launchUrl(message.getUrl4()))
                {
                    ToastUtils2.showActivityToastRes(chatActivity, SnsResource.sns_start_app_failed);
                }
            }
            return;
        }

        if (AppUtils.hasPackage(chatActivity, packageName))
        {
            String str = isSns ? message.getSnsVer() : message.getReqVerCode();
            // A missing or unparsable required version defaults to 1. Example: required "5" with
            // installed version 3 leads to the update dialog, while "" with installed version 3
            // launches the app.
            int requiredVersion = parseIntOr(str, 1);
            int versionCode = AppUtils.getVersionCode(chatActivity, packageName);
            if (requiredVersion <= versionCode)
            {
                AppLauncher appLauncher = new AppLauncher(chatActivity);
                appLauncher.setPackageName(packageName);
                // The launch is tied to packageName, and a failed launch shows the start-failed
                // toast.
                if (!appLauncher.launchUrl(message.getUrl4()))
                {
                    ToastUtils2.showActivityToastRes(chatActivity, SnsResource.sns_start_app_failed);
                }
                return;
            }
            String appName;
            if (isSns)
            {
                // For SNS links the app label comes from the installed package; otherwise the name
                // carried in the message is used.
                appName = AppUtils.getAppLabel(chatActivity, packageName);
            }
            else
            {
                appName = message.getAppName();
            }
            dialogTip = chatActivity.getString(SnsResource.sns_update_app_dialog_tip, LocaleTextUtil.translateString(appName));
            titleResId = SnsResource.sns_update_app_action;
        }
        else
        {
            // The SNS install tip takes no app name, while the other tip inserts the message's
            // translated app name.
            if (isSns)
            {
                dialogTip = chatActivity.getString(SnsResource.sns_install_url_app_dialog_tip);
            }
            else
            {
                dialogTip = chatActivity.getString(SnsResource.sns_install_app_dialog_tip,
                    LocaleTextUtil.translateString(message.getAppName()));
            }
            titleResId = SnsResource.sns_install_app_action;
        }
        final int title = titleResId;
        final String tip = dialogTip;
        showInstallDialog(tip, title, message);
    }

    private void openInMarket(SNSLinkMessage message)
    {
        String errorInfo = "Can't set package name when selector is already set";
        try
        {
            String packageName =
                message.hasSnsParams() ? message.getSnsPkg() : message.getAppPackage();
            // The market intent is pinned to the app-market package, so only that store can handle
            // it.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.huawei.appmarket");
            chatActivity.startActivity(intent);
            return;
        }
        catch (ActivityNotFoundException exception)
        {
            errorInfo = "open hispace error, try to open web page";
        }
        catch (IllegalArgumentException exception)
        {

        }
        HwsnsLogger.warn("ShareLinkView", errorInfo);
        openInBrowser(message);
    }

    private void openInBrowser(SNSLinkMessage message)
    {
        String appId = "";
        if (message.hasSnsParams())
        {
            appId = message.getSnsAppId();
        }
        else
        {
            appId = message.getAppId();
        }
        // The download page address is the base from AppUtils.getAppDownloadUrl with the app id
        // appended; startActivityPreferPackage is asked to prefer the stock browser package.
        String url = AppUtils.getAppDownloadUrl() + appId;
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        AppUtils.startActivityPreferPackage(chatActivity, i, "com.android.browser");
    }


    /**
     * This is the dialog's confirm action: it uses the app market when that package is installed
     * and the browser page otherwise.
     */
    public void openLink(SNSLinkMessage message)
    {
        if (AppUtils.hasPackage(chatActivity, "com.huawei.appmarket"))
        {
            openInMarket(message);
        }
        else
        {
            openInBrowser(message);
        }
    }

    /**
     * Card views looked up once in bindViews and kept in the row's tag for reuse. picture, appIcon
     * and tail may be null when a layout lacks them, which is why setLinkImage checks them.
     */
    private static class ShareLinkHolder extends ChatItemViewHolder
    {
        TextView title;

        ImageView picture;

        TextView summary;

        LinearLayout itemView;

        LinearLayout tail;

        ImageView appIcon;

        TextView appName;
    }
}

/*
 * Binds GroupBotHelper, through the ApiBinding annotation, as the GroupBotApi implementation.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.welink.bot.api.GroupBotApi;

@RuntimeTypeMarker
@ApiBinding(uri = GroupBotApi.class)
public class WelinkBotApiBridge extends GroupBotHelper implements GroupBotApi {
}

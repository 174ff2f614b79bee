/*
 * Account profile holding a name, an id and a channel id. The constructor starts name and id as
 * empty strings and sets the context from AppContextProvider3, while the channel id stays null
 * until set.
 */
package com.huawei.appgallery.quicknotekit;

public class ProfileModel extends AccountInfoBase {
   private String name;
   private String id;
   private String channelId;

   public ProfileModel() {
      this.id = "";
      this.name = "";
      this.setContext(AppContextProvider3.getContext());
   }

   public void setName(String name) {
      this.name = name;
   }

   public void setId(String id) {
      this.id = id;
   }

   public String getName() {
      return this.name;
   }

   public String getId() {
      return this.id;
   }

   public String getChannelId() {
      return this.channelId;
   }

   public void setChannelId(String channelId) {
      this.channelId = channelId;
   }
}

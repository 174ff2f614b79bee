/*
 * Plain holder for one card's id, tag, style, extras, configuration and data; every setter stores
 * its value as given except setTag.
 */
package com.huawei.appgallery.quicknotekit;

import org.json.JSONObject;

public class CardInfo {
   /**
    * Starts empty, and setTag turns null into an empty string, so getTag never returns null.
    */
   private String tag = "";
   private CardState cardStyle;
   private JSONObject extras;
   private String cardId;
   /**
    * Returned by getCardData as the same reference, with no copy.
    */
   private ValueNode cardData;
   private CardConfig cardConfig;

   public ValueNode getCardData() {
      return this.cardData;
   }

   public void setCardData(ValueNode cardData) {
      this.cardData = cardData;
   }

   public void setCardConfig(CardConfig cardConfig) {
      this.cardConfig = cardConfig;
   }

   public void setCardStyle(CardState cardStyle) {
      this.cardStyle = cardStyle;
   }

   public void setExtras(JSONObject extras) {
      this.extras = extras;
   }

   public void setTag(String tag) {
      this.tag = tag == null?"":tag;
   }

   public CardConfig getCardConfig() {
      return this.cardConfig;
   }

   public void setCardId(String cardId) {
      this.cardId = cardId;
   }

   public JSONObject getExtras() {
      return this.extras;
   }

   public String getTag() {
      return this.tag;
   }

   public String getCardId() {
      return this.cardId;
   }

   public CardState getCardStyle() {
      return this.cardStyle;
   }
}

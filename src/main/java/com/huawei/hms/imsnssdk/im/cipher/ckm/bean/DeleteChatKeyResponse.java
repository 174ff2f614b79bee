/*
 * Parses a delete-key reply and reads only resultCode. A missing key gives "". Text that is not a
 * JSON object is logged and leaves resultCode null.
 */
package com.huawei.hms.imsnssdk.im.cipher.ckm.bean;

import com.huawei.hms.imsnssdk.im.util.log.LogX;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteChatKeyResponse
  extends BaseChatKeyResponse
{
  private static final String TAG = "DeleteChatKeyResponse";
  
  public DeleteChatKeyResponse(String responseStr)
  {
    try
    {
      JSONObject responseObj = new JSONObject(responseStr);
      setResultCode(responseObj.optString("resultCode"));
    }
    catch (JSONException e)
    {
      LogX.error("DeleteChatKeyResponse", "Catched JSONException");
      LogX.errorFormat("DeleteChatKeyResponse", "Catched JSONException , %s", e.getMessage());
    }
  }
}

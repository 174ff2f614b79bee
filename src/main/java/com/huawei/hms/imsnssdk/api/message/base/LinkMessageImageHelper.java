/*
 * Turns images into Base64 text for LinkMsgBlobItem entries. Small items come from createAppItem
 * and are capped near 4 KB; large ones come from createLinkItem and are capped near 30 KB. A
 * Bitmap is always re-encoded as PNG and shrunk by scaling. A byte array is decoded and shrunk
 * only when it is over the cap; otherwise it is kept byte for byte.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;

import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.io.ByteArrayOutputStream;

public final class LinkMessageImageHelper
{
  public static LinkMsgBlobItem toSmallBlobItem(Bitmap orig)
  {
    LinkMsgBlobItem item = null;
    if (orig != null)
    {
      item = LinkMsgBlobItem.createAppItem();
      byte[] data = compressBitmap(orig, 4);
      item.setUrl(encodeBase64(data));
    }
    return item;
  }
  
  public static LinkMsgBlobItem toSmallBlobItem(byte[] origData)
  {
    LinkMsgBlobItem item = null;
    // A null input, or data over the cap that cannot be decoded, yields an empty array, so this
    // returns null.
    byte[] data = compressBytes(origData, 4);
    if (data.length > 0)
    {
      item = LinkMsgBlobItem.createAppItem();
      item.setUrl(encodeBase64(data));
    }
    return item;
  }
  
  public static byte[] compressBitmap(Bitmap orig, int size)
  {
    return compressBitmapToSize(orig, Bitmap.CompressFormat.PNG, size);
  }
  
  private static byte[] compressBitmapToSize(Bitmap orig, Bitmap.CompressFormat format, int size)
  {
    if (orig == null) {
      return new byte[0];
    }
    ByteArrayOutputStream compressOutput = new ByteArrayOutputStream();
    
    // PNG ignores the quality value, so the output only gets smaller through the scaling below.
    orig.compress(format, 85, compressOutput);
    
    // first scale by the square root of the size ratio, then shrink by 10% until it fits into size KB
    int desiredSize = size * 1024;
    byte[] compressOutputByteArray = compressOutput.toByteArray();
    // Example with size 4: desiredSize is 4096. A 16384-byte first encoding gives tempScale 0.25
    // and radicalScale 0.5, which halves width and height and cuts the pixel count to a quarter.
    // An image already under the cap gets a scale above 1 and is enlarged.
    float tempScale = (float) desiredSize / compressOutputByteArray.length;
    float radicalScale = (float)Math.sqrt(tempScale);
    Bitmap tempBitmap = orig;
    Matrix matrix = new Matrix();
    matrix.setScale(radicalScale, radicalScale);
    tempBitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
    compressOutput.reset();
    
    tempBitmap.compress(format, 85, compressOutput);
    // Each pass shrinks both sides to 90% and re-encodes, freeing the previous bitmap when a new
    // one was made. It stops once the output is at most desiredSize bytes.
    while (compressOutput.toByteArray().length > desiredSize)
    {
      matrix.setScale(0.9F, 0.9F);
      Bitmap tempBitmap2 = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), matrix, true);
      if ((tempBitmap2 != tempBitmap) && (!tempBitmap.isRecycled())) {
        tempBitmap.recycle();
      }
      tempBitmap = tempBitmap2;
      compressOutput.reset();
      tempBitmap2.compress(format, 85, compressOutput);
    }
    tempBitmap.recycle();
    return compressOutput.toByteArray();
  }
  
  public static byte[] compressBytes(byte[] origData, int desiredSize)
  {
    if (origData == null) {
      return new byte[0];
    }
    // Data at or under desiredSize KB is returned unchanged, in its original format.
    if (origData.length > desiredSize * 1024)
    {
      Bitmap tempBitmap = null;
      try
      {
        tempBitmap = BitmapFactory.decodeByteArray(origData, 0, origData.length);
      }
      catch (OutOfMemoryError e)
      {
        LogX.error("SNSLinkMessageHelper", "decodeFile OutOfMemoryError");
      }
      origData = compressBitmap(tempBitmap, desiredSize);
    }
    return origData;
  }
  
  public static LinkMsgBlobItem toLargeBlobItem(Bitmap orig)
  {
    LinkMsgBlobItem item = null;
    if (orig != null)
    {
      item = LinkMsgBlobItem.createLinkItem();
      byte[] data = compressBitmap(orig, 30);
      item.setUrl(encodeBase64(data));
    }
    return item;
  }
  
  public static LinkMsgBlobItem toLargeBlobItem(byte[] origData)
  {
    LinkMsgBlobItem item = null;
    byte[] data = compressBytes(origData, 30);
    if (data.length > 0)
    {
      item = LinkMsgBlobItem.createLinkItem();
      item.setUrl(encodeBase64(data));
    }
    return item;
  }
  
  public static String encodeBase64(byte[] data)
  {
    if ((data == null) || (data.length <= 0)) {
      return null;
    }
    // Flag 0 is Base64.DEFAULT, whose output contains line breaks.
    return Base64.encodeToString(data, 0);
  }
}

/*
 * Implements NumberService by passing each key and number straight to the NumberManager singleton.
 */
package com.huawei.appgallery.quicknotekit;

@RuntimeTypeMarker
@ApiBinding(uri=NumberService.class)
public class NumberServiceImpl
  implements NumberService
{
  @Override
  public void setNumber(String key, int number)
  {
    NumberManager.getInstance().setNumber(key, number);
  }
}

/*
 * Retrofit converter that reads the whole body as text and parses it with Float.valueOf;
 * non-numeric text throws NumberFormatException.
 */
package com.huawei.appgallery.quicknotekit;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

final class FloatResponseConverter implements Converter<ResponseBody, Float> {
  static final FloatResponseConverter INSTANCE = new FloatResponseConverter();

  @Override
  public Float convert(ResponseBody value) throws IOException {
    return Float.valueOf(value.string());
  }
}

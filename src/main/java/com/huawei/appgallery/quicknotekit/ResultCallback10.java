/*
 * Callback base whose onStart, onResponse and onError do nothing until a subclass overrides them,
 * and EMPTY ignores every event. adapt wraps one fixed callback as a Transformer that returns it
 * for any request.
 */
package com.huawei.appgallery.quicknotekit;

public abstract class ResultCallback10
{
  public static final ResultCallback10 EMPTY = new ResultCallback10() {};

  public static Transformer adapt(final ResultCallback10 callback)
  {
    return new Transformer()
    {
      @Override
      public ResultCallback10 transform(ChainRequest request)
      {
        return callback;
      }
    };
  }

  public void onError(Exception e)
  {
  }

  public void onResponse(DnsResult result)
  {
  }

  public void onStart()
  {
  }

  public static abstract interface Transformer
  {
    public abstract ResultCallback10 transform(ChainRequest request);
  }
}

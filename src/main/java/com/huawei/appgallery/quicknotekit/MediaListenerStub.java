/*
 * Package-private, empty subclass of BaseStub that declares no members of its own.
 */
package com.huawei.appgallery.quicknotekit;

class MediaListenerStub
  extends BaseStub
{
}

/*
 * An empty listener type that other card listeners, such as CardChunkListener, extend.
 */
package com.huawei.appgallery.foundation.ui.framework.cardkit.listener;

public interface CardListener {
}

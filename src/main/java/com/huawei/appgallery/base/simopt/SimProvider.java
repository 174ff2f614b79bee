/*
 * Queries a virtual SIM subscription ID, card presence and network operator per slot.
 */
package com.huawei.appgallery.base.simopt;

public interface SimProvider {
    int getSubId();

    boolean hasIccCard(int i);

    String getNetworkOperator(int i);
}

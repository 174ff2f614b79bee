/*
 * Empty implementation of the Bouncy Castle CipherParameters marker interface, for use where a
 * parameters object is required but carries no data.
 */
package com.huawei.appgallery.quicknotekit;

public class NoOpCipherParameters implements org.bouncycastle.crypto.CipherParameters {
}

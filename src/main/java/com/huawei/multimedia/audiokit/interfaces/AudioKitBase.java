/*
 * An empty class with no fields or methods of its own.
 */
package com.huawei.multimedia.audiokit.interfaces;

public class AudioKitBase {
}

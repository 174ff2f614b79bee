// Stands in for quack (com.koushikdutta.quack, not served) QuackJavaScriptObject: the marker of Java proxies over JavaScript objects.
package com.koushikdutta.quack;

/**
 * Implemented by every Java proxy made over a JavaScript object.
 */
public interface QuackJavaScriptObject {
}

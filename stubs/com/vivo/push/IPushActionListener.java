// Stands in for the vivo push SDK (com.vivo.push, not served) IPushActionListener.
package com.vivo.push;

/**
 * Told the outcome of turning push on or off: state 0 is success, any other value a failure code.
 */
public interface IPushActionListener {
    void onStateChanged(int state);
}

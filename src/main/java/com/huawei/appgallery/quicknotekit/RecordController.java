/*
 * Thin wrapper that creates a Player in its constructor and forwards start, setIndex and stop to
 * it. The player field is never reassigned afterwards.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

public class RecordController {
    private Player player;

    public RecordController(Context context, Player.Listener listener, int type) {
        this.player = new Player(context, listener, type);
    }

    public void start() {
        this.player.start();
    }

    public void setIndex(int i) {
        Player current = this.player;
        if (current != null) {
            current.setIndex(i);
        }
    }

    public void stop() {
        this.player.stop();
    }
}

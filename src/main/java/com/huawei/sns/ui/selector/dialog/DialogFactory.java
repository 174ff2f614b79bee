package com.huawei.sns.ui.selector.dialog;

public class DialogFactory {
    /**
     * Maps a panel type to its content view. Types 2 to 5 have their own views; any other value,
     * unknown ones included, falls back to TransmitTextPanel.
     */
    public static TransmitContentView createPanel(int type) {
        TransmitContentView contentPanel;
        switch(type) {
            case 2:
                // Pictures (items of type 2 and 999): a thumbnail for one, a count for several.
                contentPanel = new ImageContentView();
                break;
            case 3:
                contentPanel = new TextContentView();
                break;
            case 4:
                contentPanel = new FastAppContentView();
                break;
            case 5:
                // Files (items of type 998): their count and size.
                contentPanel = new FileContentView();
                break;
            default:
                contentPanel = new TransmitTextPanel();
                break;
        }

        return contentPanel;
    }
}

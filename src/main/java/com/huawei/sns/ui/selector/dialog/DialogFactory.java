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
                contentPanel = new TextContentView();
                break;
            case 3:
                contentPanel = new FastAppContentView();
                break;
            case 4:
                contentPanel = new FileContentView();
                break;
            case 5:
                // Type 5 items (998) carry content URIs, which ImageContentView previews.
                contentPanel = new ImageContentView();
                break;
            default:
                contentPanel = new TransmitTextPanel();
                break;
        }

        return contentPanel;
    }
}

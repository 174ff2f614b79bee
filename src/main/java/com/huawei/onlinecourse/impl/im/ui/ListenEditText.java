/*
 * Wraps the input connection that the text-field superclass creates in a single
 * EnterInputConnection, so that an enter listener can be attached to keyboard input.
 */
package com.huawei.onlinecourse.impl.im.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.huawei.uikit.hwedittext.widget.HwEditText;

public class ListenEditText extends HwEditText {
    private EnterInputConnection inputConnection;

    public ListenEditText(Context context) {
        super(context);
        init();
    }

    public ListenEditText(Context context,AttributeSet attr){
        super(context,attr);
        init();
    }

    public ListenEditText(Context context,AttributeSet attr,int defStyle){
        super(context,attr,defStyle);
        init();
    }

    private void init(){
        // Created once with no target; each onCreateInputConnection call points it at a fresh
        // connection, so a listener set earlier stays attached.
        inputConnection = new EnterInputConnection(null, true);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        inputConnection.setTarget(super.onCreateInputConnection(outAttrs));
        return inputConnection;
    }

    public void setEnterListener(EnterInputConnection.EnterListener listener){
        inputConnection.setEnterListener(listener);
    }
}

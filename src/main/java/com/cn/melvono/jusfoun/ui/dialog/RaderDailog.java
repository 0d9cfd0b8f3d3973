/*
 * Dialog subclass with no behaviour of its own; each constructor passes its arguments unchanged to
 * the matching Dialog constructor.
 */
package com.cn.melvono.jusfoun.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class RaderDailog extends Dialog {
    public RaderDailog(Context context) {
        super(context);
    }

    public RaderDailog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Being protected, only subclasses or same-package code can supply the cancel flag and
     * listener.
     */
    protected RaderDailog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}

// Stand-in for the SweetAlert dialog library: a plain AlertDialog with title, text and two buttons.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SweetAlertDialog extends AlertDialog {
    public static final int WARNING_TYPE = 3;

    private String cancelText = "Cancel";
    private String confirmText = "OK";
    private boolean showCancel;
    private OnSweetClickListener cancelListener;
    private OnSweetClickListener confirmListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    /**
     * alertType is ignored, so no warning icon appears as it would in the library.
     */
    public SweetAlertDialog(Context context, int alertType) {
        super(context);
    }

    public SweetAlertDialog setTitleText(String text) {
        setTitle(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        setMessage(text);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        showCancel = show;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    @Override
    public void show() {
        if (showCancel) {
            setButton(BUTTON_NEGATIVE, cancelText, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    cancelListener.onClick(SweetAlertDialog.this);
                }
            });
        }
        // An AlertDialog closes itself after a button listener runs, while SweetAlertDialog leaves
        // closing to the listener.
        setButton(BUTTON_POSITIVE, confirmText, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                confirmListener.onClick(SweetAlertDialog.this);
            }
        });
        super.show();
    }
}

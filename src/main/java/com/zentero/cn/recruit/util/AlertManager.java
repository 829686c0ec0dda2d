/*
 * Shows messages to the user as short toasts or alert dialogs, and turns request exceptions into
 * display text. All dialog overloads with buttons end in the seven-argument show, which builds the
 * AlertDialog. showErrorInfo passes the result of getErrorInfo to toast, so an error reaches the
 * user as a brief toast rather than a dialog.
 */
package com.zentero.cn.recruit.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zentero.cn.recruit.commons.http.AppRequestException;
import com.zentero.cn.recruit.commons.http.HttpResponse;
import com.zentero.cn.recruit.commons.http.InformMapping;

import roboguice.util.Strings;

public class AlertManager {

    /**
     * LENGTH_SHORT keeps the text on screen only briefly; like any Toast, it must be made on a
     * thread with a Looper, normally the UI thread.
     */
    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Message with a single OK button that only closes the dialog.
     */
    public static void show(Context context, String msg) {
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
    }

    /**
     * A dialog with no title: it passes a null title, which the full overload treats as having no
     * title.
     */
    public static void show(Context context, String msg, String positive, String negative,
                            DialogInterface.OnClickListener positiveListener,
                            DialogInterface.OnClickListener negativeListener) {
        show(context, null, msg, positive, negative, positiveListener, negativeListener);
    }

    /**
     * An empty title shows no title bar. Either listener may be null: that button just closes.
     */
    public static void show(Context context, String title, String msg, String positive, String negative,
                            DialogInterface.OnClickListener positiveListener,
                            DialogInterface.OnClickListener negativeListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!Strings.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(msg)
                .setPositiveButton(positive, positiveListener)
                .setNegativeButton(negative, negativeListener)
                .show();
    }

    /**
     * Builds the same dialog as the five-argument show; both hand a null title to the full
     * overload.
     */
    public static void showCustomDialog(Context context, String msg, String positive, String negative,
                                        DialogInterface.OnClickListener positiveListener,
                                        DialogInterface.OnClickListener negativeListener) {
        show(context, null, msg, positive, negative, positiveListener, negativeListener);
    }

    /**
     * The toast text comes from getErrorInfo, so a server refusal and a network failure read
     * differently to the user.
     */
    public static void showErrorInfo(Context context, Exception ex) {
        toast(context, getErrorInfo(ex));
    }

    /**
     * A server refusal gives its inform (else its message); any other failure gives the network
     * or generic text of InformMapping.
     */
    public static String getErrorInfo(Exception ex) {
        // Inform wins over message: an empty inform with a non-empty message returns the message,
        // and when both are empty the code falls through to InformMapping like any other
        // exception.
        if (ex instanceof AppRequestException) {
            HttpResponse<?> response = ((AppRequestException) ex).getResponse();
            if (!Strings.isEmpty(response.getInform())) {
                return response.getInform();
            }
            if (!Strings.isEmpty(response.getMessage())) {
                return response.getMessage();
            }
        }
        return InformMapping.getInform(ex);
    }
}

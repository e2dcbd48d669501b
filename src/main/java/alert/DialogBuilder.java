/*
 * Builds a platform AlertDialog from the DialogParams each builder creates and exposes; callers
 * fill those fields first, because create() reads them only once, at the moment it is called.
 */
package alert;

import android.app.AlertDialog;
import android.content.Context;

import base.DialogParams;

/**
 * 按 params 构建系统 AlertDialog
 */
public class DialogBuilder {
    public final DialogParams params;

    public DialogBuilder(Context context) {
        this.params = new DialogParams(context);
    }

    public AlertDialog create() {
        return new AlertDialog.Builder(params.context)
                .setCancelable(params.cancelable)
                .setTitle(params.title)
                .setMessage(params.message)
                .setPositiveButton(params.positiveButtonText, params.positiveButtonListener)
                .create();
    }
}

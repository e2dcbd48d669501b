/*
 * Holds a dialog's settings: a context fixed at construction, plus a mutable title, message,
 * positive button text and listener, with cancelable defaulting to true.
 */
package base;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 对话框参数：由 DialogBuilder 持有，create() 时读取
 */
public class DialogParams {
    public final Context context;
    public boolean cancelable = true;
    public CharSequence title;
    public CharSequence message;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;

    public DialogParams(Context context) {
        this.context = context;
    }
}

/*
 * Builds two ready-made dialogs: a fixed alert for a picture that is already synchronised, and a
 * progress indicator that cannot be cancelled.
 */
package fr.seltetix.supervisionagent.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ComponentUtil {
    public static void showMessage(Context context){
        AlertDialog.Builder builder =new AlertDialog.Builder(context);
        builder.setTitle("Error");
        builder.setMessage("This picture has already been synchronised and can not be updated");
        // The empty listener still provides an OK button, and AlertDialog dismisses itself when it
        // is pressed.
        builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
            }
        });
        AlertDialog Builder = builder.create();
        Builder.show();
    }
    /**
     * The dialog is shown before the cancel flags are set. The caller owns the returned dialog and
     * must dismiss it, since neither back nor outside taps can.
     */
    public static ProgressDialog getProgressDialog(String title, Context context){
        ProgressDialog progress;
        progress = new ProgressDialog(context);
        progress.setMessage(title);
        progress.show();
        progress.setCancelable(false);
        progress.setCanceledOnTouchOutside(false);
        return progress;
    }
}

/*
 * Shows an alert with a message under errorTitle that closes from its OK button. The two-argument
 * form takes an optional dismiss listener. The exception form ignores the exception and passes a
 * listener that does nothing. context must be set, by setContext or a subclass, before any
 * showMessage call.
 */
package cz.sollalor.components;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.googlecode.androidannotations.annotations.EBean;

@EBean
public class ErrorDialog {
    Activity context;
    String errorTitle;

    public void showMessage(String message, DialogInterface.OnDismissListener onDismissListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle(errorTitle);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling closes the dialog, which also fires the dismiss listener set below.
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        if (onDismissListener != null) {
            alertDialog.setOnDismissListener(onDismissListener);
        }
        alertDialog.show();
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public void showMessage(String message, Exception ex) {
        showMessage(message, new DialogInterface.OnDismissListener(){

            @Override
            public void onDismiss(DialogInterface dialogInterface) {

            }
        });

    }
}

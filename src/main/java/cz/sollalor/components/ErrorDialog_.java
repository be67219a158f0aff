/*
 * Fills ErrorDialog's fields from a Context and sends dialog display through a Handler. init_
 * loads errorTitle from R.string.error and sets context only when the Context is an Activity;
 * rebind swaps the Context and repeats that. getInstance_ returns a new object on each call.
 * showMessage posts the base display and logs a RuntimeException from it instead of rethrowing.
 */
package cz.sollalor.components;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import cz.sollalor.R;

public final class ErrorDialog_
    extends ErrorDialog
{

    private Context context_;
    /**
     * Bound to the Looper of the thread that builds this object, so posted dialogs show on that
     * thread.
     */
    private Handler handler_ = new Handler();

    private ErrorDialog_(Context context) {
        context_ = context;
        init_();
    }

    public void afterSetContentView_() {
        if (!(context_ instanceof Activity)) {
            return ;
        }
    }

    public View findViewById(int id) {
        return ((Activity) context_).findViewById(id);
    }

    private void init_() {
        if (context_ instanceof Activity) {
            Activity activity = ((Activity) context_);
        }
        errorTitle = context_.getResources().getString(R.string.error);
        if (context_ instanceof Activity) {
            context = ((Activity) context_);
        }
    }

    public static ErrorDialog_ getInstance_(Context context) {
        return new ErrorDialog_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void showMessage(final String message, final DialogInterface.OnDismissListener onDismissListener) {
        handler_.post(new Runnable() {


            public void run() {
                try {
                    // The qualified super call reaches the base display; calling showMessage here
                    // would only post again.
                    ErrorDialog_.super.showMessage(message, onDismissListener);
                } catch (RuntimeException ex) {
                    Log.e("ErrorDialog_", "A runtime exception was thrown while executing code in a runnable", ex);
                }
            }
        }
        );
    }

}

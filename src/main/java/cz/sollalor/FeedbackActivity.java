/*
 * Turns this screen into a launcher for a plain-text email. Once the views are bound, it sets the
 * title and builds an ACTION_SEND intent addressed to the feedback address from the cached
 * technical resource. It then shows the system chooser and finishes itself at once. The progress
 * helpers and the onResume hook share the progressDialog field.
 */
package cz.sollalor;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.AfterViews;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.Click;
import com.googlecode.androidannotations.annotations.EActivity;
import com.googlecode.androidannotations.annotations.NoTitle;
import com.googlecode.androidannotations.annotations.ViewById;
import com.googlecode.androidannotations.annotations.res.StringRes;

import cz.sollalor.components.CacheRestClient;
import cz.sollalor.components.ErrorDialog;
import cz.sollalor.components.MenuComponent;
import cz.sollalor.rest.TechnicalResourceConstants;

@NoTitle
@EActivity(R.layout.activity_feedback)
public class FeedbackActivity extends Activity {

    @ViewById
    TextView textViewTitle;

    @ViewById
    EditText feedbackEdit;

    @StringRes
    String loadingString;

    @StringRes
    String serverCommunicationError;

    ProgressDialog progressDialog;

    @Bean
    ErrorDialog errorDialog;

    @Bean
    MenuComponent menuComponent;

    @Bean
    CacheRestClient restClient;

    @AfterViews
    void afterView() {
        // The title is the feedback string upper-cased with the default locale.
        textViewTitle.setText(getString(R.string.feedback).toUpperCase());

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        // EXTRA_EMAIL expects an array, so the one address read from the technical-resource map is
        // wrapped in a one-element String array.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{restClient.getTechnicalResource().get(TechnicalResourceConstants.EMAIL_FEEDBACK)});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback");

        startActivity(Intent.createChooser(emailIntent, getString(R.string.email_with_feedback)));
        // Finishing right after startActivity removes this screen from the back stack, so leaving
        // the mail app does not return here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    void showProgress() {
        progressDialog = ProgressDialog.show(this, "", loadingString);
    }

    void hideProgress() {
        // The null check lets hideProgress run before any showProgress has created a dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Click
    void sendFeedback() {
    }

    void load() {
    }

}

/*
 * Ticket screen that reads URLs and a phone number from the technical resources fetched once in
 * afterView, then acts on them. eticket opens the e-ticket URL in whatever app handles
 * ACTION_VIEW, and call dials the number directly. pricing opens WebActivity_ on the ticket
 * article with an extra button that places that same call. afterView must run before any of these,
 * since they all read technicalResource.
 */
package cz.sollalor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.googlecode.androidannotations.annotations.Bean;

import cz.sollalor.components.CacheRestClient;
import cz.sollalor.components.MenuComponent;
import cz.sollalor.rest.TechnicalResourceConstants;
import cz.sollalor.rest.TechnicalResources;

public class TicketingActivity extends Activity {

    @Bean
    CacheRestClient restClient;

    @Bean
    MenuComponent menuComponent;

    void afterView() {
        topBarTitle.setText(R.string.tickets);

        technicalResource = restClient.getTechnicalResource();
    }

    TechnicalResources technicalResource;

    void eticket() {
        String eticketUrl = technicalResource.get(TechnicalResourceConstants.ETICKET_URL);

        Uri uri = Uri.parse(eticketUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    void pricing() {
        String phoneCall = "tel:" + technicalResource.get(TechnicalResourceConstants.PHONE_CALL_NUMBER);
        // This call intent is not started here; it travels as an extra, so WebActivity starts it
        // only when its additional button is tapped.
        Intent i = new Intent(Intent.ACTION_CALL, Uri.parse(phoneCall));

        Intent startIntent = new Intent(this, WebActivity_.class);
        startIntent.putExtra(WebActivity.EXTRA_URL, technicalResource.get(TechnicalResourceConstants.TICKET_ARTICLE_URL));
        startIntent.putExtra(WebActivity.EXTRA_ADDITIONAL_BUTTON_TEXT, getString(R.string.tickets));
        startIntent.putExtra(WebActivity.EXTRA_ADDITIONAL_BUTTON_ACTION, i);

        startActivity(startIntent);
    }

    void call() {
        String phoneCall = "tel:" + technicalResource.get(TechnicalResourceConstants.PHONE_CALL_NUMBER);
        Intent i = new Intent(Intent.ACTION_CALL, Uri.parse(phoneCall));
        startActivity(i);
    }

    TextView topBarTitle;

    @Override
    protected void onResume() {
        super.onResume();
        menuComponent.showBanner();
    }
}

/*
 * Receiver for the live alarm set by MainAppContext.startLiveMode. It removes the received intent
 * as a sticky broadcast and starts RefreshIntentService_ with EXTRA_LIVE true, so the service runs
 * its live update.
 */
package cz.sollalor.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RefreshLive extends BroadcastReceiver {

    public final static int PENDING_INTENT_CODE = 1959754645;
    @Override
    public void onReceive(Context context, Intent intent) {
        context.removeStickyBroadcast(intent);
        final Intent intentService = new Intent(context, RefreshIntentService_.class);
        intentService.putExtra(RefreshIntentService.EXTRA_LIVE, true);
        context.startService(intentService);
    }
}

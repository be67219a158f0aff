/*
 * Receiver for the normal refresh alarm set by MainAppContext.startRefresh. It removes the
 * received intent as a sticky broadcast and starts RefreshIntentService_ with EXTRA_LIVE false, so
 * the service runs its normal update.
 */
package cz.sollalor.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Refresh extends BroadcastReceiver {

    public final static int PENDING_INTENT_CODE = 1879123549;
    @Override
    public void onReceive(Context context, Intent intent) {
        context.removeStickyBroadcast(intent);
        final Intent intentService = new Intent(context, RefreshIntentService_.class);
        intentService.putExtra(RefreshIntentService.EXTRA_LIVE, false);
        context.startService(intentService);
    }
}

/*
 * Turns each broadcast into a start of ReadingModeService that carries its extras, its action and
 * the receiving user.
 */
package com.garridex.systemutil.readingmode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;

/**
 * Starts {@link ReadingModeService} with the broadcast that calls for it.
 */
public class ReadingModeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, ReadingModeService.class);
        // The extras are copied first, so the cause and user put below overwrite any broadcast
        // extra with the same name.
        service.putExtras(intent);
        service.putExtra(ReadingModeService.EXTRA_CAUSE_ACTION, intent.getAction());
        service.putExtra(ReadingModeService.EXTRA_SOURCE_USER, UserHandle.myUserId());
        context.startService(service);
    }
}

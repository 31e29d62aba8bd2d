/*
 * Opens OfflineActivity in a new task for every broadcast it receives, without checking the action
 * or extras.
 */
package com.quadevan.scaishop.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quadevan.scaishop.activity.login.OfflineActivity;

public class OfflineReceiver extends BroadcastReceiver {

    /**
     * Not read in onReceive; the action is never compared there.
     */
    public static final String ACTION_FLAG = "com.quadevan.exit";

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, OfflineActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//必须加入不然会崩
        context.startActivity(i);

    }
}

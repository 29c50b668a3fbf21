// Stand-in for JPush's JPushMessageReceiver: the base of the app's push receiver. The stand-in
// sends no broadcast, so whatever reaches it is only logged.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("JPush", "received " + intent.getAction());
    }
}

package com.ijinshan.cloudconfig.deepcloudconfig;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the cloud-config SDK's locale receiver: a locale change pulls the sections again
 * and reloads them.
 */
public class d extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        e.a().b();
        a_2 deepConfig = a_2.a();
        deepConfig.a(com.ijinshan.cloudconfig.d.a_2.a(deepConfig.b()));
    }
}

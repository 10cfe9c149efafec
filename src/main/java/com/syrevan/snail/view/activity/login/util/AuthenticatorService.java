/*
 * Creates the Authenticator once, in onCreate, which Android runs before any onBind, and returns
 * its binder to every client that binds.
 */
package com.syrevan.snail.view.activity.login.util;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hosts the Authenticator: Android's account manager binds this service (manifest intent filter
 * android.accounts.AccountAuthenticator) and talks to the authenticator through its binder.
 */
public class AuthenticatorService extends Service {

    private Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}

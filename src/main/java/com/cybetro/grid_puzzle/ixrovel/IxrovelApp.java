/*
 * Application subclass whose onCreate initialises ServiceLocator. This runs before any activity is
 * created, so screens find the services ready.
 */
package com.cybetro.grid_puzzle.ixrovel;

import android.app.Application;

import app.di.ServiceLocator;

public final class IxrovelApp extends Application {
    // The ad unit that DeferredTask asks the ads SDK to load; none is configured here.
    public String adUnitId;

    @Override
    public void onCreate() {
        super.onCreate();
        ServiceLocator.init(this);
    }
}

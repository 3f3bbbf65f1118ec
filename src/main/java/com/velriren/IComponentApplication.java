package com.velriren;

import android.app.Application;

/**
 * Start-up hook of a plugin module. {@link CallKit#initForModule} creates the module's
 * implementation by class name and hands it the host application, so that the module can set up its
 * own state (context holders, logging) before any of its screens opens.
 */
public interface IComponentApplication {

    /**
     * Sets the module up for the given host application.
     */
    void init(Application application);
}

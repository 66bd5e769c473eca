/*
 * Handles every event the same way, logging its arguments at info level through the registered
 * logger, and drops the event when no logger is registered.
 */
package com.telnenor.unwdinamicxcontainer.event;

import telnenor.com.unwbase.UNWManager;
import telnenor.com.unwbase.interfaces.IUNWWrapLogger;

/**
 * Records the event through the logger.
 */
public class BaseEvent implements IDXEvent {
    @Override
    public void executeEvent(String arguments) {
        IUNWWrapLogger logger = UNWManager.getInstance().getService(IUNWWrapLogger.class);
        if (logger != null) {
            // With EshareServices, this logs BaseEvent|executeEvent|arguments under UNWLog.
            logger.info("BaseEvent", "executeEvent", arguments);
        }
    }
}

package com.telnenor.unwdinamicxcontainer.event;

/**
 * Handles one DX event, given as its JSON text.
 */
public interface IDXEvent {
    /**
     * The JSON text is passed as is, not parsed.
     */
    void executeEvent(String arguments);
}

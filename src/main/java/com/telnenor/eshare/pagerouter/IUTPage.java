package com.telnenor.eshare.pagerouter;

/**
 * A page tracked under its name.
 */
public interface IUTPage {
    /**
     * The name used for this page in tracking.
     */
    String getName();
}

package com.telnenor.eshare.rxnetwork;

/**
 * Filled on the worker thread and read by the callback on the main thread.
 */
public class RxMtopResponse<T> {
    /**
     * The decoded reply; null when the call or the decoding failed.
     */
    public T result;
}

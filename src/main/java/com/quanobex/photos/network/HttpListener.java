package com.quanobex.photos.network;

/**
 * @description: Interface to callback success
 */
public interface HttpListener<T> {
    /**
     * Called with the response when a request succeeds.
     */
    public void onHttpRespones(T arg0);

}

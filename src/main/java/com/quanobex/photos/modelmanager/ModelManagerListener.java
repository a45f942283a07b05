package com.quanobex.photos.modelmanager;

import com.android.volley.VolleyError;

/**
 * @descrption: Interface to future callback to activity
 */
public interface ModelManagerListener {

    /**
     * Callback to activity if request successes
     *
     * @param response Object format json object
     */
    void onSuccess(Object response);

    /**
     * Callback to activity if request error
     *
     * @param error Object error
     */
    void onError(VolleyError error);
}

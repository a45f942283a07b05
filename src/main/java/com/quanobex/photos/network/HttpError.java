package com.quanobex.photos.network;

import com.android.volley.VolleyError;

/**
 * @description: Interface to callback error
 */
public interface HttpError {
    /**
     * Called with the Volley error when a request fails.
     */
    public void onHttpError(VolleyError error);
}

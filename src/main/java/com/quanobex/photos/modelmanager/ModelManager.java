package com.quanobex.photos.modelmanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.quanobex.photos.R;
import com.quanobex.photos.config.WebserviceConfig;

/**
 * @descrption: Requests to the web service; each listener gets the response text, except
 * getListAlbum's, which gets the parsed albums.
 */
public class ModelManager {
	private static RequestQueue requestQueue;
	/**
	 * The application context the queue was built for; a different one builds a new queue.
	 */
	private static Context queueContext;

	public ModelManager(Context context) {
	}

	public static void getCategories(Context context, boolean isProgress, ModelManagerListener listener) {
		sendRequest(context, WebserviceConfig.getUrlAllCategories(context), isProgress, listener);
	}

	public static void getAlbums(Context context, String categoryId, boolean isProgress, ModelManagerListener listener) {
		// appendQueryParameter encodes the value, so ids with special characters reach the server
		// intact.
		Uri uri = Uri.parse(WebserviceConfig.getUrlAlbums(context)).buildUpon().appendQueryParameter("category_id", categoryId).build();
		sendRequest(context, uri.toString(), isProgress, listener);
	}

	/** All albums of every category, parsed into a List of Album. */
	public void getListAlbum(Context context, final ModelManagerListener listener) {
		sendRequest(context, WebserviceConfig.getUrlAlbums(context), false, new ModelManagerListener() {
			@Override
			public void onSuccess(Object response) {
				listener.onSuccess(ParserUtility.parseAlbums(response.toString()));
			}

			@Override
			public void onError(VolleyError error) {
				listener.onError(error);
			}
		});
	}

	public static void getListPhoto(Context context, String albumId, String sortBy, int page, boolean isProgress,
			ModelManagerListener listener) {
		Uri uri = Uri.parse(WebserviceConfig.getUrlPhotoByAlbums(context)).buildUpon().appendQueryParameter("album_id", albumId)
				.appendQueryParameter("sort_by", sortBy).appendQueryParameter("page", String.valueOf(page)).build();
		sendRequest(context, uri.toString(), isProgress, listener);
	}

	/** Counts a view of the image; the response holds the image with its new counts. */
	public static void addView(Context context, String imageId, boolean isProgress, ModelManagerListener listener) {
		Uri uri = Uri.parse(WebserviceConfig.getUrlNewView(context)).buildUpon().appendQueryParameter("id", imageId).build();
		sendRequest(context, uri.toString(), isProgress, listener);
	}

	/** Counts a download of the image; the response holds the image with its new counts. */
	public static void addNewDownload(Context context, String imageId, boolean isProgress, ModelManagerListener listener) {
		Uri uri = Uri.parse(WebserviceConfig.getUrlNewDownload(context)).buildUpon().appendQueryParameter("id", imageId).build();
		sendRequest(context, uri.toString(), isProgress, listener);
	}

	private static void sendRequest(Context context, String url, boolean isProgress, final ModelManagerListener listener) {
		// With isProgress the context must be able to show a dialog, such as an Activity; the
		// dialog is closed on both success and error.
		final ProgressDialog progressDialog = isProgress ? ProgressDialog.show(context, null, context.getString(R.string.loading)) : null;
		StringRequest request = new StringRequest(url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				// Volley delivers both listeners on the main thread.
				listener.onSuccess(response);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
				listener.onError(error);
			}
		});
		// Not cached, so each call reaches the server, and every view and download is counted.
		request.setShouldCache(false);
		getRequestQueue(context).add(request);
	}

	/**
	 * Synchronized so two threads can't each build a queue; comparing application contexts keeps
	 * one queue for the app.
	 */
	private static synchronized RequestQueue getRequestQueue(Context context) {
		if (queueContext != context.getApplicationContext()) {
			queueContext = context.getApplicationContext();
			requestQueue = Volley.newRequestQueue(queueContext);
		}
		return requestQueue;
	}
}

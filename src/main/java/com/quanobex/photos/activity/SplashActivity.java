package com.quanobex.photos.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.VolleyError;
import com.quanobex.photos.config.GlobalValue;
import com.quanobex.photos.modelmanager.ModelManager;
import com.quanobex.photos.modelmanager.ModelManagerListener;
import com.quanobex.photos.modelmanager.ParserUtility;

/**
 * The launcher: prepares the global lists, loads the categories, then opens the main screen.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before the request, whose success handler adds to GlobalValue.listCategory.
		GlobalValue.constructor(this);
		ModelManager.getCategories(this, true, new ModelManagerListener() {
			@Override
			public void onSuccess(Object response) {
				GlobalValue.listCategory.addAll(ParserUtility.parseCategory(response.toString()));
				openMain();
			}

			@Override
			public void onError(VolleyError error) {
				openMain();
			}
		});
	}

	private void openMain() {
		startActivity(new Intent(this, MainActivity.class));
		// Finishing removes the splash from the back stack, so Back from the main screen doesn't
		// return to it.
		finish();
	}
}

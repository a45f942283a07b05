package com.quanobex.photos.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.quanobex.photos.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.net.URL;

/**
 * Downloads the image at the url_image extra into the app's folder on external storage as
 * file_name, showing the progress, then says how it went and closes.
 */
public class DownloadUpdateActivity extends Activity {
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMessage(getString(R.string.downloading));
		// Because it can't be cancelled, the screen stays until onPostExecute dismisses it and
		// finishes.
		progressDialog.setCancelable(false);
		progressDialog.show();
		File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
		// Returns false when the folder already exists; if it can't be made, opening the file
		// throws FileNotFoundException, an IOException.
		folder.mkdirs();
		new DownloadTask().execute(getIntent().getStringExtra("url_image"),
				new File(folder, getIntent().getStringExtra("file_name")).getPath());
	}

	private class DownloadTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			File file = new File(params[1]);
			try {
				URLConnection connection = new URL(params[0]).openConnection();
				// This is -1 when the server sends no length; then no progress is published and
				// the bar stays at 0.
				int length = connection.getContentLength();
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int total = 0;
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
					total += n;
					if (length > 0) {
						// A percentage of the expected length; for example 40960 of 163840 bytes
						// gives 25.
						publishProgress(total * 100 / length);
					}
				}
				out.close();
				in.close();
				return true;
			} catch (IOException e) {
				// Removes the partly written file, so a failed download leaves nothing under
				// file_name.
				file.delete();
				return false;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			progressDialog.setProgress(values[0]);
		}

		@Override
		protected void onPostExecute(Boolean done) {
			progressDialog.dismiss();
			Toast.makeText(DownloadUpdateActivity.this, done ? R.string.download_done : R.string.download_failed, Toast.LENGTH_SHORT).show();
			finish();
		}
	}
}

package com.quanobex.photos.cropimage;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quanobex.photos.R;

import java.io.IOException;

/**
 * Shows the cache_file picture with a frame of the desire_width by desire_height proportions, as
 * large as the picture allows, which the user moves over the part to keep. Saving sets that part,
 * scaled to the desired size, as the wallpaper.
 */
public class CropImageActivity extends Activity {
	private Bitmap bitmap;
	private int desireWidth, desireHeight;
	private CropView cropView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both must be above zero: they divide the picture size in CropView and give the size of
		// the saved wallpaper.
		desireWidth = getIntent().getIntExtra("desire_width", 0);
		desireHeight = getIntent().getIntExtra("desire_height", 0);
		// Read at full size; the frame and the crop are both in this bitmap's pixels.
		bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("cache_file"));

		LinearLayout buttons = new LinearLayout(this);
		buttons.addView(createButton(R.string.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		}), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(createButton(R.string.save, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveWallpaper();
			}
		}), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);
		cropView = new CropView(this);
		// Height 0 with weight 1 gives the crop view all the height the buttons leave.
		root.addView(cropView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(buttons);
		setContentView(root);
	}

	private Button createButton(int textId, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(textId);
		button.setOnClickListener(listener);
		return button;
	}

	private void saveWallpaper() {
		Rect frame = cropView.frame;
		// The frame is in picture pixels, so it cuts straight from the full bitmap; dragging keeps
		// it inside.
		Bitmap cropped = Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
		try {
			// The frame already has the desired proportions, so scaling to the desired size
			// doesn't distort it.
			WallpaperManager.getInstance(this).setBitmap(Bitmap.createScaledBitmap(cropped, desireWidth, desireHeight, true));
			Toast.makeText(this, R.string.wallpaper_done, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(this, R.string.wallpaper_failed, Toast.LENGTH_SHORT).show();
		}
		// The screen closes whether or not the wallpaper was set.
		finish();
	}

	/** Draws the picture fitted in the view and the frame over it; dragging moves the frame. */
	private class CropView extends View {
		/** The frame, in the picture's own pixels. */
		final Rect frame;
		private final Paint paint = new Paint();
		private float lastX, lastY;

		CropView(Context context) {
			super(context);
			// Largest frame of the desired ratio that fits, centred; for example a 4000x3000
			// picture and 1080x1920 gives scale 1.5625, frame 1687x3000 at left 1156, top 0.
			float scale = Math.min((float) bitmap.getWidth() / desireWidth, (float) bitmap.getHeight() / desireHeight);
			int width = (int) (desireWidth * scale);
			int height = (int) (desireHeight * scale);
			int left = (bitmap.getWidth() - width) / 2;
			int top = (bitmap.getHeight() - height) / 2;
			frame = new Rect(left, top, left + width, top + height);
		}

		/** How many view pixels one picture pixel takes. */
		private float scale() {
			// Fits the whole picture; for example a 1080x1500 view and a 4000x3000 picture gives
			// 0.27.
			return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float scale = scale();
			// Centres the fitted picture; after the scale, the frame is drawn in picture pixels
			// over it.
			canvas.translate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
			canvas.scale(scale, scale);
			canvas.drawBitmap(bitmap, 0, 0, null);
			paint.setStyle(Paint.Style.STROKE);
			// Divided by the scale so the line is 3 view pixels wide at any fit.
			paint.setStrokeWidth(3 / scale);
			paint.setColor(Color.YELLOW);
			canvas.drawRect(new RectF(frame), paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				float scale = scale();
				// View pixels become picture pixels; for example 27 view pixels at scale 0.27 is
				// 100.
				int dx = Math.round((event.getX() - lastX) / scale);
				int dy = Math.round((event.getY() - lastY) / scale);
				// Clamped so the frame never leaves the picture; its size never changes.
				dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, dx));
				dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, dy));
				frame.offset(dx, dy);
				invalidate();
			}
			// Kept on every event, the down included, so each move counts from the previous
			// position.
			lastX = event.getX();
			lastY = event.getY();
			return true;
		}
	}
}

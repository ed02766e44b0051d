/*
 * Plays a looping animated movie from a raw resource as a live wallpaper. onCreateEngine builds an
 * engine that decodes the resource once. Its drawFrame works out the playback position from
 * elapsed uptime and draws the movie scaled to the surface. It then schedules itself again on a
 * shared handler about 25 times a second while the wallpaper is visible. Losing visibility or
 * destroying the engine removes the pending callback, which ends the frame chain.
 */
package us.melvebex.turbolaunch;

import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;

public class BoosterWallpaper extends WallpaperService {
	/**
	 * A single handler shared by every engine; each engine removes only its own frameRunner, so
	 * engines do not cancel each other's frames.
	 */
	static final Handler mainHandler = new Handler();

	public void onCreate() {
		super.onCreate();
	}

	@Override
	public Engine onCreateEngine() {
		try {
			return new MovieWallpaperEngine();
		} catch (IOException e) {
			// If the resource cannot be decoded the service stops itself and no engine is
			// returned.
			stopSelf();
		}
		return null;
	}

	final class MovieWallpaperEngine extends Engine {
		private final Movie movie;
		private final int duration;
		/**
		 * A value of -1 marks that no frame has been drawn yet, so the first drawFrame records
		 * startTime and shows time 0.
		 */
		int movieTime;
		float scaleX, scaleY;
		long startTime;
		private final Runnable frameRunner;

		MovieWallpaperEngine() throws IOException {
			InputStream is = BoosterWallpaper.this.getResources().openRawResource(R.raw.tunnel);
			if (is == null) {
				throw new IOException("Unable to open ");
			}

			try {
				movie = Movie.decodeStream(is);
				duration = movie.duration();
			} finally {
				is.close();
			}

			movieTime = -1;
			frameRunner = new Runnable() {
				public final void run() {
					drawFrame();
				}
			};
		}

		@Override
		public final void onDestroy() {
			super.onDestroy();
			mainHandler.removeCallbacks(frameRunner);
		}

		@Override
		public final void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				drawFrame();
			} else {
				mainHandler.removeCallbacks(frameRunner);
			}
		}

		@Override
		public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// Width and height are scaled separately to fill the surface, so the aspect ratio is
			// not kept; for example a 1080-pixel-wide surface over a 360-pixel movie gives scaleX
			// 3.0.
			scaleX = width / (1f * movie.width());
			scaleY = height / (1f * movie.height());
			drawFrame();
		}

		@Override
		public final void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			drawFrame();
		}

		final void drawFrame() {
			if (movieTime == -1) {
				movieTime = 0;
				startTime = SystemClock.uptimeMillis();
			} else {
				// The elapsed time wraps around the movie length, for example 4500 ms elapsed with
				// a 2000 ms duration gives position 500.
				movieTime = (int) ((SystemClock.uptimeMillis() - startTime) % duration);
			}

			final SurfaceHolder surfaceHolder = getSurfaceHolder();
			Canvas canvas = null;
			try {
				canvas = surfaceHolder.lockCanvas();
				if (canvas != null) {
					canvas.save();
					canvas.scale(scaleX, scaleY);
					movie.setTime(movieTime);
					movie.draw(canvas, 0f, 0f);
					canvas.restore();
				}
			} finally {
				if (canvas != null)
					surfaceHolder.unlockCanvasAndPost(canvas);
			}

			// Dropping any queued frame first keeps a single self-rescheduling chain when
			// drawFrame is also called from visibility, surface or offset changes.
			mainHandler.removeCallbacks(frameRunner);
			if (isVisible()) {
				// Integer division gives a 40 ms delay, roughly 25 frames per second.
				mainHandler.postDelayed(frameRunner, 1000 / 25);
			}
		}
	}
}

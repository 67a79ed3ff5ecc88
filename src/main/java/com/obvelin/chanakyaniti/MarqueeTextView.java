/*
 * Scrolls its own text upward in a loop, driven by an AsyncTask that every constructor starts
 * through init. The task first polls the UI thread until the text has lines and caches their total
 * height. It then sleeps duration ms between posted steps, each moving the view by pixelYOffset
 * pixels and wrapping to the top once past that height. Volatile flags written on the UI thread
 * steer the loop: paused is set by callers, touchPaused by a press, and stopped ends it.
 */
package com.obvelin.chanakyaniti;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

	/**
	 * Cast from the constructor's context, so the view must be inflated in an Activity; every
	 * measurement and scroll step is posted through it.
	 */
	private final Activity activity;

	private long duration;
	private int pixelYOffset;
	private volatile boolean stopped;
	private volatile boolean paused;
	private volatile boolean touchPaused;
	/**
	 * Cleared by the first measurement that finds lines and never set back, so later tasks stop
	 * waiting after a single measurement post.
	 */
	private volatile boolean loading = true;

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.activity = (Activity) context;
		init();
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.activity = (Activity) context;
		init();
	}

	public MarqueeTextView(Context context) {
		super(context);
		this.activity = (Activity) context;
		init();
	}

	public long getDuration() {
		return this.duration;
	}

	public int getPixelYOffSet() {
		return this.pixelYOffset;
	}

	/**
	 * stopped is cleared only here, so after stopMarquee a task from a later startMarquee call
	 * ends at once.
	 */
	public void init() {
		this.setDuration(75);
		this.setPixelYOffSet(1);
		this.stopped = false;
		this.paused = false;
		this.touchPaused = false;
		this.startMarquee();
	}

	public boolean isPaused() {
		if (paused || touchPaused) {
			return true;
		}
		return false;
	}

	public void pauseMarquee() {
		this.paused = true;
	}

	public void resumeMarquee() {
		this.paused = false;
	}

	/**
	 * Zero or negative falls back to 75 ms; at 75 ms and 1 px a step, the text moves about 13 px
	 * per second.
	 */
	public void setDuration(long duration) {
		this.duration = (duration > 0) ? duration : 75;
	}

	public void setPixelYOffSet(int pixelsOffset) {
		this.pixelYOffset = (pixelsOffset < 1) ? 1 : pixelsOffset;
	}

	/**
	 * Each call starts another ScrollTask; all tasks read the same flags, so stopMarquee ends
	 * every one.
	 */
	public void startMarquee() {

		// Its own pool thread, as the task loops until stopped and would hold the serial executor.
		new ScrollTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

	}

	public void stopMarquee() {
		this.stopped = true;
	}

	private class ScrollTask extends AsyncTask<Void, Void, Void> {
		private int contentHeight;

		private class LineMeasurer implements Runnable {
			@Override
			public void run() {
				if (getLineCount() > 0) {
					this.setContentHeight(getLineHeight()
							* getLineCount());
					loading = false;
				}
			}

			private void setContentHeight(int contentHeight) {
				ScrollTask.this.contentHeight = contentHeight;
			}
		}

		private class ScrollStep implements Runnable {
			@Override
			public void run() {
				// A press hands control to the user: touchPaused ends the inner loop until the
				// press is released.
				if (isPressed()) {
					touchPaused = true;
				} else {
					// contentHeight is line height times line count, e.g. 20 lines of 40 px give
					// 800, so the view steps down to 800 and then jumps back to 0.
					if (getScrollY() >= this.getContentHeight()) {
						scrollTo(0, 0);
					} else {
						scrollBy(0, getPixelYOffSet());
					}

					invalidate();
				}
			}

			private int getContentHeight() {
				return ScrollTask.this.contentHeight;
			}
		}

		@Override
		protected Void doInBackground(Void... params) {

			// try to get the content height without blocking
			while (true) {
				activity.runOnUiThread(new LineMeasurer());
				if (!loading) {
					break;
				}
				try {
					Thread.sleep(800);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// do the scrolling
			while (!isStopped()) {
				// Clears a touch pause only after release and while no explicit pause is set.
				if (!isPressed() && isTouchPaused() && !isPausedState()) {
					setTouchPaused(false);
				}
				while (!isTouchPaused() && !isStopped()
						&& !isPausedState()) {
					try {
						Thread.sleep(getDuration());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					activity.runOnUiThread(new ScrollStep());

				}
			}

			return null;
		}

		@Override
		protected void onProgressUpdate(Void... progress) {
			super.onProgressUpdate(progress);
		}
	}

	private void setTouchPaused(boolean touchPaused) {
		this.touchPaused = touchPaused;
	}

	private boolean isStopped() {
		return this.stopped;
	}

	private boolean isPausedState() {
		return this.paused;
	}

	private boolean isTouchPaused() {
		return this.touchPaused;
	}

}

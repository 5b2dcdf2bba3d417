/*
 * Fills an image view with a row's icon in two steps: the default stage runs at once on the
 * calling thread, then a job on the worker pool asks the other stages in order and posts the first
 * result back to the main thread. Results are cached by path and size. The weak view-to-key map
 * makes sure a recycled view only shows the icon of its latest row. During a fling, new jobs are
 * parked per view and released when scrolling settles. loadIcon touches the view directly, so it
 * must be called on the main thread.
 */
package com.tencent.mtt.base.utils.icon;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.tencent.mtt.base.utils.image.ThumbnailLoader;
import com.tencent.mtt.browser.file.FSFileInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads row icons and thumbnails in the background: a view first gets the default icon, then the
 * first stage that has a better one for the row (app folder, apk, image, video frame). Work waits
 * while a list is flung. Built by IconTaskSchedulerBuilder.
 */
public class IconTaskScheduler implements AbsListView.OnScrollListener, ThumbnailLoader {
	private final IconStage defaultStage;
	private final List<IconStage> stages;
	private final ExecutorService workers;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** The row each view waits for; a view that is rebound or cancelled drops its old result. */
	private final Map<ImageView, String> wanted = new WeakHashMap<ImageView, String>();
	/** Requests held back while a list is flung. */
	private final LinkedHashMap<ImageView, Runnable> held = new LinkedHashMap<ImageView, Runnable>();
	/**
	 * LruCache counts entries here because sizeOf is not overridden, so at most 64 drawables are
	 * kept and the least recently used is dropped first.
	 */
	private final LruCache<String, Drawable> cache = new LruCache<String, Drawable>(64);
	/**
	 * Read and written only under the held lock.
	 */
	private boolean flinging = false;

	protected IconTaskScheduler(int threads, IconStage defaultStage, List<IconStage> stages) {
		this.defaultStage = defaultStage;
		this.stages = new ArrayList<IconStage>(stages);
		// A thread count of zero or less still gets one worker.
		this.workers = Executors.newFixedThreadPool(Math.max(1, threads));
	}

	public void loadIcon(final ImageView view, final FSFileInfo info, final int width, final int height) {
		if (view == null || info == null) {
			return;
		}
		// For example, "/sdcard/a.jpg|96x96"; the same file asked for at another size is a
		// separate cache entry.
		final String key = info.b + "|" + width + "x" + height;
		Drawable cached = cache.get(key);
		synchronized (wanted) {
			// Recorded before any early return, so an older job for this view sees a different key
			// and drops its result.
			wanted.put(view, key);
		}
		if (cached != null) {
			// Each view gets its own drawable over the shared bitmap.
			view.setImageDrawable(cached.getConstantState() != null ? cached.getConstantState().newDrawable() : cached);
			return;
		}
		if (defaultStage != null) {
			view.setImageDrawable(defaultStage.loadIcon(info, width, height));
		}
		Runnable job = new Runnable() {
			@Override
			public void run() {
				// The view may have been rebound or cancelled while the job waited; returning here
				// saves the stage work.
				if (!stillWanted(view, key)) {
					return;
				}
				Drawable icon = null;
				for (Iterator<IconStage> it = stages.iterator(); icon == null && it.hasNext();) {
					try {
						icon = it.next().loadIcon(info, width, height);
					} catch (Exception e) {
						icon = null;
					}
				}
				if (icon == null) {
					return;
				}
				// Cached even when the view no longer wants it, so the next bind of the same row
				// is served at once.
				cache.put(key, icon);
				final Drawable result = icon;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Checked again on the main thread because the view can be rebound between
						// the post and this run.
						if (stillWanted(view, key)) {
							view.setImageDrawable(result);
						}
					}
				});
			}
		};
		synchronized (held) {
			if (flinging) {
				// A second request for the same view replaces the parked job, so only its latest
				// row is loaded when the fling ends.
				held.put(view, job);
				return;
			}
		}
		workers.execute(job);
	}

	@Override
	public void loadThumbnail(ImageView view, FSFileInfo info, int width, int height) {
		loadIcon(view, info, width, height);
	}

	/** The view no longer waits for an icon. */
	public void cancel(ImageView view) {
		synchronized (wanted) {
			wanted.remove(view);
		}
		synchronized (held) {
			held.remove(view);
		}
	}

	/**
	 * Called from worker threads and from the main thread, hence the lock on the map.
	 */
	private boolean stillWanted(ImageView view, String key) {
		synchronized (wanted) {
			return key.equals(wanted.get(view));
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		ArrayList<Runnable> release = null;
		synchronized (held) {
			// Any state other than fling, touch scrolling included, counts as settled and releases
			// the parked jobs.
			flinging = scrollState == SCROLL_STATE_FLING;
			if (!flinging && !held.isEmpty()) {
				// Copied and cleared under the lock, then handed to the pool outside it, so the
				// lock is held only briefly.
				release = new ArrayList<Runnable>(held.values());
				held.clear();
			}
		}
		if (release != null) {
			for (Runnable job : release) {
				workers.execute(job);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}

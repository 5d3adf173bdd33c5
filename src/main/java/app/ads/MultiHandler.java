/*
 * Holds several unrelated roles in one class: ad flag loading, a service connection that hands one
 * request through a blocking queue, a subtitle cue index with cue building, a puzzle
 * cell-selection summary, a lazily created ViewModel, a dispatcher factory, a file byte cache, and
 * success and failure callbacks for ad loaders. Each constructor sets `kind` and fills the five
 * shared `Object` fields with the types its role needs. Each method casts those fields back to the
 * types its role's constructor stored, so calling a method on an instance of another role fails
 * with a `ClassCastException`. The callbacks `release`, `o` and `s` branch on `kind`.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.HandlerThread;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.util.Base64;
import android.util.Pair;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.util.IOUtils;
import com.google.android.gms.dynamite.DynamiteModule;

import com.google.android.gms.internal.ads.As;
import com.google.android.gms.internal.ads.At;
import com.google.android.gms.internal.ads.BB;
import com.google.android.gms.internal.ads.Ci;
import com.google.android.gms.internal.ads.DB;
import com.google.android.gms.internal.ads.E7;
import com.google.android.gms.internal.ads.Es;
import com.google.android.gms.internal.ads.Fa;
import com.google.android.gms.internal.ads.Fq;
import com.google.android.gms.internal.ads.G5;
import com.google.android.gms.internal.ads.Iq;
import com.google.android.gms.internal.ads.J5;
import com.google.android.gms.internal.ads.J7;
import com.google.android.gms.internal.ads.Jg;
import com.google.android.gms.internal.ads.Kq;
import com.google.android.gms.internal.ads.Lf;
import com.google.android.gms.internal.ads.MB;
import com.google.android.gms.internal.ads.Nf;
import com.google.android.gms.internal.ads.Oh;
import com.google.android.gms.internal.ads.Or;
import com.google.android.gms.internal.ads.Po;
import com.google.android.gms.internal.ads.Pq;
import com.google.android.gms.internal.ads.Pw;
import com.google.android.gms.internal.ads.QB;
import com.google.android.gms.internal.ads.Qt;
import com.google.android.gms.internal.ads.Rf;
import com.google.android.gms.internal.ads.Rh;
import com.google.android.gms.internal.ads.Ri;
import com.google.android.gms.internal.ads.Rr;
import com.google.android.gms.internal.ads.Sr;
import com.google.android.gms.internal.ads.Sw;
import com.google.android.gms.internal.ads.T1_2;
import com.google.android.gms.internal.ads.Tf;
import com.google.android.gms.internal.ads.Ud;
import com.google.android.gms.internal.ads.Ut;
import com.google.android.gms.internal.ads.Vf;
import com.google.android.gms.internal.ads.Wq;
import com.google.android.gms.internal.ads.Xd;
import com.google.android.gms.internal.ads.Yh;
import com.google.android.gms.internal.ads.al;
import com.google.android.gms.internal.ads.b5_2;
import com.google.android.gms.internal.ads.bl;
import com.google.android.gms.internal.ads.dC;
import com.google.android.gms.internal.ads.f8;
import com.google.android.gms.internal.ads.gj;
import com.google.android.gms.internal.ads.hq;
import com.google.android.gms.internal.ads.hr;
import com.google.android.gms.internal.ads.jq;
import com.google.android.gms.internal.ads.jt;
import com.google.android.gms.internal.ads.k8;
import com.google.android.gms.internal.ads.kh;
import com.google.android.gms.internal.ads.kq;
import com.google.android.gms.internal.ads.ng;
import com.google.android.gms.internal.ads.o2;
import com.google.android.gms.internal.ads.oj;
import com.google.android.gms.internal.ads.pn;
import com.google.android.gms.internal.ads.q2_2;
import com.google.android.gms.internal.ads.qq;
import com.google.android.gms.internal.ads.s2_2;
import com.google.android.gms.internal.ads.sC;
import com.google.android.gms.internal.ads.v4_2;
import com.google.android.gms.internal.ads.vo;
import com.google.android.gms.internal.ads.xm;
import com.google.android.gms.internal.ads.xt;
import com.google.android.gms.internal.ads.yc;
import com.google.android.gms.internal.ads.yo;
import com.google.android.gms.internal.ads.yt;
import com.google.android.gms.internal.ads.zq;
import com.google.android.gms.internal.ads.zt;

import adsutil.AdRequestInfo;
import adsutil.AdRequestSender;
import app.grid.Grid;
import app.history.ActionHistory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import solution.SolutionEntry;

/**
 * The callback methods `release`, `o` and `s` choose their behaviour from `kind`. Every other
 * method assumes its role's field layout.
 */
public final class MultiHandler implements T1_2, Oh, adsinternal.ViewBinder, Pw, BaseGmsClient.BaseConnectionCallbacks, BaseGmsClient.BaseOnConnectionFailedListener, inject.Factory {
	// Selects which of the merged roles this instance serves.
	public final int kind;
	/**
	 * The main collaborator of the role. `loadFlags` also locks on it, which is why the kind 4
	 * constructor stores a plain new `Object` here.
	 */
	public final Object source;
	/**
	 * These four fields are mutable because several roles fill or replace them after construction:
	 * the `b`/`c` setters, the lazy caches in `getViewModel`, `loadFlags` and `readCachedBytes`,
	 * and the selection state.
	 */
	public Object data;
	public Object store;
	public Object cache;
	public Object extra;

	/**
	 * Kind 4, flag loading. `data` holds the application context rather than the caller's context,
	 * so a longer-lived reference does not pin an activity. `extra` stays null until `loadFlags`
	 * opens the preferences.
	 */
	public MultiHandler(Context context, Fa flagFetcher, AdRequestInfo adRequestInfo) {
		kind = 4;
		source = new Object();
		data = context.getApplicationContext();
		cache = adRequestInfo;
		store = flagFetcher;
	}

	/**
	 * Builds the minimal request that the connection callbacks put into the queue whenever no real
	 * response is available. A thread waiting on the queue therefore receives a value on failure,
	 * suspension, or a failed service call.
	 */
	public static v4_2 buildBaseRequest() {
		QB builder = v4_2.Y();
		builder.d();
		v4_2.J((v4_2) builder.b, 32768L);
		return (v4_2) builder.b();
	}

	/**
	 * A `JSONException` is swallowed, so the caller receives whatever keys were added before the
	 * failure. The package name is included only when the `k8.b` flag is true. Only
	 * `dynamite_version` is read at run time; the other version fields are fixed values.
	 */
	public static JSONObject buildRequestJson(Context context, AdRequestInfo adRequestInfo) {
		JSONObject obj = new JSONObject();
		try {
			if ((Boolean) k8.b.p()) obj.put("package_name", context.getPackageName());
			obj.put("js", adRequestInfo.version);
			obj.put("mf", k8.c.p());
			obj.put("cl", "697668803");
			obj.put("rapid_rc", "dev");
			obj.put("rapid_rollup", "HEAD");
			obj.put("admob_module_version", 12451000);
			obj.put("dynamite_local_version", 244410203);
			obj.put("dynamite_version", DynamiteModule.getRemoteVersion(context, "com.google.android.gms.ads.dynamite"));
			obj.put("container_version", 12451000);
		} catch (JSONException e) {
		}
		return obj;
	}

	private void prepare() {
	}

	/**
	 * Reads the sender and version from the `AdsClient.instance` singleton. `requireNonNull`
	 * throws before anything is sent if the sender has not been set.
	 */
	public static void sendNoAdsFallback(Context context, String adType) { Bundle params = new Bundle();
            params.putString("action", "no_ads_fallback");
            params.putString("flow", adType);
            AdRequestSender sender = AdsClient.instance.sender;
            String versionId = AdsClient.instance.versionInfo.version;
            Objects.requireNonNull(sender);
            AdRequestSender.send(context, versionId, params, new callbacks.SendCallback(sender));
    }

	/**
	 * If the put is interrupted, nothing is queued for this failure.
	 */
	@Override
	public void onConnectionFailed(ConnectionResult result) {
		try {
			((LinkedBlockingQueue) store).put(buildBaseRequest());
		} catch (InterruptedException ignored) {
		}
	}

	/**
	 * Same fallback as `onConnectionFailed`, so a suspended connection also yields a value for the
	 * waiting consumer.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
		try {
			((LinkedBlockingQueue) store).put(buildBaseRequest());
		} catch (InterruptedException ignored) {
		}
	}

	/**
	 * Runs on the looper of the `HandlerThread` that the kind 9 constructor started. The handled
	 * outcomes put exactly one item into the queue: the parsed response or the base request.
	 */
	@Override
	public void onConnected(Bundle connectionHint) {
		LinkedBlockingQueue queue = (LinkedBlockingQueue) store;
		HandlerThread thread = (HandlerThread) cache;
		At service = null;
		try {
			// If the client cannot supply the service, the method returns here, before the `try`
			// whose `finally` disconnects the client and quits the thread.
			service = (At) ((xt) source).t();
		} catch (IllegalStateException | DeadObjectException ignored) {
		}
		if (service == null) return;
		try {
			// The two strings come from the kind 9 constructor through `data` and `extra`.
			yt request = new yt(1, (String) data, (String) extra);
			Parcel parcel = service.U();
			J5.c(parcel, request);
			// Sends the parcel with transaction code 1 and reads the reply using the response
			// type's `CREATOR`. The reply is recycled once the response has been read out of it.
			Parcel reply = service.V(parcel, 1);
			zt response = (zt) J5.a(reply, zt.CREATOR);
			reply.recycle();
			// A response may carry only raw bytes in `c`. Those bytes are parsed into `b` and `c`
			// is cleared. A parse failure becomes an `IllegalStateException`, which the outer
			// `catch` turns into the base-request fallback.
			if (response.b == null) {
				try {
					byte[] bytes = response.c;
					MB mb = MB.a;
					sC sc = sC.c;
					response.b = v4_2.t0(bytes, MB.b);
					response.c = null;
				} catch (NullPointerException | dC e2) {
					throw new IllegalStateException(e2);
				}
			}
			response.b();
			queue.put(response.b);
		} catch (Throwable ignored) {
			// Fall back to a minimal request when the service call fails.
			try {
				queue.put(buildBaseRequest());
			} catch (InterruptedException ignored2) {
			}
		} finally {
			// Whether the call succeeds or fails, the client is disconnected and the handler
			// thread ends, so each instance makes a single attempt.
			release();
			thread.quit();
		}
	}

	/**
	 * Kind 3: the number of distinct cue times collected by the constructor.
	 */
	@Override
	public int a() {
		return ((long[]) data).length;
	}

	/**
	 * Builder-style setters used by the kind 5 role. They return `this` so calls chain, and `g()`
	 * later reads `data` and `extra`.
	 */
	@Override
	public Oh b(zq signals) {
		this.data = signals;
		return this;
	}

	@Override
	public Oh c(qq requestInfo) {
		extra = requestInfo;
		return this;
	}

	/**
	 * Kind 2. The three producers are invoked only on the first call, and the result is kept in
	 * `cache`, so later calls return the same instance. A producer that returns null causes a
	 * `NullPointerException` naming that argument.
	 */
	public ViewModel getViewModel() {
		ViewModel viewModel = (ViewModel) cache;
		if (viewModel == null) {
			ViewModelStore viewModelStore = (ViewModelStore) ((Function0) data).invoke();
			ViewModelProvider.Factory factory = (ViewModelProvider.Factory) ((Function0) extra).invoke();
			CreationExtras extras = (CreationExtras) ((Function0) store).invoke();
			Objects.requireNonNull(viewModelStore, "store");
			Objects.requireNonNull(factory, "factory");
			Objects.requireNonNull(extras, "extras");
			viewModel = new ViewModelProvider(viewModelStore, factory, extras).get(JvmClassMappingKt.getJavaClass((KClass) source));
			cache = viewModel;
		}
		return viewModel;
	}

	@Override
	public void onStart() {
	}

	/**
	 * Drops cells whose `given` flag is set. If two or more remain, it keeps only those with value
	 * 0. Example: selection {3,7,9} where cell 3 is given and cell 7 holds 5 gives {7,9}, then
	 * {9}. A single remaining cell is kept even if filled. The result replaces the selection, and
	 * the summary rows are recomputed.
	 */
	public void filterUnlocked(Set selected) {
		ActionHistory history = (ActionHistory) source;
		ArrayList unlocked = new ArrayList<>();
		for (Object item : selected) {
			if (!history.state.cells[((Number) item).intValue()].given) unlocked.add(item);
		}
		Set unlockedSelected = CollectionsKt.toSet(unlocked);
		if (unlockedSelected.size() >= 2) {
			// With several cells selected, keep only the empty ones.
			ArrayList empty = new ArrayList<>();
			for (Object item : unlockedSelected) {
				if (history.state.cells[((Number) item).intValue()].value == 0) empty.add(item);
			}
			unlockedSelected = CollectionsKt.toSet(empty);
		}
		data = unlockedSelected;
		recomputeSelection();
	}

	/**
	 * Each call builds a new `Dispatcher`, calling `get` on each of the five stored providers in
	 * this argument order.
	 */
	@Override
	public Object get() {
		return new dispatch.Dispatcher((Executor) ((injection.Provider) source).get(), (transport.Registry) ((injection.Provider) data).get(), (scheduling.Scheduler) ((binding.BoundProvider) extra).get(), (storage.Store) ((injection.Provider) store).get(), (sync.Guard) ((injection.Provider) cache).get());
	}

	/**
	 * Kind 1. Summarises the selection in `data` into `extra` (a region size or null), `store`
	 * (the value row) and `cache` (the mark row). Both rows are overwritten in place, so anything
	 * holding them sees the update.
	 */
	public void recomputeSelection() {
		int selectedCount = ((Set) data).size();
		boolean[] valueRow = (boolean[]) store;
		boolean[] markRow = (boolean[]) cache;
		if (selectedCount == 0) {
			extra = null;
			Arrays.fill(valueRow, false);
			Arrays.fill(markRow, false);
		} else if (selectedCount == 1) {
			// Single selection: the cell index is the set's only element.
			int cellIndex = ((Number) CollectionsKt.first((Set) data)).intValue();
			Grid puzzle = ((ActionHistory) source).state;
			SolutionEntry region = puzzle.regionAt(cellIndex);
			extra = region != null ? Integer.valueOf(region.cells.length) : null;
			// Marks the entry at value minus one. Example: value 3 sets valueRow[2]. Value 0 marks
			// nothing.
			int value = puzzle.cells[cellIndex].value;
			for (int i = 0; i < valueRow.length; i++) valueRow[i] = (i + 1) == value;
			boolean[] row = ((ActionHistory) source).getRow(cellIndex);
			// getRow must return at least as many entries as markRow holds, which is 5 as built
			// by the constructor.
			for (int i = 0; i < markRow.length; i++) markRow[i] = row[i];
		} else {
			// Several cells: `extra` becomes the largest region size among selected cells that
			// belong to a region. Example: sizes 3, 5 and 4 give 5. If no selected cell has a
			// region, the `NoSuchElementException` below is thrown. The value row is cleared
			// because more than one value can be present.
			ActionHistory history = (ActionHistory) source;
			ArrayList<Integer> regionSizes = new ArrayList<>();
			for (Object item : (Set) data) {
				SolutionEntry region = history.state.regionAt(((Number) item).intValue());
				Integer regionSize = region != null ? Integer.valueOf(region.cells.length) : null;
				if (regionSize != null) regionSizes.add(regionSize);
			}
			Iterator<Integer> sizes = regionSizes.iterator();
			if (!sizes.hasNext()) throw new NoSuchElementException();
			Integer biggest = sizes.next();
			while (sizes.hasNext()) {
				Integer next = sizes.next();
				if (biggest.compareTo(next) < 0) biggest = next;
			}
			extra = biggest;
			Arrays.fill(valueRow, false);
			ArrayList emptyCells = new ArrayList<>();
			// Only empty cells contribute to the mark row; filled cells in the selection are
			// ignored there.
			for (Object item : (Set) data) if (history.state.cells[((Number) item).intValue()].value == 0) emptyCells.add(item);
			ArrayList<boolean[]> rows = new ArrayList<>(emptyCells.size());
			for (Object item : emptyCells) rows.add(history.getRow(((Number) item).intValue()));
			// markRow becomes the OR of the rows of the empty selected cells. Example:
			// {T,F,F,F,F} and {F,T,F,F,F} give {T,T,F,F,F}. With no empty cells it is all false.
			int n = rows.size();
			if (n == 0) Arrays.fill(markRow, false);
			else if (n == 1) System.arraycopy((boolean[]) CollectionsKt.single(rows), 0, markRow, 0, markRow.length);
			else for (int j = 0; j < markRow.length; j++) {
				boolean any = false;
				for (boolean[] row : rows) {
					if (row[j]) {
						any = true;
						break;
					}
				}
				markRow[j] = any;
			}
		}
	}

	/**
	 * Kind 6 does nothing. Every other kind treats `source` as the connection client and
	 * disconnects it only while it is connected or connecting; a null client is skipped.
	 * `onConnected` calls this from its `finally` block.
	 */
	@Override
	public void release() {
		switch (kind) {
			case 6:
				break;
			default: {
				xt client = (xt) source;
				if (client != null) {
					if (client.isConnected() || client.isConnecting()) {
						client.disconnect();
					}
				}
				break;
			}
		}
	}

	/**
	 * Kind 4. The preferences are opened once, under the lock on `source`, so concurrent first
	 * calls do not race on `extra`. A missing `js_last_update` counts as 0, which makes the
	 * elapsed time large and forces a fetch. If less time than the `k8.d` value has passed, `Sw.b`
	 * is returned without fetching.
	 */
	public futures.AsyncResult loadFlags() {
		synchronized (source) {
			if (extra == null) {
				extra = ((Context) data).getSharedPreferences("google_ads_flags_meta", Context.MODE_PRIVATE);
			}
		}
		SharedPreferences preferences = (SharedPreferences) extra;
		long lastUpdate = preferences != null ? preferences.getLong("js_last_update", 0L) : 0L;
		// `getClass()` is used only as a null check on the clock; the time itself comes from
		// `System.currentTimeMillis()`.
		adsinternal.AdsServices.instance.clock.getClass();
		if (System.currentTimeMillis() - lastUpdate < (Long) k8.d.p()) {
			return Sw.b;
		}
		// Passes the fetch result for the built JSON, a `yc` bound to this instance, and `Ud.g` to
		// `jt.o0`, and returns what `jt.o0` returns.
		return jt.o0(((Fa) store).a(buildRequestJson((Context) data, (AdRequestInfo) cache)), new yc(0, this), Ud.g);
	}

	@Override
	public void bindView(View view) {
		// Builds a component from the request held in `data` and `extra`.
		b5_2 optimizationManagerCore = (b5_2) ((vo) cache).e;
		bl keys = new bl(new gj((byte) 0, 17), null, 1);
		hr request = new hr((Wq) data, (Pq) extra, null);
		Rf component = ((Tf) optimizationManagerCore.b).a(request, keys);
		Ut ut = new Ut(24, component);
		Qt holder = (Qt) store;
		// The holder is written under its own lock, so readers that synchronize on it see the new
		// value.
		synchronized (holder) {
			holder.b = ut;
		}
		oj result = component.q0();
		((Xd) source).c(result);
	}

	/**
	 * Success callback. Kind 7 first clears the loader's `j` and attaches its listener only when
	 * the `O7` flag is on. Other kinds always attach the listener, post an `xm` to the loader's
	 * executor, and call `d.e()`. Both paths then report success, through `data` when the `f8.c`
	 * flag is on and a reporter exists, otherwise through the loader's sink.
	 */
	@Override
	public void o(Object value) {
		switch (kind) {
			case 7: {
				kh loaded = (kh) value;
				synchronized ((kq) cache) {
					((kq) cache).j = null;
					E7 asyncFlag = J7.O7;
					if ((Boolean) AdsFlags.instance.reader.a(asyncFlag)) {
						Qt holder = loaded.g.a;
						jq listener = ((kq) cache).d;
						((Ci) holder.b).d = listener;
					}
					((Po) source).o(loaded);
					Rr reporter;
					if ((Boolean) f8.c.p() && (reporter = (Rr) data) != null) {
						reporter.g(loaded.a.b);
						reporter.e(loaded.f.a);
						Or report = (Or) extra;
						report.g(true);
						reporter.a(report);
						reporter.h();
					} else {
						Sr sink = ((kq) cache).h;
						Or report = (Or) extra;
						report.d(loaded.a.b);
						report.H(loaded.f.a);
						report.g(true);
						sink.b(report.n());
					}
				}
				return;
			}
			default: {
				Kq loader = (Kq) cache;
				kh loaded = (al) value;
				// All of this runs while holding the loader's lock, so it cannot interleave with
				// the failure callback `s` on the same loader.
				synchronized (loader) {
					Qt holder = loaded.g.a;
					Fq listener = ((Kq) cache).d;
					((Ci) holder.b).e = listener;
					((Po) source).o(loaded);
					Kq current = (Kq) cache;
					Executor executor = current.b;
					Fq callback = current.d;
					Objects.requireNonNull(callback);
					executor.execute(new xm(11, callback));
					((Kq) cache).d.e();
					Rr reporter;
					if ((Boolean) f8.c.p() && (reporter = (Rr) data) != null) {
						reporter.g(loaded.a.b);
						reporter.e(loaded.f.a);
						Or report = (Or) extra;
						report.g(true);
						reporter.a(report);
						reporter.h();
					} else {
						Sr sink = ((Kq) cache).g;
						Or report = (Or) extra;
						report.d(loaded.a.b);
						report.H(loaded.f.a);
						report.g(true);
						sink.b(report.n());
					}
				}
				return;
			}
		}
	}

	/**
	 * Assembles the result from `source` and the values set earlier: `store`, `cache`, and the
	 * `data` and `extra` given to `b` and `c`.
	 */
	@Override
	public Vf g() {
		jt.P((Ri) store, Ri.class);
		jt.P((Rh) cache, Rh.class);
		return new Vf((Lf) source, new gj((byte) 0, 9), (Ri) store, (Rh) cache, new yo(27), (zq) data, (qq) extra);
	}

	/**
	 * Reads the file in `store` once and keeps the bytes in `cache`. It returns a copy so callers
	 * cannot change the cached array. On an `IOException` the cache stays null and the method
	 * returns null, so the next call tries the file again.
	 */
	public byte[] readCachedBytes() {
		byte[] cached = (byte[]) cache;
		if (cached == null) {
			File file = (File) store;
			FileInputStream stream = null;
			byte[] bytes;
			try {
				stream = new FileInputStream(file);
				ArrayList chunks = new ArrayList();
				// Chunk sizes double from 256 and stop growing at 8192: 256, 512, 1024, 2048,
				// 4096, 8192, 8192 and so on.
				int size = 256;
				// Read in growing chunks until the stream is exhausted.
				while (true) {
					byte[] buffer = new byte[size];
					int filled = 0;
					// The inner loop keeps reading until the buffer is full or the stream ends,
					// because one `read` may return fewer bytes than requested.
					while (filled < size) {
						int read = stream.read(buffer, filled, size - filled);
						if (read == -1) {
							break;
						}
						filled += read;
					}
					// A pass that reads zero bytes means end of stream; the chunks collected so
					// far are then joined into one array.
					BB chunk = filled == 0 ? null : DB.w(buffer, 0, filled);
					if (chunk == null) {
						bytes = DB.v(chunks).h();
						break;
					}
					chunks.add(chunk);
					size = Math.min(size + size, 8192);
				}
			} catch (IOException e) {
				bytes = null;
			} finally {
				IOUtils.closeQuietly(stream);
			}
			cache = bytes;
		}
		cached = (byte[]) cache;
		if (cached == null) {
			return null;
		}
		return Arrays.copyOf(cached, cached.length);
	}

	/**
	 * Failure callback, mirroring `o`. The error info includes the ad's details when the loader
	 * already holds an ad. With an ad, the error goes to that ad; without one, it goes to the
	 * loader's listener and the value in `store` is passed to the loader. Both kinds then log the
	 * code with their tag, call `a()` on `source`, and report the failure.
	 */
	@Override
	public void s(Throwable error) {
		switch (kind) {
			case 7: {
				E7 failureLogFlag = J7.u5;
				AdsFlags flags = AdsFlags.instance;
				if ((Boolean) flags.reader.a(failureLogFlag)) {
					logging.AdLog.log("App open ad failed to load", error);
				}
				Nf ad = (Nf) ((kq) cache).e.j();
				AdErrorInfo adError;
				if (ad == null) {
					adError = Es.u(error, null);
				} else {
					adError = Es.u(error, ad.e().l);
				}
				synchronized ((kq) cache) {
					kq loader = (kq) cache;
					loader.j = null;
					// Kind 7 posts the follow-up `pn` only when the `O7` flag is on; the default
					// kind below always posts it.
					if (ad != null) {
						((Yh) ad.B0.e()).B(adError);
						E7 asyncFlag = J7.O7;
						if ((Boolean) flags.reader.a(asyncFlag)) {
							((kq) cache).b.execute(new pn(this, 4, adError));
						}
					} else {
						loader.d.B(adError);
						((kq) cache).b((hq) store).g().e().f.g();
					}
					As.D(adError.code, "AppOpenAdLoader.onFailure", error);
					((Po) source).a();
					Rr reporter;
					if ((Boolean) f8.c.p() && (reporter = (Rr) data) != null) {
						reporter.c(adError);
						Or report = (Or) extra;
						report.e(error);
						report.g(false);
						reporter.a(report);
						reporter.h();
					} else {
						Sr sink = ((kq) cache).h;
						Or report = (Or) extra;
						report.j(adError);
						report.e(error);
						report.g(false);
						sink.b(report.n());
					}
				}
				return;
			}
			default: {
				E7 failureLogFlag = J7.u5;
				if ((Boolean) AdsFlags.instance.reader.a(failureLogFlag)) {
					logging.AdLog.log("Rewarded ad failed to load", error);
				}
				Vf ad = (Vf) ((Kq) cache).e.j();
				AdErrorInfo adError;
				if (ad == null) {
					adError = Es.u(error, null);
				} else {
					adError = Es.u(error, ad.e().l);
				}
				synchronized ((Kq) cache) {
					if (ad != null) {
						((Yh) ad.B0.e()).B(adError);
						((Kq) cache).b.execute(new pn(this, 6, adError));
					} else {
						((Kq) cache).d.B(adError);
						((Kq) cache).b((Iq) store).g().e().f.g();
					}
					As.D(adError.code, "RewardedAdLoader.onFailure", error);
					((Po) source).a();
					Rr reporter;
					if ((Boolean) f8.c.p() && (reporter = (Rr) data) != null) {
						reporter.c(adError);
						Or report = (Or) extra;
						report.e(error);
						report.g(false);
						reporter.a(report);
						reporter.h();
					} else {
						Sr sink = ((Kq) cache).g;
						Or report = (Or) extra;
						report.j(adError);
						report.e(error);
						report.g(false);
						sink.b(report.n());
					}
				}
				return;
			}
		}
	}

	/**
	 * Cue times are in ascending order, because the constructor copies them out of a `TreeSet`.
	 */
	@Override
	public long y(int index) {
		return ((long[]) data)[index];
	}

	/**
	 * Kind 3. Builds every cue active at the given time. Image entries pair a region key (`first`)
	 * with an image id (`second`). An image id missing from the image map in `cache` is skipped. A
	 * region missing from the style map in `store` throws `NullPointerException`.
	 */
	@Override
	public ArrayList z(long time) {
		q2_2 root = (q2_2) source;
		ArrayList images = new ArrayList();
		root.h(time, root.h, images);
		TreeMap regionCues = new TreeMap();
		root.j(time, false, root.h, regionCues);
		HashMap regionStyles = (HashMap) store;
		root.i(time, (Map) extra, regionStyles, root.h, regionCues);
		ArrayList result = new ArrayList();
		int size = images.size();
		for (int i = 0; i < size; i++) {
			Pair pair = (Pair) images.get(i);
			String imageData = (String) ((HashMap) cache).get(pair.second);
			if (imageData != null) {
				// The stored image text is base64-decoded and then decoded as a bitmap. The bitmap
				// cue takes its position and size from the region style.
				byte[] imageBytes = Base64.decode(imageData, Base64.DEFAULT);
				Bitmap bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
				s2_2 regionStyle = (s2_2) regionStyles.get(pair.first);
				Objects.requireNonNull(regionStyle);
				result.add(new Jg(null, null, null, bitmap, regionStyle.c, 0, regionStyle.e, regionStyle.b, 0, Integer.MIN_VALUE, -3.4028235E38f, regionStyle.f, regionStyle.g, regionStyle.j, 0.0f));
			}
		}
		for (Map.Entry entry : (Set<Map.Entry>) regionCues.entrySet()) {
			s2_2 regionStyle = (s2_2) regionStyles.get(entry.getKey());
			Objects.requireNonNull(regionStyle);
			ng cue = (ng) entry.getValue();
			CharSequence charSequence = cue.a;
			Objects.requireNonNull(charSequence);
			SpannableStringBuilder text = (SpannableStringBuilder) charSequence;
			// The text covered by each `o2` span is removed before whitespace is normalised.
			for (o2 span : (o2[]) text.getSpans(0, text.length(), o2.class)) {
				text.replace(text.getSpanStart(span), text.getSpanEnd(span), "");
			}
			// Collapse runs of spaces into one and trim spaces around line breaks.
			int next;
			for (int i = 0; i < text.length(); i = next) {
				next = i + 1;
				if (text.charAt(i) == ' ') {
					int runEnd;
					for (runEnd = next; runEnd < text.length() && text.charAt(runEnd) == ' '; runEnd++) {
					}
					int extraSpaces = runEnd - next;
					if (extraSpaces > 0) {
						// Deletes the spaces after the first one in the run, so exactly one
						// remains, and `next` then points past it.
						text.delete(i, extraSpaces + i);
					}
				}
			}
			// Example: "a   b \n c\n" becomes "a b \n c\n", then "a b \nc\n", then "a b\nc\n", and
			// finally "a b\nc" after the closing newline is removed.
			if (text.length() > 0 && text.charAt(0) == ' ') {
				text.delete(0, 1);
			}
			for (int i = 0; i < text.length() - 1; i++) {
				if (text.charAt(i) == '\n') {
					int following = i + 1;
					if (text.charAt(following) == ' ') {
						text.delete(following, i + 2);
					}
				}
			}
			if (text.length() > 0 && text.charAt(text.length() - 1) == ' ') {
				text.delete(text.length() - 1, text.length());
			}
			for (int i = 0; i < text.length() - 1; i++) {
				if (text.charAt(i) == ' ') {
					int following = i + 1;
					if (text.charAt(following) == '\n') {
						text.delete(i, following);
					}
				}
			}
			if (text.length() > 0 && text.charAt(text.length() - 1) == '\n') {
				text.delete(text.length() - 1, text.length());
			}
			// Copies the region's layout values onto the text cue before it is built.
			cue.e = regionStyle.c;
			cue.f = regionStyle.d;
			cue.g = regionStyle.e;
			cue.h = regionStyle.b;
			cue.l = regionStyle.f;
			cue.k = regionStyle.i;
			cue.j = regionStyle.h;
			cue.n = regionStyle.j;
			result.add(cue.a());
		}
		return result;
	}

	/**
	 * Kind 10. `readCachedBytes` reads the `File` in `store`, which here is the second file
	 * argument.
	 */
	public MultiHandler(G5 g5, File file, File file2, File file3) {
		kind = 10;
		source = g5;
		data = file;
		extra = file3;
		store = file2;
	}

	/**
	 * Kind 5. Only `source` is set here; `b` and `c` later fill `data` and `extra`, and `g()`
	 * reads all of them.
	 */
	public MultiHandler(Lf lf) {
		kind = 5;
		source = lf;
	}

	/**
	 * General constructor that lets the caller choose `kind` and every field directly.
	 */
	public MultiHandler(Object source, Object data, Object extra, Object store, Object cache, int kind) {
		this.kind = kind;
		this.source = source;
		this.data = data;
		this.extra = extra;
		this.store = store;
		this.cache = cache;
	}

	/**
	 * The boolean is not read. It only gives this overload a signature distinct from the one
	 * above, whose parameters come in a different order.
	 */
	public MultiHandler(Object cache, Object source, Object data, Object extra, Object store, int kind, boolean reordered) {
		this.kind = kind;
		this.source = source;
		this.data = data;
		this.extra = extra;
		this.store = store;
		this.cache = cache;
	}

	/**
	 * Kind 9. The queue is created before `connect()`, because the connection callbacks run on the
	 * new thread's looper and put into `store`, possibly right away. Passing `this` twice
	 * registers this instance for both connection and failure callbacks.
	 */
	public MultiHandler(Context context, String str, String str2) {
		kind = 9;
		data = str;
		extra = str2;
		HandlerThread handlerThread = new HandlerThread("GassClient");
		cache = handlerThread;
		handlerThread.start();
		xt client = new xt(9200000, this, this, context, handlerThread.getLooper());
		source = client;
		store = new LinkedBlockingQueue();
		client.connect();
	}

	/**
	 * Kind 3. Collects every cue time from the root into a `TreeSet`, which removes duplicates and
	 * sorts them, then copies them into an ascending `long[]` for `a()` and `y()`. The global
	 * styles are kept as an unmodifiable view.
	 */
	public MultiHandler(q2_2 root, HashMap globalStyles, HashMap regionStyles, HashMap imageMap) {
		kind = 3;
		source = root;
		store = regionStyles;
		cache = imageMap;
		extra = Collections.unmodifiableMap(globalStyles);
		TreeSet cueTimes = new TreeSet();
		root.g(cueTimes, false);
		long[] times = new long[cueTimes.size()];
		int i = 0;
		for (Object time : cueTimes) {
			times[i] = (Long) time;
			i++;
		}
		data = times;
	}

	/**
	 * Kind 1. Both rows have five entries, and `recomputeSelection` relies on `getRow` returning
	 * at least that many. Starting from the empty set makes the first recomputation clear both
	 * rows and set `extra` to null.
	 */
	public MultiHandler(ActionHistory history) {
		kind = 1;
		Objects.requireNonNull(history, "puzzle");
		source = history;
		data = SetsKt.emptySet();
		store = new boolean[5];
		cache = new boolean[5];
		recomputeSelection();
	}

	/**
	 * Kind 2. Only `extrasProducer` is checked here; the other producers are first used in
	 * `getViewModel`.
	 */
	public MultiHandler(KClass modelClass, Function0 storeProducer, Function0 factoryProducer, Function0 extrasProducer) {
		kind = 2;
		Objects.requireNonNull(extrasProducer, "extrasProducer");
		source = modelClass;
		data = storeProducer;
		extra = factoryProducer;
		store = extrasProducer;
	}
}

/*
 * One adapter class stands in for many listener and callback interfaces at once. Each constructor
 * stores one target object and a kind number, and each interface method casts the target to the
 * type it expects. It then either does a small piece of work itself or forwards to a static
 * handler on that type. Only apply() reads the kind, so calling a method on an adapter built for a
 * different target fails with a ClassCastException. apply() holds the two largest bodies: a gzip
 * JSON POST for a CctTransportBackend target, and grouping database rows into a map of sets.
 * Exceptions from apply() escape unwrapped through sneakyThrow.
 */
package app.obfuscated.transport;

import android.database.Cursor;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import tasks.Consumer;
import tasks.DatePickerCallback;
import tasks.Task;
import tasks.TaskResult;

import events.Event2;
import events.EventListener;
import events.EventSource;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.bratelor.shopifymobileapp.commons.rxBus.Event;
import com.bratelor.shopifymobileapp.commons.utils.LocationUtil;
import com.bratelor.shopifymobileapp.commons.views.powerSpinner.OnSpinnerDismissListener;
import com.bratelor.shopifymobileapp.commons.views.powerSpinner.OnSpinnerOutsideTouchListener;
import com.bratelor.shopifymobileapp.commons.views.powerSpinner.PowerSpinnerView;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity$setUpLogBaseRadioBar$3$3;
import com.bratelor.shopifymobileapp.ui.checkout.CheckoutActivity;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity;
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity;
import com.bratelor.shopifymobileapp.ui.storeUrl.StoreUrlActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import text.StringBuilders;

import crash.CrashReporter;
import crash.ReportEvent;

import storage.DatabaseHelper;
import storage.LocalDatabase;
import storage.ValueSource;

import sync.ListenerHolder;

import logging.Logger;

import callbacks.Callback;

import gd.p_2;

import reports.ReportFileStore;
import reports.ReportFilter;

import listeners.Listeners;

import encoders.EncodingException;

import serialization.PayloadEncoder;

import location.LocationInfo;

import pool.ItemPool;

import caching.Cache;

import model.JsonParser;
import model.JsonValue;

import queue.EventQueue;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class CallbackAdapter implements ListenerHolder.Listener, LocalDatabase.DatabaseCallback, LocalDatabase.DatabaseListener, Listeners.ListenerCallback, EventListener, Consumer, Task, OnSpinnerDismissListener, OnSpinnerOutsideTouchListener, DatePickerDialog.OnDateSetListener, DatePickerCallback, BottomNavigationView.OnNavigationItemSelectedListener, Callback, AsyncLayoutInflater.OnInflateFinishedListener {
    // Selects which wrapped callback apply() runs.
    public final int kind;
    /**
     * The wrapped object. Its runtime type matches the constructor that set kind, and every method
     * casts it without checking.
     */
    public final Object target;

    /**
     * Each constructor pairs one target type with a fixed kind number. The numbers matter only to
     * apply(), which treats 0 specially and sends every other kind to the cursor-grouping branch.
     */
    public CallbackAdapter(EventQueue eventQueue) {
        this.kind = 5;
        this.target = eventQueue;
    }

    public CallbackAdapter(CctTransportBackend cctTransportBackend) {
        this.kind = 0;
        this.target = cctTransportBackend;
    }

    public CallbackAdapter(ItemPool itemPool) {
        this.kind = 4;
        this.target = itemPool;
    }

    /**
     * Besides 0, kind 3 is the only kind apply() is written for. Its branch fills this map with
     * Long ids mapped to sets of session records.
     */
    public CallbackAdapter(Map map) {
        this.kind = 3;
        this.target = map;
    }

    public CallbackAdapter(DatabaseHelper databaseHelper) {
        this.kind = 2;
        this.target = databaseHelper;
    }

    public CallbackAdapter(ValueSource valueSource) {
        this.kind = 1;
        this.target = valueSource;
    }

    public CallbackAdapter(CrashReporter crashReporter) {
        this.kind = 6;
        this.target = crashReporter;
    }

    public CallbackAdapter(LocationUtil.OnLocationOnListener onLocationOnListener) {
        this.kind = 7;
        this.target = onLocationOnListener;
    }

    public CallbackAdapter(PowerSpinnerView powerSpinnerView) {
        this.kind = 8;
        this.target = powerSpinnerView;
    }

    public CallbackAdapter(p_2 outsideTouchHandler) {
        this.kind = 9;
        this.target = outsideTouchHandler;
    }

    public CallbackAdapter(ShoppingCartActivity shoppingCartActivity) {
        this.kind = 11;
        this.target = shoppingCartActivity;
    }

    public CallbackAdapter(CheckoutActivity checkoutActivity) {
        this.kind = 12;
        this.target = checkoutActivity;
    }

    public CallbackAdapter(DashboardActivity dashboardActivity) {
        this.kind = 13;
        this.target = dashboardActivity;
    }

    public CallbackAdapter(ProductListActivity productListActivity) {
        this.kind = 14;
        this.target = productListActivity;
    }

    public CallbackAdapter(StoreUrlActivity storeUrlActivity) {
        this.kind = 15;
        this.target = storeUrlActivity;
    }

    @Override // events.EventListener
    public final void addEventListener(Event2 event2) {
        EventQueue eventQueue = (EventQueue) this.target;
        // The queue itself is the lock, so recording the listener and registering it with the
        // delegate happen as one step relative to other code synchronized on the same queue.
        synchronized (eventQueue) {
            // Listeners are kept in pendingListeners only while the delegate is an EventSource.
            // With any other delegate they are only forwarded.
            if (eventQueue.delegate instanceof EventSource) {
                eventQueue.pendingListeners.add(event2);
            }
            eventQueue.delegate.addEventListener(event2);
        }
    }

    @Override
    public final void recycleItem(Listeners listener) {
        ItemPool itemPool = (ItemPool) this.target;
        ItemPool.PoolItem poolItem = (ItemPool.PoolItem) listener;
        Objects.requireNonNull(itemPool);
        // The item's state and tag are cleared before it goes back on the free list, so a later
        // reuse does not see the previous values.
        poolItem.state = 0;
        poolItem.tag = null;
        itemPool.freeItems.add(poolItem);
    }

    @Override
    public final Object openDatabase() {
        // Each call asks the helper for a writable database; nothing is cached here.
        return ((DatabaseHelper) this.target).getWritableDatabase();
    }

    @Override
    public final Object execute() {
        return ((ValueSource) this.target).load();
    }

    @Override
    public final void onLocationResult(Object obj) {
        // Like most methods below, this only casts the target and argument and hands both to a
        // static handler on the target's type.
        LocationUtil.handleLocationResult((LocationUtil.OnLocationOnListener) this.target, (LocationInfo) obj);
    }

    @Override
    public final void onCheckoutResult(TaskResult taskResult) {
        CheckoutActivity.onTaskCompleted((CheckoutActivity) this.target, taskResult);
    }

    @Override // com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        ShoppingCartActivity$setUpLogBaseRadioBar$3$3.onPickupDateSelected((ShoppingCartActivity) this.target, dialog, year, monthOfYear, dayOfMonth);
    }

    @Override // com.google.android.material.bottomnavigation.BottomNavigationView.OnNavigationItemSelectedListener
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        return DashboardActivity.handleNavigationItemSelected((DashboardActivity) this.target, menuItem);
    }

    @Override
    public final void accept(Object obj) {
        ProductListActivity.onCollectionEvent((ProductListActivity) this.target, (Event.CollectionEvent) obj);
    }

    @Override // com.bratelor.shopifymobileapp.commons.views.powerSpinner.OnSpinnerDismissListener
    public final void onDismiss() {
        PowerSpinnerView.onSpinnerDismissed((PowerSpinnerView) this.target);
    }

    @Override // com.bratelor.shopifymobileapp.commons.views.powerSpinner.OnSpinnerOutsideTouchListener
    public final void onSpinnerOutsideTouch(View view, MotionEvent motionEvent) {
        // The target is cast to p_2, matching the constructor that takes p_2, while the handler
        // lives on PowerSpinnerView.Builder.
        PowerSpinnerView.Builder.onOutsideTouch((p_2) this.target, view, motionEvent);
    }

    @Override // androidx.asynclayoutinflater.view.AsyncLayoutInflater.OnInflateFinishedListener
    public final void onInflateFinished(View view, int resId, ViewGroup viewGroup) {
        StoreUrlActivity.onLayoutInflated((StoreUrlActivity) this.target, view, resId, viewGroup);
    }

    @Override
    public final Object handleReportResult(TaskResult taskResult) {
        CrashReporter crashReporter = (CrashReporter) this.target;
        Objects.requireNonNull(crashReporter);
        if (taskResult.isSuccessful()) {
            ReportEvent reportEvent = (ReportEvent) taskResult.getResult();
            String message = StringBuilders.of("Crashlytics report successfully enqueued to DataTransport: ").append(reportEvent.getSessionId()).toString();
            // 3 is Log.DEBUG, so the success message is always built but only written when debug
            // logging is enabled for that tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null);
            }
            ReportFileStore reportFileStore = crashReporter.fileStore;
            String sessionId = reportEvent.getSessionId();
            ReportFilter reportFilter = new ReportFilter(sessionId);
            // Files matching the session id are gathered from the regular, native and priority
            // report directories into one list, and each one is deleted.
            Iterator it = ((ArrayList) ReportFileStore.concat(ReportFileStore.listFiles(reportFileStore.reportsDir, reportFilter), ReportFileStore.listFiles(reportFileStore.nativeReportsDir, reportFilter), ReportFileStore.listFiles(reportFileStore.priorityReportsDir, reportFilter))).iterator();
            while (it.hasNext()) {
                ((File) it.next()).delete();
            }
            return Boolean.TRUE;
        }
        // On failure the report files stay in place and FALSE is returned, with the task's
        // exception attached to the warning.
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", taskResult.getException());
        return Boolean.FALSE;
    }

    @Override
    public final Object apply(Object obj) {
        try {
            // Only kind 0 has its own case. Every other kind reaches default, which casts target
            // to Map, so apply() fits only adapters built with a CctTransportBackend or a Map.
            switch (kind) {
                case 0: {
                    CctTransportBackend cctTransportBackend = (CctTransportBackend) this.target;
                    CctTransportBackend.a_2 transportRequest = (CctTransportBackend.a_2) obj;
                    Objects.requireNonNull(cctTransportBackend);
                    Logger.debug("CctTransportBackend", "Making request to: %s", transportRequest.a);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) transportRequest.a.openConnection();
                    // The connect timeout is fixed at 30000 ms, while the read timeout comes from
                    // the backend's field g.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(cctTransportBackend.g);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed by the connection; they are handed back to the
                    // caller with the Location header instead.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.0.0"));
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = transportRequest.c;
                    // The api-key header is sent only when field c of the request is non-null.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Opening the output stream is what connects, so connection failures surface
                    // inside this try. The body is written through gzip to match the
                    // Content-Encoding header set above.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                         GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
                        ((PayloadEncoder) cctTransportBackend.a).encode(transportRequest.b, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
                    } catch (ConnectException | UnknownHostException e) {
                        // ConnectException and UnknownHostException are subclasses of IOException,
                        // so they are caught first and mapped to 500. Any other write or encoding
                        // failure maps to 400.
                        Logger.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new CctTransportBackend.b_2(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        Logger.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new CctTransportBackend.b_2(400, null, 0L);
                    }
                    // Exceptions thrown from here on, such as from getResponseCode(), are not
                    // caught locally and leave through sneakyThrow.
                    int responseCode = httpURLConnection.getResponseCode();
                    Logger.info("CctTransportBackend", "Status Code: " + responseCode);
                    Logger.info("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
                    Logger.info("CctTransportBackend", "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
                    // For example, a 307 with a Location header yields b_2(307, that URL, 0). A
                    // missing or malformed Location makes new URL throw instead.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        return new CctTransportBackend.b_2(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
                    }
                    // Any other non-200 code, such as 404 or 503, returns that code with no URL
                    // and 0.
                    if (responseCode != 200) {
                        return new CctTransportBackend.b_2(responseCode, null, 0L);
                    }
                    // The body is unzipped only when the response's Content-Encoding header is
                    // exactly gzip; otherwise the raw stream is parsed. Both streams are closed
                    // when the parse returns.
                    try (InputStream inputStream = httpURLConnection.getInputStream();
                         InputStream gZIPInputStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                        // The value field of the parsed JSON becomes the third b_2 argument for a
                        // 200 response.
                        return new CctTransportBackend.b_2(responseCode, null, ((JsonValue) JsonParser.parse(new BufferedReader(new InputStreamReader(gZIPInputStream)))).value);
                    }
                }
                default: {
                    Map map = (Map) this.target;
                    Cursor cursor = (Cursor) obj;
                    Cache cache = LocalDatabase.CACHE;
                    // Column 0 is the grouping id, and columns 1 and 2 feed each record. Rows with
                    // the same id share one set, created the first time the id appears. For
                    // example, rows (7,x,y), (7,z,w) and (9,x,y) leave key 7 with two records and
                    // key 9 with one.
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        // The long is boxed to Long for both get and put, so the map's keys are
                        // Long values.
                        Set set = (Set) map.get(id);
                        if (set == null) {
                            set = new HashSet();
                            map.put(id, set);
                        }
                        set.add(new LocalDatabase.SessionRecord(cursor.getString(1), cursor.getString(2), null));
                    }
                    // The grouped result is left in the map passed to the constructor; apply()
                    // itself yields null on this branch.
                    return null;
                }
            }
        } catch (Throwable throwable) {
            // Whatever was thrown propagates unchanged, checked exceptions included, so callers
            // see, for example, a raw IOException rather than a wrapper.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no cast happens at run time. The RuntimeException return
        // type only lets callers write throw, so the compiler treats that path as ending.
        throw (T) thrown;
    }
}

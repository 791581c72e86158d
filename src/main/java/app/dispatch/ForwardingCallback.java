/*
 * Adapts one object to many callback interfaces by storing a target and a numeric kind fixed by
 * whichever constructor was called. Each interface method casts target to the type it expects and
 * forwards the call, mostly to a static handler on that type. Only accept and onDateSet switch on
 * kind to choose between two handlers; every other method assumes the matching constructor was
 * used. Both fields are final, so an instance can serve repeated callbacks.
 */
package app.dispatch;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.browser.trusted.ConnectionHolder;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import tasks.AnalyticsTracker;
import tasks.Consumer;
import tasks.DatePickerCallback;
import tasks.TaskResult;

import com.bratelor.shopifymobileapp.commons.rxBus.Event;
import com.bratelor.shopifymobileapp.commons.utils.LocationUtil;
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.utils.Queries;
import com.bratelor.shopifymobileapp.commons.views.powerSpinner.OnSpinnerItemSelectedListener;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity;
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartPickupDateListener;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment;
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartPickupDateListener;
import com.bratelor.shopifymobileapp.ui.productDetail.DialogEmailNotify;
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import threading.ThreadPools;

import storage.LocalDatabase;

import listeners.ListenerRegistry;
import listeners.ResultCallback;

import observers.Observer;

import callbacks.Callback;

import values.ValueSource;

import runners.TaskRunner;

import caching.Cache;

import events.EventQueue;

import util.Session;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

/**
 * Single callback class shared by many call sites; {@code kind} records which
 * constructor was used and therefore what {@code target} holds.
 */
public final class ForwardingCallback implements
        CallbackToFutureAdapter.Resolver, LocalDatabase.DatabaseCallback, ListenerRegistry.Listener,
        ValueSource.Provider, Observer, Consumer,
        AnalyticsTracker, Callback,
        DatePickerDialog.OnDateSetListener, DatePickerCallback, OnSpinnerItemSelectedListener {

    /**
     * Set only by the constructors to 0, 2 through 7 or 9 through 13, and read only by accept and
     * onDateSet.
     */
    public final int kind;
    /**
     * Receives every forwarded call; its runtime type must match the cast in the method being
     * invoked, otherwise that cast throws ClassCastException.
     */
    public final Object target;

    /**
     * Hands the named bundle to the broadcaster of an EventQueue target, as set up by the kind 4
     * constructor.
     */
    @Override
    public void deliverBundle(String name, Bundle payload) {
        ((EventQueue) target).broadcaster.deliver(name, payload);
    }

    @Override
    public Object openTransaction() {
        SQLiteDatabase db = (SQLiteDatabase) target;
        Cache cache = LocalDatabase.cache;
        // Begins a transaction on the target database; null is returned as the result.
        db.beginTransaction();
        return null;
    }

    @Override
    public void applyAction(Object payload, ResultCallback callback) {
        // Runs the payload as a Session.Action against the Session target, wrapping callback in
        // Session.ResultWrapper so the action reports through it.
        Session session = (Session) target;
        ((Session.Action) payload).run(session, new Session.ResultWrapper(callback));
    }

    @Override
    public Object releaseLatch(TaskResult result) {
        CountDownLatch latch = (CountDownLatch) target;
        ExecutorService executor = ThreadPools.ioExecutor;
        // Counting down wakes threads waiting on the latch once the count reaches zero; the task
        // result is not read and null is returned.
        latch.countDown();
        return null;
    }

    /**
     * Kind 0 serves attachCompleter.
     */
    public ForwardingCallback(ConnectionHolder target) {
        this.kind = 0;
        this.target = target;
    }

    public ForwardingCallback(LocationUtil target) {
        this.kind = 6;
        this.target = target;
    }

    public ForwardingCallback(Queries target) {
        this.kind = 7;
        this.target = target;
    }

    public ForwardingCallback(ShoppingCartActivity target) {
        this.kind = 9;
        this.target = target;
    }

    public ForwardingCallback(DashboardActivity target) {
        this.kind = 10;
        this.target = target;
    }

    public ForwardingCallback(CartFragment target) {
        this.kind = 11;
        this.target = target;
    }

    public ForwardingCallback(DialogEmailNotify target) {
        this.kind = 12;
        this.target = target;
    }

    public ForwardingCallback(BoostProductListActivity target) {
        this.kind = 13;
        this.target = target;
    }

    /**
     * Kind 2 serves applyAction.
     */
    public ForwardingCallback(Session target) {
        this.kind = 2;
        this.target = target;
    }

    /**
     * Kind 5 serves releaseLatch.
     */
    public ForwardingCallback(CountDownLatch target) {
        this.kind = 5;
        this.target = target;
    }

    public ForwardingCallback(TaskRunner target) {
        this.kind = 3;
        this.target = target;
    }

    public ForwardingCallback(EventQueue target) {
        this.kind = 4;
        this.target = target;
    }

    @Override
    public void accept(Object variableArgs) {
        // Kind 7 passes a loaded list to the Queries handler. Any other kind falls to the default,
        // which expects a BoostProductListActivity target and an Event.CollectionEvent argument,
        // as built by the kind 13 constructor.
        switch (this.kind) {
            case 7:
                Queries.onMediaLoaded((Queries) this.target, (ArrayList) variableArgs);
                return;
            default :
                BoostProductListActivity.handleNotificationEvent((BoostProductListActivity) this.target, (Event.CollectionEvent) variableArgs);
                return;
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) throws Exception {
        // Passes the completer to the ConnectionHolder target and returns that call's result
        // unchanged.
        return ConnectionHolder.a((ConnectionHolder) this.target, completer);
    }

    @Override
    public void onError(Exception exception) {
        // Reports a location failure to the LocationUtil target built with kind 6.
        LocationUtil.onLocationError((LocationUtil) this.target, exception);
    }

    @Override
    public void handleResult(TaskResult result) {
        // Forwards the task result to the DashboardActivity target built with kind 10.
        DashboardActivity.onTaskResult((DashboardActivity) this.target, result);
    }

    @Override
    public void onDateSet(DatePickerDialog formatter, int year, int month, int x) {
        // Kind 9 sends the picked date to the ShoppingCartActivity handler; any other kind,
        // normally 11, goes to the CartFragment handler, with year, month and x passed through
        // unchanged.
        switch (this.kind) {
            case 9:
                ShoppingCartPickupDateListener.onPickupDateSelected((ShoppingCartActivity) this.target, formatter, year, month, x);
                return;
            default :
                CartPickupDateListener.onPickupDateSelected((CartFragment) this.target, formatter, year, month, x);
                return;
        }
    }

    @Override
    public void onItemSelected(int oldIndex, Object oldItem, int newIndex, Object newItem) {
        // Both items are cast to String, so the spinner must hold strings; the indexes pass
        // unchanged to the DialogEmailNotify target built with kind 12.
        DialogEmailNotify.onSpinnerItemSelected((DialogEmailNotify) this.target, oldIndex, (String) oldItem, newIndex, (String) newItem);
    }
}

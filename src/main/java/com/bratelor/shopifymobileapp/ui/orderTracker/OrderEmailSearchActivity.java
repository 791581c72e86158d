/*
 * Shows the orders found for an email search as a paged list. The first page arrives in the
 * launching intent, and later pages are requested through the order tracker view model as the list
 * scrolls near its end. Every page is appended to one shared list, and that list is handed back to
 * the adapter each time. The pagination metadata of the latest response decides whether another
 * page is requested. The page and requestedPage counters let a failed request be asked for again.
 * Tapping an order opens the tracker screen for that order's id.
 */
package com.bratelor.shopifymobileapp.ui.orderTracker;

import com.bratelor.shopifymobileapp.commons.utils.ActionBarColors;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.commons.utils.OnScrollListener;
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil;
import com.bratelor.shopifymobileapp.controller.BaseApplication;
import com.bratelor.shopifymobileapp.databinding.ActivityOrderEmailSearchBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppIntegration;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppLanguage;
import com.bratelor.shopifymobileapp.repository.models.responseModel.IntegrationApp;
import com.bratelor.shopifymobileapp.repository.models.responseModel.Meta;
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderEmailSearchResponse;
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrdersItem;
import com.bratelor.shopifymobileapp.repository.models.responseModel.PrderPagination;
import com.bratelor.shopifymobileapp.repository.models.responseModel.SalesAndConversion;
import com.bratelor.shopifymobileapp.repository.service.RestClient;
import com.bratelor.shopifymobileapp.repository.service.RestInterface;
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity;
import com.bratelor.shopifymobileapp.ui.orderTracker.adapter.AdapterOrderEmailSearch;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Reflection;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.core.parameter.DefinitionParametersKt;

import java.util.ArrayList;
import java.util.Objects;

import app.cart.ui.SnackbarHelper;



public final class OrderEmailSearchActivity
        extends BaseActivity {

    // Dependencies resolved lazily through Koin
    private final Lazy orderTrackerViewModelHolder = LazyKt.lazy(() -> ComponentCallbackExtKt.getKoin(this).getRootScope().get(Reflection.getOrCreateKotlinClass(OrderTrackerViewModel.class), null, null));
    /**
     * Created in setAdapter. The error handler later resets its previous total after a failed page
     * load.
     */
    private OnScrollListener scrollListener;
    /**
     * Resolved on the first getMLoader call, with this activity passed to the Koin definition as a
     * parameter.
     */
    private final Lazy loaderHolder = LazyKt.lazy(() -> ComponentCallbackExtKt.getKoin(this).getRootScope().get(Reflection.getOrCreateKotlinClass(ProgressUtil.class), null, () -> DefinitionParametersKt.parametersOf(this)));

    /**
     * Read once when the activity object is constructed. setToolbar takes the orders heading from
     * it.
     */
    private AppLanguage mLanguage = BaseApplication.Companion.getLanguage();
    /**
     * Starts as the intent's first page and is replaced by every loaded response, so onLoadMore
     * always reads the most recent pagination.
     */
    private OrderEmailSearchResponse orderEmailSearchResponse;
    /**
     * Stays empty when the intent carries no usable "email" extra. It is sent unchanged with every
     * page request.
     */
    private String email = "";
    private AdapterOrderEmailSearch adapter;
    /**
     * Holds the orders of every page loaded so far. The adapter is always given this same list
     * after an append.
     */
    private final ArrayList<OrdersItem> orders = new ArrayList<>();

    /**
     * The first getBinding call inflates the layout and makes it the content view. That first call
     * happens in setAdapter, during getIntentData.
     */
    private final Lazy bindingHolder = LazyKt.lazy(() -> DataBindingUtil.setContentView(this, R.layout.activity_order_email_search));

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Runs before listenToViewModel, so the intent's first page is already in the list before
        // any loaded page is appended after it.
        getIntentData();
        setToolbar();
        listenToViewModel();
    }

    private ActivityOrderEmailSearchBinding getBinding() {
        return (ActivityOrderEmailSearchBinding) bindingHolder.getValue();
    }

    private void getIntentData() {
        // Both extras are optional. A missing or null value leaves the field defaults in place: a
        // null response and an empty email.
        if (getIntent().hasExtra("emailSearch")) {
            Object obj = getIntent().getSerializableExtra("emailSearch");
            if (obj != null) {
                orderEmailSearchResponse = (OrderEmailSearchResponse) obj;
            }
        }
        if (getIntent().hasExtra("email")) {
            final String stringExtra = getIntent().getStringExtra("email");
            if (stringExtra != null) {
                email = stringExtra;
            }
        }
        // Called only after both extras are stored, so the adapter is seeded with the intent's
        // orders.
        setAdapter();
    }

    private ProgressUtil getMLoader() {
        return (ProgressUtil) loaderHolder.getValue();
    }

    private OrderTrackerViewModel getOrderTrackerViewModel() {
        return (OrderTrackerViewModel) orderTrackerViewModelHolder.getValue();
    }

    private void listenToViewModel() {
        // Results and errors come back on these LiveData streams rather than from loadMore itself.
        getOrderTrackerViewModel().getEmailOrderSearch().observe(this, response -> onEmailOrdersLoaded(this, response));
        getOrderTrackerViewModel().getErrorResponse().observe(this, it -> onEmailSearchError(this, it));
    }

    private static void onEmailOrdersLoaded(final OrderEmailSearchActivity activity,
                                            final OrderEmailSearchResponse response) {
        // Stored even when null. In that case later onLoadMore calls do nothing, because they find
        // no pagination.
        activity.orderEmailSearchResponse = response;
        if (response != null) {
            ArrayList<OrdersItem> orders = response.getOrders();
            if (orders != null) {
                activity.orders.addAll(orders);
            }
        }
        AdapterOrderEmailSearch adapterOrderEmailSearch = activity.adapter;
        if (adapterOrderEmailSearch != null) {
            // The whole accumulated list is passed, not just the new page.
            adapterOrderEmailSearch.setList(activity.orders);
        }
    }

    private void onOrderClick(final OrdersItem item) {
        // The tracker screen receives only the order id under the "orderId" extra.
        startActivity(new Intent(this, OrderTrackerActivity.class).putExtra("orderId", item.getId()));
    }

    private void setAdapter() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        getBinding().rvOrders.setLayoutManager(linearLayoutManager);
        // The click callback returns Unit because the adapter expects a Kotlin function type.
        this.adapter = new AdapterOrderEmailSearch(this, item -> {
            this.onOrderClick(item);
            return Unit.INSTANCE;
        });
        getBinding().rvOrders.setAdapter(this.adapter);
        // A null intent response leaves the list empty, and the adapter still receives it.
        OrderEmailSearchResponse orderEmailSearchResponse = this.orderEmailSearchResponse;
        if (orderEmailSearchResponse != null) {
            ArrayList<OrdersItem> orders = orderEmailSearchResponse.getOrders();
            if (orders != null) {
                this.orders.addAll(orders);
            }
        }
        AdapterOrderEmailSearch adapterOrderEmailSearch = this.adapter;
        if (adapterOrderEmailSearch != null) {
            adapterOrderEmailSearch.setList(this.orders);
        }
        this.scrollListener = new OnScrollListener(linearLayoutManager, true) {
            
            @Override
            public void onPosition(final int pagerPosition) {
            }

            @Override
            public void onLoadMore() {
                // Each null link in the response, meta, pagination and total pages chain skips the
                // load and also leaves page unchanged.
                final OrderEmailSearchResponse orderEmailSearchResponse = OrderEmailSearchActivity.this.orderEmailSearchResponse;
                if (orderEmailSearchResponse != null) {
                    final Meta meta = orderEmailSearchResponse.getMeta();
                    if (meta != null) {
                        final PrderPagination pagination = meta.getPagination();
                        if (pagination != null) {
                            final Number totalPages = pagination.getTotalPages();
                            if (totalPages != null) {
                                final OrderEmailSearchActivity activity = OrderEmailSearchActivity.this;
                                final int intValue = totalPages.intValue();
                                // Example: with 3 total pages and page at 2, page 2 is requested
                                // and page becomes 3. Next, page 3 is requested and page becomes
                                // 4. After that, 4 <= 3 fails, so nothing is requested, but page
                                // still becomes 5.
                                if (activity.page <= intValue) {
                                    activity.loadMore();
                                }
                                // Incremented after loadMore has recorded requestedPage, so a
                                // failure can roll back to the page actually asked for.
                                activity.page = activity.page + 1;
                            }
                        }
                    }
                }
            }
        };
        final RecyclerView rvOrders = getBinding().rvOrders;
        final OnScrollListener scrollListener = this.scrollListener;
        // Fails fast if the listener was not created, before it is attached to the list.
        Objects.requireNonNull(scrollListener);
        rvOrders.addOnScrollListener(scrollListener);
    }

    @SuppressLint("SetTextI18n")
    private void setToolbar() {
        setSupportActionBar(getBinding().toolbar);
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        final ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayShowHomeEnabled(true);
        }
        final ActionBar supportActionBar3 = getSupportActionBar();
        if (supportActionBar3 != null) {
            supportActionBar3.setDisplayHomeAsUpEnabled(false);
        }
        final ActionBar supportActionBar4 = getSupportActionBar();
        if (supportActionBar4 != null) {
            ActionBarColors.setBackground(-1, supportActionBar4);
        }
        // Integer.MIN_VALUE is the window flag that lets this window draw the system bar
        // backgrounds.
        getWindow().addFlags(Integer.MIN_VALUE);
        final ImageView imageLeftMenu = getBinding().imageLeftMenu;
        ViewExtKt.beVisible(imageLeftMenu);
        getBinding().imageLeftMenu.setImageResource(R.drawable.ic_back);
        // The custom back icon replaces the home-as-up arrow, which is disabled above.
        getBinding().imageLeftMenu.setOnClickListener(v -> onToolbarBackClicked(this, v));
        final TextView textViewToolBarTitle = getBinding().textViewToolBarTitle;
        ViewExtKt.beVisible(textViewToolBarTitle);
        final ImageView imageViewToolbar = getBinding().imageViewToolbar;
        ViewExtKt.beGone(imageViewToolbar);
        // The title text color is fixed here instead of coming from the theme.
        getBinding().textViewToolBarTitle.setTextColor(Color.parseColor("#333333"));
        final AppLanguage appLanguage = this.mLanguage;
        Unit titleSet = null;
        if (appLanguage != null) {
            final String ordersHeading = appLanguage.getOrdersHeading();
            if (ordersHeading != null) {
                getBinding().textViewToolBarTitle.setText(ordersHeading);
                titleSet = Unit.INSTANCE;
            }
        }
        // Falls back to a fixed English title when no language is loaded or it has no orders
        // heading.
        if (titleSet == null) {
            getBinding().textViewToolBarTitle.setText("My Orders");
        }
    }

    // Next page to request; the first page comes with the intent
    private int page = 2;

    // Page number of the most recent request
    private int requestedPage = 2;

    public void loadMore() {
        OrderTrackerViewModel orderTrackerViewModel = getOrderTrackerViewModel();
        // A new REST client is built on every call, using the ORDER_URL string resource as its
        // base.
        String string = getResources().getString(R.string.ORDER_URL);
        RestInterface apiService = new RestClient(this, string).getApiService();
        AppIntegration integration = BaseApplication.Companion.getIntegration();
        String key;
        SalesAndConversion ordersAndShipping;
        IntegrationApp ost;
        // The key is taken from the integration's orders-and-shipping settings. Any missing link
        // leaves it null.
        if (integration != null && (ordersAndShipping = integration.getOrdersAndShipping()) != null
                && (ost = ordersAndShipping.getOst()) != null) {
            key = ost.getKey();
        } else {
            key = null;
        }
        // Throws NullPointerException when no key is configured, before any page is recorded or
        // requested.
        Objects.requireNonNull(key);
        // Records the page being asked for, because onLoadMore increments page right after this
        // method returns.
        requestedPage = page;
        // The page number and the page size of 20 are both sent as strings.
        orderTrackerViewModel.getEmailOrders(apiService, key, email, String.valueOf(page), "20");
    }

    private static void onToolbarBackClicked(OrderEmailSearchActivity activity, View v) {
        activity.onBackPressed();
    }

    private static void onEmailSearchError(OrderEmailSearchActivity activity, final Throwable it) {
        // The loader is hidden here on failure.
        activity.getMLoader().hide();
        // The failed page is asked for again on the next scroll toward the end.
        activity.page = activity.requestedPage;
        // Example: if page 3 failed, page had already moved to 4 and is set back to 3. The
        // listener's previous total is also reset to zero.
        if (activity.scrollListener != null) activity.scrollListener.setPreviousTotal(0);
        final View root = activity.getBinding().getRoot();
        String message = it.getLocalizedMessage();
        // A snackbar appears only when the error carries a non-empty message. The 0 is passed as
        // its length argument.
        if (message != null && message.length() != 0) {
            SnackbarHelper.showSnackbar(root, message, 0, "make(this, message, length)");
        }
    }
}

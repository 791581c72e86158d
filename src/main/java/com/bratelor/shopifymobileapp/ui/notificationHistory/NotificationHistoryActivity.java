/*
 * Fetches and lists notification history and opens whatever a tapped notification points to.
 * onCreate sets the toolbar and page title, then the empty-state text, the LiveData observers and
 * the list adapter, and only then starts the request, so everything that handles a result exists
 * first. The view model reports either a history response or an error, and both hide the progress
 * bar. A history response fills the adapter or shows the not-found view. A tap parses the item's
 * action JSON and routes to product detail, a web page, a collection list, an external URL, or
 * back to the splash screen.
 */
package com.bratelor.shopifymobileapp.ui.notificationHistory;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.bratelor.shopifymobileapp.R;
import com.bratelor.shopifymobileapp.commons.extensions.StringExtKt;
import com.bratelor.shopifymobileapp.commons.extensions.ViewExtKt;
import com.bratelor.shopifymobileapp.commons.utils.Utils;
import com.bratelor.shopifymobileapp.controller.BaseApplication;
import com.bratelor.shopifymobileapp.databinding.ActivityNotificationHistoryBinding;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppDomain;
import com.bratelor.shopifymobileapp.repository.models.responseModel.HistoryItem;
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotificationAction;
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotificationHistoryResponse;
import com.bratelor.shopifymobileapp.repository.service.RestClient;
import com.bratelor.shopifymobileapp.ui.commons.BaseActivity;
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailActivity;
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity;
import com.bratelor.shopifymobileapp.ui.splash.SplashActivity;
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity;

import java.util.ArrayList;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class NotificationHistoryActivity extends BaseActivity {
    private AdapterNotificationHistory adapter;
    private final Lazy<ViewModel> mViewModel = LazyKt.lazy(
            new NotificationHistoryActivity$special$$inlined$viewModel$default$1(this, null, null));
    /**
     * Starts empty and is set by setToolbar from the intent, so it must be filled before
     * setUpPlaceholderData reads it.
     */
    private String pageTitle = "";
    /**
     * Both lazies defer their work until first use; the first getBinding call sets the content
     * view, so it has to come after super.onCreate.
     */
    private final Lazy<ViewDataBinding> binding = LazyKt.lazy(
            new NotificationHistoryActivity$special$$inlined$binding$1(this, R.layout.activity_notification_history));

    private ActivityNotificationHistoryBinding getBinding() {
        return (ActivityNotificationHistoryBinding) binding.getValue();
    }

    private NotificationViewModel getMViewModel() {
        return (NotificationViewModel) mViewModel.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setToolbar has to run before setUpPlaceholderData because it sets pageTitle; in the
        // other order the placeholder would read " is empty".
        setToolbar();
        setUpPlaceholderData();
        // Observers are registered before getNotificationHistory starts the request.
        listenToViewModel();
        setAdapter();
        getNotificationHistory();
    }

    @SuppressLint("SetTextI18n")
    private void setUpPlaceholderData() {
        // With no title extra, this reads "Notification History is empty".
        getBinding().tvPlaceholderMessage.setText(pageTitle + " is empty");
    }

    @SuppressLint("SetTextI18n")
    private void setToolbar() {
        // The action bar's own title is hidden and textViewToolBarTitle shows the title instead;
        // the up arrow is off, and imageLeftMenu acts as the back button.
        setSupportActionBar(getBinding().toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }
        supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(new ColorDrawable(Color.WHITE));
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        ViewExtKt.beVisible(getBinding().textViewToolBarTitle);
        ViewExtKt.beVisible(getBinding().imageLeftMenu);
        ViewExtKt.beGone(getBinding().imageViewToolbar);
        Intent intent = getIntent();
        // Used when the launching intent has no "title" string extra, or when there is no intent.
        String title = "Notification History";
        if (intent != null) {
            String stringExtra = intent.getStringExtra("title");
            if (stringExtra != null) {
                title = stringExtra;
            }
        }
        pageTitle = title;
        getBinding().textViewToolBarTitle.setText(pageTitle);
        getBinding().textViewToolBarTitle.setTextColor(Color.parseColor("#333333"));
        getBinding().imageLeftMenu.setImageResource(R.drawable.ic_back);
        getBinding().imageLeftMenu.setOnClickListener(this::handleNavigationClick);
    }

    private void listenToViewModel() {
        getMViewModel().getNotificationHistoryResponse().observe(this, this::handleHistoryResponse);
        getMViewModel().getErrorResponse().observe(this, this::handleErrorResponse);
    }

    private void getNotificationHistory() {
        // With no connection, nothing is requested and no message is shown.
        if (Utils.Companion.checkConnection(this)) {
            ViewExtKt.beVisible(getBinding().progressBar);
            // A new RestClient is built for each request from the BASE_URL string resource and
            // passed with the app emblem held by BaseApplication.
            getMViewModel().getNotificationHistory(
                    new RestClient(this, getResources().getString(R.string.BASE_URL)).getApiService(),
                    BaseApplication.Companion.getAppEmblem()
            );
        }
    }

    private void setAdapter() {
        getBinding().rvHistory.setLayoutManager(new LinearLayoutManager(this));
        // Adapts onNotificationClick to the Function1 returning Unit that the adapter expects,
        // which replaces the adapter's default no-op callback.
        adapter = new AdapterNotificationHistory(item -> {
            onNotificationClick(item);
            return Unit.INSTANCE;
        });
        getBinding().rvHistory.setAdapter(adapter);
    }

    private void onNotificationClick(HistoryItem data) {
        String action = data.getAction();
        // Items with a null or empty action do nothing when tapped.
        if (action != null && action.length() > 0) {
            NotificationAction action1 = new Gson().fromJson(action, NotificationAction.class);
            Intent intent;
            // Type comparisons ignore case, so "Product" and "PRODUCT" both match here.
            if (StringsKt.equals(action1.getType(), "product", true)) {
                // A missing id makes the tap do nothing; otherwise the id is passed through
                // encodeProductID as the ProductKey extra.
                String id = action1.getId();
                if (id == null) {
                    return;
                }
                // Product intents are started without a title extra
                intent = new Intent(this, ProductDetailActivity.class)
                        .putExtra("ProductKey", StringExtKt.encodeProductID(id));
            } else {
                Intent intent1;
                if (StringsKt.equals(action1.getType(), "page", true)) {
                    AppDomain appDomain = BaseApplication.Companion.getAppDomain();
                    if (appDomain == null) {
                        return;
                    }
                    String domain = appDomain.getDomain();
                    if (domain == null) {
                        return;
                    }
                    String handle = action1.getHandle();
                    if (handle == null) {
                        return;
                    }
                    // For example, a domain D and the handle "about" give D + "/pages/about"; the
                    // page only opens if isValidUrl accepts the joined string.
                    String url = domain + "/pages/" + handle;
                    if (!Utils.Companion.isValidUrl(url)) {
                        return;
                    }
                    intent1 = new Intent(this, WebViewActivity.class)
                            .putExtra("webUrl", url);
                } else if (StringsKt.equals(action1.getType(), "collection", true)) {
                    String id = action1.getId();
                    if (id == null) {
                        return;
                    }
                    // A null handle is still put as an extra, so only the id is required for a
                    // collection.
                    intent1 = new Intent(this, ProductListActivity.class)
                            .putExtra("collectionHandle", action1.getHandle())
                            .putExtra("collectionId", id);
                } else {
                    if (!StringsKt.equals(action1.getType(), "external", true)) {
                        // Unknown action type: restart the app on the cart
                        startActivity(new Intent(this, SplashActivity.class)
                                .putExtra("cart", "cart")
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        // finishAffinity closes this activity and the activities below it that
                        // share its affinity, leaving the splash screen in the new task.
                        finishAffinity();
                        return;
                    }
                    if (!Utils.Companion.isValidUrl(action1.getUrl())) {
                        return;
                    }
                    intent1 = new Intent(this, WebViewActivity.class)
                            .putExtra("webUrl", action1.getUrl());
                }
                // Page, collection and external intents all get the action's title under "title",
                // the same key this activity reads for its own toolbar.
                intent = intent1.putExtra("title", action1.getTitle());
            }
            startActivity(intent);
        }
    }

    private void handleNavigationClick(View view) {
        // The toolbar's back image behaves like the system back button.
        onBackPressed();
    }

    private void handleHistoryResponse(NotificationHistoryResponse response) {
        ViewExtKt.beGone(getBinding().progressBar);
        // There are three outcomes: a non-empty history fills the adapter and hides the not-found
        // view, an empty list shows it, and a null list shows it along with any server message.
        ArrayList<HistoryItem> history = response.getHistory();
        if (history != null) {
            if (!response.getHistory().isEmpty()) {
                if (adapter != null) {
                    // setList copies the items into the adapter's own list and redraws every row.
                    adapter.setList(response.getHistory());
                }
                ViewExtKt.beGone(getBinding().dataNotFound);
            } else {
                ViewExtKt.beVisible(getBinding().dataNotFound);
            }
        } else {
            ViewExtKt.beVisible(getBinding().dataNotFound);
            // A null or empty server message shows no snackbar, only the not-found view.
            String responseMessage = response.getMessage();
            if (responseMessage != null && responseMessage.length() != 0) {
                View root = getBinding().getRoot();
                String message = response.getMessage();
                if (message != null && message.length() != 0) {
                    Snackbar.make(root, message, Snackbar.LENGTH_LONG).show();
                }
            }
        }
    }

    private void handleErrorResponse(Throwable error) {
        ViewExtKt.beGone(getBinding().progressBar);
        View root = getBinding().getRoot();
        // When the localized message is null or empty, the error only hides the progress bar and
        // the user sees no message.
        String message = error.getLocalizedMessage();
        if (message != null && message.length() != 0) {
            Snackbar.make(root, message, Snackbar.LENGTH_LONG).show();
        }
    }
}

/*
 * Dispatches observed values to sixteen owners through one raw Observer. A constructor overload
 * fixes a kind code for each owner class, and onChanged casts the value to that kind's type before
 * calling a static handler with the owner. Seven kinds receive a Throwable for an error handler;
 * the others take a resource wrapper, a Boolean, an Integer or a response model. The owner is
 * usually a screen, but for one kind it is a bare TextView, so that handler gets only the view and
 * the value.
 */
package app.handlers;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bratelor.shopifymobileapp.commons.views.mediaPicker.CameraView;
import com.bratelor.shopifymobileapp.repository.service.Resource;
import com.bratelor.shopifymobileapp.repository.models.requestBody.AppInstallResponse;
import com.bratelor.shopifymobileapp.repository.models.responseModel.CancelOrderResponse;
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkAppsQuestionsResponse;
import com.bratelor.shopifymobileapp.repository.models.responseModel.NotificationHistoryResponse;
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderEmailSearchResponse;
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrdersResponse;
import com.bratelor.shopifymobileapp.ui.account.AccountActivity;
import com.bratelor.shopifymobileapp.ui.bodyHtmlDescription.BodyHtmlDescriptionActivity;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity;
import com.bratelor.shopifymobileapp.ui.dashboard.account.AccountFragment;
import com.bratelor.shopifymobileapp.ui.home.HomeActivity;
import com.bratelor.shopifymobileapp.ui.login.ForgotPasswordActivity;
import com.bratelor.shopifymobileapp.ui.notificationHistory.NotificationHistoryActivity;
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderEmailSearchActivity;
import com.bratelor.shopifymobileapp.ui.orders.MyOrdersActivity;
import com.bratelor.shopifymobileapp.ui.orders.OrderDetailActivity;
import com.bratelor.shopifymobileapp.ui.productDetail.hulkReviewViewAll.ViewAllReviewActivity;
import com.bratelor.shopifymobileapp.ui.productList.limespot.LimeSpotProductListActivity;
import com.bratelor.shopifymobileapp.ui.search.SearchActivity;
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostSearchActivity;
import com.bratelor.shopifymobileapp.ui.splash.SplashActivity;

/**
 * Shares owner classes with ResponseObserver but not handlers. A BodyHtmlDescriptionActivity
 * observer here routes a Throwable to its error handler, whereas the ResponseObserver one expects
 * a page model.
 */
public final class ResultObserver implements Observer {
    /**
     * Set only by the constructors, to a value from 0 through 15; 15 is served by the default
     * branch.
     */
    public final int kind;
    public final Object owner;

    /**
     * Kind 0 expects a Resource, used raw, so its contents are not type-checked here.
     */
    public ResultObserver(CameraView owner) {
        this.kind = 0;
        this.owner = owner;
    }

    public ResultObserver(AccountActivity owner) {
        this.kind = 1;
        this.owner = owner;
    }

    public ResultObserver(BodyHtmlDescriptionActivity owner) {
        this.kind = 2;
        this.owner = owner;
    }

    public ResultObserver(DashboardActivity owner) {
        this.kind = 3;
        this.owner = owner;
    }

    public ResultObserver(AccountFragment owner) {
        this.kind = 4;
        this.owner = owner;
    }

    /**
     * Kind 5 expects a Boolean rather than a Throwable; this activity's error handler is reached
     * through ResponseObserver instead.
     */
    public ResultObserver(HomeActivity owner) {
        this.kind = 5;
        this.owner = owner;
    }

    public ResultObserver(ForgotPasswordActivity owner) {
        this.kind = 6;
        this.owner = owner;
    }

    public ResultObserver(NotificationHistoryActivity owner) {
        this.kind = 7;
        this.owner = owner;
    }

    public ResultObserver(OrderEmailSearchActivity owner) {
        this.kind = 8;
        this.owner = owner;
    }

    public ResultObserver(MyOrdersActivity owner) {
        this.kind = 9;
        this.owner = owner;
    }

    public ResultObserver(OrderDetailActivity owner) {
        this.kind = 10;
        this.owner = owner;
    }

    public ResultObserver(ViewAllReviewActivity owner) {
        this.kind = 11;
        this.owner = owner;
    }

    /**
     * Kind 12 is the only owner that is neither a screen nor the camera view. The TextView and an
     * Integer value go to a static handler declared on a product-list activity, so no activity
     * instance is held.
     */
    public ResultObserver(TextView owner) {
        this.kind = 12;
        this.owner = owner;
    }

    public ResultObserver(SearchActivity owner) {
        this.kind = 13;
        this.owner = owner;
    }

    public ResultObserver(BoostSearchActivity owner) {
        this.kind = 14;
        this.owner = owner;
    }

    public ResultObserver(SplashActivity owner) {
        this.kind = 15;
        this.owner = owner;
    }

    /**
     * The cast happens before the handler call, so a value of the wrong class throws
     * ClassCastException here and no handler runs. A null passes every cast.
     */
    @Override
    public final void onChanged(Object obj) {
        // Example: new ResultObserver(textView) sets kind 12, so when the stream emits 5, the
        // Integer 5 and that text view go to the product-list handler.
        switch (this.kind) {
            case 0:
                CameraView.onResource((CameraView) this.owner, (Resource) obj);
                return;
            case 1:
                AccountActivity.onError((AccountActivity) this.owner, (Throwable) obj);
                return;
            case 2:
                BodyHtmlDescriptionActivity.onError((BodyHtmlDescriptionActivity) this.owner, (Throwable) obj);
                return;
            case 3:
                DashboardActivity.onError((DashboardActivity) this.owner, (Throwable) obj);
                return;
            case 4:
                AccountFragment.onError((AccountFragment) this.owner, (Throwable) obj);
                return;
            case 5:
                HomeActivity.onStateChanged((HomeActivity) this.owner, (Boolean) obj);
                return;
            case 6:
                ForgotPasswordActivity.onError((ForgotPasswordActivity) this.owner, (Throwable) obj);
                return;
            case 7:
                NotificationHistoryActivity.onNotificationHistory((NotificationHistoryActivity) this.owner, (NotificationHistoryResponse) obj);
                return;
            case 8:
                OrderEmailSearchActivity.onOrderEmailSearch((OrderEmailSearchActivity) this.owner, (OrderEmailSearchResponse) obj);
                return;
            case 9:
                MyOrdersActivity.onOrders((MyOrdersActivity) this.owner, (OrdersResponse) obj);
                return;
            case 10:
                OrderDetailActivity.onCancelOrder((OrderDetailActivity) this.owner, (CancelOrderResponse) obj);
                return;
            case 11:
                ViewAllReviewActivity.onQuestions((ViewAllReviewActivity) this.owner, (HulkAppsQuestionsResponse) obj);
                return;
            case 12:
                LimeSpotProductListActivity.onCountChanged((TextView) this.owner, (Integer) obj);
                return;
            case 13:
                SearchActivity.onError((SearchActivity) this.owner, (Throwable) obj);
                return;
            case 14:
                BoostSearchActivity.onError((BoostSearchActivity) this.owner, (Throwable) obj);
                return;
            // Serves kind 15 and expects an app-install response. A kind added without its own
            // case would reach this cast and fail.
            default:
                SplashActivity.onAppInstall((SplashActivity) this.owner, (AppInstallResponse) obj);
                return;
        }
    }
}

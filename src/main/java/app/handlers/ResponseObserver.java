/*
 * Delivers observed values to sixteen owner classes through one raw Observer type. Each
 * constructor records a kind code for its owner's class, and onChanged casts the incoming value to
 * the type that owner's static handler expects. Because the interface is used raw, the compiler
 * never checks the emitted type, so the cast is the only check. An observer must therefore be
 * attached to a stream whose values match its kind. Six kinds route a Throwable to an error path,
 * while the rest take response models or strings.
 */
package app.handlers;

import androidx.lifecycle.Observer;

import com.bratelor.shopifymobileapp.commons.views.mediaPicker.CameraView;
import com.bratelor.shopifymobileapp.commons.views.mediaPicker.models.GalleryData;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AddressResponseModel2;
import com.bratelor.shopifymobileapp.repository.models.responseModel.BlogsResponse;
import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewHelpfulResponse;
import com.bratelor.shopifymobileapp.repository.models.responseModel.LoginResponse;
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderDetail;
import com.bratelor.shopifymobileapp.repository.models.responseModel.PageModel;
import com.bratelor.shopifymobileapp.repository.repositories.MainChimpSuccess;
import com.bratelor.shopifymobileapp.ui.address.AddressListActivity;
import com.bratelor.shopifymobileapp.ui.blogList.BlogListActivity;
import com.bratelor.shopifymobileapp.ui.bodyHtmlDescription.BodyHtmlDescriptionActivity;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity;
import com.bratelor.shopifymobileapp.ui.home.HomeActivity;
import com.bratelor.shopifymobileapp.ui.login.LoginActivity;
import com.bratelor.shopifymobileapp.ui.notificationHistory.NotificationHistoryActivity;
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderEmailSearchActivity;
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerActivity;
import com.bratelor.shopifymobileapp.ui.orders.MyOrdersActivity;
import com.bratelor.shopifymobileapp.ui.orders.OrderDetailActivity;
import com.bratelor.shopifymobileapp.ui.productDetail.hulkReviewViewAll.ViewAllReviewActivity;
import com.bratelor.shopifymobileapp.ui.search.boostSearch.BoostSearchActivity;
import com.bratelor.shopifymobileapp.ui.splash.SplashActivity;
import com.bratelor.shopifymobileapp.ui.storeUrl.StoreUrlActivity;

/**
 * Several owner classes here also have a constructor in ResultObserver that leads to a different
 * handler, so the class chosen decides which values an owner accepts. For example, a HomeActivity
 * observer built here takes a Throwable, while the one in ResultObserver takes a Boolean.
 */
public final class ResponseObserver implements Observer {
    /**
     * Fixed by the constructor that was called, from 0 to 15; the value 15 is handled by the
     * default branch.
     */
    public final int kind;
    public final Object owner;

    /**
     * Kind 0 expects gallery data; the same camera view type gets a different kind and value type
     * in ResultObserver.
     */
    public ResponseObserver(CameraView owner) {
        this.kind = 0;
        this.owner = owner;
    }

    public ResponseObserver(AddressListActivity owner) {
        this.kind = 1;
        this.owner = owner;
    }

    public ResponseObserver(BlogListActivity owner) {
        this.kind = 2;
        this.owner = owner;
    }

    public ResponseObserver(BodyHtmlDescriptionActivity owner) {
        this.kind = 3;
        this.owner = owner;
    }

    public ResponseObserver(DashboardActivity owner) {
        this.kind = 4;
        this.owner = owner;
    }

    public ResponseObserver(HomeActivity owner) {
        this.kind = 5;
        this.owner = owner;
    }

    public ResponseObserver(LoginActivity owner) {
        this.kind = 6;
        this.owner = owner;
    }

    public ResponseObserver(NotificationHistoryActivity owner) {
        this.kind = 7;
        this.owner = owner;
    }

    public ResponseObserver(OrderEmailSearchActivity owner) {
        this.kind = 8;
        this.owner = owner;
    }

    public ResponseObserver(OrderTrackerActivity owner) {
        this.kind = 9;
        this.owner = owner;
    }

    public ResponseObserver(MyOrdersActivity owner) {
        this.kind = 10;
        this.owner = owner;
    }

    public ResponseObserver(OrderDetailActivity owner) {
        this.kind = 11;
        this.owner = owner;
    }

    public ResponseObserver(ViewAllReviewActivity owner) {
        this.kind = 12;
        this.owner = owner;
    }

    public ResponseObserver(BoostSearchActivity owner) {
        this.kind = 13;
        this.owner = owner;
    }

    /**
     * Kinds 14 and 15 both expect a String, which is passed unchanged to each activity's handler.
     */
    public ResponseObserver(SplashActivity owner) {
        this.kind = 14;
        this.owner = owner;
    }

    public ResponseObserver(StoreUrlActivity owner) {
        this.kind = 15;
        this.owner = owner;
    }

    /**
     * Each branch casts obj to its kind's value type and passes it, with the owner, to a static
     * handler. A null obj passes the cast and reaches the handler as null.
     */
    @Override
    public final void onChanged(Object obj) {
        // Example: an observer built from a LoginActivity has kind 6, so an emitted LoginResponse
        // goes to the login handler. If the stream emitted a Throwable instead, the cast would
        // throw ClassCastException before any handler ran.
        switch (this.kind) {
            case 0:
                CameraView.onGalleryData((CameraView) this.owner, (GalleryData) obj);
                return;
            case 1:
                AddressListActivity.onAddresses((AddressListActivity) this.owner, (AddressResponseModel2) obj);
                return;
            case 2:
                BlogListActivity.onBlogs((BlogListActivity) this.owner, (BlogsResponse) obj);
                return;
            case 3:
                BodyHtmlDescriptionActivity.onPage((BodyHtmlDescriptionActivity) this.owner, (PageModel) obj);
                return;
            case 4:
                DashboardActivity.onMainChimpSuccess((DashboardActivity) this.owner, (MainChimpSuccess) obj);
                return;
            case 5:
                HomeActivity.onError((HomeActivity) this.owner, (Throwable) obj);
                return;
            case 6:
                LoginActivity.onLogin((LoginActivity) this.owner, (LoginResponse) obj);
                return;
            case 7:
                NotificationHistoryActivity.onError((NotificationHistoryActivity) this.owner, (Throwable) obj);
                return;
            case 8:
                OrderEmailSearchActivity.onError((OrderEmailSearchActivity) this.owner, (Throwable) obj);
                return;
            case 9:
                OrderTrackerActivity.onOrderDetail((OrderTrackerActivity) this.owner, (OrderDetail) obj);
                return;
            case 10:
                MyOrdersActivity.onError((MyOrdersActivity) this.owner, (Throwable) obj);
                return;
            case 11:
                OrderDetailActivity.onError((OrderDetailActivity) this.owner, (Throwable) obj);
                return;
            case 12:
                ViewAllReviewActivity.onReviewHelpful((ViewAllReviewActivity) this.owner, (HulkReviewHelpfulResponse) obj);
                return;
            // Kind 13 takes a Throwable but calls a handler named for request errors; the same
            // activity's onError is reached only through ResultObserver kind 14.
            case 13:
                BoostSearchActivity.onRequestError((BoostSearchActivity) this.owner, (Throwable) obj);
                return;
            case 14:
                SplashActivity.onStringValue((SplashActivity) this.owner, (String) obj);
                return;
            // Serves kind 15. A new constructor whose kind lacks its own case would fall through
            // here and fail the store-URL activity cast.
            default:
                StoreUrlActivity.onStringValue((StoreUrlActivity) this.owner, (String) obj);
                return;
        }
    }
}

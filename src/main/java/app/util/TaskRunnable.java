/*
 * Bundles a call target and its two arguments into one Runnable, so work can be handed to another
 * thread or queue without a separate class for each call. Each constructor fixes kind and fills
 * the three Object fields in its own parameter order, and run later casts them back in that same
 * order. Each constructor must stay in step with its switch case, or the casts in run fail with
 * ClassCastException. The kinds cover player queue and format events, RTSP setup and sending, shop
 * screen handlers, and forwarding of API results to callbacks.
 */
package app.util;

import android.view.View;

import com.daimajia.androidanimations.library.Techniques;
import com.bratelor.shopifymobileapp.db.pojo.CartModel;
import com.bratelor.shopifymobileapp.repository.models.requestBody.AdvancedWishListProduct;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData;
import com.bratelor.shopifymobileapp.repository.models.responseModel.CheckoutShippingAddressUpdateResponse;
import com.bratelor.shopifymobileapp.ui.checkout.CheckoutActivity;
import com.bratelor.shopifymobileapp.ui.checkout.CheckoutActivity$initClickListeners$1$1$1;
import com.bratelor.shopifymobileapp.ui.dashboard.wishlist.WishListFragment;
import com.bratelor.shopifymobileapp.ui.dashboard.wishlist.WishListFragment$setUpAdvancedWishListAdapter$3$1;
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListActivity;
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListActivity$onQuickAdd$10$2;
import com.bratelor.shopifymobileapp.ui.home.sections.FeaturedProductSection;
import com.bratelor.shopifymobileapp.ui.home.sections.FeaturedProductSection$showFeaturedProduct$4$1;
import com.bratelor.shopifymobileapp.ui.home.sections.FlashBarSection;
import com.bratelor.shopifymobileapp.ui.home.sections.FlashBarSection$infiniteAnimation$1;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotCarouselSection;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotCarouselSection$showLimeSpotProducts$6$3$1$2;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotSliderSection;
import com.bratelor.shopifymobileapp.ui.home.sections.LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2;
import com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.dropDownMultiple.AdapterDropDownMultiple;
import com.bratelor.shopifymobileapp.ui.productDetail.poAdapters.dropDownMultiple.AdapterDropDownMultiple$launchDropdownMultipleBottomSheetDialog$2;
import com.bratelor.shopifymobileapp.ui.wishlist.WishListActivity;
import com.bratelor.shopifymobileapp.ui.wishlist.WishListActivity$setUpAdvancedWishListAdapter$3$1;

import java.io.IOException;
import java.util.AbstractCollection;
import java.util.List;
import java.util.Objects;

import analytics.EventCollector;
import audio.AudioEventListener;
import collect.ArrayFixedList;
import collect.FixedList;
import common.ArrayUtil;
import decoder.ReuseEvaluation;
import drm.DrmEventListener;
import hd.u_2;
import listener.LoaderCallback;
import network.ApiCallback;
import network.ApiResponse;
import network.CallbackExecutorAdapter;
import qd.g0_2;
import source.LoadData;
import source.Source;
import source.SourceEventListener;
import video.VideoEventListener;

// Runs one of several deferred callbacks; kind selects which one and how the three captured values are used.
public final class TaskRunnable implements Runnable {
    /**
     * Set once by a constructor to 0–3 or 5–19. Kind 19 has no case of its own, so it takes the
     * default branch along with any other value that lacks a case.
     */
    public final int kind;
    /**
     * The three fields are typed only as Object. What each one holds is fixed by the constructor
     * that chose the kind, and it is read back by position in run.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Every branch returns right after its work, so no case falls into the next. Only case 6
     * catches anything, so an exception from a listener or handler reaches whoever runs this task.
     */
    public void run() {
        switch(kind) {
            case 0:
                // Rebuilds the collector's queue tracker from a list of periods. The first period
                // becomes the playing period and the captured id becomes the reading period. A
                // current period is then searched for if none is set, and the timelines are
                // refreshed.
                PeriodQueue queueOwner = (PeriodQueue)first;
                FixedList.Builder queueBuilder = (FixedList.Builder) second;
                Source.PeriodId readingPeriodId = (Source.PeriodId)third;
                EventCollector collector = queueOwner.collector;
                // The builder is built only here, when the task runs, not when the task is
                // created.
                AbstractCollection periods = queueBuilder.build();
                EventCollector.QueueTracker tracker = collector.queueTracker;
                PlayerControl player = collector.player;
                // Both checks throw NullPointerException before the tracker is written, so a
                // missing player or tracker leaves the previous queue in place.
                Objects.requireNonNull(player);
                Objects.requireNonNull(tracker);
                tracker.queue = FixedList.copyOf(periods);
                // With an empty list, playingPeriod and readingPeriod keep their old values, and
                // readingPeriodId is never checked for null.
                if(!periods.isEmpty()) {
                    // This cast relies on build() returning an ArrayFixedList. Index 0 is the
                    // first period in the list.
                    tracker.playingPeriod = (Source.PeriodId) ((ArrayFixedList) periods).get(0);
                    Objects.requireNonNull(readingPeriodId);
                    tracker.readingPeriod = readingPeriodId;
                }
                // The search runs only when currentPeriod is unset, so an existing current period
                // survives a queue update. It uses the new queue and the playing period that was
                // just set.
                if(tracker.currentPeriod == null)
                    tracker.currentPeriod = EventCollector.QueueTracker.findCurrentPeriod(player, tracker.queue, tracker.playingPeriod, tracker.period);
                // Runs on every update, even for an empty queue, using the player's current
                // timeline.
                tracker.updateTimelines(player.getTimeline());
                return;
            case 1:
                // Tells the dispatcher's listener about an audio input format change first, then
                // reports how that format was evaluated with the captured evaluation.
                AudioEventListener.Dispatcher audioDispatcher = (AudioEventListener.Dispatcher)first;
                TrackFormat audioFormat = (TrackFormat)second;
                ReuseEvaluation audioEvaluation = (ReuseEvaluation)third;
                AudioEventListener audioListener = audioDispatcher.listener;
                int audioLevel = ArrayUtil.LEVEL;
                audioListener.onInputFormatChanged(audioFormat);
                audioDispatcher.listener.onFormatEvaluated(audioFormat, audioEvaluation);
                return;
            case 2:
                // The error is delivered to the listener stored in second, not to one read from
                // the dispatcher. The dispatcher supplies only the window index and period id.
                DrmEventListener.Dispatcher drmDispatcher = (DrmEventListener.Dispatcher)first;
                DrmEventListener drmListener = (DrmEventListener)second;
                Exception drmError = (Exception)third;
                drmListener.onSessionError(drmDispatcher.windowIndex, drmDispatcher.periodId, drmError);
                return;
            case 3:
                // Like case 2, the dispatcher supplies the window index and period id, and the
                // listener in second receives them along with the load data.
                SourceEventListener.Dispatcher sourceDispatcher = (SourceEventListener.Dispatcher)first;
                SourceEventListener sourceListener = (SourceEventListener)second;
                LoadData loadData = (LoadData)third;
                sourceListener.onDownstreamFormatChanged(sourceDispatcher.windowIndex, sourceDispatcher.periodId, loadData);
                return;
            case 5:
                // Sets c on the object reached through the loadable's callback target to the
                // transport string. When dataChannel.o() is true, it puts the channel into u keyed
                // by dataChannel.h(). It then calls b() on the owner.
                com.google.android.exoplayer2.source.rtsp.b_2 loadable = (com.google.android.exoplayer2.source.rtsp.b_2)first;
                String transport = (String)second;
                com.google.android.exoplayer2.source.rtsp.a_2 dataChannel = (com.google.android.exoplayer2.source.rtsp.a_2)third;
                // Relies on loadable.c being a LoaderCallback whose target is an e_2.c_2. Any
                // other type throws ClassCastException here.
                com.google.android.exoplayer2.source.rtsp.e_2.c_2 loadInfo = (com.google.android.exoplayer2.source.rtsp.e_2.c_2)((LoaderCallback)loadable.c).target;
                loadInfo.c = transport;
                if(dataChannel.o())
                    loadInfo.this$0.r.u.put(dataChannel.h(), dataChannel);
                // Runs whether or not the channel was put, and always after c has been set.
                loadInfo.this$0.b();
                return;
            case 6:
                // Writes the bytes to the sender's o stream. A write failure is not rethrown; it
                // is posted to this$0.o as a new task.
                com.google.android.exoplayer2.source.rtsp.f_2.f_3 sender = (com.google.android.exoplayer2.source.rtsp.f_2.f_3)first;
                byte[] data = (byte[])second;
                List messages = (List)third;
                // Throws NullPointerException before any write if no sender was captured.
                Objects.requireNonNull(sender);
                try {
                    sender.o.write(data);
                } catch(Exception e) {
                    // These arguments (sender, List, Exception) select the kind 7 constructor, so
                    // the failure is handled later by case 7.
                    sender.this$0.o.post(new TaskRunnable(sender, messages, e));
                }
                return;
            case 7:
                // Runs only as a result of case 6 failing. When this$0.t is false, it requires
                // this$0.p to be non-null and throws NullPointerException otherwise; when t is
                // true, nothing is checked.
                com.google.android.exoplayer2.source.rtsp.f_2.f_3 failedSender = (com.google.android.exoplayer2.source.rtsp.f_2.f_3)first;
                List failedMessages = (List)second;
                Exception exception = (Exception)third;
                if(!failedSender.this$0.t)
                    Objects.requireNonNull(failedSender.this$0.p);
                return;
            case 8:
                // Same order as case 1, but through the video dispatcher's listener: input format
                // change first, then the evaluation.
                VideoEventListener.Dispatcher videoDispatcher = (VideoEventListener.Dispatcher)first;
                TrackFormat videoFormat = (TrackFormat)second;
                ReuseEvaluation videoEvaluation = (ReuseEvaluation)third;
                VideoEventListener videoListener = videoDispatcher.listener;
                int videoLevel = ArrayUtil.LEVEL;
                videoListener.onInputFormatChanged(videoFormat);
                videoDispatcher.listener.onFormatEvaluated(videoFormat, videoEvaluation);
                return;
            case 9:
                // Passes the address update response, the scope and the checkout activity to the
                // static handler in the order they were stored.
                CheckoutShippingAddressUpdateResponse addressResponse = (CheckoutShippingAddressUpdateResponse)first;
                g0_2 scope = (g0_2)second;
                CheckoutActivity ch = (CheckoutActivity)third;
                CheckoutActivity$initClickListeners$1$1$1.handleAddressUpdateResponse(addressResponse, scope, ch);
                return;
            case 10:
                // The response comes first here, then the fragment, then the product. This matches
                // the kind 10 constructor, not the activity-first order of case 11.
                ApiResponse fragmentResponse = (ApiResponse)first;
                WishListFragment w1 = (WishListFragment)second;
                AdvancedWishListProduct a_wish1 = (AdvancedWishListProduct)third;
                WishListFragment$setUpAdvancedWishListAdapter$3$1.handleProductDetails(fragmentResponse, w1, a_wish1);
                return;
            case 11:
                // The activity comes first here and the response second, the reverse of cases 10
                // and 17.
                FilteredProductListActivity listActivity = (FilteredProductListActivity)first;
                ApiResponse quickAddResponse = (ApiResponse)second;
                CartModel cart = (CartModel)third;
                FilteredProductListActivity$onQuickAdd$10$2.handleQuickAddResponse(listActivity, quickAddResponse, cart);
                return;
            case 12:
                // Section, response and section data are passed to the handler in the same order
                // the kind 12 constructor stored them.
                FeaturedProductSection f_s = (FeaturedProductSection)first;
                ApiResponse z_s = (ApiResponse)second;
                AppSectionData app_s = (AppSectionData)third;
                FeaturedProductSection$showFeaturedProduct$4$1.handleProductLoaded(f_s, z_s, app_s);
                return;
            case 13:
                // Passes the section, the animation technique and the target view to the static
                // playAnimation helper.
                FlashBarSection f_b = (FlashBarSection)first;
                Techniques tech = (Techniques)second;
                View vie = (View)third;
                FlashBarSection$infiniteAnimation$1.playAnimation(f_b, tech, vie);
                return;

            // Cases 14 and 15 read the same first two values. The owner type in third is the only
            // thing that separates them.
            case 14:
                List prod = (List)first;
                String output = (String)second;
                LimeSpotCarouselSection owner = (LimeSpotCarouselSection)third;
                LimeSpotCarouselSection$showLimeSpotProducts$6$3$1$2.addLimeSpotSectionFromList(prod,output,owner);
                return;
            case 15:
                List prod1 = (List)first;
                String output1 = (String)second;
                LimeSpotSliderSection owner1 = (LimeSpotSliderSection)third;
                LimeSpotSliderSection$showLimeSpotProducts$6$3$1$2.addLimeSpotTypeList(prod1,output1,owner1);
                return;
            case 16:
                // A null Integer passes this cast and reaches handleSelection unchanged, so that
                // method sees whatever position was captured.
                Integer pos = (Integer)first;
                AdapterDropDownMultiple owner2  = (AdapterDropDownMultiple)second;
                u_2 product = (u_2)third;
                AdapterDropDownMultiple$launchDropdownMultipleBottomSheetDialog$2.handleSelection(pos,owner2,product);
                return;
            case 17:
                // Mirrors case 10, but the second value is a WishListActivity instead of the
                // fragment.
                ApiResponse activityResponse = (ApiResponse)first;
                WishListActivity w2 = (WishListActivity)second;
                AdvancedWishListProduct a_wish2 = (AdvancedWishListProduct)third;
                WishListActivity$setUpAdvancedWishListAdapter$3$1.handleProductDetails(activityResponse, w2, a_wish2);
                return;
            case 18:
                // Reports the failure to the target callback, passing the outer ExecutorCall as
                // the call rather than the forwarding callback itself.
                CallbackExecutorAdapter.ExecutorCall.ForwardingCallback callback = (CallbackExecutorAdapter.ExecutorCall.ForwardingCallback)first;
                ApiCallback target = (ApiCallback)second;
                Throwable throwable = (Throwable)third;
                target.onFailure(callback.outer, throwable);
                return;
            default:
                // Reached by kind 19 from the ApiResponse constructor. Cancellation is checked
                // when the task runs, not when the response arrived. So a call canceled after its
                // response was queued gets onFailure with IOException("Canceled") instead of
                // onResponse.
                CallbackExecutorAdapter.ExecutorCall.ForwardingCallback forwarding = (CallbackExecutorAdapter.ExecutorCall.ForwardingCallback)first;
                ApiCallback delegateCallback = (ApiCallback)second;
                ApiResponse response = (ApiResponse)third;
                boolean wasCanceled = forwarding.outer.delegate.isCanceled();
                CallbackExecutorAdapter.ExecutorCall call = forwarding.outer;
                if(wasCanceled)
                    delegateCallback.onFailure(call, new IOException("Canceled"));
                else
                    delegateCallback.onResponse(call, response);
                return;
        }
    }

    /**
     * Kind 12. The stored order (section, response, data) is the order case 12 casts in.
     */
    public TaskRunnable(FeaturedProductSection featuredProductSection, ApiResponse response, AppSectionData a_s1) {
        this.kind = 12;
        this.first = featuredProductSection;
        this.second = response;
        this.third = a_s1;
    }

    /**
     * Kind 0. This only records the three values; all queue work happens in run.
     */
    public TaskRunnable(PeriodQueue queueOwner, FixedList.Builder queueBuilder, Source.PeriodId readingPeriodId) {
        this.kind = 0;
        this.first = queueOwner;
        this.second = queueBuilder;
        this.third = readingPeriodId;
    }

    /**
     * Kind 9. The scope is kept as an opaque g0_2 and handed on unchanged.
     */
    public TaskRunnable(CheckoutShippingAddressUpdateResponse addressResponse, g0_2 scope, CheckoutActivity checkoutActivity) {
        this.kind = 9;
        this.first = addressResponse;
        this.second = scope;
        this.third = checkoutActivity;
    }

    /**
     * The audio and video constructors take the same format and evaluation types; only the
     * dispatcher type picks kind 8 here or kind 1 below.
     */
    public TaskRunnable(VideoEventListener.Dispatcher dispatcher, TrackFormat format, ReuseEvaluation evaluation) {
        this.kind = 8;
        this.first = dispatcher;
        this.second = format;
        this.third = evaluation;
    }

    /**
     * Kind 13. Holds the section, technique and view until run plays the animation.
     */
    public TaskRunnable(FlashBarSection flashShare, Techniques slideInUp, View view) {
        this.kind = 13;
        this.first = flashShare;
        this.second = slideInUp;
        this.third = view;
    }

    /**
     * Kind 11. The activity is stored first, unlike the wishlist constructors, which store the
     * response first.
     */
    public TaskRunnable(FilteredProductListActivity activity, ApiResponse response, CartModel cart) {
        this.kind = 11;
        this.first = activity;
        this.second = response;
        this.third = cart;
    }

    /**
     * Kind 5. The transport string is applied only when the task runs.
     */
    public TaskRunnable(com.google.android.exoplayer2.source.rtsp.b_2 loadable, String transport,
            com.google.android.exoplayer2.source.rtsp.a_2 dataChannel) {
        this.kind = 5;
        this.first = loadable;
        this.second = transport;
        this.third = dataChannel;
    }

    /**
     * Kind 6. Both sender constructors share the first parameter type; a byte[] second argument
     * selects this one over the List version.
     */
    public TaskRunnable(com.google.android.exoplayer2.source.rtsp.f_2.f_3 sender, byte[] data, List messages) {
        this.kind = 6;
        this.first = sender;
        this.second = data;
        this.third = messages;
    }

    /**
     * Kind 7. Case 6 builds this on a failed write, carrying the same messages list and the caught
     * exception.
     */
    public TaskRunnable(com.google.android.exoplayer2.source.rtsp.f_2.f_3 sender, List messages, Exception exception) {
        this.kind = 7;
        this.first = sender;
        this.second = messages;
        this.third = exception;
    }

    /**
     * Kind 2. The listener is stored separately from the dispatcher, and case 2 calls that stored
     * listener.
     */
    public TaskRunnable(DrmEventListener.Dispatcher dispatcher, DrmEventListener listener, Exception error) {
        this.kind = 2;
        this.first = dispatcher;
        this.second = listener;
        this.third = error;
    }

    /**
     * Kind 1. Same parameters as the video constructor, apart from the dispatcher type.
     */
    public TaskRunnable(AudioEventListener.Dispatcher dispatcher, TrackFormat format, ReuseEvaluation evaluation) {
        this.kind = 1;
        this.first = dispatcher;
        this.second = format;
        this.third = evaluation;
    }

    /**
     * Kind 3. The listener is stored separately from the dispatcher, as in kind 2.
     */
    public TaskRunnable(SourceEventListener.Dispatcher dispatcher, SourceEventListener listener, LoadData loadData) {
        this.kind = 3;
        this.first = dispatcher;
        this.second = listener;
        this.third = loadData;
    }

    /**
     * Kind 16. The position is stored boxed, so null is accepted.
     */
    public TaskRunnable(Integer pos, AdapterDropDownMultiple adapterDropDownMultiple, u_2 product) {
        this.kind = 16;
        this.first = pos;
        this.second = adapterDropDownMultiple;
        this.third = product;
    }

    /**
     * Kind 19, which run handles in its default branch. A bare null third argument would be
     * ambiguous between this overload and the Throwable one below, so callers must pass a typed
     * value.
     */
    public TaskRunnable(CallbackExecutorAdapter.ExecutorCall.ForwardingCallback forwarding, ApiCallback callback, ApiResponse response) {
        this.kind = 19;
        this.first = forwarding;
        this.second = callback;
        this.third = response;
    }

    /**
     * Kind 18. Failures go straight to onFailure without any cancellation check.
     */
    public TaskRunnable(CallbackExecutorAdapter.ExecutorCall.ForwardingCallback forwarding, ApiCallback callback, Throwable throwable) {
        this.kind = 18;
        this.first = forwarding;
        this.second = callback;
        this.third = throwable;
    }

    /**
     * Kind 10. The fragment version of the wishlist task; the activity version below takes the
     * same first and last types.
     */
    public TaskRunnable(ApiResponse response, WishListFragment fragment, AdvancedWishListProduct wishListProduct) {
        this.kind = 10;
        this.first = response;
        this.second = fragment;
        this.third = wishListProduct;
    }

    /**
     * Kind 14. Only the third parameter type separates this from the slider constructor.
     */
    public TaskRunnable(List topPicksList, String publicGet, LimeSpotCarouselSection limeSpotCarouselSection) {
        this.kind = 14;
        this.first = topPicksList;
        this.second = publicGet;
        this.third = limeSpotCarouselSection;
    }

    /**
     * Kind 15. Takes the same list and string as kind 14, with a slider section as owner.
     */
    public TaskRunnable(List topPicksList, String publicGet, LimeSpotSliderSection limeSpotSliderSection) {
        this.kind = 15;
        this.first = topPicksList;
        this.second = publicGet;
        this.third = limeSpotSliderSection;
    }

    /**
     * Kind 17. The activity counterpart of kind 10; run calls the activity's handler with the same
     * argument order.
     */
    public TaskRunnable(ApiResponse response, WishListActivity activity, AdvancedWishListProduct wishListProduct) {
        this.kind = 17;
        this.first = response;
        this.second = activity;
        this.third = wishListProduct;
    }
}

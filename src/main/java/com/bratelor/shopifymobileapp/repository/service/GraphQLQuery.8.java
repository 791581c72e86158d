package com.bratelor.shopifymobileapp.repository.service;

import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchProducts;

import f2.o_2;

import java.util.ArrayList;
import java.util.List;

import qb.h_2;

/**
 * Final and without fields. Every builder writes into the argument object it is given, so all
 * state stays with the caller.
 */
public final class GraphQLQuery {

    // Static entry points that forward to the query-building lambdas.

    public static void fetchProductDetail(String productId, h_2.e2_2 query) {
        productDetailQueryRoot(productId, query);
    }

    public static void configureProductDetailsVariantPrice(h_2.r0_2 price) {
        productDetailsQuery2VariantPrice(price);
    }

    public static void fetchCollectionList(int count, List list, h_2.e2_2 query) {
        collectionListQueryRoot(count, list, query);
    }

    public static void configureProductDetailCollections(h_2.t_2 collections) {
        productDetailQueryCollections(collections);
    }

    public static void configureProductSubscriptionPlans(h_2.a2_2 plans) {
        productSubscriptionPlans(plans);
    }

    public static void configureAddressBookDefaultAddress(h_2.w0_2 address) {
        addressBookDefaultAddress(address);
    }

    public static void configureResetPasswordErrors(h_2.k2_2 errors) {
        resetPasswordErrors(errors);
    }

    public static void configureSearchCollectionsEdge(h_2.v_2 edge) {
        searchCollectionsEdge(edge);
    }

    public static void configureGooglePayCheckout(h_2.p_2 checkout) {
        checkoutByGooglePayCheckout(checkout);
    }

    public static void configureSubscriptionListVariants(h_2.z1_2.f_2 arguments) {
        subscriptionListVariantArguments(arguments);
    }

    public static void configureDeleteAddressPayload(h_2.e0_2 payload) {
        deleteAddressPayload(payload);
    }

    public static void configureBoostProductListPrice(h_2.r0_2 price) {
        boostProductListPrice(price);
    }

    public static void fetchProductSubscription(String subscriptionCode, h_2.i2_2.b_2 arguments) {
        productSubscriptionLookupArguments(subscriptionCode, arguments);
    }

    public static void configureSearchEdgeCollectionArguments(h_2.z1_2.a_2 arguments) {
        searchEdgeCollectionArguments(arguments);
    }

    public static void configureFeaturedProductConnection(h_2.b2_2 connection) {
        featuredProductConnection(connection);
    }

    public static void configureCompleteFreeCheckout(h_2.p_2 checkout) {
        checkoutCompleteFreeCheckout(checkout);
    }

    public static void configureProductDetailPrice(h_2.r0_2 price) {
        productDetailQueryPrice(price);
    }

    public static void fetchAddressBook(String key, List filters, h_2.e2_2 query) {
        addressBookQueryRoot(key, filters, query);
    }

    public static void configureProductDetailsConnection(h_2.b2_2 connection) {
        productDetailsQuery2Connection(connection);
    }

    public static void configureFeaturedProductNode(h_2.h1_2 node) {
        featuredProductNode(node);
    }

    public static void submitCheckoutByGooglePay(String checkoutId, h_2.f1_2 mutation) {
        // This entry point always passes null as the second argument; only checkoutId and the
        // mutation come from the caller.
        checkoutByGooglePayMutation(checkoutId, null, mutation);
    }

    public static void configureCategoriesCollections(h_2.t_2 collections) {
        categoriesCollections(collections);
    }

    public static void configureProductDetailCollectionsPageInfo(h_2.o1_2 pageInfo) {
        productDetailQueryCollectionsPageInfo(pageInfo);
    }

    public static void configureApplyCouponPayload(h_2.j payload) {
        applyCouponPayload(payload);
    }

    public static void configureAddressBookPageInfo(h_2.o1_2 pageInfo) {
        addressBookPageInfo(pageInfo);
    }

    public static void fetchProductSubscriptions(String key, h_2.i2_2 shop) {
        productSubscriptionShop(key, shop);
    }

    public static void buildProductListQuery(int count, h_2.s1_2 sortKeys, boolean reverse, List productList, h_2.w_2.a_2 arguments) {
        productListArguments(count, sortKeys, reverse, productList, arguments);
    }

    public static void fetchAllPopularProducts(List list, h_2.e2_2 query) {
        popularProductsRoot(list, query);
    }

    public static void configureAppliedGiftCard(h_2.a_2 giftCard) {
        giftCardApplyAppliedCard(giftCard);
    }

    /**
     * Fills the sort arguments for one page of the boost product list. productList must not be
     * null, since isEmpty is called on it without a guard; the list is only read here, never
     * changed.
     */
    private static final void boostProductListSortArgs(int first, h_2.s1_2 productCollectionSortKeys, boolean reverse, List<? extends SearchProducts> productList, h_2.w_2.a_2 productListSortArgs) {
        productListSortArgs.g(first);
        productListSortArgs.i(productCollectionSortKeys);
        productListSortArgs.h(reverse);
        // Continue after the cursor of the last loaded product, if any.
        String cursors = null;
        // An empty list means nothing has loaded yet, so f receives null and paging starts at the
        // beginning. A null last element also gives null, which starts again from the first page
        // rather than failing.
        if (!productList.isEmpty()) {
            // Only the last element's cursor counts: with three products loaded, the third one's
            // cursor is the one sent.
            SearchProducts lastProduct = productList.get(productList.size() - 1);
            if (lastProduct != null) {
                cursors = lastProduct.getCursors();
            }
        }
        // f is called even when the cursor is null, so this argument is always set explicitly,
        // never left out.
        productListSortArgs.f(cursors);
    }

    private static final void boostProductListSize(h_2.z1_2.c_2 imageArgs) {
        // These values apply only to the boost list. The popular, cross-sell, gift and
        // subscription builders set their own values, so a change here affects no other list.
        imageArgs.f(25);
        imageArgs.g(480);
    }

    private static final void boostProductListEdgeCount(h_2.z1_2.e_2 optionArgs) {
        optionArgs.f(3);
    }

    /**
     * 100 here, against 1 for cross-sell and popular products, 10 for product subscriptions and
     * 250 for the gift list.
     */
    private static final void boostProductListLimit(h_2.z1_2.f_2 variantArgs) {
        variantArgs.f(100);
    }

    public static void configureCategoriesShop(h_2.i2_2 shop) {
        categoriesShop(shop);
    }

    public static void configureProductDetailsNode(h_2.h1_2 node) {
        productDetailsQuery2Node(node);
    }

    public static void configureShippingAddressUpdateErrors(h_2.k2_2 errors) {
        shippingAddressUpdateErrors(errors);
    }

    public static void configureSubscriptionListProducts(h_2.t1_2 products) {
        subscriptionListProducts(products);
    }

    /**
     * Forwards to popularProductsFirst, which sets 1; the public and private names do not match.
     */
    public static void configurePopularProductsImages(h_2.z1_2.c_2 imageArgs) {
        popularProductsFirst(imageArgs);
    }

    public static void configureDefaultAddressUpdateCustomer(h_2.j0_2 customer) {
        defaultAddressUpdateCustomer(customer);
    }

    public static void configureShippingAddressUpdatePayload(h_2.r_2 payload) {
        shippingAddressUpdatePayload(payload);
    }

    /**
     * Differs from createCheckoutAltBody only in the second value handed to f; the input is passed
     * on the same way in both.
     */
    private static final void createCheckoutBody(h_2.g_2 checkoutInput, h_2.f1_2 mutationCallback) {
        mutationCallback.f(checkoutInput, o_2.r);
    }

    private static final void createCheckoutAltBody(h_2.g_2 checkoutInput, h_2.f1_2 mutationCallback) {
        mutationCallback.f(checkoutInput, aa.d_2.o);
    }

    /**
     * Cross-sell sets both the image and the variant arguments to 1, the smallest values of any
     * builder here.
     */
    private static final void crossSellLimit(h_2.z1_2.f_2 variantArgs) {
        variantArgs.f(1);
    }

    private static final void crossSellFirst(h_2.z1_2.c_2 imageArgs) {
        imageArgs.f(1);
    }

    public static void configureProductDetailProduct(h_2.z1_2 product) {
        productDetailQueryProduct(product);
    }

    public static void submitApplyCoupon(String checkoutId, String couponCode, h_2.f1_2 mutation) {
        applyCouponMutation(checkoutId, couponCode, mutation);
    }

    public static void configurePopularProductsPrice(h_2.r0_2 price) {
        popularProductsPrice(price);
    }

    public static void buildProductListQueryAlt(int count, h_2.s1_2 sortKeys, boolean reverse, List productList, h_2.w_2 collection) {
        productListCollection(count, sortKeys, reverse, productList, collection);
    }

    /**
     * Argument order is kept when forwarding. All three are String, so swapping firstName and
     * lastName at a call site compiles without warning.
     */
    public static void submitUserInformationUpdate(String firstName, String lastName, String accessToken, h_2.f1_2 mutation) {
        updateUserInformationMutation(firstName, lastName, accessToken, mutation);
    }

    public static void configureAddressBookAddresses(h_2.t0_2 addresses) {
        addressBookAddresses(addresses);
    }

    public static void configureProductListCollectionEdge(h_2.v_2 edge) {
        productListCollectionEdge(edge);
    }

    public static void configureFeaturedProductImages(h_2.z1_2.c_2 imageArgs) {
        featuredProductImageArguments(imageArgs);
    }

    public static void fetchDefaultAddress(h_2.j0_2 customer) {
        defaultAddressFields(customer);
    }

    public static void fetchUserInfo(String accessToken, h_2.e2_2 query) {
        userInfoRoot(accessToken, query);
    }

    public static void configureLoginAccessToken(h_2.m0_2 accessToken) {
        loginAccessToken(accessToken);
    }

    public static void configurePopularProductsEdge(h_2.c2_2 edge) {
        popularProductsEdge(edge);
    }

    public static void configureProductDetailsAttributes(h_2.b1_2 attributes) {
        productDetailsQuery2Attributes(attributes);
    }

    public static void configureProductDetailsVariants(h_2.o0_2 variants) {
        productDetailsQuery2Variants(variants);
    }

    public static void configureCompleteFreeErrors(h_2.k2_2 errors) {
        checkoutCompleteFreeErrors(errors);
    }

    public static void fetchSearchProducts(String groupCode, String query, h_2.e2_2 root) {
        searchQueryRoot(groupCode, query, root);
    }

    public static void configureFeaturedProductPrice(h_2.r0_2 price) {
        featuredProductPrice(price);
    }

    public static void configureDefaultAddressUpdateErrors(h_2.k2_2 errors) {
        defaultAddressUpdateErrors(errors);
    }

    public static void fetchShippingRate(h_2.h1_2 node) {
        shippingRateNode(node);
    }

    public static void configureShippingRateOptions(h_2.c_2 options) {
        shippingRateOptions(options);
    }

    public static void configureCrossSellProduct(h_2.z1_2 product) {
        crossSellProduct(product);
    }

    public static void configureCategoriesCollectionEdge(h_2.v_2 edge) {
        categoriesCollectionEdge(edge);
    }

    public static void configureSearchNodeCollectionArguments(h_2.z1_2.a_2 arguments) {
        searchNodeCollectionArguments(arguments);
    }

    /**
     * giftCardCode comes before checkoutId here, while submitApplyCoupon takes checkoutId first.
     * Both are String, so a call with the two swapped still compiles.
     */
    public static void submitGiftCardApply(String giftCardCode, String checkoutId, h_2.f1_2 mutation) {
        giftCardApplyMutation(giftCardCode, checkoutId, mutation);
    }

    public static void configureSearchEdge(h_2.c2_2 edge) {
        searchQueryEdge(edge);
    }

    public static void configureProductListOptions(h_2.z1_2.e_2 optionArgs) {
        productListOptionArguments(optionArgs);
    }

    public static void fetchCardVaultUrl(h_2.i2_2 shop) {
        cardVaultUrlShop(shop);
    }

    public static void configureCreateCheckoutItems(h_2.c_2 items) {
        createCheckoutItems(items);
    }

    /**
     * Same value as crossSellLimit, but in a separate method, so either can change without the
     * other.
     */
    private static final void getAllPopularProductLimit(h_2.z1_2.f_2 variantArgs) {
        variantArgs.f(1);
    }

    private static final void popularProductsFields(h_2.b2_2 connection) {
        connection.f(y1.b_2.x);
    }

    private static final void popularProductsFirst(h_2.z1_2.c_2 imageArgs) {
        imageArgs.f(1);
    }

    /**
     * Product subscription images and variants also use 10, but each value is set in its own
     * method.
     */
    private static final void categoriesLinks(h_2.i2_2.a_2 collectionArgs) {
        collectionArgs.f(10);
    }

    private static final void defaultAddressFields(h_2.j0_2 customer) {
        customer.f(y1.b_2.D);
    }

    private static final void productSubscriptionPage(h_2.z1_2.c_2 imageArgs) {
        imageArgs.f(10);
    }

    private static final void productSubscriptionLimit(h_2.z1_2.f_2 variantArgs) {
        variantArgs.f(10);
    }

    private static final void giftListFirst(h_2.z1_2.c_2 imageArgs) {
        imageArgs.f(1);
    }

    private static final void giftListLimit(h_2.z1_2.f_2 variantArgs) {
        variantArgs.f(250);
    }

    public static void configureProductDetailsAttributeValues(h_2.m2_2 values) {
        productDetailsQuery2AttributeValues(values);
    }

    public static void configureProductDetailsPriceRange(h_2.p0_2 priceRange) {
        productDetailsQuery2PriceRange(priceRange);
    }

    public static void configureProductDetailsCollectionEdge(h_2.v_2 edge) {
        productDetailsQuery2CollectionEdge(edge);
    }

    public static void configureSearchPageInfo(h_2.o1_2 pageInfo) {
        searchQueryPageInfo(pageInfo);
    }

    public static void submitGiftCodeApply(h_2.m_2 payload) {
        giftCodeApplyPayload(payload);
    }

    public static void fetchProductDetails(String productId, h_2.e2_2 query) {
        productDetailsQuery2Root(productId, query);
    }

    public static void configureSubscriptionListProduct(h_2.z1_2 product) {
        subscriptionListProduct(product);
    }

    public static void configureLoginPayload(h_2.a0_2 payload) {
        loginPayload(payload);
    }

    public static void configureOrderHistoryCustomer(ArrayList list, h_2.j0_2 customer) {
        orderHistoryCustomer(list, customer);
    }

    public static void configureFeaturedProductEdge(h_2.c2_2 edge) {
        featuredProductEdge(edge);
    }

    public static void configureCreateCheckoutPayload(h_2.h_3 payload) {
        createCheckoutPayload(payload);
    }

    public static void configureCreateCheckoutAltCheckout(h_2.p_2 checkout) {
        createCheckoutAltCheckout(checkout);
    }

    public static void configureRegistrationCustomer(h_2.j0_2 customer) {
        registrationCustomer(customer);
    }

    /**
     * Forwards to giftListFirst, which sets 1 on the image arguments, not the 250 set by
     * giftListLimit.
     */
    public static void configureGiftList(h_2.z1_2.c_2 imageArgs) {
        giftListFirst(imageArgs);
    }

    /**
     * Neither value is checked here; whatever the caller gives goes straight to the h_2.z_2
     * constructor. Unlike every other member this is an instance method, so calling it needs a
     * GraphQLQuery object.
     */
    private final h_2.z_2 inputForLogin(String email, String password) {
        return new h_2.z_2(email, password);
    }

    public static void configureBoostProductListPriceRange(h_2.p0_2 priceRange) {
        boostProductListPriceRange(priceRange);
    }

    public static void submitDiscountCodeRemove(String checkoutId, h_2.f1_2 mutation) {
        discountCodeRemoveMutation(checkoutId, mutation);
    }

    public static void configureProductListCollection(h_2.w_2 collection) {
        productListCollectionNode(collection);
    }

    public static void configureProductDetailsCollection(h_2.w_2 collection) {
        productDetailsQuery2Collection(collection);
    }

    public static void fetchOrderHistoryByName(String accessToken, ArrayList list, h_2.e2_2 query) {
        orderHistoryRoot(accessToken, list, query);
    }

    public static void configureSubscriptionListImages(h_2.z1_2.c_2 imageArgs) {
        subscriptionListImageArguments(imageArgs);
    }

    public static void fetchShippingRateByName(String checkoutId, h_2.e2_2 query) {
        shippingRateRoot(checkoutId, query);
    }

    /**
     * Forwards to categoriesLinks, which sets 10.
     */
    public static void configureCategoriesQuery(h_2.i2_2.a_2 collectionArgs) {
        categoriesLinks(collectionArgs);
    }

    public static void configureGiftListConnection(h_2.b2_2 connection) {
        giftListConnection(connection);
    }

    public static void configureProductDetailsVariantArguments(h_2.z1_2.f_2 variantArgs) {
        productDetailsQuery2VariantArguments(variantArgs);
    }

    public static void configureGiftListProduct(h_2.z1_2 product) {
        giftListProduct(product);
    }

    public static void configureBoostProductListPlans(h_2.a2_2 plans) {
        boostProductListPlans(plans);
    }

    public static void configureOrderHistoryArguments(ArrayList list, h_2.j0_2.b_2 orderArgs) {
        orderHistoryArguments(list, orderArgs);
    }

    public static void configureBoostProductListProducts(h_2.t1_2 products) {
        boostProductListProducts(products);
    }

    public static void fetchCheckCheckoutComplete(String checkoutId, h_2.e2_2 query) {
        checkCheckoutCompleteRoot(checkoutId, query);
    }

    public static void configureAddressBookArguments(List list, h_2.j0_2.a_2 addressArgs) {
        addressBookArguments(list, addressArgs);
    }

    public static void configureProductDetailPriceRange(h_2.p0_2 priceRange) {
        productDetailQueryPriceRange(priceRange);
    }

    public static void submitGiftCodeApplyInput(h_2.k2_2 errors) {
        giftCodeApplyErrors(errors);
    }

    public static void configureGiftListPageInfo(h_2.o1_2 pageInfo) {
        giftListPageInfo(pageInfo);
    }

    public static void configurePopularProductsConnection(h_2.b2_2 connection) {
        popularProductsFields(connection);
    }

    public static void configureCrossSellImages(h_2.z1_2.c_2 imageArgs) {
        crossSellFirst(imageArgs);
    }

    public static void configureCollectionListCollection(h_2.w_2 collection) {
        collectionListCollection(collection);
    }

    public static void submitGiftCardRemove(h_2.p_2 checkout) {
        giftCardRemoveCheckout(checkout);
    }

    /**
     * Public form of boostProductListSortArgs; the same non-null rule on productList applies.
     */
    public static void configureBoostProductListSortKeys(int first, h_2.s1_2 productCollectionSortKeys, boolean reverse, List<? extends SearchProducts> productList, h_2.w_2.a_2 productListSortArgs) {
        boostProductListSortArgs(first, productCollectionSortKeys, reverse, productList, productListSortArgs);
    }

    public static void configureGiftCardApplyPayload(h_2.m_2 payload) {
        giftCardApplyPayload(payload);
    }

    public static void configureFeaturedProductVariants(h_2.o0_2 variants) {
        featuredProductVariants(variants);
    }

    public static void submitUserEmailUpdate(h_2.p_2 checkout) {
        updateUserEmailCheckout(checkout);
    }

    public static void configureProductDetailsEdge(h_2.c2_2 edge) {
        productDetailsQuery2Edge(edge);
    }

    public static void configureSearchRelatedCollectionsEdge(h_2.v_2 edge) {
        searchRelatedCollectionsEdge(edge);
    }

    public static void configureLoginErrors(h_2.b0_2 errors) {
        loginErrors(errors);
    }

    public static void configureProductListPageInfo(h_2.o1_2 pageInfo) {
        productListPageInfo(pageInfo);
    }

    public static void configureOrderHistoryPageInfo(h_2.o1_2 pageInfo) {
        orderHistoryPageInfo(pageInfo);
    }

    public static void configureOrderHistoryEdge(h_2.c2_2 edge) {
        orderHistoryEdge(edge);
    }

    public static void configureProductListPriceRange(h_2.p0_2 priceRange) {
        productListPriceRange(priceRange);
    }

    public static void configureCollectionQuery(int count, List list, String name, h_2.i2_2.a_2 collectionArgs) {
        collectionQueryArguments(count, list, name, collectionArgs);
    }
}

package com.bratelor.shopifymobileapp.repository.service;
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchProducts;
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductEdge;

import hd.k_2;
import java.util.List;

import qb.h_2;
import sb.b_2;
import sb.c_2;
import sb.d_2;

/**
 * Builds GraphQL request text with StringBuilder. Each public method opens the root with "{" for a
 * query or "mutation{" for a mutation, lets one builder append the selection, then closes it with
 * '}'. Every call starts a new StringBuilder, so no two calls share text.
 */
public final class GraphQLQuery {

    /**
     * Field selection for customer in the updateUserInformation result. Each c call adds one field
     * name, in call order.
     */
    private static final void updateUserInformation$lambda_275$lambda_274$lambda_272(h_2.j0_2 customer) {
        customer.c("firstName");
        customer.c("lastName");
        customer.c("email");
    }

    /**
     * Field selection for userErrors. GraphQL returns only the fields that are selected, so
     * dropping field or message here also drops it from the response.
     */
    private static final void updateUserInformation$lambda_275$lambda_274$lambda_273(h_2.k2_2 userError) {
        userError.c("field");
        userError.c("message");
    }

    /**
     * Writes customer(customerAccessToken:<token>){...} into query.a. The ')' must close the
     * argument list before '{' opens the selection. The '}' must come after the nested fields, or
     * the braces no longer balance.
     */
    private static final void userInfoQuery$lambda_19(String $accessToken, h_2.e2_2 query) {
        k_2.e($accessToken, "$accessToken");
        query.c("customer");
        query.a.append("(customerAccessToken:");
        b_2.a(query.a, $accessToken);
        query.a.append(')');
        query.a.append('{');
        // The j0_2 wraps the same query.a builder, so the customer fields land between the braces
        // written just above and below.
        userInfoQueryLambda18(new h_2.j0_2(query.a));
        query.a.append('}');
    }

    /**
     * Customer fields for userInfoQuery. Compared with the updateUserInformation selection, this
     * one also asks for id, displayName and tags.
     */
    private static final void userInfoQuery$lambda_19$lambda_18(h_2.j0_2 customer) {
        customer.c("id");
        customer.c("firstName");
        customer.c("lastName");
        customer.c("displayName");
        customer.c("email");
        customer.c("tags");
    }

    /**
     * All eleven arguments go through k_2.e, address2 and company included. Ten of them become
     * fields of one v0_2 input, and the access token goes to the builder separately.
     */
    public final h_2.f1_2 addNewAddress(String accessToken, String firstName, String lastName, String address1,
            String address2, String company, String city, String country, String province, String zip, String phone) {
        k_2.e(accessToken, "accessToken");
        k_2.e(firstName, "firstName");
        k_2.e(lastName, "lastName");
        k_2.e(address1, "address1");
        k_2.e(address2, "address2");
        k_2.e(company, "company");
        k_2.e(city, "city");
        k_2.e(country, "country");
        k_2.e(province, "province");
        k_2.e(zip, "zip");
        k_2.e(phone, "phone");
        // updateAddress uses the same field mapping: address1 to o, address2 to p, city to q,
        // company to r, country to s, firstName to t, lastName to u, phone to v, province to w,
        // zip to x. Keep the two methods in step. Assignment order does not matter, because each
        // line sets a different field.
        h_2.v0_2 addressInput = new h_2.v0_2();
        addressInput.o = d_2.a(address1);
        addressInput.p = d_2.a(address2);
        addressInput.q = d_2.a(city);
        addressInput.s = d_2.a(country);
        addressInput.t = d_2.a(firstName);
        addressInput.u = d_2.a(lastName);
        addressInput.v = d_2.a(phone);
        addressInput.w = d_2.a(province);
        addressInput.r = d_2.a(company);
        addressInput.x = d_2.a(zip);
        // The result reads "mutation{" + the selection written by buildAddNewAddress + "}". The
        // closing brace is appended only after the builder returns, so it follows every nested
        // field.
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        buildAddNewAddress(accessToken, addressInput, mutation);
        builder.append('}');
        return mutation;
    }

    public final h_2.f1_2 applyCouponQuery(String couponCode, String checkoutID) {
        k_2.e(couponCode, "couponCode");
        k_2.e(checkoutID, "checkoutID");
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        buildApplyCoupon(couponCode, checkoutID, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * Same shape as productListQuery$app_release, but the list holds SearchProducts instead of
     * ShopifyProductEdge.
     */
    public final h_2.e2_2 boostProductListQuery$app_release(h_2.s1_2 productCollectionSortKeys, boolean reverse, int count,
            String handle, List<SearchProducts> productList) {
        k_2.e(productCollectionSortKeys, "productCollectionSortKeys");
        k_2.e(handle, "handle");
        k_2.e(productList, "productList");
        StringBuilder builder = new StringBuilder("{");
        h_2.e2_2 query = new h_2.e2_2(builder);
        // buildBoostProductList takes handle and count first, then the sort key and reverse. This
        // differs from this method's own parameter order.
        buildBoostProductList(handle, count, productCollectionSortKeys, reverse, productList, query);
        builder.append('}');
        return query;
    }

    public final h_2.e2_2 checkCheckoutComplete(String checkoutId) {
        k_2.e(checkoutId, "checkoutId");
        StringBuilder builder = new StringBuilder("{");
        h_2.e2_2 query = new h_2.e2_2(builder);
        buildCheckCheckoutComplete(checkoutId, query);
        builder.append('}');
        return query;
    }

    public final h_2.f1_2 checkoutCompleteFree(String checkoutId) {
        k_2.e(checkoutId, "checkoutId");
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        buildCheckoutCompleteFree(checkoutId, mutation);
        builder.append('}');
        return mutation;
    }

    public final h_2.f1_2 checkoutCouponCodeRemove(String checkoutID) {
        k_2.e(checkoutID, "checkoutID");
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        buildCheckoutCouponCodeRemove(checkoutID, mutation);
        builder.append('}');
        return mutation;
    }

    public final h_2.f1_2 checkoutDiscountCodeRemove(String checkoutID) {
        k_2.e(checkoutID, "checkoutID");
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        buildCheckoutDiscountCodeRemove(checkoutID, mutation);
        builder.append('}');
        return mutation;
    }

    public final h_2.f1_2 checkoutGiftCardApply(String giftCode, String checkoutID) {
        k_2.e(giftCode, "giftCode");
        k_2.e(checkoutID, "checkoutID");
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        buildCheckoutGiftCardApply(giftCode, checkoutID, mutation);
        builder.append('}');
        return mutation;
    }

    public final h_2.f1_2 checkoutGiftCardRemove(String giftCode, String checkoutID) {
        k_2.e(giftCode, "giftCode");
        k_2.e(checkoutID, "checkoutID");
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        buildCheckoutGiftCardRemove(giftCode, checkoutID, mutation);
        builder.append('}');
        return mutation;
    }

    public final h_2.f1_2 checkoutGiftCodeApply(String giftCode, String checkoutID) {
        k_2.e(giftCode, "giftCode");
        k_2.e(checkoutID, "checkoutID");
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        buildCheckoutGiftCodeApply(giftCode, checkoutID, mutation);
        builder.append('}');
        return mutation;
    }

    public final h_2.f1_2 checkoutShippingAddressUpdate(h_2.v0_2 mailingAddressInput, String checkoutID) {
        k_2.e(mailingAddressInput, "mailingAddressInput");
        k_2.e(checkoutID, "checkoutID");
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        buildCheckoutShippingAddressUpdate(mailingAddressInput, checkoutID, mutation);
        builder.append('}');
        return mutation;
    }

    public final h_2.f1_2 checkoutShippingLineUpdate(String checkoutId, String shippingRateHandle) {
        k_2.e(checkoutId, "checkoutId");
        k_2.e(shippingRateHandle, "shippingRateHandle");
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        buildCheckoutShippingLineUpdate(checkoutId, shippingRateHandle, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * Only the edge list goes through k_2.e. count is a primitive int and is passed on as given.
     */
    public final h_2.e2_2 collectionListQuery(int count, List<? extends h_2.u_2> collectionEdgeList) {
        k_2.e(collectionEdgeList, "collectionEdgeList");
        StringBuilder builder = new StringBuilder("{");
        h_2.e2_2 query = new h_2.e2_2(builder);
        buildCollectionList(count, collectionEdgeList, query);
        builder.append('}');
        return query;
    }

    public final h_2.e2_2 collectionQuery(String influencer, int count, List<? extends h_2.u_2> collectionEdgeList) {
        k_2.e(influencer, "influencer");
        k_2.e(collectionEdgeList, "collectionEdgeList");
        StringBuilder builder = new StringBuilder("{");
        h_2.e2_2 query = new h_2.e2_2(builder);
        // buildCollection takes influencer last, after count and the edge list. This differs from
        // this method's parameter order.
        buildCollection(count, collectionEdgeList, influencer, query);
        builder.append('}');
        return query;
    }

    /**
     * This overload sets only the line items (p) and custom attributes (s) on the g_2 input. The
     * longer overload also sets email, mailing address and note.
     */
    public final h_2.f1_2 createCheckout(List<? extends h_2.o_2> checkoutLineItemInputList,
            List<? extends h_2.b_2> customAttributes) {
        k_2.e(checkoutLineItemInputList, "checkoutLineItemInputList");
        k_2.e(customAttributes, "customAttributes");
        h_2.g_2 checkoutInput = new h_2.g_2();
        checkoutInput.p = d_2.a(checkoutLineItemInputList);
        checkoutInput.s = d_2.a(customAttributes);
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        // This writes through createCheckout$lambda_169, while the longer overload uses
        // createCheckout$lambda_357.
        createCheckout$lambda_169(checkoutInput, mutation);
        builder.append('}');
        return mutation;
    }

    public final h_2.e2_2 crossSellProductQuery(List<? extends c_2> id) {
        k_2.e(id, "id");
        StringBuilder builder = new StringBuilder("{");
        h_2.e2_2 query = new h_2.e2_2(builder);
        buildCrossSellProduct(id, query);
        builder.append('}');
        return query;
    }

    public final h_2.f1_2 deleteAddress(c_2 id, String accessToken) {
        k_2.e(id, "id");
        k_2.e(accessToken, "accessToken");
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        deleteAddress$lambda_163(id, accessToken, mutation);
        builder.append('}');
        return mutation;
    }

    public final h_2.e2_2 getAllPopularProduct(List<? extends c_2> id) {
        k_2.e(id, "id");
        StringBuilder builder = new StringBuilder("{");
        h_2.e2_2 query = new h_2.e2_2(builder);
        buildAllPopularProduct(id, query);
        builder.append('}');
        return query;
    }

    public final h_2.e2_2 getCardVaultURL() {
        StringBuilder builder = new StringBuilder("{");
        h_2.e2_2 query = new h_2.e2_2(builder);
        buildCardVaultURL(query);
        builder.append('}');
        return query;
    }

    public final h_2.e2_2 getCategories() {
        StringBuilder builder = new StringBuilder("{");
        h_2.e2_2 query = new h_2.e2_2(builder);
        buildCategories(query);
        builder.append('}');
        return query;
    }

    public final h_2.e2_2 getDefaultAddress(String accessToken) {
        k_2.e(accessToken, "accessToken");
        StringBuilder builder = new StringBuilder("{");
        h_2.e2_2 query = new h_2.e2_2(builder);
        buildDefaultAddress(accessToken, query);
        builder.append('}');
        return query;
    }

    public final h_2.e2_2 getProductSubscription(String tag) {
        k_2.e(tag, "tag");
        StringBuilder builder = new StringBuilder("{");
        h_2.e2_2 query = new h_2.e2_2(builder);
        buildProductSubscription(tag, query);
        builder.append('}');
        return query;
    }

    public final h_2.e2_2 giftListQuery(h_2.s1_2 productCollectionSortKeys, boolean reverse, int count, String handle,
            List<? extends h_2.v1_2> productEdgeList) {
        k_2.e(productCollectionSortKeys, "productCollectionSortKeys");
        k_2.e(handle, "handle");
        k_2.e(productEdgeList, "productEdgeList");
        StringBuilder builder = new StringBuilder("{");
        h_2.e2_2 query = new h_2.e2_2(builder);
        // The helper takes handle, count and the edge list before the sort key and reverse. This
        // differs from this method's parameter order.
        giftListQuery$lambda_224(handle, count, productEdgeList, productCollectionSortKeys, reverse, query);
        builder.append('}');
        return query;
    }

    public final h_2.f1_2 loginQuery(String email, String pass) {
        k_2.e(email, "email");
        k_2.e(pass, "pass");
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        buildLogin(email, pass, mutation);
        builder.append('}');
        return mutation;
    }

    public final h_2.e2_2 productDetailQuery(String productId) {
        k_2.e(productId, "productId");
        StringBuilder builder = new StringBuilder("{");
        h_2.e2_2 query = new h_2.e2_2(builder);
        buildProductDetail(productId, query);
        builder.append('}');
        return query;
    }

    public final h_2.e2_2 productDetailsQuery2(String productId) {
        k_2.e(productId, "productId");
        StringBuilder builder = new StringBuilder("{");
        h_2.e2_2 query = new h_2.e2_2(builder);
        buildProductDetails2(productId, query);
        builder.append('}');
        return query;
    }

    public final h_2.e2_2 productDetailsQueryFeaturedProduct(String productId) {
        k_2.e(productId, "productId");
        StringBuilder builder = new StringBuilder("{");
        h_2.e2_2 query = new h_2.e2_2(builder);
        buildProductDetailsFeaturedProduct(productId, query);
        builder.append('}');
        return query;
    }

    public final h_2.e2_2 productListQuery$app_release(h_2.s1_2 productCollectionSortKeys, boolean reverse, int count,
            String handle, List<ShopifyProductEdge> productList) {
        k_2.e(productCollectionSortKeys, "productCollectionSortKeys");
        k_2.e(handle, "handle");
        k_2.e(productList, "productList");
        StringBuilder builder = new StringBuilder("{");
        h_2.e2_2 query = new h_2.e2_2(builder);
        // buildProductList takes handle and count first, then the sort key and reverse. This
        // differs from this method's parameter order.
        buildProductList(handle, count, productCollectionSortKeys, reverse, productList, query);
        builder.append('}');
        return query;
    }

    /**
     * All four arguments are Strings and go through k_2.e.
     */
    public final h_2.f1_2 registrationQuery(String email, String pass, String fName, String lName) {
        k_2.e(email, "email");
        k_2.e(pass, "pass");
        k_2.e(fName, "fName");
        k_2.e(lName, "lName");
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        // buildRegistration takes the names first and then email and password, which is not this
        // method's order. Since every argument is a String, a swapped pair would still compile.
        buildRegistration(fName, lName, email, pass, mutation);
        builder.append('}');
        return mutation;
    }

    public final h_2.f1_2 renewToken(String accessToken) {
        k_2.e(accessToken, "accessToken");
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        buildRenewToken(accessToken, mutation);
        builder.append('}');
        return mutation;
    }

    public final h_2.f1_2 resetPassword(String email) {
        k_2.e(email, "email");
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        buildResetPassword(email, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * Only query goes through k_2.e. cursor is passed on to buildSearch as given.
     */
    public final h_2.e2_2 searchQuery(String query, String cursor) {
        k_2.e(query, "query");
        StringBuilder builder = new StringBuilder("{");
        h_2.e2_2 rootQuery = new h_2.e2_2(builder);
        // Here the builder is named rootQuery, because query is already the search-text parameter.
        buildSearch(query, cursor, rootQuery);
        builder.append('}');
        return rootQuery;
    }

    public final h_2.e2_2 shippingRate(String checkOutIds) {
        k_2.e(checkOutIds, "checkOutIds");
        StringBuilder builder = new StringBuilder("{");
        h_2.e2_2 query = new h_2.e2_2(builder);
        buildShippingRate(checkOutIds, query);
        builder.append('}');
        return query;
    }

    public final h_2.e2_2 subscriptionListQuery(h_2.s1_2 productCollectionSortKeys, boolean reverse, int count, String handle) {
        k_2.e(productCollectionSortKeys, "productCollectionSortKeys");
        k_2.e(handle, "handle");
        StringBuilder builder = new StringBuilder("{");
        h_2.e2_2 query = new h_2.e2_2(builder);
        subscriptionListQuery$lambda_208(handle, count, productCollectionSortKeys, reverse, query);
        builder.append('}');
        return query;
    }

    /**
     * Same inputs as addNewAddress plus the address id, which goes to the builder beside the v0_2
     * input rather than into it.
     */
    public final h_2.f1_2 updateAddress(String accessToken, c_2 id, String firstName, String lastName, String address1,
            String address2, String company, String city, String country, String province, String zip, String phone) {
        k_2.e(accessToken, "accessToken");
        k_2.e(id, "id");
        k_2.e(firstName, "firstName");
        k_2.e(lastName, "lastName");
        k_2.e(address1, "address1");
        k_2.e(address2, "address2");
        k_2.e(company, "company");
        k_2.e(city, "city");
        k_2.e(country, "country");
        k_2.e(province, "province");
        k_2.e(zip, "zip");
        k_2.e(phone, "phone");
        // The mapping must match addNewAddress field for field.
        h_2.v0_2 addressInput = new h_2.v0_2();
        addressInput.o = d_2.a(address1);
        addressInput.p = d_2.a(address2);
        addressInput.q = d_2.a(city);
        addressInput.s = d_2.a(country);
        addressInput.t = d_2.a(firstName);
        addressInput.u = d_2.a(lastName);
        addressInput.v = d_2.a(phone);
        addressInput.w = d_2.a(province);
        addressInput.r = d_2.a(company);
        addressInput.x = d_2.a(zip);
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        // buildUpdateAddress takes the access token, then the id, then the address input.
        buildUpdateAddress(accessToken, id, addressInput, mutation);
        builder.append('}');
        return mutation;
    }

    public final h_2.f1_2 updateDefaultAddressQuery(String accessToken, c_2 addressId) {
        k_2.e(accessToken, "accessToken");
        k_2.e(addressId, "addressId");
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        buildUpdateDefaultAddress(accessToken, addressId, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * The checkout id arrives as a c_2 and the email as a String. Both go through k_2.e.
     */
    public final h_2.f1_2 updateUserEmail(c_2 checkOutIDs, String email) {
        k_2.e(checkOutIDs, "checkOutIDs");
        k_2.e(email, "email");
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        updateUserEmail$lambda_173(checkOutIDs, email, mutation);
        builder.append('}');
        return mutation;
    }

    public final h_2.f1_2 updateUserInformation(String accessToken, String firstName, String lastName) {
        k_2.e(accessToken, "accessToken");
        k_2.e(firstName, "firstName");
        k_2.e(lastName, "lastName");
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        // Only first and last name are sent. The selection at the top of this class also reads
        // back email.
        buildUpdateUserInformation(accessToken, firstName, lastName, mutation);
        builder.append('}');
        return mutation;
    }

    public final h_2.e2_2 userInfoQuery(String accessToken) {
        k_2.e(accessToken, "accessToken");
        StringBuilder builder = new StringBuilder("{");
        h_2.e2_2 query = new h_2.e2_2(builder);
        buildUserInfo(accessToken, query);
        builder.append('}');
        return query;
    }

    /**
     * note and email are the only arguments here not passed through k_2.e. They go into the g_2
     * input as given.
     */
    public final h_2.f1_2 createCheckout(List<? extends h_2.o_2> checkoutLineItemInputList,
            List<? extends h_2.b_2> customAttributes, String note, String email, h_2.v0_2 mailingAddressInput) {
        k_2.e(checkoutLineItemInputList, "checkoutLineItemInputList");
        k_2.e(customAttributes, "customAttributes");
        k_2.e(mailingAddressInput, "mailingAddressInput");
        h_2.g_2 checkoutInput = new h_2.g_2();
        checkoutInput.p = d_2.a(checkoutLineItemInputList);
        checkoutInput.s = d_2.a(customAttributes);
        checkoutInput.r = d_2.a(note);
        // Field mapping on g_2: email to o, line items to p, mailing address to q, note to r,
        // custom attributes to s.
        checkoutInput.q = d_2.a(mailingAddressInput);
        checkoutInput.o = d_2.a(email);
        StringBuilder builder = new StringBuilder("mutation{");
        h_2.f1_2 mutation = new h_2.f1_2(builder);
        createCheckout$lambda_357(checkoutInput, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * Only code inside this class can create an instance, even though the public builders are
     * instance methods.
     */
    private GraphQLQuery() {}

    // Bridges that forward to the lambda bodies of the query builders.
    public static void collectionQueryLambda261(h_2.v_2 fields) {
        collectionQuery$lambda_265$lambda_264$lambda_263$lambda_261(fields);
    }

    public static void productListQueryLambda42(h_2.o1_2 fields) {
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_43$lambda_42(fields);
    }

    public static void searchQueryLambda99(h_2.t1_2 fields) {
        searchQuery$lambda_101$lambda_100$lambda_99(fields);
    }

    public static void registrationQueryLambda12(h_2.k2_2 userError) {
        registrationQuery$lambda_17$lambda_13$lambda_12(userError);
    }

    public static void boostProductListQueryLambda63(h_2.w1_2 fields) {
        boostProductListQuery$lambda_68$lambda_67$lambda_66$lambda_65$lambda_63(fields);
    }

    public static void productDetailsQuery2Lambda296(h_2.d1_2 fields) {
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_297$lambda_296(fields);
    }

    public static void updateUserEmailLambda171(h_2.k2_2 userError) {
        updateUserEmail$lambda_173$lambda_172$lambda_171(userError);
    }

    public static void collectionQueryLambda263(h_2.t_2 fields) {
        collectionQuery$lambda_265$lambda_264$lambda_263(fields);
    }

    public static void productDetailsQueryFeaturedProductLambda348(h_2.t_2 fields) {
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_348(fields);
    }

    public static void orderHistoryQueryLambda147(h_2.n1_2 fields) {
        orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_148$lambda_147(fields);
    }

    public static void searchQueryLambda84(h_2.b2_2 fields) {
        searchQuery$lambda_101$lambda_100$lambda_99$lambda_98$lambda_91$lambda_85$lambda_84(fields);
    }

    public static void collectionListQueryLambda26(int count, List list, h_2.i2_2 fields) {
        collectionListQuery$lambda_27$lambda_26(count, list, fields);
    }

    public static void searchQueryLambda100(String query, String cursor, h_2.i2_2 fields) {
        searchQuery$lambda_101$lambda_100(query, cursor, fields);
    }

    public static void checkoutDiscountCodeRemoveLambda358(h_2.p_2 fields) {
        checkoutDiscountCodeRemove$lambda_360$lambda_359$lambda_358(fields);
    }

    public static void productDetailQueryLambda103(h_2.r0_2 fields) {
        productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_105$lambda_104$lambda_103(fields);
    }

    public static void getProductSubscriptionLambda231(h_2.c2_2 fields) {
        getProductSubscription$lambda_238$lambda_237$lambda_236$lambda_235$lambda_234$lambda_233$lambda_232$lambda_231(fields);
    }
}

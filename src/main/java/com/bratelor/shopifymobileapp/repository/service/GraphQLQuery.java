package com.bratelor.shopifymobileapp.repository.service;

import com.bratelor.shopifymobileapp.repository.models.responseModel.AddressEdge;

import java.util.List;

import qb.h_2;

import sb.b_2;

import app.obfuscated.transport.StorefrontField;

/**
 * Builds Storefront GraphQL query and mutation text. Every builder writes into the buffer `a` of
 * its receiver. Each nested builder is created over that same buffer, so text accumulates strictly
 * in call order. Every `{` must therefore be appended before the nested call and its `}` after it.
 */
public final class GraphQLQuery {
   public static final GraphQLQuery INSTANCE = new GraphQLQuery();

   /**
    * Writes `customerAddressCreate(customerAccessToken:…,address:…){…}`. The payload selection
    * holds the created address fields and `userErrors`.
    */
   private static final void addNewAddressMutation(String $accessToken, h_2.v0_2 $input, h_2.f1_2 $this$addNewAddressMutation) {
      $this$addNewAddressMutation.c("customerAddressCreate");
      $this$addNewAddressMutation.a.append("(customerAccessToken:");
      b_2.a($this$addNewAddressMutation.a, $accessToken);
      $this$addNewAddressMutation.a.append(",address:");
      // The input writes itself straight after `address:`. The `)` below closes the argument list,
      // so it must come after this call.
      $input.a($this$addNewAddressMutation.a);
      $this$addNewAddressMutation.a.append(')');
      $this$addNewAddressMutation.a.append('{');
      routeAddNewAddressStep3(new h_2.d0_2($this$addNewAddressMutation.a));
      $this$addNewAddressMutation.a.append('}');
   }

   /**
    * Reads back `customerAddress` plus `userErrors`. The user-error fields come from
    * `StorefrontField.ADDRESS_CREATE_USER_ERRORS`, not from `addNewAddressUserErrorFields`.
    */
   private static final void addNewAddressPayloadFields(h_2.d0_2 query) {
      query.c("customerAddress");
      query.a.append('{');
      routeAddNewAddressStep2(new h_2.w0_2(query.a));
      query.a.append('}');
      query.c("userErrors");
      query.a.append('{');
      StorefrontField.ADDRESS_CREATE_USER_ERRORS.i(new h_2.k2_2(query.a));
      query.a.append('}');
   }

   private static final void addNewAddressAddressFields(h_2.w0_2 query) {
      query.c("firstName");
      query.c("lastName");
      query.c("city");
      query.c("company");
      query.c("country");
      query.c("phone");
      query.c("province");
      query.c("zip");
      query.c("address1");
      query.c("address2");
   }

   private static final void addNewAddressUserErrorFields(h_2.k2_2 userErrorQuery) {
      userErrorQuery.c("field");
      userErrorQuery.c("message");
   }

   /**
    * Writes `customer(customerAccessToken:…){addresses(…){…}defaultAddress{…}}`.
    * `$mailingAddressEdgeList` is passed down only to pick the paging cursor.
    */
   private static final void addressBookQueryRoot(String $accessToken, List<? extends AddressEdge> $mailingAddressEdgeList, h_2.e2_2 $this$addressBookQueryRoot) {
      $this$addressBookQueryRoot.c("customer");
      $this$addressBookQueryRoot.a.append("(customerAccessToken:");
      b_2.a($this$addressBookQueryRoot.a, $accessToken);
      $this$addressBookQueryRoot.a.append(')');
      $this$addressBookQueryRoot.a.append('{');
      routeAddressBookQueryStep1($mailingAddressEdgeList, new h_2.j0_2($this$addressBookQueryRoot.a));
      $this$addressBookQueryRoot.a.append('}');
   }

   /**
    * Requests one page of addresses and the default address in the same round trip.
    */
   private static final void addressBookConnectionFields(List<? extends AddressEdge> $mailingAddressEdgeList, h_2.j0_2 $this$addressBookConnectionFields) {
      $this$addressBookConnectionFields.c("addresses");
      h_2.j0_2.a_2 arguments = $this$addressBookConnectionFields.new a_2($this$addressBookConnectionFields.a);
      configureAddressBookList($mailingAddressEdgeList, arguments);
      // The `)` is appended only while `c` is unset. Keep this check directly after the argument
      // builder is filled, or the argument list and the `{` that follows will not line up.
      if (!arguments.c) {
         arguments.a.append(')');
      }

      $this$addressBookConnectionFields.a.append('{');
      configureAddressBookSubfields(new h_2.t0_2($this$addressBookConnectionFields.a));
      $this$addressBookConnectionFields.a.append('}');
      $this$addressBookConnectionFields.c("defaultAddress");
      $this$addressBookConnectionFields.a.append('{');
      configureAddressBookEntry(new h_2.w0_2($this$addressBookConnectionFields.a));
      $this$addressBookConnectionFields.a.append('}');
   }

   /**
    * Writes the arguments for `addresses`. The page size is fixed at 25 with reverse set to true.
    * Paging continues after the cursor of the last edge already loaded. Example: with 25 edges
    * loaded, the cursor of the edge at index 24 goes out as `after`, and the reply holds up to 25
    * more.
    */
   private static final void addressBookArguments(List<? extends AddressEdge> $mailingAddressEdgeList, h_2.j0_2.a_2 $this$addressBookArguments) {
      Integer first = 25;
      if (first != null) {
         $this$addressBookArguments.b("first");
         $this$addressBookArguments.this$0.a.append(first);
      }

      Boolean reverse = Boolean.TRUE;
      if (reverse != null) {
         $this$addressBookArguments.b("reverse");
         $this$addressBookArguments.this$0.a.append(reverse);
      }

      // Page on from the cursor of the last address already loaded, if any.
      String cursor;
      // Only the final element's cursor is read, so the list must stay in the order the pages
      // arrived. An empty list sends no `after`, which requests the first page.
      if (!$mailingAddressEdgeList.isEmpty()) {
         cursor = $mailingAddressEdgeList.get($mailingAddressEdgeList.size() - 1).getCursor();
      } else {
         cursor = null;
      }

      // A null cursor on the last edge also drops `after`, so the request falls back to the first
      // page.
      if (cursor != null) {
         $this$addressBookArguments.b("after");
         b_2.a($this$addressBookArguments.this$0.a, cursor);
      }

   }

   /**
    * Each page selects `edges` with their cursors plus `pageInfo.hasNextPage`. Together they tell
    * the caller whether to request again and where to resume.
    */
   private static final void addressBookEdgeConnectionFields(h_2.t0_2 $this$addressBookEdgeConnectionFields) {
      $this$addressBookEdgeConnectionFields.c("edges");
      $this$addressBookEdgeConnectionFields.a.append('{');
      routeAddressBookQueryStep2(new h_2.u0_2($this$addressBookEdgeConnectionFields.a));
      $this$addressBookEdgeConnectionFields.a.append('}');
      $this$addressBookEdgeConnectionFields.c("pageInfo");
      $this$addressBookEdgeConnectionFields.a.append('{');
      configureAddressBookPageInfoFields(new h_2.o1_2($this$addressBookEdgeConnectionFields.a));
      $this$addressBookEdgeConnectionFields.a.append('}');
   }

   private static final void addressBookEdgeFields(h_2.u0_2 $this$addressBookEdgeFields) {
      $this$addressBookEdgeFields.c("node");
      $this$addressBookEdgeFields.a.append('{');
      routeAddressBookQueryStep3(new h_2.w0_2($this$addressBookEdgeFields.a));
      $this$addressBookEdgeFields.a.append('}');
      // `cursor` must stay in this selection because `addressBookArguments` reads it from the last
      // loaded edge to request the next page.
      $this$addressBookEdgeFields.c("cursor");
   }

   private static final void addressBookAddressFields(h_2.w0_2 query) {
      query.c("company");
      query.c("firstName");
      query.c("lastName");
      query.c("phone");
      query.c("provinceCode");
      query.c("name");
      query.c("address1");
      query.c("address2");
      query.c("city");
      query.c("province");
      query.c("zip");
      query.c("country");
   }

   private static final void addressBookPageInfoFields(h_2.o1_2 pageInfoQuery) {
      pageInfoQuery.c("hasNextPage");
   }

   /**
    * Lists the same twelve fields, in the same order, as `addressBookAddressFields`.
    */
   private static final void addressBookDefaultAddressFields(h_2.w0_2 query) {
      query.c("company");
      query.c("firstName");
      query.c("lastName");
      query.c("phone");
      query.c("provinceCode");
      query.c("name");
      query.c("address1");
      query.c("address2");
      query.c("city");
      query.c("province");
      query.c("zip");
      query.c("country");
   }

   /**
    * Writes `checkoutDiscountCodeApply(discountCode:…,checkoutId:…)`. The argument order inside
    * the parentheses is not significant in GraphQL, but each value must follow its own name.
    */
   private static final void applyCouponMutation(String $couponCode, String $checkoutID, h_2.f1_2 $this$applyCouponMutation) {
      $this$applyCouponMutation.c("checkoutDiscountCodeApply");
      $this$applyCouponMutation.a.append("(discountCode:");
      b_2.a($this$applyCouponMutation.a, $couponCode);
      $this$applyCouponMutation.a.append(",checkoutId:");
      b_2.a($this$applyCouponMutation.a, $checkoutID);
      $this$applyCouponMutation.a.append(')');
      $this$applyCouponMutation.a.append('{');
      configureApplyCoupon(new h_2.j($this$applyCouponMutation.a));
      $this$applyCouponMutation.a.append('}');
   }

   /**
    * `userErrors` comes first, then the checkout with `webUrl`, `totalPrice` and the applied gift
    * cards.
    */
   private static final void applyCouponPayloadFields(h_2.j query) {
      query.c("userErrors");
      query.a.append('{');
      routeApplyCouponQueryStep1(new h_2.k2_2(query.a));
      query.a.append('}');
      query.c("checkout");
      query.a.append('{');
      applyCoupon(new h_2.p_2(query.a));
      query.a.append('}');
   }

   private static final void applyCouponUserErrorFields(h_2.k2_2 userErrorQuery) {
      userErrorQuery.c("message");
      userErrorQuery.c("field");
   }

   private static final void applyCouponCheckoutFields(h_2.p_2 checkoutQuery) {
      checkoutQuery.c("webUrl");
      checkoutQuery.c("totalPrice");
      checkoutQuery.c("appliedGiftCards");
      checkoutQuery.a.append('{');
      routeApplyCouponQueryStep2(new h_2.a_2(checkoutQuery.a));
      checkoutQuery.a.append('}');
   }

   private static final void applyCouponAppliedGiftCardFields(h_2.a_2 appliedGiftCardQuery) {
      appliedGiftCardQuery.c("amountUsed");
      appliedGiftCardQuery.c("balance");
   }

   /**
    * Writes `shop{collectionByHandle(handle:…){products(…){…}}}`. Page size, sort key, direction
    * and the loaded list are handed down unchanged to the `products` arguments.
    */
   private static final void boostProductListQueryRoot(String $handle, int $pageSize, h_2.s1_2 $productCollectionSortKeys, boolean $reversed, List $productList, h_2.e2_2 $this$boostProductListQueryRoot) {
      $this$boostProductListQueryRoot.c("shop");
      $this$boostProductListQueryRoot.a.append('{');
      routeBoostProductListQueryStep5($handle, $pageSize, $productCollectionSortKeys, $reversed, $productList, new h_2.i2_2($this$boostProductListQueryRoot.a));
      $this$boostProductListQueryRoot.a.append('}');
   }

   private static final void boostProductListShopFields(String $handle, int $pageSize, h_2.s1_2 $productCollectionSortKeys, boolean $reversed, List $productList, h_2.i2_2 $this$boostProductListShopFields) {
      $this$boostProductListShopFields.c("collectionByHandle");
      $this$boostProductListShopFields.a.append("(handle:");
      b_2.a($this$boostProductListShopFields.a, $handle);
      $this$boostProductListShopFields.a.append(')');
      $this$boostProductListShopFields.a.append('{');
      routeBoostProductListQueryStep7($pageSize, $productCollectionSortKeys, $reversed, $productList, new h_2.w_2($this$boostProductListShopFields.a));
      $this$boostProductListShopFields.a.append('}');
   }

   private static final void boostProductListCollectionFields(int $pageSize, h_2.s1_2 $productCollectionSortKeys, boolean $reversed, List $productList, h_2.w_2 $this$boostProductListCollectionFields) {
      // The body of the `products` selection is written by `StorefrontField.COLLECTION_PRODUCTS`,
      // not by `boostProductListProductsFields` directly.
      h_2.u1_2 productsField = StorefrontField.COLLECTION_PRODUCTS;
      $this$boostProductListCollectionFields.c("products");
      h_2.w_2.a_2 arguments = $this$boostProductListCollectionFields.new a_2($this$boostProductListCollectionFields.a);
      configureBoostProductListSortKeys($pageSize, $productCollectionSortKeys, $reversed, $productList, arguments);
      if (!arguments.c) {
         arguments.a.append(')');
      }

      $this$boostProductListCollectionFields.a.append('{');
      productsField.e(new h_2.t1_2($this$boostProductListCollectionFields.a));
      $this$boostProductListCollectionFields.a.append('}');
   }

   /**
    * Each product edge carries its `cursor`, and `pageInfo` carries `hasNextPage`, so later pages
    * can be requested.
    */
   private static final void boostProductListProductsFields(h_2.t1_2 $this$boostProductListProductsFields) {
      $this$boostProductListProductsFields.c("edges");
      $this$boostProductListProductsFields.a.append('{');
      addBoostProductListFields(new h_2.w1_2($this$boostProductListProductsFields.a));
      $this$boostProductListProductsFields.a.append('}');
      $this$boostProductListProductsFields.c("pageInfo");
      $this$boostProductListProductsFields.a.append('{');
      boostProductListItems(new h_2.o1_2($this$boostProductListProductsFields.a));
      $this$boostProductListProductsFields.a.append('}');
   }

   private static final void boostProductListEdgeFields(h_2.w1_2 $this$boostProductListEdgeFields) {
      $this$boostProductListEdgeFields.c("node");
      $this$boostProductListEdgeFields.a.append('{');
      boostProductList(new h_2.z1_2($this$boostProductListEdgeFields.a));
      $this$boostProductListEdgeFields.a.append('}');
      $this$boostProductListEdgeFields.c("cursor");
   }

   /**
    * `images`, `options` and `variants` each take their own argument builder. Each one closes its
    * `)` under the same unset-`c` rule before its `{`.
    */
   private static final void boostProductFields(h_2.z1_2 $this$boostProductFields) {
      $this$boostProductFields.c("title");
      $this$boostProductFields.c("productType");
      $this$boostProductFields.f();
      $this$boostProductFields.c("vendor");
      $this$boostProductFields.c("descriptionHtml");
      $this$boostProductFields.c("availableForSale");
      $this$boostProductFields.c("images");
      h_2.z1_2.c_2 imagesArguments = $this$boostProductFields.new c_2($this$boostProductFields.a);
      routeBoostProductListQueryStep1(imagesArguments);
      if (!imagesArguments.c) {
         imagesArguments.a.append(')');
      }

      $this$boostProductFields.a.append('{');
      boostProductListPage(new h_2.o0_2($this$boostProductFields.a));
      $this$boostProductFields.a.append('}');
      $this$boostProductFields.c("options");
      h_2.z1_2.e_2 optionsArguments = $this$boostProductFields.new e_2($this$boostProductFields.a);
      routeBoostProductListQueryStep3(optionsArguments);
      if (!optionsArguments.c) {
         optionsArguments.a.append(')');
      }

      $this$boostProductFields.a.append('{');
      routeBoostProductListQueryStep6(new h_2.y1_2($this$boostProductFields.a));
      $this$boostProductFields.a.append('}');
      $this$boostProductFields.c("variants");
      h_2.z1_2.f_2 variantsArguments = $this$boostProductFields.new f_2($this$boostProductFields.a);
      routeBoostProductListQueryStep2(variantsArguments);
      if (!variantsArguments.c) {
         variantsArguments.a.append(')');
      }

      $this$boostProductFields.a.append('{');
      configureBoostProductListOptions(new h_2.a2_2($this$boostProductFields.a));
      $this$boostProductFields.a.append('}');
   }

   private static final void boostProductImagesFields(h_2.o0_2 $this$boostProductImagesFields) {
      $this$boostProductImagesFields.c("edges");
      $this$boostProductImagesFields.a.append('{');
      configureBoostProductListItems(new h_2.p0_2($this$boostProductImagesFields.a));
      $this$boostProductImagesFields.a.append('}');
   }

   /**
    * Only `originalSrc` is selected for each image node.
    */
   private static final void boostProductImageEdgeFields(h_2.p0_2 $this$boostProductImageEdgeFields) {
      $this$boostProductImageEdgeFields.c("node");
      $this$boostProductImageEdgeFields.a.append('{');
      configureBoostProductList(new h_2.r0_2($this$boostProductImageEdgeFields.a));
      $this$boostProductImageEdgeFields.a.append('}');
   }

   private static final void boostProductImageFields(h_2.r0_2 productImageQuery) {
      productImageQuery.c("originalSrc");
   }

   private static final void boostProductOptionFields(h_2.y1_2 productOptionQuery) {
      productOptionQuery.c("name");
      productOptionQuery.c("values");
   }

   private static final void boostProductVariantsFields(h_2.a2_2 $this$boostProductVariantsFields) {
      $this$boostProductVariantsFields.c("edges");
      $this$boostProductVariantsFields.a.append('{');
      boostProductListNested(new h_2.b2_2($this$boostProductVariantsFields.a));
      $this$boostProductVariantsFields.a.append('}');
   }

   private static final void boostProductVariantEdgeFields(h_2.b2_2 $this$boostProductVariantEdgeFields) {
      $this$boostProductVariantEdgeFields.c("node");
      $this$boostProductVariantEdgeFields.a.append('{');
      routeBoostProductListQueryStep4(new h_2.c2_2($this$boostProductVariantEdgeFields.a));
      $this$boostProductVariantEdgeFields.a.append('}');
   }

   /**
    * Both `price` and `compareAtPrice` are requested for each variant, alongside title and
    * availability.
    */
   private static final void boostProductVariantFields(h_2.c2_2 productVariantQuery) {
      productVariantQuery.c("title");
      productVariantQuery.c("price");
      productVariantQuery.c("compareAtPrice");
      productVariantQuery.c("availableForSale");
   }

   private static final void boostProductPageInfoFields(h_2.o1_2 pageInfoQuery) {
      pageInfoQuery.c("hasNextPage");
   }

   /**
    * Writes `node(id:…)` for the given checkout id and narrows it to the `Checkout` type. From
    * there it reads `order` with its total, processing time and number.
    */
   private static final void checkCheckoutCompleteQuery(String $checkoutId, h_2.e2_2 $this$checkCheckoutCompleteQuery) {
      $this$checkCheckoutCompleteQuery.c("node");
      $this$checkCheckoutCompleteQuery.a.append("(id:");
      b_2.a($this$checkCheckoutCompleteQuery.a, $checkoutId);
      $this$checkCheckoutCompleteQuery.a.append(')');
      $this$checkCheckoutCompleteQuery.a.append('{');
      checkCheckoutCompleteDetails(new h_2.h1_2($this$checkCheckoutCompleteQuery.a));
      $this$checkCheckoutCompleteQuery.a.append('}');
   }

   private static final void checkCheckoutCompleteNodeFields(h_2.h1_2 $this$checkCheckoutCompleteNodeFields) {
      // No `{` is appended in this method before the `}` below. That `}` stays paired with the
      // `d("Checkout")` call, so the two must change together.
      $this$checkCheckoutCompleteNodeFields.d("Checkout");
      checkCheckoutCompleteOrderFields(new h_2.p_2($this$checkCheckoutCompleteNodeFields.a));
      $this$checkCheckoutCompleteNodeFields.a.append('}');
   }

   private static final void checkCheckoutCompleteOrderFields(h_2.p_2 $this$checkCheckoutCompleteOrderFields) {
      $this$checkCheckoutCompleteOrderFields.c("order");
      $this$checkCheckoutCompleteOrderFields.a.append('{');
      verifyCheckoutComplete(new h_2.n1_2($this$checkCheckoutCompleteOrderFields.a));
      $this$checkCheckoutCompleteOrderFields.a.append('}');
   }

   private static final void checkCheckoutCompleteOrderDetailFields(h_2.n1_2 orderQuery) {
      orderQuery.c("totalPrice");
      orderQuery.c("processedAt");
      orderQuery.c("orderNumber");
   }

   private static final void checkoutByGooglePayMutation(String checkoutId, h_2.j2_2 checkoutInput, h_2.f1_2 mutationQuery) {
      mutationQuery.c("checkoutCompleteWithTokenizedPayment");
      mutationQuery.a.append("(checkoutId:");
      b_2.a(mutationQuery.a, checkoutId);
      mutationQuery.a.append(",payment:");
      throw null;
   }

   /**
    * The `userErrors` fields come from `StorefrontField.PAYMENT_USER_ERRORS`, not from
    * `checkoutByGooglePayUserErrorFields`.
    */
   private static final void checkoutByGooglePayPayloadFields(h_2.f_2 payloadQuery) {
      payloadQuery.c("payment");
      payloadQuery.a.append('{');
      checkoutWithGooglePay(new h_2.q1_2(payloadQuery.a));
      payloadQuery.a.append('}');
      payloadQuery.c("checkout");
      payloadQuery.a.append('{');
      configureCheckoutByGooglePay(new h_2.p_2(payloadQuery.a));
      payloadQuery.a.append('}');
      payloadQuery.c("userErrors");
      payloadQuery.a.append('{');
      StorefrontField.PAYMENT_USER_ERRORS.i(new h_2.k2_2(payloadQuery.a));
      payloadQuery.a.append('}');
   }

   private static final void checkoutByGooglePayPaymentFields(h_2.q1_2 paymentQuery) {
      paymentQuery.c("ready");
      paymentQuery.c("errorMessage");
   }

   private static final void checkoutByGooglePayCheckoutFields(h_2.p_2 checkoutQuery) {
      checkoutQuery.c("ready");
   }

   private static final void checkoutByGooglePayUserErrorFields(h_2.k2_2 userErrorQuery) {
      userErrorQuery.c("field");
      userErrorQuery.c("message");
   }

   /**
    * Writes `checkoutCompleteFree(checkoutId:…)` and reads back the checkout `webUrl` and any
    * `userErrors`.
    */
   private static final void checkoutCompleteFreeMutation(String $checkoutId, h_2.f1_2 $this$checkoutCompleteFreeMutation) {
      $this$checkoutCompleteFreeMutation.c("checkoutCompleteFree");
      $this$checkoutCompleteFreeMutation.a.append("(checkoutId:");
      b_2.a($this$checkoutCompleteFreeMutation.a, $checkoutId);
      $this$checkoutCompleteFreeMutation.a.append(')');
      $this$checkoutCompleteFreeMutation.a.append('{');
      completeFreeCheckout(new h_2.e_2($this$checkoutCompleteFreeMutation.a));
      $this$checkoutCompleteFreeMutation.a.append('}');
   }

   private static final void checkoutCompleteFreePayloadFields(h_2.e_2 payloadQuery) {
      payloadQuery.c("checkout");
      payloadQuery.a.append('{');
      configureCheckoutCompleteFree(new h_2.p_2(payloadQuery.a));
      payloadQuery.a.append('}');
      payloadQuery.c("userErrors");
      payloadQuery.a.append('{');
      configureCheckoutCompleteFreeInput(new h_2.k2_2(payloadQuery.a));
      payloadQuery.a.append('}');
   }

   private static final void checkoutCompleteFreeCheckoutFields(h_2.p_2 checkoutQuery) {
      checkoutQuery.c("webUrl");
   }

   private static final void checkoutCompleteFreeUserErrorFields(h_2.k2_2 userErrorQuery) {
      userErrorQuery.c("field");
      userErrorQuery.c("message");
   }

   /**
    * Writes `checkoutDiscountCodeRemove(checkoutId:…)` and reads only `paymentDue`.
    * `checkoutDiscountCodeRemoveMutation` produces the same text, so changes to one should be
    * mirrored in the other.
    */
   private static final void checkoutCouponCodeRemoveMutation(String $checkoutID, h_2.f1_2 $this$checkoutCouponCodeRemoveMutation) {
      $this$checkoutCouponCodeRemoveMutation.c("checkoutDiscountCodeRemove");
      $this$checkoutCouponCodeRemoveMutation.a.append("(checkoutId:");
      b_2.a($this$checkoutCouponCodeRemoveMutation.a, $checkoutID);
      $this$checkoutCouponCodeRemoveMutation.a.append(')');
      $this$checkoutCouponCodeRemoveMutation.a.append('{');
      removeCheckoutCouponCodeItem(new h_2.k_2($this$checkoutCouponCodeRemoveMutation.a));
      $this$checkoutCouponCodeRemoveMutation.a.append('}');
   }

   private static final void checkoutCouponCodeRemovePayloadFields(h_2.k_2 payloadQuery) {
      payloadQuery.c("checkout");
      payloadQuery.a.append('{');
      removeCheckoutCouponCodeDetails(new h_2.p_2(payloadQuery.a));
      payloadQuery.a.append('}');
   }

   private static final void checkoutCouponCodeRemoveCheckoutFields(h_2.p_2 checkoutQuery) {
      checkoutQuery.c("paymentDue");
   }

   private static final void checkoutDiscountCodeRemoveMutation(String $checkoutID, h_2.f1_2 $this$checkoutDiscountCodeRemoveMutation) {
      $this$checkoutDiscountCodeRemoveMutation.c("checkoutDiscountCodeRemove");
      $this$checkoutDiscountCodeRemoveMutation.a.append("(checkoutId:");
      b_2.a($this$checkoutDiscountCodeRemoveMutation.a, $checkoutID);
      $this$checkoutDiscountCodeRemoveMutation.a.append(')');
      $this$checkoutDiscountCodeRemoveMutation.a.append('{');
      removeCheckoutDiscountCode(new h_2.k_2($this$checkoutDiscountCodeRemoveMutation.a));
      $this$checkoutDiscountCodeRemoveMutation.a.append('}');
   }

   private static final void checkoutDiscountCodeRemovePayloadFields(h_2.k_2 payloadQuery) {
      payloadQuery.c("checkout");
      payloadQuery.a.append('{');
      addDiscountCodeRemoveFields(new h_2.p_2(payloadQuery.a));
      payloadQuery.a.append('}');
   }

   private static final void checkoutDiscountCodeRemoveCheckoutFields(h_2.p_2 checkoutQuery) {
      checkoutQuery.c("paymentDue");
   }

   /**
    * Writes `checkoutGiftCardApply(giftCardCode:…,checkoutId:…)`. Here the code itself is sent,
    * unlike the removal mutation, which takes an applied card id.
    */
   private static final void checkoutGiftCardApplyMutation(String $giftCode, String $checkoutID, h_2.f1_2 $this$checkoutGiftCardApplyMutation) {
      $this$checkoutGiftCardApplyMutation.c("checkoutGiftCardApply");
      $this$checkoutGiftCardApplyMutation.a.append("(giftCardCode:");
      b_2.a($this$checkoutGiftCardApplyMutation.a, $giftCode);
      $this$checkoutGiftCardApplyMutation.a.append(",checkoutId:");
      b_2.a($this$checkoutGiftCardApplyMutation.a, $checkoutID);
      $this$checkoutGiftCardApplyMutation.a.append(')');
      $this$checkoutGiftCardApplyMutation.a.append('{');
      configureGiftCardApplyInput(new h_2.m_2($this$checkoutGiftCardApplyMutation.a));
      $this$checkoutGiftCardApplyMutation.a.append('}');
   }

   private static final void checkoutGiftCardApplyPayloadFields(h_2.m_2 payload) {
      payload.c("checkout");
      payload.a.append('{');
      routeCheckoutGiftCardApplyStep2(new h_2.p_2(payload.a));
      payload.a.append('}');
      payload.c("userErrors");
      payload.a.append('{');
      routeCheckoutGiftCardApplyStep1(new h_2.k2_2(payload.a));
      payload.a.append('}');
   }

   /**
    * Reads `email`, `paymentDue` and `amountUsed` for each applied gift card, so the caller can
    * show what the card covered.
    */
   private static final void checkoutGiftCardApplyCheckoutFields(h_2.p_2 checkoutQuery) {
      checkoutQuery.c("email");
      checkoutQuery.c("paymentDue");
      checkoutQuery.c("appliedGiftCards");
      checkoutQuery.a.append('{');
      configureGiftCardApply(new h_2.a_2(checkoutQuery.a));
      checkoutQuery.a.append('}');
   }

   private static final void checkoutGiftCardApplyAppliedFields(h_2.a_2 appliedGiftCardQuery) {
      appliedGiftCardQuery.c("amountUsed");
   }

   private static final void checkoutGiftCardApplyUserErrorFields(h_2.k2_2 userErrorQuery) {
      userErrorQuery.c("field");
      userErrorQuery.c("message");
   }

   private static final void checkoutGiftCardRemoveMutation(String $giftCode, String $checkoutID, h_2.f1_2 $this$checkoutGiftCardRemoveMutation) {
      $this$checkoutGiftCardRemoveMutation.c("checkoutGiftCardRemove");
      // The argument sent is `appliedGiftCardId`, so `$giftCode` must hold the id of a gift card
      // already applied to the checkout.
      $this$checkoutGiftCardRemoveMutation.a.append("(appliedGiftCardId:");
      b_2.a($this$checkoutGiftCardRemoveMutation.a, $giftCode);
      $this$checkoutGiftCardRemoveMutation.a.append(",checkoutId:");
      b_2.a($this$checkoutGiftCardRemoveMutation.a, $checkoutID);
      $this$checkoutGiftCardRemoveMutation.a.append(')');
      $this$checkoutGiftCardRemoveMutation.a.append('{');
      removeCheckoutGiftCard(new h_2.n_2($this$checkoutGiftCardRemoveMutation.a));
      $this$checkoutGiftCardRemoveMutation.a.append('}');
   }
}

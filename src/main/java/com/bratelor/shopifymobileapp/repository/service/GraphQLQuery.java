/*
 * Builds the text of Storefront GraphQL queries and mutations for product lists and details,
 * search, collections, the customer account, the address book, checkout, coupons, gift cards and
 * order history. Each public method that returns a query seeds a StringBuilder with "{" for a
 * query or "mutation{" for a mutation, wraps it in a Storefront root object and hands it to a
 * chain of private static builders. It then appends the closing brace and returns the wrapper;
 * checkoutApplyCouponCodeQuery returns its text instead. Every builder in a chain writes into that
 * one shared buffer, so call order is text order, and each nested selection is written as field
 * name, optional argument list, '{', child fields, '}'. Paging builders take the cursor of the
 * last item in the caller's already-loaded list for the after argument. The many short public
 * static methods each forward to one private builder, and the two input helpers are reached
 * through INSTANCE.
 */
package com.bratelor.shopifymobileapp.repository.service;

import com.bratelor.shopifymobileapp.repository.models.responseModel.AddressEdge;
import com.bratelor.shopifymobileapp.repository.models.responseModel.OrdersEdge;
import com.bratelor.shopifymobileapp.repository.models.responseModel.SearchProducts;
import com.bratelor.shopifymobileapp.repository.models.responseModel.ShopifyProductEdge;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Input;
import com.shopify.graphql.support.Query;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * Builds Storefront GraphQL query and mutation text. Every builder writes into the buffer `_queryBuilder` of
 * its receiver. Each nested builder is created over that same buffer, so text accumulates strictly
 * in call order. Every `{` must therefore be appended before the nested call and its `}` after it.
 */
public final class GraphQLQuery {
   /**
    * Single shared instance. The helpers are static and the class holds no other state, so one
    * instance is enough. The registration builder reaches inputForRegistration and
    * inputForLogin through it.
    */
   public static final GraphQLQuery INSTANCE = new GraphQLQuery();

   /**
    * Writes customerAddressCreate(customerAccessToken:"…",address:…){…} into the mutation's
    * buffer, with the token first and the address second. The token goes through
    * appendQuotedString, while the MailingAddressInput writes its own text through appendTo, so
    * its keys and value forms are decided by that class and not here. addNewAddress is the caller:
    * it seeds "mutation{" before this runs and appends the final '}' after it returns.
    */
   private static final void addNewAddressMutation(String $accessToken, Storefront.MailingAddressInput $input, Storefront.MutationQuery $this$addNewAddressMutation) {
      $this$addNewAddressMutation.startField("customerAddressCreate");
      $this$addNewAddressMutation._queryBuilder.append("(customerAccessToken:");
      Query.appendQuotedString($this$addNewAddressMutation._queryBuilder, $accessToken);
      $this$addNewAddressMutation._queryBuilder.append(",address:");
      // Nothing is written between "address:" and what appendTo emits, so the input's output has
      // to form a complete input object by itself for the ')' that follows to close the argument
      // list correctly.
      $input.appendTo($this$addNewAddressMutation._queryBuilder);
      $this$addNewAddressMutation._queryBuilder.append(')');
      $this$addNewAddressMutation._queryBuilder.append('{');
      // The payload object wraps this same buffer, so customerAddress and userErrors land between
      // the '{' just before and the '}' just after. Moving this call outside that pair would put
      // those fields at mutation level and break the brace balance.
      addNewAddressPayloadFields(new Storefront.CustomerAddressCreatePayloadQuery($this$addNewAddressMutation._queryBuilder));
      $this$addNewAddressMutation._queryBuilder.append('}');
   }

   /**
    * Reads back `customerAddress` plus `userErrors`. The user-error fields come from
    * `addNewAddressUserErrorFields`.
    */
   private static final void addNewAddressPayloadFields(Storefront.CustomerAddressCreatePayloadQuery query) {
      query.startField("customerAddress");
      query._queryBuilder.append('{');
      addNewAddressAddressFields(new Storefront.MailingAddressQuery(query._queryBuilder));
      query._queryBuilder.append('}');
      // userErrors starts only after customerAddress's '}' has been written, which makes the two
      // selections siblings inside the payload rather than nesting userErrors under the address.
      query.startField("userErrors");
      query._queryBuilder.append('{');
      addNewAddressUserErrorFields(new Storefront.UserErrorQuery(query._queryBuilder));
      query._queryBuilder.append('}');
   }

   /**
    * Ten fields are read back: the same ten that addNewAddress fills in its MailingAddressInput,
    * listed in a different order. provinceCode and name, which the address-book selections read,
    * are not requested for a newly created address.
    */
   private static final void addNewAddressAddressFields(Storefront.MailingAddressQuery query) {
      query.startField("firstName");
      query.startField("lastName");
      query.startField("city");
      query.startField("company");
      query.startField("country");
      query.startField("phone");
      query.startField("province");
      query.startField("zip");
      query.startField("address1");
      query.startField("address2");
   }

   /**
    * Selects field and then message. applyCouponUserErrorFields and deleteAddressUserErrorFields
    * select the same two fields in the opposite order.
    */
   private static final void addNewAddressUserErrorFields(Storefront.UserErrorQuery userErrorQuery) {
      userErrorQuery.startField("field");
      userErrorQuery.startField("message");
   }

   /**
    * Root selection of the address-book query, reached from addressBookQuery and fetchAddressBook.
    * The token is the only argument of customer. The loaded-address list is passed down unchanged
    * to addressBookArguments, the only place it is read, and there only its last element matters.
    */
   private static final void addressBookQueryRoot(String $accessToken, List<? extends AddressEdge> $mailingAddressEdgeList, Storefront.QueryRootQuery $this$addressBookQueryRoot) {
      $this$addressBookQueryRoot.startField("customer");
      $this$addressBookQueryRoot._queryBuilder.append("(customerAccessToken:");
      Query.appendQuotedString($this$addressBookQueryRoot._queryBuilder, $accessToken);
      $this$addressBookQueryRoot._queryBuilder.append(')');
      $this$addressBookQueryRoot._queryBuilder.append('{');
      // The CustomerQuery is built over the same buffer, so addresses and defaultAddress are
      // written inside the customer braces opened just above.
      addressBookConnectionFields($mailingAddressEdgeList, new Storefront.CustomerQuery($this$addressBookQueryRoot._queryBuilder));
      $this$addressBookQueryRoot._queryBuilder.append('}');
   }

   /**
    * Writes two sibling selections under customer: the paged addresses connection with its
    * argument list, then defaultAddress. The argument object is created right after
    * startField("addresses") so that its text attaches directly to that field name.
    */
   private static final void addressBookConnectionFields(List<? extends AddressEdge> $mailingAddressEdgeList, Storefront.CustomerQuery $this$addressBookConnectionFields) {
      $this$addressBookConnectionFields.startField("addresses");
      Storefront.CustomerQuery.AddressesArguments arguments = $this$addressBookConnectionFields.new AddressesArguments($this$addressBookConnectionFields._queryBuilder);
      // addressBookArguments always calls startArgument for first and reverse, so by the time the
      // check below runs an argument has been written and the list is closed.
      addressBookArguments($mailingAddressEdgeList, arguments);
      // The `)` is appended only while `firstArgument` is unset. Keep this check directly after the argument
      // builder is filled, or the argument list and the `{` that follows will not line up.
      if (!arguments.firstArgument) {
         arguments._queryBuilder.append(')');
      }

      $this$addressBookConnectionFields._queryBuilder.append('{');
      // addressBookEdgeConnectionFields fills the connection with edges, each holding node and
      // cursor, followed by pageInfo with hasNextPage.
      addressBookEdgeConnectionFields(new Storefront.MailingAddressConnectionQuery($this$addressBookConnectionFields._queryBuilder));
      $this$addressBookConnectionFields._queryBuilder.append('}');
      // defaultAddress is written after the connection's '}', so it belongs to customer and not to
      // addresses. It reads the same twelve fields, in the same order, as each address node.
      $this$addressBookConnectionFields.startField("defaultAddress");
      $this$addressBookConnectionFields._queryBuilder.append('{');
      addressBookDefaultAddressFields(new Storefront.MailingAddressQuery($this$addressBookConnectionFields._queryBuilder));
      $this$addressBookConnectionFields._queryBuilder.append('}');
   }

   /**
    * Fills the addresses arguments: first 25 and reverse true on every call, then after only when
    * a cursor is found. Example: loaded edges whose cursors are "a" and "b" give first 25, reverse
    * true, after "b"; an empty list gives only first 25 and reverse true, which asks for the first
    * page.
    */
   private static final void addressBookArguments(List<? extends AddressEdge> $mailingAddressEdgeList, Storefront.CustomerQuery.AddressesArguments $this$addressBookArguments) {
      Integer first = 25;
      // first is a non-null constant, so this branch is always taken. The page size is fixed at 25
      // and the caller cannot change it.
      if (first != null) {
         $this$addressBookArguments.startArgument("first");
         $this$addressBookArguments._queryBuilder.append(first);
      }

      Boolean reverse = Boolean.TRUE;
      // reverse is also a non-null constant, so it is always written.
      // StringBuilder.append(Boolean) writes the bare word true, which GraphQL reads as a boolean
      // literal without quotes.
      if (reverse != null) {
         $this$addressBookArguments.startArgument("reverse");
         $this$addressBookArguments._queryBuilder.append(reverse);
      }

      // Page on from the cursor of the last address already loaded, if any.
      String cursor;
      if (!$mailingAddressEdgeList.isEmpty()) {
         // Only the last element is read. A null last element throws NullPointerException at
         // getCursor. A last element whose cursor is null leaves after out, so the first page is
         // requested again.
         cursor = $mailingAddressEdgeList.get($mailingAddressEdgeList.size() - 1).getCursor();
      } else {
         cursor = null;
      }

      // after is written last, so a request for a later page differs from the first request only
      // by this trailing argument.
      if (cursor != null) {
         $this$addressBookArguments.startArgument("after");
         Query.appendQuotedString($this$addressBookArguments._queryBuilder, cursor);
      }

   }

   /**
    * Connection body for addresses: edges, then pageInfo at the same level. Each is closed before
    * the next one starts.
    */
   private static final void addressBookEdgeConnectionFields(Storefront.MailingAddressConnectionQuery $this$addressBookEdgeConnectionFields) {
      $this$addressBookEdgeConnectionFields.startField("edges");
      $this$addressBookEdgeConnectionFields._queryBuilder.append('{');
      addressBookEdgeFields(new Storefront.MailingAddressEdgeQuery($this$addressBookEdgeConnectionFields._queryBuilder));
      $this$addressBookEdgeConnectionFields._queryBuilder.append('}');
      $this$addressBookEdgeConnectionFields.startField("pageInfo");
      $this$addressBookEdgeConnectionFields._queryBuilder.append('{');
      addressBookPageInfoFields(new Storefront.PageInfoQuery($this$addressBookEdgeConnectionFields._queryBuilder));
      $this$addressBookEdgeConnectionFields._queryBuilder.append('}');
   }

   /**
    * Each edge selects node with its address fields and then cursor, outside the node braces.
    * addressBookArguments reads a cursor from the last AddressEdge of the list it is given to
    * build after.
    */
   private static final void addressBookEdgeFields(Storefront.MailingAddressEdgeQuery $this$addressBookEdgeFields) {
      $this$addressBookEdgeFields.startField("node");
      $this$addressBookEdgeFields._queryBuilder.append('{');
      addressBookAddressFields(new Storefront.MailingAddressQuery($this$addressBookEdgeFields._queryBuilder));
      $this$addressBookEdgeFields._queryBuilder.append('}');
      $this$addressBookEdgeFields.startField("cursor");
   }

   /**
    * Twelve fields per address, including provinceCode and name, which the create and update
    * payloads do not request. addressBookDefaultAddressFields and addressFields list the same
    * twelve in the same order.
    */
   private static final void addressBookAddressFields(Storefront.MailingAddressQuery query) {
      query.startField("company");
      query.startField("firstName");
      query.startField("lastName");
      query.startField("phone");
      query.startField("provinceCode");
      query.startField("name");
      query.startField("address1");
      query.startField("address2");
      query.startField("city");
      query.startField("province");
      query.startField("zip");
      query.startField("country");
   }

   /**
    * hasNextPage is the only page-info field. No end cursor is asked for, so the next after value
    * has to come from an edge cursor.
    */
   private static final void addressBookPageInfoFields(Storefront.PageInfoQuery pageInfoQuery) {
      pageInfoQuery.startField("hasNextPage");
   }

   /**
    * Same twelve fields in the same order as the address nodes. This selection is written inside
    * defaultAddress and is also reachable through configureAddressBookDefaultAddress.
    */
   private static final void addressBookDefaultAddressFields(Storefront.MailingAddressQuery query) {
      query.startField("company");
      query.startField("firstName");
      query.startField("lastName");
      query.startField("phone");
      query.startField("provinceCode");
      query.startField("name");
      query.startField("address1");
      query.startField("address2");
      query.startField("city");
      query.startField("province");
      query.startField("zip");
      query.startField("country");
   }

   /**
    * Writes checkoutDiscountCodeApply(discountCode:"…",checkoutId:"…"){…}, with both values as
    * quoted strings and the coupon first. checkoutApplyCouponCodeQuery calls this with the same
    * parameter order. submitApplyCoupon takes the checkout id first and swaps the two back when it
    * calls here.
    */
   private static final void applyCouponMutation(String $couponCode, String $checkoutID, Storefront.MutationQuery $this$applyCouponMutation) {
      $this$applyCouponMutation.startField("checkoutDiscountCodeApply");
      $this$applyCouponMutation._queryBuilder.append("(discountCode:");
      Query.appendQuotedString($this$applyCouponMutation._queryBuilder, $couponCode);
      $this$applyCouponMutation._queryBuilder.append(",checkoutId:");
      Query.appendQuotedString($this$applyCouponMutation._queryBuilder, $checkoutID);
      $this$applyCouponMutation._queryBuilder.append(')');
      $this$applyCouponMutation._queryBuilder.append('{');
      applyCouponPayloadFields(new Storefront.CheckoutDiscountCodeApplyPayloadQuery($this$applyCouponMutation._queryBuilder));
      $this$applyCouponMutation._queryBuilder.append('}');
   }

   /**
    * `userErrors` comes first, then the checkout with `webUrl`, `totalPrice`, the applied gift
    * cards and the discount applications (what AddCouponCheckout reads).
    */
   private static final void applyCouponPayloadFields(Storefront.CheckoutDiscountCodeApplyPayloadQuery query) {
      query.startField("userErrors");
      query._queryBuilder.append('{');
      applyCouponUserErrorFields(new Storefront.UserErrorQuery(query._queryBuilder));
      query._queryBuilder.append('}');
      query.startField("checkout");
      query._queryBuilder.append('{');
      // The CheckoutQuery shares the buffer, so webUrl, totalPrice, the applied gift cards and the
      // discount applications are written between the braces on either side.
      applyCouponCheckoutFields(new Storefront.CheckoutQuery(query._queryBuilder));
      query._queryBuilder.append('}');
   }

   private static final void applyCouponUserErrorFields(Storefront.UserErrorQuery userErrorQuery) {
      userErrorQuery.startField("message");
      userErrorQuery.startField("field");
   }

   /**
    * webUrl and totalPrice are plain fields. appliedGiftCards opens its own braces for amountUsed
    * and balance. discountApplications is started through startField, and the rest of it is
    * written as raw text.
    */
   private static final void applyCouponCheckoutFields(Storefront.CheckoutQuery checkoutQuery) {
      checkoutQuery.startField("webUrl");
      checkoutQuery.startField("totalPrice");
      checkoutQuery.startField("appliedGiftCards");
      checkoutQuery._queryBuilder.append('{');
      applyCouponAppliedGiftCardFields(new Storefront.AppliedGiftCardQuery(checkoutQuery._queryBuilder));
      checkoutQuery._queryBuilder.append('}');
      checkoutQuery.startField("discountApplications");
      // The raw text supplies the argument list and every brace of this selection: (first:1) asks
      // for one discount application, then edges{node{…}} with inline fragments on
      // PricingPercentageValue, MoneyV2 and DiscountCodeApplication. Its braces balance inside the
      // literal, so no '}' follows it. The field names in it are not checked by the typed query
      // objects.
      checkoutQuery._queryBuilder.append("(first:1){edges{node{targetType,value{... on PricingPercentageValue{percentage},"
              + "... on MoneyV2{amount}},... on DiscountCodeApplication{code,applicable}}}}");
   }

   /**
    * Reads amountUsed and balance for each applied gift card. The gift card apply payloads read
    * amountUsed only.
    */
   private static final void applyCouponAppliedGiftCardFields(Storefront.AppliedGiftCardQuery appliedGiftCardQuery) {
      appliedGiftCardQuery.startField("amountUsed");
      appliedGiftCardQuery.startField("balance");
   }

   /**
    * Root of the boost product list: shop{collectionByHandle(handle:"…"){products(…){…}}}.
    * boostProductListQuery is the caller. The raw list holds SearchProducts items and travels down
    * unchanged to the products arguments, where only the last element's cursor is read.
    */
   private static final void boostProductListQueryRoot(String $handle, int $pageSize, Storefront.ProductCollectionSortKeys $productCollectionSortKeys, boolean $reversed, List $productList, Storefront.QueryRootQuery $this$boostProductListQueryRoot) {
      $this$boostProductListQueryRoot.startField("shop");
      $this$boostProductListQueryRoot._queryBuilder.append('{');
      boostProductListShopFields($handle, $pageSize, $productCollectionSortKeys, $reversed, $productList, new Storefront.ShopQuery($this$boostProductListQueryRoot._queryBuilder));
      $this$boostProductListQueryRoot._queryBuilder.append('}');
   }

   /**
    * Selects the collection by its handle, written as a quoted string. The products connection
    * goes inside the collection's braces; the page size, sort key, reverse flag and list are only
    * passed through.
    */
   private static final void boostProductListShopFields(String $handle, int $pageSize, Storefront.ProductCollectionSortKeys $productCollectionSortKeys, boolean $reversed, List $productList, Storefront.ShopQuery $this$boostProductListShopFields) {
      $this$boostProductListShopFields.startField("collectionByHandle");
      $this$boostProductListShopFields._queryBuilder.append("(handle:");
      Query.appendQuotedString($this$boostProductListShopFields._queryBuilder, $handle);
      $this$boostProductListShopFields._queryBuilder.append(')');
      $this$boostProductListShopFields._queryBuilder.append('{');
      boostProductListCollectionFields($pageSize, $productCollectionSortKeys, $reversed, $productList, new Storefront.CollectionQuery($this$boostProductListShopFields._queryBuilder));
      $this$boostProductListShopFields._queryBuilder.append('}');
   }

   private static final void boostProductListCollectionFields(int $pageSize, Storefront.ProductCollectionSortKeys $productCollectionSortKeys, boolean $reversed, List $productList, Storefront.CollectionQuery $this$boostProductListCollectionFields) {
      // The body of the `products` selection is written by `boostProductListProductsFields`,
      // through the definition below.
      Storefront.ProductConnectionQueryDefinition productsField = GraphQLQuery::boostProductListProductsFields;
      $this$boostProductListCollectionFields.startField("products");
      Storefront.CollectionQuery.ProductsArguments arguments = $this$boostProductListCollectionFields.new ProductsArguments($this$boostProductListCollectionFields._queryBuilder);
      // configureBoostProductListSortKeys forwards to boostProductListSortArgs, which writes
      // first, sortKey and reverse, then after. Example: pageSize 20, sort key TITLE, reversed
      // false and a last item with cursors "x" give first 20, sortKey TITLE, reverse false and
      // after "x".
      configureBoostProductListSortKeys($pageSize, $productCollectionSortKeys, $reversed, $productList, arguments);
      if (!arguments.firstArgument) {
         arguments._queryBuilder.append(')');
      }

      $this$boostProductListCollectionFields._queryBuilder.append('{');
      // define runs boostProductListProductsFields on a new ProductConnectionQuery over the same
      // buffer, so the result equals a direct call. The surrounding '{' and '}' still have to be
      // written here.
      productsField.define(new Storefront.ProductConnectionQuery($this$boostProductListCollectionFields._queryBuilder));
      $this$boostProductListCollectionFields._queryBuilder.append('}');
   }

   /**
    * Connection body for the boost list: edges, each with node and cursor, then pageInfo with
    * hasNextPage.
    */
   private static final void boostProductListProductsFields(Storefront.ProductConnectionQuery $this$boostProductListProductsFields) {
      $this$boostProductListProductsFields.startField("edges");
      $this$boostProductListProductsFields._queryBuilder.append('{');
      boostProductListEdgeFields(new Storefront.ProductEdgeQuery($this$boostProductListProductsFields._queryBuilder));
      $this$boostProductListProductsFields._queryBuilder.append('}');
      $this$boostProductListProductsFields.startField("pageInfo");
      $this$boostProductListProductsFields._queryBuilder.append('{');
      boostProductPageInfoFields(new Storefront.PageInfoQuery($this$boostProductListProductsFields._queryBuilder));
      $this$boostProductListProductsFields._queryBuilder.append('}');
   }

   /**
    * cursor is selected after node, at edge level, outside the node's braces.
    */
   private static final void boostProductListEdgeFields(Storefront.ProductEdgeQuery $this$boostProductListEdgeFields) {
      $this$boostProductListEdgeFields.startField("node");
      $this$boostProductListEdgeFields._queryBuilder.append('{');
      boostProductFields(new Storefront.ProductQuery($this$boostProductListEdgeFields._queryBuilder));
      $this$boostProductListEdgeFields._queryBuilder.append('}');
      $this$boostProductListEdgeFields.startField("cursor");
   }

   /**
    * `images`, `options` and `variants` each take their own argument builder. Each one closes its
    * `)` under the same unset-`firstArgument` rule before its `{`.
    */
   private static final void boostProductFields(Storefront.ProductQuery $this$boostProductFields) {
      $this$boostProductFields.startField("title");
      $this$boostProductFields.startField("productType");
      // description() adds the description field through the typed ProductQuery accessor instead
      // of startField.
      $this$boostProductFields.description();
      $this$boostProductFields.startField("vendor");
      $this$boostProductFields.startField("descriptionHtml");
      $this$boostProductFields.startField("availableForSale");
      $this$boostProductFields.startField("images");
      Storefront.ProductQuery.ImagesArguments imagesArguments = $this$boostProductFields.new ImagesArguments($this$boostProductFields._queryBuilder);
      // boostProductListSize sets first 25 and maxWidth 480 on images. It is the only image width
      // limit in this class.
      boostProductListSize(imagesArguments);
      if (!imagesArguments.firstArgument) {
         imagesArguments._queryBuilder.append(')');
      }

      $this$boostProductFields._queryBuilder.append('{');
      boostProductImagesFields(new Storefront.ImageConnectionQuery($this$boostProductFields._queryBuilder));
      $this$boostProductFields._queryBuilder.append('}');
      $this$boostProductFields.startField("options");
      Storefront.ProductQuery.OptionsArguments optionsArguments = $this$boostProductFields.new OptionsArguments($this$boostProductFields._queryBuilder);
      // boostProductListEdgeCount caps options at three per product.
      boostProductListEdgeCount(optionsArguments);
      if (!optionsArguments.firstArgument) {
         optionsArguments._queryBuilder.append(')');
      }

      $this$boostProductFields._queryBuilder.append('{');
      boostProductOptionFields(new Storefront.ProductOptionQuery($this$boostProductFields._queryBuilder));
      $this$boostProductFields._queryBuilder.append('}');
      $this$boostProductFields.startField("variants");
      Storefront.ProductQuery.VariantsArguments variantsArguments = $this$boostProductFields.new VariantsArguments($this$boostProductFields._queryBuilder);
      // boostProductListLimit caps variants at 100 per product, below the 250 used by the
      // product-detail selections.
      boostProductListLimit(variantsArguments);
      if (!variantsArguments.firstArgument) {
         variantsArguments._queryBuilder.append(')');
      }

      $this$boostProductFields._queryBuilder.append('{');
      boostProductVariantsFields(new Storefront.ProductVariantConnectionQuery($this$boostProductFields._queryBuilder));
      $this$boostProductFields._queryBuilder.append('}');
   }

   /**
    * Only edges are selected, with no pageInfo or cursor, so the 25 images requested per product
    * are all that this selection reads.
    */
   private static final void boostProductImagesFields(Storefront.ImageConnectionQuery $this$boostProductImagesFields) {
      $this$boostProductImagesFields.startField("edges");
      $this$boostProductImagesFields._queryBuilder.append('{');
      boostProductImageEdgeFields(new Storefront.ImageEdgeQuery($this$boostProductImagesFields._queryBuilder));
      $this$boostProductImagesFields._queryBuilder.append('}');
   }

   private static final void boostProductImageEdgeFields(Storefront.ImageEdgeQuery $this$boostProductImageEdgeFields) {
      $this$boostProductImageEdgeFields.startField("node");
      $this$boostProductImageEdgeFields._queryBuilder.append('{');
      boostProductImageFields(new Storefront.ImageQuery($this$boostProductImageEdgeFields._queryBuilder));
      $this$boostProductImageEdgeFields._queryBuilder.append('}');
   }

   private static final void boostProductImageFields(Storefront.ImageQuery productImageQuery) {
      productImageQuery.startField("originalSrc");
   }

   private static final void boostProductOptionFields(Storefront.ProductOptionQuery productOptionQuery) {
      productOptionQuery.startField("name");
      productOptionQuery.startField("values");
   }

   /**
    * Variant edges carry node only, with no cursor or pageInfo for variants.
    */
   private static final void boostProductVariantsFields(Storefront.ProductVariantConnectionQuery $this$boostProductVariantsFields) {
      $this$boostProductVariantsFields.startField("edges");
      $this$boostProductVariantsFields._queryBuilder.append('{');
      boostProductVariantEdgeFields(new Storefront.ProductVariantEdgeQuery($this$boostProductVariantsFields._queryBuilder));
      $this$boostProductVariantsFields._queryBuilder.append('}');
   }

   private static final void boostProductVariantEdgeFields(Storefront.ProductVariantEdgeQuery $this$boostProductVariantEdgeFields) {
      $this$boostProductVariantEdgeFields.startField("node");
      $this$boostProductVariantEdgeFields._queryBuilder.append('{');
      boostProductVariantFields(new Storefront.ProductVariantQuery($this$boostProductVariantEdgeFields._queryBuilder));
      $this$boostProductVariantEdgeFields._queryBuilder.append('}');
   }

   /**
    * Reads title, price, compareAtPrice and availableForSale for each variant of a boost product.
    */
   private static final void boostProductVariantFields(Storefront.ProductVariantQuery productVariantQuery) {
      productVariantQuery.startField("title");
      productVariantQuery.startField("price");
      productVariantQuery.startField("compareAtPrice");
      productVariantQuery.startField("availableForSale");
   }

   private static final void boostProductPageInfoFields(Storefront.PageInfoQuery pageInfoQuery) {
      pageInfoQuery.startField("hasNextPage");
   }

   /**
    * Writes node(id:"…") with a Checkout fragment that reads the checkout's order. The id is a
    * plain string argument, quoted as given. checkCheckoutComplete and fetchCheckCheckoutComplete
    * call this.
    */
   private static final void checkCheckoutCompleteQuery(String $checkoutId, Storefront.QueryRootQuery $this$checkCheckoutCompleteQuery) {
      $this$checkCheckoutCompleteQuery.startField("node");
      $this$checkCheckoutCompleteQuery._queryBuilder.append("(id:");
      Query.appendQuotedString($this$checkCheckoutCompleteQuery._queryBuilder, $checkoutId);
      $this$checkCheckoutCompleteQuery._queryBuilder.append(')');
      $this$checkCheckoutCompleteQuery._queryBuilder.append('{');
      checkCheckoutCompleteNodeFields(new Storefront.NodeQuery($this$checkCheckoutCompleteQuery._queryBuilder));
      $this$checkCheckoutCompleteQuery._queryBuilder.append('}');
   }

   private static final void checkCheckoutCompleteNodeFields(Storefront.NodeQuery $this$checkCheckoutCompleteNodeFields) {
      // No `{` is appended in this method before the `}` below. That `}` stays paired with the
      // `startInlineFragment("Checkout")` call, so the two must change together.
      $this$checkCheckoutCompleteNodeFields.startInlineFragment("Checkout");
      checkCheckoutCompleteOrderFields(new Storefront.CheckoutQuery($this$checkCheckoutCompleteNodeFields._queryBuilder));
      $this$checkCheckoutCompleteNodeFields._queryBuilder.append('}');
   }

   /**
    * order is a nested selection, so it opens its own braces inside the Checkout fragment.
    */
   private static final void checkCheckoutCompleteOrderFields(Storefront.CheckoutQuery $this$checkCheckoutCompleteOrderFields) {
      $this$checkCheckoutCompleteOrderFields.startField("order");
      $this$checkCheckoutCompleteOrderFields._queryBuilder.append('{');
      checkCheckoutCompleteOrderDetailFields(new Storefront.OrderQuery($this$checkCheckoutCompleteOrderFields._queryBuilder));
      $this$checkCheckoutCompleteOrderFields._queryBuilder.append('}');
   }

   /**
    * Reads totalPrice, processedAt and orderNumber of the order.
    */
   private static final void checkCheckoutCompleteOrderDetailFields(Storefront.OrderQuery orderQuery) {
      orderQuery.startField("totalPrice");
      orderQuery.startField("processedAt");
      orderQuery.startField("orderNumber");
   }

   private static final void checkoutByGooglePayMutation(String checkoutId, Storefront.TokenizedPaymentInput checkoutInput, Storefront.MutationQuery mutationQuery) {
      mutationQuery.startField("checkoutCompleteWithTokenizedPayment");
      mutationQuery._queryBuilder.append("(checkoutId:");
      Query.appendQuotedString(mutationQuery._queryBuilder, checkoutId);
      mutationQuery._queryBuilder.append(",payment:");
      throw null;
   }

   /**
    * The `userErrors` fields come from
    * `checkoutByGooglePayUserErrorFields`.
    */
   private static final void checkoutByGooglePayPayloadFields(Storefront.CheckoutCompleteWithTokenizedPaymentPayloadQuery payloadQuery) {
      // payment, checkout and userErrors are three sibling selections, each closed before the next
      // begins.
      payloadQuery.startField("payment");
      payloadQuery._queryBuilder.append('{');
      checkoutByGooglePayPaymentFields(new Storefront.PaymentQuery(payloadQuery._queryBuilder));
      payloadQuery._queryBuilder.append('}');
      payloadQuery.startField("checkout");
      payloadQuery._queryBuilder.append('{');
      checkoutByGooglePayCheckoutFields(new Storefront.CheckoutQuery(payloadQuery._queryBuilder));
      payloadQuery._queryBuilder.append('}');
      payloadQuery.startField("userErrors");
      payloadQuery._queryBuilder.append('{');
      checkoutByGooglePayUserErrorFields(new Storefront.UserErrorQuery(payloadQuery._queryBuilder));
      payloadQuery._queryBuilder.append('}');
   }

   private static final void checkoutByGooglePayPaymentFields(Storefront.PaymentQuery paymentQuery) {
      // Reads ready and errorMessage of the payment.
      paymentQuery.startField("ready");
      paymentQuery.startField("errorMessage");
   }

   private static final void checkoutByGooglePayCheckoutFields(Storefront.CheckoutQuery checkoutQuery) {
      checkoutQuery.startField("ready");
   }

   private static final void checkoutByGooglePayUserErrorFields(Storefront.UserErrorQuery userErrorQuery) {
      userErrorQuery.startField("field");
      userErrorQuery.startField("message");
   }

   /**
    * Writes checkoutCompleteFree(checkoutId:"…"){…}; only the checkout id is sent. The payload
    * reads checkout with webUrl, and userErrors with field and message.
    */
   private static final void checkoutCompleteFreeMutation(String $checkoutId, Storefront.MutationQuery $this$checkoutCompleteFreeMutation) {
      $this$checkoutCompleteFreeMutation.startField("checkoutCompleteFree");
      $this$checkoutCompleteFreeMutation._queryBuilder.append("(checkoutId:");
      Query.appendQuotedString($this$checkoutCompleteFreeMutation._queryBuilder, $checkoutId);
      $this$checkoutCompleteFreeMutation._queryBuilder.append(')');
      $this$checkoutCompleteFreeMutation._queryBuilder.append('{');
      checkoutCompleteFreePayloadFields(new Storefront.CheckoutCompleteFreePayloadQuery($this$checkoutCompleteFreeMutation._queryBuilder));
      $this$checkoutCompleteFreeMutation._queryBuilder.append('}');
   }

   private static final void checkoutCompleteFreePayloadFields(Storefront.CheckoutCompleteFreePayloadQuery payloadQuery) {
      payloadQuery.startField("checkout");
      payloadQuery._queryBuilder.append('{');
      checkoutCompleteFreeCheckoutFields(new Storefront.CheckoutQuery(payloadQuery._queryBuilder));
      payloadQuery._queryBuilder.append('}');
      payloadQuery.startField("userErrors");
      payloadQuery._queryBuilder.append('{');
      checkoutCompleteFreeUserErrorFields(new Storefront.UserErrorQuery(payloadQuery._queryBuilder));
      payloadQuery._queryBuilder.append('}');
   }

   private static final void checkoutCompleteFreeCheckoutFields(Storefront.CheckoutQuery checkoutQuery) {
      checkoutQuery.startField("webUrl");
   }

   private static final void checkoutCompleteFreeUserErrorFields(Storefront.UserErrorQuery userErrorQuery) {
      userErrorQuery.startField("field");
      userErrorQuery.startField("message");
   }

   /**
    * Writes checkoutDiscountCodeRemove(checkoutId:"…") and reads back only checkout with
    * paymentDue; no userErrors are selected. The text is identical to what
    * checkoutDiscountCodeRemoveMutation writes. This chain is reached from
    * checkoutCouponCodeRemove.
    */
   private static final void checkoutCouponCodeRemoveMutation(String $checkoutID, Storefront.MutationQuery $this$checkoutCouponCodeRemoveMutation) {
      $this$checkoutCouponCodeRemoveMutation.startField("checkoutDiscountCodeRemove");
      $this$checkoutCouponCodeRemoveMutation._queryBuilder.append("(checkoutId:");
      Query.appendQuotedString($this$checkoutCouponCodeRemoveMutation._queryBuilder, $checkoutID);
      $this$checkoutCouponCodeRemoveMutation._queryBuilder.append(')');
      $this$checkoutCouponCodeRemoveMutation._queryBuilder.append('{');
      checkoutCouponCodeRemovePayloadFields(new Storefront.CheckoutDiscountCodeRemovePayloadQuery($this$checkoutCouponCodeRemoveMutation._queryBuilder));
      $this$checkoutCouponCodeRemoveMutation._queryBuilder.append('}');
   }

   private static final void checkoutCouponCodeRemovePayloadFields(Storefront.CheckoutDiscountCodeRemovePayloadQuery payloadQuery) {
      payloadQuery.startField("checkout");
      payloadQuery._queryBuilder.append('{');
      checkoutCouponCodeRemoveCheckoutFields(new Storefront.CheckoutQuery(payloadQuery._queryBuilder));
      payloadQuery._queryBuilder.append('}');
   }

   private static final void checkoutCouponCodeRemoveCheckoutFields(Storefront.CheckoutQuery checkoutQuery) {
      checkoutQuery.startField("paymentDue");
   }

   /**
    * Same mutation text as checkoutCouponCodeRemoveMutation, reached from
    * checkoutDiscountCodeRemove and submitDiscountCodeRemove. Changing one chain leaves the
    * other's output as it was.
    */
   private static final void checkoutDiscountCodeRemoveMutation(String $checkoutID, Storefront.MutationQuery $this$checkoutDiscountCodeRemoveMutation) {
      $this$checkoutDiscountCodeRemoveMutation.startField("checkoutDiscountCodeRemove");
      $this$checkoutDiscountCodeRemoveMutation._queryBuilder.append("(checkoutId:");
      Query.appendQuotedString($this$checkoutDiscountCodeRemoveMutation._queryBuilder, $checkoutID);
      $this$checkoutDiscountCodeRemoveMutation._queryBuilder.append(')');
      $this$checkoutDiscountCodeRemoveMutation._queryBuilder.append('{');
      checkoutDiscountCodeRemovePayloadFields(new Storefront.CheckoutDiscountCodeRemovePayloadQuery($this$checkoutDiscountCodeRemoveMutation._queryBuilder));
      $this$checkoutDiscountCodeRemoveMutation._queryBuilder.append('}');
   }

   private static final void checkoutDiscountCodeRemovePayloadFields(Storefront.CheckoutDiscountCodeRemovePayloadQuery payloadQuery) {
      payloadQuery.startField("checkout");
      payloadQuery._queryBuilder.append('{');
      checkoutDiscountCodeRemoveCheckoutFields(new Storefront.CheckoutQuery(payloadQuery._queryBuilder));
      payloadQuery._queryBuilder.append('}');
   }

   private static final void checkoutDiscountCodeRemoveCheckoutFields(Storefront.CheckoutQuery checkoutQuery) {
      checkoutQuery.startField("paymentDue");
   }

   /**
    * Writes checkoutGiftCardApply(giftCardCode:"…",checkoutId:"…"){…}. giftCodeApplyMutation
    * writes the same arguments and reads the same checkout fields; here userErrors is written
    * inline, while there it goes through the payload's userErrors accessor. checkoutGiftCardApply
    * and submitGiftCardApply reach this one.
    */
   private static final void checkoutGiftCardApplyMutation(String $giftCode, String $checkoutID, Storefront.MutationQuery $this$checkoutGiftCardApplyMutation) {
      $this$checkoutGiftCardApplyMutation.startField("checkoutGiftCardApply");
      $this$checkoutGiftCardApplyMutation._queryBuilder.append("(giftCardCode:");
      Query.appendQuotedString($this$checkoutGiftCardApplyMutation._queryBuilder, $giftCode);
      $this$checkoutGiftCardApplyMutation._queryBuilder.append(",checkoutId:");
      Query.appendQuotedString($this$checkoutGiftCardApplyMutation._queryBuilder, $checkoutID);
      $this$checkoutGiftCardApplyMutation._queryBuilder.append(')');
      $this$checkoutGiftCardApplyMutation._queryBuilder.append('{');
      checkoutGiftCardApplyPayloadFields(new Storefront.CheckoutGiftCardApplyPayloadQuery($this$checkoutGiftCardApplyMutation._queryBuilder));
      $this$checkoutGiftCardApplyMutation._queryBuilder.append('}');
   }

   private static final void checkoutGiftCardApplyPayloadFields(Storefront.CheckoutGiftCardApplyPayloadQuery payload) {
      payload.startField("checkout");
      payload._queryBuilder.append('{');
      checkoutGiftCardApplyCheckoutFields(new Storefront.CheckoutQuery(payload._queryBuilder));
      payload._queryBuilder.append('}');
      payload.startField("userErrors");
      payload._queryBuilder.append('{');
      checkoutGiftCardApplyUserErrorFields(new Storefront.UserErrorQuery(payload._queryBuilder));
      payload._queryBuilder.append('}');
   }

   /**
    * Reads email and paymentDue of the checkout, then amountUsed for each applied gift card.
    */
   private static final void checkoutGiftCardApplyCheckoutFields(Storefront.CheckoutQuery checkoutQuery) {
      checkoutQuery.startField("email");
      checkoutQuery.startField("paymentDue");
      checkoutQuery.startField("appliedGiftCards");
      checkoutQuery._queryBuilder.append('{');
      checkoutGiftCardApplyAppliedFields(new Storefront.AppliedGiftCardQuery(checkoutQuery._queryBuilder));
      checkoutQuery._queryBuilder.append('}');
   }

   private static final void checkoutGiftCardApplyAppliedFields(Storefront.AppliedGiftCardQuery appliedGiftCardQuery) {
      appliedGiftCardQuery.startField("amountUsed");
   }

   private static final void checkoutGiftCardApplyUserErrorFields(Storefront.UserErrorQuery userErrorQuery) {
      userErrorQuery.startField("field");
      userErrorQuery.startField("message");
   }

   /**
    * The value passed as $giftCode is written under the argument name appliedGiftCardId, as a
    * quoted string, followed by checkoutId. The payload reads checkout with paymentDue, and
    * userErrors with field and message.
    */
   private static final void checkoutGiftCardRemoveMutation(String $giftCode, String $checkoutID, Storefront.MutationQuery $this$checkoutGiftCardRemoveMutation) {
      $this$checkoutGiftCardRemoveMutation.startField("checkoutGiftCardRemove");
      $this$checkoutGiftCardRemoveMutation._queryBuilder.append("(appliedGiftCardId:");
      Query.appendQuotedString($this$checkoutGiftCardRemoveMutation._queryBuilder, $giftCode);
      $this$checkoutGiftCardRemoveMutation._queryBuilder.append(",checkoutId:");
      Query.appendQuotedString($this$checkoutGiftCardRemoveMutation._queryBuilder, $checkoutID);
      $this$checkoutGiftCardRemoveMutation._queryBuilder.append(')');
      $this$checkoutGiftCardRemoveMutation._queryBuilder.append('{');
      giftCardRemovePayloadFields(new Storefront.CheckoutGiftCardRemovePayloadQuery($this$checkoutGiftCardRemoveMutation._queryBuilder));
      $this$checkoutGiftCardRemoveMutation._queryBuilder.append('}');
   }


    private static final void giftCardRemovePayloadFields(Storefront.CheckoutGiftCardRemovePayloadQuery payload) {
        payload.startField("checkout");
        payload._queryBuilder.append('{');
        giftCardRemoveCheckoutFields(new Storefront.CheckoutQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
        payload.startField("userErrors");
        payload._queryBuilder.append('{');
        giftCardRemoveUserErrorFields(new Storefront.UserErrorQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
    }

    private static final void giftCardRemoveCheckoutFields(Storefront.CheckoutQuery checkout) {
        checkout.startField("paymentDue");
    }

    private static final void giftCardRemoveUserErrorFields(Storefront.UserErrorQuery userError) {
        userError.startField("field");
        userError.startField("message");
    }

    /**
     * Same arguments and the same checkout selection as checkoutGiftCardApplyMutation; only the
     * way userErrors is written differs. checkoutGiftCodeApply reaches this one.
     */
    private static final void giftCodeApplyMutation(String giftCode, String checkoutID, Storefront.MutationQuery mutation) {
        mutation.startField("checkoutGiftCardApply");
        mutation._queryBuilder.append("(giftCardCode:");
        Query.appendQuotedString(mutation._queryBuilder, giftCode);
        mutation._queryBuilder.append(",checkoutId:");
        Query.appendQuotedString(mutation._queryBuilder, checkoutID);
        mutation._queryBuilder.append(')');
        mutation._queryBuilder.append('{');
        giftCodeApplyPayloadFields(new Storefront.CheckoutGiftCardApplyPayloadQuery(mutation._queryBuilder));
        mutation._queryBuilder.append('}');
    }

    private static final void giftCodeApplyPayloadFields(Storefront.CheckoutGiftCardApplyPayloadQuery payload) {
        payload.startField("checkout");
        payload._queryBuilder.append('{');
        giftCodeApplyCheckoutFields(new Storefront.CheckoutQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
        // userErrors(...) writes the field name and its braces itself and fills them from
        // giftCodeApplyUserErrorFields, so no explicit '{' or '}' surrounds it here.
        payload.userErrors(GraphQLQuery::giftCodeApplyUserErrorFields);
    }

    private static final void giftCodeApplyCheckoutFields(Storefront.CheckoutQuery checkout) {
        checkout.startField("email");
        checkout.startField("paymentDue");
        checkout.startField("appliedGiftCards");
        checkout._queryBuilder.append('{');
        giftCodeApplyAppliedGiftCardFields(new Storefront.AppliedGiftCardQuery(checkout._queryBuilder));
        checkout._queryBuilder.append('}');
    }

    private static final void giftCodeApplyAppliedGiftCardFields(Storefront.AppliedGiftCardQuery giftCard) {
        giftCard.startField("amountUsed");
    }

    private static final void giftCodeApplyUserErrorFields(Storefront.UserErrorQuery userError) {
        userError.startField("field");
        userError.startField("message");
    }

    /**
     * Writes checkoutShippingAddressUpdate(shippingAddress:…,checkoutId:"…"). The address input
     * writes itself first, then the quoted checkout id follows. The payload reads the checkout
     * with its shipping rates, and the user errors.
     */
    private static final void shippingAddressUpdateMutation(Storefront.MailingAddressInput mailingAddressInput,
            String checkoutID, Storefront.MutationQuery mutation) {
        mutation.startField("checkoutShippingAddressUpdate");
        mutation._queryBuilder.append("(shippingAddress:");
        mailingAddressInput.appendTo(mutation._queryBuilder);
        mutation._queryBuilder.append(",checkoutId:");
        Query.appendQuotedString(mutation._queryBuilder, checkoutID);
        mutation._queryBuilder.append(')');
        mutation._queryBuilder.append('{');
        shippingAddressUpdatePayloadFields(new Storefront.CheckoutShippingAddressUpdatePayloadQuery(mutation._queryBuilder));
        mutation._queryBuilder.append('}');
    }

    private static final void shippingAddressUpdatePayloadFields(Storefront.CheckoutShippingAddressUpdatePayloadQuery payload) {
        payload.startField("checkout");
        payload._queryBuilder.append('{');
        shippingAddressUpdateCheckoutFields(new Storefront.CheckoutQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
        payload.startField("userErrors");
        payload._queryBuilder.append('{');
        shippingAddressUpdateUserErrorFields(new Storefront.UserErrorQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
    }

    /**
     * The same ten checkout fields in the same order as the two create-checkout selections. These
     * are separate methods, so a field added to one of them does not appear in the others.
     */
    private static final void shippingAddressUpdateCheckoutFields(Storefront.CheckoutQuery checkout) {
        checkout.startField("taxesIncluded");
        checkout.startField("email");
        checkout.startField("note");
        checkout.startField("currencyCode");
        checkout.startField("subtotalPrice");
        // The shipping rates selection is written through availableShippingRates instead of the explicit
        // "availableShippingRates{...}" used by the create-checkout queries.
        checkout.availableShippingRates(GraphQLQuery::shippingAddressUpdateShippingRatesFields);
        checkout.startField("taxExempt");
        checkout.startField("totalPrice");
        checkout.startField("totalTax");
        checkout.startField("webUrl");
    }

    /**
     * Writes shippingRates with price, title and handle, then ready as a sibling of shippingRates
     * inside availableShippingRates.
     */
    private static final void shippingAddressUpdateShippingRatesFields(Storefront.AvailableShippingRatesQuery shippingRates) {
        shippingRates.startField("shippingRates");
        shippingRates._queryBuilder.append('{');
        shippingAddressUpdateShippingRateFields(new Storefront.ShippingRateQuery(shippingRates._queryBuilder));
        shippingRates._queryBuilder.append('}');
        shippingRates.startField("ready");
    }

    private static final void shippingAddressUpdateShippingRateFields(Storefront.ShippingRateQuery shippingRate) {
        shippingRate.startField("price");
        shippingRate.startField("title");
        shippingRate.startField("handle");
    }

    private static final void shippingAddressUpdateUserErrorFields(Storefront.UserErrorQuery userError) {
        userError.startField("field");
        userError.startField("message");
    }

    /**
     * Writes checkoutShippingLineUpdate(checkoutId:"…",shippingRateHandle:"…"){…}. The handle is a
     * plain quoted string. The payload reads checkout with webUrl, and userErrors with field and
     * message.
     */
    private static final void shippingLineUpdateMutation(String checkoutId, String shippingRateHandle,
            Storefront.MutationQuery mutation) {
        mutation.startField("checkoutShippingLineUpdate");
        mutation._queryBuilder.append("(checkoutId:");
        Query.appendQuotedString(mutation._queryBuilder, checkoutId);
        mutation._queryBuilder.append(",shippingRateHandle:");
        Query.appendQuotedString(mutation._queryBuilder, shippingRateHandle);
        mutation._queryBuilder.append(')');
        mutation._queryBuilder.append('{');
        shippingLineUpdatePayloadFields(new Storefront.CheckoutShippingLineUpdatePayloadQuery(mutation._queryBuilder));
        mutation._queryBuilder.append('}');
    }

    private static final void shippingLineUpdatePayloadFields(Storefront.CheckoutShippingLineUpdatePayloadQuery payload) {
        payload.startField("checkout");
        payload._queryBuilder.append('{');
        shippingLineUpdateCheckoutFields(new Storefront.CheckoutQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
        payload.startField("userErrors");
        payload._queryBuilder.append('{');
        shippingLineUpdateUserErrorFields(new Storefront.UserErrorQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
    }

    private static final void shippingLineUpdateCheckoutFields(Storefront.CheckoutQuery checkout) {
        checkout.startField("webUrl");
    }

    private static final void shippingLineUpdateUserErrorFields(Storefront.UserErrorQuery userError) {
        userError.startField("field");
        userError.startField("message");
    }

    /**
     * Root of the collection list: shop{collections(…){…}}. The int sets first and the raw list
     * supplies only the paging cursor. collectionListQuery and fetchCollectionList call this.
     */
    private static final void collectionListRootFields(int first, List collectionEdgeList, Storefront.QueryRootQuery root) {
        root.startField("shop");
        root._queryBuilder.append('{');
        collectionListShopFields(first, collectionEdgeList, new Storefront.ShopQuery(root._queryBuilder));
        root._queryBuilder.append('}');
    }

    private static final void collectionListShopFields(int first, List collectionEdgeList, Storefront.ShopQuery shop) {
        shop.startField("collections");
        // The arguments object is an inner instance bound to this ShopQuery and writes into the
        // same buffer, straight after the collections field name.
        Storefront.ShopQuery.CollectionsArguments arguments = shop.new CollectionsArguments(shop._queryBuilder);
        collectionListCollectionsArgumentFields(first, collectionEdgeList, arguments);
        // close the argument list once an argument has been written
        if (!arguments.firstArgument) {
            arguments._queryBuilder.append(')');
        }
        shop._queryBuilder.append('{');
        collectionListCollectionsFields(new Storefront.CollectionConnectionQuery(shop._queryBuilder));
        shop._queryBuilder.append('}');
    }

    private static final void collectionListCollectionsArgumentFields(int first, List collectionEdgeList,
            Storefront.ShopQuery.CollectionsArguments arguments) {
        // first is set before anything else, so it leads the argument list, followed by after when
        // a cursor is known and then sortKey.
        arguments.first(first);
        // continue after the cursor of the last edge loaded so far
        String cursor;
        if (!collectionEdgeList.isEmpty()) {
            // Elements are cast to Storefront.CollectionEdge. An element of another type throws
            // ClassCastException, and a null last element throws NullPointerException at
            // getCursor. A null cursor leaves after out.
            cursor = ((Storefront.CollectionEdge) collectionEdgeList.get(collectionEdgeList.size() - 1)).getCursor();
        } else {
            cursor = null;
        }
        if (cursor != null) {
            arguments.startArgument("after");
            Query.appendQuotedString(arguments._queryBuilder, cursor);
        }
        // sortKey is always the last argument. Example: count 20 with a last cursor "c" gives
        // first 20, after "c", sortKey TITLE; with an empty list it gives first 20 and sortKey
        // TITLE.
        arguments.startArgument("sortKey");
        // The sort key is appended as is, not through appendQuotedString, so the enum name goes into
        // the query verbatim. The influencer query uses RELEVANCE instead.
        arguments._queryBuilder.append(Storefront.CollectionSortKeys.TITLE.toString());
    }

    /**
     * Writes edges, then pageInfo with hasNextPage, for the collection connection.
     */
    private static final void collectionListCollectionsFields(Storefront.CollectionConnectionQuery collections) {
        collections.startField("edges");
        collections._queryBuilder.append('{');
        collectionListEdgeFields(new Storefront.CollectionEdgeQuery(collections._queryBuilder));
        collections._queryBuilder.append('}');
        collections.startField("pageInfo");
        collections._queryBuilder.append('{');
        collectionListPageInfoFields(new Storefront.PageInfoQuery(collections._queryBuilder));
        collections._queryBuilder.append('}');
    }

    private static final void collectionListEdgeFields(Storefront.CollectionEdgeQuery edge) {
        // node(...) writes node with its braces and fills them from collectionListNodeFields;
        // cursor follows at edge level.
        edge.node(GraphQLQuery::collectionListNodeFields);
        edge.startField("cursor");
    }

    /**
     * Reads title, handle and image with originalSrc and altText. Unlike collectionNodeFields, it
     * does not read description.
     */
    private static final void collectionListNodeFields(Storefront.CollectionQuery node) {
        node.startField("title");
        node.startField("handle");
        node.startField("image");
        new HashSet<>();
        node._queryBuilder.append('{');
        collectionListImageFields(new Storefront.ImageQuery(node._queryBuilder));
        node._queryBuilder.append('}');
    }

    private static final void collectionListImageFields(Storefront.ImageQuery image) {
        image.startField("originalSrc");
        image.startField("altText");
    }

    private static final void collectionListPageInfoFields(Storefront.PageInfoQuery pageInfo) {
        pageInfo.startField("hasNextPage");
    }

    /**
     * Same shape as collectionListRootFields, for collections searched by an influencer text. The
     * differences are sortKey RELEVANCE instead of TITLE, an extra query argument, and description
     * in each node. collectionQuery is the caller.
     */
    private static final void collectionRootFields(int first, List collectionEdgeList, String influencer,
            Storefront.QueryRootQuery root) {
        root.startField("shop");
        root._queryBuilder.append('{');
        collectionShopFields(first, collectionEdgeList, influencer, new Storefront.ShopQuery(root._queryBuilder));
        root._queryBuilder.append('}');
    }

    private static final void collectionShopFields(int first, List collectionEdgeList, String influencer,
            Storefront.ShopQuery shop) {
        shop.startField("collections");
        Storefront.ShopQuery.CollectionsArguments arguments = shop.new CollectionsArguments(shop._queryBuilder);
        collectionCollectionsArgumentFields(first, collectionEdgeList, influencer, arguments);
        // close the argument list once an argument has been written
        if (!arguments.firstArgument) {
            arguments._queryBuilder.append(')');
        }
        shop._queryBuilder.append('{');
        collectionCollectionsFields(new Storefront.CollectionConnectionQuery(shop._queryBuilder));
        shop._queryBuilder.append('}');
    }

    private static final void collectionCollectionsArgumentFields(int first, List collectionEdgeList,
            String influencer, Storefront.ShopQuery.CollectionsArguments arguments) {
        arguments.first(first);
        // hasEdges decides whether a cursor has to be found. With an empty list the cursor stays
        // null and after is skipped.
        boolean hasEdges = !collectionEdgeList.isEmpty();
        String cursor = null;
        if (hasEdges) {
            Storefront.CollectionEdge lastEdge = (Storefront.CollectionEdge) collectionEdgeList.get(collectionEdgeList.size() - 1);
            if (lastEdge != null) {
                cursor = lastEdge.getCursor();
            }
            // checkNotNull throws NullPointerException when the list has items but its last edge
            // is null or has a null cursor. So after is written whenever the list is non-empty.
            Intrinsics.checkNotNull(cursor);
        }
        if (cursor != null) {
            arguments.startArgument("after");
            Query.appendQuotedString(arguments._queryBuilder, cursor);
        }
        arguments.startArgument("sortKey");
        arguments._queryBuilder.append(Storefront.CollectionSortKeys.RELEVANCE.toString());
        // query is the last argument and carries influencer quoted but with no prefix. Example:
        // count 12, one loaded edge with cursor "c" and influencer "abc" give first 12, after "c",
        // sortKey RELEVANCE, query "abc".
        arguments.startArgument("query");
        Query.appendQuotedString(arguments._queryBuilder, influencer);
    }

    private static final void collectionCollectionsFields(Storefront.CollectionConnectionQuery collections) {
        collections.startField("edges");
        collections._queryBuilder.append('{');
        collectionEdgeFields(new Storefront.CollectionEdgeQuery(collections._queryBuilder));
        collections._queryBuilder.append('}');
        collections.startField("pageInfo");
        collections._queryBuilder.append('{');
        collectionPageInfoFields(new Storefront.PageInfoQuery(collections._queryBuilder));
        collections._queryBuilder.append('}');
    }

    private static final void collectionEdgeFields(Storefront.CollectionEdgeQuery edge) {
        edge.startField("node");
        edge._queryBuilder.append('{');
        collectionNodeFields(new Storefront.CollectionQuery(edge._queryBuilder));
        edge._queryBuilder.append('}');
        edge.startField("cursor");
    }

    /**
     * Reads title, description, handle and image with altText and originalSrc for each collection.
     */
    private static final void collectionNodeFields(Storefront.CollectionQuery node) {
        node.startField("title");
        node.startField("description");
        new HashSet<>();
        node.startField("handle");
        node.startField("image");
        new HashSet<>();
        node._queryBuilder.append('{');
        collectionImageFields(new Storefront.ImageQuery(node._queryBuilder));
        node._queryBuilder.append('}');
    }

    private static final void collectionImageFields(Storefront.ImageQuery image) {
        image.startField("altText");
        image.startField("originalSrc");
    }

    private static final void collectionPageInfoFields(Storefront.PageInfoQuery pageInfo) {
        pageInfo.startField("hasNextPage");
    }

    /**
     * Payload for checkoutCreate when createCheckoutBody is used: checkout with the ten fields
     * below, then userErrors with field and message.
     */
    private static final void createCheckoutPayloadFields(Storefront.CheckoutCreatePayloadQuery payload) {
        payload.startField("checkout");
        payload._queryBuilder.append('{');
        createCheckoutCheckoutFields(new Storefront.CheckoutQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
        payload.startField("userErrors");
        payload._queryBuilder.append('{');
        createCheckoutUserErrorFields(new Storefront.UserErrorQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
    }

    /**
     * Ten checkout fields: five plain fields, availableShippingRates with its own braces, then
     * four more plain fields. shippingAddressUpdateCheckoutFields and
     * secondCreateCheckoutCheckoutFields list the same ones in the same order.
     */
    private static final void createCheckoutCheckoutFields(Storefront.CheckoutQuery checkout) {
        checkout.startField("taxesIncluded");
        checkout.startField("email");
        checkout.startField("note");
        checkout.startField("currencyCode");
        checkout.startField("subtotalPrice");
        checkout.startField("availableShippingRates");
        checkout._queryBuilder.append('{');
        createCheckoutAvailableShippingRatesFields(new Storefront.AvailableShippingRatesQuery(checkout._queryBuilder));
        checkout._queryBuilder.append('}');
        checkout.startField("taxExempt");
        checkout.startField("totalPrice");
        checkout.startField("totalTax");
        checkout.startField("webUrl");
    }

    /**
     * Writes shippingRates with price, title and handle, then ready as its sibling.
     */
    private static final void createCheckoutAvailableShippingRatesFields(Storefront.AvailableShippingRatesQuery shippingRates) {
        shippingRates.startField("shippingRates");
        shippingRates._queryBuilder.append('{');
        createCheckoutShippingRateFields(new Storefront.ShippingRateQuery(shippingRates._queryBuilder));
        shippingRates._queryBuilder.append('}');
        shippingRates.startField("ready");
    }

    private static final void createCheckoutShippingRateFields(Storefront.ShippingRateQuery shippingRate) {
        shippingRate.startField("price");
        shippingRate.startField("title");
        shippingRate.startField("handle");
    }

    private static final void createCheckoutUserErrorFields(Storefront.UserErrorQuery userError) {
        userError.startField("field");
        userError.startField("message");
    }

    /**
     * Selects the same checkout fields as createCheckoutPayloadFields, but writes the checkout
     * selection through payload.checkout rather than with explicit braces.
     */
    private static final void secondCreateCheckoutPayloadFields(Storefront.CheckoutCreatePayloadQuery payload) {
        payload.checkout(GraphQLQuery::secondCreateCheckoutCheckoutFields);
        payload.startField("userErrors");
        payload._queryBuilder.append('{');
        secondCreateCheckoutUserErrorFields(new Storefront.UserErrorQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
    }

    /**
     * Field for field the same as createCheckoutCheckoutFields. configureCreateCheckoutAltCheckout
     * exposes this one publicly.
     */
    private static final void secondCreateCheckoutCheckoutFields(Storefront.CheckoutQuery checkout) {
        checkout.startField("taxesIncluded");
        checkout.startField("email");
        checkout.startField("note");
        checkout.startField("currencyCode");
        checkout.startField("subtotalPrice");
        checkout.startField("availableShippingRates");
        checkout._queryBuilder.append('{');
        secondCreateCheckoutAvailableShippingRatesFields(new Storefront.AvailableShippingRatesQuery(checkout._queryBuilder));
        checkout._queryBuilder.append('}');
        checkout.startField("taxExempt");
        checkout.startField("totalPrice");
        checkout.startField("totalTax");
        checkout.startField("webUrl");
    }

    private static final void secondCreateCheckoutAvailableShippingRatesFields(Storefront.AvailableShippingRatesQuery shippingRates) {
        shippingRates.startField("shippingRates");
        shippingRates._queryBuilder.append('{');
        secondCreateCheckoutShippingRateFields(new Storefront.ShippingRateQuery(shippingRates._queryBuilder));
        shippingRates._queryBuilder.append('}');
        shippingRates.startField("ready");
    }

    private static final void secondCreateCheckoutShippingRateFields(Storefront.ShippingRateQuery shippingRate) {
        shippingRate.startField("price");
        shippingRate.startField("title");
        shippingRate.startField("handle");
    }

    private static final void secondCreateCheckoutUserErrorFields(Storefront.UserErrorQuery userError) {
        userError.startField("field");
        userError.startField("message");
    }

    /**
     * Fetches several nodes in one request, one id per ID taken from its toString(). Only nodes that
     * are Products get fields selected.
     */
    private static final void crossSellNodesFields(List id, Storefront.QueryRootQuery root) {
        root.startField("nodes");
        root._queryBuilder.append("(ids:");
        root._queryBuilder.append('[');
        // separator is written before each id and becomes a comma after the first one. Ids A, B
        // and C therefore become "A","B","C" inside the brackets, with no comma before the first
        // or after the last. An empty list gives ids:[].
        String separator = "";
        // The raw list is cast to List<ID>. A non-ID element throws ClassCastException when the
        // loop reaches it, and a null element throws NullPointerException at toString.
        for (ID nodeId : (List<ID>) id) {
            root._queryBuilder.append(separator);
            Query.appendQuotedString(root._queryBuilder, nodeId.toString());
            separator = ",";
        }
        root._queryBuilder.append(']');
        root._queryBuilder.append(')');
        root._queryBuilder.append('{');
        // The NodeQuery wraps the same buffer, so the Product fragment lands inside the braces of
        // nodes.
        crossSellNodeFields(new Storefront.NodeQuery(root._queryBuilder));
        root._queryBuilder.append('}');
    }

    private static final void crossSellNodeFields(Storefront.NodeQuery node) {
        node.startInlineFragment("Product");
        crossSellProductFields(new Storefront.ProductQuery(node._queryBuilder));
        // Only a closing brace is written here, and the opening one comes from node.startInlineFragment. The two
        // must stay paired if the fragment type changes.
        node._queryBuilder.append('}');
    }

    /**
     * For each product: title, one variant (crossSellLimit sets first 1), one image
     * (crossSellFirst sets first 1), then vendor after both connections have closed.
     */
    private static final void crossSellProductFields(Storefront.ProductQuery product) {
        product.startField("title");
        product.startField("variants");
        Storefront.ProductQuery.VariantsArguments variantsArguments = product.new VariantsArguments(product._queryBuilder);
        crossSellLimit(variantsArguments);
        if (!variantsArguments.firstArgument) {
            variantsArguments._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        crossSellVariantsFields(new Storefront.ProductVariantConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("images");
        Storefront.ProductQuery.ImagesArguments imagesArguments = product.new ImagesArguments(product._queryBuilder);
        crossSellFirst(imagesArguments);
        if (!imagesArguments.firstArgument) {
            imagesArguments._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        crossSellImagesFields(new Storefront.ImageConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("vendor");
    }

    private static final void crossSellVariantsFields(Storefront.ProductVariantConnectionQuery variants) {
        variants.startField("edges");
        variants._queryBuilder.append('{');
        crossSellVariantEdgeFields(new Storefront.ProductVariantEdgeQuery(variants._queryBuilder));
        variants._queryBuilder.append('}');
    }

    private static final void crossSellVariantEdgeFields(Storefront.ProductVariantEdgeQuery edge) {
        edge.startField("node");
        edge._queryBuilder.append('{');
        crossSellVariantFields(new Storefront.ProductVariantQuery(edge._queryBuilder));
        edge._queryBuilder.append('}');
    }

    /**
     * Reads title, price, availableForSale and image with originalSrc of the single variant.
     */
    private static final void crossSellVariantFields(Storefront.ProductVariantQuery variant) {
        variant.startField("title");
        variant.startField("price");
        variant.startField("availableForSale");
        variant.startField("image");
        new HashSet<>();
        variant._queryBuilder.append('{');
        crossSellVariantImageFields(new Storefront.ImageQuery(variant._queryBuilder));
        variant._queryBuilder.append('}');
    }

    private static final void crossSellVariantImageFields(Storefront.ImageQuery image) {
        image.startField("originalSrc");
    }

    private static final void crossSellImagesFields(Storefront.ImageConnectionQuery images) {
        images.startField("edges");
        images._queryBuilder.append('{');
        crossSellImageEdgeFields(new Storefront.ImageEdgeQuery(images._queryBuilder));
        images._queryBuilder.append('}');
    }

    private static final void crossSellImageEdgeFields(Storefront.ImageEdgeQuery edge) {
        edge.startField("node");
        edge._queryBuilder.append('{');
        crossSellImageNodeFields(new Storefront.ImageQuery(edge._queryBuilder));
        edge._queryBuilder.append('}');
    }

    private static final void crossSellImageNodeFields(Storefront.ImageQuery image) {
        image.startField("originalSrc");
    }

    /**
     * Writes customerAddressDelete(id:"…",customerAccessToken:"…"). The id comes first here, while
     * customerAddressUpdate puts the token first. The ID is written through its toString, quoted.
     */
    private static final void deleteAddressMutation(ID id, String accessToken, Storefront.MutationQuery mutation) {
        mutation.startField("customerAddressDelete");
        mutation._queryBuilder.append("(id:");
        Query.appendQuotedString(mutation._queryBuilder, id.toString());
        mutation._queryBuilder.append(",customerAccessToken:");
        Query.appendQuotedString(mutation._queryBuilder, accessToken);
        mutation._queryBuilder.append(')');
        mutation._queryBuilder.append('{');
        deleteAddressPayloadFields(new Storefront.CustomerAddressDeletePayloadQuery(mutation._queryBuilder));
        mutation._queryBuilder.append('}');
    }

    private static final void deleteAddressPayloadFields(Storefront.CustomerAddressDeletePayloadQuery payload) {
        // deletedCustomerAddressId is a plain field with no braces; userErrors follows as its
        // sibling.
        payload.startField("deletedCustomerAddressId");
        payload.startField("userErrors");
        payload._queryBuilder.append('{');
        deleteAddressUserErrorFields(new Storefront.UserErrorQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
    }

    private static final void deleteAddressUserErrorFields(Storefront.UserErrorQuery userError) {
        userError.startField("message");
        userError.startField("field");
    }

    /**
     * Same nodes(ids:[…]) construction as crossSellNodesFields, with the same handling of empty
     * lists and casts; only the Product selection differs. getAllPopularProduct and
     * fetchAllPopularProducts call this.
     */
    private static final void popularProductNodesFields(List id, Storefront.QueryRootQuery root) {
        root.startField("nodes");
        root._queryBuilder.append("(ids:");
        root._queryBuilder.append('[');
        String separator = "";
        for (ID nodeId : (List<ID>) id) {
            root._queryBuilder.append(separator);
            Query.appendQuotedString(root._queryBuilder, nodeId.toString());
            separator = ",";
        }
        root._queryBuilder.append(']');
        root._queryBuilder.append(')');
        root._queryBuilder.append('{');
        popularProductNodeFields(new Storefront.NodeQuery(root._queryBuilder));
        root._queryBuilder.append('}');
    }

    private static final void popularProductNodeFields(Storefront.NodeQuery node) {
        node.startInlineFragment("Product");
        popularProductFields(new Storefront.ProductQuery(node._queryBuilder));
        // This brace closes the Product fragment started by node.startInlineFragment, as in the cross-sell query.
        node._queryBuilder.append('}');
    }

    /**
     * For each product: title, one variant with price only, one image with originalSrc, then
     * vendor.
     */
    private static final void popularProductFields(Storefront.ProductQuery product) {
        product.startField("title");
        product.startField("variants");
        Storefront.ProductQuery.VariantsArguments variantsArguments = product.new VariantsArguments(product._queryBuilder);
        // getAllPopularProductLimit sets first 1 on variants.
        getAllPopularProductLimit(variantsArguments);
        if (!variantsArguments.firstArgument) {
            variantsArguments._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        popularProductVariantsFields(new Storefront.ProductVariantConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("images");
        Storefront.ProductQuery.ImagesArguments imagesArguments = product.new ImagesArguments(product._queryBuilder);
        popularProductsFirst(imagesArguments);
        if (!imagesArguments.firstArgument) {
            imagesArguments._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        popularProductImagesFields(new Storefront.ImageConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("vendor");
    }

    private static final void popularProductVariantsFields(Storefront.ProductVariantConnectionQuery variants) {
        variants.startField("edges");
        variants._queryBuilder.append('{');
        // popularProductsFields fills each variant edge through the edge's node accessor and
        // selects price only.
        popularProductsFields(new Storefront.ProductVariantEdgeQuery(variants._queryBuilder));
        variants._queryBuilder.append('}');
    }

    private static final void popularProductVariantFields(Storefront.ProductVariantQuery variant) {
        variant.startField("price");
    }

    private static final void popularProductImagesFields(Storefront.ImageConnectionQuery images) {
        images.startField("edges");
        images._queryBuilder.append('{');
        popularProductEdgeFields(new Storefront.ImageEdgeQuery(images._queryBuilder));
        images._queryBuilder.append('}');
    }

    /*
     * Builds Storefront GraphQL query text. Every helper appends to the one StringBuilder it is given,
     * so the order of calls is the order of the text. A nested selection opens with '{', builds its
     * child selection object on the same builder, fills it, then closes with '}'. Moving a startField()
     * call outside its braces moves that field to a different level of the query.
     */

    private static final void popularProductEdgeFields(Storefront.ImageEdgeQuery imageEdge) {
        imageEdge.startField("node");
        imageEdge._queryBuilder.append('{');
        Storefront.ImageQuery imageNode = new Storefront.ImageQuery(imageEdge._queryBuilder);
        popularProductImageFields(imageNode);
        imageEdge._queryBuilder.append('}');
    }


    private static final void popularProductImageFields(Storefront.ImageQuery imageNode) {
        imageNode.startField("originalSrc");
    }

    /**
     * Writes shop{paymentSettings{cardVaultUrl}} with no arguments. getCardVaultURL calls this.
     * fetchCardVaultUrl is a public forwarder to cardVaultPaymentSettingsFields.
     */
    private static final void cardVaultShopFields(Storefront.QueryRootQuery querySelection) {
        querySelection.startField("shop");
        querySelection._queryBuilder.append('{');
        Storefront.ShopQuery shopSelection = new Storefront.ShopQuery(querySelection._queryBuilder);
        fetchCardVaultUrl(shopSelection);
        querySelection._queryBuilder.append('}');
    }

    private static final void cardVaultPaymentSettingsFields(Storefront.ShopQuery shopSelection) {
        shopSelection.startField("paymentSettings");
        shopSelection._queryBuilder.append('{');
        Storefront.PaymentSettingsQuery paymentSettingsSelection = new Storefront.PaymentSettingsQuery(shopSelection._queryBuilder);
        cardVaultUrlFields(paymentSettingsSelection);
        shopSelection._queryBuilder.append('}');
    }

    private static final void cardVaultUrlFields(Storefront.PaymentSettingsQuery paymentSettingsSelection) {
        paymentSettingsSelection.startField("cardVaultUrl");
    }

    /**
     * Writes shop{collections(first:10){edges{node{title,handle,image{…}},cursor}}}. There is no
     * pageInfo and no after argument, so each call asks for the same first ten collections.
     * getCategories calls this.
     */
    private static final void categoriesShopFields(Storefront.QueryRootQuery querySelection) {
        querySelection.startField("shop");
        querySelection._queryBuilder.append('{');
        Storefront.ShopQuery shopSelection = new Storefront.ShopQuery(querySelection._queryBuilder);
        categoriesCollectionsFields(shopSelection);
        querySelection._queryBuilder.append('}');
    }


    private static final void categoriesCollectionsFields(Storefront.ShopQuery shopSelection) {
        shopSelection.startField("collections");
        Storefront.ShopQuery.CollectionsArguments arguments = shopSelection.new CollectionsArguments(shopSelection._queryBuilder);
        // categoriesLinks always writes first 10, so one argument exists and the ')' below is
        // appended.
        categoriesLinks(arguments);
        if (!arguments.firstArgument) {
            arguments._queryBuilder.append(')');
        }
        shopSelection._queryBuilder.append('{');
        Storefront.CollectionConnectionQuery collectionConnection = new Storefront.CollectionConnectionQuery(shopSelection._queryBuilder);
        categoriesEdgesFields(collectionConnection);
        shopSelection._queryBuilder.append('}');
    }

    private static final void categoriesEdgesFields(Storefront.CollectionConnectionQuery collectionConnection) {
        collectionConnection.startField("edges");
        collectionConnection._queryBuilder.append('{');
        Storefront.CollectionEdgeQuery collectionEdge = new Storefront.CollectionEdgeQuery(collectionConnection._queryBuilder);
        categoriesEdgeFields(collectionEdge);
        collectionConnection._queryBuilder.append('}');
    }


    private static final void categoriesEdgeFields(Storefront.CollectionEdgeQuery collectionEdge) {
        collectionEdge.startField("node");
        collectionEdge._queryBuilder.append('{');
        Storefront.CollectionQuery collectionSelection = new Storefront.CollectionQuery(collectionEdge._queryBuilder);
        categoryCollectionFields(collectionSelection);
        collectionEdge._queryBuilder.append('}');
        collectionEdge.startField("cursor");
    }

    private static final void categoryCollectionFields(Storefront.CollectionQuery collectionSelection) {
        collectionSelection.startField("title");
        collectionSelection.startField("handle");
        // image(...) writes the image field with its braces and fills it from categoryImageFields.
        collectionSelection.image(GraphQLQuery::categoryImageFields);
    }



    private static final void categoryImageFields(Storefront.ImageQuery imageNode) {
        imageNode.startField("originalSrc");
        imageNode.startField("altText");
    }

    /**
     * The customer access token is placed inline as the customerAccessToken argument and written
     * through appendQuotedString. A null token fails the Kotlin null check before anything is appended.
     */
    private static final void defaultAddressCustomerFields(String $accessToken, Storefront.QueryRootQuery querySelection) {
        Intrinsics.checkNotNullParameter($accessToken, "$accessToken");
        querySelection.startField("customer");
        querySelection._queryBuilder.append("(customerAccessToken:");
        Query.appendQuotedString(querySelection._queryBuilder, $accessToken);
        querySelection._queryBuilder.append(')');
        querySelection._queryBuilder.append('{');
        Storefront.CustomerQuery customerSelection = new Storefront.CustomerQuery(querySelection._queryBuilder);
        // fetchDefaultAddress forwards to defaultAddressFields, which writes defaultAddress
        // through the customer's accessor with the twelve fields of addressFields.
        fetchDefaultAddress(customerSelection);
        querySelection._queryBuilder.append('}');
    }


    /**
     * Twelve address fields, the same set and order as the address-book node and default-address
     * selections.
     */
    private static final void addressFields(Storefront.MailingAddressQuery addressSelection) {
        addressSelection.startField("company");
        addressSelection.startField("firstName");
        addressSelection.startField("lastName");
        addressSelection.startField("phone");
        addressSelection.startField("provinceCode");
        addressSelection.startField("name");
        addressSelection.startField("address1");
        addressSelection.startField("address2");
        addressSelection.startField("city");
        addressSelection.startField("province");
        addressSelection.startField("zip");
        addressSelection.startField("country");
    }


    /**
     * Searches products across the whole shop by tag, not inside a collection:
     * shop{products(query:"tag:…",first:10){edges{node{…}}}}. getProductSubscription calls this.
     * fetchProductSubscriptions forwards to productSubscriptionProductsFields.
     */
    private static final void productSubscriptionShopFields(String $tag, Storefront.QueryRootQuery querySelection) {
        Intrinsics.checkNotNullParameter($tag, "$tag");
        querySelection.startField("shop");
        querySelection._queryBuilder.append('{');
        Storefront.ShopQuery shopSelection = new Storefront.ShopQuery(querySelection._queryBuilder);
        fetchProductSubscriptions($tag, shopSelection);
        querySelection._queryBuilder.append('}');
    }


    private static final void productSubscriptionProductsFields(String $tag, Storefront.ShopQuery shopSelection) {
        Intrinsics.checkNotNullParameter($tag, "$tag");
        shopSelection.startField("products");
        Storefront.ShopQuery.ProductsArguments arguments = shopSelection.new ProductsArguments(shopSelection._queryBuilder);
        // fetchProductSubscription forwards to productSubscriptionQueryArgs with the same tag.
        fetchProductSubscription($tag, arguments);
        if (!arguments.firstArgument) {
            arguments._queryBuilder.append(')');
        }
        shopSelection._queryBuilder.append('{');
        Storefront.ProductConnectionQuery productsConnection = new Storefront.ProductConnectionQuery(shopSelection._queryBuilder);
        productSubscriptionEdgesFields(productsConnection);
        shopSelection._queryBuilder.append('}');
    }

    private static final void productSubscriptionQueryArgs(String $tag, Storefront.ShopQuery.ProductsArguments productArgs) {
        Intrinsics.checkNotNullParameter($tag, "$tag");
        // stringPlus joins the prefix and the tag, so tag "x" gives the search text tag:x. With a
        // non-null prefix the result is never null, so the branch below always runs and query
        // comes before first.
        String str = Intrinsics.stringPlus("tag:", $tag);
        Objects.requireNonNull(productArgs);
        if (str != null) {
            productArgs.startArgument("query");
            Query.appendQuotedString(productArgs._queryBuilder, str);
        }
        // A non-null constant, so first 10 is always written, after query.
        Integer num = 10;
        if (num != null) {
            productArgs.startArgument("first");
            productArgs._queryBuilder.append(num);
        }
    }

    private static final void productSubscriptionEdgesFields(Storefront.ProductConnectionQuery productsConnection) {
        productsConnection.startField("edges");
        productsConnection._queryBuilder.append('{');
        Storefront.ProductEdgeQuery productEdge = new Storefront.ProductEdgeQuery(productsConnection._queryBuilder);
        productSubscriptionEdgeFields(productEdge);
        productsConnection._queryBuilder.append('}');
    }


    private static final void productSubscriptionEdgeFields(Storefront.ProductEdgeQuery productEdge) {
        productEdge.startField("node");
        productEdge._queryBuilder.append('{');
        Storefront.ProductQuery productSelection = new Storefront.ProductQuery(productEdge._queryBuilder);
        productSubscriptionProductFields(productSelection);
        productEdge._queryBuilder.append('}');
    }


    /**
     * Reads title, then up to ten images (productSubscriptionPage) and ten variants
     * (productSubscriptionLimit), each as edges with node, without cursors or pageInfo.
     */
    private static final void productSubscriptionProductFields(Storefront.ProductQuery productSelection) {
        productSelection.startField("title");
        productSelection.startField("images");
        Storefront.ProductQuery.ImagesArguments imagesArgs = productSelection.new ImagesArguments(productSelection._queryBuilder);
        productSubscriptionPage(imagesArgs);
        if (!imagesArgs.firstArgument) {
            imagesArgs._queryBuilder.append(')');
        }
        productSelection._queryBuilder.append('{');
        Storefront.ImageConnectionQuery imagesConnection = new Storefront.ImageConnectionQuery(productSelection._queryBuilder);
        productSubscriptionImageEdgesFields(imagesConnection);
        productSelection._queryBuilder.append('}');
        productSelection.startField("variants");
        Storefront.ProductQuery.VariantsArguments variantsArgs = productSelection.new VariantsArguments(productSelection._queryBuilder);
        productSubscriptionLimit(variantsArgs);
        if (!variantsArgs.firstArgument) {
            variantsArgs._queryBuilder.append(')');
        }
        productSelection._queryBuilder.append('{');
        Storefront.ProductVariantConnectionQuery variantsConnection = new Storefront.ProductVariantConnectionQuery(productSelection._queryBuilder);
        productSubscriptionVariantsFields(variantsConnection);
        productSelection._queryBuilder.append('}');
    }

    private static final void productSubscriptionImageEdgesFields(Storefront.ImageConnectionQuery imagesConnection) {
        imagesConnection.startField("edges");
        imagesConnection._queryBuilder.append('{');
        Storefront.ImageEdgeQuery imageEdge = new Storefront.ImageEdgeQuery(imagesConnection._queryBuilder);
        productSubscriptionImageEdgeFields(imageEdge);
        imagesConnection._queryBuilder.append('}');
    }


    private static final void productSubscriptionImageEdgeFields(Storefront.ImageEdgeQuery imageEdge) {
        imageEdge.startField("node");
        imageEdge._queryBuilder.append('{');
        Storefront.ImageQuery imageNode = new Storefront.ImageQuery(imageEdge._queryBuilder);
        productSubscriptionImageNodeFields(imageNode);
        imageEdge._queryBuilder.append('}');
    }


    private static final void productSubscriptionImageNodeFields(Storefront.ImageQuery imageNode) {
        imageNode.startField("originalSrc");
    }


    private static final void productSubscriptionVariantsFields(Storefront.ProductVariantConnectionQuery variantsConnection) {
        variantsConnection.startField("edges");
        variantsConnection._queryBuilder.append('{');
        Storefront.ProductVariantEdgeQuery variantEdge = new Storefront.ProductVariantEdgeQuery(variantsConnection._queryBuilder);
        productSubscriptionVariantEdgeFields(variantEdge);
        variantsConnection._queryBuilder.append('}');
    }

    private static final void productSubscriptionVariantEdgeFields(Storefront.ProductVariantEdgeQuery variantEdge) {
        variantEdge.startField("node");
        variantEdge._queryBuilder.append('{');
        Storefront.ProductVariantQuery variantNode = new Storefront.ProductVariantQuery(variantEdge._queryBuilder);
        productSubscriptionVariantNodeFields(variantNode);
        variantEdge._queryBuilder.append('}');
    }

    private static final void productSubscriptionVariantNodeFields(Storefront.ProductVariantQuery variantNode) {
        variantNode.startField("price");
        variantNode.startField("title");
    }


    /**
     * Email and password are required by the CustomerCreateInput constructor. First and last names
     * are set as optional values.
     */
    private final Storefront.CustomerCreateInput inputForRegistration(String firstName, String lastName, String email, String password) {
        Storefront.CustomerCreateInput registrationInput = new Storefront.CustomerCreateInput(email, password);
        // Input.optional marks firstName and lastName as set, so the isDefined checks in
        // registrationQuery$lambda_17 write both keys.
        registrationInput.setFirstNameInput(Input.optional(firstName));
        registrationInput.setLastNameInput(Input.optional(lastName));
        return registrationInput;
    }


    /**
     * Private overload that shares its name with the public giftListQuery. Java picks it by its
     * parameter list, with handle first and the QueryRootQuery last. It opens shop and hands the
     * collection to giftListCollectionFields.
     */
    private static final void giftListQuery(String $handle, int $limit, List $productEdgeList, Storefront.ProductCollectionSortKeys $productCollectionSortKeys, boolean $reverse, Storefront.QueryRootQuery querySelection) {
        Intrinsics.checkNotNullParameter($handle, "$handle");
        Intrinsics.checkNotNullParameter($productEdgeList, "$productEdgeList");
        Intrinsics.checkNotNullParameter($productCollectionSortKeys, "$productCollectionSortKeys");
        querySelection.startField("shop");
        querySelection._queryBuilder.append('{');
        Storefront.ShopQuery shopSelection = new Storefront.ShopQuery(querySelection._queryBuilder);
        giftListCollectionFields($handle, $limit, $productEdgeList, $productCollectionSortKeys, $reverse, shopSelection);
        querySelection._queryBuilder.append('}');
    }


    private static final void giftListCollectionFields(String $handle, int $limit, List $productEdgeList, Storefront.ProductCollectionSortKeys $productCollectionSortKeys, boolean $reverse, Storefront.ShopQuery shopSelection) {
        Intrinsics.checkNotNullParameter($handle, "$handle");
        Intrinsics.checkNotNullParameter($productEdgeList, "$productEdgeList");
        Intrinsics.checkNotNullParameter($productCollectionSortKeys, "$productCollectionSortKeys");
        // collectionByHandle takes the handle as a quoted string, and the products connection goes
        // inside its braces.
        shopSelection.startField("collectionByHandle");
        shopSelection._queryBuilder.append("(handle:");
        Query.appendQuotedString(shopSelection._queryBuilder, $handle);
        shopSelection._queryBuilder.append(')');
        shopSelection._queryBuilder.append('{');
        Storefront.CollectionQuery collectionSelection = new Storefront.CollectionQuery(shopSelection._queryBuilder);
        giftListProductsFields($limit, $productEdgeList, $productCollectionSortKeys, $reverse, collectionSelection);
        shopSelection._queryBuilder.append('}');
    }

    private static final void giftListProductsFields(int $limit, List $productEdgeList, Storefront.ProductCollectionSortKeys $productCollectionSortKeys, boolean $reverse, Storefront.CollectionQuery collectionSelection) {
        Intrinsics.checkNotNullParameter($productEdgeList, "$productEdgeList");
        Intrinsics.checkNotNullParameter($productCollectionSortKeys, "$productCollectionSortKeys");
        collectionSelection.startField("products");
        Storefront.CollectionQuery.ProductsArguments arguments = collectionSelection.new ProductsArguments(collectionSelection._queryBuilder);
        giftListProductsArgs($limit, $productEdgeList, $productCollectionSortKeys, $reverse, arguments);
        if (!arguments.firstArgument) {
            arguments._queryBuilder.append(')');
        }
        collectionSelection._queryBuilder.append('{');
        Storefront.ProductConnectionQuery productsConnection = new Storefront.ProductConnectionQuery(collectionSelection._queryBuilder);
        giftListProductEdgesFields(productsConnection);
        collectionSelection._queryBuilder.append('}');
    }

    /**
     * Writes the arguments in the order first, after, sortKey, reverse, while
     * productListProductsArguments writes first, sortKey, reverse, after. A null last edge is not
     * guarded here and throws NullPointerException at getCursor, unlike boostProductListSortArgs.
     */
    private static final void giftListProductsArgs(int $limit, List $productEdgeList, Storefront.ProductCollectionSortKeys $productCollectionSortKeys, boolean $reverse, Storefront.CollectionQuery.ProductsArguments productsArgs) {
        Intrinsics.checkNotNullParameter($productEdgeList, "$productEdgeList");
        Intrinsics.checkNotNullParameter($productCollectionSortKeys, "$productCollectionSortKeys");
        productsArgs.first($limit);
        String str = null;
        if (!$productEdgeList.isEmpty()) {
            // Page on from the cursor of the last loaded edge
            Storefront.ProductEdge lastEdge = (Storefront.ProductEdge) $productEdgeList.get($productEdgeList.size() - 1);
            // The cursor is the one the server returned for that edge. With an empty list, str
            // stays null and after() leaves the argument out, so the first page is requested.
            str = lastEdge.getCursor();
        }
        productsArgs.after(str);
        productsArgs.sortKey($productCollectionSortKeys);
        productsArgs.reverse($reverse);
    }

    /**
     * Writes edges, each with node and cursor, then pageInfo with hasNextPage.
     */
    private static final void giftListProductEdgesFields(Storefront.ProductConnectionQuery productsConnection) {
        productsConnection.startField("edges");
        productsConnection._queryBuilder.append('{');
        Storefront.ProductEdgeQuery productEdge = new Storefront.ProductEdgeQuery(productsConnection._queryBuilder);
        giftListProductEdgeFields(productEdge);
        productsConnection._queryBuilder.append('}');
        productsConnection.startField("pageInfo");
        productsConnection._queryBuilder.append('{');
        Storefront.PageInfoQuery pageInfo = new Storefront.PageInfoQuery(productsConnection._queryBuilder);
        giftListPageInfoFields(pageInfo);
        productsConnection._queryBuilder.append('}');
    }


    private static final void giftListProductEdgeFields(Storefront.ProductEdgeQuery productEdge) {
        productEdge.startField("node");
        productEdge._queryBuilder.append('{');
        Storefront.ProductQuery productSelection = new Storefront.ProductQuery(productEdge._queryBuilder);
        giftListProductFields(productSelection);
        productEdge._queryBuilder.append('}');
        productEdge.startField("cursor");
    }

    /**
     * Per product: title, productType and description, then images and variants, each with
     * its own arguments and nested edges.
     */
    private static final void giftListProductFields(Storefront.ProductQuery productSelection) {
        productSelection.startField("title");
        productSelection.startField("productType");
        productSelection.description();
        productSelection.startField("images");
        Storefront.ProductQuery.ImagesArguments imagesArgs = productSelection.new ImagesArguments(productSelection._queryBuilder);
        // configureGiftList forwards to giftListFirst, so only one image per product is requested.
        configureGiftList(imagesArgs);
        if (!imagesArgs.firstArgument) {
            imagesArgs._queryBuilder.append(')');
        }
        productSelection._queryBuilder.append('{');
        Storefront.ImageConnectionQuery imagesConnection = new Storefront.ImageConnectionQuery(productSelection._queryBuilder);
        giftListImageEdgesFields(imagesConnection);
        productSelection._queryBuilder.append('}');
        productSelection.startField("variants");
        Storefront.ProductQuery.VariantsArguments variantsArgs = productSelection.new VariantsArguments(productSelection._queryBuilder);
        // giftListLimit sets first 250 on variants.
        giftListLimit(variantsArgs);
        if (!variantsArgs.firstArgument) {
            variantsArgs._queryBuilder.append(')');
        }
        productSelection._queryBuilder.append('{');
        Storefront.ProductVariantConnectionQuery variantsConnection = new Storefront.ProductVariantConnectionQuery(productSelection._queryBuilder);
        giftListVariantsFields(variantsConnection);
        productSelection._queryBuilder.append('}');
    }


    private static final void giftListImageEdgesFields(Storefront.ImageConnectionQuery imagesConnection) {
        imagesConnection.startField("edges");
        imagesConnection._queryBuilder.append('{');
        Storefront.ImageEdgeQuery imageEdge = new Storefront.ImageEdgeQuery(imagesConnection._queryBuilder);
        giftListImageEdgeFields(imageEdge);
        imagesConnection._queryBuilder.append('}');
    }

    private static final void giftListImageEdgeFields(Storefront.ImageEdgeQuery imageEdge) {
        imageEdge.startField("node");
        imageEdge._queryBuilder.append('{');
        Storefront.ImageQuery imageNode = new Storefront.ImageQuery(imageEdge._queryBuilder);
        giftListImageNodeFields(imageNode);
        imageEdge._queryBuilder.append('}');
    }

    private static final void giftListImageNodeFields(Storefront.ImageQuery imageNode) {
        imageNode.startField("originalSrc");
    }


    private static final void giftListVariantsFields(Storefront.ProductVariantConnectionQuery variantsConnection) {
        variantsConnection.startField("edges");
        variantsConnection._queryBuilder.append('{');
        Storefront.ProductVariantEdgeQuery variantEdge = new Storefront.ProductVariantEdgeQuery(variantsConnection._queryBuilder);
        giftListVariantEdgeFields(variantEdge);
        variantsConnection._queryBuilder.append('}');
    }


    private static final void giftListVariantEdgeFields(Storefront.ProductVariantEdgeQuery variantEdge) {
        variantEdge.startField("node");
        variantEdge._queryBuilder.append('{');
        Storefront.ProductVariantQuery variantNode = new Storefront.ProductVariantQuery(variantEdge._queryBuilder);
        giftListVariantNodeFields(variantNode);
        variantEdge._queryBuilder.append('}');
    }

    /**
     * Reads price, title and compareAtPrice per variant; availableForSale is not read here.
     */
    private static final void giftListVariantNodeFields(Storefront.ProductVariantQuery variantNode) {
        variantNode.startField("price");
        variantNode.startField("title");
        variantNode.startField("compareAtPrice");
    }


    private static final void giftListPageInfoFields(Storefront.PageInfoQuery pageInfo) {
        pageInfo.startField("hasNextPage");
    }


    /**
     * Login mutation. The input object is written by hand between "(input:" and ")", with email
     * and password each passed through appendQuotedString. The payload selection follows in braces.
     */
    private static final void loginMutationFields(String email, String pass, Storefront.MutationQuery mutationSelection) {
        Intrinsics.checkNotNullParameter(email, "$email");
        Intrinsics.checkNotNullParameter(pass, "$pass");
        // The input object is built only so that getEmail and getPassword can read the values back
        // below. The payload selection does not use it.
        Storefront.CustomerAccessTokenCreateInput loginInput = INSTANCE.inputForLogin(email, pass);
        mutationSelection.startField("customerAccessTokenCreate");
        mutationSelection._queryBuilder.append("(input:");
        StringBuilder queryBuilder = mutationSelection._queryBuilder;
        Objects.requireNonNull(loginInput);
        queryBuilder.append('{');
        queryBuilder.append("");
        queryBuilder.append("email:");
        // Keys are written bare and values through appendQuotedString, giving
        // {email:"<email>",password:"<password>"}. The parameter checks above ensure both values
        // are non-null before toString runs.
        Query.appendQuotedString(queryBuilder, loginInput.getEmail().toString());
        queryBuilder.append(",");
        queryBuilder.append("password:");
        Query.appendQuotedString(queryBuilder, loginInput.getPassword().toString());
        queryBuilder.append('}');
        mutationSelection._queryBuilder.append(')');
        mutationSelection._queryBuilder.append('{');
        Storefront.CustomerAccessTokenCreatePayloadQuery customerAccessTokenPayload = new Storefront.CustomerAccessTokenCreatePayloadQuery(mutationSelection._queryBuilder);
        loginPayloadFields(customerAccessTokenPayload);
        mutationSelection._queryBuilder.append('}');
    }

    /**
     * Writes customerAccessToken with accessToken and expiresAt, then customerUserErrors with
     * field and message. Login reads customerUserErrors, while renewToken reads userErrors.
     */
    private static final void loginPayloadFields(Storefront.CustomerAccessTokenCreatePayloadQuery customerAccessTokenPayload) {
        customerAccessTokenPayload.startField("customerAccessToken");
        customerAccessTokenPayload._queryBuilder.append('{');
        Storefront.CustomerAccessTokenQuery accessTokenSelection = new Storefront.CustomerAccessTokenQuery(customerAccessTokenPayload._queryBuilder);
        loginTokenFields(accessTokenSelection);
        customerAccessTokenPayload._queryBuilder.append('}');
        customerAccessTokenPayload.startField("customerUserErrors");
        customerAccessTokenPayload._queryBuilder.append('{');
        Storefront.CustomerUserErrorQuery userErrorSelection = new Storefront.CustomerUserErrorQuery(customerAccessTokenPayload._queryBuilder);
        loginUserErrorFields(userErrorSelection);
        customerAccessTokenPayload._queryBuilder.append('}');
    }


    private static final void loginTokenFields(Storefront.CustomerAccessTokenQuery accessTokenSelection) {
        accessTokenSelection.startField("accessToken");
        accessTokenSelection.startField("expiresAt");
    }


    private static final void loginUserErrorFields(Storefront.CustomerUserErrorQuery userErrorSelection) {
        userErrorSelection.startField("field");
        userErrorSelection.startField("message");
    }


    /**
     * Writes customer(customerAccessToken:"…"){orders(…){…}}. The ArrayList's elements are cast to
     * OrdersEdge when read, and only the last one's cursor is used. orderHistoryQuery and
     * fetchOrderHistoryByName call this.
     */
    private static final void orderHistoryCustomerFields(String $accessToken, ArrayList orderEdgeList, Storefront.QueryRootQuery querySelection) {
        Intrinsics.checkNotNullParameter($accessToken, "$accessToken");
        Intrinsics.checkNotNullParameter(orderEdgeList, "$orderEdgeList");
        querySelection.startField("customer");
        querySelection._queryBuilder.append("(customerAccessToken:");
        Query.appendQuotedString(querySelection._queryBuilder, $accessToken);
        querySelection._queryBuilder.append(')');
        querySelection._queryBuilder.append('{');
        Storefront.CustomerQuery customerSelection = new Storefront.CustomerQuery(querySelection._queryBuilder);
        orderHistoryOrdersFields(orderEdgeList, customerSelection);
        querySelection._queryBuilder.append('}');
    }


    private static final void orderHistoryOrdersFields(ArrayList orderEdgeList, Storefront.CustomerQuery customerSelection) {
        Intrinsics.checkNotNullParameter(orderEdgeList, "$orderEdgeList");
        customerSelection.startField("orders");
        Storefront.CustomerQuery.OrdersArguments arguments = customerSelection.new OrdersArguments(customerSelection._queryBuilder);
        orderHistoryOrdersArgs(orderEdgeList, arguments);
        if (!arguments.firstArgument) {
            arguments._queryBuilder.append(')');
        }
        customerSelection._queryBuilder.append('{');
        Storefront.OrderConnectionQuery ordersConnection = new Storefront.OrderConnectionQuery(customerSelection._queryBuilder);
        orderHistoryConnectionFields(ordersConnection);
        customerSelection._queryBuilder.append('}');
    }

    /**
     * Writes the arguments in order: first 10, after when a cursor is known, reverse true, sortKey
     * ID. Example: three loaded edges give after equal to the third edge's cursor; an empty list
     * leaves after out and asks for the first page.
     */
    private static final void orderHistoryOrdersArgs(ArrayList orderEdgeList, Storefront.CustomerQuery.OrdersArguments ordersArgs) {
        Intrinsics.checkNotNullParameter(orderEdgeList, "$orderEdgeList");
        Integer num = 10;
        Objects.requireNonNull(ordersArgs);
        if (num != null) {
            ordersArgs.startArgument("first");
            ordersArgs._queryBuilder.append(num);
        }
        String str = null;
        if (!orderEdgeList.isEmpty()) {
            // Cast to OrdersEdge: an element of another type throws ClassCastException, and a null
            // last element throws NullPointerException at getCursor.
            str = ((OrdersEdge) orderEdgeList.get(orderEdgeList.size() - 1)).getCursor();
        }
        if (str != null) {
            ordersArgs.startArgument("after");
            Query.appendQuotedString(ordersArgs._queryBuilder, str);
        }
        Boolean bool = Boolean.TRUE;
        if (bool != null) {
            ordersArgs.startArgument("reverse");
            ordersArgs._queryBuilder.append(bool);
        }
        ordersArgs.startArgument("sortKey");
        // Unlike the string arguments above, the sort key is appended without appendQuotedString,
        // because GraphQL enum values are written as bare names.
        ordersArgs._queryBuilder.append(Storefront.OrderSortKeys.ID.toString());
    }

    /**
     * Writes edges, then pageInfo with hasNextPage, which is filled by
     * orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_149.
     */
    private static final void orderHistoryConnectionFields(Storefront.OrderConnectionQuery ordersConnection) {
        ordersConnection.startField("edges");
        ordersConnection._queryBuilder.append('{');
        Storefront.OrderEdgeQuery orderEdge = new Storefront.OrderEdgeQuery(ordersConnection._queryBuilder);
        orderHistoryEdgeFields(orderEdge);
        ordersConnection._queryBuilder.append('}');
        ordersConnection.startField("pageInfo");
        ordersConnection._queryBuilder.append('{');
        Storefront.PageInfoQuery pageInfo = new Storefront.PageInfoQuery(ordersConnection._queryBuilder);
        orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_149(pageInfo);
        ordersConnection._queryBuilder.append('}');
    }


    /**
     * cursor is written before node here, while the address-book and product-list edges put it
     * after node.
     */
    private static final void orderHistoryEdgeFields(Storefront.OrderEdgeQuery orderEdge) {
        orderEdge.startField("cursor");
        orderEdge.startField("node");
        orderEdge._queryBuilder.append('{');
        Storefront.OrderQuery orderSelection = new Storefront.OrderQuery(orderEdge._queryBuilder);
        orderHistoryNodeFields(orderSelection);
        orderEdge._queryBuilder.append('}');
    }


    /**
     * For each order: number, shipping address, date, totals, contact fields, totalShippingPriceV2
     * with its own braces, and the first ten line items.
     */
    private static final void orderHistoryNodeFields(Storefront.OrderQuery orderSelection) {
        orderSelection.startField("orderNumber");
        orderSelection.startField("shippingAddress");
        orderSelection._queryBuilder.append('{');
        Storefront.MailingAddressQuery addressSelection = new Storefront.MailingAddressQuery(orderSelection._queryBuilder);
        orderHistoryAddressFields(addressSelection);
        orderSelection._queryBuilder.append('}');
        orderSelection.startField("processedAt");
        orderSelection.startField("totalPrice");
        orderSelection.startField("totalRefunded");
        orderSelection.startField("subtotalPrice");
        orderSelection.startField("customerUrl");
        orderSelection.startField("currencyCode");
        orderSelection.startField("customerLocale");
        orderSelection.startField("email");
        orderSelection.startField("phone");
        // totalShippingPriceV2 gets a sub-selection of amount and currencyCode, while totalPrice,
        // totalRefunded and subtotalPrice above are written as plain fields.
        orderSelection.startField("totalShippingPriceV2");
        orderSelection._queryBuilder.append('{');
        Storefront.MoneyV2Query moneySelection = new Storefront.MoneyV2Query(orderSelection._queryBuilder);
        orderHistoryMoneyFields(moneySelection);
        orderSelection._queryBuilder.append('}');
        orderSelection.startField("lineItems");
        Storefront.OrderQuery.LineItemsArguments arguments = orderSelection.new LineItemsArguments(orderSelection._queryBuilder);
        // orderHistoryLineItemsArgs writes first 10 as the only argument of lineItems.
        orderHistoryLineItemsArgs(arguments);
        if (!arguments.firstArgument) {
            arguments._queryBuilder.append(')');
        }
        orderSelection._queryBuilder.append('{');
        Storefront.OrderLineItemConnectionQuery lineItemsConnection = new Storefront.OrderLineItemConnectionQuery(orderSelection._queryBuilder);
        orderHistoryLineItemsFields(lineItemsConnection);
        orderSelection._queryBuilder.append('}');
    }


    private static final void orderHistoryAddressFields(Storefront.MailingAddressQuery addressSelection) {
        addressSelection.startField("address1");
        addressSelection.startField("address2");
        addressSelection.startField("city");
        addressSelection.startField("country");
        addressSelection.startField("company");
        addressSelection.startField("phone");
        addressSelection.startField("firstName");
        addressSelection.startField("lastName");
        addressSelection.startField("province");
        addressSelection.startField("zip");
        addressSelection.startField("name");
    }

    private static final void orderHistoryMoneyFields(Storefront.MoneyV2Query moneySelection) {
        moneySelection.startField("amount");
        moneySelection.startField("currencyCode");
    }

    /**
     * first is a non-null constant, so this branch always runs and lineItems always asks for ten
     * items.
     */
    private static final void orderHistoryLineItemsArgs(Storefront.OrderQuery.LineItemsArguments lineItemsArgs) {
        Integer num = 10;
        Objects.requireNonNull(lineItemsArgs);
        if (num != null) {
            lineItemsArgs.startArgument("first");
            lineItemsArgs._queryBuilder.append(num);
        }
    }

    private static final void orderHistoryLineItemsFields(Storefront.OrderLineItemConnectionQuery lineItemsConnection) {
        lineItemsConnection.startField("edges");
        lineItemsConnection._queryBuilder.append('{');
        Storefront.OrderLineItemEdgeQuery lineItemEdge = new Storefront.OrderLineItemEdgeQuery(lineItemsConnection._queryBuilder);
        orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_148$lambda_147$lambda_146$lambda_145(lineItemEdge);
        lineItemsConnection._queryBuilder.append('}');
    }


    /**
     * Each line-item edge selects node only, with no cursor.
     */
    private static final void orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_148$lambda_147$lambda_146$lambda_145(Storefront.OrderLineItemEdgeQuery lineItemEdge) {
        lineItemEdge.startField("node");
        lineItemEdge._queryBuilder.append('{');
        orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_148$lambda_147$lambda_146$lambda_145$lambda_144(new Storefront.OrderLineItemQuery(lineItemEdge._queryBuilder));
        lineItemEdge._queryBuilder.append('}');
    }

    /**
     * Reads quantity and title of the line item, then its variant with its own braces.
     */
    private static final void orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_148$lambda_147$lambda_146$lambda_145$lambda_144(Storefront.OrderLineItemQuery lineItem) {
        lineItem.startField("quantity");
        lineItem.startField("title");
        lineItem.startField("variant");
        lineItem._queryBuilder.append('{');
        orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_148$lambda_147$lambda_146$lambda_145$lambda_144$lambda_143(new Storefront.ProductVariantQuery(lineItem._queryBuilder));
        lineItem._queryBuilder.append('}');
    }

    /**
     * Reads sku, title, image with originalSrc, price, then product with vendor and title of the
     * variant.
     */
    private static final void orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_148$lambda_147$lambda_146$lambda_145$lambda_144$lambda_143(Storefront.ProductVariantQuery variant) {
        variant.startField("sku");
        variant.startField("title");
        variant.startField("image");
        new HashSet<>();
        variant._queryBuilder.append('{');
        orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_148$lambda_147$lambda_146$lambda_145$lambda_144$lambda_143$lambda_141(new Storefront.ImageQuery(variant._queryBuilder));
        variant._queryBuilder.append('}');
        variant.startField("price");
        variant.startField("product");
        variant._queryBuilder.append('{');
        orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_148$lambda_147$lambda_146$lambda_145$lambda_144$lambda_143$lambda_142(new Storefront.ProductQuery(variant._queryBuilder));
        variant._queryBuilder.append('}');
    }

    private static final void orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_148$lambda_147$lambda_146$lambda_145$lambda_144$lambda_143$lambda_141(Storefront.ImageQuery image) {
        image.startField("originalSrc");
    }

    private static final void orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_148$lambda_147$lambda_146$lambda_145$lambda_144$lambda_143$lambda_142(Storefront.ProductQuery product) {
        product.startField("vendor");
        product.startField("title");
    }

    private static final void orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_149(Storefront.PageInfoQuery pageInfo) {
        pageInfo.startField("hasNextPage");
    }

    /**
     * Root for productDetailQuery and fetchProductDetail: node(id:"…"){... on Product{…}}. A node
     * of another type matches no fragment and so returns none of these fields.
     */
    private static final void productDetailQuery$lambda_121(String $productId, Storefront.QueryRootQuery query) {
        Intrinsics.checkNotNullParameter($productId, "$productId");
        query.startField("node");
        query._queryBuilder.append("(id:");
        // The id is passed through appendQuotedString rather than appended directly. For a product id p the
        // output is node(id:, then what that call writes for p, then ')', then the node's
        // selection braces.
        Query.appendQuotedString(query._queryBuilder, $productId);
        query._queryBuilder.append(')');
        query._queryBuilder.append('{');
        productDetailQuery$lambda_121$lambda_120(new Storefront.NodeQuery(query._queryBuilder));
        query._queryBuilder.append('}');
    }

    private static final void productDetailQuery$lambda_121$lambda_120(Storefront.NodeQuery node) {
        // inline fragment on Product, closed by the brace below
        node.startInlineFragment("Product");
        productDetailQuery$lambda_121$lambda_120$lambda_119(new Storefront.ProductQuery(node._queryBuilder));
        node._queryBuilder.append('}');
    }

    /**
     * images, options, variants and collections each use the shared first-250 helpers. Variants
     * also read their image and selectedOptions, and collections read handle with cursor and
     * pageInfo.
     */
    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119(Storefront.ProductQuery product) {
        product.startField("title");
        product.description();
        product.startField("descriptionHtml");
        product.startField("onlineStoreUrl");
        product.startField("vendor");
        product.startField("availableForSale");
        product.startField("onlineStoreUrl");
        product.startField("images");
        Storefront.ProductQuery.ImagesArguments imagesArguments = product.new ImagesArguments(product._queryBuilder);
        allImagesArguments(imagesArguments);
        // close the argument list only if one was opened
        if (!imagesArguments.firstArgument) {
            imagesArguments._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_105(new Storefront.ImageConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("options");
        Storefront.ProductQuery.OptionsArguments optionsArguments = product.new OptionsArguments(product._queryBuilder);
        allOptionsArguments(optionsArguments);
        if (!optionsArguments.firstArgument) {
            optionsArguments._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_107(new Storefront.ProductOptionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("variants");
        Storefront.ProductQuery.VariantsArguments variantsArguments = product.new VariantsArguments(product._queryBuilder);
        allVariantsArguments(variantsArguments);
        if (!variantsArguments.firstArgument) {
            variantsArguments._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_113(new Storefront.ProductVariantConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("collections");
        Storefront.ProductQuery.CollectionsArguments collectionsArguments = product.new CollectionsArguments(product._queryBuilder);
        allCollectionsArguments(collectionsArguments);
        if (!collectionsArguments.firstArgument) {
            collectionsArguments._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_118(new Storefront.CollectionConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_105(Storefront.ImageConnectionQuery imageConnection) {
        imageConnection.startField("edges");
        imageConnection._queryBuilder.append('{');
        productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_105$lambda_104(new Storefront.ImageEdgeQuery(imageConnection._queryBuilder));
        imageConnection._queryBuilder.append('}');
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_105$lambda_104(Storefront.ImageEdgeQuery imageEdge) {
        imageEdge.startField("node");
        imageEdge._queryBuilder.append('{');
        productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_105$lambda_104$lambda_103(new Storefront.ImageQuery(imageEdge._queryBuilder));
        imageEdge._queryBuilder.append('}');
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_105$lambda_104$lambda_103(Storefront.ImageQuery image) {
        image.startField("originalSrc");
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_107(Storefront.ProductOptionQuery option) {
        option.startField("name");
        option.startField("values");
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_113(Storefront.ProductVariantConnectionQuery variantConnection) {
        variantConnection.startField("edges");
        variantConnection._queryBuilder.append('{');
        productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_113$lambda_112(new Storefront.ProductVariantEdgeQuery(variantConnection._queryBuilder));
        variantConnection._queryBuilder.append('}');
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_113$lambda_112(Storefront.ProductVariantEdgeQuery variantEdge) {
        variantEdge.startField("node");
        variantEdge._queryBuilder.append('{');
        productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_113$lambda_112$lambda_111(new Storefront.ProductVariantQuery(variantEdge._queryBuilder));
        variantEdge._queryBuilder.append('}');
    }

    /**
     * Reads price, title, compareAtPrice and availableForSale, then image with originalSrc and
     * selectedOptions with value and name.
     */
    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_113$lambda_112$lambda_111(Storefront.ProductVariantQuery variant) {
        variant.startField("price");
        variant.startField("title");
        variant.startField("compareAtPrice");
        variant.startField("availableForSale");
        variant.startField("image");
        new HashSet<>();
        variant._queryBuilder.append('{');
        productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_113$lambda_112$lambda_111$lambda_109(new Storefront.ImageQuery(variant._queryBuilder));
        variant._queryBuilder.append('}');
        variant.startField("selectedOptions");
        variant._queryBuilder.append('{');
        productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_113$lambda_112$lambda_111$lambda_110(new Storefront.SelectedOptionQuery(variant._queryBuilder));
        variant._queryBuilder.append('}');
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_113$lambda_112$lambda_111$lambda_109(Storefront.ImageQuery image) {
        image.startField("originalSrc");
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_113$lambda_112$lambda_111$lambda_110(Storefront.SelectedOptionQuery selectedOption) {
        selectedOption.startField("value");
        selectedOption.startField("name");
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_118(Storefront.CollectionConnectionQuery collectionConnection) {
        collectionConnection.startField("edges");
        collectionConnection._queryBuilder.append('{');
        productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_118$lambda_116(new Storefront.CollectionEdgeQuery(collectionConnection._queryBuilder));
        collectionConnection._queryBuilder.append('}');
        collectionConnection.startField("pageInfo");
        collectionConnection._queryBuilder.append('{');
        productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_118$lambda_117(new Storefront.PageInfoQuery(collectionConnection._queryBuilder));
        collectionConnection._queryBuilder.append('}');
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_118$lambda_116(Storefront.CollectionEdgeQuery collectionEdge) {
        collectionEdge.startField("node");
        collectionEdge._queryBuilder.append('{');
        productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_118$lambda_116$lambda_115(new Storefront.CollectionQuery(collectionEdge._queryBuilder));
        collectionEdge._queryBuilder.append('}');
        collectionEdge.startField("cursor");
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_118$lambda_116$lambda_115(Storefront.CollectionQuery collection) {
        collection.startField("handle");
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_118$lambda_117(Storefront.PageInfoQuery pageInfo) {
        pageInfo.startField("hasNextPage");
    }

    /**
     * Two root fields in one request, keyed by the same quoted id: node for the product and
     * productRecommendations(productId:…) for related products. The second starts after the node's
     * '}', so it sits at the root rather than inside node. productDetailsQuery2 and
     * fetchProductDetails call this.
     */
    private static final void productDetailsQuery2$lambda_331(String $productId, Storefront.QueryRootQuery query) {
        Intrinsics.checkNotNullParameter($productId, "$productId");
        query.startField("node");
        query._queryBuilder.append("(id:");
        Query.appendQuotedString(query._queryBuilder, $productId);
        query._queryBuilder.append(')');
        query._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321(new Storefront.NodeQuery(query._queryBuilder));
        query._queryBuilder.append('}');
        // productRecommendations writes its argument list by hand, like node above, and selects
        // the product fields directly, without edges.
        query.startField("productRecommendations");
        query._queryBuilder.append("(productId:");
        Query.appendQuotedString(query._queryBuilder, $productId);
        query._queryBuilder.append(')');
        query._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_330(new Storefront.ProductQuery(query._queryBuilder));
        query._queryBuilder.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321(Storefront.NodeQuery node) {
        // The fragment is opened by startInlineFragment and closed by the '}' after the product
        // fields, as in the other node roots.
        node.startInlineFragment("Product");
        productDetailsQuery2$lambda_331$lambda_321$lambda_320(new Storefront.ProductQuery(node._queryBuilder));
        node._queryBuilder.append('}');
    }

    /**
     * Full product read: plain fields and tags, media with its four type fragments, then variants,
     * images, options and collections, each at first 250.
     */
    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320(Storefront.ProductQuery product) {
        product.startField("title");
        product.description();
        product.startField("handle");
        product.startField("descriptionHtml");
        product.startField("productType");
        product.startField("onlineStoreUrl");
        product.startField("vendor");
        product.startField("tags");
        product.startField("availableForSale");
        product.startField("media");
        Storefront.ProductQuery.MediaArguments mediaArguments = product.new MediaArguments(product._queryBuilder);
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_292(mediaArguments);
        if (!mediaArguments.firstArgument) {
            mediaArguments._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302(new Storefront.MediaConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("variants");
        Storefront.ProductQuery.VariantsArguments variantsArguments = product.new VariantsArguments(product._queryBuilder);
        allVariantsArguments(variantsArguments);
        if (!variantsArguments.firstArgument) {
            variantsArguments._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308(new Storefront.ProductVariantConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("images");
        Storefront.ProductQuery.ImagesArguments imagesArguments = product.new ImagesArguments(product._queryBuilder);
        allImagesArguments(imagesArguments);
        if (!imagesArguments.firstArgument) {
            imagesArguments._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_312(new Storefront.ImageConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("options");
        Storefront.ProductQuery.OptionsArguments optionsArguments = product.new OptionsArguments(product._queryBuilder);
        allOptionsArguments(optionsArguments);
        if (!optionsArguments.firstArgument) {
            optionsArguments._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_314(new Storefront.ProductOptionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("collections");
        Storefront.ProductQuery.CollectionsArguments collectionsArguments = product.new CollectionsArguments(product._queryBuilder);
        allCollectionsArguments(collectionsArguments);
        if (!collectionsArguments.firstArgument) {
            collectionsArguments._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_319(new Storefront.CollectionConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_292(Storefront.ProductQuery.MediaArguments mediaArguments) {
        // media(first: 250)
        Integer integer = 250;
        Objects.requireNonNull(mediaArguments);
        if (integer != null) {
            mediaArguments.startArgument("first");
            mediaArguments._queryBuilder.append(integer);
        }
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302(Storefront.MediaConnectionQuery mediaConnection) {
        mediaConnection.startField("edges");
        mediaConnection._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301(new Storefront.MediaEdgeQuery(mediaConnection._queryBuilder));
        mediaConnection._queryBuilder.append('}');
    }

    /**
     * cursor comes before node in media edges.
     */
    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301(Storefront.MediaEdgeQuery mediaEdge) {
        mediaEdge.startField("cursor");
        mediaEdge.startField("node");
        mediaEdge._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300(new Storefront.MediaQuery(mediaEdge._queryBuilder));
        mediaEdge._queryBuilder.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300(Storefront.MediaQuery media) {
        media.startField("mediaContentType");
        // mediaContentType tells which of the four fragments below applies, and each fragment's
        // fields only come back for media of that type. None of the closing braces has a '{' in
        // this method. When removing or reordering a fragment, keep its startInlineFragment call, its fields call
        // and its '}' together.
        media.startInlineFragment("ExternalVideo");
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_293(new Storefront.ExternalVideoQuery(media._queryBuilder));
        media._queryBuilder.append('}');
        media.startInlineFragment("Video");
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_295(new Storefront.VideoQuery(media._queryBuilder));
        media._queryBuilder.append('}');
        media.startInlineFragment("Model3d");
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_297(new Storefront.Model3dQuery(media._queryBuilder));
        media._queryBuilder.append('}');
        media.startInlineFragment("MediaImage");
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_299(new Storefront.MediaImageQuery(media._queryBuilder));
        media._queryBuilder.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_293(Storefront.ExternalVideoQuery externalVideo) {
        externalVideo.startField("embeddedUrl");
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_295(Storefront.VideoQuery video) {
        // sources gets its own braces with url inside.
        video.startField("sources");
        video._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_295$lambda_294(new Storefront.VideoSourceQuery(video._queryBuilder));
        video._queryBuilder.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_295$lambda_294(Storefront.VideoSourceQuery videoSource) {
        videoSource.startField("url");
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_297(Storefront.Model3dQuery model3d) {
        model3d.startField("sources");
        model3d._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_297$lambda_296(new Storefront.Model3dSourceQuery(model3d._queryBuilder));
        model3d._queryBuilder.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_297$lambda_296(Storefront.Model3dSourceQuery model3dSource) {
        model3dSource.startField("url");
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_299(Storefront.MediaImageQuery mediaImage) {
        // MediaImage reads image with originalSrc, the same image field the images connection
        // reads.
        mediaImage.startField("image");
        mediaImage._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_299$lambda_298(new Storefront.ImageQuery(mediaImage._queryBuilder));
        mediaImage._queryBuilder.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_299$lambda_298(Storefront.ImageQuery image) {
        image.startField("originalSrc");
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308(Storefront.ProductVariantConnectionQuery variantConnection) {
        variantConnection.startField("edges");
        variantConnection._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308$lambda_307(new Storefront.ProductVariantEdgeQuery(variantConnection._queryBuilder));
        variantConnection._queryBuilder.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308$lambda_307(Storefront.ProductVariantEdgeQuery variantEdge) {
        variantEdge.startField("node");
        variantEdge._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308$lambda_307$lambda_306(new Storefront.ProductVariantQuery(variantEdge._queryBuilder));
        variantEdge._queryBuilder.append('}');
    }

    /**
     * Reads price, title, weight, weightUnit, compareAtPrice, sku and availableForSale, then image
     * and selectedOptions of each variant.
     */
    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308$lambda_307$lambda_306(Storefront.ProductVariantQuery variant) {
        variant.startField("price");
        variant.startField("title");
        variant.startField("weight");
        variant.startField("weightUnit");
        variant.startField("compareAtPrice");
        variant.startField("sku");
        variant.startField("availableForSale");
        variant.startField("image");
        new HashSet<>();
        variant._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308$lambda_307$lambda_306$lambda_304(new Storefront.ImageQuery(variant._queryBuilder));
        variant._queryBuilder.append('}');
        variant.startField("selectedOptions");
        variant._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308$lambda_307$lambda_306$lambda_305(new Storefront.SelectedOptionQuery(variant._queryBuilder));
        variant._queryBuilder.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308$lambda_307$lambda_306$lambda_304(Storefront.ImageQuery image) {
        image.startField("originalSrc");
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308$lambda_307$lambda_306$lambda_305(Storefront.SelectedOptionQuery selectedOption) {
        selectedOption.startField("value");
        selectedOption.startField("name");
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_312(Storefront.ImageConnectionQuery imageConnection) {
        imageConnection.startField("edges");
        imageConnection._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_312$lambda_311(new Storefront.ImageEdgeQuery(imageConnection._queryBuilder));
        imageConnection._queryBuilder.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_312$lambda_311(Storefront.ImageEdgeQuery imageEdge) {
        imageEdge.startField("node");
        imageEdge._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_312$lambda_311$lambda_310(new Storefront.ImageQuery(imageEdge._queryBuilder));
        imageEdge._queryBuilder.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_312$lambda_311$lambda_310(Storefront.ImageQuery image) {
        image.startField("originalSrc");
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_314(Storefront.ProductOptionQuery option) {
        option.startField("name");
        option.startField("values");
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_319(Storefront.CollectionConnectionQuery collectionConnection) {
        collectionConnection.startField("edges");
        collectionConnection._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_319$lambda_317(new Storefront.CollectionEdgeQuery(collectionConnection._queryBuilder));
        collectionConnection._queryBuilder.append('}');
        collectionConnection.startField("pageInfo");
        collectionConnection._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_319$lambda_318(new Storefront.PageInfoQuery(collectionConnection._queryBuilder));
        collectionConnection._queryBuilder.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_319$lambda_317(Storefront.CollectionEdgeQuery collectionEdge) {
        collectionEdge.startField("node");
        collectionEdge._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_319$lambda_317$lambda_316(new Storefront.CollectionQuery(collectionEdge._queryBuilder));
        collectionEdge._queryBuilder.append('}');
        collectionEdge.startField("cursor");
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_319$lambda_317$lambda_316(Storefront.CollectionQuery collection) {
        collection.startField("handle");
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_319$lambda_318(Storefront.PageInfoQuery pageInfo) {
        pageInfo.startField("hasNextPage");
    }

    /**
     * Each recommended product reads title, handle, vendor, availableForSale and productType, plus
     * up to 250 variants with price and compareAtPrice and up to 250 images.
     */
    private static final void productDetailsQuery2$lambda_331$lambda_330(Storefront.ProductQuery product) {
        product.startField("title");
        product.startField("handle");
        product.startField("vendor");
        product.startField("availableForSale");
        product.startField("productType");
        product.startField("variants");
        Storefront.ProductQuery.VariantsArguments variantsArguments = product.new VariantsArguments(product._queryBuilder);
        allVariantsArguments(variantsArguments);
        if (!variantsArguments.firstArgument) {
            variantsArguments._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_330$lambda_325(new Storefront.ProductVariantConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("images");
        Storefront.ProductQuery.ImagesArguments imagesArguments = product.new ImagesArguments(product._queryBuilder);
        allImagesArguments(imagesArguments);
        if (!imagesArguments.firstArgument) {
            imagesArguments._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_330$lambda_329(new Storefront.ImageConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_330$lambda_325(Storefront.ProductVariantConnectionQuery variantConnection) {
        variantConnection.startField("edges");
        variantConnection._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_330$lambda_325$lambda_324(new Storefront.ProductVariantEdgeQuery(variantConnection._queryBuilder));
        variantConnection._queryBuilder.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_330$lambda_325$lambda_324(Storefront.ProductVariantEdgeQuery variantEdge) {
        variantEdge.startField("node");
        variantEdge._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_330$lambda_325$lambda_324$lambda_323(new Storefront.ProductVariantQuery(variantEdge._queryBuilder));
        variantEdge._queryBuilder.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_330$lambda_325$lambda_324$lambda_323(Storefront.ProductVariantQuery variant) {
        variant.startField("price");
        variant.startField("compareAtPrice");
    }

    private static final void productDetailsQuery2$lambda_331$lambda_330$lambda_329(Storefront.ImageConnectionQuery imageConnection) {
        imageConnection.startField("edges");
        imageConnection._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_330$lambda_329$lambda_328(new Storefront.ImageEdgeQuery(imageConnection._queryBuilder));
        imageConnection._queryBuilder.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_330$lambda_329$lambda_328(Storefront.ImageEdgeQuery imageEdge) {
        imageEdge.startField("node");
        imageEdge._queryBuilder.append('{');
        productDetailsQuery2$lambda_331$lambda_330$lambda_329$lambda_328$lambda_327(new Storefront.ImageQuery(imageEdge._queryBuilder));
        imageEdge._queryBuilder.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_330$lambda_329$lambda_328$lambda_327(Storefront.ImageQuery image) {
        image.startField("originalSrc");
    }

    /**
     * Same node(id:…){... on Product{…}} root as productDetailQuery, reached from
     * productDetailsQueryFeaturedProduct.
     */
    private static final void productDetailsQueryFeaturedProduct$lambda_351(String $productId, Storefront.QueryRootQuery query) {
        Intrinsics.checkNotNullParameter($productId, "$productId");
        query.startField("node");
        query._queryBuilder.append("(id:");
        Query.appendQuotedString(query._queryBuilder, $productId);
        query._queryBuilder.append(')');
        query._queryBuilder.append('{');
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350(new Storefront.NodeQuery(query._queryBuilder));
        query._queryBuilder.append('}');
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350(Storefront.NodeQuery node) {
        node.startInlineFragment("Product");
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349(new Storefront.ProductQuery(node._queryBuilder));
        node._queryBuilder.append('}');
    }

    /*
     * GraphQLQuery — builds storefront GraphQL queries/mutations for products,
     * search, registration, password reset, and token renewal. Each query is
     * composed of nested builder methods that mirror the GraphQL selection set;
     * string argument values are quoted through Query.appendQuotedString before being appended to
     * the query string.
     */

    /**
     * Selection set for the featured product. Every nested builder below wraps the same
     * StringBuilder (product._queryBuilder), so the output order is exactly the call order: field name,
     * optional argument list, then a brace-delimited selection set.
     */
    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349(Storefront.ProductQuery product) {
        // Compared with productDetailQuery, the featured product leaves out description,
        // descriptionHtml and onlineStoreUrl and adds weight and weightUnit to each variant.
        product.startField("title");
        product.startField("vendor");
        product.startField("availableForSale");
        product.startField("variants");
        // The args builder is bound to this product and writes into the same buffer. It must be
        // created right after startField("variants") so that its arguments attach to that field.
        Storefront.ProductQuery.VariantsArguments variantsArgs = product.new VariantsArguments(product._queryBuilder);
        allVariantsArguments(variantsArgs);
        // The closing parenthesis is appended here only when firstArgument is false. When it is true, nothing
        // is closed and the field goes straight to its selection set.
        if (!variantsArgs.firstArgument) {
            variantsArgs._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_337(new Storefront.ProductVariantConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("images");
        Storefront.ProductQuery.ImagesArguments imagesArgs = product.new ImagesArguments(product._queryBuilder);
        allImagesArguments(imagesArgs);
        if (!imagesArgs.firstArgument) {
            imagesArgs._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_341(new Storefront.ImageConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("options");
        Storefront.ProductQuery.OptionsArguments optionsArgs = product.new OptionsArguments(product._queryBuilder);
        allOptionsArguments(optionsArgs);
        if (!optionsArgs.firstArgument) {
            optionsArgs._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_343(new Storefront.ProductOptionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("collections");
        Storefront.ProductQuery.CollectionsArguments collectionsArgs = product.new CollectionsArguments(product._queryBuilder);
        allCollectionsArguments(collectionsArgs);
        if (!collectionsArgs.firstArgument) {
            collectionsArgs._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_348(new Storefront.CollectionConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_337(Storefront.ProductVariantConnectionQuery variants) {
        variants.startField("edges");
        variants._queryBuilder.append('{');
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_337$lambda_336(new Storefront.ProductVariantEdgeQuery(variants._queryBuilder));
        variants._queryBuilder.append('}');
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_337$lambda_336(Storefront.ProductVariantEdgeQuery variantEdge) {
        variantEdge.startField("node");
        variantEdge._queryBuilder.append('{');
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_337$lambda_336$lambda_335(new Storefront.ProductVariantQuery(variantEdge._queryBuilder));
        variantEdge._queryBuilder.append('}');
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_337$lambda_336$lambda_335(Storefront.ProductVariantQuery variant) {
        variant.startField("price");
        variant.startField("title");
        variant.startField("weight");
        variant.startField("weightUnit");
        variant.startField("compareAtPrice");
        variant.startField("availableForSale");
        variant.startField("image");
        new HashSet<>();
        variant._queryBuilder.append('{');
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_337$lambda_336$lambda_335$lambda_333(new Storefront.ImageQuery(variant._queryBuilder));
        variant._queryBuilder.append('}');
        variant.startField("selectedOptions");
        variant._queryBuilder.append('{');
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_337$lambda_336$lambda_335$lambda_334(new Storefront.SelectedOptionQuery(variant._queryBuilder));
        variant._queryBuilder.append('}');
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_337$lambda_336$lambda_335$lambda_333(Storefront.ImageQuery image) {
        image.startField("originalSrc");
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_337$lambda_336$lambda_335$lambda_334(Storefront.SelectedOptionQuery selectedOption) {
        selectedOption.startField("value");
        selectedOption.startField("name");
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_341(Storefront.ImageConnectionQuery images) {
        images.startField("edges");
        images._queryBuilder.append('{');
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_341$lambda_340(new Storefront.ImageEdgeQuery(images._queryBuilder));
        images._queryBuilder.append('}');
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_341$lambda_340(Storefront.ImageEdgeQuery imageEdge) {
        imageEdge.startField("node");
        imageEdge._queryBuilder.append('{');
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_341$lambda_340$lambda_339(new Storefront.ImageQuery(imageEdge._queryBuilder));
        imageEdge._queryBuilder.append('}');
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_341$lambda_340$lambda_339(Storefront.ImageQuery image) {
        image.startField("originalSrc");
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_343(Storefront.ProductOptionQuery option) {
        option.startField("name");
        option.startField("values");
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_348(Storefront.CollectionConnectionQuery collections) {
        collections.startField("edges");
        collections._queryBuilder.append('{');
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_348$lambda_346(new Storefront.CollectionEdgeQuery(collections._queryBuilder));
        collections._queryBuilder.append('}');
        collections.startField("pageInfo");
        collections._queryBuilder.append('{');
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_348$lambda_347(new Storefront.PageInfoQuery(collections._queryBuilder));
        collections._queryBuilder.append('}');
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_348$lambda_346(Storefront.CollectionEdgeQuery collectionEdge) {
        collectionEdge.startField("node");
        collectionEdge._queryBuilder.append('{');
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_348$lambda_346$lambda_345(new Storefront.CollectionQuery(collectionEdge._queryBuilder));
        collectionEdge._queryBuilder.append('}');
        collectionEdge.startField("cursor");
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_348$lambda_346$lambda_345(Storefront.CollectionQuery collection) {
        collection.startField("handle");
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_348$lambda_347(Storefront.PageInfoQuery pageInfo) {
        pageInfo.startField("hasNextPage");
    }

    /**
     * Builds shop { collectionByHandle(handle:...) { products(...) {...} } }. The handle goes
     * through appendQuotedString like every other string value.
     */
    private static final void productListQuery$lambda_50(String handle, int count, Storefront.ProductCollectionSortKeys productCollectionSortKeys,
            boolean reverse, List productList, Storefront.QueryRootQuery root) {
        root.startField("shop");
        root._queryBuilder.append('{');
        productListQuery$lambda_50$lambda_49(handle, count, productCollectionSortKeys, reverse, productList, new Storefront.ShopQuery(root._queryBuilder));
        root._queryBuilder.append('}');
    }

    private static final void productListQuery$lambda_50$lambda_49(String handle, int count,
            Storefront.ProductCollectionSortKeys productCollectionSortKeys, boolean reverse, List productList, Storefront.ShopQuery shop) {
        // The collection is found by its quoted handle, and the products connection is written
        // inside its braces.
        shop.startField("collectionByHandle");
        shop._queryBuilder.append("(handle:");
        Query.appendQuotedString(shop._queryBuilder, handle);
        shop._queryBuilder.append(')');
        shop._queryBuilder.append('{');
        productListQuery$lambda_50$lambda_49$lambda_48(count, productCollectionSortKeys, reverse, productList, new Storefront.CollectionQuery(shop._queryBuilder));
        shop._queryBuilder.append('}');
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48(int count, Storefront.ProductCollectionSortKeys productCollectionSortKeys,
            boolean reverse, List productList, Storefront.CollectionQuery collection) {
        collection.startField("products");
        Storefront.CollectionQuery.ProductsArguments productsArgs = collection.new ProductsArguments(collection._queryBuilder);
        // productListProductsArguments writes first, sortKey, reverse and then after from the last
        // ShopifyProductEdge. buildProductListQuery exposes the same call.
        productListProductsArguments(count, productCollectionSortKeys, reverse, productList, productsArgs);
        if (!productsArgs.firstArgument) {
            productsArgs._queryBuilder.append(')');
        }
        collection._queryBuilder.append('{');
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47(new Storefront.ProductConnectionQuery(collection._queryBuilder));
        collection._queryBuilder.append('}');
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47(Storefront.ProductConnectionQuery products) {
        // Writes edges, each with node and cursor, then pageInfo with hasNextPage.
        products.startField("edges");
        products._queryBuilder.append('{');
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45(new Storefront.ProductEdgeQuery(products._queryBuilder));
        products._queryBuilder.append('}');
        products.startField("pageInfo");
        products._queryBuilder.append('{');
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_46(new Storefront.PageInfoQuery(products._queryBuilder));
        products._queryBuilder.append('}');
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45(Storefront.ProductEdgeQuery productEdge) {
        productEdge.startField("node");
        productEdge._queryBuilder.append('{');
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44(new Storefront.ProductQuery(productEdge._queryBuilder));
        productEdge._queryBuilder.append('}');
        productEdge.startField("cursor");
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44(Storefront.ProductQuery product) {
        // Plain fields first, then images, options and variants at first 250 each, then
        // collections with handles and pageInfo.
        product.startField("title");
        product.startField("productType");
        product.description();
        product.startField("vendor");
        product.startField("descriptionHtml");
        product.startField("availableForSale");
        product.startField("images");
        Storefront.ProductQuery.ImagesArguments imagesArgs = product.new ImagesArguments(product._queryBuilder);
        allImagesArguments(imagesArgs);
        if (!imagesArgs.firstArgument) {
            imagesArgs._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_32(new Storefront.ImageConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("options");
        Storefront.ProductQuery.OptionsArguments optionsArgs = product.new OptionsArguments(product._queryBuilder);
        allOptionsArguments(optionsArgs);
        if (!optionsArgs.firstArgument) {
            optionsArgs._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_34(new Storefront.ProductOptionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("variants");
        Storefront.ProductQuery.VariantsArguments variantsArgs = product.new VariantsArguments(product._queryBuilder);
        allVariantsArguments(variantsArgs);
        if (!variantsArgs.firstArgument) {
            variantsArgs._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_38(new Storefront.ProductVariantConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        // The collections arguments come from the shared
        // allCollectionsArguments definition, applied through define, rather than from a local
        // method.
        Storefront.ProductQuery.CollectionsArgumentsDefinition collectionsDefinition = GraphQLQuery::allCollectionsArguments;
        product.startField("collections");
        Storefront.ProductQuery.CollectionsArguments collectionsArgs = product.new CollectionsArguments(product._queryBuilder);
        collectionsDefinition.define(collectionsArgs);
        if (!collectionsArgs.firstArgument) {
            collectionsArgs._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_43(new Storefront.CollectionConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_32(Storefront.ImageConnectionQuery images) {
        images.startField("edges");
        images._queryBuilder.append('{');
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_32$lambda_31(new Storefront.ImageEdgeQuery(images._queryBuilder));
        images._queryBuilder.append('}');
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_32$lambda_31(Storefront.ImageEdgeQuery imageEdge) {
        imageEdge.startField("node");
        imageEdge._queryBuilder.append('{');
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_32$lambda_31$lambda_30(new Storefront.ImageQuery(imageEdge._queryBuilder));
        imageEdge._queryBuilder.append('}');
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_32$lambda_31$lambda_30(Storefront.ImageQuery image) {
        image.startField("originalSrc");
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_34(Storefront.ProductOptionQuery option) {
        option.startField("name");
        option.startField("values");
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_38(Storefront.ProductVariantConnectionQuery variants) {
        variants.startField("edges");
        variants._queryBuilder.append('{');
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_38$lambda_37(new Storefront.ProductVariantEdgeQuery(variants._queryBuilder));
        variants._queryBuilder.append('}');
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_38$lambda_37(Storefront.ProductVariantEdgeQuery variantEdge) {
        variantEdge.startField("node");
        variantEdge._queryBuilder.append('{');
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_38$lambda_37$lambda_36(new Storefront.ProductVariantQuery(variantEdge._queryBuilder));
        variantEdge._queryBuilder.append('}');
    }

    /**
     * Reads title, price, weight, weightUnit, compareAtPrice and availableForSale; list variants
     * read no image or selectedOptions.
     */
    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_38$lambda_37$lambda_36(Storefront.ProductVariantQuery variant) {
        variant.startField("title");
        variant.startField("price");
        variant.startField("weight");
        variant.startField("weightUnit");
        variant.startField("compareAtPrice");
        variant.startField("availableForSale");
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_43(Storefront.CollectionConnectionQuery collections) {
        collections.startField("edges");
        collections._queryBuilder.append('{');
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_43$lambda_41(new Storefront.CollectionEdgeQuery(collections._queryBuilder));
        collections._queryBuilder.append('}');
        collections.startField("pageInfo");
        collections._queryBuilder.append('{');
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_43$lambda_42(new Storefront.PageInfoQuery(collections._queryBuilder));
        collections._queryBuilder.append('}');
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_43$lambda_41(Storefront.CollectionEdgeQuery collectionEdge) {
        collectionEdge.startField("node");
        collectionEdge._queryBuilder.append('{');
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_43$lambda_41$lambda_40(new Storefront.CollectionQuery(collectionEdge._queryBuilder));
        collectionEdge._queryBuilder.append('}');
        collectionEdge.startField("cursor");
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_43$lambda_41$lambda_40(Storefront.CollectionQuery collection) {
        collection.startField("handle");
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_43$lambda_42(Storefront.PageInfoQuery pageInfo) {
        pageInfo.startField("hasNextPage");
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_46(Storefront.PageInfoQuery pageInfo) {
        pageInfo.startField("hasNextPage");
    }

    /**
     * Writes two mutations into one request: customerCreate with the new account's input, then
     * customerAccessTokenCreate with the same email and password. Both are root fields of the
     * mutation because customerCreate's '}' is written before the second startField, so one
     * request creates the account and also asks for a token.
     */
    private static final void registrationQuery$lambda_17(String fName, String lName, String email, String pass,
            Storefront.MutationQuery mutation) {
        GraphQLQuery query = INSTANCE;
        Storefront.CustomerCreateInput customerInput = query.inputForRegistration(fName, lName, email, pass);
        mutation.startField("customerCreate");
        // The input object is written by hand rather than through an appendTo call, so the
        // optional keys follow the isDefined checks below.
        mutation._queryBuilder.append("(input:");
        // Serializes the customer create input inline; optional fields only when set
        StringBuilder builder = mutation._queryBuilder;
        builder.append('{');
        builder.append("");
        builder.append("email:");
        // email and password are always written. Both must be non-null, because toString on
        // null throws NullPointerException.
        Query.appendQuotedString(builder, customerInput.getEmail().toString());
        builder.append(",");
        builder.append("password:");
        Query.appendQuotedString(builder, customerInput.getPassword().toString());
        // An optional field is written only when its input is defined. If the flag is set and the
        // value is null, a literal null is sent, which is not the same as leaving the field out.
        if (customerInput.getFirstNameInput().isDefined()) {
            builder.append(",");
            builder.append("firstName:");
            Object value = customerInput.getFirstNameInput().getValue();
            if (value != null) {
                Query.appendQuotedString(builder, (String) value);
            } else {
                builder.append("null");
            }
        }
        if (customerInput.getLastNameInput().isDefined()) {
            builder.append(",");
            builder.append("lastName:");
            Object value = customerInput.getLastNameInput().getValue();
            if (value != null) {
                Query.appendQuotedString(builder, (String) value);
            } else {
                builder.append("null");
            }
        }
        // inputForRegistration sets neither phone nor acceptsMarketing, so whether these keys
        // appear depends only on the defined flag those inputs start with.
        if (customerInput.getPhoneInput().isDefined()) {
            builder.append(",");
            builder.append("phone:");
            Object value = customerInput.getPhoneInput().getValue();
            if (value != null) {
                Query.appendQuotedString(builder, (String) value);
            } else {
                builder.append("null");
            }
        }
        if (customerInput.getAcceptsMarketingInput().isDefined()) {
            builder.append(",");
            builder.append("acceptsMarketing:");
            Object value = customerInput.getAcceptsMarketingInput().getValue();
            if (value != null) {
                // acceptsMarketing is a Boolean appended through StringBuilder.append, giving an
                // unquoted true or false.
                builder.append(value);
            } else {
                builder.append("null");
            }
        }
        builder.append('}');
        mutation._queryBuilder.append(')');
        mutation._queryBuilder.append('{');
        registrationQuery$lambda_17$lambda_13(new Storefront.CustomerCreatePayloadQuery(mutation._queryBuilder));
        mutation._queryBuilder.append('}');
        // A fresh login input is built from the same email and pass; the customer input above is
        // not reused.
        Storefront.CustomerAccessTokenCreateInput loginInput = query.inputForLogin(email, pass);
        mutation.startField("customerAccessTokenCreate");
        mutation._queryBuilder.append("(input:");
        StringBuilder loginBuilder = mutation._queryBuilder;
        loginBuilder.append('{');
        loginBuilder.append("");
        loginBuilder.append("email:");
        Query.appendQuotedString(loginBuilder, loginInput.getEmail().toString());
        loginBuilder.append(",");
        loginBuilder.append("password:");
        Query.appendQuotedString(loginBuilder, loginInput.getPassword().toString());
        loginBuilder.append('}');
        mutation._queryBuilder.append(')');
        mutation._queryBuilder.append('{');
        registrationQuery$lambda_17$lambda_16(new Storefront.CustomerAccessTokenCreatePayloadQuery(mutation._queryBuilder));
        mutation._queryBuilder.append('}');
    }

    private static final void registrationQuery$lambda_17$lambda_13(Storefront.CustomerCreatePayloadQuery payload) {
        payload.startField("customer");
        payload._queryBuilder.append('{');
        registrationQuery$lambda_17$lambda_13$lambda_11(new Storefront.CustomerQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
        payload.startField("userErrors");
        payload._queryBuilder.append('{');
        registrationQuery$lambda_17$lambda_13$lambda_12(new Storefront.UserErrorQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
    }

    /**
     * Reads id, email, firstName and lastName of the created customer.
     */
    private static final void registrationQuery$lambda_17$lambda_13$lambda_11(Storefront.CustomerQuery customer) {
        customer.startField("id");
        customer.startField("email");
        customer.startField("firstName");
        customer.startField("lastName");
    }

    private static final void registrationQuery$lambda_17$lambda_13$lambda_12(Storefront.UserErrorQuery userError) {
        userError.startField("field");
        userError.startField("message");
    }

    private static final void registrationQuery$lambda_17$lambda_16(Storefront.CustomerAccessTokenCreatePayloadQuery tokenPayload) {
        tokenPayload.startField("customerAccessToken");
        tokenPayload._queryBuilder.append('{');
        registrationQuery$lambda_17$lambda_16$lambda_14(new Storefront.CustomerAccessTokenQuery(tokenPayload._queryBuilder));
        tokenPayload._queryBuilder.append('}');
        tokenPayload.startField("customerUserErrors");
        tokenPayload._queryBuilder.append('{');
        registrationQuery$lambda_17$lambda_16$lambda_15(new Storefront.CustomerUserErrorQuery(tokenPayload._queryBuilder));
        tokenPayload._queryBuilder.append('}');
    }

    private static final void registrationQuery$lambda_17$lambda_16$lambda_14(Storefront.CustomerAccessTokenQuery accessToken) {
        accessToken.startField("accessToken");
        accessToken.startField("expiresAt");
    }

    /**
     * Selects message and then field. loginUserErrorFields asks for the same two as field and then
     * message.
     */
    private static final void registrationQuery$lambda_17$lambda_16$lambda_15(Storefront.CustomerUserErrorQuery customerUserError) {
        customerUserError.startField("message");
        customerUserError.startField("field");
    }

    /**
     * Writes customerAccessTokenRenew(customerAccessToken:"…"){…}. It reads back
     * customerAccessToken with accessToken and expiresAt, and userErrors with field and message.
     * renewToken calls this.
     */
    private static final void renewToken$lambda_7(String accessToken, Storefront.MutationQuery mutation) {
        mutation.startField("customerAccessTokenRenew");
        mutation._queryBuilder.append("(customerAccessToken:");
        Query.appendQuotedString(mutation._queryBuilder, accessToken);
        mutation._queryBuilder.append(')');
        mutation._queryBuilder.append('{');
        renewToken$lambda_7$lambda_6(new Storefront.CustomerAccessTokenRenewPayloadQuery(mutation._queryBuilder));
        mutation._queryBuilder.append('}');
    }

    private static final void renewToken$lambda_7$lambda_6(Storefront.CustomerAccessTokenRenewPayloadQuery payload) {
        payload.startField("customerAccessToken");
        payload._queryBuilder.append('{');
        renewToken$lambda_7$lambda_6$lambda_4(new Storefront.CustomerAccessTokenQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
        payload.startField("userErrors");
        payload._queryBuilder.append('{');
        renewToken$lambda_7$lambda_6$lambda_5(new Storefront.UserErrorQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
    }

    private static final void renewToken$lambda_7$lambda_6$lambda_4(Storefront.CustomerAccessTokenQuery accessToken) {
        accessToken.startField("accessToken");
        accessToken.startField("expiresAt");
    }

    private static final void renewToken$lambda_7$lambda_6$lambda_5(Storefront.UserErrorQuery userError) {
        userError.startField("field");
        userError.startField("message");
    }

    /**
     * Writes customerRecover(email:"…"){…}; only userErrors with field and message are read back.
     */
    private static final void resetPassword$lambda_10(String email, Storefront.MutationQuery mutation) {
        mutation.startField("customerRecover");
        mutation._queryBuilder.append("(email:");
        Query.appendQuotedString(mutation._queryBuilder, email);
        mutation._queryBuilder.append(')');
        mutation._queryBuilder.append('{');
        resetPassword$lambda_10$lambda_9(new Storefront.CustomerRecoverPayloadQuery(mutation._queryBuilder));
        mutation._queryBuilder.append('}');
    }

    private static final void resetPassword$lambda_10$lambda_9(Storefront.CustomerRecoverPayloadQuery payload) {
        payload.startField("userErrors");
        payload._queryBuilder.append('{');
        resetPassword$lambda_10$lambda_9$lambda_8(new Storefront.UserErrorQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
    }

    private static final void resetPassword$lambda_10$lambda_9$lambda_8(Storefront.UserErrorQuery userError) {
        userError.startField("field");
        userError.startField("message");
    }

    /**
     * Search root: shop{products(query:"…",first:10,after:…){…}}. Unlike the list queries, the
     * cursor arrives as a String rather than from a list. searchQuery and fetchSearchProducts call
     * this.
     */
    private static final void searchQuery$lambda_101(String query, String cursor, Storefront.QueryRootQuery root) {
        root.startField("shop");
        root._queryBuilder.append('{');
        searchQuery$lambda_101$lambda_100(query, cursor, new Storefront.ShopQuery(root._queryBuilder));
        root._queryBuilder.append('}');
    }

    private static final void searchQuery$lambda_101$lambda_100(String query, String cursor, Storefront.ShopQuery shop) {
        shop.startField("products");
        Storefront.ShopQuery.ProductsArguments productsArgs = shop.new ProductsArguments(shop._queryBuilder);
        searchQuery$lambda_101$lambda_100$lambda_69(query, cursor, productsArgs);
        if (!productsArgs.firstArgument) {
            productsArgs._queryBuilder.append(')');
        }
        shop._queryBuilder.append('{');
        searchQuery$lambda_101$lambda_100$lambda_99(new Storefront.ProductConnectionQuery(shop._queryBuilder));
        shop._queryBuilder.append('}');
    }

    /**
     * query is written first, then first 10, then after only for a non-null cursor. Example:
     * ("shirt", null) gives query "shirt" and first 10; ("shirt", "c") adds after "c".
     */
    private static final void searchQuery$lambda_101$lambda_100$lambda_69(String query, String cursor, Storefront.ShopQuery.ProductsArguments productsArgs) {
        productsArgs.startArgument("query");
        Query.appendQuotedString(productsArgs._queryBuilder, query);
        Integer integer = 10;
        if (integer != null) {
            productsArgs.startArgument("first");
            productsArgs._queryBuilder.append(integer);
        }
        if (cursor != null) {
            productsArgs.startArgument("after");
            Query.appendQuotedString(productsArgs._queryBuilder, cursor);
        }
    }

    private static final void searchQuery$lambda_101$lambda_100$lambda_99(Storefront.ProductConnectionQuery products) {
        products.startField("pageInfo");
        products._queryBuilder.append('{');
        searchQuery$lambda_101$lambda_100$lambda_99$lambda_70(new Storefront.PageInfoQuery(products._queryBuilder));
        products._queryBuilder.append('}');
        // pageInfo is selected before the edges. The edge selection is supplied by
        // searchQuery$lambda_101$lambda_100$lambda_99$lambda_98 through edges.
        products.edges(GraphQLQuery::searchQuery$lambda_101$lambda_100$lambda_99$lambda_98);
    }

    private static final void searchQuery$lambda_101$lambda_100$lambda_99$lambda_70(Storefront.PageInfoQuery pageInfo) {
        pageInfo.startField("hasNextPage");
    }

    private static final void searchQuery$lambda_101$lambda_100$lambda_99$lambda_98(Storefront.ProductEdgeQuery productEdge) {
        productEdge.startField("node");
        productEdge._queryBuilder.append('{');
        searchProductFields(new Storefront.ProductQuery(productEdge._queryBuilder));
        productEdge._queryBuilder.append('}');
        productEdge.startField("cursor");
        productEdge.startField("node");
        productEdge._queryBuilder.append('{');
        searchCollectionsProductFields(new Storefront.ProductQuery(productEdge._queryBuilder));
        productEdge._queryBuilder.append('}');
    }

    // Holds the code that writes GraphQL query text.

    /**
     * Every builder here wraps the same StringBuilder (field _queryBuilder), so text comes out in call order.
     * Each '{' appended must be matched by a '}' in the same method.
     */
    private static final void searchProductCollectionsEdgeFields(Storefront.CollectionEdgeQuery edges) {
        // cursor comes before node in these collection edges.
        edges.startField("cursor");
        edges.startField("node");
        edges._queryBuilder.append('{');
        searchProductCollectionsNodeFields(new Storefront.CollectionQuery(edges._queryBuilder));
        edges._queryBuilder.append('}');
    }

    private static final void searchProductCollectionsNodeFields(Storefront.CollectionQuery node) {
        node.startField("handle");
    }

    private static final void searchProductCollectionsPageInfoFields(Storefront.PageInfoQuery pageInfo) {
        pageInfo.startField("hasNextPage");
    }

    /**
     * Writes edges, then pageInfo, for the product's collections.
     */
    private static final void searchProductCollectionsFields(Storefront.CollectionConnectionQuery collections) {
        collections.startField("edges");
        collections._queryBuilder.append('{');
        searchProductCollectionsEdgeFields(new Storefront.CollectionEdgeQuery(collections._queryBuilder));
        collections._queryBuilder.append('}');
        collections.startField("pageInfo");
        collections._queryBuilder.append('{');
        searchProductCollectionsPageInfoFields(new Storefront.PageInfoQuery(collections._queryBuilder));
        collections._queryBuilder.append('}');
    }

    private static final void searchProductImagesFields(Storefront.ImageConnectionQuery images) {
        images.startField("edges");
        images._queryBuilder.append('{');
        searchProductImageEdgeFields(new Storefront.ImageEdgeQuery(images._queryBuilder));
        images._queryBuilder.append('}');
    }

    private static final void searchProductImageEdgeFields(Storefront.ImageEdgeQuery edges) {
        edges.startField("node");
        edges._queryBuilder.append('{');
        searchProductImageFields(new Storefront.ImageQuery(edges._queryBuilder));
        edges._queryBuilder.append('}');
    }

    private static final void searchProductImageFields(Storefront.ImageQuery node) {
        node.startField("originalSrc");
    }

    private static final void searchProductOptionFields(Storefront.ProductOptionQuery options) {
        options.startField("name");
        options.startField("values");
    }

    private static final void searchProductVariantEdgeFields(Storefront.ProductVariantEdgeQuery edges) {
        edges.startField("node");
        edges._queryBuilder.append('{');
        searchProductVariantFields(new Storefront.ProductVariantQuery(edges._queryBuilder));
        edges._queryBuilder.append('}');
    }

    /**
     * Reads price, compareAtPrice, title, availableForSale, weight and weightUnit per variant.
     */
    private static final void searchProductVariantFields(Storefront.ProductVariantQuery node) {
        node.startField("price");
        node.startField("compareAtPrice");
        node.startField("title");
        node.startField("availableForSale");
        node.startField("weight");
        node.startField("weightUnit");
    }

    private static final void searchProductVariantsFields(Storefront.ProductVariantConnectionQuery variants) {
        variants.startField("edges");
        variants._queryBuilder.append('{');
        searchProductVariantEdgeFields(new Storefront.ProductVariantEdgeQuery(variants._queryBuilder));
        variants._queryBuilder.append('}');
    }

    private static final void searchProductSecondCollectionsEdgeFields(Storefront.CollectionEdgeQuery edges) {
        edges.startField("node");
        edges._queryBuilder.append('{');
        searchProductSecondCollectionsNodeFields(new Storefront.CollectionQuery(edges._queryBuilder));
        edges._queryBuilder.append('}');
        edges.startField("cursor");
    }

    private static final void searchProductSecondCollectionsNodeFields(Storefront.CollectionQuery node) {
        node.startField("handle");
    }

    private static final void searchProductSecondCollectionsPageInfoFields(Storefront.PageInfoQuery pageInfo) {
        pageInfo.startField("hasNextPage");
    }

    private static final void searchProductSecondCollectionsFields(Storefront.CollectionConnectionQuery collections) {
        collections.startField("edges");
        collections._queryBuilder.append('{');
        searchProductSecondCollectionsEdgeFields(new Storefront.CollectionEdgeQuery(collections._queryBuilder));
        collections._queryBuilder.append('}');
        // The page-info selection is handed to pageInfo as a definition rather than written inline, unlike the
        // first collections selection, which writes pageInfo itself.
        collections.pageInfo(GraphQLQuery::searchProductSecondCollectionsPageInfoFields);
    }

    private static final void searchProductFields(Storefront.ProductQuery product) {
        // Plain product fields come first, then the connections for collections, images, options
        // and variants, each at first 250.
        product.startField("title");
        product.startField("productType");
        product.description();
        product.startField("vendor");
        product.startField("availableForSale");
        product.startField("tags");
        product.startField("handle");
        product.startField("collections");
        Storefront.ProductQuery.CollectionsArguments collectionsArgs = product.new CollectionsArguments(product._queryBuilder);
        allCollectionsArguments(collectionsArgs);
        // The argument builder writes onto the same StringBuilder as the product; the closing ')'
        // is added only when its firstArgument flag is clear, so the flag must match what the argument method
        // wrote, or the parentheses will not balance.
        if (!collectionsArgs.firstArgument) {
            collectionsArgs._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        searchProductCollectionsFields(new Storefront.CollectionConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("images");
        Storefront.ProductQuery.ImagesArguments imagesArgs = product.new ImagesArguments(product._queryBuilder);
        allImagesArguments(imagesArgs);
        if (!imagesArgs.firstArgument) {
            imagesArgs._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        searchProductImagesFields(new Storefront.ImageConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("options");
        Storefront.ProductQuery.OptionsArguments optionsArgs = product.new OptionsArguments(product._queryBuilder);
        allOptionsArguments(optionsArgs);
        if (!optionsArgs.firstArgument) {
            optionsArgs._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        searchProductOptionFields(new Storefront.ProductOptionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("variants");
        Storefront.ProductQuery.VariantsArguments variantsArgs = product.new VariantsArguments(product._queryBuilder);
        allVariantsArguments(variantsArgs);
        if (!variantsArgs.firstArgument) {
            variantsArgs._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        searchProductVariantsFields(new Storefront.ProductVariantConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("collections");
        Storefront.ProductQuery.CollectionsArguments collectionsArgs1 = product.new CollectionsArguments(product._queryBuilder);
        allCollectionsArguments(collectionsArgs1);
        if (!collectionsArgs1.firstArgument) {
            collectionsArgs1._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        searchProductSecondCollectionsFields(new Storefront.CollectionConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
    }

    private static final void searchCollectionsNodeFields(Storefront.CollectionQuery node) {
        node.startField("handle");
    }

    private static final void searchCollectionsPageInfoFields(Storefront.PageInfoQuery pageInfo) {
        pageInfo.startField("hasNextPage");
    }

    /**
     * Writes edges with node and handle, and pageInfo with hasNextPage. The edges here carry no
     * cursor.
     */
    private static final void searchCollectionsFields(Storefront.CollectionConnectionQuery collections) {
        collections.startField("edges");
        collections._queryBuilder.append('{');
        searchCollectionsEdgeFields(new Storefront.CollectionEdgeQuery(collections._queryBuilder));
        collections._queryBuilder.append('}');
        collections.startField("pageInfo");
        collections._queryBuilder.append('{');
        searchCollectionsPageInfoFields(new Storefront.PageInfoQuery(collections._queryBuilder));
        collections._queryBuilder.append('}');
    }

    /**
     * Writes collections(first:250) of a product, with edges of handles and pageInfo, through
     * searchCollectionsFields.
     */
    private static final void searchCollectionsProductFields(Storefront.ProductQuery product) {
        product.startField("collections");
        Storefront.ProductQuery.CollectionsArguments collectionsArgs = product.new CollectionsArguments(product._queryBuilder);
        allCollectionsArguments(collectionsArgs);
        if (!collectionsArgs.firstArgument) {
            collectionsArgs._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        searchCollectionsFields(new Storefront.CollectionConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
    }

    private static final void searchCollectionsEdgeFields(Storefront.CollectionEdgeQuery edges) {
        edges.startField("node");
        edges._queryBuilder.append('{');
        searchCollectionsNodeFields(new Storefront.CollectionQuery(edges._queryBuilder));
        edges._queryBuilder.append('}');
    }

    private static final void shippingRateFields(Storefront.ShippingRateQuery shippingRates) {
        shippingRates.startField("price");
        shippingRates.startField("title");
        shippingRates.startField("handle");
    }

    /**
     * Writes shippingRates with price, title and handle, then ready.
     */
    private static final void shippingRateAvailableRatesFields(Storefront.AvailableShippingRatesQuery availableShippingRates) {
        availableShippingRates.startField("shippingRates");
        availableShippingRates._queryBuilder.append('{');
        shippingRateFields(new Storefront.ShippingRateQuery(availableShippingRates._queryBuilder));
        availableShippingRates._queryBuilder.append('}');
        availableShippingRates.startField("ready");
    }

    /**
     * Reads webUrl, totals and tax fields, then availableShippingRates with its own braces. note,
     * email and currencyCode, which the checkout mutations read, are not requested here.
     */
    private static final void shippingRateCheckoutFields(Storefront.CheckoutQuery checkoutFields) {
        checkoutFields.startField("webUrl");
        checkoutFields.startField("totalPrice");
        checkoutFields.startField("taxesIncluded");
        checkoutFields.startField("totalTax");
        checkoutFields.startField("subtotalPrice");
        checkoutFields.startField("availableShippingRates");
        checkoutFields._queryBuilder.append('{');
        shippingRateAvailableRatesFields(new Storefront.AvailableShippingRatesQuery(checkoutFields._queryBuilder));
        checkoutFields._queryBuilder.append('}');
    }

    private static final void shippingRateNodeFields(Storefront.NodeQuery node) {
        // startInlineFragment opens the block for the Checkout fields, and the '}' after them closes it; the two
        // calls must stay paired.
        node.startInlineFragment("Checkout");
        shippingRateCheckoutFields(new Storefront.CheckoutQuery(node._queryBuilder));
        node._queryBuilder.append('}');
    }

    /**
     * Writes the root selection node(id: …) and puts the Checkout fields under it. The id goes
     * through appendQuotedString like every other string argument in this file, never by plain append.
     */
    private static final void shippingRateRootFields(String checkOutIds, Storefront.QueryRootQuery root) {
        root.startField("node");
        root._queryBuilder.append("(id:");
        Query.appendQuotedString(root._queryBuilder, checkOutIds);
        root._queryBuilder.append(')');
        root._queryBuilder.append('{');
        // fetchShippingRate is the public forwarder to shippingRateNodeFields, which writes the
        // Checkout fragment.
        fetchShippingRate(new Storefront.NodeQuery(root._queryBuilder));
        root._queryBuilder.append('}');
    }

    private static final void subscriptionListImageFields(Storefront.ImageQuery node) {
        node.startField("originalSrc");
    }

    private static final void subscriptionListImageEdgeFields(Storefront.ImageEdgeQuery edges) {
        edges.startField("node");
        edges._queryBuilder.append('{');
        subscriptionListImageFields(new Storefront.ImageQuery(edges._queryBuilder));
        edges._queryBuilder.append('}');
    }

    private static final void subscriptionListImagesFields(Storefront.ImageConnectionQuery images) {
        images.startField("edges");
        images._queryBuilder.append('{');
        subscriptionListImageEdgeFields(new Storefront.ImageEdgeQuery(images._queryBuilder));
        images._queryBuilder.append('}');
    }

    private static final void subscriptionListVariantFields(Storefront.ProductVariantQuery node) {
        node.startField("price");
        node.startField("title");
        node.startField("compareAtPrice");
    }

    private static final void subscriptionListVariantEdgeFields(Storefront.ProductVariantEdgeQuery edges) {
        edges.startField("node");
        edges._queryBuilder.append('{');
        subscriptionListVariantFields(new Storefront.ProductVariantQuery(edges._queryBuilder));
        edges._queryBuilder.append('}');
    }

    private static final void subscriptionListVariantsFields(Storefront.ProductVariantConnectionQuery variants) {
        variants.startField("edges");
        variants._queryBuilder.append('{');
        subscriptionListVariantEdgeFields(new Storefront.ProductVariantEdgeQuery(variants._queryBuilder));
        variants._queryBuilder.append('}');
    }

    /**
     * Reads title, productType and description, then up to 250 images and 250 variants with price,
     * title and compareAtPrice.
     */
    private static final void subscriptionListProductFields(Storefront.ProductQuery product) {
        product.startField("title");
        product.startField("productType");
        product.description();
        product.startField("images");
        Storefront.ProductQuery.ImagesArguments imagesArgs = product.new ImagesArguments(product._queryBuilder);
        allImagesArguments(imagesArgs);
        if (!imagesArgs.firstArgument) {
            imagesArgs._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        subscriptionListImagesFields(new Storefront.ImageConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
        product.startField("variants");
        Storefront.ProductQuery.VariantsArguments variantsArgs = product.new VariantsArguments(product._queryBuilder);
        allVariantsArguments(variantsArgs);
        if (!variantsArgs.firstArgument) {
            variantsArgs._queryBuilder.append(')');
        }
        product._queryBuilder.append('{');
        subscriptionListVariantsFields(new Storefront.ProductVariantConnectionQuery(product._queryBuilder));
        product._queryBuilder.append('}');
    }

    private static final void subscriptionListProductEdgeFields(Storefront.ProductEdgeQuery edges) {
        edges.startField("node");
        edges._queryBuilder.append('{');
        subscriptionListProductFields(new Storefront.ProductQuery(edges._queryBuilder));
        edges._queryBuilder.append('}');
        edges.startField("cursor");
    }

    /**
     * Only edges are selected, with no pageInfo, so the subscription list does not read
     * hasNextPage.
     */
    private static final void subscriptionListProductsFields(Storefront.ProductConnectionQuery products) {
        products.startField("edges");
        products._queryBuilder.append('{');
        subscriptionListProductEdgeFields(new Storefront.ProductEdgeQuery(products._queryBuilder));
        products._queryBuilder.append('}');
    }

    /**
     * Writes first, sortKey and reverse in that order, with no after argument, so every call asks
     * for the first productCount products of the collection.
     */
    private static final void subscriptionListProductsArguments(int productCount, Storefront.ProductCollectionSortKeys productCollectionSortKeys,
            boolean productsFlag, Storefront.CollectionQuery.ProductsArguments productsArgs) {
        productsArgs.first(productCount);
        productsArgs.sortKey(productCollectionSortKeys);
        productsArgs.reverse(productsFlag);
    }

    private static final void subscriptionListCollectionFields(int productCount, Storefront.ProductCollectionSortKeys productCollectionSortKeys,
            boolean productsFlag, Storefront.CollectionQuery collection) {
        collection.startField("products");
        Storefront.CollectionQuery.ProductsArguments productsArgs = collection.new ProductsArguments(collection._queryBuilder);
        subscriptionListProductsArguments(productCount, productCollectionSortKeys, productsFlag, productsArgs);
        if (!productsArgs.firstArgument) {
            productsArgs._queryBuilder.append(')');
        }
        collection._queryBuilder.append('{');
        subscriptionListProductsFields(new Storefront.ProductConnectionQuery(collection._queryBuilder));
        collection._queryBuilder.append('}');
    }

    /**
     * Writes collectionByHandle(handle:"…") with the products connection inside.
     */
    private static final void subscriptionListShopFields(String handle, int productCount,
            Storefront.ProductCollectionSortKeys productCollectionSortKeys, boolean productsFlag, Storefront.ShopQuery shop) {
        shop.startField("collectionByHandle");
        shop._queryBuilder.append("(handle:");
        Query.appendQuotedString(shop._queryBuilder, handle);
        shop._queryBuilder.append(')');
        shop._queryBuilder.append('{');
        subscriptionListCollectionFields(productCount, productCollectionSortKeys, productsFlag, new Storefront.CollectionQuery(shop._queryBuilder));
        shop._queryBuilder.append('}');
    }

    /**
     * Root for subscriptionListQuery:
     * shop{collectionByHandle(…){products(…){edges{node{…},cursor}}}}.
     */
    private static final void subscriptionListRootFields(String handle, int productCount,
            Storefront.ProductCollectionSortKeys productCollectionSortKeys, boolean productsFlag, Storefront.QueryRootQuery root) {
        root.startField("shop");
        root._queryBuilder.append('{');
        subscriptionListShopFields(handle, productCount, productCollectionSortKeys, productsFlag, new Storefront.ShopQuery(root._queryBuilder));
        root._queryBuilder.append('}');
    }

    /**
     * The same ten fields, in the same order, as addNewAddressAddressFields.
     */
    private static final void updateAddressAddressFields(Storefront.MailingAddressQuery addressFields) {
        addressFields.startField("firstName");
        addressFields.startField("lastName");
        addressFields.startField("city");
        addressFields.startField("company");
        addressFields.startField("country");
        addressFields.startField("phone");
        addressFields.startField("province");
        addressFields.startField("zip");
        addressFields.startField("address1");
        addressFields.startField("address2");
    }

    private static final void updateAddressUserErrorFields(Storefront.UserErrorQuery userError) {
        userError.startField("field");
        userError.startField("message");
    }

    private static final void updateAddressPayloadFields(Storefront.CustomerAddressUpdatePayloadQuery payload) {
        payload.startField("customerAddress");
        payload._queryBuilder.append('{');
        updateAddressAddressFields(new Storefront.MailingAddressQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
        payload.startField("userErrors");
        payload._queryBuilder.append('{');
        updateAddressUserErrorFields(new Storefront.UserErrorQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
    }

    /**
     * The arguments are written in the order customerAccessToken, id, address, separated by
     * commas. The id is taken from the toString() of the ID value, and the address input writes its
     * own text.
     */
    private static final void updateAddressMutationFields(String accessToken, ID id, Storefront.MailingAddressInput addressInput,
            Storefront.MutationQuery mutation) {
        mutation.startField("customerAddressUpdate");
        mutation._queryBuilder.append("(customerAccessToken:");
        Query.appendQuotedString(mutation._queryBuilder, accessToken);
        mutation._queryBuilder.append(",id:");
        Query.appendQuotedString(mutation._queryBuilder, id.toString());
        mutation._queryBuilder.append(",address:");
        // The address input object appends itself, so its form is decided by MailingAddressInput and not here.
        addressInput.appendTo(mutation._queryBuilder);
        mutation._queryBuilder.append(')');
        mutation._queryBuilder.append('{');
        updateAddressPayloadFields(new Storefront.CustomerAddressUpdatePayloadQuery(mutation._queryBuilder));
        mutation._queryBuilder.append('}');
    }

    private static final void updateDefaultAddressPayloadFields(Storefront.CustomerDefaultAddressUpdatePayloadQuery payload) {
        // customer with id and userErrors with field and message are the whole payload.
        payload.startField("customer");
        payload._queryBuilder.append('{');
        updateDefaultAddressCustomerFields(new Storefront.CustomerQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
        // userErrors is written through a definition here, while the customer selection before
        // it is written inline.
        Storefront.UserErrorQueryDefinition userErrors = GraphQLQuery::updateDefaultAddressUserErrorFields;
        payload.startField("userErrors");
        payload._queryBuilder.append('{');
        userErrors.define(new Storefront.UserErrorQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
    }

    private static final void updateDefaultAddressCustomerFields(Storefront.CustomerQuery customerRef) {
        customerRef.startField("id");
    }

    private static final void updateDefaultAddressUserErrorFields(Storefront.UserErrorQuery userError) {
        userError.startField("field");
        userError.startField("message");
    }

    /**
     * Writes customerDefaultAddressUpdate(customerAccessToken:"…",addressId:"…"){…}, with the
     * token first and then the address id. updateDefaultAddressQuery calls this.
     */
    private static final void updateDefaultAddressMutationFields(String accessToken, ID addressId,
            Storefront.MutationQuery mutation) {
        mutation.startField("customerDefaultAddressUpdate");
        mutation._queryBuilder.append("(customerAccessToken:");
        Query.appendQuotedString(mutation._queryBuilder, accessToken);
        mutation._queryBuilder.append(",addressId:");
        // As in the other mutations, the id written is the toString() of the ID value, not the value
        // itself.
        Query.appendQuotedString(mutation._queryBuilder, addressId.toString());
        mutation._queryBuilder.append(')');
        mutation._queryBuilder.append('{');
        updateDefaultAddressPayloadFields(new Storefront.CustomerDefaultAddressUpdatePayloadQuery(mutation._queryBuilder));
        mutation._queryBuilder.append('}');
    }

    /**
     * Reads webUrl and ready of the checkout after the email change.
     */
    private static final void updateUserEmailCheckoutFields(Storefront.CheckoutQuery checkoutFields) {
        checkoutFields.startField("webUrl");
        checkoutFields.startField("ready");
    }

    private static final void updateUserEmailUserErrorFields(Storefront.UserErrorQuery userError) {
        userError.startField("field");
        userError.startField("message");
    }

    private static final void updateUserEmailPayloadFields(Storefront.CheckoutEmailUpdatePayloadQuery payload) {
        payload.startField("checkout");
        payload._queryBuilder.append('{');
        // submitUserEmailUpdate is a public forwarder to updateUserEmailCheckoutFields, so this
        // writes webUrl and ready.
        submitUserEmailUpdate(new Storefront.CheckoutQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
        payload.startField("userErrors");
        payload._queryBuilder.append('{');
        updateUserEmailUserErrorFields(new Storefront.UserErrorQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
    }

    /**
     * checkoutId comes from the toString() of the ID value, while email is a plain string; both pass
     * through appendQuotedString.
     */
    private static final void updateUserEmailMutationFields(ID checkOutIDs, String email, Storefront.MutationQuery mutation) {
        mutation.startField("checkoutEmailUpdate");
        mutation._queryBuilder.append("(checkoutId:");
        Query.appendQuotedString(mutation._queryBuilder, checkOutIDs.toString());
        mutation._queryBuilder.append(",email:");
        Query.appendQuotedString(mutation._queryBuilder, email);
        mutation._queryBuilder.append(')');
        mutation._queryBuilder.append('{');
        updateUserEmailPayloadFields(new Storefront.CheckoutEmailUpdatePayloadQuery(mutation._queryBuilder));
        mutation._queryBuilder.append('}');
    }

    private static final void updateUserInformationPayloadFields(Storefront.CustomerUpdatePayloadQuery payload) {
        // The customer sub-selection is written by the definition below; the userErrors selection
        // is built inline.
        Storefront.CustomerQueryDefinition customer = GraphQLQuery::updateUserInformation$lambda_275$lambda_274$lambda_272;
        payload.startField("customer");
        payload._queryBuilder.append('{');
        customer.define(new Storefront.CustomerQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
        payload.startField("userErrors");
        payload._queryBuilder.append('{');
        updateUserInformation$lambda_275$lambda_274$lambda_273(new Storefront.UserErrorQuery(payload._queryBuilder));
        payload._queryBuilder.append('}');
    }

    /**
     * Writes customerUpdate(customerAccessToken:"…",customer:{…}){…}. The customer object is
     * written by hand, key by key, in a fixed order: firstName, lastName, email, phone, password,
     * acceptsMarketing.
     */
    private static final void updateUserInformationMutationFields(String accessToken, String firstName,
            String lastName, Storefront.MutationQuery mutation) {
        // Only firstName and lastName are built from arguments; the other four inputs come from
        // Input.undefined(), so whether password, email, phone and acceptsMarketing are written at all
        // depends only on the defined flag that undefined() leaves on them.
        Input passwordInput = Input.undefined();
        Input emailInput = Input.undefined();
        Input phoneInput = Input.undefined();
        Input acceptsMarketingInput = Input.undefined();
        Input firstNameInput = Input.optional(firstName);
        Input lastNameInput = Input.optional(lastName);
        mutation.startField("customerUpdate");
        mutation._queryBuilder.append("(customerAccessToken:");
        Query.appendQuotedString(mutation._queryBuilder, accessToken);
        mutation._queryBuilder.append(",customer:");
        StringBuilder builder = mutation._queryBuilder;
        // Writes the customer input, leaving out the fields that are not set.
        builder.append('{');
        // Nothing is written before the first key, and separator becomes a comma once any key has
        // been written. Example: firstName "A", lastName "B" and the other four left undefined
        // give {firstName:"A",lastName:"B"}.
        String separator = "";
        // The defined flag decides whether the key is written at all; a set flag with a null value still
        // writes the key with the literal null, which is not the same as leaving the key out.
        if (firstNameInput.isDefined()) {
            builder.append("");
            builder.append("firstName:");
            Object value = firstNameInput.getValue();
            if (value != null) {
                Query.appendQuotedString(builder, (String) value);
            } else {
                builder.append("null");
            }
            separator = ",";
        }
        if (lastNameInput.isDefined()) {
            builder.append(separator);
            builder.append("lastName:");
            Object value = lastNameInput.getValue();
            if (value != null) {
                Query.appendQuotedString(builder, (String) value);
            } else {
                builder.append("null");
            }
            separator = ",";
        }
        if (emailInput.isDefined()) {
            builder.append(separator);
            builder.append("email:");
            Object value = emailInput.getValue();
            if (value != null) {
                Query.appendQuotedString(builder, (String) value);
            } else {
                builder.append("null");
            }
            separator = ",";
        }
        if (phoneInput.isDefined()) {
            builder.append(separator);
            builder.append("phone:");
            Object value = phoneInput.getValue();
            if (value != null) {
                Query.appendQuotedString(builder, (String) value);
            } else {
                builder.append("null");
            }
            separator = ",";
        }
        if (passwordInput.isDefined()) {
            builder.append(separator);
            builder.append("password:");
            Object value = passwordInput.getValue();
            if (value != null) {
                Query.appendQuotedString(builder, (String) value);
            } else {
                builder.append("null");
            }
            separator = ",";
        }
        if (acceptsMarketingInput.isDefined()) {
            builder.append(separator);
            builder.append("acceptsMarketing:");
            Object value = acceptsMarketingInput.getValue();
            if (value != null) {
                // Unlike the string fields, the value is appended through its own toString rather
                // than through appendQuotedString.
                builder.append(value);
            } else {
                builder.append("null");
            }
        }
        builder.append('}');
        mutation._queryBuilder.append(')');
        mutation._queryBuilder.append('{');
        // The payload reads back firstName, lastName and email of the customer, and field and
        // message of each user error.
        updateUserInformationPayloadFields(new Storefront.CustomerUpdatePayloadQuery(mutation._queryBuilder));
        mutation._queryBuilder.append('}');
    }


    /**
     * Field selection for customer in the updateUserInformation result. Each startField call adds one field
     * name, in call order.
     */
    private static final void updateUserInformation$lambda_275$lambda_274$lambda_272(Storefront.CustomerQuery customer) {
        customer.startField("firstName");
        customer.startField("lastName");
        customer.startField("email");
    }

    private static final void updateUserInformation$lambda_275$lambda_274$lambda_273(Storefront.UserErrorQuery userError) {
        userError.startField("field");
        userError.startField("message");
    }

    /**
     * Writes customer(customerAccessToken:<token>){...} into query._queryBuilder. The ')' must close the
     * argument list before '{' opens the selection. The '}' must come after the nested fields, or
     * the braces no longer balance.
     */
    private static final void userInfoQuery$lambda_19(String $accessToken, Storefront.QueryRootQuery query) {
        Intrinsics.checkNotNullParameter($accessToken, "$accessToken");
        query.startField("customer");
        query._queryBuilder.append("(customerAccessToken:");
        Query.appendQuotedString(query._queryBuilder, $accessToken);
        query._queryBuilder.append(')');
        query._queryBuilder.append('{');
        // The CustomerQuery wraps the same query._queryBuilder, so the customer fields land between the braces
        // written just above and below.
        userInfoQuery$lambda_19$lambda_18(new Storefront.CustomerQuery(query._queryBuilder));
        query._queryBuilder.append('}');
    }

    /**
     * Reads id, firstName, lastName, displayName, email and tags of the customer.
     */
    private static final void userInfoQuery$lambda_19$lambda_18(Storefront.CustomerQuery customer) {
        customer.startField("id");
        customer.startField("firstName");
        customer.startField("lastName");
        customer.startField("displayName");
        customer.startField("email");
        customer.startField("tags");
    }

    /**
     * All eleven arguments go through checkNotNullParameter, address2 and company included. Ten of
     * them become fields of one MailingAddressInput, and the access token goes to the builder separately.
     */
    public static final Storefront.MutationQuery addNewAddress(String accessToken, String firstName, String lastName, String address1,
            String address2, String company, String city, String country, String province, String zip, String phone) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(address1, "address1");
        Intrinsics.checkNotNullParameter(address2, "address2");
        Intrinsics.checkNotNullParameter(company, "company");
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(province, "province");
        Intrinsics.checkNotNullParameter(zip, "zip");
        Intrinsics.checkNotNullParameter(phone, "phone");
        // updateAddress sets the same ten inputs from the same arguments. Keep the two methods in
        // step. Assignment order does not matter, because each
        // line sets a different field.
        Storefront.MailingAddressInput addressInput = new Storefront.MailingAddressInput();
        addressInput.setAddress1Input(Input.optional(address1));
        addressInput.setAddress2Input(Input.optional(address2));
        addressInput.setCityInput(Input.optional(city));
        addressInput.setCountryInput(Input.optional(country));
        addressInput.setFirstNameInput(Input.optional(firstName));
        addressInput.setLastNameInput(Input.optional(lastName));
        addressInput.setPhoneInput(Input.optional(phone));
        addressInput.setProvinceInput(Input.optional(province));
        addressInput.setCompanyInput(Input.optional(company));
        addressInput.setZipInput(Input.optional(zip));
        // The result reads "mutation{" + the selection written by addNewAddressMutation + "}". The
        // closing brace is appended only after the builder returns, so it follows every nested
        // field.
        StringBuilder builder = new StringBuilder("mutation{");
        // The MutationQuery wraps this builder, so every nested builder below writes into the same
        // object.
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        addNewAddressMutation(accessToken, addressInput, mutation);
        builder.append('}');
        // The wrapper is returned rather than a String; calling toString on it gives the whole
        // text, as checkoutApplyCouponCodeQuery does.
        return mutation;
    }

    /**
     * Seeds "{" for a query, writes customer(…){addresses(…){…},defaultAddress{…}} through
     * addressBookQueryRoot, then closes the root brace. Passing the loaded AddressEdge list pages
     * on from its last cursor; an empty list asks for the first page.
     */
    public static final Storefront.QueryRootQuery addressBookQuery(String accessToken, List<? extends AddressEdge> mailingAddressEdgeList) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(mailingAddressEdgeList, "mailingAddressEdgeList");
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        addressBookQueryRoot(accessToken, mailingAddressEdgeList, query);
        builder.append('}');
        return query;
    }

    /**
     * The only entry point that returns the finished text as a String rather than the query
     * object. The '}' is appended before toString, so the text is complete.
     */
    public static final String checkoutApplyCouponCodeQuery(String couponCode, String checkoutID) {
        Intrinsics.checkNotNullParameter(couponCode, "couponCode");
        Intrinsics.checkNotNullParameter(checkoutID, "checkoutID");
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        applyCouponMutation(couponCode, checkoutID, mutation);
        builder.append('}');
        return mutation.toString();
    }

    /**
     * Same shape as productListQuery, but the list holds SearchProducts instead of
     * ShopifyProductEdge.
     */
    public static final Storefront.QueryRootQuery boostProductListQuery(Storefront.ProductCollectionSortKeys productCollectionSortKeys, boolean reverse, int count,
            String handle, List<SearchProducts> productList) {
        Intrinsics.checkNotNullParameter(productCollectionSortKeys, "productCollectionSortKeys");
        Intrinsics.checkNotNullParameter(handle, "handle");
        Intrinsics.checkNotNullParameter(productList, "productList");
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        // boostProductListQueryRoot takes handle and count first, then the sort key and reverse. This
        // differs from this method's own parameter order.
        boostProductListQueryRoot(handle, count, productCollectionSortKeys, reverse, productList, query);
        builder.append('}');
        return query;
    }

    /**
     * Builds {node(id:"…"){... on Checkout{order{…}}}} for the given checkout id, reading the
     * order's totalPrice, processedAt and orderNumber.
     */
    public static final Storefront.QueryRootQuery checkCheckoutComplete(String checkoutId) {
        Intrinsics.checkNotNullParameter(checkoutId, "checkoutId");
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        checkCheckoutCompleteQuery(checkoutId, query);
        builder.append('}');
        return query;
    }

    /**
     * Builds
     * mutation{checkoutCompleteFree(checkoutId:"…"){checkout{webUrl},userErrors{field,message}}}.
     */
    public static final Storefront.MutationQuery checkoutCompleteFree(String checkoutId) {
        Intrinsics.checkNotNullParameter(checkoutId, "checkoutId");
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        checkoutCompleteFreeMutation(checkoutId, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * Goes through checkoutCouponCodeRemoveMutation; checkoutDiscountCodeRemove produces the same
     * text through its own chain.
     */
    public static final Storefront.MutationQuery checkoutCouponCodeRemove(String checkoutID) {
        Intrinsics.checkNotNullParameter(checkoutID, "checkoutID");
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        checkoutCouponCodeRemoveMutation(checkoutID, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * Builds mutation{checkoutDiscountCodeRemove(checkoutId:"…"){checkout{paymentDue}}} through
     * checkoutDiscountCodeRemoveMutation.
     */
    public static final Storefront.MutationQuery checkoutDiscountCodeRemove(String checkoutID) {
        Intrinsics.checkNotNullParameter(checkoutID, "checkoutID");
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        checkoutDiscountCodeRemoveMutation(checkoutID, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * Applies a gift card through checkoutGiftCardApplyMutation; checkoutGiftCodeApply sends the
     * same arguments through giftCodeApplyMutation.
     */
    public static final Storefront.MutationQuery checkoutGiftCardApply(String giftCode, String checkoutID) {
        Intrinsics.checkNotNullParameter(giftCode, "giftCode");
        Intrinsics.checkNotNullParameter(checkoutID, "checkoutID");
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        checkoutGiftCardApplyMutation(giftCode, checkoutID, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * giftCode is sent as the appliedGiftCardId argument of checkoutGiftCardRemove, followed by
     * checkoutId.
     */
    public static final Storefront.MutationQuery checkoutGiftCardRemove(String giftCode, String checkoutID) {
        Intrinsics.checkNotNullParameter(giftCode, "giftCode");
        Intrinsics.checkNotNullParameter(checkoutID, "checkoutID");
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        checkoutGiftCardRemoveMutation(giftCode, checkoutID, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * Same mutation and selection as checkoutGiftCardApply, built by giftCodeApplyMutation, which
     * writes userErrors through the payload accessor.
     */
    public static final Storefront.MutationQuery checkoutGiftCodeApply(String giftCode, String checkoutID) {
        Intrinsics.checkNotNullParameter(giftCode, "giftCode");
        Intrinsics.checkNotNullParameter(checkoutID, "checkoutID");
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        giftCodeApplyMutation(giftCode, checkoutID, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * The address input is written as given, by its own appendTo; this method only checks that it
     * is non-null.
     */
    public static final Storefront.MutationQuery checkoutShippingAddressUpdate(Storefront.MailingAddressInput mailingAddressInput, String checkoutID) {
        Intrinsics.checkNotNullParameter(mailingAddressInput, "mailingAddressInput");
        Intrinsics.checkNotNullParameter(checkoutID, "checkoutID");
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        shippingAddressUpdateMutation(mailingAddressInput, checkoutID, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * Sets the shipping line of a checkout from a rate handle and reads back webUrl and
     * userErrors.
     */
    public static final Storefront.MutationQuery checkoutShippingLineUpdate(String checkoutId, String shippingRateHandle) {
        Intrinsics.checkNotNullParameter(checkoutId, "checkoutId");
        Intrinsics.checkNotNullParameter(shippingRateHandle, "shippingRateHandle");
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        shippingLineUpdateMutation(checkoutId, shippingRateHandle, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * Only the edge list goes through checkNotNullParameter. count is a primitive int and is passed on as given.
     */
    public static final Storefront.QueryRootQuery collectionListQuery(int count, List<? extends Storefront.CollectionEdge> collectionEdgeList) {
        Intrinsics.checkNotNullParameter(collectionEdgeList, "collectionEdgeList");
        // Seeds "{" and closes it after collectionListRootFields, giving
        // {shop{collections(…){…}}}.
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        collectionListRootFields(count, collectionEdgeList, query);
        builder.append('}');
        return query;
    }

    /**
     * Searches collections by the influencer text, sorted by RELEVANCE, continuing after the
     * cursor of the last loaded edge.
     */
    public static final Storefront.QueryRootQuery collectionQuery(String influencer, int count, List<? extends Storefront.CollectionEdge> collectionEdgeList) {
        Intrinsics.checkNotNullParameter(influencer, "influencer");
        Intrinsics.checkNotNullParameter(collectionEdgeList, "collectionEdgeList");
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        // collectionRootFields takes influencer last, after count and the edge list. This differs from
        // this method's parameter order.
        collectionRootFields(count, collectionEdgeList, influencer, query);
        builder.append('}');
        return query;
    }

    /**
     * This overload sets only the line items and custom attributes on the CheckoutCreateInput. The
     * longer overload also sets email, mailing address and note.
     */
    public static final Storefront.MutationQuery createCheckout(List<? extends Storefront.CheckoutLineItemInput> checkoutLineItemInputList,
            List<? extends Storefront.AttributeInput> customAttributes) {
        Intrinsics.checkNotNullParameter(checkoutLineItemInputList, "checkoutLineItemInputList");
        Intrinsics.checkNotNullParameter(customAttributes, "customAttributes");
        // A new input is built on each call; only line items and custom attributes are set, both
        // marked as set through Input.optional.
        Storefront.CheckoutCreateInput checkoutInput = new Storefront.CheckoutCreateInput();
        checkoutInput.setLineItemsInput(Input.optional(checkoutLineItemInputList));
        checkoutInput.setCustomAttributesInput(Input.optional(customAttributes));
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        // This writes through createCheckoutBody, while the longer overload uses
        // createCheckoutAltBody.
        createCheckoutBody(checkoutInput, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * Builds {nodes(ids:[…]){... on Product{…}}} for cross-sell products; an empty id list gives
     * ids:[].
     */
    public static final Storefront.QueryRootQuery crossSellProductQuery(List<? extends ID> id) {
        Intrinsics.checkNotNullParameter(id, "id");
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        crossSellNodesFields(id, query);
        builder.append('}');
        return query;
    }

    /**
     * Deletes the address by id for the customer the token identifies, and reads back
     * deletedCustomerAddressId and userErrors.
     */
    public static final Storefront.MutationQuery deleteAddress(ID id, String accessToken) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        deleteAddressMutation(id, accessToken, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * Builds the same nodes(ids:[…]) root as crossSellProductQuery, selecting only title, one
     * variant price, one image and vendor per product.
     */
    public static final Storefront.QueryRootQuery getAllPopularProduct(List<? extends ID> id) {
        Intrinsics.checkNotNullParameter(id, "id");
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        popularProductNodesFields(id, query);
        builder.append('}');
        return query;
    }

    /**
     * Builds {shop{paymentSettings{cardVaultUrl}}}. It takes no arguments, so the text is the same
     * on every call.
     */
    public static final Storefront.QueryRootQuery getCardVaultURL() {
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        cardVaultShopFields(query);
        builder.append('}');
        return query;
    }

    /**
     * Builds the categories query. With no arguments and a fixed first 10, every call gives
     * identical text.
     */
    public static final Storefront.QueryRootQuery getCategories() {
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        categoriesShopFields(query);
        builder.append('}');
        return query;
    }

    /**
     * Builds {customer(customerAccessToken:"…"){defaultAddress{…}}} with the twelve address
     * fields.
     */
    public static final Storefront.QueryRootQuery getDefaultAddress(String accessToken) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        defaultAddressCustomerFields(accessToken, query);
        builder.append('}');
        return query;
    }

    /**
     * Builds the product search across the shop, with the tag prefixed by tag: inside the query
     * argument.
     */
    public static final Storefront.QueryRootQuery getProductSubscription(String tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        productSubscriptionShopFields(tag, query);
        builder.append('}');
        return query;
    }

    public static final Storefront.QueryRootQuery giftListQuery(Storefront.ProductCollectionSortKeys productCollectionSortKeys, boolean reverse, int count, String handle,
            List<? extends Storefront.ProductEdge> productEdgeList) {
        Intrinsics.checkNotNullParameter(productCollectionSortKeys, "productCollectionSortKeys");
        Intrinsics.checkNotNullParameter(handle, "handle");
        Intrinsics.checkNotNullParameter(productEdgeList, "productEdgeList");
        // The private giftListQuery overload is called with the arguments reordered: handle,
        // count, list, sort key, reverse.
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        giftListQuery(handle, count, productEdgeList, productCollectionSortKeys, reverse, query);
        builder.append('}');
        return query;
    }

    /**
     * Builds mutation{customerAccessTokenCreate(input:{email:…,password:…}){…}} for login.
     */
    public static final Storefront.MutationQuery loginQuery(String email, String pass) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(pass, "pass");
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        loginMutationFields(email, pass, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * Builds the paged order history for the customer the token identifies. Passing the loaded
     * OrdersEdge items continues after the last one.
     */
    public static final Storefront.QueryRootQuery orderHistoryQuery(String accessToken, ArrayList orderEdgeList) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(orderEdgeList, "orderEdgeList");
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        orderHistoryCustomerFields(accessToken, orderEdgeList, query);
        builder.append('}');
        return query;
    }

    /**
     * Product detail by id: one node root with the Product fragment.
     */
    public static final Storefront.QueryRootQuery productDetailQuery(String productId) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        productDetailQuery$lambda_121(productId, query);
        builder.append('}');
        return query;
    }

    /**
     * Product detail plus recommendations in one request, both keyed by the same productId.
     */
    public static final Storefront.QueryRootQuery productDetailsQuery2(String productId) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        productDetailsQuery2$lambda_331(productId, query);
        builder.append('}');
        return query;
    }

    /**
     * Featured product by id, with a smaller field set than productDetailQuery.
     */
    public static final Storefront.QueryRootQuery productDetailsQueryFeaturedProduct(String productId) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        productDetailsQueryFeaturedProduct$lambda_351(productId, query);
        builder.append('}');
        return query;
    }

    /**
     * Builds {shop{collectionByHandle(handle:"…"){products(…){…}}}} for one page of a collection.
     * Passing the loaded ShopifyProductEdge list continues after its last cursor.
     */
    public static final Storefront.QueryRootQuery productListQuery(Storefront.ProductCollectionSortKeys productCollectionSortKeys, boolean reverse, int count,
            String handle, List<ShopifyProductEdge> productList) {
        Intrinsics.checkNotNullParameter(productCollectionSortKeys, "productCollectionSortKeys");
        Intrinsics.checkNotNullParameter(handle, "handle");
        Intrinsics.checkNotNullParameter(productList, "productList");
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        // productListQuery$lambda_50 takes handle and count first, then the sort key and reverse. This
        // differs from this method's parameter order.
        productListQuery$lambda_50(handle, count, productCollectionSortKeys, reverse, productList, query);
        builder.append('}');
        return query;
    }

    /**
     * All four arguments are Strings and go through checkNotNullParameter.
     */
    public static final Storefront.MutationQuery registrationQuery(String email, String pass, String fName, String lName) {
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(pass, "pass");
        Intrinsics.checkNotNullParameter(fName, "fName");
        Intrinsics.checkNotNullParameter(lName, "lName");
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        // registrationQuery$lambda_17 takes the names first and then email and password, which is not this
        // method's order. Since every argument is a String, a swapped pair would still compile.
        registrationQuery$lambda_17(fName, lName, email, pass, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * Builds the token renewal mutation for the given token.
     */
    public static final Storefront.MutationQuery renewToken(String accessToken) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        renewToken$lambda_7(accessToken, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * Builds customerRecover for the email; only userErrors are read back.
     */
    public static final Storefront.MutationQuery resetPassword(String email) {
        Intrinsics.checkNotNullParameter(email, "email");
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        resetPassword$lambda_10(email, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * Only query goes through checkNotNullParameter. cursor is passed on to searchQuery$lambda_101 as given.
     */
    public static final Storefront.QueryRootQuery searchQuery(String query, String cursor) {
        Intrinsics.checkNotNullParameter(query, "query");
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery rootQuery = new Storefront.QueryRootQuery(builder);
        searchQuery$lambda_101(query, cursor, rootQuery);
        builder.append('}');
        return rootQuery;
    }

    /**
     * Builds {node(id:"…"){... on Checkout{…}}} to read a checkout's totals and available shipping
     * rates by id. The id is a plain string.
     */
    public static final Storefront.QueryRootQuery shippingRate(String checkOutIds) {
        Intrinsics.checkNotNullParameter(checkOutIds, "checkOutIds");
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        shippingRateRootFields(checkOutIds, query);
        builder.append('}');
        return query;
    }

    /**
     * Builds a request for the first productCount products of the collection with the given
     * handle. There is no cursor parameter, so only that first page can be asked for.
     */
    public static final Storefront.QueryRootQuery subscriptionListQuery(Storefront.ProductCollectionSortKeys productCollectionSortKeys, boolean reverse, int count, String handle) {
        Intrinsics.checkNotNullParameter(productCollectionSortKeys, "productCollectionSortKeys");
        Intrinsics.checkNotNullParameter(handle, "handle");
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        subscriptionListRootFields(handle, count, productCollectionSortKeys, reverse, query);
        builder.append('}');
        return query;
    }

    /**
     * Same inputs as addNewAddress plus the address id, which goes to the builder beside the
     * MailingAddressInput rather than into it.
     */
    public static final Storefront.MutationQuery updateAddress(String accessToken, ID id, String firstName, String lastName, String address1,
            String address2, String company, String city, String country, String province, String zip, String phone) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(address1, "address1");
        Intrinsics.checkNotNullParameter(address2, "address2");
        Intrinsics.checkNotNullParameter(company, "company");
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(country, "country");
        Intrinsics.checkNotNullParameter(province, "province");
        Intrinsics.checkNotNullParameter(zip, "zip");
        Intrinsics.checkNotNullParameter(phone, "phone");
        // The same ten inputs are set from the same arguments as in addNewAddress, all marked as
        // set through Input.optional.
        Storefront.MailingAddressInput addressInput = new Storefront.MailingAddressInput();
        addressInput.setAddress1Input(Input.optional(address1));
        addressInput.setAddress2Input(Input.optional(address2));
        addressInput.setCityInput(Input.optional(city));
        addressInput.setCountryInput(Input.optional(country));
        addressInput.setFirstNameInput(Input.optional(firstName));
        addressInput.setLastNameInput(Input.optional(lastName));
        addressInput.setPhoneInput(Input.optional(phone));
        addressInput.setProvinceInput(Input.optional(province));
        addressInput.setCompanyInput(Input.optional(company));
        addressInput.setZipInput(Input.optional(zip));
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        // updateAddressMutationFields takes the access token, then the id, then the address input.
        updateAddressMutationFields(accessToken, id, addressInput, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * Builds customerDefaultAddressUpdate for the token and address id, and reads back customer
     * with id and userErrors.
     */
    public static final Storefront.MutationQuery updateDefaultAddressQuery(String accessToken, ID addressId) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(addressId, "addressId");
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        updateDefaultAddressMutationFields(accessToken, addressId, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * The checkout id arrives as an ID and the email as a String. Both go through checkNotNullParameter.
     */
    public static final Storefront.MutationQuery updateUserEmail(ID checkOutIDs, String email) {
        Intrinsics.checkNotNullParameter(checkOutIDs, "checkOutIDs");
        Intrinsics.checkNotNullParameter(email, "email");
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        updateUserEmailMutationFields(checkOutIDs, email, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * Builds customerUpdate for the token, changing only first and last name.
     */
    public static final Storefront.MutationQuery updateUserInformation(String accessToken, String firstName, String lastName) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        // Only first and last name are sent. The customer selection
        // (updateUserInformation$lambda_275$lambda_274$lambda_272) also reads back email.
        updateUserInformationMutationFields(accessToken, firstName, lastName, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * Builds {customer(customerAccessToken:"…"){id,firstName,lastName,displayName,email,tags}}.
     */
    public static final Storefront.QueryRootQuery userInfoQuery(String accessToken) {
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        StringBuilder builder = new StringBuilder("{");
        Storefront.QueryRootQuery query = new Storefront.QueryRootQuery(builder);
        userInfoQuery$lambda_19(accessToken, query);
        builder.append('}');
        return query;
    }

    /**
     * note and email are the only arguments here not passed through checkNotNullParameter. They go into the
     * input as given.
     */
    public static final Storefront.MutationQuery createCheckout(List<? extends Storefront.CheckoutLineItemInput> checkoutLineItemInputList,
            List<? extends Storefront.AttributeInput> customAttributes, String note, String email, Storefront.MailingAddressInput mailingAddressInput) {
        Intrinsics.checkNotNullParameter(checkoutLineItemInputList, "checkoutLineItemInputList");
        Intrinsics.checkNotNullParameter(customAttributes, "customAttributes");
        Intrinsics.checkNotNullParameter(mailingAddressInput, "mailingAddressInput");
        Storefront.CheckoutCreateInput checkoutInput = new Storefront.CheckoutCreateInput();
        checkoutInput.setLineItemsInput(Input.optional(checkoutLineItemInputList));
        checkoutInput.setCustomAttributesInput(Input.optional(customAttributes));
        checkoutInput.setNoteInput(Input.optional(note));
        checkoutInput.setShippingAddressInput(Input.optional(mailingAddressInput));
        checkoutInput.setEmailInput(Input.optional(email));
        StringBuilder builder = new StringBuilder("mutation{");
        Storefront.MutationQuery mutation = new Storefront.MutationQuery(builder);
        // createCheckoutAltBody pairs the input with secondCreateCheckoutPayloadFields.
        createCheckoutAltBody(checkoutInput, mutation);
        builder.append('}');
        return mutation;
    }

    /**
     * The only constructor is private; INSTANCE holds the one object used to reach the two
     * instance methods.
     */
    private GraphQLQuery() {}

    // Bridges that forward to the lambda bodies of the query builders.
    public static void collectionQueryLambda261(Storefront.CollectionEdgeQuery fields) {
        // Writes node with title, description, handle and image, then cursor, into the given
        // collection edge.
        collectionEdgeFields(fields);
    }

    public static void productListQueryLambda42(Storefront.PageInfoQuery fields) {
        // Adds hasNextPage to the given page-info selection of a product's collections.
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_43$lambda_42(fields);
    }

    public static void searchQueryLambda99(Storefront.ProductConnectionQuery fields) {
        // Writes pageInfo with hasNextPage, then the product edges of the search results, into the
        // given connection.
        searchQuery$lambda_101$lambda_100$lambda_99(fields);
    }

    public static void registrationQueryLambda12(Storefront.UserErrorQuery userError) {
        // Adds field and message to the given user-error selection of customer creation.
        registrationQuery$lambda_17$lambda_13$lambda_12(userError);
    }

    public static void boostProductListQueryLambda63(Storefront.ProductEdgeQuery fields) {
        // Writes node with the boost product fields, then cursor, into the given product edge.
        boostProductListEdgeFields(fields);
    }

    public static void productDetailsQuery2Lambda296(Storefront.Model3dSourceQuery fields) {
        // Adds url to the given 3D model source selection.
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_297$lambda_296(fields);
    }

    public static void updateUserEmailLambda171(Storefront.UserErrorQuery userError) {
        // Adds field and message, the user-error fields of the checkout email update.
        updateUserEmailUserErrorFields(userError);
    }

    public static void collectionQueryLambda263(Storefront.CollectionConnectionQuery fields) {
        // Writes edges with node and cursor, then pageInfo with hasNextPage, into the given
        // collection connection.
        collectionCollectionsFields(fields);
    }

    public static void productDetailsQueryFeaturedProductLambda348(Storefront.CollectionConnectionQuery fields) {
        // Writes edges with node handles and cursor, then pageInfo with hasNextPage, into the
        // given collection connection.
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_348(fields);
    }

    public static void orderHistoryQueryLambda147(Storefront.OrderQuery fields) {
        // Writes the full order selection of the order history, line items included, into the
        // given order query.
        orderHistoryNodeFields(fields);
    }

    public static void searchQueryLambda84(Storefront.ProductVariantEdgeQuery fields) {
        // Writes node with price, compareAtPrice, title, availableForSale, weight and weightUnit
        // into the given variant edge.
        searchProductVariantEdgeFields(fields);
    }

    public static void collectionListQueryLambda26(int count, List list, Storefront.ShopQuery fields) {
        // Writes collections(…){…} into the given shop, with first set from count and sortKey
        // TITLE. The list supplies only the after cursor.
        collectionListShopFields(count, list, fields);
    }

    public static void searchQueryLambda100(String query, String cursor, Storefront.ShopQuery fields) {
        // Writes products(query:…,first:10,after:…){…} into the given shop; a null cursor leaves
        // after out.
        searchQuery$lambda_101$lambda_100(query, cursor, fields);
    }

    public static void checkoutDiscountCodeRemoveLambda358(Storefront.CheckoutQuery fields) {
        // Adds paymentDue to the given checkout selection.
        checkoutDiscountCodeRemoveCheckoutFields(fields);
    }

    public static void productDetailQueryLambda103(Storefront.ImageQuery fields) {
        // Adds originalSrc to the given image selection of the product detail.
        productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_105$lambda_104$lambda_103(fields);
    }

    public static void getProductSubscriptionLambda231(Storefront.ProductVariantQuery fields) {
        // Adds price and title to the given variant selection.
        productSubscriptionVariantNodeFields(fields);
    }


    // Static entry points that forward to the query-building lambdas.

    public static void fetchProductDetail(String productId, Storefront.QueryRootQuery query) {
        // Writes node(id:"…"){... on Product{…}} into an existing root query. The caller provides
        // the root braces, and no null check is made here.
        productDetailQuery$lambda_121(productId, query);
    }

    public static void configureProductDetailsVariantPrice(Storefront.ImageQuery price) {
        // Adds originalSrc to the given image selection.
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308$lambda_307$lambda_306$lambda_304(price);
    }

    public static void fetchCollectionList(int count, List list, Storefront.QueryRootQuery query) {
        // Writes shop{collections(…){…}} into the given root query, paging after the last
        // collection edge of the list.
        collectionListRootFields(count, list, query);
    }

    public static void configureProductDetailCollections(Storefront.CollectionConnectionQuery collections) {
        // Writes edges with node handles and cursor, then pageInfo with hasNextPage, into the
        // given collection connection.
        productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_118(collections);
    }

    public static void configureProductSubscriptionPlans(Storefront.ProductVariantConnectionQuery plans) {
        // Writes edges with node price and title into the given variant connection.
        productSubscriptionVariantsFields(plans);
    }

    public static void configureAddressBookDefaultAddress(Storefront.MailingAddressQuery address) {
        // Adds the twelve address fields to the given address selection.
        addressBookDefaultAddressFields(address);
    }

    public static void configureResetPasswordErrors(Storefront.UserErrorQuery errors) {
        // Adds field and message to the given user-error selection.
        resetPassword$lambda_10$lambda_9$lambda_8(errors);
    }

    public static void configureSearchCollectionsEdge(Storefront.CollectionEdgeQuery edge) {
        // Writes node with handle into the given collection edge, without a cursor.
        searchCollectionsEdgeFields(edge);
    }

    public static void configureGooglePayCheckout(Storefront.CheckoutQuery checkout) {
        // Adds ready to the given checkout selection.
        checkoutByGooglePayCheckoutFields(checkout);
    }

    public static void configureSubscriptionListVariants(Storefront.ProductQuery.VariantsArguments arguments) {
        // Sets first 250 on the given variants arguments.
        allVariantsArguments(arguments);
    }

    public static void configureDeleteAddressPayload(Storefront.CustomerAddressDeletePayloadQuery payload) {
        // Writes deletedCustomerAddressId and userErrors with message and field into the given
        // payload.
        deleteAddressPayloadFields(payload);
    }

    public static void configureBoostProductListPrice(Storefront.ImageQuery price) {
        // Adds originalSrc to the given image selection.
        boostProductImageFields(price);
    }

    public static void fetchProductSubscription(String subscriptionCode, Storefront.ShopQuery.ProductsArguments arguments) {
        // Writes query "tag:<code>" and first 10 into the given products arguments.
        // productSubscriptionProductsFields calls this.
        productSubscriptionQueryArgs(subscriptionCode, arguments);
    }

    public static void configureSearchEdgeCollectionArguments(Storefront.ProductQuery.CollectionsArguments arguments) {
        // Sets first 250 on the given collections arguments.
        allCollectionsArguments(arguments);
    }

    public static void configureFeaturedProductConnection(Storefront.ProductVariantEdgeQuery connection) {
        // Writes node with the featured variant fields into the given variant edge.
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_337$lambda_336(connection);
    }

    public static void configureCompleteFreeCheckout(Storefront.CheckoutQuery checkout) {
        // Adds webUrl to the given checkout selection.
        checkoutCompleteFreeCheckoutFields(checkout);
    }

    public static void configureProductDetailPrice(Storefront.ImageQuery price) {
        // Adds originalSrc to the given image selection.
        productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_113$lambda_112$lambda_111$lambda_109(price);
    }

    public static void fetchAddressBook(String key, List filters, Storefront.QueryRootQuery query) {
        // key is written as the customerAccessToken, and filters is used as the loaded-address
        // list whose last element's cursor becomes after.
        addressBookQueryRoot(key, filters, query);
    }

    public static void configureProductDetailsConnection(Storefront.ProductVariantEdgeQuery connection) {
        // Writes node with the detail variant fields, image and selectedOptions included, into the
        // given edge.
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308$lambda_307(connection);
    }

    public static void configureFeaturedProductNode(Storefront.NodeQuery node) {
        // Writes the Product fragment of the featured product into the given node and closes it.
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350(node);
    }

    public static void submitCheckoutByGooglePay(String checkoutId, Storefront.MutationQuery mutation) {
        checkoutByGooglePayMutation(checkoutId, null, mutation);
    }

    public static void configureCategoriesCollections(Storefront.CollectionConnectionQuery collections) {
        // Writes edges, each with node and cursor, into the given connection; there is no
        // pageInfo.
        categoriesEdgesFields(collections);
    }

    public static void configureProductDetailCollectionsPageInfo(Storefront.PageInfoQuery pageInfo) {
        // Adds hasNextPage.
        productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_118$lambda_117(pageInfo);
    }

    public static void configureApplyCouponPayload(Storefront.CheckoutDiscountCodeApplyPayloadQuery payload) {
        // Writes userErrors with message and field, then the checkout selection of the coupon
        // apply payload.
        applyCouponPayloadFields(payload);
    }

    public static void configureAddressBookPageInfo(Storefront.PageInfoQuery pageInfo) {
        // Adds hasNextPage to the address-book page info.
        addressBookPageInfoFields(pageInfo);
    }

    public static void fetchProductSubscriptions(String key, Storefront.ShopQuery shop) {
        // Writes products(query:"tag:…",first:10){edges{node{…}}} into the given shop.
        // productSubscriptionShopFields calls this.
        productSubscriptionProductsFields(key, shop);
    }

    public static void buildProductListQuery(int count, Storefront.ProductCollectionSortKeys sortKeys, boolean reverse, List productList, Storefront.CollectionQuery.ProductsArguments arguments) {
        // Writes first, sortKey, reverse and after into the given products arguments, with after
        // taken from the last ShopifyProductEdge.
        productListProductsArguments(count, sortKeys, reverse, productList, arguments);
    }

    public static void fetchAllPopularProducts(List list, Storefront.QueryRootQuery query) {
        // Writes nodes(ids:[…]){... on Product{…}} for the popular products into the given root.
        popularProductNodesFields(list, query);
    }

    public static void configureAppliedGiftCard(Storefront.AppliedGiftCardQuery giftCard) {
        // Adds amountUsed to the given applied gift card selection.
        checkoutGiftCardApplyAppliedFields(giftCard);
    }

    private static final void boostProductListSortArgs(int first, Storefront.ProductCollectionSortKeys productCollectionSortKeys, boolean reverse, List<? extends SearchProducts> productList, Storefront.CollectionQuery.ProductsArguments productListSortArgs) {
        // first, sortKey and reverse are always written, in that order, and after is decided last.
        productListSortArgs.first(first);
        productListSortArgs.sortKey(productCollectionSortKeys);
        productListSortArgs.reverse(reverse);
        // Continue after the cursor of the last loaded product, if any.
        String cursors = null;
        // An empty list means nothing has loaded yet, so after receives null and paging starts at the
        // beginning. A null last element also gives null, which starts again from the first page
        // rather than failing.
        if (!productList.isEmpty()) {
            SearchProducts lastProduct = productList.get(productList.size() - 1);
            if (lastProduct != null) {
                // SearchProducts exposes getCursors, while the edge types used elsewhere in this
                // class expose getCursor.
                cursors = lastProduct.getCursors();
            }
        }
        // after is called even when the cursor is null; a null cursor leaves the argument out, so
        // the first page is requested.
        productListSortArgs.after(cursors);
    }

    /**
     * Fills the products arguments for one page of the product list, as boostProductListSortArgs
     * does for the boost list, paging on from the cursor of the last ShopifyProductEdge loaded.
     */
    private static final void productListProductsArguments(int first, Storefront.ProductCollectionSortKeys productCollectionSortKeys, boolean reverse, List<? extends ShopifyProductEdge> productList, Storefront.CollectionQuery.ProductsArguments productListSortArgs) {
        productListSortArgs.first(first);
        productListSortArgs.sortKey(productCollectionSortKeys);
        productListSortArgs.reverse(reverse);
        String cursor = null;
        if (!productList.isEmpty()) {
            ShopifyProductEdge lastProduct = productList.get(productList.size() - 1);
            // The same null guard as in boostProductListSortArgs: a null last ShopifyProductEdge
            // gives no cursor instead of an exception.
            if (lastProduct != null) {
                cursor = lastProduct.getCursor();
            }
        }
        productListSortArgs.after(cursor);
    }

    /**
     * The product pages, the product list, search, recommendations and the subscription list read
     * every image, option, variant and collection of a product: first 250, the most one page
     * holds. Only the builders that name their own limit here ask for less.
     */
    private static final void allImagesArguments(Storefront.ProductQuery.ImagesArguments imageArgs) {
        imageArgs.first(250);
    }

    /**
     * Options at first 250, used by the product detail, list, search and featured selections.
     */
    private static final void allOptionsArguments(Storefront.ProductQuery.OptionsArguments optionArgs) {
        optionArgs.first(250);
    }

    /**
     * Variants at first 250, used by the detail, list, search, recommendation, featured and
     * subscription-list selections.
     */
    private static final void allVariantsArguments(Storefront.ProductQuery.VariantsArguments variantArgs) {
        variantArgs.first(250);
    }

    /**
     * Collections of a product at first 250, used by the detail, list, featured and search
     * selections.
     */
    private static final void allCollectionsArguments(Storefront.ProductQuery.CollectionsArguments collectionArgs) {
        collectionArgs.first(250);
    }

    /**
     * The boost list asks for 25 images per product, each with maxWidth 480.
     */
    private static final void boostProductListSize(Storefront.ProductQuery.ImagesArguments imageArgs) {
        imageArgs.first(25);
        imageArgs.maxWidth(480);
    }

    /**
     * Three options per boost product.
     */
    private static final void boostProductListEdgeCount(Storefront.ProductQuery.OptionsArguments optionArgs) {
        optionArgs.first(3);
    }

    /**
     * 100 variants per boost product.
     */
    private static final void boostProductListLimit(Storefront.ProductQuery.VariantsArguments variantArgs) {
        variantArgs.first(100);
    }

    public static void configureCategoriesShop(Storefront.ShopQuery shop) {
        // Writes collections(first:10){…} into the given shop.
        categoriesCollectionsFields(shop);
    }

    public static void configureProductDetailsNode(Storefront.NodeQuery node) {
        // Writes the Product fragment of the detail-with-recommendations query into the given
        // node.
        productDetailsQuery2$lambda_331$lambda_321(node);
    }

    public static void configureShippingAddressUpdateErrors(Storefront.UserErrorQuery errors) {
        // Adds field and message.
        shippingAddressUpdateUserErrorFields(errors);
    }

    public static void configureSubscriptionListProducts(Storefront.ProductConnectionQuery products) {
        // Writes edges, each with node and cursor, of the subscription list into the given
        // connection.
        subscriptionListProductsFields(products);
    }

    public static void configurePopularProductsImages(Storefront.ProductQuery.ImagesArguments imageArgs) {
        // Sets first 1 on images, as popularProductFields does through popularProductsFirst.
        popularProductsFirst(imageArgs);
    }

    public static void configureDefaultAddressUpdateCustomer(Storefront.CustomerQuery customer) {
        // Adds id to the given customer selection.
        updateDefaultAddressCustomerFields(customer);
    }

    public static void configureShippingAddressUpdatePayload(Storefront.CheckoutShippingAddressUpdatePayloadQuery payload) {
        // Writes the checkout and userErrors selections of the shipping address update into the
        // given payload.
        shippingAddressUpdatePayloadFields(payload);
    }

    /**
     * Differs from createCheckoutAltBody only in the second value handed to checkoutCreate; the input is passed
     * on the same way in both.
     */
    private static final void createCheckoutBody(Storefront.CheckoutCreateInput checkoutInput, Storefront.MutationQuery mutationCallback) {
        mutationCallback.checkoutCreate(checkoutInput, GraphQLQuery::createCheckoutPayloadFields);
    }

    /**
     * Used by the five-argument createCheckout; its payload selection writes the checkout through
     * payload.checkout.
     */
    private static final void createCheckoutAltBody(Storefront.CheckoutCreateInput checkoutInput, Storefront.MutationQuery mutationCallback) {
        mutationCallback.checkoutCreate(checkoutInput, GraphQLQuery::secondCreateCheckoutPayloadFields);
    }

    private static final void crossSellLimit(Storefront.ProductQuery.VariantsArguments variantArgs) {
        // One variant per cross-sell product.
        variantArgs.first(1);
    }

    private static final void crossSellFirst(Storefront.ProductQuery.ImagesArguments imageArgs) {
        // One image per cross-sell product.
        imageArgs.first(1);
    }

    public static void configureProductDetailProduct(Storefront.ProductQuery product) {
        // Writes the product detail field set into the given product query.
        productDetailQuery$lambda_121$lambda_120$lambda_119(product);
    }

    public static void submitApplyCoupon(String checkoutId, String couponCode, Storefront.MutationQuery mutation) {
        // The parameters arrive checkout id first and are passed coupon first, matching
        // applyCouponMutation.
        applyCouponMutation(couponCode, checkoutId, mutation);
    }

    public static void configurePopularProductsPrice(Storefront.ImageQuery price) {
        // Adds originalSrc.
        popularProductImageFields(price);
    }

    public static void buildProductListQueryAlt(int count, Storefront.ProductCollectionSortKeys sortKeys, boolean reverse, List productList, Storefront.CollectionQuery collection) {
        // Writes products(…){…} of the product list into the given collection.
        productListQuery$lambda_50$lambda_49$lambda_48(count, sortKeys, reverse, productList, collection);
    }

    /**
     * The arguments are passed on in the order updateUserInformationMutationFields takes them,
     * token first. All three are String, so swapping firstName and
     * lastName at a call site compiles without warning.
     */
    public static void submitUserInformationUpdate(String firstName, String lastName, String accessToken, Storefront.MutationQuery mutation) {
        updateUserInformationMutationFields(accessToken, firstName, lastName, mutation);
    }

    public static void configureAddressBookAddresses(Storefront.MailingAddressConnectionQuery addresses) {
        // Writes edges, each with node and cursor, then pageInfo with hasNextPage, into the given
        // address connection.
        addressBookEdgeConnectionFields(addresses);
    }

    public static void configureProductListCollectionEdge(Storefront.CollectionEdgeQuery edge) {
        // Writes node with handle, then cursor, into the given collection edge.
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_43$lambda_41(edge);
    }

    public static void configureFeaturedProductImages(Storefront.ProductQuery.ImagesArguments imageArgs) {
        // Sets first 250 on images.
        allImagesArguments(imageArgs);
    }

    public static void fetchDefaultAddress(Storefront.CustomerQuery customer) {
        // Writes defaultAddress with the twelve address fields into the given customer.
        // defaultAddressCustomerFields calls this.
        defaultAddressFields(customer);
    }

    public static void fetchUserInfo(String accessToken, Storefront.QueryRootQuery query) {
        // Writes customer(customerAccessToken:"…"){…} with the user fields into an existing root;
        // no null check is made here.
        userInfoQuery$lambda_19(accessToken, query);
    }

    public static void configureLoginAccessToken(Storefront.CustomerUserErrorQuery accessToken) {
        // Adds field and message to the given customer user-error selection.
        loginUserErrorFields(accessToken);
    }

    public static void configurePopularProductsEdge(Storefront.ProductVariantQuery edge) {
        // Adds price to the given variant selection.
        popularProductVariantFields(edge);
    }

    public static void configureProductDetailsAttributes(Storefront.MediaQuery attributes) {
        // Writes mediaContentType and the four media fragments into the given media selection.
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300(attributes);
    }

    public static void configureProductDetailsVariants(Storefront.ImageConnectionQuery variants) {
        // Writes edges with node originalSrc into the given image connection.
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_312(variants);
    }

    public static void configureCompleteFreeErrors(Storefront.UserErrorQuery errors) {
        // Adds field and message.
        checkoutCompleteFreeUserErrorFields(errors);
    }

    public static void fetchSearchProducts(String groupCode, String query, Storefront.QueryRootQuery root) {
        // groupCode is passed as the search text, and the second argument as the after cursor of
        // searchQuery$lambda_101.
        searchQuery$lambda_101(groupCode, query, root);
    }

    public static void configureFeaturedProductPrice(Storefront.ImageQuery price) {
        // Adds originalSrc.
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_337$lambda_336$lambda_335$lambda_333(price);
    }

    public static void configureDefaultAddressUpdateErrors(Storefront.UserErrorQuery errors) {
        // Adds field and message.
        updateDefaultAddressUserErrorFields(errors);
    }

    public static void fetchShippingRate(Storefront.NodeQuery node) {
        // Writes the Checkout fragment with totals and shipping rates into the given node.
        // shippingRateRootFields calls this.
        shippingRateNodeFields(node);
    }

    public static void configureShippingRateOptions(Storefront.AvailableShippingRatesQuery options) {
        // Writes shippingRates with price, title and handle, then ready.
        shippingRateAvailableRatesFields(options);
    }

    public static void configureCrossSellProduct(Storefront.ProductQuery product) {
        // Writes the cross-sell product fields: title, one variant, one image, vendor.
        crossSellProductFields(product);
    }

    public static void configureCategoriesCollectionEdge(Storefront.CollectionEdgeQuery edge) {
        // Writes node with title, handle and image, then cursor.
        categoriesEdgeFields(edge);
    }

    public static void configureSearchNodeCollectionArguments(Storefront.ProductQuery.CollectionsArguments arguments) {
        // Sets first 250.
        allCollectionsArguments(arguments);
    }

    public static void submitGiftCardApply(String giftCardCode, String checkoutId, Storefront.MutationQuery mutation) {
        // Same argument order as checkoutGiftCardApplyMutation: code, then checkout id.
        checkoutGiftCardApplyMutation(giftCardCode, checkoutId, mutation);
    }

    public static void configureSearchEdge(Storefront.ProductVariantQuery edge) {
        // Writes the six search variant fields.
        searchProductVariantFields(edge);
    }

    public static void configureProductListOptions(Storefront.ProductQuery.OptionsArguments optionArgs) {
        // Sets first 250 on options.
        allOptionsArguments(optionArgs);
    }

    public static void fetchCardVaultUrl(Storefront.ShopQuery shop) {
        // Writes paymentSettings with cardVaultUrl into the given shop. cardVaultShopFields calls
        // this.
        cardVaultPaymentSettingsFields(shop);
    }

    public static void configureCreateCheckoutItems(Storefront.AvailableShippingRatesQuery items) {
        // Writes shippingRates with price, title and handle, then ready.
        createCheckoutAvailableShippingRatesFields(items);
    }

    private static final void getAllPopularProductLimit(Storefront.ProductQuery.VariantsArguments variantArgs) {
        // One variant per popular product.
        variantArgs.first(1);
    }

    private static final void popularProductsFields(Storefront.ProductVariantEdgeQuery connection) {
        // node(...) writes node and its braces and fills them from popularProductVariantFields.
        connection.node(GraphQLQuery::popularProductVariantFields);
    }

    private static final void popularProductsFirst(Storefront.ProductQuery.ImagesArguments imageArgs) {
        // One image per popular product.
        imageArgs.first(1);
    }

    private static final void categoriesLinks(Storefront.ShopQuery.CollectionsArguments collectionArgs) {
        // Ten collections, with no cursor argument.
        collectionArgs.first(10);
    }

    private static final void defaultAddressFields(Storefront.CustomerQuery customer) {
        // defaultAddress(...) writes the field and its braces and fills them from addressFields.
        customer.defaultAddress(GraphQLQuery::addressFields);
    }

    private static final void productSubscriptionPage(Storefront.ProductQuery.ImagesArguments imageArgs) {
        // Ten images per subscription product.
        imageArgs.first(10);
    }

    private static final void productSubscriptionLimit(Storefront.ProductQuery.VariantsArguments variantArgs) {
        // Ten variants per subscription product.
        variantArgs.first(10);
    }

    private static final void giftListFirst(Storefront.ProductQuery.ImagesArguments imageArgs) {
        // One image per gift list product, reached through configureGiftList.
        imageArgs.first(1);
    }

    private static final void giftListLimit(Storefront.ProductQuery.VariantsArguments variantArgs) {
        // 250 variants per gift list product.
        variantArgs.first(250);
    }

    public static void configureProductDetailsAttributeValues(Storefront.VideoQuery values) {
        // Writes sources with url into the given video selection.
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_295(values);
    }

    public static void configureProductDetailsPriceRange(Storefront.ImageEdgeQuery priceRange) {
        // Writes node with originalSrc into the given image edge.
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_312$lambda_311(priceRange);
    }

    public static void configureProductDetailsCollectionEdge(Storefront.CollectionEdgeQuery edge) {
        // Writes node with handle, then cursor.
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_319$lambda_317(edge);
    }

    public static void configureSearchPageInfo(Storefront.PageInfoQuery pageInfo) {
        // Adds hasNextPage.
        searchQuery$lambda_101$lambda_100$lambda_99$lambda_70(pageInfo);
    }

    public static void submitGiftCodeApply(Storefront.CheckoutGiftCardApplyPayloadQuery payload) {
        // Writes checkout with email, paymentDue and applied gift cards, then userErrors, into the
        // given payload.
        giftCodeApplyPayloadFields(payload);
    }

    public static void fetchProductDetails(String productId, Storefront.QueryRootQuery query) {
        // Writes node and productRecommendations for the id into an existing root.
        productDetailsQuery2$lambda_331(productId, query);
    }

    public static void configureSubscriptionListProduct(Storefront.ProductQuery product) {
        // Writes the subscription list product fields.
        subscriptionListProductFields(product);
    }

    public static void configureLoginPayload(Storefront.CustomerAccessTokenCreatePayloadQuery payload) {
        // Writes customerAccessToken with accessToken and expiresAt, then customerUserErrors with
        // field and message.
        loginPayloadFields(payload);
    }

    public static void configureOrderHistoryCustomer(ArrayList list, Storefront.CustomerQuery customer) {
        // Writes orders(…){…} into the given customer, paging after the last OrdersEdge of the
        // list.
        orderHistoryOrdersFields(list, customer);
    }

    public static void configureFeaturedProductEdge(Storefront.ProductVariantQuery edge) {
        // Writes the featured variant fields.
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_337$lambda_336$lambda_335(edge);
    }

    public static void configureCreateCheckoutPayload(Storefront.CheckoutCreatePayloadQuery payload) {
        // Writes the create-checkout payload, with explicit braces around the checkout.
        createCheckoutPayloadFields(payload);
    }

    public static void configureCreateCheckoutAltCheckout(Storefront.CheckoutQuery checkout) {
        // Writes the ten checkout fields.
        secondCreateCheckoutCheckoutFields(checkout);
    }

    public static void configureRegistrationCustomer(Storefront.CustomerQuery customer) {
        // Adds id, email, firstName and lastName.
        registrationQuery$lambda_17$lambda_13$lambda_11(customer);
    }

    public static void configureGiftList(Storefront.ProductQuery.ImagesArguments imageArgs) {
        // giftListFirst sets first 1 on images. giftListProductFields calls this.
        giftListFirst(imageArgs);
    }

    /**
     * Neither value is checked here; whatever the caller gives goes straight to the Storefront.CustomerAccessTokenCreateInput
     * constructor. Unlike every other member this is an instance method, so calling it needs a
     * GraphQLQuery object.
     */
    private final Storefront.CustomerAccessTokenCreateInput inputForLogin(String email, String password) {
        return new Storefront.CustomerAccessTokenCreateInput(email, password);
    }

    public static void configureBoostProductListPriceRange(Storefront.ImageEdgeQuery priceRange) {
        // Writes node with originalSrc.
        boostProductImageEdgeFields(priceRange);
    }

    public static void submitDiscountCodeRemove(String checkoutId, Storefront.MutationQuery mutation) {
        // Writes checkoutDiscountCodeRemove for the checkout id into the given mutation.
        checkoutDiscountCodeRemoveMutation(checkoutId, mutation);
    }

    public static void configureProductListCollection(Storefront.CollectionQuery collection) {
        // Adds handle.
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_43$lambda_41$lambda_40(collection);
    }

    public static void configureProductDetailsCollection(Storefront.CollectionQuery collection) {
        // Adds handle.
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_319$lambda_317$lambda_316(collection);
    }

    public static void fetchOrderHistoryByName(String accessToken, ArrayList list, Storefront.QueryRootQuery query) {
        // Writes customer(…){orders(…){…}} into an existing root.
        orderHistoryCustomerFields(accessToken, list, query);
    }

    public static void configureSubscriptionListImages(Storefront.ProductQuery.ImagesArguments imageArgs) {
        // Sets first 250.
        allImagesArguments(imageArgs);
    }

    public static void fetchShippingRateByName(String checkoutId, Storefront.QueryRootQuery query) {
        // Writes node(id:"…"){... on Checkout{…}} into an existing root.
        shippingRateRootFields(checkoutId, query);
    }

    public static void configureCategoriesQuery(Storefront.ShopQuery.CollectionsArguments collectionArgs) {
        // Sets first 10.
        categoriesLinks(collectionArgs);
    }

    public static void configureGiftListConnection(Storefront.ProductVariantEdgeQuery connection) {
        // Writes node with price, title and compareAtPrice.
        giftListVariantEdgeFields(connection);
    }

    public static void configureProductDetailsVariantArguments(Storefront.ProductQuery.VariantsArguments variantArgs) {
        // Sets first 250.
        allVariantsArguments(variantArgs);
    }

    public static void configureGiftListProduct(Storefront.ProductQuery product) {
        // Writes the gift list product fields.
        giftListProductFields(product);
    }

    public static void configureBoostProductListPlans(Storefront.ProductVariantConnectionQuery plans) {
        // Writes edges with node title, price, compareAtPrice and availableForSale.
        boostProductVariantsFields(plans);
    }

    public static void configureOrderHistoryArguments(ArrayList list, Storefront.CustomerQuery.OrdersArguments orderArgs) {
        // Writes first 10, after, reverse true and sortKey ID.
        orderHistoryOrdersArgs(list, orderArgs);
    }

    public static void configureBoostProductListProducts(Storefront.ProductConnectionQuery products) {
        // Writes the boost list product connection: edges, then pageInfo.
        boostProductListProductsFields(products);
    }

    public static void fetchCheckCheckoutComplete(String checkoutId, Storefront.QueryRootQuery query) {
        // Writes the checkout order lookup into an existing root.
        checkCheckoutCompleteQuery(checkoutId, query);
    }

    public static void configureAddressBookArguments(List list, Storefront.CustomerQuery.AddressesArguments addressArgs) {
        // Writes first 25, reverse true and after from the last AddressEdge.
        addressBookArguments(list, addressArgs);
    }

    public static void configureProductDetailPriceRange(Storefront.ImageEdgeQuery priceRange) {
        // Writes node with originalSrc.
        productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_105$lambda_104(priceRange);
    }

    public static void submitGiftCodeApplyInput(Storefront.UserErrorQuery errors) {
        // Adds field and message.
        giftCodeApplyUserErrorFields(errors);
    }

    public static void configureGiftListPageInfo(Storefront.PageInfoQuery pageInfo) {
        // Adds hasNextPage.
        giftListPageInfoFields(pageInfo);
    }

    public static void configurePopularProductsConnection(Storefront.ProductVariantEdgeQuery connection) {
        // Writes node with price through the edge's node accessor.
        popularProductsFields(connection);
    }

    public static void configureCrossSellImages(Storefront.ProductQuery.ImagesArguments imageArgs) {
        // Sets first 1 on images.
        crossSellFirst(imageArgs);
    }

    public static void configureCollectionListCollection(Storefront.CollectionQuery collection) {
        // Writes title, handle and image with originalSrc and altText.
        collectionListNodeFields(collection);
    }

    public static void submitGiftCardRemove(Storefront.CheckoutQuery checkout) {
        // Adds paymentDue.
        giftCardRemoveCheckoutFields(checkout);
    }

    public static void configureBoostProductListSortKeys(int first, Storefront.ProductCollectionSortKeys productCollectionSortKeys, boolean reverse, List<? extends SearchProducts> productList, Storefront.CollectionQuery.ProductsArguments productListSortArgs) {
        // Public entry to boostProductListSortArgs. boostProductListCollectionFields calls this.
        boostProductListSortArgs(first, productCollectionSortKeys, reverse, productList, productListSortArgs);
    }

    public static void configureGiftCardApplyPayload(Storefront.CheckoutGiftCardApplyPayloadQuery payload) {
        // Writes checkout, then userErrors with field and message, of the gift card apply payload.
        checkoutGiftCardApplyPayloadFields(payload);
    }

    public static void configureFeaturedProductVariants(Storefront.ImageConnectionQuery variants) {
        // Writes edges with node originalSrc.
        productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_341(variants);
    }

    public static void submitUserEmailUpdate(Storefront.CheckoutQuery checkout) {
        // Adds webUrl and ready. updateUserEmailPayloadFields calls this.
        updateUserEmailCheckoutFields(checkout);
    }

    public static void configureProductDetailsEdge(Storefront.ProductVariantQuery edge) {
        // Writes the variant fields of the detail-with-recommendations query.
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308$lambda_307$lambda_306(edge);
    }

    public static void configureSearchRelatedCollectionsEdge(Storefront.CollectionEdgeQuery edge) {
        // Writes node with handle, then cursor.
        searchProductSecondCollectionsEdgeFields(edge);
    }

    public static void configureLoginErrors(Storefront.CustomerAccessTokenQuery errors) {
        // Adds accessToken and expiresAt.
        loginTokenFields(errors);
    }

    public static void configureProductListPageInfo(Storefront.PageInfoQuery pageInfo) {
        // Adds hasNextPage.
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_46(pageInfo);
    }

    public static void configureOrderHistoryPageInfo(Storefront.PageInfoQuery pageInfo) {
        // Adds hasNextPage.
        orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_149(pageInfo);
    }

    public static void configureOrderHistoryEdge(Storefront.ProductVariantQuery edge) {
        // Writes sku, title, image, price and product of the line-item variant.
        orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_148$lambda_147$lambda_146$lambda_145$lambda_144$lambda_143(edge);
    }

    public static void configureProductListPriceRange(Storefront.ImageEdgeQuery priceRange) {
        // Writes node with originalSrc.
        productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_32$lambda_31(priceRange);
    }

    public static void configureCollectionQuery(int count, List list, String name, Storefront.ShopQuery.CollectionsArguments collectionArgs) {
        // name is passed in the influencer position, so it is sent as the query argument after
        // sortKey RELEVANCE.
        collectionCollectionsArgumentFields(count, list, name, collectionArgs);
    }
}

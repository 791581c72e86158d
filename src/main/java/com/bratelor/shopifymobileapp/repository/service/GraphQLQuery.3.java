package com.bratelor.shopifymobileapp.repository.service;

import com.bratelor.shopifymobileapp.repository.models.responseModel.OrdersEdge;

import enums.OrderSortKeys;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import querysupport.EdgeData;
import querysupport.ProductCollectionFilter;
import querysupport.ProductSortKey;

import storefront.StorefrontQuery;

/**
 * Builds Storefront GraphQL query text. Every helper appends to the one StringBuilder it is given,
 * so the order of calls is the order of the text. A nested selection opens with '{', builds its
 * child selection object on the same builder, fills it, then closes with '}'. Moving a field()
 * call outside its braces moves that field to a different level of the query.
 */
public final class GraphQLQuery {


    /**
     * Single shared instance. The helpers are static and the class holds no other state, so one
     * instance is enough.
     */
    public static final GraphQLQuery INSTANCE = new GraphQLQuery();

    private static final void popularProductEdgeFields(StorefrontQuery.ImageEdge imageEdge) {
        imageEdge.field("node");
        imageEdge.builder.append('{');
        StorefrontQuery.ImageNode imageNode = new StorefrontQuery.ImageNode(imageEdge.builder);
        configurePopularProductsDetails(imageNode);
        imageEdge.builder.append('}');
    }


    private static final void popularProductImageFields(StorefrontQuery.ImageNode imageNode) {
        imageNode.field("originalSrc");
    }

    /**
     * Selects shop, then paymentSettings, then cardVaultUrl. The three helpers nest in that order,
     * and each closes only its own brace.
     */
    private static final void cardVaultShopFields(StorefrontQuery.QuerySelection querySelection) {
        querySelection.field("shop");
        querySelection.builder.append('{');
        StorefrontQuery.ShopSelection shopSelection = new StorefrontQuery.ShopSelection(querySelection.builder);
        fetchCardVaultUrl(shopSelection);
        querySelection.builder.append('}');
    }

    private static final void cardVaultPaymentSettingsFields(StorefrontQuery.ShopSelection shopSelection) {
        shopSelection.field("paymentSettings");
        shopSelection.builder.append('{');
        StorefrontQuery.PaymentSettingsSelection paymentSettingsSelection = new StorefrontQuery.PaymentSettingsSelection(shopSelection.builder);
        routeGetCardVaultURLStep1(paymentSettingsSelection);
        shopSelection.builder.append('}');
    }

    private static final void cardVaultUrlFields(StorefrontQuery.PaymentSettingsSelection paymentSettingsSelection) {
        paymentSettingsSelection.field("cardVaultUrl");
    }

    /**
     * Selects shop, then collections with optional arguments, then edges. Each edge carries node
     * (title, handle and image with originalSrc and altText) plus its cursor.
     */
    private static final void categoriesShopFields(StorefrontQuery.QuerySelection querySelection) {
        querySelection.field("shop");
        querySelection.builder.append('{');
        StorefrontQuery.ShopSelection shopSelection = new StorefrontQuery.ShopSelection(querySelection.builder);
        configureCategoriesQuery(shopSelection);
        querySelection.builder.append('}');
    }


    private static final void categoriesCollectionsFields(StorefrontQuery.ShopSelection shopSelection) {
        shopSelection.field("collections");
        StorefrontQuery.ShopSelection.CollectionArgs arguments = shopSelection.new CollectionArgs(shopSelection.builder);
        configureCategoriesLinks(arguments);
        // The closing parenthesis is added only when the args object wrote at least one argument.
        // With none, the field stays bare, and an unmatched ')' would break the query text.
        if (!arguments.noArgs) {
            arguments.builder.append(')');
        }
        shopSelection.builder.append('{');
        StorefrontQuery.CollectionConnection collectionConnection = new StorefrontQuery.CollectionConnection(shopSelection.builder);
        configureCategories(collectionConnection);
        shopSelection.builder.append('}');
    }

    private static final void categoriesEdgesFields(StorefrontQuery.CollectionConnection collectionConnection) {
        collectionConnection.field("edges");
        collectionConnection.builder.append('{');
        StorefrontQuery.CollectionEdge collectionEdge = new StorefrontQuery.CollectionEdge(collectionConnection.builder);
        configureCategoriesItems(collectionEdge);
        collectionConnection.builder.append('}');
    }


    /**
     * cursor follows the closing brace of node, so it is a field of the edge rather than of the
     * collection.
     */
    private static final void categoriesEdgeFields(StorefrontQuery.CollectionEdge collectionEdge) {
        collectionEdge.field("node");
        collectionEdge.builder.append('{');
        StorefrontQuery.CollectionSelection collectionSelection = new StorefrontQuery.CollectionSelection(collectionEdge.builder);
        routeGetCategoriesStep1(collectionSelection);
        collectionEdge.builder.append('}');
        // Requested after the node brace closes; placing it before the '}' would ask the
        // collection for a cursor field.
        collectionEdge.field("cursor");
    }

    private static final void categoryCollectionFields(StorefrontQuery.CollectionSelection collectionSelection) {
        collectionSelection.field("title");
        collectionSelection.field("handle");
        collectionSelection.image(GraphQLQuery::categoryImageFields);
    }



    private static final void categoryImageFields(StorefrontQuery.ImageNode imageNode) {
        imageNode.field("originalSrc");
        imageNode.field("altText");
    }

    /**
     * The customer access token is placed inline as the customerAccessToken argument and written
     * through appendQuoted. A null token fails the Kotlin null check before anything is appended.
     */
    private static final void defaultAddressCustomerFields(String $accessToken, StorefrontQuery.QuerySelection querySelection) {
        Intrinsics.checkNotNullParameter($accessToken, "$accessToken");
        querySelection.field("customer");
        querySelection.builder.append("(customerAccessToken:");
        ProductCollectionFilter.appendQuoted(querySelection.builder, $accessToken);
        querySelection.builder.append(')');
        querySelection.builder.append('{');
        StorefrontQuery.CustomerSelection customerSelection = new StorefrontQuery.CustomerSelection(querySelection.builder);
        fetchDefaultAddress(customerSelection);
        querySelection.builder.append('}');
    }


    private static final void addressFields(StorefrontQuery.AddressSelection addressSelection) {
        addressSelection.field("company");
        addressSelection.field("firstName");
        addressSelection.field("lastName");
        addressSelection.field("phone");
        addressSelection.field("provinceCode");
        addressSelection.field("name");
        addressSelection.field("address1");
        addressSelection.field("address2");
        addressSelection.field("city");
        addressSelection.field("province");
        addressSelection.field("zip");
        addressSelection.field("country");
    }


    /**
     * Selects shop, then products(query, first), then edges. Each node carries title, images and
     * variants with price and title.
     */
    private static final void productSubscriptionShopFields(String $tag, StorefrontQuery.QuerySelection querySelection) {
        Intrinsics.checkNotNullParameter($tag, "$tag");
        querySelection.field("shop");
        querySelection.builder.append('{');
        StorefrontQuery.ShopSelection shopSelection = new StorefrontQuery.ShopSelection(querySelection.builder);
        fetchProductSubscriptions($tag, shopSelection);
        querySelection.builder.append('}');
    }


    private static final void productSubscriptionProductsFields(String $tag, StorefrontQuery.ShopSelection shopSelection) {
        Intrinsics.checkNotNullParameter($tag, "$tag");
        shopSelection.field("products");
        StorefrontQuery.ShopSelection.ProductArgs arguments = shopSelection.new ProductArgs(shopSelection.builder);
        fetchProductSubscription($tag, arguments);
        if (!arguments.noArgs) {
            arguments.builder.append(')');
        }
        shopSelection.builder.append('{');
        StorefrontQuery.ProductsConnection productsConnection = new StorefrontQuery.ProductsConnection(shopSelection.builder);
        productSubscriptionDetails(productsConnection);
        shopSelection.builder.append('}');
    }

    private static final void productSubscriptionQueryArgs(String $tag, StorefrontQuery.ShopSelection.ProductArgs productArgs) {
        Intrinsics.checkNotNullParameter($tag, "$tag");
        // For a $tag of "sale" this gives a query value of "tag:sale" and a first value of 10.
        // stringPlus always returns a string, so the query argument is always written.
        String str = Intrinsics.stringPlus("tag:", $tag);
        Objects.requireNonNull(productArgs);
        if (str != null) {
            productArgs.argument("query");
            ProductCollectionFilter.appendQuoted(productArgs.owner.builder, str);
        }
        // Ten products per request. No cursor is sent, so only the first ten tagged products are
        // fetched.
        Integer num = 10;
        if (num != null) {
            productArgs.argument("first");
            productArgs.owner.builder.append(num);
        }
    }

    private static final void productSubscriptionEdgesFields(StorefrontQuery.ProductsConnection productsConnection) {
        productsConnection.field("edges");
        productsConnection.builder.append('{');
        StorefrontQuery.ProductEdge productEdge = new StorefrontQuery.ProductEdge(productsConnection.builder);
        routeGetProductSubscriptionStep6(productEdge);
        productsConnection.builder.append('}');
    }


    private static final void productSubscriptionEdgeFields(StorefrontQuery.ProductEdge productEdge) {
        productEdge.field("node");
        productEdge.builder.append('{');
        StorefrontQuery.ProductSelection productSelection = new StorefrontQuery.ProductSelection(productEdge.builder);
        routeGetProductSubscriptionStep1(productSelection);
        productEdge.builder.append('}');
    }


    /**
     * images and variants each get their own optional argument list and selection block. Each
     * block is closed before the next field starts, so the braces stay balanced.
     */
    private static final void productSubscriptionProductFields(StorefrontQuery.ProductSelection productSelection) {
        productSelection.field("title");
        productSelection.field("images");
        StorefrontQuery.ProductSelection.ImagesArgs imagesArgs = productSelection.new ImagesArgs(productSelection.builder);
        routeGetProductSubscriptionStep4(imagesArgs);
        if (!imagesArgs.noArgs) {
            imagesArgs.builder.append(')');
        }
        productSelection.builder.append('{');
        StorefrontQuery.ImagesConnection imagesConnection = new StorefrontQuery.ImagesConnection(productSelection.builder);
        routeGetProductSubscriptionStep7(imagesConnection);
        productSelection.builder.append('}');
        productSelection.field("variants");
        StorefrontQuery.ProductSelection.VariantsArgs variantsArgs = productSelection.new VariantsArgs(productSelection.builder);
        routeGetProductSubscriptionStep8(variantsArgs);
        if (!variantsArgs.noArgs) {
            variantsArgs.builder.append(')');
        }
        productSelection.builder.append('{');
        StorefrontQuery.VariantsConnection variantsConnection = new StorefrontQuery.VariantsConnection(productSelection.builder);
        configureProductSubscription(variantsConnection);
        productSelection.builder.append('}');
    }

    private static final void productSubscriptionImageEdgesFields(StorefrontQuery.ImagesConnection imagesConnection) {
        imagesConnection.field("edges");
        imagesConnection.builder.append('{');
        StorefrontQuery.ImageEdge imageEdge = new StorefrontQuery.ImageEdge(imagesConnection.builder);
        routeGetProductSubscriptionStep5(imageEdge);
        imagesConnection.builder.append('}');
    }


    private static final void productSubscriptionImageEdgeFields(StorefrontQuery.ImageEdge imageEdge) {
        imageEdge.field("node");
        imageEdge.builder.append('{');
        StorefrontQuery.ImageNode imageNode = new StorefrontQuery.ImageNode(imageEdge.builder);
        routeGetProductSubscriptionStep3(imageNode);
        imageEdge.builder.append('}');
    }


    private static final void productSubscriptionImageNodeFields(StorefrontQuery.ImageNode imageNode) {
        imageNode.field("originalSrc");
    }


    private static final void productSubscriptionVariantsFields(StorefrontQuery.VariantsConnection variantsConnection) {
        variantsConnection.field("edges");
        variantsConnection.builder.append('{');
        StorefrontQuery.VariantEdge variantEdge = new StorefrontQuery.VariantEdge(variantsConnection.builder);
        routeGetProductSubscriptionStep2(variantEdge);
        variantsConnection.builder.append('}');
    }

    private static final void productSubscriptionVariantEdgeFields(StorefrontQuery.VariantEdge variantEdge) {
        variantEdge.field("node");
        variantEdge.builder.append('{');
        StorefrontQuery.VariantNode variantNode = new StorefrontQuery.VariantNode(variantEdge.builder);
        addProductSubscriptionFields(variantNode);
        variantEdge.builder.append('}');
    }

    private static final void productSubscriptionVariantNodeFields(StorefrontQuery.VariantNode variantNode) {
        variantNode.field("price");
        variantNode.field("title");
    }


    /**
     * Email and password are required by the RegistrationInput constructor. First and last names
     * are set as optional values.
     */
    private final StorefrontQuery.RegistrationInput inputForRegistration(String firstName, String lastName, String email, String password) {
        StorefrontQuery.RegistrationInput registrationInput = new StorefrontQuery.RegistrationInput(email, password);
        registrationInput.firstName = ProductSortKey.optional(firstName);
        registrationInput.lastName = ProductSortKey.optional(lastName);
        return registrationInput;
    }


    /**
     * Entry point for the gift-list query: shop, then collectionByHandle(handle), then products
     * with first, cursor, sortKey and reverse, then edges and pageInfo. The same parameters are
     * passed down unchanged, and each level repeats the null checks.
     */
    private static final void giftListQuery(String $handle, int $limit, List $productEdgeList, StorefrontQuery.SortKeysArgument $productCollectionSortKeys, boolean $reverse, StorefrontQuery.QuerySelection querySelection) {
        Intrinsics.checkNotNullParameter($handle, "$handle");
        Intrinsics.checkNotNullParameter($productEdgeList, "$productEdgeList");
        Intrinsics.checkNotNullParameter($productCollectionSortKeys, "$productCollectionSortKeys");
        querySelection.field("shop");
        querySelection.builder.append('{');
        StorefrontQuery.ShopSelection shopSelection = new StorefrontQuery.ShopSelection(querySelection.builder);
        giftListCollectionFields($handle, $limit, $productEdgeList, $productCollectionSortKeys, $reverse, shopSelection);
        querySelection.builder.append('}');
    }


    private static final void giftListCollectionFields(String $handle, int $limit, List $productEdgeList, StorefrontQuery.SortKeysArgument $productCollectionSortKeys, boolean $reverse, StorefrontQuery.ShopSelection shopSelection) {
        Intrinsics.checkNotNullParameter($handle, "$handle");
        Intrinsics.checkNotNullParameter($productEdgeList, "$productEdgeList");
        Intrinsics.checkNotNullParameter($productCollectionSortKeys, "$productCollectionSortKeys");
        shopSelection.field("collectionByHandle");
        shopSelection.builder.append("(handle:");
        ProductCollectionFilter.appendQuoted(shopSelection.builder, $handle);
        shopSelection.builder.append(')');
        shopSelection.builder.append('{');
        StorefrontQuery.CollectionSelection collectionSelection = new StorefrontQuery.CollectionSelection(shopSelection.builder);
        giftListProductsFields($limit, $productEdgeList, $productCollectionSortKeys, $reverse, collectionSelection);
        shopSelection.builder.append('}');
    }

    private static final void giftListProductsFields(int $limit, List $productEdgeList, StorefrontQuery.SortKeysArgument $productCollectionSortKeys, boolean $reverse, StorefrontQuery.CollectionSelection collectionSelection) {
        Intrinsics.checkNotNullParameter($productEdgeList, "$productEdgeList");
        Intrinsics.checkNotNullParameter($productCollectionSortKeys, "$productCollectionSortKeys");
        collectionSelection.field("products");
        StorefrontQuery.CollectionSelection.ProductsArgs arguments = collectionSelection.new ProductsArgs(collectionSelection.builder);
        giftListProductsArgs($limit, $productEdgeList, $productCollectionSortKeys, $reverse, arguments);
        if (!arguments.noArgs) {
            arguments.builder.append(')');
        }
        collectionSelection.builder.append('{');
        StorefrontQuery.ProductsConnection productsConnection = new StorefrontQuery.ProductsConnection(collectionSelection.builder);
        giftListProductEdgesFields(productsConnection);
        collectionSelection.builder.append('}');
    }

    private static final void giftListProductsArgs(int $limit, List $productEdgeList, StorefrontQuery.SortKeysArgument $productCollectionSortKeys, boolean $reverse, StorefrontQuery.CollectionSelection.ProductsArgs productsArgs) {
        Intrinsics.checkNotNullParameter($productEdgeList, "$productEdgeList");
        Intrinsics.checkNotNullParameter($productCollectionSortKeys, "$productCollectionSortKeys");
        // $limit is the page size for each request. The same sort key and reverse flag are sent
        // with every page.
        productsArgs.first($limit);
        String str = null;
        if (!$productEdgeList.isEmpty()) {
            // Page on from the cursor of the last loaded edge
            EdgeData lastEdge = (StorefrontQuery.ProductEdgeData) $productEdgeList.get($productEdgeList.size() - 1);
            // The cursor is taken from responseData when the server returned one, and from
            // optimisticData otherwise. With an empty list, str stays null and cursor() is called
            // with null.
            str = (String) (lastEdge.responseData.containsKey("cursor") ? lastEdge.responseData : lastEdge.optimisticData).get("cursor");
        }
        productsArgs.cursor(str);
        productsArgs.sortKey($productCollectionSortKeys);
        productsArgs.reverse($reverse);
    }

    private static final void giftListProductEdgesFields(StorefrontQuery.ProductsConnection productsConnection) {
        productsConnection.field("edges");
        productsConnection.builder.append('{');
        StorefrontQuery.ProductEdge productEdge = new StorefrontQuery.ProductEdge(productsConnection.builder);
        routeGiftListQueryStep5(productEdge);
        productsConnection.builder.append('}');
        // pageInfo sits beside edges inside the products connection, not inside an edge, so it is
        // appended after the edges brace closes.
        productsConnection.field("pageInfo");
        productsConnection.builder.append('{');
        StorefrontQuery.PageInfo pageInfo = new StorefrontQuery.PageInfo(productsConnection.builder);
        routeGiftListQueryStep6(pageInfo);
        productsConnection.builder.append('}');
    }


    /**
     * cursor is requested next to node because giftListProductsArgs reads it from the last loaded
     * edge to ask for the following page.
     */
    private static final void giftListProductEdgeFields(StorefrontQuery.ProductEdge productEdge) {
        productEdge.field("node");
        productEdge.builder.append('{');
        StorefrontQuery.ProductSelection productSelection = new StorefrontQuery.ProductSelection(productEdge.builder);
        routeGiftListQueryStep7(productSelection);
        productEdge.builder.append('}');
        productEdge.field("cursor");
    }

    /**
     * Per product: title, productType and the default fields, then images and variants, each with
     * its own arguments and nested edges.
     */
    private static final void giftListProductFields(StorefrontQuery.ProductSelection productSelection) {
        productSelection.field("title");
        productSelection.field("productType");
        productSelection.addDefaultFields();
        productSelection.field("images");
        StorefrontQuery.ProductSelection.ImagesArgs imagesArgs = productSelection.new ImagesArgs(productSelection.builder);
        configureGiftList(imagesArgs);
        if (!imagesArgs.noArgs) {
            imagesArgs.builder.append(')');
        }
        productSelection.builder.append('{');
        StorefrontQuery.ImagesConnection imagesConnection = new StorefrontQuery.ImagesConnection(productSelection.builder);
        giftListNested(imagesConnection);
        productSelection.builder.append('}');
        productSelection.field("variants");
        StorefrontQuery.ProductSelection.VariantsArgs variantsArgs = productSelection.new VariantsArgs(productSelection.builder);
        routeGiftListQueryStep2(variantsArgs);
        if (!variantsArgs.noArgs) {
            variantsArgs.builder.append(')');
        }
        productSelection.builder.append('{');
        StorefrontQuery.VariantsConnection variantsConnection = new StorefrontQuery.VariantsConnection(productSelection.builder);
        giftListDetails(variantsConnection);
        productSelection.builder.append('}');
    }


    private static final void giftListImageEdgesFields(StorefrontQuery.ImagesConnection imagesConnection) {
        imagesConnection.field("edges");
        imagesConnection.builder.append('{');
        StorefrontQuery.ImageEdge imageEdge = new StorefrontQuery.ImageEdge(imagesConnection.builder);
        routeGiftListQueryStep3(imageEdge);
        imagesConnection.builder.append('}');
    }

    private static final void giftListImageEdgeFields(StorefrontQuery.ImageEdge imageEdge) {
        imageEdge.field("node");
        imageEdge.builder.append('{');
        StorefrontQuery.ImageNode imageNode = new StorefrontQuery.ImageNode(imageEdge.builder);
        routeGiftListQueryStep4ImageNode(imageNode);
        imageEdge.builder.append('}');
    }

    private static final void giftListImageNodeFields(StorefrontQuery.ImageNode imageNode) {
        imageNode.field("originalSrc");
    }


    private static final void giftListVariantsFields(StorefrontQuery.VariantsConnection variantsConnection) {
        variantsConnection.field("edges");
        variantsConnection.builder.append('{');
        StorefrontQuery.VariantEdge variantEdge = new StorefrontQuery.VariantEdge(variantsConnection.builder);
        routeGiftListQueryStep4VariantEdge(variantEdge);
        variantsConnection.builder.append('}');
    }


    private static final void giftListVariantEdgeFields(StorefrontQuery.VariantEdge variantEdge) {
        variantEdge.field("node");
        variantEdge.builder.append('{');
        StorefrontQuery.VariantNode variantNode = new StorefrontQuery.VariantNode(variantEdge.builder);
        routeGiftListQueryStep1(variantNode);
        variantEdge.builder.append('}');
    }

    /**
     * compareAtPrice is requested next to price so both can be read from the same variant node.
     */
    private static final void giftListVariantNodeFields(StorefrontQuery.VariantNode variantNode) {
        variantNode.field("price");
        variantNode.field("title");
        variantNode.field("compareAtPrice");
    }


    /**
     * hasNextPage is the only page info requested. It tells whether more products follow the last
     * returned edge.
     */
    private static final void giftListPageInfoFields(StorefrontQuery.PageInfo pageInfo) {
        pageInfo.field("hasNextPage");
    }


    /**
     * Login mutation. The input object is written by hand between "(input:" and ")", with email
     * and password each passed through appendQuoted. The payload selection follows in braces.
     */
    private static final void loginMutationFields(String email, String pass, StorefrontQuery.MutationSelection mutationSelection) {
        Intrinsics.checkNotNullParameter(email, "$email");
        Intrinsics.checkNotNullParameter(pass, "$pass");
        StorefrontQuery.LoginInput loginInput = INSTANCE.inputForLogin(email, pass);
        mutationSelection.field("customerAccessTokenCreate");
        mutationSelection.builder.append("(input:");
        StringBuilder queryBuilder = mutationSelection.builder;
        Objects.requireNonNull(loginInput);
        queryBuilder.append('{');
        queryBuilder.append("");
        queryBuilder.append("email:");
        ProductCollectionFilter.appendQuoted(queryBuilder, loginInput.email.toString());
        // The comma separates the two input fields. Any field added to this input needs its own
        // separator.
        queryBuilder.append(",");
        queryBuilder.append("password:");
        ProductCollectionFilter.appendQuoted(queryBuilder, loginInput.password.toString());
        queryBuilder.append('}');
        mutationSelection.builder.append(')');
        mutationSelection.builder.append('{');
        StorefrontQuery.CustomerAccessTokenPayload customerAccessTokenPayload = new StorefrontQuery.CustomerAccessTokenPayload(mutationSelection.builder);
        configureLoginInput(customerAccessTokenPayload);
        mutationSelection.builder.append('}');
    }

    /**
     * Both the token and customerUserErrors are requested, so a failed login can be read from the
     * errors when no token comes back.
     */
    private static final void loginPayloadFields(StorefrontQuery.CustomerAccessTokenPayload customerAccessTokenPayload) {
        customerAccessTokenPayload.field("customerAccessToken");
        customerAccessTokenPayload.builder.append('{');
        StorefrontQuery.AccessTokenSelection accessTokenSelection = new StorefrontQuery.AccessTokenSelection(customerAccessTokenPayload.builder);
        configureLoginResult(accessTokenSelection);
        customerAccessTokenPayload.builder.append('}');
        customerAccessTokenPayload.field("customerUserErrors");
        customerAccessTokenPayload.builder.append('{');
        StorefrontQuery.UserErrorSelection userErrorSelection = new StorefrontQuery.UserErrorSelection(customerAccessTokenPayload.builder);
        configureLoginQuery(userErrorSelection);
        customerAccessTokenPayload.builder.append('}');
    }


    private static final void loginTokenFields(StorefrontQuery.AccessTokenSelection accessTokenSelection) {
        accessTokenSelection.field("accessToken");
        accessTokenSelection.field("expiresAt");
    }


    private static final void loginUserErrorFields(StorefrontQuery.UserErrorSelection userErrorSelection) {
        userErrorSelection.field("field");
        userErrorSelection.field("message");
    }


    /**
     * Same inline-token pattern as the default address query. Both arguments are null-checked
     * before any text is written, so a failed check leaves the builder untouched.
     */
    private static final void orderHistoryCustomerFields(String $accessToken, ArrayList orderEdgeList, StorefrontQuery.QuerySelection querySelection) {
        Intrinsics.checkNotNullParameter($accessToken, "$accessToken");
        Intrinsics.checkNotNullParameter(orderEdgeList, "$orderEdgeList");
        querySelection.field("customer");
        querySelection.builder.append("(customerAccessToken:");
        ProductCollectionFilter.appendQuoted(querySelection.builder, $accessToken);
        querySelection.builder.append(')');
        querySelection.builder.append('{');
        StorefrontQuery.CustomerSelection customerSelection = new StorefrontQuery.CustomerSelection(querySelection.builder);
        configureOrderHistory(orderEdgeList, customerSelection);
        querySelection.builder.append('}');
    }


    /**
     * The orders field carries whatever arguments the args helper writes. The connection selection
     * follows in braces.
     */
    private static final void orderHistoryOrdersFields(ArrayList orderEdgeList, StorefrontQuery.CustomerSelection customerSelection) {
        Intrinsics.checkNotNullParameter(orderEdgeList, "$orderEdgeList");
        customerSelection.field("orders");
        StorefrontQuery.CustomerSelection.OrdersArgs arguments = customerSelection.new OrdersArgs(customerSelection.builder);
        configureOrderHistoryFilter(orderEdgeList, arguments);
        if (!arguments.noArgs) {
            arguments.builder.append(')');
        }
        customerSelection.builder.append('{');
        StorefrontQuery.OrdersConnection ordersConnection = new StorefrontQuery.OrdersConnection(customerSelection.builder);
        orderHistoryDetails(ordersConnection);
        customerSelection.builder.append('}');
    }

    private static final void orderHistoryOrdersArgs(ArrayList orderEdgeList, StorefrontQuery.CustomerSelection.OrdersArgs ordersArgs) {
        Intrinsics.checkNotNullParameter(orderEdgeList, "$orderEdgeList");
        // Ten orders per page.
        Integer num = 10;
        Objects.requireNonNull(ordersArgs);
        if (num != null) {
            ordersArgs.argument("first");
            ordersArgs.owner.builder.append(num);
        }
        String str = null;
        if (!orderEdgeList.isEmpty()) {
            // Only the last edge's cursor matters. If the list is empty, or the last edge has a
            // null cursor, no "after" argument is written and the first page of ten is requested.
            str = ((OrdersEdge) orderEdgeList.get(orderEdgeList.size() - 1)).getCursor();
        }
        if (str != null) {
            ordersArgs.argument("after");
            ProductCollectionFilter.appendQuoted(ordersArgs.owner.builder, str);
        }
        // reverse is always true, so orders come back in reverse order of the sort key.
        Boolean bool = Boolean.TRUE;
        if (bool != null) {
            ordersArgs.argument("reverse");
            ordersArgs.owner.builder.append(bool);
        }
        ordersArgs.argument("sortKey");
        // Unlike the string arguments above, the sort key is appended without appendQuoted,
        // because GraphQL enum values are written as bare names.
        ordersArgs.owner.builder.append(OrderSortKeys.nameOf(1));
    }

    private static final void orderHistoryConnectionFields(StorefrontQuery.OrdersConnection ordersConnection) {
        ordersConnection.field("edges");
        ordersConnection.builder.append('{');
        StorefrontQuery.OrderEdge orderEdge = new StorefrontQuery.OrderEdge(ordersConnection.builder);
        routeOrderHistoryQueryStep2(orderEdge);
        ordersConnection.builder.append('}');
        ordersConnection.field("pageInfo");
        ordersConnection.builder.append('{');
        StorefrontQuery.PageInfo pageInfo = new StorefrontQuery.PageInfo(ordersConnection.builder);
        configureOrderHistoryEntries(pageInfo);
        ordersConnection.builder.append('}');
    }


    /**
     * The cursor fetched here is what orderHistoryOrdersArgs reads from the last OrdersEdge to
     * fill the "after" argument of the next page.
     */
    private static final void orderHistoryEdgeFields(StorefrontQuery.OrderEdge orderEdge) {
        orderEdge.field("cursor");
        orderEdge.field("node");
        orderEdge.builder.append('{');
        StorefrontQuery.OrderSelection orderSelection = new StorefrontQuery.OrderSelection(orderEdge.builder);
        addOrderHistoryFields(orderSelection);
        orderEdge.builder.append('}');
    }


    /**
     * Per order: number, shipping address, dates and totals, contact fields, shipping price and
     * the first ten line items.
     */
    private static final void orderHistoryNodeFields(StorefrontQuery.OrderSelection orderSelection) {
        orderSelection.field("orderNumber");
        orderSelection.field("shippingAddress");
        orderSelection.builder.append('{');
        StorefrontQuery.AddressSelection addressSelection = new StorefrontQuery.AddressSelection(orderSelection.builder);
        orderHistoryAddressFields(addressSelection);
        orderSelection.builder.append('}');
        orderSelection.field("processedAt");
        orderSelection.field("totalPrice");
        orderSelection.field("totalRefunded");
        orderSelection.field("subtotalPrice");
        orderSelection.field("customerUrl");
        orderSelection.field("currencyCode");
        orderSelection.field("customerLocale");
        orderSelection.field("email");
        orderSelection.field("phone");
        // totalShippingPriceV2 is the only price here with a sub-selection (amount and
        // currencyCode). The other totals are requested as plain fields.
        orderSelection.field("totalShippingPriceV2");
        orderSelection.builder.append('{');
        StorefrontQuery.MoneySelection moneySelection = new StorefrontQuery.MoneySelection(orderSelection.builder);
        orderHistoryMoneyFields(moneySelection);
        orderSelection.builder.append('}');
        orderSelection.field("lineItems");
        StorefrontQuery.OrderSelection.LineItemsArgs arguments = orderSelection.new LineItemsArgs(orderSelection.builder);
        orderHistoryLineItemsArgs(arguments);
        if (!arguments.noArgs) {
            arguments.builder.append(')');
        }
        orderSelection.builder.append('{');
        StorefrontQuery.LineItemsConnection lineItemsConnection = new StorefrontQuery.LineItemsConnection(orderSelection.builder);
        orderHistoryLineItemsFields(lineItemsConnection);
        orderSelection.builder.append('}');
    }


    private static final void orderHistoryAddressFields(StorefrontQuery.AddressSelection addressSelection) {
        addressSelection.field("address1");
        addressSelection.field("address2");
        addressSelection.field("city");
        addressSelection.field("country");
        addressSelection.field("company");
        addressSelection.field("phone");
        addressSelection.field("firstName");
        addressSelection.field("lastName");
        addressSelection.field("province");
        addressSelection.field("zip");
        addressSelection.field("name");
    }

    private static final void orderHistoryMoneyFields(StorefrontQuery.MoneySelection moneySelection) {
        moneySelection.field("amount");
        moneySelection.field("currencyCode");
    }

    /**
     * Only the first ten line items of each order are requested. No cursor is sent, so items past
     * the tenth are never fetched.
     */
    private static final void orderHistoryLineItemsArgs(StorefrontQuery.OrderSelection.LineItemsArgs lineItemsArgs) {
        Integer num = 10;
        Objects.requireNonNull(lineItemsArgs);
        if (num != null) {
            lineItemsArgs.argument("first");
            lineItemsArgs.owner.builder.append(num);
        }
    }

    private static final void orderHistoryLineItemsFields(StorefrontQuery.LineItemsConnection lineItemsConnection) {
        lineItemsConnection.field("edges");
        lineItemsConnection.builder.append('{');
        StorefrontQuery.LineItemEdge lineItemEdge = new StorefrontQuery.LineItemEdge(lineItemsConnection.builder);
        routeOrderHistoryQueryStep1(lineItemEdge);
        lineItemsConnection.builder.append('}');
    }


}

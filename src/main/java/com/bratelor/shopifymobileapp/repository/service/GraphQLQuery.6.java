package com.bratelor.shopifymobileapp.repository.service;

import app.obfuscated.transport.StorefrontField;

import qb.h_2;

import sb.b_2;
import sb.c_2;
import sb.d_2;

// Holds the code that writes GraphQL query text.
public final class GraphQLQuery {

    /**
     * Every builder here wraps the same StringBuilder (field a), so text comes out in call order.
     * Each '{' appended must be matched by a '}' in the same method.
     */
    private static final void searchProductCollectionsEdgeFields(h_2.v_2 edges) {
        // Field order inside a GraphQL selection does not change the data returned, so cursor may
        // come before or after node.
        edges.c("cursor");
        edges.c("node");
        edges.a.append('{');
        selectSearchProductCollectionsNode(new h_2.w_2(edges.a));
        edges.a.append('}');
    }

    private static final void searchProductCollectionsNodeFields(h_2.w_2 node) {
        node.c("handle");
    }

    private static final void searchProductCollectionsPageInfoFields(h_2.o1_2 pageInfo) {
        pageInfo.c("hasNextPage");
    }

    private static final void searchProductCollectionsFields(h_2.t_2 collections) {
        collections.c("edges");
        collections.a.append('{');
        routeSearchQueryStep6(new h_2.v_2(collections.a));
        collections.a.append('}');
        collections.c("pageInfo");
        collections.a.append('{');
        selectSearchProductCollectionsPageInfo(new h_2.o1_2(collections.a));
        collections.a.append('}');
    }

    private static final void searchProductImageEdgeFields(h_2.p0_2 edges) {
        edges.c("node");
        edges.a.append('{');
        selectSearchProductImage(new h_2.r0_2(edges.a));
        edges.a.append('}');
    }

    private static final void searchProductImageFields(h_2.r0_2 node) {
        node.c("originalSrc");
    }

    private static final void searchProductOptionFields(h_2.y1_2 options) {
        options.c("name");
        options.c("values");
    }

    private static final void searchProductVariantEdgeFields(h_2.b2_2 edges) {
        edges.c("node");
        edges.a.append('{');
        selectSearchProductVariant(new h_2.c2_2(edges.a));
        edges.a.append('}');
    }

    private static final void searchProductVariantFields(h_2.c2_2 node) {
        node.c("price");
        node.c("compareAtPrice");
        node.c("title");
        node.c("availableForSale");
        node.c("weight");
        node.c("weightUnit");
    }

    private static final void searchProductVariantsFields(h_2.a2_2 variants) {
        variants.c("edges");
        variants.a.append('{');
        addSearchProductFields(new h_2.b2_2(variants.a));
        variants.a.append('}');
    }

    private static final void searchProductSecondCollectionsEdgeFields(h_2.v_2 edges) {
        edges.c("node");
        edges.a.append('{');
        selectSearchProductSecondCollectionsNode(new h_2.w_2(edges.a));
        edges.a.append('}');
        edges.c("cursor");
    }

    private static final void searchProductSecondCollectionsNodeFields(h_2.w_2 node) {
        node.c("handle");
    }

    private static final void searchProductSecondCollectionsPageInfoFields(h_2.o1_2 pageInfo) {
        pageInfo.c("hasNextPage");
    }

    private static final void searchProductSecondCollectionsFields(h_2.t_2 collections) {
        collections.c("edges");
        collections.a.append('{');
        configureSearchProducts(new h_2.v_2(collections.a));
        collections.a.append('}');
        // The page-info selection is written by StorefrontField rather than inline, unlike the
        // first collections selection, which writes pageInfo itself.
        collections.f(StorefrontField.PAGE_INFO);
    }

    /**
     * Selects the product fields used by search. Each nested field's arguments, if any, are
     * written before its '{', and each '{' is closed before the next field name is written. This
     * keeps the shared StringBuilder balanced no matter which sub-builder did the writing.
     */
    private static final void searchProductFields(h_2.z1_2 product) {
        product.c("title");
        product.c("productType");
        product.f();
        product.c("vendor");
        product.c("availableForSale");
        product.c("tags");
        product.c("handle");
        product.c("collections");
        h_2.z1_2.a_2 collectionsArgs = product.new a_2(product.a);
        searchProductCollectionsArguments(collectionsArgs);
        // The argument builder writes onto the same StringBuilder as the product; the closing ')'
        // is added only when its c flag is clear, so the flag must match what the argument method
        // wrote, or the parentheses will not balance.
        if (!collectionsArgs.c) {
            collectionsArgs.a.append(')');
        }
        product.a.append('{');
        searchProductCollectionsFields(new h_2.t_2(product.a));
        product.a.append('}');
        product.c("images");
        h_2.z1_2.c_2 imagesArgs = product.new c_2(product.a);
        searchProductImagesArguments(imagesArgs);
        if (!imagesArgs.c) {
            imagesArgs.a.append(')');
        }
        product.a.append('{');
        selectSearchProductImages(new h_2.o0_2(product.a));
        product.a.append('}');
        product.c("options");
        h_2.z1_2.e_2 optionsArgs = product.new e_2(product.a);
        searchProductOptionsArguments(optionsArgs);
        if (!optionsArgs.c) {
            optionsArgs.a.append(')');
        }
        product.a.append('{');
        searchProductOptionFields(new h_2.y1_2(product.a));
        product.a.append('}');
        product.c("variants");
        h_2.z1_2.f_2 variantsArgs = product.new f_2(product.a);
        searchProductVariantsArguments(variantsArgs);
        if (!variantsArgs.c) {
            variantsArgs.a.append(')');
        }
        product.a.append('{');
        searchProductVariantsFields(new h_2.a2_2(product.a));
        product.a.append('}');
        // This second collections selection has its own argument method and its own edge and
        // page-info builders, so it can be changed without touching the first one.
        product.c("collections");
        h_2.z1_2.a_2 collectionsArgs1 = product.new a_2(product.a);
        searchProductSecondCollectionsArguments(collectionsArgs1);
        if (!collectionsArgs1.c) {
            collectionsArgs1.a.append(')');
        }
        product.a.append('{');
        searchProductSecondCollectionsFields(new h_2.t_2(product.a));
        product.a.append('}');
    }

    private static final void searchCollectionsNodeFields(h_2.w_2 node) {
        node.c("handle");
    }

    private static final void searchCollectionsPageInfoFields(h_2.o1_2 pageInfo) {
        pageInfo.c("hasNextPage");
    }

    private static final void searchCollectionsFields(h_2.t_2 collections) {
        collections.c("edges");
        collections.a.append('{');
        routeSearchQueryStep10(new h_2.v_2(collections.a));
        collections.a.append('}');
        collections.c("pageInfo");
        collections.a.append('{');
        selectSearchCollectionsPageInfo(new h_2.o1_2(collections.a));
        collections.a.append('}');
    }

    private static final void searchCollectionsProductFields(h_2.z1_2 product) {
        product.c("collections");
        h_2.z1_2.a_2 collectionsArgs = product.new a_2(product.a);
        configureSearchQueryItems(collectionsArgs);
        if (!collectionsArgs.c) {
            collectionsArgs.a.append(')');
        }
        product.a.append('{');
        routeSearchQueryStep4(new h_2.t_2(product.a));
        product.a.append('}');
    }

    private static final void searchCollectionsEdgeFields(h_2.v_2 edges) {
        edges.c("node");
        edges.a.append('{');
        selectSearchCollectionsNode(new h_2.w_2(edges.a));
        edges.a.append('}');
    }

    private static final void shippingRateFields(h_2.h2_2 shippingRates) {
        shippingRates.c("price");
        shippingRates.c("title");
        shippingRates.c("handle");
    }

    private static final void shippingRateAvailableRatesFields(h_2.c_2 availableShippingRates) {
        availableShippingRates.c("shippingRates");
        availableShippingRates.a.append('{');
        shippingRateQuery(new h_2.h2_2(availableShippingRates.a));
        availableShippingRates.a.append('}');
        availableShippingRates.c("ready");
    }

    private static final void shippingRateCheckoutFields(h_2.p_2 checkoutFields) {
        checkoutFields.c("webUrl");
        checkoutFields.c("totalPrice");
        checkoutFields.c("taxesIncluded");
        checkoutFields.c("totalTax");
        checkoutFields.c("subtotalPrice");
        checkoutFields.c("availableShippingRates");
        checkoutFields.a.append('{');
        selectShippingRateAvailableRates(new h_2.c_2(checkoutFields.a));
        checkoutFields.a.append('}');
    }

    private static final void shippingRateNodeFields(h_2.h1_2 node) {
        // d opens the block for the Checkout fields, and the '}' after them closes it; the two
        // calls must stay paired.
        node.d("Checkout");
        shippingRateCheckoutFields(new h_2.p_2(node.a));
        node.a.append('}');
    }

    /**
     * Writes the root selection node(id: …) and puts the Checkout fields under it. The id goes
     * through b_2.a like every other string argument in this file, never by plain append.
     */
    private static final void shippingRateRootFields(String checkOutIds, h_2.e2_2 root) {
        root.c("node");
        root.a.append("(id:");
        // The id string is written as given; no check is made here for null or empty values.
        b_2.a(root.a, checkOutIds);
        root.a.append(')');
        root.a.append('{');
        fetchShippingRate(new h_2.h1_2(root.a));
        root.a.append('}');
    }

    private static final void subscriptionListImageFields(h_2.r0_2 node) {
        node.c("originalSrc");
    }

    private static final void subscriptionListImageEdgeFields(h_2.p0_2 edges) {
        edges.c("node");
        edges.a.append('{');
        routeSubscriptionListQueryStep1(new h_2.r0_2(edges.a));
        edges.a.append('}');
    }

    private static final void subscriptionListImagesFields(h_2.o0_2 images) {
        images.c("edges");
        images.a.append('{');
        selectSubscriptionListImageEdge(new h_2.p0_2(images.a));
        images.a.append('}');
    }

    private static final void subscriptionListVariantFields(h_2.c2_2 node) {
        node.c("price");
        node.c("title");
        node.c("compareAtPrice");
    }

    private static final void subscriptionListVariantEdgeFields(h_2.b2_2 edges) {
        edges.c("node");
        edges.a.append('{');
        selectSubscriptionListVariant(new h_2.c2_2(edges.a));
        edges.a.append('}');
    }

    private static final void subscriptionListVariantsFields(h_2.a2_2 variants) {
        variants.c("edges");
        variants.a.append('{');
        selectSubscriptionListVariantEdge(new h_2.b2_2(variants.a));
        variants.a.append('}');
    }

    private static final void subscriptionListProductFields(h_2.z1_2 product) {
        product.c("title");
        product.c("productType");
        product.f();
        product.c("images");
        h_2.z1_2.c_2 imagesArgs = product.new c_2(product.a);
        configureSubscriptionListDetails2(imagesArgs);
        if (!imagesArgs.c) {
            imagesArgs.a.append(')');
        }
        product.a.append('{');
        selectSubscriptionListImages(new h_2.o0_2(product.a));
        product.a.append('}');
        product.c("variants");
        h_2.z1_2.f_2 variantsArgs = product.new f_2(product.a);
        configureSubscriptionList(variantsArgs);
        if (!variantsArgs.c) {
            variantsArgs.a.append(')');
        }
        product.a.append('{');
        selectSubscriptionListVariants(new h_2.a2_2(product.a));
        product.a.append('}');
    }

    private static final void subscriptionListProductEdgeFields(h_2.w1_2 edges) {
        edges.c("node");
        edges.a.append('{');
        subscriptionListItems(new h_2.z1_2(edges.a));
        edges.a.append('}');
        edges.c("cursor");
    }

    private static final void subscriptionListProductsFields(h_2.t1_2 products) {
        products.c("edges");
        products.a.append('{');
        routeSubscriptionListQueryStep4(new h_2.w1_2(products.a));
        products.a.append('}');
    }

    /**
     * productCount, the sort keys and the flag are all passed to the products argument method.
     * Nothing here limits productCount or looks at it.
     */
    private static final void subscriptionListCollectionFields(int productCount, h_2.s1_2 productCollectionSortKeys,
            boolean productsFlag, h_2.w_2 collection) {
        collection.c("products");
        h_2.w_2.a_2 productsArgs = collection.new a_2(collection.a);
        subscriptionListProductsArguments(productCount, productCollectionSortKeys, productsFlag, productsArgs);
        if (!productsArgs.c) {
            productsArgs.a.append(')');
        }
        collection.a.append('{');
        subscriptionListProductsFields(new h_2.t1_2(collection.a));
        collection.a.append('}');
    }

    /**
     * The collection is looked up by handle under shop, so the products selection only applies to
     * that one collection.
     */
    private static final void subscriptionListShopFields(String handle, int productCount,
            h_2.s1_2 productCollectionSortKeys, boolean productsFlag, h_2.i2_2 shop) {
        shop.c("collectionByHandle");
        shop.a.append("(handle:");
        b_2.a(shop.a, handle);
        shop.a.append(')');
        shop.a.append('{');
        subscriptionListCollectionFields(productCount, productCollectionSortKeys, productsFlag, new h_2.w_2(shop.a));
        shop.a.append('}');
    }

    private static final void subscriptionListRootFields(String handle, int productCount,
            h_2.s1_2 productCollectionSortKeys, boolean productsFlag, h_2.e2_2 root) {
        root.c("shop");
        root.a.append('{');
        subscriptionListShopFields(handle, productCount, productCollectionSortKeys, productsFlag, new h_2.i2_2(root.a));
        root.a.append('}');
    }

    private static final void updateAddressAddressFields(h_2.w0_2 addressFields) {
        addressFields.c("firstName");
        addressFields.c("lastName");
        addressFields.c("city");
        addressFields.c("company");
        addressFields.c("country");
        addressFields.c("phone");
        addressFields.c("province");
        addressFields.c("zip");
        addressFields.c("address1");
        addressFields.c("address2");
    }

    private static final void updateAddressUserErrorFields(h_2.k2_2 userError) {
        userError.c("field");
        userError.c("message");
    }

    private static final void updateAddressPayloadFields(h_2.f0_2 payload) {
        payload.c("customerAddress");
        payload.a.append('{');
        updateAddressDetails(new h_2.w0_2(payload.a));
        payload.a.append('}');
        payload.c("userErrors");
        payload.a.append('{');
        selectUpdateAddressUserErrors(new h_2.k2_2(payload.a));
        payload.a.append('}');
    }

    /**
     * The arguments are written in the order customerAccessToken, id, address, separated by
     * commas. The id is taken from the o field of the c_2 value, and the address input writes its
     * own text.
     */
    private static final void updateAddressMutationFields(String accessToken, c_2 id, h_2.v0_2 addressInput,
            h_2.f1_2 mutation) {
        mutation.c("customerAddressUpdate");
        mutation.a.append("(customerAccessToken:");
        b_2.a(mutation.a, accessToken);
        mutation.a.append(",id:");
        b_2.a(mutation.a, id.o);
        mutation.a.append(",address:");
        // The address input object appends itself, so its form is decided by v0_2 and not here.
        addressInput.a(mutation.a);
        mutation.a.append(')');
        mutation.a.append('{');
        selectUpdateAddressPayload(new h_2.f0_2(mutation.a));
        mutation.a.append('}');
    }

    private static final void updateDefaultAddressPayloadFields(h_2.i0_2 payload) {
        payload.c("customer");
        payload.a.append('{');
        configureDefaultAddressUpdate(new h_2.j0_2(payload.a));
        payload.a.append('}');
        // userErrors is written through StorefrontField here, while the customer selection before
        // it is written inline.
        StorefrontField userErrors = StorefrontField.USER_ERRORS;
        payload.c("userErrors");
        payload.a.append('{');
        userErrors.i(new h_2.k2_2(payload.a));
        payload.a.append('}');
    }

    private static final void updateDefaultAddressCustomerFields(h_2.j0_2 customerRef) {
        customerRef.c("id");
    }

    private static final void updateDefaultAddressUserErrorFields(h_2.k2_2 userError) {
        userError.c("field");
        userError.c("message");
    }

    private static final void updateDefaultAddressMutationFields(String accessToken, c_2 addressId,
            h_2.f1_2 mutation) {
        mutation.c("customerDefaultAddressUpdate");
        mutation.a.append("(customerAccessToken:");
        b_2.a(mutation.a, accessToken);
        mutation.a.append(",addressId:");
        // As in the other mutations, the id written is the o field of the c_2 value, not the value
        // itself.
        b_2.a(mutation.a, addressId.o);
        mutation.a.append(')');
        mutation.a.append('{');
        selectUpdateDefaultAddressPayload(new h_2.i0_2(mutation.a));
        mutation.a.append('}');
    }

    private static final void updateUserEmailCheckoutFields(h_2.p_2 checkoutFields) {
        checkoutFields.c("webUrl");
        checkoutFields.c("ready");
    }

    private static final void updateUserEmailUserErrorFields(h_2.k2_2 userError) {
        userError.c("field");
        userError.c("message");
    }

    private static final void updateUserEmailPayloadFields(h_2.l_2 payload) {
        payload.c("checkout");
        payload.a.append('{');
        submitUserEmailUpdate(new h_2.p_2(payload.a));
        payload.a.append('}');
        payload.c("userErrors");
        payload.a.append('{');
        addUpdateUserEmailFields(new h_2.k2_2(payload.a));
        payload.a.append('}');
    }

    /**
     * checkoutId comes from the o field of the c_2 value, while email is a plain string; both pass
     * through b_2.a.
     */
    private static final void updateUserEmailMutationFields(c_2 checkOutIDs, String email, h_2.f1_2 mutation) {
        mutation.c("checkoutEmailUpdate");
        mutation.a.append("(checkoutId:");
        b_2.a(mutation.a, checkOutIDs.o);
        mutation.a.append(",email:");
        b_2.a(mutation.a, email);
        mutation.a.append(')');
        mutation.a.append('{');
        selectUpdateUserEmailPayload(new h_2.l_2(mutation.a));
        mutation.a.append('}');
    }

    private static final void updateUserInformationPayloadFields(h_2.l0_2 payload) {
        // The customer sub-selection is written by StorefrontField.CUSTOMER; only the userErrors
        // selection is built in this class.
        StorefrontField customer = StorefrontField.CUSTOMER;
        payload.c("customer");
        payload.a.append('{');
        customer.f(new h_2.j0_2(payload.a));
        payload.a.append('}');
        payload.c("userErrors");
        payload.a.append('{');
        selectUpdateUserInformationUserErrors(new h_2.k2_2(payload.a));
        payload.a.append('}');
    }

    /**
     * Writes the customerUpdate mutation with the access token and a customer input object, then
     * the payload selection. The input object is assembled by hand so that unset fields are left
     * out entirely.
     */
    private static final void updateUserInformationMutationFields(String accessToken, String firstName,
            String lastName, h_2.f1_2 mutation) {
        // Only firstName and lastName are built from arguments; the other four inputs come from
        // d_2.b(), so whether password, email, phone and acceptsMarketing are written at all
        // depends only on the p flag that b() leaves on them.
        d_2 passwordInput = d_2.b();
        d_2 emailInput = d_2.b();
        d_2 phoneInput = d_2.b();
        d_2 acceptsMarketingInput = d_2.b();
        d_2 firstNameInput = d_2.a(firstName);
        d_2 lastNameInput = d_2.a(lastName);
        mutation.c("customerUpdate");
        mutation.a.append("(customerAccessToken:");
        b_2.a(mutation.a, accessToken);
        mutation.a.append(",customer:");
        StringBuilder builder = mutation.a;
        // Writes the customer input, leaving out the fields that are not set.
        builder.append('{');
        // The separator starts empty so the first field written gets no leading comma, and every
        // field written sets it to "," so each later one is preceded by exactly one. With only
        // lastName and email present, the input reads "{lastName:…,email:…}" with no stray comma
        // after the brace.
        String separator = "";
        // The p flag decides whether the key is written at all; a set flag with a null value still
        // writes the key with the literal null, which is not the same as leaving the key out.
        if (firstNameInput.p) {
            // The first field never needs a separator, so nothing meaningful goes before it.
            builder.append("");
            builder.append("firstName:");
            Object value = firstNameInput.o;
            if (value != null) {
                b_2.a(builder, (String) value);
            } else {
                builder.append("null");
            }
            separator = ",";
        }
        if (lastNameInput.p) {
            builder.append(separator);
            builder.append("lastName:");
            Object value = lastNameInput.o;
            if (value != null) {
                b_2.a(builder, (String) value);
            } else {
                builder.append("null");
            }
            separator = ",";
        }
        if (emailInput.p) {
            builder.append(separator);
            builder.append("email:");
            Object value = emailInput.o;
            if (value != null) {
                b_2.a(builder, (String) value);
            } else {
                builder.append("null");
            }
            separator = ",";
        }
        if (phoneInput.p) {
            builder.append(separator);
            builder.append("phone:");
            Object value = phoneInput.o;
            if (value != null) {
                b_2.a(builder, (String) value);
            } else {
                builder.append("null");
            }
            separator = ",";
        }
        if (passwordInput.p) {
            builder.append(separator);
            builder.append("password:");
            Object value = passwordInput.o;
            if (value != null) {
                b_2.a(builder, (String) value);
            } else {
                builder.append("null");
            }
            separator = ",";
        }
        // This block does not update the separator because nothing follows it; any field added
        // after it must set the separator here first.
        if (acceptsMarketingInput.p) {
            builder.append(separator);
            builder.append("acceptsMarketing:");
            Object value = acceptsMarketingInput.o;
            if (value != null) {
                // Unlike the string fields, the value is appended through its own toString rather
                // than through b_2.a.
                builder.append(value);
            } else {
                builder.append("null");
            }
        }
        builder.append('}');
        mutation.a.append(')');
        mutation.a.append('{');
        selectUpdateUserInformationPayload(new h_2.l0_2(mutation.a));
        mutation.a.append('}');
    }
}

package com.bratelor.shopifymobileapp.repository.service;

import java.util.HashSet;
import java.util.List;

import lambdas.QueryLambdas;
import qb.h_2;

import sb.b_2;

/*
 * GraphQLQuery — builds storefront GraphQL queries/mutations for products,
 * search, registration, password reset, and token renewal. Each query is
 * composed of nested builder methods that mirror the GraphQL selection set;
 * string argument values are quoted through b_2.a before being appended to
 * the query string.
 */
public final class GraphQLQuery {
    /**
     * Single shared instance; the registration builder reaches inputForRegistration and
     * inputForLogin through it.
     */
    public static final GraphQLQuery INSTANCE = new GraphQLQuery();

    /**
     * Selection set for the featured product. Every nested builder below wraps the same
     * StringBuilder (product.a), so the output order is exactly the call order: field name,
     * optional argument list, then a brace-delimited selection set.
     */
    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349(h_2.z1_2 product) {
        product.c("title");
        product.c("vendor");
        product.c("availableForSale");
        product.c("variants");
        // The args builder is bound to this product and writes into the same buffer. It must be
        // created right after c("variants") so that its arguments attach to that field.
        h_2.z1_2.f_2 variantsArgs = product.new f_2(product.a);
        featuredProductVariantsArgs(variantsArgs);
        // The closing parenthesis is appended here only when c is false. When c is true, nothing
        // is closed and the field goes straight to its selection set.
        if (!variantsArgs.c) {
            variantsArgs.a.append(')');
        }
        // The argument list must be closed before the selection set opens. Each '{' here is paired
        // with the '}' after the nested call, and dropping either leaves the query unbalanced.
        product.a.append('{');
        featuredProductVariants(new h_2.a2_2(product.a));
        product.a.append('}');
        product.c("images");
        h_2.z1_2.c_2 imagesArgs = product.new c_2(product.a);
        featuredProductImagesArgs(imagesArgs);
        if (!imagesArgs.c) {
            imagesArgs.a.append(')');
        }
        product.a.append('{');
        featuredProductImages(new h_2.o0_2(product.a));
        product.a.append('}');
        product.c("options");
        h_2.z1_2.e_2 optionsArgs = product.new e_2(product.a);
        featuredProductOptionsArgs(optionsArgs);
        if (!optionsArgs.c) {
            optionsArgs.a.append(')');
        }
        product.a.append('{');
        featuredProductOptions(new h_2.y1_2(product.a));
        product.a.append('}');
        product.c("collections");
        h_2.z1_2.a_2 collectionsArgs = product.new a_2(product.a);
        featuredProductCollectionsArgs(collectionsArgs);
        if (!collectionsArgs.c) {
            collectionsArgs.a.append(')');
        }
        product.a.append('{');
        featuredProductCollections(new h_2.t_2(product.a));
        product.a.append('}');
    }

    /**
     * Variants, images and collections are read as connections: edges, then node inside each edge.
     */
    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_337(h_2.a2_2 variants) {
        variants.c("edges");
        variants.a.append('{');
        featuredProductVariantEdges(new h_2.b2_2(variants.a));
        variants.a.append('}');
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_337$lambda_336(h_2.b2_2 variantEdge) {
        variantEdge.c("node");
        variantEdge.a.append('{');
        featuredProductVariantNode(new h_2.c2_2(variantEdge.a));
        variantEdge.a.append('}');
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_337$lambda_336$lambda_335(h_2.c2_2 variant) {
        variant.c("price");
        variant.c("title");
        variant.c("weight");
        variant.c("weightUnit");
        variant.c("compareAtPrice");
        variant.c("availableForSale");
        // image takes no argument list here, so its selection set follows the field name directly.
        variant.c("image");
        new HashSet<>();
        variant.a.append('{');
        featuredProductVariantImage(new h_2.r0_2(variant.a));
        variant.a.append('}');
        variant.c("selectedOptions");
        variant.a.append('{');
        featuredProductSelectedOptions(new h_2.g2_2(variant.a));
        variant.a.append('}');
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_337$lambda_336$lambda_335$lambda_333(h_2.r0_2 image) {
        image.c("originalSrc");
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_337$lambda_336$lambda_335$lambda_334(h_2.g2_2 selectedOption) {
        selectedOption.c("value");
        selectedOption.c("name");
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_341(h_2.o0_2 images) {
        images.c("edges");
        images.a.append('{');
        featuredProductImageEdges(new h_2.p0_2(images.a));
        images.a.append('}');
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_341$lambda_340(h_2.p0_2 imageEdge) {
        imageEdge.c("node");
        imageEdge.a.append('{');
        featuredProductImageNode(new h_2.r0_2(imageEdge.a));
        imageEdge.a.append('}');
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_341$lambda_340$lambda_339(h_2.r0_2 image) {
        image.c("originalSrc");
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_343(h_2.y1_2 option) {
        option.c("name");
        option.c("values");
    }

    /**
     * hasNextPage together with each edge's cursor lets the caller page through collections.
     */
    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_348(h_2.t_2 collections) {
        collections.c("edges");
        collections.a.append('{');
        featuredProductCollectionEdges(new h_2.v_2(collections.a));
        collections.a.append('}');
        collections.c("pageInfo");
        collections.a.append('{');
        featuredProductCollectionsPageInfo(new h_2.o1_2(collections.a));
        collections.a.append('}');
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_348$lambda_346(h_2.v_2 collectionEdge) {
        collectionEdge.c("node");
        collectionEdge.a.append('{');
        featuredProductCollectionNode(new h_2.w_2(collectionEdge.a));
        collectionEdge.a.append('}');
        collectionEdge.c("cursor");
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_348$lambda_346$lambda_345(h_2.w_2 collection) {
        collection.c("handle");
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350$lambda_349$lambda_348$lambda_347(h_2.o1_2 pageInfo) {
        pageInfo.c("hasNextPage");
    }

    /**
     * Builds shop { collectionByHandle(handle:...) { products(...) {...} } }. The handle goes
     * through b_2.a like every other string value.
     */
    private static final void productListQuery$lambda_50(String handle, int count, h_2.s1_2 productCollectionSortKeys,
            boolean reverse, List productList, h_2.e2_2 root) {
        root.c("shop");
        root.a.append('{');
        productListShop(handle, count, productCollectionSortKeys, reverse, productList, new h_2.i2_2(root.a));
        root.a.append('}');
    }

    private static final void productListQuery$lambda_50$lambda_49(String handle, int count,
            h_2.s1_2 productCollectionSortKeys, boolean reverse, List productList, h_2.i2_2 shop) {
        shop.c("collectionByHandle");
        // This argument list is opened and closed by hand rather than through an args builder, so
        // both parentheses are written here.
        shop.a.append("(handle:");
        b_2.a(shop.a, handle);
        shop.a.append(')');
        shop.a.append('{');
        productListCollection(count, productCollectionSortKeys, reverse, productList, new h_2.w_2(shop.a));
        shop.a.append('}');
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48(int count, h_2.s1_2 productCollectionSortKeys,
            boolean reverse, List productList, h_2.w_2 collection) {
        collection.c("products");
        h_2.w_2.a_2 productsArgs = collection.new a_2(collection.a);
        // The count, sort key, reverse flag and productList all feed the products argument list.
        productListProductsArgs(count, productCollectionSortKeys, reverse, productList, productsArgs);
        if (!productsArgs.c) {
            productsArgs.a.append(')');
        }
        collection.a.append('{');
        productListProducts(new h_2.t1_2(collection.a));
        collection.a.append('}');
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47(h_2.t1_2 products) {
        products.c("edges");
        products.a.append('{');
        productListProductEdges(new h_2.w1_2(products.a));
        products.a.append('}');
        products.c("pageInfo");
        products.a.append('{');
        productListPageInfo(new h_2.o1_2(products.a));
        products.a.append('}');
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45(h_2.w1_2 productEdge) {
        productEdge.c("node");
        productEdge.a.append('{');
        productListProductNode(new h_2.z1_2(productEdge.a));
        productEdge.a.append('}');
        // cursor is selected next to node so that the next page can be requested after the last
        // edge.
        productEdge.c("cursor");
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44(h_2.z1_2 product) {
        product.c("title");
        product.c("productType");
        product.f();
        product.c("vendor");
        product.c("descriptionHtml");
        product.c("availableForSale");
        product.c("images");
        h_2.z1_2.c_2 imagesArgs = product.new c_2(product.a);
        productListImagesArgs(imagesArgs);
        if (!imagesArgs.c) {
            imagesArgs.a.append(')');
        }
        product.a.append('{');
        productListImages(new h_2.o0_2(product.a));
        product.a.append('}');
        product.c("options");
        h_2.z1_2.e_2 optionsArgs = product.new e_2(product.a);
        productListOptionsArgs(optionsArgs);
        if (!optionsArgs.c) {
            optionsArgs.a.append(')');
        }
        product.a.append('{');
        productListOptions(new h_2.y1_2(product.a));
        product.a.append('}');
        product.c("variants");
        h_2.z1_2.f_2 variantsArgs = product.new f_2(product.a);
        productListVariantsArgs(variantsArgs);
        if (!variantsArgs.c) {
            variantsArgs.a.append(')');
        }
        product.a.append('{');
        productListVariants(new h_2.a2_2(product.a));
        product.a.append('}');
        // The collections arguments come from the shared
        // QueryLambdas.productListCollectionsArguments definition, applied through d, rather than
        // from a local method.
        h_2.z1_2.b_2 collectionsDefinition = QueryLambdas.productListCollectionsArguments;
        product.c("collections");
        h_2.z1_2.a_2 collectionsArgs = product.new a_2(product.a);
        collectionsDefinition.d(collectionsArgs);
        if (!collectionsArgs.c) {
            collectionsArgs.a.append(')');
        }
        product.a.append('{');
        productListCollections(new h_2.t_2(product.a));
        product.a.append('}');
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_32(h_2.o0_2 images) {
        images.c("edges");
        images.a.append('{');
        productListImageEdges(new h_2.p0_2(images.a));
        images.a.append('}');
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_32$lambda_31(h_2.p0_2 imageEdge) {
        imageEdge.c("node");
        imageEdge.a.append('{');
        productListImageNode(new h_2.r0_2(imageEdge.a));
        imageEdge.a.append('}');
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_32$lambda_31$lambda_30(h_2.r0_2 image) {
        image.c("originalSrc");
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_34(h_2.y1_2 option) {
        option.c("name");
        option.c("values");
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_38(h_2.a2_2 variants) {
        variants.c("edges");
        variants.a.append('{');
        productListVariantEdges(new h_2.b2_2(variants.a));
        variants.a.append('}');
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_38$lambda_37(h_2.b2_2 variantEdge) {
        variantEdge.c("node");
        variantEdge.a.append('{');
        productListVariantNode(new h_2.c2_2(variantEdge.a));
        variantEdge.a.append('}');
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_38$lambda_37$lambda_36(h_2.c2_2 variant) {
        variant.c("title");
        variant.c("price");
        variant.c("weight");
        variant.c("weightUnit");
        variant.c("compareAtPrice");
        variant.c("availableForSale");
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_43(h_2.t_2 collections) {
        collections.c("edges");
        collections.a.append('{');
        productListCollectionEdges(new h_2.v_2(collections.a));
        collections.a.append('}');
        collections.c("pageInfo");
        collections.a.append('{');
        productListCollectionsPageInfo(new h_2.o1_2(collections.a));
        collections.a.append('}');
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_43$lambda_41(h_2.v_2 collectionEdge) {
        collectionEdge.c("node");
        collectionEdge.a.append('{');
        productListCollectionNode(new h_2.w_2(collectionEdge.a));
        collectionEdge.a.append('}');
        collectionEdge.c("cursor");
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_43$lambda_41$lambda_40(h_2.w_2 collection) {
        collection.c("handle");
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_45$lambda_44$lambda_43$lambda_42(h_2.o1_2 pageInfo) {
        pageInfo.c("hasNextPage");
    }

    private static final void productListQuery$lambda_50$lambda_49$lambda_48$lambda_47$lambda_46(h_2.o1_2 pageInfo) {
        pageInfo.c("hasNextPage");
    }

    /**
     * Two top-level mutation fields go into one document: customerCreate, then
     * customerAccessTokenCreate with the same email and password. GraphQL runs top-level mutation
     * fields one after another in document order, so the token request runs after the create.
     * Swapping them would ask for a token before the customer exists.
     */
    private static final void registrationQuery$lambda_17(String fName, String lName, String email, String pass,
            h_2.f1_2 mutation) {
        GraphQLQuery query = INSTANCE;
        h_2.g0_2 customerInput = query.inputForRegistration(fName, lName, email, pass);
        mutation.c("customerCreate");
        mutation.a.append("(input:");
        // Serializes the customer create input inline; optional fields only when set
        StringBuilder builder = mutation.a;
        builder.append('{');
        builder.append("");
        builder.append("email:");
        // email and password are always written. o and p must be non-null, because toString on
        // null throws NullPointerException.
        b_2.a(builder, customerInput.o.toString());
        builder.append(",");
        builder.append("password:");
        b_2.a(builder, customerInput.p.toString());
        // An optional field is written only when its p flag is set. If the flag is set and the
        // value is null, a literal null is sent, which is not the same as leaving the field out.
        if (customerInput.q.p) {
            builder.append(",");
            builder.append("firstName:");
            Object value = customerInput.q.o;
            if (value != null) {
                b_2.a(builder, (String) value);
            } else {
                builder.append("null");
            }
        }
        if (customerInput.r.p) {
            builder.append(",");
            builder.append("lastName:");
            Object value = customerInput.r.o;
            if (value != null) {
                b_2.a(builder, (String) value);
            } else {
                builder.append("null");
            }
        }
        if (customerInput.s.p) {
            builder.append(",");
            builder.append("phone:");
            Object value = customerInput.s.o;
            if (value != null) {
                b_2.a(builder, (String) value);
            } else {
                builder.append("null");
            }
        }
        if (customerInput.t.p) {
            builder.append(",");
            builder.append("acceptsMarketing:");
            Object value = customerInput.t.o;
            if (value != null) {
                // acceptsMarketing is appended through append(Object), so its toString goes in
                // unquoted, unlike the string fields.
                builder.append(value);
            } else {
                builder.append("null");
            }
        }
        // This closes the input object; the ')' after it closes the (input: list.
        builder.append('}');
        mutation.a.append(')');
        mutation.a.append('{');
        registrationCustomerCreatePayload(new h_2.h0_2(mutation.a));
        mutation.a.append('}');
        // The login input reuses the same email and pass given for registration.
        h_2.z_2 loginInput = query.inputForLogin(email, pass);
        mutation.c("customerAccessTokenCreate");
        mutation.a.append("(input:");
        StringBuilder loginBuilder = mutation.a;
        loginBuilder.append('{');
        loginBuilder.append("");
        loginBuilder.append("email:");
        b_2.a(loginBuilder, loginInput.o.toString());
        loginBuilder.append(",");
        loginBuilder.append("password:");
        b_2.a(loginBuilder, loginInput.p.toString());
        loginBuilder.append('}');
        mutation.a.append(')');
        mutation.a.append('{');
        registrationAccessTokenPayload(new h_2.a0_2(mutation.a));
        mutation.a.append('}');
    }

    /**
     * The customer fields and userErrors are both selected, so the caller must check userErrors
     * even when customer comes back.
     */
    private static final void registrationQuery$lambda_17$lambda_13(h_2.h0_2 payload) {
        payload.c("customer");
        payload.a.append('{');
        registrationCustomer(new h_2.j0_2(payload.a));
        payload.a.append('}');
        payload.c("userErrors");
        payload.a.append('{');
        registrationUserErrors(new h_2.k2_2(payload.a));
        payload.a.append('}');
    }

    private static final void registrationQuery$lambda_17$lambda_13$lambda_11(h_2.j0_2 customer) {
        customer.c("id");
        customer.c("email");
        customer.c("firstName");
        customer.c("lastName");
    }

    private static final void registrationQuery$lambda_17$lambda_13$lambda_12(h_2.k2_2 userError) {
        userError.c("field");
        userError.c("message");
    }

    private static final void registrationQuery$lambda_17$lambda_16(h_2.a0_2 tokenPayload) {
        tokenPayload.c("customerAccessToken");
        tokenPayload.a.append('{');
        registrationAccessToken(new h_2.b0_2(tokenPayload.a));
        tokenPayload.a.append('}');
        tokenPayload.c("customerUserErrors");
        tokenPayload.a.append('{');
        registrationCustomerUserErrors(new h_2.m0_2(tokenPayload.a));
        tokenPayload.a.append('}');
    }

    private static final void registrationQuery$lambda_17$lambda_16$lambda_14(h_2.b0_2 accessToken) {
        accessToken.c("accessToken");
        accessToken.c("expiresAt");
    }

    private static final void registrationQuery$lambda_17$lambda_16$lambda_15(h_2.m0_2 customerUserError) {
        customerUserError.c("message");
        customerUserError.c("field");
    }

    /**
     * The current token goes in as the customerAccessToken argument. The payload asks for the new
     * accessToken and its expiresAt.
     */
    private static final void renewToken$lambda_7(String accessToken, h_2.f1_2 mutation) {
        mutation.c("customerAccessTokenRenew");
        mutation.a.append("(customerAccessToken:");
        b_2.a(mutation.a, accessToken);
        mutation.a.append(')');
        mutation.a.append('{');
        renewTokenPayload(new h_2.c0_2(mutation.a));
        mutation.a.append('}');
    }

    private static final void renewToken$lambda_7$lambda_6(h_2.c0_2 payload) {
        payload.c("customerAccessToken");
        payload.a.append('{');
        renewTokenAccessToken(new h_2.b0_2(payload.a));
        payload.a.append('}');
        payload.c("userErrors");
        payload.a.append('{');
        renewTokenUserErrors(new h_2.k2_2(payload.a));
        payload.a.append('}');
    }

    private static final void renewToken$lambda_7$lambda_6$lambda_4(h_2.b0_2 accessToken) {
        accessToken.c("accessToken");
        accessToken.c("expiresAt");
    }

    private static final void renewToken$lambda_7$lambda_6$lambda_5(h_2.k2_2 userError) {
        userError.c("field");
        userError.c("message");
    }

    /**
     * Only userErrors is selected, so the response carries no data beyond that error list.
     */
    private static final void resetPassword$lambda_10(String email, h_2.f1_2 mutation) {
        mutation.c("customerRecover");
        mutation.a.append("(email:");
        b_2.a(mutation.a, email);
        mutation.a.append(')');
        mutation.a.append('{');
        resetPasswordPayload(new h_2.k0_2(mutation.a));
        mutation.a.append('}');
    }

    private static final void resetPassword$lambda_10$lambda_9(h_2.k0_2 payload) {
        payload.c("userErrors");
        payload.a.append('{');
        resetPasswordUserErrors(new h_2.k2_2(payload.a));
        payload.a.append('}');
    }

    private static final void resetPassword$lambda_10$lambda_9$lambda_8(h_2.k2_2 userError) {
        userError.c("field");
        userError.c("message");
    }

    /**
     * Builds shop { products(query:..., first:10, after:...) {...} }.
     */
    private static final void searchQuery$lambda_101(String query, String cursor, h_2.e2_2 root) {
        root.c("shop");
        root.a.append('{');
        searchShop(query, cursor, new h_2.i2_2(root.a));
        root.a.append('}');
    }

    private static final void searchQuery$lambda_101$lambda_100(String query, String cursor, h_2.i2_2 shop) {
        shop.c("products");
        h_2.i2_2.b_2 productsArgs = shop.new b_2(shop.a);
        searchProductsArgs(query, cursor, productsArgs);
        if (!productsArgs.c) {
            productsArgs.a.append(')');
        }
        shop.a.append('{');
        searchProducts(new h_2.t1_2(shop.a));
        shop.a.append('}');
    }

    private static final void searchQuery$lambda_101$lambda_100$lambda_69(String query, String cursor, h_2.i2_2.b_2 productsArgs) {
        // The query argument is always written, even when the text is empty.
        productsArgs.b("query");
        b_2.a(productsArgs.a, query);
        // The page size is fixed at 10 results per request.
        Integer integer = 10;
        if (integer != null) {
            productsArgs.b("first");
            productsArgs.a.append(integer);
        }
        // With a null cursor, after is left out and the first page comes back. Otherwise results
        // resume after that cursor.
        if (cursor != null) {
            productsArgs.b("after");
            b_2.a(productsArgs.a, cursor);
        }
    }

    private static final void searchQuery$lambda_101$lambda_100$lambda_99(h_2.t1_2 products) {
        products.c("pageInfo");
        products.a.append('{');
        searchPageInfo(new h_2.o1_2(products.a));
        products.a.append('}');
        // pageInfo is selected before the edges. The edge selection is supplied by
        // QueryLambdas.searchProductEdges through f.
        products.f(QueryLambdas.searchProductEdges);
    }

    private static final void searchQuery$lambda_101$lambda_100$lambda_99$lambda_70(h_2.o1_2 pageInfo) {
        pageInfo.c("hasNextPage");
    }

    private static final void searchQuery$lambda_101$lambda_100$lambda_99$lambda_98(h_2.w1_2 productEdge) {
        productEdge.c("node");
        productEdge.a.append('{');
        searchProductNode(new h_2.z1_2(productEdge.a));
        productEdge.a.append('}');
        productEdge.c("cursor");
        // node is selected a second time with another selection set. GraphQL merges same-named
        // fields that have no arguments, so the response holds one node carrying both selections.
        productEdge.c("node");
        productEdge.a.append('{');
        searchProductExtraNode(new h_2.z1_2(productEdge.a));
        productEdge.a.append('}');
    }
}

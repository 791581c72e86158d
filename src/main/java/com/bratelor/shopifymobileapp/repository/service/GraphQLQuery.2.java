package com.bratelor.shopifymobileapp.repository.service;

import enums.SortKeyNames;
import hd.Intrinsics;
import java.util.HashSet;
import java.util.List;

import qb.h_2;

import sb.b_2;
import sb.c_2;

/**
 * Builds GraphQL documents by appending to one shared StringBuilder that is handed from wrapper to
 * wrapper. Output order is call order, and every '{' appended before a nested call needs the
 * matching '}' after it, or the whole document is unbalanced.
 */
public final class GraphQLQuery {

    private static final void giftCardRemovePayloadFields(h_2.n_2 payload) {
        payload.c("checkout");
        payload.a.append('{');
        giftCardRemoveCheckout(new h_2.p_2(payload.a));
        payload.a.append('}');
        payload.c("userErrors");
        payload.a.append('{');
        giftCardRemoveUserErrors(new h_2.k2_2(payload.a));
        payload.a.append('}');
    }

    private static final void giftCardRemoveCheckoutFields(h_2.p_2 checkout) {
        checkout.c("paymentDue");
    }

    private static final void giftCardRemoveUserErrorFields(h_2.k2_2 userError) {
        userError.c("field");
        userError.c("message");
    }

    /**
     * Arguments are written as giftCardCode, then checkoutId, with a comma only before the second.
     * The payload selection follows the closing parenthesis.
     */
    private static final void giftCodeApplyMutation(String giftCode, String checkoutID, h_2.f1_2 mutation) {
        mutation.c("checkoutGiftCardApply");
        mutation.a.append("(giftCardCode:");
        b_2.a(mutation.a, giftCode);
        mutation.a.append(",checkoutId:");
        b_2.a(mutation.a, checkoutID);
        mutation.a.append(')');
        mutation.a.append('{');
        giftCodeApplyPayload(new h_2.m_2(mutation.a));
        mutation.a.append('}');
    }

    private static final void giftCodeApplyPayloadFields(h_2.m_2 payload) {
        payload.c("checkout");
        payload.a.append('{');
        giftCodeApplyCheckout(new h_2.p_2(payload.a));
        payload.a.append('}');
        payload.f(GraphQLQuery::giftCodeApplyUserErrorFields);
    }

    private static final void giftCodeApplyCheckoutFields(h_2.p_2 checkout) {
        checkout.c("email");
        checkout.c("paymentDue");
        checkout.c("appliedGiftCards");
        checkout.a.append('{');
        giftCodeApplyAppliedGiftCards(new h_2.a_2(checkout.a));
        checkout.a.append('}');
    }

    private static final void giftCodeApplyAppliedGiftCardFields(h_2.a_2 giftCard) {
        giftCard.c("amountUsed");
    }

    private static final void giftCodeApplyUserErrorFields(h_2.k2_2 userError) {
        userError.c("field");
        userError.c("message");
    }

    /**
     * The address input writes itself into the same builder between "shippingAddress:" and the
     * comma, so it must produce a complete value.
     */
    private static final void shippingAddressUpdateMutation(h_2.v0_2 mailingAddressInput,
            String checkoutID, h_2.f1_2 mutation) {
        mutation.c("checkoutShippingAddressUpdate");
        mutation.a.append("(shippingAddress:");
        mailingAddressInput.a(mutation.a);
        mutation.a.append(",checkoutId:");
        b_2.a(mutation.a, checkoutID);
        mutation.a.append(')');
        mutation.a.append('{');
        shippingAddressUpdatePayload(new h_2.r_2(mutation.a));
        mutation.a.append('}');
    }

    private static final void shippingAddressUpdatePayloadFields(h_2.r_2 payload) {
        payload.c("checkout");
        payload.a.append('{');
        shippingAddressUpdateCheckoutFields(new h_2.p_2(payload.a));
        payload.a.append('}');
        payload.c("userErrors");
        payload.a.append('{');
        shippingAddressUpdateUserErrors(new h_2.k2_2(payload.a));
        payload.a.append('}');
    }

    private static final void shippingAddressUpdateCheckoutFields(h_2.p_2 checkout) {
        checkout.c("taxesIncluded");
        checkout.c("email");
        checkout.c("note");
        checkout.c("currencyCode");
        checkout.c("subtotalPrice");
        // The shipping rates selection is written through f instead of the explicit
        // "availableShippingRates{...}" used by the create-checkout queries.
        checkout.f(GraphQLQuery::shippingAddressUpdateShippingRatesFields);
        checkout.c("taxExempt");
        checkout.c("totalPrice");
        checkout.c("totalTax");
        checkout.c("webUrl");
    }

    private static final void shippingAddressUpdateShippingRatesFields(h_2.c_2 shippingRates) {
        shippingRates.c("shippingRates");
        shippingRates.a.append('{');
        shippingAddressUpdateShippingRates(new h_2.h2_2(shippingRates.a));
        shippingRates.a.append('}');
        shippingRates.c("ready");
    }

    private static final void shippingAddressUpdateShippingRateFields(h_2.h2_2 shippingRate) {
        shippingRate.c("price");
        shippingRate.c("title");
        shippingRate.c("handle");
    }

    private static final void shippingAddressUpdateUserErrorFields(h_2.k2_2 userError) {
        userError.c("field");
        userError.c("message");
    }

    /**
     * checkoutId comes first here and shippingRateHandle second. The handle is one of those
     * returned in the shipping rate selections.
     */
    private static final void shippingLineUpdateMutation(String checkoutId, String shippingRateHandle,
            h_2.f1_2 mutation) {
        mutation.c("checkoutShippingLineUpdate");
        mutation.a.append("(checkoutId:");
        b_2.a(mutation.a, checkoutId);
        mutation.a.append(",shippingRateHandle:");
        b_2.a(mutation.a, shippingRateHandle);
        mutation.a.append(')');
        mutation.a.append('{');
        shippingLineUpdatePayload(new h_2.s_2(mutation.a));
        mutation.a.append('}');
    }

    private static final void shippingLineUpdatePayloadFields(h_2.s_2 payload) {
        payload.c("checkout");
        payload.a.append('{');
        shippingLineUpdateCheckout(new h_2.p_2(payload.a));
        payload.a.append('}');
        payload.c("userErrors");
        payload.a.append('{');
        shippingLineUpdateUserErrors(new h_2.k2_2(payload.a));
        payload.a.append('}');
    }

    private static final void shippingLineUpdateCheckoutFields(h_2.p_2 checkout) {
        checkout.c("webUrl");
    }

    private static final void shippingLineUpdateUserErrorFields(h_2.k2_2 userError) {
        userError.c("field");
        userError.c("message");
    }

    private static final void collectionListRootFields(int first, List collectionEdgeList, h_2.e2_2 root) {
        root.c("shop");
        root.a.append('{');
        collectionListShop(first, collectionEdgeList, new h_2.i2_2(root.a));
        root.a.append('}');
    }

    private static final void collectionListShopFields(int first, List collectionEdgeList, h_2.i2_2 shop) {
        shop.c("collections");
        // The argument writer shares the shop's builder, so arguments land directly after
        // "collections" in the order they are written.
        h_2.i2_2.a_2 arguments = shop.new a_2(shop.a);
        collectionListCollectionsArguments(first, collectionEdgeList, arguments);
        // close the argument list once an argument has been written
        if (!arguments.c) {
            arguments.a.append(')');
        }
        // The selection set must come after the argument list is closed. Opening it earlier would
        // put the fields inside the parentheses.
        shop.a.append('{');
        collectionListCollections(new h_2.t_2(shop.a));
        shop.a.append('}');
    }

    private static final void collectionListCollectionsArgumentFields(int first, List collectionEdgeList,
            h_2.i2_2.a_2 arguments) {
        arguments.f(first);
        // continue after the cursor of the last edge loaded so far
        String cursor;
        // An empty list means nothing is loaded yet, so "after" is left out and the first page is
        // requested. Calling a() on a null last element throws NullPointerException here instead
        // of being skipped.
        if (!collectionEdgeList.isEmpty()) {
            cursor = ((h_2.u_2) collectionEdgeList.get(collectionEdgeList.size() - 1)).a();
        } else {
            cursor = null;
        }
        // A null cursor from the last edge also leaves out "after", which requests the first page
        // again.
        if (cursor != null) {
            arguments.b("after");
            b_2.a(arguments.a, cursor);
        }
        arguments.b("sortKey");
        // The sort key is appended as is, not through b_2.a, so whatever name(3) returns goes into
        // the query verbatim. The influencer query uses name(2) instead.
        arguments.a.append(SortKeyNames.name(3));
    }

    private static final void collectionListCollectionsFields(h_2.t_2 collections) {
        collections.c("edges");
        collections.a.append('{');
        collectionListEdges(new h_2.v_2(collections.a));
        collections.a.append('}');
        collections.c("pageInfo");
        collections.a.append('{');
        collectionListPageInfo(new h_2.o1_2(collections.a));
        collections.a.append('}');
    }

    private static final void collectionListEdgeFields(h_2.v_2 edge) {
        edge.f(GraphQLQuery::collectionListNodeFields);
        edge.c("cursor");
    }

    private static final void collectionListNodeFields(h_2.w_2 node) {
        node.c("title");
        node.c("handle");
        node.c("image");
        new HashSet<>();
        node.a.append('{');
        collectionListImage(new h_2.r0_2(node.a));
        node.a.append('}');
    }

    private static final void collectionListImageFields(h_2.r0_2 image) {
        image.c("originalSrc");
        image.c("altText");
    }

    private static final void collectionListPageInfoFields(h_2.o1_2 pageInfo) {
        pageInfo.c("hasNextPage");
    }

    /**
     * Like collectionListRootFields, but adds the influencer filter, a different sort key, and the
     * collection description.
     */
    private static final void collectionRootFields(int first, List collectionEdgeList, String influencer,
            h_2.e2_2 root) {
        root.c("shop");
        root.a.append('{');
        collectionShop(first, collectionEdgeList, influencer, new h_2.i2_2(root.a));
        root.a.append('}');
    }

    private static final void collectionShopFields(int first, List collectionEdgeList, String influencer,
            h_2.i2_2 shop) {
        shop.c("collections");
        h_2.i2_2.a_2 arguments = shop.new a_2(shop.a);
        collectionCollectionsArguments(first, collectionEdgeList, influencer, arguments);
        // close the argument list once an argument has been written
        if (!arguments.c) {
            arguments.a.append(')');
        }
        shop.a.append('{');
        collectionCollections(new h_2.t_2(shop.a));
        shop.a.append('}');
    }

    private static final void collectionCollectionsArgumentFields(int first, List collectionEdgeList,
            String influencer, h_2.i2_2.a_2 arguments) {
        arguments.f(first);
        boolean hasEdges = !collectionEdgeList.isEmpty();
        String cursor = null;
        // Only the last element is read, and its cursor becomes the "after" argument, so the list
        // must hold edges in load order. A null last element is tolerated up to the check below.
        if (hasEdges) {
            h_2.u_2 lastEdge = (h_2.u_2) collectionEdgeList.get(collectionEdgeList.size() - 1);
            if (lastEdge != null) {
                cursor = lastEdge.a();
            }
            // If the list is not empty but its last element is null or has no cursor, checkNotNull
            // is handed null here. The query does not quietly fall back to the first page.
            Intrinsics.checkNotNull(cursor);
        }
        if (cursor != null) {
            arguments.b("after");
            b_2.a(arguments.a, cursor);
        }
        arguments.b("sortKey");
        arguments.a.append(SortKeyNames.name(2));
        // The influencer string is written as the collections "query" filter, after the sort key.
        arguments.b("query");
        b_2.a(arguments.a, influencer);
    }

    private static final void collectionCollectionsFields(h_2.t_2 collections) {
        collections.c("edges");
        collections.a.append('{');
        collectionEdges(new h_2.v_2(collections.a));
        collections.a.append('}');
        collections.c("pageInfo");
        collections.a.append('{');
        collectionPageInfo(new h_2.o1_2(collections.a));
        collections.a.append('}');
    }

    private static final void collectionEdgeFields(h_2.v_2 edge) {
        edge.c("node");
        edge.a.append('{');
        collectionNode(new h_2.w_2(edge.a));
        edge.a.append('}');
        edge.c("cursor");
    }

    private static final void collectionNodeFields(h_2.w_2 node) {
        node.c("title");
        node.c("description");
        new HashSet<>();
        node.c("handle");
        node.c("image");
        new HashSet<>();
        node.a.append('{');
        collectionImage(new h_2.r0_2(node.a));
        node.a.append('}');
    }

    private static final void collectionImageFields(h_2.r0_2 image) {
        image.c("altText");
        image.c("originalSrc");
    }

    private static final void collectionPageInfoFields(h_2.o1_2 pageInfo) {
        pageInfo.c("hasNextPage");
    }

    private static final void createCheckoutPayloadFields(h_2.h_3 payload) {
        payload.c("checkout");
        payload.a.append('{');
        createCheckoutCheckout(new h_2.p_2(payload.a));
        payload.a.append('}');
        payload.c("userErrors");
        payload.a.append('{');
        createCheckoutUserErrors(new h_2.k2_2(payload.a));
        payload.a.append('}');
    }

    private static final void createCheckoutCheckoutFields(h_2.p_2 checkout) {
        checkout.c("taxesIncluded");
        checkout.c("email");
        checkout.c("note");
        checkout.c("currencyCode");
        checkout.c("subtotalPrice");
        checkout.c("availableShippingRates");
        checkout.a.append('{');
        createCheckoutAvailableShippingRates(new h_2.c_2(checkout.a));
        checkout.a.append('}');
        checkout.c("taxExempt");
        checkout.c("totalPrice");
        checkout.c("totalTax");
        checkout.c("webUrl");
    }

    private static final void createCheckoutAvailableShippingRatesFields(h_2.c_2 shippingRates) {
        shippingRates.c("shippingRates");
        shippingRates.a.append('{');
        createCheckoutShippingRates(new h_2.h2_2(shippingRates.a));
        shippingRates.a.append('}');
        shippingRates.c("ready");
    }

    private static final void createCheckoutShippingRateFields(h_2.h2_2 shippingRate) {
        shippingRate.c("price");
        shippingRate.c("title");
        shippingRate.c("handle");
    }

    private static final void createCheckoutUserErrorFields(h_2.k2_2 userError) {
        userError.c("field");
        userError.c("message");
    }

    /**
     * Selects the same checkout fields as createCheckoutPayloadFields, but writes the checkout
     * selection through payload.f rather than with explicit braces.
     */
    private static final void secondCreateCheckoutPayloadFields(h_2.h_3 payload) {
        payload.f(GraphQLQuery::secondCreateCheckoutCheckoutFields);
        payload.c("userErrors");
        payload.a.append('{');
        secondCreateCheckoutUserErrors(new h_2.k2_2(payload.a));
        payload.a.append('}');
    }

    private static final void secondCreateCheckoutCheckoutFields(h_2.p_2 checkout) {
        checkout.c("taxesIncluded");
        checkout.c("email");
        checkout.c("note");
        checkout.c("currencyCode");
        checkout.c("subtotalPrice");
        checkout.c("availableShippingRates");
        checkout.a.append('{');
        secondCreateCheckoutAvailableShippingRates(new h_2.c_2(checkout.a));
        checkout.a.append('}');
        checkout.c("taxExempt");
        checkout.c("totalPrice");
        checkout.c("totalTax");
        checkout.c("webUrl");
    }

    private static final void secondCreateCheckoutAvailableShippingRatesFields(h_2.c_2 shippingRates) {
        shippingRates.c("shippingRates");
        shippingRates.a.append('{');
        secondCreateCheckoutShippingRates(new h_2.h2_2(shippingRates.a));
        shippingRates.a.append('}');
        shippingRates.c("ready");
    }

    private static final void secondCreateCheckoutShippingRateFields(h_2.h2_2 shippingRate) {
        shippingRate.c("price");
        shippingRate.c("title");
        shippingRate.c("handle");
    }

    private static final void secondCreateCheckoutUserErrorFields(h_2.k2_2 userError) {
        userError.c("field");
        userError.c("message");
    }

    /**
     * Fetches several nodes in one request, one id per c_2 taken from its o field. Only nodes that
     * are Products get fields selected.
     */
    private static final void crossSellNodesFields(List id, h_2.e2_2 root) {
        root.c("nodes");
        root.a.append("(ids:");
        root.a.append('[');
        // The separator is empty before the first id and a comma afterwards. Three ids give
        // "[x,y,z]" with no leading or trailing comma, and an empty list gives "ids:[]".
        String separator = "";
        for (c_2 nodeId : (List<c_2>) id) {
            root.a.append(separator);
            b_2.a(root.a, nodeId.o);
            separator = ",";
        }
        root.a.append(']');
        root.a.append(')');
        root.a.append('{');
        crossSellNodes(new h_2.h1_2(root.a));
        root.a.append('}');
    }

    private static final void crossSellNodeFields(h_2.h1_2 node) {
        node.d("Product");
        crossSellProduct(new h_2.z1_2(node.a));
        // Only a closing brace is written here, and the opening one comes from node.d. The two
        // must stay paired if the fragment type changes.
        node.a.append('}');
    }

    private static final void crossSellProductFields(h_2.z1_2 product) {
        product.c("title");
        product.c("variants");
        h_2.z1_2.f_2 variantsArguments = product.new f_2(product.a);
        crossSellVariantsArguments(variantsArguments);
        // Same rule as for collections: the parenthesis is closed only when the writer's flag is
        // unset, and it must be closed before '{' opens the variants selection.
        if (!variantsArguments.c) {
            variantsArguments.a.append(')');
        }
        product.a.append('{');
        crossSellVariants(new h_2.a2_2(product.a));
        product.a.append('}');
        product.c("images");
        h_2.z1_2.c_2 imagesArguments = product.new c_2(product.a);
        crossSellImagesArguments(imagesArguments);
        // The images arguments follow the same close-then-open order as the variants above.
        if (!imagesArguments.c) {
            imagesArguments.a.append(')');
        }
        product.a.append('{');
        crossSellImages(new h_2.o0_2(product.a));
        product.a.append('}');
        product.c("vendor");
    }

    private static final void crossSellVariantsFields(h_2.a2_2 variants) {
        variants.c("edges");
        variants.a.append('{');
        crossSellVariantEdges(new h_2.b2_2(variants.a));
        variants.a.append('}');
    }

    private static final void crossSellVariantEdgeFields(h_2.b2_2 edge) {
        edge.c("node");
        edge.a.append('{');
        crossSellVariant(new h_2.c2_2(edge.a));
        edge.a.append('}');
    }

    private static final void crossSellVariantFields(h_2.c2_2 variant) {
        variant.c("title");
        variant.c("price");
        variant.c("availableForSale");
        variant.c("image");
        new HashSet<>();
        variant.a.append('{');
        crossSellVariantImage(new h_2.r0_2(variant.a));
        variant.a.append('}');
    }

    private static final void crossSellVariantImageFields(h_2.r0_2 image) {
        image.c("originalSrc");
    }

    private static final void crossSellImagesFields(h_2.o0_2 images) {
        images.c("edges");
        images.a.append('{');
        crossSellImageEdges(new h_2.p0_2(images.a));
        images.a.append('}');
    }

    private static final void crossSellImageEdgeFields(h_2.p0_2 edge) {
        edge.c("node");
        edge.a.append('{');
        crossSellImageNode(new h_2.r0_2(edge.a));
        edge.a.append('}');
    }

    private static final void crossSellImageNodeFields(h_2.r0_2 image) {
        image.c("originalSrc");
    }

    /**
     * The address id and the customer access token both go into the argument list. The payload
     * returns the deleted id and any user errors.
     */
    private static final void deleteAddressMutation(c_2 id, String accessToken, h_2.f1_2 mutation) {
        mutation.c("customerAddressDelete");
        mutation.a.append("(id:");
        b_2.a(mutation.a, id.o);
        mutation.a.append(",customerAccessToken:");
        b_2.a(mutation.a, accessToken);
        mutation.a.append(')');
        mutation.a.append('{');
        deleteAddressPayload(new h_2.e0_2(mutation.a));
        mutation.a.append('}');
    }

    private static final void deleteAddressPayloadFields(h_2.e0_2 payload) {
        payload.c("deletedCustomerAddressId");
        payload.c("userErrors");
        payload.a.append('{');
        deleteAddressUserErrorFields(new h_2.k2_2(payload.a));
        payload.a.append('}');
    }

    private static final void deleteAddressUserErrorFields(h_2.k2_2 userError) {
        userError.c("message");
        userError.c("field");
    }

    /**
     * Same id list shape as the cross-sell query, but the variant selection here asks only for
     * price.
     */
    private static final void popularProductNodesFields(List id, h_2.e2_2 root) {
        root.c("nodes");
        root.a.append("(ids:");
        root.a.append('[');
        String separator = "";
        for (c_2 nodeId : (List<c_2>) id) {
            root.a.append(separator);
            b_2.a(root.a, nodeId.o);
            separator = ",";
        }
        root.a.append(']');
        root.a.append(')');
        root.a.append('{');
        popularProductNodes(new h_2.h1_2(root.a));
        root.a.append('}');
    }

    private static final void popularProductNodeFields(h_2.h1_2 node) {
        node.d("Product");
        popularProduct(new h_2.z1_2(node.a));
        // This brace closes the Product fragment started by node.d, as in the cross-sell query.
        node.a.append('}');
    }

    private static final void popularProductFields(h_2.z1_2 product) {
        product.c("title");
        product.c("variants");
        h_2.z1_2.f_2 variantsArguments = product.new f_2(product.a);
        popularProductVariantsArguments(variantsArguments);
        if (!variantsArguments.c) {
            variantsArguments.a.append(')');
        }
        product.a.append('{');
        popularProductVariants(new h_2.a2_2(product.a));
        product.a.append('}');
        product.c("images");
        h_2.z1_2.c_2 imagesArguments = product.new c_2(product.a);
        popularProductImagesArguments(imagesArguments);
        if (!imagesArguments.c) {
            imagesArguments.a.append(')');
        }
        product.a.append('{');
        popularProductImages(new h_2.o0_2(product.a));
        product.a.append('}');
        product.c("vendor");
    }

    private static final void popularProductVariantsFields(h_2.a2_2 variants) {
        variants.c("edges");
        variants.a.append('{');
        popularProductVariantEdges(new h_2.b2_2(variants.a));
        variants.a.append('}');
    }

    private static final void popularProductVariantFields(h_2.c2_2 variant) {
        variant.c("price");
    }

    private static final void popularProductImagesFields(h_2.o0_2 images) {
        images.c("edges");
        images.a.append('{');
        popularProductImageEdges(new h_2.p0_2(images.a));
        images.a.append('}');
    }
}

package com.bratelor.shopifymobileapp.repository.service;

import hd.k_2;
import java.util.HashSet;
import java.util.Objects;

import qb.h_2;

import sb.b_2;

/**
 * Builds GraphQL query text by appending to one shared buffer. Every nested builder is constructed
 * over its parent's buffer, so the output follows call order. Each '{' written here needs its '}'
 * right after the nested call returns, or the rest of the query ends up nested at the wrong level.
 */
public final class GraphQLQuery {

    /**
     * An order line item edge contributes only its node. No cursor is requested here, unlike the
     * collection and media edges.
     */
    private static final void orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_148$lambda_147$lambda_146$lambda_145(h_2.l1_2 lineItemEdge) {
        lineItemEdge.c("node");
        lineItemEdge.a.append('{');
        appendOrderLineItem(new h_2.m1_2(lineItemEdge.a));
        lineItemEdge.a.append('}');
    }

    private static final void orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_148$lambda_147$lambda_146$lambda_145$lambda_144(h_2.m1_2 lineItem) {
        lineItem.c("quantity");
        lineItem.c("title");
        lineItem.c("variant");
        lineItem.a.append('{');
        appendOrderLineItemVariant(new h_2.c2_2(lineItem.a));
        lineItem.a.append('}');
    }

    /**
     * For an order line variant, image and product are objects with their own braced selections,
     * while sku, title and price are written without braces.
     */
    private static final void orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_148$lambda_147$lambda_146$lambda_145$lambda_144$lambda_143(h_2.c2_2 variant) {
        variant.c("sku");
        variant.c("title");
        variant.c("image");
        new HashSet<>();
        variant.a.append('{');
        orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_148$lambda_147$lambda_146$lambda_145$lambda_144$lambda_143$lambda_141(new h_2.r0_2(variant.a));
        variant.a.append('}');
        variant.c("price");
        variant.c("product");
        variant.a.append('{');
        orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_148$lambda_147$lambda_146$lambda_145$lambda_144$lambda_143$lambda_142(new h_2.z1_2(variant.a));
        variant.a.append('}');
    }

    private static final void orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_148$lambda_147$lambda_146$lambda_145$lambda_144$lambda_143$lambda_141(h_2.r0_2 image) {
        image.c("originalSrc");
    }

    private static final void orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_148$lambda_147$lambda_146$lambda_145$lambda_144$lambda_143$lambda_142(h_2.z1_2 product) {
        product.c("vendor");
        product.c("title");
    }

    /**
     * Order history paging reads only hasNextPage.
     */
    private static final void orderHistoryQuery$lambda_152$lambda_151$lambda_150$lambda_149(h_2.o1_2 pageInfo) {
        pageInfo.c("hasNextPage");
    }

    private static final void productDetailQuery$lambda_121(String $productId, h_2.e2_2 query) {
        k_2.e($productId, "$productId");
        query.c("node");
        query.a.append("(id:");
        // The id is passed through b_2.a rather than appended directly. For a product id p the
        // output is node(id:, then what that call writes for p, then ')', then the node's
        // selection braces.
        b_2.a(query.a, $productId);
        query.a.append(')');
        query.a.append('{');
        appendProductDetailNode(new h_2.h1_2(query.a));
        query.a.append('}');
    }

    /**
     * The Product fields apply only when the node resolves to a Product; any other node type
     * yields no fields here.
     */
    private static final void productDetailQuery$lambda_121$lambda_120(h_2.h1_2 node) {
        // inline fragment on Product, closed by the brace below
        node.d("Product");
        appendProductDetailFields(new h_2.z1_2(node.a));
        node.a.append('}');
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119(h_2.z1_2 product) {
        product.c("title");
        product.f();
        product.c("descriptionHtml");
        product.c("onlineStoreUrl");
        product.c("vendor");
        product.c("availableForSale");
        product.c("onlineStoreUrl");
        product.c("images");
        // The argument builder is an inner instance of product and writes into the same buffer.
        // That places the argument list right after the images field name and before its selection
        // braces, so these three steps cannot be reordered.
        h_2.z1_2.c_2 imagesArguments = product.new c_2(product.a);
        appendProductDetailImagesArguments(imagesArguments);
        // close the argument list only if one was opened
        if (!imagesArguments.c) {
            imagesArguments.a.append(')');
        }
        product.a.append('{');
        appendProductDetailImageConnection(new h_2.o0_2(product.a));
        product.a.append('}');
        product.c("options");
        h_2.z1_2.e_2 optionsArguments = product.new e_2(product.a);
        appendProductDetailOptionsArguments(optionsArguments);
        if (!optionsArguments.c) {
            optionsArguments.a.append(')');
        }
        product.a.append('{');
        appendProductDetailOptions(new h_2.y1_2(product.a));
        product.a.append('}');
        product.c("variants");
        h_2.z1_2.f_2 variantsArguments = product.new f_2(product.a);
        appendProductDetailVariantsArguments(variantsArguments);
        if (!variantsArguments.c) {
            variantsArguments.a.append(')');
        }
        product.a.append('{');
        appendProductDetailVariantConnection(new h_2.a2_2(product.a));
        product.a.append('}');
        product.c("collections");
        h_2.z1_2.a_2 collectionsArguments = product.new a_2(product.a);
        appendProductDetailCollectionsArguments(collectionsArguments);
        if (!collectionsArguments.c) {
            collectionsArguments.a.append(')');
        }
        product.a.append('{');
        appendProductDetailCollectionConnection(new h_2.t_2(product.a));
        product.a.append('}');
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_105$lambda_104(h_2.p0_2 imageEdge) {
        imageEdge.c("node");
        imageEdge.a.append('{');
        appendProductDetailImageNode(new h_2.r0_2(imageEdge.a));
        imageEdge.a.append('}');
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_105$lambda_104$lambda_103(h_2.r0_2 image) {
        image.c("originalSrc");
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_107(h_2.y1_2 option) {
        option.c("name");
        option.c("values");
    }

    /**
     * Variants are reached through edges and then node. No pageInfo is requested for this
     * connection, unlike collections.
     */
    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_113(h_2.a2_2 variantConnection) {
        variantConnection.c("edges");
        variantConnection.a.append('{');
        appendProductDetailVariantEdge(new h_2.b2_2(variantConnection.a));
        variantConnection.a.append('}');
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_113$lambda_112(h_2.b2_2 variantEdge) {
        variantEdge.c("node");
        variantEdge.a.append('{');
        appendProductDetailVariant(new h_2.c2_2(variantEdge.a));
        variantEdge.a.append('}');
    }

    /**
     * Image and selectedOptions each get braces with their own selection. The other four fields
     * are written without braces.
     */
    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_113$lambda_112$lambda_111(h_2.c2_2 variant) {
        variant.c("price");
        variant.c("title");
        variant.c("compareAtPrice");
        variant.c("availableForSale");
        variant.c("image");
        new HashSet<>();
        variant.a.append('{');
        appendProductDetailVariantImage(new h_2.r0_2(variant.a));
        variant.a.append('}');
        variant.c("selectedOptions");
        variant.a.append('{');
        appendProductDetailSelectedOptions(new h_2.g2_2(variant.a));
        variant.a.append('}');
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_113$lambda_112$lambda_111$lambda_109(h_2.r0_2 image) {
        image.c("originalSrc");
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_113$lambda_112$lambda_111$lambda_110(h_2.g2_2 selectedOption) {
        selectedOption.c("value");
        selectedOption.c("name");
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_118(h_2.t_2 collectionConnection) {
        collectionConnection.c("edges");
        collectionConnection.a.append('{');
        appendProductDetailCollectionEdge(new h_2.v_2(collectionConnection.a));
        collectionConnection.a.append('}');
        // hasNextPage, together with each edge's cursor, is what allows the next page of
        // collections to be requested.
        collectionConnection.c("pageInfo");
        collectionConnection.a.append('{');
        appendProductDetailCollectionPageInfo(new h_2.o1_2(collectionConnection.a));
        collectionConnection.a.append('}');
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_118$lambda_116(h_2.v_2 collectionEdge) {
        collectionEdge.c("node");
        collectionEdge.a.append('{');
        appendProductDetailCollection(new h_2.w_2(collectionEdge.a));
        collectionEdge.a.append('}');
        // The cursor is written after the node's closing brace, so it belongs to the edge and not
        // to the collection. Moving it inside the braces would request it on the collection node
        // instead.
        collectionEdge.c("cursor");
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_118$lambda_116$lambda_115(h_2.w_2 collection) {
        collection.c("handle");
    }

    private static final void productDetailQuery$lambda_121$lambda_120$lambda_119$lambda_118$lambda_117(h_2.o1_2 pageInfo) {
        pageInfo.c("hasNextPage");
    }

    /**
     * Builds the combined detail-and-recommendations query. Both top-level fields are keyed by the
     * same productId.
     */
    private static final void productDetailsQuery2$lambda_331(String $productId, h_2.e2_2 query) {
        k_2.e($productId, "$productId");
        query.c("node");
        query.a.append("(id:");
        b_2.a(query.a, $productId);
        query.a.append(')');
        query.a.append('{');
        appendProductDetails2Node(new h_2.h1_2(query.a));
        query.a.append('}');
        // Recommendations are a second top-level field beside node, built from the same product
        // id. This field must start after node's closing brace, or it would be nested inside the
        // product.
        query.c("productRecommendations");
        query.a.append("(productId:");
        b_2.a(query.a, $productId);
        query.a.append(')');
        query.a.append('{');
        appendRecommendationFields(new h_2.z1_2(query.a));
        query.a.append('}');
    }

    /**
     * This uses the same Product fragment shape as the first detail query, filled with the wider
     * field set below.
     */
    private static final void productDetailsQuery2$lambda_331$lambda_321(h_2.h1_2 node) {
        node.d("Product");
        appendProductDetails2Fields(new h_2.z1_2(node.a));
        node.a.append('}');
    }

    /**
     * Media, variants, images, options and collections each follow the same three steps: field
     * name, optional argument list, then selection braces. Any new connection field needs the same
     * order.
     */
    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320(h_2.z1_2 product) {
        product.c("title");
        product.f();
        product.c("handle");
        product.c("descriptionHtml");
        product.c("productType");
        product.c("onlineStoreUrl");
        product.c("vendor");
        product.c("tags");
        product.c("availableForSale");
        product.c("media");
        h_2.z1_2.d_2 mediaArguments = product.new d_2(product.a);
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_292(mediaArguments);
        if (!mediaArguments.c) {
            mediaArguments.a.append(')');
        }
        product.a.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302(new h_2.y0_2(product.a));
        product.a.append('}');
        product.c("variants");
        h_2.z1_2.f_2 variantsArguments = product.new f_2(product.a);
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_303(variantsArguments);
        if (!variantsArguments.c) {
            variantsArguments.a.append(')');
        }
        product.a.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308(new h_2.a2_2(product.a));
        product.a.append('}');
        product.c("images");
        h_2.z1_2.c_2 imagesArguments = product.new c_2(product.a);
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_309(imagesArguments);
        if (!imagesArguments.c) {
            imagesArguments.a.append(')');
        }
        product.a.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_312(new h_2.o0_2(product.a));
        product.a.append('}');
        product.c("options");
        h_2.z1_2.e_2 optionsArguments = product.new e_2(product.a);
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_313(optionsArguments);
        if (!optionsArguments.c) {
            optionsArguments.a.append(')');
        }
        product.a.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_314(new h_2.y1_2(product.a));
        product.a.append('}');
        product.c("collections");
        h_2.z1_2.a_2 collectionsArguments = product.new a_2(product.a);
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_315(collectionsArguments);
        if (!collectionsArguments.c) {
            collectionsArguments.a.append(')');
        }
        product.a.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_319(new h_2.t_2(product.a));
        product.a.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_292(h_2.z1_2.d_2 mediaArguments) {
        // media(first: 250)
        Integer integer = 250;
        Objects.requireNonNull(mediaArguments);
        // The value is the constant 250, so this branch always runs and the media argument list
        // always carries first.
        if (integer != null) {
            mediaArguments.b("first");
            mediaArguments.this$0.a.append(integer);
        }
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302(h_2.y0_2 mediaConnection) {
        mediaConnection.c("edges");
        mediaConnection.a.append('{');
        appendProductDetails2MediaEdge(new h_2.z0_2(mediaConnection.a));
        mediaConnection.a.append('}');
    }

    /**
     * Each media edge holds a cursor and a node, whose fields depend on the media type.
     */
    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301(h_2.z0_2 mediaEdge) {
        // Here the cursor comes before the node. Either position keeps it on the edge, as long as
        // it stays outside the node's braces.
        mediaEdge.c("cursor");
        mediaEdge.c("node");
        mediaEdge.a.append('{');
        appendProductDetails2Media(new h_2.b1_2(mediaEdge.a));
        mediaEdge.a.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300(h_2.b1_2 media) {
        media.c("mediaContentType");
        // mediaContentType tells which of the four fragments below applies, and each fragment's
        // fields only come back for media of that type. None of the closing braces has a '{' in
        // this method. When removing or reordering a fragment, keep its d call, its fields call
        // and its '}' together.
        media.d("ExternalVideo");
        appendProductDetails2ExternalVideo(new h_2.n0_2(media.a));
        media.a.append('}');
        media.d("Video");
        appendProductDetails2Video(new h_2.m2_2(media.a));
        media.a.append('}');
        media.d("Model3d");
        appendProductDetails2Model3d(new h_2.c1_2(media.a));
        media.a.append('}');
        media.d("MediaImage");
        appendProductDetails2MediaImage(new h_2.a1_2(media.a));
        media.a.append('}');
    }

    /**
     * External videos expose only an embedded URL.
     */
    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_293(h_2.n0_2 externalVideo) {
        externalVideo.c("embeddedUrl");
    }

    /**
     * Plain video sources are read through a braced list, each entry giving a url.
     */
    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_295(h_2.m2_2 video) {
        video.c("sources");
        video.a.append('{');
        appendProductDetails2VideoSource(new h_2.n2_2(video.a));
        video.a.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_295$lambda_294(h_2.n2_2 videoSource) {
        videoSource.c("url");
    }

    /**
     * 3D model sources follow the same braced shape as video sources.
     */
    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_297(h_2.c1_2 model3d) {
        model3d.c("sources");
        model3d.a.append('{');
        appendProductDetails2Model3dSource(new h_2.d1_2(model3d.a));
        model3d.a.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_297$lambda_296(h_2.d1_2 model3dSource) {
        model3dSource.c("url");
    }

    /**
     * A media image wraps an image object, so originalSrc sits one level deeper than for variant
     * images.
     */
    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_299(h_2.a1_2 mediaImage) {
        mediaImage.c("image");
        mediaImage.a.append('{');
        appendProductDetails2MediaImageImage(new h_2.r0_2(mediaImage.a));
        mediaImage.a.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_302$lambda_301$lambda_300$lambda_299$lambda_298(h_2.r0_2 image) {
        image.c("originalSrc");
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308(h_2.a2_2 variantConnection) {
        variantConnection.c("edges");
        variantConnection.a.append('{');
        appendProductDetails2VariantEdge(new h_2.b2_2(variantConnection.a));
        variantConnection.a.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308$lambda_307(h_2.b2_2 variantEdge) {
        variantEdge.c("node");
        variantEdge.a.append('{');
        appendProductDetails2Variant(new h_2.c2_2(variantEdge.a));
        variantEdge.a.append('}');
    }

    /**
     * On top of the variant fields of the first detail query, this variant also requests weight,
     * weightUnit and sku.
     */
    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308$lambda_307$lambda_306(h_2.c2_2 variant) {
        variant.c("price");
        variant.c("title");
        variant.c("weight");
        variant.c("weightUnit");
        variant.c("compareAtPrice");
        variant.c("sku");
        variant.c("availableForSale");
        variant.c("image");
        new HashSet<>();
        variant.a.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308$lambda_307$lambda_306$lambda_304(new h_2.r0_2(variant.a));
        variant.a.append('}');
        variant.c("selectedOptions");
        variant.a.append('{');
        productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308$lambda_307$lambda_306$lambda_305(new h_2.g2_2(variant.a));
        variant.a.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308$lambda_307$lambda_306$lambda_304(h_2.r0_2 image) {
        image.c("originalSrc");
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_308$lambda_307$lambda_306$lambda_305(h_2.g2_2 selectedOption) {
        selectedOption.c("value");
        selectedOption.c("name");
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_312(h_2.o0_2 imageConnection) {
        imageConnection.c("edges");
        imageConnection.a.append('{');
        appendProductDetails2ImageEdge(new h_2.p0_2(imageConnection.a));
        imageConnection.a.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_312$lambda_311(h_2.p0_2 imageEdge) {
        imageEdge.c("node");
        imageEdge.a.append('{');
        appendProductDetails2ImageNode(new h_2.r0_2(imageEdge.a));
        imageEdge.a.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_312$lambda_311$lambda_310(h_2.r0_2 image) {
        image.c("originalSrc");
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_314(h_2.y1_2 option) {
        option.c("name");
        option.c("values");
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_319(h_2.t_2 collectionConnection) {
        collectionConnection.c("edges");
        collectionConnection.a.append('{');
        appendProductDetails2CollectionEdge(new h_2.v_2(collectionConnection.a));
        collectionConnection.a.append('}');
        collectionConnection.c("pageInfo");
        collectionConnection.a.append('{');
        appendProductDetails2CollectionPageInfo(new h_2.o1_2(collectionConnection.a));
        collectionConnection.a.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_319$lambda_317(h_2.v_2 collectionEdge) {
        collectionEdge.c("node");
        collectionEdge.a.append('{');
        appendProductDetails2Collection(new h_2.w_2(collectionEdge.a));
        collectionEdge.a.append('}');
        collectionEdge.c("cursor");
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_319$lambda_317$lambda_316(h_2.w_2 collection) {
        collection.c("handle");
    }

    private static final void productDetailsQuery2$lambda_331$lambda_321$lambda_320$lambda_319$lambda_318(h_2.o1_2 pageInfo) {
        pageInfo.c("hasNextPage");
    }

    /**
     * Recommended products take a lighter field set than the main product: no description,
     * options, media or collections. Their variants carry only prices.
     */
    private static final void productDetailsQuery2$lambda_331$lambda_330(h_2.z1_2 product) {
        product.c("title");
        product.c("handle");
        product.c("vendor");
        product.c("availableForSale");
        product.c("productType");
        product.c("variants");
        h_2.z1_2.f_2 variantsArguments = product.new f_2(product.a);
        appendRecommendationVariantsArguments(variantsArguments);
        if (!variantsArguments.c) {
            variantsArguments.a.append(')');
        }
        product.a.append('{');
        appendRecommendationVariantConnection(new h_2.a2_2(product.a));
        product.a.append('}');
        product.c("images");
        h_2.z1_2.c_2 imagesArguments = product.new c_2(product.a);
        appendRecommendationImagesArguments(imagesArguments);
        if (!imagesArguments.c) {
            imagesArguments.a.append(')');
        }
        product.a.append('{');
        appendRecommendationImageConnection(new h_2.o0_2(product.a));
        product.a.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_330$lambda_325(h_2.a2_2 variantConnection) {
        variantConnection.c("edges");
        variantConnection.a.append('{');
        appendRecommendationVariantEdge(new h_2.b2_2(variantConnection.a));
        variantConnection.a.append('}');
    }

    /**
     * A recommendation variant edge contributes only its node and no cursor.
     */
    private static final void productDetailsQuery2$lambda_331$lambda_330$lambda_325$lambda_324(h_2.b2_2 variantEdge) {
        variantEdge.c("node");
        variantEdge.a.append('{');
        appendRecommendationVariant(new h_2.c2_2(variantEdge.a));
        variantEdge.a.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_330$lambda_325$lambda_324$lambda_323(h_2.c2_2 variant) {
        variant.c("price");
        variant.c("compareAtPrice");
    }

    /**
     * Recommendation images are read through edges and node like the main product's images, but
     * only originalSrc is requested.
     */
    private static final void productDetailsQuery2$lambda_331$lambda_330$lambda_329(h_2.o0_2 imageConnection) {
        imageConnection.c("edges");
        imageConnection.a.append('{');
        appendRecommendationImageEdge(new h_2.p0_2(imageConnection.a));
        imageConnection.a.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_330$lambda_329$lambda_328(h_2.p0_2 imageEdge) {
        imageEdge.c("node");
        imageEdge.a.append('{');
        appendRecommendationImage(new h_2.r0_2(imageEdge.a));
        imageEdge.a.append('}');
    }

    private static final void productDetailsQuery2$lambda_331$lambda_330$lambda_329$lambda_328$lambda_327(h_2.r0_2 image) {
        image.c("originalSrc");
    }

    private static final void productDetailsQueryFeaturedProduct$lambda_351(String $productId, h_2.e2_2 query) {
        k_2.e($productId, "$productId");
        query.c("node");
        query.a.append("(id:");
        b_2.a(query.a, $productId);
        query.a.append(')');
        query.a.append('{');
        appendFeaturedProductNode(new h_2.h1_2(query.a));
        query.a.append('}');
    }

    /**
     * The featured product uses the same fragment pattern. Its closing brace must follow the
     * fields call, since this method writes no opening brace.
     */
    private static final void productDetailsQueryFeaturedProduct$lambda_351$lambda_350(h_2.h1_2 node) {
        node.d("Product");
        appendFeaturedProductFields(new h_2.z1_2(node.a));
        node.a.append('}');
    }
}

// Stand-in for Shopify Mobile Buy SDK buy3 (com.shopify.buy3.Storefront; not served by any registry):
// the Storefront API query, input, enum and response classes that the app's callers name, each with
// only the members they call. The query classes write GraphQL text into the buffer they share; the
// classes of Storefront types that implement Node select their id as soon as they open, as the app
// reads ids (addresses, products, variants, checkouts) that its selections never name.
package com.shopify.buy3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Input;
import com.shopify.graphql.support.Query;

import java.io.Serializable;
import java.util.List;

public final class Storefront {
    private Storefront() {
    }

    // ---- selection definitions: a caller's code that writes the fields of one selection ----

    public interface AvailableShippingRatesQueryDefinition {
        void define(AvailableShippingRatesQuery query);
    }

    public interface CheckoutCreatePayloadQueryDefinition {
        void define(CheckoutCreatePayloadQuery query);
    }

    public interface CheckoutQueryDefinition {
        void define(CheckoutQuery query);
    }

    public interface CollectionQueryDefinition {
        void define(CollectionQuery query);
    }

    public interface CustomerQueryDefinition {
        void define(CustomerQuery query);
    }

    public interface ImageQueryDefinition {
        void define(ImageQuery query);
    }

    public interface MailingAddressQueryDefinition {
        void define(MailingAddressQuery query);
    }

    public interface PageInfoQueryDefinition {
        void define(PageInfoQuery query);
    }

    public interface ProductConnectionQueryDefinition {
        void define(ProductConnectionQuery query);
    }

    public interface ProductEdgeQueryDefinition {
        void define(ProductEdgeQuery query);
    }

    public interface ProductVariantQueryDefinition {
        void define(ProductVariantQuery query);
    }

    public interface UserErrorQueryDefinition {
        void define(UserErrorQuery query);
    }

    // ---- query classes ----

    public static class AppliedGiftCardQuery extends Query { public AppliedGiftCardQuery(StringBuilder queryBuilder) { super(queryBuilder); startField("id"); } }
    public static class AvailableShippingRatesQuery extends Query { public AvailableShippingRatesQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class CheckoutCompleteFreePayloadQuery extends Query { public CheckoutCompleteFreePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class CheckoutCompleteWithTokenizedPaymentPayloadQuery extends Query { public CheckoutCompleteWithTokenizedPaymentPayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); } }

    public static class CheckoutCreatePayloadQuery extends Query {
        public CheckoutCreatePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public CheckoutCreatePayloadQuery checkout(CheckoutQueryDefinition queryDef) {
            startField("checkout");
            _queryBuilder.append('{');
            queryDef.define(new CheckoutQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class CheckoutDiscountCodeApplyPayloadQuery extends Query { public CheckoutDiscountCodeApplyPayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class CheckoutDiscountCodeRemovePayloadQuery extends Query { public CheckoutDiscountCodeRemovePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class CheckoutEmailUpdatePayloadQuery extends Query { public CheckoutEmailUpdatePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); } }

    public static class CheckoutGiftCardApplyPayloadQuery extends Query {
        public CheckoutGiftCardApplyPayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public CheckoutGiftCardApplyPayloadQuery userErrors(UserErrorQueryDefinition queryDef) {
            startField("userErrors");
            _queryBuilder.append('{');
            queryDef.define(new UserErrorQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class CheckoutGiftCardRemovePayloadQuery extends Query { public CheckoutGiftCardRemovePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); } }

    public static class CheckoutQuery extends Query {
        public CheckoutQuery(StringBuilder queryBuilder) { super(queryBuilder); startField("id"); }

        public CheckoutQuery availableShippingRates(AvailableShippingRatesQueryDefinition queryDef) {
            startField("availableShippingRates");
            _queryBuilder.append('{');
            queryDef.define(new AvailableShippingRatesQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class CheckoutShippingAddressUpdatePayloadQuery extends Query { public CheckoutShippingAddressUpdatePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class CheckoutShippingLineUpdatePayloadQuery extends Query { public CheckoutShippingLineUpdatePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); } }

    public static class CollectionConnectionQuery extends Query {
        public CollectionConnectionQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public CollectionConnectionQuery pageInfo(PageInfoQueryDefinition queryDef) {
            startField("pageInfo");
            _queryBuilder.append('{');
            queryDef.define(new PageInfoQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class CollectionEdgeQuery extends Query {
        public CollectionEdgeQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public CollectionEdgeQuery node(CollectionQueryDefinition queryDef) {
            startField("node");
            _queryBuilder.append('{');
            queryDef.define(new CollectionQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class CollectionQuery extends Query {
        public CollectionQuery(StringBuilder queryBuilder) { super(queryBuilder); startField("id"); }

        public CollectionQuery image(ImageQueryDefinition queryDef) {
            startField("image");
            _queryBuilder.append('{');
            queryDef.define(new ImageQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        /**
         * This stub has no products method on CollectionQuery that takes these arguments. In buy3,
         * CollectionQuery.products(argsDef, queryDef) creates them and writes the product
         * connection selection after them.
         */
        public class ProductsArguments extends Arguments {
            public ProductsArguments(StringBuilder queryBuilder) { super(queryBuilder, true); }

            public ProductsArguments first(Integer value) {
                if (value != null) {
                    startArgument("first");
                    _queryBuilder.append(value);
                }
                return this;
            }

            public ProductsArguments after(String value) {
                if (value != null) {
                    startArgument("after");
                    Query.appendQuotedString(_queryBuilder, value);
                }
                return this;
            }

            public ProductsArguments sortKey(ProductCollectionSortKeys value) {
                if (value != null) {
                    startArgument("sortKey");
                    _queryBuilder.append(value.toString());
                }
                return this;
            }

            public ProductsArguments reverse(Boolean value) {
                if (value != null) {
                    startArgument("reverse");
                    _queryBuilder.append(value);
                }
                return this;
            }
        }
    }

    public static class CustomerAccessTokenCreatePayloadQuery extends Query { public CustomerAccessTokenCreatePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class CustomerAccessTokenQuery extends Query { public CustomerAccessTokenQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class CustomerAccessTokenRenewPayloadQuery extends Query { public CustomerAccessTokenRenewPayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class CustomerAddressCreatePayloadQuery extends Query { public CustomerAddressCreatePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class CustomerAddressDeletePayloadQuery extends Query { public CustomerAddressDeletePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class CustomerAddressUpdatePayloadQuery extends Query { public CustomerAddressUpdatePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class CustomerCreatePayloadQuery extends Query { public CustomerCreatePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class CustomerDefaultAddressUpdatePayloadQuery extends Query { public CustomerDefaultAddressUpdatePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); } }

    public static class CustomerQuery extends Query {
        public CustomerQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public CustomerQuery defaultAddress(MailingAddressQueryDefinition queryDef) {
            startField("defaultAddress");
            _queryBuilder.append('{');
            queryDef.define(new MailingAddressQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }

        public class AddressesArguments extends Arguments {
            public AddressesArguments(StringBuilder queryBuilder) { super(queryBuilder, true); }
        }

        public class OrdersArguments extends Arguments {
            public OrdersArguments(StringBuilder queryBuilder) { super(queryBuilder, true); }
        }
    }

    public static class CustomerRecoverPayloadQuery extends Query { public CustomerRecoverPayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class CustomerUpdatePayloadQuery extends Query { public CustomerUpdatePayloadQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class CustomerUserErrorQuery extends Query { public CustomerUserErrorQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class ExternalVideoQuery extends Query { public ExternalVideoQuery(StringBuilder queryBuilder) { super(queryBuilder); startField("id"); } }
    public static class ImageConnectionQuery extends Query { public ImageConnectionQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class ImageEdgeQuery extends Query { public ImageEdgeQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class ImageQuery extends Query { public ImageQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class MailingAddressConnectionQuery extends Query { public MailingAddressConnectionQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class MailingAddressEdgeQuery extends Query { public MailingAddressEdgeQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class MailingAddressQuery extends Query { public MailingAddressQuery(StringBuilder queryBuilder) { super(queryBuilder); startField("id"); } }
    public static class MediaConnectionQuery extends Query { public MediaConnectionQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class MediaEdgeQuery extends Query { public MediaEdgeQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class MediaImageQuery extends Query { public MediaImageQuery(StringBuilder queryBuilder) { super(queryBuilder); startField("id"); } }
    public static class MediaQuery extends Query { public MediaQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class Model3dQuery extends Query { public Model3dQuery(StringBuilder queryBuilder) { super(queryBuilder); startField("id"); } }
    public static class Model3dSourceQuery extends Query { public Model3dSourceQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class MoneyV2Query extends Query { public MoneyV2Query(StringBuilder queryBuilder) { super(queryBuilder); } }

    public static class MutationQuery extends Query {
        public MutationQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public MutationQuery checkoutCreate(CheckoutCreateInput input, CheckoutCreatePayloadQueryDefinition queryDef) {
            startField("checkoutCreate");
            _queryBuilder.append("(input:");
            input.appendTo(_queryBuilder);
            _queryBuilder.append(')');
            _queryBuilder.append('{');
            queryDef.define(new CheckoutCreatePayloadQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class NodeQuery extends Query { public NodeQuery(StringBuilder queryBuilder) { super(queryBuilder); startField("id"); } }
    public static class OrderConnectionQuery extends Query { public OrderConnectionQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class OrderEdgeQuery extends Query { public OrderEdgeQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class OrderLineItemConnectionQuery extends Query { public OrderLineItemConnectionQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class OrderLineItemEdgeQuery extends Query { public OrderLineItemEdgeQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class OrderLineItemQuery extends Query { public OrderLineItemQuery(StringBuilder queryBuilder) { super(queryBuilder); } }

    public static class OrderQuery extends Query {
        public OrderQuery(StringBuilder queryBuilder) { super(queryBuilder); startField("id"); }

        public class LineItemsArguments extends Arguments {
            public LineItemsArguments(StringBuilder queryBuilder) { super(queryBuilder, true); }
        }
    }

    public static class PageInfoQuery extends Query { public PageInfoQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class PaymentQuery extends Query { public PaymentQuery(StringBuilder queryBuilder) { super(queryBuilder); startField("id"); } }
    public static class PaymentSettingsQuery extends Query { public PaymentSettingsQuery(StringBuilder queryBuilder) { super(queryBuilder); } }

    public static class ProductConnectionQuery extends Query {
        public ProductConnectionQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public ProductConnectionQuery edges(ProductEdgeQueryDefinition queryDef) {
            startField("edges");
            _queryBuilder.append('{');
            queryDef.define(new ProductEdgeQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class ProductEdgeQuery extends Query { public ProductEdgeQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class ProductOptionQuery extends Query { public ProductOptionQuery(StringBuilder queryBuilder) { super(queryBuilder); startField("id"); } }

    public static class ProductQuery extends Query {
        public ProductQuery(StringBuilder queryBuilder) { super(queryBuilder); startField("id"); }

        public ProductQuery description() {
            startField("description");
            return this;
        }

        public class CollectionsArguments extends Arguments {
            public CollectionsArguments(StringBuilder queryBuilder) { super(queryBuilder, true); }

            public CollectionsArguments first(Integer value) {
                if (value != null) {
                    startArgument("first");
                    _queryBuilder.append(value);
                }
                return this;
            }
        }

        public interface CollectionsArgumentsDefinition {
            void define(CollectionsArguments args);
        }

        public class ImagesArguments extends Arguments {
            public ImagesArguments(StringBuilder queryBuilder) { super(queryBuilder, true); }

            public ImagesArguments first(Integer value) {
                if (value != null) {
                    startArgument("first");
                    _queryBuilder.append(value);
                }
                return this;
            }

            public ImagesArguments maxWidth(Integer value) {
                if (value != null) {
                    startArgument("maxWidth");
                    _queryBuilder.append(value);
                }
                return this;
            }
        }

        public class MediaArguments extends Arguments {
            public MediaArguments(StringBuilder queryBuilder) { super(queryBuilder, true); }
        }

        public class OptionsArguments extends Arguments {
            public OptionsArguments(StringBuilder queryBuilder) { super(queryBuilder, true); }

            public OptionsArguments first(Integer value) {
                if (value != null) {
                    startArgument("first");
                    _queryBuilder.append(value);
                }
                return this;
            }
        }

        public class VariantsArguments extends Arguments {
            public VariantsArguments(StringBuilder queryBuilder) { super(queryBuilder, true); }

            public VariantsArguments first(Integer value) {
                if (value != null) {
                    startArgument("first");
                    _queryBuilder.append(value);
                }
                return this;
            }
        }
    }

    public static class ProductVariantConnectionQuery extends Query { public ProductVariantConnectionQuery(StringBuilder queryBuilder) { super(queryBuilder); } }

    public static class ProductVariantEdgeQuery extends Query {
        public ProductVariantEdgeQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public ProductVariantEdgeQuery node(ProductVariantQueryDefinition queryDef) {
            startField("node");
            _queryBuilder.append('{');
            queryDef.define(new ProductVariantQuery(_queryBuilder));
            _queryBuilder.append('}');
            return this;
        }
    }

    public static class ProductVariantQuery extends Query { public ProductVariantQuery(StringBuilder queryBuilder) { super(queryBuilder); startField("id"); } }
    /**
     * The root query here selects nothing. In buy3, QueryRootQuery has fields such as shop, node
     * and customer, and the static Storefront.query entry point writes it into a new buffer. This
     * stub has no such entry point.
     */
    public static class QueryRootQuery extends Query { public QueryRootQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class SelectedOptionQuery extends Query { public SelectedOptionQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class ShippingRateQuery extends Query { public ShippingRateQuery(StringBuilder queryBuilder) { super(queryBuilder); } }

    public static class ShopQuery extends Query {
        public ShopQuery(StringBuilder queryBuilder) { super(queryBuilder); }

        public class CollectionsArguments extends Arguments {
            public CollectionsArguments(StringBuilder queryBuilder) { super(queryBuilder, true); }

            public CollectionsArguments first(Integer value) {
                if (value != null) {
                    startArgument("first");
                    _queryBuilder.append(value);
                }
                return this;
            }
        }

        public class ProductsArguments extends Arguments {
            public ProductsArguments(StringBuilder queryBuilder) { super(queryBuilder, true); }
        }
    }

    public static class UserErrorQuery extends Query { public UserErrorQuery(StringBuilder queryBuilder) { super(queryBuilder); } }
    public static class VideoQuery extends Query { public VideoQuery(StringBuilder queryBuilder) { super(queryBuilder); startField("id"); } }
    public static class VideoSourceQuery extends Query { public VideoSourceQuery(StringBuilder queryBuilder) { super(queryBuilder); } }

    // ---- enums (written bare into the query) ----

    public enum CollectionSortKeys { RELEVANCE, TITLE }

    /**
     * Unlike buy3's generated enums, these three have no UNKNOWN_VALUE member and list only some
     * of the schema's keys, so only the values named here can be written into a query.
     */
    public enum OrderSortKeys { ID }

    public enum ProductCollectionSortKeys { BEST_SELLING, CREATED, MANUAL, PRICE, TITLE }

    // ---- input objects: each writes its set fields as a GraphQL input literal ----

    private interface InputObject {
        void appendTo(StringBuilder builder);
    }

    /** Writes {@code {name:value,...}} with the fields given, in order. */
    private static final class InputLiteral {
        private final StringBuilder builder;
        private String separator = "";

        InputLiteral(StringBuilder builder) {
            this.builder = builder;
            builder.append('{');
        }

        InputLiteral field(String name, Object value) {
            builder.append(separator).append(name).append(':');
            appendValue(builder, value);
            separator = ",";
            return this;
        }

        /** Left out when the input is undefined; a defined null is written as null. */
        InputLiteral field(String name, Input<?> input) {
            return input.isDefined() ? field(name, input.getValue()) : this;
        }

        void end() {
            builder.append('}');
        }
    }

    private static void appendValue(StringBuilder builder, Object value) {
        if (value == null) {
            builder.append("null");
        } else if (value instanceof String || value instanceof ID) {
            Query.appendQuotedString(builder, value.toString());
        } else if (value instanceof InputObject) {
            ((InputObject) value).appendTo(builder);
        } else if (value instanceof Iterable) {
            builder.append('[');
            String separator = "";
            for (Object item : (Iterable<?>) value) {
                builder.append(separator);
                appendValue(builder, item);
                separator = ",";
            }
            builder.append(']');
        } else {
            builder.append(value); // numbers, booleans and enum values
        }
    }

    public static class AttributeInput implements InputObject, Serializable {
        private final String key;
        private final String value;

        public AttributeInput(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public void appendTo(StringBuilder builder) {
            new InputLiteral(builder).field("key", key).field("value", value).end();
        }
    }

    public static class CheckoutLineItemInput implements InputObject, Serializable {
        private final int quantity;
        private final ID variantId;
        private Input<? extends List<? extends AttributeInput>> customAttributes = Input.undefined();

        public CheckoutLineItemInput(int quantity, ID variantId) {
            this.quantity = quantity;
            this.variantId = variantId;
        }

        public CheckoutLineItemInput setCustomAttributes(List<? extends AttributeInput> customAttributes) {
            return setCustomAttributesInput(Input.optional(customAttributes));
        }

        public CheckoutLineItemInput setCustomAttributesInput(Input<? extends List<? extends AttributeInput>> customAttributes) {
            this.customAttributes = customAttributes;
            return this;
        }

        public void appendTo(StringBuilder builder) {
            new InputLiteral(builder).field("quantity", quantity).field("variantId", variantId)
                    .field("customAttributes", customAttributes).end();
        }
    }

    public static class CheckoutCreateInput implements InputObject, Serializable {
        private Input<String> email = Input.undefined();
        private Input<? extends List<? extends CheckoutLineItemInput>> lineItems = Input.undefined();
        private Input<MailingAddressInput> shippingAddress = Input.undefined();
        private Input<String> note = Input.undefined();
        private Input<? extends List<? extends AttributeInput>> customAttributes = Input.undefined();

        public CheckoutCreateInput setEmailInput(Input<String> email) {
            this.email = email;
            return this;
        }

        public CheckoutCreateInput setLineItemsInput(Input<? extends List<? extends CheckoutLineItemInput>> lineItems) {
            this.lineItems = lineItems;
            return this;
        }

        public CheckoutCreateInput setShippingAddressInput(Input<MailingAddressInput> shippingAddress) {
            this.shippingAddress = shippingAddress;
            return this;
        }

        public CheckoutCreateInput setNoteInput(Input<String> note) {
            this.note = note;
            return this;
        }

        public CheckoutCreateInput setCustomAttributesInput(Input<? extends List<? extends AttributeInput>> customAttributes) {
            this.customAttributes = customAttributes;
            return this;
        }

        public void appendTo(StringBuilder builder) {
            new InputLiteral(builder).field("email", email).field("lineItems", lineItems)
                    .field("shippingAddress", shippingAddress).field("note", note)
                    .field("customAttributes", customAttributes).end();
        }
    }

    /**
     * Unlike buy3's CustomerAccessTokenCreateInput, this stub has no appendTo and is not an
     * InputObject. If it were passed to appendValue, it would fall to the last branch and be
     * written as its Java toString text, not as a GraphQL input literal.
     */
    public static class CustomerAccessTokenCreateInput implements Serializable {
        private final String email;
        private final String password;

        public CustomerAccessTokenCreateInput(String email, String password) {
            this.email = email;
            this.password = password;
        }

        public String getEmail() {
            return email;
        }

        public String getPassword() {
            return password;
        }
    }

    /**
     * Unlike buy3's input, this stub offers no setter for phone or acceptsMarketing, so
     * getPhoneInput and getAcceptsMarketingInput always return the undefined input. Like the
     * access-token input above, it has no appendTo and cannot be written into a query.
     */
    public static class CustomerCreateInput implements Serializable {
        private final String email;
        private final String password;
        private Input<String> firstName = Input.undefined();
        private Input<String> lastName = Input.undefined();
        private Input<String> phone = Input.undefined();
        private Input<Boolean> acceptsMarketing = Input.undefined();

        public CustomerCreateInput(String email, String password) {
            this.email = email;
            this.password = password;
        }

        public String getEmail() {
            return email;
        }

        public String getPassword() {
            return password;
        }

        public Input<String> getFirstNameInput() {
            return firstName;
        }

        public CustomerCreateInput setFirstNameInput(Input<String> firstName) {
            this.firstName = firstName;
            return this;
        }

        public Input<String> getLastNameInput() {
            return lastName;
        }

        public CustomerCreateInput setLastNameInput(Input<String> lastName) {
            this.lastName = lastName;
            return this;
        }

        public Input<String> getPhoneInput() {
            return phone;
        }

        public Input<Boolean> getAcceptsMarketingInput() {
            return acceptsMarketing;
        }
    }

    public static class MailingAddressInput implements InputObject, Serializable {
        private Input<String> address1 = Input.undefined();
        private Input<String> address2 = Input.undefined();
        private Input<String> city = Input.undefined();
        private Input<String> company = Input.undefined();
        private Input<String> country = Input.undefined();
        private Input<String> firstName = Input.undefined();
        private Input<String> lastName = Input.undefined();
        private Input<String> phone = Input.undefined();
        private Input<String> province = Input.undefined();
        private Input<String> zip = Input.undefined();

        public MailingAddressInput setAddress1(String address1) { return setAddress1Input(Input.optional(address1)); }
        public MailingAddressInput setAddress2(String address2) { return setAddress2Input(Input.optional(address2)); }
        public MailingAddressInput setCity(String city) { return setCityInput(Input.optional(city)); }
        public MailingAddressInput setCompany(String company) { return setCompanyInput(Input.optional(company)); }
        public MailingAddressInput setCountry(String country) { return setCountryInput(Input.optional(country)); }
        public MailingAddressInput setFirstName(String firstName) { return setFirstNameInput(Input.optional(firstName)); }
        public MailingAddressInput setLastName(String lastName) { return setLastNameInput(Input.optional(lastName)); }
        public MailingAddressInput setPhone(String phone) { return setPhoneInput(Input.optional(phone)); }
        public MailingAddressInput setProvince(String province) { return setProvinceInput(Input.optional(province)); }
        public MailingAddressInput setZip(String zip) { return setZipInput(Input.optional(zip)); }

        public MailingAddressInput setAddress1Input(Input<String> value) { address1 = value; return this; }
        public MailingAddressInput setAddress2Input(Input<String> value) { address2 = value; return this; }
        public MailingAddressInput setCityInput(Input<String> value) { city = value; return this; }
        public MailingAddressInput setCompanyInput(Input<String> value) { company = value; return this; }
        public MailingAddressInput setCountryInput(Input<String> value) { country = value; return this; }
        public MailingAddressInput setFirstNameInput(Input<String> value) { firstName = value; return this; }
        public MailingAddressInput setLastNameInput(Input<String> value) { lastName = value; return this; }
        public MailingAddressInput setPhoneInput(Input<String> value) { phone = value; return this; }
        public MailingAddressInput setProvinceInput(Input<String> value) { province = value; return this; }
        public MailingAddressInput setZipInput(Input<String> value) { zip = value; return this; }

        public void appendTo(StringBuilder builder) {
            new InputLiteral(builder).field("address1", address1).field("address2", address2).field("city", city)
                    .field("company", company).field("country", country).field("firstName", firstName)
                    .field("lastName", lastName).field("phone", phone).field("province", province)
                    .field("zip", zip).end();
        }
    }

    /** Named as the payment input of checkoutCompleteWithTokenizedPayment; the app never fills one. */
    public static class TokenizedPaymentInput implements Serializable {
    }

    // ---- response objects, read from the JSON fields of one edge ----

    public static class CollectionEdge {
        private final String cursor;

        /**
         * This stub reads only the cursor key and ignores every other key. buy3's response classes
         * also read the node and throw SchemaViolationError on a key they do not know. A missing
         * or JSON-null cursor gives null here.
         */
        public CollectionEdge(JsonObject fields) {
            cursor = stringField(fields, "cursor");
        }

        public String getCursor() {
            return cursor;
        }
    }

    public static class ProductEdge {
        private final String cursor;

        /**
         * As with CollectionEdge, this stub reads only the cursor. It neither builds the product
         * node nor rejects unknown keys, as buy3 does.
         */
        public ProductEdge(JsonObject fields) {
            cursor = stringField(fields, "cursor");
        }

        public String getCursor() {
            return cursor;
        }
    }

    private static String stringField(JsonObject fields, String name) {
        JsonElement value = fields.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}

// Stand-in for Shopify graphql-support (com.shopify.graphql.support; not served by any registry):
// the selection-set writer that the Storefront query classes extend, with the members that
// GraphQLQuery calls.
package com.shopify.graphql.support;

/** Writes one GraphQL selection set into a buffer that the whole document shares. */
public abstract class Query {
    public final StringBuilder _queryBuilder;

    protected Query(StringBuilder queryBuilder) {
        _queryBuilder = queryBuilder;
    }

    /** Writes a field name, separated from the previous field of the same selection by a comma. */
    public void startField(String fieldName) {
        separate();
        _queryBuilder.append(fieldName);
    }

    /** Opens {@code ...on Type{}; the caller writes the fields and the closing brace. */
    public void startInlineFragment(String typeName) {
        separate();
        _queryBuilder.append("...on ").append(typeName).append('{');
    }

    private void separate() {
        int length = _queryBuilder.length();
        if (length > 0 && _queryBuilder.charAt(length - 1) != '{') {
            _queryBuilder.append(',');
        }
    }

    /** Appends {@code value} as a GraphQL string literal, escaping quotes, backslashes and control characters. */
    public static void appendQuotedString(StringBuilder builder, String value) {
        builder.append('"');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"': builder.append("\\\""); break;
                case '\\': builder.append("\\\\"); break;
                case '\b': builder.append("\\b"); break;
                case '\f': builder.append("\\f"); break;
                case '\n': builder.append("\\n"); break;
                case '\r': builder.append("\\r"); break;
                case '\t': builder.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        builder.append(String.format("\\u%04x", (int) c));
                    } else {
                        builder.append(c);
                    }
            }
        }
        builder.append('"');
    }

    /** The document text written so far. */
    @Override
    public String toString() {
        return _queryBuilder.toString();
    }
}

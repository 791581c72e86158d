// Stand-in for Shopify graphql-support (com.shopify.graphql.support; not served by any registry):
// the argument-list writer of a field, with the members that GraphQLQuery calls.
package com.shopify.graphql.support;

/** Writes {@code (name:value,...)} after a field name; nothing at all when no argument is given. */
public abstract class Arguments {
    public final StringBuilder _queryBuilder;
    /** True until the first argument opens the list; once false, the caller closes it with ')'. */
    public boolean firstArgument;

    protected Arguments(StringBuilder queryBuilder, boolean firstArgument) {
        _queryBuilder = queryBuilder;
        this.firstArgument = firstArgument;
    }

    /** Opens the list on the first argument, otherwise separates with a comma, then writes {@code name:}. */
    public void startArgument(String name) {
        if (firstArgument) {
            _queryBuilder.append('(');
            firstArgument = false;
        } else {
            _queryBuilder.append(',');
        }
        _queryBuilder.append(name).append(':');
    }
}

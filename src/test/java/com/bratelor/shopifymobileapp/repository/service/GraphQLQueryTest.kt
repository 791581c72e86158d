/*
 * Checks the query text that GraphQLQuery builds. The sign-in query is compared word for word,
 * while the product and search queries are checked by prefixes and fragments. Every query also
 * goes through assertBalanced, which pairs brackets outside double-quoted literals. Quotes and
 * backslashes in the inputs show that the user text comes out escaped.
 */
package com.bratelor.shopifymobileapp.repository.service

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Storefront GraphQL text that GraphQLQuery builds for sign-in, a product page and search paging. */
class GraphQLQueryTest {

    /** Braces and parentheses close in order, outside string literals. */
    private fun assertBalanced(text: String) {
        // Stack of brackets still open.
        val open = ArrayDeque<Char>()
        var inString = false
        var escaped = false
        for (c in text) {
            when {
                // This order matters: an escaped character is skipped first, so \" inside a
                // literal does not end it.
                inString && escaped -> escaped = false
                inString && c == '\\' -> escaped = true
                c == '"' -> inString = !inString
                inString -> Unit
                c == '{' || c == '(' || c == '[' -> open.addLast(c)
                // removeLast throws on an empty stack, so an extra closing bracket also fails the
                // check.
                c == '}' -> assertEquals(text, '{', open.removeLast())
                c == ')' -> assertEquals(text, '(', open.removeLast())
                c == ']' -> assertEquals(text, '[', open.removeLast())
            }
        }
        // For example, "{a(" leaves two brackets open and fails here.
        assertTrue(text, open.isEmpty() && !inString)
    }

    @Test
    fun signInAsksForATokenWithTheQuotedCredentials() {
        // The password holds a quote and a backslash; the expected text shows them as \" and \\.
        val text = GraphQLQuery.loginQuery("ann@example.com", "se\"cr\\et").toString()

        assertEquals(
            "mutation{customerAccessTokenCreate(input:{email:\"ann@example.com\",password:\"se\\\"cr\\\\et\"})" +
                "{customerAccessToken{accessToken,expiresAt},customerUserErrors{field,message}}}",
            text
        )
        assertBalanced(text)
    }

    @Test
    fun productPageReadsTheProductNodeAndItsRecommendations() {
        val text = GraphQLQuery.productDetailsQuery2("gid://shopify/Product/7").toString()

        assertTrue(text, text.startsWith("{node(id:\"gid://shopify/Product/7\"){id,...on Product{id,title,description,handle,"))
        assertTrue(text, text.contains("media(first:250){edges{cursor,node{mediaContentType,...on ExternalVideo{"))
        assertTrue(text, text.contains("variants(first:250){edges{node{id,price,title,"))
        assertTrue(text, text.contains("}},productRecommendations(productId:\"gid://shopify/Product/7\"){id,title,handle,"))
        assertBalanced(text)
        // The other product query is checked only for balance.
        assertBalanced(GraphQLQuery.productDetailQuery("gid://shopify/Product/7").toString())
    }

    @Test
    fun searchPagesOnOnlyFromAGivenCursor() {
        // A null cursor leaves out after:, and a given cursor adds after:"…" behind first:10.
        val first = GraphQLQuery.searchQuery("red \"shoe\"", null).toString()
        val next = GraphQLQuery.searchQuery("red \"shoe\"", "eyJsYXN0IjoxMH0=").toString()

        assertTrue(first, first.startsWith("{shop{products(query:\"red \\\"shoe\\\"\",first:10){pageInfo{hasNextPage},edges{node{"))
        assertFalse(first, first.contains("after:"))
        assertTrue(next, next.startsWith("{shop{products(query:\"red \\\"shoe\\\"\",first:10,after:\"eyJsYXN0IjoxMH0=\"){"))
        assertBalanced(first)
        assertBalanced(next)
    }
}

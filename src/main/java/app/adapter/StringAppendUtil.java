/*
 * Appends four strings to a builder, in argument order. Under StringBuilder rules, a null argument
 * adds the text null.
 */
package app.adapter;

public final class StringAppendUtil {
    public static void appendAll(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
    }
}

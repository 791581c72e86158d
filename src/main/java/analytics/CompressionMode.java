/*
 * Lists the two compression choices, none or gzip.
 */
package analytics;

public enum CompressionMode {
    NONE,
    GZIP
}

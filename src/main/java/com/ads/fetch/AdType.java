/*
 * id is the number that stands for each type: 1 for HTML and 2 for native.
 */
package com.ads.fetch;

/**
 * Values of a response's "ad_type".
 */
public enum AdType
{
    HTML(1),
    NATIVE(2);

    public final int id;

    AdType(final int id) {
        this.id = id;
    }
}

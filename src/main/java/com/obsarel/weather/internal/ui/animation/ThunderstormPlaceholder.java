/*
 * Declares a public final class that has no fields or methods.
 */
package com.obsarel.weather.internal.ui.animation;

public final class ThunderstormPlaceholder {
}

/*
 * Marker interface with no methods; PagingLayout only stores and null-checks a listener of this
 * type.
 */
package com.obsarel.weather.internal.ui.hourly;

public abstract interface ViewSwitchListener {
}

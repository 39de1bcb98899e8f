/*
 * The kinds of click action an ad can take; StoreAction reports STORE and VideoStoreAction reports
 * VIDEO_STORE.
 */
package com.ads.fetch;

public enum ActionType
{
    OPEN_LINK,
    STORE,
    VIDEO_STORE
}

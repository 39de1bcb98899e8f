/*
 * Callbacks keyed by the sequence number addRequest returned for the request.
 */
package com.obsarel.weather.download;

public interface DownloadListener {
    void onSuccess(int sequence);

    void onFailure(int sequence);
}

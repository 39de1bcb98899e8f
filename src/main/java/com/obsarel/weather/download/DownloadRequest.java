/*
 * Describes one HTTP or HTTPS download: its address, headers, listener, retry policy and priority.
 * DownloadQueue.addRequest fills in the sequence and the owning queue. Requests order themselves
 * for the priority queue, higher priority first and then lower sequence.
 */
package com.obsarel.weather.download;

import android.net.Uri;

import java.util.HashMap;

/**
 * 请求对象
 */
public final class DownloadRequest implements Comparable {

    public Uri uri;
    /**
     * 请求的下载地址
     */
    Uri requestUri;

    /** The retry policy for this request. */
    public RetryPolicy retryPolicy;

    /** The {@link DownloadQueue} this request is associated with. */
    DownloadQueue queue;

    //下载完成后的回调
    public DownloadListener listener;

    // 加入队列时分配的序号,优先级相同时按序号排序
    int sequence;
    //表示是否需要终止任务
    boolean canceled = false;
    //优先级,从高到低
    public int priority = Priority.DEFAULT;
    //请求的http头部
    HashMap headers;
    //下载尝试次数,初始为1
    int attempts;

    /**
     * Example: priorities 5 and 1 give 1 - 5 = -4, so this request comes first. With equal
     * priorities, sequences 3 and 7 give 3 - 7 = -4, so the earlier request comes first.
     */
    @Override
    public final int compareTo(Object other) {
        int result;
        DownloadRequest otherRequest = (DownloadRequest) other;
        int myPriority = this.priority;
        int otherPriority = otherRequest.priority;
        if (myPriority == otherPriority) {
            result = this.sequence - otherRequest.sequence;
        } else {
            result = otherPriority - myPriority;
        }
        return result;
    }

    /**
     * 构造一个请求
     */
    public DownloadRequest(Uri requestUri) {
        if (requestUri == null) {
            throw new NullPointerException();
        }
        String scheme = requestUri.getScheme();
        // Rejects a missing scheme as well as any scheme other than "http" or "https", compared
        // case-sensitively.
        if (scheme == null || (!scheme.equals("http") && !scheme.equals("https"))) {
            throw new IllegalArgumentException("Can only download HTTP/HTTPS URIs: " + requestUri);
        }
        this.headers = new HashMap();
        this.attempts = 1;
        this.requestUri = requestUri;
    }

    /**
     * @return The retry policy for this request.
     */
    public final RetryPolicy getRetryPolicy() {
        if (retryPolicy != null) {
            return retryPolicy;
        }
        // Without a set policy, each call returns a new DefaultRetryPolicy with its counters at
        // the start, so a caller must keep the returned object to track retries.
        return new DefaultRetryPolicy();
    }

    /**
     * 从队列内删除request
     */
    final void removeFromQueue() {
        // Assumes the request went through addRequest, which sets queue; otherwise queue is null
        // here.
        DownloadQueue downloadQueue = this.queue;
        if (downloadQueue.activeRequests != null) {
            synchronized (downloadQueue.activeRequests) {
                downloadQueue.activeRequests.remove(this);
            }
        }
    }
}

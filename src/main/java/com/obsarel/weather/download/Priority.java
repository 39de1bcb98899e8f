/*
 * Holds the two priority levels as int constants, so callers compare plain ints.
 */
package com.obsarel.weather.download;

/**
 * 下载优先级,数值大的先执行
 */
public final class Priority {
    public static final int DEFAULT = 0;
    public static final int HIGH = 1;
}

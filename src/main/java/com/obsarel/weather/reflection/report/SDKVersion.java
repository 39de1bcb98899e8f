package com.obsarel.weather.reflection.report;

/**
 * SDK version
 */
public class SDKVersion {
}

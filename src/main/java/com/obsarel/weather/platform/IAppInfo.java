package com.obsarel.weather.platform;

/**
 * Desc: information about the host application, produced by {@link IEnvFactory#getAppInfo()}.
 */
public interface IAppInfo {
}

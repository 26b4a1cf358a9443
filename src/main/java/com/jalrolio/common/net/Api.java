/*
 * Lazily builds one ApiService for NetConfig.API_HOST through XApi, using double-checked locking,
 * and returns it to callers.
 */
package com.jalrolio.common.net;

public class Api {
    private static ApiService api;

    private Api() {
    }

    public static ApiService getInstance() {
        if (api == null) {
            synchronized (Api.class) {
                if (api == null) {
                    api = XApi.getInstance().get(NetConfig.API_HOST, ApiService.class);
                }
            }
        }
        return api;
    }
}

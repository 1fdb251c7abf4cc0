package com.braletec.espreso;

public class Const {

    public static final long NETWORK_TIMEOUT_MS = 30000;

    /* Api base url; the system property points it at another server (e.g. the stub server) */
    public static final String API_BASE_URL = System.getProperty("espreso.api.url", "https://www.news-site.example/api-v2/");
}

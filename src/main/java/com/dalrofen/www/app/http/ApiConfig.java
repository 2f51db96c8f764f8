package com.dalrofen.www.app.http;

public class ApiConfig {

    public static String defaultBaseUrl = "http://192.168.31.110:8060/";
    /**
     * Must be set before the first build(), because Retrofit is built from it only once.
     */
    public static String baseUrl;

}

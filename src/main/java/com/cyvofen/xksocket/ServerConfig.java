package com.cyvofen.xksocket;

import java.util.Arrays;
import java.util.List;

class ServerConfig {

    // The socket server's address is the setting "video_server_url" (LocalDataStore); serverUrl is
    // its default, this machine.
    public static final String serverUrlKey = "video_server_url";

    public static final String serverUrl = "http://127.0.0.1:9998";

    public static final List<String> supportedBrands = Arrays.asList("tencent", "chinaUnicom", "chinaTelecom", "chinaMobile");

}

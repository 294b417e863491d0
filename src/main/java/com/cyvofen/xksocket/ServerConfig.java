package com.cyvofen.xksocket;

import java.util.Arrays;
import java.util.List;

class ServerConfig {

    public static final String serverUrl = "http://video.service.example:9998";

    public static final List<String> supportedBrands = Arrays.asList("tencent", "chinaUnicom", "chinaTelecom", "chinaMobile");

}

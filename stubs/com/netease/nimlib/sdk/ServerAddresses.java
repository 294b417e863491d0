// Stand-in for the NetEase IM SDK (no build of it is served to this project): the private-deployment server addresses of SDKOptions.serverConfig. The IM server runs in
// process (InProcessServer), so there is no address to set.
package com.netease.nimlib.sdk;

public class ServerAddresses {
}

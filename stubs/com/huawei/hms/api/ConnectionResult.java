// Stand-in for HMS's connection result, the type that OnConnectionFailedListener takes.
package com.huawei.hms.api;

public class ConnectionResult {
}

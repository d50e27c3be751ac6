// Stand-in for the GetJar licence kinds.
package com.getjar.sdk;

public class License
{
    public enum LicenseScope { USER }
}

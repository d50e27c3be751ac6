// Stand-in for the GetJar rewards service's context, made by GetJarManager.createContext.
package com.getjar.sdk;

public class GetJarContext
{
}

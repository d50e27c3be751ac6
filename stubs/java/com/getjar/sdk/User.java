// Stand-in for a GetJar user who has signed in.
package com.getjar.sdk;

public class User
{
}

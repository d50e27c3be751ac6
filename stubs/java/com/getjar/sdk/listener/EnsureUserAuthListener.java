// Stand-in for GetJar's sign-in callback.
package com.getjar.sdk.listener;

import com.getjar.sdk.User;

public interface EnsureUserAuthListener
{
    void userAuthCompleted(User user);
}

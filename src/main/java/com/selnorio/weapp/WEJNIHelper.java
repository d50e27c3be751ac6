/*
 * Keeps one process-wide name-to-object map, made when the class loads. Registering a name twice
 * keeps the later object, and an unknown name gives null.
 */
package com.selnorio.weapp;

import java.util.HashMap;

/**
 * Keeps the Java objects that native code reaches by name.
 */
public class WEJNIHelper
{
    private static WEJNIHelper mInstance = new WEJNIHelper();

    private HashMap<String, Object> mJavaObjects = new HashMap<String, Object>();

    public static WEJNIHelper instance()
    {
        return mInstance;
    }

    public void registerJavaObject(String name, Object object)
    {
        mJavaObjects.put(name, object);
    }

    public Object getJavaObject(String name)
    {
        return mJavaObjects.get(name);
    }
}

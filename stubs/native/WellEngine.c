/* Stand-in for the native engine: the three JNI methods that the Java side calls. Each reports
   the call and its arguments through android.util.Log under the tag "WellEngine". */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *call, jstring first, jstring second)
{
    const char *a = (*env)->GetStringUTFChars(env, first, NULL);
    const char *b = second ? (*env)->GetStringUTFChars(env, second, NULL) : "";
    char message[512];
    snprintf(message, sizeof message, "[engine] %s %s %s", call, a, b);
    (*env)->ReleaseStringUTFChars(env, first, a);
    if (second)
        (*env)->ReleaseStringUTFChars(env, second, b);

    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "WellEngine"),
                                (*env)->NewStringUTF(env, message));
}

JNIEXPORT void JNICALL Java_com_selnorio_weapp_WEPaymentListener_nativeOnProductPurchased(
    JNIEnv *env, jobject self, jstring productName, jstring sku)
{
    report(env, "nativeOnProductPurchased", productName, sku);
}

JNIEXPORT void JNICALL Java_com_selnorio_weapp_WEPaymentListener_nativeOnProductCanceled(
    JNIEnv *env, jobject self, jstring productName, jstring sku)
{
    report(env, "nativeOnProductCanceled", productName, sku);
}

JNIEXPORT void JNICALL Java_com_selnorio_weapp_WEMarketingTools_nativeGetJarProductPurchased(
    JNIEnv *env, jobject self, jstring productId)
{
    report(env, "nativeGetJarProductPurchased", productId, NULL);
}

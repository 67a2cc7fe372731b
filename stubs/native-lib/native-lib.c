/*
 * Stand-in for the app's native library "native-lib" (loaded by System.loadLibrary("native-lib")).
 * Its one call, SplashActivity.getDATA(), gives the base address of the ad-config service, which
 * AdClient uses as a Retrofit base URL. This stand-in decodes nothing: it returns the Java system
 * property ad.config.url (on this machine the backend stand-in, e.g. http://localhost:PORT/ads/),
 * or, when that is unset, the placeholder "http://localhost/", which is no real service address.
 * Build: gcc -shared -fPIC -I$JAVA_HOME/include -I$JAVA_HOME/include/linux -o libnative-lib.so native-lib.c
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_garlenor_infosoft_pixeleffect_Activity_SplashActivity_getDATA(JNIEnv *env, jclass cls) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
                                                      "(Ljava/lang/String;)Ljava/lang/String;");
    jobject url = (*env)->CallStaticObjectMethod(env, system, getProperty,
                                                 (*env)->NewStringUTF(env, "ad.config.url"));
    return url != NULL ? (jstring) url : (*env)->NewStringUTF(env, "http://localhost/");
}

/*
 * Stands in for the native library app_zip3 (libapp_zip3.so), which can't be had here: it implements
 * com.bramebex.app_security.AppSecurity.checkPackNameFromJNI(Context). The answer is the string "true" only when
 * the given context's package name is the app's own (com.bramebex.readers), else "false"; ConfigManager.getToken
 * gives an empty token for any answer but "true". Built by the Maven build with gcc into target/native.
 */
#include <jni.h>
#include <string.h>

static const char *APP_PACKAGE = "com.bramebex.readers";

JNIEXPORT jstring JNICALL
Java_com_bramebex_app_1security_AppSecurity_checkPackNameFromJNI(JNIEnv *env, jclass clazz, jobject context) {
    (void) clazz;
    int same = 0;
    if (context != NULL) {
        jclass cls = (*env)->GetObjectClass(env, context);
        jmethodID getPackageName = (*env)->GetMethodID(env, cls, "getPackageName", "()Ljava/lang/String;");
        jstring name = getPackageName == NULL ? NULL : (jstring) (*env)->CallObjectMethod(env, context, getPackageName);
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionClear(env);
            name = NULL;
        }
        if (name != NULL) {
            const char *chars = (*env)->GetStringUTFChars(env, name, NULL);
            same = chars != NULL && strcmp(chars, APP_PACKAGE) == 0;
            if (chars != NULL) (*env)->ReleaseStringUTFChars(env, name, chars);
        }
    }
    return (*env)->NewStringUTF(env, same ? "true" : "false");
}

/*
 * native-lib: hands AppController its encoded parts. The build passes SERVER_PART, the server's
 * base address Base64-encoded (pom property server.url).
 */
#include <jni.h>

JNIEXPORT jobjectArray JNICALL
Java_galaxy_wastickerapps_stickers_AppController_stringFromJNI(JNIEnv *env, jobject thiz) {
    jobjectArray parts = (*env)->NewObjectArray(env, 1, (*env)->FindClass(env, "java/lang/String"), NULL);
    (*env)->SetObjectArrayElement(env, parts, 0, (*env)->NewStringUTF(env, SERVER_PART));
    return parts;
}

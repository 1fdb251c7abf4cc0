/*
 * Stand-in for the app's JNI library native-lib (libnative-lib.so), which this project does not
 * hold. It gives CommentEncode the two values it encrypts comment votes with:
 * getKey() returns the Java system property espreso.vote.key (default "local-stub-vote-key"), the
 * same setting the stub news server (stubs/server) decrypts votes with; getInitVector() returns a
 * fresh random 16-character alphanumeric string on each call.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <time.h>

JNIEXPORT jstring JNICALL
Java_com_braletec_espreso_data_models_CommentEncode_getKey(JNIEnv *env, jobject self) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring name = (*env)->NewStringUTF(env, "espreso.vote.key");
    jstring fallback = (*env)->NewStringUTF(env, "local-stub-vote-key");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty, name, fallback);
}

JNIEXPORT jstring JNICALL
Java_com_braletec_espreso_data_models_CommentEncode_getInitVector(JNIEnv *env, jobject self) {
    static const char chars[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    unsigned char bytes[16];
    char iv[17];
    FILE *random = fopen("/dev/urandom", "rb");
    if (random == NULL || fread(bytes, 1, sizeof bytes, random) != sizeof bytes) {
        srand((unsigned) time(NULL) ^ (unsigned) clock());
        for (int i = 0; i < 16; i++) {
            bytes[i] = (unsigned char) rand();
        }
    }
    if (random != NULL) {
        fclose(random);
    }
    for (int i = 0; i < 16; i++) {
        iv[i] = chars[bytes[i] % (sizeof chars - 1)];
    }
    iv[16] = '\0';
    return (*env)->NewStringUTF(env, iv);
}

/* Stand-in for libjelly, the game's native (C++) side, which this project does not hold: it answers the pay
 * results that JellyJNI hands to native code by logging the call and its two strings on one line. */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *call, jstring first, jstring second) {
	const char *a = (*env)->GetStringUTFChars(env, first, NULL);
	const char *b = (*env)->GetStringUTFChars(env, second, NULL);
	char line[512];
	snprintf(line, sizeof line, "%s %s %s", call, a, b);
	(*env)->ReleaseStringUTFChars(env, first, a);
	(*env)->ReleaseStringUTFChars(env, second, b);
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "libjelly"), (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_ixderia_JellyJNI_JellyJNI_nativePayOk(JNIEnv *env, jclass cls, jstring good, jstring money) {
	logCall(env, "nativePayOk", good, money);
}

JNIEXPORT void JNICALL Java_com_ixderia_JellyJNI_JellyJNI_nativePayFailed(JNIEnv *env, jclass cls, jstring good, jstring errcode) {
	logCall(env, "nativePayFailed", good, errcode);
}

/*
 * Stand-in of the Cocos2d-x engine's native library "game" (System.loadLibrary("game")).
 * It is not the engine: each native method of JniHelper and JniTestHelper prints the value
 * the Java side hands to the engine and records it as the system property game.<method name>,
 * which is how runs and tests read what the engine was told.
 */
#include <jni.h>
#include <stdio.h>

static void record(JNIEnv *env, const char *method, jstring value)
{
	char key[128];
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID set = (*env)->GetStaticMethodID(env, system, "setProperty",
			"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	jclass stream = (*env)->FindClass(env, "java/io/PrintStream");
	jobject out = (*env)->GetStaticObjectField(env, system,
			(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, stream, "println", "(Ljava/lang/String;)V");
	const char *text = (*env)->GetStringUTFChars(env, value, NULL);
	char line[4096];
	snprintf(line, sizeof line, "[game] %s(%s)", method, text);
	(*env)->ReleaseStringUTFChars(env, value, text);
	/* printed through System.out, so that it shows wherever the Java side's output goes */
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
	snprintf(key, sizeof key, "game.%s", method);
	(*env)->CallStaticObjectMethod(env, system, set, (*env)->NewStringUTF(env, key), value);
}

static void record_text(JNIEnv *env, const char *method, const char *text)
{
	record(env, method, (*env)->NewStringUTF(env, text));
}

#define STRING_NATIVE(cls, name) \
	JNIEXPORT void JNICALL Java_com_android_GameLua_##cls##_##name(JNIEnv *env, jclass c, jstring what) \
	{ record(env, #name, what); }

/* JniHelper */
JNIEXPORT void JNICALL Java_com_android_GameLua_JniHelper_setbar(JNIEnv *env, jclass c, jint what, jint length)
{
	char text[64];
	snprintf(text, sizeof text, "%d,%d", what, length);
	record_text(env, "setbar", text);
}

JNIEXPORT void JNICALL Java_com_android_GameLua_JniHelper_callToRefresh(JNIEnv *env, jclass c, jint type)
{
	char text[32];
	snprintf(text, sizeof text, "%d", type);
	record_text(env, "callToRefresh", text);
}

JNIEXPORT void JNICALL Java_com_android_GameLua_JniHelper_getShareGift(JNIEnv *env, jclass c, jstring appId, jint giftType)
{
	char text[256];
	const char *id = (*env)->GetStringUTFChars(env, appId, NULL);
	snprintf(text, sizeof text, "%s,%d", id, giftType);
	(*env)->ReleaseStringUTFChars(env, appId, id);
	record_text(env, "getShareGift", text);
}

STRING_NATIVE(JniHelper, setPackageName)

/* JniTestHelper */
STRING_NATIVE(JniTestHelper, setqihoologinBack)
STRING_NATIVE(JniTestHelper, setPackageName)
STRING_NATIVE(JniTestHelper, setFlyloginBack)
STRING_NATIVE(JniTestHelper, setFlypayBack)
STRING_NATIVE(JniTestHelper, setFlyqueryBack)
STRING_NATIVE(JniTestHelper, setJstfLoginBack)
STRING_NATIVE(JniTestHelper, setpadaloginBack)
STRING_NATIVE(JniTestHelper, setyltLoginBack)
STRING_NATIVE(JniTestHelper, sethyDKLoginBack)
STRING_NATIVE(JniTestHelper, sethyDKLogoutBack)
STRING_NATIVE(JniTestHelper, setYouxinLoginBack)
STRING_NATIVE(JniTestHelper, setJstfRegisterBack)
STRING_NATIVE(JniTestHelper, setJstfPayBack)
STRING_NATIVE(JniTestHelper, setJstfOneKeyRegisterBack)
STRING_NATIVE(JniTestHelper, setBaiduLoginBack)

JNIEXPORT void JNICALL Java_com_android_GameLua_JniTestHelper_exitApp(JNIEnv *env, jclass c)
{
	record_text(env, "exitApp", "");
}

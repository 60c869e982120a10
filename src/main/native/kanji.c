/*
 * JNI glue of com.dormelin.kanji.JNIAdapter over libkakasi. kakasi works in EUC-JP, so the text
 * goes from UTF-8 to EUC-JP and back through iconv.
 */
#include <jni.h>
#include <iconv.h>
#include <stdlib.h>
#include <string.h>
#include <libkakasi.h>

#define MAX_ARGS 16

/* Converts the NUL-terminated text; the result is malloc'ed and NUL-terminated. */
static char *convert(const char *to, const char *from, const char *text)
{
	size_t lenIn = strlen(text);
	size_t lenOut = lenIn * 2 + 1;
	char *out = malloc(lenOut);
	char *in = (char *)text;
	char *pOut = out;
	iconv_t cd = iconv_open(to, from);
	iconv(cd, &in, &lenIn, &pOut, &lenOut);
	iconv_close(cd);
	*pOut = '\0';
	return out;
}

JNIEXPORT jstring JNICALL
Java_com_dormelin_kanji_JNIAdapter_applyKakasi(JNIEnv *env, jobject thiz, jstring opt, jstring str)
{
	char *argv[MAX_ARGS];
	int argc = 0;
	const char *optUtf = (*env)->GetStringUTFChars(env, opt, NULL);
	char *options = strdup(optUtf);
	const char *textUtf = (*env)->GetStringUTFChars(env, str, NULL);
	char *textEuc, *resultEuc, *resultUtf;
	jstring result;

	/* The dictionaries that Dict copies */
	setenv("KANWADICTPATH", "/sdcard/DrKanji/kanwadict", 1);
	setenv("ITAIJIDICTPATH", "/sdcard/DrKanji/itaijidict", 1);

	argv[argc++] = "kakasi";
	for (char *tok = strtok(options, " "); tok != NULL && argc < MAX_ARGS; tok = strtok(NULL, " ")) {
		argv[argc++] = tok;
	}
	kakasi_getopt_argv(argc, argv);

	textEuc = convert("EUC-JP", "UTF-8", textUtf);
	resultEuc = kakasi_do(textEuc);
	resultUtf = convert("UTF-8", "EUC-JP", resultEuc);
	result = (*env)->NewStringUTF(env, resultUtf);

	free(resultUtf);
	kakasi_free(resultEuc);
	free(textEuc);
	kakasi_close_kanwadict();
	free(options);
	(*env)->ReleaseStringUTFChars(env, str, textUtf);
	(*env)->ReleaseStringUTFChars(env, opt, optUtf);
	return result;
}

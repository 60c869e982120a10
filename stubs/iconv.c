/*
 * Stand-in for libiconv.so, which JNIAdapter loads before kakasi. glibc holds iconv itself, so
 * this library is empty: it only lets System.loadLibrary("iconv") succeed.
 */

/* Stand-in for the native libraries pdf2htmlEX-android and tmpfile (also loaded under NativeBootstrap's hidden name): answers from what a PDF file shows plainly. */
#define _GNU_SOURCE
#include <jni.h>
#include <fcntl.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/mman.h>
#include <sys/stat.h>
#include <unistd.h>

typedef struct {
    const char *data;
    size_t size;
} pdf_file;

/* Maps the file and checks for the PDF header in its first 1024 bytes; 0 when it is no readable PDF. */
static int open_pdf(JNIEnv *env, jstring filename, pdf_file *pdf) {
    if (filename == NULL) return 0;
    const char *path = (*env)->GetStringUTFChars(env, filename, NULL);
    int fd = open(path, O_RDONLY);
    (*env)->ReleaseStringUTFChars(env, filename, path);
    if (fd < 0) return 0;
    struct stat st;
    void *data = MAP_FAILED;
    if (fstat(fd, &st) == 0 && st.st_size > 0) data = mmap(NULL, st.st_size, PROT_READ, MAP_PRIVATE, fd, 0);
    close(fd);
    if (data == MAP_FAILED) return 0;
    pdf->data = data;
    pdf->size = st.st_size;
    if (memmem(pdf->data, pdf->size < 1024 ? pdf->size : 1024, "%PDF-", 5) == NULL) {
        munmap(data, st.st_size);
        return 0;
    }
    return 1;
}

static void close_pdf(pdf_file *pdf) {
    munmap((void *) pdf->data, pdf->size);
}

static int is_space(unsigned char c) {
    return c == 0 || c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == '\f';
}

static int is_regular(unsigned char c) {
    return !is_space(c) && strchr("()<>[]{}/%", c) == NULL;
}

static const char *skip_space(const char *p, const char *end) {
    while (p < end && is_space(*p)) p++;
    return p;
}

/* An encrypted file names its /Encrypt dictionary in the trailer; without its password it can't be read. */
static int is_encrypted(const pdf_file *pdf) {
    return memmem(pdf->data, pdf->size, "/Encrypt", 8) != NULL;
}

static jobject new_list(JNIEnv *env) {
    jclass cls = (*env)->FindClass(env, "java/util/ArrayList");
    return (*env)->NewObject(env, cls, (*env)->GetMethodID(env, cls, "<init>", "()V"));
}

JNIEXPORT jboolean JNICALL Java_com_dormenix_pdf2html_Pdf2htmlEXUtil_validatePDF(JNIEnv *env, jclass cls, jstring filename) {
    pdf_file pdf;
    if (!open_pdf(env, filename, &pdf)) return JNI_FALSE;
    close_pdf(&pdf);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_dormenix_pdf2html_Pdf2htmlEXUtil_needsPassword(JNIEnv *env, jclass cls, jstring filename) {
    pdf_file pdf;
    if (!open_pdf(env, filename, &pdf)) return JNI_FALSE;
    int encrypted = is_encrypted(&pdf);
    close_pdf(&pdf);
    return encrypted ? JNI_TRUE : JNI_FALSE;
}

/* No decryption here: a password opens only a file that needs none. */
JNIEXPORT jboolean JNICALL Java_com_dormenix_pdf2html_Pdf2htmlEXUtil_authenticatePassword(JNIEnv *env, jclass cls, jstring filename,
        jstring userPassword, jstring ownerPassword) {
    pdf_file pdf;
    if (!open_pdf(env, filename, &pdf)) return JNI_FALSE;
    int encrypted = is_encrypted(&pdf);
    close_pdf(&pdf);
    return encrypted ? JNI_FALSE : JNI_TRUE;
}

/* The first entry of the file identifier (/ID [<...> <...>]) of the last trailer, as hex; null when there is none. */
JNIEXPORT jstring JNICALL Java_com_dormenix_pdf2html_Pdf2htmlEXUtil_getFileFingerprint(JNIEnv *env, jclass cls, jstring filename,
        jstring userPassword, jstring ownerPassword) {
    pdf_file pdf;
    if (!open_pdf(env, filename, &pdf)) return NULL;
    const char *end = pdf.data + pdf.size, *id = NULL, *p = pdf.data;
    char hex[129];
    size_t n = 0;
    while ((p = memmem(p, end - p, "/ID", 3)) != NULL) {
        p += 3;
        const char *q = skip_space(p, end);
        if (q < end && *q == '[' && (q = skip_space(q + 1, end)) < end && *q == '<') id = q + 1;
    }
    for (p = id; p != NULL && p < end && *p != '>' && n < sizeof(hex) - 1; p++) {
        if (is_regular(*p)) hex[n++] = (*p >= 'A' && *p <= 'F') ? *p + ('a' - 'A') : *p;
    }
    hex[n] = 0;
    close_pdf(&pdf);
    return n > 0 ? (*env)->NewStringUTF(env, hex) : NULL;
}

/* The page objects (/Type /Page) that the file shows uncompressed. */
JNIEXPORT jint JNICALL Java_com_dormenix_pdf2html_Pdf2htmlEXUtil_getNumPages(JNIEnv *env, jclass cls, jstring filename,
        jstring userPassword, jstring ownerPassword) {
    pdf_file pdf;
    if (!open_pdf(env, filename, &pdf)) return 0;
    const char *end = pdf.data + pdf.size, *p = pdf.data;
    jint pages = 0;
    while ((p = memmem(p, end - p, "/Type", 5)) != NULL) {
        p = skip_space(p + 5, end);
        if (end - p >= 5 && memcmp(p, "/Page", 5) == 0 && (end - p == 5 || !is_regular(p[5]))) pages++;
    }
    close_pdf(&pdf);
    return pages;
}

/* Reading text needs the page content decoded, which this stand-in doesn't do: a PDF answers with empty text. */
JNIEXPORT jstring JNICALL Java_com_dormenix_pdf2html_Pdf2htmlEXUtil_getContentTextFromFile(JNIEnv *env, jclass cls, jstring filename,
        jstring userPassword, jstring ownerPassword, jint firstPage, jint lastPage) {
    pdf_file pdf;
    if (!open_pdf(env, filename, &pdf)) return NULL;
    close_pdf(&pdf);
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jobject JNICALL Java_com_dormenix_pdf2html_Pdf2htmlEXUtil_matchedAllIdentifiersInFile(JNIEnv *env, jclass cls, jstring filename,
        jint firstPage, jint lastPage, jstring userPassword, jstring ownerPassword) {
    return new_list(env);
}

/* One (empty) text per page range asked for. */
JNIEXPORT jobject JNICALL Java_com_dormenix_pdf2html_Pdf2htmlEXUtil_getChallengeTexts(JNIEnv *env, jclass cls, jstring filename,
        jstring userPassword, jstring ownerPassword, jobject pageRanges) {
    jobject texts = new_list(env);
    jmethodID add = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, texts), "add", "(Ljava/lang/Object;)Z");
    jint count = pageRanges == NULL ? 0
            : (*env)->CallIntMethod(env, pageRanges, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, pageRanges), "size", "()I"));
    for (jint i = 0; i < count; i++) (*env)->CallBooleanMethod(env, texts, add, (*env)->NewStringUTF(env, ""));
    return texts;
}

JNIEXPORT jboolean JNICALL Java_com_dormenix_pdf2html_Pdf2htmlEXUtil_checkStringInPDF(JNIEnv *env, jclass cls, jstring filename,
        jstring challengeText, jdouble firstValue, jdouble secondValue, jdouble thirdValue, jint page) {
    return JNI_FALSE;
}

/* tmpfile: temporary files go to <cache dir>/tmp. */
static char tmpfile_dir[4096];

JNIEXPORT void JNICALL Java_com_dormenix_pdf2html_Tmpfile_set_1cache_1dir(JNIEnv *env, jclass cls, jstring nativeDirPath) {
    const char *path = (*env)->GetStringUTFChars(env, nativeDirPath, NULL);
    snprintf(tmpfile_dir, sizeof(tmpfile_dir), "%s/tmp", path);
    (*env)->ReleaseStringUTFChars(env, nativeDirPath, path);
}

JNIEXPORT jstring JNICALL Java_com_dormenix_pdf2html_Tmpfile_get_1tmpfile_1dir_1path(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, tmpfile_dir);
}

/* Creates, writes and removes a temporary file in the directory. */
JNIEXPORT jboolean JNICALL Java_com_dormenix_pdf2html_Tmpfile_self_1test(JNIEnv *env, jclass cls) {
    char path[4200];
    snprintf(path, sizeof(path), "%s/selftestXXXXXX", tmpfile_dir);
    int fd = tmpfile_dir[0] ? mkstemp(path) : -1;
    if (fd < 0) return JNI_FALSE;
    int ok = write(fd, "ok", 2) == 2;
    close(fd);
    unlink(path);
    return ok ? JNI_TRUE : JNI_FALSE;
}

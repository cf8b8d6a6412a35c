/*
 * Stand-in for the native library "mirga-lib" (the Mirga audio engine: Oboe audio I/O, ONNX note detection),
 * which is not in the tree. A plain JNI implementation of the `external fun`s of com.dralanex.mirga.wrapper.*
 * so System.loadLibrary("mirga-lib") and those calls run on a desktop JVM (Robolectric tests):
 * - MIRSystemTiming.now() is a monotonic clock in seconds;
 * - the controller keeps its state (running, tempo, input processing, last task) and logs what it is told;
 * - queryPerformanceData() answers through the registered PerformanceWriter (publishPerformanceData);
 * - log lines go to the queue that MirgaLogger.nextLogMessage() drains ([level, message, file, line]);
 * - AudioDuplex keeps a table of opened files with a play position that advances in real time
 *   (duration read from a WAV header where there is one; no sound is made).
 * There is no audio input and no note detection.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <stdint.h>
#include <pthread.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static double now_seconds(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (double) ts.tv_sec + ts.tv_nsec / 1e9;
}

/* ---- log queue drained by MirgaLogger.nextLogMessage ---- */
#define LOG_CAP 64
typedef struct { const char *level; char message[256]; const char *file; int line; } log_entry;
static log_entry logs[LOG_CAP];
static int log_head = 0, log_count = 0;

#define MLOG(level, ...) mlog(level, __FILE__, __LINE__, __VA_ARGS__)
static void mlog(const char *level, const char *file, int line, const char *fmt, ...) __attribute__((format(printf, 4, 5)));
#include <stdarg.h>
static void mlog(const char *level, const char *file, int line, const char *fmt, ...) {
    pthread_mutex_lock(&lock);
    if (log_count == LOG_CAP) { log_head = (log_head + 1) % LOG_CAP; log_count--; } /* drop the oldest */
    log_entry *e = &logs[(log_head + log_count) % LOG_CAP];
    va_list ap; va_start(ap, fmt); vsnprintf(e->message, sizeof e->message, fmt, ap); va_end(ap);
    e->level = level; e->file = file; e->line = line;
    log_count++;
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jobjectArray JNICALL Java_com_dralanex_mirga_wrapper_logs_MirgaLogger_nextLogMessage(JNIEnv *env, jobject self) {
    log_entry e;
    pthread_mutex_lock(&lock);
    if (log_count == 0) { pthread_mutex_unlock(&lock); return NULL; }
    e = logs[log_head]; log_head = (log_head + 1) % LOG_CAP; log_count--;
    pthread_mutex_unlock(&lock);
    char line[16]; snprintf(line, sizeof line, "%d", e.line);
    const char *fields[4] = { e.level, e.message, e.file, line };
    jobjectArray result = (*env)->NewObjectArray(env, 4, (*env)->FindClass(env, "java/lang/String"), NULL);
    for (int i = 0; i < 4; i++) (*env)->SetObjectArrayElement(env, result, i, (*env)->NewStringUTF(env, fields[i]));
    return result;
}

/* ---- timing, loader, factory ---- */
JNIEXPORT jdouble JNICALL Java_com_dralanex_mirga_wrapper_timing_MIRSystemTiming_now(JNIEnv *env, jobject self) { return now_seconds(); }

static int mirga_set_up = 0;
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_MirgaWrapperLoader_unload(JNIEnv *env, jobject self) {
    mirga_set_up = 0;
    MLOG("Info", "Mirga unloaded");
}

JNIEXPORT jboolean JNICALL Java_com_dralanex_mirga_wrapper_factory_SimpleMirgaFactory_setUpMirga(JNIEnv *env, jobject self,
        jboolean echoCancellation, jstring onnxModelPath, jstring filterBankPath, jint processingType, jint sampleRate,
        jint framesPerBurst, jint ringBufferCount, jstring cacheDir, jstring audioInputSimulatorPath) {
    const char *model = (*env)->GetStringUTFChars(env, onnxModelPath, NULL);
    FILE *f = fopen(model, "rb");
    int ok = f != NULL;
    if (f) fclose(f);
    MLOG(ok ? "Info" : "Error", "setUpMirga model=%s found=%d processingType=%d sampleRate=%d framesPerBurst=%d",
         model, ok, processingType, sampleRate, framesPerBurst);
    (*env)->ReleaseStringUTFChars(env, onnxModelPath, model);
    mirga_set_up = ok;
    return ok ? JNI_TRUE : JNI_FALSE;
}

/* ---- controller ---- */
static int running = 0, paused = 0, input_processing = 1;
static double tempo = 0.0;
static jobject performance_writer = NULL, monitoring_writer = NULL;

JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_MirgaController_start(JNIEnv *env, jobject self) { running = 1; paused = 0; MLOG("Info", "Mirga started"); }
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_MirgaController_stop(JNIEnv *env, jobject self) { running = 0; MLOG("Info", "Mirga stopped"); }
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_MirgaController_pause(JNIEnv *env, jobject self) { paused = 1; MLOG("Debug", "Mirga paused"); }
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_MirgaController_resume(JNIEnv *env, jobject self) { paused = 0; MLOG("Debug", "Mirga resumed"); }
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_MirgaController_reset(JNIEnv *env, jobject self) { tempo = 0.0; MLOG("Debug", "Mirga reset"); }
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_MirgaController_pushMidiEvent(JNIEnv *env, jobject self, jobject event) {}
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_MirgaController_pushTask(JNIEnv *env, jobject self, jobject task) {
    jclass cls = (*env)->GetObjectClass(env, task);
    jint mode = (*env)->CallIntMethod(env, task, (*env)->GetMethodID(env, cls, "getTaskMode", "()I"));
    jint count = (*env)->CallIntMethod(env, task, (*env)->GetMethodID(env, cls, "getExpectationsCount", "()I"));
    MLOG("Info", "Mirga task pushed: mode=%d expectations=%d", mode, count);
}
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_MirgaController_setLinearMusicalTime(JNIEnv *env, jobject self, jobject lmt) {
    jclass cls = (*env)->GetObjectClass(env, lmt);
    tempo = (*env)->CallDoubleMethod(env, lmt, (*env)->GetMethodID(env, cls, "getTempo", "()D"));
}
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_MirgaController_setTempo(JNIEnv *env, jobject self, jdouble t) { tempo = t; }
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_MirgaController_setInputProcessing(JNIEnv *env, jobject self, jboolean enabled) { input_processing = enabled; }
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_MirgaController_queryPerformanceData(JNIEnv *env, jobject self) {
    if (performance_writer == NULL) return;
    jclass cls = (*env)->GetObjectClass(env, performance_writer);
    jmethodID publish = (*env)->GetMethodID(env, cls, "publishPerformanceData", "(Ljava/lang/String;D)V");
    /* No notes were detected, so the data holds no expectations and no feedback. */
    (*env)->CallVoidMethod(env, performance_writer, publish, (*env)->NewStringUTF(env, "{}"), now_seconds());
}

JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_PerformanceInterfaceWrapper_registerPerformanceWriter(JNIEnv *env, jobject self, jobject writer) {
    if (performance_writer) (*env)->DeleteGlobalRef(env, performance_writer);
    performance_writer = writer ? (*env)->NewGlobalRef(env, writer) : NULL;
}
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_MonitoringInterfaceWrapper_registerMonitoringWriter(JNIEnv *env, jobject self, jobject writer) {
    if (monitoring_writer) (*env)->DeleteGlobalRef(env, monitoring_writer);
    monitoring_writer = writer ? (*env)->NewGlobalRef(env, writer) : NULL;
}

/* ---- stress test: a block of memory held until stopped ---- */
static char *memory_hog = NULL;
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_MirgaStressTestService_nativeStartMemoryHogImpl(JNIEnv *env, jobject self) {
    if (!memory_hog) { memory_hog = malloc(64 << 20); if (memory_hog) memset(memory_hog, 1, 64 << 20); }
}
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_MirgaStressTestService_nativeStopMemoryHogImpl(JNIEnv *env, jobject self) {
    free(memory_hog); memory_hog = NULL;
}

/* ---- data recorder: writes the event log it kept (here: the recording span) ---- */
static double recorder_start = -1, recorder_stop = -1;
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_MirgaDataRecorderWrapper_startMirgaEventRecorder(JNIEnv *env, jobject self) { recorder_start = now_seconds(); recorder_stop = -1; }
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_MirgaDataRecorderWrapper_stop(JNIEnv *env, jobject self) { recorder_stop = now_seconds(); }
static void write_log(JNIEnv *env, jstring path, const char *kind) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "w");
    if (f) { fprintf(f, "%s\nstart=%.6f\nstop=%.6f\n", kind, recorder_start, recorder_stop); fclose(f); }
    else MLOG("Error", "cannot write %s", p);
    (*env)->ReleaseStringUTFChars(env, path, p);
}
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_MirgaDataRecorderWrapper_writeMirgaDataLogTo(JNIEnv *env, jobject self, jstring path) { write_log(env, path, "mirga-data"); }
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_MirgaDataRecorderWrapper_writeEventLogTo(JNIEnv *env, jobject self, jstring path) { write_log(env, path, "events"); }

/* ---- audio input (no device here: start/stop only change state) ---- */
static int input_running = 0, output_running = 0;
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_audio_input_oboe_OboeAudioInput_setUp(JNIEnv *env, jobject self, jint sampleRate, jint framesPerBurst, jboolean noLowLatency, jint deviceId) {
    MLOG("Info", "audio input set up: sampleRate=%d framesPerBurst=%d", sampleRate, framesPerBurst);
}
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_audio_input_oboe_OboeAudioInput_startInput(JNIEnv *env, jobject self) { input_running = 1; }
JNIEXPORT void JNICALL Java_com_dralanex_mirga_wrapper_audio_input_oboe_OboeAudioInput_stopInput(JNIEnv *env, jobject self) { input_running = 0; }

/* ---- audio duplex: a table of opened files whose positions advance in real time ---- */
#define MAX_FILES 64
typedef struct { char id[16]; double duration, position, started_at, volume; int playing, used; } audio_file;
static audio_file files[MAX_FILES];
static int next_file_id = 1;
static double master_volume = 1.0;

static double wav_duration(FILE *f) {
    unsigned char h[44];
    if (fread(h, 1, 44, f) != 44 || memcmp(h, "RIFF", 4) || memcmp(h + 8, "WAVE", 4)) return 0.0;
    unsigned byte_rate = h[28] | h[29] << 8 | h[30] << 16 | (unsigned) h[31] << 24;
    unsigned data_size = h[40] | h[41] << 8 | h[42] << 16 | (unsigned) h[43] << 24;
    return byte_rate ? (double) data_size / byte_rate : 0.0;
}
static audio_file *find_file(JNIEnv *env, jstring jid) {
    const char *id = (*env)->GetStringUTFChars(env, jid, NULL);
    audio_file *found = NULL;
    for (int i = 0; i < MAX_FILES; i++) if (files[i].used && !strcmp(files[i].id, id)) { found = &files[i]; break; }
    (*env)->ReleaseStringUTFChars(env, jid, id);
    return found;
}
static double position_of(audio_file *a) {
    double p = a->position + (a->playing && now_seconds() > a->started_at ? now_seconds() - a->started_at : 0);
    return p > a->duration ? a->duration : p;
}
static jstring open_audio(JNIEnv *env, jstring path, long offset) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    double duration = 0.0;
    if (f) { fseek(f, offset, SEEK_SET); duration = wav_duration(f); fclose(f); }
    else MLOG("Error", "cannot open audio %s", p);
    (*env)->ReleaseStringUTFChars(env, path, p);
    for (int i = 0; i < MAX_FILES; i++) if (!files[i].used) {
        audio_file *a = &files[i];
        memset(a, 0, sizeof *a); a->used = 1; a->duration = duration; a->volume = 1.0;
        snprintf(a->id, sizeof a->id, "%d", next_file_id++);
        return (*env)->NewStringUTF(env, a->id);
    }
    return (*env)->NewStringUTF(env, "");
}

#define DUPLEX(name) Java_com_dralanex_mirga_wrapper_audio_duplex_AudioDuplex_##name
JNIEXPORT void JNICALL DUPLEX(initialize)(JNIEnv *env, jobject self, jint sampleRate, jint framesPerBurst, jboolean noLowLatency) {
    MLOG("Info", "audio duplex initialized: sampleRate=%d framesPerBurst=%d", sampleRate, framesPerBurst);
}
JNIEXPORT void JNICALL DUPLEX(setUpInput)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL DUPLEX(setUpOutput)(JNIEnv *env, jobject self) {}
JNIEXPORT void JNICALL DUPLEX(resetWrapper)(JNIEnv *env, jobject self) { memset(files, 0, sizeof files); }
JNIEXPORT void JNICALL DUPLEX(startInput)(JNIEnv *env, jobject self) { input_running = 1; }
JNIEXPORT void JNICALL DUPLEX(stopInput)(JNIEnv *env, jobject self) { input_running = 0; }
JNIEXPORT void JNICALL DUPLEX(startOutput)(JNIEnv *env, jobject self) { output_running = 1; }
JNIEXPORT void JNICALL DUPLEX(stopOutput)(JNIEnv *env, jobject self) { output_running = 0; }
JNIEXPORT jstring JNICALL DUPLEX(openFile)(JNIEnv *env, jobject self, jstring path) { return open_audio(env, path, 0); }
JNIEXPORT jstring JNICALL DUPLEX(openAsset)(JNIEnv *env, jobject self, jstring path, jint offset, jint length) { return open_audio(env, path, offset); }
JNIEXPORT void JNICALL DUPLEX(play)(JNIEnv *env, jobject self, jstring id) {
    audio_file *a = find_file(env, id); if (a && !a->playing) { a->playing = 1; a->started_at = now_seconds(); }
}
JNIEXPORT void JNICALL DUPLEX(pause)(JNIEnv *env, jobject self, jstring id) {
    audio_file *a = find_file(env, id); if (a && a->playing) { a->position = position_of(a); a->playing = 0; }
}
JNIEXPORT void JNICALL DUPLEX(stop)(JNIEnv *env, jobject self, jstring id) {
    audio_file *a = find_file(env, id); if (a) { a->playing = 0; a->position = 0; }
}
JNIEXPORT void JNICALL DUPLEX(seek)(JNIEnv *env, jobject self, jstring id, jdouble position) {
    audio_file *a = find_file(env, id); if (a) { a->position = position; a->started_at = now_seconds(); }
}
JNIEXPORT jdouble JNICALL DUPLEX(duration)(JNIEnv *env, jobject self, jstring id) { audio_file *a = find_file(env, id); return a ? a->duration : 0.0; }
JNIEXPORT jdouble JNICALL DUPLEX(currentPosition)(JNIEnv *env, jobject self, jstring id) { audio_file *a = find_file(env, id); return a ? position_of(a) : 0.0; }
JNIEXPORT jboolean JNICALL DUPLEX(isCompleted)(JNIEnv *env, jobject self, jstring id) {
    audio_file *a = find_file(env, id); return a && position_of(a) >= a->duration ? JNI_TRUE : JNI_FALSE;
}
JNIEXPORT jboolean JNICALL DUPLEX(hasFinishedPlayback)(JNIEnv *env, jobject self, jstring id) {
    audio_file *a = find_file(env, id); return a && a->playing && position_of(a) >= a->duration ? JNI_TRUE : JNI_FALSE;
}
JNIEXPORT void JNICALL DUPLEX(fadeVolume)(JNIEnv *env, jobject self, jstring id, jdouble volume, jdouble fadeTime) {
    audio_file *a = find_file(env, id); if (a) a->volume = volume;
}
JNIEXPORT void JNICALL DUPLEX(setMasterVolume)(JNIEnv *env, jobject self, jdouble volume) { master_volume = volume; }
JNIEXPORT void JNICALL DUPLEX(schedulePlayback)(JNIEnv *env, jobject self, jstring id, jdouble systemTime, jdouble offset, jdouble from) {
    audio_file *a = find_file(env, id);
    if (a) { a->position = from; a->started_at = systemTime + offset; a->playing = 1; }
}

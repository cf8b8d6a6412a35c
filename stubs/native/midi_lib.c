/*
 * Stand-in for the native library "midi-lib" (FluidSynth with a soundfont), which is not in the tree.
 * A plain JNI implementation of the `external fun`s of com.solsania.midi.* so System.loadLibrary("midi-lib")
 * and those calls run on a desktop JVM (Robolectric tests). No sound is made:
 * - FluidSynth: soundfonts are "loaded" when the file exists (ids from 1, -1 when missing);
 * - FluidSynthMIDIPlayer: a player per loaded Standard MIDI File whose tick advances in real time at the set
 *   tempo and the file's division (read from its MThd header);
 * - FluidSynthSampler: keeps which notes are on.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <time.h>
#include <stdint.h>

static double now_seconds(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (double) ts.tv_sec + ts.tv_nsec / 1e9;
}

/* ---- FluidSynth ---- */
static int next_soundfont_id = 1;
static int load_soundfont(JNIEnv *env, jstring path) {
    const char *p = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(p, "rb");
    (*env)->ReleaseStringUTFChars(env, path, p);
    if (!f) return -1;
    fclose(f);
    return next_soundfont_id++;
}
JNIEXPORT void JNICALL Java_com_solsania_midi_FluidSynth_load(JNIEnv *env, jobject self, jint bufferSize, jint sampleRate, jdouble gain) {}
JNIEXPORT jint JNICALL Java_com_solsania_midi_FluidSynth_loadPlayerSoundFont(JNIEnv *env, jobject self, jstring path) { return load_soundfont(env, path); }
JNIEXPORT void JNICALL Java_com_solsania_midi_FluidSynth_unloadPlayerSoundFont(JNIEnv *env, jobject self, jint id) {}
JNIEXPORT jint JNICALL Java_com_solsania_midi_FluidSynth_loadMidiInSoundFont(JNIEnv *env, jobject self, jstring path) { return load_soundfont(env, path); }
JNIEXPORT void JNICALL Java_com_solsania_midi_FluidSynth_unloadMidiInSoundFont(JNIEnv *env, jobject self, jint id) {}

/* ---- FluidSynthMIDIPlayer ---- */
typedef struct { int division; double bpm; double tick; double started_at; int playing; } player;

static double player_tick(player *p) {
    if (!p->playing) return p->tick;
    return p->tick + (now_seconds() - p->started_at) * p->bpm / 60.0 * p->division;
}

#define PLAYER(name) Java_com_solsania_midi_FluidSynthMIDIPlayer_##name
JNIEXPORT jlong JNICALL PLAYER(load)(JNIEnv *env, jobject self, jstring path) {
    player *p = calloc(1, sizeof *p);
    p->division = 480; p->bpm = 120.0;
    const char *s = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(s, "rb");
    (*env)->ReleaseStringUTFChars(env, path, s);
    if (f) {
        unsigned char h[14];
        if (fread(h, 1, 14, f) == 14 && h[0] == 'M' && h[1] == 'T' && h[2] == 'h' && h[3] == 'd' && !(h[12] & 0x80))
            p->division = h[12] << 8 | h[13];
        fclose(f);
    }
    return (jlong) (intptr_t) p;
}
JNIEXPORT void JNICALL PLAYER(play)(JNIEnv *env, jobject self, jlong ref) {
    player *p = (player *) (intptr_t) ref;
    if (!p->playing) { p->playing = 1; p->started_at = now_seconds(); }
}
JNIEXPORT void JNICALL PLAYER(pause)(JNIEnv *env, jobject self, jlong ref) {
    player *p = (player *) (intptr_t) ref;
    p->tick = player_tick(p); p->playing = 0;
}
JNIEXPORT void JNICALL PLAYER(seek)(JNIEnv *env, jobject self, jlong ticks, jlong ref) {
    player *p = (player *) (intptr_t) ref;
    p->tick = (double) ticks; p->started_at = now_seconds();
}
JNIEXPORT void JNICALL PLAYER(setTempo)(JNIEnv *env, jobject self, jdouble bpm, jlong ref) {
    player *p = (player *) (intptr_t) ref;
    p->tick = player_tick(p); p->started_at = now_seconds();
    if (bpm > 0) p->bpm = bpm;
}
JNIEXPORT jlong JNICALL PLAYER(currentTick)(JNIEnv *env, jobject self, jlong ref) { return (jlong) player_tick((player *) (intptr_t) ref); }
JNIEXPORT jint JNICALL PLAYER(mpqn)(JNIEnv *env, jobject self, jlong ref) { return (jint) (60000000.0 / ((player *) (intptr_t) ref)->bpm); }
JNIEXPORT jlong JNICALL PLAYER(bpm)(JNIEnv *env, jobject self, jlong ref) { return (jlong) ((player *) (intptr_t) ref)->bpm; }
JNIEXPORT void JNICALL PLAYER(unload)(JNIEnv *env, jobject self, jlong ref) { free((player *) (intptr_t) ref); }

/* ---- FluidSynthSampler ---- */
static unsigned char notes_on[16][128];
static unsigned char controllers[16][128];
JNIEXPORT void JNICALL Java_com_solsania_midi_FluidSynthSampler_noteOn(JNIEnv *env, jobject self, jbyte ch, jbyte note, jbyte velocity) {
    notes_on[ch & 15][note & 127] = velocity > 0;
}
JNIEXPORT void JNICALL Java_com_solsania_midi_FluidSynthSampler_noteOff(JNIEnv *env, jobject self, jbyte ch, jbyte note) {
    notes_on[ch & 15][note & 127] = 0;
}
JNIEXPORT void JNICALL Java_com_solsania_midi_FluidSynthSampler_controlChange(JNIEnv *env, jobject self, jbyte ch, jbyte d1, jbyte d2) {
    controllers[ch & 15][d1 & 127] = d2 & 127;
}

#!/bin/sh
# Builds the JNI stand-ins for the native libraries mirga-lib and midi-lib (see the .c files) into OUT
# (default: stubs/native/build), which the test JVM gets as -Djava.library.path.
set -e
here=$(cd "$(dirname "$0")" && pwd)
out=${1:-$here/build}
java_home=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
for lib in mirga midi; do
  gcc -shared -fPIC -O2 -Wall -I"$java_home/include" -I"$java_home/include/linux" \
      -o "$out/lib$lib-lib.so" "$here/${lib}_lib.c"
done
echo "[native-stubs] built $out/libmirga-lib.so $out/libmidi-lib.so"

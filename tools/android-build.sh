#!/usr/bin/env bash
# Adapted from the build notes' prototype. Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin copied every AAR to
# target/aars/<scope>/<groupId>.<artifactId>-<version>.aar (copy-dependencies, useSubDirectoryPerScope, prependGroupId);
# each is unzipped here to target/aars/<scope>/<groupId>.<artifactId>-<version>/
#  1. classes.jar (+ libs/*.jar) of compile/runtime-scope AARs -> target/classes, of test-scope AARs -> target/test-classes
#     (META-INF/*.kotlin_module renamed per AAR so that equal names can't overwrite each other)
#  2. aapt (v1, Debian) compiles src/main/res + every AAR's res into target/resources.ap_ and writes R.java
#     for the app package and every AAR package (--extra-packages) into target/generated-sources/aapt
#  3. writes com/android/tools/test_config.properties into target/test-classes for Robolectric
set -euo pipefail
BASEDIR=$1; TARGET=$2; APP_PKG=$3; FRAMEWORK_RES=${4:-/usr/share/android-framework-res/framework-res.apk}
APP_R_PKGS=${5:-}   # the other packages the code imports R from (colon-separated)
AARS=$TARGET/aars
GEN=$TARGET/generated-sources/aapt
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

unpack_classes() { # $1 = aar dir, $2 = destination classes dir
  local aar=$1 dest=$2 name jar mod
  name=$(basename "$aar")
  mkdir -p "$dest/META-INF"
  for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$dest" -x 'META-INF/*.kotlin_module' 'META-INF/MANIFEST.MF' 'META-INF/*.version' 2>/dev/null \
      || [ $? -eq 11 ]   # 11 = an -x pattern matched nothing
    for mod in $(unzip -Z1 "$jar" 'META-INF/*.kotlin_module' 2>/dev/null || true); do
      unzip -p "$jar" "$mod" > "$dest/META-INF/${name}__$(basename "$mod")"
    done
  done
}

for f in "$AARS"/*/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$f" -d "$d"
    # aapt v1 predates some aapt2-only syntax in AAR res: make it readable
    if [ -d "$d/res" ]; then
      find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
        -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' \
        -e 's#<dimen name="([^"]*)">([-0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'
      # android:lStar is API 31; Debian's framework-res.apk is API 29. The renamed attr keeps the
      # R.styleable.*_android_lStar field that androidx.core code reads; attribute uses are dropped.
      { grep -rlZ 'android:lStar=' "$d/res" || true; } | xargs -0 -r sed -i -E 's#android:lStar="[^"]*"##g'
      # <attr format=".." name="android:x"/> inside a styleable (constraintlayout 2.2) is a re-definition for aapt v1
      find "$d/res" -path '*/values*/*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
      # forward @id/x references inside layouts (aapt2 accepts them, aapt v1 does not) -> @+id/x
      find "$d/res" \( -path '*/layout*/*.xml' -o -path '*/menu*/*.xml' -o -path '*/xml*/*.xml' \) -print0 \
        | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
      # res dirs for API 31+ (e.g. material 1.12 color-v31/values-v31/values-v34 use @android:color/system_*,
      # which the API 29 framework-res.apk lacks): dropped; the unversioned defaults remain
      find "$d/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended \
        -regex '.*-v(3[1-9]|[4-9][0-9])(-.*)?' -exec rm -rf {} +
      # <macro> (aapt2 only; material 1.12 has ~375): inline every @macro/x, drop the definitions
      macros=$(grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$d/res" || true)
      if [ -n "$macros" ]; then
        script=$(echo "$macros" | sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s%@macro/\1([^A-Za-z0-9_])%\2\\1%g#')
        find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E -e "$script" -e "$script" -e '/<macro name=/d'
      fi
    fi
  fi
done
MAIN_AARS=(); TEST_AARS=()
for scope in compile runtime; do [ -d "$AARS/$scope" ] && for d in "$AARS/$scope"/*/; do MAIN_AARS+=("${d%/}"); done; done
[ -d "$AARS/test" ] && for d in "$AARS/test"/*/; do TEST_AARS+=("${d%/}"); done
for d in "${MAIN_AARS[@]}"; do unpack_classes "$d" "$TARGET/classes"; done
for d in "${TEST_AARS[@]}"; do unpack_classes "$d" "$TARGET/test-classes"; done

# --- resources ---
RES_ARGS=(-S "$BASEDIR/src/main/res")   # first -S wins on conflicts
PKGS=()
for d in "${MAIN_AARS[@]}" "${TEST_AARS[@]}"; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_ARGS+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
  fi
done
EXTRA=$( { printf '%s\n' "${PKGS[@]}"; echo "$APP_R_PKGS" | tr ':' '\n'; } | grep . | sort -u | paste -sd: -)
ASSETS=$BASEDIR/src/main/assets; mkdir -p "$ASSETS"
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASEDIR/src/main/AndroidManifest.xml" "${RES_ARGS[@]}" -A "$ASSETS" \
  -I "$FRAMEWORK_RES" --min-sdk-version 24 --target-sdk-version 35 \
  -J "$GEN" --extra-packages "$EXTRA" -F "$TARGET/resources.ap_"
echo "[android-build] aapt: $(( ${#RES_ARGS[@]} / 2 )) res dirs, R for $APP_PKG + $(echo "$EXTRA" | tr ':' '\n' | wc -l) packages"

# --- Robolectric config (what AGP writes for unitTests.includeAndroidResources) ---
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_merged_assets=$ASSETS
android_resource_apk=$TARGET/resources.ap_
android_custom_package=$APP_PKG
P

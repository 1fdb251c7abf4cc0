#!/usr/bin/env bash
# Turns the AARs that maven-dependency-plugin copied to target/aar/{main,test} into things javac, kotlinc and Robolectric can use:
#   1. every AAR's classes.jar (and libs/*.jar) is unpacked into target/classes (test AARs: target/test-classes)
#   2. Debian's aapt (aapt1) compiles src/main/res + every AAR's res/ against Debian's framework-res.apk (API 29):
#        R.java for the app package and for every AAR package -> target/generated-sources/r
#        the resource APK for Robolectric                     -> target/robolectric/resources.ap_
#   3. target/test-classes/com/android/tools/test_config.properties tells Robolectric where they are
#   0. the AARs built on android.support (superrecyclerview, expandablerecyclerview) are rewritten to androidx first
# Usage: aar-prepare.sh <basedir> <build dir> <jetifier class path>
set -euo pipefail
BASE=${1:?basedir}; TARGET=${2:?build dir}; JET_CP=${3:-}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
AAR_MAIN=$TARGET/aar/main; AAR_TEST=$TARGET/aar/test
GEN=$TARGET/generated-sources/r; OUT=$TARGET/robolectric

command -v "$AAPT" >/dev/null || { echo "aar-prepare: '$AAPT' not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "aar-prepare: $FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

# 0. jetify the android.support AARs in place (tools/Jet.java on jetifier-processor), then unzip each AAR
shopt -s nullglob
JET=()
[ -n "$JET_CP" ] && for aar in "$AAR_MAIN"/com.malinskiy.superrecyclerview-*.aar "$AAR_MAIN"/com.bignerdranch.android.expandablerecyclerview-*.aar; do
  mv "$aar" "$aar.support"; JET+=("$aar.support" "$aar")
done
shopt -u nullglob
if [ ${#JET[@]} -gt 0 ]; then java -cp "$JET_CP" "$BASE/tools/Jet.java" "${JET[@]}" >/dev/null; rm -f "$AAR_MAIN"/*.support; fi
# unzip each AAR that maven-dependency-plugin copied (target/aar/main/*.aar) into a folder beside it
shopt -s nullglob
for aar in "$AAR_MAIN"/*.aar "$AAR_TEST"/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then rm -rf "$d"; unzip -qo "$aar" -d "$d"; fi
done
# AARs are built for aapt2; make their values XML readable by aapt1:
#  - <id name="x"/> (aapt2 only)                 -> <item type="id" name="x"/>
#  - <attr format="f" name="android:y"/> in a declare-styleable: aapt1 says "Attribute android:y has already
#    been defined" when a framework attribute is given a format                -> <attr name="android:y"/>
for v in "$AAR_MAIN"/*/res/values*/*.xml; do
  sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    "$v"
done
shopt -u nullglob

# 1. classes
unpack_classes() { # <aar dir root> <dest>
  mkdir -p "$2"
  shopt -s nullglob
  for jar in "$1"/*/classes.jar "$1"/*/libs/*.jar; do
    unzip -qqo "$jar" -d "$2"
  done
  shopt -u nullglob
}
[ -d "$AAR_MAIN" ] && unpack_classes "$AAR_MAIN" "$TARGET/classes"
[ -d "$AAR_TEST" ] && unpack_classes "$AAR_TEST" "$TARGET/test-classes"

# 2. resources: app res first (aapt1: the first -S wins), then each AAR's res/
ARGS=()
RES=${RES_DIR:-$BASE/src/main/res}
[ -d "$RES" ] && ARGS+=(-S "$RES")
PKGS=()
for d in "$AAR_MAIN"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then ARGS+=(-S "$d/res"); fi
  # an R class for every AAR whose R.txt is not empty (its classes.jar refers to <package>.R)
  if [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf "$GEN"; mkdir -p "$GEN" "$OUT"
# aapt2 resolves @id/x before the @+id/x that defines it (material's layouts do that); aapt1 does not:
# declare every @+id of every res dir up front in a values file of its own
IDS=$TARGET/aar/ids/res/values; mkdir -p "$IDS"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for ((i=1; i<${#ARGS[@]}; i+=2)); do grep -rhoE '@\+id/[A-Za-z0-9_.]+' --include='*.xml' "${ARGS[$i]}" || true; done \
    | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'; } > "$IDS/aapt1-ids.xml"
ARGS+=(-S "$TARGET/aar/ids/res")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
# -m: R.java in package folders under -J; --extra-packages: the same R for each library package;
# --auto-add-overlay: later -S dirs may add resources, not only override; -F: the resource APK Robolectric loads
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${ARGS[@]}" "${ASSETS[@]}" \
  -J "$GEN" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
{ set +x; } 2>/dev/null

# 3. Robolectric's build-system properties (binary resources mode)
mkdir -p "$TARGET/test-classes/com/android/tools"
cat > "$TARGET/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
PROPS
echo "aar-prepare: $(ls "$AAR_MAIN"/*.aar | wc -l) AARs, ${#PKGS[@]} R packages, resources in $OUT/resources.ap_"

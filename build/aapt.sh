#!/bin/bash
# Puts each unpacked AAR's classes on the class path (target/classes) and packages the app's
# res/ with every AAR's res/ through Debian's aapt: R.java for the app and each library
# package, and the resources apk that Robolectric reads.
set -euo pipefail
T=${1:-target}
AARS=$T/aars
mkdir -p "$AARS"
for a in "$T"/aar-files/*.aar; do
  d="$AARS/$(basename "$a" .aar)"
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
done
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/android"
args=()
pkgs=()
for d in "$AARS"/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  [ -f "$d/AndroidManifest.xml" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/android/resources.apk"
cp src/main/AndroidManifest.xml "$T/android/AndroidManifest.xml"

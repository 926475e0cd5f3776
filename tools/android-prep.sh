#!/bin/bash
# Unpacks the AAR dependencies onto the class path and runs Debian's aapt, which makes the R
# classes (one per package the code imports R from) and the resource APK Robolectric reads.
set -euo pipefail; shopt -s nullglob
base=$1; build=$2; pkgs=com.tb.mob:com.lt.plugin.qb:com.lt.plugin.ht  # extra R packages
explode() {
  rm -rf "$2"; mkdir -p "$2" "$3"; unzip -q -o "$1" -d "$2"
  for j in "$2"/classes.jar "$2"/libs/*.jar; do unzip -qq -o "$j" -d "$3"; done; }
for a in "$build"/aar-files/main/*.aar; do
  explode "$a" "$build/aar/$(basename "$a" .aar)" "$build/classes"; done
for a in "$build"/aar-files/test/*.aar; do  # test-only AARs (androidx.test:monitor)
  [ -f "$build/aar-files/main/${a##*/}" ] || explode "$a" "$build/aar-test/$(basename "$a" .aar)" "$build/test-classes"; done
res=(-S "$base/src/main/res")  # app res first: it wins
for d in "$build"/aar/*/; do
  case "$d" in */androidx.*) ;; *) [ -d "$d/res" ] && res+=(-S "$d/res") ;; esac
  [ -s "$d/R.txt" ] && pkgs+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
mkdir -p "$build/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$build/generated-sources/r" --extra-packages "$pkgs" -F "$build/resources.ap_"

#!/usr/bin/env bash
# Called by Maven at generate-sources: puts the AARs' classes on the class paths, makes R with
# aapt and tells Robolectric where the manifest and the resources are.
set -euo pipefail
cd "$(dirname "$0")"
T=target
tr ':' '\n' < $T/aar/main.txt | grep . | sort > $T/aar/main.list
tr ':' '\n' < $T/aar/all.txt | grep . | sort | comm -23 - $T/aar/main.list > $T/aar/test.list
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/aar/x
unpack() { # aar, destination
  local d=$T/aar/x/$(basename "$1" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  return 0
}
res=(); pkgs=()
while read -r a; do
  unpack "$a" $T/classes
  d=$T/aar/x/$(basename "$a" .aar)
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done < $T/aar/main.list
while read -r a; do unpack "$a" $T/test-classes; done < $T/aar/test.list
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=norvoro.alarmclock.motivationclock
EOF

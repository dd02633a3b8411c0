#!/bin/bash
# Unpacks the AARs that Maven copied, puts their classes on the class paths, makes R.java and
# the resource apk (with the assets) with aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
shopt -s nullglob
B=$(cd "$(dirname "$0")" && pwd); T=$B/target
FW=/usr/share/android-framework-res/framework-res.apk
res=(-S "$B/src/main/res"); pkgs=()
for aar in "$T"/aars/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$T/classes"; done
done
for aar in "$T"/test-aars/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -qo "$j" -d "$T/test-classes"; done
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
extra=$(printf "%s\n" "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -I "$FW" "${res[@]}" -A "$B/src/main/assets" \
  --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
P

#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes on the class path, runs Debian's aapt on the app's res/ and the AARs' res/
# (R.java for com.evvozo.expression and each AAR package, a resource package for each program) and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=()
for aar in $T/aars/*.aar; do
  d=$T/aars/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && { unzip -q -o "$j" -d $T/classes -x 'META-INF/*' || [ $? = 11 ]; }; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
for app in garden emoji; do
  m=src/main/AndroidManifest.xml; [ $app = emoji ] && m=src/main/emoji/AndroidManifest.xml
  aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M $m "${res[@]}" $( [ -d src/main/assets ] && echo -A src/main/assets) \
    --extra-packages "$extra" -I $FW -F $T/$app.ap_
done
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/garden.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.evvozo.expression
PROPS

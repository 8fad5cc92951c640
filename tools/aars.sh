#!/bin/bash
# Run by Maven in generate-sources: puts each AAR's classes (target/aars) in target/classes and links
# the app's and every AAR's resources with aapt (R for com.app.artistradio and each library package).
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" src/main/assets
res=(-S src/main/res) pkgs=()
for a in "$T"/aars/*.aar; do
    n=$(basename "$a" .aar) d=$T/aar/$(basename "$a" .aar)
    if [[ $n == com.sothree.slidinguppanel.* ]]; then
        java -cp "$(cat "$T/jetifier.cp")" tools/Jetify.java "$a" "$T/aar/$n-jetified.aar"
        a=$T/aar/$n-jetified.aar
    fi
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d "$T/classes"; done
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=($(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.app.artistradio\n' \
    "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$T/test-classes/com/android/tools/test_config.properties"

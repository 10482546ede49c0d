#!/usr/bin/env bash
# Unpacks the AARs that Maven copied (see pom.xml) onto the class path, and makes R and the
# resource APK with Debian's aapt. Argument: the build directory (target).
set -eu
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
res_args=()
mkdir -p "$target/classes" "$target/test-classes" "$target/unpacked" "$target/generated-sources/r"
for aar in "$target"/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    out="$target/unpacked/$name"
    # AARs that only the tests bring (Robolectric's) go onto the test class path.
    classes="$target/test-classes"
    [ -f "$target/aar/main/$name.aar" ] && classes="$target/classes"
    rm -rf "$out" && mkdir -p "$out" && unzip -q -o "$aar" -d "$out"
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    if [ -d "$out/res" ] && [ "$classes" = "$target/classes" ]; then
        # aapt v1 does not know <id name="x"/>.
        grep -rl '<id ' "$out/res" | xargs -r sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g'
        res_args+=(-S "$out/res")
    fi
done
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I "$framework" \
    --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.savedstate \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
# Robolectric finds the app's manifest and resources through this file.
mkdir -p "$target/test-classes/com/android/tools"
echo "android_resource_apk=$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"

#!/usr/bin/env bash
# Run by Maven in generate-sources, with the build folder as its argument. Maven copies the
# support library's AARs (target/aar, target/test-aar) but puts none on a class path: this unzips
# each one, puts its classes beside the compiled ones, and lets Debian's aapt write R for the app
# and for every library package, and the resource APK that Robolectric reads.
set -euo pipefail
root=$(cd "$(dirname "$0")" && pwd)
target=$1
framework=/usr/share/android-framework-res/framework-res.apk

# unpack AAR CLASSES: unzips AAR into target/aar-unzipped and its classes.jar into CLASSES.
unpack() {
    dir="$target/aar-unzipped/$(basename "$1" .aar)"
    rm -rf "$dir"
    unzip -q -o "$1" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$2"
    fi
}

mkdir -p "$target/aar-unzipped" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res=(-S "$root/src/main/res")
packages=()
for aar in "$target"/aar/*.aar; do
    unpack "$aar" "$target/classes"
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
for aar in "$target"/test-aar/*.aar; do
    unpack "$aar" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" "${res[@]}" -I "$framework" \
    -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.ralvevio.checker.mobilebalancechecker
PROPS

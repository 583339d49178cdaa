#!/usr/bin/env bash
# Run by Maven in generate-sources, after the AARs are copied to target/aars: unpacks them, puts their classes
# on the class path (test-scope ones on the test class path), and has Debian's aapt compile the app's resources
# with theirs into the resource apk that Robolectric reads, generating R for the app and for each library.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/tmp $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=()
packages=()
for scope in $t/aars/*; do
    out=$t/classes
    [ "$(basename "$scope")" = test ] && out=$t/test-classes
    for aar in "$scope"/*.aar; do
        dir=$t/aar/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d $out
        done
        if [ $out = $t/classes ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
            res+=(-S "$dir/res")
            packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $t/generated-sources/r -F $t/TattooMaker.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_resource_apk=$PWD/$t/TattooMaker.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.WelleLor.TattooMaker
PROPERTIES

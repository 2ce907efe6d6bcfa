#!/usr/bin/env bash
# Compiles src/main/res with the unpacked AARs' res/ by Debian's aapt against framework-res.apk:
# R classes for the app and every package that reads R, and the resource apk Robolectric loads
# (with src/test/assets: FileDownloader's service runs in the main process under Robolectric).
# Usage: build/aapt.sh BUILD_DIR FRAMEWORK_RES_APK
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
out=$1; framework=$2
gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$out/test-classes/com/android/tools"

# Each AAR: its classes.jar and libs/*.jar into the output folder (main or test), its res/ and
# manifest kept for aapt (main only; aar-files/classes gives classes alone).
unpack() { # AAR_FILES_DIR CLASSES_DIR
  for file in "$1"/*.aar; do
    [ -e "$file" ] || continue
    dir=$out/aars/$(basename "$file" .aar)
    [ "$dir/AndroidManifest.xml" -nt "$file" ] && continue
    rm -rf "$dir"; mkdir -p "$dir" "$2"
    unzip -q -o "$file" 'classes.jar' 'libs/*' 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || [ -f "$dir/AndroidManifest.xml" ]
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$2"; done
    touch "$dir/AndroidManifest.xml"
  done
}
unpack "$out/aar-files/main" "$out/classes"
unpack "$out/aar-files/classes" "$out/classes"
unpack "$out/aar-files/test" "$out/test-classes"

res=(-S "$top/src/main/res"); packages=com.lornerix.mydownloader:com.demo.yilv.videodemo
for file in "$out"/aar-files/main/*.aar; do
  aar=$out/aars/$(basename "$file" .aar)
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res+=(-S "$aar/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages=$packages:$pkg
done

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$top/src/main/AndroidManifest.xml" "${res[@]}" -I "$framework" -A "$top/src/test/assets" \
  -J "$gen" -F "$out/resources.ap_" --extra-packages "$packages"

# The first commit keeps top-level R$drawable classes in these two packages, and javac refuses a
# nested R.drawable beside them: their R holds no drawable class.
for pkg in com/selviTra com/demo/yilv/videodemo; do
  awk '/public static final class drawable \{/ {skip=1; next} skip && /^    \}/ {skip=0; next} !skip' \
    "$gen/$pkg/R.java" > "$gen/$pkg/R.java.tmp" && mv "$gen/$pkg/R.java.tmp" "$gen/$pkg/R.java"
done

cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.selviTra
PROPS

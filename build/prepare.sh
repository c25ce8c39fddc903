#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that dependency:copy left in
# $B/aar-files (classes.jar onto the class path, res/ to aapt), runs Debian's aapt for R.java and the
# resources .ap_, runs protoc on src/main/proto, and writes Robolectric's test_config.properties.
set -euo pipefail
B=${1:?build dir}
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# R packages that the code names beside the app's own and the AARs'
EXTRA_R="com.mx.pay:com.galtazo:gselectphoto.com.selectphotos:com.cyroza.share:org.cyroza.widget"

mkdir -p "$B/classes" "$B/aar" "$B/aar-test-classes/com/android/tools" "$B/generated-sources/r" \
    "$B/generated-sources/proto"

unpack() { # aar, classes destination
    local aar=$1 dest=$2 dir="$B/aar/$(basename "$1" .aar)"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ]; then
        unzip -qq -o "$dir/classes.jar" -x "META-INF/*" -d "$dest" 2>/dev/null || true
    fi
}

res_args=()
packages=()
for aar in "$B"/aar-files/*.aar; do
    unpack "$aar" "$B/classes"
    dir="$B/aar/$(basename "$aar" .aar)"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
for aar in "$B"/aar-files/test/*.aar; do
    unpack "$aar" "$B/aar-test-classes"
done

extra=$(IFS=:; echo "${packages[*]}"):$EXTRA_R
aapt package -f -m --auto-add-overlay \
    -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${res_args[@]}" \
    -I "$FRAMEWORK" --extra-packages "$extra" \
    -J "$B/generated-sources/r" -F "$B/resources.ap_"

if ls "$ROOT"/src/main/proto/*.proto >/dev/null 2>&1; then
    protoc --proto_path="$ROOT/src/main/proto" --java_out="$B/generated-sources/proto" "$ROOT"/src/main/proto/*.proto
fi

cat > "$B/aar-test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$B/resources.ap_
android_custom_package=cn.com.cyroza.meixin
EOF

#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to <build>/aars: its classes.jar into <build>/classes, and runs
# Debian's aapt over the app's res and every AAR's res, writing R.java for the app and each library
# and <build>/resources.ap_ for Robolectric.
set -euo pipefail
build=$1
cd "$(dirname "$0")"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$build/classes" "$build/aar-unpacked" "$build/generated-sources/r"
res_args=()
packages=()
for aar in "$build"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$build/aar-unpacked/$name"
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
    fi
    if [ -f "$dir/classes.jar" ]; then
        (cd "$build/classes" && unzip -q -o "$dir/classes.jar")
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -I "$framework" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
    -J "$build/generated-sources/r" -F "$build/resources.ap_"

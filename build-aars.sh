#!/usr/bin/env bash
# Maven puts no AAR on a class path: unpack the AARs that copy-dependencies left in
# $1/aars/{main,test}, put their classes in $1/classes and $1/test-classes, and run aapt once over
# the app's res and every library's res to make R.java and the resource package Robolectric loads.
set -euo pipefail
target=$1
framework=$2
root=$(cd "$(dirname "$0")" && pwd)
mkdir -p "$target/exploded" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # aar, classes dir
    local aar=$1 out=$2 dir
    dir="$target/exploded/$(basename "$aar" .aar)"
    if [ ! -f "$dir/.done" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        touch "$dir/.done"
    fi
    if [ ! -f "$dir/.copied" ]; then
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        touch "$dir/.copied"
    fi
    echo "$dir"
}

resdirs=()
packages=()
for aar in "$target"/aars/main/*.aar "$target"/aars/test/*.aar; do
    [ -f "$aar" ] || continue
    case "$aar" in */aars/test/*) out="$target/test-classes" ;; *) out="$target/classes" ;; esac
    dir=$(unpack "$aar" "$out")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
    # AndroidX resources clash with support 28's; their packages still get an R class.
    case "$(basename "$aar")" in androidx.*) continue ;; esac
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && resdirs+=(-S "$dir/res")
done

extra=$(printf '%s\n' "${packages[@]}" com.android.databinding.library | sort -u | grep -vx com.altalio | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
    -S "$root/src/main/res" "${resdirs[@]}" \
    --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
# The app's own com.altalio.Manifest (first commit) holds the permission names aapt writes there.
rm -f "$target/generated-sources/r/com/altalio/Manifest.java"

#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that it copied to target/aar, puts their classes
# into target/classes, links all resources with Debian's aapt into target/resources.ap_ (read by
# Robolectric) and compiles the R classes, so that Kotlin sees them.
set -euo pipefail
cd "$(dirname "$0")"
rm -rf target/aar-x target/r
mkdir -p target/aar-x target/r target/classes
res=() packages=com.kizitonwose.calendarview
for aar in target/aar/*.aar; do
    dir=target/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d target/classes
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res -S stubs/res "${res[@]}" \
    --custom-package com.ralrazo.zakupok --extra-packages "$packages" \
    -J target/r -F target/resources.ap_
javac -nowarn -d target/classes $(find target/r -name R.java)

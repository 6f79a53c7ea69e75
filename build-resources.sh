#!/bin/sh
# Unpacks the AAR dependencies onto the class path and compiles the app's and their resources
# with Debian's aapt into target/resources.ap_ and the libraries' R classes.
set -e
cd target
rm -rf aar generated-sources/r && mkdir -p aar generated-sources/r classes
res="" pkgs=""
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d classes; fi
    if [ -d "$d/res" ]; then res="$res -S $d/res"; fi
    if [ -s "$d/R.txt" ]; then
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -A ../src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -F resources.ap_ -J generated-sources/r --extra-packages "${pkgs#:}"
rm generated-sources/r/com/bralerix/floatteleprompter/R.java

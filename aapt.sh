#!/bin/sh
# Unpacks each AAR that Maven hands in (classes onto the class path, res into the link),
# then makes R for the app and for each library with aapt.
set -e
out=target/aar
rm -rf "$out"; mkdir -p "$out" target/classes target/generated-sources/r
res=""; pkgs=""; n=0
for aar in "$@"; do
  n=$((n + 1)); d="$out/$n"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d target/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d target/classes; done
  [ -d "$d/res" ] && res="$res -S $d/res"
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    pkgs="${pkgs:+$pkgs:}$p"
  fi
done
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay ${pkgs:+--extra-packages $pkgs} -M src/main/AndroidManifest.xml \
  -S src/main/res $res $assets -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_

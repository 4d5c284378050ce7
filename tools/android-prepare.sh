#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to $T/aars: their classes go to $T/classes (the class path),
# their res/ folders are linked with src/main/res by aapt, which writes R for the app and for each library package.
set -euo pipefail
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
# Each build starts from the libraries' classes alone, so a source file left out of the build leaves no class behind.
rm -rf "$T/classes" "$T/included"
mkdir -p "$T/aar" "$T/libclasses" "$T/generated-sources/r"
res_args=() pkgs=com.pelmedor.app.iptv:app
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar) d="$T/aar/$n"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$T/libclasses"; done
    if [ -d "$d/res" ]; then
      # aapt v1 is older than these files: <id name=".."/> becomes <item type="id" ../>, android:lStar is dropped.
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      { grep -rl 'android:lStar' "$d/res" || true; } | xargs -r sed -i '/android:lStar/d'
    fi
    touch "$d/.done"
  fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
cp -a "$T/libclasses" "$T/classes"
gen="$T/generated-sources/r"
rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res_args[@]}" \
  -I "$FW" -J "$gen" -F "$T/resources.ap_" --extra-packages "$pkgs"
# androidx.core reads R.styleable.ColorStateListItem_android_lStar: give it the index of ColorStateListItem_lStar.
{ grep -rl 'ColorStateListItem_lStar = ' "$gen" || true; } | xargs -r sed -i -E \
  's#^(\s*)public static( final)? int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static\2 int ColorStateListItem_android_lStar = \3;#'

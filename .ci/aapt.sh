#!/bin/sh
# Unpacks the AARs (classes onto the class path, res for aapt) and links src/main/res with them into
# target/resources.ap_ and the R classes, as Robolectric reads them.
set -e
T=$(realpath -m "${1:-target}")
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r
SRES=""; PKGS=""
for scope in main test; do
  for aar in $T/aar/$scope/*.aar; do
    [ -f "$aar" ] || continue
    d=$T/aar-x/$(basename "$aar" .aar); mkdir -p "$d"
    (cd "$d" && jar xf "$aar")
    if [ "$scope" = main ]; then out=$T/classes; else out=$T/test-classes; fi
    [ -f "$d/classes.jar" ] && (cd $out && jar xf "$d/classes.jar")
    rm -rf $out/META-INF
    if [ -d "$d/res" ] && [ "$scope" = main ]; then
      for v in "$d"/res/values*/*.xml; do [ -f "$v" ] && sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$v"; done
      SRES="$SRES -S $d/res"
      p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
      PKGS="$PKGS:$p"
    fi
  done
done
aapt package -f -m --auto-add-overlay --non-constant-id --extra-packages "${PKGS#:}" \
  -M src/main/AndroidManifest.xml -S src/main/res $SRES -A src/main/assets \
  -I $FW -J $T/generated-sources/r -F $T/resources.ap_

#!/usr/bin/env bash
# Unpacks the AARs Maven copied (classes onto the class path, res for aapt) and links the app's resources with
# Debian's aapt: R.java for the app and every AAR package, and res.ap_ (with assets) that Robolectric reads.
set -euo pipefail
BASE="$1"; TARGET="$2"
X="$TARGET/aar-x"
unpack() { # $1 = main|test, $2 = classes dir
  mkdir -p "$2"
  for aar in "$TARGET"/aar/"$1"/*/*.aar; do
    [ -e "$aar" ] || continue
    dir="$X/$1/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && (cd "$dir" && unzip -q -o "$aar")
      [ -f "$dir/classes.jar" ] && (cd "$2" && unzip -q -o "$dir/classes.jar" -x 'META-INF/*')
      for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && (cd "$2" && unzip -q -o "$jar" -x 'META-INF/*'); done
      if [ -f "$dir/res/values/values.xml" ]; then
        sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' "$dir/res/values/values.xml"
      fi
    fi
  done
}
unpack main "$TARGET/classes"
unpack test "$TARGET/test-classes"

RES=(-S "$BASE/src/main/res")
PKGS=()
for dir in "$X"/main/*; do
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES+=(-S "$dir/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
GEN="$TARGET/generated-sources/r"
mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" "${RES[@]}" -A "$BASE/src/main/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$GEN" -F "$TARGET/res.ap_" \
  --extra-packages "$(IFS=:; echo "${PKGS[*]}")"
CONF="$TARGET/test-classes/com/android/tools"
mkdir -p "$CONF"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$TARGET/res.ap_" "$BASE/src/main/AndroidManifest.xml" \
  > "$CONF/test_config.properties"

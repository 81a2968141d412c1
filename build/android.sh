#!/usr/bin/env bash
# Unzips the AARs that Maven copied (target/aars/{main,test}) into the class outputs and makes R and the
# resources apk with Debian's aapt. Run by Ant's exec (maven-antrun-plugin) in generate-sources, which gives it
# no standard input: the lines piped into the start stay for the app.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK" ] || ! command -v unzip >/dev/null; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null
fi

unpack() { # $1 = aars folder, $2 = class output
  mkdir -p "$2" "$T/aars/unpacked"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    local dir="$T/aars/unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$2" 2>/dev/null || [ $? -eq 11 ]; }
    done
  done
  return 0
}
unpack "$T/aars/main" "$T/classes"
unpack "$T/aars/test" "$T/test-classes"

# R and the resources apk: skipped when nothing under res/, the manifest or the AARs changed.
STAMP="$T/android/resources.ap_"
if [ -f "$STAMP" ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml "$T/aars/main" -newer "$STAMP" 2>/dev/null | head -1)" ]; then
  exit 0
fi
RES=(-S src/main/res)
PACKAGES=com.nj.wellsign.young.wellsignsdk
for aar in "$T/aars/main"/*.aar; do
  dir="$T/aars/unpacked/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] && RES+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PACKAGES="$PACKAGES:$pkg"
done
PACKAGES=$(echo "$PACKAGES" | tr ':' '\n' | sort -u | paste -sd:)
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r" "$T/android"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FRAMEWORK" "${RES[@]}" \
  --extra-packages "$PACKAGES" -J "$T/generated-sources/r" -F "$STAMP"

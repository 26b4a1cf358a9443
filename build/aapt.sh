#!/bin/bash
# aapt.sh BASEDIR TARGET R_DIR OUT_APK JAR
# 1. explodes target/aar-files/{main,test}/*.aar into target/aar/<name>/ and target/aar-test/<name>/
# 2. packages the app's res/ with the res/ of every main AAR, against Debian's framework-res.apk
#    (API 29), writing R.java with final ids for the app package and for every library package
#    that has resources, plus the resource apk that Robolectric loads in binary mode.
set -euo pipefail
basedir=$1; target=$2; rdir=$3; apk=$4; jar=$5
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$fw" ] || { echo "$fw missing: apt-get install android-framework-res" >&2; exit 1; }

explode() { # explode SRC_DIR DEST_DIR
  rm -rf "$2"; mkdir -p "$2"
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d="$2/$(basename "$f" .aar)"
    mkdir -p "$d"
    (cd "$d" && "$jar" xf "$f")
  done
}
explode "$target/aar-files/main" "$target/aar"
explode "$target/aar-files/test" "$target/aar-test"

res_args=(-S "$basedir/src/main/res")
pkgs=()
for d in "$target"/aar/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
pkgs+=(com.jalrolio.common)
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$rdir"; mkdir -p "$rdir" "$(dirname "$apk")"
echo "aapt: ${#pkgs[@]} library res dirs: $extra"
set -x
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$basedir/src/main/AndroidManifest.xml" \
  -I "$fw" \
  "${res_args[@]}" \
  --extra-packages "$extra" \
  -J "$rdir" \
  -F "$apk"

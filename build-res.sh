#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# (copy-dependencies, includeTypes=aar) has copied every AAR, transitively, into
# $AAR_MAIN_DIR (compile+runtime scope) and $AAR_TEST_DIR (all scopes).
#  0. unzips each .aar to target/aars/unpacked/<file name>/;
#  1. puts each AAR's classes.jar (and libs/*.jar) on the class path by unzipping it into
#     target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor);
#  2. runs aapt over the app's res/ plus every main AAR's res/, writing R.java for the app
#     package and every library package (same ids) and target/resources.ap_ for Robolectric.
set -euo pipefail

BASE="$(cd "$(dirname "$0")" && pwd)"
OUT_DIR="${OUT_DIR:-$BASE/target}"
AAR_MAIN_DIR="${AAR_MAIN_DIR:-$OUT_DIR/aars/main}"
AAR_TEST_DIR="${AAR_TEST_DIR:-$OUT_DIR/aars/test}"
R_DIR="${R_DIR:-$OUT_DIR/generated-sources/r}"
MANIFEST="${MANIFEST:-$BASE/src/main/AndroidManifest.xml}"
RES="${RES:-$BASE/src/main/res}"
ASSETS="${ASSETS:-$BASE/src/main/assets}"
FRAMEWORK_RES="${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
EXTRA_R_PACKAGES="${EXTRA_R_PACKAGES:-}"   # colon separated, e.g. com.example.other

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

UNPACKED="$OUT_DIR/aars/unpacked"
# AAR values files are written by aapt2; rewrite the few constructs that the old aapt rejects:
#  <id name="x"/>                          -> <item type="id" name="x"/>
#  <attr name="android:foo" format="..."/> -> <attr name="android:foo"/>   (aapt1: "already defined")
#  and declares every @+id/ of the library in values/aapt1-ids.xml (aapt1 rejects a layout's
#  @id/x that points forward to an @+id/x later in an overlay file)
aapt1_compat() { # $1 = res dir
  [ -d "$1" ] || return 0
  local ids
  ids="$(grep -rhoE '@\+id/[A-Za-z0-9_.]+' "$1" --include='*.xml' | sed 's|@+id/||' | sort -u)"
  if [ -n "$ids" ]; then
    mkdir -p "$1/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      printf '  <item type="id" name="%s"/>\n' $ids; echo '</resources>'; } > "$1/values/aapt1-ids.xml"
  fi
  find "$1" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e '
    s/<id(\s+name="[^"]*"\s*\/?>)/<item type="id"$1/g;
    s/<\/id>/<\/item>/g;
    s/<attr\b([^>]*?)\s+format="[^"]*"([^>]*?name="android:)/<attr$1$2/g;
    s/<attr\b([^>]*?name="android:[^"]*")\s+format="[^"]*"/<attr$1/g;'
}
unpack_aar() { # $1 = .aar file; prints the folder it was unpacked to
  local d="$UNPACKED/$(basename "$1" .aar)"
  if [ ! -f "$d/.done" ] || [ "$1" -nt "$d/.done" ]; then
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$1" -d "$d"
    aapt1_compat "$d/res"
    touch "$d/.done"
  fi
  echo "$d"
}

unzip_classes() { # $1 = unpacked AAR dir, $2 = destination class dir
  local jar
  for jar in "$1"/classes.jar "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -qo "$jar" -d "$2"
  done
  rm -f "$2/module-info.class"
}

mkdir -p "$OUT_DIR/classes" "$OUT_DIR/test-classes" "$R_DIR"

res_args=(-S "$RES")
packages="$EXTRA_R_PACKAGES"
declare -A main_aars=()
shopt -s nullglob
for aar in "$AAR_MAIN_DIR"/*.aar; do
  main_aars["$(basename "$aar")"]=1
  dir="$(unpack_aar "$aar")"
  unzip_classes "$dir" "$OUT_DIR/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)"
    [ -n "$pkg" ] && packages="${packages:+$packages:}$pkg"
  fi
done
for aar in "$AAR_TEST_DIR"/*.aar; do
  [ -n "${main_aars[$(basename "$aar")]:-}" ] && continue
  unzip_classes "$(unpack_aar "$aar")" "$OUT_DIR/test-classes"
done

[ -d "$ASSETS" ] || ASSETS="$OUT_DIR/empty-assets"; mkdir -p "$ASSETS"
rm -rf "$R_DIR" && mkdir -p "$R_DIR"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  "${res_args[@]}" \
  -A "$ASSETS" \
  -I "$FRAMEWORK_RES" \
  -J "$R_DIR" \
  ${packages:+--extra-packages "$packages"} \
  -F "$OUT_DIR/resources.ap_"

echo "build-res.sh: $(( ${#res_args[@]} / 2 )) res dirs, R packages: com.oneup.torontofc${packages:+:$packages}"

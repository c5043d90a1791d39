#!/usr/bin/env bash
# Android build steps Maven has no plugin for (run by exec-maven-plugin).
#   unpack <libs target dir>: unless done for the same AARs, unzip each copied AAR (in <dir>/aar), put its classes.jar and libs/*.jar contents
#     into <dir>/classes, and list "<res dir> <package>" of each AAR with resources in <dir>/aar/res.txt.
#   aapt <app target dir> <project root> <libs target dir>: run Debian's aapt on the app's manifest and res plus
#     every AAR's res; writes R.java for the app and each library package under <app target>/generated-sources/r
#     and the resource package <app target>/resources.ap_ that Robolectric reads.
set -euo pipefail
case "$1" in
unpack)
  T=$(cd "$2" && pwd); mkdir -p "$T/classes"
  list=$(cd "$T/aar" && ls ./*.aar)
  [ "$list" = "$(cat "$T/aar/done.txt" 2>/dev/null)" ] && exit 0  # same AARs as last time: already unpacked
  : > "$T/aar/res.txt"
  for aar in "$T"/aar/*.aar; do
    d="${aar%.aar}"; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$aar")
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$T/classes" && jar xf "$j"); done
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ] || [ -s "$d/R.txt" ]; then
      mkdir -p "$d/res"
      echo "$d/res $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)" >> "$T/aar/res.txt"
    fi
  done
  echo "$list" > "$T/aar/done.txt" ;;
aapt)
  T="$2"; ROOT="$3"; args=(); pkgs=()
  while read -r res pkg; do args+=(-S "$res"); pkgs+=("$pkg"); done < "$4/aar/res.txt"
  mkdir -p "$T/generated-sources/r"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" -F "$T/resources.ap_" ;;
esac

#!/usr/bin/env bash
# Run by build/prepare.groovy once the AARs are unpacked. With Debian's aapt (package aapt) and the platform's
# resources (package android-framework-res, API 29) it makes the app's R.java and the resource APK Robolectric
# reads (target/resources.ap_); build/lib_r.py then writes the R of every library whose classes read their own R
# (all in target/generated-sources/r). The libraries' res/ are first rewritten for aapt 1 (build/res_filter.py).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
SEARCH="$(python3 build/res_filter.py "$T")"

# core >= 1.7 declares android:lStar (API 31), which framework-res 29 lacks: a second "android" package gives it
# with its real id (android.R.attr.lStar in android-all 35).
mkdir -p "$T/fwx/res/values"
cat > "$T/fwx/AndroidManifest.xml" <<'XML'
<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>
XML
cat > "$T/fwx/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
aapt package -f -x -M "$T/fwx/AndroidManifest.xml" -S "$T/fwx/res" -F "$T/fwx/fwx.apk"

S_ARGS=(-S src/main/res)
for d in $SEARCH; do S_ARGS+=(-S "$d"); done
rm -rf "$T/generated-sources/r" "$T/r-txt"
mkdir -p "$T/generated-sources/r" "$T/r-txt"
[ -d src/main/assets ] && S_ARGS+=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${S_ARGS[@]}" \
  -I "$FW" -I "$T/fwx/fwx.apk" -J "$T/generated-sources/r" --output-text-symbols "$T/r-txt" -F "$T/resources.ap_" \
  2> >(grep -v 'ResTable_typeSpec entry count inconsistent\|is beyond type entryCount' >&2)
python3 build/lib_r.py "$T"

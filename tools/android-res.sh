#!/usr/bin/env bash
# Android resource step of the Maven build (no Android SDK, no Gradle):
#  - unzips every AAR's classes.jar (and libs/*.jar) into target/classes (compile AARs) or target/test-classes (test-only AARs);
#  - merges the app res with every AAR's res through Debian's aapt v1 and writes R.java for the app, each AAR package
#    that has res, and the extra packages; packs target/resources.ap_ (resources.arsc, binary manifest, assets) for Robolectric.
# Usage: android-res.sh <build dir> <app package> <extra packages a:b:c> <manifest> <res dir> <assets dir>
set -euo pipefail
build=$1 pkg=$2 extra=$3 manifest=$4 res=$5 assets=$6
framework=/usr/share/android-framework-res/framework-res.apk
stamp=$build/android-res.stamp

key=$( { cat "$build/aar-main.txt" "$build/aar-all.txt" "$0"; echo "$pkg $extra";
         find "$manifest" "$res" "$assets" -type f -printf '%p %T@ %s\n' 2>/dev/null | sort || true; } | md5sum | cut -d' ' -f1)
if [[ -f $stamp && $(cat "$stamp") == "$key" && -f $build/resources.ap_ ]]; then
  exit 0
fi

tr ':' '\n' < "$build/aar-main.txt" | sed '/^$/d' > "$build/aar-main.lst"
tr ':' '\n' < "$build/aar-all.txt" | sed '/^$/d' > "$build/aar-all.lst"
# classes compiled against older ids (javac inlines the final R values) go with them
rm -rf "$build/aar" "$build/generated-sources/r" "$build/classes" "$build/test-classes"
mkdir -p "$build/aar" "$build/classes" "$build/test-classes" "$build/generated-sources/r"

res_dirs=() packages=()
while read -r aar; do
  name=$(basename "$aar" .aar)
  dir=$build/aar/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if grep -qxF "$aar" "$build/aar-main.lst"; then out=$build/classes; else out=$build/test-classes; fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -q -o "$jar" -d "$out" -x 'module-info.class' 'META-INF/versions/*' 2>/dev/null
  done
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    # aapt2-only idioms rewritten to their aapt v1 form (only in these unzipped copies)
    find "$dir/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]+)"[[:space:]]*/>#<attr name="\1"/>#g' \
      -e 's#<attr name="(android:[^"]+)" format="[^"]*"[[:space:]]*/>#<attr name="\1"/>#g'
    find "$dir/res" -path '*/layout*/*.xml' -print0 | xargs -0 -r sed -i -E 's#="@id/#="@+id/#g'
    res_dirs+=(-S "$dir/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [[ -n $p ]] && packages+=("$p")
  fi
done < "$build/aar-all.lst"

all_extra=$(printf '%s\n' "${packages[@]}" $(tr ':' ' ' <<< "$extra") | grep -vx "$pkg" | sort -u | paste -sd:)
asset_args=()
[[ -d $assets ]] && asset_args=(-A "$assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -I "$framework" -M "$manifest" -S "$res" "${res_dirs[@]}" "${asset_args[@]}" \
  -J "$build/generated-sources/r" --extra-packages "$all_extra" -F "$build/resources.ap_"
echo "$key" > "$stamp"

#!/usr/bin/env bash
# Unpacks the AARs onto the class path and makes the R classes with Debian's aapt (see README).
set -euo pipefail
build=$1
top=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$build/aars" "$build/classes" "$build/aar-classes" "$build/generated-sources/r"
res_args=(-S "$top/src/main/res")
packages=(com.evrinex.talvario.consumer com.evrinex.valrinor com.talvario.malllib com.evrinex.talvario.shared
          com.talvario.sso com.evvenia.easyhomeplugin)
for aar in "$build"/aar/*.aar; do
  dir="$build/aars/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ]; then
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -qo "$jar" -d "$build/aar-classes" -x 'META-INF/*'
    done
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
cp -r "$build/aar-classes/." "$build/classes/"
# kotlinc 1.7 can't read the Kotlin 1.9 module files inside android-all: it gets a copy without them
if [ ! -f "$build/android-all-kotlin.jar" ]; then
  cp "$(find ~/.m2/repository/org/robolectric/android-all -name 'android-all-*.jar' | head -1)" "$build/android-all-kotlin.jar"
  zip -qd "$build/android-all-kotlin.jar" 'META-INF/*.kotlin_module' 'kotlin/*' >/dev/null
fi
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.evrinex.talvario.consumer | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$top/src/main/AndroidManifest.xml" "${res_args[@]}" \
  $( [ -d "$top/src/main/assets" ] && echo -A "$top/src/main/assets" ) -I "$framework" -J "$build/generated-sources/r" --extra-packages "$extra" \
  -F "$build/resources.ap_"
mkdir -p "$build/test-classes/com/android/tools"
cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$build/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
PROPS

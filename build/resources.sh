#!/usr/bin/env bash
# Unpacks the AARs on the class path, compiles the resources with Debian's aapt and writes the
# configuration that Robolectric reads. Run by Maven at generate-sources (pom.xml).
set -euo pipefail
out=target
classes=$out/classes
mkdir -p $classes $out/aar $out/generated-sources/r $out/test-config/com/android/tools
res=(-S src/main/res)
packages=$(tr -d '\r' < build/r-packages.txt | grep -v '^#' | tr -s '\n' ':' | sed 's/:$//')
for aar in $(tr ':' '\n' < $out/deps.txt | grep '\.aar$'); do
  name=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)  # group folder too: two AARs share "runtime-1.1.1"
  dir=$out/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d $classes -x 'META-INF/*' || [ $? -le 11 ]; fi
  done
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -n "$pkg" ] && [ -d "$dir/res" ]; then packages="$packages:$pkg"; fi
done
packages=$(echo "$packages" | tr ":" "\n" | sort -u | tr "\n" ":" | sed "s/:$//")
rm -rf $out/assets; mkdir -p $out/assets; cp -r src/main/assets/. stubs/assets/. $out/assets/  # stubs/assets: preinstalled stand-in light apps
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $out/generated-sources/r \
  -A $out/assets --extra-packages "$packages" -F $out/resources.ap_
root=$(pwd)
cat > $out/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$out/resources.ap_
android_merged_assets=$root/$out/assets
android_custom_package=com.nd.component
PROPS

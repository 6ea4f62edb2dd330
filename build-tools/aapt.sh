#!/usr/bin/env bash
# Makes R (the app's and each AAR's with resources) and the resource APK with Debian's aapt,
# and the test_config.properties through which Robolectric finds them.
# $1: the app module's target folder, $2: the libs module's target folder, $3: the project's root.
set -euo pipefail
target=$1 libs=$2 root=$3
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
args=()
for res in "$libs"/aar/res/*; do args+=(-S "$res"); done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(paste -sd: "$libs/aar/packages.txt")" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOT
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.example.teamplayer
EOT

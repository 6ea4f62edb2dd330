#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to $1/aar/files: classes.jar and libs/*.jar
# into $1/classes (this module's jar), each res folder into $1/aar/res/<name> (fixed for aapt 1),
# and the packages of the AARs whose R.txt is not empty into $1/aar/packages.txt.
set -euo pipefail
target=$1
out=$target/aar
rm -rf "$out/x" "$out/res"
mkdir -p "$out/x" "$out/res" "$target/classes"
: > "$out/packages.txt"
for aar in "$out"/files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/x/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF'
  for jar in "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/MANIFEST.MF'
  done
  # Material's resources need appcompat's; the app uses only its classes.
  case "$name" in com.google.android.material.*) rm -f "$dir/R.txt"; continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" "$out/res/$name"
    # aapt 1 reads the API 29 framework: no android:lStar, and ids as <item type="id">.
    find "$out/res/$name" -name '*.xml' -exec sed -i -e '/android:lStar/d' \
      -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
  fi
  if [ -s "$dir/R.txt" ]; then
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1 >> "$out/packages.txt"
  fi
done
sort -u -o "$out/packages.txt" "$out/packages.txt"

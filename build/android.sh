#!/usr/bin/env bash
# Does what the Android build does with AARs and resources, for Maven (pom.xml runs it in
# generate-sources): puts the classes of each AAR that maven-dependency-plugin copied to
# target/aar/main beside the app's own classes (target/aar/test: beside the tests' classes), and
# links the app's resources with the AARs' through Debian's aapt into target/bubblelevel.ap_,
# with an R class for the app and for each AAR that has resources.
set -eu
cd "$(dirname "$0")/.."
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf target/aar/x
res=() packages=()
for aar in target/aar/main/*.aar target/aar/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=target/aar/x/$name
  [ -d "$dir" ] && continue
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  case "$aar" in */main/*) out=target/classes ;; *) out=target/test-classes ;; esac
  mkdir -p "$out"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
  -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$framework" -F target/bubblelevel.ap_

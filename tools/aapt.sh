#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars and target/test-aars, puts their
# classes into target/aar-classes and target/test-aar-classes (the pom puts those on the
# class paths), and compiles src/main/res together with every AAR's res/ using aapt.
# Usage (from the project folder): tools/aapt.sh [extra R packages, colon-separated]
# Produces target/generated-sources/r (R.java of the app and of each library package),
# target/resources.ap_ and target/test-classes/com/android/tools/test_config.properties.
set -euo pipefail
fw=/usr/share/android-framework-res/framework-res.apk
if ! command -v aapt >/dev/null || [ ! -f $fw ]; then
  echo "tools/aapt.sh: run apt-get install -y aapt android-framework-res first" >&2; exit 1
fi
extra=${1:-}
res=(-S src/main/res)
assets=()
if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
unpack() {  # unpack <aar files folder> <classes folder>
  rm -rf "$2" && mkdir -p "$2"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qq -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -qq -o "$jar" -x 'META-INF/*' -d "$2" || [ $? -eq 11 ]; fi  # 11: only META-INF
      # Kotlin top-level functions (rxlifecycle's bindUntilEvent) are found through the module file
      if [ -e "$jar" ]; then unzip -qq -o "$jar" 'META-INF/*.kotlin_module' -d "$2" 2>/dev/null || true; fi
    done
  done
}
rm -rf target/generated-sources/r
mkdir -p target/test-classes/com/android/tools target/generated-sources/r
unpack target/aars target/aar-classes
unpack target/test-aars target/test-aar-classes
for dir in target/aars/*/; do
  if [ -d "${dir}res" ]; then res+=(-S "${dir}res"); fi
  if [ -s "${dir}R.txt" ]; then  # the library has resources, so its code uses its own R
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -n1)
    extra="${extra:+$extra:}$pkg"
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I $fw ${assets[@]+"${assets[@]}"} \
  -J target/generated-sources/r --extra-packages "$extra" \
  -F target/resources.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/target/resources.ap_
PROPS

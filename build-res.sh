#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources), right after
# maven-dependency-plugin copied the AARs to target/aar/main (compile scope)
# and target/aar/test (test scope, e.g. androidx.test:monitor). It
#  1. unpacks each AAR into target/aar-unpacked/, and its classes.jar (plus any
#     libs/*.jar) into target/classes (main) or target/test-classes (test);
#  2. runs aapt once over src/main/res plus the res/ of every main AAR that has
#     resources: R.java for the app and each such library package goes to
#     target/generated-sources/r, the resources apk (binary manifest,
#     resources.arsc, res/, assets/) to target/independencephotoframe.ap_;
#  3. writes target/test-classes/com/android/tools/test_config.properties, which
#     Robolectric's binary-resources mode reads from the test class path.
set -euo pipefail
cd "$(dirname "$0")"
B=$PWD
T=$B/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
PACKAGE=com.beltanor.independencephotoframe

if ! ls "$T"/aar/main/*.aar >/dev/null 2>&1; then
  echo "build-res.sh: no AARs in $T/aar/main; run it through mvn (generate-sources)" >&2
  exit 1
fi
rm -rf "$T/aar-unpacked" "$T/generated-sources/r"
mkdir -p "$T/aar-unpacked" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res_args=()
packages=()
for scope in main test; do
  out=$T/classes
  [ "$scope" = test ] && out=$T/test-classes
  for aar in "$T/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir=$T/aar-unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
    done
    if [ "$scope" = main ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
done
# The copies are re-made by the next build, so an AAR dropped from the pom
# (or renamed) never lingers in the aapt run.
rm -rf "$T/aar"

aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" "${res_args[@]}" \
  -A "$B/src/main/assets" \
  -I "$FRAMEWORK" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$T/generated-sources/r" \
  -F "$T/independencephotoframe.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/independencephotoframe.ap_
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_custom_package=$PACKAGE
PROPS

#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml), after maven-dependency-plugin has copied every
# AAR of the build into target/aars. It
#  1. unpacks each AAR into target/aar/<name>/ and its classes.jar (+ libs/*.jar) into
#     target/classes, which is on the kotlinc, javac and surefire class paths;
#  2. runs aapt v1 (Debian) over src/main/res + every AAR's res: R.java for the app package, the
#     packages in build/r-packages.txt and every AAR package -> target/generated-sources/r,
#     and the binary resource table -> target/android/resources.ap_ (Robolectric reads it);
#  3. writes com/android/tools/test_config.properties onto the test class path for Robolectric.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$PWD/src/main/AndroidManifest.xml
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "android-prep: needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }

res_args=(-S "$PWD/src/main/res")
pkgs=($(grep -v '^\s*#' build/r-packages.txt))
rm -rf "$T/aar"; mkdir -p "$T/aar" "$T/classes"
for aar in "$T"/aars/*.aar; do
  dir=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 2>/dev/null || true
  done
  if [ -d "$dir/res" ]; then
    # AAPT2-only syntax that aapt v1 rejects: <id name=".."/> and a format on an android: attr.
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    res_args+=(-S "$dir/res")
  fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r" "$T/android"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$T/android/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$T/android/resources.ap_
android_custom_package=$app_pkg
PROPS
echo "android-prep: $(ls "$T"/aars/*.aar | wc -l) AARs, $(find "$T/generated-sources/r" -name R.java | wc -l) R.java files"

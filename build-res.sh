#!/usr/bin/env bash
# Runs at generate-sources (exec-maven-plugin). Needs Debian packages: aapt android-framework-res unzip.
# In:  target/aar-files/{main,test}/** (AARs copied by maven-dependency-plugin copy-dependencies, repository layout)
# Out: target/generated-sources/aapt/**/R.java  (app R + one R per library package + extra package)
#      target/resources.ap_                     (binary resources + assets, for Robolectric)
#      target/classes, target/test-classes      (each AAR's classes.jar unzipped there)
set -euo pipefail
cd "$(dirname "$0")"
T=target
GEN=$T/generated-sources/aapt
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
EXTRA_PKGS=app.speaker.common.values   # extra package that also gets an R class
rm -rf "$GEN" && mkdir -p "$GEN" "$T/classes" "$T/test-classes" "$T/tmp"

# unzip each copied .aar (target/aar-files/{main,test}/<repo layout>/x.aar) into target/aar/{main,test}/<same path>/
rm -rf "$T/aar"
for f in $(cd "$T/aar-files" && find . -name '*.aar'); do
  mkdir -p "$T/aar/${f%.aar}" && unzip -qo "$T/aar-files/$f" -d "$T/aar/${f%.aar}"
done

pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

res_args=()
for d in $(find "$T/aar/main" -name AndroidManifest.xml -printf '%h\n' | sort); do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  # library classes.jar files reference <libpkg>.R, which AARs don't ship: aapt makes one per package
  [ -s "$d/R.txt" ] && EXTRA_PKGS="$EXTRA_PKGS:$(pkg_of "$d/AndroidManifest.xml")"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
done
# test-scope AARs (androidx.test:monitor etc. pulled by Robolectric): classes only
for d in $(find "$T/aar/test" -name AndroidManifest.xml -printf '%h\n' | sort); do
  rel=${d#"$T/aar/test/"}
  [ -d "$T/aar/main/$rel" ] && continue
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/test-classes"
done

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" \
  -A src/main/assets \
  -I "$FRAMEWORK" \
  -J "$GEN" \
  --extra-packages "$EXTRA_PKGS" \
  -F "$T/resources.ap_"
echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, $(stat -c %s "$T/resources.ap_") bytes in $T/resources.ap_"

#!/bin/bash
# Runs in generate-sources (exec-maven-plugin, working dir = ${project.basedir}), after
# dependency:copy has put the AARs into target/aar (app) and target/aar-test (test only).
#  1. unzip every AAR; its classes.jar (and libs/*.jar) are unzipped into target/classes
#     (target/test-classes for aar-test), so javac and surefire see them: Maven puts no AAR on a class path.
#  2. one aapt run over the app's res and every AAR's res: R.java for the app and for every library
#     package that has resources (--extra-packages; the libraries' classes.jar use their own R classes,
#     which AARs do not ship), and the binary resource table target/resources.ap_ that Robolectric
#     loads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}   # API 29
T=${1:-target}
rm -rf "$T/aar-x" "$T/aar-ids" "$T/generated-sources/aapt"
mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/aapt" "$T/aar-ids/values"

libres=() assets=() pkgs=()
[ -d src/main/assets ] && assets+=(-A src/main/assets)
unpack() { # $1 = .aar, $2 = where its classes go
  local d="$T/aar-x/$(basename "$1" .aar)"
  mkdir -p "$d"
  unzip -qo "$1" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    libres+=("$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
  if [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ]; then assets+=(-A "$d/assets"); fi
}
for a in "$T"/aar/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aar-test/*.aar; do if [ -f "$a" ]; then unpack "$a" "$T/test-classes"; fi; done
rm -rf "$T/classes/META-INF" "$T/test-classes/META-INF"   # the libraries' jar manifests, proguard, version files

# Debian's aapt is aapt1; these are aapt2-only forms, rewritten to what they mean:
#  - @id/x with no earlier @+id/x (forward references in ConstraintLayout/RelativeLayout layouts,
#    material 1.3+): declare every referenced id in an extra res dir, for the app and the libraries;
#  - in the libraries' copies only: <id name="x"/> (lifecycle 2.3+, savedstate 1.1+) and
#    <attr format=".." name="android:x"/> inside declare-styleable (constraintlayout 2.x).
sargs=()
for r in "${libres[@]}"; do
  sargs+=(-S "$r")
  find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
done
{ echo '<resources>'
  { grep -rhoE '@id/[A-Za-z0-9_.]+' src/main/res "${libres[@]}" || true; } | sort -u | sed -E 's#@id/(.*)#  <item type="id" name="\1"/>#'
  echo '</resources>'; } > "$T/aar-ids/values/ids.xml"

# -S: the app's res first (leftmost wins), then the libraries; --auto-add-overlay lets the
# later dirs add resources that the app does not define.
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${sargs[@]}" -S "$T/aar-ids" \
  "${assets[@]}" -I "$FW" -J "$T/generated-sources/aapt" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
echo "aapt: app + ${#pkgs[@]} library res dirs -> $T/resources.ap_, R.java for the app + ${#pkgs[@]} library packages"

#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml). Does, with Debian's aapt 1, what the
# Android Gradle plugin does before a Robolectric unit test:
#   1. unzips every AAR (in Maven's resolution order) into target/aar/<groupId>_<artifactId>/
#   2. unzips each AAR's classes.jar and libs/*.jar into target/classes (test-scope AARs: target/test-classes)
#   3. merges assets and runs aapt -> target/resources.ap_ + R.java for the app package and for every
#      library package whose R class some AAR code uses (plus EXTRA_R_PACKAGES)
#   4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
#   5. copies src/main/java into target/app-src, less the files and folders listed in src/build/not-built.txt
#      (the first-commit files that don't compile yet; the README says why)
# Usage: android-prep.sh BASEDIR BUILDDIR LOCALREPO APP_PACKAGE FRAMEWORK_RES_APK MIN_SDK TARGET_SDK [EXTRA_R_PACKAGES]
#   EXTRA_R_PACKAGES: colon-separated packages that also need an R class (e.g. vendored library sources)
set -euo pipefail
BASE=$1 OUT=$2 REPO=$3 PKG=$4 FW=$5 MIN_SDK=$6 TARGET_SDK=$7 USER_EXTRA=${8:-}
AAR=$OUT/aar GEN=$OUT/generated-sources/aapt ASSETS=$OUT/merged-assets
rm -rf "$AAR" "$GEN" "$ASSETS" "$OUT/app-src"
mkdir -p "$AAR" "$GEN" "$ASSETS" "$OUT/classes" "$OUT/test-classes/com/android/tools"

command -v aapt  >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip missing: apt-get install -y unzip" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

x() { unzip -qo "$@"; }                                        # extract, overwrite silently
aars() { tr ':' '\n' < "$1" | grep -E '\.aar$' || true; }      # build-classpath file -> one .aar per line
unpack_dir() {                                                  # <groupId>_<artifactId>, from the repo layout
  local rel=${1#"$REPO"/}; local v; v=$(dirname "$rel"); local a; a=$(dirname "$v")
  local g; g=$(dirname "$a"); echo "${g//\//.}_$(basename "$a")"
}
manifest_package() { tr '\n' ' ' < "$1" | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2; }

# AAR res/ is written for aapt2. Rewrite (in our unpacked copy) the aapt2-only forms aapt 1 rejects:
#   <id name="x"/>                                   -> <item type="id" name="x"/>
#   <attr format="f" name="android:x"/> in a styleable (re-declares a framework attr) -> <attr name="android:x"/>
#   ="@id/x" outside values (aapt2 allows forward references to ids) -> ="@+id/x"
aapt1_compat() {
  find "$1" -type f -name '*.xml' ! -path '*/values*/*' -print0 | xargs -0 -r sed -i -e 's#="@id/#="@+id/#g'
  find "$1" -type f -name '*.xml' -path '*/values*/*' -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
}

S_ARGS=(-S "$BASE/src/main/res")    # aapt 1: the first -S wins a conflict -> app, then AARs in Maven order
LIB_PKGS=()                          # packages of AARs that have resources (candidates for an R class)
MAIN_AARS=$(aars "$OUT/aar-main.classpath")
for f in $MAIN_AARS; do
  d=$AAR/$(unpack_dir "$f"); mkdir -p "$d"; x "$f" -d "$d"
  [ -f "$d/classes.jar" ] && x "$d/classes.jar" -d "$OUT/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" -d "$OUT/classes"; done
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$ASSETS/"
  # pre-AndroidX support AARs (the image slider's): classes only, their res clashes with androidx's
  if [[ $d != */com.android.support_* ]] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then aapt1_compat "$d/res"; S_ARGS+=(-S "$d/res"); fi
  [ -s "$d/R.txt" ] && LIB_PKGS+=("$(manifest_package "$d/AndroidManifest.xml")")
done
# test-scope AARs (Robolectric brings androidx.test:monitor, espresso-idling-resource): classes only
for f in $(aars "$OUT/aar-test.classpath"); do
  case " $(echo $MAIN_AARS) " in *" $f "*) continue;; esac
  d=$AAR/test/$(unpack_dir "$f"); mkdir -p "$d"; x "$f" -d "$d"
  [ -f "$d/classes.jar" ] && x "$d/classes.jar" -d "$OUT/test-classes"
done
rm -f "$OUT/classes/META-INF/MANIFEST.MF" "$OUT/test-classes/META-INF/MANIFEST.MF"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$ASSETS/"   # app assets win

# Which library R classes does AAR code use? (own package, or a dependency's with non-transitive R)
USED_R=$(for j in "$AAR"/*/classes.jar; do unzip -p "$j"; done \
         | { grep -aoE '[A-Za-z0-9_]+(/[A-Za-z0-9_]+)*/R\$[a-z]+' || true; } | sed -E 's#/R\$[a-z]+$##; s#/#.#g' | sort -u)
EXTRA=()
for p in "${LIB_PKGS[@]}"; do grep -qxF "$p" <<<"$USED_R" && EXTRA+=("$p"); done
[ -n "$USER_EXTRA" ] && EXTRA+=(${USER_EXTRA//:/ })
EXTRA_PKGS=$(printf '%s\n' "${EXTRA[@]}" | { grep -vxE "$PKG|" || true; } | sort -u | paste -sd:)

CMD=(aapt package -f -m --auto-add-overlay
     -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" "${S_ARGS[@]}" -A "$ASSETS"
     -J "$GEN" ${EXTRA_PKGS:+--extra-packages "$EXTRA_PKGS"} --output-text-symbols "$OUT"
     --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK"
     -F "$OUT/resources.ap_")
printf '%q ' "${CMD[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
echo "aapt: $(( ${#S_ARGS[@]} / 2 )) res dirs; R classes for $PKG + $EXTRA_PKGS"
"${CMD[@]}"

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_assets=$ASSETS
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
PROPS

# the compile set: src/main/java less the not-built list (one path a line, relative to src/main/java; # comments)
cp -r "$BASE/src/main/java" "$OUT/app-src"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$BASE/src/build/not-built.txt" | while read -r p; do
  [ -z "$p" ] || rm -rf "${OUT:?}/app-src/$p"
done
echo "compile set: $(find "$OUT/app-src" -name '*.java' -o -name '*.kt' | wc -l) of $(find "$BASE/src/main/java" -name '*.java' -o -name '*.kt' | wc -l) source files"

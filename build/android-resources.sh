#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into target/classes, test-only ones into
# target/test-classes), compiles the app's and the AARs' resources with Debian's aapt into R.java
# and a resource package, and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1
target=$2
pkg=com.dalterix.ringtone.chalisa.bhajan.songnew
work=$target/aar
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # list-file classes-dir
  local list=$1 out=$2
  for aar in $(tr ':' ' ' < "$list"); do
    local name
    name=$(basename "$aar" .aar)
    local dir=$work/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir" < /dev/null
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out" -x 'META-INF/*' < /dev/null; fi
    done
    echo "$name"
  done
}

main_aars=$(unpack "$target/aars-main.txt" "$target/classes")
test_only=$(comm -13 <(echo "$main_aars" | sort) <(tr ':' '\n' < "$target/aars-test.txt" | xargs -n1 basename | sed 's/\.aar$//' | sort))
for name in $test_only; do
  aar=$(tr ':' '\n' < "$target/aars-test.txt" | grep "/$name.aar$")
  echo "$aar" > "$work/test-only.txt"
  unpack "$work/test-only.txt" "$target/test-classes" > /dev/null
done

res_args=(-S "$base/src/main/res")
extra=()
for name in $main_aars; do
  dir=$work/$name
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    copy=$work/res-$name
    rm -rf "$copy"; cp -r "$dir/res" "$copy"
    find "$copy" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e \
      's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*" (name="android:[^"]*")/<attr $1/g'
    find "$copy" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
    res_args+=(-S "$copy")
    p=$(perl -ne 'print $1 if /package="([^"]+)"/' "$dir/AndroidManifest.xml")
    extra+=("$p")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$pkg
PROPS

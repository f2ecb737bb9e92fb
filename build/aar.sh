#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes on the class paths,
# and runs Debian's aapt to make R for the app and the libraries, and Robolectric's resource package.
set -euo pipefail
base=$1
framework=$2
target=$base/target
cd "$target"
rm -rf aar-unpacked test-aar-classes generated-sources/r
mkdir -p aar-unpacked classes test-aar-classes generated-sources/r test-classes/com/android/tools

unpack() { # $1 aar, $2 class folder
    local name dir
    name=$(basename "$1" .aar)
    dir=aar-unpacked/$name
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -q -o "$1" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
    done
    return 0
}

for aar in aars/main/*.aar; do unpack "$aar" classes; done
for aar in aars/test/*.aar; do
    [ -f "aars/main/$(basename "$aar")" ] || unpack "$aar" test-aar-classes
done

# Library resource folders, a library before the ones it depends on (longest R.txt first).
res_args=()
packages=()
while read -r _ dir; do
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done < <(for d in aar-unpacked/*; do
    for n in aars/main/*.aar; do [ "$(basename "$n" .aar)" = "$(basename "$d")" ] && echo "$(cat "$d/R.txt" 2>/dev/null | wc -l) $d"; done
done | sort -rn)

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" \
    -S "$base/src/main/res" "${res_args[@]}" \
    --extra-packages "$extra" \
    -J generated-sources/r \
    -F resources.ap_

cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.almemex.prophetell
PROPS

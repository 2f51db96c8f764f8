#!/usr/bin/env bash
# Build step run by the pom (generate-sources): puts the AARs' classes on the class paths, runs
# Debian's aapt over the app's res and the AARs' res (making R and the resources apk) and writes
# the config Robolectric reads from the test class path.
# Arguments: project dir, build dir, the arouter-compiler jar.
set -euo pipefail
base=$1 target=$2 compiler=$3
classes=$target/classes test_classes=$target/test-classes
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # aar folder, class folder
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        d=${aar%.aar}
        if [ ! -d "$d" ]; then
            mkdir -p "$d"
            unzip -qo "$aar" -d "$d"
            # aapt1 rejects <id name=.../> in values.
            [ -f "$d/res/values/values.xml" ] && sed -i -E 's#<id name=#<item type="id" name=#g' "$d/res/values/values.xml"
        fi
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -e "$j" ] && unzip -qqo "$j" -d "$2"
        done
    done
    return 0
}
mkdir -p "$classes" "$test_classes"
unpack "$target/aar" "$classes"
unpack "$target/aar-test" "$test_classes"

# The old support library (and android.arch) AARs only lend classes to Glide 3, ARouter and ACRA:
# their res and packages would clash with androidx.
res=() pkgs=()
for d in "$target"/aar/*/; do
    case "$d" in *-28.0.0/|*/livedata-1.1.1/|*/livedata-core-1.1.1/|*/runtime-1.1.1/|*/viewmodel-1.1.1/) continue ;; esac
    [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs+=("$p")
done
gen=$target/generated-sources/aapt
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    -J "$gen" -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -S "$base/src/main/res" "${res[@]}"

mkdir -p "$test_classes/com/android/tools"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dalrofen.www.app\n' \
    "$base/src/main/AndroidManifest.xml" "$target/resources.ap_" \
    > "$test_classes/com/android/tools/test_config.properties"

# ARouter's route processor knows fragments only as android.support.v4.app.Fragment: jetified here
# (as Android's build does for AndroidX apps) so routes on androidx fragments are generated.
rm -rf "$target/processor" && mkdir -p "$target/processor"
unzip -qqo "$compiler" -d "$target/processor"
python3 - "$target/processor" <<'PY'
import pathlib, sys
old, new = b'android.support.v4.app.Fragment', b'androidx.fragment.app.Fragment'
for f in pathlib.Path(sys.argv[1]).rglob('*.class'):
    data = f.read_bytes()
    patched = data.replace(len(old).to_bytes(2, 'big') + old, len(new).to_bytes(2, 'big') + new)
    if patched != data:
        f.write_bytes(patched)
PY

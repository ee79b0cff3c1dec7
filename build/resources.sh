#!/usr/bin/env bash
# Puts the library AARs' classes on the class path and makes R and the resource table with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
t=${1:-target}
mkdir -p $t
exec 9>"$t/.resources.lock"
flock 9
mkdir -p $t/aar $t/classes $t/generated-sources $t/test-classes/com/android/tools
res_args=() packages=()
for file in $t/aars/*.aar; do
    aar=$t/aar/$(basename "$file" .aar)
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $t/classes
    for jar in "$aar"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $t/classes; done
    [ -d "$aar/res" ] && res_args+=(-S "$aar/res")
    if [ -s "$aar/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
rm -rf $t/r.new && mkdir -p $t/r.new
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    ${extra:+--extra-packages "$extra"} -J $t/r.new -F $t/resources.ap_.new
rm -rf $t/generated-sources/r && mv $t/r.new $t/generated-sources/r && mv $t/resources.ap_.new $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$(realpath $t/resources.ap_)
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_merged_assets=$(pwd)/src/main/assets
android_custom_package=com.evneno.shxt
PROPS

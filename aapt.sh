#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs, makes R (app, ad library and each AAR's
# package) and the resource apk with Debian's aapt, and writes Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/generated-sources/r && mkdir -p $T/aar $T/classes $T/generated-sources/r
res=() pkgs=com.ralrirex.app_advertise
for f in $T/aars/*.aar; do
    n=$(basename "$f" .aar)
    unzip -qo "$f" -d $T/aar/$n
    [ -f $T/aar/$n/classes.jar ] && unzip -qo $T/aar/$n/classes.jar -d $T/classes
    [ -d $T/aar/$n/res ] && res+=(-S $T/aar/$n/res)
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar/$n/AndroidManifest.xml | head -1)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r --extra-packages "$pkgs" -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.syvedor.galleryphotovideolocker
PROPS

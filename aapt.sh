#!/bin/sh
# Unzips each AAR that Maven copied to target/aar, puts its classes on the class path, makes R
# and the resources apk with aapt, and tells Robolectric where they are.
set -e
t=target
res="-S src/main/res"
pkgs=""
rm -rf $t/aarx
mkdir -p $t/aarx $t/classes/com/android/tools $t/r
for aar in $t/aar/*.aar; do
  dir=$t/aarx/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $t/classes; fi
  if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then res="$res -S $dir/res"; fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "${pkgs#:}" \
  -J $t/r -F $t/resources.apk
printf 'android_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_resource_apk=%s\nandroid_custom_package=anar.app.iller\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/assets" "$PWD/$t/resources.apk" \
  > $t/classes/com/android/tools/test_config.properties

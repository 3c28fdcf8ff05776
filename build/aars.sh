#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources) after the AARs are copied to target/aars/files:
# unpacks them, puts their classes on the class path and runs Debian's aapt, which writes R with
# final ids for the app, its player module and each AAR, and the resources Robolectric runs with.
set -e
cd "$(dirname "$0")/.."
a=target/aars
for f in $a/files/*/*.aar; do
  d=$a/$(basename "$(dirname "$f")")/$(basename "$f" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
done
# aapt (v1) can't read <id name="x"/>, and refuses a second definition of an enum attr even when
# it is the same: support-compat's copies of those three become plain references
sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' $a/main/*/res/values*/*.xml
perl -0pi -e 's#<attr(\s+format="[^"]*")?\s+name="(fontProviderFetchStrategy|fontProviderFetchTimeout|fontStyle)"[^>]*>.*?</attr>#<attr name="$2"/>#gs' \
  $a/main/com.android.support.support-compat-*/res/values/values.xml

unjar() { # unjar DEST JAR...: support libraries come first, so androidx's copy wins on equal names
  dest=$1; shift; mkdir -p "$dest"
  for j; do [ ! -f "$j" ] || unzip -qo "$j" -d "$dest"; done
}
unjar target/classes $a/main/com.android.support.*/classes.jar $a/main/android.arch.*/classes.jar \
  $(ls $a/main/*/classes.jar $a/main/*/libs/*.jar 2>/dev/null | grep -v -e '/com\.android\.support\.' -e '/android\.arch\.')
unjar target/test-classes $a/test/*/classes.jar

packages=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $a/main/*/AndroidManifest.xml | sort -u | paste -sd: -)
set --
for r in $a/main/*/res; do set -- "$@" -S "$r"; done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "$@" \
  -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages "com.quaritix.android.player:$packages"

mkdir -p target/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=yong.yunzhichuplayer\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties

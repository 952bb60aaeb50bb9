#!/bin/sh
# Run by exec-maven-plugin in generate-sources (cwd = project basedir), after
# maven-dependency-plugin copied the AARs to target/aar-files/{main,all}.
#   $1 = a JDK home (for jni.h)
#   $2 = the server's base address, handed to the app Base64-encoded by native-lib
# Needs Debian packages: aapt android-framework-res unzip gcc
set -eu
JDK=$1
PART=$(printf %s "$2" | base64 -w0)
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/generated-sources/r $T/native $T/robolectric
mkdir -p $T/aar $T/generated-sources/r $T/native $T/robolectric $T/classes \
         $T/test-classes/com/android/tools

RES="-S src/main/res"   # first -S wins: app resources override libraries
PKGS=""
for f in $T/aar-files/all/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar/$n
  unzip -qo "$f" -d "$d"
  # compile/runtime AARs -> target/classes (javac + surefire see it); test-only AARs -> target/test-classes
  if [ -f "$T/aar-files/main/$n.aar" ]; then out=$T/classes; else out=$T/test-classes; fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  rm -f "$out/META-INF/MANIFEST.MF"
  # resources of main AARs are merged into the app's resource table; each gets its own R class
  if [ "$out" = $T/classes ] && [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
    RES="$RES -S $d/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    # aapt 1 rejects <id name=".."/> and a format on android: attrs inside declare-styleable
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<attr name="\(android:[^"]*\)" format="[^"]*"#<attr name="\1"#g' {} +
  fi
done
ASSETS=""
if [ -d src/main/assets ]; then ASSETS="-A src/main/assets"; fi

aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml $RES $ASSETS -I $FW \
  --extra-packages "${PKGS#:}" \
  -J $T/generated-sources/r -F $T/robolectric/resources.ap_

# Robolectric (binary resources) reads this from the test classpath; only android_resource_apk is required
PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_resource_apk=$PWD/$T/robolectric/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$PKG
EOP

# JNI library; surefire puts target/native on java.library.path
if [ -d src/main/jni ]; then
  gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" -DSERVER_PART="\"$PART\"" \
    -o $T/native/libnative-lib.so src/main/jni/*.c
fi

#!/usr/bin/env bash
# Build step for Android pieces Maven has no plugin for here (called by the pom, from the project root, with the
# local Maven repository as $1):
# unpacks the AARs that copy-dependencies put in target/aars/{main,test} into target/android-classes/{main,test},
# then runs aapt v1 over src/main/res and the AARs' res to make R (app and library packages) and resources.ap_.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar-x $T/android-classes/main $T/android-classes/test $T/generated-sources/r

unpack() { # $1 = main|test
  for aar in $T/aars/$1/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    [ "$1" = test ] && [ -e "$T/aars/main/$name.aar" ] && continue
    dir=$T/aar-x/$name
    if [ ! -e "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
      for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -d $T/android-classes/$1 -x 'META-INF/versions/*'
      done
      if [ -d "$dir/res" ]; then # aapt v1 reads neither of these aapt2 forms
        find "$dir/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
          -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
          -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
        find "$dir/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
      touch "$dir/.done"
    fi
  done
}
unpack main
unpack test
# expandablerecyclerview 1.0 was built against the support library: move it onto AndroidX once
if [ -d $T/android-classes/main/com/thoughtbot ] && [ ! -e $T/aar-x/.jetified ]; then
  asm=$1/org/ow2/asm
  java -cp $asm/asm/9.11.1/asm-9.11.1.jar:$asm/asm-commons/9.11.1/asm-commons-9.11.1.jar tools/Jetify.java \
    $T/android-classes/main/com/thoughtbot
  touch $T/aar-x/.jetified
fi
rm -f $T/android-classes/test/META-INF/*.kotlin_module

args=(); pkgs=com.android.MischiefMaker
for aar in $T/aars/main/*.aar; do
  dir=$T/aar-x/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  "${assets[@]}" -I $FW -J $T/generated-sources/r --extra-packages "$pkgs" -F $T/resources.ap_

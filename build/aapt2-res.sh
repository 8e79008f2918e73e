#!/usr/bin/env bash
# Resources for the Maven build: unzips the AARs onto the class path, compiles and links the app's
# resources (plus the libraries' and the feature modules') with aapt2, makes the R classes and the
# Robolectric test_config.properties.  Usage: aapt2-res.sh <basedir> <target> <R package>
set -euo pipefail
base=$1; target=$2; rpkg=$3
fw=/usr/share/android-framework-res/framework-res.apk
appid=sg.bigo.happycrush
flat=$target/aapt2/flat; rdir=$target/generated-sources/r
rm -rf "$flat" "$rdir" "$target/res"; mkdir -p "$flat" "$rdir" "$target/res/features" "$target/aars"

# 1. AARs: unzip each, put its classes on the main or the test class path
extra=""; libres=()
for scope in main test; do
  out=$target/classes; [ $scope = test ] && out=$target/test-classes
  mkdir -p "$out"
  for f in "$target"/aar-files/$scope/*.aar; do
    [ -e "$f" ] || continue
    d=$target/aars/$(basename "$f" .aar)
    [ -d "$d" ] || unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] || continue
      unzip -q -o "$j" -d "$out" -x 'META-INF/*' || [ $? -eq 11 ]
    done
    [ $scope = main ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      aapt2 compile --dir "$d/res" -o "$flat/$(basename "$d").zip"
      libres+=(-R "$flat/$(basename "$d").zip")
    fi
    [ -s "$d/R.txt" ] && extra="$extra:$pkg"
  done
done

# 2. the app: manifest id sg.bigo.happycrush, R in sg.bigo.game (and the other own R packages)
args=()
if [ -d "$base/src/main/res" ]; then
  aapt2 compile --dir "$base/src/main/res" -o "$flat/app.zip"
  args+=(-R "$flat/app.zip")
fi
[ -d "$base/src/main/assets" ] && args+=(-A "$base/src/main/assets")
aapt2 link -o "$target/res/app.ap_" -I "$fw" --manifest "$base/src/main/AndroidManifest.xml" \
  --auto-add-overlay "${libres[@]}" "${args[@]}" --stable-ids "$base/src/main/stable-ids.txt" \
  --custom-package "$rpkg" --java "$rdir" \
  --extra-packages "sg.bigo.entframework:sg.bigo.game.account:sg.bigo.ads${extra}" \
  --emit-ids "$target/res/app-ids.txt"

# 3. feature modules: each its own apk whose R is exactly its checked-in R.java (every name, every id,
#    the styleable indices); the R.java stays as it is, aapt2's R of the apk is only compared with it
rints() { # "type/name value" for each int of an R.java, hex or decimal, value in decimal
  perl -ne '$t=$1 if /class\s+(\w+)\s*\{/; next unless /\bint\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;/;
    my ($n, $v) = ($1, $2); print "$t/$n ", ($v =~ /^0x/i ? hex($v) : $v), "\n"' "$1" | sort; }
for fd in "$base"/src/main/features/*/; do
  [ -d "$fd/res" ] || continue
  name=$(basename "$fd")
  rjava=$base/src/main/java/sg/bigo/game/$name/R.java
  ids=$target/aapt2/$name-stable-ids.txt; gen=$flat/feature-$name-r
  rints "$rjava" > "$ids.ints"
  grep -v '^styleable/' "$ids.ints" | perl -ane 'printf "%s:%s = 0x%08x\n", "'$appid'", $F[0], $F[1]' > "$ids"
  pid=$(head -1 "$ids" | sed 's/.*= 0x\(..\).*/\1/')
  aapt2 compile --dir "$fd/res" -o "$flat/feature-$name.zip"
  aapt2 link -o "$target/res/features/$name.apk" -I "$fw" -I "$target/res/app.ap_" \
    --manifest "$fd/AndroidManifest.xml" --min-sdk-version 21 --package-id 0x$pid --allow-reserved-package-id \
    --stable-ids "$ids" --java "$gen" "$flat/feature-$name.zip"
  diff <(rints "$(find "$gen" -name R.java)") "$ids.ints" || { echo "feature $name: the apk's R (<) differs from its R.java (>)"; exit 1; }
done

# 4. Robolectric reads these
tc=$target/generated-test-resources/com/android/tools
mkdir -p "$tc"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$base/src/main/AndroidManifest.xml" "$target/res/app.ap_" "$rpkg" > "$tc/test_config.properties"

# 5. the Play Core split-install stand-in reads where the module apks are and which ones the app is
#    installed with, in the order they join the app's AssetManager: of two modules sharing a package id
#    the later one wins their common ids there (chest < game, shop < settings), so plain Android lookups
#    of game and settings ids find their own module; ResourceHelper resolves every module on its own
printf 'dir=%s\ninstalled=chest,game,shop,settings,webview\n' "$target/res/features" \
  > "$target/generated-test-resources/play-core-splits.properties"

#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AARs that maven-dependency-plugin copied
# (their classes into target/classes, the test ones into target/test-classes) and links the app's
# resources with theirs through Debian's aapt, making the R classes and target/resources.ap_.
set -euo pipefail
t=$(realpath target)
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=() packages=()
for kind in main test; do
  classes=$t/classes
  if [ $kind = test ]; then classes=$t/test-classes; fi
  for aar in "$t/aars/$kind"/*.aar; do
    if [ $kind = test ] && [ -e "$t/aars/main/$(basename "$aar")" ]; then continue; fi
    dir=$t/aars/unpacked/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -e "$jar" ]; then (cd "$classes" && jar xf "$jar" && rm -rf META-INF); fi
    done
    if [ $kind = main ] && [ -d "$dir/res" ]; then
      # aapt v1 knows no <id name="x"/> shorthand.
      find "$dir/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
      res+=(-S "$dir/res")
      packages+=("$(sed -n -E 's/.*package="([^"]*)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
    if [ $kind = main ] && [ -d "$dir/assets" ]; then res+=(-A "$dir/assets"); fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  -S src/main/res -A src/main/assets "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")"

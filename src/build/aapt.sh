#!/usr/bin/env bash
# Links src/main/res with the AARs' res/ by Debian's aapt: app R.java, resources.ap_, then one R.java per AAR package.
# Run from the project root (Maven's antrun does). AAPT_PRIORITY: AAR folders whose res/ come right after the app's.
set -euo pipefail
aars=target/aars; work=target/aapt; gen=target/generated-sources/aapt
FRAMEWORK=${FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
stamp=$work/.stamp
if [ -f "$stamp" ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $aars -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  exit 0
fi
rm -rf "$work" "$gen"; mkdir -p "$work/res" "$gen"
dirs=()
for p in ${AAPT_PRIORITY:-}; do [ -d "$aars/$p/res" ] && dirs+=("$p"); done
for d in $(ls "$aars"); do
  case " ${AAPT_PRIORITY:-} " in *" $d "*) continue;; esac
  [ -d "$aars/$d/res" ] && [ -n "$(ls -A "$aars/$d/res")" ] && dirs+=("$d")
done
args=()
for d in "${dirs[@]}"; do
  cp -r "$aars/$d/res" "$work/res/$d"
  # aapt2-only syntax that aapt1 refuses
  find "$work/res/$d" -path '*/values*/*.xml' -exec sed -E -i \
    -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$work/res/$d" -name '*.xml' -not -path '*/values*' -exec sed -E -i 's#"@id/#"@+id/#g' {} +
  args+=(-S "$work/res/$d")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${args[@]}" "${assets[@]}" -J "$gen" --output-text-symbols "$work" -F "$work/resources.ap_"
app=$(sed -nE 's/.*package="([^"]+)".*/\1/p' src/main/AndroidManifest.xml | head -1)
"$JAVA" src/build/GenLibR.java "$work/R.txt" "$aars" "$gen" "$app"
touch "$stamp"

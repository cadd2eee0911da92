#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes on the class paths, and links
# the app's and the AARs' resources with aapt2, keeping the ids of the committed R.java.
# Called by Maven (generate-sources): link-resources.sh BASEDIR TARGET FRAMEWORK_APK JARJAR_CLASSPATH
set -euo pipefail
base=$1; target=$2; framework=$3; jarjar_cp=$4
work=$target/aar-unpacked
rm -rf "$work" "$target/generated-sources/r" "$target/res"
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" \
  "$target/generated-sources/r" "$target/res/flat"

packages=()
flats=()
for aar in "$target"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$work/$name
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  # swipy was built against the old support library: point it at androidx
  if [[ $name == swipy-* ]]; then
    printf 'rule android.support.v4.view.** androidx.core.view.@1\nrule android.support.annotation.** androidx.annotation.@1\n' > "$work/swipy.rules"
    java -cp "$jarjar_cp" org.pantsbuild.jarjar.Main process "$work/swipy.rules" "$dir/classes.jar" "$dir/classes-androidx.jar"
    mv "$dir/classes-androidx.jar" "$dir/classes.jar"
  fi
  if [[ -f $target/aar/main/$name.aar ]]; then out=$target/classes; else out=$target/test-classes; fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [[ -f $jar ]] && unzip -q -o "$jar" -x 'META-INF/*' -d "$out"
  done
  if [[ -d $dir/res ]] && [[ -n $(ls -A "$dir/res") ]]; then
    aapt2 compile --dir "$dir/res" -o "$target/res/flat/$name.zip"
    flats+=("$target/res/flat/$name.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done

# the app's ids as the committed R.java has them
python3 - "$base/src/main/java/com/app/xsxpjx/R.java" "$base/src/main/res" > "$target/res/stable-ids.txt" <<'EOF'
import re, sys, pathlib
styles = {}
for f in pathlib.Path(sys.argv[2]).glob('values*/*.xml'):
    for n in re.findall(r'<style\s+name="([^"]+)"', f.read_text(encoding='utf-8')):
        styles[n.replace('.', '_')] = n
kind = None
for line in open(sys.argv[1], encoding='utf-8'):
    m = re.match(r'\s*public static final class (\w+)', line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r'\s*public static int (\w+) = (0x7f[0-9a-f]{6});', line)
    if m and kind != 'styleable':
        name = styles.get(m.group(1), m.group(1)) if kind == 'style' else m.group(1)
        print(f'com.app.xsxpjx:{kind}/{name} = {m.group(2)}')
EOF

aapt2 compile --dir "$base/src/main/res" -o "$target/res/flat/app.zip"
extra=$(IFS=:; echo "${packages[*]}")
overlays=()
for f in "${flats[@]}" "$target/res/flat/app.zip"; do overlays+=(-R "$f"); done
aapt2 link -o "$target/res/app.apk" -I "$framework" \
  --manifest "$base/src/main/AndroidManifest.xml" \
  -A "$base/src/main/assets" \
  --auto-add-overlay --stable-ids "$target/res/stable-ids.txt" \
  --java "$target/generated-sources/r" --extra-packages "$extra" \
  "${overlays[@]}"
# R.java stays as committed
rm "$target/generated-sources/r/com/app/xsxpjx/R.java"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/res/app.apk
android_custom_package=com.app.xsxpjx
EOF

#!/usr/bin/env bash
# The Android steps Maven has no plugin for: unpack the library AARs onto the class path,
# compile the resources with Debian's aapt, write the R classes, build the native-lib stand-in.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources/r
rm -rf "$T/aar-x" "$GEN"
mkdir -p "$T/aar-x" "$GEN" "$T/classes" "$T/test-classes" "$T/native"

res=(-S src/main/res)
for aar in "$T"/aar/*.aar; do
  d=$T/aar-x/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  out=$T/classes
  case "$d" in */monitor-*|*/espresso-*) out=$T/test-classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out" -x 'META-INF/*' 'module-info.class'
  done
  [ -d "$d/res" ] && res+=(-S "$d/res")
done

aapt package -f -m --auto-add-overlay --min-sdk-version 21 --target-sdk-version 33 \
  -M src/main/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" -A src/main/assets -J "$GEN" -F "$T/resources.ap_" --output-text-symbols "$T"

# Each library reads its resources through an R of its own package: write it from the
# library's R.txt with the ids the app's R.txt gives.
for d in "$T"/aar-x/*; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  mkdir -p "$GEN/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { k = $2 " " $3; v = $4; for (i = 5; i <= NF; i++) v = v " " $i; id[k] = v; next }
    { k = $2 " " $3; if (!(k in id)) next; if (!($2 in seen)) { seen[$2]; order[++n] = $2 }
      body[$2] = body[$2] "    public static " ($1 == "int[]" ? "int[] " : "final int ") $3 " = " \
        ($1 == "int[]" ? "new int[]" : "") id[k] ";\n" }
    END { print "package " pkg ";\npublic final class R {"
      for (i = 1; i <= n; i++) print "  public static final class " order[i] " {\n" body[order[i]] "  }"
      print "}" }' "$T/R.txt" "$d/R.txt" > "$GEN/${pkg//.//}/R.java"
done

jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
gcc -shared -fPIC -I"$jh/include" -I"$jh/include/linux" -o "$T/native/libnative-lib.so" stubs/native-lib/native-lib.c

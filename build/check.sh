#!/usr/bin/env bash
# Developer check without Maven (safe to run several at once): links the resources into a private
# folder and compiles src/main/java + stubs (+ src/test/java with "tests") there. Needs one
# `mvn -q generate-sources`, `mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt` and
# `mvn -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-cp.txt` run first.
# Usage: build/check.sh OUTDIR [tests [TestClass ...]]   (test classes given: runs them with JUnit)
set -uo pipefail
cd "$(dirname "$0")/.."
out=$(realpath -m "${1:?outdir}"); rm -rf "$out"; mkdir -p "$out/r" "$out/classes/com/android/tools"
res=() pkgs=()
for d in target/aar-x/*; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -J "$out/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -F "$out/resources.ap_" || exit 1
cp="$(cat target/test-cp.txt):$(ls target/aar-x/*/classes.jar | tr '\n' ':')"
src=(src/main/java stubs "$out/r"); [ "${2:-}" = tests ] && src+=(src/test/java)
find "${src[@]}" -name '*.java' > "$out/files.txt" 2>/dev/null
javac -nowarn -encoding UTF-8 --release 17 -Xmaxerrs 5000 -d "$out/classes" -cp "$cp" @"$out/files.txt" > "$out/errors.txt" 2>&1
n=$(grep -c ': error:' "$out/errors.txt"); echo "errors: $n (list in $out/errors.txt)"
[ "$n" = 0 ] && [ $# -gt 2 ] || exit 0
cp -r src/test/resources/. "$out/classes/"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.alsalio.ktms\n' \
  "$out/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > "$out/classes/com/android/tools/test_config.properties"
shift 2
java -Drobolectric.usePreinstrumentedJars=false --add-opens java.base/java.io=ALL-UNNAMED -cp "$out/classes:$cp" org.junit.runner.JUnitCore "$@"

#!/usr/bin/env bash
# Developer check without Maven (safe to run several at once): links the resources into a private
# folder and compiles src/main/java + stubs (+ src/test/java with "tests") there. Needs one
# `mvn -q generate-sources` and `mvn -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt` run first.
# Usage: build/check.sh OUTDIR [tests]
set -uo pipefail
cd "$(dirname "$0")/.."
out=${1:?outdir}; rm -rf "$out"; mkdir -p "$out/r" "$out/classes"
res=() pkgs=()
for d in target/aar-x/*; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -J "$out/r" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" || exit 1
cp="$(cat target/cp.txt):$(ls target/aar-x/*/classes.jar | tr '\n' ':')"
src=(src/main/java stubs "$out/r"); [ "${2:-}" = tests ] && src+=(src/test/java)
find "${src[@]}" -name '*.java' > "$out/files.txt" 2>/dev/null
javac -nowarn -encoding UTF-8 --release 17 -Xmaxerrs 5000 -d "$out/classes" -cp "$cp" @"$out/files.txt" > "$out/errors.txt" 2>&1
echo "errors: $(grep -c ': error:' "$out/errors.txt") (list in $out/errors.txt)"

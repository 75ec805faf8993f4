#!/usr/bin/env bash
# Developer check while the build is being assembled (not part of the Maven build):
#   build/check.sh res                 -> aapt over src/main/res into a private temp dir
#   build/check.sh java FILE...        -> javac FILE... (pulling other sources as needed)
# Needs one `mvn -q compile` run first (target/classes, target/generated-sources/r, target/cp.txt).
set -u
root=$(cd "$(dirname "$0")/.." && pwd); cd "$root"
tmp=$(mktemp -d)
if [ "$1" = res ]; then
  args=(); pk=()
  for d in target/aar-unpacked/*; do [ -d "$d/res" ] && args+=(-S "$d/res"); done
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$tmp" -F "$tmp/r.ap_" && echo "res OK"
else
  shift
  [ -f target/cp.txt ] || mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test >/dev/null
  cp="target/classes:$(cat target/cp.txt)"
  javac -nowarn -source 1.8 -target 1.8 -encoding UTF-8 -d "$tmp" -cp "$cp" \
    -sourcepath src/main/java:stubs:target/generated-sources/r "$@" 2>&1 | grep -v "^warning\|^Note:" 
fi
rm -rf "$tmp"

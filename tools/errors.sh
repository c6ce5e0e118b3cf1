#!/usr/bin/env bash
# Compile-everything check: builds the whole tree (profile "all": only sources.excluded stays out) in its own build
# directory and lists the remaining compile errors, then a count per file.
# kotlinc runs first; while it fails, javac is run here directly over all Java sources, so that their errors show too
# (Kotlin-declared types are then missing to javac: those "cannot find symbol" errors go once kotlinc passes).
# Usage: tools/errors.sh [build dir, default target-all]
set -uo pipefail
cd "$(dirname "$0")/.."
build=$(realpath -m "${1:-target-all}")
log=$build/errors.log
mkdir -p "$build"
mvn -B -ntp -q -Pall -Dbuild.dir="$build" compile > "$build/mvn.log" 2>&1
status=$?
{
  grep -E '^\[ERROR\] (file:|/)' "$build/mvn.log" | sed -E 's#^\[ERROR\] (file://)?##'
  if [[ $status -ne 0 ]] && grep -q 'kotlin-maven-plugin' "$build/mvn.log" && ! grep -q 'COMPILATION ERROR' "$build/mvn.log"; then
    mvn -B -ntp -q -Dbuild.dir="$build" dependency:build-classpath -Dmdep.outputFile="$build/cp.txt" > /dev/null 2>&1
    find "$build/main-src" stubs/lib -name '*.java' > "$build/java-files.txt" 2>/dev/null
    rm -rf "$build/javac-out"; mkdir -p "$build/javac-out"
    javac -d "$build/javac-out" -cp "$build/classes:$(cat "$build/cp.txt")" -nowarn -Xmaxerrs 100000 \
      -XDshould-stop.ifError=FLOW -encoding UTF-8 @"$build/java-files.txt" 2>&1 | grep -E '\.java:[0-9]+: error:'
  fi
} | sed -E "s#^$build/main-src/#src/main/java/#" | sort -u -t: -k1,1 -k2,2n > "$log"
cat "$log"
echo "== errors per file"
cut -d: -f1 "$log" | sort | uniq -c | sort -rn
echo "== $(wc -l < "$log") errors in $(cut -d: -f1 "$log" | sort -u | wc -l) files"

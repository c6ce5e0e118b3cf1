#!/usr/bin/env bash
# Gathers the main sources that the build compiles: src/main/java less the files named in the pom's
# sources.pending / sources.excluded (find -path patterns relative to src/main/java), as hard links in <out>.
# Usage: sources.sh <out dir> "<pattern> <pattern> ..."
set -euo pipefail
out=$1
set -f; patterns=(${2:-}); set +f
rm -rf "$out"; mkdir -p "$out"
args=()
for p in "${patterns[@]}"; do args+=(-not -path "./$p"); done
cd src/main/java
find . -type f \( -name '*.java' -o -name '*.kt' \) "${args[@]}" -print0 | xargs -0 -r cp --parents -l -t "$out"

#!/usr/bin/env bash
# Copies src/main/java into <target>/joined-src, less the files and folders that build/kept-out.txt
# still keeps out of the build (one path a line, relative to src/main/java, then a tab and the reason).
set -euo pipefail
base=$1; target=$2
out=$target/joined-src
rm -rf "$out"; mkdir -p "$out"
cd "$base/src/main/java"
find . -type f | sed 's|^\./||' | awk -F'\t' 'FILENAME != "-" { if ($1 != "" && $1 !~ /^#/) k[$1]=1; next }
  { p=$0; while (1) { if (p in k || (p "/") in k) next; if (p !~ /\//) break; sub(/\/[^\/]*$/, "", p) } print }' \
  "$base/build/kept-out.txt" - | tar -cf - -T - | tar -xf - -C "$out"

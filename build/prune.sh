#!/usr/bin/env bash
# Recomputes build/kept-out.txt: drops the entries it made itself ("does not compile: ..."), then
# compiles again and again, keeping out each file of src/main/java that fails, with its first error,
# until the rest compiles. Entries with another reason (written by hand) stay. Run from the root.
set -uo pipefail
list=build/kept-out.txt; log=target/prune.log
mkdir -p target; touch "$list"; cp "$list" target/kept-out.before
grep -v $'\tdoes not compile: ' "$list" > "$list.tmp" || true; mv "$list.tmp" "$list"
for round in $(seq 1 60); do
  rm -rf target/classes  # no class left over from an earlier round may stand in for a file kept out now
  mvn -B -q compile > "$log" 2>&1 && { echo "round $round: compiles"; exit 0; }
  # kotlinc: "[ERROR] e: file:///.../joined-src/a/B.kt:12:5 message"; javac: "[ERROR] /.../joined-src/a/B.java:[12,5] message"
  new=$(awk 'pend != "" { if ($0 ~ /symbol:/) { sub(/.*symbol: */, ""); r[pend] = r[pend] " " $0 } pend = "" }
    match($0, /joined-src\/[^:]*\.(kt:[0-9]+:[0-9]+ |java:\[[0-9,]+\] )/) {
      f = substr($0, RSTART + 11, RLENGTH - 11); sub(/(:[0-9]+:[0-9]+ |:\[[0-9,]+\] )$/, "", f)
      if (!(f in r)) { n[++c] = f; r[f] = substr($0, RSTART + RLENGTH); if (r[f] ~ /cannot find symbol/) pend = f } }
    END { for (i = 1; i <= c; i++) print n[i] "\tdoes not compile: " r[n[i]] }' "$log")
  if [ -z "$new" ]; then echo "round $round: the build fails for another reason, see $log"; cp target/kept-out.before "$list"; exit 1; fi
  echo "round $round: keeping out $(echo "$new" | wc -l) more files"
  printf '%s\n' "$new" >> "$list"
done
exit 1

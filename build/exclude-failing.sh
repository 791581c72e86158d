#!/usr/bin/env bash
# Keeps build/excluded.txt to the files of src/main/java that don't compile yet: compiles, adds every file that
# the compilers name in an error to the list, and again, until the build compiles. --retry starts again from an
# empty list, so that every file whose classes have arrived comes back in.
# usage: build/exclude-failing.sh [--retry]
set -uo pipefail
cd "$(dirname "$0")/.."
LIST=build/excluded.txt
touch "$LIST"
compile() { rm -rf target/classes/com/bratelor target/classes/{app,analytics,callbacks,gl,ui}; mvn -B -o compile -Dkotlin.compiler.incremental=false > target/compile.log 2>&1; }
failing() {
  grep -E '^\[ERROR\]|^e: ' target/compile.log | grep -oE '(file://)?[^ :]*target/generated-sources/app/[^ :]+\.(kt|java)' \
    | sed -E 's#^(file://)?.*target/generated-sources/app/##' | sort -u
}
fix() {
  for round in $(seq 1 40); do
    mkdir -p target
    if compile; then echo "compiles after $round round(s); $(grep -cv '^\s*\(#\|$\)' "$LIST") file(s) excluded"; return 0; fi
    new=$(failing)
    if [ -z "$new" ]; then echo "build fails outside src/main/java:"; grep -E 'ERROR' target/compile.log | head -20; return 1; fi
    echo "round $round: excluding $(echo "$new" | wc -l) file(s)"
    { grep '^#' "$LIST"; { grep -v '^#' "$LIST"; echo "$new"; } | grep -v '^$' | sort -u; } > "$LIST.new" && mv "$LIST.new" "$LIST"
  done
  return 1
}
if [ "${1:-}" = --retry ]; then grep '^#' "$LIST" > "$LIST.new"; mv "$LIST.new" "$LIST"; fi
fix

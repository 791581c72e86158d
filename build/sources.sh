#!/usr/bin/env bash
# Copies src/main/java into target/generated-sources/app, less the files that build/excluded.txt (waiting for
# missing classes) and build/stays-out.txt (out for good, README says why) name: one path under src/main/java a
# line; '#' starts a comment. Both kotlinc and javac compile that copy.
# usage: sources.sh BASEDIR BUILDDIR
set -euo pipefail
BASE=$1 TARGET=$2
OUT=$TARGET/generated-sources/app
rm -rf "$OUT" && mkdir -p "$OUT"
LISTS=("$BASE/build/excluded.txt" "$BASE/build/stays-out.txt")
cd "$BASE/src/main/java"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort \
  | grep -vxF -f <(cat "${LISTS[@]}" 2>/dev/null | sed -e 's/#.*//' -e 's/[[:space:]]*$//' | grep -v '^$' || true) \
  | while read -r f; do mkdir -p "$OUT/$(dirname "$f")"; cp "$f" "$OUT/$f"; done
echo "sources.sh: $(find "$OUT" -type f | wc -l) of $(find . -type f | wc -l) files of src/main/java in the build"

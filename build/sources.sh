#!/usr/bin/env bash
# Copies src/main/java into target/generated-sources/app, less the files that build/excluded.txt names
# (one path under src/main/java a line; '#' starts a comment). Both kotlinc and javac compile that copy.
# usage: sources.sh BASEDIR BUILDDIR
set -euo pipefail
BASE=$1 TARGET=$2
OUT=$TARGET/generated-sources/app
rm -rf "$OUT" && mkdir -p "$OUT"
LIST=$BASE/build/excluded.txt
cd "$BASE/src/main/java"
find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's#^\./##' | sort \
  | grep -vxF -f <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$LIST" 2>/dev/null | grep -v '^$' || true) \
  | while read -r f; do mkdir -p "$OUT/$(dirname "$f")"; cp "$f" "$OUT/$f"; done
echo "sources.sh: $(find "$OUT" -type f | wc -l) of $(find . -type f | wc -l) files of src/main/java in the build"

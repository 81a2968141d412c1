#!/usr/bin/env bash
# Second javac pass: compiles the committed *_ViewBinding.java over the ones ButterKnife generated, for each
# class that is in the build. $1 = the compile class path. Run by Ant's exec (maven-antrun-plugin) in compile.
set -euo pipefail
cd "$(dirname "$0")/.."
files=()
while IFS= read -r f; do
  cls=${f#src/main/java/}; cls=${cls%_ViewBinding.java}.class
  [ -f "target/classes/$cls" ] && files+=("$f")
done < <(find src/main/java -name '*_ViewBinding.java' | sort)
[ ${#files[@]} -eq 0 ] && exit 0
exec javac -nowarn -encoding UTF-8 -source 8 -target 8 -Xlint:-options -proc:none -implicit:none -d target/classes -cp "$1" "${files[@]}"

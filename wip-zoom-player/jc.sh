#!/bin/bash
# quick javac of what the worktree's pom compiles, plus files listed in /tmp/zoom/extra.txt
cd /work/wt/zoom
OUT=${1:-/tmp/zoom/jc}; rm -rf $OUT; mkdir -p $OUT
CP=$(tr ':' '\n' < /tmp/tools/cp.txt | grep -v '\.aar$' | tr '\n' ':')$(ls -d /work/wt/zoom/target/aar/main/*/classes.jar | tr "\n" ":")
grep -o '<exclude>[^<]*</exclude>' pom.xml | sed 's/<[^>]*>//g' > $OUT.excl
( cd src/main/java && find . -name '*.java' | sed 's|^\./||' | grep -v '\.[0-9]*\.java$' | grep -vxFf $OUT.excl | sed 's|^|src/main/java/|'
  [ -f /tmp/zoom/extra.txt ] && sed 's|^|src/main/java/|' /tmp/zoom/extra.txt
  cd /work/wt/zoom; find target/generated-sources/r stubs -name '*.java' 2>/dev/null ) | sort -u > $OUT.files
javac -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 --release 17 -d $OUT -cp "$CP" @$OUT.files > $OUT.log 2>&1
grep -c 'error:' $OUT.log

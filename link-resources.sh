#!/bin/sh
# Builds target/resources.ap_, the app's compiled resource table. Debian's aapt2 compiles the res/ of
# each AAR that Maven copied to target/aar and links them with the manifest, pinning every id to its
# value in the classes of src/main/java/a/a. It also takes classes.jar out of androidx.test:monitor,
# which the tests need on their class path.
set -e
cd "$(dirname "$0")/target"
rm -rf res
mkdir res
for class in Drawable:drawable Layout:layout Strings:string; do
  sed -n "s/.* int \([a-z0-9_]*\) = \(0x[0-9a-f]*\);/a.a:${class#*:}\/\1 = \2/p" \
    "../src/main/java/a/a/${class%:*}.java"
done > res/stable-ids.txt
set --
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  if unzip -qo "$aar" 'res/*' -d "res/$name" 2>/dev/null; then
    aapt2 compile --dir "res/$name/res" -o "res/$name.zip"
    set -- "$@" -R "res/$name.zip"
  fi
done
aapt2 link -o resources.ap_ -I /usr/share/android-framework-res/framework-res.apk \
  --manifest ../src/main/AndroidManifest.xml --stable-ids res/stable-ids.txt --auto-add-overlay "$@"
unzip -qo monitor/monitor-*.aar classes.jar -d monitor

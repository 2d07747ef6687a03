#!/bin/bash
# Run by the pom with the resolved AARs: unpacks their classes, and makes target/app.apk and the R
# classes (target/r) of the app and each AAR with Debian's aapt.
set -e
mkdir -p target/aar target/r target/classes
res=() pkgs=()
for a in "$@"; do
  d=target/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
  -J target/r -F target/app.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (Maven cannot put an AAR on a
# classpath), puts their classes on the build's classpaths and runs Debian's aapt over the app's
# and the libraries' resources to make R and target/resources.ap_ for Robolectric.
set -euo pipefail
target=$1
framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
classes=$target/classes
mkdir -p "$target/aars-exploded" "$target/androidx" "$classes" "$target/test-classes" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$target/aars-exploded/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    case "$name" in
      androidx.lifecycle.*|androidx.arch.core.*) cp "$dir/classes.jar" "$target/androidx/$name.jar" ;;
      androidx.test.*|androidx.tracing.*) unzip -q -o "$dir/classes.jar" -d "$target/test-classes" ;;
      *)
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
          # an empty classes.jar (the code is in libs/) makes unzip warn: not an error
          if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes" || [ $? -eq 1 ]; fi
        done
        ;;
    esac
  fi
  case "$name" in androidx.*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$root/src/main/res" "${res_args[@]}" -A "$root/src/main/assets" \
  --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

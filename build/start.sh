#!/usr/bin/env bash
# The app's start command: starts the chat server (Debian's prosody, if installed), builds if
# needed and runs the app from its launcher under Robolectric (AppLauncher: it also starts the
# server stand-in), printing what the screen shows and saving target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
if command -v prosody >/dev/null; then
  echo "chat server on port $(bash stubs/prosody/start.sh)"
fi
mvn -B -ntp -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false

#!/bin/bash
# Starts Debian's prosody as the app's chat server (domain chat.example) on 127.0.0.1 with the
# configuration beside this script, and prints the client port. Does nothing if it already answers.
# Usage: stubs/prosody/start.sh   (needs the Debian package prosody: apt-get install -y prosody)
set -e
PORT=15222
DIR=/tmp/zjdd-prosody
CFG="$(cd "$(dirname "$0")" && pwd)/prosody.cfg.lua"
answers() { (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null; }
if ! answers; then
    command -v prosody >/dev/null || { echo "prosody is not installed (apt-get install -y prosody)" >&2; exit 1; }
    mkdir -p "$DIR/data" "$DIR/certs"
    prosody --config "$CFG" -D
    i=0
    until answers; do
        i=$((i + 1))
        if [ $i -gt 50 ]; then echo "prosody did not start; see $DIR/prosody.err" >&2; exit 1; fi
        sleep 0.2
    done
fi
echo $PORT

#!/usr/bin/env bash
# Starts the app in its host, Robolectric, from its launcher activity, with the web service
# stand-in from stubs/ on a free loopback port, and prints what each screen shows.
set -euo pipefail
cd "$(dirname "$0")/.."
bash build/setup.sh
log=$(mktemp)
python3 -u stubs/webservice/server.py 0 > "$log" &
server=$!
trap 'kill $server; rm -f "$log"' EXIT
until grep -q '^listening on' "$log"; do sleep 0.2; done
port=$(sed -n 's/^listening on //p' "$log")
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false "-Dareacal.service=http://localhost:$port/"

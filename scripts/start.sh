#!/usr/bin/env bash
# The start command: runs the app in Robolectric from its launcher to Main (printing each screen, saving PNGs under
# target/screens/), then sends each argument, a protocol URL such as 'jalnoren://base/getPackageName?{}', to the app
# as the game does, printing the JSON answer, each message to the game and each screen that opens.
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
rm -rf target/screens
printf '%s\n' "$@" > target/start-urls.txt
mvn -B test -Dtest=StartCommand -Dsurefire.failIfNoSpecifiedTests=false 2>&1 \
  | sed 's/\x1b\[[0-9;]*m//g' | grep -vE '^\[(INFO|WARNING)\]|^WARNING: |\[Robolectric\] WARN|^$'

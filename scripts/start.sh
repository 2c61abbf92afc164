#!/usr/bin/env bash
# The start command: runs the app in Robolectric from its launcher to Main (printing each screen, saving PNGs under
# target/screens/), then runs each argument as a step: a protocol URL such as 'jalnoren://base/getPackageName?{}' goes
# to the app as the game sends it; tap:TEXT, tap:#name, type:#name=TEXT, back and wait:MS act on the top screen. After
# each step it prints the answer, each message to the game and each screen that opened or changed (README).
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
rm -rf target/screens
printf '%s\n' "$@" > target/start-urls.txt
mvn -B test -Dtest=StartCommand -Dsurefire.failIfNoSpecifiedTests=false 2>&1 \
  | sed 's/\x1b\[[0-9;]*m//g' | grep -vE '^\[(INFO|WARNING)\]|^WARNING: |\[Robolectric\] WARN|^$'

#!/usr/bin/env bash
# The start command: runs the app in Robolectric from its launcher to Main (printing each screen, saving PNGs under
# target/screens/), then runs each argument as a step: a protocol URL such as 'jalnoren://base/getPackageName?{}' goes
# to the app as the game sends it; tap:TEXT, tap:#name, type:#name=TEXT, back and wait:MS act on the top screen. After
# each step it prints the answer, each message to the game and each screen that opened or changed (README). A last
# argument '-' takes further steps from standard input, one a line, as they come (e.g. after reading the output).
# The device is a phone held sideways (900x450 dp); START_QUALIFIERS sets Robolectric qualifiers over it (e.g. de-rDE).
set -euo pipefail
cd "$(dirname "$0")/.."
mkdir -p target
rm -rf target/screens target/start-input
printf '%s\n' "$@" > target/start-urls.txt
feeder=
if [ $# -gt 0 ] && [ "${!#}" = - ]; then
  mkfifo target/start-input
  exec 3<&0
  cat <&3 > target/start-input &
  feeder=$!
fi
mvn -B test -Dtest=StartCommand -Dsurefire.failIfNoSpecifiedTests=false 2>&1 \
  | sed -u 's/\x1b\[[0-9;]*m//g' | grep --line-buffered -vE '^\[(INFO|WARNING)\]|^WARNING: |\[Robolectric\] WARN|^$' || status=$?
if [ -n "$feeder" ]; then kill "$feeder" 2>/dev/null || true; fi
exit "${status:-0}"

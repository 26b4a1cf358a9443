#!/usr/bin/env bash
# The README's start command: brings up the stand-ins (broker, lock cloud), then runs the
# launcher activity under Robolectric, prints the screen it reached and writes target/screen.png.
set -euo pipefail
cd "$(dirname "$0")/.."
bash stubs/broker.sh
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=test
java -cp "target/test-classes:target/classes:$(cat target/cp.txt)" stub.cloud.LockCloud > target/cloud.log 2>&1 &
cloud=$!
trap 'kill $cloud' EXIT
sleep 1
mvn -B -q surefire:test -Dtest=LauncherRun -Dsurefire.failIfNoSpecifiedTests=false | grep -oE "(screen:|reached) .*"

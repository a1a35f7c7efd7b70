#!/usr/bin/env bash
# Starts the program under Robolectric (the host here) and reads the game's calls from standard input.
set -e
cd "$(dirname "$0")"
mvn -q -DskipTests process-test-classes >&2
exec java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.logging=stdout \
  -cp "target/test-classes:target/classes:$(cat target/classpath.txt)" com.solitaire.blast.puzzle.Start

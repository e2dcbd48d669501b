#!/usr/bin/env bash
# Starts the app on the stand-in phone (standin.Phone, in its own JVM on the test class path) with
# the recordings given as headbands, or the sample one; then reads its commands from standard input.
set -e
headbands=()
for recording in "${@:-$(dirname "$0")/sample-headband.csv}"; do
    headbands+=("$(realpath "$recording")")
done
cd "$(dirname "$0")/.."
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/phone.classpath -Dmdep.includeScope=test >&2
exec java -Dheadbands="$(IFS=,; echo "${headbands[*]}")" -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:$(cat target/phone.classpath)" standin.Phone

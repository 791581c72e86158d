#!/usr/bin/env bash
# Starts the program: the stand-in network, then the app's launcher activity under Robolectric, driven from stdin
# (stubs/device/stubs/device/AppLauncher.kt lists the commands). Run as root (the stand-in server listens on :443).
#   bash build/run-app.sh            then e.g.:  tree | tap login_button | type email_edit ann@example.com | quit
set -euo pipefail
cd "$(dirname "$0")/.."
bash build/setup.sh
mvn -B -q -o test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt < /dev/null \
  || mvn -B -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt < /dev/null
CP=target/test-classes:target/classes:$(cat target/test-classpath.txt)
ANDROID_ALL_DIR=$(dirname "$(tr ':' '\n' < target/test-classpath.txt | grep '/android-all-[^/]*\.jar$' | head -1)")
exec java -Xmx3g -Drobolectric.usePreinstrumentedJars=false -Drobolectric.offline=true \
  -Drobolectric.dependency.dir="$ANDROID_ALL_DIR" \
  -Djdk.net.hosts.file=stubs/server/hosts \
  -Djavax.net.ssl.trustStore=target/stubnet/stubnet.p12 -Djavax.net.ssl.trustStorePassword=changeit \
  -Dstubnet.keystore=target/stubnet/stubnet.p12 \
  -cp "$CP" stubs.device.AppLauncher "$@"

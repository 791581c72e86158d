#!/usr/bin/env bash
# The stand-in network's key pair: one self-signed certificate naming every host of the hosts file.
# The same PKCS12 file is the stand-in server's key store and the JVM's trust store.
# usage: keypair.sh HOSTS_FILE OUT_DIR STOREPASS
set -euo pipefail
HOSTS=$1 DIR=$2 PASS=$3
mkdir -p "$DIR"
STORE=$DIR/stubnet.p12
[ "$STORE" -nt "$HOSTS" ] && exit 0
rm -f "$STORE"
SAN=$(awk '!/^#/ && NF >= 2 { print "dns:" $2 }' "$HOSTS" | sort -u | paste -sd, -),ip:127.0.0.1
keytool -genkeypair -alias stubnet -keyalg RSA -keysize 2048 -validity 3650 -dname CN=stubnet.local \
  -ext "SAN=$SAN" -storetype PKCS12 -keystore "$STORE" -storepass "$PASS" -keypass "$PASS" >/dev/null 2>&1
echo "keypair.sh: $STORE for $(echo "$SAN" | tr ',' '\n' | wc -l) names"

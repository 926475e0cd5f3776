#!/bin/bash
# Makes a throwaway test CA and a certificate for the stand-in servers' host names (in target/,
# never committed): tls/ca.p12 is the trust store the runs use, tls/server.p12 the servers' key.
set -euo pipefail
dir=$1/tls; [ -f "$dir/server.p12" ] && exit 0
rm -rf "$dir"; mkdir -p "$dir"; cd "$dir"
k() { keytool -storepass changeit -keypass changeit -storetype PKCS12 "$@" >/dev/null 2>&1; }
k -genkeypair -alias ca -keyalg RSA -keysize 2048 -dname "CN=Local Test CA" -ext bc:c -validity 3650 -keystore ca-key.p12
k -exportcert -alias ca -keystore ca-key.p12 -file ca.crt
k -importcert -noprompt -alias ca -file ca.crt -keystore ca.p12
k -genkeypair -alias server -keyalg RSA -keysize 2048 -dname "CN=localhost" -validity 3650 -keystore server.p12
k -certreq -alias server -keystore server.p12 -file server.csr
k -gencert -alias ca -keystore ca-key.p12 -infile server.csr -outfile server.crt -validity 3650 \
  -ext "SAN=$(sed -n 's/^127\.0\.0\.1[[:space:]]*//p' "$2" | tr -s ' \n' ' ' | xargs -n1 printf 'dns:%s,' | sed 's/,$//')"
k -importcert -noprompt -alias ca -file ca.crt -keystore server.p12
k -importcert -noprompt -alias server -file server.crt -keystore server.p12

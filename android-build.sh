#!/usr/bin/env bash
# Unpacks the AAR libraries, puts their classes on the class path (test-only AARs on the test
# class path) and compiles all resources with Debian's aapt into target/resources.ap_ and R.java.
set -e
mkdir -p "$1/classes" "$1/test-classes" "$1/generated-sources/r"; t=$(cd "$1" && pwd)
pk=(com.lanvazo.platform)
unpack() { # $1 aar, $2 where its classes go
  local d="${1%.aar}"; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$1")
  [ -f "$d/classes.jar" ] && (cd "$2" && jar xf "$d/classes.jar")
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && (cd "$2" && jar xf "$j"); done
  return 0
}
for f in "$t"/aar/*.aar; do
  unpack "$f" "$t/classes"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${f%.aar}/AndroidManifest.xml" | head -1); pk+=("$p")
done
for f in "$t"/aar-test/*.aar; do [ -f "$t/aar/$(basename "$f")" ] || unpack "$f" "$t/test-classes"; done
rm -rf "$t/classes/META-INF" "$t/test-classes/META-INF"
res=(-S src/main/res); [ -d src/main/assets ] && res+=(-A src/main/assets); for d in "$t"/aar/*/res; do [ -d "$d" ] && res+=(-S "$d"); done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
# TLS certificate of the lanvaZo stand-in server (api.platform.example) and the trust store that
# the test JVM is given (javax.net.ssl.trustStore in pom.xml), both made once per build folder.
if [ ! -f "$t/lanvazo-truststore.jks" ]; then
  rm -f "$t/lanvazo-server.p12"
  keytool -genkeypair -keystore "$t/lanvazo-server.p12" -storetype PKCS12 -storepass changeit -alias lanvazo \
    -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.platform.example -ext SAN=dns:api.platform.example
  keytool -exportcert -keystore "$t/lanvazo-server.p12" -storepass changeit -alias lanvazo -file "$t/lanvazo.cer"
  keytool -importcert -noprompt -keystore "$t/lanvazo-truststore.jks" -storetype JKS -storepass changeit \
    -alias lanvazo -file "$t/lanvazo.cer" >/dev/null
fi

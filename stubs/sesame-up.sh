#!/bin/bash
# Starts the real Sesame 2 server for the remote triple store jobs and their tests: the HTTP server
# WAR from Maven Central, run by jetty-runner on the port of SESAME_SERVER in
# src/main/resources/config/TripleStore.properties, with its data under target/sesame. It creates an
# in-memory repository for each connection name of that file and loads the sample data of
# stubs/sesame-data into AllOntologies, one named graph a file (the file's xml:base).
# Does nothing if the server already answers. Stop it with: kill $(cat target/sesame/pid)
set -euo pipefail
cd "$(dirname "$0")/.."
P=src/main/resources/config/TripleStore.properties
SERVER=$(sed -n 's/^SESAME_SERVER=//p' $P)
PORT=$(echo "$SERVER" | sed -E 's#^[a-z]+://[^:/]+:([0-9]+)/.*#\1#')
D=target/sesame
up() { [ "$(curl -s "$SERVER/protocol")" = 6 ]; }
if up; then echo "Sesame already up at $SERVER"; exit 0; fi
# a fresh data folder: the repository configurations below are written anew on each start
rm -rf $D/data; mkdir -p $D/data
for A in org.openrdf.sesame:sesame-http-server:2.7.16:war org.eclipse.jetty:jetty-runner:9.4.53.v20231009; do
  mvn -q -B dependency:copy -Dartifact=$A -DoutputDirectory=$D
done
setsid nohup java --add-opens java.base/java.lang=ALL-UNNAMED -Dinfo.aduna.platform.appdata.basedir="$PWD/$D/data" \
  -jar $D/jetty-runner-9.4.53.v20231009.jar --port "$PORT" --path /openrdf-sesame $D/sesame-http-server-2.7.16.war \
  > $D/server.log 2>&1 < /dev/null &
echo $! > $D/pid
for i in $(seq 90); do up && break; sleep 1; done
up || { echo "Sesame did not start, see $D/server.log"; exit 1; }
for R in $(grep -v -e '^#' -e '^SESAME_SERVER=' $P | cut -d= -f2 | sed 's#.*/##'); do
  curl -sf -X POST -H 'Content-Type: application/x-turtle' --url-query "context=_:$R" "$SERVER/repositories/SYSTEM/statements" --data-binary @- <<TTL
@prefix rep: <http://www.openrdf.org/config/repository#> .
@prefix sr: <http://www.openrdf.org/config/repository/sail#> .
@prefix sail: <http://www.openrdf.org/config/sail#> .
@prefix ms: <http://www.openrdf.org/config/sail/memory#> .
[] a rep:Repository ; rep:repositoryID "$R" ; rep:repositoryImpl [ rep:repositoryType "openrdf:SailRepository" ;
   sr:sailImpl [ sail:sailType "openrdf:MemoryStore" ; ms:persist false ] ] .
TTL
done
ALL=$(sed -n 's/^AllOntologies=//p' $P | sed 's#.*/##')
for F in stubs/sesame-data/*.rdf; do
  CONTEXT=$(grep -o -m1 'xml:base="[^"]*"' "$F" | cut -d'"' -f2)
  curl -sf -X POST -H 'Content-Type: application/rdf+xml' --url-query "context=<$CONTEXT>" "$SERVER/repositories/$ALL/statements" --data-binary @"$F"
done
echo "Sesame up at $SERVER (pid $(cat $D/pid))"

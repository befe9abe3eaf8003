#!/bin/bash
# Stops the WebDAV server of stubs/webdav-up.sh and removes its host names from /etc/hosts.
cd "$(dirname "$0")/.."
D=$PWD/target/webdav
[ -s "$D/run/httpd.pid" ] && kill "$(cat "$D/run/httpd.pid")"
sed -i '/^127\.0\.0\.1 webdav\.\(resources\.\)\?example$/d' /etc/hosts

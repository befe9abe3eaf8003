#!/bin/bash
# Installs and starts what the tests need (run as root), then builds and runs the tests.
set -e
cd "$(dirname "$0")"
export DEBIAN_FRONTEND=noninteractive
# MailUtils runs /usr/bin/mail; bsd-mailx brings exim4, which delivers local mail at once
dpkg -s bsd-mailx >/dev/null 2>&1 || { apt-get update -qq; apt-get install -y -qq bsd-mailx >/dev/null; }
# MariaDB on 127.0.0.1:3306 (root, empty password, database test), as application.properties names it
start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd >/dev/null
for i in $(seq 30); do mariadb-admin -h 127.0.0.1 -u root ping >/dev/null 2>&1 && break; sleep 1; done
# WebDAV over HTTPS (Apache with mod_dav), as webdav_access.properties names it
bash stubs/webdav-up.sh
# the Sesame server with the sample triple store data
bash stubs/sesame-up.sh
mvn -B test

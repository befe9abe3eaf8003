#!/bin/bash
# Installs and starts what the tests need (run as root), then builds and runs the tests.
set -e
cd "$(dirname "$0")"
export DEBIAN_FRONTEND=noninteractive
# MailUtils runs /usr/bin/mail; bsd-mailx brings exim4, which delivers local mail at once
dpkg -s bsd-mailx >/dev/null 2>&1 || { apt-get update -qq; apt-get install -y -qq bsd-mailx >/dev/null; }
# WebDAV over HTTPS (Apache with mod_dav), as webdav_access.properties names it
bash stubs/webdav-up.sh
# the Sesame server with the sample triple store data
bash stubs/sesame-up.sh
mvn -B test

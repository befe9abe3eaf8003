#!/bin/bash
# Starts the WebDAV server for the WebDAV jobs and their tests: Debian's Apache 2.4 with mod_dav,
# mod_dav_fs, mod_ssl and basic auth, from a standalone config, on the port of "url" in
# src/main/resources/config/webdav_access.properties, with the user and password of that file and
# its data under target/webdav. It maps webdav.example and webdav.resources.example to 127.0.0.1 and
# serves the certificate in stubs/webdav/, which src/main/resources/config/jssecacerts trusts.
# Run as root; installs the packages when missing; does nothing if the port already answers.
# Stop it with stubs/webdav-down.sh.
set -euo pipefail
cd "$(dirname "$0")/.."
P=src/main/resources/config/webdav_access.properties
PORT=$(sed -n 's#^url=https://[^:/]*:\([0-9]*\)/.*#\1#p' $P)
D=$PWD/target/webdav
grep -q 'webdav\.example' /etc/hosts || printf '127.0.0.1 webdav.example\n127.0.0.1 webdav.resources.example\n' >> /etc/hosts
(exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null && { echo "WebDAV already up on port $PORT"; exit 0; }
export DEBIAN_FRONTEND=noninteractive
command -v apache2 >/dev/null || { apt-get update -qq; apt-get install -y -qq --no-install-recommends apache2 apache2-utils >/dev/null; }
mkdir -p "$D"/{data,logs,run}
htpasswd -bcB "$D/htpasswd" "$(sed -n 's/^username=//p' $P)" "$(sed -n 's/^password=//p' $P)" 2>/dev/null
M=/usr/lib/apache2/modules
cat > "$D/httpd.conf" <<CONF
ServerRoot $D
ServerName webdav.example
PidFile    run/httpd.pid
ErrorLog   logs/error.log
User  www-data
Group www-data
Listen 127.0.0.1:$PORT
LoadModule mpm_event_module     $M/mod_mpm_event.so
LoadModule authn_core_module    $M/mod_authn_core.so
LoadModule authn_file_module    $M/mod_authn_file.so
LoadModule authz_core_module    $M/mod_authz_core.so
LoadModule authz_user_module    $M/mod_authz_user.so
LoadModule auth_basic_module    $M/mod_auth_basic.so
LoadModule alias_module         $M/mod_alias.so
LoadModule mime_module          $M/mod_mime.so
LoadModule socache_shmcb_module $M/mod_socache_shmcb.so
LoadModule ssl_module           $M/mod_ssl.so
LoadModule dav_module           $M/mod_dav.so
LoadModule dav_fs_module        $M/mod_dav_fs.so
LoadModule substitute_module    $M/mod_substitute.so
TypesConfig /etc/mime.types
SSLSessionCache shmcb:run/ssl_scache(512000)
DavLockDB run/DavLock
<Directory />
  Require all denied
</Directory>
<VirtualHost *:$PORT>
  ServerAlias webdav.resources.example localhost
  SSLEngine on
  SSLCertificateFile    $PWD/stubs/webdav/server.crt
  SSLCertificateKeyFile $PWD/stubs/webdav/server.key
  Alias /dav $D/data
  <Directory $D/data>
    Dav On
    AuthType Basic
    AuthName webdav
    AuthUserFile $D/htpasswd
    Require valid-user
    # the client library (slide) names a child collection after its href, which it expects without
    # the trailing slash that mod_dav writes: drop that slash from PROPFIND answers
    <If "%{REQUEST_METHOD} == 'PROPFIND'">
      SetOutputFilter SUBSTITUTE
    </If>
    Substitute "s#<D:href>(.+)/</D:href>#<D:href>\$1</D:href>#"
  </Directory>
</VirtualHost>
CONF
chown -R www-data:www-data "$D/data" "$D/run"; chmod 644 "$D/htpasswd"
/usr/sbin/apache2 -f "$D/httpd.conf" -k start
for i in $(seq 50); do [ -s "$D/run/httpd.pid" ] && (exec 3<>/dev/tcp/127.0.0.1/$PORT) 2>/dev/null && break; sleep 0.1; done
echo "WebDAV up: https://webdav.example:$PORT/dav/ (pid $(cat "$D/run/httpd.pid"))"

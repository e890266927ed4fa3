#!/usr/bin/env bash
# Installs MariaDB from Debian's packages when it is missing, starts it on localhost and creates
# the databases and the user that BlockLock's fallback settings name (the tests use blocklock_test).
set -e
if ! command -v mariadbd >/dev/null; then
    apt-get update -q
    DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
mariadb-admin ping --silent >/dev/null 2>&1 || service mariadb start
mariadb -e "CREATE DATABASE IF NOT EXISTS blocklock; CREATE DATABASE IF NOT EXISTS blocklock_test;
CREATE USER IF NOT EXISTS 'blocklock'@'localhost' IDENTIFIED BY 'blocklock';
GRANT ALL ON blocklock.* TO 'blocklock'@'localhost'; GRANT ALL ON blocklock_test.* TO 'blocklock'@'localhost';"

#!/bin/bash
# Installs and starts what the tests need (run as root), then builds and runs the tests.
set -e
cd "$(dirname "$0")"
mvn -B test

#!/usr/bin/env bash
# Installs what the build needs from Debian when it is missing: aapt and the framework resources.
set -euo pipefail
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
    sudo=""; [ "$(id -u)" = 0 ] || sudo=sudo
    $sudo apt-get update
    $sudo apt-get install -y aapt android-framework-res
fi

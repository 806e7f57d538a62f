#!/usr/bin/env bash
# Builds the app and runs its tests on a clean checkout: installs what is missing (Debian's aapt,
# android-framework-res and samba), starts the ERP API stand-in and Samba, and stops both after.
set -u
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v smbd >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y aapt android-framework-res samba || exit 1
fi
stop() {
  [ -f stubs/api/target/api.pid ] && kill "$(cat stubs/api/target/api.pid)" 2>/dev/null
  [ -f target/smb/pid/smbd.pid ] && kill "$(cat target/smb/pid/smbd.pid)" 2>/dev/null
  return 0
}
trap stop EXIT
stubs/api/start.sh && stubs/smb/start.sh || exit 1
mvn -B test
